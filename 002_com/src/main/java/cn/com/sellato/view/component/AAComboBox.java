/*
 * Combo box filled from an array of keys: setModel(String[]) keeps the keys in strArr, maps each
 * through bd.getString into a new DefaultComboBoxModel, and changeLang rebuilds that model from
 * strArr.
 */
package cn.com.sellato.view.component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 *
 * 国际化JComboBox 组建
 *
 */
public class AAComboBox extends JComboBox implements I18NListener {
    private static final long serialVersionUID = 7816572519901334955L;

    private DefaultComboBoxModel model = null;

    public void setModel(String[] list) {
        strArr = list;
        try {
            String[] str = new String[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                str[i] = bd.getString(strArr[i]);
            }
            model = new DefaultComboBoxModel(str);
            super.setModel(model);
        }
        catch (Exception e) {
            // A lookup failure reinstalls the model built by the last successful call, while
            // strArr already holds the new keys for the next changeLang.
            super.setModel(model);
        }
    }

    public AAComboBox() {
        compList.add(this);
        // 设置字体大小
        setFont(font12);
    }

    /**
     * Starts empty, so a changeLang before any setModel call installs a model with no items.
     */
    private String[] strArr = {};

    @Override
    public void changeLang() {
        setModel(strArr);
    }

}

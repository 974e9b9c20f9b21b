/*
 * Check box whose text is a key: setText stores it in _key and shows bd.getString of it, or the
 * raw key if that throws, and changeLang reapplies the stored key. The constructor registers it in
 * compList and sets font12.
 */
package cn.com.sellato.view.component;

import javax.swing.JCheckBox;

/**
 * 汉化 check boxes 的字符串属性
 *
 */
public class AACheckBox extends JCheckBox implements I18NListener {
    private static final long serialVersionUID = -8268749517586929840L;

    private String _key;

    public AACheckBox() {
        compList.add(this);
        setFont(font12);
    }

    public void setText(String txt) {
        try {
            _key = txt;
            super.setText(bd.getString(txt));
        }
        catch (Exception e) {
            super.setText(txt);
        }
    }

    public void changeLang() {
        setText(_key);
    }

}

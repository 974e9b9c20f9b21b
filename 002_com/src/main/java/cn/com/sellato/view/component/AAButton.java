/*
 * Button that treats its text and tooltip as keys: each is passed to bd.getString and, if that
 * call throws, shown as given. It registers in compList with font12, and changeLang calls setText
 * again with the stored _key so the label is looked up anew.
 */
package cn.com.sellato.view.component;

import javax.swing.JButton;

/**
 * 汉化按钮的文字
 *
 */
public class AAButton extends JButton implements I18NListener {
    private static final long serialVersionUID = -2400130258581286246L;

    private String _key;

    public AAButton() {
        compList.add(this);
        setFont(font12);
    }

    public AAButton(String txt) {
        _key = txt;
        this.setText(_key);
        compList.add(this);
        setFont(font12);
    }

    @Override
    public void setText(String txt) {
        try {
            // The key is stored before the lookup, so changeLang retries the same key even when
            // this lookup fails.
            _key = txt;
            super.setText(bd.getString(txt));
        }
        catch (Exception e) {
            super.setText(txt);
        }
    }

    @Override
    public void setToolTipText(String txt) {
        try {
            super.setToolTipText(bd.getString(txt));
        }
        catch (Exception e) {
            super.setToolTipText(txt);
        }
    }

    @Override
    public void changeLang() {
        this.setText(_key);
    }
}

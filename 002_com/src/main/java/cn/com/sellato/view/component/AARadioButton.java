/*
 * Radio button whose text is a key: setText stores it and shows bd.getString of it, or the raw key
 * if that call throws, and changeLang reapplies the stored key. Both constructors register it in
 * compList and set font12.
 */
package cn.com.sellato.view.component;

import javax.swing.JRadioButton;

/**
 * 国际化单选项
 *
 */
public class AARadioButton extends JRadioButton implements I18NListener {

    private static final long serialVersionUID = 1L;

    private String key;

    public AARadioButton() {
        compList.add(this);
        setFont(font12);
    }

    public AARadioButton(String text) {
        this.setText(text);
        compList.add(this);
        setFont(font12);
    }

    @Override
    public void setText(String txt) {
        try {
            this.key = txt;
            super.setText(bd.getString(txt));
        }
        catch (Exception e) {
            super.setText(txt);
        }
    }

    public void changeLang() {
        this.setText(key);
    }

}

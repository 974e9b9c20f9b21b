/*
 * Button whose tooltip, not its text, is keyed: setToolTipText stores the key and shows
 * bd.getString of it, or the raw key if that call throws, and changeLang repeats this. Both
 * constructors register it in compList and set font12.
 */
package cn.com.sellato.view.component;

import javax.swing.JButton;

/**
 * 汉化按钮的提示
 *
 */
public class AAButtonTip extends JButton implements I18NListener {

    private static final long serialVersionUID = 1L;

    private String key;

    public AAButtonTip() {
        compList.add(this);
        setFont(font12);
    }

    public AAButtonTip(String key) {
        this.setToolTipText(key);
        compList.add(this);
        setFont(font12);
    }

    @Override
    public void setToolTipText(String txt) {
        try {
            this.key = txt;
            super.setToolTipText(bd.getString(txt));
        }
        catch (Exception e) {
            super.setToolTipText(txt);
        }
    }

    public void changeLang() {
        this.setToolTipText(this.key);
    }

}

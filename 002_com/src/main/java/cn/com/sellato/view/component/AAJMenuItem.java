/*
 * Menu item whose text is a key: setText stores it in key and shows bd.getString of it, or the raw
 * key if that call throws, and changeLang reapplies the stored key. Both constructors register it
 * in compList and set font13.
 */
package cn.com.sellato.view.component;

import javax.swing.JMenuItem;

/**
 *
 * 菜单内容汉化
 *
 */
public class AAJMenuItem extends JMenuItem implements I18NListener {
    private static final long serialVersionUID = 1L;
    private String key;

    public AAJMenuItem() {
        compList.add(this);
        setFont(font13);
    }

    public AAJMenuItem(String text) {
        this.setText(text);
        compList.add(this);
        setFont(font13);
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

    @Override
    public void changeLang() {
        this.setText(key);
    }
}

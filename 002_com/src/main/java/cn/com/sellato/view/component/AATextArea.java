/*
 * Text area whose text is a key: setText stores it and shows bd.getString of it, and changeLang
 * resolves the stored key again.
 */
package cn.com.sellato.view.component;

import javax.swing.JTextArea;

/**
 *
 * 国际化文本区域
 *
 */
public class AATextArea extends JTextArea implements I18NListener {

    private static final long serialVersionUID = 1L;

    private String key = "";

    public AATextArea() {
        compList.add(this);
        setFont(font12);
    }

    public void changeLang() {
        this.setText(key);
    }

    @Override
    public void setText(String txt) {
        this.key = txt;
        // There is no fallback here: an exception from bd.getString reaches the caller after key
        // has already been updated.
        super.setText(bd.getString(key));
    }
}

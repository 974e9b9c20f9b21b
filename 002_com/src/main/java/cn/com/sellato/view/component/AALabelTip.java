/*
 * Label whose tooltip is a key: setToolTipText stores it and shows bd.getString of it, or the raw
 * text if that throws, and changeLang looks the stored key up again.
 */
package cn.com.sellato.view.component;

import javax.swing.JLabel;

public class AALabelTip extends JLabel implements I18NListener {

    private static final long serialVersionUID = 2034387505891803107L;

    private String key;

    public AALabelTip() {
        compList.add(this);
        setFont(font12);
    }

    public AALabelTip(String key) {
        this.setToolTipText(key);
        compList.add(this);
        setFont(font12);
    }

    @Override
    public void setToolTipText(String txt) {
        try {
            this.key = txt;
            super.setToolTipText(bd.getString(key));
        }
        catch (Exception e) {
            super.setToolTipText(txt);
        }
	}

    public void changeLang() {
        // Looked up without the fallback used in setToolTipText, so an exception here reaches the
        // caller.
        String txt = bd.getString(key);
        super.setToolTipText(txt);
    }

}

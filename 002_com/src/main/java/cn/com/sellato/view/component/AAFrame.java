/*
 * Frame whose setTitle shows bd.getString of the title key, or the key itself if that throws;
 * changeLang does nothing because the key is not kept.
 */
package cn.com.sellato.view.component;

import javax.swing.JFrame;

/**
 * @see javax.swing.JFrame
 *
 */
public class AAFrame extends JFrame implements I18NListener {

    private static final long serialVersionUID = -7652242908976125472L;

    @Override
    public void setTitle(String title) {
        try {
            super.setTitle(bd.getString(title));
        }
        catch (Exception e) {
            super.setTitle(title);
        }
    }

    @Override
    public void changeLang() {
    }

}

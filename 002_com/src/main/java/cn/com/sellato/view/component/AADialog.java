/*
 * Dialog whose setTitle treats its argument as a key, showing bd.getString of it or the raw title
 * if that call throws.
 */
package cn.com.sellato.view.component;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * @see javax.swing.JDialog
 *
 */
public class AADialog extends JDialog implements I18NListener {

    private static final long serialVersionUID = -4709688372189032881L;

    /**
     * @see javax.swing.JDialog#JDialog(java.awt.Frame, boolean)
     */
    public AADialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    /**
     * @see javax.swing.JDialog#JDialog()
     */
    public AADialog() {
        super();
    }

    /**
     * @see javax.swing.JDialog#setTitle(java.lang.String)
     */
    @Override
    public void setTitle(String title) {
        try {
            super.setTitle(bd.getString(title));
        }
        catch (Exception e) {
            super.setTitle(title);
        }
    }

    /**
     * The title key is not kept, so there is nothing to reapply here; a new language shows only
     * after setTitle is called again.
     */
    @Override
    public void changeLang() {

    }

}

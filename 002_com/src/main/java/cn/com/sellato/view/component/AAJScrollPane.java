/*
 * Scroll pane with an optional titled border whose title is a key: setTitle stores it and builds a
 * TitledBorder with bd.getString of it in font12, and changeLang rebuilds the border from the
 * stored key.
 */
package cn.com.sellato.view.component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * 国际化 adds title to JScrollPane
 *
 */

public class AAJScrollPane extends JScrollPane implements I18NListener {

    private static final long serialVersionUID = -4074762557682710345L;

    private String key;

    public AAJScrollPane() {
        compList.add(this);
        setFont(font12);
        initCompents();
    }

    public void setTitle(String title) {

        try {
            this.key = title;
            super.setBorder(BorderFactory.createTitledBorder(null, bd.getString(this.key),
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, font12));
        }
        catch (Exception e) {
            // On lookup failure the raw key becomes the title.
            super.setBorder(BorderFactory.createTitledBorder(null, this.key, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, font12));
        }
    }

    @Override
    public void changeLang() {
        // Until setTitle is called key is null and the border is left alone; after that, a titled
        // border is put back even if another border was set since.
        if (key != null) {
            this.setTitle(key);
        }
    }

    /**
     * 初始化
     */
    private void initCompents() {
    }
}

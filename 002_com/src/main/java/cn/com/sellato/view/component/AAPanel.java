/*
 * Panel whose optional titled border takes its title from a key. setTitle stores the key and
 * builds a plain 12-point TitledBorder from bd.getString of it; changeLang rebuilds that border
 * and then calls queryCommDatas so subclasses can refresh their own text. controlsSetBorder strips
 * borders from the panel and its direct panel and scroll-pane children.
 */
package cn.com.sellato.view.component;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * 将所有的pannel title进行国际化<br>
 *
 */

public class AAPanel extends JPanel implements I18NListener {

    private static final long serialVersionUID = -199531600379768104L;

    private String key;

    /**
     * default constructor
     */
    public AAPanel() {
        super();
        compList.add(this);
    }

    public void setTitle(String title) {
        try {
            this.key = title;
            // A new plain 12-point Font is made on each call rather than using font12.
            super.setBorder(BorderFactory.createTitledBorder(null, bd.getString(key), TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font(null, Font.PLAIN, 12)));
        }
        catch (Exception e) {
            super.setBorder(BorderFactory.createTitledBorder(null, this.key, TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font(null, Font.PLAIN, 12)));
        }
    }

    /**
     * 在各个pannel中实现这些方法，目的在于切换语言之后，重新更新main frame上的文本信息
     */
    protected void queryCommDatas() {
    }

    /**
     * 在各个pannel中实现这些方法，目的在于切换语言之后，重新更新main frame上的文本信息
     */
    protected void queryPortEvents() {
    }

    /**
     * Applies the title again if a titled border is shown, then calls queryCommDatas, which subclasses override to refresh
     * their own text. queryPortEvents is not called here.
     */
    public void changeLang() {
        // After controlsSetBorder sets the border to null this test fails, so the title is not
        // restored on a language change.
        if (key != null && this.getBorder() instanceof TitledBorder) {
            this.setTitle(key);
        }
        // 在pannel实现这个方法
        queryCommDatas();
    }

    /**
     * Only direct children are handled; panels nested deeper keep their borders.
     */
    public void controlsSetBorder() {
        for (Component component : this.getComponents()) {
            if (component instanceof JPanel) {
                ((JPanel) component).setBorder(null);
            }
            else if (component instanceof JScrollPane) {
                ((JScrollPane) component).setBorder(null);
            }
        }

        this.setBorder(null);
    }
}

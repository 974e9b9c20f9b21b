/*
 * Table that registers in compList and uses font12; its changeLang leaves the table unchanged.
 */
package cn.com.sellato.view.component;

import javax.swing.JTable;

/**
 *
 * 国际化表格
 *
 */
public class AATable extends JTable implements I18NListener {

    private static final long serialVersionUID = 1L;

    public AATable() {
        compList.add(this);
        setFont(font12);
    }

    public void changeLang() {

    }
}

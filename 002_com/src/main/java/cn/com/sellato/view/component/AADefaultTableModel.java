/*
 * Read-only table model whose cell values and column names are keys: setDataVector keeps the
 * original arrays in object and arr, builds translated copies through bd.getString and hands those
 * to DefaultTableModel. changeLang calls setDataVector again with the kept arrays, so
 * retranslation starts from the keys rather than from displayed text.
 */
package cn.com.sellato.view.component;

import javax.swing.table.DefaultTableModel;

/**
 * 汉化表格的列名
 *
 */
public class AADefaultTableModel extends DefaultTableModel implements I18NListener {

    private static final long serialVersionUID = -6735830642455513641L;

    private Object[][] object;

    private Object[] arr;

    public AADefaultTableModel() {
        compList.add(this);
    }

    public AADefaultTableModel(Object[][] data, Object[] columns) {
        this.object = data;
        this.arr = columns;
        setDataVector(data, columns);
        compList.add(this);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public void setDataVector(Object[][] data, Object[] columns) {
        try {
            this.object = data;
            this.arr = columns;
            Object[][] data1 = null;
            try {
                // Null cells stay null; e.g. data {{"text.a", null}} with two columns gives
                // {{bd.getString("text.a"), null}}.
                data1 = new Object[data.length][columns.length];
                for (int i = 0; i < data.length; i++) {
                    for (int j = 0; j < columns.length; j++) {
                        Object obj = data[i][j];
                        if (obj != null) {
                            data1[i][j] = bd.getString(obj.toString());
                        }
                    }
                }
            }
            catch (Exception e) {
                // If a cell lookup fails, for instance because a row is shorter than columns, the
                // untranslated rows are used while headers are still translated.
                data1 = data;
                e.printStackTrace();
            }

            Object[] str = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                str[i] = bd.getString(columns[i].toString());
            }
            super.setDataVector(data1, str);
        }
        catch (Exception e) {
            // If header handling fails, both data and headers are shown untranslated.
            super.setDataVector(data, columns);
        }
    }

    public void changeLang() {
        this.setDataVector(object, arr);
    }
}

/*
 * Read-only table model like AADefaultTableModel, whose cells and column names are keys translated
 * through bd.getString, with two additions: a column name may end in a bracketed literal suffix,
 * and setTableFormate hides column 0 and sizes the others on a given JTable. changeLang rebuilds
 * the data from the kept key arrays, then reapplies the format with the table, list and column
 * count saved by setTableFormate, so setTableFormate must have run before changeLang.
 */
package cn.com.sellato.view.component;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 汉化表格的列名 和第0列隐藏
 *
 */
public class AATableModel extends DefaultTableModel implements I18NListener {

    private static final long serialVersionUID = -6193950412527430680L;

    private Object[][] object;

    private Object[] arr;

    private JTable jTable1;

    private List<?> list;

    private int max_column;

    public AATableModel() {
        compList.add(this);
    }

    public AATableModel(Object[][] data, Object[] columns) {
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
            // Keeping the untranslated arrays lets changeLang translate from the keys again
            // instead of from displayed text.
            this.object = data;
            this.arr = columns;
            Object[][] data1 = null;
            try {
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
                // If a cell lookup fails, for instance because a row is shorter than columns,
                // untranslated rows are used while headers are still translated.
                data1 = data;
                e.printStackTrace();
            }

            Object[] str = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                str[i] = bd.getString(columns[i].toString());
                // 判断列名是否带有 [后缀]
                String txt = columns[i].toString();
                if (txt.indexOf("[") == -1) {
                    str[i] = bd.getString(txt);
                }
                else {
                    // E.g. "label.timePeriod[ A]" becomes bd.getString("label.timePeriod") + " A",
                    // the suffix left untranslated.
                    String str1 = txt.substring(0, txt.lastIndexOf("["));
                    String str2 = txt.substring(txt.lastIndexOf("[") + 1, txt.lastIndexOf("]"));
                    try {
                        str[i] = bd.getString(str1) + str2;// str2不需要翻译
                    }
                    catch (Exception e) {
                        str[i] = bd.getString(txt);
                    }
                }
            }
            super.setDataVector(data1, str);
        }
        catch (Exception e) {
            // Any failure in header handling shows both data and headers untranslated.
            super.setDataVector(data, columns);
        }
    }

    public void setTableFormate(JTable jTable1, List<?> list, int max_column) {
        this.jTable1 = jTable1;
        this.list = list;
        this.max_column = max_column;
        TableColumn tc[];
        int column = -1;

        // With no list, max_column sets how many columns are formatted, otherwise every column of
        // the table; that count must be between 1 and the table's column count, since tc[0] is
        // always set and getColumn is read up to count minus 1.
        if (list == null)
            column = max_column;
        else
            column = jTable1.getColumnCount();

        tc = new TableColumn[column];
        TableColumnModel tcm = jTable1.getColumnModel();

        // 第1列不显示
        tc[0] = tcm.getColumn(0);
        // Zero max, preferred, current and min widths, repeated through the header's column model,
        // make column 0 invisible while its data stays in the model.
        tc[0].setMaxWidth(00);
        tc[0].setPreferredWidth(0);
        tc[0].setWidth(0);
        tc[0].setMinWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(0).setMaxWidth(00);
        jTable1.getTableHeader().getColumnModel().getColumn(0).setMinWidth(0);
        // 第2列起，设置初始宽度
        for (int j = 1; j < column; j++) {
            tc[j] = jTable1.getColumnModel().getColumn(j);
            // Columns 1 to column minus 1 get a 120-pixel preferred width; e.g. a count of 5 sizes
            // columns 1 to 4.
            tc[j].setPreferredWidth(120);
        }
    }

    public void changeLang() {
        this.setDataVector(object, arr);
        setTableFormate(jTable1, list, max_column);
    }
}

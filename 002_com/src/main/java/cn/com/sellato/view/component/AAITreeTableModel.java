package cn.com.sellato.view.component;

import javax.swing.tree.TreeModel;

/**
 * A TreeModel that can used to build TreeTableNodes. The only difference between this interface and TreeModel is the additional information for
 * columns. AAITreeTableModel 一个 树类型组件的模板
 *
 */
public interface AAITreeTableModel extends TreeModel {

    /**
     * Returns the number of available columns.
     */
    public int getColumnCount();

    /**
     * Returns the name for a particular column.
     */
    public String getColumnName(int column);

    /**
     * Returns the type for a particular column.
     */
    public Class<?> getColumnClass(int column);

    /**
     * Returns the value for the node at columnIndex.
     */
    public Object getValueAt(Object node, int column);

    /**
     * Indicates whether the the value for node at column is editable.
     */
    public boolean isCellEditable(Object node, int column);

    /**
     * Sets the value for node at column.
     */
    public void setValueAt(Object aValue, Object node, int column);
}

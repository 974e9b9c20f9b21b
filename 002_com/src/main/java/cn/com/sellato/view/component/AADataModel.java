/*
 * Read-only tree-table model over an AADataNode tree: child lookups cast each node to AADataNode
 * and index its children list, and getValueAt maps columns 0 to 3 to the node's name, period A,
 * period B and change. Column headings are resolved through bd.getString once, when the model is
 * constructed, and columnTypes and canEdit are indexed by the same column number.
 */
package cn.com.sellato.view.component;

/**
 * A TreeTableModel that does not allow editing.
 * 表的模板 不允许被编辑
 *
 */
public class AADataModel extends AAabstractTreeTableModel implements I18NListener {
    /**
     * Names of the columns.
     * 表格头
     */
    protected String[] columnNames = { bd.getString("text.mv.esCol1"), // text.mv.esCol1 项目
            bd.getString("label.timePeriod") + " A", // label.timePeriod 时间段
            bd.getString("label.timePeriod") + " B", bd.getString("label.change") // label.change 改变
    };

    /**
     * Types of the columns.
     */
    protected Class<?>[] columnTypes = { AAITreeTableModel.class, String.class, String.class, String.class };

    /**
     * boolean[] 设置列是否可编辑
     */
    boolean[] canEdit = new boolean[] { true, false, false, false };

    public AADataModel(AADataNode node) {
        super(node);
        this.root = node;
    }

    public Object getChild(Object node, int i) {
        AADataNode treeTableNode = (AADataNode) node;
        // Throws ClassCastException if node is not an AADataNode and IndexOutOfBoundsException if
        // i is outside 0 to getChildCount(node) minus 1.
        return treeTableNode.getChildren().get(i);
    }

    public int getChildCount(Object node) {
        AADataNode treeTableNode = (AADataNode) node;
        return treeTableNode.getChildren().size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class<?> getColumnClass(int column) {
        return columnTypes[column];
    }

    public Object getValueAt(Object node, int column) {
        AADataNode treeTableNode = (AADataNode) node;
        switch (column) {
            case 0:
                return treeTableNode.getName();
            case 1:
                return treeTableNode.getTimePeriodA();
            case 2:
                return treeTableNode.getTimePeriodB();
            case 3:
                return treeTableNode.getChange();
        }
        // Any column outside 0 to 3 yields null.
        return null;
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        // Only column 0 reports editable; a column past 3 throws ArrayIndexOutOfBoundsException
        // from canEdit.
        return canEdit[column];
    }

    /**
     * Every edit is ignored, so even column 0 never changes the node.
     */
    public void setValueAt(Object aValue, Object node, int column) {
    }

    @Override
    public void changeLang() {
    }

}

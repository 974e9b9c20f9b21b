package cn.com.sellato.view.component;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree-table models: the root and the TreeModel plumbing. Subclasses give the children
 * and the columns.
 */
public abstract class AAabstractTreeTableModel implements AAITreeTableModel {
    protected Object root;

    protected EventListenerList listenerList = new EventListenerList();

    public AAabstractTreeTableModel(Object root) {
        this.root = root;
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child)) {
                return i;
            }
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }

    public Class<?> getColumnClass(int column) {
        return Object.class;
    }

    /**
     * Only the tree column is editable, so that clicks in it reach the tree (expand, collapse).
     */
    public boolean isCellEditable(Object node, int column) {
        return getColumnClass(column) == AAITreeTableModel.class;
    }

    public void setValueAt(Object aValue, Object node, int column) {
    }
}

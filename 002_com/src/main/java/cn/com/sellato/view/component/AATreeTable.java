package cn.com.sellato.view.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose column of class AAITreeTableModel shows the tree of the model; each table row is
 * one visible tree node. A click in that column reaches the tree, so nodes open and close there.
 */
public class AATreeTable extends JTable {

    private static final long serialVersionUID = 4981540425436322197L;

    /**
     * The tree that draws the tree column, one row at a time.
     */
    protected TreeTableCellRenderer tree;

    public AATreeTable() {
        super();
        setFont(I18NListener.font12);
    }

    public void setTreeTableModel(AAabstractTreeTableModel treeTableModel) {
        tree = new TreeTableCellRenderer(treeTableModel);
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // Table and tree share one row selection.
        tree.setSelectionModel(new DefaultTreeSelectionModel() {
            private static final long serialVersionUID = 1L;
            {
                setSelectionModel(listSelectionModel);
            }
        });
        tree.setRowHeight(getRowHeight());
        tree.setShowsRootHandles(true);
        tree.setFont(getFont());

        setDefaultRenderer(AAITreeTableModel.class, tree);
        setDefaultEditor(AAITreeTableModel.class, new TreeTableCellEditor());

        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
    }

    @Override
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null) {
            tree.setRowHeight(rowHeight);
        }
    }

    /**
     * The tree column is never shown as being edited, so the renderer keeps drawing it.
     */
    @Override
    public int getEditingRow() {
        if (editingColumn < 0) {
            return editingRow;
        }
        return (getColumnClass(editingColumn) == AAITreeTableModel.class) ? -1 : editingRow;
    }

    /**
     * A JTree as tall as the table, painted shifted so that the row of the cell shows.
     */
    protected class TreeTableCellRenderer extends JTree implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

        protected int visibleRow;

        public TreeTableCellRenderer(AAITreeTableModel model) {
            super(model);
        }

        @Override
        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, 0, w, AATreeTable.this.getHeight());
        }

        @Override
        public void paint(Graphics g) {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * Passes mouse presses in the tree column on to the tree and never starts editing.
     */
    protected class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = 1L;

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            return tree;
        }

        public Object getCellEditorValue() {
            return null;
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                for (int column = getColumnCount() - 1; column >= 0; column--) {
                    if (getColumnClass(column) == AAITreeTableModel.class) {
                        MouseEvent me = (MouseEvent) e;
                        MouseEvent treeEvent = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
                                me.getX() - getCellRect(0, column, true).x, me.getY(), me.getClickCount(),
                                me.isPopupTrigger(), me.getButton());
                        tree.dispatchEvent(treeEvent);
                        break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The table model over the visible nodes of the tree.
     */
    protected static class TreeTableModelAdapter extends AbstractTableModel {
        private static final long serialVersionUID = 1L;

        private JTree tree;

        private AAITreeTableModel treeTableModel;

        public TreeTableModelAdapter(AAITreeTableModel treeTableModel, JTree tree) {
            this.tree = tree;
            this.treeTableModel = treeTableModel;

            // Opening or closing a node changes the rows. The table is told afterwards, once the
            // tree's own listener has updated its row count.
            tree.addTreeExpansionListener(new TreeExpansionListener() {
                public void treeExpanded(TreeExpansionEvent event) {
                    delayedFireTableDataChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event) {
                    delayedFireTableDataChanged();
                }
            });
        }

        private void delayedFireTableDataChanged() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireTableDataChanged();
                }
            });
        }

        public int getColumnCount() {
            return treeTableModel.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return treeTableModel.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return treeTableModel.getColumnClass(column);
        }

        public int getRowCount() {
            return tree.getRowCount();
        }

        protected Object nodeForRow(int row) {
            TreePath treePath = tree.getPathForRow(row);
            return treePath.getLastPathComponent();
        }

        public Object getValueAt(int row, int column) {
            return treeTableModel.getValueAt(nodeForRow(row), column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return treeTableModel.isCellEditable(nodeForRow(row), column);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            treeTableModel.setValueAt(value, nodeForRow(row), column);
        }
    }
}

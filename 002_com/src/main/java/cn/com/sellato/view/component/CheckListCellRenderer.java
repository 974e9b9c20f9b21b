package cn.com.sellato.view.component;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Draws CheckBoxData entries of a JList or JComboBox as check boxes. setEnabled(false) on the
 * renderer greys out every entry.
 */
public class CheckListCellRenderer extends JCheckBox implements ListCellRenderer {

    private static final long serialVersionUID = -4215393880216357312L;

    public CheckListCellRenderer() {
        setOpaque(true);
        setFont(I18NListener.font12);
        setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (value instanceof CheckBoxData) {
            CheckBoxData data = (CheckBoxData) value;
            setText(data.getName());
            setSelected(data.isSelected());
        }
        else {
            setText(value == null ? "" : value.toString());
            setSelected(false);
        }
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setBorderPainted(cellHasFocus);
        return this;
    }
}

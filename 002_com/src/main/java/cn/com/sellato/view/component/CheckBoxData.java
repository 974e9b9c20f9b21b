package cn.com.sellato.view.component;

/**
 * One entry of a check list (JList or JComboBox drawn by CheckListCellRenderer): a name and
 * whether it is ticked.
 */
public class CheckBoxData {
    private String name;

    private boolean selected;

    /**
     * Kept as given; the renderer's own setEnabled decides how entries are drawn.
     */
    private boolean enabled;

    public CheckBoxData(String name, boolean selected, boolean enabled) {
        this.name = name;
        this.selected = selected;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void invertSelected() {
        selected = !selected;
    }

    public String toString() {
        return name;
    }
}

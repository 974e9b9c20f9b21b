package cn.com.sellato.view.component;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Tabbed pane whose tab titles are keys of the language bundle.
 */
public class AATabbedPane extends JTabbedPane implements I18NListener {

    private static final long serialVersionUID = -6146093432536393526L;

    /**
     * The untranslated title of each tab, by its component.
     */
    private Map<Component, String> keys = new HashMap<Component, String>();

    public AATabbedPane() {
        compList.add(this);
        setFont(font12);
    }

    private String getText(String key) {
        try {
            return bd.getString(key);
        }
        catch (Exception e) {
            return key;
        }
    }

    @Override
    public void addTab(String key, Component component) {
        keys.put(component, key);
        super.addTab(getText(key), component);
    }

    /**
     * Removes the tabs added under the given key.
     */
    public void remove(String key) {
        for (int i = getTabCount() - 1; i >= 0; i--) {
            if (key.equals(keys.get(getComponentAt(i)))) {
                removeTabAt(i);
            }
        }
    }

    @Override
    public void removeTabAt(int index) {
        keys.remove(getComponentAt(index));
        super.removeTabAt(index);
    }

    @Override
    public void changeLang() {
        for (int i = 0; i < getTabCount(); i++) {
            String key = keys.get(getComponentAt(i));
            if (key != null) {
                setTitleAt(i, getText(key));
            }
        }
    }

    /**
     * Clears borders only on direct JPanel and JScrollPane children, then on this pane.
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

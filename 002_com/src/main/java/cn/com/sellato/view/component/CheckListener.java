package cn.com.sellato.view.component;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Mouse and key listener of a check list: a click on the check box (x < 20) or Space ticks or
 * clears the selected CheckBoxData entry, and enables the given button.
 */
public class CheckListener extends MouseAdapter implements KeyListener {
    protected JList m_list;

    protected JComboBox m_comboBox;

    protected AAButton button;

    public CheckListener(JList m_list, AAButton button) {
        this.m_list = m_list;
        this.button = button;
    }

    public CheckListener(JComboBox comboBox) {
        this.m_comboBox = comboBox;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getX() < 20) {
            doCheck();
        }
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyChar() == ' ') {
            doCheck();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    protected void doCheck() {
        Object value;
        if (m_list != null) {
            int index = m_list.getSelectedIndex();
            if (index < 0) {
                return;
            }
            value = m_list.getModel().getElementAt(index);
        }
        else {
            value = m_comboBox.getSelectedItem();
        }
        if (!(value instanceof CheckBoxData)) {
            return;
        }
        ((CheckBoxData) value).invertSelected();
        if (button != null) {
            button.setEnabled(true);
        }
        if (m_list != null) {
            m_list.repaint();
        }
        else {
            m_comboBox.repaint();
        }
    }
}

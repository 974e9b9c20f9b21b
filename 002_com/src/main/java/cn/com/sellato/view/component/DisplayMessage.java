package cn.com.sellato.view.component;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;

import java.awt.TrayIcon;

import javax.swing.JOptionPane;

/**
 * Message boxes of the screens. Every text is a key of the language bundle; a text the bundle does
 * not hold is shown as it is.
 */
public class DisplayMessage {

    private static String getText(String key) {
        try {
            return I18NListener.bd.getString(key);
        }
        catch (Exception e) {
            return key;
        }
    }

    public static void showErrorDialog(String key) {
        JOptionPane.showMessageDialog(null, getText(key), Constants.VIEWPOWER_NAME, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfoDialog(String key) {
        JOptionPane.showMessageDialog(null, getText(key), Constants.VIEWPOWER_NAME, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarningDialog(String key) {
        JOptionPane.showMessageDialog(null, getText(key), Constants.VIEWPOWER_NAME, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Yes/no question; returns JOptionPane.YES_OPTION (0, the same as OK_OPTION) on yes.
     */
    public static int showConfirmDialog(String messageKey, String titleKey) {
        return JOptionPane.showConfirmDialog(null, getText(messageKey), getText(titleKey), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * A balloon on the tray icon. Without a tray icon (the floating panel) the text shows in a
     * message box of the same kind.
     */
    public static void showMesgToTary(String captionKey, String textKey, TrayIcon.MessageType type) {
        if (ViewPowerTray.trayIcon != null) {
            ViewPowerTray.trayIcon.displayMessage(getText(captionKey), getText(textKey), type);
            return;
        }
        int messageType = JOptionPane.INFORMATION_MESSAGE;
        if (type == TrayIcon.MessageType.ERROR) {
            messageType = JOptionPane.ERROR_MESSAGE;
        }
        else if (type == TrayIcon.MessageType.WARNING) {
            messageType = JOptionPane.WARNING_MESSAGE;
        }
        JOptionPane.showMessageDialog(null, getText(textKey), getText(captionKey), messageType);
    }
}

package cn.com.sellato.console.linux;

import static cn.com.sellato.SimulatedUps.processor;
import static cn.com.sellato.SimulatedUps.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.view.LoginJDialog;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.I18NListener;
import cn.com.sellato.view.panel.PowerFlowPanel;
import cn.com.sellato.work.PageThread;

/**
 * The desktop monitor as LinuxMonitorConsole.main starts it (monitor, floating tray, PageThread and
 * main window, tray port 33654), with a simulated USB UPS; the windows are driven as a user would.
 */
class DesktopConsoleTest {
	static final String BASE_NAME = "cn.com.sellato.view.component.texts";
	static SimulatedUps sim;

	@BeforeAll
	static void start() throws Exception {
		sim = new SimulatedUps();
		sim.write("ups1", "QGS=(231.4 50.0 229.8 50.0 002.1 035 ---.- 027.2 ---.- ---.- 030.0 101000000000",
				"QBV=(026.8 02 01 100 045");
		LinuxMonitorConsole.main(new String[0]);
		waitFor(() -> MainFrame.loginButton != null && MainFrame.getInstance().isShowing(), 60);
	}

	/** The text the screens show for a key in the current language (the key when it has none). */
	static String shown(String key) {
		try {
			return I18NListener.bd.getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	static String text(ResourceBundle bundle, String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}

	static ResourceBundle bundle(Locale locale) {
		return ResourceBundle.getBundle(BASE_NAME, locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	static List<String> powerFlowValues() {
		List<String> values = new ArrayList<String>();
		for (PowerFlowPanel panel : find(MainFrame.getInstance().getContentPane(), PowerFlowPanel.class)) {
			for (JTextComponent field : find(panel, JTextComponent.class)) {
				values.add(field.getText().trim());
			}
		}
		return values;
	}

	static JMenuItem menuItem(MenuElement parent, String text) {
		for (MenuElement element : parent.getSubElements()) {
			if (element instanceof JMenuItem && !(element instanceof JMenu) && text.equals(((JMenuItem) element).getText())) {
				return (JMenuItem) element;
			}
			JMenuItem found = menuItem(element, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static <T extends Window> T showing(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	static long threads(Class<?> type) {
		return Thread.getAllStackTraces().keySet().stream().filter(type::isInstance).count();
	}

	@Test
	void theConsoleShowsTheFloatingTrayAndTheMainWindowWithTheUpsValues() throws Exception {
		assertTrue(LinuxMonitorConsole.getConsoleTray() instanceof LinuxMonitorTray);
		assertTrue(LinuxMonitorConsole.getConsoleTray().isShowing());
		assertTrue(MainFrame.getInstance().isShowing());
		waitFor(() -> processor("USBups1") != null, 30);
		waitFor(() -> powerFlowValues().contains("231.4") && powerFlowValues().contains("26.8"), 30);
		// PageThread refreshes the window from the UPS's next replies
		sim.write("ups1", "QGS=(219.6 50.0 229.8 50.0 002.1 035 ---.- 027.2 ---.- ---.- 030.0 101000000000");
		waitFor(() -> powerFlowValues().contains("219.6"), 30);
	}

	@Test
	void aLanguageChosenInTheMenuRelabelsTheRegisteredComponents() throws Exception {
		ResourceBundle english = bundle(Locale.US);
		ResourceBundle chinese = bundle(Locale.SIMPLIFIED_CHINESE);
		assertNotEquals(text(english, "login.login"), text(chinese, "login.login"));
		AAButton login = MainFrame.loginButton;
		assertEquals(text(english, "login.login"), login.getText());
		SwingUtilities.invokeAndWait(() -> menuItem(MainFrame.getInstance().getJMenuBar(),
				text(english, "Chinese(Simplified)")).doClick());
		try {
			assertEquals(text(chinese, "login.login"), login.getText());
			assertEquals("zh_CN", PropertiesUtils.globalConfig.getLanguage());
		} finally {
			SwingUtilities.invokeAndWait(() -> menuItem(MainFrame.getInstance().getJMenuBar(),
					text(chinese, "English")).doClick());
		}
		assertEquals(text(english, "login.login"), login.getText());
	}

	@Test
	void loginWithTheRightPasswordClosesTheDialogAndAWrongOneKeepsIt() throws Exception {
		SwingUtilities.invokeLater(() -> MainFrame.loginButton.doClick());
		waitFor(() -> showing(LoginJDialog.class) != null, 10);
		LoginJDialog dialog = showing(LoginJDialog.class);
		JPasswordField password = find(dialog.getContentPane(), JPasswordField.class).get(0);
		String loginText = shown("login.login");
		AbstractButton login = find(dialog.getContentPane(), AAButton.class).stream()
				.filter(b -> loginText.equals(b.getText())).findFirst().get();

		SwingUtilities.invokeAndWait(() -> password.setText("wrong-secret"));
		SwingUtilities.invokeLater(login::doClick);
		AtomicReference<JOptionPane> message = new AtomicReference<JOptionPane>();
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && window != dialog
						&& !find(((JDialog) window).getContentPane(), JOptionPane.class).isEmpty()) {
					message.set(find(((JDialog) window).getContentPane(), JOptionPane.class).get(0));
					return true;
				}
			}
			return false;
		}, 10);
		assertEquals(shown("alert.curPswError"), message.get().getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(message.get()).dispose());
		assertTrue(dialog.isShowing());
		assertFalse(ViewPowerTray.isLogin);

		// the default password of a new install
		SwingUtilities.invokeAndWait(() -> password.setText("administrator"));
		SwingUtilities.invokeLater(login::doClick);
		waitFor(() -> !dialog.isShowing(), 10);
		assertTrue(ViewPowerTray.isLogin);
		assertFalse(MainFrame.loginButton.isVisible());
		assertEquals(shown("label.localManager"), MainFrame.loginStatus.getText());
	}

	@Test
	void aSecondStartOpensTheMainWindowOfTheFirstAndStartsNoMonitor() throws Exception {
		SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().setVisible(false));
		ViewPowerTray tray = LinuxMonitorConsole.getConsoleTray();
		assertEquals(1, threads(PageThread.class));
		LinuxMonitorConsole second = new LinuxMonitorConsole();
		second.start();
		second.join(10_000);
		assertFalse(second.isAlive());
		waitFor(() -> MainFrame.getInstance().isShowing(), 10);
		assertEquals(1, threads(PageThread.class));
		assertSame(tray, LinuxMonitorConsole.getConsoleTray());
	}
}

package cn.com.sellato.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.linux.LinuxMonitorTray;

/**
 * The tray's Configuration window: it opens from the tray and saves its settings to
 * config/ups.properties, where the monitor and the upgrade read them.
 */
class ConfigFrameTest {
	static final File PROPS = new File(System.getProperty("user.dir"), "config/ups.properties");
	static byte[] original;

	@BeforeAll
	static void start() throws Exception {
		original = Files.readAllBytes(PROPS.toPath());
		PropertiesUtils.initProperties();
	}

	@AfterAll
	static void restore() throws Exception {
		Files.write(PROPS.toPath(), original);
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Presses the button of the message box that the window opens. */
	static void answer(String text) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			boolean done = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w instanceof JDialog && w.isShowing() ? findButton((JDialog) w, text) : null;
					if (b != null) {
						b.doClick();
						return true;
					}
				}
				return false;
			});
			if (done) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box with " + text);
	}

	static Properties saved() throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(PROPS)) {
			p.load(in);
		}
		return p;
	}

	@Test
	void trayConfigurationSavesItsSettings() throws Exception {
		LinuxMonitorTray tray = onEdt(() -> new LinuxMonitorTray());
		try {
			onEdt(() -> {
				findButton(tray, "Configuration").doClick();
				return null;
			});
			ConfigFrame16 frame = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof ConfigFrame16 && w.isShowing()) {
						return (ConfigFrame16) w;
					}
				}
				return null;
			});
			assertTrue(frame != null, "the Configuration window is shown");
			boolean closeAndExit = !PropertiesUtils.globalConfig.isCloseAndExit();
			boolean autoDetect = !PropertiesUtils.upgradeConfig.isAutoDetect();
			onEdt(() -> {
				frame.chkCloseAndExit.setSelected(closeAndExit);
				frame.chkMinimize.setSelected(true);
				frame.chkUpgradeAutoDetect.setSelected(autoDetect);
				frame.downloadTextField.setText("download-test");
				frame.saveTextField.setText("upgrade-test");
				frame.chkUseproxy.setSelected(true);
				frame.hostIPTextField.setText("127.0.0.1");
				frame.portTextField.setText("3128");
				frame.chkUseAuth.setSelected(true);
				frame.userNameTextFiled.setText("proxyuser");
				frame.jPasswordField1.setText("proxy secret");
				return null;
			});
			SwingUtilities.invokeLater(() -> frame.applyBut.doClick());
			answer(UIManager.getString("OptionPane.okButtonText"));

			Properties p = saved();
			assertEquals(String.valueOf(closeAndExit), p.getProperty("GlobalConfig.closeAndExit"));
			assertEquals("true", p.getProperty("GlobalConfig.minimize"));
			assertEquals(String.valueOf(autoDetect), p.getProperty("UpgradeConfig.autoDetect"));
			assertEquals("download-test", p.getProperty("downloadDir"));
			assertEquals("upgrade-test", p.getProperty("saveDir"));
			assertEquals("true", p.getProperty("useProxy"));
			assertEquals("127.0.0.1", p.getProperty("proxyIP"));
			assertEquals("3128", p.getProperty("proxyPort"));
			assertEquals("true", p.getProperty("useAuth"));
			assertEquals("proxyuser", p.getProperty("proxyUser"));
			assertEquals("proxy secret", p.getProperty("proxyPassword"));
			// The rest of the file is kept, and the upgrade sees the new proxy at once.
			assertEquals(saved().getProperty("CustomerConfig.version"), PropertiesUtils.customerConfig.getVersion());
			assertEquals("3128", Config.getString("proxyPort"));
			assertFalse(onEdt(() -> frame.isShowing()), "the window closes after saving");
		} finally {
			onEdt(() -> {
				tray.dispose();
				return null;
			});
		}
	}
}

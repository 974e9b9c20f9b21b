package cn.com.sellato.view;

import static cn.com.sellato.view.WindowSteps.answer;
import static cn.com.sellato.view.WindowSteps.findButton;
import static cn.com.sellato.view.WindowSteps.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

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

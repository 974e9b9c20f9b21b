package cn.com.sellato.upgrade;

import static cn.com.sellato.view.WindowSteps.answer;
import static cn.com.sellato.view.WindowSteps.findButton;
import static cn.com.sellato.view.WindowSteps.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.linux.LinuxMonitorTray;
import stubs.upgrade.UpgradeServer;

/**
 * The online upgrade from the tray against the upgrade server stand-in, on the address the
 * settings name (upgradeServer).
 */
class StartUpgradeTest {
	static int port;
	HttpServer server;

	@BeforeAll
	static void start() {
		PropertiesUtils.initProperties();
		port = Integer.parseInt(Config.getString(StartUpgrade.CONFIG_upgradeServer).replaceAll(".*:", "").replaceAll("/.*", ""));
	}

	@AfterEach
	void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	void trayOnlineUpgradeFindsAndDownloadsTheNewerVersion() throws Exception {
		String version = "UPS Monitor V1.01";
		server = UpgradeServer.start(port, version, UpgradeServer.samplePackage(version));
		File download = new File(Config.getString("downloadDir", "download"), "UPS_Monitor_V1.01.zip").getAbsoluteFile();
		download.delete();
		LinuxMonitorTray tray = onEdt(() -> new LinuxMonitorTray());
		try {
			AbstractButton online = findButton(tray, "Online Upgrade");
			// The item lies inside the floating panel, where it can be clicked.
			Rectangle visible = onEdt(() -> SwingUtilities.convertRectangle(online.getParent(), online.getBounds(), tray.getContentPane()));
			assertTrue(onEdt(() -> online.isShowing() && online.getWidth() > 0 && online.getHeight() > 0
					&& tray.getContentPane().getBounds().contains(visible)), "Online Upgrade is visible: " + visible);

			SwingUtilities.invokeLater(() -> online.doClick());
			// "Download it now?" yes, then "Install ...?" no: installing would stop the monitor.
			answer(UIManager.getString("OptionPane.yesButtonText"));
			answer(UIManager.getString("OptionPane.noButtonText"));

			assertTrue(download.isFile(), download + " downloaded");
			try (ZipFile zip = new ZipFile(download)) {
				String text = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
				assertEquals(version, text.trim());
			}
		} finally {
			download.delete();
			onEdt(() -> {
				tray.dispose();
				return null;
			});
		}
	}

	@Test
	void theSameOrAnOlderVersionIsNotOffered() throws Exception {
		String installed = PropertiesUtils.customerConfig.getVersion();
		server = UpgradeServer.start(port, installed, UpgradeServer.samplePackage(installed));
		assertNull(new StartUpgrade().getNewVersion());
		server.stop(0);
		server = UpgradeServer.start(port, "UPS Monitor V0.99", UpgradeServer.samplePackage("UPS Monitor V0.99"));
		assertNull(new StartUpgrade().getNewVersion());
	}
}

package cn.com.selberel.console.linux;

import cn.com.selberel.console.UpsTrayThread;

import java.awt.Desktop;
import java.net.URI;

/**
 * Start of the web-edition console: shows the floating tray and keeps it refreshed until Exit.
 */
public class LinuxMonitorConsole {

	public static void main(String[] args) throws InterruptedException {
		UpsTrayThread thread = new UpsTrayThread(LinuxConsoleTray.getUpsTray());
		thread.start();
		thread.join();
		System.exit(0);
	}

	/**
	 * Opens the url in the desktop's browser, through xdg-open where java.awt.Desktop cannot.
	 */
	public static void openURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

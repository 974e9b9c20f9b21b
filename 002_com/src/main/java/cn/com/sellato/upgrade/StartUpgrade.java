package cn.com.sellato.upgrade;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.DefaultValue;
import cn.com.sellato.socket.UdpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * Software upgrade from the upgrade server whose address is the key "upgradeServer" of
 * config/ups.properties (stand-in: stubs.upgrade.UpgradeServer). The exchange, plain HTTP:
 * <ul>
 * <li>GET &lt;server&gt;/version: text, one line, the newest version, e.g. "UPS Monitor V1.01".
 * It is newer when its last number ("1.01") is above that of CustomerConfig.version.</li>
 * <li>GET &lt;server&gt;/package: the package of that version, a zip file.</li>
 * </ul>
 * Both go through the proxy settings (useProxy, proxyIP, proxyPort, useAuth, proxyUser,
 * proxyPassword). The package is saved in downloadDir. Installing unpacks a zip into saveDir
 * after the monitor has stopped: the chosen package is kept here, "(exit:upgrade" goes to the
 * console (UDP 33654), and the console calls runUpgrade() before it exits.
 */
public class StartUpgrade {

	private static final Logger logger = Logger.getLogger(StartUpgrade.class);

	public static final String CONFIG_upgradeServer = "upgradeServer";
	public static final String DEFAULT_upgradeServer = "http://127.0.0.1:18090";
	public static final String VERSION_PATH = "/version";
	public static final String PACKAGE_PATH = "/package";

	private static final String TITLE = "Software Upgrade";

	/** The package that runUpgrade installs. */
	private static File packageFile = null;

	/**
	 * Looks for a newer version, offers to download it and then to install it.
	 */
	public void updateOnline() {
		String version;
		try {
			version = getNewVersion();
		} catch (IOException e) {
			logger.info("upgrade check failed: " + e.getMessage());
			JOptionPane.showMessageDialog(null, "The upgrade server cannot be reached.", TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (version == null) {
			JOptionPane.showMessageDialog(null, "No newer version is available.", TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		offerDownload(version);
	}

	/**
	 * Installs a package that the user picks, by default from the download folder.
	 */
	public void updateByUser() {
		JFileChooser chooser = new JFileChooser(getFolder(Constants.CONFIG_downloadDir, DefaultValue.downloadDir));
		chooser.setFileFilter(new FileNameExtensionFilter("Upgrade package (*.zip)", "zip"));
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			install(chooser.getSelectedFile());
		}
	}

	/**
	 * Asks whether to download the given version, downloads it and offers to install it.
	 */
	public void offerDownload(String version) {
		String current = Config.getString("CustomerConfig.version", DefaultValue.version);
		int answer = JOptionPane.showConfirmDialog(null, "Version " + version + " is available (installed: " + current
				+ ").\nDownload it now?", TITLE, JOptionPane.YES_NO_OPTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		File file;
		try {
			file = download(version);
		} catch (IOException e) {
			logger.error("upgrade download failed", e);
			JOptionPane.showMessageDialog(null, "The download failed: " + e.getMessage(), TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}
		install(file);
	}

	/**
	 * Returns the version of the upgrade server when it is newer than the installed one, else
	 * null.
	 */
	public String getNewVersion() throws IOException {
		HttpURLConnection conn = openConnection(VERSION_PATH);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("upgrade server answered " + conn.getResponseCode());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String version = reader.readLine();
			reader.close();
			if (version == null) {
				return null;
			}
			version = version.trim();
			String current = Config.getString("CustomerConfig.version", DefaultValue.version);
			return compareVersions(version, current) > 0 ? version : null;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Downloads the package into the download folder, as "&lt;version&gt;.zip", and returns the
	 * file.
	 */
	public File download(String version) throws IOException {
		File folder = getFolder(Constants.CONFIG_downloadDir, DefaultValue.downloadDir);
		folder.mkdirs();
		File file = new File(folder, version.replaceAll("[^A-Za-z0-9._-]", "_") + ".zip");
		HttpURLConnection conn = openConnection(PACKAGE_PATH);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("upgrade server answered " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		logger.info("upgrade package downloaded: " + file);
		return file;
	}

	/**
	 * Asks to install the package; on yes keeps it for runUpgrade and asks the console to stop.
	 */
	private void install(File file) {
		int answer = JOptionPane.showConfirmDialog(null, "Install " + file.getName() + "?\nThe monitor stops to install it; start it again afterwards.",
				TITLE, JOptionPane.YES_NO_OPTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		packageFile = file;
		UdpClient client = null;
		try {
			client = new UdpClient("localhost", Constants.CONSOLE_SERVER_PORT);
			client.send(Constants.UPGRADE_EXIT);
		} catch (IOException e) {
			logger.error("cannot ask the console to stop", e);
		} finally {
			if (client != null) {
				client.disconnect();
			}
		}
	}

	/**
	 * Installs the chosen package: unpacks it into the save folder. The console calls it once the
	 * monitor has stopped.
	 */
	public static void runUpgrade() {
		if (packageFile == null) {
			return;
		}
		File folder = getFolder(Constants.CONFIG_saveDir, DefaultValue.saveDir);
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(packageFile));
			try {
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					File target = new File(folder, entry.getName());
					if (!target.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath())) {
						throw new IOException("package entry outside the save folder: " + entry.getName());
					}
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					try {
						copy(zip, out);
					} finally {
						out.close();
					}
				}
			} finally {
				zip.close();
			}
			logger.info("upgrade package " + packageFile + " installed into " + folder);
		} catch (IOException e) {
			logger.error("upgrade install failed", e);
		}
		packageFile = null;
	}

	/**
	 * Opens a connection to a path of the upgrade server with the saved proxy settings.
	 */
	private static HttpURLConnection openConnection(String path) throws IOException {
		return openConnection(path, Config.getBoolean(Constants.CONFIG_useProxy), Config.getString(Constants.CONFIG_proxyIP, ""),
				Config.getString(Constants.CONFIG_proxyPort, ""), Config.getBoolean(Constants.CONFIG_useAuth),
				Config.getString(Constants.CONFIG_proxyUser, ""), Config.getString(Constants.CONFIG_proxyPassword, ""));
	}

	/**
	 * Opens a connection to a path of the upgrade server, through an HTTP proxy when useProxy is
	 * set (with Basic authentication when useAuth is set). ConfigFrame tests the form with it.
	 */
	public static HttpURLConnection openConnection(String path, boolean useProxy, String proxyIP, String proxyPort,
			boolean useAuth, String proxyUser, String proxyPassword) throws IOException {
		URL url = new URL(Config.getString(CONFIG_upgradeServer, DEFAULT_upgradeServer).trim() + path);
		HttpURLConnection conn;
		if (useProxy) {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIP, Integer.parseInt(proxyPort)));
			conn = (HttpURLConnection) url.openConnection(proxy);
			if (useAuth) {
				String credentials = proxyUser + ":" + proxyPassword;
				conn.setRequestProperty("Proxy-Authorization",
						"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8")));
			}
		} else {
			conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		}
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		return conn;
	}

	/**
	 * Compares the last number ("1.01") of two version texts part by part.
	 */
	static int compareVersions(String a, String b) {
		String[] pa = lastNumber(a).split("\\.");
		String[] pb = lastNumber(b).split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length && pa[i].length() > 0 ? Integer.parseInt(pa[i]) : 0;
			int y = i < pb.length && pb[i].length() > 0 ? Integer.parseInt(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static String lastNumber(String text) {
		Matcher m = Pattern.compile("[0-9]+(\\.[0-9]+)*").matcher(text);
		String last = "";
		while (m.find()) {
			last = m.group();
		}
		return last;
	}

	/**
	 * The folder of a setting; a relative one (or an empty one) is taken in the working folder.
	 */
	private static File getFolder(String key, String defValue) {
		return new File(Config.getString(key, defValue).trim()).getAbsoluteFile();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}

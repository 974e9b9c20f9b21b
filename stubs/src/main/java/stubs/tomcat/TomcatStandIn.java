package stubs.tomcat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Apache Tomcat, the web server of the web edition, as the console and the monitor
 * use it. The scripts of the working folder's tomcat/bin (start.sh, stop.sh) run it with the
 * Tomcat folder (CATALINA_BASE) as second argument; it reads conf/server.xml there as Tomcat does:
 * <ul>
 * <li>"start": loads the keystore that the https Connector names (keystoreFile, relative to the
 * Tomcat folder, keystoreType, keystorePass) and prints the certificate it holds or why it fails;
 * answers the datagram "VP_LINK" on UDP 51223 (localhost) with "tomcatOK", the probe of
 * Cmd.serverstatusinapprun; and waits on the Server element's shutdown port (TCP, localhost) for
 * its shutdown word, then ends.</li>
 * <li>"stop": sends the shutdown word to that port, as Tomcat's shutdown does.</li>
 * </ul>
 * It serves no web application (the web edition's application is not part of this project).
 * <p>
 * Usage: TomcatStandIn start|stop tomcatFolder
 */
public class TomcatStandIn {

	/** The port of the web application's link to the console, which answers its probe. */
	public static final int LINK_PORT = 51223;

	public static void main(String[] args) throws Exception {
		if (args.length != 2 || !(args[0].equals("start") || args[0].equals("stop"))) {
			System.err.println("usage: TomcatStandIn start|stop tomcatFolder");
			System.exit(2);
		}
		File base = new File(args[1]);
		Element server = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(base, "conf" + File.separator + "server.xml")).getDocumentElement();
		int shutdownPort = Integer.parseInt(server.getAttribute("port"));
		String shutdownWord = server.getAttribute("shutdown");
		InetAddress local = InetAddress.getLoopbackAddress();
		if (args[0].equals("stop")) {
			try (Socket socket = new Socket(local, shutdownPort)) {
				socket.getOutputStream().write(shutdownWord.getBytes(StandardCharsets.US_ASCII));
			} catch (Exception e) {
				System.err.println("Tomcat stand-in: not running (shutdown port " + shutdownPort + "): " + e);
				System.exit(1);
			}
			return;
		}
		DatagramSocket link = new DatagramSocket(LINK_PORT, local);
		ServerSocket shutdown = new ServerSocket(shutdownPort, 1, local);
		System.out.println("Tomcat stand-in: started in " + base.getAbsolutePath());
		reportKeystore(base, server.getElementsByTagName("Connector"));
		Thread linkThread = new Thread(() -> answerLink(link), "link");
		linkThread.setDaemon(true);
		linkThread.start();
		while (true) {
			try (Socket socket = shutdown.accept()) {
				socket.setSoTimeout(10000);
				InputStream in = socket.getInputStream();
				StringBuilder word = new StringBuilder();
				int c;
				while (word.length() < shutdownWord.length() && (c = in.read()) != -1) {
					word.append((char) c);
				}
				if (word.toString().equals(shutdownWord)) {
					break;
				}
				System.out.println("Tomcat stand-in: invalid shutdown command \"" + word + "\"");
			} catch (Exception e) {
				System.out.println("Tomcat stand-in: shutdown port: " + e);
			}
		}
		link.close();
		shutdown.close();
		System.out.println("Tomcat stand-in: stopped");
	}

	private static void answerLink(DatagramSocket link) {
		byte[] buffer = new byte[512];
		while (!link.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				link.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
				if (text.equals("VP_LINK")) {
					byte[] answer = "tomcatOK".getBytes(StandardCharsets.UTF_8);
					link.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
				}
			} catch (Exception e) {
				if (!link.isClosed()) {
					System.out.println("Tomcat stand-in: link port: " + e);
				}
			}
		}
	}

	/**
	 * Loads the keystore of the https Connector as Tomcat would, and prints its certificates'
	 * subjects; a Connector that names no keystore is reported as such.
	 */
	private static void reportKeystore(File base, NodeList connectors) {
		for (int i = 0; i < connectors.getLength(); i++) {
			Element connector = (Element) connectors.item(i);
			if (!"https".equals(connector.getAttribute("scheme"))) {
				continue;
			}
			String file = connector.getAttribute("keystoreFile");
			if (file.isEmpty()) {
				System.out.println("Tomcat stand-in: the https Connector names no keystore");
				continue;
			}
			String type = connector.getAttribute("keystoreType").isEmpty() ? "JKS" : connector.getAttribute("keystoreType");
			File path = new File(file).isAbsolute() ? new File(file) : new File(base, file);
			try (InputStream in = new FileInputStream(path)) {
				KeyStore store = KeyStore.getInstance(type);
				store.load(in, connector.getAttribute("keystorePass").toCharArray());
				for (String alias : Collections.list(store.aliases())) {
					X509Certificate certificate = (X509Certificate) store.getCertificate(alias);
					System.out.println("Tomcat stand-in: https certificate \"" + alias + "\": "
							+ certificate.getSubjectX500Principal().getName());
				}
			} catch (Exception e) {
				System.out.println("Tomcat stand-in: the https keystore " + path + " does not load: " + e);
			}
		}
	}
}

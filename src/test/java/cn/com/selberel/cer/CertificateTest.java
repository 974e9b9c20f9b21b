package cn.com.selberel.cer;

import static cn.com.sellato.view.WindowSteps.field;
import static cn.com.sellato.view.WindowSteps.findPane;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The console's https certificate for Tomcat: made with keytool (CertificateJFrame2) or loaded
 * from a file (CertLoad), put in the working folder's tomcat/ and named in tomcat/conf/server.xml.
 */
class CertificateTest {
	static final Path TOMCAT = Paths.get(System.getProperty("user.dir"), "tomcat");
	static final Path SERVER_XML = TOMCAT.resolve("conf").resolve("server.xml");

	String serverXml;

	@BeforeEach
	void keepServerXml() throws Exception {
		serverXml = Files.readString(SERVER_XML);
		deleteKeystores();
	}

	static void deleteKeystores() throws Exception {
		for (String name : new String[] { "ups.jks", "ups.p12", "newups.pfx", "ups.pem", "ups.pfx" }) {
			Files.deleteIfExists(TOMCAT.resolve(name));
		}
	}

	@AfterEach
	void restore() throws Exception {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
		Files.writeString(SERVER_XML, serverXml);
		deleteKeystores();
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(250);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Answers the next confirmation with Yes. */
	static void confirm() throws Exception {
		long end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				JOptionPane pane = window.isShowing() ? findPane(window) : null;
				if (pane != null) {
					SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no confirmation shown");
	}

	/** The attributes of server.xml's https Connector. */
	static Element httpsConnector() throws Exception {
		NodeList connectors = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(SERVER_XML.toFile())
				.getElementsByTagName("Connector");
		for (int i = 0; i < connectors.getLength(); i++) {
			Element connector = (Element) connectors.item(i);
			if ("https".equals(connector.getAttribute("scheme"))) {
				return connector;
			}
		}
		throw new AssertionError("no https Connector");
	}

	static X509Certificate certificate(Path file, String type, String password, String alias) throws Exception {
		KeyStore store = KeyStore.getInstance(type);
		try (InputStream in = new FileInputStream(file.toFile())) {
			store.load(in, password.toCharArray());
		}
		assertTrue(store.isKeyEntry(alias));
		return (X509Certificate) store.getCertificate(alias);
	}

	/** Fills the certificate window as a user would, presses Apply and confirms. */
	static CertificateJFrame2 generate(String password, boolean pfx) throws Exception {
		CertificateJFrame2[] frame = new CertificateJFrame2[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new CertificateJFrame2());
		String[] values = { "Web Console", "IT", "Example", "Shenzhen", "Guangdong", "CN", password };
		SwingUtilities.invokeAndWait(() -> {
			try {
				for (int i = 0; i < values.length; i++) {
					((JTextField) field(frame[0], "jTextField" + (i + 1))).setText(values[i]);
				}
				((AbstractButton) field(frame[0], "Jrb1")).setSelected(pfx);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		AbstractButton apply = (AbstractButton) field(frame[0], "jButton2");
		SwingUtilities.invokeLater(apply::doClick);
		confirm();
		return frame[0];
	}

	@Test
	void aGeneratedCertificateLandsInTomcatAndServerXmlNamesIt() throws Exception {
		CertificateJFrame2 frame = generate("secret12", false);
		waitFor(() -> !frame.isDisplayable(), 60);

		X509Certificate certificate = certificate(TOMCAT.resolve("ups.jks"), "JKS", "secret12", "ups");
		assertEquals("CN=Web Console,OU=IT,O=Example,L=Shenzhen,ST=Guangdong,C=CN",
				certificate.getSubjectX500Principal().getName());
		Element connector = httpsConnector();
		assertEquals("ups.jks", connector.getAttribute("keystoreFile"));
		assertEquals("JKS", connector.getAttribute("keystoreType"));
		assertEquals("secret12", connector.getAttribute("keystorePass"));
	}

	@Test
	void aGeneratedCertificateConvertedToPfxLandsInTomcatAndServerXmlNamesIt() throws Exception {
		generate("secret12", true);
		// the window closes once the keystore is made; the pfx is written after that
		waitFor(() -> {
			try {
				return "PKCS12".equals(httpsConnector().getAttribute("keystoreType"));
			} catch (Exception e) {
				return false;
			}
		}, 60);

		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(TOMCAT.resolve("ups.pfx").toFile())) {
			store.load(in, "secret12".toCharArray());
		}
		String alias = store.aliases().nextElement();
		assertEquals("CN=Web Console,OU=IT,O=Example,L=Shenzhen,ST=Guangdong,C=CN",
				((X509Certificate) store.getCertificate(alias)).getSubjectX500Principal().getName());
		Element connector = httpsConnector();
		assertEquals("ups.pfx", connector.getAttribute("keystoreFile"));
		assertEquals("PKCS12", connector.getAttribute("keystoreType"));
	}

	@Test
	void aPasswordThatKeytoolRefusesIsReportedAndServerXmlIsLeftAsItWas() throws Exception {
		CertificateJFrame2 frame = generate("short", false);
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				JOptionPane pane = window.isShowing() ? findPane(window) : null;
				if (pane != null && "The operation failed.".equals(pane.getMessage())) {
					return true;
				}
			}
			return false;
		}, 60);
		assertTrue(frame.isDisplayable());
		assertEquals(serverXml, Files.readString(SERVER_XML));
	}

	@Test
	void aGivenP12IsLoadedIntoTomcatAndServerXmlNamesIt() throws Exception {
		Path p12 = Files.createTempDirectory("cert").resolve("site.p12");
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "site", "-keyalg", "RSA", "-dname",
				"CN=site.example", "-validity", "10", "-storetype", "PKCS12", "-keystore", p12.toString(),
				"-storepass", "secret34").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, process.waitFor());

		CertLoad[] frame = new CertLoad[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new CertLoad();
			try {
				((JTextField) field(frame[0], "jTextField1")).setText(p12.toString());
				((JTextField) field(frame[0], "jPasswordField1")).setText("secret34");
				((AbstractButton) field(frame[0], "jButton2")).doClick();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});

		X509Certificate certificate = certificate(TOMCAT.resolve("ups.p12"), "PKCS12", "secret34", "site");
		assertEquals("CN=site.example", certificate.getSubjectX500Principal().getName());
		Element connector = httpsConnector();
		assertEquals("ups.p12", connector.getAttribute("keystoreFile"));
		assertEquals("PKCS12", connector.getAttribute("keystoreType"));
		assertEquals("secret34", connector.getAttribute("keystorePass"));
	}
}

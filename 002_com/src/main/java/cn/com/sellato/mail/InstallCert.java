package cn.com.sellato.mail;

import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.configure.PropertiesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.log4j.Logger;

/**
 * Adds a mail server's TLS certificate to user.dir/config/jssecacerts (started from the JDK's
 * cacerts) and makes that file this program's trust store. The port is the configured
 * EmailInfo port; with SSL set the handshake starts at once, otherwise after SMTP STARTTLS.
 */
public class InstallCert {
	private static final Logger logger = Logger.getLogger(InstallCert.class);
	private static final char[] PASSWORD = "changeit".toCharArray();

	public static void insertCert(String host) throws Exception {
		EmailInfo info = PropertiesUtils.emailInfo;
		int port = info.getPort();
		final X509Certificate[][] chain = new X509Certificate[1][];
		// Only records what the server presents; the certificate is taken whether trusted or not.
		TrustManager recorder = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] certs, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] certs, String authType) {
				chain[0] = certs;
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};
		SSLContext recordContext = SSLContext.getInstance("TLS");
		recordContext.init(null, new TrustManager[] { recorder }, null);

		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), 10000);
			socket.setSoTimeout(10000);
			if (!info.isEnableSSL()) {
				startTLS(socket);
			}
			SSLSocket ssl = (SSLSocket) recordContext.getSocketFactory().createSocket(socket, host, port, true);
			ssl.startHandshake();
			ssl.close();
		} finally {
			socket.close();
		}
		if (chain[0] == null || chain[0].length == 0) {
			throw new Exception("No certificate from " + host + ":" + port);
		}

		File file = new File(System.getProperty("user.dir") + File.separator + "config" + File.separator + "jssecacerts");
		File source = file.exists() ? file : new File(System.getProperty("java.home") + File.separator + "lib"
				+ File.separator + "security" + File.separator + "cacerts");
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = new FileInputStream(source);
		try {
			ks.load(in, PASSWORD);
		} finally {
			in.close();
		}
		ks.setCertificateEntry(host, chain[0][0]);
		OutputStream out = new FileOutputStream(file);
		try {
			ks.store(out, PASSWORD);
		} finally {
			out.close();
		}
		logger.info("Added certificate of " + host + ": " + chain[0][0].getSubjectX500Principal());

		System.setProperty("javax.net.ssl.trustStore", file.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, tmf.getTrustManagers(), null);
		SSLContext.setDefault(context);
	}

	/** SMTP greeting, EHLO and STARTTLS on the plain socket. */
	private static void startTLS(Socket socket) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
		OutputStream out = socket.getOutputStream();
		readReply(reader, "220");
		out.write("EHLO localhost\r\n".getBytes("US-ASCII"));
		out.flush();
		readReply(reader, "250");
		out.write("STARTTLS\r\n".getBytes("US-ASCII"));
		out.flush();
		readReply(reader, "220");
	}

	/** Reads one reply (all its "code-" lines up to "code ") and checks its code. */
	private static void readReply(BufferedReader reader, String code) throws Exception {
		String line;
		do {
			line = reader.readLine();
			if (line == null || !line.startsWith(code)) {
				throw new Exception("SMTP reply " + line + ", expected " + code);
			}
		} while (line.length() > 3 && line.charAt(3) == '-');
	}
}

package stubs.upgrade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the maker's upgrade server, which the monitor's online upgrade
 * (cn.com.sellato.upgrade.StartUpgrade, work.AutoDetect) asks for a newer version. It serves, on
 * 127.0.0.1 only, the exchange that StartUpgrade defines:
 * <ul>
 * <li>GET /version: text/plain, one line, the newest version (default "UPS Monitor V1.01", newer
 * than the "UPS Monitor V1.00" of app/config/ups.properties);</li>
 * <li>GET /package: application/zip, the package of that version: a given file, or a small zip
 * holding README.txt and version.txt.</li>
 * </ul>
 * Anything else gets 404. The monitor finds it through the key upgradeServer
 * (default http://127.0.0.1:18090).
 * <p>
 * Usage: UpgradeServer [port [version [package.zip]]]
 */
public class UpgradeServer {

	public static final int DEFAULT_PORT = 18090;
	public static final String DEFAULT_VERSION = "UPS Monitor V1.01";

	/**
	 * Starts a server on 127.0.0.1:port (0 picks a free port, see getAddress().getPort()).
	 */
	public static HttpServer start(int port, final String version, final byte[] pkg) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (!"GET".equals(exchange.getRequestMethod())) {
					reply(exchange, 405, "text/plain", new byte[0]);
				} else if ("/version".equals(path)) {
					reply(exchange, 200, "text/plain; charset=UTF-8", (version + "\n").getBytes(StandardCharsets.UTF_8));
				} else if ("/package".equals(path)) {
					reply(exchange, 200, "application/zip", pkg);
				} else {
					reply(exchange, 404, "text/plain", new byte[0]);
				}
			}
		});
		server.start();
		return server;
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * A small package: README.txt and version.txt.
	 */
	public static byte[] samplePackage(String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("README.txt"));
		zip.write("Upgrade package served by the stand-in upgrade server (stubs.upgrade.UpgradeServer).\n"
				.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write((version + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		String version = args.length > 1 ? args[1] : DEFAULT_VERSION;
		byte[] pkg = args.length > 2 ? Files.readAllBytes(Paths.get(args[2])) : samplePackage(version);
		HttpServer server = start(port, version, pkg);
		System.out.println("upgrade stand-in on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + version);
	}
}

/*
 * Stand-in for the web edition of the monitor running on another computer, as the UPS tree of
 * this monitor sees it: an HTTP server answering http://<address>:<port>/<name>/SearchServlet
 * (GET or POST) with the XML of the UPSs that computer watches. The answer is a "computer" node
 * whose label and ipAddr are the address the request came in on, holding one "port" node per
 * UPS, labelled <port>_<protocol>, with its upsInfo (identity, ratingInfo, batteryNumber,
 * buyInfo), the form that SearchService.searchRemoteUps and CommConnector.conventElement read.
 *
 * The UPSs come from a text file the run sets up, read again for every request, one UPS a line
 * (blank lines and lines starting with '#' are skipped), fields separated by spaces:
 *   port protocol serial capacityVA inputV outputV outputHz outputA batteryV batteries groups
 * e.g. "USBups1 P00 1234567890ABCD 1000 230 230 50 4 24 2 1".
 *
 * Start: java stubs.peer.WebEditionPeer <upsFile> [address (127.0.0.2)] [port (15178)]
 *        [name (upsmonitor)]
 * The port and name are those of the monitor's config/ups.properties ("port", "viewpowername"),
 * which the searching monitor uses for every computer. It serves until it is stopped.
 */
package stubs.peer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class WebEditionPeer {

	private final File upsFile;
	private final HttpServer server;

	public WebEditionPeer(File upsFile, String address, int port, String name) throws IOException {
		this.upsFile = upsFile;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
		server.createContext("/" + name + "/SearchServlet", this::answer);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: WebEditionPeer <upsFile> [address] [port] [name]");
			System.exit(2);
		}
		String address = args.length > 1 ? args[1] : "127.0.0.2";
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 15178;
		String name = args.length > 3 ? args[3] : "upsmonitor";
		new WebEditionPeer(new File(args[0]), address, port, name).start();
		System.out.println("web edition peer: http://" + address + ":" + port + "/" + name + "/SearchServlet");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			in.readAllBytes();
		}
		byte[] body;
		int status = 200;
		try {
			body = describe(exchange.getLocalAddress().getAddress().getHostAddress()).asXML()
					.getBytes(StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			status = 500;
			body = ("cannot read " + upsFile + ": " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Document describe(String ip) throws IOException {
		Document document = DocumentHelper.createDocument();
		Element computer = document.addElement("node").addAttribute("label", ip).addAttribute("bool", "computer")
				.addAttribute("ipAddr", ip);
		for (String line : Files.readAllLines(upsFile.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+");
			if (f.length < 11) {
				throw new IllegalArgumentException("a UPS line needs 11 fields: " + line);
			}
			Element ups = computer.addElement("node").addAttribute("label", f[0] + "_" + f[1])
					.addAttribute("bool", "port").addElement("upsInfo").addAttribute("protocolType", f[1]);
			ups.addElement("identity").addAttribute("morphological", "on-line").addAttribute("ioPhase", "1/1")
					.addAttribute("inputRatingVoltage", f[4]).addAttribute("outputRatingVoltage", f[5])
					.addAttribute("productSN", f[2]).addAttribute("fwVersion", "");
			ups.addElement("ratingInfo").addAttribute("ratedCapacity", f[3]).addAttribute("outputRatingVoltage", f[5])
					.addAttribute("outputRatingFrequency", f[6]).addAttribute("outputRatingCurrent", f[7])
					.addAttribute("batteryVoltage", f[8]);
			ups.addElement("batteryNumber").addAttribute("batn", f[9]).addAttribute("batgn", f[10]);
			ups.addElement("buyInfo").addAttribute("upsBuyDate", "").addAttribute("batteryBuyDate", "")
					.addAttribute("upsWarranty", "0").addAttribute("batteryWarranty", "0");
		}
		return document;
	}
}

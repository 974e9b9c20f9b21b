/*
 * Stand-in for the CPU-reading service (a hardware monitor on the same computer) that
 * cynevel.CPUInfo polls: HTTP on 127.0.0.1:8189, GET /cpusum.json answers a JSON object with the
 * keys "CPU SPEED" (MHz), "CPU TEMPERATURE" (degrees C) and "CPU LOAD" (percent), e.g.
 * {"CPU SPEED":3400,"CPU TEMPERATURE":45,"CPU LOAD":12.5}.
 *
 * The reading comes from a file that the run sets up and may change at any time: each request
 * serves the file as it is then (404 if it is missing); any other path gets 404.
 *
 * Start: java stubs.cpu.CpuService <cpusum.json file> [port (8189)]; it serves until it is stopped.
 */
package stubs.cpu;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CpuService implements AutoCloseable {
	public static final int PORT = 8189;

	private final HttpServer server;

	public CpuService(Path file, int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try (HttpExchange ex = exchange) {
				byte[] body;
				int status;
				if ("/cpusum.json".equals(ex.getRequestURI().getPath()) && Files.isRegularFile(file)) {
					body = Files.readAllBytes(file);
					status = 200;
					ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				} else {
					body = "Not found".getBytes("UTF-8");
					status = 404;
				}
				ex.sendResponseHeaders(status, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		System.out.println("CPU service stand-in: http://127.0.0.1:" + port + "/cpusum.json serves " + file.toAbsolutePath());
	}

	@Override
	public void close() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: CpuService <cpusum.json file> [port]");
			System.exit(2);
		}
		new CpuService(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : PORT);
	}
}

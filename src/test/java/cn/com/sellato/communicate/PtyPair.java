package cn.com.sellato.communicate;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * A serial line played by a pseudo-terminal pair (socat): the monitor opens {@link #port}, a
 * simulated device serves {@link #device}. Names are short (RXTX's native library overflows a
 * buffer on a long port name) and unique (RXTX locks a port by its last name part, /var/lock).
 */
class PtyPair implements AutoCloseable {
	final File port;
	final File device;
	private final Process socat;

	PtyPair(String name) throws IOException, InterruptedException {
		Path dir = Files.createDirectories(Path.of("/tmp/tty" + ProcessHandle.current().pid()));
		String unique = ProcessHandle.current().pid() + name;
		port = dir.resolve(unique).toFile();
		device = dir.resolve(unique + "-dev").toFile();
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + device)
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		for (int i = 0; i < 100 && !(port.exists() && device.exists()); i++) {
			Thread.sleep(50);
		}
		if (!Files.exists(port.toPath()) || !Files.exists(device.toPath())) {
			close();
			throw new IOException("socat made no pseudo-terminals");
		}
	}

	@Override
	public void close() {
		socat.destroy();
		try {
			socat.waitFor(5, TimeUnit.SECONDS);
			Files.deleteIfExists(port.toPath().getParent()); // once its last pair is closed
		} catch (IOException | InterruptedException e) {
			// another pair still uses the folder
		}
	}
}

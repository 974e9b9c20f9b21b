package cn.com.sellato.communicate;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.com.sellato.StartMain;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.monitor.MonitorProcessor;

/**
 * Starts the monitor service the way StartMain does, with RXTX limited to the given pseudo-terminal
 * ports and no USB UPS. Settings are saved in config/ups.properties before the start (the program
 * reloads them from there) and the file is put back by {@link #stop()}.
 */
class SerialMonitor {
	private static Path propertiesFile;
	private static String savedProperties;

	static void start(Map<String, String> settings, PtyPair... ports) throws Exception {
		StringBuilder names = new StringBuilder();
		for (PtyPair port : ports) {
			names.append(names.length() > 0 ? ":" : "").append(port.port);
		}
		System.setProperty("gnu.io.rxtx.SerialPorts", names.toString());
		System.setProperty("usb.simulationFolder", Files.createTempDirectory("nousb").toString());
		propertiesFile = Paths.get(System.getProperty("user.dir"), "config", "ups.properties");
		savedProperties = Files.readString(propertiesFile);
		PropertiesUtils.initProperties();
		for (Map.Entry<String, String> setting : settings.entrySet()) {
			PropertiesUtils.updateProperty(setting.getKey(), setting.getValue());
		}
		assertTrue(StartMain.initializeSystem());
	}

	static void stop() throws Exception {
		SystemEnv.stopping = true;
		CommConnector.getInstance().closeAllProcessers();
		if (savedProperties != null) {
			Files.writeString(propertiesFile, savedProperties);
		}
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
			Thread.sleep(250);
		}
		assertTrue(condition.getAsBoolean());
	}

	static MonitorProcessor processor(String key) {
		return CommConnector.getInstance().getCommProcesser(key);
	}
}

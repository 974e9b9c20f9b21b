/*
 * Stand-in for the native USB driver library (package usb) and for the OS shutdown it offers.
 * It serves simulated UPS devices out of a folder of text files, and it only logs requests to
 * shut down, suspend or beep: it never shuts down or suspends this machine.
 *
 * The folder is the setting "usb.simulationFolder": a JVM system property of that name wins over
 * the key in config/ups.properties; the default is "usbsim". A relative path is taken from the
 * working folder (user.dir). Each regular file in the folder is one device, its file name being
 * the device id (so it must not hold "#"). Each line of a file is "command=reply": the command as
 * sent without its trailing CR, then the reply returned for it. The line is split at the first
 * "=", so a reply may contain "=" but a command may not. Lines without "=" are ignored. A command
 * without a line gets the reply "" (no answer). The folder is listed again on every
 * findUSBDevices and a device file is read again on every command, so devices and replies can be
 * changed while the program runs.
 */
package usb;

import cn.com.sellato.configure.Config;
import cn.com.sellato.work.ShutdownInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class USBCommEx implements IUSBComm, ShutdownInterface {
	private static final Logger logger = Logger.getLogger(USBCommEx.class);

	public static final String FOLDER_KEY = "usb.simulationFolder";

	private static File getFolder() {
		String name = System.getProperty(FOLDER_KEY, Config.getString(FOLDER_KEY, "usbsim"));
		File folder = new File(name);
		if (!folder.isAbsolute()) {
			folder = new File(System.getProperty("user.dir"), name);
		}
		return folder;
	}

	@Override
	public String findUSBDevices() {
		File[] files = getFolder().listFiles(File::isFile);
		if (files == null) {
			return "";
		}
		Arrays.sort(files);
		StringBuilder ids = new StringBuilder();
		for (File file : files) {
			if (ids.length() > 0) {
				ids.append('#');
			}
			ids.append(file.getName());
		}
		return ids.toString();
	}

	@Override
	public String sendCommand(String usbId, String command) {
		if (command.endsWith("\r")) {
			command = command.substring(0, command.length() - 1);
		}
		File file = new File(getFolder(), usbId);
		try {
			List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
			for (String line : lines) {
				int i = line.indexOf('=');
				if (i >= 0 && line.substring(0, i).equals(command)) {
					return line.substring(i + 1);
				}
			}
		} catch (Exception e) {
			logger.debug("USB device " + usbId + " not readable: " + e);
		}
		return "";
	}

	@Override
	public void closeUSBPort(String usbId) {
		logger.debug("close USB device " + usbId);
	}

	@Override
	public void shutdownOS() {
		logger.warn("OS shutdown requested (stand-in: only logged, nothing is shut down)");
	}

	@Override
	public void suspendOS() {
		logger.warn("OS suspend requested (stand-in: only logged, nothing is suspended)");
	}

	@Override
	public void beep(int paramInt) {
		logger.info("beep " + paramInt + " requested (stand-in: only logged)");
	}
}

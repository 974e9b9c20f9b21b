package cn.com.sellato.modem;

import static cn.com.sellato.SimulatedUps.setting;
import static cn.com.sellato.SimulatedUps.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.StartMain;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.MobileSelection;
import cn.com.sellato.rmiclass.SystemService;

/**
 * A text message for an event: the GSM modem is one end of a pseudo-terminal pair made by socat,
 * opened by ModemAdapter through RXTX; the test plays the modem on the other end and answers the
 * AT dialogue.
 */
class EventSmsTest {
	static final String NUMBER = "13800000000";
	static Path dir;
	static final StringBuffer heard = new StringBuffer();

	@BeforeAll
	static void start() throws Exception {
		SimulatedUps sim = new SimulatedUps();
		dir = Files.createTempDirectory("modem");
		// socat ends by itself a minute after the last byte: destroyed while this JVM still ran,
		// it made the JVM crash (SIGSEGV) as it exited after RXTX had used the port
		new ProcessBuilder("socat", "-T", "60", "pty,raw,echo=0,link=" + dir.resolve("modem"),
				"pty,raw,echo=0,link=" + dir.resolve("peer")).start();
		waitFor(() -> Files.exists(dir.resolve("modem")) && Files.exists(dir.resolve("peer")), 10);
		String port = dir.resolve("modem").toRealPath().toString();
		Thread modem = new Thread(EventSmsTest::playModem);
		modem.setDaemon(true);
		modem.start();

		// No serial port while the monitor starts; then only the modem's, kept from the UPS search
		// as the SMS port.
		System.setProperty("gnu.io.rxtx.SerialPorts", "");
		assertTrue(StartMain.initializeSystem());
		setting("SmsInfo.comPort", port);
		setting("SmsInfo.bit", "9600");
		setting("SmsInfo.mobileNums", NUMBER);
		setting("SmsInfo.pdu", "false");
		PropertiesUtils.wrapProperties(PropertiesUtils.smsInfo);
		System.setProperty("gnu.io.rxtx.SerialPorts", port);

		EletricEvent connected = new EletricEvent("6002");
		MobileSelection mobile = new MobileSelection(NUMBER);
		mobile.setSelected(true);
		connected.setMobileSelections(Collections.singletonList(mobile));
		new SystemService().setEventConfig(connected);
		sim.write("sms1");
	}

	/** Answers OK to each command line, "> " to AT+CMGS and +CMGS after the text's Ctrl-Z. */
	static void playModem() {
		try (InputStream in = new FileInputStream(dir.resolve("peer").toFile());
				OutputStream out = new FileOutputStream(dir.resolve("peer").toFile())) {
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = in.read()) >= 0) {
				heard.append((char) c);
				if (c == 26) {
					out.write("\r\n+CMGS: 1\r\n\r\nOK\r\n".getBytes(StandardCharsets.US_ASCII));
					line.setLength(0);
				} else if (c == '\r') {
					String command = line.toString();
					line.setLength(0);
					if (command.startsWith("AT+CMGS")) {
						out.write("\r\n> ".getBytes(StandardCharsets.US_ASCII));
					} else if (command.startsWith("AT")) {
						out.write("\r\nOK\r\n".getBytes(StandardCharsets.US_ASCII));
					}
				} else {
					line.append((char) c);
				}
				out.flush();
			}
		} catch (Exception e) {
		}
	}

	@AfterAll
	static void stop() {
		new SystemService().setEventConfig(new EletricEvent("6002"));
	}

	@Test
	void theModemGetsTheAtCommandsAndTheText() throws Exception {
		waitFor(() -> heard.indexOf("USBsms1") >= 0, 60);
		String all = heard.toString();
		assertTrue(all.startsWith("AT\rAT+CMGF=1\rAT+CMGS=" + NUMBER + "\r"), all);
	}
}

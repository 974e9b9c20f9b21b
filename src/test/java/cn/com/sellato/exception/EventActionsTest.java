package cn.com.sellato.exception;

import static cn.com.sellato.SimulatedUps.processor;
import static cn.com.sellato.SimulatedUps.receive;
import static cn.com.sellato.SimulatedUps.setting;
import static cn.com.sellato.SimulatedUps.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.SmtpPeer;
import cn.com.sellato.StartMain;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.EmailSelection;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.utilities.UpsTree;

/**
 * What an event sets off, on the monitor as StartMain starts it: a simulated USB UPS that connects
 * raises event 6002 ("Communication established"), and the settings of that event decide what
 * follows.
 */
class EventActionsTest {
	static final String CONNECTED = "6002";
	static SimulatedUps sim;
	static DatagramSocket tray;
	static SmtpPeer smtp;

	@BeforeAll
	static void start() throws Exception {
		sim = new SimulatedUps();
		tray = new DatagramSocket(Constants.CONSOLE_SERVER_PORT);
		tray.setSoTimeout(20000);
		assertTrue(StartMain.initializeSystem());
		smtp = new SmtpPeer();
		setting("EmailInfo.smtp", "127.0.0.1");
		setting("EmailInfo.port", String.valueOf(smtp.port));
		setting("EmailInfo.sender", "ups@example.com");
		setting("EmailInfo.account", "UPS Monitor");
		setting("EmailInfo.needAuth", "false");
		setting("EmailInfo.enableNone", "true");
		setting("EmailInfo.recievers", "ops@example.com");
	}

	@AfterAll
	static void stop() throws Exception {
		new SystemService().setEventConfig(new EletricEvent(CONNECTED));
		if (smtp != null) {
			smtp.close();
		}
		tray.close();
	}

	/** The settings of event 6002: recorded, and what else is asked. */
	static void onConnect(boolean warning, boolean broadcast, boolean mail) {
		EletricEvent event = new EletricEvent(CONNECTED);
		event.setWarningMethod(warning);
		event.setBroadcastMethod(broadcast);
		EmailSelection selection = new EmailSelection("ops@example.com");
		selection.setSelected(mail);
		event.setEmailSelections(Collections.singletonList(selection));
		new SystemService().setEventConfig(event);
	}

	@Test
	void anEventIsRecordedAndListedWithItsCatalogueName() throws Exception {
		onConnect(false, false, false);
		sim.write("ev1");
		waitFor(() -> processor("USBev1") != null, 30);
		Date from = new Date(System.currentTimeMillis() - 600_000);
		HistoryService history = new HistoryService();
		waitFor(() -> !history.queryPortEvents(from, new Date(), "USBev1", "All").isEmpty(), 10);
		List<EventInfo> events = history.queryPortEvents(from, new Date(), "USBev1", "All");
		assertEquals(CONNECTED, events.get(0).getEventId());
		assertEquals("Communication established", events.get(0).getName());
		assertEquals("Information", events.get(0).getType());
	}

	@Test
	void mailSelectedForTheEventArrivesAtTheSmtpPeer() throws Exception {
		onConnect(false, false, true);
		sim.write("ev2");
		assertTrue(smtp.waitFor(40_000, 1));
		String[] mail = smtp.mail(0);
		assertEquals("Communication established", mail[0]);
		assertEquals("ops@example.com", mail[1]);
		assertTrue(mail[2].contains("USBev2"), mail[2]);
	}

	@Test
	void aTrayWarningDatagramReaches33654() throws Exception {
		onConnect(true, false, false);
		sim.write("ev3");
		String warning = receive(tray, "(Event:[USBev3]");
		assertNotNull(warning);
		assertTrue(warning.endsWith("[Information] Communication established13\r"), warning);
	}

	@Test
	void aBroadcastReachesTheComputersOfTheUpsTree() throws Exception {
		Element computer = DocumentHelper.createElement("computer");
		computer.addAttribute("ipAddr", "127.0.0.1");
		UpsTree.getInstance().putComputer(computer, "INTERNET");
		onConnect(false, true, false);
		sim.write("ev4");
		String line = receive(tray, "(Event:[" + InetAddress.getLocalHost().getHostName() + "_USBev4]");
		assertNotNull(line);
		assertTrue(line.endsWith("[Information] Communication established13\r"), line);
	}

	@Test
	void anotherLanguageWithoutItsOwnTextsReadsTheEnglishOnes() throws Exception {
		String language = PropertiesUtils.globalConfig.getLanguage();
		PropertiesUtils.globalConfig.setLanguage("fr_FR");
		try {
			onConnect(true, false, false);
			sim.write("ev5");
			String warning = receive(tray, "(Event:[USBev5]");
			assertNotNull(warning);
			assertTrue(warning.endsWith("[Information] Communication established13\r"), warning);
		} finally {
			PropertiesUtils.globalConfig.setLanguage(language);
		}
	}
}

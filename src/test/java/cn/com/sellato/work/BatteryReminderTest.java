package cn.com.sellato.work;

import static cn.com.sellato.SimulatedUps.receive;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.util.Calendar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.StartMain;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.dao.BatteryWarnDao;
import cn.com.sellato.data.tools.DBCreate;
import cn.com.sellato.rmiclass.SystemService;

/**
 * The battery replacement reminder: BatteryWarnHandler, started with the monitor, checks the
 * stored battery dates at start and then every GlobalConfig.batteryWarnInterval hours.
 */
class BatteryReminderTest {
	static final String DEVICE = "BATTERYREMINDERTEST1";
	static DatagramSocket tray;
	static BuyInfo battery;

	@BeforeAll
	static void start() throws Exception {
		new SimulatedUps();
		tray = new DatagramSocket(Constants.CONSOLE_SERVER_PORT);
		tray.setSoTimeout(20000);
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		// A battery bought 13 months ago with a lifetime of 12 months, as ConfigService.setBuyInfo
		// stores it; the reminder (event 4019) is set to warn on the tray.
		Calendar bought = Calendar.getInstance();
		bought.add(Calendar.MONTH, -13);
		BatteryWarnDao dao = new BatteryWarnDao();
		battery = dao.getBuyInfo(DEVICE, "P00", "USBold");
		if (battery == null) {
			battery = new BuyInfo();
			battery.setDeviceId(DEVICE);
			battery.setPtid("P00");
			battery.setPortName("USBold");
			dao.addBuyInfo(battery);
		}
		battery.setBatteryBuyDate(bought.getTime());
		battery.setBatteryLifetime(12);
		battery.setUsePrompt(true);
		assertTrue(dao.updateBuyInfo(battery));
		EletricEvent reminder = new EletricEvent("4019");
		reminder.setWarningMethod(true);
		new SystemService().setEventConfig(reminder);
	}

	@AfterAll
	static void stop() {
		battery.setUsePrompt(false);
		new BatteryWarnDao().updateBuyInfo(battery);
		new SystemService().setEventConfig(new EletricEvent("4019"));
		tray.close();
	}

	@Test
	void aBatteryPastItsLifetimeRaisesTheReplacementReminder() throws Exception {
		assertTrue(StartMain.initializeSystem());
		String reminder = receive(tray, "(Event:[" + DEVICE + "_P00_USBold]");
		assertNotNull(reminder);
		assertTrue(reminder.contains("[Warning] Battery past its lifetime"), reminder);
	}
}

package cn.com.sellato.work;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import cn.com.sellato.StartMain;
import cn.com.sellato.configure.ConfigSetting;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.tools.DBCreate;

/**
 * The scheduled backup, started with the monitor: with dataBackupTime set to the current minute,
 * DataBackupThread writes the CSV of the day's events of each port and protocol into
 * dataBackupPath, named port_ptid_yyyyMMdd.csv, with the date, name and type of each event.
 */
class DataBackupThreadTest {

	@Test
	void atItsConfiguredTimeTheDaysEventsAreWrittenAsCsv() throws Exception {
		// The settings and tables as the monitor's start leaves them.
		PropertiesUtils.initProperties();
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		String port = "BACKUP" + System.currentTimeMillis();
		new EventDao().addEventRecord("6002", port, "P00");

		Path folder = Files.createTempDirectory("backup");
		ConfigSetting.set("dataBackupPath", folder.toString());
		ConfigSetting.set("dataBackupInterval", "1");
		// The thread matches the hour and minute: not too close to the end of one.
		if (Calendar.getInstance().get(Calendar.SECOND) > 50) {
			Thread.sleep(11000);
		}
		ConfigSetting.set("dataBackupTime", new SimpleDateFormat("HH:mm").format(new Date()));

		// started with the monitor's other threads
		assertTrue(StartMain.initializeSystem());
		Path csv = folder.resolve(port + "_P00_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv");
		try {
			long end = System.currentTimeMillis() + 15000;
			while (!Files.exists(csv) && System.currentTimeMillis() < end) {
				Thread.sleep(200);
			}
			assertTrue(Files.exists(csv));
			Thread.sleep(500);
			List<String> lines = Files.readAllLines(csv, StandardCharsets.UTF_8);
			assertEquals("DATE,EVENT,TYPE", lines.get(0));
			assertEquals(2, lines.size());
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			assertTrue(lines.get(1).startsWith(today), lines.get(1));
			assertTrue(lines.get(1).endsWith(",Communication established,Information"), lines.get(1));
		} finally {
			SystemEnv.stopping = true;
		}
	}
}

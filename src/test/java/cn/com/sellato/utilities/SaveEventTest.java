package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.ConfigSetting;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.tools.DBCreate;

/**
 * The CSV that follows each recorded event (EventsHandler: EventDao.addEventRecord, then
 * SaveEvent.exportDatasForCSV(port, ptid, sn)) holds the event's name and type in the language
 * set, as the event query fills them. A port's path (a Modbus slave's name) is cut to its last
 * part in the file name.
 */
class SaveEventTest {

	@Test
	void theEventCsvHoldsTheNameAndTypeOfTheEvent() throws Exception {
		PropertiesUtils.initProperties();
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		Path folder = Files.createTempDirectory("events");
		ConfigSetting.set("dataBackupPath", folder.toString());
		String name = "CSV" + System.currentTimeMillis() + "-1";
		String port = "/tmp/" + name;
		new EventDao().addEventRecord("6002", port, "P00");
		SaveEvent.exportDatasForCSV(port, "P00", null);

		Path csv = folder.resolve(name + "_P00_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv");
		List<String> lines = Files.readAllLines(csv, StandardCharsets.UTF_8);
		assertEquals(2, lines.size());
		assertTrue(lines.get(1).endsWith(",Communication established,Information"), lines.get(1));
	}
}

package cn.com.sellato.data.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.tools.DBCreate;
import cn.com.sellato.rmiclass.SystemService;

class EventConfigDaoTest {

	/** Event 4020's threshold (EVENT_CONFIG.SHUTDOWNCAPACITY), read by the Modbus and SNMP polls. */
	@Test
	void theShutdownCapacityOfEvent4020IsStoredAndReadBack() {
		PropertiesUtils.initProperties();
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		SystemService service = new SystemService();
		try {
			EletricEvent event = new EletricEvent("4020");
			event.setShutdownCapacity(25);
			service.setEventConfig(event);
			assertEquals(25, new EventConfigDao().getEventConfigById("4020").getShutdownCapacity());
			event.setShutdownCapacity(40);
			service.setEventConfig(event);
			assertEquals(40, new EventConfigDao().getEventConfigById("4020").getShutdownCapacity());
			// the event-action screen saves the event's actions without a threshold
			service.setEventConfig(new EletricEvent("4020"));
			assertEquals(40, new EventConfigDao().getEventConfigById("4020").getShutdownCapacity());
		} finally {
			EletricEvent reset = new EletricEvent("4020");
			reset.setShutdownCapacity(0);
			service.setEventConfig(reset);
		}
	}
}

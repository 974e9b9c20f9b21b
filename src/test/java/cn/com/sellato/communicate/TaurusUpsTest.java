package cn.com.sellato.communicate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.monitor.MonitorProcessor;

/**
 * A Taurus UPS on a serial line (Modbus off): one Modbus RTU slave, with the line settings the
 * port has by default (slave 1, 9600 8N1).
 */
class TaurusUpsTest {
	static PtyPair line;
	static ModbusSlaveSim taurus;

	@BeforeAll
	static void start() throws Exception {
		line = new PtyPair("T");
		taurus = new ModbusSlaveSim(line.device);
		int[] registers = taurus.slave(1);
		taurus.setText(1, 5016, "Ver. 2.8 A  "); // micon firmware
		taurus.setText(1, 5043, "Ver. 3.7 A  "); // dsp firmware
		registers[4641] = 2300; // input voltage, tenths
		registers[4644] = 500; // input frequency
		registers[4662] = 2300; // inverter voltage
		registers[4675] = 2300; // output voltage
		registers[1] = 0x0001; // status register 26, bit 0
		taurus.start();
		SerialMonitor.start(Map.of("GlobalConfig.useModbus", "false"), line);
	}

	@AfterAll
	static void stop() throws Exception {
		SerialMonitor.stop();
		line.close();
	}

	@Test
	void aTaurusUpsIsFoundAndItsCapabilityRead() throws Exception {
		SerialMonitor.waitFor(() -> SerialMonitor.processor(line.port.toString()) != null, 60);
		MonitorProcessor processor = SerialMonitor.processor(line.port.toString());
		assertEquals("TAURUS", processor.getProtocol().getProtocolID());
		CapabilityTaurus capability = (CapabilityTaurus) processor.getCapability();
		assertTrue(capability.isCapable26b0());
		assertFalse(capability.isCapable26b1());

		// read again at every poll
		taurus.slave(1)[1] = 0x0002;
		SerialMonitor.waitFor(() -> capability.isCapable26b1() && !capability.isCapable26b0(), 20);
		assertEquals("Line mode", processor.getWorkInfo().getWorkMode());
	}
}

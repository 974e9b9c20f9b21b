package cn.com.sellato.communicate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.data.bean.ModbusSet;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.rmiclass.SystemService;

/**
 * Modbus RTU slaves on a serial line, set up as the Modbus screen does (SystemService.addModbusSet).
 */
class ModbusSlaveTest {
	static PtyPair line;
	static ModbusSlaveSim slaves;
	/** A port whose name begins with line's; it is held first, so line must still get its own master. */
	static PtyPair longer;
	static ModbusSlaveSim longerSlaves;

	@BeforeAll
	static void start() throws Exception {
		line = new PtyPair(""); // the port names fit the 20 characters of the Modbus settings table
		slaves = new ModbusSlaveSim(line.device);
		for (int id = 1; id <= 3; id++) {
			int[] registers = slaves.slave(id);
			slaves.setText(id, 992, id == 3 ? "13" : "10"); // protocol P10, slave 3 P13
			registers[170] = 2301; // input voltage, tenths
			registers[175] = 35; // load percent
			registers[182] = 0x0080; // utility present (bit 8 as the processor reads it)
			registers[202] = 2302; // P13: input voltage S
			registers[247] = 2205; // P13: output voltage S
			slaves.setText(id, 208, "L"); // line mode
		}
		slaves.start();
		longer = new PtyPair("M");
		longerSlaves = new ModbusSlaveSim(longer.device);
		longerSlaves.setText(1, 992, "10");
		longerSlaves.start();
		// a slave that stops answering is not closed while the tests run
		SerialMonitor.start(Map.of("GlobalConfig.reconnectCount", "1000"), longer, line);
		configure(longer, "1");
		configure(line, "1");
	}

	@AfterAll
	static void stop() throws Exception {
		SerialMonitor.stop();
		line.close();
		longer.close();
	}

	static void configure(PtyPair port, String slaveIds) {
		ModbusSet set = new ModbusSet();
		set.setPortName(port.port.toString());
		set.setDeviceIds(slaveIds);
		set.setBaudrate(9600);
		set.setDataBit(8);
		set.setStopBit(1);
		set.setParity(0);
		List<ModbusSet> sets = new ArrayList<ModbusSet>();
		sets.add(set);
		new SystemService().addModbusSet(sets);
	}

	static String key(int slaveId) {
		return line.port + "-" + slaveId;
	}

	static boolean polled(String key) {
		MonitorProcessor processor = SerialMonitor.processor(key);
		return processor != null && "230.1".equals(processor.getWorkInfo().getInputVoltage());
	}

	@Test
	void aSlaveIsFoundByItsProtocolRegisterPolledAndControlled() throws Exception {
		SerialMonitor.waitFor(() -> polled(key(1)), 60);
		MonitorProcessor processor = SerialMonitor.processor(key(1));
		assertEquals("MODBUSP10", processor.getProtocol().getProtocolID());
		assertEquals("35", processor.getWorkInfo().getOutputLoadPercent());

		assertEquals("success", new ControlService().tenSencondsBatteryTestCtrl(key(1)));
		assertEquals(1 << 8, slaves.slave(1)[26]); // the ten-second test bit of the command word
	}

	@Test
	void slavesFoundBeforeAScanPauseArePolled() throws Exception {
		SerialMonitor.waitFor(() -> polled(key(1)), 60);
		ModbusHandler first = (ModbusHandler) SerialMonitor.processor(key(1)).getHandler();
		// While an active slave gives no answer, the scan pauses after every two new slaves.
		slaves.setSilent(1, true);
		try {
			SerialMonitor.waitFor(() -> first.noReply, 20);
			configure(line, "1,2,3");
			SerialMonitor.waitFor(() -> SerialMonitor.processor(key(3)) != null, 60);
			SerialMonitor.waitFor(() -> polled(key(2)) && polled(key(3)), 20);
			assertEquals("220.5", SerialMonitor.processor(key(3)).getWorkInfo().getOutputVoltageS());
		} finally {
			slaves.setSilent(1, false);
		}
	}
}

/*
 * Polls one device over Modbus register reads and turns the raw registers into the shared WorkInfo
 * snapshot, raising or clearing events as it goes. queryWorkInfo first reads a 13-register status
 * block and derives flags from its bits. Those flags feed the event, fault, battery-test and
 * shutdown handlers. It then fills in measurements, work mode, warnings, battery and outlet data
 * before formatting. State kept between polls (the first-poll flag, cuWorkMode, isBatMod,
 * isBatCap, lastSelfTestProgress) turns level readings into edge-triggered events. getBypass
 * separately reads the bypass thresholds and picks the allowed ranges from the nominal voltage and
 * frequency.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.monitor.protocol.ModbusP14;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.util.BitVector;

public class ModbusProcessorP14 extends ModbusProcessor {

	/**
	 * Last work mode for which a change event was sent. The initial "---" matches no mode, so the
	 * first S, Y, L, B, T, F, E or C reading always fires its event.
	 */
	private String cuWorkMode = "---";

	public ModbusProcessorP14(CommunicateHandlerInterface connector) {
		super(connector);

	}

	@Override
	public void setSelberelProtocol() {
		// Binds the ModbusP14 protocol, whose getProtocolID supplies the ptid that queryWorkInfo
		// branches on.
		setSelberelProtocol(new ModbusP14());

	}

	@Override
	public Bypass getBypass() throws IOException {
		Bypass bypass = new Bypass();
		/******************* 查询bypass相关的信息（过压点、欠压点、最大最小电压，频率点，最大最小频率） **************************/
		try {
			// The four registers hold high and low frequency in tenths, then high and low voltage
			// as whole values. For example, a reading of 550 becomes 55.0.
			Register[] QBYs = getModBusHandler().readMultipleRegisters(0x34e, 4);
			bypass.setBypassHighFrequency((float) (QBYs[0].getValue() / 10.0));
			bypass.setBypassLowFrequency((float) (QBYs[1].getValue() / 10.0));
			bypass.setBypassHighVoltage(QBYs[2].getValue());
			bypass.setBypassLowVoltage(QBYs[3].getValue());
			Register[] QMDs = getModBusHandler().readMultipleRegisters(0x3F6, 1);
			int voltrage = QMDs[0].getValue();
			// The nominal voltage picks the allowed threshold ranges. For example, 230 gives low
			// 110–209 and high 231–276, while 120 gives low 55–104 and high 115–138.
			if (voltrage >= 200) {
				bypass.setMinBypassLowVoltage(110);
				bypass.setMaxBypassLowVoltage(209);
				bypass.setMinBypassHighVoltage(231);
				bypass.setMaxBypassHighVoltage(276);
			} else {
				bypass.setMinBypassLowVoltage(55);
				bypass.setMaxBypassLowVoltage(104);
				bypass.setMinBypassHighVoltage(115);
				bypass.setMaxBypassHighVoltage(138);
			}
			Register[] QRIs = getModBusHandler().readMultipleRegisters(0x48C, 1);
			// The register is in tenths, so 600 gives 60.0 and selects the 56–59 / 61–64 ranges. A
			// value that is neither 50 nor 60 leaves the frequency ranges unset.
			double frequency = (QRIs[0].getValue() / 10.0);
			if (frequency == 60) {
				bypass.setMinBypassLowFrequency(56);
				bypass.setMaxBypassLowFrequency((float) 59);
				bypass.setMinBypassHighFrequency(61);
				bypass.setMaxBypassHighFrequency(64);
			} else if (frequency == 50) {
				bypass.setMinBypassLowFrequency(46);
				bypass.setMaxBypassLowFrequency((float) 49);
				bypass.setMinBypassHighFrequency(51);
				bypass.setMaxBypassHighFrequency(54);

			}

		} catch (Exception e) {
			// The failure is printed and passed on to the caller as an IOException.
			e.printStackTrace();
			throw new IOException(e);
		}
		return bypass;
	}

	@Override
	public WorkInfo queryWorkInfo() {

		try {
			// The protocol ID drives the model-specific branches below and is passed along with
			// every event.
			String ptid = getProtocol().getProtocolID();
			workInfo.setCurrentTime(new Date());
			// Registers 0–5 and 10 of this block carry measurements; registers 11 and 12 are read
			// as two 16-bit status words.
			Register[] QGSs = getModBusHandler().readMultipleRegisters(0x0AA, 13);
			BitVector status1 = new BitVector(16); // 设备当前工作状态
			status1.setBytes(QGSs[11].toBytes(), 16);
			status1.toggleAccess(true);

			BitVector status2 = new BitVector(16); // 设备当前工作状态
			status2.setBytes(QGSs[12].toBytes(), 16);
			status2.toggleAccess(true);

			// A set bit 15 means the buzzer is off.
			if (status1.getBit(15))
				// 蜂鸣器关闭
				workInfo.setBuzzerCtrl(false);
			else
				workInfo.setBuzzerCtrl(true);

			/********************************************
			 * |-----------事件auto告警与正常闭环-----start----------------------------------
			 * -------------------|
			 ******************************************************************************************************************/
			if (workInfo.isFirst()) {
				// 市电
				if (status1.getBit(8))
					EventsHandler.putEvent(getDeviceName(), "1001");
				else
					EventsHandler.putEvent(getDeviceName(), "1002");
			} else {
				// 市电
				if (status1.getBit(8)) {
					// Removes the opposite event of the pair before handling the current one, so
					// only one of "1001" and "1002" stays active. On the first poll the events are
					// only put, not handled.
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", ptid, "", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", ptid, "", true);
				}

			}

			// charA mirrors status2 bit 8 and charB mirrors bit 9.
			char charA = '0';
			char charB = '0';
			if (status2.getBit(8)) {
				charA = '1';
			} else {
				charA = '0';
			}
			if (status2.getBit(9)) {
				charB = '1';
			} else {
				charB = '0';
			}

			// The first argument is true when bit 8 is clear; the second is true when bit 9 is
			// set.
			shutdownOnlowBattery(charA != '1', charB == '1'); // 低电关机逻辑

			/********************************************************************************************************************
			 * -----------事件auto告警与正常闭环-----end----------------------------------------------------------------
			 ********************************************************************************************************************/

			// 故障
			if (status1.getBit(11)) {
				// 故障，查询故障信息（QFS）
				Register[] QFSs = getModBusHandler().readMultipleRegisters(0x2a3, 1);
				// The fault code is the register's two raw bytes, decoded with the platform
				// default charset.
				String faultDatas = new String(QFSs[0].toBytes());
				String faultKind = faultDatas;
				FaultHandler.doFaultEvent(faultKind, getDeviceName(), ptid, "");
				workInfo.setFaultKind(faultKind);
			} else {
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// 蓄电池测试
			if (lastSelfTestProgress && !status1.getBit(13)) {
				BatteryTestEndHandler.endEvent(getDeviceName(), ptid, status2.getBit(1), status2.getBit(0));
			}
			lastSelfTestProgress = status1.getBit(13);

			// 输入输出断路器
			String morphological = "";
			// Builds a two-character code from bits 6 and 7. For example, bit 6 set and bit 7
			// clear gives "10".
			if (status1.getBit(6)) {
				morphological = "1";
			} else {
				morphological = "0";
			}
			if (status1.getBit(7)) {
				morphological = morphological + "1";
			} else {
				morphological = morphological + "0";
			}
			workInfo.setMorphological(queryMorphological(morphological));

			// 旁路是否激活
			workInfo.setBypassActive(status1.getBit(10));

			// "P00" keeps the exclusive pair "1006"/"1007" in step with bypass activity. Other IDs
			// only raise "2001" while bypass is active and remove it otherwise.
			if (ptid.equals("P00")) {
				if (workInfo.isFirst()) {
					// 设备工作状态
					if (workInfo.isBypassActive()) {
						EventsHandler.putEvent(getDeviceName(), "1006");
					} else {
						EventsHandler.putEvent(getDeviceName(), "1007");
					}

				} else {
					if (workInfo.isBypassActive()) {
						EventsHandler.removeEvent(getDeviceName(), "1007");
						EventsHandler.handleEvent(getDeviceName(), "1006", ptid, "", true);
					} else {
						EventsHandler.removeEvent(getDeviceName(), "1006");
						EventsHandler.handleEvent(getDeviceName(), "1007", ptid, "", true);
					}
				}
			} else {
				if (workInfo.isFirst()) {
					if (workInfo.isBypassActive()) {
						EventsHandler.putEvent(getDeviceName(), "2001");
					}
				} else {
					if (workInfo.isBypassActive()) {
						EventsHandler.handleEvent(getDeviceName(), "2001", ptid, "", true);
					} else {
						EventsHandler.removeEvent(getDeviceName(), "2001");
					}
				}
			}

			// Voltages, frequencies, current and temperature are in tenths. Load is a whole number
			// and is stored as both load level and output load percent.
			workInfo.setInputVoltage((QGSs[0].getValue() / 10.0) + "");
			workInfo.setInputFrequency((QGSs[1].getValue() / 10.0) + "");
			workInfo.setOutputVoltage((QGSs[2].getValue() / 10.0) + "");
			workInfo.setOutputFrequency((QGSs[3].getValue() / 10.0) + "");
			workInfo.setOutputCurrent((QGSs[4].getValue() / 10.0) + "");
			workInfo.setLoadLevel(QGSs[5].getValue() + "");
			workInfo.setOutputLoadPercent(QGSs[5].getValue() + "");// 负载和输出负载使用相同值
			workInfo.setTemperature((QGSs[10].getValue() / 10.0) + "");
			// 特殊机型判断旁路是否工作
			if (ptid.equals("P02")) {
				Register[] QFLAG = getModBusHandler().readMultipleRegisters(0x0f, 1);
				BitVector bits = new BitVector(16); // 设备当前工作状态
				bits.setBytes(QFLAG[0].toBytes(), 16);
				bits.toggleAccess(true);
				if(bits.getBit(3)){
					workInfo.setBypassActive(false);
				}
			}

			Register[] QMODs = getModBusHandler().readMultipleRegisters(0xD0, 1);
			// The mode register is read as two bytes and trimmed to a single letter code.
			String modstr = new String(QMODs[0].toBytes()).trim(); // 去除空格
			if (modstr.equals("P")) {
				workInfo.setWorkMode("Power on mode");
				isBatMod = false;
			} else if (modstr.equals("S")) {
				workInfo.setWorkMode("Standby mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9003", ptid, "", true);
					cuWorkMode = "Standby mode";
				}

				isBatMod = false;
			} else if (modstr.equals("Y")) {
				workInfo.setWorkMode("Bypass mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9004", ptid, "", true);
					cuWorkMode = "Bypass mode";
				}

				isBatMod = false;
			} else if (modstr.equals("L")) {
				workInfo.setWorkMode("Line mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9006", ptid, "", true);
					cuWorkMode = "Line mode";
				}

				isBatMod = false;
			} else if (modstr.equals("B")) {
				// Calls shutdownOnBatteryMode only on the transition into battery mode, while
				// isBatMod is still false from the previous poll.
				if (!isBatMod)
					shutdownOnBatteryMode();
				isBatMod = true;
				workInfo.setWorkMode("Battery mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9007", ptid, "", true);
					cuWorkMode = "Battery mode";
				}

			} else if (modstr.equals("T")) {
				workInfo.setWorkMode("Battery test mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9008", ptid, "", true);
					cuWorkMode = "Battery test mode";
				}

				isBatMod = false;
			} else if (modstr.equals("F")) {
				workInfo.setWorkMode("Fault mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9009", ptid, "", true);
					cuWorkMode = "Fault mode";
				}

				isBatMod = false;
			} else if (modstr.equals("E")) {
				workInfo.setWorkMode("ECO mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9010", ptid, "", true);
					cuWorkMode = "ECO mode";
				}

				isBatMod = false;
			} else if (modstr.equals("C")) {
				workInfo.setWorkMode("Converter mode");

				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9011", ptid, "", true);
					cuWorkMode = "Converter mode";
				}

				isBatMod = false;
			} else if (modstr.equals("D")) {
				// "P" and "D" send no event and leave cuWorkMode unchanged. So S, then P, then S
				// sends the standby event only once. An unrecognised letter keeps the previous
				// work mode.
				workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}

			/**
			 * 当工作模式为电池模式，且电池容量不高于事件4020配置的关机容量时，上报一次4020事件
			 */
			EventConfigDao configDao = new EventConfigDao();
			EletricEvent eventConfig = configDao.getEventConfigById("4020");

			int shutdownCapacity = eventConfig.getShutdownCapacity();
			// Battery capacity is set further down, so this compares against the value stored by
			// an earlier poll. isBatCap limits the event to once per stay below the threshold.
			if (workInfo.getWorkMode().equals("Battery mode") && workInfo.getBatteryCapacity() <= shutdownCapacity) {
				if (!isBatCap) {
					EventsHandler.handleEvent(getDeviceName(), "4020", ptid, "", true);
					isBatCap = true;
				}
			} else
				isBatCap = false;

			// The four warning registers are flattened into 64 flags, with index = register × 16 +
			// bit.
			Register[] QWSs = getModBusHandler().readMultipleRegisters(0, 4);
			List<Boolean> warnStatus = new ArrayList<Boolean>();
			for (int item = 0; item < 4; item++) {
				BitVector itemStatus = new BitVector(16); // 设备当前警告状态
				itemStatus.setBytes(QWSs[item].toBytes(), 16);
				itemStatus.toggleAccess(true);
				for (int i = 0; i < 16; i++) {
					warnStatus.add(itemStatus.getBit(i));
				}
			}
			setWarningStatus(warnStatus);
			// Index 47 is register 3, bit 15, which decides whether battery data is read or
			// zeroed.
			boolean isBatDisConnected = warnStatus.get(47);

			if (!isBatDisConnected) {
				// "P13" reads only battery voltage and leaves capacity, remaining time and group
				// number as they were.
				if (ptid.equals("P13")) {
					Register QBVs[] = getModBusHandler().readMultipleRegisters(0xB2, 1);
					workInfo.setBatteryVoltage(QBVs[0].getValue() / 10.0 + "");
				} else {
					// Five registers from 0xBC: index 0 is voltage in tenths, 2 is the group
					// number, 3 is capacity and 4 is remaining time.
					Register QBVs[] = getModBusHandler().readMultipleRegisters(0xBC, 5);
					workInfo.setBatteryCapacity(QBVs[3].getValue());
					workInfo.setBatteryVoltage((QBVs[0].getValue() / 10.0) + "");
					workInfo.setBatteryRemainTime(QBVs[4].getValue());
					workInfo.setGroupNum((QBVs[2].getValue()) + "");
				}
			} else {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryRemainTime(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setGroupNum("0");
			}

			Register[] QSK1 = getModBusHandler().readMultipleRegisters(0x346, 1);
			BitVector qsk = new BitVector(16); // 插座状态
			qsk.setBytes(QSK1[0].toBytes(), 16);
			qsk.toggleAccess(true);

			/********************************************
			 * |-----------插座状态事件上报与正常闭环-----start----------------------------------
			 * -------------------|
			 ******************************************************************************************************************/
			if (workInfo.isFirst()) {
				// 插座1状态
				if (qsk.getBit(0))
					EventsHandler.putEvent(getDeviceName(), "3001");
				else
					EventsHandler.putEvent(getDeviceName(), "3002");
			} else {
				// 插座1状态
				if (qsk.getBit(0)) {
					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", ptid, "", true);
					// The outlet-1 enable flag is updated only on later polls, not on the first.
					workInfo.setEnableOutlet1(true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", ptid, "", true);
					workInfo.setEnableOutlet1(false);
				}
			}
			/********************************************************************************************************************
			 * -----------插座状态事件上报与正常闭环-----end----------------------------------------------------------------
			 ********************************************************************************************************************/

			queryCapability();

			// Capability is queried before formatting because formatMonitorData and the
			// outlet-status line below both read it.
			formatMonitorData(workInfo, getCapability());

			workInfo.setOutlet1Status(getCapability().isEnableJ());

			workInfo.setPtid(ptid);
			// Clearing the first-poll flag switches the event blocks from put to remove-and-handle
			// on the next call.
			workInfo.setFirst(false);
			workInfo.setClear(false);

			// Reconnect attempts are reset only when the whole poll succeeds. Any exception skips
			// this and returns the partly updated workInfo.
			reconnectTimes = 0;
		} catch (Exception e) {
			logingCommunicateException(false);
		}

		return workInfo;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return null;
	}

	@Override
	public String setBatgn(int number) throws IOException {
		// Returns the fixed string "failure" without contacting the device.
		return "failure";
	}

	@Override
	public int getOutputSocketDelayTime(String sockId) throws IOException {
		// Returns -1 for every socket without reading a register.
		return -1;
	}

}

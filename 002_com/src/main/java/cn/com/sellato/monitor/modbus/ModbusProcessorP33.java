/*
 * Polls a modular UPS over Modbus register reads and writes settings through excuteCommand,
 * counting a "(ACK" reply as success and anything else as failure. queryWorkInfo is the main poll:
 * it fills the shared workInfo with status, measurements, work mode, warnings and battery data,
 * raises or clears events, then refreshes capability, bypass, ECO and parameter data and walks
 * every reported module. Module reads rely on register 816 choosing a module (0xFFFF for the whole
 * system) and register 758 reading zero before data is read, with oldId tracking the current
 * choice. The rated voltage and frequency read in queryBypass feed the percentage and offset
 * checks in the bypass setters.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.UPSModuleInfo;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.monitor.protocol.ModbusP33;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.util.BitVector;

/**
 * ups数据处理
 */
public class ModbusProcessorP33 extends ModbusProcessor {
	/**
	 * Last work mode that raised a mode event, shared by the system poll and every module poll. It
	 * starts as "---" so the first recognised mode always differs from it and fires its event.
	 */
	private String cuWorkMode = "---";
	/**
	 * Rated voltage used by the bypass voltage setters and the preset lists; it stays 220 until
	 * queryBypass reads the device rating.
	 */
	private float _ratvol = 220;
	/**
	 * Rated frequency used by the bypass frequency setters and preset lists; it stays 50 until
	 * queryBypass reads register 1164.
	 */
	private float _ratfre = 50;

	/**
	 * One instance is updated in place by queryCapability and returned as is by getCapability, so
	 * callers see the values from the latest poll.
	 */
	private Capability capability = new Capability();

	@Override
	public Capability getCapability() throws IOException {
		return capability;
	}

	/**
	 * Hands the communication handler to the base class, which getModBusHandler and excuteCommand
	 * appear to use for all register access.
	 */
	public ModbusProcessorP33(CommunicateHandlerInterface handler) {
		super(handler);
	}

	@Override
	public void setSelberelProtocol() {
		// Installs the ModbusP33 protocol; queryWorkInfo later casts _protocol to ModbusP33 to get
		// the module map, so it must be this type.
		setSelberelProtocol(new ModbusP33());
	}

	@Override
	public String setBypassHighVoltage(int value) throws IOException {
		int percent = 0;
		// Only values above the rating are accepted; a value at or below it fails without sending
		// anything.
		if (value > _ratvol) {
			// The excess is turned into a whole percent of the rating and truncated: with a 220
			// rating, 264 gives 44*100/220 = 20, 253 gives 15 and 242 gives 10, which match the
			// three entries queryBypass puts in the high voltage list.
			percent = (int) (((value - _ratvol) * 100f / _ratvol));
			// Only 10, 15 and 20 percent are sent; for example 250 gives 13 and fails locally.
			if (percent == 20 || percent == 15 || percent == 10) {
				// Register 848 takes the percent itself, not the voltage, and is read back as the
				// fourth of the four registers in queryBypass.
				String returnData = excuteCommand(848, percent);
				if (returnData.equalsIgnoreCase("(ACK"))
					return "success";
				else
					return "failure";
			} else {
				return "failure";
			}
		} else {
			return "failure";
		}
	}

	@Override
	public String setBypassLowVoltage(int value) throws IOException {
		int percent = 0;
		// Mirror of the high-voltage setter: only values below the rating count, and the shortfall
		// is a truncated percent of the rating.
		if (value < _ratvol) {
			// With a 220 rating, 154 gives 66*100/220 = 30, 176 gives 20 and 198 gives 10,
			// matching the low voltage presets built in queryBypass.
			percent = (int) (((_ratvol - value) * 100f / _ratvol));
			if (percent == 30 || percent == 20 || percent == 10) {
				// Register 849 receives the percent, not the voltage.
				String returnData = excuteCommand(849, percent);
				if (returnData.equalsIgnoreCase("(ACK"))
					return "success";
				else
					return "failure";
			} else {
				return "failure";
			}
		} else {
			return "failure";
		}
	}

	@Override
	public String setBypassHighFrequency(float value) throws IOException {
		int diff = 0;
		// Only frequencies above the rating count; the offset is cast to int, so 52.9 against 50
		// gives 2.
		if (value > _ratfre) {
			diff = (int) (value - _ratfre);
			// Only offsets of 1, 2 or 4 Hz are sent, the same steps queryBypass adds to the rating
			// for the high frequency list.
			if (diff == 4 || diff == 2 || diff == 1) {
				// Register 846 takes the whole-hertz offset.
				String returnData = excuteCommand(846, diff);
				if (returnData.equalsIgnoreCase("(ACK"))
					return "success";
				else
					return "failure";
			} else {
				return "failure";
			}
		} else {
			return "failure";
		}
	}

	@Override
	public String setBypassLowFrequency(float value) throws IOException {
		int diff = 0;
		// Same rule on the low side: with a 50 rating, 46 gives an offset of 4, 48 gives 2 and 49
		// gives 1.
		if (_ratfre > value) {
			diff = (int) (_ratfre - value);
			if (diff == 4 || diff == 2 || diff == 1) {
				// Register 847 takes the whole-hertz offset below the rating.
				String returnData = excuteCommand(847, diff);
				if (returnData.equalsIgnoreCase("(ACK"))
					return "success";
				else
					return "failure";
			} else {
				return "failure";
			}
		} else {
			return "failure";
		}
	}

	@Override
	protected void queryBypass() {
		try {
			// Four registers from 846 hold the high and low frequency and high and low voltage
			// limits; the frequencies come in tenths and are divided by 10.
			Register[] queryQBY = getModBusHandler().readMultipleRegisters(846,
					4);
			bypass.setBypassHighFrequency((float) (queryQBY[0].getValue() / 10.0));
			bypass.setBypassLowFrequency((float) (queryQBY[1].getValue() / 10.0));
			bypass.setBypassHighVoltage(queryQBY[2].getValue());
			bypass.setBypassLowVoltage(queryQBY[3].getValue());

			Register[] queryQRIV = getModBusHandler()
					.readMultipleRegisters(1015, 1);
			// The rating may come scaled or unscaled: a value of four or more digits, such as
			// 2200, is read as tenths and becomes 220.0, while 220 is used as is.
			int qriv = queryQRIV[0].getValue();
			if (String.valueOf(qriv).length() >= 4) {
				_ratvol = (float) (qriv / 10.0);
			} else {
				_ratvol = qriv;
			}
			Register[] queryQRI = getModBusHandler()
					.readMultipleRegisters(1164, 1);
			// The rated frequency is always in tenths, so 500 becomes 50.0; queryParameterSettings
			// reads the same register.
			_ratfre = (float) (queryQRI[0].getValue() / 10.0);

			// Each list is cleared before filling, so repeated polls keep exactly three presets
			// rather than adding more.
			bypass.getBypassVHighList().clear();
			// Each preset is the rating times the percent, cast to int and then integer-divided by
			// 100: a 230 rating gives 25300/100 = 253 for 110 percent, and 220 gives 242, 253 and
			// 264.
			bypass.getBypassVHighList().add(
					Integer.valueOf((int) (_ratvol * 110.0f) / 100));
			bypass.getBypassVHighList().add(
					Integer.valueOf((int) (_ratvol * 115.0f) / 100));
			bypass.getBypassVHighList().add(
					Integer.valueOf((int) (_ratvol * 120.0f) / 100));

			bypass.getBypassVLowList().clear();
			// Low presets are 70, 80 and 90 percent of the rating; 220 gives 154, 176 and 198, the
			// values setBypassLowVoltage accepts.
			bypass.getBypassVLowList().add(
					Integer.valueOf((int) (_ratvol * 70.0f) / 100));
			bypass.getBypassVLowList().add(
					Integer.valueOf((int) (_ratvol * 80.0f) / 100));
			bypass.getBypassVLowList().add(
					Integer.valueOf((int) (_ratvol * 90.0f) / 100));

			bypass.getBypassFHighList().clear();
			// High frequency presets are the rating plus 1, 2 and 4 Hz, for example 51, 52 and 54
			// for a 50 Hz rating.
			bypass.getBypassFHighList().add(Float.valueOf(_ratfre + 1.0f));
			bypass.getBypassFHighList().add(Float.valueOf(_ratfre + 2.0f));
			bypass.getBypassFHighList().add(Float.valueOf(_ratfre + 4.0f));

			bypass.getBypassFLowList().clear();
			// Low frequency presets are the rating minus 1, 2 and 4 Hz, for example 49, 48 and 46
			// for 50 Hz.
			bypass.getBypassFLowList().add(Float.valueOf(_ratfre - 1.0f));
			bypass.getBypassFLowList().add(Float.valueOf(_ratfre - 2.0f));
			bypass.getBypassFLowList().add(Float.valueOf(_ratfre - 4.0f));
		} catch (Exception e) {
			// A failed read is only printed, so the bypass object and ratings keep whatever values
			// were reached before the failure.
			e.printStackTrace();
		}
	}

	@Override
	public Bypass getBypass() throws IOException {
		// Returns the shared bypass object as last filled by queryBypass; nothing is read here.
		return bypass;
	}

	@Override
	public String setCapability(String x, boolean isEnable) throws IOException {
		// Stays empty for an unknown letter, so that case falls through to a "failure," reply
		// without writing anything.
		String result = "";
		if (x.equals("A")) {
			// Each enable value sets one bit and the disable value is its 16-bit complement, for
			// example 0x8000 and 0x7FFF; the reading side in queryCapability uses the MSB-first
			// index, so 0x8000 is bit 0 there.
			result = excuteCommand(14, isEnable ? 0x8000 : 0x7FFF);
		} else if (x.equals("C")) {
			result = excuteCommand(14, isEnable ? 0x80 : 0xFF7F);
		} else if (x.equals("E")) {
			result = excuteCommand(14, isEnable ? 0x2 : 0xFFFD);
		} else if (x.equals("F")) {
			result = excuteCommand(14, isEnable ? 0x40 : 0xFFBF);
		} else if (x.equals("O")) {
			result = excuteCommand(14, isEnable ? 0x8 : 0xFFF7);
		} else if (x.equals("R")) {
			result = excuteCommand(14, isEnable ? 0x400 : 0xFBFF);
		} else if (x.equals("V")) {
			// Letters V, W and Z go to register 15 instead of 14, matching the second and fourth
			// registers read by queryCapability.
			result = excuteCommand(15, isEnable ? 0x1000 : 0xEFFF);
		} else if (x.equals("W")) {
			result = excuteCommand(15, isEnable ? 0x40 : 0xFFBF);
		} else if (x.equals("Z")) {
			result = excuteCommand(15, isEnable ? 0x80 : 0xFF7F);
		}
		// The reply carries the letter back, for example "success,A" or "failure,A", so the caller
		// can tell which flag it concerns.
		if (result.equalsIgnoreCase("(ACK")) {
			return new StringBuilder("success,").append(x).toString();
		}
		return new StringBuilder("failure,").append(x).toString();
	}

	@Override
	public void queryCapability() throws Exception {
		// Reads registers 14 to 17: the first two give which functions exist and the last two give
		// which are switched on, with the same bit layout in each pair.
		Register[] queryQFLAG = getModBusHandler()
				.readMultipleRegisters(14, 4);
		BitVector bits = new BitVector(16);
		bits.setBytes(queryQFLAG[0].toBytes(), 16);
		// toggleAccess(true) makes index 0 the most significant bit, so index 0 is mask 0x8000,
		// index 8 is 0x80 and index 14 is 0x2.
		bits.toggleAccess(true);
		capability.setCapableA(bits.getBit(0));
		capability.setCapableR(bits.getBit(5));
		capability.setCapableC(bits.getBit(8));
		capability.setCapableF(bits.getBit(9));
		capability.setCapableO(bits.getBit(12));
		capability.setCapableE(bits.getBit(14));

		// A new BitVector is built for each register so no bits from the previous register carry
		// over.
		bits = new BitVector(16);
		bits.setBytes(queryQFLAG[1].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setCapableV(bits.getBit(3));
		capability.setCapableZ(bits.getBit(8));
		capability.setCapableW(bits.getBit(10));

		bits = new BitVector(16);
		bits.setBytes(queryQFLAG[2].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setEnableA(bits.getBit(0));
		capability.setEnableR(bits.getBit(5));
		capability.setEnableC(bits.getBit(8));
		capability.setEnableF(bits.getBit(9));
		capability.setEnableO(bits.getBit(12));
		capability.setEnableE(bits.getBit(14));

		bits = new BitVector(16);
		bits.setBytes(queryQFLAG[3].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setEnableV(bits.getBit(3));
		capability.setEnableZ(bits.getBit(8));
		capability.setEnableW(bits.getBit(10));
	}

	/**
	 * 加载系统所有模块
	 */
	private void loadSysModules() {
		// Polls register 758 after selecting the whole system and stops once it reads zero;
		// polling goes on with 300 ms pauses until then or until a read throws, and a thrown error
		// is ignored.
		boolean flag = false;
		try {
			excuteCommand(816, 0xFFFF);
			// Records the whole-system selection so the next queryModule call sees a different id
			// and selects its module again.
			oldId = 0xFFFF;
			do {
				Register[] queryMIDFlag = getModBusHandler()
						.readMultipleRegisters(758, 1);
				Thread.sleep(300);
				if (queryMIDFlag[0].getValue() == 0) {
					flag = true;
				}
			} while (!flag);

		} catch (Exception e) {
		}
	}

	@Override
	public void queryUpsInfo() throws IOException {
		loadSysModules();
		try {
			// The 1491 command is sent at most once a minute, but the time is stored only after
			// "(ACK", so a refused command is retried on the next call.
			if (queryUpsInfoTime == 0||System.currentTimeMillis()-queryUpsInfoTime>60000) {
				String excuteStr = excuteCommand(1491, 0x0001);
				if (excuteStr.equalsIgnoreCase("(ACK")){
					queryUpsInfoTime=System.currentTimeMillis();
				}
			}
			Register[] queryQGS = getModBusHandler()
					.readMultipleRegisters(815, 1);
			BitVector status = new BitVector(16);
			// Register 815 is the same status word queryWorkInfo reads as the last of its 18
			// registers.
			status.setBytes(queryQGS[0].toBytes(), 16);
			status.toggleAccess(true);

			// Bits 0 and 1 form a two-character code, for example "10" when only bit 0 is set,
			// which queryMorphological converts.
			String morphological = "";
			if (status.getBit(0))
				morphological = "1";
			else
				morphological = "0";
			if (status.getBit(1))
				morphological += "1";
			else
				morphological += "0";
			identity.setMorphological(queryMorphological(morphological));
			// Thirty registers from 993 hold identity data: indexes 0 to 9 firmware text, 10 to 16
			// serial text, 19 and 20 phase counts, 21 and 22 voltages, and 24 and 25 the capacity
			// combined by convert2Regiters.
			Register[] queryLong = getModBusHandler().readMultipleRegisters(
					993, 30);
			ratingInfo
					.setRatedCapacity(new StringBuilder()
							.append(convert2Regiters(queryLong[24],
									queryLong[25])).toString());

			int inputPhase = queryLong[19].getValue();
			int outputPhase = queryLong[20].getValue();

			// Phase counts are joined as input/output, for example 3 and 1 give "3/1", and the
			// same text goes to both identity and workInfo.
			String phaseStr = new StringBuilder(String.valueOf(inputPhase))
					.append("/").append(outputPhase).toString();
			identity.setIoPhase(phaseStr);
			workInfo.setIoPhase(phaseStr);

			identity.setInputRatingVoltage(new StringBuilder().append(
					queryLong[21].getValue()).toString());
			identity.setOutputRatingVoltage(new StringBuilder().append(
					queryLong[22].getValue()).toString());
			boolean flag = false;
			try {
				// Selects the whole system and waits for register 758 to read zero before filling
				// the firmware and serial fields; the text itself comes from the registers already
				// read from 993.
				excuteCommand(816, 0xFFFF);
				do {
					Register[] queryMIDFlag = getModBusHandler()
							.readMultipleRegisters(758, 1);
					Thread.sleep(300);
					if (queryMIDFlag[0].getValue() == 0) {
						flag = true;
						String qvfwstr = "";
						for (int item = 0; item < 10; item++) {
							// Each register yields two bytes turned into characters and trimmed,
							// and the pieces are joined in register order into the firmware
							// version.
							qvfwstr = new StringBuilder(String.valueOf(qvfwstr))
									.append(new String(queryLong[item].toBytes())
											.trim()).toString();
						}
						identity.setFwVersion(qvfwstr);
						String sn = "";
						for (int item = 10; item < 17; item++) {
							sn = new StringBuilder(String.valueOf(sn))
									.append(new String(queryLong[item].toBytes())
											.trim()).toString();
						}
						
						try {
							Thread.sleep(100);
							// A refused reply stored as "(NAK" is shown as "----", and an
							// all-blank serial is stored as an empty string.
							if("(NAK".equals(sn)){
								sn="----";
							}else if("".equals(sn.trim())){
								sn="";
							}
						} catch (Exception e) {
							
						}finally{
							// Placed in finally so the serial is stored even if the short sleep is
							// interrupted.
							identity.setProductSN(sn);
						}
					}
				} while (!flag);
			} catch (Exception e) {
			}

			// Registers 1162 to 1165 hold battery voltage, output current, output frequency and
			// output voltage, the voltages and frequency in tenths.
			Register[] queryQRI = getModBusHandler().readMultipleRegisters(
					1162, 4);
			ratingInfo.setOutputRatingVoltage(new StringBuilder()
					.append(queryQRI[3].getValue() / 10.0).toString());
			// Both identity rating voltages are overwritten with the output rating from register
			// 1165, replacing the values set above from indexes 21 and 22.
			identity.setInputRatingVoltage(ratingInfo
					.getOutputRatingVoltage());
			identity.setOutputRatingVoltage(ratingInfo
					.getOutputRatingVoltage());
			ratingInfo.setOutputRatingFrequency(new StringBuilder()
					.append(queryQRI[2].getValue() / 10.0).toString());
			ratingInfo.setOutputRatingCurrent(new StringBuilder().append(
					queryQRI[1].getValue()).toString());
			ratingInfo.setBatteryVoltage(new StringBuilder().append(
					queryQRI[0].getValue() / 10.0).toString());

			// Registers 189 and 190 give the battery count and group count; setBatn writes
			// register 189 and then calls this method to refresh them.
			Register[] queryQBV = getModBusHandler().readMultipleRegisters(189,
					2);
			batteryNumber.setBatn(queryQBV[0].getValue());
			batteryNumber.setBatgn(queryQBV[1].getValue());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public WorkInfo queryWorkInfo() {
		// Selects the whole system first so the reads below give system totals, not the last
		// polled module.
		loadSysModules();
		try {
			String ptid = getProtocol().getProtocolID();
			workInfo.setCurrentTime(new Date());
			// Eighteen registers from 798: indexes 0 to 13 are voltages, frequencies, currents and
			// load levels, index 16 is temperature in tenths, and index 17 is the status word.
			Register[] queryQGS = getModBusHandler().readMultipleRegisters(798,
					18);
			BitVector status = new BitVector(17);
			status.setBytes(queryQGS[17].toBytes(), 16);
			status.toggleAccess(true);
			// A set bit 13 means the buzzer is reported off.
			if (status.getBit(13)) {
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}
			// On the first poll the event is only stored with putEvent; later polls remove the
			// opposite code and hand the current code to handleEvent, so exactly one of 1001 and
			// 1002 stays active.
			if (workInfo.isFirst()) {
				if (status.getBit(2)) {
					EventsHandler.putEvent(getDeviceName(), "1001");
				} else {
					EventsHandler.putEvent(getDeviceName(), "1002");
				}
			} else if (status.getBit(2)) {
				EventsHandler.removeEvent(getDeviceName(), "1002");
				EventsHandler.handleEvent(getDeviceName(), "1001", "MODBUSP33",
						getDeviceId(), true);
			} else {
				EventsHandler.removeEvent(getDeviceName(), "1001");
				EventsHandler.handleEvent(getDeviceName(), "1002", "MODBUSP33",
						getDeviceId(), true);
			}

			// Bit 5 gates the fault read: when set, the two bytes from register 675 become the
			// fault code; when clear, the device's fault event and fault kind are cleared.
			if (status.getBit(5)) {
				Register[] queryQFS = getModBusHandler()
						.readMultipleRegisters(675, 1);
				String faultDatas = new String(queryQFS[0].toBytes());
				String faultKind =faultDatas;
				FaultHandler.doFaultEventP33(faultKind, getDeviceName(),
						"MODBUSP33", getDeviceId());
				workInfo.setFaultKind(faultKind);
			} else {
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// Ends the battery test only on the falling edge of bit 15, that is when the previous
			// poll saw it set and this one does not; bit 14 is passed along with it.
			if (lastSelfTestProgress && !status.getBit(15)) {
				BatteryTestEndHandler.endEvent(getDeviceName(), "MODBUSP33", status.getBit(15), status.getBit(14));
			} 
			// Stored after the check so the next poll compares against this poll's bit 15.
			lastSelfTestProgress = status.getBit(15);

			String morphological = "";
			if (status.getBit(0))
				morphological = "1";
			else
				morphological = "0";
			if (status.getBit(1))
				morphological += "1";
			else
				morphological += "0";
			workInfo.setMorphological(queryMorphological(morphological));
			workInfo.setBypassActive(status.getBit(4));
			
			// Protocol P00 keeps a pair of bypass events, 1006 and 1007, like the 1001 and 1002
			// pair above; other protocols use a single 2001 event that is added while bypass is
			// active and removed otherwise.
			if(ptid.equals("P00")){
				if (workInfo.isFirst()) {
					if (workInfo.isBypassActive())
						EventsHandler.putEvent(getDeviceName(), "1006");
					else
						EventsHandler.putEvent(getDeviceName(), "1007");
				} else if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(getDeviceName(), "1007");
					EventsHandler.handleEvent(getDeviceName(), "1006",
							"MODBUSP33", getDeviceId(), true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "1006");
					EventsHandler.handleEvent(getDeviceName(), "1007",
							"MODBUSP33", getDeviceId(), true);
				}
			}else{
				if (workInfo.isFirst()) {
					if (workInfo.isBypassActive())
						EventsHandler.putEvent(getDeviceName(), "2001");
				} else if (workInfo.isBypassActive()) {
					EventsHandler.handleEvent(getDeviceName(), "2001",
							"MODBUSP33", getDeviceId(), true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "2001");
				}
			}

			// Measurements come in tenths and are stored as text, for example 2305 becomes
			// "230.5"; load levels at indexes 11 to 13 are stored unscaled.
			workInfo.setInputVoltage(new StringBuilder().append(
					queryQGS[0].getValue() / 10.0).toString());
			workInfo.setInputVoltageS(new StringBuilder().append(
					queryQGS[1].getValue() / 10.0).toString());
			workInfo.setInputVoltageT(new StringBuilder().append(
					queryQGS[2].getValue() / 10.0).toString());
			workInfo.setInputFrequency(new StringBuilder().append(
					queryQGS[3].getValue() / 10.0).toString());
			workInfo.setOutputVoltage(new StringBuilder().append(
					queryQGS[4].getValue() / 10.0).toString());
			workInfo.setOutputVoltageS(new StringBuilder().append(
					queryQGS[5].getValue() / 10.0).toString());
			workInfo.setOutputVoltageT(new StringBuilder().append(
					queryQGS[6].getValue() / 10.0).toString());
			workInfo.setOutputFrequency(new StringBuilder().append(
					queryQGS[7].getValue() / 10.0).toString());
			workInfo.setOutputCurrent(new StringBuilder().append(
					queryQGS[8].getValue() / 10.0).toString());
			workInfo.setOutputCurrentS(new StringBuilder().append(
					queryQGS[9].getValue() / 10.0).toString());
			workInfo.setOutputCurrentT(new StringBuilder().append(
					queryQGS[10].getValue() / 10.0).toString());
			workInfo.setLoadLevel(new StringBuilder().append(
					queryQGS[11].getValue()).toString());
			workInfo.setLoadLevelS(new StringBuilder().append(
					queryQGS[12].getValue()).toString());
			workInfo.setLoadLevelT(new StringBuilder().append(
					queryQGS[13].getValue()).toString());

			Register[] queryQ3LD = getModBusHandler().readMultipleRegisters(
					254, 1);
			workInfo.setOutputLoadPercent(new StringBuilder().append(
					queryQ3LD[0].getValue()).toString());

			workInfo.setTemperature(new StringBuilder().append(
					queryQGS[16].getValue() / 10.0).toString());
			// Six registers from 282 hold the three bypass voltages then the three bypass
			// currents, all in tenths.
			Register[] queryQ3YV = getModBusHandler().readMultipleRegisters(
					282, 6);
			workInfo.setBypassVoltage(new StringBuilder().append(
					queryQ3YV[0].getValue() / 10.0).toString());
			workInfo.setBypassVoltageS(new StringBuilder().append(
					queryQ3YV[1].getValue() / 10.0).toString());
			workInfo.setBypassVoltageT(new StringBuilder().append(
					queryQ3YV[2].getValue() / 10.0).toString());

			workInfo.setBypassCurrent(new StringBuilder().append(
					queryQ3YV[3].getValue() / 10.0).toString());
			workInfo.setBypassCurrentS(new StringBuilder().append(
					queryQ3YV[4].getValue() / 10.0).toString());
			workInfo.setBypassCurrentT(new StringBuilder().append(
					queryQ3YV[5].getValue() / 10.0).toString());

			Register[] queryBYFre = getModBusHandler().readMultipleRegisters(
					291, 1);
			workInfo.setBypassFrequency(new StringBuilder().append(
					queryBYFre[0].getValue() / 10.0).toString());

			Register[] queryQMOD = getModBusHandler().readMultipleRegisters(
					208, 1);
			// The mode is one character taken from the register bytes and trimmed; the letter key
			// is listed in the comment inside queryModule.
			String modstr = new String(queryQMOD[0].toBytes()).trim();
			if (modstr.equals("P")) {
				workInfo.setWorkMode("Power on mode");
				// Power on and shutdown modes only set the text; they neither raise an event nor
				// update cuWorkMode.
				isBatMod = false;
			} else if (modstr.equals("S")) {
				workInfo.setWorkMode("Standby mode");
				// A mode event fires only when the mode differs from cuWorkMode; since queryModule
				// updates the same field, a module's mode change also counts as the last mode seen
				// here.
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9003",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Standby mode";
				}
				isBatMod = false;
			} else if (modstr.equals("Y")) {
				workInfo.setWorkMode("Bypass mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9004",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Bypass mode";
				}
				isBatMod = false;
			} else if (modstr.equals("L")) {
				workInfo.setWorkMode("Line mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9006",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Line mode";
				}
				isBatMod = false;
			} else if (modstr.equals("B")) {
				// Battery mode is the only mode that sets isBatMod; an unrecognised letter leaves
				// both the mode text and isBatMod as they were.
				isBatMod = true;
				workInfo.setWorkMode("Battery mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9007",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Battery mode";
				}
			} else if (modstr.equals("T")) {
				workInfo.setWorkMode("Battery test mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9008",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Battery test mode";
				}
				isBatMod = false;
			} else if (modstr.equals("F")) {
				workInfo.setWorkMode("Fault mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9009",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Fault mode";
				}
				isBatMod = false;
			} else if (modstr.equals("E")) {
				workInfo.setWorkMode("ECO mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9010",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "ECO mode";
				}
				isBatMod = false;
			} else if (modstr.equals("C")) {
				workInfo.setWorkMode("Converter mode");
				if (!workInfo.getWorkMode().equals(cuWorkMode)) {
					EventsHandler.handleEvent(getDeviceName(), "9011",
							"MODBUSP33", getDeviceId(), false);
					cuWorkMode = "Converter mode";
				}
				isBatMod = false;
			} else if (modstr.equals("D")) {
				workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}
			Register[] queryQWS = getModBusHandler()
					.readMultipleRegisters(0, 4);
			List<Boolean> warnStatus = new ArrayList<Boolean>();
			for (int item = 0; item < 4; item++) {
				BitVector itemStatus = new BitVector(16);
				itemStatus.setBytes(queryQWS[item].toBytes(), 16);
				itemStatus.toggleAccess(true);
				for (int i = 0; i < 16; i++) {
					warnStatus.add(itemStatus.getBit(i));
				}
			}

			// An empty serial marks these as system-level warnings; queryModule passes the module
			// id instead.
			setWarningStatus(warnStatus, "");
			// Index 4 is also mapped to code 4004 in setWarningStatus; while it is set, the
			// battery fields are zeroed instead of read.
			final boolean isBatDisConnected = warnStatus.get(4);
			if (!isBatDisConnected) {
				// Ten registers from 188: index 0 is battery voltage in tenths, 2 the AH value, 3
				// the capacity, 4 the remaining time and 5 the negative voltage in tenths.
				Register[] queryQBV = getModBusHandler().readMultipleRegisters(
						188, 10);
				workInfo.setBatteryVoltage(new StringBuilder().append(
						queryQBV[0].getValue() / 10.0).toString());

				Register[] queryBatNum = getModBusHandler()
						.readMultipleRegisters(1010, 1);
				workInfo.setGroupNum(new StringBuilder().append(
						queryBatNum[0].getValue()).toString());
				
				batteryNumber.setBatgn(queryBatNum[0].getValue());
				batteryNumber.setBatAHvalue(queryQBV[2].getValue());
				workInfo.setBatteryCapacity(queryQBV[3].getValue());
				workInfo.setBatteryRemainTime(queryQBV[4].getValue());
				// The positive battery voltage is the same register 188 value as the battery
				// voltage above.
				workInfo.setPositiveBatteryVoltage(new StringBuilder().append(
						queryQBV[0].getValue() / 10.0).toString());
				workInfo.setNegativeBatteryVoltage(new StringBuilder().append(
						queryQBV[5].getValue() / 10.0).toString());

				// Battery currents use hundredths, not tenths, so 125 becomes "1.25".
				queryQBV = getModBusHandler().readMultipleRegisters(792, 2);
				workInfo.setPositiveBatteryCurrent(new StringBuilder().append(
						queryQBV[0].getValue() / 100.0).toString());
				workInfo.setNegativeBatteryCurrent(new StringBuilder().append(
						queryQBV[1].getValue() / 100.0).toString());
				
				Register[] queryBTAH = getModBusHandler().readMultipleRegisters(775, 1);
				batteryNumber.setBatTotalAHValue(queryBTAH[0].getValue());
			} else {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryRemainTime(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setGroupNum("0");
				workInfo.setPositiveBatteryVoltage("0");
				workInfo.setNegativeBatteryVoltage("0");
				workInfo.setPositiveBatteryCurrent("0");
				workInfo.setNegativeBatteryCurrent("0");
			}
			// These run only after all reads above succeed; any earlier exception skips them along
			// with the module refresh.
			queryCapability();
			queryBypass();
			queryECO();
			queryParameterSettings();
			workInfo.setPtid(ptid);
			// Clearing the first-poll flag switches the event code above from putEvent to
			// handleEvent on later polls.
			workInfo.setFirst(false);
			workInfo.setClear(false);
			// The reconnect counter is reset only when the whole poll succeeds up to this point.
			reconnectTimes = 0;
			HashMap<String, String> snidmap = null;
			_protocol.refreshData(_handler);
			// The protocol's map links each module serial to the id later written to register 816.
			snidmap = ((ModbusP33) _protocol).getSNIDMap();
			// Modules that are no longer reported are gathered first and removed after the loop,
			// so the list is not changed while it is being iterated.
			List<UPSModuleInfo> removeItems = new ArrayList<UPSModuleInfo>();
			for (UPSModuleInfo info : workInfo.getModulesInfo()) {
				if (!snidmap.containsKey(info.getModuleSN())) {
					removeItems.add(info);
				}
			}
			for (UPSModuleInfo info : removeItems) {
				workInfo.getModulesInfo().remove(info);
			}
			// Known modules are reused and new serials get a fresh entry; each is then queried
			// with its id, which reselects the module through register 816.
			for (Map.Entry<String, String> entry : snidmap.entrySet()) {
				UPSModuleInfo info = workInfo.getModuleInfo(entry.getKey());
				if (info == null) {
					info = new UPSModuleInfo();
					info.setModuleSN(entry.getKey());
					workInfo.addModules(info);
				}
				queryModule(info, entry.getValue());
			}
		} catch (Exception e) {
			// Any failure is printed and reported as a communication exception, and the partly
			// updated workInfo is still returned.
			e.printStackTrace();
			logingCommunicateException(false);
		}
		return workInfo;
	}
	
	/**
	 * Id of the module last selected through 816, or 0xFFFF after loadSysModules selects the
	 * whole system. It starts at 0, so the first call with any nonzero id writes the selection.
	 */
	int oldId=0;
	/**
	 * Selects the module only when its id differs from oldId, then fills the module's readings,
	 * mode, fault and warnings from the same registers used for the system view; it always returns
	 * true and any read error propagates.
	 */
	private boolean queryModule(UPSModuleInfo info,String id) throws Exception{
		// The id string becomes the number written to register 816 and compared with oldId.
		int sn=StrConvert.toInteger(id);
		boolean flag = false;
		Register[] queryQGSN = null;
		// oldId is updated before the write, so a failing command is not retried for the same id
		// until loadSysModules resets it.
		if(oldId!=sn){
			oldId=sn;
			excuteCommand(816, sn);
			do {
				Register[] queryMIDFlag = getModBusHandler()
						.readMultipleRegisters(758, 1);
				Thread.sleep(300);
				if (queryMIDFlag[0].getValue() == 0) {
					flag = true;
				}
			} while (!flag);
		}
		
		queryQGSN = getModBusHandler().readMultipleRegisters(798, 18);
		
		// The length check guards the indexed reads; with a short reply the measurements and
		// bypass voltages are left unchanged.
		if(queryQGSN.length >= 18){
			info.setInputVoltage(new StringBuilder().append(
					queryQGSN[0].getValue() / 10.0).toString());
			info.setInputVoltageS(new StringBuilder().append(
					queryQGSN[1].getValue() / 10.0).toString());
			info.setInputVoltageT(new StringBuilder().append(
					queryQGSN[2].getValue() / 10.0).toString());
			info.setInputFrequency(new StringBuilder().append(
					queryQGSN[3].getValue() / 10.0).toString());
			info.setOutputVoltage(new StringBuilder().append(
					queryQGSN[4].getValue() / 10.0).toString());
			info.setOutputVoltageS(new StringBuilder().append(
					queryQGSN[5].getValue() / 10.0).toString());
			info.setOutputVoltageT(new StringBuilder().append(
					queryQGSN[6].getValue() / 10.0).toString());
			info.setOutputFrequency(new StringBuilder().append(
					queryQGSN[7].getValue() / 10.0).toString());
			info.setOutputCurrent(new StringBuilder().append(
					queryQGSN[8].getValue() / 10.0).toString());
			info.setOutputCurrentS(new StringBuilder().append(
					queryQGSN[9].getValue() / 10.0).toString());
			info.setOutputCurrentT(new StringBuilder().append(
					queryQGSN[10].getValue() / 10.0).toString());
			info.setLoadLevel(new StringBuilder().append(
					queryQGSN[11].getValue()).toString());
			info.setLoadLevelS(new StringBuilder().append(
					queryQGSN[12].getValue()).toString());
			info.setLoadLevelT(new StringBuilder().append(
					queryQGSN[13].getValue()).toString());
			info.setTemperatureView(new StringBuilder().append(
					queryQGSN[16].getValue() / 10.0).toString());
			
			// Only the three bypass voltages are read per module, not the currents read in
			// queryWorkInfo.
			Register[] queryQ3YVN = getModBusHandler().readMultipleRegisters(282, 3);
			info.setBypassVoltage(new StringBuilder().append(
					queryQ3YVN[0].getValue() / 10.0).toString());
			info.setBypassVoltageS(new StringBuilder().append(
					queryQ3YVN[1].getValue() / 10.0).toString());
			info.setBypassVoltageT(new StringBuilder().append(
					queryQ3YVN[2].getValue() / 10.0).toString());
		}
		
		Register[] queryQYFN = getModBusHandler().readMultipleRegisters(291, 1);
		info.setBypassFrequency(new StringBuilder().append(
				queryQYFN[0].getValue() / 10.0).toString());
		
		Register[] queryQ3LDN = getModBusHandler().readMultipleRegisters(254, 1);
		info.setOutputLoadPercent(new StringBuilder().append(
				queryQ3LDN[0].getValue()).toString());
		
		Register[] queryQMODN = getModBusHandler().readMultipleRegisters(208, 1);
		String modstr = new String(queryQMODN[0].toBytes()).trim();
		if (modstr.equals("P")) {
			info.setWorkMode("Power on mode");
			isBatMod=false;
		} else if (modstr.equals("S")) {
			info.setWorkMode("Standby mode");
			// Mode events use the module serial as the device id, while the mode memory cuWorkMode
			// is shared across modules and the system poll.
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9003", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Standby mode";
			}
			isBatMod=false;
		} else if (modstr.equals("Y")) {
			info.setWorkMode("Bypass mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9004", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Bypass mode";
			}
			isBatMod=false;
		} else if (modstr.equals("L")) {
			info.setWorkMode("Line mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9006", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Line mode";
			}
			isBatMod=false;
		} else if (modstr.equals("B")) {
			isBatMod=true;
			info.setWorkMode("Battery mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9007", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Battery mode";
			}
		} else if (modstr.equals("T")) {
			info.setWorkMode("Battery test mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9008", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Battery test mode";
			}
			isBatMod=false;
		} else if (modstr.equals("F")) {
			info.setWorkMode("Fault mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9009", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Fault mode";
			}
			isBatMod=false;
		} else if (modstr.equals("E")) {
			info.setWorkMode("ECO mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9010", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "ECO mode";
			}
			isBatMod=false;
		} else if (modstr.equals("C")) {
			info.setWorkMode("Converter mode");
			if(!info.getWorkMode().equals(cuWorkMode)){
				EventsHandler.handleEvent(getDeviceName(), "9011", "MODBUSP33", info.getModuleSN(), false);
				cuWorkMode = "Converter mode";
			}
			isBatMod=false;
		}else if(modstr.equals("D")){
			info.setWorkMode("Shutdown mode");
			isBatMod=false;
		}
		//P-Power On, S-Standby, Y-Bypass, L-Line, B-Battery, T-Battery test, F-Fault, E-ECO, C-Converter, D-Shut down
		Register[] queryQFSN = getModBusHandler().readMultipleRegisters(675, 1);
		String faultDatas = new String(queryQFSN[0].toBytes());
		// The two-byte fault text is compared with "00" and handled only when it differs; unlike
		// the system poll there is no bit check and no clearing when the value is "00".
		if(!"00".equals(faultDatas)){
			String faultKind = faultDatas;
			FaultHandler.doFaultEventP33(faultKind, getDeviceName(), "MODBUSP33", info.getModuleSN());
			// The module fault is written to the shared workInfo, not to the module entry.
			workInfo.setFaultKind(faultKind);
		}
		Register[] queryQWSN = getModBusHandler().readMultipleRegisters(0, 4);
		List<Boolean> warnStatus = new ArrayList<Boolean>();
		for (int item = 0; item < 4; item++) {
			BitVector itemStatus = new BitVector(16);
			itemStatus.setBytes(queryQWSN[item].toBytes(), 16);
			itemStatus.toggleAccess(true);
			for (int i = 0; i < 16; i++) {
				warnStatus.add(itemStatus.getBit(i));
			}
		}
		// The module id tags each warning event raised for this module.
		setWarningStatus(warnStatus,id);
		return true;
	}
	
	

	/**
	 * Maps the first 21 warning flags to event codes, one call per index; indexes 1 and 3 both use
	 * code 5002, and index 3 is applied after index 1. Flags from index 21 to 63 are not used.
	 */
	public void setWarningStatus(List<Boolean> warnStatus,String sn) {
		refreshWarningStatus(warnStatus, 0, "3006",sn);
		refreshWarningStatus(warnStatus, 1, "5002",sn);
		refreshWarningStatus(warnStatus, 2, "8001",sn);
		refreshWarningStatus(warnStatus, 3, "5002",sn);
		refreshWarningStatus(warnStatus, 4, "4004",sn);
		refreshWarningStatus(warnStatus, 5, "4006",sn);
		refreshWarningStatus(warnStatus, 6, "3103",sn);
		refreshWarningStatus(warnStatus, 7, "3104",sn);
		refreshWarningStatus(warnStatus, 8, "3010",sn);
		refreshWarningStatus(warnStatus, 9, "3115",sn);
		refreshWarningStatus(warnStatus, 10, "3005",sn);
		refreshWarningStatus(warnStatus, 11, "1005",sn);
		refreshWarningStatus(warnStatus, 12, "2003",sn);
		refreshWarningStatus(warnStatus, 13, "1003",sn);
		refreshWarningStatus(warnStatus, 14, "3555",sn);
		refreshWarningStatus(warnStatus, 15, "8002",sn);
		refreshWarningStatus(warnStatus, 16, "8003",sn);
		refreshWarningStatus(warnStatus, 17, "3106",sn);
		refreshWarningStatus(warnStatus, 18, "3107",sn);
		refreshWarningStatus(warnStatus, 19, "3528",sn);
		refreshWarningStatus(warnStatus, 20, "8101",sn);
	}
	public void refreshWarningStatus(List<Boolean> warnStatus, int index,
			String eventCode,String sn) {
		// The size guard skips indexes beyond the list instead of throwing.
		if (warnStatus.size() > index) {
			// A set flag raises the event and adds a warning keyed "a" plus the index, for example
			// index 4 gives "a4"; a clear flag removes both.
			if (warnStatus.get(index)) {
				EventsHandler.handleEvent(getDeviceName(), eventCode,
						"MODBUSP33", sn, false);
				workInfo.addWarning("a" + index);
			} else {
				EventsHandler.removeEvent(getDeviceName(), eventCode);
				workInfo.removeWarning("a" + index);
			}
		}
	}

	@Override
	protected void queryECO() {
		try {
			// Registers 842 and 843 hold the two ECO voltage limits; a failed read is ignored and
			// keeps the old values.
			Register[] queryQHE = getModBusHandler().readMultipleRegisters(842,
					2);
			voltage.setHeh(queryQHE[0].getValue());
			voltage.setHel(queryQHE[1].getValue());
		} catch (Exception e) {
		}
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return voltage;
	}

	@Override
	public String setBatgn(int value) throws IOException {
		// Always refuses; no register is written for the group count here.
		return "failure";
	}

	@Override
	public int getOutputSocketDelayTime(String socketNum) throws IOException {
		// Always returns -1; no socket delay is read.
		return -1;
	}

	public void queryParameterSettings() {
		try {
			// Each parameter is read from the same register its setter below writes, so a
			// successful set shows up on the next poll.
			Register[] queryQCHGC = getModBusHandler().readMultipleRegisters(
					1457, 1);
			param.setChargingCurrent(queryQCHGC[0].getValue());			
			
			Register[] queryQPST = getModBusHandler().readMultipleRegisters(
					755, 1);
			param.setPeriodSelfTest(queryQPST[0].getValue());
			
			Register[] queryQBCO = getModBusHandler().readMultipleRegisters(751, 4);
			// Voltages are stored in hundredths, so 1150 becomes 11.5; the setters multiply by 100
			// for the reverse direction.
			param.setBatMinCutOffVol(queryQBCO[0].getValue() * 0.01);
			param.setBatLowVoltage(queryQBCO[1].getValue() * 0.01);
			param.setBatLowCapacity(queryQBCO[2].getValue());
			param.setBatShutdownCapacity(queryQBCO[3].getValue());
			
			
			Register[] queryQBTD = getModBusHandler().readMultipleRegisters(777, 3);
			param.setBatTestStopTime(queryQBTD[0].getValue());
			param.setBatTestStopCapacity(queryQBTD[1].getValue());
			param.setBatTestStopVol(queryQBTD[2].getValue() * 0.01);
			
			Register[] queryQGS = getModBusHandler().readMultipleRegisters(815, 1);
			BitVector qgs = new BitVector(16);
			qgs.setBytes(queryQGS[0].toBytes(), 16);
			qgs.toggleAccess(true);
			// Bit 6 of status register 815, with MSB-first indexing, turns into EPO setting 1 or
			// 0.
			if(qgs.getBit(6)){
				param.setEpoFunction(1);
			}else{
				param.setEpoFunction(0);
			}
			
			Register[] queryFre = getModBusHandler().readMultipleRegisters(1164, 1);
			// Integer division drops the tenths, so 500 becomes 50 and 599 becomes 59.
			param.setConverterModeOutFre(queryFre[0].getValue() / 10);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public String setBatLowCapacity(int value) {
		String returnData = excuteCommand(753, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatLowVoltage(double value) {
		// Multiplying by 100 and casting truncates rather than rounds; 11.5 is sent as 1150, the
		// hundredths unit queryParameterSettings reads back.
		int num = (int)(value*100);
		String returnData = excuteCommand(752, num);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatMinCutOffVol(double value) {
		int num = (int)(value*100);
		String returnData = excuteCommand(751, num);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatShutdownCapacity(int value) {
		String returnData = excuteCommand(754, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatShutdownDelay(int value) {
		String returnData = excuteCommand(749, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatTestStopCapacity(int value) {
		String returnData = excuteCommand(778, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatTestStopTime(int value) {
		String returnData = excuteCommand(777, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatTestStopVol(double value) {
		int num = (int)(value*100);
		String returnData = excuteCommand(779, num);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setChargingCurrent(int value) {
		String returnData = excuteCommand(1457, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setConverterModeOutFre(int value) {
		String returnData = "";
		// Only 50 and 60 are sent, as two different bits of command register 1058; any other value
		// sends nothing and returns "failure".
		if(value == 50){
			returnData = excuteCommand(1058, 8192);
		}else if(value == 60){
			returnData = excuteCommand(1058, 4096);
		}
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setEpoFunction(int value) {
		String returnData = "";
		if(value == 1){
			// EPO on and off are two separate bits of register 1058, 32768 and 16384, rather than
			// one bit set and cleared.
			returnData = excuteCommand(1058, 32768);
		}else if(value == 0){
			returnData = excuteCommand(1058, 16384);
		}
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setPeriodSelfTest(int value) {
		String returnData = excuteCommand(755, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setTotalCapacity(int value) {
		String returnData = excuteCommand(1060, value);
		if (returnData.equalsIgnoreCase("(ACK"))
			return "success";
		else
			return "failure";
	}

	@Override
	public String setBatn(int value) throws IOException {
		// On "(ACK" queryUpsInfo reruns so the battery counts read from registers 189 and 190
		// reflect the new value.
		String returnData = excuteCommand(189, value);
		if (returnData.equalsIgnoreCase("(ACK")){
			queryUpsInfo();
			return "success";
		}else{
			return "failure";
		}
	}

	@Override
	public ParameterSettings getParameterSettings() {
		return param;
	}

	@Override
	public String turnToBypass() throws IOException {
		// Returns the device reply as is, not "success" or "failure".
		return excuteCommand(27,1024);
	}

	@Override
	public BatLowVoltage getBatLow() throws IOException {
		// Not read for this device; callers get null.
		return null;
	}

	@Override
	public PhaseAngle getPPD() throws IOException {
		return null;
	}

	@Override
	public String querySPR() {
		// Returns the raw reply of the command on register 756.
		String result = excuteCommand(756, 1);
		return result;
	}

	@Override
	public String querySCB() {
		String result = excuteCommand(757, 1);
		return result;
	}

	@Override
	public Date queryBID(String value) {
		// Each date lives in four registers, 763 here, read through queryRackDate.
		Date date = queryRackDate(value, 763, 4);
		return date;
	}

	@Override
	public Date queryBMD(String value) {
		Date date = queryRackDate(value, 759, 4);
		return date;
	}
	
	@Override
	public Date querySID(String value) {
		Date date = queryRackDate(value, 771, 4);
		return date;
	}

	@Override
	public Date querySMD(String value) {
		Date date = queryRackDate(value, 767, 4);
		return date;
	}

	@Override
	public String setBID(String id, Date selectDate) {
		// Date setters write to their own registers, from 1061 to 1073, not to the addresses the
		// matching queries read.
		return setRackDate(id, 1069, selectDate);
	}

	@Override
	public String setBMD(String id, Date selectDate) {
		return setRackDate(id, 1073, selectDate);
	}

	@Override
	public String setSID(String id, Date selectDate) {
		return setRackDate(id, 1061, selectDate);
	}

	@Override
	public String setSMD(String id, Date selectDate) {
		return setRackDate(id, 1065, selectDate);
	}

	@Override
	public String setSCB(String value) {
		String returnData = "";
		// Both branches send the same value, 512, to register 1058, so the argument does not
		// change what is written.
		if("01".equals(value)){
			returnData = excuteCommand(1058, 512);
		}else{
			returnData = excuteCommand(1058, 512);
		}
		if (returnData.equalsIgnoreCase("(ACK")){
			returnData = "success";
		}else{
			returnData = "failure";
		}
		return returnData;
	}

	/**
	 * Reads the status word at 1059 first, then for rack id "08" or "17" sends a select command to
	 * 1058 and takes the answer from that earlier word; any other id reads directly. Returns null
	 * when the rack bit is clear or a read fails.
	 */
	private Date queryRackDate(String value, int dec, int size) {
		String result = "";
		boolean isRack1 = false;
		boolean isRack2 = false;
		boolean isNormal = false;
		Date date = null;
		try {
			Register[] queryStatus = getModBusHandler().readMultipleRegisters(1059, 1);
			BitVector bid = new BitVector(16);
			bid.setBytes(queryStatus[0].toBytes(), 16);
			bid.toggleAccess(true);
			// Rack "08" pairs with command 128 and bit 8; rack "17" pairs with command 1024 and
			// bit 9.
			if("08".equals(value)){
				excuteCommand(1058, 128);
				if(bid.getBit(8)){
					isRack1 = true;
				}else{
					isRack1 = false;
				}
			}else if("17".equals(value)){
				excuteCommand(1058, 1024);
				if(bid.getBit(9)){
					isRack2 = true;
				}else{
					isRack2 = false;
				}
			}else{
				isNormal = true;
			}
			
			if(isRack1 || isRack2 || isNormal){
				Register[] queryDate = getModBusHandler().readMultipleRegisters(dec, size);
				// The first two registers are joined with no separator and the last two follow
				// after dashes, without zero padding: values 12, 34, 5 and 6 give "1234-5-6".
				result = new StringBuilder(String.valueOf(queryDate[0].getValue())).append(queryDate[1].getValue()).append("-").append(queryDate[2].getValue()).append("-").append(queryDate[3].getValue()).toString();
				date = convertToDate(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	private String setRackDate(String id,int dec, Date selectDate) {
		String returnData = "";
		String value = "";
		String result = "";
		boolean isRack1 = false;
		boolean isRack2 = false;
		boolean isNormal = false;
		Register[] queryStatus = null;
		BitVector bid = null;
		try {
			queryStatus = getModBusHandler().readMultipleRegisters(1059, 1);
			bid = new BitVector(16);
			bid.setBytes(queryStatus[0].toBytes(), 16);
			bid.toggleAccess(true);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed status read returns at once, before any select command is sent.
			return "failure";
		}
		
		if(id.equals("08")){
			excuteCommand(1058, 128);
			if(bid.getBit(8)){
				isRack1 = true;
			}else{
				isRack1 = false;
			}
		}else if(id.equals("17")){
			excuteCommand(1058, 1024);
			if(bid.getBit(9)){
				isRack2 = true;
			}else{
				isRack2 = false;
			}
		}else{
			isNormal = true;
		}
		if(isRack1 || isRack2 || isNormal){
			// The date is formatted through DateUtils and sent as text, using the excuteCommand
			// overload that takes a string.
			value = DateUtils.getFormatyyyyMMdd(selectDate);
			returnData = excuteCommand(dec, value);
		}
		if (returnData.equalsIgnoreCase("(ACK"))
			result = "success";
		else
			result = "failure";
		return result;
	}
	
	/**
	 * An empty string yields the current time; anything else is parsed by DateUtils.parseDate.
	 */
	private Date convertToDate(String str){
		Date date = null;
		if("".equals(str)){
			date = new Date();
		}else{
			date = DateUtils.parseDate(str);
		}
		return date;
	}
}

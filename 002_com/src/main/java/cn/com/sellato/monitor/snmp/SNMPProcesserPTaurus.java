/*
 * Polls a UPS over SNMP, copying its readings into the shared workInfo, identity, ratingInfo and
 * batteryNumber objects inherited from SNMPProcesser, and turns device traps into events.
 * queryWorkInfo is the polling path: it first checks one identifying value, then reads input,
 * bypass and output phase tables, battery data, temperature and work mode, then calls
 * querySnmpEnvInfo. queryUpsInfo fills the static identity and rating data. rectifierInverterCtrl
 * issues control writes, and processTrap maps trap ids to event codes through EventsHandler,
 * handleEvent and BatteryTestEndHandler.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.protocol.SNMPPTaurus;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 
 * @description PTaurus 数据处理类
 * 
 * @see SNMPProcesser
 */

public class SNMPProcesserPTaurus extends SNMPProcesser {
	
	/**
	 * Scaled voltages at or below this threshold are reported as 0, so a reading of 50.0 V shows
	 * as 0 while 230.0 V is kept.
	 */
	private final double TAURUS_NUMBER = 100.0d;
	
	/**
	 * Binds this processor to the SNMPPTaurus protocol through the base class setter.
	 */
	@Override
	public void setSelberelProtocol() {
		super.setSelberelProtocol(new SNMPPTaurus());
	}

	public SNMPProcesserPTaurus(CommunicateHandlerInterface communicateHandlerInterface) {
		super(communicateHandlerInterface);
	}
	
	/**
	 * Reads the work-mode code and writes the mode text and bypass flag into the shared workInfo
	 * field, not into the parameter. It also sets the inherited isBatMod flag.
	 */
	private void setModBusWorkMode(WorkInfo work) {
		String workMode = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
		// The bypass flag is true only for code "4", independent of the branch chosen below.
		workInfo.setBypassActive("4".equals(workMode));
		if("2".equals(workMode)){
			workInfo.setWorkMode("Standby mode");				// 待机模式 0x2
			isBatMod = false;
		}else if("4".equals(workMode)){
			workInfo.setWorkMode("Bypass mode");				// 旁路模式 0x4
			isBatMod = false;
		}else if("3".equals(workMode)){
			workInfo.setWorkMode("Line mode");					// 在线模式 0x3
			isBatMod = false;
		}else if("5".equals(workMode)){
			isBatMod = true;
			workInfo.setWorkMode("Battery mode");				// 电池模式 0x5
		}else if("8".equals(workMode)){
			workInfo.setWorkMode("Battery test mode");          // 电池测试模式
		}else if("9".equals(workMode)){
			workInfo.setWorkMode("Fault mode");					// 故障模式 0x9
		}else if("10".equals(workMode)){
			workInfo.setWorkMode("ECO mode");					// eco模式
		}else if("11".equals(workMode)){
			workInfo.setWorkMode("Converter mode");				// Converter模式
		}
		// A battery test result of "5" overrides whatever mode was chosen above, so the reported
		// mode becomes "Battery test mode" even when the mode code was, say, "3".
		String testResult = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.7.2").toString();
		if("5".equals(testResult)){
			workInfo.setWorkMode("Battery test mode");		// 电池测试模式
		}
	}
	@Override
	public WorkInfo queryWorkInfo() {
		if (!closed()) {			
			// Unless the handler returns "80" for this identifying value, workInfo is cleared and
			// the connection is closed, and the emptied object is returned.
			if (!"80".equals(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.2"))) {
				workInfo.clear();
				close();
				return workInfo;
			}
			workInfo.setCurrentTime(new Date());
			try {
				// 在线输入相数
				int inlines = StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.4.4").toString());
				// The phase table is a flat list grouped by column, so column k of phase p sits at
				// index k * lines + p. For 3 phases, frequency is at index 3, the L1/L2/L3
				// voltages are at 6/7/8 and the currents at 9/10/11.
				if (inlines > 0) {
					List<Object> inputentries = getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
					// Raw values are in tenths, so a raw frequency of 500 becomes 50.0.
					workInfo.setInputFrequency((StrConvert.toInteger(inputentries.get(1 * inlines).toString()) / 10.0) + "");// 输入频率
					double inputL1 = StrConvert.toDouble(inputentries.get(2 * inlines).toString()) / 10.0;
					workInfo.setInputVoltage((inputL1 > TAURUS_NUMBER ? inputL1 : 0) + "");// 输入电压
					workInfo.setInputCurrentR((StrConvert.toDouble(inputentries.get(3 * inlines).toString()) / 10.0) + "");// 输入电流
					// Only exactly three phases fill the S and T fields; a 2-phase device reports
					// just the first phase here.
					if (inlines == 3) {
						double inputL2 = StrConvert.toDouble(inputentries.get(2 * inlines + 1).toString()) / 10.0;
						workInfo.setInputVoltageS((inputL2 > TAURUS_NUMBER ? inputL2 : 0) + "");// 输入电压
						workInfo.setInputCurrentS((StrConvert.toDouble(inputentries.get(3 * inlines + 1).toString()) / 10.0) + "");// 输入电流
						double inputL3 = StrConvert.toDouble(inputentries.get(2 * inlines + 2).toString()) / 10.0;
						workInfo.setInputVoltageT((inputL3 > TAURUS_NUMBER ? inputL3 : 0) + "");// 输入电压
						workInfo.setInputCurrentT((StrConvert.toDouble(inputentries.get(3 * inlines + 2).toString()) / 10.0) + "");// 输入电流
					}
				}
				// 旁路输出相数
				int bylines = StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.6.2").toString());
				if (bylines > 0) {
					List<Object> bypassentries = getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.6.3.1");
					// The bypass frequency comes from a separate scalar, so the bypass table has
					// voltage at column 1 and current at column 2.
					workInfo.setBypassFrequency((StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.6.1").toString()) / 10.0) + "");// 旁路频率
					double bypassL1 = StrConvert.toDouble(bypassentries.get(1 * bylines).toString()) / 10.0;
					workInfo.setBypassVoltage((bypassL1 > TAURUS_NUMBER ? bypassL1 : 0) + "");// 旁路电压
					workInfo.setBypassCurrent((StrConvert.toDouble(bypassentries.get(2 * bylines).toString()) / 10.0) + "");// 旁路电流
					if (bylines == 3) {
						double bypassL2 = StrConvert.toDouble(bypassentries.get(1 * bylines + 1).toString()) / 10.0;
						workInfo.setBypassVoltageS((bypassL2 > TAURUS_NUMBER ? bypassL2 : 0) + "");// 旁路电压
						workInfo.setBypassCurrentS((StrConvert.toDouble(bypassentries.get(2 * bylines + 1).toString()) / 10.0) + "");// 旁路电流

						double bypassL3 = StrConvert.toDouble(bypassentries.get(1 * bylines + 2).toString()) / 10.0;
						workInfo.setBypassVoltageT((bypassL3 > TAURUS_NUMBER ? bypassL3 : 0) + "");// 旁路电压
						workInfo.setBypassCurrentT((StrConvert.toDouble(bypassentries.get(2 * bylines + 2).toString()) / 10.0) + "");// 旁路电流
					}
				}
				// 输出相数
				int outlines = StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.6").toString());
				if (outlines > 0) {
					List<Object> outentries = getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
					// Output frequency and load percent are scalars. Load percent is not divided
					// by ten.
					workInfo.setOutputFrequency((StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0) + "");
					workInfo.setOutputLoadPercent((StrConvert.toDouble(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.5").toString())) + "");
					double outputL1 = StrConvert.toDouble(outentries.get(1 * outlines).toString()) / 10.0;
					workInfo.setOutputVoltage((outputL1 > TAURUS_NUMBER ? outputL1 : 0) + "");// 输出电压
					workInfo.setOutputCurrent((StrConvert.toDouble(outentries.get(2 * outlines).toString()) / 10.0) + "");// 输出电流
					// The per-phase load level is column 6 of the output table and is used
					// unscaled.
					workInfo.setLoadLevel((StrConvert.toDouble(outentries.get(6 * outlines).toString())) + "");
					if (outlines == 3) {
						double outputL2 = StrConvert.toDouble(outentries.get(1 * outlines + 1).toString()) / 10.0;
						workInfo.setOutputVoltageS((outputL2 > TAURUS_NUMBER ? outputL2 : 0) + "");// 输出电压
						workInfo.setOutputCurrentS((StrConvert.toDouble(outentries.get(2 * outlines + 1).toString()) / 10.0) + "");// 输出电流
						workInfo.setLoadLevelS((StrConvert.toDouble(outentries.get(6 * outlines + 1).toString())) + "");
						
						double outputL3 = StrConvert.toDouble(outentries.get(1 * outlines + 2).toString()) / 10.0;
						workInfo.setOutputVoltageT((outputL3 > TAURUS_NUMBER ? outputL3 : 0) + "");// 输出电压
						workInfo.setOutputCurrentT((StrConvert.toDouble(outentries.get(2 * outlines + 2).toString()) / 10.0) + "");// 输出电流
						workInfo.setLoadLevelT((StrConvert.toDouble(outentries.get(6 * outlines + 2).toString())) + "");
					}
				}
				// 电池信息
				workInfo.setPositiveBatteryVoltage((StrConvert.toDouble(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10.0) + "");// 正极电池电压
				workInfo.setNegativeBatteryVoltage((StrConvert.toDouble(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.6").toString()) / 10.0) + "");// 负极电池电压
				
				String capacityStr = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.4").toString();	// 电池容量
				if (SnmpUtil.isSupport(capacityStr)) {
					int capacity = 0;
					// When the SNMP firmware version ends in "00", the raw capacity is inverted,
					// so a raw 20 becomes 80. Unsupported values give 0.
					if(getSNMPHandler().getSNMPFWVersion().endsWith("00")){				// 固件版本以00结尾时容量取反
						capacity = 100 - StrConvert.toInteger(capacityStr);
					}else{
						capacity = StrConvert.toInteger(capacityStr);
					}
					workInfo.setBatteryCapacity(capacity);
				} else {
					workInfo.setBatteryCapacity(0);
				}

				String backuptime = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.3").toString();
				if (SnmpUtil.isSupport(backuptime)) {
					// Integer.parseInt throws on a non-numeric value, which ends the poll in the
					// catch below and leaves the later fields unset.
					int time = Integer.parseInt(backuptime);
					workInfo.setBatteryRemainTime(time);
					// A battery test is offered only when the remaining backup time is positive.
					if (time > 0) {
						workInfo.setCanBatteryTest(true);
					} else {
						workInfo.setCanBatteryTest(false);
					}
				} else {
					workInfo.setBatteryRemainTime(0);
					workInfo.setCanBatteryTest(false);
				}
				String strtemp = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.13").toString();// 机内温度
				if (SnmpUtil.isSupport(strtemp)) {
					double temperature = StrConvert.toDouble(strtemp) / 10.0;
					workInfo.setTemperature(temperature + "");
				} else {
					// An unsupported temperature is shown as "----" rather than 0.
					workInfo.setTemperature("----");
				}
				
				workInfo.setPtid("SEC");
				workInfo.setInsertInput(true);
				workInfo.setInsertBypass(true);
				workInfo.setInsertOutput(true);
				// 获取设备工作模式
				setModBusWorkMode(workInfo);
				//环境监控
				querySnmpEnvInfo();
			} catch (Exception e) {
				// A failure part-way leaves the fields read so far in place. An
				// IndexOutOfBoundsException, from a table shorter than its phase count implies, is
				// only printed; any other exception is logged as a communication error.
				e.printStackTrace();
				if(!(e instanceof IndexOutOfBoundsException)){
					logingCommunicateException(false);
				}
			}
		}
		return workInfo;
	}

	@Override
	public void queryUpsInfo() throws IOException {
		// Ratings arrive in tenths and are truncated to int, so a raw 2205 becomes 220.
		identity.setMorphological("on-line");
		identity.setIoPhase(getIOPhase());
		String inputV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.1").toString();
		identity.setInputRatingVoltage((int) (StrConvert.toInteger(inputV) / 10.0) + "");
		String outputV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.2").toString();
		identity.setOutputRatingVoltage((int) (StrConvert.toInteger(outputV) / 10.0) + "");
		identity.setProductSN(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.4").toString());
		String value = "";
		try {
			String qvfw = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.6").toString();
			// Keeps the text after the first ':'. With no colon, indexOf gives -1, so the whole
			// string is kept.
			value = qvfw.substring(qvfw.indexOf(":") + 1);
		} catch (Exception e) {
		} finally {
			// The finally block always sets the version: on any exception it falls back to the
			// empty string.
			identity.setFwVersion(value);
		}
		batteryNumber.setBatn(StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.20").toString()));
		batteryNumber.setBatgn(StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.19").toString()));
		String rate = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.5").toString();
		ratingInfo.setRatedCapacity((int) (StrConvert.toInteger(rate) / 10.0) + "");
		ratingInfo.setOutputRatingFrequency((int) (StrConvert.toDouble(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.3").toString()) / 10.0) + " ");
		ratingInfo.setOutputRatingVoltage((int) (StrConvert.toDouble(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.2").toString()) / 10.0) + " ");
		ratingInfo.setOutputRatingCurrent("----");
		ratingInfo.setBatteryVoltage("----");
	}
	
	@Override
	public String rectifierInverterCtrl(int unit) throws IOException {
		boolean returnData = false;
		if (unit == 1) {
			returnData = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.3", "1", 4);
		} else {
			returnData = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.1", "1", 4);
		}
		if (returnData) {
			return "success";
		} else {
			return "failure";
		}
	}
	
	/**
	 * 
	 * @description 处理设备上传的异常
	 * 
	 * @param trapid      SNMP设备设置的异常ID。
	 * @param processAll  未使用。
	 */
	@Override
	public void processTrap(int trapid, boolean processAll) {
		// Each known trap id maps to an event code raised through handleEvent with false as its
		// second argument; unknown ids are ignored.
		switch (trapid) {
		case 1: {// ac正常
			// AC normal and AC abnormal are kept mutually exclusive: each removes the other's
			// event before raising its own. Each also records the state in _acstatus, 1 for normal
			// and 0 for abnormal.
			EventsHandler.removeEvent(getDeviceName(), "1002");
			EventsHandler.handleEvent(getDeviceName(), "1001", getProtocol().getProtocolID(), "", true);
			this._acstatus=1;
			break;
		}
		case 100: {// ac异常
			EventsHandler.removeEvent(getDeviceName(), "1001");
			EventsHandler.handleEvent(getDeviceName(), "1002", getProtocol().getProtocolID(), "", true);
			this._acstatus=0;
			break;
		}
		case 103:// 旁路电压异常			 
			handleEvent("3050", false);
			break; 
		case 104:// 旁路超频异常
			handleEvent("3051", false);
			break; 
		case 105:// 旁路电压锁定异常
			handleEvent("3052", false);
			break; 
		case 107:// 旁路过载 
			handleEvent("3053", false);
			break; 
		case 108:// 电池电压偏高 
			handleEvent("3054", false);
			break; 
		case 109:// 逆变短路异常
			handleEvent("3055", false);
			break; 
		case 110:// 逆变过载异常
			handleEvent("3056", false);
			break; 
		case 111:// 逆变电压异常
			handleEvent("3057", false);
			break; 
		case 112:// 无接地异常
			handleEvent("3058", false);
			break; 
		case 113:// 电池极性接反 
			handleEvent("3059", false);
			break; 		 
		case 115:// 电池测试失败
			handleEvent("2001", false);
			break; 
		case 116:// 风扇异常	
			handleEvent("3061", false);
			break;   
		case 117:// 过温异常
			handleEvent("1006", false);
			break; 
		case 118:// EPO异常
			handleEvent("3063", false);
			break; 
		case 119:// 代机故障异常
			handleEvent("3064", false);
			break;
		case 120:// 电池开路异常
			handleEvent("3065", false);
			break;
		case 121:// bypass是否关闭 
			handleEvent("3066", false);
			break; 
		case 122:// 开始电池测试
			// Start and end of a battery test call the same handler with the two flags swapped:
			// true, false here and false, true for trap 123.
			BatteryTestEndHandler.endEvent(getDeviceName(), getProtocol().getProtocolID(), true, false);
			break; 
		case 123:// 电池测试完毕
			BatteryTestEndHandler.endEvent(getDeviceName(), getProtocol().getProtocolID(), false, true);
			break; 
		case 126:// 电池接反异常 
			handleEvent("3067", false);
			break; 
		default:
			break;
		}
	}

}

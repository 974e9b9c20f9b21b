/*
 * Polls a UPS over SNMP, reusing the base class poll and then overwriting the input, bypass and
 * output phase readings. It also adds input and output phase angles. Unlike the PTaurus variant,
 * it fills the second-phase fields for two or three phases and the third-phase fields only for
 * three.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.protocol.SNMPP09;
import cn.com.sellato.utilities.StrConvert;

import java.util.List;

public class SNMPProcessorP09 extends SNMPProcesser {
	
	/**
	 * Scaled voltages at or below 100.0 are reported as 0.
	 */
	private final double CHECK_NUMBER = 100.0d;
	
	public SNMPProcessorP09(CommunicateHandlerInterface communicateHandlerInterface) {
		super(communicateHandlerInterface);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP09());
	}

	@Override
	public WorkInfo queryWorkInfo() {
		try {			
			// The base poll runs first, so every field written below replaces the base value.
			// Fields for phases this device lacks keep whatever the base poll or an earlier poll
			// left.
			super.queryWorkInfo();
			 
			// 在线输入相数
			int inlines = StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.4.4").toString());
			// The table index is column * lines + phase; for 2 phases the L1 and L2 voltages are
			// at indices 4 and 5.
			if (inlines > 0) {
				List<Object> inputentries = getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
				workInfo.setInputFrequency((StrConvert.toInteger(inputentries.get(1 * inlines).toString()) / 10.0) + "");
				double inputL1 = StrConvert.toDouble(inputentries.get(2 * inlines).toString()) / 10.0;
				workInfo.setInputVoltage((inputL1 > CHECK_NUMBER ? inputL1 : 0) + "");
				workInfo.setInputCurrentR((StrConvert.toDouble(inputentries.get(3 * inlines).toString()) / 10.0) + "");
						
				// Two or more phases fill the S fields, and only three fill the T fields.
				if(inlines >= 2){
					double inputL2 = StrConvert.toDouble(inputentries.get(2 * inlines + 1).toString()) / 10.0;
					workInfo.setInputVoltageS((inputL2 > CHECK_NUMBER ? inputL2 : 0) + "");// 输入电压
					workInfo.setInputCurrentS((StrConvert.toDouble(inputentries.get(3 * inlines + 1).toString()) / 10.0) + "");// 输入电流
				}
				if (inlines == 3) {
					double inputL3 = StrConvert.toDouble(inputentries.get(2 * inlines + 2).toString()) / 10.0;
					workInfo.setInputVoltageT((inputL3 > CHECK_NUMBER ? inputL3 : 0) + "");// 输入电压
					workInfo.setInputCurrentT((StrConvert.toDouble(inputentries.get(3 * inlines + 2).toString()) / 10.0) + "");// 输入电流
				}
			}
			// 旁路输出相数
			int bylines = StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.6.2").toString());
			if (bylines > 0) {
				List<Object> bypassentries = getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.6.3.1");
				// The bypass frequency is a scalar in tenths, so the table has voltage at column 1
				// and current at column 2.
				workInfo.setBypassFrequency((StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.6.1").toString()) / 10.0) + "");
				double bypassL1 = StrConvert.toDouble(bypassentries.get(1 * bylines).toString()) / 10.0;
				workInfo.setBypassVoltage((bypassL1 > CHECK_NUMBER ? bypassL1 : 0) + "");// 旁路电压
				workInfo.setBypassCurrent((StrConvert.toDouble(bypassentries.get(2 * bylines).toString()) / 10.0) + "");// 旁路电流
				
				if(bylines >= 2){
					double bypassL2 = StrConvert.toDouble(bypassentries.get(1 * bylines + 1).toString()) / 10.0;
					workInfo.setBypassVoltageS((bypassL2 > CHECK_NUMBER ? bypassL2 : 0) + "");// 旁路电压
					workInfo.setBypassCurrentS((StrConvert.toDouble(bypassentries.get(2 * bylines + 1).toString()) / 10.0) + "");// 旁路电流
				}
				if (bylines == 3) {
					double bypassL3 = StrConvert.toDouble(bypassentries.get(1 * bylines + 2).toString()) / 10.0;
					workInfo.setBypassVoltageT((bypassL3 > CHECK_NUMBER ? bypassL3 : 0) + "");// 旁路电压
					workInfo.setBypassCurrentT((StrConvert.toDouble(bypassentries.get(2 * bylines + 2).toString()) / 10.0) + "");// 旁路电流
				}
			}
			// 输出相数
			int outlines = StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.6").toString());
			if (outlines > 0) {
				List<Object> outentries = getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
				workInfo.setOutputFrequency((StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0) + "");
				workInfo.setOutputLoadPercent((StrConvert.toDouble(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.5").toString())) + "");
				double outputL1 = StrConvert.toDouble(outentries.get(1 * outlines).toString()) / 10.0;
				workInfo.setOutputVoltage((outputL1 > CHECK_NUMBER ? outputL1 : 0) + "");// 输出电压
				workInfo.setOutputCurrent((StrConvert.toDouble(outentries.get(2 * outlines).toString()) / 10.0) + "");// 输出电流
				// The load level is column 6 of the output table and is used without scaling.
				workInfo.setLoadLevel((StrConvert.toDouble(outentries.get(6 * outlines).toString())) + "");
			
				if(outlines >= 2){
					double outputL2 = StrConvert.toDouble(outentries.get(1 * outlines + 1).toString()) / 10.0;
					workInfo.setOutputVoltageS((outputL2 > CHECK_NUMBER ? outputL2 : 0) + "");// 输出电压
					workInfo.setOutputCurrentS((StrConvert.toDouble(outentries.get(2 * outlines + 1).toString()) / 10.0) + "");// 输出电流
					workInfo.setLoadLevelS((StrConvert.toDouble(outentries.get(6 * outlines + 1).toString())) + "");
				}
				if (outlines == 3) {
					double outputL3 = StrConvert.toDouble(outentries.get(1 * outlines + 2).toString()) / 10.0;
					workInfo.setOutputVoltageT((outputL3 > CHECK_NUMBER ? outputL3 : 0) + "");// 输出电压
					workInfo.setOutputCurrentT((StrConvert.toDouble(outentries.get(2 * outlines + 2).toString()) / 10.0) + "");// 输出电流
					workInfo.setLoadLevelT((StrConvert.toDouble(outentries.get(6 * outlines + 2).toString())) + "");
				}
			}  
			
			// 输出相角、市电相角
			workInfo.setOutputAngle(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.36").toString());
			workInfo.setIntputAngle(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.35").toString()); // 市电相角
			
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
		} catch (Exception e) {
			// Any exception, including an index error from a short table, is logged as a
			// communication error. The partly updated workInfo is still returned.
			logingCommunicateException(false);
		}
		return workInfo;
	}
}

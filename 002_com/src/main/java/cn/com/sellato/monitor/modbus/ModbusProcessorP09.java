/*
 * Reads a UPS's live readings and bypass limits over Modbus for the P09 protocol, extending the
 * shared ModbusProcessor. queryWorkInfo first lets the base class fill the inherited workInfo. It
 * then overwrites the voltage, current, load and bypass fields from four block reads, scaling most
 * raw registers by one tenth. getBypass builds a fresh Bypass from four registers starting at 846.
 * It picks the frequency ranges from the value in register 1164.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.protocol.ModbusP09;

import java.io.IOException;

import net.wimpi.modbus.procimg.Register;

public class ModbusProcessorP09 extends ModbusProcessor {
	public ModbusProcessorP09(CommunicateHandlerInterface modbusHandler) {
		super(modbusHandler);
	}

	@Override
	public void setSelberelProtocol() {
		// Binds the base processor to the P09 register map through its own protocol object.
		setSelberelProtocol(new ModbusP09());
	}

	@Override
	public WorkInfo queryWorkInfo() {
		try {
			// The base query runs first, so any value written below wins over one the base query
			// put in the same field.
			super.queryWorkInfo();
			Register[] queryQ3IV = getModBusHandler().readMultipleRegisters(
					198, 6);
			// Raw registers hold tenths: a value of 2301 becomes the string "230.1".
			workInfo.setInputVoltageL1L2(queryQ3IV[0].getValue() / 10.0 + "");
			workInfo.setInputVoltageL1L3(queryQ3IV[1].getValue() / 10.0 + "");
			workInfo.setInputVoltageL2L3(queryQ3IV[2].getValue() / 10.0 + "");
			workInfo.setInputVoltageS(queryQ3IV[4].getValue() / 10.0 + "");
			workInfo.setInputVoltageT(queryQ3IV[5].getValue() / 10.0 + "");

			Register[] queryQ3OV = getModBusHandler().readMultipleRegisters(247,
					8);
			workInfo.setOutputVoltageS(queryQ3OV[0].getValue() / 10.0 + "");
			workInfo.setOutputVoltageT(queryQ3OV[1].getValue() / 10.0 + "");
			workInfo.setOutputVoltageL1L2(queryQ3OV[2].getValue() / 10.0 + "");
			workInfo.setOutputVoltageL1L3(queryQ3OV[3].getValue() / 10.0 + "");
			workInfo.setOutputVoltageL2L3(queryQ3OV[4].getValue() / 10.0 + "");
			// Load levels are kept unscaled, so a raw 45 stays "45".
			workInfo.setLoadLevelS(queryQ3OV[5].getValue() + "");
			workInfo.setLoadLevelT(queryQ3OV[6].getValue() + "");
			workInfo.setOutputLoadPercent(queryQ3OV[7].getValue() + "");

			Register[] queryQ3OC = getModBusHandler().readMultipleRegisters(239,
					2);
			workInfo.setOutputCurrentS(queryQ3OC[0].getValue() / 10.0 + "");
			workInfo.setOutputCurrentT(queryQ3OC[1].getValue() / 10.0 + "");

			Register[] queryQPD = getModBusHandler().readMultipleRegisters(282,
					8);
			workInfo.setBypassVoltage(queryQPD[0].getValue() / 10.0 + "");
			workInfo.setBypassVoltageS(queryQPD[1].getValue() / 10.0 + "");
			workInfo.setBypassVoltageT(queryQPD[2].getValue() / 10.0 + "");
			workInfo.setBypassCurrent(queryQPD[3].getValue() / 10.0 + "");
			workInfo.setBypassCurrentS(queryQPD[4].getValue() / 10.0 + "");
			workInfo.setBypassCurrentT(queryQPD[5].getValue() / 10.0 + "");
			workInfo.setIntputAngle(queryQPD[6].getValue() + "");
			workInfo.setOutputAngle(queryQPD[7].getValue() + "");

			// Bypass frequency is not read from the device; it copies the input frequency already
			// held in workInfo.
			workInfo.setBypassFrequency(workInfo.getInputFrequency());
			workInfo.setPtid("P09");
			workInfo.setInsertBypass(true);
			workInfo.setInsertInput(true);
			workInfo.setInsertOutput(true);
			// Reached only when every read succeeded; it clears the inherited reconnect counter.
			reconnectTimes = 0;
		} catch (Exception e) {
			// After a failure the method still returns workInfo, which may then hold a mix of
			// fresh and earlier values.
			logingCommunicateException(false);
			e.printStackTrace();
		}
		return workInfo;
	}

	@Override
	public Bypass getBypass() throws IOException {
		Bypass bypass = new Bypass();
		try {
			Register[] queryQBY = getModBusHandler().readMultipleRegisters(846,
					4);
			bypass.setBypassHighFrequency((float) (queryQBY[0].getValue() / 10.0));
			bypass.setBypassLowFrequency((float) (queryQBY[1].getValue() / 10.0));
			bypass.setBypassHighVoltage(queryQBY[2].getValue());
			bypass.setBypassLowVoltage(queryQBY[3].getValue());
			// Voltage limits get fixed 60–140 ranges, whatever the device reports.
			bypass.setMinBypassLowVoltage(60);
			bypass.setMaxBypassLowVoltage(140);
			bypass.setMinBypassHighVoltage(60);
			bypass.setMaxBypassHighVoltage(140);
			Register[] queryQRI = getModBusHandler().readMultipleRegisters(
					1164, 1);
			double oVol = queryQRI[0].getValue() / 10.0;
			// A raw 600 divides to exactly 60.0, so the equality test is exact. Any value other
			// than 50 or 60 leaves the frequency ranges as Bypass created them.
			if (oVol == 60) {
				bypass.setMinBypassLowFrequency(50);
				bypass.setMaxBypassLowFrequency(59);
				bypass.setMinBypassHighFrequency(61);
				bypass.setMaxBypassHighFrequency(70);
			} else if (oVol == 50) {
				bypass.setMinBypassLowFrequency(40);
				bypass.setMaxBypassLowFrequency(49);
				bypass.setMinBypassHighFrequency(51);
				bypass.setMaxBypassHighFrequency(60);
			}
		} catch (Exception e) {
			// Errors are passed on to callers as an IOException.
			e.printStackTrace();
			throw new IOException(e);
		}
		return bypass;
	}
}

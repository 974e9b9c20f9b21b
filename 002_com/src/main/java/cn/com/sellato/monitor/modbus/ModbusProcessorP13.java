/*
 * Adapts the shared ModbusProcessor to the P13 protocol. queryWorkInfo reads three single
 * registers into the inherited workInfo and then hands over to the base query, whose result it
 * returns. getBypass picks both its voltage and frequency limit ranges from values read back from
 * the device. setBatgn, getOutputSocketDelayTime and getHighEfficiencyVoltage answer with fixed
 * results and never touch the device.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.protocol.ModbusP13;

import java.io.IOException;

import net.wimpi.modbus.procimg.Register;

public class ModbusProcessorP13 extends ModbusProcessor {
	public ModbusProcessorP13(CommunicateHandlerInterface modbusHandler) {
		super(modbusHandler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new ModbusP13());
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
			Register[] queryQMD = getModBusHandler().readMultipleRegisters(
					1014, 1);
			int nVol = queryQMD[0].getValue();
			// The raw, unscaled value of register 1014 picks the voltage class. For example, 230
			// (200 or more) gives ranges of 110–209 and 231–276, while 120 gives 55–104 and
			// 115–138.
			if (nVol >= 200) {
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
			Register[] queryQRI = getModBusHandler().readMultipleRegisters(
					1164, 1);
			double oVol = queryQRI[0].getValue() / 10.0;
			// Register 1164 is scaled by one tenth, and only exact 50 or 60 set ranges. These
			// ranges are narrow: a raw 500 gives 46–49 and 51–54.
			if (oVol == 60) {
				bypass.setMinBypassLowFrequency(56);
				bypass.setMaxBypassLowFrequency(59);
				bypass.setMinBypassHighFrequency(61);
				bypass.setMaxBypassHighFrequency(64);
			} else if (oVol == 50) {
				bypass.setMinBypassLowFrequency(46);
				bypass.setMaxBypassLowFrequency(49);
				bypass.setMinBypassHighFrequency(51);
				bypass.setMaxBypassHighFrequency(54);
			}
		} catch (Exception e) {
			// Failures are passed on to the caller as an IOException.
			e.printStackTrace();
			throw new IOException(e);
		}
		return bypass;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		// Always returns null, so callers must cope with having no high-efficiency voltage for
		// P13.
		return null;
	}

	@Override
	public WorkInfo queryWorkInfo() {
		try {
			Register[] queryInputVS = getModBusHandler()
					.readMultipleRegisters(202, 1);
			Register[] queryOutputCurrentS = getModBusHandler()
					.readMultipleRegisters(239, 1);
			Register[] queryOutputVS = getModBusHandler()
					.readMultipleRegisters(247, 1);
			workInfo.setInputVoltageS(queryInputVS[0].getValue() / 10.0 + "");
			workInfo.setOutputCurrentS(queryOutputCurrentS[0].getValue() / 10.0
					+ "");
			workInfo.setOutputVoltageS(queryOutputVS[0].getValue() / 10.0 + "");
		} catch (Exception e) {
			// A failed read is only logged; the base query below still runs and its result is
			// returned.
			logingCommunicateException(false);
		}
		// Runs after the reads above, so anything it writes to the same S-phase fields replaces
		// them.
		return super.queryWorkInfo();
	}
	
	@Override
	public String setBatgn(int groupNum) throws IOException {
		// Returns "failure" for any group number without contacting the device.
		return "failure";
	}
	
	@Override
	public int getOutputSocketDelayTime(String socketNum) throws IOException {
		// Reports -1 for every socket number without reading the device.
		return -1;
	}
}

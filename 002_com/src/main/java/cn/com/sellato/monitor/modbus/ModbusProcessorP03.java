/*
 * Modbus processor that installs a ModbusP03 protocol and extends the inherited work-info query
 * with line voltages read straight from registers. It also overrides the bypass and
 * high-efficiency voltage queries to read the limits and derive their allowed ranges. The
 * work-info query reports failures through logingCommunicateException and still returns workInfo,
 * while the two getters wrap any failure in an IOException.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.protocol.ModbusP03;

import java.io.IOException;

import net.wimpi.modbus.procimg.Register;

public class ModbusProcessorP03 extends ModbusProcessor
{
	/**
	 * @param handler
	 */
	public ModbusProcessorP03(
			CommunicateHandlerInterface handler)
	{
		super(handler);
	}


	@Override
	public void setSelberelProtocol()
	{
		super.setSelberelProtocol(new ModbusP03());
	}
	
	
	/**
	 * @see cn.com.sellato.monitor.MonitorProcessor#queryWorkInfo()
	 */
	public WorkInfo queryWorkInfo()
	{
		try
		{
			 // The inherited query runs first, and the fields set below are written on top of what
			 // it leaves in workInfo.
			 super.queryWorkInfo();
			 Register[]  queryQ3PV = getModBusHandler().readMultipleRegisters(0x00c6, 6);
				// Values are tenths turned into text, so a register value of 3805 is stored as
				// "380.5".
				workInfo.setInputVoltageL1L2(queryQ3PV[0].getValue()/ 10.0+"");
				workInfo.setInputVoltageL1L3(queryQ3PV[1].getValue()/ 10.0+"");
				workInfo.setInputVoltageL2L3(queryQ3PV[2].getValue()/ 10.0+"");
				workInfo.setInputVoltageS(queryQ3PV[4].getValue()/ 10.0+"");
				workInfo.setInputVoltageT(queryQ3PV[5].getValue()/ 10.0+"");
			 workInfo.setPtid("P03");
		     workInfo.setInsertInput(true);
		     // Only a fully successful pass resets the reconnect counter.
		     reconnectTimes=0;
		}
		catch (Exception e)
		{
			// If a read fails partway, fields already set stay in workInfo and the counter keeps
			// its value.
			logingCommunicateException(false);
		}
		
		return workInfo;
	}

	@Override
	public Bypass getBypass() throws IOException
	{
		Bypass  bypass = new Bypass();
		try
		{
			Register[]  queryQBY = getModBusHandler().readMultipleRegisters(0x034e, 4);
			// Frequencies come in tenths, so 615 gives 61.5.
			bypass.setBypassHighFrequency((float)( queryQBY[0].getValue()/10.0));
			bypass.setBypassLowFrequency((float)( queryQBY[1].getValue()/10.0));
			bypass.setBypassHighVoltage(queryQBY[2].getValue());
			bypass.setBypassLowVoltage(queryQBY[3].getValue());
			Register[]  queryQMD = getModBusHandler().readMultipleRegisters(0x03f6, 1);
			int  nVol= queryQMD[0].getValue();
			// 220 selects low 110-209 and high 231-276; any value below 200, such as 120, selects
			// low 55-104 and high 115-138.
			if(nVol >= 200)
			{
				bypass.setMinBypassLowVoltage(110);
				bypass.setMaxBypassLowVoltage(209);
				bypass.setMinBypassHighVoltage(231);
				bypass.setMaxBypassHighVoltage(276);
			}
			else
			{
				bypass.setMinBypassLowVoltage(55);
				bypass.setMaxBypassLowVoltage(104);
				bypass.setMinBypassHighVoltage(115);
				bypass.setMaxBypassHighVoltage(138);
			}
			
			Register[]  queryQRI = getModBusHandler().readMultipleRegisters(0x048c, 1);
			// 600 gives exactly 60.0 and 500 exactly 50.0; any other reading leaves the frequency
			// ranges unset.
			double  oVol = queryQRI[0].getValue()/10.0;
			if(oVol == 60.0){
				bypass.setMinBypassLowFrequency(56f);
				bypass.setMaxBypassLowFrequency(59f);
				bypass.setMinBypassHighFrequency(61f);
				bypass.setMaxBypassHighFrequency(64f);
			}else if(oVol == 50.0){
				bypass.setMinBypassLowFrequency(46f);
				bypass.setMaxBypassLowFrequency(49f);
				bypass.setMinBypassHighFrequency(51f);
				bypass.setMaxBypassHighFrequency(54f);
			}
		}
		catch (Exception e)
		{
			// The failure is passed on to callers as an IOException.
			e.printStackTrace();
			throw new IOException(e);
		}
		return bypass;
	}
	
	
	

	/**
	 * 获取二代机高效模式电压
	 * @return
	 * @throws IOException 
	 */
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException
	{
		HighEfficiencyVoltage voltage = new HighEfficiencyVoltage();
		try
		{
			Register[] qHES = getModBusHandler().readMultipleRegisters(0x034a, 2);
			voltage.setHeh(qHES[0].getValue());
			voltage.setHel(qHES[1].getValue());
			Register[]  queryQRI = getModBusHandler().readMultipleRegisters(0x048d, 1);
			// Tenths are truncated to whole units, so 2305 gives 230, which yields a low limit
			// range of 206-219 and a high limit range of 241-254.
			int  nVol = (int) (queryQRI[0].getValue()/10.0);
			if(nVol >= 200)
			{
				voltage.setMinHel(nVol-24);
				voltage.setMaxHel(nVol-11);
				voltage.setMinHeh(nVol+11);
				voltage.setMaxHeh(nVol+24);
			}
			else
			{
				// Below 200, a value of 120 gives a low limit range of 108-115 and a high range of
				// 125-132.
				voltage.setMinHel(nVol-12);
				voltage.setMaxHel(nVol-5);
				voltage.setMinHeh(nVol+5);
				voltage.setMaxHeh(nVol+12);
			}
		}
		catch (Exception e)
		{
			// A failed read is passed on to callers as an IOException.
			e.printStackTrace();
			throw new IOException(e);
		}
		
		return voltage;
	}
}

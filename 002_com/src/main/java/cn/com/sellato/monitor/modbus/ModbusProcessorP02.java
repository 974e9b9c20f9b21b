/*
 * Modbus processor that installs a ModbusP02 protocol and replaces the bypass and high-efficiency
 * voltage queries with direct register reads. Those reads also fill in the allowed setting ranges.
 * Each query builds a fresh bean, reads its registers in a fixed order and turns any failure into
 * an IOException.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.monitor.protocol.ModbusP02;

import java.io.IOException;

import net.wimpi.modbus.procimg.Register;

public class ModbusProcessorP02 extends ModbusProcessor
{
	/**
	 * @param handler
	 */
	public ModbusProcessorP02(
			CommunicateHandlerInterface handler)
	{
		super(handler);
		
	}

	

	@Override
	public void setSelberelProtocol()
	{
	     super.setSelberelProtocol(new ModbusP02());
	 
	}

	/**
	 * @see cn.com.sellato.monitor.modbus.ModbusProcessor#getBypass()
	 */
	@Override
	public Bypass getBypass() throws IOException
	{
		Bypass  bypass = new Bypass();
		try
		{
			Register[]  queryQBY = getModBusHandler().readMultipleRegisters(0x034e, 4);
			// Frequencies are held in tenths, so a register value of 505 becomes 50.5.
			bypass.setBypassHighFrequency((float)( queryQBY[0].getValue()/10.0));
			bypass.setBypassLowFrequency((float)( queryQBY[1].getValue()/10.0));
			bypass.setBypassHighVoltage(queryQBY[2].getValue());
			bypass.setBypassLowVoltage(queryQBY[3].getValue());
			Register[]  queryQMD = getModBusHandler().readMultipleRegisters(0x03f6, 1);
			int  nVol= queryQMD[0].getValue();
			// The value at 0x03f6 picks the voltage limit ranges: 220 (200 or more) gives low
			// 110-209 and high 231-276, while 120 gives low 55-104 and high 115-138.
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
			// The register holds tenths, so 600 becomes exactly 60.0 and 500 exactly 50.0; any
			// other value leaves the frequency limit ranges unset.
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
			// Any failure, including a short register array, is passed on as an IOException.
			e.printStackTrace();
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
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
			// The register value is in tenths and is truncated to a whole number, so 2205 gives
			// 220.
			int  nVol = (int) (queryQRI[0].getValue()/10.0);
			// The ranges sit symmetrically around that value: 220 gives a low limit of 196-209 and
			// a high limit of 231-244, and 110 gives 98-105 and 115-122.
			if(nVol >= 200)
			{
				voltage.setMinHel(nVol-24);
				voltage.setMaxHel(nVol-11);
				voltage.setMinHeh(nVol+11);
				voltage.setMaxHeh(nVol+24);
			}
			else
			{
				voltage.setMinHel(nVol-12);
				voltage.setMaxHel(nVol-5);
				voltage.setMinHeh(nVol+5);
				voltage.setMaxHeh(nVol+12);
			}
		}
		catch (Exception e)
		{
			// A failed read is passed on as an IOException.
			e.printStackTrace();
			throw (e instanceof IOException) ? (IOException) e : new IOException(e);
		}
		
		return voltage;
	}
}

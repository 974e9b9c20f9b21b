/*
 * Modbus processor whose setSelberelProtocol gives the base class a new ModbusP00 protocol object;
 * all other behaviour is inherited.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.ModbusP00;

public class ModbusProcessorP00 extends ModbusProcessor
{
	/**
	 * @param handler
	 */
	public ModbusProcessorP00(
			CommunicateHandlerInterface handler)
	{
		super(handler);
	}


	@Override
	public void setSelberelProtocol()
	{
		super.setSelberelProtocol(new ModbusP00());
	}

}

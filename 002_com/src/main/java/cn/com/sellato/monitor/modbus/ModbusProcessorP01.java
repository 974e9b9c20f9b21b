/*
 * Modbus processor whose setSelberelProtocol gives the base class a new ModbusP01 protocol object;
 * all other behaviour is inherited.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.ModbusP01;

public class ModbusProcessorP01 extends ModbusProcessor
{
	/**
	 * @param handler
	 */
	public ModbusProcessorP01(
			CommunicateHandlerInterface handler)
	{
		super(handler);
	}


	@Override
	public void setSelberelProtocol()
	{
		super.setSelberelProtocol(new ModbusP01());
	}

}

package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;

/**
 * Adds nothing; all behaviour comes from ModbusProcessor.
 */
public class ModbusProcessorP10 extends ModbusProcessor {

	public ModbusProcessorP10(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}
}

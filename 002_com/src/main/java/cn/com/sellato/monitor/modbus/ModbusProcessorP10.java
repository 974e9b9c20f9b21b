package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.ModbusP10;

/**
 * All behaviour comes from ModbusProcessor; this class binds it to ModbusP10.
 */
public class ModbusProcessorP10 extends ModbusProcessor {

	public ModbusProcessorP10(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}

	@Override
	public void setSelberelProtocol() {
		super.setSelberelProtocol(new ModbusP10());
	}
}

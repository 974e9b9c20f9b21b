/*
 * Reuses the ModbusProcessorP35 processing unchanged and only binds the ModbusP36 protocol in its
 * place.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.ModbusP36;

public class ModbusProcessorP36 extends ModbusProcessorP35 {

	public ModbusProcessorP36(CommunicateHandlerInterface connector) {
		super(connector);
	}

	@Override
	public void setSelberelProtocol() {
		this.setSelberelProtocol(new ModbusP36());
	}

}

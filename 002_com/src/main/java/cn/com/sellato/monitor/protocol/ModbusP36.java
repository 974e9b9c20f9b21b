/*
 * Keeps all ModbusP35 behaviour and changes only the reported protocol ID to MODBUSP36.
 */
package cn.com.sellato.monitor.protocol;

public class ModbusP36 extends ModbusP35 {
	@Override
	public String getProtocolID()
	{
		return "MODBUSP36";
	}
}

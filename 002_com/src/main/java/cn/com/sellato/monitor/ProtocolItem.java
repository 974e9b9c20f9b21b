package cn.com.sellato.monitor;

import cn.com.sellato.communicate.IProtocol;

/**
 * A registered protocol and the monitor class built for the devices that speak it.
 */
public class ProtocolItem
{
	IProtocol _protocol;
	Class _MoniterProcess;

	public ProtocolItem(IProtocol protocol, Class monitorProcess)
	{
		_protocol = protocol;
		_MoniterProcess = monitorProcess;
	}
}

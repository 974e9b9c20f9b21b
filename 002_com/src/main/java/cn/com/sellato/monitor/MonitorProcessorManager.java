/*
 * Passes each handler to one static adapter. setMonitorAdpater must run before
 * getMonitorProcessor, or the lookup throws NullPointerException.
 */
package cn.com.sellato.monitor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;

public class MonitorProcessorManager
{
	protected static  IMonitorAdpater  _adpater;

	public static void setMonitorAdpater(IMonitorAdpater adapter)
	{
		_adpater = adapter;
	}

	public static MonitorProcessor getMonitorProcessor(CommunicateHandlerInterface handler)
	{
		return _adpater.getNewMonitor(handler);
	}

}

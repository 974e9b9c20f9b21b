package cn.com.sellato.monitor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;

/**
 * Builds the monitor of the protocol that a connected device speaks.
 */
public interface IMonitorAdpater
{
	/** The new monitor, or null when no registered protocol matches the device. */
	public MonitorProcessor getNewMonitor(CommunicateHandlerInterface handler);
}

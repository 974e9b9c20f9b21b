/*
 * Keeps protocol-to-processor-class pairs in registration order, so earlier registrations take
 * priority. For a connection handler, it builds a processor from the first pair whose protocol
 * matches.
 */
package cn.com.sellato.monitor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MonitorAdpater implements IMonitorAdpater
{
	
	 protected List<ProtocolItem>  _protocolList = new ArrayList<ProtocolItem>();
	 
	
	public  void  registerMonitor(IProtocol  protocol, Class  monitorProcess)
	{
		_protocolList.add(new ProtocolItem(protocol, monitorProcess));
	}
	
	
	/**
	 * @see IMonitorAdpater#getNewMonitor(CommunicateHandlerInterface)
	 */
	public MonitorProcessor getNewMonitor(CommunicateHandlerInterface handler)
	{
		MonitorProcessor  process = null;
		for (ProtocolItem item : _protocolList)
		{
			if (item == null)
			{
				continue;
			}
			// The first match ends the search even if construction fails. The result is null when
			// no protocol matches, or when the class lacks a public constructor taking a
			// CommunicateHandlerInterface, or when that constructor throws.
			if(item._protocol.matchProtocol(handler))
			{
				try
				{
					Constructor con= item._MoniterProcess.getConstructor(CommunicateHandlerInterface.class);  
					if (con != null)
					{
						process = (MonitorProcessor)con.newInstance(handler);
					}
				}
				catch (Exception e)
				{	
				}
				break;
			}
			
		}
		return process;
	}


}

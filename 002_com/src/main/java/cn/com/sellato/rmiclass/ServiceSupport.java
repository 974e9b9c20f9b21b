/*
 * Resolves a port name to a live MonitorProcessor held by the CommConnector singleton and forwards
 * command strings to it. Port names may carry an "id=" prefix and a "#..." suffix, which are
 * stripped before lookup. An empty name falls back to the first registered processor. getProtocol
 * separately builds a protocol object from a protocol ID, choosing the serial variant for
 * "USB"/"COM" ports and the SNMP variant for any other port. Subclasses inherit these lookups and
 * the status-string constants.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.ModbusP00;
import cn.com.sellato.monitor.protocol.ModbusP01;
import cn.com.sellato.monitor.protocol.ModbusP02;
import cn.com.sellato.monitor.protocol.ModbusP03;
import cn.com.sellato.monitor.protocol.ModbusP09;
import cn.com.sellato.monitor.protocol.ModbusP10;
import cn.com.sellato.monitor.protocol.ModbusP13;
import cn.com.sellato.monitor.protocol.ModbusP14;
import cn.com.sellato.monitor.protocol.ModbusP33;
import cn.com.sellato.monitor.protocol.ModbusP35;
import cn.com.sellato.monitor.protocol.ModbusP36;
import cn.com.sellato.monitor.protocol.P00;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.monitor.protocol.P02;
import cn.com.sellato.monitor.protocol.P03;
import cn.com.sellato.monitor.protocol.P08;
import cn.com.sellato.monitor.protocol.P09;
import cn.com.sellato.monitor.protocol.P10;
import cn.com.sellato.monitor.protocol.P13;
import cn.com.sellato.monitor.protocol.P14;
import cn.com.sellato.monitor.protocol.P31;
import cn.com.sellato.monitor.protocol.P33;
import cn.com.sellato.monitor.protocol.P35;
import cn.com.sellato.monitor.protocol.P36;
import cn.com.sellato.monitor.protocol.P99;
import cn.com.sellato.monitor.protocol.PMV;
import cn.com.sellato.monitor.protocol.PTaurus;
import cn.com.sellato.monitor.protocol.SNMPP00;
import cn.com.sellato.monitor.protocol.SNMPP01;
import cn.com.sellato.monitor.protocol.SNMPP02;
import cn.com.sellato.monitor.protocol.SNMPP03;
import cn.com.sellato.monitor.protocol.SNMPP09;
import cn.com.sellato.monitor.protocol.SNMPP10;
import cn.com.sellato.monitor.protocol.SNMPP13;
import cn.com.sellato.monitor.protocol.SNMPP14;
import cn.com.sellato.monitor.protocol.SNMPP33;
import cn.com.sellato.monitor.protocol.SNMPP35;
import cn.com.sellato.monitor.protocol.SNMPP36;
import cn.com.sellato.monitor.protocol.SNMPPMV;
import cn.com.sellato.monitor.protocol.SNMPPTaurus;

import java.io.IOException;
import java.util.Collection;

/**
 * Abstract with a protected constructor, so it is only used through subclasses such as
 * SystemService, which return these status constants from their service methods.
 */
public abstract class ServiceSupport
{
	private static final long serialVersionUID = -4542220407073842680L;

	/**
	 * Status strings handed back to callers instead of booleans. SystemService compares nothing
	 * against them; it only returns them.
	 */
	public static final String SUCCESS = "success";

	public static final String FAILURE = "failure";

	public static final String ERROR = "error";

	protected static final String ACK = "(ACK"; //$NON-NLS-1$

	protected static final String NAK = "(NAK"; //$NON-NLS-1$

	protected ServiceSupport()
	{
	}

	/**
	 * Propagates a missing processor as an IOException rather than returning null, so callers can
	 * tell "no device on this port" apart from an empty reply.
	 */
	protected String excuteCommand(String portName, String command, boolean isResponse) throws IOException
	{
		MonitorProcessor processer = getMoniotrProcesser(portName);
		if (processer == null)
		{
			throw new IOException("No processor for port: " + portName); //$NON-NLS-1$
		}

		return processer.excuteCommand(command, isResponse);
	}

	/**
	 * Never throws: a failed lookup, including a null portName (which fails on length()), prints
	 * the stack trace and returns null. Example: "id=COM3#2" is cut at '#' to "id=COM3", then
	 * "id=" is removed, so "COM3" is looked up.
	 */
	protected MonitorProcessor getMoniotrProcesser(String portName)
	{
		MonitorProcessor processer = null;
		try
		{
			if (portName.length() != 0)
			{
				int index = portName.indexOf("#"); //$NON-NLS-1$
				// The test is index > 0, so a name that starts with '#' is not trimmed and is
				// looked up with the '#' still in it.
				if (index > 0)
				{
					portName = portName.substring(0, index);
				}

				portName = portName.replace("id=", "");//$NON-NLS-1$ //$NON-NLS-2$

				processer = CommConnector.getInstance().getCommProcesser(portName);
			}
			else
			{
				// With no name given, whichever processor the collection's iterator yields first
				// is used; an empty collection leaves the result null.
				Collection< MonitorProcessor > processers = CommConnector.getInstance().getProcessers();
				if (processers.size() > 0)
				{
					processer = processers.iterator().next();
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions are swallowed here, so every failure surfaces to callers only as a null
			// processor.
			e.printStackTrace();
		}
		return processer;
	}

	/**
	 * Returns null rather than throwing when no processor matches, unlike excuteCommand.
	 */
	protected String getProtocolID(String portName)
	{
		MonitorProcessor processer = getMoniotrProcesser(portName);
		if (processer == null)
		{
			return null;
		}
		return processer.getProtocol().getProtocolID();
	}

	/**
	 * The ID is matched exactly and case-sensitively. For a bare ID such as "P01", a port whose
	 * name starts with "USB" or "COM" gets the serial class and any other port gets the SNMP
	 * class. IDs prefixed "SNMP" or "MODBUS" ignore the port name. Some serial-only IDs yield null
	 * on a non-serial port, so callers must handle a null result.
	 */
	public IProtocol getProtocol(String portName, String protocolID)
	{
		IProtocol pt = null;
		if ("PMV".equals(protocolID)) //$NON-NLS-1$
		{
			// The prefix check is case-sensitive: "COM3" gives PMV, while "com3" or a network port
			// name gives SNMPPMV.
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new PMV();
			}
			else
			{
				pt = new SNMPPMV();
			}
		}
		else if ("SNMPPMV".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPPMV();
		}
		else if ("P00".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P00();
			}
			else
			{
				pt = new SNMPP00();
			}
		}
		else if ("SNMPP00".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP00();
		}
		
		else if ("MODBUSP00".equals(protocolID)) //$NON-NLS-1$
		{
			// MODBUS IDs build the Modbus class no matter what portName is, so portName may be
			// anything for them.
			pt = new ModbusP00();
		}
		
		else if ("P01".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P01();
			}
			else
			{
				pt = new SNMPP01();
			}
		}
		else if ("SNMPP01".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP01();
		}
		else if ("MODBUSP01".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP01();
		}
		else if ("P02".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P02();
			}
			else
			{
				pt = new SNMPP02();
			}
		}
		else if ("SNMPP02".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP02();
		}
		else if ("MODBUSP02".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP02();
		}
		else if ("P03".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P03();
			}
			else
			{
				pt = new SNMPP03();
			}
		}
		else if ("SNMPP03".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP03();
		}
		else if ("MODBUSP03".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP03();
		}
		else if ("P08".equals(protocolID)) //$NON-NLS-1$
		{//USB,COM口才有
			// P08 has no network variant, so a non-USB/COM port leaves pt null. P99, P31, P33, P35
			// and P36 below behave the same way.
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P08();
			}
		}
		else if ("P09".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P09();
			}
			else
			{
				pt = new SNMPP09();
			}
		}
		else if ("SNMPP09".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP09();
		}
		else if ("MODBUSP09".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP09();
		}
		else if ("P10".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P10();
			}
			else
			{
				pt = new SNMPP10();
			}
		}
		else if ("SNMPP10".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP10();
		}
		else if ("MODBUSP10".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP10();
		}
		else if ("P99".equals(protocolID)) //$NON-NLS-1$
		{//USB,COM口才有
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P99();
			}
		}
		else if ("P31".equals(protocolID)) //$NON-NLS-1$
		{//USB,COM口才有
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P31();
			}
		}
		else if ("P13".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P13();
			}
			else
			{
				pt = new SNMPP13();
			}
		}
		else if ("SNMPP13".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP13();
		}
		else if ("MODBUSP13".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP13();
		}
		else if ("P14".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P14();
			}
			else
			{
				pt = new SNMPP14();
			}
		}
		else if ("SNMPP14".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP14();
		}
		else if ("MODBUSP14".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP14();
		}
		else if ("TAURUS".equals(protocolID)) //$NON-NLS-1$
		{
			// TAURUS and SEC do not look at the port: TAURUS always gives PTaurus and SEC always
			// gives SNMPPTaurus.
			pt = new PTaurus();
		}
		else if ("SEC".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPPTaurus();
		}
		else if ("P33".equals(protocolID)) //$NON-NLS-1$
		{
			// For a non-serial port the empty else leaves pt null. A network device reporting P33
			// must arrive as "SNMPP33" to get an object.
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P33();
			}
			else
			{	//接收到P33的协议，但是是网口就不做处理
			}
		}
		else if ("P35".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P35();
			}
			else
			{	//接收到P35的协议，但是是网口就不做处理
			}
		}
		else if ("P36".equals(protocolID)) //$NON-NLS-1$
		{
			if ((portName.startsWith("USB")) || (portName.startsWith("COM")))
			{
				pt = new P36();
			}
			else
			{	//接收到P36的协议，但是是网口就不做处理
			}
		}
		else if ("SNMPP33".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP33();
		}
		else if ("MODBUSP33".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP33();
		}
		else if ("SNMPP35".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP35();
		}
		else if ("MODBUSP35".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP35();
		}
		else if ("SNMPP36".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new SNMPP36();
		}
		else if ("MODBUSP36".equals(protocolID)) //$NON-NLS-1$
		{
			pt = new ModbusP36();
		}
		else
		{
			// Any unmatched ID, including null, falls back to P01 regardless of port type. A typo
			// in an ID therefore silently selects P01 instead of failing.
			pt = new P01();
		}
		return pt;
	}
}

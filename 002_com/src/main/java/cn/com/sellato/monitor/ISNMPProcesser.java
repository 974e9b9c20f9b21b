package cn.com.sellato.monitor;

/**
 * A monitor of an SNMP card, to which SnmpTrap hands the traps the card sends.
 */
public interface ISNMPProcesser
{
	public void processTrap(int trapId, boolean processAll);

	public void refreshTrap(String warnStr);
}

/*
 * Reuses all of the P35 SNMP processing and only swaps in the SNMPP36 protocol object for the base
 * class.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.SNMPP36;

public class SNMPProcesserP36 extends SNMPProcesserP35 {

	public SNMPProcesserP36(CommunicateHandlerInterface commu) {
		super(commu);
	}
	
	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP36());
	}


}

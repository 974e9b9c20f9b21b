/*
 * Binds the SNMPP03 protocol to the SNMP processing inherited from SNMPProcesser and changes
 * nothing else about it.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.SNMPP03;

public class SNMPProcesserP03 extends SNMPProcesser {

	public SNMPProcesserP03(CommunicateHandlerInterface snmpHandler) {
		super(snmpHandler);
	}
	
	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP03());
	}

}

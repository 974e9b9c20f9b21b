/*
 * Binds the SNMPP01 protocol to the SNMP processing inherited from SNMPProcesser and changes
 * nothing else about it.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.SNMPP01;

public class SNMPProcesserP01 extends SNMPProcesser {

	public SNMPProcesserP01(CommunicateHandlerInterface snmpHandler) {
		super(snmpHandler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP01());
	}

}

/*
 * Binds the SNMPP00 protocol to the SNMP processing inherited from SNMPProcesser, and answers the
 * high-efficiency-voltage and bypass queries with null instead of reading the device, so callers
 * of those two methods must handle null.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.monitor.protocol.SNMPP00;

import java.io.IOException;

public class SNMPProcesserP00 extends SNMPProcesser {

	public SNMPProcesserP00(CommunicateHandlerInterface snmpHandler) {
		super(snmpHandler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP00());
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return null;
	}

	@Override
	public Bypass getBypass() throws IOException {
		return null;
	};

}

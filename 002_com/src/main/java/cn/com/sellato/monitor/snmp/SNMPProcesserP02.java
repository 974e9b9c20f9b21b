/*
 * Binds the SNMPP02 protocol to SNMPProcesser and reads three charge settings through the SNMP
 * handler. Each raw value is scaled only when SnmpUtil.isSupport accepts the string, and fixed
 * allowed ranges are then added for each setting.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.ChargePerameterSet;
import cn.com.sellato.monitor.protocol.SNMPP02;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.StrConvert;

import java.io.IOException;

public class SNMPProcesserP02 extends SNMPProcesser {

	public SNMPProcesserP02(CommunicateHandlerInterface snmpHandler) {
		super(snmpHandler);
	}
	
	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPP02());
	}
	
	@Override
	public ChargePerameterSet getChargePerameterSet() throws IOException {
		ChargePerameterSet chargePerameterSet = new ChargePerameterSet();
		
		// When supported, the value is divided by ten, so "8" gives 0.8; otherwise the raw string
		// is parsed as an integer and stored unchanged.
		String chargC = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.38").toString();
		if(SnmpUtil.isSupport(chargC))
			chargePerameterSet.setChargeCurrent(StrConvert.toFloat(chargC) / 10);
		else
			chargePerameterSet.setChargeCurrent(StrConvert.toInteger(chargC));
		
		String batTestV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.39").toString();
		if(SnmpUtil.isSupport(batTestV))
			chargePerameterSet.setBatTestV(StrConvert.toInteger(batTestV) / 10);
		else
			chargePerameterSet.setBatTestV(StrConvert.toInteger(batTestV));
		
		// Unlike the other two settings, this value is doubled: "135" gives 270, which falls
		// inside the fixed 260 to 286 range set below.
		String overChargeV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.40").toString();
		if(SnmpUtil.isSupport(overChargeV))
			chargePerameterSet.setOverChargeV(StrConvert.toInteger(overChargeV) * 2);
		else
			chargePerameterSet.setOverChargeV(StrConvert.toInteger(overChargeV));

		// These limits are constants and do not depend on anything the device reports.
		chargePerameterSet.setMinChargeCurrent(0.5f);
		chargePerameterSet.setMaxChargeCurrent(1.2f);
		
		chargePerameterSet.setMinBatTestV(240);
		chargePerameterSet.setMaxBatTestV(280);
		
		chargePerameterSet.setMinOverChargeV(260);
		chargePerameterSet.setMaxOverChargeV(286);
		
		return chargePerameterSet;
	}

}

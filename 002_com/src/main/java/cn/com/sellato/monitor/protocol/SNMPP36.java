/*
 * Keeps all SNMPP35 behaviour and changes only the reported protocol identifier.
 */
package cn.com.sellato.monitor.protocol;

public class SNMPP36 extends SNMPP35 {

	@Override
	public String getProtocolID() {
		return "SNMPP36";
	}

}

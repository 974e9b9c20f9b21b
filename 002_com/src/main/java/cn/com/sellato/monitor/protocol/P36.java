package cn.com.sellato.monitor.protocol;

/**
 * Same layouts and SEC detection as P35 (P35.matchProtocol accepts "36" for a P36 instance). Only
 * the protocol ID differs.
 */
public class P36 extends P35 {

	@Override
	public String getProtocolID() {
		return "P36";
	}
}

package cn.com.sellato.communicate.snmp;

/**
 * One address that the SNMP search probes, and what the search found there.
 */
public class SnmpIP {
	private String ip;
	private boolean alreadySearch = false;
	private boolean reachable = false;
	private boolean snmp = false;

	public SnmpIP(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return ip;
	}

	public boolean isAlreadySearch() {
		return alreadySearch;
	}

	public void setAlreadySearch(boolean alreadySearch) {
		this.alreadySearch = alreadySearch;
	}

	public boolean isReachable() {
		return reachable;
	}

	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}

	public boolean issnmp() {
		return snmp;
	}

	public void setSnmp(boolean snmp) {
		this.snmp = snmp;
	}
}

package cn.com.sellato.snmpmrg.ip;

import cn.com.sellato.communicate.snmp.SearchThread;
import cn.com.sellato.communicate.snmp.SnmpIP;
import cn.com.sellato.communicate.snmp.SnmpMapping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Searches address ranges for SNMP cards for the SNMP manager. The ranges are separated by ";"
 * (as GlobalConfig.snmpIps): "a.b.c" stands for a.b.c.1 to a.b.c.254, "a.b.c.d" for itself
 * (SnmpMapping). Each address is probed by a SearchThread, at most MAXTHREADNUM at a time; the
 * addresses that answered are in getSnmpList(), and getCheckList() tells which addresses of the
 * running search are done.
 */
public class SearchIP implements Runnable {

	private static final int MAXTHREADNUM = 30;

	private static Map<String, Boolean> checkList = new ConcurrentHashMap<String, Boolean>();

	private List<String> snmpList = new Vector<String>();

	private String ipRanges;

	public SearchIP(String ipRanges) {
		this.ipRanges = ipRanges;
	}

	/**
	 * Address to done (true) of the last search started.
	 */
	public static Map<String, Boolean> getCheckList() {
		return checkList;
	}

	/**
	 * The addresses where an SNMP card answered.
	 */
	public List<String> getSnmpList() {
		return snmpList;
	}

	@Override
	public void run() {
		SnmpMapping maps = new SnmpMapping();
		List<String> ips = new ArrayList<String>();
		for (String prefix : ipRanges.split(";")) {
			prefix = prefix.trim();
			if (prefix.length() == 0) {
				continue;
			}
			maps.addIPPrefix(prefix);
			for (SnmpIP ip : maps.getAllIps(prefix)) {
				if (!ips.contains(ip.getIp())) {
					ips.add(ip.getIp());
				}
			}
		}
		checkList.clear();
		for (String ip : ips) {
			checkList.put(ip, false);
		}
		List<Thread> threads = new ArrayList<Thread>();
		try {
			for (String ip : ips) {
				Thread thread = new SearchThread(this, ip);
				thread.start();
				threads.add(thread);
				if (threads.size() >= MAXTHREADNUM) {
					for (Thread t : threads) {
						t.join();
					}
					threads.clear();
				}
			}
			for (Thread t : threads) {
				t.join();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

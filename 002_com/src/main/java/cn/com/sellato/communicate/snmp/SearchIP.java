/*
 * Scans IP prefixes for hosts that answer a "get ip" UDP probe, recording the results in a static
 * SnmpMapping shared by every instance. The constructor reconciles the static prefix list with the
 * semicolon-separated prefixes passed in, or with the local address minus its last dotted part
 * when none are given. run walks each prefix's SnmpIP entries and starts one InnerClass thread per
 * candidate, with at most 30 counted as live and at most 128 candidates per run; InnerClass sets
 * the IP's snmp flag by whether any reply arrives. Search marks are cleared only when a run stays
 * within 128 candidates, so a larger scan continues in later runs with the IPs not yet marked.
 */
package cn.com.sellato.communicate.snmp;

import cn.com.sellato.socket.UdpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class SearchIP implements Runnable {

	/**
	 * Probe threads started and not yet seen finished; threadNumNow tracks its size.
	 */
	private volatile ArrayList<Thread> arrayThread;
	private final int MAXTHREADNUM = 30;
	private int threadNumNow = 0;
	/**
	 * Set true when run ends without an exception; nothing resets it.
	 */
	public boolean _alreadyCompleted = false;
	public final int MAXIPNUMONCESCAN = 128;

	protected static SnmpMapping _maps = new SnmpMapping();
	protected static ArrayList<String> _snmpPrefix = new ArrayList<String>();
	protected boolean _searchall;

	public static SnmpMapping getMaps() {
		return _maps;
	}

	public static void remove(String prefix) {
		_maps.remove(prefix);
		int snmpIndex = _snmpPrefix.indexOf(prefix);
		if (snmpIndex >= 0) {
			_snmpPrefix.remove(snmpIndex);
		}
	}

	public SearchIP(boolean searchall, String ipAddress)
			throws UnknownHostException {
		_searchall = searchall;
		arrayThread = new ArrayList<Thread>();
		// For example, a local address a.b.c.d gives the prefix "a.b.c".
		if (ipAddress.length() == 0) {
			final String ip = InetAddress.getLocalHost()
					.getHostAddress();
			int lastPointIndex = ip.lastIndexOf('.');
			ipAddress = ip.substring(0, lastPointIndex);
		}
		// Prefixes no longer requested are blanked to "" in place instead of removed, so the loop
		// index stays valid; their mappings are removed.
		for (int item = 0; item < _snmpPrefix.size(); item++) {
			if (!Arrays.asList(ipAddress.split(";")).contains(_snmpPrefix.get(item))) {
				_maps.remove(_snmpPrefix.get(item));
				_snmpPrefix.set(item, "");
			}
		}
		String[] ipPrefixs = ipAddress.split(";");
		for (int item = 0; item < ipPrefixs.length; item++) {
			// Only new prefixes are added, so known prefixes keep their existing SnmpIP state.
			if (_snmpPrefix.indexOf(ipPrefixs[item]) < 0) {
				_snmpPrefix.add(ipPrefixs[item]);
				_maps.addIPPrefix(ipPrefixs[item]);
			}
		}
	}

	// 是否全部扫描，是否重新扫描
	@Override
	public void run() {
		synchronized (this) {
			try {
				int searchIPs = 0;
				for (String ipPrefix : _snmpPrefix) {
					if (_maps.getAllIps(ipPrefix) == null) {
						continue;
					}
					for (final SnmpIP ipitem : _maps.getAllIps(ipPrefix)) {
						// Unless a full search was requested, IPs already known to be SNMP are
						// skipped.
						if (!_searchall && ipitem.issnmp()) {
							continue;
						}
						if (ipitem.isAlreadySearch()) {
							continue;
						}
						searchIPs++;
						// The 129th candidate is counted but not started; this break and the one
						// below end both loops and leave the search marks in place.
						if (searchIPs > MAXIPNUMONCESCAN) {
							break;
						}
						// At 30 threads, waits up to 5 ms on each live thread. The count drops by
						// one per listed thread only once that thread has finished.
						while (threadNumNow >= MAXTHREADNUM) {
							Iterator<Thread> threadIt = arrayThread.iterator();
							while (threadIt.hasNext()) {
								Thread thread = threadIt.next();
								if (!thread.getState().equals(
										Thread.State.TERMINATED)) {
									thread.join(5);
								}
								if (!thread.isAlive()) {
									threadIt.remove();
									threadNumNow--;
								}
							}
						}
						Thread thread = new Thread(new InnerClass(ipitem));
						// Marking before start keeps a later run from picking this IP again while
						// its probe is still running.
						ipitem.setAlreadySearch(true);
						thread.start();
						// A 10 ms pause per started thread, so 128 candidates take at least 1.28 s
						// of sleeping.
						Thread.sleep(10);
						threadNumNow++;
						arrayThread.add(thread);
					}
					if (searchIPs > MAXIPNUMONCESCAN) {
						break;
					}
				}
				if (searchIPs <= MAXIPNUMONCESCAN) {
					// Clearing the marks lets the next run probe every IP again.
					_maps.clearSearchSigns();
				}
				_alreadyCompleted = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Probes a single SnmpIP on its own thread.
	 */
	private class InnerClass implements Runnable {
		private SnmpIP ip;

		private InnerClass(SnmpIP ip) {
			this.ip = ip;
		}

		@Override
		public void run() {
			synchronized (this) {
				isSNMP(ip);
			}
		}

		// 检查是否是SNMP,是否可达
		private void isSNMP(SnmpIP ip) {
			synchronized (this) {
				UdpClient client = null;
				try {
					// 直接标记为可达
					if (_searchall || !ip.isReachable()) {
						ip.setReachable(true);
					}
					if (ip.isReachable()) {
						if (_searchall || !ip.issnmp()) {
							// 检查是否是snmp主板
							client = new UdpClient(ip.getIp(), 51220);
							client.send("get ip");
							client.receive();
							ip.setSnmp(true);
						}
					}
				} catch (IOException e) {
					ip.setSnmp(false);
				} finally {
					if (client != null) {
						client.disconnect();
						client = null;
					}
				}
			}
		}
	}

	/**
	 * Runs four scans of the local prefix, each in its own thread joined before a 5 s pause.
	 */
	public static void main(String[] args) {
		int time_i = 0;
		try {
			while (true) {
				if (time_i >= 4) {
					break;
				}
				time_i++;
				SearchIP searchip = new SearchIP(false, "");
				Thread thread1 = new Thread(searchip);
				thread1.start();
				thread1.join();
				Thread.sleep(5000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
}

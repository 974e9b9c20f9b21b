/*
 * Background thread that keeps trying to register SNMP devices by IP with CommConnector. Other
 * threads queue IPs through addIP into _addips; each pass merges that queue into _allips, then for
 * every IP not yet in CommConnector's processor map calls searchSNMP if snmpIsLink reports a link,
 * or else drops the IP from _allips, and sleeps 400 ms. All state is static, so constructing a new
 * instance resets the stop flag and lock fields for everyone.
 */
package cn.com.sellato.communicate.snmp;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.utilities.SaveEvent;

import java.util.ArrayList;

public class SearchSNMPInternal extends Thread {

	/** 所有待搜索的IP */
	public static volatile ArrayList<String> _allips = new ArrayList<String>();
	/** 等待加入的IP */
	public static volatile ArrayList<String> _addips = new ArrayList<String>();

	public static volatile boolean stop = false;
	public static volatile int lock = 0;
	public static volatile boolean locked = false;

	/**
	 * Trims the IP and queues it only once; the lock counter stays raised while _addips is
	 * changed, and the method spins while a merge has locked set.
	 */
	public static synchronized void addIP(String ip) {
		ip = ip.trim();
		while (locked) {
		}
		lock++;
		if (!_addips.contains(ip)) {
			_addips.add(ip);
		}
		lock--;
	}

	public SearchSNMPInternal() {
		stop = false;
		lock = 0;
		locked = false;
	}

	@Override
	public void run() {
		ArrayList<String> remove = new ArrayList<String>();
		while (!stop) {
			// While an addIP call is in progress, the merge waits for it to finish before merging
			// the queued IPs.
			synchronized (SearchSNMPInternal.class) {
			if (lock == 0) {
				locked = true;
				for (String ip : _addips) {
					if (!_allips.contains(ip)) {
						_allips.add(ip);
					}
				}
				_addips.clear();
				locked = false;
			}
			}
			for (String ip : _allips) {
				try {
					if (!CommConnector.getInstance().getProcesserMap()
							.containsKey(ip)) {
						if (SystemEnv.IS_TEST_MODE) {
							SaveEvent.saveData("----search--SNMP--ip:" + ip);
						}
						if (CommConnector.getInstance().snmpIsLink(ip)) {
							CommConnector.getInstance().searchSNMP(ip);
						} else {
							// 若发现是snmp但没连接上，是否提出队列待二次发现
							remove.add(ip);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("SearchSNMPInternal:" + e.getMessage());
				}
			}
			// Removals are gathered and applied after the loop, since removing from _allips during
			// its for-each would throw ConcurrentModificationException.
			for (String removeIp : remove) {
				_allips.remove(removeIp);
			}
			remove.clear();
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void close() {
		// The flag is read only at the top of the loop, so the thread stops after finishing its
		// current pass and sleep.
		stop = true;
	}

	public boolean isstop() {
		return stop;
	}
}

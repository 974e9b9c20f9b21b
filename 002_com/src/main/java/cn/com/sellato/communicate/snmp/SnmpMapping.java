/*
 * Keeps a table from address-prefix strings to arrays of SnmpIP entries and answers queries over
 * it. addIPPrefix fills the table with either 254 host entries, built as prefix + ".1" to ".254",
 * or one entry for a full address. The query methods walk those arrays and filter on each entry's
 * reachable and snmp flags. The clear methods reset those flags in place, and clearSigns(String)
 * and remove also take processors out of the CommConnector singleton, so the table and the
 * connector change together.
 */
package cn.com.sellato.communicate.snmp;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.monitor.MonitorProcessor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ip的拓扑结构的映射
 *
 */
public class SnmpMapping {
	/**
	 * Keyed by the trimmed prefix passed to addIPPrefix. volatile covers only this field
	 * reference; the map's contents are read and changed directly by every method.
	 */
	protected volatile HashMap<String, SnmpIP[]> _maps;

	/**
	 * 默认的实例化方法
	 */
	public SnmpMapping() {
		_maps = new HashMap<String, SnmpIP[]>();
	}

	/**
	 * 根据子网段生成ip列表
	 * 
	 * @param ipPrefix
	 */
	public void addIPPrefix(String ipPrefix) {
		// The prefix is trimmed before the lookup, so " 10.0.0" and "10.0.0" share one key. The
		// other lookups do not trim, so callers must pass the trimmed form.
		ipPrefix = ipPrefix.trim();
		// An existing key is left untouched, so adding a prefix again keeps its current entries
		// and their flags.
		if (!_maps.containsKey(ipPrefix)) {
			SnmpIP[] ips = null;
			// 如果是一个C类或者B类地址段，按照C类处理
			if (ipPrefix.split("\\.").length <= 3) {
				ips = new SnmpIP[254];
				// item runs from 0 to 253, so the host numbers item + 1 run from 1 to 254; .0 and
				// .255 are never created.
				for (int item = 0; item < 254; item++) {
					ips[item] = new SnmpIP(ipPrefix + "." + (item + 1));
				}
				_maps.put(ipPrefix, ips);
			} else {
				// 如果是一个ip的子网络，按照该ip，生成传入的ip map
				ips = new SnmpIP[1];
				ips[0] = new SnmpIP(ipPrefix);
				_maps.put(ipPrefix, ips);
			}
		}
	}

	/**
	 * 根据子网段返回ip列表，不存在时返回null
	 * 
	 * @param ipPrefix
	 */
	public SnmpIP[] getIps(String ipPrefix) {
		// Returns null, not an empty array, for an unknown prefix.
		if (_maps.containsKey(ipPrefix)) {
			return _maps.get(ipPrefix);
		}
		return null;
	}

	/**
	 * 清除所有的扫描标志
	 */
	public void clearSigns() {
		// Sets all three flags to false on every entry of every prefix; clearSearchSigns resets
		// only the already-search flag.
		for (SnmpIP[] ips : _maps.values()) {
			for (SnmpIP ip : ips) {
				ip.setAlreadySearch(false);
				ip.setReachable(false);
				ip.setSnmp(false);

			}
		}
	}

	/**
	 * 清除扫描的标记
	 */
	public void clearSearchSigns() {
		for (SnmpIP[] ips : _maps.values()) {
			for (SnmpIP ip : ips) {
				ip.setAlreadySearch(false);
			}
		}
	}

	/**
	 * 清理指定ip的标记
	 * 
	 * @param ip
	 */
	public void clearSigns(String ip) {
		for (SnmpIP[] ips : _maps.values()) {
			for (SnmpIP snmp : ips) {
				// Every entry of every prefix is compared, so an address held under two prefixes
				// is reset in both and removed from the connector once per match. ip must not be
				// null.
				if (ip.equals(snmp.getIp())) {
					CommConnector.getInstance().removeCommProcesser(ip);
					System.out.println("remove processer:" + ip);
					snmp.setAlreadySearch(false);
					snmp.setReachable(false);
					snmp.setSnmp(false);
				}
			}
		}
	}

	/**
	 * 删除一段IP的配置
	 * 
	 * @param ipPrefix
	 *            IP网段
	 */
	public void remove(String ipPrefix) {
		// The table entry is dropped first. The loop then looks up processors for prefix + ".1" to
		// ".254" even when the prefix was absent or was a full address.
		if (_maps.containsKey(ipPrefix))
			_maps.remove(ipPrefix);
		for (int item = 0; item < 254; item++) {
			MonitorProcessor processer = CommConnector.getInstance()
					.getCommProcesser(ipPrefix + "." + (item + 1));
			// Each processor that is found has its work info cleared and is closed before it is
			// removed from the connector.
			if (processer != null) {
				processer.getWorkInfo().clear();
				processer.closed();
				CommConnector.getInstance().removeCommProcesser(
						ipPrefix + "." + (item + 1));
			}
		}
	}

	/**
	 * 返回摸个IP段的所有IP列表
	 * 
	 * @param ipPrefix
	 * @return
	 */
	public SnmpIP[] getAllIps(String ipPrefix) {
		return _maps.get(ipPrefix);
	}

	/**
	 * 获取所有的可达列表
	 * 
	 * @return
	 */
	public ArrayList<SnmpIP> getReachableIps() {
		// Collects reachable entries from every prefix into a new list, in HashMap iteration
		// order, which is not fixed.
		ArrayList<SnmpIP> list = new ArrayList<SnmpIP>();
		for (SnmpIP[] ips : _maps.values()) {
			for (SnmpIP ip : ips) {
				if (ip.isReachable()) {
					list.add(ip);
				}
			}
		}
		return list;
	}

	/**
	 * 根据IP段返回可达的IP地址，如果IP段不存在，就返回空列表
	 * 
	 * @param ipPrefix
	 *            子网络
	 * @return
	 */
	public ArrayList<SnmpIP> getReachableIps(String ipPrefix) {
		ArrayList<SnmpIP> list = new ArrayList<SnmpIP>();
		// An unknown prefix yields an empty list, never null.
		if (_maps.containsKey(ipPrefix)) {
			for (SnmpIP ip : _maps.get(ipPrefix)) {
				if (ip.isReachable()) {
					list.add(ip);
				}
			}
			return list;
		}
		return list;
	}

	/**
	 * 返回当前映射的IP段列表
	 * 
	 * @return
	 */
	public String[] getIPPrefixs() {
		// Returns null rather than an empty array when no prefix is stored, so callers must check
		// for null before looping.
		if (_maps.size() > 0) {
			String[] prefixs = new String[_maps.size()];
			_maps.keySet().toArray(prefixs);
			return prefixs;
		} else {
			return null;
		}
	}

	/**
	 * 获取所有的snmp的可达列表
	 * 
	 * @return
	 */
	public ArrayList<String> getSNMPIps() {
		// Returns address strings, not SnmpIP objects, for entries whose snmp flag is set.
		ArrayList<String> list = new ArrayList<String>();
		for (SnmpIP[] ips : _maps.values()) {
			for (SnmpIP ip : ips) {
				if (ip.issnmp()) {
					list.add(ip.getIp());
				}
			}
		}
		return list;
	}

	/**
	 * 获取指定IP段的snmp的可达列表
	 * 
	 * @return
	 */
	public ArrayList<String> getSNMPIps(String ipPrefix) {
		ArrayList<String> list = new ArrayList<String>();
		// An unknown prefix gives an empty list.
		if (_maps.containsKey(ipPrefix)) {
			for (SnmpIP ip : _maps.get(ipPrefix)) {
				if (ip.issnmp()) {
					list.add(ip.getIp());
				}
			}

		}
		return list;
	}

}

/*
 * Probes one IP with "get ip" on the fixed UDP port and, on any reply, adds it once to the
 * SearchIP's SNMP list. The finally block marks the IP as checked in the static check list
 * whatever the outcome, and disconnects the client if one was created.
 */
package cn.com.sellato.communicate.snmp;

import cn.com.sellato.socket.UdpClient;

public class SearchThread extends Thread {
	private cn.com.sellato.snmpmrg.ip.SearchIP _search;

	private String _ip;

	public SearchThread(cn.com.sellato.snmpmrg.ip.SearchIP search,
			String ip) {
		_search = search;
		_ip = ip;
	}

	@Override
	public void run() {
		UdpClient client = null;
		try {
			client = new UdpClient(_ip, 51220);
			client.send("get ip");
			client.receive();
			if (!_search.getSnmpList().contains(_ip)) {
				_search.getSnmpList().add(_ip);
			}
		} catch (Exception e) {

		} finally {
			if (client != null) {
				client.disconnect();
			}
			cn.com.sellato.snmpmrg.ip.SearchIP.getCheckList().put(_ip, true);
		}
	}
}

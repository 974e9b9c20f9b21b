/*
 * Thread that sends one event line over UDP to each computer address known to UpsTree, using the
 * console server port. The line carries the local host name, the optional port name, the current
 * timestamp, the event type and the name, and is encoded as UTF-8.
 */
package cn.com.sellato.work;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.UpsTree;

import java.net.InetAddress;
import java.util.Date;
import java.util.Set;

public class BroadcastHandler extends Thread {

	private String type;
	private String portName;
	private String name;

	public BroadcastHandler(String type, String portName, String name) {
		this.type = type;
		this.portName = portName;
		this.name = name;
	}

	public void run() {
		Set<String> computerAddrs = UpsTree.getInstance().getComputerAddrs();
		for (String addr : computerAddrs) {
			SystemTrayUDPClient client = null;
			try {
				String local = InetAddress.getLocalHost().getHostName();
				if (local == null || "".equals(local)) {
					continue;
				}
				client = new SystemTrayUDPClient(addr, Constants.CONSOLE_SERVER_PORT);
				String eventDescription = "(Event:[" + local + "_";
				if (portName == null) {
					// Without a port name, the timestamp closes the first bracket:
					// "(Event:[host_<time>] [type] name13\r". With one it reads
					// "(Event:[host_port] [<time>] [type] name13\r".
					eventDescription += DateUtils.getFormatTimestamp(new Date()) + "] [" + type + "] " + name + "13";
				} else {
					eventDescription += portName + "] [" + DateUtils.getFormatTimestamp(new Date()) + "] [" + type + "] " + name + "13";
				}
				eventDescription = eventDescription + '\r';
				byte[] cmdb = eventDescription.getBytes("UTF-8");
				client.send(cmdb);

				
			} catch (Exception e) {
				// A failure for one address is printed and the loop moves on to the next, and
				// finally still closes that address's client.
				e.printStackTrace();
			} finally {
				if (client != null) {
					client.close();
				}
			}
		}

	}

}

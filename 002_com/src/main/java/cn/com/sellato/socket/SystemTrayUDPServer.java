package cn.com.sellato.socket;

import java.net.SocketException;

/**
 * Opens the tray listener. It binds all interfaces, because BroadcastHandler sends events to this
 * port from the other computers of the UPS tree. The bind fails when another instance holds the
 * port, which is what the single-instance check relies on.
 */
public class SystemTrayUDPServer {

	public static DatagramServer getServer(int port) throws SocketException {
		return new DatagramServer("0.0.0.0", port);
	}
}

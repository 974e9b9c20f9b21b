package cn.com.sellato.socket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;

/**
 * A UDP listener on bindHost:port that reads one text datagram at a time and can answer the
 * sender of the last one. The constructor throws when the port is already taken.
 */
public class DatagramServer {

	private DatagramSocket ds;
	private SocketAddress lastSender;

	public DatagramServer(String bindHost, int port) throws SocketException {
		this.ds = new DatagramSocket(new InetSocketAddress(bindHost, port));
	}

	/**
	 * Blocks until a datagram arrives and returns it as UTF-8 text; its sender is kept for
	 * response.
	 */
	public String receive() throws IOException {
		byte[] buffer = new byte[4096];
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		this.ds.receive(dp);
		this.lastSender = dp.getSocketAddress();
		return new String(dp.getData(), 0, dp.getLength(), "UTF-8");
	}

	/**
	 * Sends the text, UTF-8 encoded, to the sender of the last received datagram.
	 */
	public void response(String msg) throws IOException {
		byte[] data = msg.getBytes("UTF-8");
		this.ds.send(new DatagramPacket(data, data.length, this.lastSender));
	}

	/** The address that sent the last received datagram. */
	public InetAddress getSenderAddress() {
		return ((InetSocketAddress) this.lastSender).getAddress();
	}

	public void close() {
		this.ds.close();
	}
}

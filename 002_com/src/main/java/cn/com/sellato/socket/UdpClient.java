package cn.com.sellato.socket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Sends CR-terminated text datagrams from an ephemeral local socket to ip:port. Each receive blocks
 * at most 1000 ms, then throws SocketTimeoutException.
 */
public class UdpClient {

	private int port;
	private DatagramSocket ds = null;
	private InetAddress inetAddress;

	public UdpClient(String ip, String port) throws SocketException, UnknownHostException {
		this(ip, Integer.parseInt(port));
	}

	public UdpClient(String ip, int port) throws SocketException, UnknownHostException {
		this.port = port;
		this.inetAddress = InetAddress.getByName(ip);
		this.ds = new DatagramSocket();
		this.ds.setSoTimeout(1000);
	}

	/**
	 * Changes the target port for the next sends (003's trays build it with one port and then
	 * point it at another).
	 */
	public void setPort(String port) {
		this.port = Integer.parseInt(port);
	}

	/**
	 * Returns the bytes of one datagram, cut to its length.
	 */
	public byte[] receive() throws IOException {
		byte[] buffer = new byte[512];
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		this.ds.receive(dp);
		return Arrays.copyOf(dp.getData(), dp.getLength());
	}

	public void disconnect() {
		this.ds.disconnect();
		this.ds.close();
	}

	public void send(String cmd) throws IOException {
		cmd += '\r';
		byte[] cmdb = cmd.getBytes("UTF-8");
		DatagramPacket dp = new DatagramPacket(cmdb, cmdb.length, this.inetAddress, this.port);
		this.ds.send(dp);
	}
}

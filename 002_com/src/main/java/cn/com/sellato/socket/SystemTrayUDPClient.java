package cn.com.sellato.socket;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Sends byte datagrams from an ephemeral local socket to host:port and reads the answer. A
 * receive waits at most 2 s, then throws SocketTimeoutException.
 */
public class SystemTrayUDPClient {

	private String host;
	private int port;
	private DatagramSocket ds;

	public SystemTrayUDPClient(String host, int port) {
		this.host = host;
		this.port = port;
		try {
			this.ds = new DatagramSocket();
			this.ds.setSoTimeout(2000);
		} catch (SocketException e) {
			// Callers construct it without a try, so the rare failure is unchecked.
			throw new UncheckedIOException(e);
		}
	}

	public void send(byte[] data) throws IOException {
		DatagramPacket dp = new DatagramPacket(data, data.length, InetAddress.getByName(this.host), this.port);
		this.ds.send(dp);
	}

	/**
	 * Returns the bytes of one datagram, cut to its length.
	 */
	public byte[] receive() throws IOException {
		byte[] buffer = new byte[4096];
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		this.ds.receive(dp);
		return Arrays.copyOf(dp.getData(), dp.getLength());
	}

	public String receiveString() throws IOException {
		return new String(receive(), "UTF-8");
	}

	public void close() {
		this.ds.close();
	}
}

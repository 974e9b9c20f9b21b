/*
 * Sends text commands over UDP to one host and port and reads single-datagram replies. It uses one
 * socket whose receive waits one second by default before throwing a timeout.
 */
package cn.com.sellato.snmp4j;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class UdpClient {
	private String ip = "";
	private int port;
	private DatagramSocket ds = null;
	private InetAddress inetAddress;

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getIp() {
		return this.ip;
	}

	public int getPort() {
		return this.port;
	}

	public UdpClient(String ip, int port) throws SocketException,
			UnknownHostException {
		this.ip = ip;
		this.port = port;
		// The host is resolved once here. A later setIp changes only the stored string, not where
		// send goes, while setPort takes effect on the next send.
		this.inetAddress = InetAddress.getByName(this.getIp());
		this.ds = new DatagramSocket();
		this.ds.setSoTimeout(1000);
	}

	public void setTimeout(int timeout) throws SocketException {
		this.ds.setSoTimeout(timeout);
	}

	public byte[] receive() throws IOException {
		// A reply longer than 512 bytes is cut to 512, and the copy is trimmed to the length
		// actually received.
		byte[] buffer = new byte[512]; //512字节接收缓冲区
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		this.ds.receive(dp);
		return Arrays.copyOf(buffer, dp.getLength());
	}

	public void disconnect() {
		this.ds.disconnect();
		this.ds.close();
	}

	public void send(String cmd) throws IOException {
		// Each command ends with a carriage return and is encoded with the platform default
		// charset.
		cmd += '\r';
		byte[] cmdb = cmd.getBytes();
		DatagramPacket dp = new DatagramPacket(cmdb, cmdb.length,
				this.inetAddress, this.getPort());
		this.ds.send(dp);
	}
	
	public String receiveString() throws IOException {
		byte[] buffer = new byte[512]; //512字节接收缓冲区
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		this.ds.receive(dp);
		String info = new String(dp.getData(),0,dp.getLength());
		return info;
	}

	public static void main(String[] args) {
	}
}

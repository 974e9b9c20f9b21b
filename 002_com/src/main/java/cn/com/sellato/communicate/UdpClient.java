/*
 * Sends carriage-return-terminated text commands to one host over UDP and reads fixed 64-byte
 * replies. The constructor opens an unbound DatagramSocket with a 1000 ms receive timeout and
 * resolves the host once. send targets that address on the current port string, which setPort may
 * change between sends. disconnect closes the socket, so the client is not usable afterwards.
 */
package cn.com.sellato.communicate;

import cn.com.sellato.constants.Constants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpClient {

	private String ip = "";
	/**
	 * Kept as a string and parsed on every getPort call, so a non-numeric value throws
	 * NumberFormatException at send time.
	 */
	private String port = "51220";
	private DatagramSocket ds = null;
	/**
	 * Resolved once in the constructor; calling setIp later changes only what getIp returns, not
	 * where send goes.
	 */
	private InetAddress inetAddress;

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return Integer.parseInt(port);
	}

	public UdpClient(String ip) throws SocketException, UnknownHostException {
		this.ip = ip;
		this.ds = new DatagramSocket();
		this.ds.setSoTimeout(1000);
		try {
			this.inetAddress = InetAddress.getByName(this.getIp());
		} catch (UnknownHostException e) {
			// Closes the socket already opened before rethrowing, so a failed resolve leaves no
			// open socket.
			this.ds.close();
			throw e;
		}
	}

	public byte[] receive() throws IOException {
		// The whole 64-byte buffer is returned whatever the datagram's length: shorter replies
		// leave trailing zero bytes, and longer ones are cut to 64 bytes.
		byte buffer[] = new byte[64];
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		this.ds.receive(dp);
		return buffer;
	}

	public void disconnect() {
		this.ds.disconnect();
		this.ds.close();
	}

	public void send(String cmd) throws IOException {
		// Appends CR (13) as the terminator; getBytes uses the platform default charset.
		cmd += (char) 13;
		byte cmdb[] = cmd.getBytes();
		DatagramPacket dp = new DatagramPacket(cmdb, cmdb.length,
				this.inetAddress, this.getPort());
		this.ds.send(dp);
	}

	public static void main(String[] args) {
		try {
			UdpClient udp = new UdpClient("192.168.107.118");
			udp.setPort(Constants.SHUTDOWN_PORT);
			udp.send("shutdown##true");
			while (true) {
				String str = null;
				try {
					str = new String(udp.receive());
					System.out.println(str);
				} catch (Exception ex) {
					str = new String(udp.receive());
					System.out.println(str);
				}
			}

		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

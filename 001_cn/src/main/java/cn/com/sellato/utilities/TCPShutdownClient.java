package cn.com.sellato.utilities;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TCPShutdownClient {

	protected String ipAddress;
	protected int port;
	protected String msg;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	private static final Log logger = new Log();
	
	public TCPShutdownClient(String ipaddr, int port, String msg){
		this.ipAddress=ipaddr;
		this.port = port;	
		this.msg = msg;
	}
	
	public void run(){
		int times = 0;
		String rtnstr = "";
		boolean  startOK = false;
		do{
			rtnstr = sendAndReceived();			
			try {
				startOK = rtnstr.startsWith("OK");
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}while(++times < 3 && !startOK);
	}

	public static String REQUEST_PRIVATE_KEY = "Please send me the private key,thanks !";

	public String sendAndReceived() {
		byte[] result = null;
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		byte[] recbuf = new byte[1024];
		try {
			int len = 0;
			socket = new Socket(ipAddress,port);
			input = socket.getInputStream();
			output = socket.getOutputStream();
			// Ask the server for its private key, encrypted with the public key
			byte[] senddata = AES128CBC.encryptAndGenerateIV(
					AES128CBC.getPublicKey(), REQUEST_PRIVATE_KEY);
			output.write(senddata, 0, senddata.length);
			output.flush();

			len = input.read(recbuf);
			byte[] receivedata = null;
			if (len > 0) {
				receivedata = new byte[len];
				System.arraycopy(recbuf, 0, receivedata, 0, len);
			}
			if (receivedata != null) {
				byte[] privatekey = AES128CBC.descryptWithIV(
						AES128CBC.getPublicKey(), receivedata);
				if (privatekey != null) {
					senddata = AES128CBC.encryptAndGenerateIV(privatekey, msg);
					output.write(senddata);
					output.flush();
					len = input.read(recbuf);
					receivedata = null;
					if (len > 0) {
						receivedata = new byte[len];
						System.arraycopy(recbuf, 0, receivedata, 0, len);
						System.out.println("3="+new String(receivedata));
						result = AES128CBC.descryptWithIV(privatekey,
								receivedata);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
				}
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
		}
		if (result != null) {
			System.out.println("4="+new String(result));
			return new String(result);
		}
		return null;
	}
	
	public static void main(String[] args){				
		String cmd="shutdown##true";
		TCPShutdownClient tcp = new TCPShutdownClient("192.168.160.68",41234,cmd);
		tcp.sendAndReceived();
	}
	
}

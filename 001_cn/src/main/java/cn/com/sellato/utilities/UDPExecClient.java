package cn.com.sellato.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/*
 * 客户端点，向给定主机输送字符串
 * */

@SuppressWarnings("static-access")
public class UDPExecClient {

	public static String REQUEST_PRIVATE_KEY = "Please send me the private key,thanks !";

	protected String ipAddress;
	protected int port;
	protected String msg;
	private DatagramSocket ds = null;
	private InetAddress inetAddress;
	private static int REV_SIZE = 256;

	public UDPExecClient(String serverIp, int port, String msg) {
		try {
			ds = new DatagramSocket();				
			inetAddress = inetAddress.getByName(serverIp);			
			this.ipAddress = serverIp;
			this.port = port;
			this.msg = msg;
			ds.setSoTimeout(2000);
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}		
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	private static final Log logger = new Log();

	public void run() {
		int times = 0;
		String rtnstr = "";
		boolean startOK = false;
		do {
			rtnstr = sendAndReceived();
			try {
				startOK = rtnstr.startsWith("OK");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while (++times < 3 && !startOK);
	}
	
	public String sendAndReceived() {
		byte[] result = null;
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		byte[] recbuf = new byte[1024];
		try {
			int len = 0;
			socket = new Socket(ipAddress, port);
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
						System.out.println("3=" + new String(receivedata));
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
			System.out.println("4=" + new String(result));
			return new String(result);
		}
		return null;
	}
	
	public final void send(byte[] bytes) throws IOException {
		DatagramPacket dp = new DatagramPacket(bytes, bytes.length,
				inetAddress, port);
		ds.send(dp);
	}
	
	@SuppressWarnings("static-access")
	public String sendAndReceive(){
		String result="";
		try {
			byte[] requestPRI=AES128CBC.encryptWithoutPrivateKey(msg).getBytes();
			System.out.println(""+Arrays.toString(requestPRI));
			System.out.println("jieyajpi"+AES128CBC.decryptWithoutPrivateKey(new String(requestPRI, "utf-8")));
			send(requestPRI);
			
			byte[] responsePRI=receive();
			
			if (responsePRI==null) {
				return null;
			}
			String res=AES128CBC.decryptWithoutPrivateKey(new String(byteToStr(responsePRI),"utf-8"));
			System.out.println(res);
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public byte[] receive() throws IOException {
		byte[] buffer = new byte[REV_SIZE];
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		ds.receive(dp);
		return buffer;
	}
	
	public static byte[] byteToStr(byte[] buffer){
		try {
			int length = 0; 
			for(int i = 0; i<buffer.length; ++i){
			    if(buffer[i]==0){
			        length = i; 
			        break;
			    }
			}
			return new String(buffer, 0, length,"UTF-8").getBytes();
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String[] args) {
		String cmd = "exec### D:\\Notepad++\\notepad++.exe";
		UDPExecClient tcp = new UDPExecClient("127.0.0.1", 43654 , cmd);
		String msg=tcp.sendAndReceive();
		System.out.println(msg);
	}
	
	public final void close() {
		try {
			if (ds != null) {
				ds.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

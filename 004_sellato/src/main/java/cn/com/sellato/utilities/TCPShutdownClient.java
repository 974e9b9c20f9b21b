/*
 * Sends one message to a host over a fresh TCP connection in a two-step encrypted exchange. It
 * first sends a fixed request encrypted with AES128CBC's public key, then decrypts the reply with
 * that key to get a session key. It then encrypts the caller's message with that session key and
 * decrypts the single response. Each call opens and closes its own socket. A failure, an empty
 * read or a null decryption gives null instead of an exception.
 */
package cn.com.sellato.utilities;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

public class TCPShutdownClient {
	/**
	 * The text sent, encrypted, in the first step; the answer to it is taken as the encrypted
	 * session key.
	 */
	public static String REQUEST_PRIVATE_KEY = "Please send me the private key,thanks !";

	protected String ipAddress;
	protected int port;
	private static final Logger log = Logger.getLogger(TCPShutdownClient.class);
	public TCPShutdownClient(String ipaddr, int port) {
		ipAddress = ipaddr;
		this.port = port;
	}

	public String sendAndReceived(String sendMessage) {
		byte[] result = null;
		Socket socket = null;
		InputStream input = null;
		OutputStream output = null;
		// Each of the two replies comes from a single read into this 1024-byte buffer and is
		// copied into an array of the exact length.
		byte[] recbuf = new byte[1024];
		try {
			int len = 0;
			socket = new Socket(ipAddress, port);
			log.info("=====================TCPShutdownClient=====1=======建立连接");
			input = socket.getInputStream();
			log.info("=====================TCPShutdownClient=====1====1===");
			output = socket.getOutputStream();
			log.info("=====================TCPShutdownClient=====1====2===");
			byte[] senddata = AES128CBC.encryptAndGenerateIV(AES128CBC.getPublicKey(), REQUEST_PRIVATE_KEY);
			log.info("=====================TCPShutdownClient=====1====3===");
			output.write(senddata, 0, senddata.length);
			log.info("=====================TCPShutdownClient=====1====4===");
			output.flush();
			log.info("=====================TCPShutdownClient=====1====5===");
			// read returns -1 when the peer has closed, so the len > 0 check leaves receivedata
			// null and the exchange stops.
			len = input.read(recbuf);
			log.info("=====================TCPShutdownClient=====1====6===");
			byte[] receivedata = null;
			log.info("=====================TCPShutdownClient============2======len>0:" + (len > 0));
			if (len > 0) {
				receivedata = new byte[len];
				System.arraycopy(recbuf, 0, receivedata, 0, len);
			}
			log.info("=====================TCPShutdownClient============3======receivedata:" + (receivedata == null));
			if (receivedata != null) {
				// 获取到的是私钥密文
				byte[] privatekey = AES128CBC.descryptWithIV(AES128CBC.getPublicKey(), receivedata);
				System.out.println("2=" + (privatekey != null));
				log.info("=====================TCPShutdownClient============4=====2=" + (privatekey != null));
				if (privatekey != null) {
					// 加密data
					senddata = AES128CBC.encryptAndGenerateIV(privatekey, sendMessage);
					output.write(senddata);
					output.flush();

					len = input.read(recbuf);
					receivedata = null;
					log.info("=====================TCPShutdownClient============5======len>0:" + (len > 0));
					if (len > 0) {
						receivedata = new byte[len];
						System.arraycopy(recbuf, 0, receivedata, 0, len);
						System.out.println("3=" + new String(receivedata));
						// The response is decrypted with the same session key that encrypted the
						// request.
						result = AES128CBC.descryptWithIV(privatekey, receivedata);
					}
				}
			}
		} catch (Exception e) {
			// The exception is only printed, and result stays null, so the caller gets null.
			e.printStackTrace();
		} finally {
			// release resource
			if (input != null) {
				try {
					input.close();
				} catch (Exception ee) {
				}
			}

			if (output != null) {
				try {
					output.close();
				} catch (Exception ee) {
				}
			}

			if (socket != null) {
				try {
					socket.close();
				} catch (Exception ee) {
				}
			}
		}

		if (result != null) {
			System.out.println("4=" + new String(result));
			log.info("=====================TCPShutdownClient============6======result:" + new String(result));
			// The decrypted bytes are decoded with the platform default charset.
			return new String(result);
		} else {
			return null;
		}
	}

	// test method
	public static void main(String args[]) {
		try {
			TCPShutdownClient client = new TCPShutdownClient("192.168.104.61", 41234);
			client.sendAndReceived("shutdown");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

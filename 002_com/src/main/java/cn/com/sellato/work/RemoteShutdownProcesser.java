/*
 * Sends remote shutdown requests to each host record loaded through SSHInfoDao. There are three
 * triggers: battery mode, low battery level, and crossing the battery capacity threshold. Each
 * trigger is gated by its own flag in RemoteShutdown settings, which are read fresh from
 * properties on every call. All three entry points share the static lastSendTime, so a call to any
 * of them suppresses calls to all of them, in every instance, for the next minute. Per host,
 * requests go out as UDP datagrams carrying the local IPv4 addresses, and over SSH where the
 * record asks for it.
 */
package cn.com.sellato.work;

import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.RemoteShutdown;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.SSHInfo;
import cn.com.sellato.data.dao.SSHInfoDao;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.utilities.SSHShutdown;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class RemoteShutdownProcesser {

	/**
	 * Epoch milliseconds of the last pass, starting at 0 so the first call proceeds; it is updated
	 * even when the mode flag turned out to be off.
	 */
	private static long lastSendTime;
	
	public void sendRemoteShutdownMsg () {
		// The window is inclusive: after a pass at 1,000,000 ms, a call at 1,060,000 returns early
		// while one at 1,060,001 runs.
		if(System.currentTimeMillis() - lastSendTime <= 60*1000){
			return;
		}
		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		if(shutdown.isBatteryMode()){
				SSHInfoDao dao = new SSHInfoDao();
				List<SSHInfo> infos = dao.getSSHInfos();
				for (int i = 0; i < infos.size(); i++) {
					SSHInfo info = infos.get(i);
					String ipAddr = info.getIp();
					String user = info.getUser();
					String password = info.getPassword();
					boolean sshmode = info.isSshMode();
					// In battery mode the two kinds of host are exclusive: SSH-mode hosts get only
					// the SSH command, the rest only the UDP requests.
					if(sshmode){
						System.out.println("=======ssh shutdown ip: " + ipAddr);
						SSHShutdown sshShutdown = new SSHShutdown(ipAddr, user, password);
						sshShutdown.sendShutdownCommand();
					}else{
						System.out.println("=======normal shutdown ip: " + ipAddr);
						shutdownRemoteUps(ipAddr);
						if(Config.getBoolean("useUDPShutdown")){
							sendShutdownUDP(ipAddr);
						}
					}
				}
		}
		lastSendTime = System.currentTimeMillis();
	}
	
	public void sendLowLevelRemoteShutdownMsg () {
		if(System.currentTimeMillis() - lastSendTime <= 60*1000){
			return;
		}
		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		if(shutdown.isBatteryLowLevel()){
				SSHInfoDao dao = new SSHInfoDao();
				List<SSHInfo> infos = dao.getSSHInfos();
				for (int i = 0; i < infos.size(); i++) {
					SSHInfo info = infos.get(i);
					String ipAddr = info.getIp();
					String user = info.getUser();
					String password = info.getPassword();
					boolean sshmode = info.isSshMode();
					// Here every host gets the UDP requests first, and SSH-mode hosts also get the
					// SSH command, but only when this program runs on Linux.
					shutdownRemoteUps(ipAddr);
					if(Config.getBoolean("useUDPShutdown")){
						sendShutdownUDP(ipAddr);
					}
					if(sshmode && Constants.IS_OS_LINUX){
						SSHShutdown sshShutdown = new SSHShutdown(ipAddr, user, password);
						sshShutdown.sendShutdownCommand();
					}
				}
		}
		lastSendTime = System.currentTimeMillis();
	}
	
	public void sendRemoteBatCapShutdownMsg () {
		if(System.currentTimeMillis() - lastSendTime <= 60*1000){
			return;
		}
		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		if(shutdown.isBatCapRemoteShutdown()){
			handleSSHShutdown();
		}
		lastSendTime = System.currentTimeMillis();
	}

	private void handleSSHShutdown() {
			SSHInfoDao dao = new SSHInfoDao();
			List<SSHInfo> infos = dao.getSSHInfos();
			for (int i = 0; i < infos.size(); i++) {
				SSHInfo info = infos.get(i);
				String ipAddr = info.getIp();
				String user = info.getUser();
				String password = info.getPassword();
				boolean sshmode = info.isSshMode();
				shutdownRemoteUps(ipAddr);
				if(Config.getBoolean("useUDPShutdown")){
					sendShutdownUDP(ipAddr);
				}
				if(sshmode && Constants.IS_OS_LINUX){
					SSHShutdown sshShutdown = new SSHShutdown(ipAddr, user, password);
					sshShutdown.sendShutdownCommand();
				}
			}
	}
	
	/**
	 * Uses a new UDP client per call, aimed at the host's SHUTDOWN_PORT; failures are printed and
	 * swallowed so the caller's loop continues with the next host.
	 */
	public void sendShutdownUDP(String ipAddr) {
		UdpClient udp = null;
		try {
			udp = new UdpClient(ipAddr, Constants.SHUTDOWN_PORT);
			final String sendData = "shutdown#"
					+ getAllLocalIPAddress();
			udp.send(sendData);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (udp != null) {
				udp.disconnect();
				udp = null;
			}
		}
	}
	
	/**
	 * Same payload as sendShutdownUDP but sent to REMOTE_SHUTDOWN_PORT, and sent regardless of the
	 * useUDPShutdown setting.
	 */
	private void shutdownRemoteUps(String ipAddr) {
		UdpClient udp = null;
		try {
			udp = new UdpClient(ipAddr, Constants.REMOTE_SHUTDOWN_PORT);
			String sendData = "shutdown#" + getAllLocalIPAddress();
			udp.send(sendData);
			udp.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (udp != null) {
				udp.disconnect();
				udp = null;
			}
		}
	}
	

	private String getAllLocalIPAddress() {
		String ips = "";
		try {
			Enumeration allNetInterfaces = NetworkInterface.getNetworkInterfaces();
			InetAddress ip = null;

			while (allNetInterfaces.hasMoreElements()) {
				NetworkInterface netInterface = (NetworkInterface) allNetInterfaces.nextElement();
				System.out.println(netInterface.getName());
				Enumeration addresses = netInterface.getInetAddresses();
				while (addresses.hasMoreElements()) {
					ip = (InetAddress) addresses.nextElement();
					if ((ip != null) && ((ip instanceof Inet4Address))) {
						ips = ips + ip.getHostAddress();
					}
				}
			}

		} catch (Exception e) {
		}
		return ips;
	}
}

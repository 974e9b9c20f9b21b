package cn.com.sellato.work;

import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.configure.RemoteShutdown;
import cn.com.sellato.data.bean.SSHInfo;
import cn.com.sellato.data.dao.SSHInfoDao;
import cn.com.sellato.monitorcommunicate.UdpClient;
import cn.com.sellato.utilities.ExcuteSSH;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.utilities.PropertiesUtils;
import cn.com.sellato.utilities.TCPShutdownClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class RemoteShutdownProcesser {

	private static long lastSendTime = 0;
	private static final Log logger = new Log();

	public void sendRemoteShutdownMsg() {
		if (System.currentTimeMillis() - lastSendTime <= 60 * 1000)
			return;
		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		boolean parallel = shutdown.isParallel();
		RemoteShutdownThreadPool pool = null;
		if (parallel) {
			pool = new RemoteShutdownThreadPool();
			pool.initPool();
		}
		if (shutdown.isBatteryMode() || shutdown.isBatteryLowLevel()) {
			SSHInfoDao dao = new SSHInfoDao();
			List<SSHInfo> infos = dao.getSSHInfos();
			for (SSHInfo info : infos) {
				String ipAddr = info.getIp();
				String password = info.getPassword();
				sendShutdownUDP(ipAddr, pool,password);
			}
		}
		lastSendTime = System.currentTimeMillis();
	}

	public void sendLowLevelRemoteShutdownMsg() {
		if (System.currentTimeMillis() - lastSendTime <= 60 * 1000)
			return;
		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		if (shutdown.isBatteryLowLevel()
				|| shutdown.isBatteryLowLevel()) {
			SSHInfoDao dao = new SSHInfoDao();
			List<SSHInfo> infos = dao.getSSHInfos();
			boolean parallel = shutdown.isParallel();
			RemoteShutdownThreadPool pool = null;
			if (parallel) {
				pool = new RemoteShutdownThreadPool();
				pool.initPool();
			}
			for (SSHInfo info : infos) {
				String ipAddr = info.getIp();
				String password = info.getPassword();
				sendShutdownUDP(ipAddr, pool,password);
			}
		}
		lastSendTime = System.currentTimeMillis();
	}

	public void excuteSSHCmd(String ipAddr, String user, String password,
			String sshcommand, String sshPort) {

		if ("root".equals(user)) {
			if (!sshcommand.equals("")) {
				String[] command = { sshcommand };
				if (sshPort.equals("")) {
					sshPort = "22";
				}
				new ExcuteSSH(ipAddr, Integer.parseInt(sshPort), user,
						password).executeCommands(command);
			} else {
				String[] command = { "halt" };
				new ExcuteSSH(ipAddr, sshPort.equals("") ? 22
						: Integer.parseInt(sshPort), user, password)
						.executeCommands(command);
			}
		} else {
			String cmd = "sudo halt";
			String port = "22";
			if (!sshcommand.equals("")) {
				cmd = "sudo " + sshcommand;
			}
			if (!sshPort.equals("")) {
				port = sshPort;
			}
			String[] command = { cmd, password };
			new ExcuteSSH(ipAddr, Integer.parseInt(port), user, password)
					.executeCommands(command);
		}

	}

	public void sendRemoteBatCapShutdownMsg() {
		if (System.currentTimeMillis() - lastSendTime <= 60 * 1000)
			return;

		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		if (shutdown.isBatCapRemoteShutdown()) {
			handleSSHShutdown();
		}
		lastSendTime = System.currentTimeMillis();
	}

	public void sendOverTempRemoteShutdownMsg() {
		if (System.currentTimeMillis() - lastSendTime <= 60 * 1000)
			return;

		RemoteShutdown shutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(shutdown);
		if (shutdown.isOverTemperatureRemoteShutdown()) {
			handleSSHShutdown();
		}
		lastSendTime = System.currentTimeMillis();
	}

	private void handleSSHShutdown() {
		SSHInfoDao dao = new SSHInfoDao();
		List<SSHInfo> infos = dao.getSSHInfos();
		for (SSHInfo info : infos) {
			String ipAddr = info.getIp();
			String password = info.getPassword();
			sendShutdownUDP(ipAddr, null,password);
		}
	}

	public void sendShutdownUDP(String ipAddr, RemoteShutdownThreadPool pool, String pwd) {
		if (SystemEnv.useTCPShutdown) {
			System.out.println("tcp");
			String cmd=pwd+"&"+"shutdown##true";
			
			TCPShutdownClient tcp = new TCPShutdownClient(ipAddr,
					Integer.parseInt("31234"), cmd);

			if (pool != null) {
				RemoteShutdownThread remoteThread = new RemoteShutdownThread(tcp);
				pool.addThread(remoteThread);
				return;
			}
			int times = 0;
			String rtnstr = "";
			boolean startOK = false;
			do {
				rtnstr = tcp.sendAndReceived();
				try {
					startOK = rtnstr.startsWith("OK");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (++times < 3 && !startOK);
			return;
		}
		UdpClient udp = null;
		try {
			udp = new UdpClient(ipAddr);
			udp.setPort("31234");
			udp.send(pwd+"&"+"shutdown#" + this.getAllLocalIPAddress());
			return;
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(udp!=null){
				udp.disconnect();
			}
		}
	}

	public void sendShutdownUDP(String ipAddr, RemoteShutdownThreadPool pool) {
		if (SystemEnv.useTCPShutdown) {
			String cmd="shutdown##true";
			TCPShutdownClient tcp = new TCPShutdownClient(ipAddr,
					Integer.parseInt("31234"), cmd);

			if (pool != null) {
				RemoteShutdownThread remoteThread = new RemoteShutdownThread(tcp);
				pool.addThread(remoteThread);
				return;
			}
			int times = 0;
			String rtnstr = "";
			boolean startOK = false;
			do {
				rtnstr = tcp.sendAndReceived();
				try {
					startOK = rtnstr.startsWith("OK");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (++times < 3 && !startOK); 		
			return;
		}
		UdpClient udp = null;
		try {
			udp = new UdpClient(ipAddr);
			udp.setPort("31234");
			udp.send("shutdown#" + this.getAllLocalIPAddress());
			return;
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(udp!=null){
				udp.disconnect();
			}
		}
	}
	
	public static void main(String[] args) {
		RemoteShutdownProcesser rp=new RemoteShutdownProcesser();
		RemoteShutdownThreadPool pool = null;
		
		
		pool = new RemoteShutdownThreadPool();
		pool.initPool();
		rp.sendShutdownUDP("192.168.160.68", pool, "12345678");
		
	}	

	private String getAllLocalIPAddress(){
		String ips = "";
		try {
			Enumeration allNetInterfaces = NetworkInterface.getNetworkInterfaces();
			InetAddress ip = null;	
			while(allNetInterfaces.hasMoreElements()){
				NetworkInterface netInterface = (NetworkInterface)allNetInterfaces.nextElement();
				Enumeration addresses = netInterface.getInetAddresses();	
				while(addresses.hasMoreElements()){
					ip = (InetAddress)addresses.nextElement();				
					if(ip != null && ip instanceof Inet4Address){
						ips += ip.getHostAddress();
					}
				}	
			}
		} catch (Exception e) {
			return ips;
		}
		return ips;
	}
}

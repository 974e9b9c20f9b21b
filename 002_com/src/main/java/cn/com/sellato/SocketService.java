/*
 * Listens on the monitor UDP port for text commands and dispatches each by its trimmed content.
 * The commands are: property reloads (optionally closing matching processors first), a remote
 * shutdown gated by a configured sender list, process exit for stop commands from loopback, a link
 * probe answered with "monitorOK", a processor-count report and a test-mode switch. The loop runs
 * in its own thread until SystemEnv.stopping is set or the server could not be bound. On leaving,
 * it increments the shared SystemEnv.stoped counter under the SystemEnv class lock.
 */
package cn.com.sellato;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.socket.DatagramServer;
import cn.com.sellato.work.SystemShutdown;

import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;

public class SocketService extends Thread {
	
	/**
	 * Stays null if binding fails in the constructor, which makes run return at once.
	 */
	DatagramServer _server;
	
	public static final String UPDATE_UPS_PROPERTIES = "updateUPS";
	public static final String UPDATE_VIEWPOWER_PROPERTIES = "updateVIEWPOWER";
	
	/** The logger. */
	protected static final Logger logger = Logger.getLogger(SocketService.class);
	
	public SocketService() {
		try {
			_server = new DatagramServer("0.0.0.0", Constants.MONITOR_SOCKET_PORT);
		} catch (Exception e) {
			logger.info(e.getStackTrace());
			e.printStackTrace();
		}
	}
	public void run() {
		logger.info("start listening");
		while (_server != null && !SystemEnv.stopping) {
			// A datagram that fails to parse is dropped; the service keeps listening.
			try {
				String rec = _server.receive();
				logger.info("51222 port" + rec);
				// The expected form is "updateUPS#del#key": with "del", every processor whose map
				// key starts with key is closed, then properties reload; a bare "updateUPS" throws
				// on values[1] and is dropped before any reload.
				if(rec.trim().startsWith(UPDATE_UPS_PROPERTIES)) {
					String[] values = rec.trim().split("#");
					if("del".equals(values[1])) {
						Set<Entry<String,MonitorProcessor>>entrys = CommConnector.getInstance().getProcesserMap().entrySet();
						for (Entry<String, MonitorProcessor> entry : entrys) {
							if(entry.getKey().startsWith(values[2])){
								entry.getValue().close();
							}
						}
					}
					PropertiesUtils.refreshProperties();
				} else if(rec.trim().equals(UPDATE_VIEWPOWER_PROPERTIES)) {
					PropertiesUtils.refreshProperties();
					Config.refreashProperties();
				} else if(rec.trim().startsWith("shutdown")) {
					// The sender's own address is checked, not the addresses that the text names.
					shutdown(_server.getSenderAddress().getHostAddress());
				} else if(rec.trim().startsWith("stopmonitor") && _server.getSenderAddress().isLoopbackAddress()) {
					if (Constants.IS_OS_WINDOWS || Constants.IS_OS_LINUX) {
						System.exit(0);
					}
				} else if(rec.trim().equals("LINUX_TEXT_STOP") && _server.getSenderAddress().isLoopbackAddress()) {
						System.exit(0);
				} else if(rec.trim().equals("VP_LINK")) {
					_server.response("monitorOK");
				} else if(rec.trim().equals("getProcessorNumber")) {
					CommConnector.getInstance().sendUPSNumber();						
				} else if(rec.startsWith("TEST_MODE")) {
					// Unlike the other commands, this one is not trimmed; "TEST_MODE#true" enables
					// test mode, while any second field other than a case-insensitive "true"
					// disables it.
					String[] messages = rec.split("#");
					boolean value = false;
					value = Boolean.parseBoolean(messages[1]);
					SystemEnv.setTestMode(value);
				}
			} catch(Exception e) {
				logger.info(e.getStackTrace());
			}
		}
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}
	public void shutdown(String ip) {
		Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		if(shutdown.isRemoteShutdown()){
			// Entries are compared exactly, without trimming, so a list "a, b" splits into "a" and
			// " b" and a sender at b is refused.
			String[] acceptRemoteIps = shutdown.getRemoteAddrs().split(",");
			boolean isAccept = false;
			for (String acceptRemoteIp : acceptRemoteIps) {
				if(ip.equals(acceptRemoteIp)){
					isAccept = true;
					break;
				}
			}
			if(isAccept){
				if(shutdown.getExcuteProgram() != null && !shutdown.getExcuteProgram().equals("")){
					try {
						// An exec failure is only printed; the system shutdown below still runs.
						Runtime.getRuntime().exec(shutdown.getExcuteProgram());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				SystemShutdown.shutdown("","","");
			}
		}
	}
	
}

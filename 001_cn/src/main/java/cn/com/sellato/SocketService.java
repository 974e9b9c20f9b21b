package cn.com.sellato;

import cn.com.sellato.socket.DatagramServer;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitorcommunicate.CommConnector;
import cn.com.sellato.monitorconstants.MyConstants;
import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.utilities.PropertiesUtils;
import cn.com.sellato.work.SystemShutdown;

import java.util.Map;

public class SocketService extends Thread {

	/**
	 * Stays null if binding fails, and run then exits at once.
	 */
	DatagramServer _server;

	
	public final static String UPDATE_UPS_PROPERTIES="updateUPS";
	
	
	
	public final static String UPDATE_VIEWPOWER_PROPERTIES="updateVIEWPOWER";
	
	private static final Log logger=new Log();
	public SocketService() {

		try {
			_server = new DatagramServer("0.0.0.0", 51222);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	public void run() {
		// SystemEnv.stopping is checked once per pass, before each receive call.
		while (SystemEnv.stopping == false && _server != null) {
			try {
				String recv = null;
				recv = _server.receive();
				if (recv != null) {
					// Trimming lets the exact-match commands below accept trailing whitespace or
					// newlines.
					recv = recv.trim();	
					
					if (recv.startsWith(UPDATE_UPS_PROPERTIES)) {
						// Example: updateUPS#del#X splits into updateUPS, del and X, closing every
						// processor whose key starts with X; updateUPS alone makes values[1] throw
						// into the catch, so no reload happens.
						String[] values = recv.split("#");
						if ("del".equals(values[1])) {
							Map<String, MonitorProcessor> map = CommConnector.getInstance().getProcesserMap();
							for (Map.Entry<String, MonitorProcessor> en : map.entrySet()) {
								if (en.getKey().startsWith(values[2])) {
									en.getValue().close();
								}
							}
						}
						PropertiesUtils.refreshProperties();
					}else if (recv.startsWith("RESTART")) {
						boolean ok = false;
						// The reply is sent before re-registration, so the sender gets (OK even
						// when rebinding then fails.
						_server.response("(OK"); 
						ok = StartMain.reRegistryRMI();
						if (ok) {
							StartTomcat tomcat= null;
							StopTomcat stopTomcat = null;
							// Same choice as startRun: a status of 4 runs StopTomcat, any other
							// value runs StartTomcat.
							if (Cmd.serverstatusinapprun() == 4) {
								 stopTomcat = new StopTomcat();
								stopTomcat.start();
							} else {
								tomcat = new StartTomcat();
								tomcat.start();
							}
							CommConnector.getInstance().sendUPSNumber();
						}
					}else if (recv.equals(UPDATE_VIEWPOWER_PROPERTIES)) {
						Config.refreashProperties();
					} else if (recv.startsWith("shutdown")) {
						// The sender's own address is checked, not the addresses that the text names.
						shutdown(_server.getSenderAddress().getHostAddress());
					} else if (recv.startsWith("stopmonitor") && _server.getSenderAddress().isLoopbackAddress()) {				
						// On systems other than Windows or Linux a loopback stopmonitor does
						// nothing.
						if(MyConstants.IS_OS_WINDOWS||MyConstants.IS_OS_LINUX) {
							System.exit(0);		
						}
					} else if (recv.trim().equals("LINUX_TEXT_STOP") && _server.getSenderAddress().isLoopbackAddress()) {
						
						System.exit(0);
					} else if (recv.equals("VP_LINK")) {
						_server.response("monitorOK");
					} else if(recv.equals("getProcessorNumber")){
						CommConnector.getInstance().sendUPSNumber();
					}else if(recv.startsWith("TEST_MODE")){
						// Only a second field equal to true, ignoring case, enables test mode; a
						// missing field throws into the catch.
						String[] messages = recv.split("#");
						boolean value=false;
						value=Boolean.parseBoolean(messages[1]);
						SystemEnv.setTestMode(value);
					}
				}
			} catch (Exception ex) {
				// Catching per packet keeps one malformed command from ending the loop.
				ex.printStackTrace();
			}
		}
		SystemEnv.stoped++;
	}

	/**
	 * Accepts ip only when remote shutdown is enabled and ip equals one comma-separated entry
	 * exactly; entries are not trimmed, so a list written as a, b never matches b.
	 */
	public void shutdown(String ip) {
		Shutdownconfigure shutdown = PropertiesUtils.getShutdownconfigure();
		if (shutdown.isRemoteShutdown()) {
			
			String[] acceptRemoteIps = shutdown.getRemoteAddrs().split(",");
			boolean isAccept = false;
			for (String acceptRemoteIp : acceptRemoteIps) {
				if (ip.equals(acceptRemoteIp)) {
					isAccept = true;
					break;
				}
			}
			if (isAccept) {
				
				if (shutdown.getExcuteProgram() != null && !shutdown.getExcuteProgram().equals("")) {
					try {
						Process process = Runtime.getRuntime().exec(shutdown.getExcuteProgram());
						// Waits at most the configured milliseconds; SystemShutdown.shutdown then
						// runs whether or not the program finished or exec threw.
						process.waitFor(shutdown.getExcuteProgramTimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				SystemShutdown.shutdown("","","");
			}
		}
	}

}

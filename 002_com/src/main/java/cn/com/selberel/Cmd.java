/*
 * Starts operating-system commands to control and query a Windows service through sc, a tray
 * daemon executable, and the database and Tomcat on Linux or Solaris, and probes local programs
 * over UDP. Commands go to Runtime.exec, either directly, where a single string is split on
 * whitespace, or through sh -c so that shell syntax works. Output is either parsed line by line
 * for keywords or drained by StreamClear threads so the child process does not stall on a full
 * pipe. Status queries report the int constants declared here. All members are static and no
 * mutable state is shared.
 */
package cn.com.selberel;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.socket.DatagramServer;
import cn.com.sellato.socket.SystemTrayUDPClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class Cmd {

	public static final Logger logger = Logger.getLogger(Cmd.class);

	/**
	 * Resolved once, when the class loads, from the JVM's working directory.
	 */
	private static final String DIR = System.getProperty("user.dir");

	/**
	 * This path uses the working directory and Windows separators, so upsTray.exe must be in the
	 * directory the program was started from; start, change and stop are passed as arguments.
	 */
	private static final String DAEMONEXE = DIR + "\\upsTray.exe";

	/**
	 * These sc commands go through exec(String), which splits on whitespace, so each word reaches
	 * sc as its own argument.
	 */
	private static final String STARTMONITOR = "sc start " + Constants.UPSMONITOR_SERVICE_NAME;// 启动监控服务

	private static final String STOPMONITOR = "sc stop " + Constants.UPSMONITOR_SERVICE_NAME;// 停止监控服务

	private static final String QUERYUPSMONITOR_STATUS = "sc query " + Constants.UPSMONITOR_SERVICE_NAME;

	private static final String LINUX_STOPTOMCAT = DIR + "/tomcat/bin/stop.sh";

	// The database of the web edition: the system's MariaDB service on Linux, MySQL's SMF service
	// on Solaris.
	private static final String LINUX_MYSQL = "service mariadb ";

	private static final String SOLARIS_MYSQL = "svcadm ";

	/**
	 * sc expects "start=" and its value as two separate tokens, which is why a space follows the
	 * equals sign.
	 */
	private static final String AUTOSTART_MONITOR = "sc config " + Constants.UPSMONITOR_SERVICE_NAME + " start= auto";
	private static final String MANUALLYSTART_MONITOR = "sc config " + Constants.UPSMONITOR_SERVICE_NAME + " start= demand";
	private static final String FORBIDSTART_MONITOR = "sc config " + Constants.UPSMONITOR_SERVICE_NAME + " start= disabled";

	// 服务或程序的运行状态常量.
	public static final int RUNNING = 4;
	public static final int STOP_PENDING = 3;
	public static final int START_PENDING = 2;
	public static final int STOPPED = 1;
	public static final int NOTEXIST = 1060;
	public static final int INSTALLED = 5000;

	// 查询UPSMonitor服务的状态
	public static int queryUPSMonitorServiceStatus() {
		// Returns -1 when sc cannot be started, and 0 when its output has no recognised line.
		int status = parsingbuffer(QUERYUPSMONITOR_STATUS);
		return status;
	}

	public static void startUPSMonitorService() {
		try {
			// Returns once sc has been launched, without waiting, so an immediate status query may
			// still see START_PENDING.
			execnoreturn(STARTMONITOR); // 启动UPSMonitor
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startUPSMonitorApp() {
	}

	public static void stopUPSMonitorService() {
		try {
			execnoreturn(STOPMONITOR); // 停止UPSMonitor
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends "VP_LINK" to the local UDP port and reports RUNNING only on the exact reply
	 * "tomcatOK". Any exception, such as a missing reply, yields STOPPED, and the client is closed
	 * on every path.
	 */
	public static int serverstatusinapprun() {
		int i = STOPPED;
		SystemTrayUDPClient tomcat = null;
		try {
			tomcat = new SystemTrayUDPClient("localhost", Constants.TOMCAT_SOCKET_PORT);
			tomcat.send("VP_LINK".getBytes("UTF-8"));
			String str = tomcat.receiveString();
			if ("tomcatOK".equals(str)) {
				i = RUNNING;
			} else {
				i = STOPPED;
			}
		} catch (Exception e) {
			return i;
		} finally {
			if (tomcat != null) {
				tomcat.close();
			}
		}
		return i;
	}

	/**
	 * Same probe as above against the monitor port, expecting the reply "monitorOK".
	 */
	public static int rmiportstatus() {
		int i = STOPPED;
		SystemTrayUDPClient monitor = null;
		try {
			monitor = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
			monitor.send("VP_LINK".getBytes("UTF-8"));
			String str = monitor.receiveString();
			if ("monitorOK".equals(str)) {
				i = RUNNING;
			} else {
				i = STOPPED;
			}
		} catch (Exception e) {
			return i;
		} finally {
			if (monitor != null) {
				monitor.close();
			}
		}
		return i;
	}

	/**
	 * Runs the same Tomcat probe as serverstatusinapprun and gives the same results.
	 */
	public static int serverstatusinappstop() {
		int i = STOPPED;
		SystemTrayUDPClient tomcat = null;
		try {
			tomcat = new SystemTrayUDPClient("localhost", Constants.TOMCAT_SOCKET_PORT);
			tomcat.send("VP_LINK".getBytes("UTF-8"));
			String str = tomcat.receiveString();
			if ("tomcatOK".equals(str)) {
				i = RUNNING;
			} else {
				i = STOPPED;
			}
		} catch (Exception e) {
			return i;
		} finally {
			if (tomcat != null) {
				tomcat.close();
			}
		}
		return i;
	}

	/**
	 * On Linux, RUNNING when "service mariadb status" exits with 0; on Solaris, RUNNING when the
	 * mysql SMF service is online; otherwise STOPPED.
	 */
	public static int linuxQueryMySqlStatus() {
		// The empty default keeps startsWith from throwing when the property is absent.
		String os = System.getProperty("os.name", "");
		if (os.startsWith("SunOS") || os.startsWith("Solaris")) {
			// grep exits with 0 only when a line matched, so a zero exit means the service is
			// online. A launch failure returns -1 and gives STOPPED.
			return execwaitLinux("svcs -H -o state mysql | grep online") == 0 ? RUNNING : STOPPED;
		}
		return execwaitLinux(LINUX_MYSQL + "status") == 0 ? RUNNING : STOPPED;
	}

	public static void linuxStartMysql() {
		execnoreturnLinux(LINUX_MYSQL + "start");
	}

	public static void linuxStopMysql() {
		execnoreturnLinux(LINUX_MYSQL + "stop");
	}

	public static void solarisStartMysql() {
		execnoreturnLinux(SOLARIS_MYSQL + "enable mysql");
	}

	public static void solarisStopMysql() {
		execnoreturnLinux(SOLARIS_MYSQL + "disable mysql");
	}

	public static void stopTomcatServerLinux() {
		try {
			// A single array element reaches exec as-is, with no whitespace splitting, and the
			// call does not wait for the script.
			execnoreturnArgs(LINUX_STOPTOMCAT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the command through sh -c, so quotes and shell syntax work, and waits for it, as 001's
	 * tomcat.Cmd.execnoreturn does: the certificate window runs keytool and openssl one after the
	 * other.
	 */
	public static void execnoreturnLinux(String cmd) {
		execwaitLinux(cmd);
	}

	/**
	 * Runs the command through sh -c and waits for it; returns its exit code, or -1 when it cannot
	 * be run.
	 */
	private static int execwaitLinux(String cmd) {
		try {
			// sh -c receives the whole string as one script.
			String[] cmds = { "sh", "-c", cmd };
			Process pro = Runtime.getRuntime().exec(cmds);
			// Both streams are drained on their own threads before waitFor, so the child cannot
			// block on a full output buffer.
			new StreamClear(pro.getErrorStream()).start();
			new StreamClear(pro.getInputStream()).start();
			return pro.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static int parsingbufferinapp(String cmd, String port) {
		Process pro = execmd_pro(cmd);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		// 错误流
		StreamClear errmsg = new StreamClear(pro.getErrorStream());
		errmsg.start();
		// Stdout is read on this thread while stderr is drained separately.
		return parsinginapp(bufferedReader, port);
	}

	/**
	 * Runs through sh -c so the command may use shell syntax, and waits for it to exit after the
	 * output is read.
	 */
	protected static int parsingbufferinappLinux(String cmd, String port) {
		Process pro = null;
		// linux系统，先执行shell，再执行命令
		try {
			String[] cmds = { "sh", "-c", cmd };
			pro = Runtime.getRuntime().exec(cmds);
		} catch (Exception e) {
		}
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
		// 错误流
		StreamClear errmsg = new StreamClear(pro.getErrorStream());
		errmsg.start();
		// Output is read to the end before waitFor, so the child never waits on a full pipe.
		int results = parsinginapp(bufferedReader, port);
		try {
			pro.waitFor();
		} catch (Exception e) {
		}
		return results;
	}

	public static void execnoreturn(String cmd) throws Exception {
		try {
			Process pro = execmd_pro(cmd);
			// 错误流
			StreamClear errmsg = new StreamClear(pro.getErrorStream());
			errmsg.start();
			// 输出流
			StreamClear outmsg = new StreamClear(pro.getInputStream());
			outmsg.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void execnoreturnArgs(String... cmd) {
		try {
			// The array form runs the program without a shell, one element per argument.
			Process pro = Runtime.getRuntime().exec(cmd);
			new StreamClear(pro.getErrorStream()).start();
			new StreamClear(pro.getInputStream()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int parsingbuffer(String cmd) {
		Process pro;
		BufferedReader bufferedReader = null;
		try {
			pro = execmd_pro(cmd);
			bufferedReader = new BufferedReader(new InputStreamReader(pro.getInputStream()));
			StreamClear errmsg = new StreamClear(pro.getErrorStream());
			errmsg.start();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		// parsing consumes the output to its end and closes the reader.
		return parsing(bufferedReader);
	}

	private static int parsinginapp(BufferedReader bufferedReader, String strport) {
		int results = STOPPED;
		try {
			String readline = bufferedReader.readLine();
			while (readline != null) {
				String serference = "LISTENING";
				if (Constants.IS_OS_WINDOWS) {
					serference = "LISTENING";
				} else {
					serference = "LISTEN";
				}
				if (readline.indexOf(serference) != -1) {
					if (readline.indexOf(strport) != -1) {
						results = RUNNING;
						break;
					}
				}
				readline = bufferedReader.readLine();
			}
			// The rest of the output is consumed so the process can finish writing and exit.
			while ((readline = bufferedReader.readLine()) != null) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return results;
	}

	private static Process execmd_pro(String cmd) {
		// Returns null when the command cannot be started, printing only the exception message.
		Process Pro = null;
		try {
			// 执行dos窗口执行命令
			Pro = Runtime.getRuntime().exec(cmd);
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
		return Pro;
	}

	private static int parsing(BufferedReader bufferedReader) {
		String str = null;
		// Stays 0, which matches no status constant, when no line is recognised.
		int result = 0;
		try {
			while ((str = bufferedReader.readLine()) != null) {
				// The first line containing STATE decides the result. For example, "STATE : 4
				// RUNNING" gives RUNNING and stops the scan.
				if (str.indexOf("STATE") != -1) {
					if (str.indexOf("RUNNING") != -1) {
						result = RUNNING;
					} else if (str.indexOf("STOP_PENDING") != -1) {
						result = STOP_PENDING;
					} else if (str.indexOf("START_PENDING") != -1) {
						result = START_PENDING;
					} else if (str.indexOf("STOPPED") != -1) {
						result = STOPPED;
					}
					break;
				} else {
					// Before any STATE line, a line containing "installed" or the error number
					// 1060 ends the scan with INSTALLED or NOTEXIST.
					if (str.indexOf("installed") != -1) {
						result = INSTALLED;
						break;
					} else if (str.indexOf("1060") != -1) {
						result = NOTEXIST;
						break;
					}
				}
			}
			while ((str = bufferedReader.readLine()) != null) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean isUsed(String port) {
		boolean result = false;
		// netstat -a lists every socket; the port is then looked for on listening lines only.
		int code = parsingbufferinapp("netstat -a ", port);
		if (code == RUNNING) {
			result = true;
		}
		return result;
	}

	public static boolean isBind(String port) {
		// Tries to bind UDP on all interfaces. Success means the port is free and gives false; any
		// exception, including a non-numeric port, gives true. A socket that did bind is closed
		// again.
		boolean result = true;
		DatagramServer server = null;
		try {
			server = new DatagramServer("0.0.0.0", Integer.parseInt(port));
			result = false;
		} catch (Exception e) {
			result = true;
		} finally {
			if (server != null) {
				server.close();
			}
		}
		return result;
	}
	/*********** 守护进程使用{启动/停止/更改} ************/

	public static void startDaemon() {
		try {
			// Passes the console port so the daemon knows which port to watch.
			execnoreturnArgs(DAEMONEXE, "start", String.valueOf(Constants.CONSOLE_SERVER_PORT)); // 启动守护进程
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void zchangeDaemon(String oldPort, String newPort) {
		try {
			// Both ports are passed as given, after the "change" argument.
			execnoreturnArgs(DAEMONEXE, "change", oldPort, newPort); // 修改守护进程的监控端口号
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void stopDaemon() {
		try {
			execnoreturnArgs(DAEMONEXE, "stop", String.valueOf(Constants.CONSOLE_SERVER_PORT)); // stop守护进程
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike execmd_pro, this lets exceptions propagate, so the modify methods can return false.
	 * The process output is not read.
	 */
	private static Process execmd_cmd(String cmd) throws Exception {
		Process Pro = null;
		// 执行dos窗口执行命令
		Pro = Runtime.getRuntime().exec(cmd);
		return Pro;
	}

	/**
	 * 设置服务为自动
	 * 
	 * @return  bool
	 */
	public static boolean modifyAuto() {
		try{
			// Returns true as soon as sc starts, whatever sc itself reports.
			execmd_cmd(AUTOSTART_MONITOR);
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 设置服务手动
	 * @return
	 */
	public static boolean modifyManually() {
		try{
			execmd_cmd(MANUALLYSTART_MONITOR);
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 设置服务禁用
	 * @return
	 */
	public static boolean modifyForbid() {
		try{
			execmd_cmd(FORBIDSTART_MONITOR);
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
	}
}

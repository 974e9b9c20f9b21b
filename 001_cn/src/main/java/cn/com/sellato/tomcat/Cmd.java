/*
 * Controls a Tomcat instance through operating system commands. On Windows it uses either the
 * upsTomcat service via sc or batch scripts under the working directory's tomcat\bin, and on Linux
 * and Mac it uses shell scripts there. Commands are launched by execmd_pro. parsingbuffer reads a
 * command's stdout through parsing into one of the state constants while a StreamClear thread
 * empties stderr, and execnoreturn empties both streams and waits. Whether the in-app server is up
 * is checked by a UDP exchange on localhost rather than by a command.
 */
package cn.com.sellato.tomcat;

import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.utilities.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Cmd {
	private static final Log logger = new Log();
	/**
	 * Every script path is built from user.dir, so it depends on the directory the JVM was started
	 * in.
	 */
	private static final String DIR = System.getProperty("user.dir");
	private static final String TOMCATFILE = DIR + "\\tomcat\\bin\\service.bat";
	private static final String STARTTOMCAT = "sc start upsTomcat";
	private static final String STOPTOMCAT = "sc stop upsTomcat";
	private static final String QUERYSERVER = "sc query upsTomcat";
	/**
	 * The in-app script paths are wrapped in quotes so that cmd's start treats a path containing
	 * spaces as one argument.
	 */
	private static final String STARTTOMCATINAPP = "\"" + DIR + "\\tomcat\\bin\\startuphide.bat \"";
	private static final String STOPTOMCATINAPP = "\"" + DIR + "\\tomcat\\bin\\shutdown.bat \"";
	private static final String LINUX_STARTTOMCAT = DIR + "/tomcat/bin/start.sh";
	private static final String LINUX_STOPTOMCAT = DIR + "/tomcat/bin/stop.sh";
	private static final String MAC_STARTTOMCAT = DIR + "/tomcat/bin/startup.sh";
	private static final String MAC_STOPTOMCAT = DIR + "/tomcat/bin/shutdown.sh";

	/**
	 * These four values match the numeric STATE codes that sc query prints, but parsing matches
	 * the words, not the numbers.
	 */
	public static final int RUNNING = 4;
	public static final int STOP_PENDING = 3;
	public static final int START_PENDING = 2;
	public static final int STOPPED = 1;

	public static final int NOTEXIST = 1060;

	/**
	 * parsing returns this when a line contains "installed"; it lies outside the 1 to 4 state
	 * range, so callers can tell it apart.
	 */
	public static final int INSTALLED = 5000;

	public static int startserver() {
		return parsingbuffer(STARTTOMCAT);
	}

	
	public static void startserverinapp() {
		try {
			// start /B with an empty title runs the script without a new console window and exec
			// returns at once, so this method neither waits for Tomcat nor reads any output.
			Runtime.getRuntime().exec("cmd /c start /B \"\"  " + STARTTOMCATINAPP);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static void startTomcatServerLinux() {
		try {
			execnoreturn(LINUX_STARTTOMCAT);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	public static void startTomcatServerMac() {
		try {
			execnoreturn(MAC_STARTTOMCAT);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	public static int stopserver() {
		return parsingbuffer(STOPTOMCAT);
	}
	public static void stopserverinapp() {
		try {
			Runtime.getRuntime().exec("cmd /c start /B \"\"  " + STOPTOMCATINAPP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void stopTomcatServerLinux() {
		try {
			execnoreturn(LINUX_STOPTOMCAT);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static void stopTomcatServerMac() {
		try {
			execnoreturn(MAC_STOPTOMCAT);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static int registerService() {
		String command = "\"" + TOMCATFILE + "\"" + " install " + "upsTomcat" + " & exit";
		// Any other status, including -1 from a failed query, skips installation and returns -1.
		if (serverstatus() == NOTEXIST)
			return parsingbuffer(command);
		return -1;
	}

	public static int serverstatus() {
		int status = parsingbuffer(QUERYSERVER);
		return status;
	}
	
	/**
	 * Sends "VP_LINK" over UDP to the local listener on TOMCAT_SOCKET_PORT. A "tomcatOK" reply
	 * gives RUNNING, while any other reply or any exception gives STOPPED.
	 */
	public static int serverstatusinapprun() {
		int result = STOPPED;
		SystemTrayUDPClient client = null;
		try {
			client = new SystemTrayUDPClient("localhost", Constants.TOMCAT_SOCKET_PORT);
			client.send("VP_LINK".getBytes("UTF-8"));
			String str = client.receiveString();
			if ("tomcatOK".equals(str)) {
				result = RUNNING;
			} else {
				result = STOPPED;
			}
		} catch (Exception e) {
			return result;
		} finally {
			if (client != null) client.close();
		}
		return result;
	}
	
	
	/**
	 * Same exchange and results as serverstatusinapprun; the stop paths poll this one.
	 */
	public static int serverstatusinappstop() {
		int result = STOPPED;
		SystemTrayUDPClient client =null;
		try {
			client = new SystemTrayUDPClient("localhost", Constants.TOMCAT_SOCKET_PORT);
			client.send("VP_LINK".getBytes("UTF-8"));
			String str = client.receiveString();
			if ("tomcatOK".equals(str)) {
				result = RUNNING;
			} else {
				result = STOPPED;
			}
		} catch (Exception e) {
			return result;
		} finally{
			if (client != null) client.close();
		}
		return result;
	}

	/**
	 * Runs cmd and blocks until its stdout and stderr both reach end of stream, each copied to
	 * System.out by its own StreamClear, so the child never stalls on a full pipe. If execmd_pro
	 * returned null, the stream call throws and the exception is only printed.
	 */
	public static void execnoreturn(String cmd) {
		Process proc = null;
		StreamClear errorClear;
		StreamClear inputClear;
		try {
			proc = execmd_pro(cmd);
			errorClear = new StreamClear(proc.getErrorStream());
			errorClear.start();

			inputClear = new StreamClear(proc.getInputStream());
			inputClear.start();

			errorClear.join();
			inputClear.join();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (proc != null) {
				proc.destroy();
			}
		}
	}
	
	/**
	 * Returns the state constant found by parsing, 0 when no line matched, or -1 on any exception,
	 * for example when execmd_pro returned null.
	 */
	private static int parsingbuffer(String cmd) {
		BufferedReader bufferedReader = null;
		Process proc = null;
		StreamClear clear;
		try {
			proc = execmd_pro(cmd);
			// stderr is emptied on its own thread while this thread reads stdout, so neither pipe
			// can fill up and block the child.
			clear = new StreamClear(proc.getErrorStream());
			clear.start();

			try (BufferedReader bufferedReader0 = new BufferedReader(new InputStreamReader(proc.getInputStream()));) {
				bufferedReader = bufferedReader0;
				return parsing(bufferedReader);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (proc != null) {
				proc.destroy();
			}
		}
	}

	/**
	 * Returns RUNNING if any line contains both the listen marker and strport as substrings,
	 * otherwise STOPPED. For example, a line holding "LISTENING" and ":8080" with strport ":8080"
	 * gives 4. The reader is closed before returning.
	 */
	protected static int parsinginapp(BufferedReader bufferedReader, String strport) {
		String readline = null;
		int results = STOPPED;
		try {
			while ((readline = bufferedReader.readLine()) != null) {
				String str = "LISTENING";
				// On other systems the marker is "LISTEN", which also matches lines containing
				// "LISTENING".
				if (Constants.IS_OS_WINDOWS)
					str = "LISTENING";
				else
					str = "LISTEN";
				if ((readline.indexOf(str) != -1) && (readline.indexOf(strport) != -1)) {
					results = RUNNING;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return results;
	}


	/**
	 * Returns null if exec throws, after printing the message; callers then fail on the null
	 * inside their own try and fall into their catch.
	 */
	private static Process execmd_pro(String cmd) {
		Process proc = null;
		try {
			// A script path is passed whole, so an install folder with spaces still runs.
			proc = new File(cmd).isFile() ? Runtime.getRuntime().exec(new String[] { cmd }) : Runtime.getRuntime().exec(cmd);
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
		return proc;
	}

	/**
	 * Example: a line "STATE : 4 RUNNING" gives 4, and a line mentioning 1060 gives NOTEXIST. When
	 * no line matches, the result stays 0.
	 */
	private static int parsing(BufferedReader bufferedReader) {
		int result = 0;
		String readline = null;
		try {
			// The first relevant line decides the result
			while ((readline = bufferedReader.readLine()) != null) {

				if (readline.indexOf("STATE") != -1) {
					if (readline.indexOf("RUNNING") != -1)
						result = RUNNING;
					else if (readline.indexOf("STOP_PENDING") != -1)
						result = STOP_PENDING;
					else if (readline.indexOf("START_PENDING") != -1)
						result = START_PENDING;
					else if (readline.indexOf("STOPPED") != -1)
						result = STOPPED;
					// A STATE line holding none of the four words still ends the scan, with result
					// left at 0.
					break;
				} else if (readline.indexOf("installed") != -1) {
					result = INSTALLED;
					break;
				} else if (readline.indexOf("1060") != -1) {
					result = NOTEXIST;
					break;
				}

			}
			// Drain the remaining output
			while ((readline = bufferedReader.readLine()) != null) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null)
					bufferedReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Runs execnoreturn for i from 1 to 253 in turn, each call waiting for its command's output to
	 * end before the next begins.
	 */
	public static void main(String[] args) {
		try {
			for (int i = 1; i < 254; i++) {
				execnoreturn("ping 192.168.107." + i);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

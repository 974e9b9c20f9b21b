/*
 * Implements ShutdownInterface for Windows. A shutdown launches an external ShutDownExe.exe from
 * the working directory. Beep, suspend and service control go to native methods in the Shutdown
 * library, which is loaded when the class is initialized. The interface methods delegate to
 * powerOff or to the matching native call.
 */
package cynevel;

import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.work.ShutdownInterface;

import java.io.File;
import java.io.IOException;

public class WinShutdown implements ShutdownInterface {
	private static final Log logger = new Log();
	static {
		// This must succeed before any native method is called; if the library cannot be loaded,
		// class initialization fails.
		System.loadLibrary("Shutdown");
	}

	/**
	 * 关机命令
	 * 
	 */
	public void powerOff() {
		SystemTrayUDPClient client = null;
        try {
        	String filePath = "\"" + System.getProperty("user.dir")
    				+ File.separator + "ShutDownExe.exe\""
    				+ "  shutdown ";
    		Runtime.getRuntime().exec(filePath);
            logger.info("process shutdown os");
        } catch (Exception e) {
        	logger.error("test:"+e.getMessage());
        	try {
        		String filePath = "\"" + System.getProperty("user.dir")
            			+ File.separator + "ShutDownExe.exe\""
            			+ "  shutdown ";
        		// If launching fails, the same command is tried once more before returning.
        		Runtime.getRuntime().exec(filePath);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
            return;
        } finally {
            if (client != null) {
                client.close();
            }
        }
	}

	public native void beep();

	public native void suspend();

	public native void startService(String serviceName);

	public native void stopService(String serviceName);

	public native boolean queryServiceState(String serviceName);

	public static void main(String[] args) {
		WinShutdown win = new WinShutdown();
		win.beep(1000);
	}

	@Override
	public void beep(int paramInt) {
		// The int argument is not passed on, since the native beep takes no arguments.
		beep();
	}

	/**
	 * 关机命令
	 * 
	 */
	@Override
	public void shutdownOS() {
		powerOff();
	}

	/**
	 * 挂起命令
	 * 
	 */
	@Override
	public void suspendOS() {
		suspend();
	}
}

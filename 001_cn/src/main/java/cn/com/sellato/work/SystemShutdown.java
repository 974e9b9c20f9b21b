package cn.com.sellato.work;

import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitorcommunicate.CommConnector;
import cn.com.sellato.monitorconstants.MyConstants;
import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.utilities.PropertiesUtils;

import java.awt.Toolkit;
import java.io.IOException;

public class SystemShutdown {

	private static final Log logger = new Log();
	
	private static long lastExcuteTime = 0;

	private static ShutdownInterface _shutdownObj = null;

	public  static void setShutdownObj(ShutdownInterface shutdownObj) {
		_shutdownObj = shutdownObj;
	}

	public static ShutdownInterface getShutdownObj() {
		return _shutdownObj;
	}

	public static void shutdown(String portName, String ptid, String sn) {
		Shutdownconfigure shutdown = PropertiesUtils.getShutdownconfigure();
		if (System.currentTimeMillis() - lastExcuteTime <= 60 * 1000)
			return;
		if (_shutdownObj == null)
			return;
		lastExcuteTime = System.currentTimeMillis();
		if (shutdown.isShutdownMode()) {
			EventsHandler.handleEvent(portName, "7001", ptid, sn,MyConstants.IS_OS_MAC);
			if (MyConstants.IS_OS_LINUX || MyConstants.IS_OS_SOLARIS) {
				Cmd.stopTomcatServerLinux();
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			_shutdownObj.shutdownOS();
		} else {
			EventsHandler.handleEvent(portName, "7002", ptid, sn,MyConstants.IS_OS_MAC);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			_shutdownObj.suspendOS();
		}
		CommConnector.getInstance().closeAllProcessers();

	}
	
	public static void cancelShutdown(){
		if(MyConstants.IS_OS_WINDOWS){
			try {
				Process process = Runtime.getRuntime().exec("cmd /c shutdown -a");
				process.waitFor();
				process.destroy();
			} catch (IOException e) {
				System.out.println("执行失败");
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}else if(MyConstants.IS_OS_LINUX){
			
		}
	}

	public static void main(String args[]) {
		Toolkit.getDefaultToolkit().beep();
	}
}

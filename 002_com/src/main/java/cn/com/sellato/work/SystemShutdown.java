/*
 * Shuts down or suspends the local OS through a ShutdownInterface, which must be registered via
 * setShutdownObj before shutdown does anything. shutdown runs at most once per minute: it records
 * an event, waits five seconds, performs the chosen action, then closes all communication
 * processers.
 */
package cn.com.sellato.work;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.exception.EventsHandler;

import java.io.IOException;

import org.apache.log4j.Logger;

public class SystemShutdown {

	private final static Logger logger = Logger.getLogger(SystemShutdown.class);
	
    private static long lastExcuteTime;
    
	private static ShutdownInterface _shutdownObj = null;
	
	public static void setShutdownObj(ShutdownInterface shutdownObj){
		_shutdownObj = shutdownObj;
	}
	
	public static ShutdownInterface getShutdownObj(){
		return _shutdownObj;
	}

	public static void shutdown (String portName, String ptid, String sn) {
		Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		if(System.currentTimeMillis() - lastExcuteTime <= 60*1000){
			return;
		}
		if(_shutdownObj == null){
			return;
		}
		// The timestamp is set before acting, so even an attempt that throws blocks retries for 60
		// seconds.
		lastExcuteTime = System.currentTimeMillis();
		// Event code 7001 goes with a full shutdown and 7002 with a suspend; an interrupt during
		// the pause only shortens it.
		if(shutdown.isShutdownMode()){
			EventsHandler.handleEvent(portName, "7001", ptid, sn, Constants.IS_OS_MAC);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			_shutdownObj.shutdownOS();
		}else{
			EventsHandler.handleEvent(portName, "7002", ptid, sn, Constants.IS_OS_MAC);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			_shutdownObj.suspendOS();
		}
		CommConnector.getInstance().closeAllProcessers();
		logger.info("执行系统关机");
	}
	
	/**
	 * 取消关机
	 */
	public static void cancelShutdown () {
		if(Constants.IS_OS_WINDOWS){
			try {
				// Windows' shutdown -a aborts a pending shutdown; if the command cannot be
				// launched, a message is printed instead.
				Runtime.getRuntime().exec("cmd /c shutdown -a");
			} catch (IOException e) {
				System.out.println("执行失败");
			}
		}else if(Constants.IS_OS_LINUX){
			
		}
	}
		
	public static void main(String[] args) {
		System.out.println(Constants.IS_OS_WINDOWS);
	}
}

/*
 * Shuts down or suspends the host through a ShutdownInterface callback registered via
 * setShutdownObj. shutdown raises event 7001 or 7002, waits 5 seconds, calls the callback, and
 * then closes all processers of CommConnector. Calls within 60 seconds of the last executed one
 * are ignored. cancelShutdown runs the Windows command that aborts a pending shutdown.
 */
package cn.com.sellato.work;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.constants.MyConstants;
import cn.com.sellato.exception.EventsHandler;

import java.io.IOException;

import org.apache.log4j.Logger;

public class SystemShutdown {
	private final static Logger logger = Logger.getLogger(SystemShutdown.class);
	/**
	 * Starts at 0, so the first call always passes the 60 s check.
	 */
	private static long lastExcuteTime;
	private static ShutdownInterface _shutdownObj = null;

	/**
	 * 设置关机接口对象
	 * @param shutdownObj
	 */
    public static void setShutdownObj(ShutdownInterface shutdownObj){
        _shutdownObj=shutdownObj;
    }

	/**
	 * 获取关机接口对象
	 * @return
	 */
    public static ShutdownInterface getShutdownObj(){
    	return _shutdownObj;
    }

	/**
	 * 关闭系统
	 * 
	 * @param deviceId
	 *            设备ID
	 * @param isShutdownMode
	 *            true为关机，false为睡眠
	 */
	public static void shutdown(int deviceId,boolean isShutdownMode) {
		// Example: a call at t=0 executes, one at t=30 s is ignored, and one at t=61 s executes
		// again.
		if (System.currentTimeMillis() - lastExcuteTime > 60000) {
			if (_shutdownObj != null) {
				// The time is recorded only when a callback is set, so without one every call
				// closes the processers and logs.
				lastExcuteTime = System.currentTimeMillis();
				if(isShutdownMode){   
					EventsHandler.handleEvent(deviceId, "7001", MyConstants.IS_OS_MAC, false);
					try {
						// The 5 s pause comes after the event is raised and before the callback
						// runs.
						Thread.sleep(5*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					_shutdownObj.shutdownOS(); //执行指定回调接口的关机
				}else{
					EventsHandler.handleEvent(deviceId, "7002", MyConstants.IS_OS_MAC, false);
					try {
						Thread.sleep(5*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					_shutdownObj.suspendOS(); //执行指定回调接口的睡眠
				} 
			}
			CommConnector.getInstance().closeAllProcessers();
			logger.info("执行系统关机");
		}
	}

	/**
	 * 取消系统关机计划
	 */
	public static void cancelShutdown() {
		// Only Windows runs a command; on Linux and other systems nothing happens.
		if (MyConstants.IS_OS_WINDOWS) {
			try {
				Runtime.getRuntime().exec("cmd /c shutdown -a");
			} catch (IOException e) {
				System.out.println("执行失败");
			}
		} else if (MyConstants.IS_OS_LINUX) {

		}
	}

	/**
	 * Prints whether the Windows flag is set.
	 */
	public static void main(String[] args) {
		System.out.println(MyConstants.IS_OS_WINDOWS);
	}
}

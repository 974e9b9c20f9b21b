/*
 * Delays a shutdown of a whole list of computers by the event's delay minutes, counting seconds
 * while watching a cancel flag. It can also schedule tray warnings that count down to the end.
 * When the delay runs out uncancelled, it starts a ShutdownThread for the list. The final check in
 * run and setCancelShutdown both lock this object, so a cancel lands before that thread is created
 * or is passed on to it.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;
import cn.com.sellato.data.bean.ComputerConfig;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.exception.EventsHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class ShutdownUtil extends Thread {
	private List<ComputerConfig> _list;
	private EletricEvent _eventConfig;
	/**
	 * Stays null until the delay ends uncancelled; it is read and written only while holding this
	 * object's lock.
	 */
	private ShutdownThread shutdown = null;

	/**
	 * Volatile so the countdown loop in run sees a cancel set by another thread.
	 */
	private volatile boolean cancelShutdown = false;
	private static final Logger log = Logger.getLogger(ShutdownUtil.class);
	public ShutdownUtil(List<ComputerConfig> list ,EletricEvent eventConfig) {
		this._list = list;
		this._eventConfig = eventConfig;
	}

	public void run() {
		if (_eventConfig.isDialogMethod()) {
			showDialog();
		}
		log.info("===========ShutdownUtil=====1===");
		int number = 0;

		while (number < _eventConfig.getDelayTime() * 60 && !isCancelShutdown()) {
			try {
				this.sleep(1000);
			} catch (InterruptedException e) {
			}
			number++;
		}
		log.info("===========ShutdownUtil=========isCancelShutdown():" + isCancelShutdown());
		// The lock stops a cancel from slipping in between the check and the start of the thread,
		// where it would be lost.
		synchronized (this) {
			if (!isCancelShutdown()) {
				shutdown = new ShutdownThread(_list, _eventConfig);
				shutdown.start();
			} else {
				log.info("进入关机线程被取消...");
			}
		}
	}

	public void showDialog() {
		// A non-positive interval would make Timer.schedule throw for the period, and it would
		// divide by zero below, so warnings are skipped.
		if (_eventConfig.getIntervalTime() <= 0) {
			log.info("warning interval is not positive, tray warnings skipped");
			return;
		}
		Timer warningTimer = new Timer();
		long delaytime = _eventConfig.getDelayTime() * 60L;
		// The first warning comes beforeTime seconds before the end: a 5-minute delay (300 s) with
		// beforeTime 60 first fires at 240 s, that is 240000 ms.
		long delayWarningTime = (delaytime - _eventConfig.getBeforeTime()) * 1000;
		long warningPeriod = _eventConfig.getIntervalTime() * 1000;  
		// Example: a 60 s delay, beforeTime 120 and interval 25 give 60 - 2*25 = 10 s, so the
		// first warning fires at 10000 ms.
		if (delayWarningTime < 0) {
			// 首次提醒对齐到提醒间隔的整数倍(毫秒)
			delayWarningTime = (delaytime
					- (int) (delaytime / _eventConfig.getIntervalTime()) * _eventConfig.getIntervalTime()) * 1000;
			if (delayWarningTime < 0) {
				delayWarningTime = 0;
			}
		}
		warningTimer.schedule(new TimerTask() {
			// Holds the seconds shown in the next warning; it drops by one interval on each timer
			// run.
			private int leftSeconds = _eventConfig.getBeforeTime();
			private boolean isfirst =true;
			@Override
			public void run() {
				if(isfirst)
				{
					// When beforeTime is longer than the delay, the count starts at the delay
					// rounded down to a whole number of intervals: 60/25*25 = 50, matching the 10
					// s first firing above.
					if (_eventConfig.getDelayTime() * 60 < leftSeconds) {
						leftSeconds =  _eventConfig.getDelayTime() * 60 /(_eventConfig.getIntervalTime()) * (_eventConfig.getIntervalTime());
					} 
					isfirst = false;
				}
				if (!isCancelShutdown()) {
					String type = null;
					String name = null;
					if(leftSeconds > 0){
						if (Config.getString("language").equals("zh_CN")) {
							type = "事件关机信息";
							name = "系统将在" + leftSeconds + "秒后开始关闭";
						} else {
							type = "Event Shutdown Infomation";
							name = "System will shutdown after " + leftSeconds + " seconds";
						}
					}else{
						if (Config.getString("language").equals("zh_CN")) {
							type = "事件关机信息";
							name = "系统开始关闭";
						} else {
							type = "Event Shutdown Infomation";
							name = "System is shutting down...";
						}
					}
					// With 50 and an interval of 25, the warnings show 50, 25 and then "shutting
					// down" at 0; the next run sees -25 and cancels the timer.
					if(leftSeconds >= 0){
						EventsHandler.trayClient(type, null, name);
					} else {
						warningTimer.cancel();
					}
					leftSeconds -= _eventConfig.getIntervalTime() ;
				} else {
					warningTimer.cancel();
				}
			}
		}, delayWarningTime, warningPeriod);
	}

	public boolean isCancelShutdown() {
		return cancelShutdown;
	}

	/**
	 * Forwards the flag to the ShutdownThread if it has already started; the lock pairs with the
	 * one in run.
	 */
	public void setCancelShutdown(boolean cancelShutdown) {
		synchronized (this) {
			this.cancelShutdown = cancelShutdown;
			if (shutdown != null) {
				shutdown.setCancelShutdown(cancelShutdown);
			}
		}
	}

}

/*
 * Exports data to CSV once a day at the configured HH:mm. A loop wakes every second, rereads the
 * config and, until a timer task has run, schedules a repeating TimerTask. That task compares the
 * current hour and minute with dataBackupTime and, on a match, calls SaveEvent.exportDatasForCSV.
 * The loop ends when SystemEnv.stopping turns true, and the thread then counts itself in
 * SystemEnv.stoped.
 */
package cn.com.sellato.work;

import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.utilities.SaveEvent;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按指定间隔检查，到达指定时间时将数据导出为CSV
 */
public class DataBackupThread extends Thread {
	
	/**
	 * While true, it suppresses the export, but the timer task keeps running.
	 */
	public static boolean isLimit = false;
	private static boolean isRunning=false;
	int intevalTime= 60*60;
	String timeStr = "";
	Timer exportTime = null;
	@Override
	public void run() {
		while (SystemEnv.stopping == false) {
			try{
				intevalTime = Config.getInteger("dataBackupInterval");
				if(intevalTime <= 0) intevalTime = 1;
			}catch(Exception e){
				intevalTime = 1;
			}
			try{
				timeStr = Config.getString("dataBackupTime");
				if(exportTime == null){
					exportTime = new Timer();
				}
				Thread.sleep(1000*1);
				// Once a task has run, it sets this flag, so later passes only reread config. A
				// changed interval then no longer alters the running schedule, while timeStr,
				// which the task reads on each run, still takes effect.
				if(isRunning){
					continue;
				}
				// The period treats intevalTime as minutes: a value of 1 gives 60,000 ms, which is
				// also the fallback, so the minute match below is reached.
				exportTime.schedule(new TimerTask() {					
					@Override
					public void run() {
						isRunning = true;
						Date timedate = DateUtils.getFormatHHmm(timeStr);
						Calendar c = Calendar.getInstance();
						int hour = c.get(Calendar.HOUR_OF_DAY);
						int minute = c.get(Calendar.MINUTE);
						Calendar c1 = Calendar.getInstance();
						c1.setTime(timedate);
						int cHour = c1.get(Calendar.HOUR_OF_DAY);
						int cMin = c1.get(Calendar.MINUTE);
						// Example: with dataBackupTime "02:30" and a one-minute period, the task
						// exports on its run during 02:30, once per day.
						if(cHour == hour && cMin == minute && !isLimit){
							Date date = c.getTime();
							SaveEvent.exportDatasForCSV(date);
						}
					}
				}, 0, intevalTime*60*1000);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The increment runs under the SystemEnv.class lock, so it is atomic with respect to other
		// updates of the count made under the same lock.
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}
}

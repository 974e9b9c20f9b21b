/*
 * Thread that starts a new RecordHandler once per configured number of seconds until
 * SystemEnv.stopping is set, then increments the shared stopped counter.
 */
package cn.com.sellato.work;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.SystemEnv;

public class DataRecordThread extends Thread {

	@Override
	public void run() {
		int count = 0;
		while (!SystemEnv.stopping) {		
			try {
				// The interval is read again on every pass, so a changed setting takes effect
				// without a restart. With 60, one handler starts and then 60 one-second sleeps
				// pass before the next one.
				int intevalTime = PropertiesUtils.globalConfig.getDataRecordInterval();
				if (count != 0) {
					this.sleep(1000);
				} else {
					RecordHandler handler = new RecordHandler();
					handler.start();
					this.sleep(1000);
				}
				count++;
				if (count >= intevalTime) {
					count = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}
}

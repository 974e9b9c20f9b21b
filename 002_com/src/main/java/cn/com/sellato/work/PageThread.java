/*
 * Thread that asks the MainFrame singleton to refresh its work display, then sleeps for the
 * configured number of seconds less 5 ms, and repeats until SystemEnv.stopping is set.
 */
package cn.com.sellato.work;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.view.MainFrame;

public class PageThread extends Thread{

	@Override
	public void run() {
		while(!SystemEnv.stopping){			
			try {				
				MainFrame mainFrame = MainFrame.getInstance();				
				mainFrame.refreshWorkInfo();//刷新UPS界面显示										
				
				try {
					Thread.sleep(PropertiesUtils.globalConfig.getPageRefreshInterval() * 1000 - 5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Locking on SystemEnv.class keeps concurrent exits from several worker threads from
		// losing an increment.
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}
	
}

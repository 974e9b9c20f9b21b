/*
 * Loops forever, calling CommConnector's autoSearchLocalcomms every five seconds; errors are
 * printed and the loop continues.
 */
package cn.com.sellato;

import cn.com.sellato.communicate.CommConnector;

/**
 * 每5秒刷新线程
 * 
 *
 */
public class UpsSearchThread extends Thread {

	@Override
	public void run() {
		while(true) {
			try {
				Thread.sleep(5000);
				CommConnector.getInstance().autoSearchLocalcomms();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}

package cn.com.sellato.work;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;

public class DataRecordThread extends Thread {

	@Override
	public void run() {
		int count=0;
		while (SystemEnv.stopping == false) {
			try {
				int intevalTime; 
				intevalTime = Config.getInt("dataRecordInterval");
				
				// Pass 0 starts a RecordHandler and every pass sleeps 1 s. With
				// dataRecordInterval 60, a record starts about every 60 s.
				if(count!=0){
					sleep(1000);
				}
				else{
					RecordHandler rh=new RecordHandler();
					rh.start();
					sleep(1000);
				}
				if(++count>=intevalTime){
					count=0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SystemEnv.stoped++;
	}
}

package cn.com.sellato.work;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitorcommunicate.CommConnector;
import cn.com.sellato.utilities.PropertiesUtils;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class DataRecordThread extends Thread{

	@Override
	public void run() {
		int count = 0;
		while (!SystemEnv.stopping) {
			try {
				int intevalTime = PropertiesUtils.getGlobalConfig().getDataRecordInterval();
				if(intevalTime == 0){
					intevalTime = 60;
				}
				int datatime = PropertiesUtils.getGlobalConfig().getDataLimit();
				if(datatime == 0){
					return;
				}
				if(count != 0){
					sleep(1000);
				}else{
					Recordhandler();
					sleep(1000);
				}
				if(++count >= intevalTime){
					count = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SystemEnv.stoped++;
	}

	public void Recordhandler() {
		try {
			Collection<MonitorProcessor> processers = null;
			if (Config.getBoolean("showLocalUPS")) {
				processers = CommConnector.getInstance().getProcessers();
				Date date = new Date();
				for (Iterator<MonitorProcessor> iterator = processers.iterator(); iterator
						.hasNext();) {
					WorkDataDao workDataDao = new WorkDataDao();
					MonitorProcessor processer = (MonitorProcessor) iterator
							.next();
					WorkInfo workInfo = processer.getWorkInfo();
					if(workInfo.getPtid() == null || "".equals(workInfo.getPtid()) || processer.getDeviceName() == null || "".equals(processer.getDeviceName())){
						continue;
					}
					workInfo.setCurrentTime(date);
					workDataDao.addWorkData(workInfo, processer.getDeviceName());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Takes one snapshot of all monitored devices. For each regular and each SNMP processer from
 * CommConnector, it stamps the WorkInfo with a shared time and stores it through WorkDataDao. It
 * also stores environment readings for SNMP devices, and finally exports a CSV for that same time,
 * once per thread start.
 */
package cn.com.sellato.work;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.monitor.MonitorProcesser;
import cn.com.sellato.utilities.SaveEvent;

import java.util.Collection;
import java.util.Date;

public class RecordHandler extends Thread {
	public RecordHandler(){
	}
	public void run(){
		try {
			
			Collection<MonitorProcesser> processers = null;
			processers = CommConnector.getInstance().getProcessers();
			// One Date serves the whole pass, so every row written and the CSV export carry the
			// same timestamp.
			Date date=new Date();
			for (MonitorProcesser processer : processers) {
				WorkDataDao workDataDao = new WorkDataDao();
				WorkInfo workInfo = processer.getWorkInfo();
				// Devices without a ptid or device name are not recorded, and null and empty are
				// treated alike.
				if (workInfo.getPtid() == null || "".equals(workInfo.getPtid()) || processer.getDeviceName() == null || "".equals(processer.getDeviceName())) {
					continue;
				}
				workInfo.setCurrentTime(date);
				workDataDao.addWorkData(workInfo, processer.getDeviceF_recno());
			}
			
			
			processers = CommConnector.getInstance().getSNMPProcessers();
			for (MonitorProcesser processer : processers) {
				WorkDataDao workDataDao = new WorkDataDao();
				WorkInfo workInfo = processer.getWorkInfo();
				EmdData emddata = processer.getEmdData();
				if (workInfo.getPtid() == null || "".equals(workInfo.getPtid()) || processer.getDeviceName() == null || "".equals(processer.getDeviceName())) {
					continue;
				}
				workInfo.setCurrentTime(date);
				workDataDao.addWorkData(workInfo, processer.getDeviceF_recno());
				// "----" in either temperature or humidity means no environment row is written,
				// although the work row above already was.
				if (emddata.getTemperature().equals("----") || emddata.getHumidity().equals("----")) {
					continue;
				}
				workDataDao.addEmdData(emddata);
			}
			SaveEvent.exportDatasForCSV(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * One-shot thread that stores a snapshot for each monitored device through WorkDataDao. Every
 * record in a pass gets the same timestamp, and environment data is stored only for SNMP-protocol
 * devices.
 */
package cn.com.sellato.work;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.monitor.MonitorProcessor;

import java.util.Collection;
import java.util.Date;

public class RecordHandler extends Thread{

	@Override
	public void run() {
		try {
			Collection<MonitorProcessor> processers = null;
			processers = CommConnector.getInstance().getProcessers();	
			// Taken once, so every device stored in this pass carries the same time.
			Date date = new Date();
			for(MonitorProcessor processer : processers) {
				WorkDataDao workDataDao = new WorkDataDao();
				WorkInfo workInfo = processer.getWorkInfo();
				EmdData emddata = processer.getEmdData();
				// Devices with no ptid or no device name are left out of the snapshot.
				if(workInfo.getPtid() == null 
					|| "".equals(workInfo.getPtid()) 
					|| processer.getDeviceName() == null 
					|| "".equals(processer.getDeviceName())) {
					continue;
				}
				workInfo.setCurrentTime(date); //设置当前时间
				workInfo.setDeviceId(processer.getDeviceId());
				workDataDao.addWorkData(workInfo, processer.getDeviceName()); 
				
				String protocolType = processer.getProtocol().getProtocolID();
				//添加协议类型判断,是SNMP协议的才记录环境信息
				if(protocolType.contains("SNMP")){
					// Both readings must differ from "----" for environment data to be stored.
					if(!emddata.getTemperature().equals("----") && !emddata.getHumidity().equals("----")) {
						workDataDao.addEmdData(emddata);						
					}
				}
				
			}
		} catch (Exception e) {
			// The try wraps the whole loop, so one exception ends the pass and stops the remaining
			// devices from being stored.
			e.printStackTrace();
		}
	}
}

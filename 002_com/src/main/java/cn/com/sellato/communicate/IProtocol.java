package cn.com.sellato.communicate;

import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

/**
 * A UPS protocol: how to recognise a device that speaks it, and what the screens show of it.
 */
public interface IProtocol {
	public String getProtocolID();

	public boolean matchProtocol(CommunicateHandlerInterface handler);

	public void refreshData(CommunicateHandlerInterface handler);

	public void formatMonitorData(Object monitorData);

	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo);

	public String getEventFileName();

	public HistoryDataColumns getHistoryColumns();

	public HistoryMonitorColumns getHistoryMonitorColumns();

	public StatusPowerFlow getStatusPowerFlow();

	public StatusUPSInfo getStatusUPSInfo();

	public StatusUPSInfo getModulesInfo();

	public WebMapping getWebMapping();

	public AutoMenuList getMenuList();
}

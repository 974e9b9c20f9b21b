/*
 * Switches off a UPS outlet after a delay and can cancel that. ShutdownUPS looks up the device by
 * id and gets the monitor processor for its port from UpsScheduler. It sends the off command with
 * delayTime and raises event "6003" when the reply is "(ACK". cancelShutdownUPS cancels through
 * the processor kept from the last ShutdownUPS call and removes that event.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.data.bean.DeviceBean;
import cn.com.sellato.data.dao.DeviceDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.work.UpsScheduler;

import java.io.IOException;

public class UpsShutdownUtil {
	/**
	 * Set before the off command is sent, so a cancel works even if no ACK came back; until then
	 * cancel does nothing.
	 */
	private MonitorProcessor processerCancel = null;
	/**
	 * Device number looked up by ShutdownUPS through DeviceDao.selectDeviceByNo.
	 */
	private int deviceId;
	private int delayTime = 0;
	DeviceDao dao = null;
	
	public UpsShutdownUtil(int delayTime,int deviceId) {
		this.setDeviceId(deviceId);
		this.delayTime = delayTime;
	}

	public void cancelShutdownUPS() {
		if (processerCancel != null)
			try {
				processerCancel.cancelSwitchCtrl();
				EventsHandler.removeEvent(processerCancel.getDeviceName(), "6003");
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public void ShutdownUPS() {
		DeviceDao dao = new DeviceDao();
		DeviceBean bean = dao.selectDeviceByNo(getDeviceId());
		MonitorProcessor processer = UpsScheduler.getProcesser(bean.getPortName());
		if (processer != null) {
			try {
				processerCancel = processer;
				String returnData = processer.offSwitchCtrl(delayTime);
				// The reply must be exactly "(ACK", ignoring case; any other reply raises no
				// event.
				if ("(ACK".equalsIgnoreCase(returnData))// ACK
				{
					EventsHandler.handleEvent(processer.getDeviceName(), "6003", processer.getProtocol().getProtocolID(), "", false);// 关机事件
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getDeviceId() {
		return deviceId;
	}
}

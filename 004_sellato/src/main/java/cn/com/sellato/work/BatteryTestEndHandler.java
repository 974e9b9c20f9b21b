/*
 * Tracks whether a battery self-test is in progress through one static string set by
 * putBatteryTestEvent. Each endEvent variant raises an event through EventsHandler and then clears
 * that string, so a started test produces at most one flag-gated end event.
 */
package cn.com.sellato.work;

import cn.com.sellato.exception.EventsHandler;

/**
 * 电池测试结束事件处理
 * 
 */
public class BatteryTestEndHandler {

	private static String batteryTestEvent = null; // 电池自测事件

	public static void putBatteryTestEvent(String event) {
		batteryTestEvent = event;
	}

	/**
	 * 电池测试结束事件
	 * 
	 * @param deviceId
	 *            设备ID
	 */
	public static void endEvent(int deviceId) {
		if(batteryTestEvent != null)
			EventsHandler.handleEvent(deviceId, "4011", false, false);
		batteryTestEvent = null;
	}
	
	/**
	 * 电池测试状态清空
	 * 
	 */
	public static void clearTest(){
		batteryTestEvent = null;
	}

	/**
	 * 电池测试结束事件
	 * 
	 * @param deviceId
	 *            设备ID
	 * @param testOK
	 *            电池测试通过
	 * @param testFail
	 *            电池测试失败
	 */
	public static void endEvent(int deviceId,boolean testOK,boolean testFail) {
		// testOK takes precedence over testFail, and this variant does not check the flag; with
		// both false no event is raised, but the flag is still cleared.
		if (testOK) {
			EventsHandler.handleEvent(deviceId, "4003", false, false);
		}else if(testFail) {
			EventsHandler.handleEvent(deviceId, "4002", false, false);
		}
		batteryTestEvent = null;
	}

	/**
	 * 电池测试结束事件
	 * 
	 * @param deviceId
	 *            设备ID
	 * @param status
	 *            状态字
	 */
	public static void endEvent__(int deviceId, String status) {
		if (batteryTestEvent != null) {
			// Index 11 is checked before index 10, so a status with '1' at both raises only 4003.
			// While the flag is set, a status shorter than 12 characters throws here.
			if (status.charAt(11) == '1'){
				EventsHandler.handleEvent(deviceId, "4003", false, false);
			} else if (status.charAt(10) == '1') {
				EventsHandler.handleEvent(deviceId, "4002", false, false);
			}
		}
		batteryTestEvent = null;
	}

}

/*
 * Holds at most one pending battery-test event in a static field. When a test ends, it reports an
 * end code through EventsHandler only if an event was pending, and it always clears the field
 * afterwards. Only whether the field is non-null matters; its text is never read.
 */
package cn.com.sellato.work;

import cn.com.sellato.exception.EventsHandler;

public class BatteryTestEndHandler {
	private static String batteryTestEvent = null;

	public static void putBatteryTestEvent(String event) {
		batteryTestEvent = event;
	}

	public static void endEvent(String portName, String ptid, String sn) {
		if (batteryTestEvent != null) {
			EventsHandler.handleEvent(portName, "4011", ptid, sn, false);
		}
		batteryTestEvent = null;
	}

	public static void clearTest() {
		batteryTestEvent = null;
	}

	/**
	 * status1 takes precedence over status2. If both are false, nothing is reported, but the
	 * pending event is still cleared.
	 */
	public static void endEvent(String portName, String ptid, boolean status1, boolean status2) {
		if (batteryTestEvent != null) {
			if (status1) {
				EventsHandler.handleEvent(portName, "4002", ptid, "", false);
			} else if (status2) {
				EventsHandler.handleEvent(portName, "4003", ptid, "", false);
			}
		}
		batteryTestEvent = null;
	}
}

/*
 * Pairs an event code with a timestamp; isRemove reports whether it is at least ten seconds old.
 */
package cn.com.sellato.exception;

import java.util.Date;

public class SNMPEventStatus {

	private String eventCode;
	private Date trandate;

	public Date getTrandate() {
		return trandate;
	}

	public void setTrandate(Date trandate) {
		this.trandate = trandate;
	}

	public boolean isRemove() {
		long now = System.currentTimeMillis();
		// Whole seconds by truncation: 9999 ms gives 9, so not yet removable.
		long tt = ((now - trandate.getTime()) / 1000);
		if (tt >= 10) {
			return true;
		}
		return false;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}
}

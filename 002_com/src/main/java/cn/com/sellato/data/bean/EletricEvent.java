package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The actions configured for one event id (row of EVENT_CONFIG). By default the event is recorded
 * and nothing else is done.
 */
public class EletricEvent implements Serializable {
	private static final long serialVersionUID = -4870553104127839127L;
	private String eventId;
	private boolean recordMethod = true;
	private boolean buzzerMethod;
	private boolean warningMethod;
	private boolean broadcastMethod;
	private List<MobileSelection> mobileSelections = new ArrayList<MobileSelection>();
	private List<EmailSelection> emailSelections = new ArrayList<EmailSelection>();
	/**
	 * Battery capacity (%) at or below which event 4020 is raised (EVENT_CONFIG.SHUTDOWNCAPACITY);
	 * null where not given (the event-action screen), so that a save keeps the stored one.
	 */
	private Integer shutdownCapacity;
	// Shutdown dialog and timing of the web edition (004): minutes of delay, seconds of warning
	// before the end and between warnings.
	private boolean dialogMethod;
	private int delayTime;
	private int beforeTime;
	private int intervalTime;

	public EletricEvent() {
	}

	public EletricEvent(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * The selected numbers joined with ",", or "" when none is selected.
	 */
	public String getMobileStr() {
		StringBuilder str = new StringBuilder();
		if (mobileSelections != null) {
			for (MobileSelection selection : mobileSelections) {
				if (selection.isSelected()) {
					if (str.length() > 0) {
						str.append(",");
					}
					str.append(selection.getMobile());
				}
			}
		}
		return str.toString();
	}

	/**
	 * The selected addresses joined with ",", or "" when none is selected.
	 */
	public String getEmailStr() {
		StringBuilder str = new StringBuilder();
		if (emailSelections != null) {
			for (EmailSelection selection : emailSelections) {
				if (selection.isSelected()) {
					if (str.length() > 0) {
						str.append(",");
					}
					str.append(selection.getEmail());
				}
			}
		}
		return str.toString();
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public boolean isRecordMethod() {
		return recordMethod;
	}

	public void setRecordMethod(boolean recordMethod) {
		this.recordMethod = recordMethod;
	}

	public boolean isBuzzerMethod() {
		return buzzerMethod;
	}

	public void setBuzzerMethod(boolean buzzerMethod) {
		this.buzzerMethod = buzzerMethod;
	}

	public boolean isWarningMethod() {
		return warningMethod;
	}

	public void setWarningMethod(boolean warningMethod) {
		this.warningMethod = warningMethod;
	}

	public boolean isBroadcastMethod() {
		return broadcastMethod;
	}

	public void setBroadcastMethod(boolean broadcastMethod) {
		this.broadcastMethod = broadcastMethod;
	}

	public List<MobileSelection> getMobileSelections() {
		return mobileSelections;
	}

	public void setMobileSelections(List<MobileSelection> mobileSelections) {
		this.mobileSelections = mobileSelections;
	}

	public List<EmailSelection> getEmailSelections() {
		return emailSelections;
	}

	public void setEmailSelections(List<EmailSelection> emailSelections) {
		this.emailSelections = emailSelections;
	}

	public int getShutdownCapacity() {
		return shutdownCapacity == null ? 0 : shutdownCapacity;
	}

	public boolean hasShutdownCapacity() {
		return shutdownCapacity != null;
	}

	public void setShutdownCapacity(int shutdownCapacity) {
		this.shutdownCapacity = shutdownCapacity;
	}

	public boolean isDialogMethod() {
		return dialogMethod;
	}

	public void setDialogMethod(boolean dialogMethod) {
		this.dialogMethod = dialogMethod;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public int getBeforeTime() {
		return beforeTime;
	}

	public void setBeforeTime(int beforeTime) {
		this.beforeTime = beforeTime;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}
}

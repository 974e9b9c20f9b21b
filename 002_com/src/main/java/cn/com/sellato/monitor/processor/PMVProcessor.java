/*
 * Drives a single-phase UPS over the text protocol of AbstractMonitorProcessor's excuteCommand,
 * turning device replies into identity, rating and work-info fields and sending raw control
 * commands. Each status query sends "QS", splits the reply on spaces and takes the status bit
 * field from the last token, or from the second-to-last when the configured customer name is
 * "ZTE". Single characters of that field select mode, fault, buzzer and self-test state.
 * queryWorkInfo is the polling path: it refreshes the shared workInfo, raises or clears events
 * through EventsHandler, and estimates battery capacity from per-block voltage, keeping
 * curCapacity and curTime between calls.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.PMV;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

public class PMVProcessor extends AbstractMonitorProcessor {

	public PMVProcessor(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}

	/**
	 * Millisecond timestamp of the last capacity step while on float charge; 0 means the 12-minute
	 * timer has not started yet.
	 */
	private long curTime;
	/**
	 * Held per PMVProcessor. It climbs by one every 12 minutes while a
	 * block sits at 13.3 V or more on line or standby. Both battery modes reset it to 90 and
	 * curTime to 0.
	 */
	private int curCapacity = 90; // battery capacity, starts from 90

	@Override
	public String cancelSwitchCtrl() throws IOException {
		excuteCommand("C", false);
		// Reports "(ACK" whatever the device does with "C".
		return "(ACK";
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		return null;
	}

	@Override
	public Capability getCapability() throws IOException, UnsupportException {
		return null;
	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException,
			UnsupportException {
		return null;
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		String dataStr = this.excuteCommand("QS", true);
		String[] datas = dataStr.split(" ");
		String status = datas[datas.length - 1];
		if ("ZTE".equals(PropertiesUtils.customerConfig.getCustomerName())) {
			status = datas[datas.length - 2];
		}
		// Bit 7 set means the buzzer is flagged on, and the same "Q" command serves both buzzer
		// directions, so it is sent only when the bit shows the opposite of the wanted state;
		// otherwise "(NAK". A status shorter than eight characters throws here, because there is
		// no length check.
		if (status.charAt(7) == '1') {
			this.excuteCommand("Q", false);
			return "(ACK";
		}
		return "(NAK";
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		// Fills the "SnRm" template: n becomes ".2" and m becomes "0000", giving "S.2R0000".
		String command = "SnRm";
		command = command.replace("n", ".2");
		command = command.replace("m", "0000");
		this.excuteCommand(command, false);
		return "(ACK";
	}

	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException {
		// Clamps to 9999 so the value fits the four-digit field; "0000" zero-pads, so 45 becomes
		// "0045" and the command "S.2R0045".
		minutes = (minutes > 9999 ? 9999 : minutes);
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = "SnRm";
		command = command.replace("n", ".2");
		command = command.replace("m", turnOnDelay);
		this.excuteCommand(command, false);
		return "(ACK";
	}

	@Override
	public String offSwitchCtrl() throws IOException {
		// The shutdown delay comes from the inherited getDelayShutdownTime and fills n; the
		// restore field m is fixed at "0001".
		String delayShutdownTime = getDelayShutdownTime();
		String command = "SnRm";
		command = command.replace("n", delayShutdownTime);
		command = command.replace("m", "0001");
		this.excuteCommand(command, false);
		return "(ACK";
	}

	@Override
	public String offSwitchCtrl(int minutes) throws IOException {
		String delayShutdownTime = getDelayShutdownTime();

		minutes = (minutes > 9999 ? 9999 : minutes);
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = "SnRm";
		command = command.replace("n", delayShutdownTime);
		command = command.replace("m", turnOnDelay);
		// Unlike the other switch commands, this one hands back the device reply instead of a
		// fixed "(ACK".
		return this.excuteCommand(command, false);
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		String dataStr = this.excuteCommand("QS", true);
		String[] datas = dataStr.split(" ");
		String status = datas[datas.length - 1];
		if ("ZTE".equals(PropertiesUtils.customerConfig.getCustomerName())) {
			status = datas[datas.length - 2];
		}
		if (status.charAt(7) == '0') {
			this.excuteCommand("Q", false);
			return "(ACK";
		}
		return "(NAK";

	}

	@Override
	public void queryUpsInfo() throws IOException {
		String[] datas = null;
		String status = null;
		String dataStr = this.excuteCommand("QS", true);
		datas = dataStr.split(" ");
		status = datas[datas.length - 1];
		if ("ZTE".equals(PropertiesUtils.customerConfig.getCustomerName())) {
			status = datas[datas.length - 2];
		}

		identity.setMorphological(queryMorphological(status));
		identity.setIoPhase("1/1");
		workInfo.setIoPhase("1/1");

		dataStr = this.excuteCommand("F", true);
		datas = dataStr.split(" ");
		// The first token starts with a leading character that is dropped; the rated voltage is
		// then reused for both input and output ratings.
		final String voltage = datas[0].substring(1);

		identity.setInputRatingVoltage(voltage);
		identity.setOutputRatingVoltage(voltage);
		identity.setProductSN("----");
		identity.setFwVersion("----");

		ratingInfo.setOutputRatingVoltage(voltage);
		// In the "F" reply, token 3 carries the rated frequency and token 2 the battery voltage.
		ratingInfo.setOutputRatingFrequency(datas[3]);
		ratingInfo.setOutputRatingCurrent("----");
		ratingInfo.setBatteryVoltage(datas[2]);
		ratingInfo.setRatedCapacity("----");

	}

	@Override
	public String queryMorphological(String status) {
		// Bit 4 of the status field: '1' is line-interactive and '0' is on-line; any other
		// character yields an empty string.
		if (status.charAt(4) == '1') {
			return "line-interactive";
		} else if (status.charAt(4) == '0') {
			return "on-line";
		}
		return "";
	}

	@Override
	public WorkInfo queryWorkInfo() {

		try {
			workInfo.setPtid("PMV");
			workInfo.setCurrentTime(new Date());

			String dataStr = this.excuteCommand("QS", true);
			String[] datas = dataStr.split(" ");
			String status = datas[datas.length - 1];
			// ZTE replies carry an extra trailing token whose bit 7 raises or clears event 3008.
			if ("ZTE".equals(PropertiesUtils.customerConfig.getCustomerName())) {
				status = datas[datas.length - 2];
				String statusV = datas[datas.length - 1];
				if (statusV.charAt(7) == '1') {
					EventsHandler.handleEvent(getDeviceName(), "3008", "PMV",
							"", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "3008");
				}
			}
			// A short status field stops the poll here, with only ptid, time and the ZTE event
			// updated.
			if (status.length() < 8) {
				return workInfo;
			}
			if (status.charAt(4) == '1') {
				workInfo.setMorphological("line-interactive");
			} else if (status.charAt(4) == '0') {
				workInfo.setMorphological("on-line");
			}

			if (status.charAt(3) == '1') {
				EventsHandler.handleEvent(getDeviceName(), "3009", "PMV", "",
						true);
			} else {
				EventsHandler.removeEvent(getDeviceName(), "3009");
			}
			if (status.charAt(7) == '1')
				workInfo.setBuzzerCtrl(true);
			else
				workInfo.setBuzzerCtrl(false);
			// Token layout of the "QS" reply: 0 input voltage with a leading character, 2 output
			// voltage, 3 load percent, 4 output frequency, 5 battery voltage.
			workInfo.setOutputLoadPercent(VolUtil.parseInt(datas[3]) + "");

			workInfo.setBatteryVoltage(datas[5]);

			float batteryVoltage = Float.parseFloat(datas[5]);
			float vBat = batteryVoltage;

			// Reduces the string voltage to one block by assuming one to four blocks from the
			// range; for example 27.0 V becomes 13.5 V. Above 60 V the value is left undivided.
			if (batteryVoltage < 15) {
				vBat = batteryVoltage;
			} else if (batteryVoltage <= 30) {
				vBat = batteryVoltage / 2;
			} else if (batteryVoltage <= 45) {
				vBat = batteryVoltage / 3;
			} else if (batteryVoltage <= 60) {
				vBat = batteryVoltage / 4;
			}

			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[4]);
			workInfo.setTemperature("999");

			/** Real work mode */
			String outputVoltage = workInfo.getOutputVoltage();
			double intOutputVoltage = 0;
			// An unparsable output voltage counts as 0, so it takes the no-output branch.
			try {
				intOutputVoltage = Double.parseDouble(outputVoltage);
			} catch (Exception e) {
				intOutputVoltage = 0d;
			}

			// With under 20 V output, only a fault-free status sets standby; otherwise the mode
			// from an earlier poll stays in workInfo.
			if (intOutputVoltage < 20) {
				if (status.charAt(3) == '0') {
					workInfo.setWorkMode("Standby mode");
				}
			} else {
				// Branch order matters: bit 0 (utility) is checked together with bit 5 (test)
				// first, and the fault bit is reached only if none matched.
				if (status.charAt(0) == '0' && status.charAt(5) == '0') {
					workInfo.setWorkMode("Line mode");
					isBatMod = false;
				} else if (status.charAt(0) == '0' && status.charAt(5) == '1') {
					workInfo.setWorkMode("Battery test mode");
					isBatMod = false;
				} else if (status.charAt(0) == '1') {
					workInfo.setWorkMode("Battery mode");
					// isBatMod makes shutdownOnBatteryMode run once on entering battery mode, not
					// on every poll.
					if (!isBatMod) {
						shutdownOnBatteryMode();
					}
					isBatMod = true;
				} else if (status.charAt(3) == '1') {
					workInfo.setWorkMode("Fault mode");
					isBatMod = false;
				}
			}
			shutdownOnlowBattery(status.charAt(0) != '1', status.charAt(1) == '1');
			// Capacity is computed before the fault override below, so it still follows the line
			// or battery mode chosen above.
			int batteryCapacity = calculateBatteryCapacity(vBat,
					workInfo.getWorkMode());
			workInfo.setBatteryCapacity(batteryCapacity);

			if (status.charAt(3) == '1') {
				workInfo.setWorkMode("Fault mode");
			}
			// 自检状态
			boolean btstatus = false;
			if (status.charAt(5) == '1') {
				btstatus = true;
			} else {
				btstatus = false;
			}
			// Fires the test-end event only on the poll where bit 5 falls from '1' to '0'.
			if (lastSelfTestProgress && !btstatus) {
				BatteryTestEndHandler.endEvent(getDeviceName(), "PMV", "");
			}
			lastSelfTestProgress = btstatus;

			double outputV = StrConvert.toDouble(workInfo.getOutputVoltage());
			char utility = status.charAt(0);
			// On the first poll the utility event is only put; later polls swap 1001 and 1002, and
			// with utility '0' but no output only 1001 is removed.
			if (workInfo.isFirst()) {
				if (utility == '1')
					EventsHandler.putEvent(getDeviceName(), "1001");
				else
					EventsHandler.putEvent(getDeviceName(), "1002");
			} else {
				if (utility == '1') {
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "PMV",
							"", true);
				} else if (utility == '0' && outputV > 0) {
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "PMV",
							"", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "1001");
				}
			}

			// 预留或者未使用
			workInfo.setInputFrequency("----");
			workInfo.setOutputCurrent("----");
			workInfo.clearWarning();
			workInfo.addWarning("----");
			workInfo.setAutoReboot("----");
			workInfo.setConverterMode("----");
			workInfo.setEcomode("----");
			workInfo.setBypassOff("----");
			workInfo.setBypassNotAllowed("----");
			workInfo.setFaultType("----");
			workInfo.setP1outlet("----");

			// 清空
			workInfo.setFirst(false);
			workInfo.setClear(false);
		} catch (Exception e) {
			// Any parse or index error is logged and the partly updated workInfo is still
			// returned.
			logger.error(e);
		}
		return workInfo;
	}

	/**
	 * Line or standby: below 11.6 V gives 0, 13.5 V or more gives 100, 13.3 to 13.5 V follows the
	 * slow curCapacity ramp, and in between it is linear, so 12.5 V gives (int)(90 * 0.9 / 1.7) =
	 * 47. Battery modes use load-dependent lines. Any other mode gives 0.
	 */
	protected int calculateBatteryCapacity(float vBat, String workMode) {
		if (workMode.equals("Line mode") || workMode.equals("Standby mode")) {
			if (vBat < 11.6)
				return 0;
			if (vBat >= 13.5)
				return 100;
			if (vBat >= 13.3) {
				if (curCapacity >= 100)
					return 100;
				// The first call in the band only starts the timer and returns 90; each later call
				// at least 12 minutes after the last step adds exactly one, however long the gap.
				if (curTime > 0) {
					long tempTime = System.currentTimeMillis();
					if ((tempTime - curTime) >= 12 * 60 * 1000) {
						curCapacity++;
						curTime = tempTime;
						return curCapacity;
					}

				} else {
					curTime = System.currentTimeMillis();
				}
				return curCapacity;
			}
			return (int) (90 * (vBat - 11.6) / 1.7);
		} else if (workMode.equals("Battery mode")
				|| workMode.equals("Battery test mode")) {
			// Leaving the float band through battery use restarts the ramp from 90 with no timer.
			curCapacity = 90;
			curTime = 0;

			int load = 0;
			try {
				// An unparsable load stays 0 and so uses the light-load line.
				load = Integer.parseInt(workInfo.getOutputLoadPercent());
			} catch (Exception e) {
			}
			// Under 20% load, voltage maps linearly over 10.2 to 13.2 V (11.5 V gives 43); at
			// higher load it maps over 10.2 to 12.7 V (11.5 V gives 52), and 10.2 V or less falls
			// through to 0.
			if (load < 20) {
				if (vBat > 13.2)
					return 100;
				if (vBat > 10.2) {

					return (int) (100 * (vBat - 10.2) / 3);
				}
				return 0;
			} else {
				if (vBat > 12.7)
					return 100;
				if (vBat > 10.2) {
					return (int) (100 * (vBat - 10.2) / 2.5);
				}
			}

		}
		return 0;
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		this.excuteCommand("T", false);
		// The test itself is only requested; calcTime watches for its end on a separate thread.
		calcTime();
		return "(ACK";
	}

	/**
	 * 起一线程查询设备状态,待测试完成时发送结束事件
	 */
	private void calcTime() {
		// Polls "QS" once a second until bit 5 clears, then sends the test-end event. This thread
		// reads the status field the same way as the other queries.
		Thread t = new Thread() {
			@Override
			public void run() {
				String status = "";
				// The do-while queries at least once and sleeps a second after each query before
				// rechecking bit 5.
				do {
					String dataStr = PMVProcessor.this.excuteCommand("QS", true);
					String[] datas = dataStr.split(" ");
					status = datas[datas.length - 1];
					if ("ZTE".equals(PropertiesUtils.customerConfig.getCustomerName())) {
						status = datas[datas.length - 2];
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} while (status.charAt(5) == '1');
				// This path passes the device id, while the end event from queryWorkInfo passes an
				// empty string.
				BatteryTestEndHandler.endEvent(getDeviceName(), "PMV", getDeviceId());
			}

		};
		t.start();
	}

	@Override
	public PhaseAngle getPPD() throws IOException {
		return null;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return null;
	}

	@Override
	public void setSelberelProtocol() {
		// Installs a PMV protocol object through the inherited setter.
		setSelberelProtocol(new PMV());
	}

	@Override
	public void testOperation() throws IOException {
	}

	@Override
	public String queryQBT() throws IOException {
		return null;
	}

	@Override
	public String queryQGR() throws IOException {
		return null;
	}

	@Override
	public boolean setPBT(String value) throws IOException {
		return false;
	}

	@Override
	public boolean setPGR(String value) throws IOException {
		return false;
	}

	@Override
	public EmdData getEmdData() {
		return null;
	}

	@Override
	public void queryCapability() throws IOException {
	}

	@Override
	public boolean isSupportBatNum() {
		// Backed by the inherited supportBatNum field.
		return supportBatNum;
	}

	@Override
	public void setSupportBatNum(boolean supportBatNum) {
		this.supportBatNum = supportBatNum;
	}

	@Override
	public Bypass getBypass() throws IOException {
		return null;
	}

}

/*
 * Drives a UPS over a text command protocol. Each method sends a short command through the
 * inherited excuteCommand and parses the reply, which is split on spaces or read character by
 * character. queryUpsInfo fills identity and rating data. queryWorkInfo is the polling step: it
 * reads the QGS status bits, raises or clears events, counts faults and warnings in eventMap so
 * each one is reported only from its third consecutive set poll, then reads the mode, warnings and
 * battery and re-reads the capability flags. State carried between polls lives in eventMap,
 * lastSelfTestProgress, isBatMod, the workInfo first flag and lastReportedFaultKind.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.P08;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class P08Processor extends AbstractMonitorProcessor
{
	/**
	 * Fault code from the latest QFS reply that was not "(OK". The code held in workInfo is set
	 * only when a fault is reported, so this field is what lets a counter that reached only 1 or 2
	 * be reset when the fault bit clears.
	 */
	private String lastReportedFaultKind;

	public P08Processor(CommunicateHandlerInterface handler)
	{
		super(handler);
	}

	@Override
	public String cancelSwitchCtrl() throws IOException
	{
		return this.excuteCommand("CS", true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException
	{
		// Sends nothing to the device and always answers with the fixed "(NAK" string.
		return "(NAK";
	}

	@Override
	public String offSwitchCtrlOntime(int minutes) throws IOException
	{
		// Caps the value at 9999 so that the four-digit pattern below never produces five digits.
		// For example, 45 formats as "0045".
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		// For 45 minutes, the template "SnRm" becomes "S.2R0045": the shutdown delay is fixed at
		// ".2" and the restore delay is the padded minutes.
		String command = null;

		// 关机后按延时恢复供电
		command = "SnRm".replace("n", ".2").replace("m", turnOnDelay);

		return this.excuteCommand(command, true);
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException
	{
		String returnData = this.excuteCommand("TL", true);
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException
	{
		return this.capability;
	}

	/**
	 * QFLAG
	 */
	@Override
	public void queryCapability() throws IOException
	{
		// The reply is split on the letter D. The first two characters of the first part are
		// skipped, and each remaining character names one flag. For example, the reply "(EabDcd"
		// gives enabled "ab" and disabled "cd".
		String returnData = excuteCommand("QFLAG", true);

		// enabled flags before 'D', disabled flags after it
		String[] datas = returnData.split("D");

		// enabled flags
		String enables = datas[0].substring(2);
		// disabled flags
		String disables = "";
		if (datas.length > 1)
		{
			disables = datas[1];
		}

		// BeanWrapperImpl sets properties on capability by name, so letter x maps to capableX and
		// enableX. A letter with no matching property throws, and the empty catch skips it.
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);

		for (int i = 0; i < enables.length(); i++)
		{
			String ctrlName = enables.substring(i, i + 1).toUpperCase();

			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try
			{
				((BeanWrapper) impl).setPropertyValue(fieldName, true);
				((BeanWrapper) impl).setPropertyValue(enableName, true);
			}
			catch (Exception e)
			{
			}
		}

		// Each letter after the D sets its capable property to false.
		for (int i = 0; i < disables.length(); i++)
		{
			String ctrlName = disables.substring(i, i + 1).toUpperCase();

			String fieldName = "capable" + ctrlName;
			String enableName = "enable" + ctrlName;
			try
			{
				((BeanWrapper) impl).setPropertyValue(fieldName, false);
				((BeanWrapper) impl).setPropertyValue(enableName, true);
			}
			catch (Exception e)
			{
			}
		}

	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException, UnsupportException
	{
		String commandStr = "T";

		// Builds the test command. Below one minute, the fraction is taken from its text: 0.5
		// gives "0.5", then ".5", so the command is "T.5", and 0.25 gives "T.2". From 1 to 9 the
		// whole minutes are zero-padded, so 5 gives "T05". From 10 on the fraction is truncated,
		// so 12.7 gives "T12".
		if (minute < 1)
		{
			// test time less than 1 minute
			commandStr += String.valueOf(minute).substring(1, 3);
		}
		else if (minute < 10)
		{
			// 小于10分钟，补零为两位数
			commandStr += "0" + (int) minute;
		}
		else
		{
			commandStr += String.valueOf((int) minute);
		}

		String returnData = this.excuteCommand(commandStr, true);

		return returnData;
	}

	@Override
	public String offBuzzerCtrl() throws IOException
	{

		String retStr = this.excuteCommand("BZOFF", true);

		return retStr;
	}

	@Override
	public String offSwitchCtrl() throws IOException
	{
		// The delay from getDelayShutdownTime replaces n, giving "S" followed by that delay, with
		// no restore part.
		String delayShutdownTime = this.getDelayShutdownTime();
		String command = "Sn";
		command = command.replace("n", delayShutdownTime);

		return this.excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int minutes) throws IOException
	{
		// Same "SnRm" template as the timed restore above, but the shutdown delay comes from
		// getDelayShutdownTime instead of the fixed ".2".
		String delayShutdownTime = this.getDelayShutdownTime();
		minutes = minutes > 9999 ? 9999 : minutes;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(minutes);
		String command = null;

		// 关机
		command = "SnRm".replace("n", delayShutdownTime).replace("m", turnOnDelay);

		return this.excuteCommand(command, true);

	}

	@Override
	public String onBuzzerCtrl() throws IOException
	{
		String retStr = this.excuteCommand("BZON", true);
		return retStr;
	}

	@Override
	public void queryUpsInfo() throws IOException
	{
		String[] datas = null;
		String status = null;

		// The last space-separated token of the QGS reply is the status bit string, and
		// queryMorphological derives the morphological value from it.
		String dataStr = this.excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		status = datas[datas.length - 1];
		identity.setMorphological(this.queryMorphological(status));

		// the output of the following command differs from the one above
		dataStr = this.excuteCommand("QMD", true);

		System.out.println(dataStr);
		datas = dataStr.split(" ");
		// Rated capacity is the text after the last '#' in the second token. If there is no '#',
		// lastIndexOf returns -1 and the whole token is kept.
		this.ratingInfo.setRatedCapacity((datas[1].substring(datas[1].lastIndexOf("#") + 1)));
		this.identity.setIoPhase(datas[3]);
		this.workInfo.setIoPhase(datas[3]);
		this.identity.setInputRatingVoltage(datas[4]);
		this.identity.setOutputRatingVoltage(datas[5]);
		String sn = "----";
		this.identity.setProductSN(sn);

		// The QRI reply overwrites the identity input and output voltages that were just set from
		// QMD. Both are set to the first token without its leading character. Passing values
		// through Float.parseFloat normalises them, so "230" is stored as "230.0".
		datas = this.excuteCommand("QRI", true).split(" ");
		this.ratingInfo.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		this.identity.setInputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		this.identity.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
		this.ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(datas[3])));
		this.ratingInfo.setOutputRatingCurrent(String.valueOf(Integer.parseInt(datas[1])));
		this.ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(datas[2])));

		datas = this.excuteCommand("QBV", true).split(" ");

		// Tokens 1 and 2 of the QBV reply are stored as battery counts. A non-numeric token throws
		// NumberFormatException out of this method.
		this.batteryNumber.setBatn(Integer.parseInt(datas[1]));
		this.batteryNumber.setBatgn(Integer.parseInt(datas[2]));

		// The firmware version is the text after the first ':' of the QVFW reply; with no ':',
		// indexOf returns -1 and the whole reply is kept. If the command throws, the finally block
		// still stores the empty string.
		String value = "";
		try
		{
			String qvfw = this.excuteCommand("QVFW", true);
			value = qvfw.substring(qvfw.indexOf(":") + 1);
		}
		catch (Exception e)
		{
		}
		finally
		{
			this.identity.setFwVersion(value);
		}

	}

	@Override
	public WorkInfo queryWorkInfo()
	{
		// Any exception ends the poll silently and leaves workInfo partly updated. Because
		// setFirst(false) is then skipped, the next poll is still handled as the first one.
		try
		{
			this.workInfo.setPtid("P08");
			this.workInfo.setCurrentTime(new Date());

			// ---------------------#
			// QGS
			// Mode-setting value-ON/OFF(BZON/BZOFF), shutdown and restart status
			String returnData = this.excuteCommand("QGS", true);

			String[] datas = returnData.split(" ");
			String status = datas[datas.length - 1];
			// Status bit 2 is the utility flag. It is passed inverted, together with bit 3, to the
			// inherited shutdownOnlowBattery.
			this.shutdownOnlowBattery(status.charAt(2) != '1', status.charAt(3) == '1');

			if (status.charAt(9) == '1')
			{
				this.workInfo.setBuzzerCtrl(false);// maybe muted
			}
			else
			{
				this.workInfo.setBuzzerCtrl(true);
			}

			// This reads this poll's QGS output voltage, the same field stored further down, so the
			// 1002 event needs output that is above zero now.
			double outputV = StrConvert.toDouble(datas[2]);
			// 1001 市电供电 1002 市电停电
			char utility = status.charAt(2);
			// On the first poll, events are only put. Later polls remove the opposite event and
			// then handle the current one. When utility is '0' but output voltage is 0 or below,
			// only 1001 is removed and 1002 is not raised.
			if (this.workInfo.isFirst())// 第一次判断
			{
				if (utility == '1')
					EventsHandler.putEvent(this.getDeviceName(), "1001");
				else if (utility == '0')
					EventsHandler.putEvent(this.getDeviceName(), "1002");
			}
			else
			{
				if (utility == '1') // 市电供电
				{
					EventsHandler.removeEvent(this.getDeviceName(), "1002");
					EventsHandler.handleEvent(this.getDeviceName(), "1001", "P08", "", true);
				}
				else if (utility == '0' && outputV > 0) // 市电停电
				{
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
					EventsHandler.handleEvent(this.getDeviceName(), "1002", "P08", "", true);
				}
				else
				// 其他情况
				{
					EventsHandler.removeEvent(this.getDeviceName(), "1001");
				}
			}

			// QFS: configuration change or fault code occurrence
			if (status.charAt(5) == '1')
			{
				returnData = this.excuteCommand("QFS", true);
				// A reply of exactly "(OK" carries no fault. Otherwise the fault code is the first
				// token without its leading character.
				if (!"(OK".equals(returnData))
				{
					String[] faultDatas = returnData.split(" ");
					// fault code
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					// This is a debounce counter. The first set poll stores 1, the second stores
					// 2, and the third calls doFaultEvent and records the code. The counter stays
					// at 2, so every later poll with the same fault reports it again.
					if (eventMap.get(faultKind) == null || eventMap.get(faultKind) == 0)
					{
						eventMap.put(faultKind, 1);
					}
					else if (eventMap.get(faultKind) == 1)
					{
						eventMap.put(faultKind, 2);
					}
					else if (eventMap.get(faultKind) == 2)
					{
						FaultHandler.doFaultEvent(faultKind, this.getDeviceName(), "P08", "");
						this.workInfo.setFaultKind(faultKind);
					}
				}

			}
			else
			{
				// Only the code stored in workInfo and the last reported code are reset to 0. The
				// stored code is set only once a fault has been reported, so other counters that
				// reached only 1 or 2 keep their value here.
				String faultKind = this.workInfo.getFaultKind();
				if (faultKind != null)
				{
					eventMap.put(faultKind, 0);
				}
				if (lastReportedFaultKind != null)
				{
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}

				FaultHandler.removeFaultEvent(this.getDeviceName());
				this.workInfo.setFaultKind(null);
			}

			// battery test in progress
			boolean btstatus = false;
			// Bit 7 means a battery test is running. Bits 10 and 11 are passed on when the test
			// ends.
			if (status.charAt(7) == '1')
			{
				btstatus = true;
			}
			else
			{
				btstatus = false;
			}
			boolean status1 = false;
			if (status.charAt(10) == '1')
			{
				status1 = true;
			}
			else
			{
				status1 = false;
			}
			boolean status2 = false;
			if (status.charAt(11) == '1')
			{
				status2 = true;
			}
			else
			{
				status2 = false;
			}

			// A test end is detected only on the edge from running to not running, using
			// lastSelfTestProgress from the previous poll. The end event therefore fires once per
			// test.
			if (this.lastSelfTestProgress && btstatus == false)
			{
				// 进入到 有结束电池自检的事件
				BatteryTestEndHandler.endEvent(this.getDeviceName(), "P08", status1, status2);
			}
			this.lastSelfTestProgress = btstatus;

			this.workInfo.setMorphological(this.queryMorphological(status));

			if (this.workInfo.isFirst()) // 第一次判断
			{
				// Bit 4 selects between the 1006 event (set) and the 1007 event (clear). On later
				// polls the opposite event is removed first, so only one of the two stays active.
				if (status.charAt(4) == '1')
					EventsHandler.putEvent(this.getDeviceName(), "1006");
				else
					EventsHandler.putEvent(this.getDeviceName(), "1007");
			}
			else
			{
				if (status.charAt(4) == '1') // 说明是bypass
				{
					EventsHandler.removeEvent(this.getDeviceName(), "1007");
					EventsHandler.handleEvent(this.getDeviceName(), "1006", "P08", "", true);
				}
				else
				{
					EventsHandler.removeEvent(this.getDeviceName(), "1006");
					EventsHandler.handleEvent(this.getDeviceName(), "1007", "P08", "", true);
				}
			}

			// -------------------------%
			// QGS values

			// input voltage
			this.workInfo.setInputVoltage(datas[0].substring(1));
			// input freq
			this.workInfo.setInputFrequency(datas[1]);
			// output
			this.workInfo.setOutputVoltage(datas[2]);
			// output freq
			this.workInfo.setOutputFrequency(datas[3]);
			// output cur
			this.workInfo.setOutputCurrent(datas[4]);
			// output load
			this.workInfo.setOutputLoadPercent(String.valueOf(VolUtil.parseInt(datas[5])));
			// temperature
			this.workInfo.setTemperature(datas[10]);

			// ----------------------
			// QMOD
			// work mode
			returnData = this.excuteCommand("QMOD", true);
			// Each known QMOD reply sets the mode text. isBatMod records whether the last poll was
			// in battery mode, so shutdownOnBatteryMode runs only on the poll that enters "(B",
			// not on every poll in battery mode. An unrecognised reply leaves both the mode and
			// isBatMod unchanged.
			if (returnData.equals("(P"))
			{
				this.workInfo.setWorkMode("Power on mode");
				isBatMod = false;
			}
			else if (returnData.equals("(S"))
			{
				this.workInfo.setWorkMode("Standby mode");
				isBatMod = false;
			}
			else if (returnData.equals("(Y"))
			{
				this.workInfo.setWorkMode("Bypass mode");
				isBatMod = false;
			}
			else if (returnData.equals("(L"))
			{
				this.workInfo.setWorkMode("Line mode");
				isBatMod = false;
			}
			else if (returnData.equals("(B"))
			{
				this.workInfo.setWorkMode("Battery mode");

				if (!isBatMod)// 发送关机
				{
					this.shutdownOnBatteryMode();
				}
				isBatMod = true;
			}
			else if (returnData.equals("(T"))
			{
				this.workInfo.setWorkMode("Battery test mode");
				isBatMod = false;
			}
			else if (returnData.equals("(F"))
			{
				this.workInfo.setWorkMode("Fault mode");
				isBatMod = false;
			}
			else if (returnData.equals("(E"))
			{
				this.workInfo.setWorkMode("ECO mode");
				isBatMod = false;
			}
			else if (returnData.equals("(C"))
			{
				this.workInfo.setWorkMode("Converter mode");
				isBatMod = false;
			}
			else if (returnData.equals("(D"))
			{
				this.workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}

			// -----------------------------------#
			// QWS
			// warning
			String warnStatus = this.excuteCommand("QWS", true);

			// The leading character of the QWS reply is dropped, so index 0 of warnStr is the
			// first warning bit. That bit also decides below whether the battery can be queried.
			String warnStr = warnStatus.substring(1);
			this.setWarningStatus(warnStr);
			// ------------------------------------#
			// QBV
			// battery volage
			if (warnStr.charAt(0) == '1') // battery disconnect
			{
				// With the battery disconnected, QBV is not sent and every battery field is
				// zeroed.
				this.workInfo.setBatteryCapacity(0);
				this.workInfo.setBatteryVoltage("0");
				this.workInfo.setBatteryRemainTime(0);
				this.workInfo.setGroupNum("0");
				this.workInfo.setBatDisconnect(true);
			}
			else
			{
				this.workInfo.setBatDisconnect(false);
				returnData = this.excuteCommand("QBV", true);
				datas = returnData.split(" ");
				// QBV tokens are read as follows: token 0 without its first character is the
				// voltage, token 2 is the group number, token 3 is the capacity percentage and
				// token 4 is the remaining time.
				int batteryCapacity = Integer.parseInt(datas[3]);
				this.workInfo.setBatteryCapacity(batteryCapacity);
				this.workInfo.setBatteryVoltage(String.valueOf(VolUtil.parseDouble(datas[0].substring(1))));
				this.workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				this.workInfo.setGroupNum(datas[2]);
			}

			// 输出插座开关默认
			this.workInfo.setEnableOutlet1(false);

			// ------------------------------------#
			// 能力集
			this.queryCapability();

			// Capability is queried again on every poll, before formatting, so formatMonitorData
			// always sees the latest flags.
			this.formatMonitorData(this.workInfo, this.getCapability());

			// The first and clear flags are reset only after a poll completes without any
			// exception.
			this.workInfo.setFirst(false);
			this.workInfo.setClear(false);

		}
		catch (Exception e)
		{
		}

		return this.workInfo;
	}

	@Override
	public void setWarningStatus(String warnStatus)
	{
		// The warning list is cleared and rebuilt on every call, so a warning appears only on
		// polls where its counter has already reached reporting. Indexes 0 to 55 each map to one
		// event code. A reply shorter than 56 characters throws StringIndexOutOfBoundsException
		// partway through the list.
		this.workInfo.clearWarning();
		refreshWarningStatus(warnStatus, 0, "4004");
		refreshWarningStatus(warnStatus, 1, "1003");
		refreshWarningStatus(warnStatus, 2, "1004");
		refreshWarningStatus(warnStatus, 3, "1005");
		refreshWarningStatus(warnStatus, 4, "2003");
		refreshWarningStatus(warnStatus, 5, "2004");
		refreshWarningStatus(warnStatus, 6, "4006");
		refreshWarningStatus(warnStatus, 7, "4001");
		refreshWarningStatus(warnStatus, 8, "5002");
		refreshWarningStatus(warnStatus, 9, "3005");
		refreshWarningStatus(warnStatus, 10, "3006");
		refreshWarningStatus(warnStatus, 11, "3007");
		refreshWarningStatus(warnStatus, 12, "3008");
		refreshWarningStatus(warnStatus, 13, "3010");
		refreshWarningStatus(warnStatus, 14, "3011");
		refreshWarningStatus(warnStatus, 15, "3012");
		refreshWarningStatus(warnStatus, 16, "3013");
		refreshWarningStatus(warnStatus, 17, "3014");
		refreshWarningStatus(warnStatus, 18, "3015");
		refreshWarningStatus(warnStatus, 19, "3016");
		refreshWarningStatus(warnStatus, 20, "3017");
		refreshWarningStatus(warnStatus, 21, "3018");
		refreshWarningStatus(warnStatus, 22, "3019");
		refreshWarningStatus(warnStatus, 23, "3020");
		refreshWarningStatus(warnStatus, 24, "8001");
		refreshWarningStatus(warnStatus, 25, "8002");
		refreshWarningStatus(warnStatus, 26, "8003");
		refreshWarningStatus(warnStatus, 27, "8004");
		refreshWarningStatus(warnStatus, 28, "8005");
		refreshWarningStatus(warnStatus, 29, "8006");
		refreshWarningStatus(warnStatus, 30, "8007");
		refreshWarningStatus(warnStatus, 31, "8008");
		refreshWarningStatus(warnStatus, 32, "8009");
		refreshWarningStatus(warnStatus, 33, "8010");
		refreshWarningStatus(warnStatus, 34, "8011");
		refreshWarningStatus(warnStatus, 35, "8012");
		refreshWarningStatus(warnStatus, 36, "8013");
		refreshWarningStatus(warnStatus, 37, "8014");
		refreshWarningStatus(warnStatus, 38, "8015");
		refreshWarningStatus(warnStatus, 39, "8016"); // 综合
		refreshWarningStatus(warnStatus, 40, "8017"); // 综合
		refreshWarningStatus(warnStatus, 41, "8018"); // 综合
		refreshWarningStatus(warnStatus, 42, "8019"); // 综合
		refreshWarningStatus(warnStatus, 43, "8020"); // 综合
		refreshWarningStatus(warnStatus, 44, "8021"); // 综合
		refreshWarningStatus(warnStatus, 45, "8022");
		refreshWarningStatus(warnStatus, 46, "8023");
		refreshWarningStatus(warnStatus, 47, "8024");
		refreshWarningStatus(warnStatus, 48, "8025");
		refreshWarningStatus(warnStatus, 49, "8026");
		refreshWarningStatus(warnStatus, 50, "8032");
		refreshWarningStatus(warnStatus, 51, "8033");
		refreshWarningStatus(warnStatus, 52, "8034");
		refreshWarningStatus(warnStatus, 53, "8035");
		refreshWarningStatus(warnStatus, 54, "3048");
		refreshWarningStatus(warnStatus, 55, "3049");
	}

	@Override
	public void refreshWarningStatus(String warnStatus, int index, String eventCode)
	{
		// This uses the same three-poll debounce as faults. For example, a bit set on three polls
		// in a row reports on the third poll and adds warning "a" plus the index. Any poll with
		// the bit clear resets the counter to 0 and removes the event.
		if (warnStatus.charAt(index) == '1')
		{
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0)
			{
				eventMap.put(eventCode, 1);
			}
			else if (eventMap.get(eventCode) == 1)
			{
				eventMap.put(eventCode, 2);
			}
			else if (eventMap.get(eventCode) == 2)
			{
				EventsHandler.handleEvent(this.getDeviceName(), eventCode, "P08", "", true);
				this.workInfo.addWarning("a" + index);
			}
		}
		else
		{
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(this.getDeviceName(), eventCode);
		}
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException
	{
		// Sends a bare "T" with no duration.
		return this.excuteCommand("T", true);
	}

	@Override
	public Bypass getBypass() throws IOException
	{
		// Sends nothing and returns null.
		return null;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException
	{
		return null;
	}

	@Override
	public void setSelberelProtocol()
	{
		// Binds this processor to a new P08 protocol object.
		this.setSelberelProtocol(new P08());
	}

	@Override
	public void testOperation() throws IOException
	{
		// Sends the same "TL" command as deepBatteryTestCtrl but discards the reply.
		this.excuteCommand("TL", true);
	}

	@Override
	public String queryQBT() throws IOException
	{
		// Sends nothing and returns null, as queryQGR below also does.
		return null;
	}

	@Override
	public String queryQGR() throws IOException
	{
		return null;
	}

	/**
	 * Sends nothing and returns false, as setPGR below also does.
	 */
	@Override
	public boolean setPBT(String value) throws IOException
	{
		return false;
	}

	@Override
	public boolean setPGR(String value) throws IOException
	{
		return false;
	}

}

/*
 * Drives a UPS that speaks the P00 text protocol: each public method sends an ASCII command
 * through the inherited excuteCommand and parses the parenthesis-prefixed, space-separated reply
 * into the inherited identity, ratingInfo, capability and workInfo beans. queryUpsInfo fills
 * static identity and rating data once, while queryWorkInfo is the repeated poll that refreshes
 * live readings and raises or clears events. Events and warnings are debounced through the shared
 * eventMap counter, and transitions are detected against state kept between polls
 * (workInfo.isFirst, lastSelfTestProgress, isBatMod, lastReportedFaultKind). queryWorkInfo calls
 * queryCapability on each poll, so capability flags track the device.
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
import cn.com.sellato.monitor.protocol.P00;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapperImpl;

/**
 * P00 protocol monitor.
 */
public class P00Processor extends AbstractMonitorProcessor {

    /**
     * Fault code from the most recent QFS reply, kept so its debounce counter can be reset once
     * the fault bit clears, even if the fault never reached the third poll that sets workInfo's
     * fault kind.
     */
    private String lastReportedFaultKind;

    public P00Processor(CommunicateHandlerInterface handler) {
        super(handler);
    }

    @Override
    public String cancelSwitchCtrl() throws IOException {
        return excuteCommand("CS", true);
    }

    @Override
    public String offSwitchCtrlOntime() throws IOException {
        return excuteCommand("SOFF", true);
    }

    @Override
    public String offSwitchCtrlOntime(int minutes) throws IOException {
        // Values above 9999 are capped because the restart delay is sent as a fixed four-digit
        // field.
        minutes = minutes > 9999 ? 9999 : minutes;
        DecimalFormat df3 = new DecimalFormat("0000");
        String turnOnDelay = df3.format(minutes);
                
        String command = null;
        // The shutdown delay here is the fixed ".2" rather than getDelayShutdownTime(); for
        // minutes = 5 the command becomes "S.2R0005".
        command = "SnRm".replace("n", ".2").replace("m", turnOnDelay);
        
        String returnData = excuteCommand(command, true);
        
        // Returns the device reply.
        return returnData;
    }
    
    @Override
    public String deepBatteryTestCtrl() throws IOException, UnsupportException {
        String returnData = excuteCommand("TL", true);
        return returnData;
    }
    
    @Override
    public Capability getCapability() throws IOException {
        return capability;
    }

    @Override
    public void queryCapability() throws IOException {
		// The QFLAG reply is split on the capital letter D: letters before it are enabled features
		// and letters after it are disabled ones.
		String returnData = this.excuteCommand("QFLAG", true);

		String[] datas = returnData.split("D");
		// substring(2) drops the first two characters of the reply; for "(EabDc" the enabled
		// letters are "ab" and the disabled letter is "c".
		String enables = datas[0].substring(2);
		String disables = "";
		if (datas.length > 1) {
			disables = datas[1];
		}
		// Property names are built at run time, so each letter maps to a capableX/enableX pair on
		// the capability bean through reflection.
		BeanWrapperImpl impl = new BeanWrapperImpl(capability);
		for (int i = 0; i < enables.length(); i++) {
			String ctrlName = enables.substring(i, i + 1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			try {
				impl.setPropertyValue(fieldName, true);
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
				// A letter with no matching property makes setPropertyValue throw; it is skipped
				// so the other letters are still applied.
				continue;
			}
		}

		for (int i = 0; i < disables.length(); i++) {
			String ctrlName = disables.substring(i, i + 1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			try {
				impl.setPropertyValue(fieldName, false);
				// Disabled letters clear capableX yet still set enableX to true, the same as
				// enabled letters.
				impl.setPropertyValue(enableName, true);
			} catch (Exception e) {
				continue;
			}
		}
	}

    @Override
    public String munitesBatteryTestCtrl(float minute) throws IOException, UnsupportException {
        String commandStr = "T";
        // Fractions of a minute keep only the characters after the leading zero: 0.5 becomes
        // "0.5", then ".5", giving the command "T.5".
        if(minute < 1) {
            commandStr += String.valueOf(minute).substring(1, 3);
        } else if(minute <10) {
            // Whole minutes below ten are zero-padded to two digits, so 3.7 becomes "T03".
            commandStr += "0";
            commandStr += (int)minute;
        } else {
            commandStr += String.valueOf((int)minute);
        }
        String returnData = excuteCommand(commandStr, true);
        return returnData;
    }

    @Override
    public String offBuzzerCtrl() throws IOException {
        String retStr = excuteCommand("BZOFF", true);
        return retStr;
    }

    @Override
    public String offSwitchCtrl() throws IOException {
        // The shutdown delay comes from the inherited getDelayShutdownTime() and is placed right
        // after "S".
        String delayShutdownTime =  getDelayShutdownTime();
        String command = "Sn".replace("n", delayShutdownTime);
        
        return excuteCommand(command, true);
    }

    @Override
    public String offSwitchCtrl(int minutes) throws IOException {
        String delayShutdownTime =  getDelayShutdownTime();
        
        minutes = minutes > 9999 ? 9999 : minutes;
        DecimalFormat df3 = new DecimalFormat("0000");
        // The restart delay is always four digits: minutes = 12 gives "0012", so the command is
        // "S" + delay + "R0012".
        String turnOnDelay = df3.format(minutes);
        
        String command = null;
        command = "SnRm".replace("n", delayShutdownTime).replace("m", turnOnDelay);
        
        return excuteCommand(command, true);
    }

    @Override
    public String onBuzzerCtrl() throws IOException {
        String retStr = excuteCommand("BZON", true);
        return retStr;
    }

    @Override
    public void queryUpsInfo() throws IOException {
        String[] datas = null;
        String status = null;
        // -1.Work State
        String dataStr = excuteCommand("QGS", true);
        // The last space-separated token of the QGS reply is the status bit string, which
        // queryMorphological reads.
        datas = dataStr.split(" ");
        status = datas[datas.length - 1];
        identity.setMorphological(queryMorphological(status));       

        // -3.Rated Data
        dataStr = excuteCommand("QMD", true);
        System.out.println(dataStr);
        // QMD fields are read by position, so a reply with fewer than six tokens throws
        // ArrayIndexOutOfBoundsException out of this method.
        datas = dataStr.split(" ");
        // 2.Rated Capacity(VA)
        ratingInfo.setRatedCapacity(datas[1].substring(datas[1].lastIndexOf("#") + 1));
        // 3.Rated Phaes
        identity.setIoPhase(datas[3]);
        workInfo.setIoPhase(datas[3]);
        // 4.Rated input Voltage
        identity.setInputRatingVoltage(datas[4]);
        // 5.Rated Output Voltage
        identity.setOutputRatingVoltage(datas[5]);
        // -5.Serial Number
        String sn = "";
        // A "(NAK" reply or a blank reply stores "----", and any other reply drops its leading '('
        // character.
        try {
            sn = excuteCommand("QID", true);
            if("(NAK".equals(sn)) {
                sn ="----";
            } else if(!"".equals(sn.trim())) {
                sn = sn.substring(1);
            } else {
                sn ="----";
            }
        } catch (Exception e) {
        } finally {
            // Runs even when the QID command throws; sn then keeps its initial empty string.
            identity.setProductSN(sn);
        }

        // -7.Rating Information
        datas = excuteCommand("QRI", true).split(" ");
        // 1.Output Rating Voltage
        ratingInfo.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
        // These overwrite the input and output rating voltages set from QMD above, so the QRI
        // value wins for both.
        identity.setInputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
        identity.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
        // 2.Output Rating Frequency
        ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(datas[3])));
        // 3.Output Rating Current
        ratingInfo.setOutputRatingCurrent(String.valueOf(Integer.parseInt(datas[1])));
        // 4.Battery Rating Voltage
        ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(datas[2])));

        // -9.Battery Number
        datas = excuteCommand("QBV", true).split(" ");
        // Here QBV's second and third fields are the battery counts; queryWorkInfo reads the same
        // reply for live values.
        batteryNumber.setBatn(Integer.parseInt(datas[1]));
        batteryNumber.setBatgn(Integer.parseInt(datas[2]));
        
        // -10.Equipment firmware versiion
        String value ="";
        try {
            String qvfw = excuteCommand("QVFW", true);
            // The version is the text after the first ':'; if there is no ':', indexOf gives -1
            // and the whole reply is kept.
            value = qvfw.substring(qvfw.indexOf(":") + 1);
        } catch (Exception e) {
            // On failure the finally block still stores the empty version string before returning.
            return;
        } finally {
            identity.setFwVersion(value);
        }
    }

    @Override
    public WorkInfo queryWorkInfo() {
    	// Any exception in the steps below is caught at the end of the method, so the rest of the
    	// poll is skipped, workInfo keeps its partly updated values, and isFirst stays true for
    	// the next call.
    	try {
			workInfo.setPtid("P00");
			workInfo.setCurrentTime(new Date());
			// QGS
			String returnData = excuteCommand("QGS", true);
			String[] datas = returnData.split(" ");
			String status = datas[datas.length - 1];

			
			
			// shutdown Battery Mode
			shutdownOnlowBattery(status.charAt(2) != '1', status.charAt(3) == '1');

			// Buzzer
			if (status.charAt(9) == '1') {
				// Status bit 9 set to '1' means the buzzer is reported as off.
				workInfo.setBuzzerCtrl(false);
			} else {
				workInfo.setBuzzerCtrl(true);
			}

			// This is the current QGS output voltage, the token stored by setOutputVoltage below.
			double outputV = StrConvert.toDouble(datas[2]);

			// 市电
			char utility = status.charAt(2);
			// On the first poll events are only recorded with putEvent; later polls remove the
			// opposite event and handle the current one.
			if (workInfo.isFirst()) {
				if (utility == '1') {
					EventsHandler.putEvent(getDeviceName(), "1001");
				} else if (utility == '0') {
					EventsHandler.putEvent(getDeviceName(), "1002");
				}
			} else {
				if (utility == '1') {
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "P00", "", true);
				} else if (utility == '0' && outputV > 0) {
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "P00", "", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "1001");
				}
			}

			// 故障
			if (status.charAt(5) == '1') {
				returnData = excuteCommand("QFS", true);
				if (!returnData.equals("(OK")) {
					String[] faultDatas = returnData.split(" ");
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					// Debounce: the counter goes from none or 0 to 1, then 2, and the fault is
					// reported only on the third consecutive poll with the same code. It stays at
					// 2, so the fault is reported again on every later poll while it lasts.
					if(eventMap.get(faultKind) == null || eventMap.get(faultKind).intValue() == 0) {
						eventMap.put(faultKind, 1);
					} else if(eventMap.get(faultKind).intValue() == 1) {
						eventMap.put(faultKind, 2);
					} else if(eventMap.get(faultKind).intValue() == 2) {
						FaultHandler.doFaultEvent(faultKind, getDeviceName(), "P00","");
						workInfo.setFaultKind(faultKind);
					}
				}
			} else {
				// Only the counters of the last handled fault and the last fault seen are reset.
				// Counters of other faults seen once or twice keep their count.
				String faultKind = workInfo.getFaultKind();
				if (faultKind != null) {
					eventMap.put(faultKind, 0);
				}
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				// Fault events are cleared and the fault kind reset whenever bit 5 is '0'.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// 电池自测试状态
			boolean btstatus = false;
			// Status bit 7 is the battery self-test in-progress flag; bits 10 and 11 carry the two
			// result flags passed to the end handler.
			if (status.charAt(7) == '1') {
				btstatus = true;
			} else {
				btstatus = false;
			}

			// 电池自测试结果
			boolean status1 = false;
			if (status.charAt(10) == '1') {
				status1 = true;
			} else {
				status1 = false;
			}
			boolean status2 = false;
			if (status.charAt(11) == '1') {
				status2 = true;
			} else {
				status2 = false;
			}

			// 测试结束
			if (lastSelfTestProgress && !btstatus) {
				BatteryTestEndHandler.endEvent(getDeviceName(), "P00", status1, status2);
			}
			lastSelfTestProgress = btstatus;

			// 设备状态
			workInfo.setMorphological(queryMorphological(status));

			// Status bit 4 sets bypassActive, which also forces the work mode below to "AVR mode"
			// whatever QMOD replies.
			workInfo.setBypassActive(status.charAt(4) == '1');
			if (workInfo.isFirst()) {
				if (workInfo.isBypassActive()) {
					EventsHandler.putEvent(getDeviceName(), "1006");
				} else {
					EventsHandler.putEvent(getDeviceName(), "1007");
				}
			} else {
				if (workInfo.isBypassActive()) {
					EventsHandler.removeEvent(getDeviceName(), "1007");
					EventsHandler.handleEvent(getDeviceName(), "1006", "P00", "", true);
				} else {
					EventsHandler.removeEvent(getDeviceName(), "1006");
					EventsHandler.handleEvent(getDeviceName(), "1007", "P00", "", true);
				}
			}

			// datas still holds the QGS fields; the first field has its leading '(' stripped, and
			// index 10 is the temperature.
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setOutputCurrent(datas[4]);
			workInfo.setOutputLoadPercent(String.valueOf(VolUtil.parseInt(datas[5])));
			workInfo.setTemperature(datas[10]);

			// QMOD
			returnData = excuteCommand("QMOD", true);
			// An unrecognised QMOD reply leaves both the previous work mode and isBatMod
			// unchanged.
			if (workInfo.isBypassActive()) {
				workInfo.setWorkMode("AVR mode");
				isBatMod = false;
			} else if (returnData.equals("(P")) {
				workInfo.setWorkMode("Power on mode");
				isBatMod = false;
			} else if (returnData.equals("(S")) {
				workInfo.setWorkMode("Standby mode");
				isBatMod = false;
			} else if (returnData.equals("(Y")) {
				workInfo.setWorkMode("Bypass mode");
				isBatMod = false;
			} else if (returnData.equals("(L")) {
				workInfo.setWorkMode("Line mode");
				isBatMod = false;
			} else if (returnData.equals("(B")) {
				workInfo.setWorkMode("Battery mode");
				// shutdownOnBatteryMode runs only on entry into battery mode, because isBatMod
				// stays true while the device remains in it.
				if (!isBatMod) {
					shutdownOnBatteryMode();
				}
				isBatMod = true;
			} else if (returnData.equals("(T")) {
				workInfo.setWorkMode("Battery test mode");
				isBatMod = false;
			} else if (returnData.equals("(F")) {
				workInfo.setWorkMode("Fault mode");
				isBatMod = false;
			} else if (returnData.equals("(E")) {
				workInfo.setWorkMode("ECO mode");
				isBatMod = false;
			} else if (returnData.equals("(C")) {
				workInfo.setWorkMode("Converter mode");
				isBatMod = false;
			} else if (returnData.equals("(D")) {
				workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}

			String warnStatus = excuteCommand("QWS", true);
			// The QWS reply without its leading character is the warning bit string, whose first
			// bit is read again below.
			String warnStr = warnStatus.substring(1);
			setWarningStatus(warnStr);

			// 电池信息
			if (warnStr.charAt(0) == '1') {
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatDisconnect(true);
			} else {
				workInfo.setBatDisconnect(false);
				returnData = excuteCommand("QBV", true);
				datas = returnData.split(" ");
				
				// QBV live fields: index 0 voltage (after '('), index 2 group count, index 3
				// capacity, index 4 remaining time.
				int batteryCapacity = Integer.parseInt(datas[3]);					
				workInfo.setBatteryCapacity(batteryCapacity);
				workInfo.setBatteryVoltage(String.valueOf(VolUtil.parseDouble(datas[0].substring(1))));
				workInfo.setBatteryRemainTime(Integer.parseInt(datas[4]));
				workInfo.setGroupNum(datas[2]);
			}
			
			// Get Out Put 1 Status
			String os1Status = excuteCommand("QSK1", true);

			// On the first poll QSK1 only records the outlet event and does not set enableOutlet1;
			// later polls also update that flag.
			if (workInfo.isFirst()) {
				if (os1Status.equals("(1")) {
					EventsHandler.putEvent(getDeviceName(), "3001");
				} else if (os1Status.equals("(0")) {
					EventsHandler.putEvent(getDeviceName(), "3002");
				}
			} else {
				if (os1Status.equals("(1")) {
					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", "P00", "", true);
					workInfo.setEnableOutlet1(true);
				} else if (os1Status.equals("(0")) {
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", "P00", "", true);
					workInfo.setEnableOutlet1(false);
				}
			}

			// Capability is refreshed on every poll so that formatMonitorData uses the current
			// flags.
			queryCapability();

			formatMonitorData(workInfo, getCapability());

			// Clearing these flags here means the first-poll branches above run only until one
			// poll completes without an exception.
			workInfo.setFirst(false);
			workInfo.setClear(false);

		} catch (Exception e) {
		}

		return workInfo;
	}

    @Override
    public void setWarningStatus(String warnStatus) {
        // Warnings are rebuilt from scratch on each call; each index maps to a fixed event code,
        // and the warning string needs at least 56 characters or charAt throws.
        workInfo.clearWarning();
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
        refreshWarningStatus(warnStatus, 39, "8016");
        refreshWarningStatus(warnStatus, 40, "8017");
        refreshWarningStatus(warnStatus, 41, "8018");
        refreshWarningStatus(warnStatus, 42, "8019");
        refreshWarningStatus(warnStatus, 43, "8020");
        refreshWarningStatus(warnStatus, 44, "8021");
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
    public void refreshWarningStatus(String warnStatus, int index, String eventCode) {
        // Uses the same three-poll debounce as faults: once the counter reaches 2, the event is
        // handled and "a" + index is added on every poll while the bit stays '1'.
        if (warnStatus.charAt(index) == '1') {
            if (eventMap.get(eventCode) == null || eventMap.get(eventCode).intValue() == 0) {
                eventMap.put(eventCode, 1);
            } else if (eventMap.get(eventCode).intValue() == 1) {
                eventMap.put(eventCode, 2);
            } else if (eventMap.get(eventCode).intValue() == 2) {
                EventsHandler.handleEvent(getDeviceName(), eventCode, "P00", "", true);
                workInfo.addWarning("a" + index);
            }
        } else {
            // A '0' bit resets the counter and removes the event at once, with no debounce when
            // the warning clears.
            eventMap.put(eventCode, 0);
            EventsHandler.removeEvent(getDeviceName(), eventCode);
        }
    }

    @Override
    public String tenSencondsBatteryTestCtrl() throws IOException {
        // The bare "T" command with no minute digits is the short battery test.
        return excuteCommand("T", true);
    }

    @Override
    public Bypass getBypass() throws IOException {
        // Bypass, high-efficiency voltage and the QBT/QGR/PBT/PGR methods below have no P00
        // command here and return null or false.
        return null;
    }

    @Override
    public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
        return null;
    }

    @Override
    public void setSelberelProtocol() {
        setSelberelProtocol(new P00());
    }

	@Override
	public void testOperation() throws IOException {
		// Sends the same "TL" command as deepBatteryTestCtrl but discards the reply.
		excuteCommand("TL", true);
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

}

/*
 * Reads a UPS over SNMP and maps the values into the inherited identity, rating and work-info
 * beans, reporting the device as "PMV". queryUpsInfo fills the identity and rating data from
 * scalar OIDs, and queryWorkInfo polls live status on each call. During that poll,
 * calculateBatteryCapacity estimates charge from the per-12V-block battery voltage, the chosen
 * work mode and the output load it reads back from workInfo, so the load must be stored before it
 * runs. Several feature and control methods return null or "(NAK", or defer to the superclass.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.protocol.SNMPPMV;
import cn.com.sellato.utilities.StrConvert;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class SNMPProcesserPMV extends SNMPProcesser {
	/**
	 * Time in milliseconds of the last charge-mode capacity step; 0 means charge tracking has not
	 * started. Being static, it is shared by every instance of this class.
	 */
	private static long curTime=0;
	/**
	 * Capacity reported while charging between 13.3V and 13.5V, raised by one every 12 minutes up
	 * to 100. It is static and shared like curTime.
	 */
	private static int curCapacity=90; 
	
	public SNMPProcesserPMV(CommunicateHandlerInterface snmp) {
		super(snmp);
	}
	
	@Override
	public Capability getCapability() throws IOException, UnsupportException {
		return null;
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new SNMPPMV());
	}

	@Override
	public void queryUpsInfo() throws IOException {
		SNMPHandler snmp = this.getSNMPHandler();
		// The upstype value is compared as a string: "0", "1" or "2" choose the morphology, and
		// any other value leaves the previous morphology in place.
		String upstype = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.7").toString();
		if (upstype.equals("0")) {
			identity.setMorphological("standby");
		} else if (upstype.equals("1")) {
			identity.setMorphological("line-interactive");
		} else if (upstype.equals("2")) {
			identity.setMorphological("on-line");
		}
		identity.setIoPhase("1/1");// single input single output
		workInfo.setIoPhase("1/1");// single input single output
		// Values arrive in tenths and are truncated to a whole number, so a raw 2205 becomes
		// "220". The same value is used as both the input and the output rating.
		String voltage = (int) (StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.2.2").toString()) / 10.0) + "";
		identity.setInputRatingVoltage(voltage);
		identity.setOutputRatingVoltage(voltage);
		ratingInfo.setOutputRatingVoltage(voltage);

		String frequency = (int) (StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.2.3").toString()) / 10.0) + "";
		ratingInfo.setOutputRatingFrequency(frequency);

		String batvoltage = (int) (StrConvert.toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.2.7").toString()) / 10.0) + "";
		ratingInfo.setBatteryVoltage(batvoltage);
		ratingInfo.setOutputRatingCurrent("----");
		identity.setProductSN("----");
		identity.setFwVersion("----");
		ratingInfo.setRatedCapacity("----");

	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		return "(NAK";
	}

	@Override
	public String munitesBatteryTestCtrl(float arg0) throws IOException, UnsupportException {
		return "(NAK";
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		return super.onBuzzerCtrl();
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		return super.offBuzzerCtrl();
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return super.tenSencondsBatteryTestCtrl();
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return null;
	}

	@Override
	public Bypass getBypass() throws IOException {
		return null;
	}
	
	@Override
	public void testOperation() throws IOException {
		
	}

	@Override
	public WorkInfo queryWorkInfo() {
		if (!this.closed() ) {
			try {
				workInfo.setCurrentTime(new Date());
				workInfo.setMorphological(queryMorphological());
				// The rest of the poll runs only when the returned object equals the string "99".
				// Any other result clears workInfo and closes the connection.
				Object state = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.2"); // use 99 to check link status
				if ("99".equals(state)) {// 99 means the link is up
					String buzzerString = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.8.4").toString();
					if ("1".equals(buzzerString)) {
						workInfo.setBuzzerCtrl(true);
					}else if("2".equals(buzzerString)) {
						workInfo.setBuzzerCtrl(false);
					}
					// now get some working status
					List<Object> outentries = this.getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
					
					// The output table is read by position: index 6 holds load in tenths (453
					// gives "45.3") and index 1 holds output voltage in tenths.
					workInfo.setOutputLoadPercent((StrConvert.toFloat(outentries.get(6).toString()) / 10.0) + "");
					// now get the output voltage
					workInfo.setOutputVoltage((StrConvert.toInteger(outentries.get(1).toString()) / 10.0) + "");
					// now get the output frequency
					workInfo.setOutputFrequency(
							(StrConvert.toInteger(this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0) + "");
					// now get the battery voltage
					float voltage = (StrConvert.toInteger(this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10.0F);
					workInfo.setBatteryVoltage(voltage+"");
					float vBat = voltage;
					// Converts the pack voltage to a per-12V-block value for the capacity
					// estimate, so a 27.2V pack gives 13.6. Above 60V the raw voltage is kept.
					if (voltage<15) // 12V
					{
						vBat = voltage;
					}
					else if (voltage<=30) // 24V
					{
						vBat = voltage / 2;
					}
					else if (voltage<=45)// 36V
					{
						vBat = voltage / 3;
					}
					else if (voltage<=60)// 48V
					{
						vBat = voltage / 4;
					}
					
					// now get the input voltage
					List<Object> inentries = this.getSNMPHandler().getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
					workInfo.setInputVoltage((StrConvert.toInteger(inentries.get(2).toString()) / 10.0) + "");
					// now get the temperature
					workInfo.setTemperature("999");
					// now get the workmode
							
					String voltageString = workInfo.getOutputVoltage();
					// Status "9" gives fault mode. Otherwise a zero output voltage means standby,
					// and with output present, _acstatus 0 picks line mode or, with test status
					// "5", battery test mode. Any other _acstatus means battery mode.
					String workModeString = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
					if ("9".equals(workModeString)) {
						workInfo.setWorkMode("Fault mode");
						isBatMod = false;
					}else {
						 if(StrConvert.toFloat(voltageString)==0) {
							 workInfo.setWorkMode("Standby mode");
						 }else {
							 String batTest = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.7.2").toString();
							 if( _acstatus == 0 && batTest.equals("5")) {
								 workInfo.setWorkMode("Battery test mode");
								 isBatMod=false; 
							 }else if ( _acstatus == 0) {
								 workInfo.setWorkMode("Line mode"); 
								 isBatMod=false; 
							 }
							 else {
								 isBatMod=true;
								 workInfo.setWorkMode("Battery mode"); 
							 }
						 }
					}
					
					String batstatus = this.getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.1").toString();
					// Event 4001 is raised only on the change into battery status "3", because
					// isBatLow suppresses repeats. Any other status clears the flag and removes
					// the event.
					if(batstatus.equals("3")) {
						if (!isBatLow) {
							handleEvent("4001", true);
						}
						isBatLow = true;
					}else {
						isBatLow = false;
						EventsHandler.removeEvent(getDeviceName(), "4001");
					}
					
					int batteryCapacity = calculateBatteryCapacity(vBat, workInfo.getWorkMode());
					workInfo.setBatteryCapacity(batteryCapacity);	
					// now get the env data

					querySnmpEnvInfo();
					
					// values not reported for PMV
					workInfo.setInputFrequency("----");
					workInfo.setOutputCurrent("----");
					workInfo.setAutoReboot("----");
					workInfo.setConverterMode("----");
					workInfo.setEcomode("----");
					workInfo.setBypassOff("----");
					workInfo.setBypassNotAllowed("----");
					workInfo.setFaultType("----");
					workInfo.setP1outlet("----");
					workInfo.setPtid("PMV");
					
					// These steps are reached only after a full successful poll, which marks the
					// data as live and resets the reconnect counter.
					workInfo.setFirst(false);
					workInfo.setClear(false);
					reconnectTimes = 0;
				} else {
					// lost connection
					workInfo.clear();
					super.close();
					return workInfo;
				}
			} catch (Exception e) {
				// Any failure during the poll lands here, and the method then returns workInfo
				// with only the fields set before the failure updated.
				logingCommunicateException(false);
			}
			
		}
		return workInfo;  
	}
	
	/**
	 * compute capacity by battery voltage, work mode and load
	 * 
	 * @param vBat
	 * @param workMode
	 * @return int the Battery Capacity
	 *
	 */
	private int calculateBatteryCapacity(float vBat, String workMode) 
	{
		// In line or standby mode, 11.6V and below maps to 0, 13.5V and above to 100, and 13.3V to
		// 13.5V is treated as charging. Below 13.3V the value is linear, so 12.5V gives
		// 90*0.9/1.7, truncated to 47.
		if(workMode.equals("Line mode") || workMode.equals("Standby mode")) // line mode.
		{
		
			if(vBat<11.6)
				return 0;
			else if(vBat>=13.5)
				return 100;
			else if(vBat>=13.3) // charge mode.
			{
				if(curCapacity>=100)
					return 100;
				else if(curTime>0) // not in the first time.
				{
					long tempTime = System.currentTimeMillis();
					// 2*60*6000 ms is 720000 ms, or 12 minutes. Each capacity step needs one call
					// after that interval, so gaps between polls delay the rise.
					if(tempTime - curTime >= 2*60*6000) // up curCapacity in every 12Mins.
					{
						curCapacity++;
						curTime=tempTime;
						return curCapacity;
					}
					else // keep curcapacity,because it's in 12Mins.
					{
						return curCapacity;
					}
				}
				else // first time of charge mode.
				{
					// The first charging call only starts the clock and returns the current value,
					// 90 after a reset.
					curTime=System.currentTimeMillis();
					return curCapacity;
				}
			}
			else // discharged mode.
			{
				return (int) (90.0*(vBat-11.6) / 1.7);
			}
		}
		else if(workMode.equals("Battery mode") || workMode.equals("Battery test mode"))
		{
			// Leaving line power resets the shared charge tracking, so the next charging period
			// starts again from 90.
			curCapacity=90; // reset curCapacity when start discharge.
			curTime = 0; // reset the curTime when start discharge.
			int load=0;
			// An output load that is unparsable or missing counts as 0, which selects the
			// light-load curve.
			try {
				// the load percent is stored with a decimal part
				load=(int) Double.parseDouble(workInfo.getOutputLoadPercent());
			}catch(Exception ex) {
				load=0;
			}
			
			// Below 20% load the curve runs 10.2V to 13.2V, so 11.7V gives 100*1.5/3 = 50.
			if(load<20)
			{
				if(vBat>13.2)
					return 100;
				else if(vBat>10.2)
					return (int) (100.0*(vBat-10.2) / 3.0);
				else
					return 0;
			}
			else // load >= 20%
			{
				// At 20% load or more the curve runs 10.2V to 12.7V, so 11.45V gives 100*1.25/2.5
				// = 50.
				if(vBat>12.7)
					return 100;
				else if(vBat>10.2)
					return (int) (100.0*(vBat-10.2) / 2.5 );
				else
					return 0;
			}
			
		}
		else // other work mode.
		{
			// Fault mode and any unrecognised mode report 0.
			return 0;
		}
	}
	

}

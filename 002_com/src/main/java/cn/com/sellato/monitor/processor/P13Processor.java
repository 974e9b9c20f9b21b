/*
 * Controls and polls a power device over a text command protocol: each method sends a short ASCII
 * command through excuteCommand and parses the reply, which starts with '(', by splitting it on
 * single spaces or by reading single characters. queryWorkInfo is the polling path. It reads the
 * status-flag word from QGS, the mode from QMOD, the warning bits from QWS and battery data from
 * QBV. It then refreshes the capability, bypass and ECO settings and writes everything into the
 * shared workInfo, capability, bypass and voltage objects that the getters return. Across polls,
 * eventMap counters, isBatMod, lastSelfTestProgress and workInfo's first-poll flag carry state, so
 * transitions and repeated conditions raise events only when they should.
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
import cn.com.sellato.monitor.protocol.P13;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class P13Processor extends AbstractMonitorProcessor{

	/**
	 * Fault kind from the latest QFS reply that was not "(OK". It lets the counter be reset when
	 * the fault flag clears, even though workInfo's fault kind is only set once the counter has
	 * reached 2.
	 */
	private String lastReportedFaultKind;

	public P13Processor(CommunicateHandlerInterface communicateHandler) { 
		super(communicateHandler);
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
	public String offSwitchCtrlOntime(int time) throws IOException { 
		// Values above 9999 are capped because the delay field is four digits wide. For example,
		// 45 becomes "0045" and the command is "S.2R0045".
		time = time > 9999? 9999 : time;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(time); 
		
		String command =null;
		// "n" is replaced before "m", so the inserted ".2" cannot itself be changed by the second
		// replace.
		command = "SnRm".replace("n", ".2").replace("m",turnOnDelay);
		String result = excuteCommand(command, true);
		System.out.println(command+":"+result );
		return result;
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		String data = excuteCommand("TL" , true);
	    return data;
	}

	@Override
	public Capability getCapability() throws IOException {
		return capability;
	}

	@Override
	public void queryCapability() throws IOException {
		String returnData = excuteCommand("QFLAG",true);
		// The reply is split on 'D': letters before it are set capable, letters after it are set
		// not capable. For example, "(EPRDBV" gives str1 "PR" (the first two characters are
		// dropped) and str2 "BV".
		String[] s = returnData.split("D");
		String str1 = s[0].substring(2);
		String str2 = "";
		if(s.length > 1){
			str2 = s[1];
		}
        
        BeanWrapper bw = new BeanWrapperImpl(capability);
		for (int i = 0; i < str1.length(); i++) {
			String temp=str1.substring(i, i + 1).toUpperCase();
			String name = "capable" + temp;
			String enableName = "enable" + temp;
			try {
				// The property names are built from each letter, so a letter with no matching
				// capableX/enableX property throws, and it is skipped silently. Letters missing
				// from the reply keep whatever value capability already held.
				bw.setPropertyValue(name, true);
				bw.setPropertyValue(enableName, true);
			} catch (Exception e) {
			}
		}
		
        for (int i = 0; i < str2.length(); i++) {
        	String s3 = str2.substring(i, i + 1).toUpperCase();
			String name2 = "capable" + s3;
			String enableName2 = "enable" + s3;
			try {
				// Letters after 'D' are still marked enable=true; only the capable flag is set to
				// false. With no 'D' in the reply, str2 is empty and nothing is cleared.
				bw.setPropertyValue(name2, false);
				bw.setPropertyValue(enableName2, true);
			} catch (Exception e) {

			}
		}
        
		// These five workInfo fields are derived from the capability flags just parsed, so they
		// are only as fresh as the last QFLAG reply.
		workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
		workInfo.setConverterMode(capability.isCapableV() ? "Enable" : "Disable");
		workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
		workInfo.setBypassOff(capability.isCapableO()?"Enable":"Disable");
		workInfo.setBypassNotAllowed(capability.isCapableF()?"Enable":"Disable");
				
	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException,
			UnsupportException {

		// Tracing the cases: 0.5 gives "T.5", 0.25 gives "T.2" (only one decimal digit is kept), 5
		// gives "T05", and 12.7 gives "T12" because the fraction is truncated.
		String commandStr = "T";
		if(minute < 1){
			commandStr += String.valueOf(minute).substring(1,3); //小于1分钟时发送小数部分，如 0.5 -> ".5"
		}else if(minute < 10){
			commandStr += "0" + (int)minute; //补足两位
		}else{
			commandStr += String.valueOf((int)minute); 
		}
		String data = excuteCommand(commandStr , true);
		
		return data;
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZOFF", true);
		return retStr;
	}

	@Override
	public String offSwitchCtrl() throws IOException {
		// Uses the stored delay shutdown time as is after "S", with no restart delay, unlike the
		// overload that adds "R" plus four digits.
		String  time = getDelayShutdownTime();
		
		String command ="Sn".replace("n", time);
		return excuteCommand(command, true);
	}

	@Override
	public String offSwitchCtrl(int time) throws IOException {

		String  delayTime = getDelayShutdownTime();
		time = time > 9999? 9999 : time;
		DecimalFormat df3 = new DecimalFormat("0000");
		String turnOnDelay = df3.format(time); 
		
		String command =null;
		command = "SnRm".replace("n", delayTime).replace("m",turnOnDelay);
		return excuteCommand(command, true);
		
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZON" , true);
	    return retStr;
	}
 

	@Override
	public void queryUpsInfo() throws IOException { 
		String[] messages=null;
		
		String str=null;
 		String s = null;
    	
 		
 		 s = excuteCommand("QGS" , true);
 		 messages = s.split(" "); 
 		 // The last space-separated token of QGS is the status-flag word, and queryMorphological
 		 // interprets it.
 		 str = messages[messages.length-1]; //(00000000 1 01
		 identity.setMorphological(queryMorphological(str)); 
		 
		  s = excuteCommand("QMD" , true);
		 //(MD #04812      230.0  50.00      230.0  50.00 L00
		 String cap = null;
	     messages = s.split(" ");
		 // Takes the text after the last '#' in the second field as the rated capacity; for
		 // example, "#04812" gives "04812".
		 cap = messages[1].substring(messages[1].lastIndexOf("#")+1); ; 
		 ratingInfo.setRatedCapacity(cap);
		 
		 identity.setIoPhase(messages[3]);
		 workInfo.setIoPhase(messages[3]);
		 
		 identity.setInputRatingVoltage(messages[4]);
		 identity.setOutputRatingVoltage(messages[5]);
		 
		 //无产品序列号
		 String sn = "";
	 		// No serial number is read from the device; a fixed placeholder is stored.
	 		sn = "----";		 
		 identity.setProductSN(sn);
 
 		 //电池电压，电池数，额定等信息
		 s = excuteCommand("QRI" , true);
		 messages = s.split(" ");
		 // (  230.0   11   27.0 50.0 230.0 50.0 01
		 ratingInfo.setOutputRatingVoltage(String.valueOf(Float.parseFloat(messages[0].substring(1))));
		 // These two setters overwrite the input and output rating voltages set from QMD just
		 // above with QRI's first field. Parsing and re-formatting normalises the text, so "(230"
		 // becomes "230.0".
		 identity.setInputRatingVoltage(String.valueOf(Float.parseFloat(messages[0].substring(1))));
		 identity.setOutputRatingVoltage(String.valueOf(Float.parseFloat(messages[0].substring(1))));
		 ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(messages[3])));
		 ratingInfo.setOutputRatingCurrent(String.valueOf(Integer.parseInt(messages[1])));
		 ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(messages[2])));

		 //获取电池数和电池组数
		 s = excuteCommand("QBV" , true);
		 messages = s.split(" "); //(0102 10 
		 // Fields 1 and 2 of the QBV reply are read here as the battery count and the group count.
		 // queryWorkInfo reads the same command's reply at different indexes for capacity and
		 // remaining time.
		 batteryNumber.setBatn(Integer.parseInt(messages[1]));
		 batteryNumber.setBatgn(Integer.parseInt(messages[2]));

         String value = ""; 

         try{

             String qvfw = excuteCommand("QVFW" , true); //   (VERFW:V03.01.02

             // The value is the text after the first ':'. With no ':', indexOf returns -1 and the
             // whole reply is kept. Any failure leaves the empty string, and the finally block
             // stores the value in every case.
             value = qvfw.substring(qvfw.indexOf(":") + 1);
         }catch(Exception e){

         }finally{

             identity.setFwVersion(value);
         }
	}

	@Override
	public WorkInfo queryWorkInfo() {
		// Any exception anywhere in the poll is swallowed and the partly updated workInfo is
		// returned. In that case setFirst(false) is not reached, so the next poll still takes the
		// first-power-on branches.
		try {
			workInfo.setPtid("P13");
			workInfo.setCurrentTime(new Date());

			String str = null , s = null;
			String[] messages = null ;
			
			s = excuteCommand("QGS",true);
			messages = s.split(" "); 
			// The flag word must be at least 12 characters long. The code reads positions 2, 3, 4,
			// 5, 7, 9, 10 and 11; a shorter word throws and ends the poll.
			str = messages[messages.length-1]; // (00000000 1 01
			
			// Captured before any update. On the first poll each state only puts its event; on
			// later polls the opposite event is removed and the current one is handled.
			boolean firstPowerOn=workInfo.isFirst();

			shutdownOnlowBattery(str.charAt(2) != '1', str.charAt(3) == '1');
			
			//查询蜂鸣器状态为使能时，workInfo字段中设为true，静音后，下次查询到为false
			//Disable 1
			//Enable   0
			if(str.charAt(9)=='1'){
				workInfo.setBuzzerCtrl(false);
			}else{
				workInfo.setBuzzerCtrl(true);
			}
			// This poll's QGS output voltage, the same field stored further down.
			double outputV=StrConvert.toDouble(messages[2]);
			char inputUtility=str.charAt(2);
			
			if(firstPowerOn){
				if(inputUtility=='1'){
				 EventsHandler.putEvent(getDeviceName(), "1001");
				}else if(inputUtility=='0'){
				  EventsHandler.putEvent(getDeviceName(), "1002");
				}
			}else{
				if(inputUtility=='1'){
					EventsHandler.removeEvent(getDeviceName(), "1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "P13", "", true);
			   }else if(inputUtility=='0'&&outputV>0){
			    	EventsHandler.removeEvent(getDeviceName(), "1001");
			    	EventsHandler.handleEvent(getDeviceName(), "1002", "P13", "", true);
			   }else{
			    	EventsHandler.removeEvent(getDeviceName(), "1001");
			   }
			}
			
			// 是否获取到故障类型
			if (str.charAt(5) == '1') {
					// QFS is only queried when flag position 5 is '1'. A plain "(OK" reply changes
					// nothing.
					s = excuteCommand("QFS" , true);
					if(s.equals("(OK")){
						
					}else{
						String[] faultMessages = s.split(" ");
						String faultKind = faultMessages[0].substring(1);
						lastReportedFaultKind = faultKind;
		                // A counter debounces the fault: the first sighting sets it to 1 and the
		                // second to 2. From the third consecutive sighting on, the fault is
		                // reported and stored on every poll while it persists.
		                if(eventMap.get(faultKind)==null||eventMap.get(faultKind)==0){
		                	eventMap.put(faultKind,1);
		                }else if(eventMap.get(faultKind)==1){
		                	eventMap.put(faultKind,2);
		                }else if(eventMap.get(faultKind)==2){
		                	FaultHandler.doFaultEvent(faultKind, getDeviceName(), "P13", "");
		                	workInfo.setFaultKind(faultKind);
		                }
					}
			} else {
				// Resets the counters only for the last reported fault and the one last seen.
				String faultKind = workInfo.getFaultKind();
				if (faultKind == null) {
					
				} else {
					eventMap.put(faultKind, 0);
				}
				if (lastReportedFaultKind != null) {
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				// With the fault flag clear, every fault event for this device is removed, and
				// workInfo's fault kind is cleared on each such poll.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}

			// 是否处于自检过程中
			boolean selfTestProgress = false;
			 if(str.charAt(7)=='1'){
				 selfTestProgress=true;
			 }else{
				 selfTestProgress=false;
			 }
			 
			 boolean selfTestSucess = false;
			 if(str.charAt(10)=='1'){
				 selfTestSucess=true;
			 }else{
				 selfTestSucess=false;
			 }
			 
			 boolean replaceBat=false;
			 if(str.charAt(11)=='1'){
				 replaceBat=true;
			 }else{
				 replaceBat=false;
			 }
			 
			 // Edge detection: the end-of-test handler fires once, on the poll where position 7
			 // falls from '1' to '0'. It passes the success bit (10) and the replace-battery bit
			 // (11) read in that same poll.
			 if(lastSelfTestProgress&&(!selfTestProgress)){
				    BatteryTestEndHandler.endEvent(getDeviceName(), "P13", selfTestSucess, replaceBat);
			 }
			 lastSelfTestProgress=selfTestProgress;
			 
			workInfo.setMorphological(queryMorphological(str));

			// 是否旁路激活
			workInfo.setBypassActive(str.charAt(4)=='1'?true:false);
			
			// The bypass events are raised from flag position 4 before the output-voltage and
			// converter-mode checks below, which may later force bypassActive to false.
			if(firstPowerOn){
				if(workInfo.isBypassActive()){
				   EventsHandler.putEvent(getDeviceName(), "2001");	
				}else{
				   EventsHandler.putEvent(getDeviceName(), "2002");	
				}
			}else{
				if(workInfo.isBypassActive()){
					EventsHandler.removeEvent(getDeviceName(), "2002");
					EventsHandler.handleEvent(getDeviceName(), "2001", "P13", "", true);
				}else{
					EventsHandler.removeEvent(getDeviceName(), "2001");
					EventsHandler.handleEvent(getDeviceName(), "2002", "P13", "", true);
			   }
			}
			
		 	 // The indexes refer to the QGS fields: 0 is the input voltage (with '(' removed), 1
		 	 // is the input frequency, 2 to 5 are output voltage, frequency, current and load
		 	 // percent, and 10 is the temperature.
		 	 workInfo.setInputVoltage(messages[0].substring(1));
		 	 workInfo.setInputFrequency(messages[1]);
			 
		 	workInfo.setOutputVoltage(messages[2]);
		 	workInfo.setOutputFrequency(messages[3]);
		    workInfo.setOutputCurrent(messages[4]);
		    workInfo.setOutputLoadPercent(VolUtil.parseInt(messages[5])+"");
		    workInfo.setTemperature(messages[10]);
		    
		    s= excuteCommand("QIPB",true);//QIPB
		    messages = s.split(" "); 
		 	// QIPB's fields 0 to 2 fill both the input and output "S" fields. The same reply also
		 	// overwrites the input and output frequencies just taken from QGS.
		 	workInfo.setInputVoltageS(messages[0]);
		 	workInfo.setInputFrequency(messages[1]);
		 	workInfo.setInputCurrentS(messages[2]);
		 	workInfo.setOutputVoltageS(messages[0]);
		 	workInfo.setOutputFrequency(messages[1]);
		    workInfo.setOutputCurrentS(messages[2]);
 			 
		   //输出电压小于25时不视为旁路激活
		   if(Float.parseFloat(workInfo.getOutputVoltage()) < 25)
			   	workInfo.setBypassActive(false);
			
		   /* 工作模式*/
	       s= excuteCommand("QMOD",true); 
		   
		   // isBatMod remembers whether the last poll was in battery mode, so
		   // shutdownOnBatteryMode runs only on the poll that enters "(B". An unrecognised reply
		   // leaves both the mode text and isBatMod unchanged.
		   if (s.equals("(P")) {
				workInfo.setWorkMode("Power on mode");
				isBatMod = false;
			} else if (s.equals("(S")) {
				workInfo.setWorkMode("Standby mode");
				isBatMod = false;
			} else if (s.equals("(Y")) {
				workInfo.setWorkMode("Bypass mode");
				isBatMod = false;
			} else if (s.equals("(L")) {
				workInfo.setWorkMode("Line mode");
				isBatMod=false;
			} else if (s.equals("(B")) {
				workInfo.setWorkMode("Battery mode");
				if (!isBatMod) {
					shutdownOnBatteryMode();
				}
				isBatMod = true;
			} else if (s.equals("(T")) {
				workInfo.setWorkMode("Battery test mode");
				isBatMod = false;
			} else if (s.equals("(F")) {
				workInfo.setWorkMode("Fault mode");
				isBatMod = false;
			} else if (s.equals("(E")) {
				workInfo.setWorkMode("ECO mode");
		    	isBatMod = false;
			} else if (s.equals("(C")) {
				workInfo.setWorkMode("Converter mode");
				isBatMod = false;
			} else if (s.equals("(D")) {
				workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}

		   
		     // 获取告警状态及电池数据
		     s = excuteCommand("QWS" , true);
			 //  （00000000000000001000010000000000
			 //    01234567                   42
			 String ss = s.substring(1); //00000000000000001000010000000000
			 setWarningStatus(ss);
			 
			 // Bit 0 set zeroes the battery readings and marks the battery disconnected without
			 // sending QBV.
			 if (ss.charAt(0) == '1')
			  {
				 	workInfo.setBatteryCapacity(0);
		            workInfo.setBatteryVoltage("0");
		            workInfo.setBatteryRemainTime(0);
		            workInfo.setGroupNum("0");		    
		            workInfo.setBatDisconnect(true);
			  }
			  else
			  {
				workInfo.setBatDisconnect(false);
		     	s = excuteCommand("QBV" , true);
		   
       	 	    // (55.5#057 057 057 057 057 15:01
		        messages = s.split(" ");
			   
			   // Field 3 of QBV is used as the capacity, field 4 as the remaining time and field 2
			   // as the group number. Field 0, without its '(', is used as the battery voltage.
			   int batteryCapacity= Integer.parseInt(messages[3]);
			   
		       workInfo.setBatteryCapacity(batteryCapacity);
               workInfo.setBatteryVoltage(VolUtil.parseDouble(messages[0].substring(1))+"");
               workInfo.setBatteryRemainTime(Integer.parseInt(messages[4]));
		       workInfo.setGroupNum(messages[2]);
			 }
		       
		    /* 是否启用输出插座1*/
			s= excuteCommand("QSK1",true); //(1
		    

			// Replies other than "(1" or "(0" change nothing. On the first poll only the event is
			// put and enableOutlet1 is left as it was.
			if (s.equals("(1")) {
				if (firstPowerOn) {
					EventsHandler.putEvent(getDeviceName(), "3001");
				} else {
					EventsHandler.removeEvent(getDeviceName(), "3002");
					EventsHandler.handleEvent(getDeviceName(), "3001", "P13", "", true);
					workInfo.setEnableOutlet1(true);
				}
			} else if (s.equals("(0")) {
				if (firstPowerOn) {
					EventsHandler.putEvent(getDeviceName(), "3002");
				} else {
					EventsHandler.removeEvent(getDeviceName(), "3001");
					EventsHandler.handleEvent(getDeviceName(), "3002", "P13", "", true);
					workInfo.setEnableOutlet1(false);
				}
			}
		  
			// Capability, bypass and ECO settings are re-queried on every poll, so their values
			// follow the device's current replies.
			queryCapability();
			queryBypass();
			queryECO();
			
			// When converter capability is set, bypass is always reported as inactive, whatever
			// flag position 4 said.
			if(capability.isCapableV()){
				workInfo.setBypassActive(false);
			}
			

			this.formatMonitorData(workInfo, getCapability()); 
			
			// Reached only after a poll with no exception, which ends the first-power-on handling.
			workInfo.setFirst(false);
			workInfo.setClear(false);

		} catch (Exception ex) {
		}
		return workInfo;
	}
 
	@Override
	public void setWarningStatus(String warning) {
		// The warning list is rebuilt from scratch each poll; refreshWarningStatus adds back only
		// the warnings whose counters have reached 2. Bits 16, 17, 20 to 23, 51 and 52 are not
		// mapped. The string needs at least 56 characters or charAt throws.
		workInfo.clearWarning();
		refreshWarningStatus(warning,0,"4004");

		refreshWarningStatus(warning,1,"1003");
		refreshWarningStatus(warning,2,"1004");
		refreshWarningStatus(warning,3,"1005");
		refreshWarningStatus(warning,4,"2003");
		refreshWarningStatus(warning,5,"2004");
		refreshWarningStatus(warning,6,"4006");
		refreshWarningStatus(warning,7,"4001");
		refreshWarningStatus(warning,8,"5002");
		refreshWarningStatus(warning,9,"3005");
		refreshWarningStatus(warning,10,"3006");
		refreshWarningStatus(warning,11,"3007");
		refreshWarningStatus(warning,12,"3008");
		refreshWarningStatus(warning,13,"3010");
		refreshWarningStatus(warning,14,"3011");
		refreshWarningStatus(warning,15,"3012"); 
		refreshWarningStatus(warning,18,"3015");
		refreshWarningStatus(warning,19,"3016");
		
		refreshWarningStatus(warning,24,"8001"); 
		refreshWarningStatus(warning,25,"8002"); 
		refreshWarningStatus(warning,26,"8003"); 
		refreshWarningStatus(warning,27,"8004"); 
		refreshWarningStatus(warning,28,"8005"); 
		refreshWarningStatus(warning,29,"8006"); 
		refreshWarningStatus(warning,30,"8007"); 
		refreshWarningStatus(warning,31,"8008"); 
		refreshWarningStatus(warning,32,"8009"); 
		refreshWarningStatus(warning,33,"8010");	
		refreshWarningStatus(warning,34,"8011");	
		refreshWarningStatus(warning,35,"8012");	
		refreshWarningStatus(warning,36,"8013");	
		refreshWarningStatus(warning,37,"8014");
		refreshWarningStatus(warning,38,"8015");
		refreshWarningStatus(warning,39,"8016");

		refreshWarningStatus(warning,40,"8017");	
		refreshWarningStatus(warning,41,"8018");	
		refreshWarningStatus(warning,42,"8019");	
		refreshWarningStatus(warning,43,"8020");	
		refreshWarningStatus(warning,44,"8021");
		refreshWarningStatus(warning,45,"8022");
		refreshWarningStatus(warning,46,"8023");
		refreshWarningStatus(warning,47,"8024"); 
		refreshWarningStatus(warning,48,"8025"); 
		refreshWarningStatus(warning,49,"8026"); 
		refreshWarningStatus(warning,50,"8032");
		refreshWarningStatus(warning,53,"8035"); 
  
		
		refreshWarningStatus(warning,54,"3048");
		refreshWarningStatus(warning,55,"3049");
  
	}
 
	
    @Override
    public void refreshWarningStatus(String warnings, int index, String wvalue ) {

  		 // This uses the same three-step debounce as faults, with counters shared in eventMap
  		 // keyed by event code. For example, bit 7 set on three consecutive polls handles event
  		 // 4001 and adds warning "a7" on the third poll and on each later one.
  		 if (warnings.charAt(index) == '1') {

  			 if(eventMap.get(wvalue)==null||eventMap.get(wvalue)==0){  //首次获取到
  	                	eventMap.put(wvalue,1);
  	          }else if(eventMap.get(wvalue)==1){//第二次出现但没有处理
  	                	eventMap.put(wvalue,2);
  	          }else if(eventMap.get(wvalue)==2){//第三次，处理该故障
  	        	    EventsHandler.handleEvent(getDeviceName(), wvalue, "P13", "", true);
  	        	    workInfo.addWarning("a" + index);
  	        	
  	          }
  		}else{
  			 //处理之后置0
  			eventMap.put(wvalue,0);
  			EventsHandler.removeEvent(getDeviceName(), wvalue);	
  		 }
   
  }
	

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		 
		// A bare "T" with no duration, unlike the minute-based test, which appends digits.
		return excuteCommand("T", true);
	}

	protected void queryBypass() {

		// The first field of each reply carries the leading '(', which is removed before parsing.
		// No exception is caught here, so a malformed reply propagates to the caller.
		String[] messages = excuteCommand("QBYV",true).split(" ");
		bypass.setBypassHighVoltage(Integer.parseInt(messages[0].substring(1)));
		bypass.setBypassLowVoltage(Integer.parseInt(messages[1]));
		
		messages = excuteCommand("QBYF",true).split(" ");
		bypass.setBypassHighFrequency(Float.parseFloat(messages[0].substring(1)));
		bypass.setBypassLowFrequency(Float.parseFloat(messages[1]));
		
		
		messages = excuteCommand("QMD",true).split(" ");
	    int nVol = (int) Float.parseFloat(messages[4]);
	    // The allowed ranges depend on the rated voltage in QMD field 4. For example, 230 gives a
	    // low-voltage range of 110 to 209 and a high-voltage range of 231 to 276; anything below
	    // 200 uses the lower set.
	    if (nVol >= 200) {
		bypass.setMinBypassLowVoltage(110);
		bypass.setMaxBypassLowVoltage(209);
		bypass.setMinBypassHighVoltage(231);
		bypass.setMaxBypassHighVoltage(276);
	    } else {
		bypass.setMinBypassLowVoltage(55);
		bypass.setMaxBypassLowVoltage(104);
		bypass.setMinBypassHighVoltage(115);
		bypass.setMaxBypassHighVoltage(138);
	    }
	    
	    messages = excuteCommand("QRI",true).split(" ");
		// Only exact "60.0" or "50.0" rating frequencies set the frequency ranges. Any other text
		// leaves the previous ranges unchanged.
		if(messages[3].equals("60.0")){
			bypass.setMinBypassLowFrequency(56);
			bypass.setMaxBypassLowFrequency(59);
			bypass.setMinBypassHighFrequency(61);
			bypass.setMaxBypassHighFrequency(64);
		}else if(messages[3].equals("50.0")){
			bypass.setMinBypassLowFrequency(46);
			bypass.setMaxBypassLowFrequency(49);
			bypass.setMinBypassHighFrequency(51);
			bypass.setMaxBypassHighFrequency(54);
		}
 	
	}
	
	@Override
	public Bypass getBypass() throws IOException {
		return bypass;
	}

	protected void queryECO() {
		String[] messages = excuteCommand("QHE",true).split(" ");
		// A "(NAK" reply skips the thresholds, so they keep their earlier values; the ranges are
		// still recomputed below.
		if(!"(NAK".equals(messages[0])){
			voltage.setHeh(Integer.parseInt(messages[0].substring(1)));
			voltage.setHel(Integer.parseInt(messages[1]));
		}
 		
		messages = excuteCommand("QRI",true).split(" ");
		int nVol = (int) Float.parseFloat(messages[0].substring(1));
		// The ranges are offsets from QRI's rated voltage. For example, 230 gives a low threshold
		// range of 206 to 219 and a high range of 241 to 254; 120 gives 108 to 115 and 125 to 132.
		if (nVol >= 200) {
			voltage.setMinHel(nVol - 24);
			voltage.setMaxHel(nVol - 11);
			voltage.setMinHeh(nVol + 11);
			voltage.setMaxHeh(nVol + 24);
		} else {

			voltage.setMinHel(nVol - 12);
			voltage.setMaxHel(nVol - 5);
			voltage.setMinHeh(nVol + 5);
			voltage.setMaxHeh(nVol + 12);

		}
		
	}


	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException{
		return voltage;
	}

	@Override
	public void setSelberelProtocol() {
		 setSelberelProtocol(new P13());
	}

	@Override
	public void testOperation() throws IOException {
		// Sends the same "TL" command as deepBatteryTestCtrl but discards the reply.
		String commandStr="TL";
		excuteCommand(commandStr , true);		
	}

	@Override
	public String queryQBT() throws IOException {

		// Returns null without sending anything to the device; setPBT and setPGR below likewise
		// return false without sending anything.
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

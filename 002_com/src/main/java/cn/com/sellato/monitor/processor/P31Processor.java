/*
 * Drives one UPS over the P31 command set: each public method sends a short ASCII command through
 * excuteCommand and either returns the raw reply or parses space-separated fields from it into the
 * identity, ratingInfo, workInfo and capability beans held by the base class. queryWorkInfo is the
 * polling entry point; it reads the QGS reply, whose last token is a string of flag characters,
 * then QFS, QMOD, QBV, QWS and QFLAG in that order. Faults and warnings share the eventMap
 * counters: a code is reported only once its counter, raised on each poll that shows it, has
 * reached 2, that is on the third such poll. workInfo.setFirst(false) is reached only when a whole
 * poll succeeds.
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
import cn.com.sellato.monitor.protocol.P31;
import cn.com.sellato.utilities.StrConvert;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class P31Processor extends AbstractMonitorProcessor{

	/**
	 * Fault kind parsed from the latest QFS reply, kept so its counter can be zeroed when the
	 * fault bit clears even if it never reached the reporting count; set back to null after that
	 * reset.
	 */
	private String lastReportedFaultKind;

	public P31Processor(CommunicateHandlerInterface communication) {
		super(communication);
	}

	/**
	 * 取消关机指令
	 * 
	 * SendCommand	: “CS(Crc1Crc2cr”
	 * ACKCommand	: "“(ACKCrc1Crc2cr”"
	 * NAKCommand	: “(NAKcr”
	 */
	@Override
	public String cancelSwitchCtrl() throws IOException {
		return excuteCommand("CS", true);
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		// Timed shutdown without a restart delay: the command is just SOFF, with no delay field.
		return excuteCommand("SOFF", true);
	}
	
	
	@Override
	public String offSwitchCtrlOntime(int minute) throws IOException {
		// Caps the restart delay at four digits; a negative minute is not raised to zero and would
		// format with a minus sign.
		minute = (minute>9999)?9999:minute;
		
		DecimalFormat df3 = new DecimalFormat("0000");
        String turnOnDelay = df3.format(minute);
        
        String command = null;
        // Fills the template by substitution: n becomes the fixed delay .2 and m the padded
        // restart delay, so 15 minutes gives S.2R0015.
        command = "SnRm".replace("n",".2").replace("m",turnOnDelay);
        return excuteCommand(command, true);
	}
	
	
	/**
	 * 深度电池测试控制
	 * 
	 * @SendCommand	: ＂ｌＣrc1Crc2cr”
	 * @ACKCommand	: ″((ACKCrc1Crc2cr″ 
	 * @Dataexample	: ∥(ACKlcr∥
	 * NAKCommand	: “(NAKcr”
	 */
	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {

		// The reply is returned as is, whether ACK or NAK.
		String returnData = excuteCommand("TL", true);
		return returnData;
	}

	@Override
	public Capability getCapability() throws IOException{
		// Returns the bean as last filled by queryCapability; nothing is sent to the device here.
		return capability;
	}
	
	@Override
	public void queryCapability() throws IOException{
		// 回复格式: "(E<启用标志>D<禁用标志>"
		String returnData = excuteCommand("QFLAG", true);
		// Splitting on D separates the enabled letters from the disabled ones; (EabDxy gives (Eab
		// and xy, and substring(2) drops the (E to leave ab. With no D, disables stays empty.
		String[] datas = returnData.split("D");
		String enables = datas[0].substring(2);
		String disables = "";
		if(datas.length>1){
			disables = datas[1];
		}
		// Each flag letter maps by name to a pair of bean properties, so letter b sets capableB
		// and enableB through the wrapper.
		BeanWrapper wrapper = new BeanWrapperImpl(capability);
		int i =0;
		for( i=0;i< enables.length();i++){
			String ctrlName = enables.substring(i,i+1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			// If the capable property is missing, the exception skips the enable property for that
			// letter too.
			try {
				wrapper.setPropertyValue(fieldName, true);
				wrapper.setPropertyValue(enableName, true);
			} catch (Exception e) {
				// 不支持的标志忽略
			}
		}
		for( i=0;i< disables.length();i++){
			String ctrlName = disables.substring(i,i+1).toUpperCase();
			String fieldName = new StringBuilder("capable").append(ctrlName).toString();
			String enableName = new StringBuilder("enable").append(ctrlName).toString();
			try {
				wrapper.setPropertyValue(fieldName, false);
				wrapper.setPropertyValue(enableName, true);
			} catch (Exception e) {
				// 不支持的标志忽略
			}
		}
		return;
		
	}

	/**
	 * 测试控制
	 * 
	 * @param miunte：分钟
	 * 
	 * @SendCommand	: ＂ｌlmmcl Crc1Crc2cr”
	 * @ACKCommand	: ″((ACKCrc1Crc2cr″ 
	 * <p>
	 * NAKCommand	: “(NAKcr”
	 */
	@Override
	public String munitesBatteryTestCtrl(float miunte) throws IOException, UnsupportException {
		
		// Builds the minute field after T: below 1 it takes the two characters after the leading
		// digit of the float text, so 0.5 gives T.5; 1 to 9 are zero-padded, so 5 gives T05; 10
		// and up use the integer part, so 45.7 gives T45 and 120 gives T120.
		String commandStr = "T";
	    if(miunte < 1){
	    	commandStr += String.valueOf(miunte).substring(1, 3);
	    }else if(miunte< 10){
	    	commandStr += "0"+(int)miunte;
	    }else{
	    	commandStr += String.valueOf((int)miunte);
	    }
		String returnData = excuteCommand(commandStr, true);
		return returnData;
	}

	/**
	 * 关闭蜂鸣器
	 * 
	 * SendCommand : "BZOFF Crc1Crc2 cr"
	 * ACKCommand  : "(ACK Crc1Crc2 cr"
	 * NAKCommand  : "(NAK cr"
	 */
	@Override
	public String offBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZOFF", true);
		return retStr;
	}

	/**
	 * 关机命令
	 * 
	 * SendCommand	: “Sn，C rc1C rc2cr”
	 * ACKCommand	: “(ACKCrc1Crc2cr”
	 */
	@Override
	public String offSwitchCtrl() throws IOException {
		// The delay field comes from getDelayShutdownTime and is spliced in by replacing n, unlike
		// the fixed .2 used by offSwitchCtrlOntime.
		String delayShutdownTime = getDelayShutdownTime(); 
		String command = "Sn".replace("n", delayShutdownTime);
		return excuteCommand(command, true);
	}
	
	@Override
	public String offSwitchCtrl(int minute) throws IOException {
		
		String delayShutdownTime = getDelayShutdownTime(); 

		// Same four-digit clamp and padding as offSwitchCtrlOntime(int): 30 minutes gives R0030
		// after the delay field.
		minute = (minute>9999)?9999:minute;
		
		DecimalFormat df3 = new DecimalFormat("0000");
        String turnOnDelay = df3.format(minute);
        
        String command = null;
        command = "SnRm".replace("n", delayShutdownTime).replace("m",turnOnDelay);
        return excuteCommand(command, true);
	}
	
	

	/**
	 * 打开蜂鸣器
	 * 
	 * SendCommand : "BZON Crc1Crc2 cr"
	 * ACKCommand  : "(ACK Crc1Crc2 cr"
	 * NAKCommand  : “(NAK cr”
	 */
	@Override
	public String onBuzzerCtrl() throws IOException {
		String retStr = excuteCommand("BZON", true);
		return retStr;
	}

	
	/**
	 * 充电电流设定
	 * 
	 * @param value：充电电流设定值
	 * 
	 * @SendCommand	: “PGRpc1p/c2cr”
	 * @ACKCommand	: “(ACKCrc1Crc2cr”
	 * @NAKCommand	: “(NAKcr”
	 */
	@Override
	public boolean setPGR(String value) throws IOException {

		// value is appended unchanged, with no range or format check here.
		String returnData = excuteCommand("PGR"+value, true);

		// Only a reply equal to (ACK, ignoring case, counts as success; NAK or any other text
		// gives false.
		if("(ACK".equalsIgnoreCase(returnData)){
			return true;
		}

		return false;
	}
	
	
	/**
	 * 电池类型设定
	 * 
	 * @param value：电池类型设定值
	 * 
	 * @SendCommand	: “PBTpc1pc2cr”
	 * @ACKCommand	: “(ACKCrc1Crc2cr”
	 * @NAKCommand	: “(NAKcr”
	 */
	@Override
	public boolean setPBT(String value) throws IOException {

		String returnData = excuteCommand("PBT"+value, true);
		
		if("(ACK".equalsIgnoreCase(returnData)){
			return true;
		}

		return false;
	}

	/**
	 * 电池充电设定查询
	 * 
	 * @SendCommand	: “QGRCrc1Crc2cr”
	 * @NAKCommand	: “(NAKcr”
	 */
	@Override
	public String queryQGR() throws IOException {

		String dataStr = excuteCommand("QGR", true);
		// Drops the leading ( of the reply; an empty reply would make substring throw.
		return dataStr.substring(1);
	}
	
	/**
	 * 电池类型查询
	 * 
	 * @SendCommand	: “QBTCrc1Crc2cr”
	 * @NAKCommand	: “(NAKcr”
	 */
	@Override
	public String queryQBT() throws IOException {

		String dataStr = excuteCommand("QBT", true);
		// Same trimming as queryQGR: the first character of the reply is removed.
		return dataStr.substring(1);
	}
	
	/**
	 * 获取UPS信息
	 * 
	 * 依次查询 QGS、QMD、QID、QRI、QVFW
	 */
	@Override
	public void queryUpsInfo() throws IOException {
		
		String[] datas = null;
		String status = null;
		
		// The last space-separated QGS token is the status flag string used for the morphology.
		String dataStr = excuteCommand("QGS", true);
		datas = dataStr.split(" ");
		status = datas[datas.length-1];
		identity.setMorphological(queryMorphological(status));
		
		dataStr = excuteCommand("QMD", true);
		System.out.println(dataStr);
		datas = dataStr.split(" ");
		// Keeps the text after the last # of field 1, so ab#1000 yields 1000; with no #
		// lastIndexOf gives -1 and the whole field is kept.
		ratingInfo.setRatedCapacity(datas[1].substring(datas[1].lastIndexOf("#")+1));
		
		// Fields 3 to 5 set phase and the two rated voltages; both voltages are overwritten below
		// from QRI.
		identity.setIoPhase(datas[3]);
		workInfo.setIoPhase(datas[3]);
		
		identity.setInputRatingVoltage(datas[4]);
		identity.setOutputRatingVoltage(datas[5]);
		
		String sn="";
		// The serial query is optional: a NAK or blank reply becomes ----, and if the command
		// throws, the exception is swallowed, finally stores the initial empty string and the
		// method carries on.
		try{
			 sn = excuteCommand("QID", true);
			 if("(NAK".equals(sn)){
				 sn="----";
			 }else{
				 if(sn!=null&&!"".equals(sn.trim())){
					 sn= sn.substring(1);
				 }else {
					 sn="----";
				 }
			 }
		}catch(Exception e){
			// 序列号查询失败时保留空值
		}finally{
			identity.setProductSN(sn);
		}
		
		dataStr =excuteCommand("QRI", true); 
		datas = dataStr.split(" ");

		// QRI field 0 without its ( feeds all three rated voltages, field 1 the current, 2 the
		// battery voltage and 3 the frequency; parsing then appending "" normalises text, so 230
		// becomes 230.0, while a bad number throws out of the method.
		ratingInfo.setOutputRatingVoltage(Float.parseFloat(datas[0].substring(1))+"");
		identity.setInputRatingVoltage(Float.parseFloat(datas[0].substring(1))+"");
		identity.setOutputRatingVoltage(Float.parseFloat(datas[0].substring(1))+"");
		ratingInfo.setOutputRatingFrequency(Float.parseFloat(datas[3])+"");
		ratingInfo.setOutputRatingCurrent(Integer.parseInt(datas[1])+"");
		ratingInfo.setBatteryVoltage(Float.parseFloat(datas[2])+"");
		
		
		String value="";
		// The version is the text after the first colon; with no colon indexOf gives -1 and the
		// whole reply is kept. On any exception the method returns, but finally still stores the
		// empty value.
		try{
			 String qvfw = excuteCommand("QVFW", true); //VERFW:00000.00
			 value= qvfw.substring(qvfw.indexOf(":")+1);
		}catch(Exception e){
			return;
		}finally{
			identity.setFwVersion(value);
		}
	}

	/**
	 * 获取UPS运行信息
	 * 
	 * 依次查询 QGS、QFS、QMOD、QBV、QWS、QFLAG
	 */
	@Override
	public WorkInfo queryWorkInfo() {
		// One try covers the whole poll: the first exception ends it silently, so fields already
		// set keep new values, later ones keep last poll's, and isFirst stays true.
		try {
	
			workInfo.setPtid("P31");
			workInfo.setCurrentTime(new Date());
			String returnData = excuteCommand("QGS", true);
			String[] datas = returnData.split(" ");
			String status = datas[datas.length-1];
	
			// This poll's output voltage, the token stored by setOutputVoltage below.
			// Event 1002 is raised only when that value is above zero.
			double outputV = StrConvert.toDouble(datas[2]);
			
			// Status character 2 chooses between events 1001 and 1002.
			char utility = status.charAt(2);
			//第一次
			if(workInfo.isFirst()){
				// On the first poll the events are put without checking output voltage, so 1002 is
				// recorded whenever the character is 0.
				if(utility =='1'){
					EventsHandler.putEvent(getDeviceName(),"1001");
				}else if(utility =='0'){
					EventsHandler.putEvent(getDeviceName(),"1002");
				}
			}else{
				// Later polls swap the events, removing the opposite one; when the character is 0
				// but outputV is not above zero, or it is neither 0 nor 1, only 1001 is removed
				// and 1002 is left as it was.
				if(utility =='1'){
					EventsHandler.removeEvent(getDeviceName(),"1002");
					EventsHandler.handleEvent(getDeviceName(),"1001", "P31", "",true);
				}else if( utility =='0' && outputV>0 ){
					EventsHandler.removeEvent(getDeviceName(), "1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "P31", "",true );
				}else{
					EventsHandler.removeEvent(getDeviceName(), "1001");
				}
			}
			
			
			// Status character 5 set means QFS is read; an (OK reply leaves every fault counter
			// unchanged.
			if(status.charAt(5)=='1'){
				returnData = excuteCommand("QFS", true);
				if(!returnData.equals("(OK")){
					String[] faultDatas = returnData.split(" ");
					// The fault kind is the first QFS token minus its leading (.
					String faultKind = faultDatas[0].substring(1);
					lastReportedFaultKind = faultKind;
					// 同一故障连续出现多次后才上报
					if(eventMap.get(faultKind) == null || eventMap.get(faultKind)==0){
						eventMap.put(faultKind, 1);
					}else{
						if(eventMap.get(faultKind) ==1){
							eventMap.put(faultKind, 2);
						}else if(eventMap.get(faultKind) ==2 ){
							FaultHandler.doFaultEventP31(faultKind, getDeviceName(), "P31", "");
							workInfo.setFaultKind(faultKind);
						}
					}
				}
				
			}else {
				// Only the counts of the reported fault kind and the last kind seen are reset;
				// counts for other kinds never reported keep their value.
				String faultKind = workInfo.getFaultKind();
				if(faultKind != null){
					eventMap.put(faultKind, 0);
				}
				if(lastReportedFaultKind != null){
					eventMap.put(lastReportedFaultKind, 0);
					lastReportedFaultKind = null;
				}
				// Fault events are removed by device name, and the reported kind on workInfo is
				// cleared.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}
			
			
			workInfo.setMorphological(queryMorphological(status));
			// Status character 4 drives bypassActive and character 8 drives shutdownActive.
			workInfo.setBypassActive(status.charAt(4)=='1');
			workInfo.setShutdownActive(status.charAt(8)=='1');
			
			// Only datas[0] carries the ( of the reply, so only it is trimmed; the other fields
			// are stored as raw text.
			workInfo.setInputVoltage(datas[0].substring(1));
			workInfo.setInputFrequency(datas[1]);
			workInfo.setOutputVoltage(datas[2]);
			workInfo.setOutputFrequency(datas[3]);
			workInfo.setOutputCurrent(datas[4]);
			workInfo.setOutputLoadPercent(datas[5]);
			workInfo.setTemperature(datas[10]);
			
			returnData = excuteCommand("QMOD", true);
			
			// Only exact one-letter replies are mapped; any other reply, such as NAK, keeps the
			// previous work mode.
			if(returnData.equals("(P")){
				workInfo.setWorkMode("Power on mode");
			}else if(returnData.equals("(S")){
				workInfo.setWorkMode("Standby mode");
			}else if(returnData.equals("(Y")){
				workInfo.setWorkMode("Bypass mode");
			}else if(returnData.equals("(L")){
				workInfo.setWorkMode("Line mode");
			}else if(returnData.equals("(B")){
				workInfo.setWorkMode("Battery mode");
			}else if(returnData.equals("(T")){
				workInfo.setWorkMode("Battery test mode");
			}else if(returnData.equals("(F")){
				workInfo.setWorkMode("Fault mode");
			}else if(returnData.equals("(E")){
				workInfo.setWorkMode("ECO mode");
			}else if(returnData.equals("(C")){
				workInfo.setWorkMode("Converter mode");
			}else if(returnData.equals("(D")){
				workInfo.setWorkMode("Shutdown mode");
			}


			returnData = excuteCommand("QBV", true);
			datas = returnData.split(" ");
			// Field 1 must be an integer or parseInt throws, ending the poll before warnings and
			// capability are refreshed.
			workInfo.setBatteryVoltage(datas[0].substring(1));
			int batteryCapacity = Integer.parseInt(datas[1]);
			workInfo.setBatteryCapacity(batteryCapacity);
			
			String warnStatus = excuteCommand("QWS", true);
			// The QWS flag string, minus its (, is indexed from 0 by setWarningStatus.
			setWarningStatus(warnStatus.substring(1));
	
			// Capability is re-queried each poll so formatMonitorData sees the current flags.
			queryCapability();
			formatMonitorData(workInfo, getCapability());
			
			workInfo.setFirst(false);
			workInfo.setClear(false);
		} catch (Exception e) {
			
		}
		

		return workInfo;
	}
	
	
	/**
	 * 告警状态
	 * 
	 * SendCommand	: “QWScrc1Crc2cr”
	 * NAKCommand	: “(NAKcr”
	 */
	@Override
	public void setWarningStatus(String warnStatus) {

		// Warnings are rebuilt each call: cleared first, then each position re-adds its tag only
		// while its counter is at 2.
		workInfo.clearWarning();
		
		// Positions 0 to 55 and 61 are mapped and 56 to 60 are not read; a string shorter than 62
		// characters makes charAt throw at position 61, after the earlier positions are already
		// processed.
		refreshWarningStatus(warnStatus,0,"4004");
		refreshWarningStatus(warnStatus,1,"1003");
		refreshWarningStatus(warnStatus,2,"1004");
		refreshWarningStatus(warnStatus,3,"1005");
		refreshWarningStatus(warnStatus,4,"2003");
		refreshWarningStatus(warnStatus,5,"2004");
		refreshWarningStatus(warnStatus,6,"4006");
		refreshWarningStatus(warnStatus,7,"4001");
		refreshWarningStatus(warnStatus,8,"5002");
		refreshWarningStatus(warnStatus,9,"3005");
		refreshWarningStatus(warnStatus,10,"3006");
		refreshWarningStatus(warnStatus,11,"3007");
		refreshWarningStatus(warnStatus,12,"3008");
		refreshWarningStatus(warnStatus,13,"3010");
		refreshWarningStatus(warnStatus,14,"3011");
		refreshWarningStatus(warnStatus,15,"3012");
		refreshWarningStatus(warnStatus,16,"3013");
		refreshWarningStatus(warnStatus,17,"3014");
		refreshWarningStatus(warnStatus,18,"3015");
		refreshWarningStatus(warnStatus,19,"3016");
		refreshWarningStatus(warnStatus,20,"3017");
		refreshWarningStatus(warnStatus,21,"3018");
		refreshWarningStatus(warnStatus,22,"3019");
		refreshWarningStatus(warnStatus,23,"3020");
		refreshWarningStatus(warnStatus,24,"8001");
		refreshWarningStatus(warnStatus,25,"8002");
		refreshWarningStatus(warnStatus,26,"8003");
		refreshWarningStatus(warnStatus,27,"8004");
		refreshWarningStatus(warnStatus,28,"8005");
		refreshWarningStatus(warnStatus,29,"8006");
		refreshWarningStatus(warnStatus,30,"8007");
		refreshWarningStatus(warnStatus,31,"8008");
		refreshWarningStatus(warnStatus,32,"8009");
		refreshWarningStatus(warnStatus,33,"8010");
		refreshWarningStatus(warnStatus,34,"8011");
		refreshWarningStatus(warnStatus,35,"8012");
		refreshWarningStatus(warnStatus,36,"8013");
		refreshWarningStatus(warnStatus,37,"8014");
		refreshWarningStatus(warnStatus,38,"8015");
		refreshWarningStatus(warnStatus,39,"8016");
		refreshWarningStatus(warnStatus,40,"8017");
		refreshWarningStatus(warnStatus,41,"8018");
		refreshWarningStatus(warnStatus,42,"8019");
		refreshWarningStatus(warnStatus,43,"8020");
		refreshWarningStatus(warnStatus,44,"8021");
		refreshWarningStatus(warnStatus,45,"8022");
		refreshWarningStatus(warnStatus,46,"8023");
		refreshWarningStatus(warnStatus,47,"8024");
		refreshWarningStatus(warnStatus,48,"8025");
		refreshWarningStatus(warnStatus,49,"8026");
		refreshWarningStatus(warnStatus,50,"8032");
		refreshWarningStatus(warnStatus,51,"8033");
		refreshWarningStatus(warnStatus,52,"8034");
		refreshWarningStatus(warnStatus,53,"8035");
		refreshWarningStatus(warnStatus,54,"3048");
		refreshWarningStatus(warnStatus,55,"3049");
		refreshWarningStatus(warnStatus,61,"4061");	
	}
	
	
	@Override
	public void refreshWarningStatus(String warnStatus, int index,String eventCode){
		// Same counter walk as faults: a warning is reported on the third consecutive poll showing
		// 1 and on each poll after; any other character zeroes the counter and removes the event
		// at once.
		if(warnStatus.charAt(index) =='1'){
			// 同一告警连续出现多次后才上报
			if( eventMap.get(eventCode) == null || eventMap.get(eventCode)==0){
				eventMap.put(eventCode, 1);
			}else{
				if(eventMap.get(eventCode) ==1){
					eventMap.put(eventCode, 2);
				}else if(eventMap.get(eventCode) ==2 ){
					EventsHandler.handleEvent(getDeviceName(), eventCode, "P31", "",true);
					// The tag is a plus the position, so position 7 gives a7, not the event code.
					workInfo.addWarning("a"+index);
				}
			}
		}else {
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(getDeviceName(), eventCode);
		}
	}

	/**
	 * ups 十秒电池测试
	 * 
	 * SendCommand	: “Tcrc1Crc2cr”
	 * ACKCommand	: “(ACKcrc1Crc2cr”
	 * NAKCommand	: “(NAKcr”
	 */
	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {

		// Plain T with no minutes field, unlike munitesBatteryTestCtrl, which always appends one.
		return excuteCommand("T", true);
	}

	@Override
	public Bypass getBypass() throws IOException {

		// Always returns null without contacting the device.
		return null;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException{

		return null;
	}
	
	
	
	@Override
	public void setSelberelProtocol() {
		// Binds a new P31 protocol object through the base class setter.
		setSelberelProtocol(new P31());
	}
	
	@Override
	public void testOperation() throws IOException {
		// Same TL command as deepBatteryTestCtrl, with the reply discarded.
		excuteCommand("TL", true);
	}
}

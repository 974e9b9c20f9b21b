/*
 * Polls a device over Modbus holding registers and fills the inherited work, identity, rating and
 * battery beans from the raw values. queryWorkInfo reads three register blocks and scales most
 * values by 0.1. It then derives a work mode from voltage thresholds and capability bits,
 * refreshes those bits and their debounced events, and checks for low battery. The capability bits
 * live in one static CapabilityTaurus that every instance shares; connectBattery and isLowBattery
 * read it back through getCapability. Commands go through excuteCommand, which writes the
 * configured password register before the target register.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandlerForTaurus;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.PTaurus;
import cn.com.sellato.utilities.MathUtils;
import cn.com.sellato.utilities.StrUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;
import net.wimpi.modbus.util.BitVector;
import net.wimpi.modbus.util.ModbusUtil;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class TaurusProcessor extends AbstractMonitorProcessor {
	
	private final double MODBUS_NUMBER = 100.0;
	
	/**
	 * Static, so every TaurusProcessor reads and writes the same bit set; queryCapabilityTaurus
	 * fills it and getCapability hands it out.
	 */
	private static CapabilityTaurus capabilityTaurus = new CapabilityTaurus();
	
	public TaurusProcessor (CommunicateHandlerInterface ch) {
		super(ch);
	}
	
	private ModbusHandlerForTaurus getModbusHandler() {
		return (ModbusHandlerForTaurus)_handler;
	}
	
	/**
	 * Later branches can overwrite the Standby mode set by the first test, so the first test only
	 * decides when no later branch assigns a mode. If the input frequency is above 20 but neither
	 * the battery-test nor the inverter-and-output case matches, the mode keeps its earlier value.
	 * Any exception, such as a failed register read in batteryTesting or an unparsable frequency,
	 * is swallowed and leaves the mode as far as it was set.
	 */
	private void setModBusWorkMode(WorkInfo work) {
		try{
			if(haveInputV(work) && !haveOutputV (work) || (!haveInputV(work) && !haveOutputV (work) && connectBattery())){
				work.setWorkMode("Standby mode");
				isBatMod = false;
			}

			if(!haveInverterV(work) && haveOutputV(work)){
				work.setWorkMode("Bypass mode");
				isBatMod = false;
			} else if(Double.parseDouble(work.getInputFrequency()) > 20){
				if(batteryTesting()){
	                work.setWorkMode("Battery test mode");
	                isBatMod = false;
	            }else if(haveInverterV(work) && haveOutputV(work)){
	                work.setWorkMode("Line mode");
	                isBatMod = false;
	            }
			} else if(!haveInputV(work) && !haveOutputV (work) && connectBattery()){
				work.setWorkMode("Standby mode");
				isBatMod = false;
			} else{
				// 切换到电池供电时进行消息记录
				if(!isBatMod){
					shutdownOnBatteryMode();
				}
				isBatMod = true;
				work.setWorkMode("Battery mode");
			}
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns false when capability bit 25b8 or 26b1 is set, and true otherwise, including when
	 * getCapability throws. The bits come from the previous queryCapabilityTaurus call, because
	 * queryWorkInfo sets the work mode before it refreshes them.
	 */
	private boolean connectBattery(){
		boolean result = true;
		try {
			CapabilityTaurus cap = getCapability();
			if(cap.isCapable25b8()|| cap.isCapable26b1()){
				result = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * True when capability bit 27b4 or 25b2 is set in the shared bit set. An exception leaves the
	 * result false.
	 */
	public boolean isLowBattery(){
		boolean result = false;
		try{
			CapabilityTaurus cap = getCapability();
			
			if(cap.isCapable27b4() || cap.isCapable25b2()){
				result= true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * A phase counts as present above 100 V, for example a raw 1005 scaled to 100.5. If any parse
	 * fails before an assignment, the default true is returned, so unreadable values count as
	 * voltage present.
	 */
	private boolean haveInputV(WorkInfo work) {
		boolean result = true;
		try{
			result = Double.parseDouble(work.getInputVoltage())>100 || 
            		 Double.parseDouble(work.getInputVoltageS())>100 || 
            		 Double.parseDouble(work.getInputVoltageT())>100;
		}catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
	
	/**
	 * Same 100 V rule and parse-failure default of true as haveInputV, applied to the three output
	 * voltages.
	 */
	private boolean haveOutputV(WorkInfo work) {
		boolean result = true;
		try{
			result = Double.parseDouble(work.getOutputVoltage())>100 || 
           		 	 Double.parseDouble(work.getOutputVoltageS())>100 || 
           		 	 Double.parseDouble(work.getOutputVoltageT())>100;
		}catch (Exception e) {
			e.printStackTrace();
		}
       return result;
   }
	
	/**
	 * Same 100 V rule and parse-failure default of true, applied to the three inverter voltages.
	 */
	private boolean haveInverterV(WorkInfo work) {
		boolean result = true;
		try{
			result = Double.parseDouble(work.getInverterVoltage())>100 || 
					 Double.parseDouble(work.getInverterVoltageS())>100 || 
					 Double.parseDouble(work.getInverterVoltageT())>100;
		}catch (Exception e) {
			e.printStackTrace();
		}
       return result;
       
   }
	
	/**
	 * Register 93 reads 1 while a test runs; tenSencondsBatteryTestCtrl starts one by writing 1 to
	 * this same register.
	 */
	private boolean batteryTesting() throws Exception {
		ModbusHandlerForTaurus modbusHandler = getModbusHandler();
		Register[] registers = modbusHandler.readMultipleRegisters(93, 1);
		
		if (registers[0].getValue() == 1) {
			return true;
		}
	
		return false;
	}
	
	public boolean isFault() {
		return false;
	}
	
	@Override
	public WorkInfo queryWorkInfo() {
		// The whole poll shares one try, so a failed read at any step clears workInfo rather than
		// leaving it partly updated with new values.
		try {
			workInfo.setPtid("TAURUS");
			ModbusHandlerForTaurus modbusHandler = getModbusHandler();
			workInfo.setCurrentTime(new Date());
			
			//modbus input information
			Register[] registers = modbusHandler.readMultipleRegisters(4638, 10);
			workInfo.setInputVoltageL1L2(String.valueOf(MathUtils.round(registers[0].getValue()*0.1,1)));
			workInfo.setInputVoltageL2L3(String.valueOf(MathUtils.round(registers[1].getValue()*0.1,1)));
			workInfo.setInputVoltageL1L3(String.valueOf(MathUtils.round(registers[2].getValue()*0.1,1)));
			workInfo.setInputVoltage(String.valueOf(MathUtils.round(registers[3].getValue()*0.1,1)));
			workInfo.setInputVoltageS(String.valueOf(MathUtils.round(registers[4].getValue()*0.1,1)));
			workInfo.setInputVoltageT(String.valueOf(MathUtils.round(registers[5].getValue()*0.1,1)));
			workInfo.setInputFrequency(String.valueOf(MathUtils.round(registers[6].getValue()*0.1,1)));
			workInfo.setInputCurrentR(String.valueOf(MathUtils.round(registers[7].getValue()*0.1,1)));
			workInfo.setInputCurrentS(String.valueOf(MathUtils.round(registers[8].getValue()*0.1,1)));
			workInfo.setInputCurrentT(String.valueOf(MathUtils.round(registers[9].getValue()*0.1,1)));

			//modbus output information
			Register[] registers2 = modbusHandler.readMultipleRegisters(4651, 31);
			workInfo.setInverterVoltage(String.valueOf(MathUtils.round(registers2[11].getValue()*0.1,1)));
			workInfo.setInverterVoltageS(String.valueOf(MathUtils.round(registers2[12].getValue()*0.1,1)));
			workInfo.setInverterVoltageT(String.valueOf(MathUtils.round(registers2[13].getValue()*0.1,1)));
			workInfo.setBypassVoltage(String.valueOf(MathUtils.round(registers2[17].getValue()*0.1,1)));
			workInfo.setBypassVoltageS(String.valueOf(MathUtils.round(registers2[18].getValue()*0.1,1)));
			workInfo.setBypassVoltageT(String.valueOf(MathUtils.round(registers2[19].getValue()*0.1,1)));
			workInfo.setBypassFrequency(String.valueOf(MathUtils.round(registers2[20].getValue()*0.1,1)));
			workInfo.setBypassCurrent(String.valueOf(MathUtils.round(registers2[21].getValue()*0.1,1)));
			workInfo.setBypassCurrentS(String.valueOf(MathUtils.round(registers2[22].getValue()*0.1,1)));
			workInfo.setBypassCurrentT(String.valueOf(MathUtils.round(registers2[23].getValue()*0.1,1)));
			workInfo.setOutputVoltage(String.valueOf(MathUtils.round(registers2[24].getValue()*0.1,1)));
			workInfo.setOutputVoltageS(String.valueOf(MathUtils.round(registers2[25].getValue()*0.1,1)));
			workInfo.setOutputVoltageT(String.valueOf(MathUtils.round(registers2[26].getValue()*0.1,1)));
			workInfo.setOutputFrequency(String.valueOf(MathUtils.round(registers2[27].getValue()*0.1,1)));
			workInfo.setOutputCurrent(String.valueOf(MathUtils.round(registers2[28].getValue()*0.1,1)));
			workInfo.setOutputCurrentS(String.valueOf(MathUtils.round(registers2[29].getValue()*0.1,1)));
			workInfo.setOutputCurrentT(String.valueOf(MathUtils.round(registers2[30].getValue()*0.1,1)));
			//modbus load information
			
			Register[] registers3 = modbusHandler.readMultipleRegisters(4685, 28);
			workInfo.setLoadLevel(String.valueOf(MathUtils.round(registers3[11].getValue()*0.1,1)));
			workInfo.setLoadLevelS(String.valueOf(MathUtils.round(registers3[12].getValue()*0.1,1)));
			workInfo.setLoadLevelT(String.valueOf(MathUtils.round(registers3[13].getValue()*0.1,1)));
			workInfo.setOutputLoadPercent(String.valueOf(MathUtils.round(registers3[14].getValue()*0.1,1)));
			//modbus battery information
			workInfo.setPositiveBatteryVoltage(String.valueOf(MathUtils.round(registers3[17].getValue()*0.1,1)));
			workInfo.setNegativeBatteryVoltage(String.valueOf(MathUtils.round(registers3[18].getValue()*0.1,1)));
			workInfo.setRectifierHt(String.valueOf(registers3[23].getValue()));
			workInfo.setInverterHT(String.valueOf(registers3[24].getValue()));
			workInfo.setTemperature(String.valueOf(registers3[25].getValue()));
			workInfo.setBatteryRemainTime(registers3[26].getValue());

			
			// Capacity is forced to 0 only when both battery voltages round to 0.0 and remaining
			// time is 0. Otherwise register offset 27 is taken as is.
			if (MathUtils.round(registers3[17].getValue()*0.1, 1) == 0 && MathUtils.round(registers3[18].getValue()*0.1, 1) == 0 && workInfo.getBatteryRemainTime() == 0) {
				workInfo.setBatteryCapacity(0);
			} else {
				workInfo.setBatteryCapacity(registers3[27].getValue());
			}


			// Work mode must be set first, because setModBusWorkMode reads the parsed voltage
			// strings set above. The capability refresh that follows also updates the bits that
			// isLowBattery uses on the next line.
			setModBusWorkMode(workInfo);
			queryCapabilityTaurus();
			boolean inputOn = haveInputV(workInfo);
			shutdownOnlowBattery(inputOn,isLowBattery());
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
			//返回是否有电池
			workInfo.setCanBatteryTest(connectBattery());
			// A successful poll resets the reconnect counter that the failure path feeds through
			// logingCommunicateException.
			reconnectTimes = 0;
		} catch (Exception e) {
			workInfo.clear();
			logingCommunicateException(false);
		}
		return workInfo;
	}
	
	
	/**
	 * Debounces each event code with a counter in eventMap that goes 0, then 1, then 2.
	 * handleEvent fires only from the third consecutive raised reading onward, and again on every
	 * later one. A single clear reading resets the counter to 0 and removes the event.
	 */
	private final void refreshWarningStatus(boolean warnStatus, int index,String eventCode) {
		if (warnStatus) {
			if (eventMap.get(eventCode) == null || eventMap.get(eventCode) == 0) {
				eventMap.put(eventCode, 1);
			} else if (eventMap.get(eventCode) == 1) {
				eventMap.put(eventCode,2);
			} else if (eventMap.get(eventCode) == 2) {
				EventsHandler.handleEvent(getDeviceName(), eventCode, "TAURUS","", true);
			}
		} else {
			eventMap.put(eventCode, 0);
			EventsHandler.removeEvent(getDeviceName(), eventCode);
		}
	}
	
	/**
	 * Each register becomes a 16-bit BitVector with its access order toggled. On a read failure
	 * the exception is printed and an empty list returned, so callers simply process no bits.
	 */
	private ArrayList<BitVector> readToBitVector(int address, int count) {
		ModbusHandlerForTaurus modbusHandler = getModbusHandler();
		ArrayList<BitVector> list = new ArrayList<BitVector>(); 
		try {
			Register[] registers = modbusHandler.readMultipleRegisters(address, count);
			BitVector bit;
			for (int item = 0; item < registers.length; item++) {
				bit = new BitVector(16);
				bit.setBytes(registers[item].toBytes(), 16);
				bit.toggleAccess(true);
				list.add(bit);
			}
		} catch (Exception e) {
			
			 e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Register 0 fills properties capable25b0..b15, register 1 fills capable26, and so on up to
	 * capable29. Bit j is read from vector position size-1-j. One counter runs across all five
	 * registers, so each of the 80 bits gets its own event code, built from "35" and the counter
	 * passed through StrUtils.leftZero. A property that cannot be set is skipped silently, while
	 * its event is still refreshed.
	 */
	public void queryCapabilityTaurus(){
		
		BeanWrapperImpl impl = new BeanWrapperImpl(capabilityTaurus);
		//capability
		ArrayList<BitVector> bitList = this.readToBitVector(0, 5);
		int eventCodeIndex = 0;
		int capableIndex = 25;
		for (int i = 0 ; i < bitList.size(); i++) {
			BitVector bitItem = bitList.get(i);
			
			for (int j = 0; j < bitItem.size(); j++) {
				if (capableIndex == 29 && j > 15) {
					break;
				}
				String fieldname = "capable"+capableIndex+"b"+j;
				eventCodeIndex++;
				this.refreshWarningStatus(bitItem.getBit(bitItem.size()-1-j), 0, "35"+StrUtils.leftZero(eventCodeIndex+"", 2));
				try {
					((BeanWrapper) impl).setPropertyValue(fieldname, bitItem.getBit(bitItem.size()-1-j));
				} catch (Exception e) {
				}
			}
			capableIndex++;
		}
	}	
	
	
	/**
	 * synchronized so two callers cannot interleave their password and command writes. The
	 * password is written to register 5098 before the command register. A missing or non-numeric
	 * password returns "failure" without writing anything. The short cast keeps only the low 16
	 * bits, so 70000 would be sent as 4464.
	 */
	@Override
	public synchronized String excuteCommand(int address, short value) throws IOException{	
		ModbusHandlerForTaurus modbusHandler = getModbusHandler();
		
		try {
			int modbusPwd = 0;
			try {
				modbusPwd = Integer.parseInt(PropertiesUtils.globalConfig.getModbusPassword());
			} catch (Exception e) {
				return "failure";
			}
			
			byte[] bytes = ModbusUtil.shortToRegister((short)modbusPwd);
			Register pass = new SimpleRegister(bytes[0],bytes[1]);
			
			modbusHandler.writeMultipleRegisters(5098, new Register[]{pass});
			
			bytes = ModbusUtil.shortToRegister(value);
			Register[] regs = new Register[1];
			regs[0] = new SimpleRegister(bytes[0],bytes[1]);
			modbusHandler.writeMultipleRegisters(address, regs);
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
		
		return "success";
	}
	
	
	
	@Override
	public void queryUpsInfo() throws IOException {
		ModbusHandlerForTaurus modbusHandler = getModbusHandler();
		try {
			// Reads stop at the first exception, leaving every later identity, rating and battery
			// field with its previous value.
			identity.setMorphological("on-line");
			Register[] unittype = modbusHandler.readMultipleRegisters(4818, 1);
			identity.setIoPhase(this.getUnitType(unittype[0].getValue()));
			
			// Six registers of two bytes each give a 12-character serial, decoded with the
			// platform default charset.
			Register[] sn = modbusHandler.readMultipleRegisters(5070, 6);
			StringBuffer snStr = new StringBuffer();
			for (int item = 0; item < 6; item++) {
				snStr.append(new String(sn[item].toBytes()));
			}
			
			identity.setProductSN(snStr.toString());
			Register[] micSV = modbusHandler.readMultipleRegisters(5016, 6);
			Register[] dspSV = modbusHandler.readMultipleRegisters(5043, 6);
			StringBuffer micSVStr = new StringBuffer();
			StringBuffer dspSVStr = new StringBuffer();
			for (int item = 0; item < 6; item++) {
				micSVStr.append(new String(micSV[item].toBytes()));
				dspSVStr.append(new String(dspSV[item].toBytes()));
			}
			
			// The two 12-byte version strings are trimmed and joined with a slash.
			identity.setFwVersion(micSVStr.toString().trim()+"/"+dspSVStr.toString().trim());
			
			Register[] parallelUps = modbusHandler.readMultipleRegisters(4849, 1);
			identity.setParallelUps(this.getYesNo(parallelUps[0].getValue()));
			
			// Thirteen registers from 4799, read in order from nominal input voltage through the
			// rectifier frequency code. The two current values are in tenths, and a frequency code
			// of 1 means 50 Hz while any other value means 60 Hz.
			Register[] rating = modbusHandler.readMultipleRegisters(4799, 13);
			this.ratingInfo.setNominalInputV(rating[0].getValue()+" V");
			this.ratingInfo.setMinInputV(rating[1].getValue()+" %");
			this.ratingInfo.setMaxInputV(rating[2].getValue()+" %");
			
			this.ratingInfo.setNominalBypassV(rating[3].getValue()+" V");
			this.ratingInfo.setMinBypassV(rating[4].getValue()+" %");
			this.ratingInfo.setMaxBypassV(rating[5].getValue()+" %");
			
			this.ratingInfo.setNominalDCBusV(rating[6].getValue()+" V");
			this.ratingInfo.setDcCurrent(rating[7].getValue()+" A");
			this.ratingInfo.setNominalBatCC(MathUtils.round(rating[8].getValue()*0.1,1)+" A");
			
			this.ratingInfo.setNominalInvC(rating[9].getValue()+" V");
			this.ratingInfo.setNominalOutputV(rating[10].getValue()+" V");
			this.ratingInfo.setNominalOutputC(MathUtils.round(rating[11].getValue()*0.1,1)+" A");
			
			this.ratingInfo.setRectifierNominalF((rating[12].getValue() == 1?"50":"60")+" Hz");
			
			Register[] rating2 = modbusHandler.readMultipleRegisters(4814, 1);
			this.ratingInfo.setInverterNominalF((rating2[0].getValue() == 1?"50":"60")+" Hz");
			
			Register[] batVBooster = modbusHandler.readMultipleRegisters(4825, 1);
			this.batteryNumber.setBatteryVBooster(this.getYesNo(batVBooster[0].getValue()));
			
			Register[] batNumber = modbusHandler.readMultipleRegisters(4826, 1);
			this.batteryNumber.setBatNumber(batNumber[0].getValue());
			
			Register[] batCapacity = modbusHandler.readMultipleRegisters(4827, 1);
			this.batteryNumber.setBatCapacity(MathUtils.round(batCapacity[0].getValue()*0.1,1) + " Ah");
			
			Register[] batLifetime = modbusHandler.readMultipleRegisters(4828, 1);
			this.batteryNumber.setBatLifetime(batLifetime[0].getValue()+" Years");
			
			Register[] batInstalled = modbusHandler.readMultipleRegisters(4845, 1);
			this.batteryNumber.setBatteriesInstalled(this.getYesNo(batInstalled[0].getValue()));
			
			Register[] commonbat = modbusHandler.readMultipleRegisters(4847, 1);
			this.batteryNumber.setCommonBatteries(this.getYesNo(commonbat[0].getValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps register value 1 to "NO" and every other value, including 0, to "YES".
	 */
	private String getYesNo(int value) {
		if (value == 1) {
			return "NO";
		}
		
		return "YES";
	}
	
	/**
	 * Codes 1 to 3 map to their phase labels; any other code, including 0, falls back to "3/3".
	 */
	private String getUnitType(int unittype) {
		if (unittype == 1) {
			return "1/1";
		} else if (unittype == 2) {
			return "1/3";
		} else if (unittype == 3) {
			return "3/1";
		} else return "3/3";
	}
	
	public void queryBaseInterface() {
		
	}

	/**
	 * None of the overrides here that return null or false perform device I/O.
	 */
	@Override
	public String offSwitchCtrl() throws IOException {
		return null;
	}

	@Override
	public String cancelSwitchCtrl() throws IOException {
		return null;
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException, UnsupportException {
		return null;
	}

	@Override
	public Bypass getBypass() throws IOException {
		return null;
	}

	@Override
	public CapabilityTaurus getCapability() throws IOException, UnsupportException {
		return capabilityTaurus;
	}

	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return null;
	}

	@Override
	public String munitesBatteryTestCtrl(float minutes) throws IOException,
			UnsupportException {
		return null;
	}

	@Override
	public String offBuzzerCtrl() throws IOException {
		return null;
	}

	@Override
	public String offSwitchCtrl(int delay) throws IOException {
		return null;
	}

	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return null;
	}

	@Override
	public String offSwitchCtrlOntime(int onTime) throws IOException {
		return null;
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		return null;
	}

	@Override
	public void setSelberelProtocol() {
		this.setSelberelProtocol(new PTaurus());
		
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return excuteCommand(93,(short)1);
	}

	@Override
	public void testOperation() throws IOException {
		
	}

	@Override
	public String rectifierInverterCtrl(int unit) throws IOException {
		String returnData = excuteCommand(92,(short)unit);
		return returnData;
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
		this.queryCapabilityTaurus();
	}

	@Override
	public boolean isSupportBatNum() {
		return supportBatNum;
	}

	@Override
	public void setSupportBatNum(boolean supportBatNum) {
		this.supportBatNum = supportBatNum;
	}
	
	
}

/*
 * Maps a Modbus register layout onto the shared beans inherited from ModbusProcessor (identity,
 * rating, work info, line, bypass, ECO voltage, capability, battery and parameters), and writes
 * setting changes back as register values. queryWorkInfo is the polling entry point. It reads the
 * status block, raises or clears events through EventsHandler and FaultHandler, then calls the
 * capability, bypass, ECO, line and parameter queries that refresh the beans the getters return.
 * Most setters pass one address and value to excuteCommand and report "success" only when the
 * reply equals "(ACK", ignoring case. Readings and limits are mostly held in tenths, so 2200 in a
 * register means 220.0.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.protocol.ModbusP35;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;
import net.wimpi.modbus.util.BitVector;

/*** MODBUS协议转换处理类
 *
 */
public class ModbusProcessorP35 extends ModbusProcessor {
	/**
	 * Last work-mode text for which a mode-change event was raised. Starting at "---" means the
	 * first recognised mode always differs and fires its event.
	 */
	private String cuWorkMode = "---";  //当前工作模式
	//额定电压
	protected int _ratvol = 220;
	//额定频率
	protected float _ratfre = 50;
	//响应码
	private static final String ACK="(ACK", NAK="(NAK";
	
	/**
	 * 构造方法
	 */
	public ModbusProcessorP35(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}
	
	/**
	 * Hands a new ModbusP35 protocol object to the inherited overload; queryWorkInfo later copies
	 * that protocol's ID into the work info.
	 */
	@Override
	public void setSelberelProtocol(){
		setSelberelProtocol(new ModbusP35());
	}
	
	/**
	 * Fills identity, rating and battery fields once from three reads: the status register 0xbb,
	 * twelve rated registers from 0x3fb, and eight firmware registers from 0x3e1.
	 */
	@Override
	public void queryUpsInfo() throws IOException{
		try {
			//状态标记16位
			Register[] queryQGS = getModBusHandler().readMultipleRegisters(0xbb, 0x01);
			// Bits 0 and 1 become a two-character code, for example "10" when bit 0 is set and bit
			// 1 is clear, which queryMorphological turns into the device form. queryWorkInfo
			// builds the same code from the same register.
			BitVector status = new BitVector(16);
			status.setBytes(queryQGS[0].toBytes(), 16);
			// toggleAccess(true) changes how getBit indexes the 16 bits, so every bit number read
			// below depends on this call coming first.
			status.toggleAccess(true);
			String morphological = "";
			if(status.getBit(0))
				morphological = "1";
			else
				morphological = "0";
			if(status.getBit(1))
				morphological += "1";
			else
				morphological += "0";
			//设备型式
			identity.setMorphological(queryMorphological(morphological));
			//读取额定参数
			Register[] queryLong = getModBusHandler().readMultipleRegisters(0x3fb, 0x0c);
			// 额定容量占两个 u16
			ratingInfo.setRatedCapacity(String.valueOf(convert2Regiters(queryLong[0], queryLong[1])));
						
			// Index n of this block is address 0x3fb+n. Index 5 is 0x400 and index 7 is 0x402, the
			// rated voltage and frequency that the line, bypass and ECO queries also read. Index 8
			// is 0x403, the battery count queryWorkInfo reads.
			int inputPhase = queryLong[2].getValue();
			int outputPhase = queryLong[3].getValue();
			// Both phase counts are stored as one text, e.g. input 3 and output 1 give "3/1".
			String phaseStr = inputPhase+"/"+outputPhase;
			identity.setIoPhase(phaseStr);
			workInfo.setIoPhase(phaseStr);
			
			// Tenths become decimal text, e.g. 2200 gives "220.0"; the one rated voltage is copied
			// to both the input and the output rating of the identity.
			ratingInfo.setOutputRatingVoltage(String.valueOf(queryLong[5].getValue()/10.0));
			identity.setInputRatingVoltage(ratingInfo.getOutputRatingVoltage());
			identity.setOutputRatingVoltage(ratingInfo.getOutputRatingVoltage());
			ratingInfo.setOutputRatingFrequency(String.valueOf(queryLong[7].getValue()/10.0));
			// No rated current register is read here, so the field is always set to "----".
			ratingInfo.setOutputRatingCurrent("----");
			batteryNumber.setBatn(queryLong[8].getValue());
			ratingInfo.setBatteryVoltage(String.valueOf(queryLong[10].getValue()/10.0));
			batteryNumber.setBatTotalAHValue(queryLong[11].getValue());
			//查询固件版本
			String value = "";
			// The firmware read has its own catch, so a failure here does not stop the rated
			// values already stored above.
			try {
				Register[] queryQVFW = getModBusHandler().readMultipleRegisters(0x3e1, 8);
				if(queryQVFW != null){
					for(int i=0;i<queryQVFW.length;i++){
						// With eight registers the text is r0 r1 "-" r2 "." r3 ";" r4 r5 "-" r6
						// "." r7. Each separator is inserted before the register at that index.
						if(i == 2 || i == 6){
							value += "-";
						}
						if(i == 3 || i == 7){
							value += ".";
						}
						if(i == 4 || i == 8){
							value += ";";
						}
						// Each register contributes its two raw bytes, decoded with the platform
						// default charset.
						value += new String(queryQVFW[i].toBytes());
					}
				}else{
					value = "----";
				}
			} catch (Exception e) {
			}finally{
				// The finally block stores whatever text was built, so a failed read sets an empty
				// or partial version rather than keeping the earlier one.
				identity.setFwVersion(value);
			}
		} catch (Exception e) {
			// Any other failure is only printed, and the fields set before it keep their new
			// values.
			e.printStackTrace();
		}
	}
	
	@Override
	public Capability getCapability() throws IOException {
		return capability;
	}
	
	@Override
	public String setPLVH(int value) throws IOException {
		// Whole volts are sent in tenths to register 0x1b4, e.g. 264 becomes 2640; queryLine reads
		// that register back and divides by 10. Any reply other than "(ACK" gives "failure".
		String returnData = excuteCommand(0x1b4, value*10);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setPLVL(int value) throws IOException {
		// Writes 0x1b5, the second of the four line registers that queryLine reads.
		String returnData = excuteCommand(0x1b5, value*10);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setPLFH(float value) throws IOException {
		// The float is multiplied by 10 and cast, which drops further digits toward zero: 50.5
		// becomes 505, and 50.57 also becomes 505.
		String returnData = excuteCommand(0x1b6, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setPLFL(float value) throws IOException {
		// Writes 0x1b7, the fourth line register, read back as the low frequency.
		String returnData = excuteCommand(0x1b7, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setBypassHighVoltage(int value) throws IOException {
		// The bypass limits live at 0x1b8 to 0x1bb, the block queryBypass reads, with the same
		// times-10 scaling as the line setters.
		String returnData = excuteCommand(0x1b8, value*10);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setBypassLowVoltage(int value) throws IOException {
		String returnData = excuteCommand(0x1b9, value*10);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setBypassHighFrequency(float value) throws IOException {
		// Frequency goes to 0x1ba in tenths, truncated like setPLFH.
		String returnData = excuteCommand(0x1ba, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setBypassLowFrequency(float value) throws IOException {
		String returnData = excuteCommand(0x1bb, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setHeh(int value) throws IOException {
		// The ECO limits live at 0x1bc to 0x1bf, the block queryECO reads; voltages are written in
		// tenths.
		String returnData = excuteCommand(0x1bc, value*10);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}

	@Override
	public String setHel(int value) throws IOException {
		String returnData = excuteCommand(0x1bd, value*10);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setFreh(float value) throws IOException {
		// Writes 0x1be, the third ECO register, which queryECO reads back as a float.
		String returnData = excuteCommand(0x1be, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	@Override
	public String setFrel(float value) throws IOException {
		String returnData = excuteCommand(0x1bf, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	/**
	 * Reads the four line limits from 0x1b4 and the rated values from 0x400. Exceptions are
	 * swallowed, so on failure the bean keeps whatever it held before.
	 */
	protected void queryLine(){
		try {
			// 电网电压 
			Register[] queryLine = getModBusHandler().readMultipleRegisters(0x1b4, 0x04);
			// Integer division truncates, so 2645 is stored as 264.
			line.setLineHighVoltage(queryLine[0].getValue()/10);
			line.setLineLowVoltage(queryLine[1].getValue()/10);
			line.setLineHighFrequency((float)(queryLine[2].getValue()/10.0));
			line.setLineLowFrequency((float)(queryLine[3].getValue()/10.0));
			
			//查询额定电压和额定频率
			Register[] queryQRI = getModBusHandler().readMultipleRegisters(0x400, 0x03);
			// Reading three registers from 0x400 puts the rated voltage at index 0 and the rated
			// frequency at index 2. These overwrite _ratvol and _ratfre (220 and 50 until first
			// read), which the bypass and ECO queries also overwrite.
			_ratvol = queryQRI[0].getValue()/10;
			_ratfre = queryQRI[2].getValue()/10f;
			//最大最小范围
			line.setMinLineLowVoltage(_ratvol-44);
			line.setMaxLineLowVoltage(_ratvol-15);
			line.setMinLineHighVoltage(_ratvol+15);
			line.setMaxLineHighVoltage(_ratvol+45);
			line.setMinLineLowFrequency(_ratfre-5);
			line.setMaxLineLowFrequency(_ratfre-1);
			line.setMinLineHighFrequency(_ratfre+1);
			line.setMaxLineHighFrequency(_ratfre+5);
		} catch (Exception e1) {
		}
	}
	
	@Override
	public LineVoltage getLine() throws IOException {
		return line;
	}
	
	/**
	 * Same steps as queryLine, but for the bypass register block; errors are silently ignored.
	 */
	@Override
	protected void queryBypass(){
		try {
			//旁路电压
			Register[] queryQBY = getModBusHandler().readMultipleRegisters(0x1b8, 0x04);
			bypass.setBypassHighVoltage(queryQBY[0].getValue()/10);
			bypass.setBypassLowVoltage(queryQBY[1].getValue()/10);
			bypass.setBypassHighFrequency((float)(queryQBY[2].getValue()/10.0));
			bypass.setBypassLowFrequency((float)(queryQBY[3].getValue()/10.0));
			
			//查询额定电压和额定频率
			Register[] queryQRI = getModBusHandler().readMultipleRegisters(0x400, 0x03);
			_ratvol = queryQRI[0].getValue()/10;
			_ratfre = queryQRI[2].getValue()/10f;
			//最大最小范围
			bypass.setMinBypassLowVoltage(_ratvol-44);
			bypass.setMaxBypassLowVoltage(_ratvol-15);
			bypass.setMinBypassHighVoltage(_ratvol+15);
			bypass.setMaxBypassHighVoltage(_ratvol+45);
			bypass.setMinBypassLowFrequency(_ratfre-5);
			bypass.setMaxBypassLowFrequency(_ratfre-1);
			bypass.setMinBypassHighFrequency(_ratfre+1);
			bypass.setMaxBypassHighFrequency(_ratfre+5);
		} catch (Exception e1) {
		}
	}
	
	@Override
	public Bypass getBypass() throws IOException {
		return bypass;
	}
	
	/**
	 * Same steps as queryLine, for the ECO block at 0x1bc.
	 */
	@Override
	protected void queryECO(){
		try {
			//优化电压
			Register[] queryECO = getModBusHandler().readMultipleRegisters(0x1bc, 0x04);
			voltage.setHeh(queryECO[0].getValue()/10);
			voltage.setHel(queryECO[1].getValue()/10);
			voltage.setHeFh((float)(queryECO[2].getValue()/10.0));
			voltage.setHeFl((float)(queryECO[3].getValue()/10.0));
			
			//查询额定电压和额定频率
			Register[] queryQRI = getModBusHandler().readMultipleRegisters(0x400, 0x03);
			_ratvol = queryQRI[0].getValue()/10;
			_ratfre = queryQRI[2].getValue()/10f;
			//最大最小范围
			voltage.setMinHel(_ratvol-44);
			voltage.setMaxHel(_ratvol-10);
			voltage.setMinHeh(_ratvol+10);
			voltage.setMaxHeh(_ratvol+45);
			voltage.setMinHeFl(_ratfre-5);
			voltage.setMaxHeFl(_ratfre-1);
			voltage.setMinHeFh(_ratfre+1);
			voltage.setMaxHeFh(_ratfre+5);
		} catch (Exception e1) {
		}
	}
	
	@Override
	public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
		return voltage;
	}

	/**
	 * Each recognised letter sends one value to register 0x0e or 0x0f. Enabling sends a single-bit
	 * mask and disabling sends its 16-bit complement, e.g. "A" sends 0x8000 or 0x7fff.
	 */
	@Override
	public String setCapability(String x, boolean isEnable) throws IOException {
		String result = "";
		if(x.equals("A"))
			result = excuteCommand(0x0e, isEnable ? 0x8000 : 0x7fff);
		else if(x.equals("B"))
			result = excuteCommand(0x0e, isEnable ? 0x4000 : 0xbfff);
		else if(x.equals("E"))
			result = excuteCommand(0x0e, isEnable ? 0x0002 : 0xfffd);
		else if(x.equals("F"))
			result = excuteCommand(0x0e, isEnable ? 0x0040 : 0xffbf);
		else if(x.equals("O"))
			result = excuteCommand(0x0e, isEnable ? 0x0008 : 0xfff7);
		else if(x.equals("P"))
			result = excuteCommand(0x0e, isEnable ? 0x0004 : 0xfffb);
		else if(x.equals("R"))
			result = excuteCommand(0x0f, isEnable ? 0x4000 : 0xbfff);
		else if(x.equals("S"))
			result = excuteCommand(0x0f, isEnable ? 0x2000 : 0xdfff);
		else if(x.equals("V"))
			result = excuteCommand(0x0f, isEnable ? 0x1000 : 0xefff);
		else if(x.equals("W"))
			result = excuteCommand(0x0f, isEnable ? 0x0200 : 0xfdff);
		else if(x.equals("Z"))
			result = excuteCommand(0x0f, isEnable ? 0x0040 : 0xffbf);
		else if(x.equals("b"))
			result = excuteCommand(0x0f, isEnable ? 0x0010 : 0xffef);
		else if(x.equals("c"))
			result = excuteCommand(0x0f, isEnable ? 0x0008 : 0xfff7);
		else if(x.equals("e"))
			result = excuteCommand(0x0f, isEnable ? 0x0002 : 0xfffd);
		else if(x.equals("f"))
			result = excuteCommand(0x0e,isEnable?0x2000:0xdfff);
		else if(x.equals("g"))
			result = excuteCommand(0x0e,isEnable?0x0200:0xfdff);
		else if(x.equals("h"))
			result = excuteCommand(0x0e,isEnable?0x0100:0xfeff);
		else if(x.equals("i"))
			result = excuteCommand(0x0e,isEnable?0x0080:0xff7f);
		// An unrecognised letter leaves result empty, so the reply is "failure," plus the letter.
		// Success looks like "success,A".
		if(result.equalsIgnoreCase(ACK))
			return "success,"+x;
		else 
			return "failure,"+x;
	}
	
	/**
	 * Reads four flag registers from 0x0e. The first two hold the "capable" flags and the last two
	 * hold the "enable" flags, with the same bit positions in each pair. Read errors propagate to
	 * the caller.
	 */
	@Override
	public void queryCapability() throws Exception {
		Register[] queryQFLAG = getModBusHandler().readMultipleRegisters(0x0e, 0x04);
		BitVector bits = new BitVector(16);
		// toggleAccess(true) must precede getBit here too; otherwise the letters would map to
		// other bits.
		bits.setBytes(queryQFLAG[0].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setCapableA(bits.getBit(0));
		capability.setCapableB(bits.getBit(1));
		capability.setCapablef(bits.getBit(2));
		capability.setCapableE(bits.getBit(4));
		capability.setCapableF(bits.getBit(5));
		capability.setCapableg(bits.getBit(6));
		capability.setCapableh(bits.getBit(7));
		capability.setCapablei(bits.getBit(8));
		capability.setCapableO(bits.getBit(14));
		capability.setCapableP(bits.getBit(15));
		// A fresh BitVector is built for each register so that no bits carry over from the
		// previous one.
		bits = new BitVector(16);
		bits.setBytes(queryQFLAG[1].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setCapableR(bits.getBit(1));
		capability.setCapableS(bits.getBit(2));
		capability.setCapableV(bits.getBit(5));
		capability.setCapableW(bits.getBit(6));
		capability.setCapableZ(bits.getBit(9));
		capability.setCapableb(bits.getBit(11));
		capability.setCapablec(bits.getBit(12));
		capability.setCapablee(bits.getBit(14));
		// Registers 0x10 and 0x11 repeat the layout of 0x0e and 0x0f, so letter A is bit 0 in both
		// 0x0e and 0x10.
		bits = new BitVector(16);
		bits.setBytes(queryQFLAG[2].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setEnableA(bits.getBit(0));
		capability.setEnableB(bits.getBit(1));
		capability.setEnablef(bits.getBit(2));
		capability.setEnableE(bits.getBit(4));
		capability.setEnableF(bits.getBit(5));
		capability.setEnableg(bits.getBit(6));
		capability.setEnableh(bits.getBit(7));
		capability.setEnablei(bits.getBit(8));
		capability.setEnableO(bits.getBit(14));
		capability.setEnableP(bits.getBit(15));
		bits = new BitVector(16);
		bits.setBytes(queryQFLAG[3].toBytes(), 16);
		bits.toggleAccess(true);
		capability.setEnableR(bits.getBit(1));
		capability.setEnableS(bits.getBit(2));
		capability.setEnableV(bits.getBit(5));
		capability.setEnableW(bits.getBit(6));
		capability.setEnableZ(bits.getBit(9));
		capability.setEnableb(bits.getBit(11));
		capability.setEnablec(bits.getBit(12));
		capability.setEnablee(bits.getBit(14));
	}

	/**
	 * The ampere-hour value goes unscaled to 0x1c2, which getBatteryNumber and
	 * queryParameterSettings read back.
	 */
	@Override
	public String setTotalCapacity(int value) throws IOException {
		String returnData = excuteCommand(0x1c2, value);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}

	/**
	 * The battery count goes unscaled to 0x1c5, which getBatteryNumber and queryParameterSettings
	 * read back.
	 */
	@Override
	public String setBatn(int value) throws IOException {
		String returnData = excuteCommand(0x1c5, value);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}

	/**
	 * Returns the raw reply rather than "success" or "failure". Turning the buzzer off and on
	 * differ only in the bit written to 0x32.
	 */
	@Override
	public String offBuzzerCtrl() throws IOException {
		return excuteCommand(0x32, 0x8000);
	}

	@Override
	public String onBuzzerCtrl() throws IOException {
		return excuteCommand(0x32, 0x4000);
	}
	/**
	 * Charging current is written in tenths to 0x1c3, index 3 of the parameter block.
	 */
	@Override
	public String setCHMC(float value) throws IOException {
		String returnData = excuteCommand(0x1c3, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}

	/**
	 * Register 0x33 carries the switch commands; this one writes bit 0x0800, and the on and off
	 * variants below use 0x1000, 0x2000, 0x4000 and 0x8000.
	 */
	@Override
	public String cancelSwitchCtrl() throws IOException {
		return excuteCommand(0x33, 0x0800);
	}
	
	/**
	 * Writes 0x1c6 unscaled; queryParameterSettings reads it back as the discharge time.
	 */
	@Override
	public String setSBDT(int value) throws IOException {
		String returnData = excuteCommand(0x1c6, value);
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	/**
	 * Writes 0x1c7 in tenths; it is read back as the high warning voltage.
	 */
	@Override
	public String setSBHV(float value) throws IOException {
		String returnData = excuteCommand(0x1c7, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	/**
	 * The date is written as eight yyyyMMdd characters starting at 0x134, four registers' worth,
	 * and queryBID reads it back through getDate.
	 */
	@Override
	public String setBID(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		return excuteCommand(0x134, value);
	}
	
	/**
	 * Writes 0x1c1 in tenths, the low battery voltage in the parameter block.
	 */
	@Override
	public String setBatLowVoltage(double value) {
		String returnData = excuteCommand(0x1c1, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	/**
	 * Writes the yyyyMMdd date at 0x138, which queryBMD reads back.
	 */
	@Override 
	public String setBMD(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		return excuteCommand(0x138, value);
	}

	/**
	 * Writes 0x1c0, the first register of the parameter block (shutdown voltage), in tenths.
	 */
	@Override
	public String setSBSV(float value) throws IOException {
		String returnData = excuteCommand(0x1c0, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	/**
	 * Writes 0x1c8, the last register of the parameter block (test stop voltage), in tenths.
	 */
	@Override
	public String setSBTV(float value) throws IOException {
		String returnData = excuteCommand(0x1c8, (int)(value*10));
		if(returnData.equalsIgnoreCase(ACK))
			return "success";
		else 
			return "failure";
	}
	
	/**
	 * Writes the delay text to 0x1f, then sends the off command. The delay has to be in place
	 * before the command, which is why the order matters.
	 */
	@Override
	public String offSwitchCtrl(int delayTime) throws IOException {
		boolean result = true;
		try {
			String delayShutdownTime = getDelayShutdownTime(delayTime);
			Register[] newRegs = new Register[1];
			byte[] bytes = delayShutdownTime.getBytes();
			// Only the first two bytes of the delay text fit in the single register. A text
			// shorter than two characters throws here, and the method then returns NAK.
			newRegs[0] = new SimpleRegister(bytes[0], bytes[1]);
			getModBusHandler().writeMultipleRegisters(0x1f, newRegs);
			// The command's reply is ignored, so ACK means only that no exception was thrown.
			excuteCommand(0x33, 0x2000);//开关机指令
		} catch (Exception e) {
			result = false;
		}
		if(result)
			return ACK;
		else
			return NAK;
	}

	/**
	 * These two send bit 0x4000 or bit 0x8000 to register 0x33 and return the raw reply.
	 */
	@Override
	public String onSwitchCtrlOntime() throws IOException {
		return excuteCommand(0x33, 0x4000);
	}
	
	@Override
	public String offSwitchCtrlOntime() throws IOException {
		return excuteCommand(0x33, 0x8000);
	}
	/**
	 * Writes a fixed shutdown delay to 0x1f, then a four-digit turn-on delay to 0x20 and 0x21,
	 * then sends command 0x1000 to 0x33. The return is ACK unless an exception occurs.
	 */
	@Override
	public String offSwitchCtrlOntime(int minutes)
			throws IOException {
		boolean result = true;
		try {
			String delayShutdownTime = ".2";//延时关机时间
			Register[] newRegs = new Register[1];
			byte[] bytes = delayShutdownTime.getBytes();
			newRegs[0] = new SimpleRegister(bytes[0], bytes[1]);
			getModBusHandler().writeMultipleRegisters(0x1f, newRegs);
			
			// Values above 9999 are clamped so that the formatted text stays four digits and fits
			// in two registers.
			minutes = minutes>9999?9999:minutes;
			DecimalFormat df3 = new DecimalFormat("0000"); 
			String turnOnDelay = df3.format(minutes);
			// Four digits split into two registers of two characters each, e.g. 45 becomes "0045",
			// giving "00" at 0x20 and "45" at 0x21.
			Register[] newRegs1 = new Register[2];
			byte[] bytes1 = turnOnDelay.substring(0, 2).getBytes();
			byte[] bytes2 = turnOnDelay.substring(2, 4).getBytes();
			newRegs1[0] = new SimpleRegister(bytes1[0], bytes1[1]);
			newRegs1[1] = new SimpleRegister(bytes2[0], bytes2[1]);
			getModBusHandler().writeMultipleRegisters(0x20, newRegs1);
			excuteCommand(0x33, 0x1000);//开关机指令
		} catch (Exception e) {
			result = false;
		}
		if(result)
			return ACK;
		else
			return NAK;
	}
	
	/**
	 * Writes the yyyyMMdd date at 0x12c, which querySID reads back.
	 */
	@Override
	public String setSID(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		return excuteCommand(0x12c, value);
	}

	/**
	 * Writes the yyyyMMdd date at 0x130, which querySMD reads back.
	 */
	@Override
	public String setSMD(String id, Date selectDate) {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		return excuteCommand(0x130, value);
	}
	
	/**
	 * Writes only the eight date characters at 0x13c, the same start address used by setSTIME and
	 * queryTIME, and also prints the date to standard output.
	 */
	public String setSDATE(Date selectDate) throws IOException {
		String value = DateUtils.getFormatyyyyMMdd(selectDate);
		System.out.println("date: "+value);
		return excuteCommand(0x13c,value);
	}

	public String setSTIME(Date selectDate, Date selectTime) throws IOException {
		System.out.println(selectDate);
		String value1 = DateUtils.getFormatyyyyMMdd(selectDate);
		String value2 = DateUtils.getFormatHHmmss(selectTime);
		
		// The time's colons are removed, so date and time form 14 characters (yyyyMMddHHmmss) in
		// seven registers, the layout queryTIME reads back.
		String  value= value1+value2.replace(":", "");
		return excuteCommand(0x13c,value);
	}

	/**
	 * Register 0x34 carries the battery-test commands: 0x8000 for the ten-second test, 0x4000 for
	 * a timed test, 0x2000 for the deep test and 0x1000 for cancel.
	 */
	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		return excuteCommand(0x34, 0x8000);
	}

	@Override
	public String munitesBatteryTestCtrl(float minute) throws IOException,UnsupportException {
		boolean result = true;
		try {
			String commandStr = "";
			// Converts the minutes to two characters. 0.5 becomes ".5" via "0.5".substring(1,3), 5
			// becomes "05", and 25 stays "25". Only the first two bytes are written.
			if(minute<1){
				commandStr = commandStr + String.valueOf(minute).substring(1, 3);
			}else if(minute<10){
				commandStr = commandStr + "0" + (int)minute;
			}else{
				commandStr = commandStr + String.valueOf((int)minute);
			}
			Register[] newRegs = new Register[1];
			byte[] bytes = commandStr.getBytes();
			newRegs[0] = new SimpleRegister(bytes[0], bytes[1]);
			// The duration must be in register 0x1e before command 0x4000 starts the test. The
			// command's reply is ignored, so the result depends only on exceptions.
			getModBusHandler().writeMultipleRegisters(0x1e, newRegs);
			excuteCommand(0x34, 0x4000);//电池测试模式切换
		} catch (Exception e) {
			result = false;
		}
		if(result)
			return ACK;
		else
			return NAK;
	}

	@Override
	public String deepBatteryTestCtrl() throws IOException,UnsupportException {
		return excuteCommand(0x34, 0x2000);
	}
	
	/**
	 * Sends the same command as deepBatteryTestCtrl but discards the reply.
	 */
	@Override
	public void testOperation() throws IOException {
		excuteCommand(0x34, 0x2000);
	}
	
	@Override
	public String cancelBatteryTest() throws IOException {
		String returnData=excuteCommand(0x34, 0x1000);
		return returnData;
	}
	
	/**
	 * One polling pass. It reads 31 registers from 0xaa, updates events, measurements and work
	 * mode, then refreshes warnings, battery data and every settings bean. Any exception aborts
	 * the rest and is logged as a communication failure, but the partly updated workInfo is still
	 * returned.
	 */
	@Override
	public WorkInfo queryWorkInfo() {
		try {
			String ptid = getProtocol().getProtocolID();
			workInfo.setCurrentTime(new Date());
			// 31个寄存器，第17个为状态标志
			Register[] queryQGS = getModBusHandler().readMultipleRegisters(0xaa, 0x1f);  
			// Index 17 is address 0xbb, the same status register queryUpsInfo reads. Its bits
			// drive the buzzer, state, fault, bypass, self-test and device-form logic below.
			BitVector status = new BitVector(17);
			status.setBytes(queryQGS[17].toBytes(), 16);
			status.toggleAccess(true);
			//蜂鸣器
			if(status.getBit(13))
				workInfo.setBuzzerCtrl(false);
			else
				workInfo.setBuzzerCtrl(true);
			// 设备状态关联
			if(workInfo.isFirst()){
				// On the first poll events are only queued with putEvent; later polls go through
				// handleEvent.
				if(status.getBit(2))
					EventsHandler.putEvent(getDeviceName(),"1001");
				else{
					EventsHandler.putEvent(getDeviceName(),"1002");
				}
			}else{
				// On later polls, bit 2 selects one of two state events; the opposite event is
				// removed and the selected one is handled.
				if(status.getBit(2)){
					EventsHandler.removeEvent(getDeviceName(),"1002");
					EventsHandler.handleEvent(getDeviceName(), "1001", "MODBUSP35", getDeviceId(), true);
				}
				else{
					EventsHandler.removeEvent(getDeviceName(),"1001");
					EventsHandler.handleEvent(getDeviceName(), "1002", "MODBUSP35", getDeviceId(), true);
				}
			}
			
			// 故障关联
			if(status.getBit(5)){
				// When status bit 5 is set, a fault code is read from 0x258. Zero clears the fault
				// kind, and any other value is passed on as lowercase hex, e.g. 26 becomes "1a".
				Register[] queryQFS = getModBusHandler().readMultipleRegisters(0x258, 1);  
				int value = queryQFS[0].getValue();
				String faultDatas = "";
				if(value != 0){
					faultDatas = Integer.toHexString(value);
					String faultKind = faultDatas;
					FaultHandler.doFaultEventP35(faultKind, getDeviceName(), "MODBUSP35", getDeviceId());
					workInfo.setFaultKind(faultKind);
				}else{
					workInfo.setFaultKind(null);
				}
			}else{
				// With bit 5 clear, all fault events for this device are removed.
				FaultHandler.removeFaultEvent(getDeviceName());
				workInfo.setFaultKind(null);
			}
			// 电池自检结束判断: bit15 由 true 变为 false
			if(lastSelfTestProgress){
				// The end-of-test handler fires only on a transition where bit 15 was set on the
				// previous poll and is clear now; bit 14 is passed along with it.
				if(!status.getBit(15)) BatteryTestEndHandler.endEvent(getDeviceName(), "MODBUSP35",status.getBit(15),status.getBit(14));
			}
			// Storing bit 15 for the next poll makes the transition check above work, so this must
			// stay after that check.
			lastSelfTestProgress = status.getBit(15);
			// 设备型式
			String morphological = "";
			if(status.getBit(0))
				morphological = "1";
			else
				morphological = "0";
			if(status.getBit(1))
				morphological += "1";
			else
				morphological += "0";
			workInfo.setMorphological(queryMorphological(morphological));
			
			//旁路
			workInfo.setBypassActive(status.getBit(4));
			// The bypass event is queued on the first poll, then handled while bit 4 stays set and
			// removed once it clears.
			if(workInfo.isFirst()){
				if(workInfo.isBypassActive())
					EventsHandler.putEvent(getDeviceName(), "2001");
			}else{
				if(workInfo.isBypassActive())
					EventsHandler.handleEvent(getDeviceName(), "2001","MODBUSP35", getDeviceId(), true);
				else
					EventsHandler.removeEvent(getDeviceName(), "2001");
			}

			// Registers 1 to 15 and 18 to 24 are tenths turned into text, e.g. 2301 becomes
			// "230.1". Register 17 is skipped because it is the status word read above.
			workInfo.setInputVoltage(String.valueOf(queryQGS[1].getValue()/10.0));
			workInfo.setInputVoltageS(String.valueOf(queryQGS[2].getValue()/10.0));
			workInfo.setInputVoltageT(String.valueOf(queryQGS[3].getValue()/10.0));
			workInfo.setInputFrequency(String.valueOf(queryQGS[4].getValue()/10.0));
			workInfo.setOutputVoltage(String.valueOf(queryQGS[5].getValue()/10.0));
			workInfo.setOutputVoltageS(String.valueOf(queryQGS[6].getValue()/10.0));
			workInfo.setOutputVoltageT(String.valueOf(queryQGS[7].getValue()/10.0));
			workInfo.setOutputFrequency(String.valueOf(queryQGS[8].getValue()/10.0));
			workInfo.setOutputCurrent(String.valueOf(queryQGS[9].getValue()/10.0));
			workInfo.setOutputCurrentS(String.valueOf(queryQGS[10].getValue()/10.0));
			workInfo.setOutputCurrentT(String.valueOf(queryQGS[11].getValue()/10.0));
			workInfo.setLoadLevel(String.valueOf(queryQGS[12].getValue()/10.0));
			workInfo.setLoadLevelS(String.valueOf(queryQGS[13].getValue()/10.0));
			workInfo.setLoadLevelT(String.valueOf(queryQGS[14].getValue()/10.0));
			workInfo.setOutputLoadPercent(String.valueOf(queryQGS[15].getValue()/10.0));
			// Temperature is the only value here that is stored without dividing by 10.
			workInfo.setTemperature(String.valueOf(queryQGS[16].getValue()));
			workInfo.setBypassVoltage(String.valueOf(queryQGS[18].getValue()/10.0));
			workInfo.setBypassVoltageS(String.valueOf(queryQGS[19].getValue()/10.0));
			workInfo.setBypassVoltageT(String.valueOf(queryQGS[20].getValue()/10.0));
			workInfo.setBypassCurrent(String.valueOf(queryQGS[21].getValue()/10.0));
			workInfo.setBypassCurrentS(String.valueOf(queryQGS[22].getValue()/10.0));
			workInfo.setBypassCurrentT(String.valueOf(queryQGS[23].getValue()/10.0));
			workInfo.setBypassFrequency(String.valueOf(queryQGS[24].getValue()/10.0));
			// Register 0 holds the mode code, 1025 to 1034. Any other value leaves the work mode
			// text and isBatMod unchanged from the previous poll.
			int mode = queryQGS[0].getValue();  //工作模式
			if(mode == 1025){  // 开机
				workInfo.setWorkMode("Power on mode");
				isBatMod = false;
			}else if(mode == 1026){ // 待机
				workInfo.setWorkMode("Standby mode");
				// An event fires only when the mode text differs from cuWorkMode, so staying in
				// one mode across many polls raises it once.
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9003", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Standby mode";
				}
				isBatMod = false;
			}else if(mode == 1027){ // 旁路
				workInfo.setWorkMode("Bypass mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9004", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Bypass mode";
				}
				isBatMod = false;
			}else if(mode == 1028){ //电网模式
				workInfo.setWorkMode("Line mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9006", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Line mode";
				}
				isBatMod = false;
			}else if(mode == 1029){  //电池模式
				// Only mode 1029 sets isBatMod true; every other recognised mode clears it.
				isBatMod = true;
				workInfo.setWorkMode("Battery mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9007", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Battery mode";
				}
			}else if( mode == 1030){  //电池自检模式
				workInfo.setWorkMode("Battery test mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9008", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Battery test mode";
				}
				isBatMod = false;
			}else if( mode == 1031 ){ //故障
				workInfo.setWorkMode("Fault mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9009", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Fault mode";
				}
				isBatMod = false;
			}else if(mode == 1032){ //ECO 模式
				workInfo.setWorkMode("ECO mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9010", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "ECO mode";
				}
				isBatMod = false;
			}else if(mode == 1033){ //变频模式
				workInfo.setWorkMode("Converter mode");
				if(!workInfo.getWorkMode().equals(cuWorkMode)){
					EventsHandler.handleEvent(getDeviceName(), "9011", "MODBUSP35", getDeviceId(), false);
					cuWorkMode = "Converter mode";
				}
				isBatMod = false;
			}
			else if(mode == 1034){
				// Shutdown mode, like power-on mode, raises no event and does not update
				// cuWorkMode. A later return to the previous mode therefore fires no new event for
				// it.
				workInfo.setWorkMode("Shutdown mode");
				isBatMod = false;
			}

			//预警状态集合(4个寄存器，共64位)
			Register[] queryQWS = getModBusHandler().readMultipleRegisters(0x00, 0x04);
			// Four warning registers are flattened into a 64-entry list in which the position is
			// register×16+bit, e.g. register 2 bit 3 is entry 35.
			List<Boolean> warnStatus = new ArrayList<Boolean>();
			for(int item = 0;item<4;item++){
				BitVector itemStatus = new BitVector(16);
				itemStatus.setBytes(queryQWS[item].toBytes(), 16);
				itemStatus.toggleAccess(true);
				for(int i = 0;i<16;i++){
					warnStatus.add(itemStatus.getBit(i));
				} 
			}
			setWarningStatus(warnStatus);

			//	读取电池电压等电池信息
			boolean isBatDisConnected = warnStatus.get(4);
			// Entry 4 (register 0x00, bit 4) is used as the battery-disconnected flag and decides
			// whether battery values are read or zeroed.
			workInfo.setBatDisconnect(isBatDisConnected);
			//查询电池数
			Register[] queryBatNum = getModBusHandler().readMultipleRegisters(0x403, 0x01);  
			// The battery count at 0x403 is read on every poll, but it is stored only when a
			// battery is connected.
			int batnum = queryBatNum[0].getValue();
			if(!isBatDisConnected){
				// Eight battery registers are read from 0x15e. Index 0 feeds both the battery and
				// the positive voltage, currents are in tenths, and capacity and remaining time
				// are stored unscaled.
				Register[] queryQBV = getModBusHandler().readMultipleRegisters(0x15e, 0x08);  //8个寄存器的电池信息
				workInfo.setBatteryVoltage(String.valueOf(queryQBV[0].getValue()/10.0));
				workInfo.setPositiveBatteryVoltage(String.valueOf(queryQBV[0].getValue()/10.0));
				workInfo.setNegativeBatteryVoltage(String.valueOf(queryQBV[1].getValue()/10.0));
				workInfo.setBatChargingCurrentP(String.valueOf(queryQBV[2].getValue()/10.0));
				workInfo.setBatChargingCurrentN(String.valueOf(queryQBV[3].getValue()/10.0));
				workInfo.setBatDisChargingCurrentP(String.valueOf(queryQBV[4].getValue()/10.0));
				workInfo.setBatDisChargingCurrentN(String.valueOf(queryQBV[5].getValue()/10.0));
				workInfo.setBatteryCapacity(queryQBV[6].getValue());
				workInfo.setBatteryRemainTime(queryQBV[7].getValue());
				batteryNumber.setBatn(batnum);
			}else{
				// With the battery disconnected, the battery fields are reset to zero so that
				// stale readings do not remain.
				workInfo.setBatteryCapacity(0);
				workInfo.setBatteryVoltage("0");
				workInfo.setBatteryRemainTime(0);
				workInfo.setGroupNum("0");
				workInfo.setBatChargingCurrentP("0");
				workInfo.setBatDisChargingCurrentP("0");
				workInfo.setBatChargingCurrentN("0");
				workInfo.setBatDisChargingCurrentN("0");
			}
			// queryCapability and queryParameterSettings pass their errors to the catch below. The
			// bypass, ECO and line queries swallow theirs.
			queryCapability();   //查询设备支持状态
			
			queryBypass();//查询旁路模式参数
			
			queryECO();	//查询ECO模式参数
			
			queryLine();	//查询电网模式参数
			
			queryParameterSettings();  //查询电池设置参数
			workInfo.setPtid(ptid);
			workInfo.setFirst(false);
			workInfo.setClear(false);
			// Reconnect count and first-poll flag are reset only when every read above succeeded.
			reconnectTimes = 0;
			workInfo.setFirst(false);
			workInfo.setClear(false);
			workInfo.setInsertInput(true);
			workInfo.setInsertBypass(true);
			workInfo.setInsertOutput(true);
			queryParameterSettings();
		} catch (Exception e) {
			// On any failure the method reports the communication error and still returns workInfo
			// with whatever was set before the failure.
			logingCommunicateException(false);
		}
		return workInfo;
	}
	
	/**
	 * Reads nine registers from 0x1c0, the same block the battery setters write. Each tenths value
	 * passes through text into StrConvert, e.g. 1005 becomes "100.5" and then 100.5. Errors
	 * propagate to the caller.
	 */
	public void queryParameterSettings() throws Exception {
		Register[] queryQBRT = getModBusHandler().readMultipleRegisters(0x1c0,0x09);
		String batShutdownVol = String.valueOf(queryQBRT[0].getValue()/10.0);
		param.setBatShutdownVol(StrConvert.toDouble(batShutdownVol));
		
		String batLowVoltage = String.valueOf(queryQBRT[1].getValue()/10.0);
		param.setBatLowVoltage(StrConvert.toDouble(batLowVoltage));
		
		int batAH = queryQBRT[2].getValue();
		batteryNumber.setBatTotalAHValue(batAH);
		
		String maxChargingCurrent = String.valueOf(queryQBRT[3].getValue()/10.0);
		param.setMaxChargingCurrent(StrConvert.toDouble(maxChargingCurrent));
		
		// Index 4 (0x1c4) is not read. Index 5 is 0x1c5, the battery count written by setBatn.
		String batCellNumber = String.valueOf(queryQBRT[5].getValue());
		batteryNumber.setBatn(StrConvert.toInteger(batCellNumber));
		
		String batDischargeTime = String.valueOf(queryQBRT[6].getValue());
		param.setBatDischargerTime(StrConvert.toInteger(batDischargeTime));
		
		String batHighWarnVol = String.valueOf(queryQBRT[7].getValue()/10.0);
		param.setBatHighWarnVol(StrConvert.toDouble(batHighWarnVol));
		
		String batTestStopVol = String.valueOf(queryQBRT[8].getValue()/10.0);
		param.setBatTestStopVol(StrConvert.toDouble(batTestStopVol));
    }

	@Override
	public ParameterSettings getParameterSettings(){
		return param;
	}
	
	/**
	 * Rereads the ampere-hours (0x1c2) and the battery count (0x1c5) on each call. A read failure
	 * is ignored, and the bean is returned with its earlier values.
	 */
	@Override
	public BatteryNumber getBatteryNumber(){
		try {
			Register[] queryQBRT = getModBusHandler().readMultipleRegisters(0x1c2,0x01);
			int batAH = queryQBRT[0].getValue();
			batteryNumber.setBatTotalAHValue(batAH);
			Register[] queryGroup = getModBusHandler().readMultipleRegisters(0x1c5,0x01);
			String batCellNumber = String.valueOf(queryGroup[0].getValue());
			batteryNumber.setBatn(StrConvert.toInteger(batCellNumber));
		} catch (Exception e) {
		}
		return batteryNumber;
	}
	
	/**
	 * These four queries read the date written by the matching setter at the same address; the
	 * string argument plays no part.
	 */
	@Override
	public Date queryBID(String value) {
		Date date = this.getDate(0x134);
		return date;
	}
	
	@Override
	public Date queryBMD(String value) {
		Date date = this.getDate(0x138);
		return date;
	}
	
	@Override
	public Date querySID(String value) {
		Date date = this.getDate(0x12c);
		return date;
	}
	
	@Override
	public Date querySMD(String value) {
		Date date = this.getDate(0x130);
		return date;
	}
	
	/**查询日期
	 * @param address	指令地址
	 * @return date 日期
	 */
	protected Date getDate(int address){
		String result = "";
		Register[] queryDate = null;
		Date date = null;
		try {
			// Four registers give eight characters, parsed as yyyyMMdd.
			queryDate = getModBusHandler().readMultipleRegisters(address, 4);
			for(int i=0;i<queryDate.length;i++){
				result += new String(queryDate[i].toBytes());
			}
			SimpleDateFormat FORMAT_YY_MM_DD = new SimpleDateFormat("yyyyMMdd");
			// An empty result returns the current date. A parse or read error is swallowed, and
			// the method then returns null.
			if("".equals(result)){
				date = new Date();
				return date;
			}
			date = FORMAT_YY_MM_DD.parse(result);
			return date;
		} catch (Exception e) {
		}
		return date;
	}
	
	/**
	 * Reads seven registers from 0x13c (14 characters, yyyyMMddHHmmss), as written by setSTIME.
	 */
	@Override
	public Date queryTIME() throws IOException{
		String dateStr = "";
		Register[] queryDate = null;
		Date date = null;
			try {
				queryDate = getModBusHandler().readMultipleRegisters(0x13c, 7);
				for(int i=0;i<queryDate.length;i++){
					dateStr += new String(queryDate[i].toBytes());
				}
				if(dateStr == null || dateStr.trim().length() == 0)
					return new Date();
				// The first eight characters are the date; they are parsed and reformatted through
				// DateUtils.getFormatDate.
				String day = dateStr.substring(0,8);
				SimpleDateFormat FORMAT_YY_MM_DD = new SimpleDateFormat("yyyyMMdd");
	          	day = DateUtils.getFormatDate(FORMAT_YY_MM_DD.parse(day));
				String time = dateStr.substring(8);
				// The remaining six digits become clock text, e.g. "083015" becomes "08:30:15",
				// before date and time are joined and parsed.
				time = time.substring(0, 2)+":"+time.substring(2,4)+":"+time.substring(4,6);
				
				date = DateUtils.parseTimestamp(day+" "+time);
				return date;
			} catch (Exception e) {
			}
		// Any read or parse failure ends here, and the method returns null.
		return date;
	}

	/** Modbus 告警状态
	 * 
	 */
	@Override
	protected void setWarningStatus(List<Boolean> warnStatus) {
		// Pairs each position of the flattened warning list (register×16+bit, from queryWorkInfo)
		// with an event code, and passes the pair to refreshWarningStatus.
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
		refreshWarningStatus(warnStatus, 56, "3101");
		refreshWarningStatus(warnStatus, 57, "3102");
		refreshWarningStatus(warnStatus, 58, "3567");
		refreshWarningStatus(warnStatus, 59, "3568");
		refreshWarningStatus(warnStatus, 60, "3569");
		refreshWarningStatus(warnStatus, 61, "4061");
		refreshWarningStatus(warnStatus, 62, "3570");
		refreshWarningStatus(warnStatus, 63, "3067");
		refreshWarningStatus(warnStatus, 64, "9003");
		refreshWarningStatus(warnStatus, 65, "9004");
		refreshWarningStatus(warnStatus, 66, "3516");
		refreshWarningStatus(warnStatus, 67, "4020");
		refreshWarningStatus(warnStatus, 68, "3509");
		refreshWarningStatus(warnStatus, 69, "3517");
		refreshWarningStatus(warnStatus, 70, "3565");
		refreshWarningStatus(warnStatus, 71, "3566");
	}
}

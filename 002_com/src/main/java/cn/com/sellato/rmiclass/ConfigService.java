/*
 * Configuration service for monitored devices. Most methods take a device key pn and resolve it
 * with the inherited getMoniotrProcesser. They then forward the request to that MonitorProcessor
 * and turn an unknown pn or a caught exception into a sentinel result such as "failure", null,
 * false, -1 or the current Date. A second group edits shared settings held as static fields of
 * PropertiesUtils: the shutdown configuration, the remote shutdown settings and a ';'-joined IP
 * list in globalConfig, which is saved with updateProperties and then passed to wrapProperties.
 * SSH records and purchase data go through SSHInfoDao and BatteryWarnDao, which are created anew
 * on each call, and the class declares no instance fields, so calls share only that static
 * configuration.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.RemoteShutdown;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.SSHInfo;
import cn.com.sellato.data.dao.BatteryWarnDao;
import cn.com.sellato.data.dao.SSHInfoDao;
import cn.com.sellato.monitor.MonitorProcessor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigService extends ServiceSupport{
	
	/**
	 * Fixed identity for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = -4567573738915914320L;

	
	/**
	 * Silences the compiler's deprecation warnings for the calls made in this method. The
	 * processor's reply is returned as it is, and only an unknown pn or a thrown exception reaches
	 * the local failure string below.
	 */
	@SuppressWarnings("deprecation")
	public String setCapability(String pn,String capability, boolean parallelSystem){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null){
				return monitorProcessor.setCapability(capability,parallelSystem); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The failure reply echoes the requested value: capability "80" yields "failure,80", so
		// the caller can see which request failed.
		return "failure,"+capability;
	}
	
	public String setCapabilityTaurus(String pn,int degree){
		String result = "failure,"+degree;
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			// The processor is used without a null check, so an unknown pn throws a
			// NullPointerException here, and the catch turns it into the preset failure result.
			// The second argument is fixed at (short)0.
			String returnData = monitorProcessor.excuteCommand(degree, (short)0);
			// Only a reply equal to "success", ignoring case, counts. For degree 2 the result
			// becomes "success,2", and any other reply leaves "failure,2".
			if("success".equalsIgnoreCase(returnData)){
				result = "success,"+degree;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String setBypassLowVoltage(String pn,int v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			// As with the other bypass setters below, the processor's reply string is passed
			// through unchanged; "failure" is produced locally only for an unknown pn or an
			// exception.
			if(monitorProcessor!=null)
				return monitorProcessor.setBypassLowVoltage(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBypassHighVoltage(String pn,int v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setBypassHighVoltage(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBypassLowFrequency(String pn,float f){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setBypassLowFrequency(f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBypassHighFrequency(String pn,float f){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setBypassHighFrequency(f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatn(String pn,int v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setBatn(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String  setBatgn(String pn,int v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setBatgn(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setHeh(String pn,int v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setHeh(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setHel(String pn,int v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setHel(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	/**
	 * Takes the value as a String, unlike the numeric setters around it, and forwards it without
	 * parsing.
	 */
	public String setPPD(String pn,String v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setPPD(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setFreh(String pn,float v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setFreh(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setFrel(String pn,float v){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			if(monitorProcessor!=null)
				return monitorProcessor.setFrel(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setOutputSocketDelayTime(String pn,String socket,int delay){
		try {
			MonitorProcessor monitorProcessor=getMoniotrProcesser(pn);
			// An unknown pn falls through to the empty-string return below rather than "failure",
			// so a caller of this setter has to treat "" as an unsuccessful call as well.
			if(monitorProcessor==null){
			}else{
				return monitorProcessor.setOutputSocketDelayTime(socket, delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public BuyInfo getBuyInfo(String pn){
		try {
			MonitorProcessor processor = getMoniotrProcesser(pn);
			// null stands for both an unknown pn and an exception while reading, and the caller
			// cannot tell them apart.
			if(processor==null)
				return null;
			return processor.getBuyInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean getBuzzerCtrl(String pn){
		try {
			MonitorProcessor processer = getMoniotrProcesser(pn);
			if(processer==null)
				return false;
			// If getWorkInfo returns null, the chained call throws, and the catch reports false,
			// the same answer as for an unknown pn.
			return processer.getWorkInfo().isBuzzerCtrl();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Deprecation warnings from the processor's getCapability call are suppressed for this method.
	 * The result stays null when pn is unknown or the call throws.
	 */
	@SuppressWarnings("deprecation")
	public Capability getCapability(String pn){
		Capability capability = null;
		try {
			MonitorProcessor processer =getMoniotrProcesser(pn);
			if(processer!=null){
				capability = processer.getCapability();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return capability;
	}
	
	public CapabilityTaurus getCapabilityTaurus(String pn){
		CapabilityTaurus capabilityTaurus = null;
		try {
			MonitorProcessor processer =getMoniotrProcesser(pn);
			if(processer!=null){
				// If the processor's capability object is not a CapabilityTaurus, the cast throws
				// ClassCastException, which is caught, and null is returned.
				capabilityTaurus = (CapabilityTaurus) processer.getCapability();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return capabilityTaurus;
	}
	
	public int getOutputSocketDelayTime(String pn,String socketNum){
		MonitorProcessor processer =getMoniotrProcesser(pn);
		// The lookup and the protocol check sit outside the try, so exceptions they raise reach
		// the caller. A device whose protocol ID is "P33" is never queried and gets -1, the same
		// value used for an unknown pn or a failed read.
		if(processer!=null&&!processer.getProtocol().getProtocolID().equals("P33")){
			try {
				return processer.getOutputSocketDelayTime(socketNum);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public BatteryNumber getBatteryNumber(String pn){
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return  processer.getBatteryNumber();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	public Bypass getBypass(String pn) {
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return processer.getBypass();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public HighEfficiencyVoltage getHighEfficiencyVoltage(String pn){
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return processer.getHighEfficiencyVoltage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public PhaseAngle getPPD(String pn) {
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				// Any exception from the processor is discarded with no logging, and null comes
				// back just as for an unknown pn.
				return processer.getPPD();
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	public Shutdownconfigure getShutdown(){
		try {
			// Returns the shared static configuration object itself, not a copy, so a caller that
			// mutates it changes the in-memory settings every other caller sees.
			return PropertiesUtils.shutdown;
		} catch (Exception e) {
			return null;
		}
	}
	
	public Shutdownconfigure defaultShutdown(){
		// Starts from a fresh object, so every field not set below keeps the Shutdownconfigure
		// constructor default.
		Shutdownconfigure defaultShutdown = new Shutdownconfigure();
		try {
			// If PropertiesUtils.shutdown is null, the next line throws before anything is set,
			// and the fresh object is returned without remote addresses and without the
			// battery-mode flag.
			Shutdownconfigure shutdown = PropertiesUtils.shutdown;
			defaultShutdown.setRemoteAddrs(shutdown.getRemoteAddrs());
			defaultShutdown.setBatModeShutdown(true);
			// The extra low-battery settings apply only when the Constants.Customized value
			// matches this string; other builds get battery-mode shutdown alone.
			if("NetGuard".equals(Constants.Customized)){
				defaultShutdown.setLowBatShutdown(true);
				defaultShutdown.setLowBatShutdownUPS(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultShutdown;
	}
	
	public RemoteShutdown getRemoteShutdown(){
		RemoteShutdown shutdown = new RemoteShutdown();
		
		try {
			// wrapProperties receives a fresh RemoteShutdown, and that object is returned even if
			// the call throws, in whatever state it reached.
			PropertiesUtils.wrapProperties(shutdown);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return shutdown;
	}
	public List<SSHInfo> getSSHInfos(){
		SSHInfoDao dao = new SSHInfoDao();
		// There is no try here, so DAO exceptions propagate to the caller instead of becoming an
		// empty list.
		return dao.getSSHInfos();
	}
	
	
	public Shutdownconfigure setShutdown(Shutdownconfigure shutdown ){
		try {
			// The file is written first and the static field replaced second. If updateProperties
			// throws, the in-memory settings keep their old value, but the argument is still
			// returned, so the caller sees no difference from success.
			PropertiesUtils.updateProperties(shutdown);
			PropertiesUtils.shutdown = shutdown;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shutdown;
	}
	
	public RemoteShutdown setRemoteShutdown(RemoteShutdown shutdown){

		
		try {
			String remoteIps = "";
			// A null remote IP string throws here; the catch then skips the save entirely and
			// returns the argument unchanged.
			String[] ips = shutdown.getRemoteIps().split(",");
			SSHInfoDao dao = new SSHInfoDao();
			for(int i=0;i<ips.length;i++){
				System.out.println("-----------ip"+i+": "+ips[i]);
				// Keeps only the addresses that have no stored SSH record and rejoins them with
				// commas. From "a,b,c", where only b has an SSH record, remoteIps becomes "a,c".
				SSHInfo info = dao.getSSHInfos(ips[i]);
				if( info == null){
					if(remoteIps.length()>0){
						remoteIps += ",";
					}
					remoteIps = remoteIps + ips[i];
				}
			}
			
			System.out.println("-------------remoteIps--------------"+remoteIps);
			// When every address has an SSH record, the filtered string is empty and the original
			// list is kept rather than cleared, so in that case the saved list is the unfiltered
			// one.
			if(remoteIps.trim().length()>0){
				shutdown.setRemoteIps(remoteIps);
			}
			// Persists the whole RemoteShutdown object, with the filtered list when the filter
			// left anything.
			PropertiesUtils.updateProperties(shutdown);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shutdown;
	}
	
	public boolean setSSHInfos(List<SSHInfo> infos){
		boolean result = false ;
		try {

			SSHInfoDao dao = new SSHInfoDao();
			// Each record is added in list order. Earlier adds are not undone if a later one
			// throws; the catch then returns the result of the last completed add.
			for ( SSHInfo info : infos){
				System.out.println("--------------1-----------------");
				// result is overwritten on each pass, so it reflects only the last add. Outcomes
				// [true, false, true] give true, and an empty list gives false.
				result = dao.addInfo(info);
				System.out.println("--------------2-----------------");
			}
			return result ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ;
	}
	
	public boolean setBuyInfo(String pn,BuyInfo buyInfo){
		boolean result = false;
		try {
			MonitorProcessor processor =getMoniotrProcesser(pn);
			if(processor!=null){
				// Fills device ID, port name and protocol ID on the caller's object before the
				// database write, so the argument is modified even when the update fails.
				buyInfo.setDeviceId(processor.getDeviceId());
				buyInfo.setPortName(processor.getDeviceName());
				buyInfo.setPtid(processor.getProtocol().getProtocolID());
				BatteryWarnDao dao = new BatteryWarnDao();
				// The processor's cached purchase info is replaced only after the database update
				// reports success, which keeps the cache from getting ahead of storage. Exceptions
				// are swallowed silently and give false, unless they come after a successful
				// update, in which case true is returned.
				result =  dao.updateBuyInfo(buyInfo);
				if(result){
					processor.setBuyInfo(buyInfo);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public String setDefault(String pn){
		MonitorProcessor processer = getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return processer.setDefault();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "failure";
	}
	
	public RemoteShutdown defaultRemoteShutdown(){
		// Returns a new RemoteShutdown with only its constructor defaults; nothing is read from
		// configuration.
		RemoteShutdown shutdown = new RemoteShutdown();
		
		return shutdown;
	}
	
	//添加UPS树节点的IP地址（以";"分隔的字符串保存在配置中）
	public void updateIpAddress(String ip){
		try{
			// The stored string is trimmed before use and then rebuilt below, so outer whitespace
			// is dropped from what is saved.
			String upsTreeIpAddress = PropertiesUtils.globalConfig.getUpsTreeIpAddress().trim();
			List<String> list = getIpAddress();
			String result = "";
			//判断该IP是否已存在
			if(list.contains(ip)){
				//存在
				result = upsTreeIpAddress;
			}else{
				// Appends with a ';' separator unless the stored list is empty. "a;b" plus "c"
				// becomes "a;b;c", while "" plus "c" becomes "c". An IP already present leaves the
				// string unchanged.
				if(upsTreeIpAddress == null || "".equals(upsTreeIpAddress)){
					result += upsTreeIpAddress + ip;
				}else{
					result += upsTreeIpAddress + ";" + ip;
				}
			}
			// The new value is set on the shared globalConfig, saved with updateProperties and
			// then passed to wrapProperties. The same three steps are repeated in deleteIpAddress.
			PropertiesUtils.globalConfig.setUpsTreeIpAddress(result);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//获取UPS树节点的IP地址（以";"分隔的字符串保存在配置中）
	public ArrayList<String> getIpAddress(){
		// Returns an empty list, never null, when the setting is blank or reading it fails.
		ArrayList<String> ipList = new ArrayList<String> ();
		try {
			String upsTreeIpAddress = PropertiesUtils.globalConfig.getUpsTreeIpAddress().trim();
			if(upsTreeIpAddress == null || "".equals(upsTreeIpAddress)){
				return ipList;
			}
			// String.split drops trailing empty strings but keeps inner ones, so "a;b;" gives [a,
			// b] and "a;;b" gives [a, "", b]. Entries are not trimmed, so matching in the update
			// and delete methods is exact.
			String[] s = upsTreeIpAddress.split(";");
			for(int i=0;i<s.length;i++){
				ipList.add(s[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ipList;
	}
	
	//删除UPS树节点的IP地址（以";"分隔的字符串保存在配置中）
	public void deleteIpAddress(String ip){
		try{
			List<String> oldIps = getIpAddress();
			String newIps = "";
			// An address not in the list only prints a console message; nothing is saved.
			if(oldIps.contains(ip)){
				for(int i=0;i<oldIps.size();i++){
					
					if(oldIps.get(i).equals(ip)){
						// Removing from the fresh list while indexing it is harmless here because
						// the method returns right after handling this first match; any later
						// duplicate of the same IP stays in place.
						oldIps.remove(i);
						// Rejoins the remaining entries with ';' between them and none after the
						// last. Removing b from [a, b, c] gives "a;c", and removing the only entry
						// gives "".
						for(int j=0;j<oldIps.size();j++){
							if(j < oldIps.size() - 1){
								newIps += oldIps.get(j) + ";";
							}else if(j == oldIps.size() - 1){
								newIps += oldIps.get(j);
							}
						}
						try { 
							// Save failures are caught here separately, so the method still
							// returns without reaching the outer catch.
							PropertiesUtils.globalConfig.setUpsTreeIpAddress(newIps);
							PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
							PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
				}
				
			}else{
				System.out.println("IP地址不存在！");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	

	public void addTrapIpAddress(String ip1,String ip2){
		// Only prints both arguments; no address is stored or sent anywhere.
		System.out.println("ip1:"+ip1+"   ip2:"+ip2);
	}
	

	//取出电池的低电压负载
	public BatLowVoltage getBatLow(String pn){
		BatLowVoltage batlow=null;
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor!=null)
				batlow =  processor.getBatLow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Guarantees a non-null result: an unknown pn, an exception or a null from the processor
		// all yield an empty BatLowVoltage. Callers therefore cannot tell a real reading from a
		// default one.
		if(batlow==null)
			batlow = new BatLowVoltage();
		return batlow;
	}
	
	//设置电池的低电压值
	public boolean setBatLow(String pn,int bl){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			// false here covers an unknown pn, a refusal reported by the processor and an
			// exception alike.
			if(processor==null)
				return false;
			return  processor.setBatLow(bl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean setPBT(String pn,String bt){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return false;
			// The string argument is forwarded unparsed; any validation is left to the processor.
			return  processor.setPBT(bt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setPGR(String pn, String pgr) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return false;
			return  processor.setPGR(pgr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public String queryQBT(String pn){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return null;
			// null covers an unknown pn, an exception and a null reply from the processor alike.
			return  processor.queryQBT();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String queryQGR(String pn){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return null;
			return  processor.queryQGR();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public String setBatMaxBakTime(String pn,int time){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatMaxBakTime(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public int getBatMaxBakTime(String pn){
		// The lookup is outside the try, so its exceptions reach the caller; -1 is returned only
		// for an unknown pn or a failed read.
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return  processer.getBatMaxBakTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public String setBatLowCapacity(String pn,int percent){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// From here on the battery and charging setters repeat one pattern: the processor's
			// reply string is returned as it is, and "failure" is produced locally for an unknown
			// pn or any exception.
			return  processor.setBatLowCapacity(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatLowVoltage(String pn,double low){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// The threshold is forwarded as a double without rounding or range checks in this
			// class.
			return  processor.setBatLowVoltage(low);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatMinCutOffVol(String pn,double cut){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatMinCutOffVol(cut);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatShutdownCapacity(String pn,int percent){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatShutdownCapacity(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatShutdownDelay(String pn,int delay){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatShutdownDelay(delay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatTestStopCapacity(String pn,int percent){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatTestStopCapacity(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatTestStopTime(String pn,int time){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatTestStopTime(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBatTestStopVol(String pn,double percent){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBatTestStopVol(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setChargingCurrent(String pn,int percent){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setChargingCurrent(percent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setConverterModeOutFre(String pn,int fre){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setConverterModeOutFre(fre);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setEpoFunction(String pn,int fun){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setEpoFunction(fun);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setPeriodSelfTest(String pn,int test){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setPeriodSelfTest(test);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setTotalCapacity(String pn,int capacity) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setTotalCapacity(capacity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public ParameterSettings getParameterSettings(String pn){
		try{
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return null;
			// null covers an unknown pn, an exception and a null result from the processor alike.
			return  processor.getParameterSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String setBID(String pn,String id, Date selectDate){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// Both the identifier and the chosen date are passed on in argument order; the date is
			// not checked or converted here.
			return  processor.setBID(id, selectDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setBMD(String pn,String id, Date selectDate){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBMD(id, selectDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSPR(String pn,String spr) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSPR(spr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSCB(String pn,String scb){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSCB(scb);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSID(String pn,String id, Date selectDate) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSID(id, selectDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSMD(String pn,String id, Date selectDate){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSMD(id, selectDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public Date queryBID(String pn,String nbr){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor!=null)
				return  processor.queryBID(nbr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On an unknown pn or an exception, the current time is returned instead of null, and the
		// same holds for the three date queries that follow. A caller cannot tell this from a real
		// reading.
		return new Date();
	}
	
	public Date queryBMD(String pn,String nbr){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor!=null)
				return  processor.queryBMD(nbr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date();
	}
	
	public Date querySID(String pn,String serial){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor!=null)
				return  processor.querySID(serial);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date();
	}
	
	public Date querySMD(String pn,String serial){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor!=null)
				return  processor.querySMD(serial);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Date();
	}
	
	public String querySCB(String pn){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return null;
			// Text queries return null on failure, unlike the date queries above, which return the
			// current time.
			return  processor.querySCB();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String querySPR(String pn){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return null;
			return  processor.querySPR();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String setBATAH(String pn,int value){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBATAH(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	/**
	 * Although the method is declared to throw Exception, every Exception raised in the body is
	 * caught, so callers receive "failure" instead.
	 */
	public String setBaud(String pn,int baud)throws Exception{
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setBaud(baud);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setCFTD(String pn) {
		// Unlike most setters here, the lookup runs outside the try, so an exception from
		// getMoniotrProcesser propagates rather than becoming "failure".
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return  processer.setCFTD();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "failure";
	}

	public String setCHMC(String pn,float value){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setCHMC(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setCHTC(String pn,int value){
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setCHTC(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setCLDL(String pn) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// Takes no value beyond pn; the processor decides what the command sends.
			return  processor.setCLDL();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setMADD(String pn,int addr) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setMADD(addr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setPFTD(String pn) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setPFTD();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setPLFH(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setPLFH(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setPLFL(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setPLFL(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setPLVH(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setPLVH(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setPLVL(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setPLVL(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setREEP(String pn) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setREEP();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSBDT(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBDT(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSBHV(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBHV(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	public String setSBNV(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBNV(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSBSV(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBSV(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSBTT(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBTT(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSBTV(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBTV(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSIPT(String pn,int value1, int value2) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// The two integers are forwarded in the same order they arrive; swapping them at a
			// call site changes the command's meaning.
			return  processor.setSIPT(value1,value2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSIPV(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
					return "failure";
			return  processor.setSIPV(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSOPF(String pn,float value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSOPF(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSOPT(String pn,int value1,int value2) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSOPT(value1,value2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSSTN(String pn,int value1, int value2) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSSTN(value1,value2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSTIME(String pn,Date selectDate) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// The Date is passed through unchanged; any formatting for the device is left to the
			// processor.
			return  processor.setSTIME(selectDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSVOL(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSVOL(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}

	public String setSOPV(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSOPV(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSPWIT(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSPWIT(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSPWID(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSPWID(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSBLF(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSBLF(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSMOD(String pn,int value) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			return  processor.setSMOD(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSDATE(String pn,String str, Date selectDate) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// Both the string and the date are forwarded together in argument order.
			return  processor.setSDATE(str, selectDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public String setSABTP(String pn,int type,int weekday,int hour,int minute,int month,int day) {
		try {
			MonitorProcessor processor=getMoniotrProcesser(pn);
			if(processor==null)
				return "failure";
			// All six schedule fields go through in this exact order; a caller that has no value
			// for a field still has to supply an int.
			return  processor.setSABTP(type, weekday, hour, minute, month, day);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "failure";
	}
	
	public LineVoltage getLine(String pn) {
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				return  processer.getLine();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public Date queryTIME(String pn){
		MonitorProcessor processer =getMoniotrProcesser(pn);
		if(processer!=null){
			try {
				// Unlike the other date queries, this one returns null on failure, so callers have
				// to handle null here.
				return  processer.queryTIME();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public int getOutputSocketDelayTime2(String pn,String socketNum){
		MonitorProcessor processer =getMoniotrProcesser(pn);
		// Applies the same "P33" exclusion as getOutputSocketDelayTime: a device with that
		// protocol ID is never queried and gets -1.
		if(processer!=null&&!processer.getProtocol().getProtocolID().equals("P33")){
			try {
				return processer.getOutputSocketDelayTime2(socketNum);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	public String removeRemoteIP(String ip){
		SSHInfoDao dao = new SSHInfoDao();
		// The DAO result is ignored and exceptions propagate, so "success" only means that no
		// exception was thrown.
		dao.removeRemoteIP(ip);
		return "success";
	}
}

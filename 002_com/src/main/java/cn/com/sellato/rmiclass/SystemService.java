/*
 * Exposes system-settings operations: login checks, password, mail, SMS, MAC and wake-on-LAN
 * settings, event notification rules, blocked COM ports and Modbus settings. Most setters change a
 * field on the shared PropertiesUtils.globalConfig, then call updateProperties followed by
 * wrapProperties on it. Errors are mostly caught and turned into SUCCESS/FAILURE strings, null or
 * an unchanged object, so callers rarely see exceptions. Database-backed settings go through
 * EventConfigDao and SystemDao, and hardware tests go through ModemAdapter, NetworkWake and the
 * mail helpers.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.LocalComs;
import cn.com.sellato.data.bean.ModBusConfig;
import cn.com.sellato.data.bean.ModbusSet;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.data.dao.SystemDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.mail.EmailSendUtil;
import cn.com.sellato.mail.InstallCert;
import cn.com.sellato.mail.MailUtil;
import cn.com.sellato.modem.ModemAdapter;
import cn.com.sellato.utilities.LimitCOMConfig;
import cn.com.sellato.utilities.MD5Util;
import cn.com.sellato.utilities.NetworkWake;

import java.util.ArrayList;
import java.util.List;

public class SystemService extends ServiceSupport
{
	private static final long serialVersionUID = -2956047248381299125L;

	/**
	 * Static and public, so it is shared by every SystemService instance. getLocalComs overwrites
	 * its limit list from globalConfig on each call.
	 */
	public static LimitCOMConfig limitCOMConfig = new LimitCOMConfig();
	
	/**
	 * Login
	 * 
	 * @param password
	 * @return
	 */
	public String userLogin(String loginType, String password)
	{
		// When no manager password is stored, the MD5 of the default "administrator" is compared
		// instead. The stored value is trimmed first, so trailing whitespace in the properties
		// file does not break the match.
		String managerPassword = PropertiesUtils.globalConfig.getManagerPassword();
		if (managerPassword == null)
		{
			managerPassword = MD5Util.encodeByMD5("administrator"); //$NON-NLS-1$
		}
		managerPassword = managerPassword.trim();
		boolean result = MD5Util.validatePassword(managerPassword, password);
		
		return result ? SUCCESS : FAILURE;
	}

	/**
	 * Validate password
	 * 
	 * @param password
	 * @return
	 */
	public boolean validatePassword(String password)
	{
		try
		{
			// Unlike userLogin there is no default and no trim. A missing or malformed stored
			// password ends in false, either from validatePassword itself or via the catch.
			String managerPassword = PropertiesUtils.globalConfig.getManagerPassword();
			return MD5Util.validatePassword(managerPassword, password);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	
	/******************************************************
	 * Gets the Modbus Password
	 * 
	 *****************************************************/
	public String getModbusPassword(){
		return PropertiesUtils.globalConfig.getModbusPassword();
	}
	
	/**
	 * Update manager password
	 * 
	 * @param managerPassword
	 * @return
	 */
	public boolean updateManagerPassword(String managerPassword)
	{
		boolean result = false;
		try
		{
			// Only the MD5 hash is stored, which is why both login checks pass the hash and the
			// typed password to MD5Util.validatePassword.
			String password = MD5Util.encodeByMD5(managerPassword);
			PropertiesUtils.globalConfig.setManagerPassword(password);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
			result = true;
		}
		catch (Exception e)
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * Update Modbus Password
	 * 
	 *@param modbuspwd
	 */
	public String updateModbusPassword(String modbuspwd){
		try
		{
			// Stored as given, not hashed. The argument is returned even if saving failed, so the
			// return value does not prove the write succeeded.
			PropertiesUtils.globalConfig.setModbusPassword(modbuspwd);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return modbuspwd;
				
	}
	/**
	 * Gets the SMS configuration information
	 * 
	 * @return
	 */
	public SmsInfo getSmsInfo()
	{
		SmsInfo info = new SmsInfo();
		try
		{
			// Any load error is ignored, so callers may get a SmsInfo with only its default field
			// values. getEmailInfo below behaves the same way.
			PropertiesUtils.wrapProperties(info);
		}
		catch (Exception e)
		{}
		return info;
	}

	/**
	 * Update SMS information
	 * 
	 * @param info
	 * @return
	 */
	public SmsInfo updateSmsInfo(SmsInfo info)
	{
		try
		{
			// The object passed in is returned whether or not the write succeeded; failures only
			// print a stack trace.
			PropertiesUtils.updateProperties(info);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Gets the email configuration information
	 * 
	 * @return
	 */
	public EmailInfo getEmailInfo()
	{
		EmailInfo info = new EmailInfo();
		try
		{
			PropertiesUtils.wrapProperties(info);
		}
		catch (Exception e)
		{}
		return info;
	}

	/**
	 * Update email information
	 * 
	 * @param info
	 * @return
	 */
	public EmailInfo updateEmailInfo(EmailInfo info)
	{
		try
		{
			PropertiesUtils.updateProperties(info);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Email configuration test
	 * 
	 * @return
	 */
	public String testMailConfig(EmailInfo info, String to)
	{
		String subject = getCustomer() + " test mail."; //$NON-NLS-1$
		boolean flag = false;
		// isEnableNone selects EmailSendUtil built from the settings; otherwise MailUtil receives
		// the settings per call. Both paths send the same subject, customer name plus " test
		// mail.", and the same body.
		if (info.isEnableNone())
		{
			EmailSendUtil sendmail = new EmailSendUtil(info);
			flag = sendmail.sendMail(to, subject, info.getAccount() + " test!!!!");//$NON-NLS-1$
		}
		else
		{
			MailUtil sendmail = new MailUtil();
			flag = sendmail.send(info, to, subject, info.getAccount() + " test!!!!");//$NON-NLS-1$
		}
		return flag ? SUCCESS : FAILURE;
	}

	/**
	 * Get the UPS MAC address
	 * 
	 * @return
	 */
	public String getMacAddress()
	{
		// Trimmed on read because the stored value may carry surrounding whitespace.
		return PropertiesUtils.globalConfig.getMacAddress().trim();
	}
	
	public boolean getNetWeakUpCtrl()
	{
		return PropertiesUtils.globalConfig.isNetWeakUpCtrl();
	}

	/**
	 * Update the UPS MAC address
	 * 
	 * @param macAddress
	 * @return
	 */
	public String updateMacAddress(String macAddress)
	{
		try
		{
			PropertiesUtils.globalConfig.setMacAddress(macAddress);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reads the value back from globalConfig. The setter runs before the save, so this echoes
		// the new address even if saving threw.
		return PropertiesUtils.globalConfig.getMacAddress();
	}
	
	/**
	 * Update the network wake-up setting
	 * 
	 * @param netWeakUpCtrl
	 * @return
	 */
	public Boolean updateNetWeakUpCtrl(boolean netWeakUpCtrl)
	{
		try
		{
			PropertiesUtils.globalConfig.setNetWeakUpCtrl(netWeakUpCtrl);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return PropertiesUtils.globalConfig.isNetWeakUpCtrl();
	}
	
	/**
	 * Obtain events and configuration for SMS\Email\Relay
	 * 
	 * @param eventId
	 * @return
	 */
	public EletricEvent getEventConfigById(String eventId)
	{
		EletricEvent event = null;
		try
		{
			EventConfigDao configDao = new EventConfigDao();
			event = configDao.getEventConfigById(eventId);
		}
		catch (Exception e)
		{}
		return event;
	}

	/**
	 * Set to SMS\Email\Relay
	 * 
	 * @param event
	 * @return
	 */
	public EletricEvent setEventConfig(EletricEvent event)
	{
		try
		{
			EventConfigDao configDao = new EventConfigDao();
			// Acts as an upsert keyed on the event ID. Any exception, including a null event,
			// returns null, so null means "not saved".
			if (configDao.isExistConfig(event.getEventId()))
			{
				configDao.setEventConfig(event);
			}
			else
			{
				configDao.addEventConfig(event);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return event;
	}

	/**
	 * Network wake-up test
	 * 
	 * @param macAddr
	 * @return
	 */
	public String testNetworkWake(String[] macAddr)
	{
		try
		{
			NetworkWake wake = new NetworkWake();
			// SUCCESS only means no exception was thrown while sending; it does not confirm any
			// machine woke up.
			wake.wakeLanPC(macAddr);
			return SUCCESS;
		}
		catch (Exception e)
		{
			return FAILURE;
		}
	}

	/**
	 * Gets the list of COM ports
	 * 
	 * @return
	 */
	public ArrayList< String > getPorts()
	{
		return CommConnector.getInstance().getPorts();
	}

	/**
	 * Testing the Send Information
	 * 
	 * @param smsInfo
	 * @return
	 */
	public String testSms(SmsInfo smsInfo)
	{
		try
		{
			// Numbers are comma-separated, e.g. "a,b" gives two destinations. A non-numeric bit
			// value makes parseInt throw, which is reported as FAILURE.
			String[] destinations = smsInfo.getMobileNums().split(","); //$NON-NLS-1$
			ModemAdapter adapter = new ModemAdapter(smsInfo.getComPort(), Integer.parseInt(smsInfo.getBit()),
					destinations, "send test success"); //$NON-NLS-1$
			// The PDU flag chooses between PDU-mode and AT-mode sending; both map the boolean
			// outcome to SUCCESS/FAILURE.
			if (smsInfo.isPdu())
			{
				return adapter.startSendForPDU() ? SUCCESS : FAILURE;
			}
			else
			{
				return adapter.startSendForAT() ? SUCCESS : FAILURE;
			}
		}
		catch (Exception e)
		{
			return FAILURE;
		}
	}

	/**
	 * Get the local COM information
	 * 
	 * @return
	 */
	public ArrayList< LocalComs > getLocalComs()
	{
		ArrayList< LocalComs > list = null;
		// the serial-port screen starts from the ports forbidden so far
		limitCOMConfig.setLimitcoms(PropertiesUtils.globalConfig.getLimitComs());
		try
		{
			list = CommConnector.getInstance().getLocalComs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public String getCustomer()
	{
		String customer = PropertiesUtils.customerConfig.getCustomerName();
		return customer;
	}
	
	public String updateState(String comName, boolean remove){
		// globalConfig.getLimitComs is a comma-separated list. Example: with "COM1,COM2", remove
		// COM1 gives "COM2", add COM3 gives "COM1,COM2,COM3", and adding COM2 again keeps
		// "COM1,COM2". The method always returns "" whatever happened.
		String oldValue = PropertiesUtils.globalConfig.getLimitComs();
		String result = "";
		if(oldValue != null && !"".equals(oldValue)){
			String[] arr = oldValue.split(",");
			List<String> list = new ArrayList<String>();
			for(int i=0;i<arr.length;i++){
				list.add(arr[i]);
			}
			if(remove){//移除
				if(list.contains(comName)){
					// remove(Object) drops only the first matching entry, and the remaining
					// entries are rejoined in their original order.
					list.remove(comName);
					for(int i=0;i<list.size();i++){
						result += list.get(i);
						if(i != list.size() - 1){
							result += ",";
						}
					}
				}else{
					result = oldValue;
				}
			}else{//添加
				if(list.contains(comName)){
					result = oldValue;
				}else{
					result = oldValue + "," + comName;
				}
			}
		}else{
			// With nothing stored, removing leaves an empty list and adding makes the port the
			// sole entry.
			if(remove){//移除
				result = "";
			}else{
				result = comName;
			}
		}
		try
		{
			PropertiesUtils.globalConfig.setLimitComs(result);
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return "";
	}
	
	public ModBusConfig getModBusConfig(String comport){	
		ModBusConfig config = new ModBusConfig();
		// A port with no stored entry gets a fresh default ModBusConfig instead of null.
		if(PropertiesUtils.getModBusConfig().containsKey(comport)){
			config = PropertiesUtils.getModBusConfig().get(comport);
		}				
		return config;
	}
	
	public void updateModBusConfig(ModBusConfig config){
		StringBuffer value = new StringBuffer();
		try
		{	
			String oldvalue = PropertiesUtils.globalConfig.getModBusComConfig();
			// The key is the port name plus the one character that follows it in toString's
			// output, so a port like COM1 does not match an entry for COM10.
			String portKey = config.toString().substring(0, config.getComPort().length() + 1);
			// Prefixing ";" to both sides makes the search match only at the start of a
			// ';'-separated entry, including the first one.
			if(oldvalue != null && (";" + oldvalue).indexOf(";" + portKey) >=0){
				String[] item = oldvalue.split(";");
				for(int item_i = 0;item_i < item.length;item_i ++){
					// The matching entry is replaced by config.toString() with no ";" appended,
					// while every other entry keeps a ";" after it.
					if(item[item_i].startsWith(portKey)){
						value.append(config.toString());
					}else{
						value.append(item[item_i]).append(";");
					}
				}
			}else{
				// For a new port, its text is appended straight after the old string with no
				// separator added here.
				if(oldvalue != null && !"".equals(oldvalue))
					value.append(oldvalue);
				value.append(config.toString());
			}

			PropertiesUtils.globalConfig.setModBusComConfig(value.toString());
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
			// Runs only after the new string has been stored and saved in globalConfig.
			PropertiesUtils.setModBusConfigs();
			
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Install the certificate of the given domain
	 * 
	 * @param domain
	 * @return
	 */
	public String applyExchangeCert(String domain){
		try{
			InstallCert.insertCert(domain);
			return SUCCESS;
		}catch(Exception e){
			return FAILURE;
		}
	}
	
	public String loadCurrentXML(String fileName){
		try{
			// Any failure to read or parse the named file returns null instead of XML text.
			return EventsHandler.doDocument(fileName).asXML();
		}catch(Exception e){
			return null;
		}
	}
	
	public ArrayList<ModbusSet> queryAllModbusSet(List<String> ports){
		ArrayList<ModbusSet> lists = new ArrayList<ModbusSet>();
		SystemDao dao = new SystemDao();
		// Ports with no stored record are skipped, so the result can be shorter than the input and
		// does not line up with it by index.
		for(String port:ports){
			ModbusSet setitem = dao.queryModbusSetByPort(port);
			if(setitem !=null){
				lists.add(setitem);
			}
		}
		return lists;
	}
	
	public boolean addModbusSet(List<ModbusSet> modbusSets){
		boolean result = false;
		boolean allOk = true;
		SystemDao  dao = new SystemDao();
		// Each set is inserted or updated according to whether a record for its port already
		// exists.
		for(ModbusSet modbusSet : modbusSets){ 
			//判断是添加还是更新
			if(dao.queryModbusSetByPort(modbusSet.getPortName()) == null){
				result =  dao.addModbusSet(modbusSet);
			}else{
				result = dao.updateModbusSet(modbusSet);
			}
			allOk &= result;
		}
		// allOk is false if any save failed. result is still false for an empty list, so an empty
		// input returns false.
		return result && allOk;	
	}
}

/*
 * Each SNMP protocol class is a subclass of this one, and matchProtocol is how the right subclass
 * is picked. It reads one code from the agent and returns true only for the subclass tied to that
 * code, writing the current time back to the agent when it does. The matched instance then serves
 * the shared menu tree, and formatMonitorData rewrites the capability flags of each MonitorData as
 * enable or disable label keys. Subclasses supply the protocol id and the status and history data,
 * and may replace the null-returning defaults.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.AutoMenuItem;
import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.AutoMenuOne;
import cn.com.sellato.data.bean.AutoMenuTwo;
import cn.com.sellato.data.bean.MonitorData;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base class for the SNMP protocols: menu list, monitor data formatting and
 * protocol matching by the reported UPS protocol number.
 */
public abstract class SNMP implements IProtocol {

	/**
	 * Work mode codes are held as decimal strings rather than ints; the values run 2 to 6 and 8 to
	 * 11, with no entry for 7.
	 */
	public static final String WORK_MODE_BYPASS = "4";;
	public static final String WORK_MODE_BATTERY = "5";;
	public static final String WORK_MODE_LINE = "3";;
	public static final String WORK_MODE_STANDBY = "2";;
	public static final String WORK_MODE_BATTERY_TEST = "8";;
	public static final String WORK_MODE_FAULT = "9";;
	public static final String WORK_MODE_ECO = "10";;
	public static final String WORK_MODE_CONVERTER = "11";
	public static final String WORK_MODE_AVR = "6";;

	/**
	 * Uses the same layout and id scheme as the PMV_Simplify menu, but nothing here depends on the
	 * device: control parameters 203 and auto test plan 303 are always present.
	 */
	@Override
	public AutoMenuList getMenuList() {
		AutoMenuList menuList = new AutoMenuList();
		List<AutoMenuOne> menus = new ArrayList<AutoMenuOne>();
		List<AutoMenuTwo> items1 = new ArrayList<AutoMenuTwo>();
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.passwordSet", 101,
				""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.smsinfoSet", 102,
				""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.emailSet", 103, ""),
				null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.electricEventSet",
				104, ""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.netWeakUPSet", 105,
				""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.setcom", 106, ""),
				null));
		items1.add(new AutoMenuTwo(
				new AutoMenuItem("label.recorddata", 107, ""), null));

		items1.add(new AutoMenuTwo(new AutoMenuItem("label.modbussetting", 108,
				""), null));
		items1.add(new AutoMenuTwo(new AutoMenuItem("label.emdManager", 109,
		""), null));

		List<AutoMenuTwo> items2 = new ArrayList<AutoMenuTwo>();
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.shutdownParamSet",
				201, ""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.remoteShutdownParamSet",
				202, ""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.controlParamSet", 203,
				""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet", 204,
				""), null));
		List<AutoMenuTwo> items3 = new ArrayList<AutoMenuTwo>();
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl", 301,
				""), null));
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.powerPlan", 302, ""),
				null));
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.autoTestPlan", 303,
				""), null));
		List<AutoMenuTwo> items4 = new ArrayList<AutoMenuTwo>();
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.realInfoView", 401,
				""), null));
		items4.add(new AutoMenuTwo(new AutoMenuItem("label.historyInfoView",
				402, ""), null));

		List<AutoMenuItem> temps = new ArrayList<AutoMenuItem>();
		temps.add(new AutoMenuItem("label.Celsius", 5011, ""));
		temps.add(new AutoMenuItem("label.Fahrenheit", 5012, ""));

		List<AutoMenuItem> dates = new ArrayList<AutoMenuItem>();
		dates.add(new AutoMenuItem("YYYY-MM-DD", 5021, ""));
		dates.add(new AutoMenuItem("YYYY/MM/DD", 5022, ""));
		dates.add(new AutoMenuItem("YYYY:MM:DD", 5023, ""));
		dates.add(new AutoMenuItem("MM-DD-YYYY", 5024, ""));
		dates.add(new AutoMenuItem("MM/DD/YYYY", 5025, ""));
		dates.add(new AutoMenuItem("MM:DD:YYYY", 5026, ""));
		dates.add(new AutoMenuItem("DD-MM-YYYY", 5027, ""));
		dates.add(new AutoMenuItem("DD/MM/YYYY", 5028, ""));
		dates.add(new AutoMenuItem("DD:MM:YYYY", 5029, ""));

		List<AutoMenuTwo> items5 = new ArrayList<AutoMenuTwo>();
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.temperatureUnit",
				501, ""), temps));
		items5.add(new AutoMenuTwo(new AutoMenuItem("label.dateFormat", 502, ""),
				dates));

		List<AutoMenuTwo> items6 = new ArrayList<AutoMenuTwo>();
		items6.add(new AutoMenuTwo(new AutoMenuItem("English", 601, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("French", 602, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("German", 603, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Italian", 604, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Polish", 605, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Portuguese", 606, ""),
				null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Russian", 607, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Spanish", 608, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Ukrainian", 609, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Turkish", 610, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Czech", 611, ""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Simplified)", 612,
				""), null));
		items6.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Traditional)", 613,
				""), null));

		List<AutoMenuTwo> items7 = new ArrayList<AutoMenuTwo>();
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.copyRight", 701, ""),
				null));
		// Help languages follow the customerConfig flags in a fixed order with fixed ids 7021 to
		// 7024. When none is enabled, the submenu is null instead of empty.
		List<AutoMenuItem> systemhelp = new ArrayList<AutoMenuItem>();
	
	    boolean lg_en = PropertiesUtils.customerConfig
        .isShowEnglish();
    boolean lg_tr = PropertiesUtils.customerConfig
        .isShowTurkish();
    boolean lg_ru = PropertiesUtils.customerConfig
        .isShowRussian();
    boolean lg_tw = PropertiesUtils.customerConfig
        .isShowTraditional();
    if (lg_en) {
        systemhelp.add(new AutoMenuItem("English", 7021, ""));
    }
    if (lg_tr) {
        systemhelp.add(new AutoMenuItem("Turkish", 7022, ""));
    }

    if (lg_ru) {
        systemhelp.add(new AutoMenuItem("Russian", 7023, ""));
    }
    if (lg_tw) {
        systemhelp.add(new AutoMenuItem("Chinese(Traditional)", 7024, ""));
    }
    if (!lg_en && !lg_tr && !lg_ru && !lg_tw) {
        systemhelp = null;

    }
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp", 702, ""),
				systemhelp));
		// The first top menu takes its title from Constants; the others use label keys and are
		// numbered 2 to 7.
		menus.add(new AutoMenuOne(Constants.getCustomerViewpower(), 1, items1));
		menus.add(new AutoMenuOne("label.upsSet", 2, items2));
		menus.add(new AutoMenuOne("label.controlPlatform", 3, items3));
		menus.add(new AutoMenuOne("label.upsWatch", 4, items4));
		menus.add(new AutoMenuOne("label.systemStyle", 5, items5));
		menus.add(new AutoMenuOne("label.language", 6, items6));
		menus.add(new AutoMenuOne("label.Help", 7, items7));
		menuList.setMenuList(menus);
		return menuList;
	}

	@Override
	public void formatMonitorData(Object monitor) {
	    // The cast throws ClassCastException for anything other than a MonitorData. The WorkInfo
	    // obtained here is changed in place, and nothing is returned.
	    MonitorData data = (MonitorData) monitor;
        WorkInfo workInfo = data.getWorkInfo();
      
        // Each capability flag sets one WorkInfo field to a label key: R sets auto reboot, V
        // converter mode, E ECO mode, O bypass off and F bypass not allowed. A true flag gives
        // "label.enable" and a false one "label.disable".
        if (data.getCapability().isCapableR()) {
            workInfo.setAutoReboot("label.enable");
        } else {
            workInfo.setAutoReboot("label.disable");
        }
        if (data.getCapability().isCapableV()) {
            workInfo.setConverterMode("label.enable");
        } else {
            workInfo.setConverterMode("label.disable");
        }
        if (data.getCapability().isCapableE()) {
            workInfo.setEcomode("label.enable");
        } else {
            workInfo.setEcomode("label.disable");
        }
        if (data.getCapability().isCapableO()) {
            workInfo.setBypassOff("label.enable");
        } else {
            workInfo.setBypassOff("label.disable");
        }
        if (data.getCapability().isCapableF()) {
            workInfo.setBypassNotAllowed("label.enable");
        } else {
            workInfo.setBypassNotAllowed("label.disable");
        }
        
        // The outlet label comes from WorkInfo itself rather than from the capability set, so it
        // reflects whatever isEnableOutlet1 held before this call.
        if(workInfo.isEnableOutlet1())
        {
            workInfo.setP1outlet("label.enable");
        }
        else
        {
            workInfo.setP1outlet("label.disable");
            
        }
	}

	@Override
	public String getEventFileName() {
		// Defaults for subclasses with no event file, module info or web mapping, so callers must
		// handle null. SNMPP00 replaces the event file default by delegating to P00.
		return null;
	}

	@Override
	public StatusUPSInfo getModulesInfo() {
		return null;
	}

	@Override
	public WebMapping getWebMapping() {
		return null;
	}

	@Override
	public boolean matchProtocol(CommunicateHandlerInterface handler) {

		// Only an SNMPHandler can match; any other handler gets false without a request being
		// sent.
		if (handler instanceof SNMPHandler) {

			SNMPHandler snmp = (SNMPHandler) handler;
			// The value read here is compared with each subclass's code. A null value, one that is
			// blank after trimming, or "-1" rejects every subclass.
			Object dataStr = snmp.get(".1.3.6.1.4.1.21111.1.1.1.2");
			String str = "";
			if (dataStr == null) {
				return false;
			}
			str = dataStr.toString().trim();
			if (str == null || "".equals(str) || str.equals("-1")) {
				return false;
			}
			// Each code is tied to one class and tested with instanceof, so the result depends on
			// the runtime class. For example, " 0 " trims to "0" and matches only an SNMPP00 or a
			// subclass of it, while an SNMPP01 given the same answer returns false. A code absent
			// from this list, such as "4", matches nothing.
			if ((str.equals("0") && this instanceof SNMPP00)
					|| (str.equals("1") && this instanceof SNMPP01)
					|| (str.equals("2") && this instanceof SNMPP02)
					|| (str.equals("3") && this instanceof SNMPP03)
					|| (str.equals("9") && this instanceof SNMPP09)
					|| (str.equals("10") && this instanceof SNMPP10)
					|| (str.equals("13") && this instanceof SNMPP13)
					|| (str.equals("14") && this instanceof SNMPP14)
					|| (str.equals("33") && this instanceof SNMPP33)
					|| (str.equals("35") && this instanceof SNMPP35)
					|| (str.equals("36") && this instanceof SNMPP36)
					|| (str.equals("99") && this instanceof SNMPPMV)
					|| (str.equals("80") && this instanceof SNMPPTaurus)) {

				// On a match, the current time is formatted as MM/dd/yyyy HH:mm:ss in the JVM's
				// default time zone and written to a second OID. A successful match therefore
				// changes the agent's state, while a failed match writes nothing.
				SimpleDateFormat d = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				Date myDate = new Date();
				snmp.set(".1.3.6.1.4.1.21111.1.1.9.1", d.format(myDate), 7);
				return true;
			}
		}
		return false;
	}
	
	
	
	
	public static void main(String[] args) {
		// Prints the current time in the same pattern that matchProtocol writes to the agent.
		SimpleDateFormat d = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date myDate = new Date();
		System.out.println(d.format(myDate));
	}

	@Override
	public void refreshData(CommunicateHandlerInterface handler) {

	}


}

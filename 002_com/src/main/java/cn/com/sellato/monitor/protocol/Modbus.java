/*
 * Shared base for the Modbus UPS protocols: it builds the settings menu tree, turns capability
 * flags into enable/disable label keys in WorkInfo, and detects which protocol a device speaks.
 * Detection reads one register at address 992 through a ModbusHandler, prefixes its text with
 * "MODBUSP" and compares the result with the subclass's getProtocolID. Each subclass supplies that
 * ID along with history columns and status views. Refreshing, event file name, web mapping and
 * module info are left empty or null here.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.ModbusHandler;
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

import java.util.ArrayList;
import java.util.List;

import net.wimpi.modbus.procimg.Register;

/**
 * Communicate Protocol :Modbus
 */
public abstract class Modbus implements IProtocol {

	/**
	 * Empty body, so nothing is polled by this class; a subclass that needs refreshing has to
	 * override it.
	 */
	@Override
	public void refreshData(CommunicateHandlerInterface communicateHandlerInterface) {

	}

	/**
	 * Builds a new menu tree on each call. Top-level entries are numbered 1 to 7. Their children
	 * use ids of parent times 100 plus position, so 203 is the third item under menu 2.
	 * Third-level leaves add one more digit, so 5021 is the first option under 502.
	 */
	@Override
	public AutoMenuList getMenuList() {

		AutoMenuList autoMenuList = new AutoMenuList();

		// Set page
		final String lguts = Constants.getCustomerViewpower();
		List<AutoMenuOne> autoMenuList_one = new ArrayList<AutoMenuOne>();

		List<AutoMenuTwo> autoMenuList_two = new ArrayList<AutoMenuTwo>();
		// A null child list marks an item with no third-level options, unlike 501, 502 and 702.
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.passwordSet", 101, ""), null));// label.passwordSet
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.smsinfoSet", 102, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.emailSet", 103, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.electricEventSet", 104, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.netWeakUPSet", 105, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.setcom", 106, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.recorddata", 107, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.modbussetting", 108, ""), null));
		autoMenuList_two.add(new AutoMenuTwo(new AutoMenuItem("label.emdManager", 109, ""), null));

		autoMenuList_one.add(new AutoMenuOne(lguts, 1, autoMenuList_two));

		List<AutoMenuTwo> autoMenuList_two2 = new ArrayList<AutoMenuTwo>();
		autoMenuList_two2.add(new AutoMenuTwo(new AutoMenuItem("label.shutdownParamSet", 201, ""), null));
		autoMenuList_two2.add(new AutoMenuTwo(new AutoMenuItem("label.remoteShutdownParamSet", 202, ""), null));
		autoMenuList_two2.add(new AutoMenuTwo(new AutoMenuItem("label.controlParamSet", 203, ""), null));
		autoMenuList_two2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet", 204, ""), null));
		autoMenuList_one.add(new AutoMenuOne("label.upsSet", 2, autoMenuList_two2));

		List<AutoMenuTwo> autoMenuList_two3 = new ArrayList<AutoMenuTwo>();
		autoMenuList_two3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl", 301, ""), null));
		autoMenuList_two3.add(new AutoMenuTwo(new AutoMenuItem("label.powerPlan", 302, ""), null));
		autoMenuList_two3.add(new AutoMenuTwo(new AutoMenuItem("label.autoTestPlan", 303, ""), null));
		autoMenuList_one.add(new AutoMenuOne("label.controlPlatform", 3, autoMenuList_two3));

		List<AutoMenuTwo> autoMenuList_two4 = new ArrayList<AutoMenuTwo>();
		autoMenuList_two4.add(new AutoMenuTwo(new AutoMenuItem("label.realInfoView", 401, ""), null));
		autoMenuList_two4.add(new AutoMenuTwo(new AutoMenuItem("label.historyInfoView", 402, ""), null));
		autoMenuList_one.add(new AutoMenuOne("label.upsWatch", 4, autoMenuList_two4));

		List<AutoMenuItem> autoMenuList_three = new ArrayList<AutoMenuItem>();
		autoMenuList_three.add(new AutoMenuItem("label.Celsius", 5011, ""));
		autoMenuList_three.add(new AutoMenuItem("label.Fahrenheit", 5012, ""));

		List<AutoMenuItem> autoMenuList_three2 = new ArrayList<AutoMenuItem>();
		// These labels are literal date patterns rather than label keys, listed with ids 5021 to
		// 5029 in this order.
		autoMenuList_three2.add(new AutoMenuItem("YYYY-MM-DD", 5021, ""));
		autoMenuList_three2.add(new AutoMenuItem("YYYY/MM/DD", 5022, ""));
		autoMenuList_three2.add(new AutoMenuItem("YYYY:MM:DD", 5023, ""));
		autoMenuList_three2.add(new AutoMenuItem("MM-DD-YYYY", 5024, ""));
		autoMenuList_three2.add(new AutoMenuItem("MM/DD/YYYY", 5025, ""));
		autoMenuList_three2.add(new AutoMenuItem("MM:DD:YYYY", 5026, ""));
		autoMenuList_three2.add(new AutoMenuItem("DD-MM-YYYY", 5027, ""));
		autoMenuList_three2.add(new AutoMenuItem("DD/MM/YYYY", 5028, ""));
		autoMenuList_three2.add(new AutoMenuItem("DD:MM:YYYY", 5029, ""));

		List<AutoMenuTwo> autoMenuList_three3 = new ArrayList<AutoMenuTwo>();
		autoMenuList_three3.add(new AutoMenuTwo(new AutoMenuItem("label.temperatureUnit", 501, ""), autoMenuList_three));
		autoMenuList_three3.add(new AutoMenuTwo(new AutoMenuItem("label.dateFormat", 502, ""), autoMenuList_three2));
		autoMenuList_one.add(new AutoMenuOne("label.systemStyle", 5, autoMenuList_three3));

		List<AutoMenuTwo> autoMenuList_two5 = new ArrayList<AutoMenuTwo>();
		// Language names are literal text with ids 601 to 613, not label keys.
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("English", 601, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("French", 602, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("German", 603, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Italian", 604, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Polish", 605, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Portuguese", 606, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Russian", 607, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Spanish", 608, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Ukrainian", 609, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Turkish", 610, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Czech", 611, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Simplified)", 612, ""), null));
		autoMenuList_two5.add(new AutoMenuTwo(new AutoMenuItem("Chinese(Traditional)", 613, ""), null));
		autoMenuList_one.add(new AutoMenuOne("label.language", 6, autoMenuList_two5));

		List<AutoMenuTwo> autoMenuList_two6 = new ArrayList<AutoMenuTwo>();
		autoMenuList_two6.add(new AutoMenuTwo(new AutoMenuItem("label.copyRight", 701, ""), null));

		// The help languages come from customer configuration flags and are added in a fixed
		// order. Each keeps its own id whether or not the others are present, so with only the
		// Russian flag set the list holds one item, id 7023.
		List<AutoMenuItem> help_item = new ArrayList<AutoMenuItem>();
		boolean lg_en = PropertiesUtils.customerConfig.isShowEnglish();
		boolean lg_tr = PropertiesUtils.customerConfig.isShowTurkish();
		boolean lg_ru = PropertiesUtils.customerConfig.isShowRussian();
		boolean lg_tw = PropertiesUtils.customerConfig.isShowTraditional();
		if (lg_en) {
			help_item.add(new AutoMenuItem("English", 7021, ""));
		}
		if (lg_tr) {
			help_item.add(new AutoMenuItem("Turkish", 7022, ""));
		}
		if (lg_ru) {
			help_item.add(new AutoMenuItem("Russian", 7023, ""));
		}
		if (lg_tw) {
			help_item.add(new AutoMenuItem("Chinese(Traditional)", 7024, ""));
		}
		// With all four flags false the list becomes null rather than empty, so systemHelp then
		// looks like the other items without options.
		if (!lg_en && !lg_tr && !lg_ru && !lg_tw) {
			help_item = null;
		}
		autoMenuList_two6.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp", 702, ""), help_item));
		autoMenuList_one.add(new AutoMenuOne("label.Help", 7, autoMenuList_two6));
		autoMenuList.setMenuList(autoMenuList_one);
		return autoMenuList;
	}

	/**
	 * Casts the argument to MonitorData, so any other type throws ClassCastException. It edits the
	 * WorkInfo from that object in place. Capability flags R, V, E, O and F become "label.enable"
	 * or "label.disable" for auto reboot, converter mode, eco mode, bypass off and bypass not
	 * allowed. A null work info or capability would throw NullPointerException.
	 */
	@Override
	public void formatMonitorData(Object instance) {

		MonitorData instance_new = (MonitorData) instance;

		WorkInfo workInfo = instance_new.getWorkInfo();

		if (instance_new.getCapability().isCapableR()) {
			workInfo.setAutoReboot("label.enable");
		} else {
			workInfo.setAutoReboot("label.disable");
		}

		if (instance_new.getCapability().isCapableV()) {
			workInfo.setConverterMode("label.enable");
		} else {
			workInfo.setConverterMode("label.disable");
		}

		if (instance_new.getCapability().isCapableE()) {
			workInfo.setEcomode("label.enable");
		} else {
			workInfo.setEcomode("label.disable");
		}

		if (instance_new.getCapability().isCapableO()) {
			workInfo.setBypassOff("label.enable");
		} else {
			workInfo.setBypassOff("label.disable");
		}

		if (instance_new.getCapability().isCapableF()) {
			workInfo.setBypassNotAllowed("label.enable");
		} else {
			workInfo.setBypassNotAllowed("label.disable");
		}

		// Unlike the fields above, the outlet label comes from WorkInfo's own flag, not from the
		// capability object.
		if (workInfo.isEnableOutlet1()) {
			workInfo.setP1outlet("label.enable");
		} else {
			workInfo.setP1outlet("label.disable");
		}

	}

	/**
	 * Null means Modbus protocols have no event file name, so callers must be ready for null.
	 */
	@Override
	public String getEventFileName() {

		return null;
	}

	@Override
	public WebMapping getWebMapping() {

		return null;
	}

	/**
	 * Returns true only when the handler is a ModbusHandler and the register text matches this
	 * protocol's ID. Any other handler type returns false without touching the connection.
	 */
	@Override
	public boolean matchProtocol(CommunicateHandlerInterface communicateHandlerInterface) {

		boolean isMatched = false;
		if (communicateHandlerInterface instanceof ModbusHandler) {
			ModbusHandler modbusHandler = (ModbusHandler) communicateHandlerInterface;
			// CRC and checksum checks are switched off before the read. They are not switched back
			// afterwards, so they stay off on the handler even when the match fails.
			communicateHandlerInterface.setCrcCheck(false);
			communicateHandlerInterface.setCheckSum(false);
			try {
				// Reads a single register at address 992. Any exception from the read, such as a
				// timeout, is caught below and counts as no match.
				Register[] value_registers = modbusHandler.readMultipleRegisters(992, 1);
				if ((value_registers != null) && (value_registers.length == 1)) {

					// The register's bytes become a String in the platform default charset. For
					// example, bytes for the characters '0' and '3' give "03" and then
					// "MODBUSP03", which matches only ModbusP03.
					String pid = new String(value_registers[0].toBytes());
					pid = "MODBUSP" + pid;

					// The comparison is exact and case-sensitive, so extra or padding characters
					// in the register prevent a match.
					if (pid.equals(this.getProtocolID())) {
						isMatched = true;
					}
				}
			} catch (Exception e) {
				isMatched = false;
			}
		}
		return isMatched;
	}

	/**
	 * No module information is available for Modbus protocols, so this always returns null.
	 */
	@Override
	public StatusUPSInfo getModulesInfo() {

		return null;
	}
}

/*
 * Detects a UPS that speaks a reduced PMV command set over a non-Modbus link and builds the menu
 * tree shown for it. matchProtocol sends "M" (and, on a serial port, also "QS") through the
 * handler and keeps the "M" reply in the type field. getMenuList later reads that field to decide
 * whether the auto test plan entry appears, so the menu only reflects the device after
 * matchProtocol has run on the same instance. The remaining protocol behaviour comes from PMV.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.communicate.SerialPortHandler;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.AutoMenuItem;
import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.AutoMenuOne;
import cn.com.sellato.data.bean.AutoMenuTwo;

import java.util.ArrayList;
import java.util.List;

public class PMV_Simplify extends PMV {
	/**
	 * Holds the latest reply to "M" and is overwritten on every send, so after a successful match
	 * it is "P" or "T". It stays "" if matchProtocol was never called, and becomes null if the
	 * handler returned null.
	 */
	private String type = "";

	@Override
	public boolean matchProtocol(CommunicateHandlerInterface handler) {

		// Modbus links are rejected before any command is sent or any handler setting is changed.
		if (handler instanceof ModbusHandler) {
			return false;
		}
		// Both checks are switched off on the shared handler before the first command and are not
		// restored, so they stay off even when the match fails.
		handler.setCheckSum(false);
		handler.setCrcCheck(false);
		String dataStr = "(NAK";
		boolean isPMV = false;
		// Runs at most two rounds. A round without a match, including one that threw, resets the
		// reply to "(NAK" and starts over, while a match leaves at once.
		for (int time_i = 0; time_i < 2; time_i++) {
			dataStr = "(NAK";
			try {

				// Sends "M" again while the reply is "(NAK", at most five times, and the first
				// other reply breaks out on the next pass. Example: replies "(NAK", "(NAK", "T"
				// use three sends and leave both type and dataStr at "T". A null reply makes a
				// later equals call throw, which the catch below counts as a failed round.
				for (int i = 0; i < 5; i++) {
					if(dataStr.equals("(NAK")){
						dataStr = handler.excuteSimpleCommand("M");
						type = dataStr;
					}else{
						break;
					}
				 
				}
				// accept a "P" or "T" reply to the "M" command
				isPMV = dataStr.equals("P") || dataStr.equals("T");
				// On a serial port a P or T reply is not enough: "QS" is retried up to five times
				// while it answers "(NAK", and the match holds only if the final reply starts with
				// "#".
				if (isPMV && handler instanceof SerialPortHandler) {
					dataStr = "(NAK";
					for (int i = 0; i < 5 && dataStr.equals("(NAK"); i++) {
						dataStr = handler.excuteCommand("QS", true);
					}
					isPMV = dataStr.startsWith("#");
				}
			} catch (Exception ex) {
				// An exception from the handler, or from a null reply, fails only this round; if
				// it was the first round, the outer loop tries once more.
				isPMV = false;
			}
			if (isPMV) {
				break;
			}
		}
		return isPMV;

	}

	@Override
	public AutoMenuList getMenuList() {

		// Second-level ids are the top menu number times 100 plus a position, so menu 1 gives 101
		// to 109. Third-level ids add one digit to their parent's id, so 501 gives 5011 and 5012.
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
		items1.add(new AutoMenuTwo(new AutoMenuItem("EMD manager", 109,
				""), null));		

		List<AutoMenuTwo> items2 = new ArrayList<AutoMenuTwo>();
		// This list offers ids 201, 202 and 204; 203 is not included here, while the SNMP menu has
		// it.
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.shutdownParamSet",
				201, ""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.remoteShutdownParamSet",
				202, ""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem("label.upsBurInfoSet", 204,
				""), null));

		List<AutoMenuTwo> items3 = new ArrayList<AutoMenuTwo>();
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.realTimeCtrl", 301,
				""), null));
		items3.add(new AutoMenuTwo(new AutoMenuItem("label.powerPlan", 302, ""),
				null));
		// Only a "T" reply saved by matchProtocol adds id 303, so a "P" device, or an instance
		// never matched, gets two control entries.
		if ("T".equals(this.type)) {
			items3.add(new AutoMenuTwo(new AutoMenuItem("label.autoTestPlan",
					303, ""), null));
		}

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
		List<AutoMenuItem> systemhelp = new ArrayList<AutoMenuItem>();
		
		
        // Each help language is added only when its customerConfig flag is set. The order is fixed
        // (English, Turkish, Russian, Traditional Chinese), and ids 7021 to 7024 stay fixed
        // whichever are left out.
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
        // With no help language enabled the submenu becomes null rather than an empty list, so
        // entry 702 carries no children, like the leaf entries.
        if (!lg_en && !lg_tr && !lg_ru && !lg_tw) {
            systemhelp = null;
        }
		items7.add(new AutoMenuTwo(new AutoMenuItem("label.systemHelp", 702, ""),
				systemhelp));
		// Top menus are numbered 1 to 7 in this order; only the first takes its title from
		// Constants instead of a label key.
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

}

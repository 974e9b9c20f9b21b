/*
 * Identifies which numbered UPS protocol a device speaks and supplies the behaviour shared by
 * those protocol classes. The constants are the text commands sent to the UPS. matchProtocol sends
 * QPI through a non-Modbus, non-SNMP handler, retrying while the reply is "(NAK". It matches the
 * two-character suffix of the reply against the concrete subclass type. For some suffixes it also
 * sends QBV to set supportRemainTime. getMenuList builds a fixed seven-group menu whose help
 * entries depend on customer configuration, and the remaining data hooks here do nothing or return
 * null.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.AutoMenuItem;
import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.AutoMenuOne;
import cn.com.sellato.data.bean.AutoMenuTwo;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.WorkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于QPI指令识别的协议公共实现
 */
public abstract class P010203 implements IProtocol {

	/**
	 * UPS参数
	 */
	public static final String QPI = "QPI";

	/**
	 * 电网信息
	 */
	public static final String QGS = "QGS";

	/**
	 * 市电参数
	 */
	public static final String QMD = "QMD";

	/**
	 * UPS状态
	 */
	public static final String QFS = "QFS";

	/**
	 * UPS工作模式
	 */
	public static final String QMOD = "QMOD";

	/**
	 * 操作者用额定U_out.I_out D/P_out/V_bus
	 */
	public static final String QRI = "QRI";

	/**
	 * 监控固件版本
	 */
	public static final String QVFW = "QVFW";

	/**
	 * 除监控外其它固件版本
	 */
	public static final String QVFW2 = "QVFW2";

	/**
	 * UPS序列号
	 */
	public static final String QID = "QID";

	/**
	 * 电池信息
	 */
	public static final String QBV = "QBV";

	/**
	 * 告警开关状态
	 */
	public static final String QFLAG = "QFLAG";

	/**
	 * UPS标志位状态
	 */
	public static final String QWS = "QWS";

	/**
	 * UPS状态信息1
	 */
	public static final String QSK1 = "QSK1";

	/**
	 * UPS状态信息2
	 */
	public static final String QSK2 = "QSK2";

	/**
	 * UPS模块信息
	 */
	public static final String QSKT = "QSKT";

	/**
	 * 三相市电参数
	 */
	public static final String Q3PV = "Q3PV";

	/**
	 * 三相输出电压
	 */
	public static final String Q3OV = "Q3OV";

	/**
	 * 三相输出电流
	 */
	public static final String Q3OC = "Q3OC";

	/*
	 * 三相负载容量
	 */
	public static final String Q3LD = "Q3LD";

	/*
	 * 三相旁路参数
	 */
	public static final String Q3YV = "Q3YV";

	/*
	 * 设置参数恢复默认
	 */
	public static final String QPD = "QPD";

	/**
	 * 三相电网状态
	 */
	public static final String Q3GS = "Q3GS";

	/**
	 * 电池测试时间
	 */
	public static final String QBKTM = "QBKTM";

	/**
	 * 电池测试电池电压阈值
	 */
	public static final String QBRPD = "QBRPD";

	/**
	 * 电池单次放电
	 */
	public static final String T = "T";

	/**
	 * 电池无限测试时间设置
	 */
	public static final String TL = "TL";

	/**
	 * 电池周期测试时间设置
	 */
	public static final String Tn = "Tn";

	/**
	 * 电池易爆周期测试
	 */
	public static final String Sn = "Sn";

	/**
	 * 电池深度放电测试
	 */
	public static final String SnRm = "SnRm";

	/**
	 * 电池易爆单次放电测试
	 */
	public static final String CS = "CS";

	/**
	 * 电池测试停止
	 */
	public static final String CT = "CT";

	/**
	 * UPS开机
	 */
	public static final String SON = "SON";

	/**
	 * UPS关机
	 */
	public static final String SOFF = "SOFF";

	/**
	 * 关闭UPS告警
	 */
	public static final String BZOFF = "BZOFF";

	/**
	 * 打开UPS告警
	 */
	public static final String BZON = "BZON";

	/**
	 * 抑制脉冲告警打开
	 */
	public static final String SKON = "SKON";

	/**
	 * 抑制脉冲告警关闭
	 */
	public static final String SKOFF = "SKOFF";

	/**
	 * 带电节点开启
	 */
	public static final String PE = "PE";

	/**
	 * UPS关闭但市电仍通节点开启
	 */
	public static final String PD = "PD";

	/**
	 * 后备机功能开启
	 */
	public static final String PF = "PF";

	/**
	 * 打开蓄电池OB节点
	 */
	public static final String BATN = "BATN";

	/**
	 * 打开蓄电池OG节点
	 */
	public static final String BATGN = "BATGN";

	/**
	 * 设置返回低压阈值
	 */
	public static final String PSK = "PSK";

	/**
	 * 设置新的市电电压
	 */
	public static final String QBYV = "QBYV";

	/**
	 * 设置新的市电频率
	 */
	public static final String QBYF = "QBYF";

	/**
	 * N+X预留指令
	 */
	public static final String QHE = "QHE";

	/**
	 * 用于获取机型
	 */
	public static final String MD = "MD";

	/**
	 * 电池放电结束电池电压阈值
	 */
	public static final String PBRPD = "PBRPD";

	/**
	 * UPS是否支持后备时间
	 */
	protected boolean supportRemainTime = true;

	/**
	 * 不支持后备时间返回的字符串
	 */
	private String noSupportStr = "010";

	/**
	 * 判断是否可以电池测试
	 */
	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo) {
		// Battery test is allowed only when the work mode string exactly equals one of the three
		// listed modes; the comparison is case-sensitive, so any other text, including a
		// differently cased mode name, gives false.
		String workmode = workinfo.getWorkMode();
		if (workmode.equals("Line mode")
				|| workmode.equals("Converter mode")
				|| workmode.equals("ECO mode")) {
			// 工作在市电、变频、经济模式
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the QPI reply's protocol suffix corresponds to the runtime type of
	 * this instance, so each protocol object answers only for itself even though all share this
	 * code. As a side effect it may update supportRemainTime from a QBV query.
	 */
	@Override
	public boolean matchProtocol(CommunicateHandlerInterface handler) {

		String result;
		boolean isMatch = false;

		// Modbus and SNMP handlers are rejected before any command is sent, so this family never
		// matches them.
		if (handler instanceof ModbusHandler || handler instanceof SNMPHandler) {
			// 新协议没有对应的标记
			return isMatch;
		}

		// Checksum and CRC checking are switched off on the handler before sending, and this
		// method does not switch them back on afterwards.
		handler.setCheckSum(false);
		handler.setCrcCheck(false);

		try {
			// Seeding the result with "(NAK" makes the loop send QPI at least once. The loop stops
			// at the first reply that is not "(NAK" or after five attempts. An IOException ends
			// the retries and keeps the last result, which may still be the seed. A leftover
			// "(NAK" starts with neither prefix and ends in no listed suffix, so it yields false.
			result = "(NAK";
			// 最多尝试5次，直到不再返回NAK
			try {
				for (int i = 0; i < 5 && "(NAK".equals(result); i++) {
					result = handler
							.excuteSimpleCommand(cn.com.sellato.monitor.protocol.P010203.QPI);
				}
			} catch (IOException e) {
				// 通讯失败时按当前结果继续判断
			}
			// A null reply ends matching with false, and the QBV probe is skipped.
			if (result == null) {
				return isMatch;
			}
			// With the "(PI" prefix, the last two characters select the protocol. For example,
			// "(PI03" sets isMatch only on a P03 instance, and every other subclass returns false
			// for the same reply.
			if (result.startsWith("(PI")) {
				if ((result.endsWith("00") && this instanceof P00)
						|| (result.endsWith("01") && this instanceof P01)
						|| (result.endsWith("02") && this instanceof P02)
						|| (result.endsWith("03") && this instanceof P03)
						|| (result.endsWith("08") && this instanceof P08)
						|| (result.endsWith("09") && this instanceof P09)
						|| (result.endsWith("13") && this instanceof P13)
						|| (result.endsWith("14") && this instanceof P14)
						|| (result.endsWith("31") && this instanceof P31)
						|| (result.endsWith("33") && this instanceof P33)
						|| (result.endsWith("35") && this instanceof P35)
						|| (result.endsWith("36") && this instanceof P36)
						|| (result.endsWith("99") && this instanceof P99)
						|| (result.endsWith("10") && this instanceof P10)

				) {
					isMatch = true;
				}

			} else if (result.startsWith("PI")
					&& ((result.endsWith("35") && this instanceof P35)
					|| (result.endsWith("36") && this instanceof P36)
							)) {
				// A reply without the opening parenthesis, such as "PI35", is accepted only for
				// P35 and P36.
				isMatch = true;
			}

			/**
			 * 以下协议需检测是否支持后备时间
			 */
			if (result.endsWith("02")
					|| result.endsWith("03")
					|| result.endsWith("09")
					|| result.endsWith("10")
					|| result.endsWith("13")
					|| result.endsWith("14")) {
				// 测试后备时间
				String strTmp = handler
						.excuteSimpleCommand(cn.com.sellato.monitor.protocol.P010203.QBV);
				// The QBV probe runs whenever the QPI reply ends in 02, 03, 09, 10, 13 or 14,
				// whether or not this instance matched, so supportRemainTime can change on a
				// non-matching object. A null or "(NAK" reply leaves the flag as it was and
				// returns the match result already found.
				if (strTmp == null || "(NAK".equals(strTmp)) {
					return isMatch;
				}
				// The reply is split on single spaces, and the fifth field (index 4) is checked. A
				// reply with fewer than five fields leaves supportRemainTime unchanged.
				String[] strArr = strTmp.split(" ");
				if (strArr.length > 4) {
					// A fifth field of length 5 or 3 counts as supported unless it equals
					// noSupportStr. For example, "00123" gives true, "010" gives false despite
					// being three long, and "12" gives false because its length is 2.
					int length = strArr[4].length();
					// 正常返回时间为3或者5位长，或者不支持后备时间
					if ((length != 5 && length != 3)
							|| noSupportStr.equals(strArr[4])) {
						supportRemainTime = false;
					} else {
						supportRemainTime = true;
					}
				}
			}

		} catch (IOException e) {
			// 查询电池信息失败时返回当前匹配结果
		}

		// An IOException from the QBV query is caught by the outer handler, so the match decided
		// from the QPI reply is still returned.
		return isMatch;
	}

	/**
	 * 获取菜单配置
	 */
	@Override
	public AutoMenuList getMenuList() {

		// Builds a new menu tree on every call. Top-level ids are 1 to 7, second-level ids are
		// group*100+n, and third-level ids are group*1000+parent*10+n. For example, Celsius is
		// 5011: group 5, parent 501 (index 1), first child. Entries passed null as the child list
		// have no sub-items.
		AutoMenuList menuList = new AutoMenuList();

		/**
		 * 配置一级菜单节点
		 */
		List<AutoMenuOne> menus = new ArrayList<AutoMenuOne>();

		/**
		 * 配置2级菜单节点
		 */
		List<AutoMenuTwo> items1 = new ArrayList<AutoMenuTwo>();
		/**
		 * 密码设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.passwordSet",
				101, ""),
				null));

		/**
		 * 短信息设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.smsinfoSet",
				102, ""),
				null));

		/**
		 * 邮件信息设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.emailSet",
				103, ""),
				null));

		/**
		 * 市电事件设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.electricEventSet",
				104,
				""), null));

		/**
		 * 网络弱关机设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.netWeakUPSet",
				105, ""),
				null));

		/**
		 * 串口设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.setcom",
				106,
				""), null));

		/**
		 * 录制数据
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.recorddata",
				107, ""),
				null));

		/**
		 * MODBUS设置
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.modbussetting",
				108, ""),
				null));

		/**
		 * emd管理
		 */
		items1.add(new AutoMenuTwo(new AutoMenuItem(
				"label.emdManager",
				109, ""),
				null));

		// Second-level entries for group 2, ids 201 to 204.
		List<AutoMenuTwo> items2 = new ArrayList<AutoMenuTwo>();
		items2.add(new AutoMenuTwo(new AutoMenuItem(
				"label.shutdownParamSet",
				201,
				""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem(
				"label.remoteShutdownParamSet",
				202,
				""), null));
		items2.add(new AutoMenuTwo(new AutoMenuItem(
				"label.controlParamSet",
				203, ""),
				null));
		/**
		 * UPS本体参数设置
		 */
		items2.add(new AutoMenuTwo(new AutoMenuItem(
				"label.upsBurInfoSet",
				204, ""),
				null));

		// Second-level entries for group 3, ids 301 to 303.
		List<AutoMenuTwo> items3 = new ArrayList<AutoMenuTwo>();
		/**
		 * 实时控制配置
		 */
		items3.add(new AutoMenuTwo(new AutoMenuItem(
				"label.realTimeCtrl", 301,
				""), null));

		/**
		 * 供电计划管理
		 */
		items3.add(new AutoMenuTwo(new AutoMenuItem(
				"label.powerPlan",
				302, ""), null));
		/**
		 * 自动测试计划管理
		 */
		items3.add(new AutoMenuTwo(new AutoMenuItem(
				"label.autoTestPlan",
				303, ""),
				null));

		// Second-level entries for group 4, ids 401 and 402.
		List<AutoMenuTwo> items4 = new ArrayList<AutoMenuTwo>();
		/**
		 * 实时信息查看
		 */
		items4.add(new AutoMenuTwo(new AutoMenuItem(
				"label.realInfoView",
				401, ""),
				null));

		/**
		 * 历史信息查看
		 */
		items4.add(new AutoMenuTwo(new AutoMenuItem(
				"label.historyInfoView",
				402, ""),
				null));

		// Third-level children of entry 501, ids 5011 and 5012.
		List<AutoMenuItem> temps = new ArrayList<AutoMenuItem>();
		/**
		 * 摄氏度
		 */
		temps.add(new AutoMenuItem("label.Celsius",
				5011, ""));
		/**
		 * 华氏度
		 */
		temps.add(new AutoMenuItem("label.Fahrenheit",
				5012,
				""));

		// Third-level children of entry 502, ids 5021 to 5029. Their texts are the format patterns
		// themselves rather than "label." keys like most other entries.
		List<AutoMenuItem> dates = new ArrayList<AutoMenuItem>();

		/**
		 * YYYY-MM-DD
		 */
		dates.add(new AutoMenuItem("YYYY-MM-DD",
				5021, ""));

		/**
		 * YYYY/MM/DD
		 */
		dates.add(new AutoMenuItem("YYYY/MM/DD",
				5022, ""));

		/**
		 * YYYY:MM:DD
		 */
		dates.add(new AutoMenuItem("YYYY:MM:DD",
				5023, ""));

		/**
		 * MM-DD-YYYY
		 */
		dates.add(new AutoMenuItem("MM-DD-YYYY",
				5024, ""));

		/**
		 * MM/DD/YYYY
		 */
		dates.add(new AutoMenuItem("MM/DD/YYYY",
				5025, ""));

		/**
		 * MM:DD:YYYY
		 */
		dates.add(new AutoMenuItem("MM:DD:YYYY",
				5026, ""));

		/**
		 * DD-MM-YYYY
		 */
		dates.add(new AutoMenuItem("DD-MM-YYYY",
				5027, ""));

		/**
		 * DD/MM/YYYY
		 */
		dates.add(new AutoMenuItem("DD/MM/YYYY",
				5028, ""));

		/**
		 * DD:MM:YYYY
		 */
		dates.add(new AutoMenuItem("DD:MM:YYYY",
				5029, ""));

		// Only group 5 attaches real child lists: temps under 501 and dates under 502.
		List<AutoMenuTwo> items5 = new ArrayList<AutoMenuTwo>();
		/**
		 * 温度单位
		 */
		items5.add(new AutoMenuTwo(new AutoMenuItem(
				"label.temperatureUnit",
				501, ""),
				temps));

		/**
		 * 日期格式
		 */
		items5.add(new AutoMenuTwo(new AutoMenuItem(
				"label.dateFormat",
				502, ""),
				dates));

		// Language entries use plain language names as their text, with ids 601 to 613 in the
		// order added.
		List<AutoMenuTwo> items6 = new ArrayList<AutoMenuTwo>();
		/**
		 * 英文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"English",
				601, ""),
				null));

		/**
		 * 法文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"French",
				602, ""), null));

		/**
		 * 德文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"German",
				603, ""), null));

		/**
		 * 意大利文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Italian",
				604, ""), null));

		/**
		 * 波兰文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Polish", 605,
				""), null));

		/**
		 * 葡萄牙文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Portuguese",
				606, ""),
				null));

		/**
		 * 俄文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Russian",
				607, ""), null));

		/**
		 * 西班牙文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Spanish",
				608, ""), null));

		/**
		 * 乌克兰文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Ukrainian",
				609, ""),
				null));

		/**
		 * 土耳其文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Turkish",
				610, ""), null));

		/**
		 * 捷克文
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Czech", 611,
				""), null));

		/**
		 * 中文（简体）
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Chinese(Simplified)",
				612,
				""), null));

		/**
		 * 中文（繁体）
		 */
		items6.add(new AutoMenuTwo(new AutoMenuItem(
				"Chinese(Traditional)",
				613,
				""), null));

		// Help group: 701 has no children, while 702 gets the help-language list built below.
		List<AutoMenuTwo> items7 = new ArrayList<AutoMenuTwo>();
		/**
		 * 版权声明
		 */
		items7.add(new AutoMenuTwo(new AutoMenuItem(
				"label.copyRight",
				701, ""), null));

		/**
		 * 系统帮助文档
		 */
		List<AutoMenuItem> systemhelp = new ArrayList<AutoMenuItem>();

		/**
		 * 帮助文档语言：英语，土耳其语，俄罗斯语，繁体中文
		 */
		boolean lg_en = PropertiesUtils.customerConfig.isShowEnglish();
		// The four flags are read from PropertiesUtils.customerConfig on each call, so a
		// configuration change shows up in the next menu built.
		boolean lg_tr = PropertiesUtils.customerConfig.isShowTurkish();
		boolean lg_ru = PropertiesUtils.customerConfig.isShowRussian();
		boolean lg_tw = PropertiesUtils.customerConfig.isShowTraditional();

		// Help entries are added in fixed order with fixed ids whatever else is enabled. For
		// example, enabling only Russian gives one entry with id 7023.
		if (lg_en) {
			/**
			 * English(帮助文档)
			 */
			systemhelp.add(new AutoMenuItem("English",
					7021, ""));
		}
		if (lg_tr) {
			/**
			 * Turkish(帮助文档)
			 */
			systemhelp.add(new AutoMenuItem("Turkish",
					7022, ""));
		}
		if (lg_ru) {
			/**
			 * Russian(帮助文档)
			 */
			systemhelp.add(new AutoMenuItem("Russian",
					7023, ""));
		}
		if (lg_tw) {
			/**
			 * Chinese(Traditional)(帮助文档)
			 */
			systemhelp.add(new AutoMenuItem("Chinese(Traditional)",
					7024, ""));
		}
		// When none of the four languages is enabled, the list is replaced by null rather than
		// left empty, so entry 702 carries null like the other childless entries.
		if (!lg_en && !lg_tr && !lg_ru && !lg_tw) {
			systemhelp = null;
		}
		items7.add(new AutoMenuTwo(new AutoMenuItem(
				"label.systemHelp",
				702, ""),
				systemhelp));

		/**
		 * 1
		 */

		menus.add(new AutoMenuOne(Constants.getCustomerViewpower(), 1, items1));

		/**
		 * 2
		 */
		menus.add(new AutoMenuOne("label.upsSet", 2, items2));

		/**
		 * 3
		 */
		menus.add(new AutoMenuOne("label.controlPlatform", 3,
				items3));

		/**
		 * 4
		 */
		menus.add(new AutoMenuOne("label.upsWatch", 4, items4));

		/**
		 * 5
		 */
		menus.add(new AutoMenuOne("label.systemStyle",
				5, items5));

		/**
		 * 6
		 */
		menus.add(new AutoMenuOne("label.language",
				6, items6));

		/**
		 * 7
		 */
		menus.add(new AutoMenuOne("label.Help",
				7, items7));

		// Groups are stored in insertion order, 1 through 7; the first group's text comes from
		// Constants.getCustomerViewpower() instead of a fixed label key.
		menuList.setMenuList(menus);

		return menuList;
	}

	/**
	 * Empty here, so monitor data passed to this base implementation is ignored.
	 */
	@Override
	public void formatMonitorData(Object obj) {

	}

	/**
	 * Sends no commands and changes no state in this base implementation.
	 */
	@Override
	public void refreshData(CommunicateHandlerInterface handler) {
		// Do nothing
	}

	/**
	 * Returns null in this base implementation, so callers receive no module status unless a
	 * subclass supplies one.
	 */
	@Override
	public StatusUPSInfo getModulesInfo() {
		return null;
	}

}

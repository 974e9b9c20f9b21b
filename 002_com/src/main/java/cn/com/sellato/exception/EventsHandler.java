/*
 * Maps device event codes to localized type and name texts read from XML definition files under
 * user.dir/xml, and sends each new event to the outputs its configuration enables: a database
 * record with CSV export, a beep, a broadcast, a tray message over local UDP, and a remote sender
 * thread. The main definition file is parsed once into a shared static document, which the id
 * lookups query by XPath; the other files are parsed again on each call. A static per-port list of
 * active event codes keeps handleEvent from raising the same code twice until removeEvent or
 * removeDeviceEvents clears it. Queries over stored events fill in level and localized texts, and
 * the period statistics count occurrences per event definition across two date ranges.
 */
package cn.com.sellato.exception;

import cn.com.sellato.configure.GlobalConfig;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.EventStatis;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.SaveEvent;
import cn.com.sellato.utilities.SendEventsUtil;
import cn.com.sellato.work.BroadcastHandler;
import cn.com.sellato.work.SystemShutdown;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class EventsHandler {

	/**
	 * Parsed once at class load from eletricEvents.xml. Every id lookup in queryPortEvents,
	 * batteryWarnEvent, recordEvent, getEventType and getEventName queries this copy, so those
	 * methods expect that file to have loaded; doDocument yields null when it cannot read it.
	 */
	private static Document document;

	// 保存设备状态每一次端口上报的事件，防止同一事件反复报警
	private static Map<String, List<String>> eventsMap = new HashMap<String, List<String>>();

	static {
		document = doDocument("eletricEvents.xml");
	}

	public static Document getDocument() {
		return document;
	}

	/**
	 * Parses eletricEvents_EXT.xml again on each call, so the result reflects the file as it is
	 * now. The file must be present and parseable, because the root element is read from the
	 * result directly.
	 */
	public static List<Element> getExtEventDocument() {
		Document document = doDocument("eletricEvents_EXT.xml");
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}

	/**
	 * Strips a MODBUS or SNMP prefix and reads eletricEvents_<rest>.xml. For example, MODBUSP31
	 * gives eletricEvents_P31.xml. A bare MODBUS, a bare SNMP or an empty ptid leaves an empty
	 * rest and falls back to eletricEvents_PMV.xml. Any other ptid is used as it is.
	 */
	public static List<Element> getEventDocument(String ptid) {
		// 去掉协议前缀
		if (ptid.startsWith("MODBUS")) {
			ptid = ptid.substring(6);
		} else if (ptid.startsWith("SNMP")) {
			ptid = ptid.substring(4);
		}

		String fileName = "eletricEvents_" + ptid + ".xml";
		if ("".equals(ptid)) {
			fileName = "eletricEvents_PMV.xml";
		}
		Document document = doDocument(fileName);
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}

	/**
	 * A separate, fresh parse of the same file the static document holds, so the elements it
	 * returns are not the shared copy's.
	 */
	public static List<Element> getAllEvent() {
		Document document = doDocument("eletricEvents.xml");
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}

	/**
	 * Reads user.dir/xml/<fileName> with a fresh reader each call. Returns null when the path is
	 * not an existing regular file, or when reading or parsing throws; the error message is
	 * printed to stderr. The files hold zh_CN (type/name) and English (enType/enName) texts: an
	 * event without texts for one of the other languages the callers read gets the English ones.
	 */
	public static Document doDocument(String fileName) {
		Document document = null;
		SAXReader reader = new SAXReader();
		File fileExt = new File(System.getProperty("user.dir") + File.separator + "xml" + File.separator + fileName);
		if (fileExt != null && fileExt.exists() && fileExt.isFile()) {
			FileInputStream fisExt = null;
			try {
				// 禁止解析外部实体
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				fisExt = new FileInputStream(fileExt);
				document = reader.read(fisExt);
				// Only a missing <lang>Name triggers the fill; when it does, both <lang>Type and
				// <lang>Name are set from enType and enName. The zh_CN attributes type and name
				// are never filled this way.
				for (Element event : (List<Element>) document.getRootElement().elements("event"))
					for (String lang : new String[] { "tw", "fr", "de", "it", "pl", "pt", "rus", "sp", "ukr", "tur", "cs" })
						if (event.attribute(lang + "Name") == null)
							event.addAttribute(lang + "Type", event.attributeValue("enType")).addAttribute(lang + "Name", event.attributeValue("enName"));
			} catch (Exception e) {
				// A failure is only printed. If read threw, null is returned; if read succeeded
				// and the fill loop threw, the parsed document is still returned.
				System.err.println("EventsHandler:" + e.getMessage());
			} finally {
				if (null != fisExt) {
					try {
						fisExt.close();
					} catch (Exception ex) {
					}
				}
			}
		}

		return document;
	}

	/**
	 * Loads stored events for the port and date range, narrowed by serial number when sn is
	 * non-empty. Each event then gets its level and localized texts from the shared document. An
	 * event whose id has no element there keeps the fields the DAO set. The level attribute must
	 * be an integer string, because parseInt throws otherwise.
	 */
	public static ArrayList<EventInfo> queryPortEvents(Date startDate, Date endDate, String port, String ptid,
			String sn) {
		EventDao eventDao = new EventDao();
		ArrayList<EventInfo> events = null;
		if (StringUtils.isEmpty(sn))
			events = eventDao.getEvents(startDate, endDate, port, ptid);
		else
			events = eventDao.getEvents(startDate, endDate, port, ptid, sn);
		for (EventInfo event : events) {
			// Exact XPath match on the id attribute; the id is placed into the expression as it
			// is.
			Element eventEle = (Element) document.selectSingleNode("//event[@id='" + event.getEventId() + "']");
			if (eventEle != null) {
				event.setLevel(Integer.parseInt(eventEle.attributeValue("level")));

				// 下面两个参数用于存放当前使用的语言的事件类型和事件名称
				String type = null;
				String name = null;
				// 根据配置文件里当前使用的语言，获取对应语言的事件类型和事件名称
				GlobalConfig config = PropertiesUtils.globalConfig;
				// Locale to attribute prefix: zh_CN uses the bare type and name, and some prefixes
				// do not follow the locale, e.g. ru_RU reads rusType, es_ES spType, uk_UA ukrType,
				// tr_TR turType. Any unlisted language, such as en_US, gets enType and enName. The
				// same chain recurs in batteryWarnEvent, getEventPeriodStatis, getEventType and
				// getEventName, so a new language has to be added to each of them and to the list
				// in doDocument.
				if (config.getLanguage().equals("zh_CN")) {
					type = eventEle.attributeValue("type");
					name = eventEle.attributeValue("name");
				} else if (config.getLanguage().equals("zh_TW")) {
					type = eventEle.attributeValue("twType");
					name = eventEle.attributeValue("twName");
				} else if (config.getLanguage().equals("fr_FR")) {
					type = eventEle.attributeValue("frType");
					name = eventEle.attributeValue("frName");
				} else if (config.getLanguage().equals("de_DE")) {
					type = eventEle.attributeValue("deType");
					name = eventEle.attributeValue("deName");
				} else if (config.getLanguage().equals("it_IT")) {
					type = eventEle.attributeValue("itType");
					name = eventEle.attributeValue("itName");
				} else if (config.getLanguage().equals("pl_PL")) {
					type = eventEle.attributeValue("plType");
					name = eventEle.attributeValue("plName");
				} else if (config.getLanguage().equals("pt_PT")) {
					type = eventEle.attributeValue("ptType");
					name = eventEle.attributeValue("ptName");
				} else if (config.getLanguage().equals("ru_RU")) {
					type = eventEle.attributeValue("rusType");
					name = eventEle.attributeValue("rusName");
				} else if (config.getLanguage().equals("es_ES")) {
					type = eventEle.attributeValue("spType");
					name = eventEle.attributeValue("spName");
				} else if (config.getLanguage().equals("uk_UA")) {
					type = eventEle.attributeValue("ukrType");
					name = eventEle.attributeValue("ukrName");
				} else if (config.getLanguage().equals("tr_TR")) {
					type = eventEle.attributeValue("turType");
					name = eventEle.attributeValue("turName");
				} else if (config.getLanguage().equals("cs_CS")) {
					type = eventEle.attributeValue("csType");
					name = eventEle.attributeValue("csName");
				} else {
					type = eventEle.attributeValue("enType");
					name = eventEle.attributeValue("enName");
				}
				event.setName(name);
				event.setType(type);
			}
		}
		return events;
	}

	/**
	 * Raises eventCode for the port only if the code is not in the port's active list. With
	 * isStore true the code is marked before recordEvent runs, so handleEvent("COM1", "1001", p,
	 * s, true) called twice records once, and the mark stays even if recording throws. With
	 * isStore false nothing is marked, so every call records again.
	 */
	public static void handleEvent(String portName, String eventCode, String ptid, String sn, boolean isStore) {
		// Lists are created lazily per port name; removeEvent and removeDeviceEvents need the same
		// portName string to find them.
		List<String> events = eventsMap.get(portName);
		if (events == null) {
			events = new LinkedList<String>();
			eventsMap.put(portName, events);
		}
		if (!events.contains(eventCode)) {
			if (isStore)
				events.add(eventCode);
			recordEvent(portName, eventCode, ptid, sn);
		}
	}

	/**
	 * Clears one active code so that the next handleEvent for it fires again; an unknown port or
	 * code is ignored.
	 */
	public static void removeEvent(String portName, String eventCode) {
		List<String> events = eventsMap.get(portName);
		if (events != null)
			events.remove(eventCode);

	}

	/**
	 * Marks a code active without recording or notifying, so a later handleEvent for the same port
	 * and code is suppressed; a code already present is not added twice.
	 */
	public static void putEvent(String portName, String eventCode) {
		List<String> events = eventsMap.get(portName);
		if (events == null) {
			events = new LinkedList<String>();
			eventsMap.put(portName, events);
		}
		if (!events.contains(eventCode))
			events.add(eventCode);
	}

	/**
	 * Forgets every active code of the port, so each of its events can fire again.
	 */
	public static void removeDeviceEvents(String portName) {
		eventsMap.remove(portName);
	}

	/**
	 * Raises the fixed event 4019 for a purchase record without going through the active-code
	 * list, so every call notifies. Unlike recordEvent it writes no database record or CSV and
	 * does not beep; it only broadcasts and shows the tray message as the config allows, then
	 * starts the remote sender. A config row and a document element for 4019 must both exist.
	 */
	public static void batteryWarnEvent(BuyInfo info) {
		String eventId = "4019";
		String portName = "";
		// The port label leaves out the device id when it equals this literal: ptid P31 and port
		// COM3 give P31_COM3, otherwise, e.g. for device D1, D1_P31_COM3.
		if ("00000000000000000000".equals(info.getDeviceId())) {
			portName = info.getPtid() + "_" + info.getPortName();
		} else {
			portName = info.getDeviceId() + "_" + info.getPtid() + "_" + info.getPortName();
		}
		EventConfigDao configDao = new EventConfigDao();
		EletricEvent eventConfig = configDao.getEventConfigById(eventId);
		Element eventEle = (Element) document.selectSingleNode("//event[@id='" + eventId + "']");

		// 根据配置文件里当前使用的语言，获取对应语言的事件类型和事件名称
		GlobalConfig config = PropertiesUtils.globalConfig;
		// 获取本地的事件类型和事件名称
		String type = null;
		String name = null;

		if (config.getLanguage().equals("zh_CN")) {
			type = eventEle.attributeValue("type");
			name = eventEle.attributeValue("name");
		} else if (config.getLanguage().equals("zh_TW")) {
			type = eventEle.attributeValue("twType");
			name = eventEle.attributeValue("twName");
		} else if (config.getLanguage().equals("fr_FR")) {
			type = eventEle.attributeValue("frType");
			name = eventEle.attributeValue("frName");
		} else if (config.getLanguage().equals("de_DE")) {
			type = eventEle.attributeValue("deType");
			name = eventEle.attributeValue("deName");
		} else if (config.getLanguage().equals("it_IT")) {
			type = eventEle.attributeValue("itType");
			name = eventEle.attributeValue("itName");
		} else if (config.getLanguage().equals("pl_PL")) {
			type = eventEle.attributeValue("plType");
			name = eventEle.attributeValue("plName");
		} else if (config.getLanguage().equals("pt_PT")) {
			type = eventEle.attributeValue("ptType");
			name = eventEle.attributeValue("ptName");
		} else if (config.getLanguage().equals("ru_RU")) {
			type = eventEle.attributeValue("rusType");
			name = eventEle.attributeValue("rusName");
		} else if (config.getLanguage().equals("es_ES")) {
			type = eventEle.attributeValue("spType");
			name = eventEle.attributeValue("spName");
		} else if (config.getLanguage().equals("uk_UA")) {
			type = eventEle.attributeValue("ukrType");
			name = eventEle.attributeValue("ukrName");
		} else if (config.getLanguage().equals("tr_TR")) {
			type = eventEle.attributeValue("turType");
			name = eventEle.attributeValue("turName");
		} else if (config.getLanguage().equals("cs_CS")) {
			type = eventEle.attributeValue("csType");
			name = eventEle.attributeValue("csName");
		} else {
			type = eventEle.attributeValue("enType");
			name = eventEle.attributeValue("enName");
		}
		if (eventConfig.isBroadcastMethod())
			new BroadcastHandler(type, portName, name).start();
		if (eventConfig.isWarningMethod()) {
			// 事件监控
			trayClient(type, portName, name);
		}

		// Started on every call; no config flag is checked here.
		SendEventsUtil eventsUtil = new SendEventsUtil(portName, type, name, eventConfig, config);
		eventsUtil.start();// 启动线程发送事件给远程服务器

	}

	// 记录事件再向服务器发送事件
	private static void recordEvent(String portName, String eventId, String ptid, String sn) {
		// 根据eventId获取事件配置类
		EventConfigDao configDao = new EventConfigDao();
		// Each event id needs a config row. The enabled methods then run in a fixed order: store
		// and export, beep, broadcast, tray message, and last the remote sender, which starts
		// regardless of flags.
		EletricEvent eventConfig = configDao.getEventConfigById(eventId);
		Element eventEle = (Element) document.selectSingleNode("//event[@id='" + eventId + "']");
		// 根据配置文件里当前使用的语言，获取对应语言的事件类型和事件名称
		GlobalConfig config = PropertiesUtils.globalConfig;
		if (eventConfig.isRecordMethod()) {
			// 记录到数据库
			EventDao eventDao = new EventDao();
			// The record carries the serial number only when one is given; CSV export runs after
			// the insert, with the same port, ptid and sn.
			if (StringUtils.isEmpty(sn))
				eventDao.addEventRecord(eventId, portName, ptid);
			else
				eventDao.addEventRecord(eventId, portName, ptid, sn);
			// 事件导出到CSV文件
			SaveEvent.exportDatasForCSV(portName, ptid, sn);
		}
		if (eventConfig.isBuzzerMethod()) {
			// 蜂鸣
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			toolkit.beep();

			// Besides the local Toolkit beep, the shutdown object, when one exists, is also asked
			// to beep, with argument 10.
			if (SystemShutdown.getShutdownObj() != null) {
				SystemShutdown.getShutdownObj().beep(10);
			}
		}
		// 获取本地的事件类型和事件名称
		String type = null;
		String name = null;

		// Ids starting with EMD get this fixed type text. Their name comes from EmdManagerDao
		// through getEventName, not from the shared document.
		if (eventId.startsWith("EMD")) {
			type = "EMD event";
		} else {
			type = getEventType(config.getLanguage(), eventId);
		}
		name = getEventName(config.getLanguage(), eventId);

		if (eventConfig.isBroadcastMethod())
			new BroadcastHandler(type, portName, name).start();

		if (eventConfig.isWarningMethod()) {
			// 事件监控提示
			trayClient(type, portName, name);
		}
		// 通知给远程服务器
		SendEventsUtil eventsUtil = new SendEventsUtil(portName, type, name, eventConfig, config);
		eventsUtil.start();// 启动线程发送事件给远程服务器
	}

	/**
	 * Sends one UTF-8 message to the local console server over UDP, shaped "(Event:[COM1]
	 * [timestamp] [type] name", with the literal 13 and a carriage return appended. With a null
	 * port the port bracket is left out. The client is closed in finally, and errors are printed,
	 * not thrown.
	 */
	public static void trayClient(String type, String portName, String name) {
		SystemTrayUDPClient client = null;
		try {
			client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
			String eventDescription = "(Event:[";
			if (portName == null)
				eventDescription += DateUtils.getFormatTimestamp(new Date()) + "] [" + type + "] " + name + "13";
			else
				eventDescription += portName + "] [" + DateUtils.getFormatTimestamp(new Date()) + "] [" + type + "] "
						+ name + "13";
			eventDescription += '\r';
			byte[] cmdb = eventDescription.getBytes("UTF-8");
			client.send(cmdb);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.close();
				client = null;
			}
		}
	}

	/**
	 * Compares two date ranges per event definition. It builds one EventStatis per definition
	 * element, counts the stored events of each range into periodA and periodB, and then calls
	 * calChange on each entry.
	 */
	public static Collection<EventStatis> getEventPeriodStatis(Date startADate, Date endADate, Date startBDate,
			Date endBDate, String portName, String ptid, String sn) {
		// 用于存放EventStatis集合
		Map<String, EventStatis> statisMap = new HashMap<String, EventStatis>();
		List<Element> eventEles = new ArrayList<Element>();
		// Source files by ptid: All uses the main file; P31 uses only its own file; any other ptid
		// merges the EXT file, the ptid file (after prefix stripping in getEventDocument) and the
		// EMD file.
		if ("All".equals(ptid)) {
			eventEles.addAll(EventsHandler.getAllEvent());
		} else if ("P31".equals(ptid)) {
			eventEles.addAll(EventsHandler.getEventDocument(ptid));
		} else {
			eventEles.addAll(getExtEventDocument());
			eventEles.addAll(getEventDocument(ptid));
			eventEles.addAll(getEmdDocument());
		}

		// 下面两个参数用于存放当前使用的语言的事件类型和事件名称
		String type = null;
		String name = null;
		// 根据配置文件里当前使用的语言，获取对应语言的事件类型和事件名称
		GlobalConfig config = PropertiesUtils.globalConfig;

		for (Element eventEle : eventEles) {

			EventStatis statis = new EventStatis();

			if (config.getLanguage().equals("zh_CN")) {
				type = eventEle.attributeValue("type");
				name = eventEle.attributeValue("name");
			} else if (config.getLanguage().equals("zh_TW")) {
				type = eventEle.attributeValue("twType");
				name = eventEle.attributeValue("twName");
			} else if (config.getLanguage().equals("fr_FR")) {
				type = eventEle.attributeValue("frType");
				name = eventEle.attributeValue("frName");
			} else if (config.getLanguage().equals("de_DE")) {
				type = eventEle.attributeValue("deType");
				name = eventEle.attributeValue("deName");
			} else if (config.getLanguage().equals("it_IT")) {
				type = eventEle.attributeValue("itType");
				name = eventEle.attributeValue("itName");
			} else if (config.getLanguage().equals("pl_PL")) {
				type = eventEle.attributeValue("plType");
				name = eventEle.attributeValue("plName");
			} else if (config.getLanguage().equals("pt_PT")) {
				type = eventEle.attributeValue("ptType");
				name = eventEle.attributeValue("ptName");
			} else if (config.getLanguage().equals("ru_RU")) {
				type = eventEle.attributeValue("rusType");
				name = eventEle.attributeValue("rusName");
			} else if (config.getLanguage().equals("es_ES")) {
				type = eventEle.attributeValue("spType");
				name = eventEle.attributeValue("spName");
			} else if (config.getLanguage().equals("uk_UA")) {
				type = eventEle.attributeValue("ukrType");
				name = eventEle.attributeValue("ukrName");
			} else if (config.getLanguage().equals("tr_TR")) {
				type = eventEle.attributeValue("turType");
				name = eventEle.attributeValue("turName");
			} else if (config.getLanguage().equals("cs_CS")) {
				type = eventEle.attributeValue("csType");
				name = eventEle.attributeValue("csName");
			} else {
				type = eventEle.attributeValue("enType");
				name = eventEle.attributeValue("enName");
			}

			statis.setName(name);
			statis.setType(type);
			statis.setId(eventEle.attributeValue("id"));

			// Keyed by id, so when the merged files share an id, only the entry built from the
			// last element with that id is kept.
			statisMap.put(statis.getId(), statis);

		}
		EventDao eventDao = new EventDao();
		List<EventInfo> periodAEvents = null;
		if (StringUtils.isEmpty(sn)) {
			periodAEvents = eventDao.getEvents(startADate, endADate, portName, ptid);
		} else {
			periodAEvents = eventDao.getEvents(startADate, endADate, portName, ptid, sn);
		}
		// Events whose id has no definition in the chosen files are skipped. Example: period A ids
		// 1001, 1001, 1002 add 2 to periodA of 1001 and 1 to that of 1002, and leave every other
		// definition unchanged.
		for (EventInfo event : periodAEvents) {
			try {
				EventStatis statis = statisMap.get(event.getEventId());
				if (statis != null)
					statis.setPeriodA(statis.getPeriodA() + 1);
			} catch (Exception e) {
			}

		}
		List<EventInfo> periodBEvents = null;
		if (StringUtils.isEmpty(sn)) {
			periodBEvents = eventDao.getEvents(startBDate, endBDate, portName, ptid);
		} else {
			periodBEvents = eventDao.getEvents(startBDate, endBDate, portName, ptid, sn);
		}
		for (EventInfo event : periodBEvents) {
			EventStatis statis = statisMap.get(event.getEventId());
			if (statis != null)
				statis.setPeriodB(statis.getPeriodB() + 1);
		}
		// Runs for every definition, including those that no event in either range matched.
		for (EventStatis stat : statisMap.values()) {
			stat.calChange();
		}
		// A view of the map's values; its order follows HashMap hashing, not the order of the
		// files.
		return statisMap.values();
	}

	/**
	 * Same locale mapping as queryPortEvents, but for the type only. A non-EMD id must exist in
	 * the shared document, and a missing attribute yields null.
	 */
	private static String getEventType(String language, String eventId) {
		String type = null;
		Element eventEle;
		if (eventId.startsWith("EMD")) {
			type = "EMD event";
		} else {
			eventEle = (Element) document.selectSingleNode("//event[@id='" + eventId + "']");
			if (language.equals("zh_CN")) {
				type = eventEle.attributeValue("type");
			} else if (language.equals("zh_TW")) {
				type = eventEle.attributeValue("twType");
			} else if (language.equals("fr_FR")) {
				type = eventEle.attributeValue("frType");
			} else if (language.equals("de_DE")) {
				type = eventEle.attributeValue("deType");
			} else if (language.equals("it_IT")) {
				type = eventEle.attributeValue("itType");
			} else if (language.equals("pl_PL")) {
				type = eventEle.attributeValue("plType");
			} else if (language.equals("pt_PT")) {
				type = eventEle.attributeValue("ptType");
			} else if (language.equals("ru_RU")) {
				type = eventEle.attributeValue("rusType");
			} else if (language.equals("es_ES")) {
				type = eventEle.attributeValue("spType");
			} else if (language.equals("uk_UA")) {
				type = eventEle.attributeValue("ukrType");
			} else if (language.equals("tr_TR")) {
				type = eventEle.attributeValue("turType");
			} else if (language.equals("cs_CS")) {
				type = eventEle.attributeValue("csType");
			} else {
				type = eventEle.attributeValue("enType");
			}
		}
		return type;
	}

	/**
	 * EMD ids take their message from EmdManagerDao in any language, so selectMessage must find a
	 * row for the id. Other ids read the localized name from the shared document.
	 */
	private static String getEventName(String language, String eventId) {
		String name = null;
		Element eventEle;
		if (eventId.startsWith("EMD")) {
			EmdManagerDao dao = new EmdManagerDao();
			name = dao.selectMessage(eventId).getMessage();
		} else {

			eventEle = (Element) document.selectSingleNode("//event[@id='" + eventId + "']");
			if (language.equals("zh_CN")) {
				name = eventEle.attributeValue("name");
			} else if (language.equals("zh_TW")) {
				name = eventEle.attributeValue("twName");
			} else if (language.equals("fr_FR")) {
				name = eventEle.attributeValue("frName");
			} else if (language.equals("de_DE")) {
				name = eventEle.attributeValue("deName");
			} else if (language.equals("it_IT")) {
				name = eventEle.attributeValue("itName");
			} else if (language.equals("pl_PL")) {
				name = eventEle.attributeValue("plName");
			} else if (language.equals("pt_PT")) {
				name = eventEle.attributeValue("ptName");
			} else if (language.equals("ru_RU")) {
				name = eventEle.attributeValue("rusName");
			} else if (language.equals("es_ES")) {
				name = eventEle.attributeValue("spName");
			} else if (language.equals("uk_UA")) {
				name = eventEle.attributeValue("ukrName");
			} else if (language.equals("tr_TR")) {
				name = eventEle.attributeValue("turName");
			} else if (language.equals("cs_CS")) {
				name = eventEle.attributeValue("csName");
			} else {
				name = eventEle.attributeValue("enName");
			}
		}
		return name;
	}

	/**
	 * Parses eletricEvents_EMD.xml on each call; getEventPeriodStatis merges it in for any ptid
	 * other than All and P31.
	 */
	public static List<Element> getEmdDocument() {
		Document document = doDocument("eletricEvents_EMD.xml");
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}
}

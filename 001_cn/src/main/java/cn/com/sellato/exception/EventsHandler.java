/*
 * Turns device event codes into recorded and announced alerts, and builds event lists and
 * statistics from XML event catalogs. Catalog files are read from the xml folder under the working
 * directory. The main catalog is parsed once into a static document and searched by id to get each
 * code's level and localized type and name. handleEvent keeps, per port name, the codes currently
 * held in a static map and records a code only when it is not held, so callers must call
 * removeEvent or removeDeviceEvents before the same code can be recorded again. Recording reads
 * the event's configuration to decide on database record, CSV export, buzzer, broadcast and tray
 * alerts, then always starts SendEventsUtil.
 */
package cn.com.sellato.exception;

import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.configure.Config;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.Event;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.EventStatis;
import cn.com.sellato.configure.GlobalConfig;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.DBManager;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.utilities.PlayBuzzerAudio;
import cn.com.sellato.utilities.PropertiesUtils;
import cn.com.sellato.utilities.SaveEvent;
import cn.com.sellato.utilities.SendEventsUtil;
import cn.com.sellato.work.BroadcastHandler;
import cn.com.sellato.work.SystemShutdown;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

/**
 * Every member is static, so the catalog and the held-code map are shared by all callers in the
 * process.
 */
public class EventsHandler {
	/**
	 * Main catalog, parsed once at class load. The lookups in queryPortEvents, batteryWarnEvent
	 * and both reocrdEvent overloads search it by id with XPath. It is null when the file is
	 * missing or fails to parse.
	 */
	private static Document document;
	/**
	 * Maps a port name to the event codes currently held for that port. A held code blocks further
	 * recording of the same code on that port until removeEvent or removeDeviceEvents drops it.
	 */
	private static Map<String,List<String>> eventsMap = new HashMap<String,List<String>>();
	private static final Log logger = new Log();
	static {
		document = doDocument("eletricEvents.xml");
	}

	public static Document getDocument() {
		return document;
	}
	/**
	 * Reads the extension catalog from disk on every call. getEventPeriodStatis adds these
	 * elements before the device-specific ones.
	 */
	public static List<Element> getExtEventDocument(){
		Document document = doDocument("eletricEvents_EXT.xml");
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}
	/**
	 * Picks the catalog by device type id, e.g. ptid "P31" reads eletricEvents_P31.xml, and an
	 * empty ptid falls back to the PMV file. A null ptid is not equal to the empty string, so it
	 * gives the file name eletricEvents_null.xml.
	 */
	public static List<Element> getEventDocument(String ptid){
		String fileName = "eletricEvents_"+ptid+".xml";
		if("".equals(ptid)){
			fileName = "eletricEvents_PMV.xml";
		}
		Document document = doDocument(fileName);
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}
	/**
	 * Unlike the static document, this re-reads the main catalog from disk on every call, so it
	 * reflects edits made after class load.
	 */
	public static List<Element> getAllEvent(){
		Document document = doDocument("eletricEvents.xml");
		List<Element> list = document.getRootElement().elements("event");
		return list;
	}
	/**
	 * Builds the path as working directory/xml/fileName. Returns null when the file is absent, is
	 * a directory, or cannot be parsed, and prints a parse error only to standard error. The
	 * stream is closed in finally whether or not parsing succeeded.
	 */
	public static Document doDocument(String fileName) {
		Document document = null;
		SAXReader reader = new SAXReader();
		File fileExt = new File(System.getProperty("user.dir") + File.separator + "xml" + File.separator + fileName);
		if (fileExt != null && fileExt.exists() && fileExt.isFile()) {
			FileInputStream fisExt = null;
			try {
				fisExt = new FileInputStream(fileExt);
				document = reader.read(fisExt);
			} catch (Exception e) {
				System.err.println(e.getMessage());
			} finally {
				if (fisExt != null) {
					try {
						fisExt.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return document;
	}
	/**
	 * Fetches events for the date range and port from EventDao, using the overload with a serial
	 * number only when sn is non-empty. It then copies the level and every localized type and name
	 * from the catalog element with the matching id. Events with no matching catalog element keep
	 * whatever values the DAO set.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<EventInfo> queryPortEvents(Date startDate,Date endDate,String port,String ptid,String sn){
		EventDao eventDao = new EventDao();
		ArrayList<EventInfo> events = null;
		if(StringUtils.isEmpty(sn))
			events = eventDao.getEvents(startDate,endDate, port,ptid);
		else
			events = eventDao.getEvents(startDate,endDate, port,ptid,sn);
		// Each event is matched against the static main catalog, not against a catalog chosen by
		// ptid.
		for(EventInfo event:events){
			Element eventEle = (Element)document.selectSingleNode("//event[@id='"+event.getEventId()+"']");
			if(eventEle !=null){
				event.setLevel(eventEle.attributeValue("level"));
				event.setName(eventEle.attributeValue("name"));
				event.setType(eventEle.attributeValue("type"));
				event.setTwName(eventEle.attributeValue("twName"));
				event.setTwType(eventEle.attributeValue("twType"));
				event.setEnName(eventEle.attributeValue("enName"));
				event.setEnType(eventEle.attributeValue("enType"));
				event.setFrName(eventEle.attributeValue("frName"));
				event.setFrType(eventEle.attributeValue("frType"));
				event.setDeName(eventEle.attributeValue("deName"));
				event.setDeType(eventEle.attributeValue("deType"));
				event.setItName(eventEle.attributeValue("itName"));
				event.setItType(eventEle.attributeValue("itType"));
				event.setPlName(eventEle.attributeValue("plName"));
				event.setPlType(eventEle.attributeValue("plType"));
				event.setPtName(eventEle.attributeValue("ptName"));
				event.setPtType(eventEle.attributeValue("ptType"));
				event.setRusName(eventEle.attributeValue("rusName"));
				event.setRusType(eventEle.attributeValue("rusType"));
				event.setSpName(eventEle.attributeValue("spName"));
				event.setSpType(eventEle.attributeValue("spType"));
				event.setUkrName(eventEle.attributeValue("ukrName"));
				event.setUkrType(eventEle.attributeValue("ukrType"));
				event.setTurName(eventEle.attributeValue("turName"));
				event.setTurType(eventEle.attributeValue("turType"));
				event.setCsName(eventEle.attributeValue("csName"));
				event.setCsType(eventEle.attributeValue("csType"));
				event.setJpName(eventEle.attributeValue("jpName"));
				event.setJpType(eventEle.attributeValue("jpType"));
			}
		}
		return events;
	}
	
	/**
	 * Records eventCode for the port unless that code is already held there. A blank, null, "----"
	 * or twenty-zero serial is replaced by the UPS part number stored in BUYINFO for this ptid and
	 * port.
	 */
	@SuppressWarnings("unchecked")
	public static void handleEvent(String portName,String eventCode,String ptid,String sn,boolean isStore){
		// This lookup runs before the serial check, so every call queries BUYINFO even when sn is
		// kept.
		String upsPN = getUPSPN(ptid,portName);
		if(sn!=null)sn = sn.trim();
		if("".equals(sn) || sn==null || "----".equals(sn) || "00000000000000000000".equals(sn)){
			sn = upsPN;
		}
		// The per-port list is created on first use, so a port with no list has nothing held.
		List<String> events = eventsMap.get(portName);
		if(events==null){
			events = new LinkedList<String>();
			eventsMap.put(portName, events);
		}
		// A code that is already held does nothing here, so repeated reports of an ongoing
		// condition produce one record.
		if(!events.contains(eventCode)){
			System.out.println("缓存"+eventCode);
			// With isStore false the code is not held, so every later call with the same code
			// records and alerts again.
			if(isStore)events.add(eventCode);
			reocrdEvent(portName, eventCode,ptid,sn);
		}
	}
	
	//用于使用记录加字段
	@SuppressWarnings("unchecked")
	public static void handleEvent(String portName,String eventCode,String ptid,String sn,boolean isStore, String ID){
		// Same de-duplication and serial fallback as the five-argument handleEvent, but it records
		// through the overload that also stores ID.
		String upsPN = getUPSPN(ptid,portName);
		if(sn!=null)sn = sn.trim();
		if("".equals(sn) || sn==null || "----".equals(sn) || "00000000000000000000".equals(sn)){
			sn = upsPN;
		}
		List<String> events = eventsMap.get(portName);
		if(events==null){
			events = new LinkedList<String>();
			eventsMap.put(portName, events);
		}
		if(!events.contains(eventCode)){
			System.out.println("缓存"+eventCode);
			if(isStore)events.add(eventCode);
			reocrdEvent(portName, eventCode,ptid,sn, ID);
		}
	}
	
	/**
	 * Returns UPS_PN from the last matching BUYINFO row for ptid and port. Returns the empty
	 * string when no row matches or the query throws; errors are printed, not rethrown.
	 */
	public static String getUPSPN(String ptid,String portName){
		String pn = "";
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("select UPS_PN from BUYINFO where ptid=? and port_name=?");
			ps.setString(1, ptid);
			ps.setString(2, portName);
			rs = ps.executeQuery();
			while(rs.next()){
				pn = rs.getString("UPS_PN");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
		}
		return pn;
	}
	/**
	 * Releases a held code so the next handleEvent for it records again. An unknown port or code
	 * is ignored.
	 */
	public static void removeEvent(String portName,String eventCode){
		List<String> events = eventsMap.get(portName);
		if(events!=null){
			events.remove(eventCode);
		}
	}
	
	/**
	 * Marks a code as held without recording or alerting, so a later handleEvent for it is
	 * skipped. Adding the same code twice keeps one entry.
	 */
	public static void putEvent(String portName,String eventCode){
		List<String> events = eventsMap.get(portName);
		if(events==null){
			events = new LinkedList<String>();
			eventsMap.put(portName, events);
		}
		if(!events.contains(eventCode)){
			events.add(eventCode);
		}
	}
	
	/**
	 * Drops every held code for the port at once.
	 */
	public static void removeDeviceEvents(String portName){
		eventsMap.remove(portName);
	}
	//记录电池告警事件
	public static void batteryWarnEvent(BuyInfo info){
		// On a new occurrence, handleEvent records and alerts. When the code is already held for
		// the port, this method alerts again through broadcast, tray and SendEventsUtil, but
		// writes no record, sounds no buzzer and passes a null serial to SendEventsUtil. The code
		// is stored as held, so every later call takes this repeat path until removeEvent clears
		// it.
		String eventId = "4019";
		String portName = "";
		portName = info.getPortName();
		List<String> held = eventsMap.get(portName);
		// This must be computed before handleEvent, which adds the code with isStore true, so
		// afterwards the list would always contain it.
		boolean isNew = held==null || !held.contains(eventId);
		handleEvent(portName,eventId,info.getPtid(),info.getDeviceId(),true);
		// handleEvent has already recorded and alerted for a newly held code.
		if(isNew) return;
		EventConfigDao configDao = new EventConfigDao();
		EletricEvent eventConfig = configDao.getEventConfigById(eventId);
		// Relies on the catalog having an element for this id, because the language branches below
		// read attributes from it.
		Element eventEle = (Element)document.selectSingleNode("//event[@id='"+eventId+"']");
		GlobalConfig config = PropertiesUtils.getGlobalConfig();
		String type = null;
		String name = null;
		// Each supported locale maps to its attribute prefix, e.g. ru_RU reads rusType and
		// rusName. Any unlisted language falls back to enType and enName.
		if(config.getLanguage().equals("zh_CN")){
			type = eventEle.attributeValue("type");
			name = eventEle.attributeValue("name");
		}else if(config.getLanguage().equals("zh_TW")){
			type = eventEle.attributeValue("twType");
			name = eventEle.attributeValue("twName");
		}else if(config.getLanguage().equals("fr_FR")){
			type = eventEle.attributeValue("frType");
			name = eventEle.attributeValue("frName");
		}else if(config.getLanguage().equals("de_DE")){
			type = eventEle.attributeValue("deType");
			name = eventEle.attributeValue("deName");
		}else if(config.getLanguage().equals("it_IT")){
			type = eventEle.attributeValue("itType");
			name = eventEle.attributeValue("itName");
		}else if(config.getLanguage().equals("pl_PL")){
			type = eventEle.attributeValue("plType");
			name = eventEle.attributeValue("plName");
		}else if(config.getLanguage().equals("pt_PT")){
			type = eventEle.attributeValue("ptType");
			name = eventEle.attributeValue("ptName");
		}else if(config.getLanguage().equals("ru_RU")){
			type = eventEle.attributeValue("rusType");
			name = eventEle.attributeValue("rusName");
		}else if(config.getLanguage().equals("es_ES")){
			type = eventEle.attributeValue("spType");
			name = eventEle.attributeValue("spName");
		}else if(config.getLanguage().equals("uk_UA")){
			type = eventEle.attributeValue("ukrType");
			name = eventEle.attributeValue("ukrName");
		}else if(config.getLanguage().equals("tr_TR")){
			type = eventEle.attributeValue("turType");
			name = eventEle.attributeValue("turName");
		}else if(config.getLanguage().equals("cs_CS")){
			type = eventEle.attributeValue("csType");
			name = eventEle.attributeValue("csName");
		}else if(config.getLanguage().equals("ja_JP")){
			type = eventEle.attributeValue("jpType");
			name = eventEle.attributeValue("jpName");
		}else{
			type = eventEle.attributeValue("enType");
			name = eventEle.attributeValue("enName");
		}
		if(eventConfig.isBroadcastMethod()){
			BroadcastHandler handler = new BroadcastHandler(type,portName,name);
			handler.start();
		}
		if(eventConfig.isWarningMethod()){
			trayClient(type,portName,name,eventId);
		}
		// Started on every repeat, whatever the broadcast and warning flags are. It receives
		// eventConfig and the global config along with the localized texts.
		SendEventsUtil eventsUtil = new SendEventsUtil(portName,type,name,eventConfig,config,null);
		eventsUtil.start();
	}
	
	/**
	 * Performs the alerts for one new occurrence in this order: buzzer, localized text lookup,
	 * optional database record with CSV export, broadcast thread, tray message, then
	 * SendEventsUtil. Which steps run is read from the event's configuration, fetched by id on
	 * each call.
	 */
	private static void reocrdEvent(String portName,String eventId,String ptid,String sn){
		logger.info("EventID:"+eventId);
		EventConfigDao configDao = new EventConfigDao();
		EletricEvent eventConfig = configDao.getEventConfigById(eventId);
		Element eventEle = (Element)document.selectSingleNode("//event[@id='"+eventId+"']");
		GlobalConfig config = PropertiesUtils.getGlobalConfig();
		
		if(eventConfig.isBuzzerMethod()){
				try {
					Toolkit.getDefaultToolkit().beep();  
					logger.info("已经响了");
					
					// The sound file is in the Audio/WarningTone folder of the web application
					// named by the servername setting, under tomcat/webapps in the working
					// directory.
					String basepath = System.getProperty("user.dir")+File.separator+"tomcat"+File.separator+"webapps"+File.separator+Config.getString("servername")+ File.separator+"Audio"+File.separator+"WarningTone"+File.separator;
					String pathStr = basepath+"buzzer.mp3";
					// A failed play is logged and retried once with the same path. A second
					// failure is ignored.
					try {
						PlayBuzzerAudio.play(pathStr);
					} catch (Exception e) {
						logger.error(e.getMessage());
						pathStr = basepath +"buzzer.mp3";
						try {
							PlayBuzzerAudio.play(pathStr);
						} catch (Exception e2) {
						}
					}
				} catch (Exception e) {
					logger.info("catch"+e.getMessage());
					e.printStackTrace();
				}
				// Besides the system beep, SystemShutdown's beep(10) runs only when its shared
				// object has been created.
				if(SystemShutdown.getShutdownObj()!=null){
					logger.info("不是空");
					SystemShutdown.getShutdownObj().beep(10);
				}
		}
		
		String type = null;
		String name = null;
		if(config.getLanguage().equals("zh_CN")){
			type = eventEle.attributeValue("type");
			name = eventEle.attributeValue("name");
		}else if(config.getLanguage().equals("zh_TW")){
			type = eventEle.attributeValue("twType");
			name = eventEle.attributeValue("twName");
		}else if(config.getLanguage().equals("fr_FR")){
			type = eventEle.attributeValue("frType");
			name = eventEle.attributeValue("frName");
		}else if(config.getLanguage().equals("de_DE")){
			type = eventEle.attributeValue("deType");
			name = eventEle.attributeValue("deName");
		}else if(config.getLanguage().equals("it_IT")){
			type = eventEle.attributeValue("itType");
			name = eventEle.attributeValue("itName");
		}else if(config.getLanguage().equals("pl_PL")){
			type = eventEle.attributeValue("plType");
			name = eventEle.attributeValue("plName");
		}else if(config.getLanguage().equals("pt_PT")){
			type = eventEle.attributeValue("ptType");
			name = eventEle.attributeValue("ptName");
		}else if(config.getLanguage().equals("ru_RU")){
			type = eventEle.attributeValue("rusType");
			name = eventEle.attributeValue("rusName");
		}else if(config.getLanguage().equals("es_ES")){
			type = eventEle.attributeValue("spType");
			name = eventEle.attributeValue("spName");
		}else if(config.getLanguage().equals("uk_UA")){
			type = eventEle.attributeValue("ukrType");
			name = eventEle.attributeValue("ukrName");
		}else if(config.getLanguage().equals("tr_TR")){
			type = eventEle.attributeValue("turType");
			name = eventEle.attributeValue("turName");
		}else if(config.getLanguage().equals("cs_CS")){
			type = eventEle.attributeValue("csType");
			name = eventEle.attributeValue("csName");
		}else if(config.getLanguage().equals("ja_JP")){
			type = eventEle.attributeValue("jpType");
			name = eventEle.attributeValue("jpName");
			// In Japanese mode only, an event with no jpType stops here, so it is neither recorded
			// nor announced. The buzzer above has already sounded by this point.
			if("".equals(type) || type==null){
				logger.info("not exist"+eventId);
				return ;
			}
		}else{
			type = eventEle.attributeValue("enType");
			name = eventEle.attributeValue("enName");
		}
		// With an empty serial the record is written without one. In both cases the port's data is
		// then exported to CSV.
		if(eventConfig.isRecordMethod()){
			EventDao eventDao = new EventDao();
			if(StringUtils.isEmpty(sn))eventDao.addEventRecord(eventId, portName,ptid);
			else eventDao.addEventRecord(eventId, portName,ptid,sn);
			SaveEvent.exportDatasForCSV(portName,ptid,sn);
		}
		logger.info("needRecord"+eventConfig.isRecordMethod());
		logger.info("是否蜂鸣器："+eventConfig.isBuzzerMethod()+"name:"+name);
		
		if(eventConfig.isBroadcastMethod()){
			BroadcastHandler handler = new BroadcastHandler(type,portName,name);
			handler.start();
		}
		if(eventConfig.isWarningMethod()){
			System.out.println("托盘提醒");
			trayClient(type,portName,name,eventId);
		}
		// Started whenever the method gets past the language lookup, whatever the flags are.
		// Unlike batteryWarnEvent's repeat path, it receives the serial.
		SendEventsUtil eventsUtil = new SendEventsUtil(portName,type,name,eventConfig,config,sn);
		eventsUtil.start();
	}
	
	/**
	 * Variant for records that also carry ID. It writes the record before the buzzer and uses
	 * addEventRecordNote when the serial is empty. It skips the audio file and has no early return
	 * for a missing Japanese type.
	 */
	private static void reocrdEvent(String portName,String eventId,String ptid,String sn, String ID){
		System.out.println("记录日志2");
		EventConfigDao configDao = new EventConfigDao();
		EletricEvent eventConfig = configDao.getEventConfigById(eventId);
		Element eventEle = (Element)document.selectSingleNode("//event[@id='"+eventId+"']");
		GlobalConfig config = PropertiesUtils.getGlobalConfig();
		if(eventConfig.isRecordMethod()){
			EventDao eventDao = new EventDao();
			if(StringUtils.isEmpty(sn))eventDao.addEventRecordNote(eventId, portName,ptid, ID);
			else eventDao.addEventRecord(eventId, portName,ptid,sn, ID);
			SaveEvent.exportDatasForCSV(portName,ptid,sn);
		}
		System.out.println("是否蜂鸣器："+eventConfig.isBuzzerMethod());
		if(eventConfig.isBuzzerMethod()){
			Toolkit.getDefaultToolkit().beep();  
			if(SystemShutdown.getShutdownObj()!=null){
				SystemShutdown.getShutdownObj().beep(10);
			}
		}
		String type = null;
		String name = null;
		if(config.getLanguage().equals("zh_CN")){
			type = eventEle.attributeValue("type");
			name = eventEle.attributeValue("name");
		}else if(config.getLanguage().equals("zh_TW")){
			type = eventEle.attributeValue("twType");
			name = eventEle.attributeValue("twName");
		}else if(config.getLanguage().equals("fr_FR")){
			type = eventEle.attributeValue("frType");
			name = eventEle.attributeValue("frName");
		}else if(config.getLanguage().equals("de_DE")){
			type = eventEle.attributeValue("deType");
			name = eventEle.attributeValue("deName");
		}else if(config.getLanguage().equals("it_IT")){
			type = eventEle.attributeValue("itType");
			name = eventEle.attributeValue("itName");
		}else if(config.getLanguage().equals("pl_PL")){
			type = eventEle.attributeValue("plType");
			name = eventEle.attributeValue("plName");
		}else if(config.getLanguage().equals("pt_PT")){
			type = eventEle.attributeValue("ptType");
			name = eventEle.attributeValue("ptName");
		}else if(config.getLanguage().equals("ru_RU")){
			type = eventEle.attributeValue("rusType");
			name = eventEle.attributeValue("rusName");
		}else if(config.getLanguage().equals("es_ES")){
			type = eventEle.attributeValue("spType");
			name = eventEle.attributeValue("spName");
		}else if(config.getLanguage().equals("uk_UA")){
			type = eventEle.attributeValue("ukrType");
			name = eventEle.attributeValue("ukrName");
		}else if(config.getLanguage().equals("tr_TR")){
			type = eventEle.attributeValue("turType");
			name = eventEle.attributeValue("turName");
		}else if(config.getLanguage().equals("cs_CS")){
			type = eventEle.attributeValue("csType");
			name = eventEle.attributeValue("csName");
		}else if(config.getLanguage().equals("ja_JP")){
			type = eventEle.attributeValue("jpType");
			name = eventEle.attributeValue("jpName");
		}else{
			type = eventEle.attributeValue("enType");
			name = eventEle.attributeValue("enName");
		}
		if(eventConfig.isBroadcastMethod()){
			BroadcastHandler handler = new BroadcastHandler(type,portName,name);
			handler.start();
		}
		if(eventConfig.isWarningMethod()){
			trayClient(type,portName,name,eventId);
		}
		SendEventsUtil eventsUtil = new SendEventsUtil(portName,type,name,eventConfig,config,sn);
		eventsUtil.start();
	}
	
	/**
	 * Sends one UDP datagram to localhost port 33654 describing the event. For example, port COM3,
	 * type Alarm, name Overload and id 4019 give "(Event:[localhost_COM3] [time] [Alarm]
	 * Overload13*4019" followed by a carriage return, encoded as UTF-8. With a null port, the
	 * timestamp goes inside the first bracket right after localhost_. Failures are printed, and
	 * the client is closed in finally.
	 */
	public static void trayClient(String type,String portName,String name,String eventid){
		SystemTrayUDPClient client = null;
		try {
			client = new SystemTrayUDPClient("localhost",33654);
			System.out.println("创建本地服务");
			String eventDescription = "(Event:[localhost_";
			if(portName == null){
				eventDescription += DateUtils.getFormatTimestamp(new Date())+"] ["+type+"] "+name+"13";
			}else{
			    eventDescription += portName+"] ["+DateUtils.getFormatTimestamp(new Date())+"] ["+type+"] "+name+"13";
			}
			eventDescription += "*"+eventid ;
			eventDescription += '\r';
			byte[] cmdBytes = eventDescription.getBytes("UTF-8");
			client.send(cmdBytes);
		} catch (Exception e1) {
			e1.printStackTrace();
		}finally{
			if(client!=null){
				client.close();
			}
		}
	}
	/**
	 * 获取两个时间段的事件统计
	 */
	public static Collection<EventStatis> getEventPeriodStatis(Date startADate,Date endADate,Date startBDate,Date endBDate,String portName,String ptid,String sn){
		// Keyed by catalog id. When the extension and device catalogs both define an id, the later
		// one, the device catalog, replaces the earlier entry.
		Map<String, EventStatis> statisMap = new HashMap<String, EventStatis>();
		
		List<Element> eventEles = new ArrayList<Element>();
		// ptid "All" uses the main catalog, "P31" uses only its own catalog, and any other ptid
		// uses the extension catalog plus its own. An empty ptid reads the PMV catalog through
		// getEventDocument.
		if("All".equals(ptid)){
			eventEles.addAll(getAllEvent());
		}else if("P31".equals(ptid)){
			eventEles.addAll(getEventDocument(ptid));
		}else{
			eventEles.addAll(getExtEventDocument());
			eventEles.addAll(getEventDocument(ptid));
		}
		for(Element eventEle:eventEles){
			EventStatis statis = new EventStatis();
			statis.setName(eventEle.attributeValue("name"));
			statis.setType(eventEle.attributeValue("type"));
			statis.setTwName(eventEle.attributeValue("twName"));
			statis.setTwType(eventEle.attributeValue("twType"));
			statis.setEnName(eventEle.attributeValue("enName"));
			statis.setEnType(eventEle.attributeValue("enType"));
			statis.setFrName(eventEle.attributeValue("frName"));
			statis.setFrType(eventEle.attributeValue("frType"));
			statis.setDeName(eventEle.attributeValue("deName"));
			statis.setDeType(eventEle.attributeValue("deType"));
			statis.setItName(eventEle.attributeValue("itName"));
			statis.setItType(eventEle.attributeValue("itType"));
			statis.setPlName(eventEle.attributeValue("plName"));
			statis.setPlType(eventEle.attributeValue("plType"));
			statis.setPtName(eventEle.attributeValue("ptName"));
			statis.setPtType(eventEle.attributeValue("ptType"));
			statis.setRusName(eventEle.attributeValue("rusName"));
			statis.setRusType(eventEle.attributeValue("rusType"));
			statis.setSpName(eventEle.attributeValue("spName"));
			statis.setSpType(eventEle.attributeValue("spType"));
			statis.setUkrName(eventEle.attributeValue("ukrName"));
			statis.setUkrType(eventEle.attributeValue("ukrType"));
			statis.setTurName(eventEle.attributeValue("turName"));
			statis.setTurType(eventEle.attributeValue("turType"));
			statis.setCsType(eventEle.attributeValue("csType"));
			statis.setCsName(eventEle.attributeValue("csName"));
			statis.setJpType(eventEle.attributeValue("jpType"));
			statis.setJpName(eventEle.attributeValue("jpName"));
			statis.setLevel(eventEle.attributeValue("level"));
			statis.setId(eventEle.attributeValue("id"));
			statisMap.put(statis.getId(), statis);
		}
		// Each stored event in a period adds one to its entry's count. For example, three events
		// with the same id in period A and one in period B give periodA 3 and periodB 1 before
		// calChange. Events whose id is in none of the chosen catalogs are reported on standard
		// error and not counted.
		EventDao eventDao = new EventDao();
		List<EventInfo> periodAEvents = null;
		if(StringUtils.isEmpty(sn))
			periodAEvents = eventDao.getEvents(startADate, endADate, portName,ptid);
		else
			periodAEvents = eventDao.getEvents(startADate, endADate, portName,ptid,sn);
		for(EventInfo event:periodAEvents){
			// Any exception while counting period A is swallowed per event; the period B loop has
			// no such guard.
			try {
			EventStatis statis = statisMap.get(event.getEventId());
			if(statis!=null){
				statis.setPeriodA(statis.getPeriodA()+1);
			}else{
				System.err.println("A Event Id not found:"+event.getEventId());
			}
			} catch (	Exception e) {
			}
		}
		
		List<EventInfo> periodBEvents = null;
		if(StringUtils.isEmpty(sn))
			periodBEvents = eventDao.getEvents(startBDate, endBDate, portName,ptid);
		else
			periodBEvents = eventDao.getEvents(startBDate, endBDate, portName,ptid,sn);
		for(EventInfo event:periodBEvents){
			EventStatis statis = statisMap.get(event.getEventId());
			if(statis!=null){
				statis.setPeriodB(statis.getPeriodB()+1);
			}else{
				System.err.println("B Event Id not found:"+event.getEventId());
			}
		}
		// calChange runs only after both counts are final. Catalog events with no occurrences stay
		// in the result with counts of zero.
		for(EventStatis stat:statisMap.values()){
			stat.calChange();
		}
		// Returns the map's values view, so the order follows the HashMap, not the catalogs.
		return statisMap.values();
	}
	

	/**
	 * For each listed id, prints the English name of the first main-catalog element with that id.
	 * Ids with no element print nothing.
	 */
	public static void main(String[] args) {
		Document doc = doDocument("eletricEvents.xml");
		int[] ids = {3071, 3070};
		
		List<Element> eleList = doc.getRootElement().elements("event");
		for (int id1 : ids) {
			String id = id1+"";
			for(Element ele:eleList){
				if(id.equals(ele.attributeValue("id"))){
					System.out.println(ele.attributeValue("enName"));
					break;
				}
			}
		}
	}
	
	/**
	 * Returns one Event per catalog element, with id, level, and the type and name for the current
	 * language. A missing or unreadable file makes document null; the resulting exception is
	 * caught and an empty list is returned.
	 */
	public static List<Event> getEvents(String fileName){
		List<Event> events = new LinkedList<Event>();
		Document document = doDocument(fileName);
		System.out.println("filename" +fileName);
		List<Element> list = null;
		try {
			list = document.getRootElement().elements("event");
		} catch (Exception e) {
			e.printStackTrace();
			return events;
		}
		for(Element eventEle:list){
			String id = eventEle.attributeValue("id");
			String level = eventEle.attributeValue("level");
			String type = getEventType(eventEle);
			String name = getEventName(eventEle);
			
			Event event =  new Event();
			event.setId(id);
			event.setLevel(level);
			event.setType(type);
			event.setName(name);
			events.add(event);
		}
		return events;
	}
	
	/**
	 * Reads the language setting on each call and maps it to an attribute, e.g. de_DE to deType;
	 * unlisted languages get enType. Returns null when the element lacks that attribute.
	 */
	public static String getEventType(Element eventEle){
		GlobalConfig config = PropertiesUtils.getGlobalConfig();
		String name = null;
		if(config.getLanguage().equals("zh_CN")){
			name = eventEle.attributeValue("type");
		}else if(config.getLanguage().equals("fr_FR")){
			name = eventEle.attributeValue("frType");
		}else if(config.getLanguage().equals("de_DE")){
			name = eventEle.attributeValue("deType");
		}else if(config.getLanguage().equals("it_IT")){
			name = eventEle.attributeValue("itType");
		}else if(config.getLanguage().equals("pl_PL")){
			name = eventEle.attributeValue("plType");
		}else if(config.getLanguage().equals("pt_PT")){
			name = eventEle.attributeValue("ptType");
		}else if(config.getLanguage().equals("ru_RU")){
			name = eventEle.attributeValue("rusType");
		}else if(config.getLanguage().equals("es_ES")){
			name = eventEle.attributeValue("spType");
		}else if(config.getLanguage().equals("uk_UA")){
			name = eventEle.attributeValue("ukrType");
		}else if(config.getLanguage().equals("tr_TR")){
			name = eventEle.attributeValue("turType");
		}else if(config.getLanguage().equals("zh_TW")){
			name = eventEle.attributeValue("twType");
		}else if(config.getLanguage().equals("cs_CS")){
			name = eventEle.attributeValue("csType");
		}else if(config.getLanguage().equals("ja_JP")){
			name = eventEle.attributeValue("jpType");
		}else{
			name = eventEle.attributeValue("enType");
		}
		return name;
	}
	
	/**
	 * Same language mapping as getEventType, but for the name attributes, e.g. zh_CN reads name
	 * and tr_TR reads turName.
	 */
	public static String getEventName(Element eventEle){
		GlobalConfig config = PropertiesUtils.getGlobalConfig();
		String name = null;
		if(config.getLanguage().equals("zh_CN")){
			name = eventEle.attributeValue("name");
		}else if(config.getLanguage().equals("fr_FR")){
			name = eventEle.attributeValue("frName");
		}else if(config.getLanguage().equals("de_DE")){
			name = eventEle.attributeValue("deName");
		}else if(config.getLanguage().equals("it_IT")){
			name = eventEle.attributeValue("itName");
		}else if(config.getLanguage().equals("pl_PL")){
			name = eventEle.attributeValue("plName");
		}else if(config.getLanguage().equals("pt_PT")){
			name = eventEle.attributeValue("ptName");
		}else if(config.getLanguage().equals("ru_RU")){
			name = eventEle.attributeValue("rusName");
		}else if(config.getLanguage().equals("es_ES")){
			name = eventEle.attributeValue("spName");
		}else if(config.getLanguage().equals("uk_UA")){
			name = eventEle.attributeValue("ukrName");
		}else if(config.getLanguage().equals("tr_TR")){
			name = eventEle.attributeValue("turName");
		}else if(config.getLanguage().equals("zh_TW")){
			name = eventEle.attributeValue("twName");
		}else if(config.getLanguage().equals("cs_CS")){
			name = eventEle.attributeValue("csName");
		}else if(config.getLanguage().equals("ja_JP")){
			name = eventEle.attributeValue("jpName");
		}else{
			name = eventEle.attributeValue("enName");
		}
		return name;
	}
	
}

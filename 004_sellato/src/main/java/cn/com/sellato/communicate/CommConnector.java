/*
 * Runs a single background thread that repeatedly discovers UPS devices on local serial ports and
 * on the LAN over SNMP, and keeps the resulting monitor processers in two concurrent maps:
 * serial/Modbus devices keyed by device name and SNMP devices keyed by IP. Each search cycle of
 * run() calls autoSearchSNMP(), which feeds candidate IPs to SearchSNMPInternal, and
 * autoSearchLocalcomms(), which hands unused serial ports to the Modbus scan. Every device that is
 * found gets a WorkMonitor started, is put into its map, and has event "6002" raised. The class
 * also reports the device count over UDP, lists serial ports, and converts serial processers to
 * and from a dom4j XML tree.
 */
package cn.com.sellato.communicate;

import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.communicate.snmp.SNMPConfig;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.communicate.snmp.SearchIP;
import cn.com.sellato.communicate.snmp.SearchSNMPInternal;
import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.constants.MyConstants;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.LocalComs;
import cn.com.sellato.data.bean.RatingInfo;
import cn.com.sellato.data.bean.UpsIdentity;
import cn.com.sellato.data.bean.UpsInfo;
import cn.com.sellato.data.dao.SNMPPwdDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcesser;
import cn.com.sellato.monitor.MonitorProcesserManager;
import cn.com.sellato.monitor.ProtocolIDS;
import cn.com.sellato.snmp4j.SnmpTrap;
import cn.com.sellato.snmp4j.UdpClient;
import cn.com.sellato.work.WorkMonitor;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <li>
 * 通讯线程监听，单一实例
 */
public class CommConnector extends Thread implements ProtocolIDS {

	protected static final Logger logger = Logger.getLogger(CommConnector.class);

	/**
	 * Lazily created singleton; it is only assigned inside getInstance() while holding lock.
	 */
	private static CommConnector connector = null;
	/**
	 * Serial and Modbus processers keyed by device name; autoSearchLocalcomms() checks these keys
	 * to skip ports already in use.
	 */
	private Map<String, MonitorProcesser> commProcesserMap =
			new ConcurrentHashMap<String, MonitorProcesser>();
	/**
	 * SNMP processers keyed by IP address; searchSNMP() returns early when its IP is already a
	 * key.
	 */
	private volatile Map<String, MonitorProcesser> snmpProcesserMap =
			new ConcurrentHashMap<String, MonitorProcesser>();
	/**
	 * Processers registered during the current Modbus batch whose WorkMonitor has not been started
	 * yet; searchModBus(master) clears it on entry and drains it after each batch and at the end.
	 */
	private ArrayList<MonitorProcesser> templist = new ArrayList<MonitorProcesser>();

	/**
	 * Number of run() loop passes in one cycle: one search pass followed by four one-second
	 * sleeps.
	 */
	private static final int REFRESH_TIME = 5;

	/**
	 * Shared static trap receiver, created once by run() on the first search pass where it is
	 * still null.
	 */
	public static volatile SnmpTrap trap = null;

	public static volatile SearchSNMPInternal snmpinternal = null;

	/**
	 * Batch wait times in milliseconds used by the Modbus scan; the slowest is used when
	 * handlerMaster.maybeLost() is true.
	 */
	private static final int MAX_WAIT_TIME = 4000;

	private static final int MID_WAIT_TIME = 1000;

	private static final int MIN_WAIT_TIME = 500;



	/**
	 * Monitor object for singleton creation only; the instance methods do not synchronize on it.
	 */
	private static Integer lock = new Integer(1);

	private CommConnector() {
	}

	/**
	 * Callers reach the connector only through this method because the constructor is private.
	 */
	public static CommConnector getInstance() {
		synchronized (lock) {
			if(connector == null)
				connector = new CommConnector();
			return connector;
		}
	}

	/**
	 * 通讯监听
	 */
	public void run() {
		// number counts every loop pass, and count cycles 0..4 so that only the pass with count 0
		// searches. For example, the first search happens on pass 1 and the next on pass 6,
		// roughly 4 s plus the search time later.
		int number = 0;
		int count = 0;
		while (!SystemEnv.stopping) {
			number++;
			try {
				if (count == 0) {
					if (trap == null) {
						trap = new SnmpTrap();
						trap.run();
					}
					if (snmpinternal == null) {
						snmpinternal = new SearchSNMPInternal();
						snmpinternal.start();
					}

					// number is checked only on search passes (1, 6, …, 56, 61), so the first
					// clear happens on pass 61. After the reset, later clears fall on every 12th
					// search.
					if (number >= 60) {
						getInstance().clearList();
						number = 0;
					}
					getInstance().autoSearchSNMP();
					getInstance().autoSearchLocalcomms();

				} else {
					sleep(1000);
				}

				if ((++count) >= REFRESH_TIME) {
					count = 0;
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}
		// Counts this thread as finished for the shutdown code that reads SystemEnv.stoped.
		SystemEnv.stoped++;

	}

	/**
	 * 根据名称获取 已经使用的硬件
	 * 
	 * @param name 设备名称
	 * @return
	 */
	public Object getUsedHandlerbyName(final String name) {
		// Returns the first serial processer whose handler's device name starts with name (a
		// prefix match, not an equality test), or null when none matches.
		for (MonitorProcesser prcesser : getProcessers()) {
			CommunicateHandlerInterface device = prcesser.getHandler();
			if (device != null) {
				if (device.getDeviceName().startsWith(name))
					return device;
			}
		}
		return null;
	}

	/**
	 * 根据设备名称获取MonitorProcesser
	 * 
	 * @param key 设备名称
	 * @return
	 */
	public MonitorProcesser getCommProcesser(String key) {
		return commProcesserMap.get(key);
	}

	public void removeCommProcesser(String key) {
		commProcesserMap.remove(key);
	}

	/**
	 * 获取MapProcesser
	 * 
	 * @return
	 */
	public Map<String, MonitorProcesser> getProcesserMap() {
		// Returns the live map, not a copy, so changes made by callers affect the connector
		// directly.
		return this.commProcesserMap;
	}

	public Collection<MonitorProcesser> getProcessers() {
		return this.commProcesserMap.values();
	}

	public Collection<MonitorProcesser> getSNMPProcessers() {
		return this.snmpProcesserMap.values();
	}

	/**
	 * 根据IP地址获取MonitorProcesser
	 * 
	 * @param ip ip地址
	 * @return
	 */
	public MonitorProcesser getSNMPProcessers(String ip) {
		return snmpProcesserMap.get(ip);
	}

	/**
	 * 获取SnmpProcesserMap
	 * 
	 * @return
	 */
	public Map<String, MonitorProcesser> getSnmpProcesserMap() {
		return snmpProcesserMap;
	}

	public void removeSnmpProcesser(String ip) {
		snmpProcesserMap.remove(ip);
	}

	/**
	 * Reports the combined count of serial and SNMP processers, as the text "UPS_NUMBER###<n>" in
	 * UTF-8, to a UDP listener on localhost port 43654. Send failures are ignored, and the socket
	 * is closed in every case.
	 */
	public void sendUPSNumber() {
		int number = getProcessers().size() + getSNMPProcessers().size();
		SystemTrayUDPClient udp = null;
		try {
			udp = new SystemTrayUDPClient("localhost", 43654);
			String message = "UPS_NUMBER###" + number;
			udp.send(message.getBytes("UTF-8"));
		} catch (Exception e) {
		} finally {
			if (udp != null) {
				udp.close();
			}
		}
	}

	/**
	 * Trimmed name of the serial port configured for SMS; autoSearchLocalcomms() never probes this
	 * port.
	 */
	private String getSMSCom() {
		String comPort = Config.getString("SmsInfo_comPort");
		return comPort.trim();
	}

	/**
	 * 自动搜索本地串口设备
	 */
	public void autoSearchLocalcomms() {
		// For each serial port that is neither registered nor the SMS port: if no processer's
		// device name starts with the port name, a new Modbus master is built for it; if one does
		// and its handler is a ModbusHandler, that handler's existing master is rescanned. Any
		// other handler type leaves the port alone.
		Enumeration<CommPortIdentifier> portEn = CommPortIdentifier.getPortIdentifiers();
		while (portEn.hasMoreElements()) {

			CommPortIdentifier portId = (CommPortIdentifier) portEn.nextElement();
			if(portId.getPortType() ==  CommPortIdentifier.PORT_SERIAL){
				if(!commProcesserMap.containsKey(portId.getName()) && !getSMSCom().equalsIgnoreCase(portId.getName().trim())) {
					Object handler = CommConnector.getInstance().getUsedHandlerbyName(portId.getName());
					if(MyConstants.IS_OS_SOLARIS)
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							logger.error(e.getMessage());
						}
					if(handler == null )
						searchModBus(portId);
					else if(handler instanceof ModbusHandler) {
						ModbusHandlerMaster master = ((ModbusHandler)handler).getMaster();
						searchModBus(master);
					}
				}

			}

		}
	}

	/**
	 * Recreates the SNMP map if it has been set to null, so that autoSearchSNMP() can rely on it.
	 */
	public void initsnmpProcesserMap() {
		if (snmpProcesserMap == null)
			snmpProcesserMap = new ConcurrentHashMap<String, MonitorProcesser>();
	}

	/**
	 * Returns true only when a "get ip" request to UDP port 51220 gets any reply without an
	 * exception; the reply content is not examined.
	 */
	public boolean snmpIsLink(String ip) {
		boolean result = false;
		UdpClient client = null;
		try {
			client = new UdpClient(ip, 51220);
			client.send("get ip");
			byte bs[] = client.receive();
			result = true;

		} catch (Exception e) {
		} finally {
			if (client != null)
				client.disconnect();
		}
		return result;
	}

	/**
	 * 自动扫描局域网内 snmp设备
	 */
	public void autoSearchSNMP() {
		try {
			initsnmpProcesserMap();
			// SnmpIps is a ";"-separated list of saved addresses. upsTreeIpAddress is the text
			// that limits which of them are probed again.
			String IPS = Config.getString("SnmpIps");
			String text = Config.getString("upsTreeIpAddress");
			if (text == null)
				text = "";
			if (IPS != null && !"".equals(IPS)) {

				String[] array = IPS.split(";");
				for (int i = 0; i < array.length; i++) {
					if (text.contains(array[i].substring(0, array[i].lastIndexOf("."))) && snmpIsLink(array[i]))
						SearchSNMPInternal.addIP(array[i]);
				}
			}

			// 自动获取地址的地址
			text = text.trim();
			SearchIP searchip = new SearchIP(false, text);
			Thread thread1 = new Thread(searchip);
			thread1.start();
			// join() blocks this thread until the LAN search finishes, so the IP list read below
			// is complete for this pass.
			thread1.join();
			if (SearchIP.getMaps().getSNMPIps().size() > 0) {
				for (int i = 0; i < SearchIP.getMaps().getSNMPIps().size(); i++) {
					String IP = (String) SearchIP.getMaps().getSNMPIps().get(i);
					SearchSNMPInternal.addIP(IP);
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * Resets the marks kept by SearchIP; run() calls this periodically.
	 */
	public void clearList() {
		SearchIP.getMaps().clearSigns();
	}

	public void putSnmpipToproperty(String ip) throws Exception {
		String snmpips = Config.getString("SnmpIps");
		String values = "";
		// Presence is an exact match on a ";"-separated entry; new addresses are put in front,
		// e.g. "a" added to "b;c" gives "a;b;c".
		if (!Arrays.asList(snmpips.split(";")).contains(ip)) {
			if (snmpips.length() > 0)
				values = ip + ";" + snmpips;
			else
				values = ip;
			Config.setString("SnmpIps", values);
		}
	}

	/**
	 * Asks the device on UDP port 51220 for its SNMPv3 settings and MAC, builds an SNMPHandler on
	 * port 161, and registers the device only if MonitorProcesserManager yields a processer for
	 * it.
	 */
	public void searchSNMP(String IP) {
		if (snmpProcesserMap.containsKey(IP))
			return;
		SNMPConfig snmp = new SNMPConfig();
		UdpClient client = null;
		String macaddress = "";
		try {
			client = new UdpClient(IP, 51220);
			client.send("get use snmpv3");
			byte bs[] = client.receive();
			String response = new String(bs).trim();

			// Any reply other than "disable" or "Illegal command" is read as two space-separated
			// flags: a first token of "0" turns encryption off, and a second token of "0" turns
			// proving off. For example, "1 0" gives encrypt on and proving off. An empty reply
			// leaves the SNMPConfig defaults.
			if (response != null && !"".equals(response)) {
				if (!response.equalsIgnoreCase("disable") && !response.equalsIgnoreCase("Illegal command")) {
					snmp.setV3(true);
					String[] arrStr = response.split(" ");
					if (arrStr[0].equalsIgnoreCase("0"))
						snmp.setEncrypt(false);
					else
						snmp.setEncrypt(true);
					if (arrStr[1].equalsIgnoreCase("0"))
						snmp.setProving(false);
					else
						snmp.setProving(true);
					client.send("get mac");
					bs = client.receive();
					String macAddress = new String(bs).trim();

					SNMPPwdDao snmpPwdDao = new SNMPPwdDao();
					// The password is looked up by the MAC the device reports; when no stored
					// entry exists, a built-in default is used.
					if (snmpPwdDao.existSNMPPwd(macAddress))
						snmp.setPassword(snmpPwdDao.getPwdByMacAddress(macAddress));
					else
						snmp.setPassword("12345678");
				} else
					snmp.setV3(false);
			}
			// The MAC is queried again here for every reply type, because this value, not the one
			// read inside the v3 branch, is what the handler receives.
			client.send("get mac");
			byte bs2[] = client.receive();
			macaddress = new String(bs2).trim();
		} catch (Exception e) {
			logger.error(e.getMessage());
			// On any failure the half-filled config is replaced with defaults, and macaddress
			// keeps whatever was read before the failure (possibly empty).
			snmp = new SNMPConfig();
		} finally {
			if (client != null)
				client.disconnect();
		}

		SNMPHandler handler = new SNMPHandler(IP, 161, snmp, macaddress);
		MonitorProcesser processer = MonitorProcesserManager.getMonitorProcesser(handler);

		if (processer != null) {
			// 判断是否支持读取电池组数量
			processer.setSupportBatNum(isSupportBatNum(processer, handler));
			WorkMonitor monitor = new WorkMonitor(processer);
			try {
				// Saving the IP lets autoSearchSNMP() find this device again on later passes. A
				// failure to save is only logged and does not stop the registration.
				Config.setString("currentPortName", IP);
				putSnmpipToproperty(IP);
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
			monitor.start();
			this.snmpProcesserMap.put(IP, processer);
			EventsHandler.handleEvent(processer.getDeviceF_recno(), "6002", false, false);
		} else
			handler.close();

	}

	/**
	 * 扫描modbus设备
	 * 
	 * @param portId
	 */
	private void searchModBus(CommPortIdentifier portId) {
		try {
			ModbusHandlerMaster handlerMaster = new ModbusHandlerMaster(portId);
			// Ports whose master reports isNoConfig() are not scanned. Any exception during
			// construction is ignored, so the port is tried again on the next cycle.
			if (!handlerMaster.isNoConfig())
				searchModBus(handlerMaster);
		} catch (Exception ex) {
		}
	}

	/**
	 * Probes the master's inactive handlers in batches. After each batch it starts the monitors
	 * queued so far, sleeps, and recomputes the batch size and wait from how many handlers are
	 * active now.
	 */
	private void searchModBus(ModbusHandlerMaster handlerMaster) {
		handlerMaster.generateHandlers();
		List<ModbusHandler> handlers = handlerMaster.getHandlers();
		List<ModbusHandler> closeHandlers = new ArrayList<ModbusHandler>();
		templist.clear();
		int oldActivehandlersize = handlerMaster.getActiveHandlesSize();
		int previoushandlersize = oldActivehandlersize;
		int allhandlesize = handlers.size();
		int scanNumber = allhandlesize;
		int sleeptime = 0;
		int scanCount = 0;
		// This sets the priority of the connector thread object for the duration of the scan; it
		// is restored at the end.
		setPriority(MAX_PRIORITY);
		for (int i = 0; i < allhandlesize && !SystemEnv.stopping; i++) {
			ModbusHandler handler = handlers.get(i);
			if (handler == null || handler.isActive())
				continue;
			if (handler.isMustClose()) { // 停止连接的通信接口
				closeHandlers.add(handler);
				continue;
			}
			// 初始化扫描次数和等待时间
			if (oldActivehandlersize == 0) { // 没有发现任何设备进行所有设备快速扫描
				scanNumber = allhandlesize;
				sleeptime = MIN_WAIT_TIME / 50;
			} else if (handlerMaster.maybeLost()) { // 设备连接超时。慢速扫描
				scanNumber = 1;
				sleeptime = MAX_WAIT_TIME;
			} else if (handlerMaster.getActiveHandlesSize() > previoushandlersize) {

				previoushandlersize = handlerMaster.getActiveHandlesSize();
				// Growth means half of the remaining inactive handlers, at least 40. For example,
				// with 100 handlers and active going from 3 to 5: (100 - 5) / 2 = 47.
				scanNumber = (allhandlesize - previoushandlersize) / 2;
				if (scanNumber < 40)
					scanNumber = 40;
				sleeptime = MIN_WAIT_TIME;
			} else if (oldActivehandlersize > 0 && handlerMaster.getActiveHandlesSize() == 0) {
				// 该通信口上的设备退出
				closeHandlers.add(handler);
				continue;
			} else if (allhandlesize > (oldActivehandlersize * 4)) {
				if (oldActivehandlersize <= 20) {
					scanNumber = 20;
					sleeptime = MID_WAIT_TIME;
				} else {
					scanNumber = oldActivehandlersize;
					sleeptime = MID_WAIT_TIME;
				}
			} else {
				scanNumber = 10;
				sleeptime = MIN_WAIT_TIME;
			}

			MonitorProcesser processer = MonitorProcesserManager.getMonitorProcesser(handler);
			// A handler is marked active and registered under its processer's device name before
			// its monitor starts. The monitor is started in the batch flush below, not here.
			if (processer != null && !processer.isClosing() && handler != null) {
				handler.setActive(true);
				commProcesserMap.put(processer.getDeviceName(), processer);
				EventsHandler.handleEvent(processer.getDeviceF_recno(), "6002", false, false);
				System.out.println("MODBUS:" + processer.getDeviceName());

				processer.setSupportBatNum(isSupportBatNum(processer, handler));
				templist.add(processer);
			} else if (handler != null)
				closeHandlers.add(handler);
			// A batch ends after scanNumber + 1 handlers have been processed, since the counter is
			// pre-incremented and compared with >.
			if (++scanCount > scanNumber) {
				try {
					for (MonitorProcesser process : templist) {
						try {
							new WorkMonitor(process).start();
						} catch (Exception e) {
						}
					}
					templist.clear();
					sleep(sleeptime);
				} catch (InterruptedException e) {
					logger.error(e.getMessage());
				}
				scanCount = 0;
				// The new active count becomes the baseline for both the "nothing active" test and
				// the growth test in the next batch.
				oldActivehandlersize = handlerMaster.getActiveHandlesSize();
				previoushandlersize = oldActivehandlersize;
			}

		}

		// Handlers are closed only after the loop, so the handler list is not changed while it is
		// being indexed.
		for (ModbusHandler item : closeHandlers) {
			if (item != null)
				item.close();
		}
		// Starts monitors for processers found in the last, incomplete batch.
		for (MonitorProcesser process : templist) {
			try {
				WorkMonitor monitor = new WorkMonitor(process);
				monitor.start();
			} catch (Exception e) {
			}
		}
		setPriority(NORM_PRIORITY);
	}

	/**
	 * Closes and forgets only the serial/Modbus processers; SNMP processers are left running.
	 */
	public void closeAllProcessers() {
		Collection<MonitorProcesser> processers = commProcesserMap.values();
		for (MonitorProcesser processer : processers) {
			processer.close();
		}
		commProcesserMap.clear();
	}

	/**
	 * Builds a root "node" for the local host with one child "node" per serial processer, labelled
	 * "<deviceName>_<protocolID>", each holding an upsInfo element. If any getter throws, that
	 * port keeps a partial upsInfo and the error is only logged.
	 */
	public Document getLocalUpsInfoXML() {
		Document document = DocumentHelper.createDocument();
		Element localHostEle =
				document.addElement("node").addAttribute("label", SystemEnv.getLocalHostAddress())
						.addAttribute("bool", "computer").addAttribute("ipAddr", SystemEnv.getLocalHostAddress());
		Collection<MonitorProcesser> processers = commProcesserMap.values();
		for (MonitorProcesser processer : processers) {
			Element portEle =
					localHostEle.addElement("node")
							.addAttribute("label", processer.getDeviceName() + "_" + processer.getProtocol().getProtocolID())
							.addAttribute("bool", "port");
			try {
				Element upsEle = portEle.addElement("upsInfo");
				upsEle.addAttribute("protocolType", processer.getProtocol().getProtocolID() + "");
				UpsIdentity identity = processer.getIdentity();
				upsEle.addElement("identity").addAttribute("morphological", identity.getMorphological())
						.addAttribute("ioPhase", identity.getIoPhase())
						.addAttribute("inputRatingVoltage", identity.getInputRatingVoltage())
						.addAttribute("outputRatingVoltage", identity.getOutputRatingVoltage())
						.addAttribute("productSN", identity.getProductSN())
						.addAttribute("fwVersion", identity.getFwVersion());

				RatingInfo ratingInfo = processer.getRatingInfo();
				upsEle.addElement("ratingInfo").addAttribute("ratedCapacity", ratingInfo.getRatedCapacity())
						.addAttribute("outputRatingVoltage", ratingInfo.getOutputRatingVoltage())
						.addAttribute("outputRatingFrequency", ratingInfo.getOutputRatingFrequency())
						.addAttribute("outputRatingCurrent", ratingInfo.getOutputRatingCurrent())
						.addAttribute("batteryVoltage", ratingInfo.getBatteryVoltage());

				BatteryNumber batteryNumber = processer.getBatteryNumber();
				upsEle.addElement("batteryNumber").addAttribute("batn", String.valueOf(batteryNumber.getBatn()))
						.addAttribute("batgn", String.valueOf(batteryNumber.getBatgn()));

				BuyInfo buyInfo = processer.getBuyInfo();
				upsEle.addElement("buyInfo")
						.addAttribute("upsBuyDate", DateUtils.getFormatDate(buyInfo.getUpsBuyDate()))
						.addAttribute("batteryBuyDate", DateUtils.getFormatDate(buyInfo.getBatteryBuyDate()))
						.addAttribute("upsWarranty", String.valueOf(buyInfo.getUpsWarranty()))
						.addAttribute("batteryWarranty", String.valueOf(buyInfo.getBatteryWarranty()));
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
		return document;
	}

	/**
	 * Reverse of getLocalUpsInfoXML() for one port element. Empty date strings leave the dates
	 * unset, but a missing element or a non-numeric battery or warranty value throws to the
	 * caller. The upsInfo child is removed from portEle, so the element passed in is modified.
	 */
	public UpsInfo conventElement(Element portEle) {
		Element upsEle = portEle.element("upsInfo");
		String protocolType = upsEle.attributeValue("protocolType");
		Element identityEle = upsEle.element("identity");
		UpsIdentity identity = new UpsIdentity();
		identity.setMorphological(identityEle.attributeValue("morphological"));
		identity.setFwVersion(identityEle.attributeValue("fwVersion"));
		identity.setInputRatingVoltage(identityEle.attributeValue("inputRatingVoltage"));
		identity.setIoPhase(identityEle.attributeValue("ioPhase"));
		identity.setOutputRatingVoltage(identityEle.attributeValue("outputRatingVoltage"));
		identity.setProductSN(identityEle.attributeValue("productSN"));

		Element ratingEle = upsEle.element("ratingInfo");
		RatingInfo ratingInfo = new RatingInfo();
		ratingInfo.setBatteryVoltage(ratingEle.attributeValue("batteryVoltage"));
		ratingInfo.setOutputRatingCurrent(ratingEle.attributeValue("outputRatingCurrent"));
		ratingInfo.setOutputRatingFrequency(ratingEle.attributeValue("outputRatingFrequency"));
		ratingInfo.setOutputRatingVoltage(ratingEle.attributeValue("outputRatingVoltage"));
		ratingInfo.setRatedCapacity(ratingEle.attributeValue("ratedCapacity"));

		Element batteryEle = upsEle.element("batteryNumber");
		BatteryNumber number = new BatteryNumber();
		number.setBatgn(Integer.parseInt(batteryEle.attributeValue("batgn")));
		number.setBatn(Integer.parseInt(batteryEle.attributeValue("batn")));

		Element buyEle = upsEle.element("buyInfo");
		BuyInfo buyInfo = new BuyInfo();
		if (!"".equals(buyEle.attributeValue("batteryBuyDate")))
			buyInfo.setBatteryBuyDate(DateUtils.parseDate(buyEle.attributeValue("batteryBuyDate")));
		buyInfo.setBatteryWarranty(Integer.parseInt(buyEle.attributeValue("batteryWarranty")));
		if (!"".equals(buyEle.attributeValue("upsBuyDate")))
			buyInfo.setUpsBuyDate(DateUtils.parseDate(buyEle.attributeValue("upsBuyDate")));
		buyInfo.setUpsWarranty(Integer.parseInt(buyEle.attributeValue("upsWarranty")));

		UpsInfo ups = new UpsInfo(protocolType, identity, ratingInfo, number, buyInfo);
		portEle.remove(upsEle);
		return ups;
	}

	/**
	 * Lists every serial port with a used flag. An exception stops the enumeration, but the ports
	 * collected up to that point are still returned.
	 */
	public ArrayList<LocalComs> getLocalComs() {
		Enumeration<CommPortIdentifier> portEn = null;
		ArrayList<LocalComs> ports = new ArrayList<LocalComs>();
		try {
			portEn = CommPortIdentifier.getPortIdentifiers();
			while (portEn.hasMoreElements()) {
				LocalComs allCom = new LocalComs();
				CommPortIdentifier portId = (CommPortIdentifier) portEn.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
					String comName = portId.getName();
					if (commPortUsed(portId))
						allCom.setUsed(true);
					else
						allCom.setUsed(false);
					allCom.setComName(comName);
					ports.add(allCom);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return ports;
	}

	/**
	 * Opens the port with a 2400 ms timeout and closes it at once. Only PortInUseException counts
	 * as in use; a successful open means the port was free.
	 */
	private boolean commPortUsed(CommPortIdentifier portId) {
		SerialPort port;
		try {
			port = (SerialPort) portId.open("Arista", 2400);
			if (port != null)
				port.close();
			return false;
		} catch (PortInUseException e) {
			return true;
		}
	}

	/**
	 * Same enumeration as getLocalComs() but returns names only, without probing whether the ports
	 * are in use.
	 */
	public ArrayList<String> getPorts() {
		Enumeration<CommPortIdentifier> portEn = null;
		ArrayList<String> ports = new ArrayList<String>();
		try {
			portEn = CommPortIdentifier.getPortIdentifiers();
			while (portEn.hasMoreElements()) {
				CommPortIdentifier portId = (CommPortIdentifier) portEn.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
					ports.add(portId.getName());
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return ports;
	}

	/**
	 * Tests whether the device accepts writing its battery group count back. The listed protocol
	 * IDs are answered false without sending any command.
	 */
	public boolean isSupportBatNum(MonitorProcesser processer, CommunicateHandlerInterface handler) {
		boolean result = false;
		String protocolId = processer.getProtocol().getProtocolID();
		// 默认的支持缓存所有电池组
		if ("SNMPPMV".equals(protocolId) || "SNMPP03".equals(protocolId) || "SNMPP09".equals(protocolId)
				|| "SNMPP10".equals(protocolId) || "MODBUSP03".equals(protocolId) || "MODBUSP09".equals(protocolId)
				|| "MODBUSP10".equals(protocolId) || "MODBUSP35".equals(protocolId) || "MODBUSP36".equals(protocolId))
			return false;

		try {
			// snmp协议判断是否有相关信息
			if (protocolId.contains("SNMP")) {
				int batNumberParalled = processer.getBatteryNumber().getBatgn();
				String reBackValue = "";
				for (int i = 0; i < 3; i++) {
					reBackValue = processer.setBatgn(batNumberParalled);
					if ("success".equalsIgnoreCase(reBackValue)) {
						result = true;
						break;
					}
					result = false;
				}
				return result;
			}

			if (protocolId.contains("MODBUS")) {
				int batGroupNum = processer.getBatteryNumber().getBatgn();
				String reValue = "";
				for (int i = 0; i < 3; i++) {
					reValue = processer.setBatgn(batGroupNum);
					if ("success".equalsIgnoreCase(reValue)) {
						result = true;
						break;
					}
					result = false;
				}
				return result;
			}

			// Other protocols use the QBV reply: the third space-separated token is sent as
			// "BATGN<token>". For example, a reply "x y 2" sends "BATGN2". A reply with fewer than
			// three tokens throws, and the catch returns false.
			String reQBV = handler.excuteCommand("QBV", true);
			if (reQBV == null || "".equals(reQBV) || "QBV".equals(reQBV) || "(NAK".equals(reQBV))
				return false;
			String[] datas = reQBV.split(" ");
			String reBATGN = "";
			for (int i = 0; i < 3; i++) {
				reBATGN = handler.excuteCommand("BATGN" + datas[2], true);
				if ("(ACK".equals(reBATGN))
					break;
			}
			// Both branches give true only when the last BATGN reply was "(ACK", including when
			// all three tries were used.
			if ("P02".equals(protocolId) || "SNMPP02".equals(protocolId) || "MODBUSP02".equals(protocolId))
				if ("(NAK".equals(reBATGN)) {
					result = false;
				} else if ("(ACK".equals(reBATGN)) {
					result = true;
				} else {
					result = false;
				}
			else if ("(ACK".equals(reBATGN))
				result = true;
			else
				result = false;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

}

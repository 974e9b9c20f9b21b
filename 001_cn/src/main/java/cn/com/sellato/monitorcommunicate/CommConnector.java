/*
 * Discovers UPS devices on local serial ports and USB and keeps one registered MonitorProcessor
 * per device in a shared map. The singleton's run loop rescans serial ports and starts a
 * USBConnector thread that rescans USB devices on the same cadence. Each probe that yields a
 * processor gets a WorkMonitor thread, is stored under its device name, flags a tree refresh and
 * raises an event. The rest of the class reads that map: it reports the count over UDP, builds
 * dom4j XML of each UPS, closes processors, and drops USB devices that stop appearing.
 */
package cn.com.sellato.monitorcommunicate;

import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.LocalComs;
import cn.com.sellato.data.bean.RatingInfo;
import cn.com.sellato.data.bean.UpsIdentity;
import cn.com.sellato.data.bean.UpsInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcesserManager;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.ProtocolIDS;
import cn.com.sellato.monitorconstants.MyConstants;
import cn.com.sellato.utilities.Hitachi;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.utilities.Numeric;
import cn.com.sellato.utilities.PropertiesUtils;
import cn.com.sellato.utilities.SaveEvent;
import cn.com.sellato.work.WorkMonitor;

import com.fazecast.jSerialComm.SerialPort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import usb.IUSBComm;

/**
 * Singleton thread: obtain it only through getInstance, and call setUsbDriver before start so the
 * USB loop has a driver.
 */
public class CommConnector extends Thread implements ProtocolIDS {
	private final static Log logger = new Log();

	private static CommConnector connector = null;

	/**
	 * Registered processors keyed by device name; the serial loop, the USB loop and outside
	 * callers all use it, and the concurrent map lets them iterate while others insert or remove.
	 */
	private Map<String, MonitorProcessor> commProcesserMap = new ConcurrentHashMap<String, MonitorProcessor>();

	/**
	 * Per-USB-key count of consecutive removeUSB calls that did not list the device; searchUSB
	 * seeds it with 0.
	 */
	private Map<String, Integer> usbconnectMap = new HashMap<String, Integer>();

	/**
	 * Driver used by the USB scan and by every USBHandler; if it is still null, each USB pass
	 * throws and the USB loop only prints the error.
	 */
	private IUSBComm usbComm;

	/**
	 * Length of one scan cycle in loop iterations: one scan followed by four one-second sleeps.
	 */
	private static final int REFRESH_TIME = 5;

	private CommConnector() {

	}

	public void setUsbDriver(IUSBComm exusbcomm) {
		this.usbComm = exusbcomm;
	}

	private static Integer lock = new Integer(1);

	/**
	 * Creation and lookup share one lock, so concurrent first calls still yield a single instance.
	 */
	public static CommConnector getInstance() {
		synchronized (lock) {
			if (connector == null) {
				connector = new CommConnector();
			}
			return connector;
		}
	}

	/**
	 * Cadence trace: count 0 scans and becomes 1, counts 1 to 4 each sleep one second, and
	 * reaching 5 resets to 0, so a scan runs about every four seconds. If the scan throws, count
	 * is not incremented and the next iteration scans again with no sleep.
	 */
	public void run() {
		int number = 0;
		int count = 0;

		// The USB scan runs on its own thread, so a slow serial probe does not hold up USB
		// discovery.
		USBConnector usbConnector = new USBConnector();
		usbConnector.start();
		while (!SystemEnv.stopping) {
			number++;
			try {
				if (count == 0) {
					if (Config.getBoolean("showLocalUPS")) {
						getInstance().autoSearchLocalcomms();
					}
				} else {
					sleep(1000);
				}
				if (++count >= REFRESH_TIME)
					count = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each loop thread increments this counter once on exit, so shutdown code can count how
		// many loops have stopped.
		SystemEnv.stoped++;
	}

	public MonitorProcessor getCommProcesser(String key) {
		return commProcesserMap.get(key);
	}

	/**
	 * Only forgets the processor without closing it; the tree is flagged for refresh so the view
	 * drops the entry.
	 */
	public void removeCommProcesser(String key) {
		commProcesserMap.remove(key);
		SystemEnv.refreshTree = MyConstants.getRefreshTree();
	}

	/**
	 * Returns the live map itself, not a copy, so callers' changes affect registration directly.
	 */
	public Map<String, MonitorProcessor> getProcesserMap() {
		return commProcesserMap;
	}

	public Collection<MonitorProcessor> getProcessers() {
		return commProcesserMap.values();
	}

	/**
	 * 通过 UDP 将当前监控的 UPS 数量发送给系统托盘
	 */
	public void sendUPSNumber() {
		// The count is read once here, so a device registered while the packet is sent is not
		// included.
		int number = getProcessers().size();
		SystemTrayUDPClient udp = null;
		try {
			udp = new SystemTrayUDPClient("localhost", 33654);
			// Message sent as UTF-8 to UDP port 33654 on localhost, e.g. "UPS_NUMBER###2" when two
			// processors are registered; the client is closed in finally even if sending fails.
			String str = "UPS_NUMBER###" + number;
			udp.send(str.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (udp != null) {
				udp.close();
			}
		}
	}

	/**
	 * 短信模块所占用的串口
	 */
	private String getSMSCom() {
		// A missing property becomes an empty string, so the caller's equalsIgnoreCase never
		// receives null.
		String str = PropertiesUtils.getProperty("SmsInfo.comPort");
		if (str == null) {
			str = "";
		}
		return str.trim();
	}

	/**
	 * 扫描本机串口并对识别出的 UPS 启动监控
	 */
	public void autoSearchLocalcomms() {
		try {
			// Ports are skipped if already monitored, excluded by limitComs, or held by the SMS
			// module; the exclude list and SMS property are reread for every port.
			SerialPort[] comPorts = SerialPort.getCommPorts();

			for (int i = 0; i < comPorts.length; i++) {
				SerialPort p = comPorts[i];
				String portname = p.getSystemPortName();
				System.out.println("comport" + portname);
				// 已在监控中
				if (commProcesserMap.containsKey(portname))
					continue;
				// 被排除的串口
				if (getExcludeComs().contains(portname))
					continue;
				// 短信模块占用的串口
				if (getSMSCom().equalsIgnoreCase(portname.trim()))
					continue;
				logger.info("portname" + portname + "  " + p.getPortDescription() + "  type");
				// 蓝牙串口加入排除列表
				if (p.getPortDescription().contains("Bth")) {
					try {
						// A Bluetooth port is appended to limitComs only when the comma-split list
						// does not already hold its name, so repeated scans do not add duplicates.
						String oldValue = PropertiesUtils.getProperty("limitComs");
						if (oldValue != null && !"".equals(oldValue)) {
							String[] oldArray = oldValue.split(",");
							List<String> list = new ArrayList<String>(Arrays.asList(oldArray));
							if (!list.contains(portname)) {
								PropertiesUtils.updateProperty("limitComs", oldValue + "," + portname);
							}
						} else {
							PropertiesUtils.updateProperty("limitComs", portname);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				}
				// The port is opened once and the same open SerialPort is handed to both handler
				// variants in turn.
				if (p.openPort()) {
					CommunicateHandlerInterface serialPortHandler = new SerialPortHandler(p);
					MonitorProcessor processer = MonitorProcesserManager.getMonitorProcesser(serialPortHandler);
					if (processer == null) {
						// 再以 9600 波特率尝试
						serialPortHandler = new SerialPortHandler9600(p);
						// Second attempt on the same port through the 9600 handler when the
						// default handler was not recognised.
						processer = MonitorProcesserManager.getMonitorProcesser(serialPortHandler);
					}
					logger.info("processer" + processer);
					if (processer != null) {
						if ("Numeric".equals(Config.getString("LOGC"))) {
							try {
								Numeric.white("  |  UPS Connected");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if ("Hitachi".equals(Config.getString("LOGC"))) {
							try {
								Hitachi.attributeMap.put("Event4", "1");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						if (SystemEnv.IS_TEST_MODE) {
							SaveEvent.saveData("SerialPort Start Monitor COM:"
									+ processer.getProtocol().getProtocolID());
						}
						// The battery-number probe runs before the WorkMonitor starts, so its
						// commands do not overlap with monitoring traffic.
						processer.setSupportBatNum(isSupportBatNum(processer, serialPortHandler));
						WorkMonitor monitor = new WorkMonitor(processer);
						String portName = processer.getDeviceName();
						try {
							PropertiesUtils.updateProperty("GlobalConfig.portName", portName);
						} catch (Exception e) {
							e.printStackTrace();
						}
						monitor.start();
						String ptid = processer.getProtocol().getProtocolID();
						// The key is the processor's device name, while the Modbus check below
						// uses the system port name, so it matches only when the two names agree.
						commProcesserMap.put(portName, processer);
						SystemEnv.refreshTree = MyConstants.getRefreshTree();
						EventsHandler.handleEvent(portName, "6002", ptid, processer.getDeviceId(), false);
					} else {
						// An unrecognised port is closed here, leaving it free for the Modbus
						// probe below.
						serialPortHandler.close();
					}
				} else {
					logger.info("不能打开串口");
				}

				// 未识别的串口再按 Modbus 查找
				if (!commProcesserMap.containsKey(p.getSystemPortName())) {
					// On Solaris, wait one second before reopening the port for Modbus.
					if (MyConstants.IS_OS_SOLARIS) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (SystemEnv.IS_TEST_MODE) {
						SaveEvent.saveData("----search--MODBUS--Port ID:" + p.getSystemPortName());
					}
					searchModBus(p.getSystemPortName());
				}
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 配置项 limitComs 中排除的串口
	 */
	public List<String> getExcludeComs() {
		// Splits on commas without trimming: "COM3,COM5" yields COM3 and COM5, but "COM3, COM5"
		// keeps " COM5" with its space, which never equals a port name.
		String notComs = PropertiesUtils.getProperty("limitComs");
		if (notComs == null) {
			notComs = "";
		}
		List<String> nonComs = new ArrayList<String>();
		String[] strComs = notComs.split(",");
		for (int coms_i = 0; coms_i < strComs.length; coms_i++) {
			nonComs.add(strComs[coms_i]);
		}
		return nonComs;
	}

	/**
	 * Probes one port with the Modbus handler and registers the result like the serial path, but
	 * without the battery-number check.
	 */
	private void searchModBus(String portId) {
		ModbusHandler mdHandler = new ModbusHandler(portId);
		// With no Modbus configuration for this port, nothing is opened and the probe ends.
		if (mdHandler.get_config() == null) {
			return;
		}
		try {
			mdHandler.open();
			MonitorProcessor processer = MonitorProcesserManager.getMonitorProcesser(mdHandler);
			if (processer != null) {
				if (SystemEnv.IS_TEST_MODE) {
					SaveEvent.saveData("Modbus Start Monitor COM:" + processer.getProtocol().getProtocolID());
				}
				WorkMonitor monitor = new WorkMonitor(processer);
				String portName = processer.getDeviceName();
				try {
					PropertiesUtils.updateProperty("GlobalConfig.portName", portName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				monitor.start();
				String ptid = processer.getProtocol().getProtocolID();
				commProcesserMap.put(portName, processer);
				SystemEnv.refreshTree = MyConstants.getRefreshTree();
				EventsHandler.handleEvent(portName, "6002", ptid, processer.getDeviceId(), false);
			} else {
				mdHandler.close();
			}
		} catch (Exception e) {
			// Any failure while opening or identifying closes the handler, and the port stays
			// unregistered until the next scan.
			if (mdHandler != null) {
				mdHandler.close();
			}
		}
	}

	/**
	 * 判断是否支持设置电池数量
	 * 
	 * @param processer
	 * @param handler
	 * @return
	 */
	public boolean isSupportBatNum(MonitorProcessor processer, CommunicateHandlerInterface handler) {
		boolean result = false;
		// Fixed lists decide first: the first group of protocol IDs never supports battery numbers
		// and the second always does; other protocols are asked.
		String protocolId = processer.getProtocol().getProtocolID();
		if ("PMV".equals(protocolId) || "P09".equals(protocolId) || "P10".equals(protocolId)
				|| "P31".equals(protocolId) || "P98".equals(protocolId)) {
			return false;
		}

		if ("P33".equals(protocolId) || "P44".equals(protocolId) || "P35".equals(protocolId)
				|| "P36".equals(protocolId) || "P38".equals(protocolId) || "P39".equals(protocolId)
				|| "P45".equals(protocolId)) {
			return true;
		}

		// 其余协议通过 QBV 和 BATGN 命令探测
		try {
			String reQBV = handler.excuteCommand("QBV", true);
			// No reply, an empty reply, an echo of the command, or "(NAK" mean no support.
			if (reQBV == null || "".equals(reQBV) || "QBV".equals(reQBV) || "(NAK".equals(reQBV))
				return false;
			// The third space-separated token of the QBV reply is appended to BATGN, e.g. a reply
			// "x y 12" sends "BATGN12"; a reply with fewer than three tokens throws and is
			// reported as false.
			String[] datas = reQBV.split(" ");
			String reBATGN = "";
			// Sends BATGN up to three times and stops at the first "(ACK"; support is true only if
			// the last answer was "(ACK".
			for (int i = 0; i < 3; i++) {
				reBATGN = handler.excuteCommand("BATGN" + datas[2], true);
				if ("(ACK".equals(reBATGN))
					break;
			}
			if ("(ACK".equals(reBATGN)) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			return false;
		}
		return result;
	}

	public void removeUSB(String usbs) {
		// usbs is upper-cased, and each key minus its first three characters is looked up as a
		// substring, so key "USB1a2" is kept if the text contains "1A2".
		String usbNames = usbs.toUpperCase();

		try {
			for (String port : commProcesserMap.keySet()) {
				int reIndex;
				String portid = port.substring(3).toUpperCase();

				// 连续多次未找到则关闭
				if (usbNames.indexOf(portid) == -1) {
					// Misses count 1, 2, 3 across calls; on the fourth consecutive miss the
					// counter is already 3, so the processor is closed and both maps drop the key.
					// A sighting resets the count to 0.
					reIndex = usbconnectMap.get(port);
					if (reIndex < 3) {
						reIndex++;
						usbconnectMap.put(port, reIndex);
					} else if (reIndex == 3) {

						// Removing during keySet iteration is allowed by ConcurrentHashMap, but
						// one exception ends the whole loop and the remaining keys wait for the
						// next call.
						commProcesserMap.get(port).close();
						commProcesserMap.remove(port);
						usbconnectMap.remove(port);

					}

				} else {
					usbconnectMap.put(port, 0);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Probes one USB device through the shared driver and registers it under its device name; an
	 * unrecognised device's handler is closed.
	 */
	public void searchUSB(String usbId) {

		USBHandler handler = new USBHandler(this.usbComm, usbId);
		MonitorProcessor processer = MonitorProcesserManager.getMonitorProcesser(handler);

		if (processer != null) {
			if ("Numeric".equals(Config.getString("LOGC"))) {
				try {
					Numeric.white("  |  UPS Connected");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (SystemEnv.IS_TEST_MODE) {
				SaveEvent.saveData("USB Start Monitor USB:" + processer.getProtocol().getProtocolID());
			}

			WorkMonitor monitor = new WorkMonitor(processer);
			String portName = processer.getDeviceName();
			System.out.println("---------usbportname:" + portName);
			System.out.println(portName + ":" + processer.getProtocol().getProtocolID());
			try {
				// A failure in the battery probe or the property write skips the rest of this try
				// block but still lets monitoring start.
				processer.setSupportBatNum(isSupportBatNum(processer, handler));
				PropertiesUtils.updateProperty("GlobalConfig.portName", portName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			monitor.start();
			System.out.println("插入map中的portname" + portName);
			commProcesserMap.put(portName, processer);
			// Seeds the miss counter that removeUSB reads for this key.
			usbconnectMap.put(portName, 0);
			SystemEnv.refreshTree = MyConstants.getRefreshTree();
			String ptid = processer.getProtocol().getProtocolID();
			EventsHandler.handleEvent(portName, "6002", ptid, processer.getDeviceId(), false);
		} else {
			handler.close();
		}

	}

	/**
	 * Closes every processor and empties the registry; miss counters in usbconnectMap and the tree
	 * refresh flag are left untouched.
	 */
	public void closeAllProcessers() {
		Collection<MonitorProcessor> processers = commProcesserMap.values();
		for (MonitorProcessor processer : processers) {
			processer.close();
		}
		commProcesserMap.clear();
	}

	/**
	 * Root node describes this host; each processor adds a port node labelled
	 * deviceName_protocolID that holds an upsInfo element with identity, rating, battery-number
	 * and purchase children.
	 */
	public Document getLocalUpsInfoXML() {
		Document document = DocumentHelper.createDocument();
		Element localHostEle = document.addElement("node")
				.addAttribute("label", SystemEnv.getLocalHostAddress()).addAttribute("bool", "computer")
				.addAttribute("ipAddr", SystemEnv.getLocalHostAddress());

		for (MonitorProcessor processer : commProcesserMap.values()) {
			Element portEle = localHostEle.addElement("node")
					.addAttribute("label",
							processer.getDeviceName() + "_" + processer.getProtocol().getProtocolID())
					.addAttribute("bool", "port");
			// A failure while filling one UPS is printed and leaves that port node with whatever
			// children were added so far; later processors are still written.
			try {
				Element upsEle = portEle.addElement("upsInfo");
				upsEle.addAttribute("protocolType", processer.getProtocol().getProtocolID() + "");

				// 1.identity
				UpsIdentity identity = processer.getIdentity();
				upsEle.addElement("identity").addAttribute("morphological", identity.getMorphological())
						.addAttribute("ioPhase", identity.getIoPhase())
						.addAttribute("inputRatingVoltage", identity.getInputRatingVoltage())
						.addAttribute("outputRatingVoltage", identity.getOutputRatingVoltage())
						.addAttribute("productSN", identity.getProductSN())
						.addAttribute("fwVersion", identity.getFwVersion());

				// 2.ratingInfo
				RatingInfo ratingInfo = processer.getRatingInfo();
				upsEle.addElement("ratingInfo").addAttribute("ratedCapacity", ratingInfo.getRatedCapacity())
						.addAttribute("outputRatingVoltage", ratingInfo.getOutputRatingVoltage())
						.addAttribute("outputRatingFrequency", ratingInfo.getOutputRatingFrequency())
						.addAttribute("outputRatingCurrent", ratingInfo.getOutputRatingCurrent())
						.addAttribute("batteryVoltage", ratingInfo.getBatteryVoltage());

				// 3.batteryNumber
				BatteryNumber batteryNumber = processer.getBatteryNumber();
				upsEle.addElement("batteryNumber")
						.addAttribute("batn", batteryNumber.getBatn() + "")
						.addAttribute("batgn", batteryNumber.getBatgn() + "");

				// 4.buyInfo
				BuyInfo buyInfo = processer.getBuyInfo();
				upsEle.addElement("buyInfo")
						.addAttribute("upsBuyDate", DateUtils.getFormatDate(buyInfo.getUpsBuyDate()))
						.addAttribute("batteryBuyDate", DateUtils.getFormatDate(buyInfo.getBatteryBuyDate()))
						.addAttribute("upsWarranty", buyInfo.getUpsWarranty() + "")
						.addAttribute("batteryWarranty", buyInfo.getBatteryWarranty() + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return document;
	}

	/**
	 * 按客户端地址生成本机 UPS 信息
	 * 
	 * @return
	 */
	public Document getLocalUpsInfoXML(String clientIP) {
		// Same structure as the overload without arguments, except that the host address is looked
		// up for the given client address.
		Document document = DocumentHelper.createDocument();
		Element localHostEle = document.addElement("node")
				.addAttribute("label", SystemEnv.getLocalHostAddress(clientIP)).addAttribute("bool", "computer")
				.addAttribute("ipAddr", SystemEnv.getLocalHostAddress(clientIP));

		for (MonitorProcessor processer : commProcesserMap.values()) {
			Element portEle = localHostEle.addElement("node")
					.addAttribute("label",
							processer.getDeviceName() + "_" + processer.getProtocol().getProtocolID())
					.addAttribute("bool", "port");
			try {
				Element upsEle = portEle.addElement("upsInfo");
				upsEle.addAttribute("protocolType", processer.getProtocol().getProtocolID() + "");

				// 1.identity
				UpsIdentity identity = processer.getIdentity();
				upsEle.addElement("identity").addAttribute("morphological", identity.getMorphological())
						.addAttribute("ioPhase", identity.getIoPhase())
						.addAttribute("inputRatingVoltage", identity.getInputRatingVoltage())
						.addAttribute("outputRatingVoltage", identity.getOutputRatingVoltage())
						.addAttribute("productSN", identity.getProductSN())
						.addAttribute("fwVersion", identity.getFwVersion());

				// 2.ratingInfo
				RatingInfo ratingInfo = processer.getRatingInfo();
				upsEle.addElement("ratingInfo").addAttribute("ratedCapacity", ratingInfo.getRatedCapacity())
						.addAttribute("outputRatingVoltage", ratingInfo.getOutputRatingVoltage())
						.addAttribute("outputRatingFrequency", ratingInfo.getOutputRatingFrequency())
						.addAttribute("outputRatingCurrent", ratingInfo.getOutputRatingCurrent())
						.addAttribute("batteryVoltage", ratingInfo.getBatteryVoltage());

				// 3.batteryNumber
				BatteryNumber batteryNumber = processer.getBatteryNumber();
				upsEle.addElement("batteryNumber")
						.addAttribute("batn", batteryNumber.getBatn() + "")
						.addAttribute("batgn", batteryNumber.getBatgn() + "");

				// 4.buyInfo
				BuyInfo buyInfo = processer.getBuyInfo();
				upsEle.addElement("buyInfo")
						.addAttribute("upsBuyDate", DateUtils.getFormatDate(buyInfo.getUpsBuyDate()))
						.addAttribute("batteryBuyDate", DateUtils.getFormatDate(buyInfo.getBatteryBuyDate()))
						.addAttribute("upsWarranty", buyInfo.getUpsWarranty() + "")
						.addAttribute("batteryWarranty", buyInfo.getBatteryWarranty() + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return document;
	}

	/**
	 * Takes upsInfo's protocolType, wraps it with newly constructed identity, rating,
	 * battery-number and purchase beans, and detaches upsInfo from the port node. Only
	 * protocolType is read from the XML.
	 */
	public UpsInfo conventElement(Element portEle) {
		Element upsEle = portEle.element("upsInfo");
		String protocolType = upsEle.attributeValue("protocolType");
		UpsIdentity identity = new UpsIdentity();
		RatingInfo ratingInfo = new RatingInfo();
		BatteryNumber number = new BatteryNumber();
		BuyInfo buyInfo = new BuyInfo();
		UpsInfo ups = new UpsInfo(protocolType, identity, ratingInfo, number, buyInfo);
		// Removing the element mutates the caller's document, so a second call on the same node
		// finds no upsInfo.
		portEle.remove(upsEle);
		return ups;
	}

	/**
	 * Inner thread that uses the outer instance's driver and registry; its loop follows the same
	 * five-step cadence as the outer run.
	 */
	class USBConnector extends Thread {
		public void run() {
			int number = 0;
			int count = 0;
			while (!SystemEnv.stopping) {
				number++;
				try {
					if (count == 0) {
						if (Config.getBoolean("showLocalUPS")) {
							autoSearchLocalUSBs();
						}
					} else {
						sleep(1000);
					}
					if (++count >= REFRESH_TIME)
						count = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			SystemEnv.stoped++;
		}

		public void autoSearchLocalUSBs() {

			// Devices come back as one '#'-separated string of IDs.
			String usbDevices = usbComm.findUSBDevices();

			if (SystemEnv.IS_TEST_MODE) {
				SaveEvent.saveData("----search--USB--Port ID array:" + usbDevices);
			}

			// Splitting an empty string gives one empty entry, which the loop below skips.
			String[] devices = usbDevices.split("#");
			if (devices == null || devices.length <= 0)
				return;

			// Skips empty IDs and IDs whose key "USB" + id is already registered; this check only
			// finds devices whose processor's device name has that form.
			for (String usbId : devices) {
				if (usbId == null || "".equals(usbId) || commProcesserMap.containsKey("USB" + usbId))
					continue;
				if (SystemEnv.IS_TEST_MODE) {
					SaveEvent.saveData("----search--USB--Port ID:" + usbId);
				}
				searchUSB(usbId);

			}
		}
	}

	/**
	 * Lists every serial port by name, marking as selected those in the limitComs exclude list; if
	 * enumeration fails, the ports collected so far are returned.
	 */
	public ArrayList<LocalComs> getLocalComs() {

		ArrayList<LocalComs> ports = new ArrayList<LocalComs>();
		try {
			SerialPort[] comPorts = SerialPort.getCommPorts();

			for (int i = 0; i < comPorts.length; i++) {
				String comName = comPorts[i].getSystemPortName();

				LocalComs allCom = new LocalComs();
				if (getInstance().getExcludeComs().contains(comName)) {
					allCom.setSelected(true);
				} else {
					allCom.setSelected(false);
				}
				allCom.setComName(comName);
				ports.add(allCom);
			}
			return ports;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ports;
	}

	/**
	 * Names of all serial ports, excluded ones included; the list is empty if enumeration fails.
	 */
	public ArrayList<String> getPorts() {

		ArrayList<String> ports = new ArrayList<String>();
		try {
			SerialPort[] comPorts = SerialPort.getCommPorts();
			for (int i = 0; i < comPorts.length; i++) {
				SerialPort p = comPorts[i];
				ports.add(p.getSystemPortName());
			}
			return ports;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ports;
	}
}

/*
 * Boots the monitoring program: main calls startRun, which runs initializeSystem, registers seven
 * RMI services on a local registry, starts the SocketService command listener and then starts or
 * stops the web server thread. initializeSystem first calls initSystem, which picks a USB driver
 * and shutdown object by operating system, creates database tables when needed and registers
 * protocol, handler and processor classes with a MonitorAdpater. It then loads properties, trims
 * stored data and events, and starts the device search and worker threads, with the CommConnector
 * last. The static driver and service fields carry state between these steps.
 */
package cn.com.sellato;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.data.tools.DBCreate;
import cn.com.sellato.monitor.MonitorAdpater;
import cn.com.sellato.monitor.MonitorProcesserManager;
import cn.com.sellato.monitor.processor.P00Processor;
import cn.com.sellato.monitor.processor.P01Processor;
import cn.com.sellato.monitor.processor.P02Processor;
import cn.com.sellato.monitor.processor.P03Processor;
import cn.com.sellato.monitor.processor.P05Processor;
import cn.com.sellato.monitor.processor.P08Processor;
import cn.com.sellato.monitor.processor.P09Processor;
import cn.com.sellato.monitor.processor.P10Processor;
import cn.com.sellato.monitor.processor.P13Processor;
import cn.com.sellato.monitor.processor.P14Processor;
import cn.com.sellato.monitor.processor.P31Processor;
import cn.com.sellato.monitor.processor.P33Processor;
import cn.com.sellato.monitor.processor.P35Processor;
import cn.com.sellato.monitor.processor.P36Processor;
import cn.com.sellato.monitor.processor.P38Processor;
import cn.com.sellato.monitor.processor.P39Processor;
import cn.com.sellato.monitor.processor.P40Processor;
import cn.com.sellato.monitor.processor.P44Processor;
import cn.com.sellato.monitor.processor.P45Processor;
import cn.com.sellato.monitor.processor.P71Processor;
import cn.com.sellato.monitor.processor.P73Processor;
import cn.com.sellato.monitor.processor.P74Processor;
import cn.com.sellato.monitor.processor.P98Processor;
import cn.com.sellato.monitor.processor.P99Processor;
import cn.com.sellato.monitor.processor.PMVProcessor;
import cn.com.sellato.monitor.processor.PMV_HProcessor;
import cn.com.sellato.monitor.processor.PMV_IProcessor;
import cn.com.sellato.monitor.processor.PMV_JProcessor;
import cn.com.sellato.monitor.processor.PMV_SimplifyProcessor;
import cn.com.sellato.monitor.processor.TaurusProcessor;
import cn.com.sellato.monitor.protocol.P00;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.monitor.protocol.P02;
import cn.com.sellato.monitor.protocol.P03;
import cn.com.sellato.monitor.protocol.P05;
import cn.com.sellato.monitor.protocol.P08;
import cn.com.sellato.monitor.protocol.P09;
import cn.com.sellato.monitor.protocol.P10;
import cn.com.sellato.monitor.protocol.P13;
import cn.com.sellato.monitor.protocol.P14;
import cn.com.sellato.monitor.protocol.P31;
import cn.com.sellato.monitor.protocol.P33;
import cn.com.sellato.monitor.protocol.P35;
import cn.com.sellato.monitor.protocol.P36;
import cn.com.sellato.monitor.protocol.P38;
import cn.com.sellato.monitor.protocol.P39;
import cn.com.sellato.monitor.protocol.P40;
import cn.com.sellato.monitor.protocol.P44;
import cn.com.sellato.monitor.protocol.P45;
import cn.com.sellato.monitor.protocol.P71;
import cn.com.sellato.monitor.protocol.P73;
import cn.com.sellato.monitor.protocol.P74;
import cn.com.sellato.monitor.protocol.P98;
import cn.com.sellato.monitor.protocol.P99;
import cn.com.sellato.monitor.protocol.PMV;
import cn.com.sellato.monitor.protocol.PMV_H;
import cn.com.sellato.monitor.protocol.PMV_I;
import cn.com.sellato.monitor.protocol.PMV_J;
import cn.com.sellato.monitor.protocol.PMV_Simplify;
import cn.com.sellato.monitor.protocol.PTaurus;
import cn.com.sellato.monitorcommunicate.CommConnector;
import cn.com.sellato.monitorcommunicate.ModbusHandler;
import cn.com.sellato.monitorcommunicate.SerialPortHandler;
import cn.com.sellato.monitorcommunicate.SerialPortHandler9600;
import cn.com.sellato.monitorcommunicate.UDPController;
import cn.com.sellato.monitorcommunicate.USBHandler;
import cn.com.sellato.monitorconstants.MyConstants;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.rmiclass.GlobalService;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.rmiclass.MonitorService;
import cn.com.sellato.rmiclass.SearchService;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.utilities.DisabledSerialPort;
import cn.com.sellato.utilities.Hitachi;
import cn.com.sellato.utilities.Log;
import cn.com.sellato.utilities.Numeric;
import cn.com.sellato.utilities.PropertiesUtils;
import cn.com.sellato.work.BatteryWarnHandler;
import cn.com.sellato.work.DataRecordThread;
import cn.com.sellato.work.SystemShutdown;
import cn.com.sellato.work.UpsScheduler;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;

import usb.IUSBComm;
import usb.MacUSBRemote;
import usb.USBCommEx;

import cynevel.WinShutdown;

/**
 * 启动类
 *
 */
public class StartMain {

	private static final Log logger=new Log();
	
	/**
	 * Created only when IS_OS_MAC_OSX holds, and passed to SystemShutdown when IS_OS_MAC holds.
	 */
	private static MacUSBRemote macusbdriver;

	/**
	 * Created on every non-macOS path; systems that are neither Windows nor Mac also use it as the
	 * shutdown object.
	 */
	private static USBCommEx usbdriver;// usb通信封装接口

	/**
	 * The driver handed to CommConnector in initializeSystem; it stays null if driver construction
	 * throws, because initSystem swallows that exception.
	 */
	private static IUSBComm iusbdriver;

	/**
	 * Set by registryRMI from createRegistry; reRegistryRMI force-unexports it before a new
	 * registry is created on the same port.
	 */
	private static Remote reg = null;
	
	/**
	 * This and the six fields below hold the service instances from the latest registryRMI call;
	 * each call replaces all seven.
	 */
	private static ConfigService configService = null;

	private static ControlService controlService = null;

	private static GlobalService globalService = null;

	private static HistoryService historyService = null;

	private static MonitorService monitorService = null;

	private static SearchService searchService = null;

	private static SystemService systemService = null;

	/**
	 * 注册系统参数
	 */
	public static void initSystem() {
		// Driver creation errors are swallowed, so startup continues with null driver fields.
		try {
			if (MyConstants.IS_OS_MAC_OSX) {
				macusbdriver = new MacUSBRemote();
				iusbdriver = macusbdriver;

				try {
					Thread.sleep(1 * 1000);
				} catch (Exception e) {
				}

			} else if (MyConstants.IS_OS_WINDOWS || MyConstants.IS_OS_LINUX || MyConstants.IS_OS_SOLARIS) {
				usbdriver = new USBCommEx();
				iusbdriver = usbdriver;
			} else {
				// Unrecognized systems get the same USBCommEx driver as Windows, Linux and
				// Solaris.
				usbdriver = new USBCommEx();
				iusbdriver = usbdriver;
			}
			
		} catch (Exception ex) {
		}

		// The shutdown object depends on the system: WinShutdown on Windows, the Mac driver on
		// Mac, and usbdriver everywhere else.
		if (MyConstants.IS_OS_WINDOWS) {
			SystemShutdown.setShutdownObj(new WinShutdown());
		} else if (MyConstants.IS_OS_MAC) {
			SystemShutdown.setShutdownObj(macusbdriver);
		} else {
			SystemShutdown.setShutdownObj(usbdriver);
		}

		// Tables are created only when DBCreate.inittables returns true.
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		
		// Processor registration runs last and pauses ten seconds inside, so initSystem returns no
		// sooner than that.
		initMoniterProcess();
	}

	/**
	 * 主函数，入口
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		startRun();
	}

	public static void startRun() {
		try {
			logger.info("startRun");
			// Each stage needs the previous one: a false initializeSystem ends startRun with no
			// RMI services, listener or web server thread, and failed RMI registration ends the
			// process through stopMonitor.
			if (initializeSystem()) {
			
				boolean ok = registryRMI();
				if (ok) {
					// The UDP listener starts only after the RMI names are bound, so the
					// reRegistryRMI call made on RESTART has bindings to remove.
					SocketService socket = new SocketService();
					socket.start();
					// A status of 4 from Cmd.serverstatusinapprun starts StopTomcat; any other
					// value starts StartTomcat. SocketService repeats this choice on RESTART.
					if (Cmd.serverstatusinapprun() == 4) {
						StopTomcat stopTomcat = new StopTomcat();
						stopTomcat.start();
					} else {
						logger.info("parpre start tpmcat");
						StartTomcat tomcat = new StartTomcat();
						tomcat.start();
					}
				} else {
					stopMonitor();
				}
			}

		} catch (Exception ex) {
			// Only the message is logged; the exception is not rethrown.
			logger.error("startRun error:" + ex.getMessage());

		}

	}

	public static void stopMonitor() {
		// Logs and ends the JVM with status 0; code after the call does not run.
		logger.error("MONITOR SYSTEM EXIT");
		System.exit(0);
	}

	/**
	 * RMI注册
	 */
	private static boolean registryRMI() {
		try {
			configService = new ConfigService();
			controlService = new ControlService();
			globalService = new GlobalService();
			historyService = new HistoryService();
			monitorService = new MonitorService();
			searchService = new SearchService();
			systemService = new SystemService();

			System.setProperty("java.rmi.server.hostname", "localhost"); // 设置服务端地址
			// createRegistry throws if a registry is already exported on port 51099 in this JVM or
			// the port is taken, which sends control to the catch.
			reg = LocateRegistry.createRegistry(51099);
			// rebind replaces an existing name instead of failing when it is already bound.
			Naming.rebind("rmi://localhost:51099/config", configService);
			Naming.rebind("rmi://localhost:51099/control", controlService);
			Naming.rebind("rmi://localhost:51099/global", globalService);
			Naming.rebind("rmi://localhost:51099/history", historyService);
			Naming.rebind("rmi://localhost:51099/monitor", monitorService);
			Naming.rebind("rmi://localhost:51099/search", searchService);
			Naming.rebind("rmi://localhost:51099/system", systemService);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("RMI ERROR:" + ex.getMessage());
			logger.error("RMI ERROR:" + ex.getMessage());
		}
		return false;
	}
	/**
	 * Unbinds the seven names, force-unexports the registry and calls registryRMI to bind new
	 * services on a new registry. Naming.unbind throws NotBoundException for an absent name, so
	 * the first missing name skips every later step and false is returned.
	 */
	public static boolean reRegistryRMI() {
		try {
			Naming.unbind("rmi://localhost:51099/config");
			Naming.unbind("rmi://localhost:51099/control");
			Naming.unbind("rmi://localhost:51099/global");
			Naming.unbind("rmi://localhost:51099/history");
			Naming.unbind("rmi://localhost:51099/monitor");
			Naming.unbind("rmi://localhost:51099/search");
			Naming.unbind("rmi://localhost:51099/system");

			// Passing true unexports even while calls are in progress; the old registry must stop
			// listening before registryRMI can create one on port 51099 again.
			UnicastRemoteObject.unexportObject(reg, true);
			return registryRMI();
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error("UN RMI ERROR:" + ex.getMessage());
		}
		return false;
	}

	/**
	 * 注册 Monitor Process
	 */
	private static void initMoniterProcess() {
		// The adapter receives protocol, handler and processor class triples; P02 with
		// P02Processor is registered with SerialPortHandler9600 before the pause and again with
		// SerialPortHandler and USBHandler after it.
		MonitorAdpater madpater = new MonitorAdpater();

		// serial port
		madpater.registerMonitor(P02.class, SerialPortHandler9600.class, P02Processor.class);
		
		// wait 10 seconds before registering the other serial port monitors
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}
		
		madpater.registerMonitor(P00.class, SerialPortHandler.class, P00Processor.class);
		madpater.registerMonitor(P01.class, SerialPortHandler.class, P01Processor.class);
		madpater.registerMonitor(P02.class, SerialPortHandler.class, P02Processor.class);
		madpater.registerMonitor(P03.class, SerialPortHandler.class, P03Processor.class);
		madpater.registerMonitor(P10.class, SerialPortHandler.class, P10Processor.class);
		madpater.registerMonitor(P33.class, SerialPortHandler.class, P33Processor.class);
		madpater.registerMonitor(P35.class, SerialPortHandler.class, P35Processor.class);
		madpater.registerMonitor(P45.class, SerialPortHandler.class, P45Processor.class);
		madpater.registerMonitor(P36.class, SerialPortHandler.class, P36Processor.class);
		madpater.registerMonitor(P13.class, SerialPortHandler.class, P13Processor.class);
		madpater.registerMonitor(P14.class, SerialPortHandler.class, P14Processor.class);
		madpater.registerMonitor(P38.class, SerialPortHandler.class, P38Processor.class);
		madpater.registerMonitor(P08.class, SerialPortHandler.class, P08Processor.class);
		madpater.registerMonitor(P09.class, SerialPortHandler.class, P09Processor.class);
		madpater.registerMonitor(P98.class, SerialPortHandler.class, P98Processor.class);
		madpater.registerMonitor(P99.class, SerialPortHandler.class, P99Processor.class);
		madpater.registerMonitor(P31.class, SerialPortHandler.class, P31Processor.class);
		madpater.registerMonitor(P39.class, SerialPortHandler.class, P39Processor.class);
		madpater.registerMonitor(P40.class, SerialPortHandler.class, P40Processor.class);
		madpater.registerMonitor(P71.class, SerialPortHandler.class, P71Processor.class);
		madpater.registerMonitor(P05.class, SerialPortHandler.class, P05Processor.class);
		madpater.registerMonitor(P73.class, SerialPortHandler.class, P73Processor.class);
		madpater.registerMonitor(P74.class, SerialPortHandler.class, P74Processor.class);
		madpater.registerMonitor(P44.class, SerialPortHandler.class, P44Processor.class);
		
		// PMV
		madpater.registerMonitor(PMV.class, SerialPortHandler.class, PMVProcessor.class);
		madpater.registerMonitor(PMV_Simplify.class, SerialPortHandler.class, PMV_SimplifyProcessor.class);
		madpater.registerMonitor(PMV_H.class, SerialPortHandler.class, PMV_HProcessor.class);
		madpater.registerMonitor(PMV_I.class, SerialPortHandler.class, PMV_IProcessor.class);
		madpater.registerMonitor(PMV_J.class, SerialPortHandler.class, PMV_JProcessor.class);
		
		// usb
		madpater.registerMonitor(P00.class, USBHandler.class, P00Processor.class);
		madpater.registerMonitor(P01.class, USBHandler.class, P01Processor.class);
		madpater.registerMonitor(P02.class, USBHandler.class, P02Processor.class);
		madpater.registerMonitor(P03.class, USBHandler.class, P03Processor.class);
		madpater.registerMonitor(P10.class, USBHandler.class, P10Processor.class);
		madpater.registerMonitor(P33.class, USBHandler.class, P33Processor.class);
		madpater.registerMonitor(P35.class, USBHandler.class, P35Processor.class);
		madpater.registerMonitor(P36.class, USBHandler.class, P36Processor.class);
		madpater.registerMonitor(P13.class, USBHandler.class, P13Processor.class);
		madpater.registerMonitor(P14.class, USBHandler.class, P14Processor.class);
		madpater.registerMonitor(P38.class, USBHandler.class, P38Processor.class);
		madpater.registerMonitor(P08.class, USBHandler.class, P08Processor.class);
		madpater.registerMonitor(P09.class, USBHandler.class, P09Processor.class);
		madpater.registerMonitor(P98.class, USBHandler.class, P98Processor.class);
		madpater.registerMonitor(P99.class, USBHandler.class, P99Processor.class);
		madpater.registerMonitor(P31.class, USBHandler.class, P31Processor.class);
		madpater.registerMonitor(P39.class, USBHandler.class, P39Processor.class);
		madpater.registerMonitor(P40.class, USBHandler.class, P40Processor.class);
		madpater.registerMonitor(P71.class, USBHandler.class, P71Processor.class);
		madpater.registerMonitor(P05.class, USBHandler.class, P05Processor.class);
		madpater.registerMonitor(P73.class, USBHandler.class, P73Processor.class);
		madpater.registerMonitor(P44.class, USBHandler.class, P44Processor.class);

		// P45 is registered with USBHandler after the rest of the USB list; P74 has a serial
		// registration but none with USBHandler.
		madpater.registerMonitor(P45.class, USBHandler.class, P45Processor.class);
		// PMV
		madpater.registerMonitor(PMV.class, USBHandler.class, PMVProcessor.class);
		madpater.registerMonitor(PMV_Simplify.class, USBHandler.class, PMV_SimplifyProcessor.class);
		madpater.registerMonitor(PMV_H.class, USBHandler.class, PMV_HProcessor.class);
		madpater.registerMonitor(PMV_I.class, USBHandler.class, PMV_IProcessor.class);
		madpater.registerMonitor(PMV_J.class, USBHandler.class, PMV_JProcessor.class);
		
		//Modbus
		madpater.registerMonitor(PTaurus.class, ModbusHandler.class, TaurusProcessor.class);
		// The adapter is handed to MonitorProcesserManager only after every registration,
		// including PTaurus, the only protocol using ModbusHandler.
		MonitorProcesserManager.setMonitorAdpater(madpater);
		
	}

	/**
	 * 初始化ups数据库等操作
	 */
	public static boolean initializeSystem() {
		// Returns false only when an exception escapes a step outside the three inner try blocks;
		// failures inside those blocks are printed and startup continues.
		boolean result=true;
		try {
			initSystem();
			
			try {
				// This runnable is started on a separate thread, so initializeSystem does not wait
				// for it; creation or start errors are only printed.
				Hitachi hitachi= new Hitachi();
				Thread thread=new Thread(hitachi);
				thread.start();
			} catch (Exception ex) {						
				ex.printStackTrace();
			}
			
			try{
				// Event6 is put into the shared static attributeMap of the class started above,
				// before Numeric.white gets the startup text; errors here are only printed.
				Hitachi.attributeMap.put("Event6", "1");
				Numeric.white("  |  System On");
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try{
				// Runs before the connector gets the driver and before any worker thread starts.
				DisabledSerialPort.disabledport();
			}catch(Exception ex) {
				ex.printStackTrace();
			}
			
			// The connector must receive the driver chosen in initSystem before connector.start
			// runs at the end, and initProperties must run before getGlobalConfig supplies the
			// record limits.
			CommConnector connector = CommConnector.getInstance();
			connector.setUsbDriver(iusbdriver);
			PropertiesUtils.initProperties();
			PropertiesUtils.setModBusConfigs();
			// 根据配置的最大记录数清理数据和事件记录
			WorkDataDao workDataDao = new WorkDataDao();
			workDataDao.limitRecord(PropertiesUtils.getGlobalConfig().getDataLimit());

			EventDao eventDao = new EventDao();
			eventDao.limitRecord(PropertiesUtils.getGlobalConfig().getEventLimit());
			// 启动udp查找设备
			UDPController.startSearch(SystemEnv.getLocalHostAddress());
			// 启动ups数据时时存储线程Schedule
			UpsScheduler scheduler = new UpsScheduler();
			// Thread start order is scheduler, battery warning, archive, then the connector last.
			scheduler.start();
			// UPS电池异常报警系统
			BatteryWarnHandler batteryWarn = new BatteryWarnHandler();
			batteryWarn.start();
			//数据库存档
			DataRecordThread recordThread = new DataRecordThread();
			recordThread.start();
			//UPS处理线程
			connector.start();
			
		} catch (Exception e) {
			// Threads started before the failure keep running; only the false result reports it.
			logger.error("initializeSystem error:" + e.getMessage());
			result=false;
		}
		return  result;
	}
	/**
	 * 根据系统语言环境切换语言
	 */
	private static void initDefaultLanguage(){
		// Sets exactly one of showChinese, showRussian, showEnglish and showTurkish to true for
		// default languages zh, ru, en or tr; any other language leaves all four unchanged.
		// Example: a default locale of ru_RU gives ru, so showRussian becomes true and the other
		// three false.
		Locale local=Locale.getDefault();
    	String language=local.getLanguage();
    	//zh 简体中文
    	if ("zh".equals(language)){
    		Config.updateProperty("showEnglish", "false");
    		Config.updateProperty("showChinese", "true");
    		Config.updateProperty("showTurkish", "false");
    		Config.updateProperty("showRussian", "false");
    	}
    	// ru 俄语
    	if ("ru".equals(language)){
    		Config.updateProperty("showEnglish", "false");
    		Config.updateProperty("showChinese", "false");
    		Config.updateProperty("showTurkish", "false");
    		Config.updateProperty("showRussian", "true");
    	}
    	//en 英语
    	if ("en".equals(language)){
    		Config.updateProperty("showEnglish", "true");
    		Config.updateProperty("showChinese", "false");
    		Config.updateProperty("showTurkish", "false");
    		Config.updateProperty("showRussian", "false");
    	}
    	//tr 土耳其
    	if ("tr".equals(language)){
    		Config.updateProperty("showEnglish", "false");
    		Config.updateProperty("showChinese", "false");
    		Config.updateProperty("showTurkish", "true");
    		Config.updateProperty("showRussian", "false");
    	}
	}
}

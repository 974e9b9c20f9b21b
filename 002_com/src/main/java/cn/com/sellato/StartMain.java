/*
 * Starts the monitor application and guards against a second running copy. The constructor first
 * claims the console UDP port; if that throws, another copy is taken to be open and is sent
 * "OPENPAGE" on localhost instead. Otherwise initializeSystem picks the OS-specific USB driver and
 * shutdown object, prepares database tables and registers every protocol with its processor class.
 * It then loads properties, trims stored data and events, starts the worker threads and finally
 * the CommConnector. A SocketService listener starts only after that whole sequence reports
 * success. startRun follows the same path and then hands off to a Tomcat thread instead of keeping
 * the console port.
 */
package cn.com.sellato;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.data.tools.DBCreate;
import cn.com.sellato.monitor.MonitorAdpater;
import cn.com.sellato.monitor.MonitorProcessorManager;
import cn.com.sellato.monitor.modbus.ModbusProcessorP00;
import cn.com.sellato.monitor.modbus.ModbusProcessorP01;
import cn.com.sellato.monitor.modbus.ModbusProcessorP02;
import cn.com.sellato.monitor.modbus.ModbusProcessorP03;
import cn.com.sellato.monitor.modbus.ModbusProcessorP09;
import cn.com.sellato.monitor.modbus.ModbusProcessorP10;
import cn.com.sellato.monitor.modbus.ModbusProcessorP13;
import cn.com.sellato.monitor.modbus.ModbusProcessorP14;
import cn.com.sellato.monitor.modbus.ModbusProcessorP33;
import cn.com.sellato.monitor.modbus.ModbusProcessorP35;
import cn.com.sellato.monitor.modbus.ModbusProcessorP36;
import cn.com.sellato.monitor.processor.P00Processor;
import cn.com.sellato.monitor.processor.P01Processor;
import cn.com.sellato.monitor.processor.P02Processor;
import cn.com.sellato.monitor.processor.P03Processor;
import cn.com.sellato.monitor.processor.P08Processor;
import cn.com.sellato.monitor.processor.P09Processor;
import cn.com.sellato.monitor.processor.P10Processor;
import cn.com.sellato.monitor.processor.P13Processor;
import cn.com.sellato.monitor.processor.P14Processor;
import cn.com.sellato.monitor.processor.P31Processor;
import cn.com.sellato.monitor.processor.P33Processor;
import cn.com.sellato.monitor.processor.P35Processor;
import cn.com.sellato.monitor.processor.P36Processor;
import cn.com.sellato.monitor.processor.P98Processor;
import cn.com.sellato.monitor.processor.P99Processor;
import cn.com.sellato.monitor.processor.PMVProcessor;
import cn.com.sellato.monitor.processor.PMV_SimplifyProcessor;
import cn.com.sellato.monitor.processor.TaurusProcessor;
import cn.com.sellato.monitor.protocol.ModbusP00;
import cn.com.sellato.monitor.protocol.ModbusP01;
import cn.com.sellato.monitor.protocol.ModbusP02;
import cn.com.sellato.monitor.protocol.ModbusP03;
import cn.com.sellato.monitor.protocol.ModbusP09;
import cn.com.sellato.monitor.protocol.ModbusP10;
import cn.com.sellato.monitor.protocol.ModbusP13;
import cn.com.sellato.monitor.protocol.ModbusP14;
import cn.com.sellato.monitor.protocol.ModbusP33;
import cn.com.sellato.monitor.protocol.ModbusP35;
import cn.com.sellato.monitor.protocol.ModbusP36;
import cn.com.sellato.monitor.protocol.P00;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.monitor.protocol.P02;
import cn.com.sellato.monitor.protocol.P03;
import cn.com.sellato.monitor.protocol.P08;
import cn.com.sellato.monitor.protocol.P09;
import cn.com.sellato.monitor.protocol.P10;
import cn.com.sellato.monitor.protocol.P13;
import cn.com.sellato.monitor.protocol.P14;
import cn.com.sellato.monitor.protocol.P31;
import cn.com.sellato.monitor.protocol.P33;
import cn.com.sellato.monitor.protocol.P35;
import cn.com.sellato.monitor.protocol.P36;
import cn.com.sellato.monitor.protocol.P98;
import cn.com.sellato.monitor.protocol.P99;
import cn.com.sellato.monitor.protocol.PMV;
import cn.com.sellato.monitor.protocol.PMV_Simplify;
import cn.com.sellato.monitor.protocol.PTaurus;
import cn.com.sellato.monitor.protocol.SNMPP00;
import cn.com.sellato.monitor.protocol.SNMPP01;
import cn.com.sellato.monitor.protocol.SNMPP02;
import cn.com.sellato.monitor.protocol.SNMPP03;
import cn.com.sellato.monitor.protocol.SNMPP09;
import cn.com.sellato.monitor.protocol.SNMPP10;
import cn.com.sellato.monitor.protocol.SNMPP13;
import cn.com.sellato.monitor.protocol.SNMPP14;
import cn.com.sellato.monitor.protocol.SNMPP33;
import cn.com.sellato.monitor.protocol.SNMPP35;
import cn.com.sellato.monitor.protocol.SNMPP36;
import cn.com.sellato.monitor.protocol.SNMPPMV;
import cn.com.sellato.monitor.protocol.SNMPPTaurus;
import cn.com.sellato.monitor.snmp.SNMPProcesserP00;
import cn.com.sellato.monitor.snmp.SNMPProcesserP01;
import cn.com.sellato.monitor.snmp.SNMPProcesserP02;
import cn.com.sellato.monitor.snmp.SNMPProcesserP03;
import cn.com.sellato.monitor.snmp.SNMPProcesserP10;
import cn.com.sellato.monitor.snmp.SNMPProcesserP13;
import cn.com.sellato.monitor.snmp.SNMPProcesserP14;
import cn.com.sellato.monitor.snmp.SNMPProcesserP33;
import cn.com.sellato.monitor.snmp.SNMPProcesserP35;
import cn.com.sellato.monitor.snmp.SNMPProcesserP36;
import cn.com.sellato.monitor.snmp.SNMPProcesserPMV;
import cn.com.sellato.monitor.snmp.SNMPProcesserPTaurus;
import cn.com.sellato.monitor.snmp.SNMPProcessorP09;
import cn.com.sellato.socket.DatagramServer;
import cn.com.sellato.socket.SystemTrayUDPServer;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.tomcat.Cmd;
import cn.com.sellato.work.BatteryWarnHandler;
import cn.com.sellato.work.DataBackupThread;
import cn.com.sellato.work.DataRecordThread;
import cn.com.sellato.work.SystemShutdown;
import cn.com.sellato.work.UpsScheduler;

import java.util.Locale;

import usb.IUSBComm;
import usb.MacUSBRemote;
import usb.USBCommEx;

import cynevel.WinShutdown;

/*
 * 启动入口类，所有初始化动作全部由此类开始
 */
public class StartMain {
	
	/**
	 * Holding this socket open marks the instance as running; it is closed only when
	 * initialization fails, which frees the port for a later start.
	 */
	private DatagramServer udpServerSocket=null;
	private static MacUSBRemote macusbdriver;
	private static USBCommEx usbdriver;
	/**
	 * Whichever concrete driver initSystem picked; CommConnector receives this one, and the other
	 * concrete field stays null.
	 */
	private static IUSBComm iusbdriver;
	/**
	 * Set only by the constructor, after initialization and the SocketService start both succeed;
	 * startRun leaves it false.
	 */
	public static boolean isRegistryStart = false;
	
	public StartMain(){
		try{
			// Throws when the port is already taken, which sends control to the outer catch rather
			// than the initialization path.
			udpServerSocket=SystemTrayUDPServer.getServer(Constants.CONSOLE_SERVER_PORT);
			try{
				if(!initializeSystem()) {
					// Turns a false result into an exception, so the failure branch closes the
					// console socket and no listener is started.
					throw new Exception();
				}
				SocketService socket = new SocketService();
				socket.start();
				isRegistryStart=true;
			}catch(Exception e) {
				System.err.println("系统初始化失败！");
				if(udpServerSocket!=null) {
					udpServerSocket.close();
				}
			}
		}catch(Exception e){
			System.err.println("托盘已经打开！");
			String port="38694";
			UdpClient client=null;
			try {
				port="38694";
				// The running copy is reached at this fixed local port and asked to open its page
				// instead of starting a second monitor.
				client=new UdpClient("localhost", port);
				client.send("OPENPAGE");
			} catch(Exception ex) {
				ex.printStackTrace();
			}finally {
				// Runs in finally, so the client is disconnected even when sending fails.
				if(client!=null) {
					client.disconnect();
					client=null;
				}
			}
		}
	}

	
	public static void main(String[] args){
		
		new StartMain();
	
	}

	/**
	 * The start of the web edition (its console calls it): the monitor and its socket service,
	 * then Tomcat, as 001's StartMain did (without RMI).
	 */
	public static void startRun() {
		if (initializeSystem()) {
			new SocketService().start();
			// Cmd.serverstatusinapprun decides which thread starts: StopTomcat when it reports
			// RUNNING, otherwise StartTomcat.
			if (Cmd.serverstatusinapprun() == Cmd.RUNNING) {
				new StopTomcat().start();
			} else {
				new StartTomcat().start();
			}
		}
	}
	
	/**
	 * 根据不同的系统，获取出  IUSBComm实现
	 * 并且调用SystemShutdown.setShutdownObj()方法
	 * 将实现对象传入
	 */
	private static void initSystem(){
			if(Constants.IS_OS_MAC_OSX){
				macusbdriver = new MacUSBRemote();
				iusbdriver = macusbdriver;
				try {
				// An interrupt during this one-second pause is swallowed and startup continues.
				Thread.sleep(1000);
				} catch (Exception e) {
				
				}
				} else if((Constants.IS_OS_WINDOWS)||(Constants.IS_OS_LINUX)||(Constants.IS_OS_SOLARIS)) {
					// This branch and the one below create the same USBCommEx, so every OS other
					// than Mac OS X gets that driver.
					usbdriver=new USBCommEx();
					iusbdriver=usbdriver;
				} else {
					usbdriver=new USBCommEx();
					iusbdriver=usbdriver;
				}
							
				// The shutdown object is chosen by a separate OS test: Windows gets WinShutdown,
				// IS_OS_MAC gets the Mac driver, and anything else gets the USBCommEx driver.
				if (Constants.IS_OS_WINDOWS) {
					SystemShutdown.setShutdownObj(new WinShutdown());
				} else if(Constants.IS_OS_MAC){
					SystemShutdown.setShutdownObj(macusbdriver);
				}else{
					SystemShutdown.setShutdownObj(usbdriver);
				}
				// Tables are created only when inittables returns true.
				if (DBCreate.inittables()) {
					DBCreate.createTables();
				}
				// Runs inside initializeSystem before CommConnector.start, so the adapter is
				// already set on MonitorProcessorManager when the connector begins.
				initMoniterProcess();
	}
	
	/**
	 * 用MonitorAdpater适配器，初始化所有通讯协议对应的处理类
	 * 并且设置到MonitorProcessorManager的集合中。
	 */
	private static void initMoniterProcess() {
		
		// Pairs each protocol instance with the processor class that handles it: 18 plain entries,
		// 13 SNMP and 11 Modbus. P08, P31, P98, P99 and PMV_Simplify have no SNMP or Modbus
		// counterpart.
		MonitorAdpater madpater = new MonitorAdpater();
		madpater.registerMonitor(new PMV(), PMVProcessor.class);
		madpater.registerMonitor(new PMV_Simplify(), PMV_SimplifyProcessor.class);
		madpater.registerMonitor(new P00(), P00Processor.class);
		madpater.registerMonitor(new P01(), P01Processor.class);
		madpater.registerMonitor(new P02(), P02Processor.class);
		madpater.registerMonitor(new P03(), P03Processor.class);
		madpater.registerMonitor(new P08(), P08Processor.class);
		madpater.registerMonitor(new P09(), P09Processor.class);
		madpater.registerMonitor(new P10(), P10Processor.class);
		madpater.registerMonitor(new P98(), P98Processor.class);
		madpater.registerMonitor(new P99(), P99Processor.class);
		madpater.registerMonitor(new PTaurus(), TaurusProcessor.class);
		madpater.registerMonitor(new P13(), P13Processor.class);
		madpater.registerMonitor(new P14(), P14Processor.class);
		madpater.registerMonitor(new P31(), P31Processor.class);
		madpater.registerMonitor(new P33(), P33Processor.class);
		madpater.registerMonitor(new P35(), P35Processor.class);
		madpater.registerMonitor(new P36(), P36Processor.class);
		//SNMP
		madpater.registerMonitor(new SNMPP00(), SNMPProcesserP00.class);
		madpater.registerMonitor(new SNMPP01(), SNMPProcesserP01.class);
		madpater.registerMonitor(new SNMPP02(), SNMPProcesserP02.class);
		madpater.registerMonitor(new SNMPP03(), SNMPProcesserP03.class);
		madpater.registerMonitor(new SNMPP09(), SNMPProcessorP09.class);
		madpater.registerMonitor(new SNMPP10(), SNMPProcesserP10.class);
		madpater.registerMonitor(new SNMPP13(), SNMPProcesserP13.class);
		madpater.registerMonitor(new SNMPP14(), SNMPProcesserP14.class);
		madpater.registerMonitor(new SNMPP33(), SNMPProcesserP33.class);
		madpater.registerMonitor(new SNMPP35(), SNMPProcesserP35.class);
		madpater.registerMonitor(new SNMPP36(), SNMPProcesserP36.class);
		madpater.registerMonitor(new SNMPPMV(), SNMPProcesserPMV.class);
		madpater.registerMonitor(new SNMPPTaurus(), SNMPProcesserPTaurus.class);
		//Modbus
		madpater.registerMonitor(new ModbusP00(), ModbusProcessorP00.class);
		madpater.registerMonitor(new ModbusP01(), ModbusProcessorP01.class);
		madpater.registerMonitor(new ModbusP02(), ModbusProcessorP02.class);
		madpater.registerMonitor(new ModbusP03(), ModbusProcessorP03.class);
		madpater.registerMonitor(new ModbusP09(), ModbusProcessorP09.class);
		madpater.registerMonitor(new ModbusP10(), ModbusProcessorP10.class);
		madpater.registerMonitor(new ModbusP13(), ModbusProcessorP13.class);
		madpater.registerMonitor(new ModbusP14(), ModbusProcessorP14.class);
		madpater.registerMonitor(new ModbusP33(), ModbusProcessorP33.class);
		madpater.registerMonitor(new ModbusP35(), ModbusProcessorP35.class);
		madpater.registerMonitor(new ModbusP36(), ModbusProcessorP36.class);
		// Set once, after all 42 registrations are in place.
		MonitorProcessorManager.setMonitorAdpater(madpater);
	}
	
	/**
	 * 调用initSystem 方法获取IUSBComm的实现
	 * 调用CommConnector获取实例，并执行其start方法
	 * 开始执行所有通讯协议的搜索和处理。
	 */
	public static boolean initializeSystem(){	
		 boolean result = true;
		try {
			
			// Must come first, because it fills iusbdriver, which the next lines hand to the
			// connector.
			initSystem();	
			CommConnector connector = CommConnector.getInstance();
			connector.setUsbDriver(iusbdriver);
			// Properties are loaded before globalConfig is read below for the data and event
			// limits.
			PropertiesUtils.initProperties();
			PropertiesUtils.setModBusConfigs();
			WorkDataDao workDataDao = new WorkDataDao();
			workDataDao.limitRecord(PropertiesUtils.globalConfig.getDataLimit());
			EventDao eventDao = new EventDao();
			eventDao.limitRecord(PropertiesUtils.globalConfig.getEventLimit());
			
			UpsScheduler scheduler = new UpsScheduler();
			scheduler.start();
			
			BatteryWarnHandler batteryWarn = new BatteryWarnHandler();
			batteryWarn.start();
			
			DataRecordThread recordThread = new DataRecordThread();
			recordThread.start();
			DataBackupThread backupThread = new DataBackupThread();
			backupThread.start();
			// Started last, after the scheduler, battery, record and backup threads are running.
			connector.start();						
		}
		catch (Exception e) {
			// Any exception in the sequence makes the result false; threads that already started
			// are not stopped here.
			result = false;
		}
		
		return result;
	}
	
	  
/**
 * 初始化系统语言， 根据语言检测显示所选语言菜单.
 */
	private static void initDefaultLanguage() {
		  // Only the language code of the JVM default locale is used. For zh, ru, en or tr,
		  // exactly one block runs, setting that language's show flag true and the other three
		  // false. Any other code, for example "fr", leaves all four flags unchanged.
		  Locale local = Locale.getDefault();
		  String language = local.getLanguage();
		  if ("zh".equals(language)) {
		   Config.updateProperty("showEnglish", "false");
		   Config.updateProperty("showChinese","true");
		   Config.updateProperty("showTurkish","false");
		   Config.updateProperty("showRussian","false");
		  }
		  if ("ru".equals(language)) {
			   Config.updateProperty("showEnglish", "false");
			   Config.updateProperty("showChinese","false");
			   Config.updateProperty("showTurkish","false");
			   Config.updateProperty("showRussian","true");
			  }
		  if ("en".equals(language)) {
		   Config.updateProperty("showEnglish", "true");
		   Config.updateProperty("showChinese","false");
		   Config.updateProperty("showTurkish","false");
		   Config.updateProperty("showRussian","false");

		  }
		  if("tr".equals(language)){
			   Config.updateProperty("showEnglish", "false");
			   Config.updateProperty("showChinese","false");
			   Config.updateProperty("showTurkish","true");
			   Config.updateProperty("showRussian","false");
			  }

	}
}

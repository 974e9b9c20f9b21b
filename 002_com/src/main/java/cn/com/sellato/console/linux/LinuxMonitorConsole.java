package cn.com.sellato.console.linux;

import cn.com.sellato.SocketService;
import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.console.windows.SystemConsoleTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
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
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.selberel.Cmd;
import cn.com.sellato.view.EventInfoDialog;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.work.AutoDetect;
import cn.com.sellato.work.BatteryWarnHandler;
import cn.com.sellato.work.DataBackupThread;
import cn.com.sellato.work.DataRecordThread;
import cn.com.sellato.work.PageThread;
import cn.com.sellato.work.SystemShutdown;
import cn.com.sellato.work.UpsScheduler;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;

import usb.IUSBComm;
import usb.MacUSBRemote;
import usb.USBCommEx;

import cynevel.WinShutdown;

/**
 * 监控服务控制台
 *
 */
public class LinuxMonitorConsole	extends Thread {

	private DatagramServer udpServerSocket = null;
	public EventInfoDialog dialog = null;
	private static ViewPowerTray consoleTray = null;
    
    public TrayIcon trayIcon = null;
    public volatile List<String> infoList;
    public volatile  boolean isopen = false;
    public volatile  int pvCounter = 0;
	private static MacUSBRemote macusbdriver ;
	private static USBCommEx usbdriver;
	private static IUSBComm iusbdriver;
	public static MainFrame mainFrame;
    
	public static ViewPowerTray getConsoleTray() {
		return consoleTray;
	}

    
	public void run(){
		try{
			udpServerSocket = SystemTrayUDPServer.getServer(Constants.CONSOLE_SERVER_PORT);
			try{
				if(!initializeSystem()) {
					throw new Exception();
				}
				SocketService socket = new SocketService();
				socket.start();
			}catch(Exception e){
				System.err.println("系统初始化失败！");
				if(udpServerSocket != null){
					udpServerSocket.close();
				}
			}
		}catch(Exception e){
			
			System.err.println("托盘已经打开！");
			String host = "localhost",port = "33654";
			UdpClient client = null;
			try {
				 client = new UdpClient(host, port);
				 client.send("OPENPAGE");
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}finally{
				if(client!=null){
					client.disconnect();
					client = null;
				}
			}
			
			 return ;
		}
		
	}
	public static void main(String[] args) {
		
		LinuxMonitorConsole linuxConsole = new LinuxMonitorConsole();
		linuxConsole.start();
    }

	private  void initSystem()
	{
		if (Constants.IS_OS_MAC_OSX)
			{
				macusbdriver = new MacUSBRemote();
				iusbdriver = macusbdriver;
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}
			}
			else if (Constants.IS_OS_WINDOWS || Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS)
			{
				usbdriver = new USBCommEx();
				iusbdriver = usbdriver;
			}
			else
			{
				usbdriver = new USBCommEx();
				iusbdriver = usbdriver;
			}
			
		if (Constants.IS_OS_WINDOWS)
		{
			SystemShutdown.setShutdownObj(new WinShutdown());
		}
		else if (Constants.IS_OS_MAC)
		{
			SystemShutdown.setShutdownObj(macusbdriver);
		}
		else
		{
	        SystemShutdown.setShutdownObj(usbdriver);  
		}
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		initMoniterProcess();
	}
	
	private static void initMoniterProcess() {
		MonitorAdpater madpater = new MonitorAdpater();
		
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.PMV(),PMVProcessor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P00(),P00Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P01(),P01Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P02(),P02Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P03(),P03Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P08(),P08Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P09(),P09Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P10(),P10Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P98(),P98Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P99(),P99Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.PTaurus(),TaurusProcessor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P13(),P13Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P14(),P14Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.PMV_Simplify(),PMV_SimplifyProcessor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P31(),P31Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P33(),P33Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P35(),P35Processor.class);
		madpater.registerMonitor(new cn.com.sellato.monitor.protocol.P36(),P36Processor.class);
		
		
		madpater.registerMonitor(new SNMPP00(),
				SNMPProcesserP00.class);
		madpater.registerMonitor(new SNMPP01(),
				SNMPProcesserP01.class);
		madpater.registerMonitor(new SNMPP02(),
				SNMPProcesserP02.class);
		madpater.registerMonitor(new SNMPP03(),
				SNMPProcesserP03.class);
		madpater.registerMonitor(new SNMPP09(),
				SNMPProcessorP09.class);
		madpater.registerMonitor(new SNMPP10(),
				SNMPProcesserP10.class);
		madpater.registerMonitor(new SNMPP13(),
				SNMPProcesserP13.class);
		madpater.registerMonitor(new SNMPP14(),
				SNMPProcesserP14.class);
		madpater.registerMonitor(new SNMPPMV(),
				SNMPProcesserPMV.class);
		madpater.registerMonitor(new SNMPP33(),
				SNMPProcesserP33.class);
		madpater.registerMonitor(new SNMPP35(),
				SNMPProcesserP35.class);
		madpater.registerMonitor(new SNMPP36(),
				SNMPProcesserP36.class);
		madpater.registerMonitor(new SNMPPTaurus(),
				SNMPProcesserPTaurus.class);
		
		
		madpater.registerMonitor(new ModbusP00(),
				ModbusProcessorP00.class);
		madpater.registerMonitor(new ModbusP01(),
				ModbusProcessorP01.class);
		madpater.registerMonitor(new ModbusP02(),
				ModbusProcessorP02.class);
		madpater.registerMonitor(new ModbusP03(),
				ModbusProcessorP03.class);
		madpater.registerMonitor(new ModbusP09(),
				ModbusProcessorP09.class);
		madpater.registerMonitor(new ModbusP10(),
				ModbusProcessorP10.class);
		madpater.registerMonitor(new ModbusP13(),
				ModbusProcessorP13.class);
		madpater.registerMonitor(new ModbusP14(),
				ModbusProcessorP14.class);
		madpater.registerMonitor(new ModbusP33(),
				ModbusProcessorP33.class);
		madpater.registerMonitor(new ModbusP35(),
				ModbusProcessorP35.class);
		madpater.registerMonitor(new ModbusP36(),
				ModbusProcessorP36.class);
		
		MonitorProcessorManager.setMonitorAdpater(madpater);
		
	}
	
    /**
     * 初始化系统
     */
	public  boolean initializeSystem(){
		boolean result = true;
		try{
			initSystem();
			//初始化通讯管理器
			CommConnector connector = CommConnector.getInstance();
			connector.setUsbDriver(iusbdriver);
			//初始化系统配置文件
			PropertiesUtils.initProperties();
			PropertiesUtils.setModBusConfigs();
			//限制数据记录数
			WorkDataDao workDataDao = new  WorkDataDao();
			workDataDao.limitRecord(PropertiesUtils.globalConfig.getDataLimit());
			//限制事件记录数
			EventDao eventDao = new EventDao();
			eventDao .limitRecord(PropertiesUtils.globalConfig.getEventLimit());
			consoleTray = Constants.IS_OS_WINDOWS ? new SystemConsoleTray() : new LinuxMonitorTray();
			consoleTray.changeLanguage(PropertiesUtils.globalConfig.getLanguage());
			
			//启动页数据记录显示
	        PageThread thread = new PageThread();
	        thread.start();
			
			//启动UPS状态监测
			UpsScheduler scheduler = new UpsScheduler();
			scheduler.start();
			
			//启动电池提示
			BatteryWarnHandler batteryWarn  = new  BatteryWarnHandler();
			batteryWarn.start();
			
			// 启动数据记录服务程序
			DataRecordThread recordThread = new DataRecordThread();
			recordThread.start();
			DataBackupThread backupThread = new DataBackupThread();
			backupThread.start();
			
			//开始通讯
			connector.start();
			
	        boolean useautoDetect = PropertiesUtils.upgradeConfig.isAutoDetect();
	        //是否自动监测升级信息
	        if(useautoDetect){
				//查询自动升级信息
				AutoDetect autoDetect = new  AutoDetect();
				autoDetect.setDaemon(true);
				autoDetect.start();
	        }

			 trayIcon = ViewPowerTray.trayIcon;
			 infoList = new LinkedList<String>();
				
			 EventListener eventListener = new EventListener();
			 eventListener.start();
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	
	
	class EventListener extends Thread{
		public void run(){
			 boolean isUpgrade = false;
			while(true){
				try {
					String rec = udpServerSocket.receive().trim();
					
					if(rec.startsWith("(Event:")){
						
						String event = rec.substring(7,rec.lastIndexOf("13"));
						event += "\n";
						
						String  startEvent =  event.substring(0,event.lastIndexOf("]")+1);
						String  endEvent =  event.substring(event.lastIndexOf("]")+2);
						
						infoList.add(startEvent+"\n     "+endEvent);
						if(!isopen)
				        {
					        dialog =	EventInfoDialog.getInstance();
							dialog.setVisible(true);
							
							isopen = true;
							
				            dialog.addWindowListener(new WindowAdapter()
				            {
				                public void windowClosing(WindowEvent e)
				                {
				                    isopen = false;
				                    infoList.clear();    
				                    dialog.dispose();
				                }
				            });
				            
				            dialog.jButton1.addActionListener(new java.awt.event.ActionListener()
				            {
				                public void actionPerformed(ActionEvent evt)
				                {
				                    isopen = false;
				                    infoList.clear();    
				                    dialog.dispose();
				                
				                }
				            }
				                    
				            );
							
				            
				            
				            StringBuffer sb = new StringBuffer();
							for(int i=0;i<infoList.size();i++)
							{
								sb.append(infoList.get(i));
							}
							
							dialog .getEventTextPanel().setText(sb.toString());
							
							dialog .getEventTextPanel().setCaretPosition(dialog .getEventTextPanel().getText().length());
				        }
				        else
				        {
				        	StringBuffer sb = new StringBuffer();
				        	
							int size= infoList.size();
							
							for(int i=0;i<size;i++)
							{
								sb.append(infoList.get(i));
							}
							
							if(size>=30)
							{
								((LinkedList<String>)infoList).removeFirst();
							}
							dialog .getEventTextPanel().setText(sb.toString());
							
							dialog .getEventTextPanel().setCaretPosition(dialog .getEventTextPanel().getText().length());
				        }
						
					}else if(rec.startsWith("(language:")){
						String currentLanguage = rec.substring(10);
						consoleTray.changeLanguage(currentLanguage);
					}
				   else if(rec.startsWith("UPS_NUMBER"))
				   {
					   try
					   {
						   String count = rec.split("###")[1];
						   
						   pvCounter = Integer.parseInt(count);
						   
						   if(pvCounter>0)
						   {
							   consoleTray.setTrayImage(Constants.CONNECTEDIMG_DEVICE);
						   }
						   else
						   {
							   consoleTray.setTrayImage(Constants.CONNECTEDIMG);
						   }
							
					   }
					   catch(Exception e)
					   {
						   
					   }
						
						 
				   }
				   else if(rec.equals("shutdown"))
				   {
					   udpServerSocket.response("(ACK");
					   
					   
					   try
						{
							String filePath = System.getProperty("user.dir")+File.separator+"ShutDownExe.exe shutdown ";  
							Cmd.execnoreturn(filePath);
						}catch(Exception ex)
						{
							ex.printStackTrace();
						}
				   }
				   else   if(rec.startsWith("exec#"))
				   {
					  String execStr = rec.split("###")[1];
					  try
						{
							Cmd.execnoreturn(execStr);
						}catch(Exception ex)
						{
							ex.printStackTrace();
						}
				   }
				   else if(rec.equals("redrawtray")){
		            	consoleTray.addToSystemTray();
		            	
		            	udpServerSocket.response("redrawok");
						
		            }else if(rec.startsWith("(exit:myself")){
		            	SystemEnv.stoped = 0;
		            	SystemEnv.stopping= true;
		            	Cmd.stopDaemon();
						break;
					}else if(rec.startsWith("(exit:upgrade")){
						isUpgrade = true;
						SystemEnv.stoped =0;
						SystemEnv.stopping=true;
						Cmd.stopDaemon();
						break;
					}else if(rec.equals("OPENPAGE"))
					{
						MainFrame.getInstance().setVisible(true);
						MainFrame.getInstance().setState(JFrame.NORMAL);
						
					}
				} catch (Exception e) {
					continue;
				}

			}
			
			if(udpServerSocket != null){
				udpServerSocket.close();
			}
			//等待工作线程停止，最多约20秒
			int iexit=0;
			while(SystemEnv.stoped<3){
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				iexit++;
				if(iexit>20) break;
				
				System.out.println("stopping"+SystemEnv.stoped);
			}
			System.out.println("stopped ok");
			if(isUpgrade ){
				StartUpgrade.runUpgrade();
			}
			System.exit(0);
		}
	}
}

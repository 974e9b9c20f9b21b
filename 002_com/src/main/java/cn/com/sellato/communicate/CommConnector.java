/*
 * Finds UPS devices on serial ports, USB, Modbus and SNMP, and keeps each identified
 * MonitorProcessor in one concurrent map keyed by port name, IP address or device name. The
 * singleton's run() starts a USB polling thread and an SNMP polling thread, and itself rescans
 * serial ports on every fifth pass of its loop. Each search wraps a port or address in a handler
 * and asks MonitorProcessorManager to identify a protocol; on success it starts a WorkMonitor and
 * registers the processor through addCommProcesser. Additions, removals and snapshots synchronize
 * on one shared lock object, and one processor is kept as current for the main window. The class
 * also reports the device count over UDP and converts processors to and from a dom4j XML tree.
 */
package cn.com.sellato.communicate;

import cn.com.sellato.communicate.snmp.SNMPConfig;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.communicate.snmp.SearchIP;
import cn.com.sellato.communicate.snmp.SearchSNMPInternal;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.LocalComs;
import cn.com.sellato.data.bean.RatingInfo;
import cn.com.sellato.data.bean.UpsIdentity;
import cn.com.sellato.data.bean.UpsInfo;
import cn.com.sellato.data.dao.SNMPPwdDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.MonitorProcessorManager;
import cn.com.sellato.monitor.protocol.ProtocolIDS;
import cn.com.sellato.snmp4j.SnmpTrap;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.SaveEvent;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.work.WorkMonitor;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import usb.IUSBComm;

/**
 * Communicate monitor
 *
 */
public class CommConnector extends Thread implements ProtocolIDS {

    /**
     * Single instance, created lazily by getInstance() under the lock field.
     */
    private static CommConnector connector = null;

    /**
     * Shared monitor for addCommProcesser, removeCommProcesser and getProcessersCopy, so a
     * snapshot never sees a half-done add or remove.
     */
    private static Object addremove = 1;

    /**
     * All communication processor
     */
    private Map<String, MonitorProcessor> commProcesserMap = new ConcurrentHashMap<String, MonitorProcessor>();

    /**
     * Temporary communication processor
     */
    private ArrayList<MonitorProcessor> templist = new ArrayList<MonitorProcessor>();

    /**
     * Processor selected for the main window; addCommProcesser sets it when empty,
     * removeCommProcesser clears it and picks the first remaining one, and
     * setCurrentProcesserIfExist replaces it.
     */
    private MonitorProcessor currentProcessor = null;

    /**
     * USB driver used by searchUSB and USBConnector; it must be set through setUsbDriver before
     * the USB thread polls, otherwise findUSBDevices fails and that loop's catch retries on the
     * next pass.
     */
    private IUSBComm usbComm;

    /**
     * Passes per polling cycle in all three loops: a pass with count 0 searches, and the other
     * four passes each sleep one second.
     */
    private static final int REFRESH_TIME = 5;

    /**
     * Trap receiver created once by SNMPThread on its first searching pass and shared as a static.
     */
    public volatile static SnmpTrap trap = null;

    /**
     * Background SNMP searcher, created and started once by SNMPThread; autoSearchSNMP feeds it
     * addresses through the static SearchSNMPInternal.addIP.
     */
    public volatile static SearchSNMPInternal snmpinternal = null;

    /**
     * Pause in milliseconds that searchModBus takes after each probe while
     * handlerMaster.maybeLost() reports true.
     */
    private static final int MAX_WAIT_TIME = 4 * 1000;

    /**
     * Pause in milliseconds between Modbus probe batches when few slaves are active compared with
     * the slaves configured.
     */
    private static final int MID_WAIT_TIME = 1 * 1000;

    /**
     * Pause in milliseconds between Modbus probe batches after new slaves answered or when the bus
     * is already mostly active.
     */
    private static final int MIN_WAIT_TIME = 500;

    /**
     * Monitor for getInstance only; it does not guard the processor map.
     */
    private static Integer lock = new Integer(1);

    /** The serial ports listed by the last getPortIdentifiers(), by name. */
    private static Map<String, CommPortIdentifier> listedPorts = new LinkedHashMap<String, CommPortIdentifier>();

    /**
     * The serial ports of the computer, with those that this program holds open: unlike RXTX,
     * nrjavaserial leaves a port that is open out of CommPortIdentifier.getPortIdentifiers().
     */
    private static synchronized Enumeration<CommPortIdentifier> getPortIdentifiers() {
        // Ports still held open from the last listing are put first, because the library no longer
        // lists them while they are owned.
        Map<String, CommPortIdentifier> ports = new LinkedHashMap<String, CommPortIdentifier>();
        for (CommPortIdentifier held : listedPorts.values()) {
            if (held.isCurrentlyOwned()) {
                ports.put(held.getName(), held);
            }
        }
        // Ports listed now are added after them; a name present in both keeps its first position
        // and takes the new identifier.
        Enumeration<?> portEn = CommPortIdentifier.getPortIdentifiers();
        while (portEn.hasMoreElements()) {
            CommPortIdentifier portId = (CommPortIdentifier) portEn.nextElement();
            ports.put(portId.getName(), portId);
        }
        // The merged map becomes the base for the next call, so a port stays listed for as long as
        // it stays owned.
        listedPorts = ports;
        return Collections.enumeration(ports.values());
    }

    /**
     * The driver is stored as given and read later by the USB thread and by searchUSB.
     */
    public void setUsbDriver(IUSBComm exusbcomm) {
        usbComm = exusbcomm;
    }

    private CommConnector() {
    }

    /**
     * Every caller gets the same object, and run() reaches its own search methods through it.
     */
    public static CommConnector getInstance() {
        synchronized (lock) {
            if (CommConnector.connector == null) {
                CommConnector.connector = new CommConnector();
            }
            return CommConnector.connector;
        }
    }

    /**
     * The SNMP thread is started only the first time run() executes on this object, but each run()
     * starts a new USBConnector.
     */
    SNMPThread snmpTh = null;

    @Override
    public void run() {

        int count = 0;
        int number = 0;
        // create usb connector thread
        USBConnector usbConnector = new USBConnector();
        usbConnector.start();
        if (snmpTh == null) {
            snmpTh = new SNMPThread();
            snmpTh.start();
        }

        // SystemEnv.stopping ends this loop and the USB and SNMP loops alike; each loop then bumps
        // SystemEnv.stoped once, so a shutdown can count three finished threads.
        while (!SystemEnv.stopping) {
            number++;
            try {
                
                // Worked cycle: count 0 searches and becomes 1, counts 1 to 4 each sleep one
                // second, and at 5 count resets to 0, so searches are about four seconds apart
                // plus the time a search takes.
                if (count == 0) {
                    boolean isUseCom = true;
                    isUseCom = PropertiesUtils.globalConfig.isUseCOM();
                    if (isUseCom) {
                        // Serial search runs only while the COM option is on; switching it off
                        // stops new searches but leaves registered processors in place.
                        getInstance().autoSearchLocalcomms();
                    }
                } else {
                    sleep(1000);
                }
                count++;
                if (count >= REFRESH_TIME) {
                    count = 0;
                }

            } catch (Exception e) {
                boolean isUseCom = true;

                // After any failure count returns to 0, so the next pass searches again at once
                // without sleeping; the exception itself is dropped.
                count = 0;
            }
        }
        // Class-level lock because the USB and SNMP threads increment the same counter when they
        // stop.
        synchronized (SystemEnv.class) {
            SystemEnv.stoped++;
        }

    }

    public MonitorProcessor getCommProcesser(String key) {

        // Returns null when no processor is registered under the key.
        return commProcesserMap.get(key);
    }

    public void addCommProcesser(String portName, MonitorProcessor processor) {
        synchronized (addremove) {
            // A key that is already present keeps its first processor, and a null processor is
            // ignored.
            if (commProcesserMap.containsKey(portName) || processor == null) {
                return;
            }
            commProcesserMap.put(portName, processor);
            String ptid = processor.getProtocol().getProtocolID();
            // Event 6002 is raised with the new port name and its protocol ID, once for each
            // registration.
            EventsHandler.handleEvent(portName, "6002", ptid, null,
                    false);
            // Only the first processor registered while nothing is current becomes current; later
            // ones leave the selection as it is.
            if (currentProcessor == null) {
                this.currentProcessor = processor;
                setCurrentProcesserIfExist(portName);
            }
            // The device tree is refreshed only when the main window exists, so the method also
            // works without a GUI.
            if (SystemEnv.hasMainFrame) {
                MainFrame.getInstance().refreshDeviceTree();
            }
        }
    }

    /**
     * The processor is removed from the map but not closed here; callers such as
     * autoSearchLocalcomms close it first.
     */
    public void removeCommProcesser(String key) {
        synchronized (addremove) {
            if (commProcesserMap.containsKey(key)) {
                commProcesserMap.remove(key);
                // Removing any key clears the current selection, even when a different processor
                // was current.
                currentProcessor = null;
                if (SystemEnv.hasMainFrame) {
                    MainFrame.getInstance().refreshDeviceTree();
                    MainFrame.getInstance().refreshWorkInfo();
                    MainFrame.getInstance().setDefaultValues();
                }
                // The snapshot is taken after removal, so the new current processor is the first
                // remaining one in the map's iteration order, or none when the map is empty.
                Collection<MonitorProcessor> cm = getProcessersCopy();
                if (cm.size() > 0 && currentProcessor == null) {
                    setCurrentProcesserIfExist(cm.iterator().next()
                            .getDeviceName());
                }
            }
        }
    }

    /**
     * The live concurrent map is returned, so changes by the caller bypass the addremove lock and
     * the GUI refresh.
     */
    public Map<String, MonitorProcessor> getProcesserMap() {
        return commProcesserMap;
    }

    /**
     * Live view of the map values; it reflects later additions and removals while it is iterated.
     */
    public Collection<MonitorProcessor> getProcessers() {
        return commProcesserMap.values();
    }

    /**
     * Sends the count as the UTF-8 text UPS_NUMBER### followed by the number to the local console
     * port; any failure is printed and the client is closed in finally.
     */
    public void sendUPSNumber() {
    	int number = getProcessers().size();
        SystemTrayUDPClient udp = null;
        try {
            udp = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
            String str = "UPS_NUMBER###" + number;
            udp.send(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (udp != null) {
                udp.close();
                udp = null;
            }
        }
    }

    /**
     * 从属性配置文件获取短信所使用的串口。
     * 
     * @return
     */
    private String getSMSCom() {

        // The configured SMS port is trimmed so autoSearchLocalcomms can compare it
        // case-insensitively with each trimmed port name.
        String str = PropertiesUtils.smsInfo.getComPort().trim();
        return str.trim();
    }

    /**
     * Search the available port on current PC
     */
    public void autoSearchLocalcomms() throws IOException {

        // The Modbus setting is read once for this cleanup step; each port below reads it again,
        // so a change made during a scan applies to the remaining ports.
        boolean useModbus = PropertiesUtils.globalConfig.isUseModbus();

        // The loop runs over a snapshot because removeCommProcesser changes the map while it runs.
        Iterator<MonitorProcessor> it = connector.getProcessersCopy()
                .iterator();
        // With Modbus on, every processor with protocol ID TAURUS is closed and unregistered, and
        // event 6001 is raised for it.
        if (useModbus) { // 使用modbus
            while (it.hasNext()) {

                MonitorProcessor taurus = it.next();
                String taurusProtocolId = taurus.getProtocol().getProtocolID();

                if ("TAURUS".equals(taurusProtocolId)) {
                    taurus.close();
                    removeCommProcesser(taurus.getDeviceName());

                    EventsHandler.handleEvent(taurus.getDeviceName(),
                            "6001", taurusProtocolId, null, false);

                }
            }

        } else { // 关闭modbus

            // 同时把存在的modbus连接关闭

            while (it.hasNext()) {
                // With Modbus off, every processor whose protocol ID contains MODBUS is closed and
                // unregistered, so the two kinds never stay registered together after this step.
                MonitorProcessor modbus = it.next();
                String modbusProtocolId = modbus.getProtocol().getProtocolID();
                if (modbusProtocolId.contains("MODBUS")) {
                    modbus.close();
                    connector.removeCommProcesser(modbus.getDeviceName());
                    EventsHandler.handleEvent(modbus.getDeviceName(),
                            "6001", modbusProtocolId, null, false);

                }
            }
        }

        // Owned ports are included, so a port that one of our processors holds open is still seen
        // here and skipped by the key check.
        Enumeration<?> portEn = getPortIdentifiers();
        while (portEn.hasMoreElements()) {
            CommPortIdentifier portId = (CommPortIdentifier) portEn
                    .nextElement();

            // Search the available serial port
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                // A serial UPS is kept under the name after the last '/' (SerialPortHandler).
                String portKey = portId.getName().substring(portId.getName().lastIndexOf('/') + 1);
                // Worked example: a port named /dev/ttyS0 is checked under /dev/ttyS0 and ttyS0; a
                // name without a slash such as COM3 gives lastIndexOf -1, so both checks use COM3.
                if (!commProcesserMap.containsKey(portId.getName()) && !commProcesserMap.containsKey(portKey)) {

                    // Exclusion matches the full port name exactly against the entries of
                    // getExcludeComs.
                    if (getExcludeComs().contains(portId.getName())) {
                        continue;
                    }

                    // The port used for SMS is never probed for a UPS.
                    if (getSMSCom().equalsIgnoreCase(portId.getName().trim())) {
                        continue;
                    }

                    // The owning handler is looked up before the serial probe, so it shows the
                    // state from earlier scans, such as a Modbus master already on this port.
                    Object handler = getUsedHandlerbyName(portId.getName());

                    // On Solaris each port waits one second before it is probed.
                    if (Constants.IS_OS_SOLARIS) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (SystemEnv.IS_TEST_MODE) {
                        SaveEvent.saveData("----search--COM--Port ID:"
                                + portId);
                    }

                    // The plain serial probe runs first for each unregistered port, whatever the
                    // Modbus setting; the Modbus or Taurus probe follows.
                    searchSerialPort(portId);

                    boolean useModbus2 = PropertiesUtils.globalConfig
                            .isUseModbus();

                    if (useModbus2) {

                        // A port with no handler gets a fresh Modbus master search; a port whose
                        // handler is a ModbusHandler has its existing master rescanned, and any
                        // other handler means the port is left alone.
                        if (handler == null) {

                            if (SystemEnv.IS_TEST_MODE) {
                                SaveEvent.saveData("----search--MODBUS--Port ID:"
                                        + portId);
                            }

                            this.searchModBus(portId);
                        } else {
                            if (handler instanceof ModbusHandler) {
                                ModbusHandler mhandler = (ModbusHandler) handler;
                                this.searchModBus(mhandler.getMaster());
                            }
                        }

                    } else {

                        // Keys are checked again because searchSerialPort above may have just
                        // registered a UPS on this port.
                        if (!commProcesserMap.containsKey(portId.getName()) && !commProcesserMap.containsKey(portKey)) {

                            if (Constants.IS_OS_SOLARIS) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // modbus
                            if (SystemEnv.IS_TEST_MODE) {
                                SaveEvent
                                        .saveData("----search--MODBUS--Taurus--Port ID:"
                                                + portId);
                            }

                            // The Taurus probe is the Modbus-off alternative and runs only on
                            // ports still unclaimed.
                            searchModBusForTaurus(portId);
                        }

                    }

                }

            }

        }

    }

    /**
     * Copy made under the shared lock, so callers can iterate while processors are added or
     * removed; its order follows the concurrent map and is not insertion order.
     */
    public Collection<MonitorProcessor> getProcessersCopy() {
        synchronized (addremove) {
            List<MonitorProcessor> copy = new ArrayList<MonitorProcessor>();
            for (MonitorProcessor process : commProcesserMap.values()) {
                copy.add(process);
            }
            return copy;
        }
    }

    public MonitorProcessor getCurrentProcessor() {
        return currentProcessor;
    }

    /**
     * A non-empty name selects that processor, or null when nothing is registered under it; a null
     * or empty name selects the first one in the snapshot, or null when the map is empty.
     */
    public void setCurrentProcesserIfExist(String portName) {
        MonitorProcessor processer = null;
        if (StringUtils.isNotEmpty(portName)) {
            processer = getCommProcesser(portName);
        } else {
            Collection<MonitorProcessor> processers = getProcessersCopy();
            if (processers.size() > 0) {
                processer = processers.iterator().next();
            }
        }

        this.currentProcessor = processer;

        if (SystemEnv.hasMainFrame) {
            MainFrame.getInstance().refreshDeviceTree();
        }
    }

    private void searchSerialPort(CommPortIdentifier portId) {
        // Probing always uses 2400 baud with 8 data bits, 1 stop bit and no parity.
        int baudRate = 2400;
        SerialPort serialPort = null;

        try {
            // The second argument of open is the wait time in milliseconds for taking the port,
            // and the same value 2400 is used there.
            serialPort = (SerialPort) portId.open("Arista", baudRate);
            serialPort.setSerialPortParams(baudRate, SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

            CommunicateHandlerInterface serialPortHandler = null;

            // Solaris gets its own handler class for the same open port.
            if (Constants.IS_OS_SOLARIS) {
                serialPortHandler = new SerialPortHandlerSolaris(portId,
                        serialPort);
            } else {
                serialPortHandler = new SerialPortHandler(portId, serialPort);
            }

            // A null processor means no known protocol answered on this port.
            MonitorProcessor processer = MonitorProcessorManager
                    .getMonitorProcessor(serialPortHandler);
            if (processer != null) {
                if (SystemEnv.IS_TEST_MODE) {
                    SaveEvent.saveData("SerialPort Start Monitor COM:"
                            + processer.getProtocol().getProtocolID());
                }

                // The map key is the processor's device name rather than the identifier's name,
                // which is why autoSearchLocalcomms also checks the name after the last slash.
                String portName = processer.getDeviceName();

                // Battery-group support is tested before the monitor starts, so the setBatgn
                // writes in isSupportBatNum run before monitoring does.
                processer.setSupportBatNum(isSupportBatNum(processer,
                        serialPortHandler));

                WorkMonitor monitor = new WorkMonitor(processer);

                try {
                    // The port is saved as the commPort setting; a failure to save is printed and
                    // does not stop monitoring or registration.
                    PropertiesUtils.globalConfig.setCommPort(portName);
                    PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
                    PropertiesUtils
                            .wrapProperties(PropertiesUtils.globalConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The monitor starts before the processor enters the map.
                monitor.start();
                addCommProcesser(portName, processer);
            } else {

                // When no protocol matched, the handler is closed, and the next scan can probe the
                // port again.
                serialPortHandler.close();
            }
        } catch (Exception e) {
            // Any exception closes only the SerialPort opened here; the handler and processor
            // built so far are not closed in this branch.
            if (serialPort != null) {
                serialPort.close();
            }
        }

    }

    /**
     * 获取配置文件中设置的串口排除项。
     * 
     * @return
     */
    public List<String> getExcludeComs() {
        // Entries are split on commas without trimming each one, so a list written as COM1, COM2
        // yields COM1 and a second entry starting with a space, which matches no port name.
        String notComs = PropertiesUtils.globalConfig.getLimitComs().trim();

        List<String> nonComs = new ArrayList<String>();

        // An empty setting splits into one empty entry, which matches no real port.
        String[] strComs = notComs.split(",");

        for (int coms_i = 0; coms_i < strComs.length; coms_i++) {
            nonComs.add(strComs[coms_i]);
        }
        return nonComs;

    }

    /**
     * True only when the device at the address answers the get ip request on UDP port 51220; any
     * exception, including a receive that fails, returns false, and the client is disconnected
     * either way.
     */
    public boolean snmpIsLink(String ip) {
        boolean result = false;
        cn.com.sellato.socket.UdpClient client = null;

        try {
            client = new cn.com.sellato.socket.UdpClient(ip, 51220);
            client.send("get ip");
            client.receive();
            result = true;
        } catch (Exception e) {
            return result;
        } finally {
            if (client != null) {
                client.disconnect();
            }
            client = null;
        }

        return result;
    }

    public void autoSearchSNMP() {
        try {
            // Saved SNMP addresses are separated by semicolons.
            String snmpIps = PropertiesUtils.globalConfig.getSnmpIps();
            String ipAddress = PropertiesUtils.globalConfig.getUpsTreeIpAddress();
            if (null == ipAddress) {
                ipAddress = "";
            }
            
            if (snmpIps != null && !"".equals(snmpIps)) {
                String[] ips = snmpIps.split(";");
                for (int item = 0; item < ips.length; item++) {
                    // An entry is kept when the text before its last dot appears in the configured
                    // tree address, for example a.b.c.d matches when the tree address contains
                    // a.b.c; an entry with no dot makes substring throw, which neither catch
                    // handles, so the exception reaches SNMPThread.
                    if (ipAddress.contains(ips[item].substring(0,
                            ips[item].lastIndexOf(".")))) {
                        if (snmpIsLink(ips[item])) {
                            SearchSNMPInternal.addIP(ips[item]);
                        }
                    }
                }
            }
            // The tree address is trimmed only after the prefix checks, which use the untrimmed
            // text.
            ipAddress = ipAddress.trim();

            SearchIP searchip = new SearchIP(false, ipAddress);
            Thread thread1 = new Thread(searchip);
            thread1.start();
            // The search runs on its own thread but is joined at once, so this method returns only
            // when the search has finished.
            thread1.join();
            
            // Every address in SearchIP's shared result is handed to the internal searcher; those
            // results build up until clearList empties them.
            if (SearchIP.getMaps().getSNMPIps().size() > 0) {
                
                for (int item = 0; item < SearchIP.getMaps().getSNMPIps().size(); item++) {
                    String ip = SearchIP.getMaps().getSNMPIps().get(item);
                    SearchSNMPInternal.addIP(ip);

                }

            }
            
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void clearList() {
        // Empties SearchIP's shared results; SNMPThread calls this about every sixty passes and on
        // every search pass while SNMP is off.
        SearchIP.getMaps().clearSigns();
    }

    public void putSnmpipToproperty(String ip) throws Exception {
        String oldIps = PropertiesUtils.globalConfig.getSnmpIps();
        String newIps = "";
        // Presence is tested against whole entries of the stored list.
        if ((";" + oldIps + ";").contains(";" + ip + ";")) {
            return;
        }

        // New addresses go to the front; the stored list is read with length(), so it must not be
        // null here.
        if (oldIps.length() > 0) {
            newIps = ip + ";" + oldIps;
        } else {
            newIps = ip;
        }

        // The list is written to the config object and then persisted.
        PropertiesUtils.globalConfig.setSnmpIps(newIps);
        PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
        PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
    }

    public void searchSNMP(String ip) throws IOException {
        // An address that is already registered is never probed again.
        if (commProcesserMap.containsKey(ip)) {
            return;
        }
        SNMPConfig config = new SNMPConfig();

        cn.com.sellato.socket.UdpClient client = null;
        try {
            client = new cn.com.sellato.socket.UdpClient(ip, 51220);
            client.send("get use snmpv3");
            // The reply is read as text in the platform default charset and trimmed before it is
            // compared.
            String str = new String(client.receive()).trim();
            // An empty reply leaves the config as newly constructed.
            if (null == str || "".equals(str)) {

            } else {
                // A reply of disable or Illegal command, in any letter case, turns SNMPv3 off.
                if (str.equalsIgnoreCase("disable")
                        || str.equalsIgnoreCase("Illegal command")) {
                    config.setV3(false);

                } else {
                    config.setV3(true);
                    // Any other reply is read as two space-separated flags, the first for
                    // encryption and the second for proving; each flag is off only when it is
                    // exactly 0. A reply with a single field throws and falls into the catch
                    // below.
                    String[] arrStr = str.split(" ");
                    if (arrStr[0].equalsIgnoreCase("0")) {
                        config.setEncrypt(false);
                    } else {
                        config.setEncrypt(true);
                    }
                    if (arrStr[1].equalsIgnoreCase("0")) {
                        config.setProving(false);
                    } else {
                        config.setProving(true);
                    }

                    // With v3 on, the device's MAC address is requested and used to look up a
                    // stored SNMP password; when none is stored, a fixed default is used.
                    client.send("get mac");
                    String macAddress = new String(client.receive()).trim();
                    SNMPPwdDao snmpPwdDao = new SNMPPwdDao();
                    if (snmpPwdDao.existSNMPPwd(macAddress)) {
                        config.setPassword(snmpPwdDao
                                .getPwdByMacAddress(macAddress));
                    } else {
                        config.setPassword("12345678");
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("searchSNMP exception: " + e.getMessage());
            // On any failure the partly filled config is replaced by a fresh default one, so the
            // probe still goes ahead with default settings.
            config = new SNMPConfig();
        } finally {
            if (client != null) {
                client.disconnect();
            }
            client = null;
        }

        // The handler talks to UDP port 161, the standard SNMP agent port, with the settings
        // gathered above.
        SNMPHandler handler = new SNMPHandler(ip, 161, config);

        MonitorProcessor processer = MonitorProcessorManager
                .getMonitorProcessor(handler);

        if (processer != null) {

            WorkMonitor monitor = new WorkMonitor(processer);

            try {

                // For SNMP the address is saved as the current port name, and then also added to
                // the saved SNMP list.
                PropertiesUtils.globalConfig.setCurrentPortName(ip);
                PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
                PropertiesUtils
                        .wrapProperties(PropertiesUtils.globalConfig);
                putSnmpipToproperty(ip);

                processer.setSupportBatNum(isSupportBatNum(processer, handler));

            } catch (Exception e) {
                e.printStackTrace();
            }

            monitor.start();
            // SNMP processors are keyed by IP address, which is the key checked at the start of
            // this method.
            addCommProcesser(ip, processer);
        } else {

            // Without a recognized protocol the handler is closed and nothing is registered.
            handler.close();
        }
    }

    private void searchModBus(CommPortIdentifier portId) {

        try {

            ModbusHandlerMaster handlerMaster = new ModbusHandlerMaster(portId);

            // A master with no configuration for this port is not scanned.
            if (!handlerMaster.isNoConfig()) {

                searchModBus(handlerMaster);

            }

        } catch (Exception e) {

            // Any exception while building or scanning is reported as the port being in use and is
            // otherwise dropped.
            System.err.println(portId.getName() + " is used.");

        }

    }

    private void searchModBus(ModbusHandlerMaster handlerMaster)
            throws IOException {
        // Handlers for the configured slaves are generated first; handlers already active or null
        // are skipped in the loop below.
        handlerMaster.generateHandlers();
        List<ModbusHandler> handlers = handlerMaster.getHandlers();
        List<ModbusHandler> closeHandlers = new ArrayList<ModbusHandler>();
        // templist is a field shared across scans and is emptied here, so it holds only the
        // processors found in this call.
        templist.clear();
        // The active count at the start sets the pacing mode; it is refreshed after each probe
        // batch.
        int oldActivehandlersize = handlerMaster.getActiveHandlesSize();

        int previoushandlersize = oldActivehandlersize;

        int allhandlesize = handlers.size();

        int scanNumber = allhandlesize;
        int sleeptime = 0;
        int scanCount = 0;

        // Raises the priority of this connector thread object during the scan; it is set back to
        // normal after the monitors start.
        this.setPriority(Thread.MAX_PRIORITY);

        for (int item = 0; item < allhandlesize; item++) {
            if (SystemEnv.stopping) {
                break;
            }
            ModbusHandler handler = handlers.get(item);
            if (handler == null || handler.isActive()) {
                continue;
            }

            // Handlers marked to close are collected and closed after the loop rather than probed.
            if (handler.isMustClose()) {
                closeHandlers.add(handler);
                continue;
            }

            // When no slave was active, the whole list is probed as one batch with a 10 ms pause.
            if (oldActivehandlersize == 0) {
                scanNumber = allhandlesize;
                sleeptime = 10;
            } else {

                // When the master reports a possible loss, every probe is followed by a
                // four-second pause.
                if (handlerMaster.maybeLost()) {
                    scanNumber = 1;
                    sleeptime = MAX_WAIT_TIME;
                } else {

                    // Worked example: 247 handlers with the active count rising to 9 gives (247 -
                    // 9) / 2 = 119 probes per batch; with 60 handlers and 30 active it gives 15,
                    // which is raised to 40.
                    if (handlerMaster.getActiveHandlesSize() > previoushandlersize) {
                        previoushandlersize = handlerMaster
                                .getActiveHandlesSize();
                        scanNumber = (allhandlesize - previoushandlersize) / 2;
                        if (scanNumber < 40) {
                            scanNumber = 40;
                        }
                        sleeptime = MIN_WAIT_TIME;
                    } else {
                        // When every slave that was active has gone, the remaining handlers are
                        // closed without probing and without counting toward the batch.
                        if (oldActivehandlersize > 0
                                && handlerMaster.getActiveHandlesSize() == 0) {
                            closeHandlers.add(handler);
                            continue;
                        }
                        // Worked example: 247 handlers with 5 active is more than four times 5 and
                        // 5 is at most 20, so batches are 20 probes with one-second pauses; with
                        // 70 active out of 300 batches are 70 probes.
                        if (allhandlesize > (oldActivehandlersize * 4)) {
                            if (oldActivehandlersize <= 10 * 2) {
                                scanNumber = 10 * 2;
                                sleeptime = MID_WAIT_TIME;
                            } else {
                                scanNumber = oldActivehandlersize;
                                sleeptime = MID_WAIT_TIME;
                            }

                        } else {
                            // When most slaves are already active, batches are 10 probes with
                            // half-second pauses.
                            scanNumber = 10;
                            sleeptime = MIN_WAIT_TIME;
                        }

                    }
                }
            }

            MonitorProcessor processor = MonitorProcessorManager
                    .getMonitorProcessor(handler);

            // A handler with no recognized protocol, or whose processor is already closed, is
            // closed after the loop.
            if (processor == null || processor.closed() || handler == null) {
                if (handler != null) {
                    closeHandlers.add(handler);
                }
            } else {
                // Marking the handler active makes later scans skip it.
                handler.setActive(true);
                addCommProcesser(processor.getDeviceName(), processor);
                processor.setSupportBatNum(isSupportBatNum(processor, handler));
                templist.add(processor);
            }

            scanCount++;

            // Worked example: with scanNumber 20 the pause comes after the 21st probe, because the
            // count must exceed scanNumber; the active count is then re-read for the next pacing
            // decision.
            if (scanCount > scanNumber) {
                try {
                    sleep(sleeptime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                oldActivehandlersize = handlerMaster.getActiveHandlesSize();
                scanCount = 0;
                previoushandlersize = oldActivehandlersize;

            }
        }

        // Closing waits until all probing is done.
        for (ModbusHandler item : closeHandlers) {
            if (item != null) {
                item.close();
            }
        }

        // Monitors start for every processor found in this scan.
        for (MonitorProcessor process : templist) {
            try {

                // Unlike the serial, SNMP and USB paths, these processors are already registered
                // before their monitors start.
                WorkMonitor monitor = new WorkMonitor(process);

                monitor.start();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        this.setPriority(Thread.NORM_PRIORITY);

    }

    /**
     * Decides whether the device accepts a battery group number: fixed protocol IDs answer at
     * once, and any other device is tested by writing its current battery group number back and
     * reading the reply.
     */
    public boolean isSupportBatNum(MonitorProcessor processer,
            CommunicateHandlerInterface handler) {
        boolean result = false;
        String protocolId = processer.getProtocol().getProtocolID();
        // 我们自己的机型判断支持进行返回
        if ("PMV".equals(protocolId) || "P03".equals(protocolId)
                || "P09".equals(protocolId) || "P10".equals(protocolId)
                || "P31".equals(protocolId) || "P98".equals(protocolId)
                ||

                "SNMPPMV".equals(protocolId)
                || "SNMPP03".equals(protocolId)
                || "SNMPP09".equals(protocolId)
                || "SNMPP10".equals(protocolId)
                ||

                "MODBUSP03".equals(protocolId)
                || "MODBUSP09".equals(protocolId)
                || "MODBUSP10".equals(protocolId)) {
            // 不支持电池组编号设定
            return false;
        }

        // IDs containing P33, P35 or P36 are supported without a device write; this test comes
        // after the list of unsupported IDs above.
        if (protocolId.contains("P33") || protocolId.contains("P35")
                || protocolId.contains("P36")) {
            return true;
        }

        try {
            if (protocolId.contains("SNMP")) {
                int batNumberParalled;
                // The current group number is written back unchanged three times, and only the
                // reply to the last write is kept.
                batNumberParalled = processer.getBatteryNumber().getBatgn();

                String reBackValue = "";

                for (int i = 0; i < 3; i++) {
                    reBackValue = processer.setBatgn(batNumberParalled);
                }
                if (("SNMPP02".equals(protocolId)
                        || "SNMPP13".equals(protocolId) || "SNMPP14"
                            .equals(protocolId))
                        && "success".equals(reBackValue)) {
                    result = true;
                } else if (("SNMPP02".equals(protocolId)
                        || "SNMPP13".equals(protocolId) || "SNMPP14"
                            .equals(protocolId))
                        && "failure".equals(reBackValue)) {
                    result = false;
                } else if ("(ACK".equals(reBackValue)) {
                    result = true;
                } else {
                    result = false;
                }

                // This final test decides the result: a last reply equal to success in any letter
                // case returns true, and any other reply returns false, whatever the branches
                // above set.
                if ("success".equalsIgnoreCase(reBackValue)) {
                    result = true;
                    return result;
                } else {
                    result = false;
                    return result;
                }

            } else if (protocolId.contains("MODBUS")) {

                // Modbus devices go through the same three write-backs, and the final test below
                // again sets the result only from a success reply.
                int batGroupNum = 0;

                batGroupNum = processer.getBatteryNumber().getBatgn();

                String reValue = "";

                for (int i = 0; i < 3; i++) {
                    reValue = processer.setBatgn(batGroupNum);

                }

                if ((("MODBUSP02".equals(protocolId)
                        || "MODBUSP13".equals(protocolId) || "MODBUSP14"
                            .equals(protocolId)) && "success"
                        .equals(reValue))) {
                    result = true;
                } else if ((("MODBUSP02".equals(protocolId)
                        || "MODBUSP13".equals(protocolId) || "MODBUSP14"
                            .equals(protocolId)) && "failure".equals(reValue))) {
                    result = false;
                }

                else if ("success".equals(reValue)) {
                    result = true;
                } else {
                    result = false;
                }

                if ("success".equalsIgnoreCase(reValue)) {
                    result = true;
                    return result;
                } else {
                    result = false;
                    return result;
                }

            } else {

                // Other devices are queried with QBV; an empty reply, an echo of QBV or a reply of
                // (NAK means not supported.
                String reQBV = handler.excuteCommand("QBV", true);

                if (reQBV != null && !"".equals(reQBV) && !"QBV".equals(reQBV)
                        && !"(NAK".equals(reQBV)) {

                    // The third space-separated field of the QBV reply is the group value sent
                    // back; a reply with fewer than three fields throws and the catch returns
                    // false.
                    String[] datas = reQBV.split(" ");

                    String reBATGN = "";

                    // BATGN is tried at most three times and stops at the first (ACK.
                    for (int i = 0; i < 3; i++) {
                        reBATGN = handler
                                .excuteCommand("BATGN" + datas[2], true);
                        if ("(ACK".equals(reBATGN)) {
                            break;
                        }

                    }

                    // For every protocol the result comes to the same rule: true only when the
                    // last BATGN reply is (ACK.
                    if ((("P02".equals(protocolId) || "P13".equals(protocolId) || "P14"
                            .equals(protocolId)) && "(ACK".equals(reBATGN))) {
                        result = true;
                        return result;
                    } else if ((("P02".equals(protocolId)
                            || "P13".equals(protocolId) || "P14"
                                .equals(protocolId)) && "(NAK".equals(reBATGN))) {
                        result = false;
                        return result;
                    } else if ("(ACK".equals(reBATGN)) {
                        result = true;
                        return result;
                    } else {
                        result = false;
                        return result;
                    }

                } else {
                    result = false;
                    return result;
                }

            }
        } catch (Exception e) {
            // Any exception during the test counts as not supported.
            return false;
        }
    }

    // USB Connector
    public void searchUSB(String usbId) throws IOException {

        // The handler uses the driver set through setUsbDriver.
        USBHandler handler = new USBHandler(usbComm, usbId);

        MonitorProcessor processer = MonitorProcessorManager
                .getMonitorProcessor(handler);
        if (processer != null) {
            if (SystemEnv.IS_TEST_MODE) {
                SaveEvent.saveData("USB Start Monitor USB:"
                        + processer.getProtocol().getProtocolID());
            }

            WorkMonitor monitor = new WorkMonitor(processer);

            // USB processors are keyed by their device name and saved as the commPort setting.
            String portName = processer.getDeviceName();

            try {
                PropertiesUtils.globalConfig.setCommPort(portName);
                PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
                PropertiesUtils
                        .wrapProperties(PropertiesUtils.globalConfig);

                processer.setSupportBatNum(isSupportBatNum(processer, handler));
            } catch (Exception e) {
                e.printStackTrace();
            }
            monitor.start();
            addCommProcesser(portName, processer);
        } else {

            // An unrecognized USB device is closed and is probed again on the next USB pass.
            handler.close();
        }
    }

    public void closeAllProcessers() {
        // Every processor is closed and the map emptied, without the addremove lock, and the
        // current processor is left as it was.
        Collection<MonitorProcessor> processers = commProcesserMap.values();
        for (MonitorProcessor processer : processers) {
            processer.close();
        }
        commProcesserMap.clear();
    }

    public List<String> getTreeList() {
        List<String> solarList = new ArrayList<String>();

        Collection<MonitorProcessor> processors = commProcesserMap.values();
        for (MonitorProcessor processor : processors) {
            String deviceName = processor.getDeviceName();
            String serialNo = processor.getProtocol().getProtocolID();
            if (null == deviceName || "".equals(deviceName)) {
                continue;
            }
            if (null == serialNo || "".equals(serialNo)) {
                continue;
            }
            // Each entry is the device name and protocol ID joined by an underscore; processors
            // with an empty name or protocol ID are left out.
            solarList.add(deviceName + "_" + serialNo);

        }

        return solarList;

    }

    public void sendToTray() {
        int currentLinkCount = 0;
        // The count is the map size at the time of the call.
        currentLinkCount = commProcesserMap.size();

        cn.com.sellato.socket.UdpClient udpClient = null;
        try {

            String port = "33654";
            if (null == port || "".equals(port)) {
                return;
            }
            udpClient = new cn.com.sellato.socket.UdpClient("localhost", port);
            // Same UPS_NUMBER### message as sendUPSNumber, sent through a different client to a
            // fixed local port.
            udpClient.send("UPS_NUMBER###" + currentLinkCount);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (udpClient != null) {
                udpClient.disconnect();
                udpClient = null;
            }
        }
    }

    public ArrayList<LocalComs> getLocalComs() {

        ArrayList<LocalComs> ports = new ArrayList<LocalComs>();
        try {
            Enumeration<?> portEn = getPortIdentifiers();
            while (portEn.hasMoreElements()) {
                // Each serial port is listed as not used and is marked selected when it appears in
                // the exclusion list.
                LocalComs allCom = new LocalComs();
                CommPortIdentifier portId = (CommPortIdentifier) portEn
                        .nextElement();
                if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                    String comName = portId.getName();

                    allCom.setUsed(false);
                    if (getInstance().getExcludeComs().contains(portId.getName()))
                        allCom.setSelected(true);
                    else
                        allCom.setSelected(false);
                    allCom.setComName(comName);
                    ports.add(allCom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the ports gathered so far are returned.
            return ports;
        }

        return ports;
    }

    public ArrayList<String> getPorts() {

        ArrayList<String> ports = new ArrayList<String>();
        try {
            Enumeration<?> portEn = getPortIdentifiers();
            while (portEn.hasMoreElements()) {

                CommPortIdentifier portId = (CommPortIdentifier) portEn
                        .nextElement();
                if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                    // Only serial port names are collected; owned ports are included through
                    // getPortIdentifiers.
                    ports.add(portId.getName());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ports;
        }

        return ports;
    }

    /**
     * Returns the first handler in map order whose device name is the port name or starts with it
     * and a hyphen, so COM3 matches COM3 and COM3-1 but not COM30; null when none does.
     */
    public Object getUsedHandlerbyName(String name) {
        for (MonitorProcessor processor : getProcessers()) {
            CommunicateHandlerInterface device = processor.getHandler();
            if (device != null) {
                // The port itself, or a Modbus slave on it ("port-id"), counts as using that port.
                if (device.getDeviceName().equals(name) || device.getDeviceName().startsWith(name + "-")) {
                    return device;
                }
            }
        }
        return null;
    }

    private void searchModBusForTaurus(CommPortIdentifier portId) {
        ModbusHandlerForTaurus mdHandler = new ModbusHandlerForTaurus(portId);
        try {
            // The Taurus handler is opened before identification, and any exception closes it.
            mdHandler.open();

            MonitorProcessor processer = MonitorProcessorManager
                    .getMonitorProcessor(mdHandler);

            if (processer != null) {
                WorkMonitor monitor = new WorkMonitor(processer);
                String portName = processer.getDeviceName();
                try {

                    // Taurus saves its port under the GlobalConfig.portName key instead of the
                    // commPort setting.
                    PropertiesUtils.updateProperty(
                            "GlobalConfig.portName", portName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                monitor.start();
                // The monitor starts before registration, as in the serial path.
                addCommProcesser(portName, processer);
            } else {
                mdHandler.close();

            }
        } catch (Exception e1) {
            if (mdHandler != null) {
                mdHandler.close();
            }
        }

    }

    public Document getLocalUpsInfoXML() {
        // The root node stands for this computer and is labelled with the local host address; each
        // registered processor becomes a child node of kind port.
        Document document = DocumentHelper.createDocument();
        // 添加根元素
        Element localHostEle = document.addElement("node")
                .addAttribute("label", SystemEnv.getLocalHostAddress())
                .addAttribute("bool", "computer")
                .addAttribute("ipAddr", SystemEnv.getLocalHostAddress());
        Collection<MonitorProcessor> processers = commProcesserMap.values();
        for (MonitorProcessor processer : processers) {
            Element portEle = localHostEle
                    .addElement("node")
                    .addAttribute(
                            "label",
                            processer.getDeviceName() + "_"
                                    + processer.getProtocol().getProtocolID())
                    .addAttribute("bool", "port");
            // If any getter fails, the exception is printed and the port node keeps the elements
            // added before the failure, so a partial upsInfo can appear.
            try {
                Element upsEle=portEle.addElement("upsInfo");
              upsEle.addAttribute("protocolType", ""+processer.getProtocol().getProtocolID());
                UpsIdentity identity = processer.getIdentity();
                upsEle.addElement("identity")
                        .addAttribute("morphological",
                                identity.getMorphological())
                        .addAttribute("ioPhase",
                                identity.getIoPhase())
                        .addAttribute("inputRatingVoltage",
                                identity.getInputRatingVoltage())
                        .addAttribute("outputRatingVoltage",
                                identity.getOutputRatingVoltage())
                        .addAttribute("productSN",
                                identity.getProductSN())
                        .addAttribute("fwVersion",
                                identity.getFwVersion());
                RatingInfo ratingInfo = processer.getRatingInfo();
                upsEle.addElement("ratingInfo")
                        .addAttribute("ratedCapacity",
                                ratingInfo.getRatedCapacity())
                        .addAttribute("outputRatingVoltage",
                                ratingInfo.getOutputRatingVoltage())
                        .addAttribute("outputRatingFrequency",
                                ratingInfo.getOutputRatingFrequency())
                        .addAttribute("outputRatingCurrent",
                                ratingInfo.getOutputRatingCurrent())
                        .addAttribute("batteryVoltage",
                                ratingInfo.getBatteryVoltage());
                BatteryNumber batteryNumber = processer.getBatteryNumber();
                upsEle.addElement("batteryNumber")
                        .addAttribute("batn", String.valueOf(batteryNumber.getBatn()))
                        .addAttribute("batgn",
                                String.valueOf(batteryNumber.getBatgn()));
                BuyInfo buyInfo = processer.getBuyInfo();
                // Purchase dates are written through DateUtils.getFormatDate and warranties as
                // numbers; conventElement reads both back.
                upsEle.addElement("buyInfo")
                        .addAttribute("upsBuyDate", DateUtils.getFormatDate(buyInfo.getUpsBuyDate()))
                        .addAttribute("batteryBuyDate", DateUtils.getFormatDate(buyInfo.getBatteryBuyDate()))
                        .addAttribute("upsWarranty", String.valueOf(buyInfo.getUpsWarranty()))
                        .addAttribute("batteryWarranty", String.valueOf(buyInfo.getBatteryWarranty()));
            
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return document;
    }

    /**
     * Rebuilds a UpsInfo from a port node written by getLocalUpsInfoXML; a missing element throws
     * a NullPointerException, and a missing or non-numeric battery or warranty attribute throws a
     * NumberFormatException.
     */
    public UpsInfo conventElement(Element portEle) {
        Element upsEle=portEle.element("upsInfo");
        String protocolType=upsEle.attributeValue("protocolType");
        Element identityEle=upsEle.element("identity");
        UpsIdentity identity=new UpsIdentity();
        identity.setMorphological(identityEle.attributeValue("morphological"));
        identity.setFwVersion(identityEle.attributeValue("fwVersion"));
        identity.setInputRatingVoltage(identityEle.attributeValue("inputRatingVoltage"));
        identity.setIoPhase(identityEle.attributeValue("ioPhase"));
        identity.setOutputRatingVoltage(identityEle.attributeValue("outputRatingVoltage"));
        identity.setProductSN(identityEle.attributeValue("productSN"));
        
        Element ratingEle =upsEle.element("ratingInfo");
        RatingInfo ratingInfo=new RatingInfo();
        ratingInfo.setBatteryVoltage(ratingEle.attributeValue("batteryVoltage"));
        ratingInfo.setOutputRatingCurrent(ratingEle.attributeValue("outputRatingCurrent"));
        ratingInfo.setOutputRatingFrequency(ratingEle.attributeValue("outputRatingFrequency"));
        ratingInfo.setOutputRatingVoltage(ratingEle.attributeValue("outputRatingVoltage"));
        ratingInfo.setRatedCapacity(ratingEle.attributeValue("ratedCapacity"));
        
        Element batteryEle=upsEle.element("batteryNumber");
        BatteryNumber number =new BatteryNumber();
        number.setBatgn(Integer.parseInt(batteryEle.attributeValue("batgn")));
        number.setBatn(Integer.parseInt(batteryEle.attributeValue("batn")));
        
        Element buyEle =upsEle.element("buyInfo");
        BuyInfo buyInfo=new BuyInfo();
        // An empty date attribute leaves that date unset instead of parsing it.
        if(!"".equals(buyEle.attributeValue("batteryBuyDate"))){
        	buyInfo.setBatteryBuyDate(DateUtils.parseDate(buyEle.attributeValue("batteryBuyDate")));
        }
        buyInfo.setBatteryWarranty(Integer.parseInt(buyEle.attributeValue("batteryWarranty")));
        if(!"".equals(buyEle.attributeValue("upsBuyDate"))){
        	buyInfo.setUpsBuyDate(DateUtils.parseDate(buyEle.attributeValue("upsBuyDate")));
        }
        buyInfo.setUpsWarranty(Integer.parseInt(buyEle.attributeValue("upsWarranty")));
        
        UpsInfo ups=new UpsInfo(protocolType, identity, ratingInfo, number, buyInfo);
        // The upsInfo child is removed from the caller's element, so a second call on the same
        // element fails.
        portEle.remove(upsEle);
        return ups ;
    }

    class USBConnector extends Thread {
        public USBConnector() {

        }

        @Override
        public void run() {
            int number = 0;
            int count = 0;
            boolean isUseUSB = true;
            while (!SystemEnv.stopping) {
                number++;
                try {
                    
                    // Same cycle as the serial loop: search on count 0, then four one-second
                    // sleeps.
                    if (count == 0) {
                        isUseUSB = true;
                        isUseUSB = PropertiesUtils.globalConfig.isUseUSB();
                        if (isUseUSB) {
                            autoSearchLocalUSBs();
                        }
                    } else {
                        sleep(1000);
                    }
                    count++;
                    if (count >= REFRESH_TIME) {
                        count = 0;
                    }
                } catch (Exception e) {
                    // A failed pass is printed and the next pass searches again at once.
                    isUseUSB = true;
                    count = 0;
                    e.printStackTrace();
                }
            }
            synchronized (SystemEnv.class) {
                SystemEnv.stoped++;
            }
        }

        public void autoSearchLocalUSBs() throws IOException {

            // The driver returns device ids separated by #.
            String usbDevices = usbComm.findUSBDevices();
            if (SystemEnv.IS_TEST_MODE) {
                SaveEvent.saveData("----search--USB--Port ID array:"
                        + usbDevices);
            }
            String[] devices = usbDevices.split("#");

            // An empty result still splits into one empty id, so this check does not return then;
            // the empty id is skipped in the loop.
            if (null == devices || 0 >= devices.length) {
                return;
            }
            for (String usbId : devices) {

                // An id is probed only while the map has no key USB followed by that id.
                if (usbId != null && !"".equals(usbId)

                && !commProcesserMap.containsKey("USB" + usbId)) {
                    if (SystemEnv.IS_TEST_MODE) {
                        SaveEvent.saveData("----search--USB--Port ID:" + usbId);
                    }
                    searchUSB(usbId);

                }

            }

        }

    }

    class SNMPThread extends Thread {
        public SNMPThread() {

        }

        @Override
        public void run() {
            int count = 0;
            int number = 0;
            boolean isUseSnmp = true;
            while (!SystemEnv.stopping) {
                number++;
                try {
                    
                    if (count == 0) {
                        // The trap receiver is created once and run() is called on it directly on
                        // this thread rather than start().
                        if (null == trap) {
                            trap = new SnmpTrap();
                            trap.run();
                        }
                        if (null == snmpinternal) {
                            snmpinternal = new SearchSNMPInternal();
                            snmpinternal.start();
                        }
                        // number counts every pass, and the check runs only on search passes, so
                        // with searches at passes 1, 6, 11 and onward, the search results are
                        // first cleared at pass 61 and then about every 60 passes.
                        if (number >= 60) {
                            getInstance().clearList();
                            number = 0;
                        }

                        // While SNMP is off, each search pass clears the found addresses instead
                        // of searching.
                        isUseSnmp = PropertiesUtils.globalConfig.isUseSNMP();
                        if (isUseSnmp) {
                            getInstance().autoSearchSNMP();
                        } else {
                            getInstance().clearList();
                        }
                    } else {
                        sleep(1000);
                    }
                    count++;
                    if (count >= REFRESH_TIME) {
                        count = 0;
                    }
                } catch (Exception e) {
                    // A failed pass is printed and the next pass searches again at once.
                    isUseSnmp = true;
                    count = 0;
                    e.printStackTrace();
                }
            }
            synchronized (SystemEnv.class) {
                SystemEnv.stoped++;
            }
        }
    }

}

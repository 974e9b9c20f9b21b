/*
 * Puts an icon with a popup menu into the desktop system tray and wires each menu entry to an
 * action: opening the configuration, SNMP or main window, starting an upgrade, opening the log
 * folder, or sending UDP messages to local processes. The constructor calls initTray, which
 * creates the static popup before initMenu fills it. initMenu in turn creates logList and
 * connectionMode before addLogMenu and addConnectMenuItem add checkboxes to them. Connection Mode
 * checkboxes read their state from PropertiesUtils.globalConfig and write changes back through
 * PropertiesUtils, while the Debug Mode checkbox keeps testModeStatus in step and tells the
 * monitor over UDP. The tray and trayIcon fields are inherited from ViewPowerTray.
 */
package cn.com.sellato.console.windows;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.snmpmrg.main.SNMPMainJFrame;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.sellato.view.ConfigFrame15;
import cn.com.sellato.view.ConfigFrame16;
import cn.com.sellato.view.MainFrame;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SystemConsoleTray extends ViewPowerTray {
    
    private static final long serialVersionUID = -8595494141273185107L;
    
    /**
     * Static, so every instance shares it; each initTray call replaces it with a new, empty menu.
     */
    public static PopupMenu popup;
    
    private MenuItem configItem;
    
    private MenuItem snmpMrgItem;
    
    private Menu updateItem;

    /**
     * Public and toggled by refreshUpgrade; like every menu field here it stays null when the
     * system tray is unsupported.
     */
    public MenuItem updateOnline;
    
    public MenuItem updateByUser;
    
    private MenuItem openItem;
    
    private MenuItem exitItem;
    
    /**
     * Created disabled by initMenu and never enabled within this class, so its four checkboxes
     * appear greyed out unless enabled elsewhere.
     */
    public static  Menu connectionMode;
    
    private Menu logList;
    
    /**
     * Read by addLogMenu to set the checkbox's first label and state, and updated by that
     * checkbox's listener.
     */
    private boolean testModeStatus=false;
    
    /**
     * Any exception from initTray or changeLanguage is printed and swallowed, so construction
     * succeeds even when no tray icon could be shown.
     */
    public SystemConsoleTray(){
        super();
        try {
            initTray();
            String language = "en_US";
            // Falls back to en_US when globalConfig or getLanguage throws, for example with a
            // NullPointerException while globalConfig is still null.
            try{language = PropertiesUtils.globalConfig.getLanguage();}catch(Exception e){language="en_US";}
            changeLanguage(language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void initTray() throws AWTException{
        // Without tray support nothing is built: tray, trayIcon and every menu field keep their
        // previous values, which for the menu fields are null on a fresh instance.
        if (SystemTray.isSupported()) {
            try {
                tray = SystemTray.getSystemTray();
                // Must exist before initMenu runs, because initMenu adds every entry to it.
                popup = new PopupMenu();
                initMenu();
                // The tooltip is the customer name; an exception here, such as customerConfig
                // being null, is caught below and the icon is never added.
                String softwareName=PropertiesUtils.customerConfig.getCustomerName();
                trayIcon = new TrayIcon(Constants.CONNECTEDIMG, softwareName, popup);
                // The icon's own action restores MainFrame: setExtendedState(NORMAL) clears a
                // maximized or iconified state before the frame is shown, then setState(NORMAL)
                // de-iconifies it.
                trayIcon.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        MainFrame.getInstance().setExtendedState(Frame.NORMAL);
                        MainFrame.getInstance().setVisible(true);
                        MainFrame.getInstance().setState(Frame.NORMAL);
                    }
                });
                addToSystemTray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void addToSystemTray(){
        try {
            // SystemTray.add throws IllegalArgumentException for an icon that is already in the
            // tray, while remove ignores an absent one, so removing first lets this method run
            // repeatedly.
            tray.remove(trayIcon);
            tray.add(trayIcon);
        } catch (AWTException e) {
            // AWTException means the desktop tray is not available; it is only printed, and the
            // icon stays out of the tray.
            e.printStackTrace();
        }
    }
    
    /**
     * Requires popup to be non-null. The Debug Mode and Connection Mode submenus are attached to
     * popup before their checkboxes are added, and AWT still shows items added to a menu later.
     */
    public void initMenu() throws Exception {
        configItem = new MenuItem("Configuration");
        snmpMrgItem = new MenuItem("SNMP Manager");
        updateItem = new Menu("Software Upgrade");
        updateOnline = new MenuItem("Online Upgrade");
        updateByUser = new MenuItem("Manually Upgrade");
        updateItem.add(updateOnline);
        updateItem.add(updateByUser);
        openItem = new MenuItem("Open Monitor");
        exitItem = new MenuItem("Exit");
        logList = new Menu("Debug Mode");
        connectionMode =new Menu("Connection Mode");
        connectionMode.setEnabled(false);
        popup.add(snmpMrgItem);
        // AWT treats a menu item labelled "-" as a separator.
        popup.add("-");
        popup.add(configItem);
        popup.add(updateItem);
        popup.add(logList);
        popup.add(connectionMode);
        popup.add(openItem);
        popup.add("-");
        popup.add(exitItem);
        // These calls must come after logList and connectionMode are created, because the two
        // methods fill those menus.
        addLogMenu();
        addConnectMenuItem();
        
        configItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Chooses the frame by Java version: "1.5.0_22" picks ConfigFrame15, while
                // "1.8.0_201" or "17" picks ConfigFrame16. Only getInstance is called, and its
                // result is not used here.
                if(System.getProperty("java.version").startsWith("1.5")){
                    ConfigFrame15.getInstance();
                }else{
                    ConfigFrame16.getInstance();
                }
            }
        });
        
        snmpMrgItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                SNMPMainJFrame snmp = SNMPMainJFrame.getInstanse();
                snmp.runSNMPService();
            }
        });
        
        updateOnline.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Each click builds a fresh StartUpgrade instance.
                StartUpgrade start=new StartUpgrade();
                start.updateOnline();
            }
        });

        updateByUser.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                StartUpgrade start=new StartUpgrade();
                start.updateByUser();
            }
        });
        openItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Unlike the icon action, this does not reset the extended state, so a maximized
                // window comes back maximized.
                MainFrame.getInstance().setVisible(true);
                MainFrame.getInstance().setState(Frame.NORMAL);
            }
        });
        
        
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing here ends this process. On macOS, "EXIT" first goes to UDP port 33656 on
                // localhost and that client is closed at once; then "(exit:myself" always goes to
                // port 33654.
                UdpClient client = null;
                try {
                    if(Constants.IS_OS_MAC_OSX){
                        client = new UdpClient("localhost", "33656");
                        client.send("EXIT");
                        client.disconnect();
                    }
                    client = new UdpClient("localhost", "33654");
                    client.send("(exit:myself");
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally{
                    if(client != null){ 
                        client.disconnect();
                        client=null;
                    }
                }
            }
        });
    }
    
    @Override
    public void refreshUpgrade(boolean online, boolean manually){
        updateOnline.setEnabled(online);
        updateByUser.setEnabled(manually);
    }
    
    public void addLogMenu() {
        // Resolves to <working directory>/log/testlog, e.g. /opt/app/log/testlog when the program
        // is started from /opt/app; the variable is final so the anonymous listener can capture
        // it.
        final String path = System.getProperty("user.dir")+File.separator+"log"+File.separator + "testlog";
        final CheckboxMenuItem testMode = new CheckboxMenuItem("Start");
        testMode.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Checking sets the label to Stop and testModeStatus to true, then sends the bytes
                // of "TEST_MODE#true" to the monitor port on localhost through a client that is
                // closed in finally. A send failure is only printed, so the checkbox stays checked
                // even if the message never arrived.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    testMode.setLabel("Stop");
                    testModeStatus = true;
                    SystemTrayUDPClient client=null;
                    try{
                        client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
                        client.send("TEST_MODE#true".getBytes());
                    }catch(IOException e1){
                        e1.printStackTrace();
                    }finally{
                        if(client!=null){
                            client.close();
                        }
                    }
                } else {
                    // Unchecking mirrors the branch above, with label Start, flag false and
                    // message "TEST_MODE#false".
                    testMode.setLabel("Start");
                    testModeStatus = false;
                    SystemTrayUDPClient client=null;
                    try{
                        client = new SystemTrayUDPClient("localhost", Constants.MONITOR_SOCKET_PORT);
                        client.send("TEST_MODE#false".getBytes());
                    }catch(IOException e1){
                        e1.printStackTrace();
                    }finally{
                        if(client!=null){
                            client.close();
                        }
                    }
                }
            }
        });
        
        
        // setState on a CheckboxMenuItem fires no ItemEvent, so syncing the checkbox with
        // testModeStatus sends no UDP message; on the first call the flag is false and the Start
        // branch runs.
        if(testModeStatus){
            testMode.setLabel("Stop");
            testMode.setState(true);
        }
        else{
            testMode.setLabel("Start");
            testMode.setState(false);
        }
        logList.add(testMode);
        
        MenuItem moreFile = new MenuItem("Logs");
        moreFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // openFile creates the folder first if it is missing, so this entry works even
                // before any test log exists.
                openFile(path+File.separator);
            }
        });
        logList.add(moreFile);
        
    }
    
    /**
     * Creates the folder if it is missing, then opens it. Windows passes it to rundll32
     * url.dll,FileProtocolHandler; macOS passes it to open, other systems to xdg-open. Errors are
     * only printed.
     */
    private void openFile(String url) {
        try {
            File file = new File(url);
            if (!file.exists()) {
                file.mkdirs();
            }
            if ((Constants.IS_OS_WINDOWS)) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file);
            } else {
                // The array form hands the absolute path to the opener as a single argument, so
                // spaces in the path do not split it.
                Runtime.getRuntime().exec(new String[]{Constants.IS_OS_MAC_OSX ? "open" : "xdg-open", file.getAbsolutePath()});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds four checkboxes in menu order RS232, USB, SNMP, MODBUS; each takes its state from the
     * config before its listener is attached.
     */
    public void addConnectMenuItem(){
        final CheckboxMenuItem com = new CheckboxMenuItem("RS232");
        final CheckboxMenuItem usb = new CheckboxMenuItem("USB");
        final CheckboxMenuItem snmp = new CheckboxMenuItem("SNMP");
        final CheckboxMenuItem modbus = new CheckboxMenuItem("MODBUS");
        final List<CheckboxMenuItem> items = new ArrayList<CheckboxMenuItem>();
        items.add(com);
        items.add(usb);
        items.add(snmp);
        items.add(modbus);
        
        for(int i=0;i<items.size();i++){
            // A final copy for each item lets each anonymous listener pass its own checkbox to
            // connectionSelect.
            final CheckboxMenuItem item = items.get(i);
            loadConnectionMode(item);
            item.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e) {
                    connectionSelect(item,e);
                }
            });
            connectionMode.add(item);
        }
    }

    private void loadConnectionMode(CheckboxMenuItem item) {
        // Without globalConfig the checkbox keeps its default unchecked state.
        if(PropertiesUtils.globalConfig == null) return;
        boolean isCOM=PropertiesUtils.globalConfig.isUseCOM();
        boolean isUSB=PropertiesUtils.globalConfig.isUseUSB();
        boolean isSNMP=PropertiesUtils.globalConfig.isUseSNMP();
        boolean isMODBUS=PropertiesUtils.globalConfig.isUseModbus();
        // Matching uses the trimmed label and ignores case, so the "USB" item gets isUSB.
        String label = item.getLabel().trim();
        if(label.equalsIgnoreCase("rs232")){
            item.setState(isCOM);
        }else if(label.equalsIgnoreCase("usb")){
            item.setState(isUSB);
        }else if(label.equalsIgnoreCase("snmp")){
            item.setState(isSNMP);
        }else if(label.equalsIgnoreCase("modbus")){
            item.setState(isMODBUS);
        }
    }
    /**
     * Maps the label to a property key and the event to a value: checking SNMP gives key
     * "GlobalConfig.useSNMP" with value "true", and unchecking RS232 gives "GlobalConfig.useCOM"
     * with "false".
     */
    private void connectionSelect(CheckboxMenuItem item,ItemEvent e){
        String key = "";
        String value = "";
        if(e.getStateChange() == ItemEvent.SELECTED){
            // Sets the state the event already reports; setState raises no new ItemEvent, so this
            // cannot loop back into the listener.
            item.setState(true);
            if(item.getLabel().equalsIgnoreCase("rs232")){
                key = "GlobalConfig.useCOM";
            }else if(item.getLabel().equalsIgnoreCase("usb")){
                key = "GlobalConfig.useUSB";
            }else if(item.getLabel().equalsIgnoreCase("snmp")){
                key = "GlobalConfig.useSNMP";
            }else if(item.getLabel().equalsIgnoreCase("modbus")){
                key = "GlobalConfig.useModbus";
            }
            value = "true";
        }else{
            item.setState(false);
            if(item.getLabel().equalsIgnoreCase("rs232")){
                key = "GlobalConfig.useCOM";
            }else if(item.getLabel().equalsIgnoreCase("usb")){
                key = "GlobalConfig.useUSB";
            }else if(item.getLabel().equalsIgnoreCase("snmp")){
                key = "GlobalConfig.useSNMP";
            }else if(item.getLabel().equalsIgnoreCase("modbus")){
                key = "GlobalConfig.useModbus";
            }
            value = "false";
        }
        try {
            // A failed write is printed and the checkbox goes back to its previous state.
            PropertiesUtils.updateProperty(key, value);
            // The monitor reads these flags from globalConfig on its next search.
            PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            // For example, a failed check leaves value at "true", so the state is set to false.
            item.setState(!"true".equals(value));
        }
    }
}

/*
 * Builds and runs the single main application window: a menu bar generated from the current device
 * protocol, a toolbar and status strip across the top, and a split pane with a device tree on the
 * left and one of several swappable panels on the right. Callers get the frame through
 * getInstance, which constructs it once under a lock and then, on the event thread, either shows
 * or disposes it depending on the minimize setting. Menu leaves carry integer codes that
 * menuItemAction maps to a panel and tab, a language, a date or temperature format, or a help
 * file. Other code calls refreshWorkInfo, refreshDeviceTree and setDefaultValues to push the
 * current monitor processor's data into the panels, and refreshWorkInfo rebuilds the menu whenever
 * the processor's protocol ID differs from oldProtocol.
 */
package cn.com.sellato.view;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.AutoMenuItem;
import cn.com.sellato.data.bean.AutoMenuList;
import cn.com.sellato.data.bean.AutoMenuOne;
import cn.com.sellato.data.bean.AutoMenuTwo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.socket.UdpClient;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AAButtonTip;
import cn.com.sellato.view.component.AAJMenu;
import cn.com.sellato.view.component.AAJMenuItem;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.I18NBundle;
import cn.com.sellato.view.component.VPTree;

import com.jtattoo.plaf.smart.SmartLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * MainFrame class
 */
public class MainFrame extends JFrame
{
	private static final long serialVersionUID = 8165911666719553997L;
	
	/**
	 * Runs once when the class is loaded, so the JTattoo Smart theme and look and feel are
	 * installed before any component of this class is created; if either call throws, the trace is
	 * printed and Swing keeps whichever look and feel was already active.
	 */
	static
	{
		try
		{
			Properties props = new Properties();
			
			// Each colour value is written as three space-separated integers, the form these theme
			// properties are given in throughout this block.
			props.put("frameColor", "165 203 9");   //frame
	        props.put("gridColor", "165 203 9");    //grid
	        props.put("tooltipBackgroundColor", "240 250 190");  //tip
	        props.put("logoString", "");
	        props.put("selectionBackgroundColor", "215 250 90");
	        props.put("menuSelectionBackgroundColor", "215 250 90");
	        props.put("menuBackgroundColor", "236 254 207");
	        props.put("menuColorLight", "215 250 90");
	        props.put("menuColorDark", "236 254 207");
	        props.put("controlColor", "240 250 190");
	        props.put("controlColorLight", "240 250 190");
	        props.put("controlColorDark", "215 250 90");
	        props.put("buttonColor", "218 230 254");
	        props.put("buttonColorLight", "255 255 255");
	        props.put("buttonColorDark", "244 242 232");
	        props.put("rolloverColor", "240 250 190");
	        props.put("rolloverColorLight", "240 250 190");
	        props.put("rolloverColorDark", "215 250 90");
	        props.put("windowTitleForegroundColor", "0 0 0");
	        props.put("windowTitleBackgroundColor", "165 203 9");
	        props.put("windowTitleColorLight", "240 250 190");
	        props.put("windowTitleColorDark", "165 203 9");
	        props.put("windowBorderColor", "240 250 190");
	        
	        props.put("backgroundColor", "236 254 207");
	        props.put("backgroundColorLight", "236 254 207");
	        props.put("backgroundColorDark", "215 250 90");
	        
			// The theme is set before the look and feel is installed, so the Smart look and feel
			// is created with these colours.
			SmartLookAndFeel.setCurrentTheme(props);
			UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * application client width
	 */
    public static final int WINDOW_WIDTH = 1130;
    /**
	 * application client height
	 */
    public static final int WINDOW_HEIGHT = 710;
    
    /**
     * Singleton created by getInstance; the static login method passes it as the dialog owner, so
     * a login before getInstance has run gets a null owner.
     */
    private static MainFrame mainFrame = null;

    /**
     * Monitor for getInstance; menuLock below guards initMenu so two menu rebuilds cannot
     * interleave their removeAll and add calls.
     */
    private static Integer lock = 1;
    
    private static Integer menuLock = 2;

    /**
     * Protocol the menu was last built for, compared by protocol ID in refreshWorkInfo; because it
     * starts as P01, the first processor whose ID differs from P01's triggers a rebuild.
     */
    private IProtocol oldProtocol = new P01();
    private JSplitPane jSplitPane1;
    private JMenuBar menuBar;

    private VPTree deviceTree;
    
    /**
     * Protocol picked by the last initMenu; menu listeners read this field at click time, not a
     * value captured when the menu was built.
     */
    private IProtocol protocol = new P01();

    private ConfigurationPanel configPanel;
    private SetUpsPanel setUpsPanel;
    private ControlPanel controlPanel;
    private MainPanel mainPanel;
    private InfoPanel infoPanel;

    private AAButtonTip jb_control;
    private AAButtonTip jb_event;
    private AAButtonTip jb_powerFlow;
    private AAButtonTip jb_settingUPS;
    private JLabel jl_connectUps;
    
    private AALabel jl_upsCaption;
    private AALabel jl_userCanption;
    private JPanel jp_main;
    private JPanel jp_north;
    private JPanel jp_south;
    private JScrollPane jsp_tree;
    private JPanel pnl_east;
    private JPanel pnl_west;
    /**
     * Public and static so other classes can reach the login controls; each construction of the
     * frame reassigns them in initComponents.
     */
    public static AAButton loginButton;
    public static AALabel loginStatus;

    /**
     * this is main frame constructor
     */
    public MainFrame()
    {
        // Add JMenu
        menuBar = new JMenuBar();
        // The menu is built before initComponents, so the panels its items switch to are still
        // null at this point; this works because the listeners only run on a later click.
        initMenu();
        setJMenuBar(menuBar);

        this.initComponents();     
        
		// Picks a target size per OS, clamps it to the screen, then subtracts a margin; e.g. on
		// Windows with a 1366x768 screen the target 1280x800 becomes 1280x768 and the frame is
		// sized 1260x723.
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();      
		int width = 0;
		int height = 0;
		if(Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS)
		{
			width = 1024;
			height = 768;
		}
		else if(Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX)
		{
			width = 1024;
			height = 700;
		}
		else
		{  
			width = 1280;
			height = 800; 
		}
		if(ds.getWidth() < width)
		{
			width = (int)ds.getWidth();
		}
		if(ds.getHeight() < height)
		{
			height = (int)ds.getHeight();
		}
		// Called after the pack() at the end of initComponents, so this size replaces the packed
		// one.
		setSize(width - 20, height - 45);

        this.setTitle(PropertiesUtils.customerConfig.getCustomerName());
        this.setIconImage(Constants.TRAYIMG);
        // Centering uses the size just set, so it has to come after setSize.
        this.setLocationRelativeTo(null);
        // The frame stays hidden here; getInstance decides on the event thread whether to show it.
        this.setVisible(false);
    }

    /**
     * get the singleton instance of application main frame
     *
     * @return application main frame instance
     */
    public static MainFrame getInstance()
    {
        synchronized (lock)
        {
            if (mainFrame == null)
            {
                mainFrame = new MainFrame();
                // Set as soon as the instance exists, before the frame is shown or disposed.
                SystemEnv.hasMainFrame = true;
                // Showing is deferred to the event dispatch thread; with the minimize setting on,
                // the frame is disposed instead, which releases its native resources but keeps the
                // instance, so a later setVisible(true) can bring it back.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                    	boolean minimize = PropertiesUtils.globalConfig.isMinimize();
    					if(minimize)
    					{
    						mainFrame.dispose();                						   
    					}
    					else
    					{
                            // Both the extended state and the frame state are forced to NORMAL so
                            // the window does not open iconified.
                            mainFrame.setExtendedState(JFrame.NORMAL);
                            mainFrame.setVisible(true);
                            mainFrame.setState(JFrame.NORMAL);
    					}
    					
                    }
                });
            }
            return mainFrame;
        }
    }

    /**
     * initialize the main menu of application
     */
    private void initMenu()
    {
    	synchronized(menuLock) 
    	{
    		// Clearing first makes a rebuild replace the old menus instead of appending a second
    		// copy.
    		if(this.menuBar != null)
    		{
    			this.menuBar.removeAll();
    		}
    		
    		// Protocol choice: the current processor's protocol, or a fresh P01 when there is no
    		// processor or it returns null.
    		protocol = new P01();
    		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
    		if (currProcesser != null) 
    		{
    			protocol = currProcesser.getProtocol();
    		}
    		if(protocol == null)
    		{
    			protocol = new P01();
    		}
    		
    		AutoMenuList autoMenuList = protocol.getMenuList();
    		List<AutoMenuOne> autoMenuOneList = autoMenuList.getMenuList();
    		// Builds up to three levels: each AutoMenuOne becomes a top-level menu; each
    		// AutoMenuTwo with a non-null items list becomes a submenu of leaf items; each
    		// AutoMenuTwo without one becomes a single leaf. A non-null but empty list yields an
    		// empty submenu.
    		for(int i = 0; i < autoMenuOneList.size(); i++)
    		{
    			List<AutoMenuTwo> autoMenuTwoList = autoMenuOneList.get(i).getItems();
    			String label = autoMenuOneList.get(i).getLabel();
    			final AAJMenu autoMenuOne = new AAJMenu();
    			autoMenuOne.setText(label);
    			for(int j = 0; j < autoMenuTwoList.size(); j++)
    			{
    				List<AutoMenuItem> items = autoMenuTwoList.get(j).getItems();
    				if(items != null)
    				{
    					AAJMenu autoMenuItem = new AAJMenu();
    					autoMenuItem.setText(autoMenuTwoList.get(j).getItem().getLabel());
    					for(int k = 0; k < items.size(); k++)
    					{
    						AAJMenuItem menuItemThree = new AAJMenuItem();
    						menuItemThree.setText(items.get(k).getLabel());
    						// The code is copied into a final local so each listener keeps its own
    						// value, while the protocol it passes is the field, read when the item
    						// is clicked.
    						final int data = items.get(k).getData(); 
    						menuItemThree.addActionListener(new ActionListener()
    						{
    							@Override
    							public void actionPerformed(ActionEvent e)
    							{
    								menuItemAction(data, protocol);
    							}	 
    						});
    						autoMenuItem.add(menuItemThree);
    					}
    					autoMenuOne.add(autoMenuItem);
    				}
    				else
    				{
    					AutoMenuItem autoMenuItem = autoMenuTwoList.get(j).getItem();
    					AAJMenuItem menuItemTwo = new AAJMenuItem();
    					menuItemTwo.setText(autoMenuItem.getLabel());
    					final int data = autoMenuItem.getData();
    					menuItemTwo.addActionListener(new ActionListener()
    					{
    						@Override
    						public void actionPerformed(ActionEvent e)
    						{
    							menuItemAction(data, protocol);
    						}	 
    					});
    					autoMenuOne.add(menuItemTwo);
    				}
    			}
    			menuBar.add(autoMenuOne);
    		}
    		
    	} 
        
    }
    
    /**
     * init Menu item Action
     *
     * @param data menu item action data
     * @param protocol protocol of the current device
     */
    private void menuItemAction(int data, IProtocol protocol)
    {
        // Codes group by range: 101-109 pick configuration tab code minus 101, 201-204 the UPS
        // setup tabs, 301-303 the control tabs, 401-402 the main panel tabs, 601-613 a language,
        // 701-702 about and help, 5011-5029 a temperature or date format, 7021-7024 a help file;
        // e.g. 105 selects configuration tab 4. Unknown codes do nothing.
        switch (data)
        {
            case 101:
            	configPanel.getJTabbedPane1().setSelectedIndex(0);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 102:
            	configPanel.getJTabbedPane1().setSelectedIndex(1);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 103:
            	configPanel.getJTabbedPane1().setSelectedIndex(2);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 104:
            	configPanel.getJTabbedPane1().setSelectedIndex(3);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 105:
            	configPanel.getJTabbedPane1().setSelectedIndex(4);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 106:
            	configPanel.getJTabbedPane1().setSelectedIndex(5);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 107:
            	configPanel.getJTabbedPane1().setSelectedIndex(6);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 108:
            	configPanel.getJTabbedPane1().setSelectedIndex(7);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 109:
            	configPanel.getJTabbedPane1().setSelectedIndex(8);
                jSplitPane1.setRightComponent(configPanel);
                break;
            case 201:
            	setUpsPanel.getJtp_setUps().setSelectedIndex(0);
                jSplitPane1.setRightComponent(setUpsPanel);
                break;
            case 202:
            	setUpsPanel.getJtp_setUps().setSelectedIndex(1);
                jSplitPane1.setRightComponent(setUpsPanel);
                break;
            // The tab index depends on the protocol: for P31 this code selects tab 0, for every
            // other protocol tab 2.
            case 203:
            	if(Constants.P31.equals(protocol.getProtocolID()))
            	{
            		setUpsPanel.getJtp_setUps().setSelectedIndex(0);
            	}
            	else
            	{
            		setUpsPanel.getJtp_setUps().setSelectedIndex(2);            		
            	}
                jSplitPane1.setRightComponent(setUpsPanel);
                break;
            // PMV and SNMPPMV select tab 2, P31 tab 1, and any other protocol tab 3, so one menu
            // code lands on a different tab index per protocol.
            case 204:
            	if (Constants.PMV.equals(protocol.getProtocolID()) || Constants.SNMPPMV.equals(protocol.getProtocolID()))
            	{
            		setUpsPanel.getJtp_setUps().setSelectedIndex(2);
            	}
            	else
            	{
            		if(Constants.P31.equals(protocol.getProtocolID()))
                	{
                		setUpsPanel.getJtp_setUps().setSelectedIndex(1);
                	}
                	else
                	{
                		setUpsPanel.getJtp_setUps().setSelectedIndex(3);            		
                	}                	
            	}
                jSplitPane1.setRightComponent(setUpsPanel);
                break;
            case 301:
            	controlPanel.getJTabbedPane1().setSelectedIndex(0);
                jSplitPane1.setRightComponent(controlPanel);
                break;
            case 302:
            	controlPanel.getJTabbedPane1().setSelectedIndex(1);
                jSplitPane1.setRightComponent(controlPanel);
                break;
            case 303:
            	controlPanel.getJTabbedPane1().setSelectedIndex(2);
                jSplitPane1.setRightComponent(controlPanel);
                break;
            case 401:
            	mainPanel.setSelectedIndex(0);
                jSplitPane1.setRightComponent(mainPanel);
                break;
            case 402:
            	mainPanel.setSelectedIndex(1);
                jSplitPane1.setRightComponent(mainPanel);
                break;
            // Each language case switches I18NBundle first, then stores and saves the locale
            // string through updateLanguage; the menu itself is not rebuilt here.
            case 601:
                I18NBundle.changeUS();
                updateLanguage("en_US");
                break;
            case 602:
            	I18NBundle.changeFR();
                updateLanguage("fr_FR");
                break;
            case 603:
            	I18NBundle.changeDE();
                updateLanguage("de_DE");
                break;
            case 604:
            	I18NBundle.changeIT();
                updateLanguage("it_IT");
                break;
            case 605:
            	I18NBundle.changePL();
                updateLanguage("pl_PL");
                break;  
            case 606:
            	I18NBundle.changePT();
                updateLanguage("pt_PT");
                break;
            case 607:
            	I18NBundle.changeRUS();
                updateLanguage("ru_RU");
                break;
            case 608:
            	I18NBundle.changeSP();
                updateLanguage("es_ES");
                break;
            case 609:
            	I18NBundle.changeUKR();
                updateLanguage("uk_UA");
                break;
            case 610:
            	I18NBundle.changeTUR();
                updateLanguage("tr_TR");
                break;  
            case 611:
            	I18NBundle.changeCS();
                updateLanguage("cs_CS");
                break;
            case 612:
            	I18NBundle.changeCN();
                updateLanguage("zh_CN");
                break;  
            case 613:
            	I18NBundle.changeTW();
                updateLanguage("zh_TW");
                break;
            case 701:
                // The about dialog is modal and owned by the singleton frame.
                new AboutJDialog(mainFrame, true);
                break;
            case 702:
        		// Opens the same English help base path as 7021; openURL adds the file extension.
        		this.openURL(System.getProperty("user.dir") + File.separator + "help" + File.separator + "help_en");
                break;
            // Format cases change one global setting and call updateData to save it and
            // revalidate; no panel is reloaded with device data here.
            case 5011:
                PropertiesUtils.globalConfig.setTemperFormat("celsiur");
                updateData();
                break;
            case 5012:
                PropertiesUtils.globalConfig.setTemperFormat("fahrenheit");
                updateData();
                break;
            case 5021:
            	PropertiesUtils.globalConfig.setDateFormat("yyyy-MM-dd");
                updateData();
                break;
            case 5022:
            	PropertiesUtils.globalConfig.setDateFormat("yyyy/MM/dd");
                updateData();
                break;
            case 5023:
            	PropertiesUtils.globalConfig.setDateFormat("yyyy:MM:dd");
                updateData();
                break;
            case 5024:
            	PropertiesUtils.globalConfig.setDateFormat("MM-dd-yyyy");
                updateData();
                break;
            case 5025:
            	PropertiesUtils.globalConfig.setDateFormat("MM/dd/yyyy");
                updateData();
                break;
            case 5026:
            	PropertiesUtils.globalConfig.setDateFormat("MM:dd:yyyy");
                updateData();
                break;
            case 5027:
            	PropertiesUtils.globalConfig.setDateFormat("dd-MM-yyyy");
                updateData();
                break;
            case 5028:
            	PropertiesUtils.globalConfig.setDateFormat("dd/MM/yyyy");
                updateData();
                break;
            case 5029:
            	PropertiesUtils.globalConfig.setDateFormat("dd:MM:yyyy");
                updateData();
                break;
            // Help codes differ only in the base name under the help folder of the working
            // directory, e.g. 7023 gives user.dir/help/help_ru before an extension is added.
            case 7021:
        		this.openURL(System.getProperty("user.dir") + File.separator + "help" + File.separator + "help_en");
                break;
            case 7022:
        		this.openURL(System.getProperty("user.dir") + File.separator + "help" + File.separator + "help_tr");
                break;
            case 7023:
        		this.openURL(System.getProperty("user.dir") + File.separator + "help" + File.separator + "help_ru");
                break;
            case 7024:
        		this.openURL(System.getProperty("user.dir") + File.separator + "help" + File.separator + "help_zh_TW");
                break;
            default:
                break;
        }
    }
    
    /**
     * save the global properties, reload them and refresh the view
     */
    private void updateData()
    {
		// Only setUpsPanel gets its own revalidate and repaint; the other panels rely on the
		// frame-wide validate and repaint. Any exception is dropped, so a setting the caller
		// already changed in memory stays changed even if saving fails.
		try 
		{
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
            this.setUpsPanel.revalidate();
            this.setUpsPanel.repaint();
            this.validate();
			this.repaint();
		} 
		catch (Exception e)
		{			
		}
    }
    
    /**
     * update language to application
     * @param language language name
     */
    private void updateLanguage(String language)
    {
		// By the time this runs, I18NBundle has already been switched by the caller, so the active
		// language changes even if storing the setting fails; exceptions are dropped here too.
		try 
		{
			PropertiesUtils.globalConfig.setLanguage(language);
			updateData();
		} 
		catch (Exception e)
		{			
		}
    }

    /**
     * initialize the component of main Frame client
     */
    private void initComponents()
    {
        // Creates each panel and control once; the right side of the split pane is swapped among
        // these instances, so their state survives switching, except InfoPanel, which the tree
        // recreates on every single click.
        configPanel = new ConfigurationPanel();
        setUpsPanel = new SetUpsPanel();
        controlPanel = new ControlPanel();
        mainPanel = new MainPanel();
        jp_main = new JPanel();
        jp_north = new JPanel();
        pnl_west = new JPanel();
        jb_powerFlow = new AAButtonTip();
        jb_settingUPS = new AAButtonTip();
        jb_control = new AAButtonTip();
        jb_event = new AAButtonTip();
        pnl_east = new JPanel();
        jl_userCanption = new AALabel();
        jl_upsCaption = new AALabel();
        jl_connectUps = new JLabel();
        loginButton = new AAButton();
        jp_south = new JPanel();
        jSplitPane1 = new JSplitPane();
        jsp_tree = new JScrollPane();
        // The device tree is the shared instance returned by VPTree.getInstance, not one created
        // for this frame.
        deviceTree = VPTree.getInstance();
        loginStatus = new AALabel();
        
        // On close: with close-and-exit enabled, an exit message is sent over UDP to localhost
        // port 33654 and the client is disconnected in finally even if sending throws; otherwise
        // the singleton frame is only hidden.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
            	boolean closeAndExit = PropertiesUtils.globalConfig.isCloseAndExit();
            	if(closeAndExit)
            	{
                    UdpClient client = null;
                    try
                    {
                    	client = new UdpClient("localhost", "33654");
                        client.send("(exit:myself");
                    }
                    catch (Exception ex)
                    {
                    	ex.printStackTrace();
                    }
                    finally
                    {
                    	if(client != null)
                    	{
                    		client.disconnect();
                    		client = null;
                    	}
                    }
            	}
            	else
            	{
            		mainFrame.setVisible(false);
            	}
            }
        });

        jp_main.setLayout(new BorderLayout());

        jp_north.setLayout(new BorderLayout());
        jp_north.setBorder(BorderFactory.createEtchedBorder());

        pnl_west.setLayout(new GridBagLayout());

        // Tooltip and label texts are passed as dotted keys; this class performs no lookup on
        // them.
        jb_powerFlow.setIcon(new ImageIcon(Constants.STATUSIMG));
        jb_powerFlow.setToolTipText("label.realTimeInfoView");
        jb_powerFlow.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                jb_powerFlowActionPerformed(evt);
            }
        });
        
        jb_settingUPS.setIcon(new ImageIcon(Constants.PARAMETERIMG));
        jb_settingUPS.setToolTipText("label.upsSet");
        jb_settingUPS.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                jb_settingUPSActionPerformed(evt);
            }
        });
        
        jb_control.setIcon(new ImageIcon(Constants.CONTROLIMG));
        jb_control.setToolTipText("alert.realtimeCtrlTitle");
        jb_control.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                jb_controlActionPerformed(evt);
            }
        });
        
        jb_event.setIcon(new ImageIcon(Constants.EVENTIMG));
        jb_event.setToolTipText("label.eventsStat");
        jb_event.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                jb_eventActionPerformed(evt);
            }
        });
        
        // Lays the four tool buttons in one row with a 2-pixel lead, default related gaps between
        // buttons and a trailing gap of at least 56 that can grow; vertically all are
        // leading-aligned.
        GroupLayout northPanelLayout = new GroupLayout(pnl_west);
        pnl_west.setLayout(northPanelLayout);
        northPanelLayout.setHorizontalGroup(
            northPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(northPanelLayout.createSequentialGroup().addGap(2, 2, 2).addComponent(jb_powerFlow)
            		.addPreferredGap(ComponentPlacement.RELATED)
            		.addComponent(jb_settingUPS)
            		.addPreferredGap(ComponentPlacement.RELATED)
            		.addComponent(jb_control)
            		.addPreferredGap(ComponentPlacement.RELATED)
            		.addComponent(jb_event).addContainerGap(56, 32767))
        );
        northPanelLayout.setVerticalGroup(
            northPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(jb_powerFlow)
            .addComponent(jb_settingUPS)
            .addComponent(jb_control)
            .addComponent(jb_event)
        );
        
        jp_north.add(pnl_west, BorderLayout.WEST);

        pnl_east.setLayout(new GridBagLayout());

        jl_userCanption.setText("login.user[:]");

        jl_upsCaption.setText("label.currentMnt[:]");

        jl_connectUps.setText("----");

        // The role label reflects the login state at construction time; nothing in this class
        // updates it afterwards.
        if (!ViewPowerTray.isLogin)
        {
            loginStatus.setText("label.observer");
        }
        else
        {
            loginStatus.setText("label.localManager");
        }

        loginButton.setText("login.login");
        loginButton.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent evt)
            {
                login();
            }
        });
        
        // Right strip: a stretchable left gap of at least 330, a right-aligned caption column, a
        // 10-pixel gap, a value column holding the connected device on one row and the role label
        // plus login button on the other, and a fixed 100-pixel right margin; each row lines up by
        // baseline.
        GroupLayout pnl_eastLayout = new GroupLayout(pnl_east);
        pnl_east.setLayout(pnl_eastLayout);
        pnl_eastLayout.setHorizontalGroup(
            pnl_eastLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, pnl_eastLayout.createSequentialGroup()
                    .addContainerGap(330, Short.MAX_VALUE)
                    .addGroup(pnl_eastLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jl_userCanption, Alignment.TRAILING)
                        .addComponent(jl_upsCaption, Alignment.TRAILING)
                    )
                    .addGap(10, 10, 10)
                    .addGroup(pnl_eastLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jl_connectUps)
                        .addGroup(pnl_eastLayout.createSequentialGroup()
                            .addComponent(loginStatus)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(loginButton)
                        )   
                    )
                    .addGap(100, 100, 100))
        );
        pnl_eastLayout.setVerticalGroup(
            pnl_eastLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnl_eastLayout.createSequentialGroup()
                    .addGroup(pnl_eastLayout.createParallelGroup(Alignment.BASELINE)
                    	.addComponent(loginButton)
                        .addComponent(loginStatus)
                        .addComponent(jl_userCanption)              
                    )
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(pnl_eastLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jl_upsCaption)
                        .addComponent(jl_connectUps)
                    )
                )
        );
        
        jp_north.add(pnl_east, BorderLayout.CENTER);

        jp_main.add(jp_north, BorderLayout.NORTH);

        jp_south.setLayout(new BorderLayout());

        // The split pane will not let the divider shrink the tree below its minimum width of 100.
        jsp_tree.setPreferredSize(new Dimension(220, 700));
        jsp_tree.setMinimumSize(new java.awt.Dimension(100, 700));

        // A single click shows an InfoPanel for the clicked device; a double click offers to
        // switch the monitored device. AWT delivers a click count of 1 before the count of 2, so a
        // double click first builds an InfoPanel and then replaces it.
        deviceTree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
            	// Clicks outside any row give -1 and are ignored.
            	int selRow = deviceTree.getRowForLocation(e.getX(), e.getY());
            	if (selRow != -1)
            	{
            		if (e.getClickCount() == 1)
            		{
            			try
            			{
            				DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) deviceTree.getLastSelectedPathComponent();
            				if(!selectionNode.isRoot())
            				{
            					String itemString = selectionNode.getUserObject().toString();
            					// Node text is cut at its last underscore to get the device key,
            					// e.g. UPS1_P01 gives UPS1; text without an underscore makes
            					// substring throw, and the catch prints the trace.
            					itemString = itemString.substring(0, itemString.lastIndexOf("_"));
            					infoPanel = new InfoPanel(itemString);
            					jSplitPane1.setRightComponent(infoPanel);
            				}
            			}
            			catch (Exception ex)
            			{
            				ex.printStackTrace();
            			}
            		}
            		else if (e.getClickCount() == 2)
            		{
            			try
            			{
            				DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) deviceTree.getLastSelectedPathComponent();
            				if(!selectionNode.isRoot())
            				{
            					Object selectionObj = selectionNode.getUserObject();
                				String itemString = selectionObj.toString();
                				// The label holds deviceName_protocolID as written by
                				// refreshWorkInfo, so equal text means the node is already the
                				// current device and only the main panel is brought back.
                				if(!jl_connectUps.getText().equals(itemString))
                				{
                					itemString = itemString.substring(0, itemString.lastIndexOf("_"));
                					// Switching requires the user's confirmation; on OK the
                					// connector is asked to make this key current, and the
                					// realtime status tab of the main panel is shown.
                					int re = DisplayMessage.showConfirmDialog("alert.changeMonitor", "alert.openMonitor");
                					if (re == JOptionPane.OK_OPTION)
                					{
                						CommConnector.getInstance().setCurrentProcesserIfExist(itemString);
                						mainPanel.setSelectedIndex(0);
                						mainPanel.jtp_status.setSelectedIndex(0);
                						jSplitPane1.setRightComponent(mainPanel);	
                					}
                				}
                				else
                				{
                                    jSplitPane1.setRightComponent(mainPanel);
                				}	
            				}               				
            			}
            			catch (Exception ex)
            			{
            				ex.printStackTrace();
            			}
            		}
            	}
            }
        });

        jsp_tree.setViewportView(deviceTree);
        jSplitPane1.setLeftComponent(jsp_tree);
        // The main panel is the initial right-hand view.
        jSplitPane1.setRightComponent(mainPanel);
        
        jp_south.add(jSplitPane1, BorderLayout.CENTER);

        jp_main.add(jp_south, BorderLayout.CENTER);

        getContentPane().add(jp_main, BorderLayout.CENTER);

        // pack sizes the frame to its components' preferred sizes; the constructor then overrides
        // this with setSize.
        pack();
    }

    /**
     * user login
     */
    public static void login()
    {
        // Opens the modal login dialog only when nobody is logged in, owned by the singleton
        // frame.
        if (!ViewPowerTray.isLogin)
        {
        	new LoginJDialog(mainFrame, true);
        }
    }
    
    /**
     * Each toolbar handler selects a panel and tab, then puts that panel on the right; the event
     * button opens main panel tab 1 with history tab 1.
     */
    private void jb_powerFlowActionPerformed(ActionEvent evt)
    {
    	mainPanel.setSelectedIndex(0);
    	mainPanel.jtp_status.setSelectedIndex(0);
        jSplitPane1.setRightComponent(mainPanel);
    }

    private void jb_settingUPSActionPerformed(ActionEvent evt)
    {
    	setUpsPanel.getJtp_setUps().setSelectedIndex(0);
        jSplitPane1.setRightComponent(setUpsPanel);
    }
    
    private void jb_controlActionPerformed(ActionEvent evt)
    {
    	controlPanel.getJTabbedPane1().setSelectedIndex(0);
        jSplitPane1.setRightComponent(controlPanel);
    }

    private void jb_eventActionPerformed(ActionEvent evt)
    {
    	mainPanel.setSelectedIndex(1);
    	mainPanel.jtp_history.setSelectedIndex(1);
        jSplitPane1.setRightComponent(mainPanel);
    }

    /**
     * refresh work information for application main frame
     */
    public void refreshWorkInfo()
    {
        // With no current processor, only validate and repaint run.
        MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
        if (currProcesser != null)
        {
    		IProtocol protocol = currProcesser.getProtocol();
    		// The menu is rebuilt only when the protocol ID changes, so repeated refreshes for the
    		// same protocol keep the existing menus; oldProtocol is updated after the rebuild.
    		if(!oldProtocol.getProtocolID().equals(protocol.getProtocolID()))
    		{
    			initMenu();
    			oldProtocol = protocol;
    		}
    		
            String deviceName = currProcesser.getDeviceName();
            String serailNo = currProcesser.getProtocol().getProtocolID();
            // The label keeps its previous text unless both parts are non-null and non-empty; e.g.
            // device UPS1 with protocol ID X shows UPS1_X, the form the tree's click handler cuts
            // at its last underscore.
            if (deviceName != null && !"".equals(deviceName) && serailNo != null && !"".equals(serailNo))
            {
                jl_connectUps.setText(deviceName + "_" + serailNo);
            }
            // Each panel is refreshed from the same processor in one pass before the frame is
            // revalidated.
            mainPanel.jtp_status.refreshStatus(currProcesser);
            mainPanel.jtp_history.refreshRdoBtnValues(currProcesser);
            
            controlPanel.refreshControl(currProcesser);
            setUpsPanel.refreshParameters(currProcesser);
            configPanel.refreshConfig(currProcesser);            
        }
        validate();
        repaint();
    }

    /**
     * refresh the list name of Device
     */
    public void refreshDeviceTree()
    {
        // The tree is rebuilt from the connector's current list; updateUI is queued on the event
        // thread so the tree's UI delegate is reset after the rebuild, and the tray is then
        // notified through sendToTray.
        List<String> devices = CommConnector.getInstance().getTreeList();
        deviceTree.refreshTree(devices);
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
            	deviceTree.updateUI();
            }
        });
        CommConnector.getInstance().sendToTray();
    }

    /**
     * set default values of main frame
     */
    public void setDefaultValues()
    {
    	// Rebuilds the menu from the current processor, or from P01 when there is none.
    	// oldProtocol is set to the protocol the menu was built for.
    	initMenu();
    	oldProtocol = protocol;
        // Placeholder until refreshWorkInfo writes a deviceName_protocolID text for a processor.
        jl_connectUps.setText("alert.notConnectMac");
        mainPanel.jtp_status.setDefaultValues();
        configPanel.setDefaultValues();
        setUpsPanel.setDefaultValues();
		controlPanel.setDefaultValues();
    }
    
    /**
     * open help URL
     * @param url URL String
     */
    private void openURL(String url)
    {
    	try
    	{
    		// The candidate help files share one base path and differ only by extension; on
    		// Windows they are tried as .swf, then .pdf, then .doc, and the first one found is
    		// handed to rundll32's FileProtocolHandler, which opens it with its associated
    		// program.
    		File file1 = new File(url + ".swf");
    		File file2 = new File(url + ".pdf");
    		File file3 = new File(url + ".doc");
    		if (Constants.IS_OS_WINDOWS)
    		{
    			if(file1.exists())
    			{
    				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file1);
    			}
    			else if(file2.exists())
    			{
    				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file2);
    			}
    			else if(file3.exists())
    			{
    				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file3);
    			}
    			else
    			{
    				DisplayMessage.showErrorDialog("File is missing!");
    			}
    		}
    		else
    		{
    			// Off Windows, the pdf is first made readable by all users; this runs whether or
    			// not the file exists, and if chmod cannot be started the catch shows the PDF
    			// reader message.
    			Runtime.getRuntime().exec(new String[] {"chmod", "a+r", url + ".pdf"});
    			// Linux, Solaris and macOS open only the pdf, with evince, gpdf or open
    			// respectively; other systems directly run the first existing of swf or pdf, else
    			// the doc path.
    			if(Constants.IS_OS_LINUX)
    			{
    				if(file2.exists())
    				{
    					Runtime.getRuntime().exec(new String[] {"evince", url + ".pdf"});
    				}
    			}
    			else if(Constants.IS_OS_SOLARIS)
    			{
    				if(file2.exists())
    				{
    					Runtime.getRuntime().exec(new String[] {"gpdf", url + ".pdf"});
    				}
    			}
    			else if(Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX)
    			{
    				if(file2.exists())
        			{
        				Runtime.getRuntime().exec(new String[] {"open", url + ".pdf"});	    					
        			}
    			}
    			else
    			{
    				if(file1.exists())
        			{
        				Runtime.getRuntime().exec(file1.getAbsolutePath());	    					
        			}
    				else if(file2.exists())
        			{
        				Runtime.getRuntime().exec(file2.getAbsolutePath());	    					
        			}
        			else
        			{
        				Runtime.getRuntime().exec(file3.getAbsolutePath());
        			}
    			}
    			// This check follows every non-Windows branch, so a missing pdf reports an error
    			// even where another file was run.
    			if(!file2.exists())
    			{
    				DisplayMessage.showErrorDialog("File is missing!");
    			}
    		}
    	}
    	catch(Exception ex)
    	{
    		// Any exception from this method, including a viewer program that cannot be started,
    		// ends here with the same message.
    		DisplayMessage.showErrorDialog("Please install the PDF reader.");
    	}
    }
}

/*
 * A Swing panel for choosing how each event of the current processor's protocol is handled. On the
 * left is a sortable, read-only event table; on the right are record, buzzer and warning check
 * boxes and check lists of SMS numbers and mail recipients. The constructor resolves the protocol
 * id, builds the components, registers listeners and fills the table from the event XML documents
 * through EventsHandler. Clicking a row stores its id in saveEventId and loads that event's
 * settings from SystemService into the editors. Toggling an editor enables Apply, which writes a
 * new EletricEvent built from the editors and the shared emailList and phoneList; these two lists
 * are first assigned by that row click.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.EmailSelection;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.MobileSelection;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AADefaultTableModel;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATable;
import cn.com.sellato.view.component.CheckBoxData;
import cn.com.sellato.view.component.CheckListCellRenderer;
import cn.com.sellato.view.component.I18NListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.dom4j.Element;

/**
 * Extends JScrollPane so the whole split layout held in jPanel1 scrolls when the panel is smaller
 * than its content.
 */
public class EventActionJPanel extends JScrollPane implements I18NListener {

	private static final long serialVersionUID = 1210932283970527302L;

	/**
	 * Minimum row count of the table: queryEventData pads the row data with null rows up to this
	 * count, and the initial empty model is built with this many rows.
	 */
	private final int MAX_SIZE = 0;
	
	/**
	 * Column count of the event table; it has to match the four titles in tableTile and the four
	 * columns that setTableFormate sizes.
	 */
	private final int MAX_COLUMN = 4;
	
	private AAButton btnApply;

	private AAButton btnDefault;

	private AACheckBox chkEventRecord;

	private AACheckBox chkBuzzerMethod;

	private AACheckBox chkWarningMethod;

	private AALabel jLabel18;

	private AALabel jLabel21;

	private AALabel jLabel27;

	private JList phoneChkList;

	private JList emailChkList;

	private JPanel jPanel19;

	private JPanel jPanel20;

	private JPanel jPanel21;

	private JScrollPane jScrollPane3;

	private JScrollPane jScrollPane4;

	private JScrollPane jScrollPane5;

	private JSplitPane jSplitPane1;

	/**
	 * Event table; mouseClickedTable reads the selected row's column 0 back as the event id to
	 * load and save.
	 */
	private AATable jTable1;

	 // 表格数据模式
    private AADefaultTableModel tableModel = null;

    // 手机列表渲染
    private CheckListCellRenderer phoneListRenderer = null;

    // 邮箱列表渲染
    private CheckListCellRenderer emailListRenderer = null;

    // 表头数组
    private String[] tableTile = null;

    // 系统服务类
    private SystemService systemService;

    /**
     * Controls handed one by one to controlsListener; only the check boxes and the table match a
     * type there, so the two check lists get no listener from it.
     */
    private List<Object> obj = null;

    /**
     * Events in the order they were loaded; callers clear it before a reload because
     * queryEventData only appends.
     */
    private List<EventInfo> eventList = null;

    /**
     * Mail selections of the event last clicked, taken from its EletricEvent; CheckListener
     * rewrites this list in place and saveEventAction sends it back.
     */
    List<EmailSelection> emailList = null;

    /**
     * Mobile selections of the event last clicked, handled the same way as emailList.
     */
    List<MobileSelection> phoneList = null;

    /**
     * Id of the event last clicked; it stays set across refreshes, and Apply and Default act on
     * it.
     */
    private String saveEventId;

    /**
     * Protocol id of the current processor; queryEventData maps it for SNMP and MODBUS lookups and
     * restores the original before returning.
     */
    private String processorType = "";
    
    /**
     * Constructor
     */
    public EventActionJPanel() {
        // Any exception while reading the current processor's protocol is swallowed; like a null
        // or empty id, it leaves the fallback Constants.P01, so construction always continues.
        CommConnector comm = CommConnector.getInstance();
        try {
            processorType = comm.getCurrentProcessor().getProtocol()
                    .getProtocolID();
        } catch(Exception e) {

        }
        if(processorType == null || processorType.equals("")) {
            processorType = Constants.P01;
        }

        systemService = new SystemService();
        // The components must exist before initValues runs, because registering listeners and
        // loading the rows both use them.
        initCompents();
        initValues();
    }

    private void initValues() {
        // initValues runs once, from the constructor, and registers every listener.
        componentsManager();

        queryEventData();

        clickButtonEvent();
    }

    /**
     * Creates every control and the row list; it must run before initPhoneChkList and
     * initEmailChkList, which pass btnApply to their listeners, and before setControlsText, which
     * also sets btnRefresh.
     */
    private void initVaribles() {
    	this.jSplitPane1 = new JSplitPane();
    	this.jScrollPane3 = new JScrollPane();
    	this.jPanel19 = new JPanel();
    	this.jPanel20 = new JPanel();
    	this.jLabel18 = new AALabel();
    	this.chkEventRecord = new AACheckBox();
    	this.chkBuzzerMethod = new AACheckBox();
    	this.chkWarningMethod = new AACheckBox();
    	this.jLabel21 = new AALabel();
    	this.jScrollPane4 = new JScrollPane();
    	this.jLabel27 = new AALabel();
    	this.jScrollPane5 = new JScrollPane();
    	this.jPanel21 = new JPanel();
    	this.btnApply = new AAButton();
    	this.btnDefault = new AAButton();
    	
    	// The titles are built once here; queryEventData passes this same array each time it
    	// replaces the data vector.
    	tableTile = new String[] { bd.getString("label.rowNum"),
                bd.getString("lable.level"), bd.getString("lable.eventName"),
                bd.getString("lable.eventType") };

        eventList = new ArrayList<EventInfo>();
        obj = new ArrayList<Object>();
        
        jTable1 = new AATable() {
           
			private static final long serialVersionUID = -2097364819095589911L;

			// Padding rows added up to MAX_SIZE lie past the end of eventList, so this check keeps
			// them from showing a selection highlight.
			public boolean isCellSelected(int row, int column) {
                if (row >= eventList.size()) {
                    // Rows beyond the event list cannot be selected.
                    return false;
                }
                return super.isCellSelected(row, column);
            }
        };
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.getTableHeader().setResizingAllowed(true);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Starts with MAX_SIZE empty rows of MAX_COLUMN cells; no cell is editable, so the table
        // only serves to pick an event.
        tableModel = new AADefaultTableModel(new Object[MAX_SIZE][MAX_COLUMN],
                tableTile) {
            private static final long serialVersionUID = -6182498251644323805L;
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        jTable1.setModel(tableModel);

        // Widths are applied here for the empty model and again after every reload in
        // queryEventData.
        setTableFormate();
        
        // jPanel1 and btnRefresh are declared at the end of the class but created here with the
        // other controls, before initCompents lays them out.
        this.jPanel1 = new JPanel();
        this.btnRefresh = new AAButton();
    }
    
    /**
     * Must run after initVaribles, since every control named here, btnRefresh included, has to
     * exist already.
     */
    private void setControlsText() {
    	this.jLabel18.setText("label.recvMethod");
    	this.chkEventRecord.setText("text.eventRecord");
    	this.chkBuzzerMethod.setText("label.buzzerMethod");
    	this.chkWarningMethod.setText("label.warningMethod");
    	this.jLabel21.setText("label.recvMob");
    	this.jLabel27.setText("label.recvMail");
    	this.btnApply.setText("label.apply");
    	this.btnDefault.setText("label.default");
    	this.btnRefresh.setText("label.refresh");
    }

    private void initCompents() {
    	initVaribles();
    	initPhoneChkList();
        initEmailChkList();
        setControlsText();
        this.jPanel21.setBorder(BorderFactory.createEtchedBorder());
        // The editors and both action buttons start disabled; mouseClickedTable enables them once
        // a row holding an event is clicked.
        this.chkBuzzerMethod.setEnabled(false);
        this.chkEventRecord.setEnabled(false);
        this.chkWarningMethod.setEnabled(false);
        this.btnApply.setEnabled(false);
        this.btnDefault.setEnabled(false);
        this.jPanel1.setLayout(new BorderLayout());
        // The table goes on the left of the split pane; the settings column jPanel19 is set as the
        // right side further below.
        this.jScrollPane3.setViewportView(jTable1);               
        this.jSplitPane1.setLeftComponent(this.jScrollPane3);       	
       
        this.jPanel19.setLayout(new BorderLayout());
        
        // phoneChkList and emailChkList are created by the two init methods only when the SMS
        // numbers and mail recipients settings are non-null.
        this.jScrollPane4.setViewportView(this.phoneChkList);
        this.jScrollPane5.setViewportView(this.emailChkList);
               
        GroupLayout jPanel20Layout = new GroupLayout(this.jPanel20);
        this.jPanel20.setLayout(jPanel20Layout);
        // Horizontal layout: a 30-pixel indent, the receive-method label, then one left-aligned
        // column with the three check boxes, both labels and the two list scroll panes, each pane
        // fixed at 220 pixels wide.
        jPanel20Layout.setHorizontalGroup(jPanel20Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel20Layout
                        .createSequentialGroup()                                               
                        .addGap(30, 30, 30)
                        .addComponent(this.jLabel18, GroupLayout.PREFERRED_SIZE, 
                        		GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel20Layout.createParallelGroup(
                                GroupLayout.Alignment.LEADING)
                                .addComponent(this.jScrollPane5, 
                                		GroupLayout.PREFERRED_SIZE, 220, 
                                		GroupLayout.PREFERRED_SIZE)                                		
                                .addComponent(this.jLabel27, 
                                		GroupLayout.Alignment.LEADING)
                                .addComponent(this.chkBuzzerMethod, 
                                GroupLayout.PREFERRED_SIZE, 
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.chkEventRecord, 
                                GroupLayout.PREFERRED_SIZE, 
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                 .addComponent(this.chkWarningMethod, 
                                GroupLayout.PREFERRED_SIZE, 
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.jLabel21, 
                                		GroupLayout.PREFERRED_SIZE, 
                                		GroupLayout.DEFAULT_SIZE, 
                                		GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.jScrollPane4, 
                                		GroupLayout.Alignment.LEADING, 
                                		GroupLayout.PREFERRED_SIZE, 
                                		220, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));
        // Vertical layout: after a 40-pixel top gap the label shares a baseline with the
        // event-record box; below it come the buzzer and warning boxes, the mobile label, the
        // 120-pixel phone pane, the mail label and the 120-pixel mail pane.
        jPanel20Layout.setVerticalGroup(jPanel20Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel20Layout
                        .createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addGroup(
                                jPanel20Layout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.jLabel18)
                                        .addComponent(this.chkEventRecord))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.chkBuzzerMethod)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.chkWarningMethod)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.jLabel21)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.jScrollPane4,
                                GroupLayout.PREFERRED_SIZE, 120,
                                GroupLayout.PREFERRED_SIZE)                                
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.jLabel27)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(this.jScrollPane5,
                                GroupLayout.PREFERRED_SIZE, 120,
                                GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));
        
        this.jPanel19.add(this.jPanel20, BorderLayout.CENTER);                                              
            
        // This replaces the etched border set on jPanel21 earlier in this method.
        jPanel21.setBorder(new SoftBevelBorder(BevelBorder.RAISED));

        GroupLayout jPanel21Layout = new GroupLayout(this.jPanel21);
        this.jPanel21.setLayout(jPanel21Layout);
        // Refresh sits at the left; a gap with a preferred width of 300 that can grow without
        // limit pushes Apply and Default to the right, 17 pixels from the edge.
        jPanel21Layout.setHorizontalGroup(jPanel21Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel21Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.btnRefresh)
                        .addPreferredGap(ComponentPlacement.RELATED, 300,
                                Short.MAX_VALUE)
                        .addComponent(this.btnApply)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(this.btnDefault)
                        .addGap(17, 17, 17)));
        // Refresh and the Apply and Default pair share one row; the false flag keeps Apply and
        // Default at their preferred heights.
        jPanel21Layout.setVerticalGroup(jPanel21Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel21Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel21Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        	.addComponent(this.btnRefresh)
                        	.addGroup(jPanel21Layout.createParallelGroup(
                                GroupLayout.Alignment.TRAILING, false)
                                .addComponent(this.btnApply)
                                .addComponent(this.btnDefault)))
                        .addContainerGap()));
        
        this.jPanel19.add(this.jPanel21, BorderLayout.SOUTH);      
        this.jSplitPane1.setRightComponent(this.jPanel19);
               
        this.jPanel1.add(this.jSplitPane1, BorderLayout.CENTER); 
        
        // The panel scrolls jPanel1 and drops the default scroll-pane border.
        this.setViewportView(this.jPanel1);        		
        this.setBorder(null);
        
    }
    
    /**
     * Reads the SMS numbers through SystemService; a null SmsInfo is replaced by a new one, and
     * whether that one's number setting is null decides whether the list is created at all.
     */
    private void initPhoneChkList() {
        SmsInfo smsInfo = systemService.getSmsInfo();
        if (smsInfo == null) {
            smsInfo = new SmsInfo();
        }
        String phoneNum = smsInfo.getMobileNums();
        if (phoneNum == null) {// 没配置手机号码
            return;
        }
        // An empty setting gives an empty list; otherwise the text is split on commas with no
        // trimming, so 111,222 gives two entries and 111, 222 gives the second one with a leading
        // space.
        String[] phoneNums = new String[0];
        if (!"".equals(phoneNum)) {
            phoneNums = phoneNum.split(",");
        }

        CheckBoxData[] datas = new CheckBoxData[phoneNums.length];
        for (int i = 0; i < phoneNums.length; i++) {
            datas[i] = new CheckBoxData(phoneNums[i], false, true);
        }
        // The renderer starts disabled along with the list; mouseClickedTable enables both, and
        // componentDefaultSet disables both again.
        phoneChkList = new JList(datas);
        phoneListRenderer = new CheckListCellRenderer();
        phoneListRenderer.setEnabled(false);
        phoneChkList.setCellRenderer(phoneListRenderer);        
        phoneChkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener toggles the selected entry on a click near the left edge or on the space
        // key, and it enables btnApply.
        CheckListener lst = new CheckListener(phoneChkList, btnApply);

        phoneChkList.addMouseListener(lst);
        phoneChkList.addKeyListener(lst);
        phoneChkList.setEnabled(false);
    }

    /**
     * Same steps as initPhoneChkList but for the mail recipients setting; single selection is not
     * set here, and loadEmailChkList sets it on the first row click.
     */
    private void initEmailChkList() {
        EmailInfo emailInfo = systemService.getEmailInfo();
        if (emailInfo == null) {
            emailInfo = new EmailInfo();
        }
        String email = emailInfo.getRecievers();
        if (email == null) {// 没配置邮件信息
            return;
        }
        String[] emails = new String[0];
        if (!"".equals(email)) {
            emails = email.split(",");
        }
        CheckBoxData[] datas = new CheckBoxData[emails.length];
        for (int i = 0; i < emails.length; i++) {
            datas[i] = new CheckBoxData(emails[i], false, true);
        }
        emailChkList = new JList(datas);
        emailListRenderer = new CheckListCellRenderer();
        emailListRenderer.setEnabled(false);
        emailChkList.setCellRenderer(emailListRenderer);        
        CheckListener lst = new CheckListener(emailChkList, btnApply);
        emailChkList.addMouseListener(lst);
        emailChkList.addKeyListener(lst);
        emailChkList.setEnabled(false);
    }

    /**
     * Collects the editors and the table, then lets controlsListener attach listeners by type; the
     * two check lists already received their CheckListener when they were created.
     */
    private void componentsManager() {
        obj.add(this.chkEventRecord);
        obj.add(this.chkBuzzerMethod);
        obj.add(this.chkWarningMethod);
        obj.add(this.phoneChkList);
        obj.add(this.emailChkList);
        obj.add(jTable1);

        for (int i = 0; i < obj.size(); i++) {
            controlsListener(obj.get(i));
        }
    }

    /**
     * Check boxes get an item listener that enables Apply, tables get a click listener that loads
     * the clicked event, and other objects are ignored.
     */
    private void controlsListener(Object object) {
        if (object instanceof AACheckBox) {
            ((AACheckBox) object).addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Every state change enables Apply, including one made by setSelected.
                    if (e.getStateChange() == ItemEvent.SELECTED || e.getStateChange() == ItemEvent.DESELECTED) {
                        btnApply.setEnabled(true);
                    }
                }
            });
        }
        if (object instanceof JTable) {
            ((JTable) object).addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    mouseClickedTable(e);
                }
            });
        }
    }

    private void clickButtonEvent() {
    	
    	// Together with the mouseClicked listener from controlsListener, one click runs
    	// mouseClickedTable on release and again on click; each run rebuilds the editors from the
    	// service.
    	jTable1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
            	mouseClickedTable(e);
            }
        });
    	
        // Apply and Default act only when logged in; otherwise MainFrame.login() is called and the
        // click is dropped, so the user has to press the button again.
        btnApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if(!ViewPowerTray.isLogin){
            		MainFrame.login();
            		return;
            	}
                saveEventAction();
            }
        });

        btnDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	if(!ViewPowerTray.isLogin){
            		MainFrame.login();
            		return;
            	}
                defaultEventAction();
            }
        });
        
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {  
            	// eventList is cleared first because queryEventData appends to it.
            	if(eventList != null) {
            		eventList.clear();            
            	}          	            	             	            
                queryEventData();   
                // The row selection is gone after the reload, so the editors are disabled again.
                // Default stays enabled only if an event was selected before, and acts on that
                // event, because saveEventId is kept.
                componentDefaultSet();
            }

			
        });
    }

    /**
     * Rebuilds eventList and the table model from up to three XML sources: the protocol's event
     * document, then the extension document unless the mapped id equals Constants.P31, then the
     * EMD document when the original id contains SNMP.
     */
    private void queryEventData() {

        // The language falls back to en_US if reading the global config throws; any value not
        // matched below also selects the en attributes.
        String language = "en_US";
        // The original id is kept here because processorType is overwritten by the mapping below.
        String tmp_processorType = processorType;
        try {
            // 语言加载
            language = PropertiesUtils.globalConfig.getLanguage();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        List<Element> list = null;
        
        // SNMP and MODBUS IDs are mapped in place for the lookups below; the field is set back to
        // the original ID before the table is built.
        if(processorType.startsWith("SNMP")){
        	processorType = Constants.getProtocolSNMPID(processorType);
        }else if(processorType.startsWith("MODBUS")){
        	processorType = Constants.getProtocolModbusID(processorType);
        }
	        list = EventsHandler.getEventDocument(processorType);
        
        EventInfo data = null;
        // A missing or non-numeric level attribute makes parseInt throw, which ends the whole load
        // before the table is updated.
        for(Element element : list) {
            data = new EventInfo();
            // 事件ID
            String id = element.attributeValue("id");
            // 事件等级
            int level = Integer.parseInt(element.attributeValue("level"));            
            String name = "";
            String type = "";
            // Each language reads its own pair of name and type attributes; for example fr_FR
            // reads frName and frType, and zh_CN reads the unprefixed name and type.
            if(language.equals("zh_CN")) {
                name = element.attributeValue("name");
                type = element.attributeValue("type");
            } else if (language.equals("fr_FR")) {
                name = element.attributeValue("frName");
                type = element.attributeValue("frType");
            } else if (language.equals("de_DE")) {
                name = element.attributeValue("deName");
                type = element.attributeValue("deType");
            } else if (language.equals("it_IT")) {
                name = element.attributeValue("itName");
                type = element.attributeValue("itType");
            } else if (language.equals("pl_PL")) {
                name = element.attributeValue("plName");
                type = element.attributeValue("plType");
            } else if (language.equals("pt_PT")) {
                name = element.attributeValue("ptName");
                type = element.attributeValue("ptType");
            } else if (language.equals("ru_RU")) {
                name = element.attributeValue("rusName");
                type = element.attributeValue("rusType");
            } else if (language.equals("es_ES")) {
                name = element.attributeValue("spName");
                type = element.attributeValue("spType");
            } else if (language.equals("uk_UA")) {
                name = element.attributeValue("ukrName");
                type = element.attributeValue("ukrType");
            } else if (language.equals("tr_TR")) {
                name = element.attributeValue("turName");
                type = element.attributeValue("turType");
            } else if (language.equals("zh_TW")){
            	name = element.attributeValue("twName");
                type = element.attributeValue("twType");
            } else {
                name = element.attributeValue("enName");
                type = element.attributeValue("enType");
            }                      
            data.setType(type);    
            data.setEventId(id);
            data.setLevel(level);
            data.setName(name);
            eventList.add(data);
        }

        // 读取扩展XML事件XML文档
        if (!Constants.P31.equals(processorType)) {
        	
            // The extension events are appended after the protocol's own events, for every mapped
            // id except Constants.P31.
            List<Element> extList = null;
            extList = EventsHandler.getExtEventDocument();
            
            for(Element element : extList) {
                data = new EventInfo();

                // 事件ID
                String id = element.attributeValue("id");
                // 事件等级
                int level = Integer.parseInt(element.attributeValue("level"));

                String name = "";
                String type = "";

                if(language.equals("zh_CN")) {
                    name = element.attributeValue("name");
                    type = element.attributeValue("type");
                } else if (language.equals("fr_FR")) {
                    name = element.attributeValue("frName");
                    type = element.attributeValue("frType");
                } else if (language.equals("de_DE")) {
                    name = element.attributeValue("deName");
                    type = element.attributeValue("deType");
                } else if (language.equals("it_IT")) {
                    name = element.attributeValue("itName");
                    type = element.attributeValue("itType");
                } else if (language.equals("pl_PL")) {
                    name = element.attributeValue("plName");
                    type = element.attributeValue("plType");
                } else if (language.equals("pt_PT")) {
                    name = element.attributeValue("ptName");
                    type = element.attributeValue("ptType");
                } else if (language.equals("ru_RU")) {
                    name = element.attributeValue("rusName");
                    type = element.attributeValue("rusType");
                } else if (language.equals("es_ES")) {
                    name = element.attributeValue("spName");
                    type = element.attributeValue("spType");
                } else if (language.equals("uk_UA")) {
                    name = element.attributeValue("ukrName");
                    type = element.attributeValue("ukrType");
                } else if (language.equals("tr_TR")) {
                    name = element.attributeValue("turName");
                    type = element.attributeValue("turType");
                } else if (language.equals("zh_TW")){
                	name = element.attributeValue("twName");
                    type = element.attributeValue("twType");
                } else {
                    name = element.attributeValue("enName");
                    type = element.attributeValue("enType");
                }

                data.setType(type);
                data.setEventId(id);
                data.setLevel(level);
                data.setName(name);
                eventList.add(data);
            }
        }
        
        

        // Checks the saved, unmapped id, so the EMD events depend on the original SNMP id even
        // after the mapping.
        if (tmp_processorType.contains("SNMP")) {
        	List<Element> emdList = null;
            emdList = EventsHandler.getEmdDocument();
            for(Element element : emdList) {
                data = new EventInfo();

                // 事件ID
                String id = element.attributeValue("id");
                // 事件等级
                int level = Integer.parseInt(element.attributeValue("level"));

                String name = "";
                String type = "";

                if(language.equals("zh_CN")) {
                    name = element.attributeValue("name");
                    type = element.attributeValue("type");
                } else if (language.equals("fr_FR")) {
                    name = element.attributeValue("frName");
                    type = element.attributeValue("frType");
                } else if (language.equals("de_DE")) {
                    name = element.attributeValue("deName");
                    type = element.attributeValue("deType");
                } else if (language.equals("it_IT")) {
                    name = element.attributeValue("itName");
                    type = element.attributeValue("itType");
                } else if (language.equals("pl_PL")) {
                    name = element.attributeValue("plName");
                    type = element.attributeValue("plType");
                } else if (language.equals("pt_PT")) {
                    name = element.attributeValue("ptName");
                    type = element.attributeValue("ptType");
                } else if (language.equals("ru_RU")) {
                    name = element.attributeValue("rusName");
                    type = element.attributeValue("rusType");
                } else if (language.equals("es_ES")) {
                    name = element.attributeValue("spName");
                    type = element.attributeValue("spType");
                } else if (language.equals("uk_UA")) {
                    name = element.attributeValue("ukrName");
                    type = element.attributeValue("ukrType");
                } else if (language.equals("tr_TR")) {
                    name = element.attributeValue("turName");
                    type = element.attributeValue("turType");
                } else if (language.equals("zh_TW")){
                	name = element.attributeValue("twName");
                    type = element.attributeValue("twType");
                } else {
                    name = element.attributeValue("enName");
                    type = element.attributeValue("enType");
                }
                                            
                data.setType(type);
                data.setEventId(id);
                data.setLevel(level);
                data.setName(name);
                eventList.add(data);
            }
		}
        // The id is restored before the rows are built, so the next reload maps from the original
        // id again.
        processorType = tmp_processorType;
        // The row count is the larger of MAX_SIZE and the event count; with 5 events and MAX_SIZE
        // 0 the array has 5 rows.
        int size = eventList.size() < MAX_SIZE ? MAX_SIZE : eventList.size();
        String levelStr = "";
        Object[][] obj = new Object[size][MAX_COLUMN];
        for (int i = 0; i < eventList.size(); i++) {
            EventInfo eventInfo = eventList.get(i);
            int level = eventInfo.getLevel();
            // A level outside 1 to 3 keeps the key chosen for the previous row, since levelStr is
            // not reset for each event.
            if (level == 1)
                levelStr = "message.fault";
            else if (level == 2)
                levelStr = "message.warning";
            else if (level == 3)
                levelStr = "message.info";

            // mouseClickedTable trims this cell and passes it to getEventConfigById as the event
            // id.
            obj[i][0] = bd.getString(eventInfo.getEventId());
            obj[i][1] = bd.getString(levelStr);
            obj[i][2] = bd.getString(eventInfo.getName());
            obj[i][3] = bd.getString(eventInfo.getType());
        }

        // Rows from the event count up to MAX_SIZE are nulled, so the table shows at least
        // MAX_SIZE rows and isCellSelected keeps them unselectable.
        if(eventList.size() < MAX_SIZE) {
            for (int i = eventList.size(); i < MAX_SIZE; i++) {
                for (int j = 0; j < MAX_COLUMN; j++) {
                    obj[i][j] = null;
                }
            }
        }

        // A fresh sorter is attached on each reload, so any earlier sort order is dropped.
        tableModel.setDataVector(obj, tableTile);
        TableRowSorter<AADefaultTableModel> sorter = new TableRowSorter<AADefaultTableModel>(
                tableModel);
        jTable1.setRowSorter(sorter);

        // The new data vector can rebuild the table's columns, so the widths are applied again.
        setTableFormate();

    }
    
	/**
	 * Gives most width to the name column; getColumn throws if the model has fewer than four
	 * columns.
	 */
	public void setTableFormate() {
        TableColumnModel tcm = jTable1.getColumnModel();
        TableColumn tc0 = tcm.getColumn(0);
        TableColumn tc1 = tcm.getColumn(1);
        TableColumn tc2 = tcm.getColumn(2);
        TableColumn tc3 = tcm.getColumn(3);
        tc0.setPreferredWidth(25);
        tc1.setPreferredWidth(30);
        tc2.setPreferredWidth(240);
        tc3.setPreferredWidth(55);

    }

    /**
     * getSelectedRow and getValueAt both use view indexes, so the right id is read after sorting;
     * with no selection or a null id cell, such as a padding row, nothing changes.
     */
    public void mouseClickedTable(MouseEvent e) {
        int row = jTable1.getSelectedRow();
        Object obj = row > -1 ? jTable1.getValueAt(row, 0) : null;

        if ((row > -1) && (obj != null)) {
        	chkEventRecord.setEnabled(true);
        	chkBuzzerMethod.setEnabled(true);
        	chkWarningMethod.setEnabled(true);
        	phoneChkList.setEnabled(true);
        	phoneListRenderer.setEnabled(true);
        	emailChkList.setEnabled(true);
        	emailListRenderer.setEnabled(true);
        	// Apply starts disabled for the freshly loaded event, but a setSelected call below
        	// that changes a box's state fires the item listener and enables it again.
        	btnApply.setEnabled(false);
        	btnDefault.setEnabled(true);
            // 事件ID
            saveEventId = obj.toString().trim();
            // 根据事件ID查询电力事件信息
            EletricEvent eventCfg = systemService.getEventConfigById(saveEventId);            
            
            // For event id 4019 the record and buzzer boxes are disabled and their stored values
            // are not loaded; saveEventAction always writes false for both on that id.
            if("4019".equals(eventCfg.getEventId())){            
            	chkBuzzerMethod.setEnabled(false);
            	chkEventRecord.setEnabled(false);
            }else{            
            	chkBuzzerMethod.setEnabled(true);
            	chkEventRecord.setEnabled(true);
            	chkBuzzerMethod.setSelected(eventCfg.isBuzzerMethod());
            	chkEventRecord.setSelected(eventCfg.isRecordMethod());             	
            }
            
            chkWarningMethod.setSelected(eventCfg.isWarningMethod());  
           
            // Both lists are rebuilt from the current SMS and mail settings on every click, so
            // numbers or addresses changed elsewhere show up here.
            loadPhoneChkList();
            loadEmailChkList();
            
            CheckBoxData[] listData;            
                                  //初始化          
                CheckBoxData[] listDataDefault = new CheckBoxData[phoneChkList.getModel().getSize()];          
                // Every entry is unchecked before the stored choices are applied, so marks from
                // the event clicked before never carry over.
                for(int j = 0;j < phoneChkList.getModel().getSize();j++){   
                	CheckBoxData checkBoxData = (CheckBoxData)phoneChkList.getModel().getElementAt(j); 
                	checkBoxData.setSelected(false); 
                    listDataDefault[j] = checkBoxData;                                      
                }  
                phoneChkList.setListData(listDataDefault);//end 初始化
                
                CheckBoxData[] listDataDefault2 = new CheckBoxData[emailChkList.getModel().getSize()];       
                for(int j = 0;j < emailChkList.getModel().getSize();j++){   
                	CheckBoxData checkBoxData = (CheckBoxData)emailChkList.getModel().getElementAt(j);          
                    checkBoxData.setSelected(false);
                    listDataDefault2[j] = checkBoxData;
                }  
                emailChkList.setListData(listDataDefault2); //end 初始化           
            
            // emailList now refers to the event's own selection list. Each stored selection sets
            // the entry whose text equals its address exactly, so addresses that are no longer
            // configured match nothing; with recipients a and b and only b stored as selected,
            // only b ends up checked.
            emailList = eventCfg.getEmailSelections();            
            for(EmailSelection sele : emailList){            	
            	String emailStr = sele.getEmail();
            	listData = new CheckBoxData[emailChkList.getModel().getSize()];          
                for(int j = 0;j < emailChkList.getModel().getSize();j++){   
                	CheckBoxData checkBoxData = (CheckBoxData)emailChkList.getModel().getElementAt(j); 
                    if(emailStr.equals(checkBoxData.getName())){
                    	if(sele.isSelected()){
                    		checkBoxData.setSelected(true);
                    	}else{
                    		checkBoxData.setSelected(false);
                    	}                                        
                    }
                    listData[j] = checkBoxData;                                      
                }  
                emailChkList.setListData(listData);
            }
            
            // Phone entries follow the same matching, by exact text of the stored mobile number.
            phoneList = eventCfg.getMobileSelections();            
            for(MobileSelection sele : phoneList){          	           	
            	String phoneStr = sele.getMobile();
            	listData = new CheckBoxData[phoneChkList.getModel().getSize()];          
                for(int j = 0;j < phoneChkList.getModel().getSize();j++){   
                	CheckBoxData checkBoxData = (CheckBoxData)phoneChkList.getModel().getElementAt(j); 
                    if(phoneStr.equals(checkBoxData.getName())){
                    	if(sele.isSelected()){
                    		checkBoxData.setSelected(true);
                    	}else{
                    		checkBoxData.setSelected(false);
                    	}                                        
                    }
                    listData[j] = checkBoxData;                                      
                }  
                phoneChkList.setListData(listData);
            }
        }
    }

    /**
     * 加载手机列表
     */
    private void loadPhoneChkList() {
        // 获取系统短信配置信息
        SmsInfo smsInfo = systemService.getSmsInfo();
        // Parses the same way as initPhoneChkList but replaces the data of the existing list; if
        // the setting is null, the list keeps its previous entries.
        if (smsInfo == null) {
            smsInfo = new SmsInfo();
        }
        // 获取手机号码
        String phoneNum = smsInfo.getMobileNums();
        if (phoneNum == null) {// 没配置手机号码
            return;
        }
        String[] phoneNums = new String[0];
        if (!"".equals(phoneNum)) {
            phoneNums = phoneNum.split(",");
        }

        CheckBoxData[] datas = new CheckBoxData[phoneNums.length];
        for (int i = 0; i < phoneNums.length; i++) {
            datas[i] = new CheckBoxData(phoneNums[i], false, true);
        }
        phoneChkList.setListData(datas);
        phoneChkList.setCellRenderer(phoneListRenderer);        
        phoneChkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * 加载邮箱列表
     */
    private void loadEmailChkList() {
        // 获取系统邮箱配置信息
        EmailInfo emailInfo = systemService.getEmailInfo();
        // Same as loadPhoneChkList for the mail recipients; if the setting is null, the previous
        // entries stay.
        if (emailInfo == null) {
            emailInfo = new EmailInfo();
        }
        String email = emailInfo.getRecievers();
        if (email == null) {// 没配置邮件信息
            return;
        }
        String[] emails = new String[0];
        if (!"".equals(email)) {
            emails = email.split(",");
        }
        CheckBoxData[] datas = new CheckBoxData[emails.length];
        for (int i = 0; i < emails.length; i++) {
            datas[i] = new CheckBoxData(emails[i], false, true);
        }
        emailChkList.setListData(datas);
        emailChkList.setCellRenderer(emailListRenderer);
        emailChkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * 保存事件设置信息
     */
    private void saveEventAction() {
        // Builds a new EletricEvent from the editors instead of changing the loaded one; it relies
        // on a row click having set saveEventId, emailList and phoneList.
        EletricEvent eventCfg = new EletricEvent();
        eventCfg.setEventId(saveEventId);

        if ("4019".equals(saveEventId)) {
            eventCfg.setRecordMethod(false);
            eventCfg.setBuzzerMethod(false);
        } else {
            eventCfg.setRecordMethod(chkEventRecord.isSelected());
            eventCfg.setBuzzerMethod(chkBuzzerMethod.isSelected());
        }
        eventCfg.setWarningMethod(chkWarningMethod.isSelected());
        // These are the lists that CheckListener keeps in step with the checked entries.
        eventCfg.setEmailSelections(emailList);
        eventCfg.setMobileSelections(phoneList);
        systemService.setEventConfig(eventCfg);

        // Apply is disabled once the settings have been handed to setEventConfig; Default stays
        // enabled.
        btnApply.setEnabled(false);
    }

    /**
     * 事件恢复默认
     */
    private void defaultEventAction() {
        // The defaults are event record on and buzzer and warning off; the mail and phone choices
        // stay as they are, and the result is saved at once without pressing Apply.
        chkEventRecord.setSelected(true);
        chkBuzzerMethod.setSelected(false);
        chkWarningMethod.setSelected(false);
        // Whatever the item listeners did, saveEventAction disables Apply again at its end.
        btnApply.setEnabled(true);

        saveEventAction();
    }

    /**
     * 切换处理器后刷新电力事件配置界面
     * @param currProcesser 当前处理器
     */
    public void refreshEventAction(MonitorProcessor currProcesser) {
        // The new processor's protocol id drives the next load; saveEventId still holds the id
        // chosen before the switch.
        processorType = currProcesser.getProtocol().getProtocolID();
        if(eventList != null) {
            eventList.clear();
        }
        
        // Reloads the rows, but the editors keep their current enabled state.
        queryEventData();
    }

    /**
     * Turns a click in the leftmost 20 pixels of a row, or the space key, into a toggle of the
     * selected entry; it then rebuilds emailList or phoneList and enables the given button.
     */
    class CheckListener extends MouseAdapter implements KeyListener {
        protected JList m_list;

        protected AAButton button;

        public CheckListener(JList m_list, AAButton button) {
            this.m_list = m_list;
            this.button = button;
        }

        public void mouseClicked(MouseEvent e) {
            // Clicks at x 20 or more only change the row selection, which JList handles itself.
            if (e.getX() < 20) {
                doCheck();
            }
        }

        public void keyPressed(KeyEvent e) {
            if (e.getKeyChar() == ' ') {
                doCheck();
            }
        }

        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        protected void doCheck() {
            // JList selects a row on mouse press, before the click arrives, so the clicked row is
            // the one toggled.
            int index = m_list.getSelectedIndex();
            if (index < 0) {
                return;
            }
            CheckBoxData data = (CheckBoxData) m_list.getModel()
                    .getElementAt(index);
            data.invertSelected();
            // The list is compared by identity to decide which selection list to rebuild.
            if (m_list == emailChkList) {
                changeSelectEmail();
            }
            if (m_list == phoneChkList) {
                changeSelectMobile();
            }
            button.setEnabled(true);
            m_list.repaint();
        }

        /**
         * Rebuilds emailList from the checked entries only, so an unchecked address is dropped
         * instead of stored as unselected; emailList has been assigned by a row click by the time
         * the lists are enabled.
         */
        private void changeSelectEmail() {
            String emailStr = "";
            emailList.clear();
            for (int i = 0; i < emailChkList.getModel().getSize(); i++) {
                EmailSelection emailSelection = new EmailSelection();
                CheckBoxData checkBoxData = (CheckBoxData) emailChkList
                        .getModel().getElementAt(i);
                if (checkBoxData.isSelected()) {
                    emailSelection.setSelected(true);
                    emailStr = checkBoxData.getName();
                    emailSelection.setEmail(emailStr);
                    emailList.add(emailSelection);
                }
            }
        }

        private void changeSelectMobile() {
            String mobileStr = "";
            // removeAll with the list itself empties it, just as clear does for emailList.
            phoneList.removeAll(phoneList);
            for (int i = 0; i < phoneChkList.getModel().getSize(); i++) {
                MobileSelection mobileSelection = new MobileSelection();
                CheckBoxData checkBoxData = (CheckBoxData) phoneChkList
                        .getModel().getElementAt(i);
                if (checkBoxData.isSelected()) {
                    mobileSelection.setSelected(true);
                    mobileStr = checkBoxData.getName();
                    mobileSelection.setMobile(mobileStr);
                    phoneList.add(mobileSelection);
                }
            }
        }
    }

    /**
     * Does nothing; the event texts change only on the next reload, which reads the language
     * setting again.
     */
    @Override
    public void changeLang() {

    }
    
    /**
     * Disables the renderers as well as the lists so the entries look inactive too; Default stays
     * usable only if an event id is remembered.
     */
    private void componentDefaultSet(){
    	chkEventRecord.setEnabled(false);
    	chkBuzzerMethod.setEnabled(false);
    	chkWarningMethod.setEnabled(false);
    	phoneChkList.setEnabled(false);
    	phoneListRenderer.setEnabled(false);
    	emailChkList.setEnabled(false);
    	emailListRenderer.setEnabled(false);
    	btnApply.setEnabled(false);
        btnDefault.setEnabled(saveEventId != null);
    	
    }

    /**
     * Declared after the methods, but created in initVaribles like the other controls.
     */
    private AAButton btnRefresh;
    
    private JPanel jPanel1;

}

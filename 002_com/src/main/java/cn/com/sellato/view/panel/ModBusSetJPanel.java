/*
 * A Swing scroll pane that edits serial communication settings on the left half of a split pane
 * and changes a password on the right half. The type combo picks one of two modes. In Modbus mode,
 * stored sets for every port are loaded into one list, and switching ports stashes the values on
 * screen under the port recorded in shownCom before the next port is shown. Apply then sends the
 * whole list. In the other mode, one config per port is read and written directly. The mode flag
 * is written to the global properties only on Apply, and the Apply, password Apply and Reset
 * buttons open the login first when no one is logged in.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.ModBusConfig;
import cn.com.sellato.data.bean.ModbusSet;
import cn.com.sellato.monitor.protocol.ProtocolIDS;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.CheckBoxData;
import cn.com.sellato.view.component.CheckListCellRenderer;
import cn.com.sellato.view.component.CheckListener;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.I18NListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ModBusSetJPanel extends JScrollPane implements ProtocolIDS,
		I18NListener {

	private static final long serialVersionUID = 2086731411545639229L;

	/**
	 * Apply for the left half. Every combo in obj enables it on any item event, while
	 * initProperties, initPropertiesForTaurus and each click disable it, so its enabled state
	 * tracks edits not yet submitted.
	 */
	private AAButton btnBitApply;
	/**
	 * Reset and password Apply start disabled. A key released in a password field holding
	 * non-blank text enables them, and resetModBusPassword disables them again.
	 */
	private AAButton btnReset;
	private AAButton btnPasswordApply;
	private JComboBox cboBaudRate;
	private JComboBox cboCOM;
	private JComboBox cboDataBit;
	private JComboBox cboEfficacy;
	private JComboBox cboStopBit;
	/**
	 * Multi-select list of CheckBoxData items. Index 0 toggles all items and indexes 1 to 247 are
	 * device ids. It appears only in the Modbus layout.
	 */
	private JComboBox cboDeviceId;
	private AALabel jLabel4;
	private AALabel jLabel5;
	private AALabel jLabel6;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JSplitPane jSplitPane1;
	private AALabel lblBaudRate;
	private AALabel lblCOM;
	private AALabel lblConfirmPwdError;
	private AALabel lblConfirmPwd;
	private AALabel lblDataBit;
	private AALabel lblNewPwd;
	private AALabel lblNewPwdError;
	private AALabel lblOldPwd;
	private AALabel lblOldPwdError;
	private AALabel lblParity;
	private AALabel lblStopBit;
	private AALabel lbl_UPS_ID;
	private AALabel lbl_UPS_ID_Value;
	private JPasswordField txtConfirmPwd;
	private JPasswordField txtNewPwd;
	private JPasswordField txtOldPwd;
	/**
	 * Controls handed to controlsListener by componentsManager. It holds ten entries, and
	 * cboPtidType is not among them.
	 */
	private List<Object> obj = null;
	/**
	 * Source and sink of every stored value here: port names, per-port Modbus sets, per-port
	 * configs of the other mode and the password.
	 */
	private SystemService systemService;

	/**
	 * Port names from the last searchPorts call. They are also passed to queryAllModbusSet, so
	 * sets are fetched for the same ports the combo lists.
	 */
	private List<String> ports = null;

	private String[] comPorts = null;

	/**
	 * Password as last returned by the service. While it is empty, updateModbusPassword accepts
	 * any non-empty current password.
	 */
	private String modBusPassword = "";

	/**
	 * Maps the parity names of efficacyModel to the codes 0, 1 and 2 written on save. Each code
	 * equals the name's index in efficacyModel, and initPropertiesForTaurus relies on that when it
	 * selects by code.
	 */
	private Map<String, Integer> efficacys = null;

	/**
	 * Built by loadDeviceIds. docomPortChange reads it directly, so loadDeviceIds must have run
	 * before any port is shown in Modbus mode.
	 */
	private DefaultComboBoxModel deviceIdModel;

	/**
	 * These models are shared by both modes. Saving parses their strings with Integer.parseInt, so
	 * every item must stay numeric.
	 */
	private DefaultComboBoxModel baudRateModel;

	private DefaultComboBoxModel dataBitModel;

	private DefaultComboBoxModel stopBitModel;

	private DefaultComboBoxModel efficacyModel;
	
	/**
	 * Index 0 is Modbus mode and index 1 is the other mode. All mode checks compare
	 * getSelectedIndex with 0, so the order of the two items matters.
	 */
	private DefaultComboBoxModel ptidTypeModel;
	
	private DefaultComboBoxModel machineIdModel;
	
	private AAButton btnRefresh;

	/**
	 * After queryModbusSet this field and newModbusSet refer to the same list, so changes made
	 * through newModbusSet also show through this field.
	 */
	private List<ModbusSet> oldModbusSet;

	/**
	 * Working list of per-port sets. A port switch or Apply replaces the entry for the port shown,
	 * and Apply sends the whole list, so values stashed for ports left earlier are sent in the
	 * same call.
	 */
	private List<ModbusSet> newModbusSet;

	/**
	 * Also serves as the install-once guard in loadDeviceIds, so the renderer and CheckListener
	 * are attached a single time however often the ids are reloaded.
	 */
	private CheckListCellRenderer jList1Renderer;

	/**
	 * Filled by loadDeviceIds with the strings "1" to "247".
	 */
	private List<String> deviceIds = null;

	/**
	 * Ids ticked in cboDeviceId, appended by saveDeviceId and read then cleared by
	 * saveCurrentValue. The two calls must run as a pair, or ids from one pass carry into the
	 * next.
	 */
	private List<String> hasSelect = null;
	
	/**
	 * Config last loaded by doCOMPortChangeForTaurus.
	 */
	private ModBusConfig modBusConfig;

	private AALabel lblPtidType;

	private JComboBox cboPtidType;

	private JComboBox cboMachineId;

	/**
	 * Port whose stored set the Modbus fields currently show; docomPortChange sets it.
	 */
	private String shownCom;
	
	/**
	 * Mode chosen in cboPtidType. Its item listener sets it, and updateModbusType writes it to the
	 * global config only when Apply runs. It starts true, matching index 0.
	 */
	private boolean useModbus = true;

	/**
	 * Order matters: initVariables creates the controls, initComponents attaches listeners and
	 * layouts, and only then is a mode loaded. In the Modbus branch, index 0 is already selected
	 * by setControlsText, so no item event fires and initValues is called directly. In the other
	 * branch, moving to index 1 fires the type listener, which sets useModbus to false and runs
	 * initValuesForTaurus before the explicit call runs it again.
	 */
	public ModBusSetJPanel() {
		this.systemService = new SystemService();
		initVariables();
		initComponents();
		if (PropertiesUtils.globalConfig.isUseModbus()) {
			cboPtidType.setSelectedIndex(0);
			initValues();
		}else{
			cboPtidType.setSelectedIndex(1);
			initValuesForTaurus();
		}
		// Read last. updateModbusPassword compares the current-password field against this value.
		modBusPassword = systemService.getModbusPassword();
	}

	/**
	 * Replaces cboCOM's model with one built from the service's port list. The new
	 * DefaultComboBoxModel preselects the first port, or nothing when the list is empty. setModel
	 * fires no item event, so the port listener neither stashes nor reloads anything here.
	 */
	private void searchPorts() {
		ports = systemService.getPorts();
		comPorts = new String[ports.size()];
		for (int i = 0; i < comPorts.length; i++) {
			comPorts[i] = ports.get(i);
		}
		cboCOM.setModel(new DefaultComboBoxModel(comPorts));
	}

	/**
	 * Loads stored sets for the listed ports and shows the selected port's set. The explicit
	 * docomPortChange is needed because the model swap in searchPorts fires no item event. Values
	 * stashed by earlier port switches but never applied are discarded.
	 */
	private void queryModbusSet() {
		oldModbusSet = this.systemService.queryAllModbusSet(ports);
		newModbusSet = oldModbusSet;
		docomPortChange();
	}

	/**
	 * Creates controls and models only. initComponents later assigns texts, models and listeners,
	 * so this must run first. Each call builds new objects.
	 */
	private void initVariables() {
		jPanel1 = new JPanel();
		jSplitPane1 = new JSplitPane();
		jPanel2 = new JPanel();
		lblCOM = new AALabel();
		lbl_UPS_ID = new AALabel();
		lbl_UPS_ID_Value = new AALabel();
		cboCOM = new JComboBox();
		lblBaudRate = new AALabel();
		lblDataBit = new AALabel();
		lblStopBit = new AALabel();
		lblParity = new AALabel();
		cboBaudRate = new JComboBox();
		cboDataBit = new JComboBox();
		cboStopBit = new JComboBox();
		cboEfficacy = new JComboBox();
		cboDeviceId = new JComboBox();
		btnBitApply = new AAButton();
		jPanel3 = new JPanel();
		lblOldPwd = new AALabel();
		lblNewPwd = new AALabel();
		lblConfirmPwd = new AALabel();
		jLabel4 = new AALabel();
		jLabel5 = new AALabel();
		jLabel6 = new AALabel();
		txtConfirmPwd = new JPasswordField();
		lblOldPwdError = new AALabel();
		lblNewPwdError = new AALabel();
		lblConfirmPwdError = new AALabel();
		btnPasswordApply = new AAButton();
		btnReset = new AAButton();
		txtOldPwd = new JPasswordField();
		txtNewPwd = new JPasswordField();

		obj = new ArrayList<Object>();

		efficacys = new HashMap<String, Integer>();
		efficacys.put("NONE", 0);
		efficacys.put("ODD", 1);
		efficacys.put("EVEN", 2);

		// The indexes 4 ("19200"), 1 ("8"), 0 ("1") and 0 ("NONE") are the values docomPortChange
		// shows for a port that has no stored set.
		baudRateModel = new DefaultComboBoxModel(new String[] { "1200", "2400",
				"4800", "9600", "19200" });
		dataBitModel = new DefaultComboBoxModel(new String[] { "7", "8" });
		stopBitModel = new DefaultComboBoxModel(new String[] { "1", "2" });
		efficacyModel = new DefaultComboBoxModel(new String[] { "NONE", "ODD",
				"EVEN" });

		btnRefresh = new AAButton();
		// Starts empty rather than null, so saveCurrentValue can run before queryModbusSet
		// replaces the list.
		newModbusSet = new ArrayList<ModbusSet>();

		deviceIds = new ArrayList<String>();
		hasSelect = new ArrayList<String>();
		
		lblPtidType = new AALabel();
		cboPtidType = new JComboBox();
		ptidTypeModel = new DefaultComboBoxModel(new String[]{"MODBUS","SPECIAL"});
		cboMachineId = new JComboBox();
	}

	/**
	 * Passes text keys to AALabel and AAButton as they stand. It runs before componentsManager
	 * adds any listener, so selecting type index 0 at the end fires into no listener and loads
	 * nothing.
	 */
	private void setControlsText() {
		lblCOM.setText("label.modbuscomport");
		lbl_UPS_ID.setText("label.upsid");
		lbl_UPS_ID_Value.setText("0");
		lblBaudRate.setText("label.bit");
		lblDataBit.setText("label.databit");
		lblStopBit.setText("label.stopbit");
		lblParity.setText("label.parity");
		btnBitApply.setText("label.apply");
		lblOldPwd.setText("label.curPassword");
		lblNewPwd.setText("label.setNewPassword");
		lblConfirmPwd.setText("label.repeatPassword");
		// Red asterisks beside the three password fields.
		jLabel4.setForeground(new java.awt.Color(255, 51, 51));
		jLabel4.setText("*");
		jLabel5.setForeground(new java.awt.Color(255, 51, 51));
		jLabel5.setText("*");
		jLabel6.setForeground(new java.awt.Color(255, 51, 51));
		jLabel6.setText("*");
		// Placeholder texts for error labels that initComponents hides.
		lblOldPwdError.setText("jLabel1");
		lblNewPwdError.setText("jLabel2");
		lblConfirmPwdError.setText("jLabel3");
		btnPasswordApply.setText("label.apply");
		btnReset.setText("label.reset");
		// cboCOM, cboDeviceId and cboMachineId get their models later, from searchPorts,
		// loadDeviceIds and initValuesForTaurus.
		cboBaudRate.setModel(baudRateModel);
		cboDataBit.setModel(dataBitModel);
		cboStopBit.setModel(stopBitModel);
		cboEfficacy.setModel(efficacyModel);
		btnRefresh.setText("label.refresh");
		lblPtidType.setText("Modbus Type");
		cboPtidType.setModel(ptidTypeModel);
		cboPtidType.setSelectedIndex(0);
	}

	/**
	 * Rebuilds the left pane for Modbus mode and reloads everything it shows. The order is
	 * required: loadDeviceIds builds deviceIdModel and searchPorts fills the ports before
	 * queryModbusSet, whose docomPortChange reads both. Because the id model is new, ticks made
	 * before the call are lost.
	 */
	private void initValues() {
		getModbusLayout();
		loadDeviceIds();
		searchPorts();
		queryModbusSet();
	}

	private void initComponents() {

		// Listeners are attached here, after setControlsText and before any mode is loaded, so
		// only later selections reach them.
		setControlsText();
		componentsManager();
		clickButtonEvent();

		// Error labels start hidden. Both password buttons stay disabled until the key listener
		// sees non-blank text.
		lblOldPwdError.setVisible(false);
		lblNewPwdError.setVisible(false);
		lblConfirmPwdError.setVisible(false);
		btnReset.setEnabled(false);
		btnPasswordApply.setEnabled(false);
		// The Modbus layout is the default left pane. The constructor rebuilds it for the other
		// mode when the global config asks for that.
		getModbusLayout();
		jSplitPane1.setLeftComponent(jPanel2);

		// Password form in three columns: right-aligned captions, then a red marker with its
		// field, then the error label, with Apply and Reset under the fields.
		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout
				.setHorizontalGroup(jPanel3Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel3Layout
										.createSequentialGroup()
										.addGap(50, 50, 50)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(lblOldPwd)
														.addComponent(
																lblConfirmPwd)
														.addComponent(lblNewPwd))
										.addGap(15, 15, 15)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addGroup(
																jPanel3Layout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel5)
																		.addGap(15,
																				15,
																				15)
																		.addComponent(
																				txtNewPwd,
																				GroupLayout.DEFAULT_SIZE,
																				140,
																				Short.MAX_VALUE))
														.addGroup(
																jPanel3Layout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel6)
																		.addGap(15,
																				15,
																				15)
																		.addGroup(
																				jPanel3Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addGroup(
																								jPanel3Layout
																										.createSequentialGroup()
																										.addComponent(
																												btnPasswordApply)
																										.addGap(15,
																												15,
																												15)
																										.addComponent(
																												btnReset,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE))
																						.addComponent(
																								txtConfirmPwd,
																								GroupLayout.DEFAULT_SIZE,
																								140,
																								Short.MAX_VALUE)))
														.addGroup(
																jPanel3Layout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel4)
																		.addGap(15,
																				15,
																				15)
																		.addComponent(
																				txtOldPwd,
																				GroupLayout.DEFAULT_SIZE,
																				140,
																				Short.MAX_VALUE)))
										.addGap(15, 15, 15)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																lblOldPwdError)
														.addComponent(
																lblNewPwdError)
														.addComponent(
																lblConfirmPwdError))
										.addContainerGap()));
		// Keeps the three password fields at one shared width.
		jPanel3Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				txtConfirmPwd, txtNewPwd, txtOldPwd });

		jPanel3Layout
				.setVerticalGroup(jPanel3Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel3Layout
										.createSequentialGroup()
										.addGap(40, 40, 40)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(lblOldPwd)
														.addComponent(jLabel4)
														.addComponent(
																txtOldPwd,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblOldPwdError))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel5)
														.addComponent(
																txtNewPwd,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblNewPwdError)
														.addComponent(lblNewPwd))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																txtConfirmPwd,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel6)
														.addComponent(
																lblConfirmPwd)
														.addComponent(
																lblConfirmPwdError))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel3Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																btnPasswordApply)
														.addComponent(btnReset))
										.addContainerGap()));

		jSplitPane1.setRightComponent(jPanel3);

		// jPanel1 holds the split pane stretched in both directions and becomes the scroll
		// viewport, so the whole form scrolls when the window is smaller than it.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPane1,
				GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(jSplitPane1,
				GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		setViewportView(jPanel1);
		this.setBorder(null);
	}

	/**
	 * Clears jPanel2 and lays it out for Modbus mode. From top to bottom the rows are type, port
	 * with Refresh beside it, device ids, baud rate, data bits, stop bits, parity and Apply, and
	 * every combo is fixed at 90 pixels wide. removeAll comes first so that cboMachineId from the
	 * other layout does not stay in the panel.
	 */
	private void getModbusLayout() {
		jPanel2.removeAll();
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGap(30, 30, 30)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(lblParity)
														.addComponent(
																lblStopBit)
														.addComponent(
																lblDataBit)
														.addComponent(
																lblBaudRate)
														.addComponent(lbl_UPS_ID)
														.addComponent(lblCOM).addComponent(lblPtidType))
										.addGap(15, 15, 15)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addComponent(
																cboDeviceId,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboEfficacy,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboStopBit,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboDataBit,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboBaudRate,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboCOM,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboPtidType,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																btnBitApply))
										.addGap(15, 15, 15)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addComponent(
																btnRefresh))
										.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGap(40, 40, 40)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lblPtidType)
														.addComponent(cboPtidType,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lblCOM)
														.addComponent(cboCOM,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(btnRefresh))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lbl_UPS_ID)
														.addComponent(cboDeviceId,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblBaudRate)
														.addComponent(
																cboBaudRate,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblDataBit)
														.addComponent(
																cboDataBit,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblStopBit)
														.addComponent(
																cboStopBit,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lblParity)
														.addComponent(
																cboEfficacy,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																btnBitApply))
										.addContainerGap()));
	}

	/**
	 * Same rows as getModbusLayout, except cboMachineId takes the device-id row and there is no
	 * Refresh button. In this mode, ports are read again only when the mode is reloaded.
	 */
	private void getTaurusLayout() {
		jPanel2.removeAll();
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGap(30, 30, 30)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(lblParity)
														.addComponent(
																lblStopBit)
														.addComponent(
																lblDataBit)
														.addComponent(
																lblBaudRate)
														.addComponent(lbl_UPS_ID)
														.addComponent(lblCOM).addComponent(lblPtidType))
										.addGap(15, 15, 15)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.LEADING,
																false)
														.addComponent(cboMachineId,GroupLayout.PREFERRED_SIZE,90,GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboEfficacy,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboStopBit,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboDataBit,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboBaudRate,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboCOM,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboPtidType,
																GroupLayout.PREFERRED_SIZE,
																90,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																btnBitApply))
										.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGap(40, 40, 40)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lblPtidType)
														.addComponent(cboPtidType,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lblCOM)
														.addComponent(cboCOM,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lbl_UPS_ID)
														.addComponent(cboMachineId,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblBaudRate)
														.addComponent(
																cboBaudRate,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblDataBit)
														.addComponent(
																cboDataBit,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																lblStopBit)
														.addComponent(
																cboStopBit,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(lblParity)
														.addComponent(
																cboEfficacy,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																btnBitApply))
										.addContainerGap()));
	}

	/**
	 * Selects combo entries from stored numbers. Any value outside a list falls to the last
	 * branch: baud 38400 selects index 4 ("19200"), data bits other than 7 select "8", stop bits
	 * other than 1 select "2", and parity codes above 1 select "EVEN". For example, baud 9600
	 * selects index 3.
	 */
	private void initProperties(String com, int baudRate, int dataBit,
			int stopBit, int efficacy) {
		if (baudRate == 1200)
			cboBaudRate.setSelectedIndex(0);
		else if (baudRate == 2400)
			cboBaudRate.setSelectedIndex(1);
		else if (baudRate == 4800)
			cboBaudRate.setSelectedIndex(2);
		else if (baudRate == 9600)
			cboBaudRate.setSelectedIndex(3);
		else
			cboBaudRate.setSelectedIndex(4);

		if (dataBit == 7)
			cboDataBit.setSelectedIndex(0);
		else
			cboDataBit.setSelectedIndex(1);

		if (stopBit == 1)
			cboStopBit.setSelectedIndex(0);
		else
			cboStopBit.setSelectedIndex(1);

		if (efficacy == 0)
			cboEfficacy.setSelectedIndex(0);
		else if (efficacy == 1)
			cboEfficacy.setSelectedIndex(1);
		else
			cboEfficacy.setSelectedIndex(2);

		// Done last because each setSelectedIndex above can fire the listener that enables Apply.
		// Doing this first would leave Apply enabled with nothing changed.
		btnBitApply.setEnabled(false);
	}

	/**
	 * Wires the four buttons and the device-id list. Apply, password Apply and Reset call
	 * MainFrame.login and do nothing else while ViewPowerTray.isLogin is false. Refresh needs no
	 * login.
	 */
	private void clickButtonEvent() {
		btnBitApply.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				// saveDeviceId must run before doSumit, because saveCurrentValue inside it reads
				// the ids collected in hasSelect.
				if(cboPtidType.getSelectedIndex()==0){
					saveDeviceId();
					doSumit();
				}else{
					doSumitForTaurus();
				}
				// Disabled in every branch, including when the submit returns early for lack of a
				// port.
				btnBitApply.setEnabled(false);
			}
		});

		btnPasswordApply.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				updateModbusPassword();
			}
		});
		btnReset.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				resetModBusPassword();
			}
		});

		btnRefresh.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads ports and stored Modbus sets again whichever mode is active, discarding
				// stashed values that were never applied.
				searchPorts();
				queryModbusSet();
			}
		});

		// Each pick toggles ticks: index 0 flips every item through selectedAllItem, and any other
		// item flips its own tick. The popup is reopened once the current event has been handled,
		// so the list stays open for further picks.
		this.cboDeviceId.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						if (cboDeviceId.getSelectedItem() instanceof CheckBoxData) {
							if (cboDeviceId.getSelectedIndex() == 0) // select
																		// all
								selectedAllItem();
							else {
								CheckBoxData cbd = (CheckBoxData) cboDeviceId
										.getSelectedItem();
								cbd.setSelected(!cbd.isSelected());
							}
						}
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								cboDeviceId.showPopup();
							}
						});
					}
				});
	}

	/**
	 * Registers listeners once for ten controls: seven combos and three password fields.
	 */
	private void componentsManager() {
		obj.add(cboCOM);
		obj.add(this.cboDeviceId);
		obj.add(cboBaudRate);
		obj.add(cboDataBit);
		obj.add(cboStopBit);
		obj.add(cboEfficacy);
		obj.add(txtOldPwd);
		obj.add(txtNewPwd);
		obj.add(txtConfirmPwd);
		obj.add(this.cboMachineId);

		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	/**
	 * Every combo gets a listener that enables Apply on any item event, whether select or
	 * deselect. The type and port listeners sit in the cboCOM branch, and cboCOM appears once in
	 * obj, so they are added once. Password fields enable both password buttons on key release
	 * when their text is non-blank, and blank text leaves the buttons as they are.
	 */
	private void controlsListener(final Object object) {
		if (object instanceof JComboBox) {
			if (object == cboCOM) {
			// Only SELECTED is handled, so one switch reloads once. Apply is enabled after the
			// reload because the reload's own initProperties calls disable it. The new mode
			// reaches the global config only when Apply runs.
			this.cboPtidType.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (cboPtidType.getSelectedIndex() == 0){
							useModbus = true;
							initValues();
							}
						else{
							useModbus = false;
							initValuesForTaurus();
							}
						btnBitApply.setEnabled(true);
					}
				}
			});

			// In Modbus mode the fields on screen still belong to the port just left, and shownCom
			// still names it. So saveDeviceId and saveCurrentValue stash those values under the
			// old port before docomPortChange loads the new port and updates shownCom. Reversing
			// this order would file the old values under the new port.
			this.cboCOM.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (cboCOM.getSelectedItem() != null) {
							if (cboPtidType.getSelectedIndex() == 0) {
								saveDeviceId();
								saveCurrentValue();
								docomPortChange();
							} else {
								doCOMPortChangeForTaurus();
							}
						}
						// Enabled after loading, because the load disables Apply; a port switch
						// therefore counts as an edit to submit.
						btnBitApply.setEnabled(true);
					}
				}
			});
			}

			((JComboBox) object).addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					btnBitApply.setEnabled(true);
				}
			});
		}
		if (object instanceof JPasswordField) {

			((JPasswordField) object).addKeyListener(new KeyAdapter() {

				@Override
				public void keyReleased(KeyEvent e) {
					// The password is turned into a String only to test whether it is blank; only
					// a non-blank field enables the buttons.
					char[] pwdChr = ((JPasswordField) object).getPassword();
					String pwd = new String(pwdChr);
					if (pwd.trim().length() > 0) {
						btnPasswordApply.setEnabled(true);
						btnReset.setEnabled(true);
					}
				}
			});
		}
	}

	/**
	 * Shows the first newModbusSet entry whose port name matches the selected port and records
	 * that port in shownCom. All ticks are cleared first. An item is then ticked when its name
	 * equals any of the comma-separated ids, so "3,17" ticks items 3 and 17. The break stops the
	 * inner loop at a match, so a later setSelected(false) cannot undo it. A port with no entry
	 * gets 19200, 8, 1 and NONE, with no ticks.
	 */
	private void docomPortChange() {
		if (cboCOM != null)
			if (cboCOM.getSelectedItem() != null) {
				String com = cboCOM.getSelectedItem().toString();
				shownCom = com;
				boolean isFound = false;
				ModbusSet modbusSet = null;
				for (int i = 0; i < newModbusSet.size(); i++) {
					ModbusSet setItem = newModbusSet.get(i);
					if (setItem.getPortName().equals(com)) {
						isFound = true;
						modbusSet = setItem;
						break;
					}
				}

				for (int i = 0; i < deviceIdModel.getSize(); i++) {
					CheckBoxData cbd = (CheckBoxData) deviceIdModel
							.getElementAt(i);
					cbd.setSelected(false);
				}

				if (isFound && modbusSet != null) {
					String[] lists = modbusSet.getDeviceIds().split(",");
					for (int d = 0; d < deviceIdModel.getSize(); d++) {
						for (int j = 0; j < lists.length; j++) {
							CheckBoxData checkBoxData = (CheckBoxData) deviceIdModel
									.getElementAt(d);
							if (lists[j].equals(checkBoxData.getName())) {
								checkBoxData.setSelected(true);
								break;
							}
							checkBoxData.setSelected(false);
						}
					}
					cboDeviceId.setModel(deviceIdModel);
					int efficacy = modbusSet.getParity();
					int baudRate = modbusSet.getBaudrate();
					int dataBit = modbusSet.getDataBit();
					int stopBit = modbusSet.getStopBit();
					initProperties(com, baudRate, dataBit, stopBit, efficacy);
				} else {
					cboBaudRate.setSelectedIndex(4);
					cboDataBit.setSelectedIndex(1);
					cboStopBit.setSelectedIndex(0);
					cboEfficacy.setSelectedIndex(0);
				}
			}
	}

	/**
	 * Saves the mode flag, folds the screen into newModbusSet under shownCom, then sends the whole
	 * list. Values stashed for other ports during this session go out in the same call.
	 */
	private void doSumit() {
		updateModbusType();
		saveCurrentValue();
		systemService.addModbusSet(newModbusSet);
	}

	/**
	 * Folds the on-screen settings into newModbusSet as one ModbusSet for the port they show,
	 * replacing the first entry with the same port name. The ticked ids come from hasSelect, which
	 * saveDeviceId fills. With no port selected it returns before hasSelect is cleared.
	 */
	private void saveCurrentValue() {
		if (cboCOM.getSelectedItem() == null)
			return;

		// Joins the ids with commas, for example ["1", "5"] becomes "1,5". An empty hasSelect
		// gives "".
		String machineIds = "";
		for (int i = 0; i < hasSelect.size(); i++) {
			machineIds += hasSelect.get(i);
			if (i != hasSelect.size() - 1)
				machineIds += ",";
		}
		ModbusSet modbusSet = new ModbusSet();
		// Uses shownCom rather than the combo's item, because when the port listener calls this
		// the combo already shows the new port.
		modbusSet.setPortName(shownCom);
		modbusSet.setDeviceIds(machineIds);
		modbusSet.setBaudrate(Integer.parseInt(cboBaudRate.getSelectedItem()
				.toString()));
		modbusSet.setDataBit(Integer.parseInt(cboDataBit.getSelectedItem()
				.toString()));
		modbusSet.setStopBit(Integer.parseInt(cboStopBit.getSelectedItem()
				.toString()));
		// The key is one of efficacyModel's three names, and all three are in efficacys, so parity
		// is set for any selection.
		String key = cboEfficacy.getSelectedItem().toString();
		if (efficacys.containsKey(key)) {
			modbusSet.setParity(Integer.parseInt(efficacys.get(key).toString()));
		}

		// Only the first entry for the port is removed, and the new one is appended, so an edited
		// port moves to the end of the list.
		if (newModbusSet.size() > 0) {
			int removeIndex = -1;
			for (int i = 0; i < newModbusSet.size(); i++) {
				ModbusSet setItem = newModbusSet.get(i);
				if (setItem.getPortName().equals(modbusSet.getPortName())) {
					removeIndex = i;
					break;
				}
			}
			if (removeIndex != -1)
				newModbusSet.remove(removeIndex);
		}

		newModbusSet.add(modbusSet);
		// Cleared so that the next saveDeviceId starts from an empty list.
		hasSelect.clear();
	}

	/**
	 * Checks run in this order and the first failure shows its dialog: current password empty,
	 * current password not equal to a non-empty stored one, new password empty, confirmation
	 * empty, then new and confirmation differing. For example, with nothing stored, a current
	 * entry "x" and "ab" typed twice pass every check.
	 */
	private void updateModbusPassword() {
		String oldPwd = new String(txtOldPwd.getPassword());
		String newPwd = new String(txtNewPwd.getPassword());
		String confirmPwd = new String(txtConfirmPwd.getPassword());

		if (oldPwd.length() == 0) {
			DisplayMessage
					.showErrorDialog("alert.inputCurPsw");
		} else if (!"".equals(modBusPassword)
				&& !oldPwd.equals(modBusPassword)) {
			DisplayMessage.showErrorDialog("alert.curPswError");
		} else if (newPwd.length() == 0) {
			DisplayMessage.showErrorDialog("alert.inputNewPsw");
		} else if (confirmPwd.length() == 0) {
			DisplayMessage.showErrorDialog("alert.inputRptPsw");
		} else if (!newPwd.equals(confirmPwd)) {
			DisplayMessage.showErrorDialog("alert.notSame");
		} else {
			// Keeps the value the service returns, not newPwd, so later checks compare against
			// what the service reports.
			modBusPassword = this.systemService.updateModbusPassword(newPwd);
			resetModBusPassword();
			DisplayMessage.showInfoDialog("text.modPswSuc");
		}
	}

	/**
	 * Clears all three fields and disables both buttons. Typing into a field enables them again
	 * through the key listener.
	 */
	private void resetModBusPassword() {
		txtOldPwd.setText("");
		txtNewPwd.setText("");
		txtConfirmPwd.setText("");
		btnReset.setEnabled(false);
		btnPasswordApply.setEnabled(false);
	}

	/**
	 * Builds a new 248-entry model with nothing ticked. Index 0 is the select-all entry, and
	 * indexes 1 to 247 carry their own number as text, so index 17 is "17"; deviceIds gets "1" to
	 * "247". The renderer and CheckListener are installed only on the first call, so repeated
	 * switches back to Modbus mode don't stack listeners.
	 */
	private void loadDeviceIds() {
		String[] reArr = new String[248];
		deviceIds = new ArrayList<String>();
		CheckBoxData[] datas = new CheckBoxData[reArr.length];

		reArr[0] = bd.getString("label.select");
		datas[0] = new CheckBoxData(reArr[0], false, true);
		for (int i = 1; i < reArr.length; i++) {
			reArr[i] = new Integer(i).toString();
			deviceIds.add(reArr[i]);
			datas[i] = new CheckBoxData(reArr[i], false, true);
		}
		deviceIdModel = new DefaultComboBoxModel(datas);

		cboDeviceId.setModel(deviceIdModel);

		if (jList1Renderer == null) {
			jList1Renderer = new CheckListCellRenderer();
			cboDeviceId.setRenderer(jList1Renderer);

			CheckListener lst = new CheckListener(cboDeviceId);
			cboDeviceId.addMouseListener(lst);
			cboDeviceId.addKeyListener(lst);
		}
	}

	/**
	 * Appends, without clearing, the names of ticked items 1 to 247 to hasSelect. Index 0 is
	 * skipped, so the select-all entry is never saved. saveCurrentValue must follow to read and
	 * clear the list.
	 */
	protected void saveDeviceId() {
		for (int i = 0; i < cboDeviceId.getItemCount(); i++) {
			if (i == 0)
				continue;
			CheckBoxData cbd = (CheckBoxData) cboDeviceId.getItemAt(i);
			if (cbd.isSelected()) {
				hasSelect.add(cbd.getName());
			}
		}
	}

	/**
	 * The new state is the opposite of index 0's current tick and is applied to every item, index
	 * 0 included. Starting unticked, one pick ticks all 248 items and the next unticks them.
	 * Selecting index 0 again keeps the select-all entry as the shown item.
	 */
	private void selectedAllItem() {
		boolean select = false;
		for (int i = 0; i < cboDeviceId.getItemCount(); i++) {
			CheckBoxData cbd = (CheckBoxData) cboDeviceId.getItemAt(i);
			if (i == 0) {
				select = !cbd.isSelected();
			}
			// select all or deselect all
			cbd.setSelected(select);
		}
		cboDeviceId.setSelectedIndex(0);
	}
	//---------------------------------------------------For Taurus----------------------------------------------------------
	private void initValuesForTaurus() {
		// Loads the other mode: the layout with cboMachineId, a new 248-entry id model where index
		// i shows i and index 0 is the select entry, a new port list, and the selected port's
		// stored config.
		getTaurusLayout();
		String[] machineIds = new String[248];
		machineIds[0] = bd.getString("label.select");
		for(int i=1;i<=247;i++ ){
			machineIds[i] = new Integer(i).toString();
		}
		machineIdModel = new DefaultComboBoxModel(machineIds);
		cboMachineId.setModel(machineIdModel);
		searchPorts();
		doCOMPortChangeForTaurus();
	}
	
	/**
	 * Shows the stored config for the selected port, or a new ModBusConfig with its own defaults
	 * when the service returns null. Nothing happens when no port is selected.
	 */
	private void doCOMPortChangeForTaurus(){
		if(cboCOM.getSelectedItem()!=null){
			String com = cboCOM.getSelectedItem().toString();
			modBusConfig = this.systemService.getModBusConfig(com);
			if(modBusConfig==null){
				modBusConfig = new ModBusConfig();
			}
			int efficacy = modBusConfig.getEfficacy();
			int machineId = modBusConfig.getMachineId();
			// Each stored value is set on the model, then turned back into text to find its index.
			// For example, 9600 gives "9600", which is index 3. A value not among the items gives
			// -1, which setSelectedIndex treats as clearing the selection.
			baudRateModel.setSelectedItem(modBusConfig.getBaudRate());
			dataBitModel.setSelectedItem(modBusConfig.getDataBit());
			stopBitModel.setSelectedItem(modBusConfig.getStopBit());
			int baudRate = baudRateModel.getIndexOf(baudRateModel.getSelectedItem().toString());
			int dataBit = dataBitModel.getIndexOf(dataBitModel.getSelectedItem().toString());
			int stopBit = stopBitModel.getIndexOf(stopBitModel.getSelectedItem().toString());
			cboMachineId.setEnabled(true);
			initPropertiesForTaurus(com,machineId,baudRate,dataBit,stopBit,efficacy);
		}
	}
	
	/**
	 * The mode flag is saved before the port check, so it is written even when no port is selected
	 * and nothing else is sent.
	 */
	private void doSumitForTaurus() {
		updateModbusType();
		if (cboCOM.getSelectedItem() == null)
			return;
		ModBusConfig modBusConfig = new ModBusConfig();
		modBusConfig.setComPort(cboCOM.getSelectedItem().toString());
		// With index 0 (the select entry) chosen, the machine id is left at ModBusConfig's own
		// value.
		if(cboMachineId.getSelectedIndex()!=0)
			modBusConfig.setMachineId(Integer.parseInt(cboMachineId.getSelectedItem().toString()));
		modBusConfig.setBaudRate(Integer.parseInt(cboBaudRate.getSelectedItem()
				.toString()));
		modBusConfig.setDataBit(Integer.parseInt(cboDataBit.getSelectedItem()
				.toString()));
		modBusConfig.setStopBit(Integer.parseInt(cboStopBit.getSelectedItem()
				.toString()));
		String key = cboEfficacy.getSelectedItem().toString();
		if (efficacys.containsKey(key)) {
			modBusConfig.setEfficacy(Integer.parseInt(efficacys.get(key).toString()));
		}
		this.systemService.updateModBusConfig(modBusConfig);
	}
	
	/**
	 * Selects by index. machineId picks the entry showing the same number (index 5 is "5"), and
	 * efficacy 0, 1 or 2 picks NONE, ODD or EVEN, as in efficacys. An index of -1 clears a combo,
	 * while any other index outside a model's size makes setSelectedIndex throw
	 * IllegalArgumentException.
	 */
	private void initPropertiesForTaurus(String com, int machineId, int baudRate, int dataBit,
			int stopBit, int efficacy) {
		cboMachineId.setSelectedIndex(machineId);
		cboBaudRate.setSelectedIndex(baudRate);
		cboDataBit.setSelectedIndex(dataBit);
		cboStopBit.setSelectedIndex(stopBit);
		cboEfficacy.setSelectedIndex(efficacy);
		// Disabled after the selections, which can fire the listeners that enable Apply.
		btnBitApply.setEnabled(false);
	}
	
	/**
	 * Writes useModbus into the global config and saves it through PropertiesUtils. Exceptions
	 * from saving are caught and not rethrown, so the submit that follows still runs.
	 */
	private void updateModbusType(){
		PropertiesUtils.globalConfig.setUseModbus(useModbus);
		try {
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.wrapProperties(PropertiesUtils.globalConfig);
		} catch (Exception e) {
		}
	}

	/**
	 * Empty: a language change leaves every text here as setControlsText set it.
	 */
	@Override
	public void changeLang() {
	}

}

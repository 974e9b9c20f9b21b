/*
 * A Swing settings panel that shows, checks and saves the local shutdown configuration. The
 * constructor reads the shutdown and remote-shutdown settings from ConfigService, then creates,
 * lays out, labels and wires the controls before filling them from the loaded bean. Edits to the
 * controls enable Apply. Apply and Default run only when the login flag is set. Apply goes through
 * updateShutdown, then, for battery mode, getRemoteShutdownHandler, then setShutdown, which passes
 * a freshly built bean to configService. Remote IP addresses are kept in two parallel collections,
 * the display model listModel and the list ips, and ips is the one that gets saved.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.RemoteShutdown;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.utilities.StrUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AAJScrollPane;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ShutDown Jpanel.
 * 
 */
public class ShutDownJPanel extends JPanel {
	private static final long serialVersionUID = -6247964703510701040L;
	// Variables declaration
	private JPanel jPanel2;
	private AAButton btnAllowIPdownAdd;
	private AAButton btnAllowIPdownDel;
	private AAButton btnApply;
	private AAButton btnDefault;
	/**
	 * Five feature checkboxes; each is saved as one boolean flag in setShutdown.
	 */
	private AACheckBox chkRemoteShutdown, chkPlanShutdown, chkBatModeShutdown, chkbatModeShutdownUps, chkLowBatShutdown;
	private AALabel jLabel4;
	private JPanel jPanel3;
	private JPanel jPanel1;
	private AAJScrollPane jScrollPane1;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private AALabel lblBatRunLow;
	private AALabel lblExecFile;
	private AALabel lblExecFileExample;
	private AALabel lblFileExecTime;
	private AALabel lblFileExecTimeMin;
	private AALabel lblLocalSysShould;
	private AALabel lblLocalTimeMin;
	private AALabel lblLocalTimeSec;
	private AALabel lblPopDlg;
	private AALabel lblPopDlgSec;
	private AALabel lblRemoteShutDown;
	private AALabel lblRunFromBat;
	private AALabel lblTimeToWaitDown;
	private AALabel lblTimeToWaitDownMin;
	private AALabel lblTriggerDown;
	private AALabel lblWarnEvery;
	private AALabel lblWarnEverySec;
	private AALabel lblWarndlgSet;
	private AARadioButton rbtnShutdown, rbtnSleep;
	private AARadioButton rbtnUpsImme, rbtnUpsModel, rbtnUpsStillOn;
	private JSpinner spnrFileExecTime, spnrLocalBatCapac, spnrLocalTimeMin, spnrLocalTimeSec;
	private JSpinner spnrBeforeAlertTime;
	private JSpinner spnrTimeToWaitDown;
	private JSpinner spnrAlertIntervalTime;
	private JTextField txtRemoteIp;
	private JTextField txtExecFile;
	private JList jListRemoteIp;
	/**
	 * Shutdown settings shown in the form. It is loaded once in the constructor, replaced by the
	 * defaults in changeDefaultConfig, and read by initProperties and the init methods.
	 * setShutdown writes a separate bean, so saving does not update this field.
	 */
	private Shutdownconfigure shutdownBean;
	/**
	 * Holds the model most recently built by getSprinnerNumModel; each call overwrites it, so it
	 * refers to no particular spinner.
	 */
	private SpinnerNumberModel snm = null;
	/**
	 * Display copy of the remote IP list, kept in step with ips, which is the list setShutdown
	 * joins and saves.
	 */
	private DefaultListModel listModel = null;
	/**
	 * Remote IPs in entry order; add and delete update it together with listModel.
	 */
	private List<String> ips = null;
	/**
	 * Controls collected by componentsManager so that controlsListener can attach an
	 * Apply-enabling listener to each.
	 */
	private List<Object> obj = null;
	/**
	 * Source and sink of all settings: read in the constructor, updateShutdown and
	 * changeDefaultConfig, and written in setShutdown.
	 */
	private ConfigService configService = null;
	/**
	 * Remote shutdown settings. Only the battery-mode flag and time are used, compared with the
	 * local time in getRemoteShutdownHandler.
	 */
	private RemoteShutdown remoteShut;
	private AALabel lblExample;
	private JScrollPane jScrollPane2;
	private AALabel lblCancelExceFile;
	private AALabel lblCancelExecExample;
	private AALabel lblExample2;
	private JTextField txtCancelExceFile;
	/**
	 * Button groups keep one radio selected per group: power off versus sleep, and the three UPS
	 * choices.
	 */
	private ButtonGroup shutdownTypeGroup;
	private ButtonGroup upsShutTypeGroup;

	// End of variables declaration

	/**
	 * Default constructor.
	 * 
	 */
	public ShutDownJPanel() {
		// Configuration is read before any component exists, because initSpinnerContrls and
		// initProperties take their starting values from these beans.
		configService = new ConfigService();
		shutdownBean = configService.getShutdown();
		remoteShut = configService.getRemoteShutdown();
		// A missing stored configuration falls back to a freshly constructed bean, so later
		// getters are called on a non-null object.
		if (shutdownBean == null)
			shutdownBean = new Shutdownconfigure();
		if (remoteShut == null)
			remoteShut = new RemoteShutdown();
		// Order matters: initVariable creates every component, initComponents lays them out,
		// setControlsText labels them, and initValues wires listeners before filling values.
		// Running a later step first would reach null fields.
		initVariable();
		initComponents();
		setControlsText();
		initValues();
		// Loading values in initProperties can change spinner values, which fires their change
		// listeners and enables Apply. Disabling it last makes the panel open with nothing to
		// apply.
		btnApply.setEnabled(false); // Set apply button disable when you open
									// shutdown panel.
		revalidate();
		repaint();
	}

	/**
	 * This method is used to initialize the shutdown page value.
	 * 
	 */
	private void initValues() {
		// Listeners are attached first so that later edits are tracked. Spinner models must be
		// installed by initSpinnerContrls before initProperties sets values. Otherwise the new
		// models would overwrite the loaded values; the wait time, for example, would fall back to
		// 2.0.
		componentsManager();
		initRdoCtrls();
		initChkControls();
		initSpinnerContrls();
		clickButtonEvent();
		initProperties();
	}

	/**
	 * This method is used to initialize the shutdown page value.
	 * 
	 */
	private void initProperties() {
		// setSelected on a checkbox fires no action event, so loading these flags leaves Apply
		// alone. changeRemoteShutdownComp is called directly so the IP controls match the loaded
		// checkbox.
		chkRemoteShutdown.setSelected(shutdownBean.isRemoteShutdown());
		changeRemoteShutdownComp();
		chkPlanShutdown.setSelected(shutdownBean.isPlanShutdown());
		chkBatModeShutdown.setSelected(shutdownBean.isBatModeShutdown());
		chkbatModeShutdownUps.setSelected(shutdownBean.isBatModeShutdownUps());
		chkLowBatShutdown.setSelected(shutdownBean.isLowBatShutdown());
		// shutdownMode true maps to the power-off radio and false to sleep; setShutdown writes the
		// same mapping back.
		if (shutdownBean.isShutdownMode()) {
			rbtnShutdown.setSelected(true);
		} else {
			rbtnSleep.setSelected(true);
		}
		// UPS action code: 0 selects rbtnUpsModel, 1 selects rbtnUpsImme, and any other value
		// selects rbtnUpsStillOn. setShutdown saves these choices as 0, 1 and 2.
		if (shutdownBean.getLowBatShutdownUPS() == 0) {
			rbtnUpsModel.setSelected(true);
		} else if (shutdownBean.getLowBatShutdownUPS() == 1) {
			rbtnUpsImme.setSelected(true);
		} else {
			rbtnUpsStillOn.setSelected(true);
		}
		txtExecFile.setText(shutdownBean.getExcuteProgram());
		txtCancelExceFile.setText(shutdownBean.getCancelShutExcute());
		// A setValue that changes a spinner's value fires its change listener and enables Apply,
		// which is why both callers disable Apply afterwards.
		spnrFileExecTime.setValue(shutdownBean.getExcuteProgramTime());
		spnrLocalBatCapac.setValue(shutdownBean.getBatCapacity());
		spnrLocalTimeMin.setValue(shutdownBean.getBatModeShutdownTime());
		spnrLocalTimeSec.setValue(shutdownBean.getBatModeShutdownSeconds());
		spnrBeforeAlertTime.setValue(shutdownBean.getBeforeAlertTime());
		spnrTimeToWaitDown.setValue(shutdownBean.getShutdownTime());
		spnrAlertIntervalTime.setValue(shutdownBean.getAlertIntervalTime());
		// The stored address list is one comma-separated string. String.split returns a single
		// empty element for an empty string, so an empty list adds one blank entry to both
		// collections. Entries are appended, so any caller after construction must first clear
		// listModel and ips, as changeDefaultConfig does.
		String remoteIp = shutdownBean.getRemoteAddrs();
		String[] remoteIps = remoteIp.split(",");
		for (int i = 0; i < remoteIps.length; i++) {
			listModel.addElement(remoteIps[i]);
			ips.add(remoteIps[i]);
		}
		jListRemoteIp.setModel(listModel);
	}

	/**
	 * This method is used to initialize the variable.
	 * 
	 */
	private void initVariable() {
		// Creates every component and the two backing collections; no layout, text or values are
		// applied here.
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		lblRunFromBat = new AALabel();
		chkBatModeShutdown = new AACheckBox();
		spnrLocalTimeMin = new JSpinner();
		lblLocalTimeMin = new AALabel();
		lblLocalTimeSec = new AALabel();
		spnrLocalTimeSec = new JSpinner();
		spnrLocalBatCapac = new JSpinner();
		jLabel4 = new AALabel();
		chkLowBatShutdown = new AACheckBox();
		jSeparator1 = new JSeparator();
		chkbatModeShutdownUps = new AACheckBox();
		rbtnUpsModel = new AARadioButton();
		rbtnUpsImme = new AARadioButton();
		rbtnUpsStillOn = new AARadioButton();
		lblBatRunLow = new AALabel();
		jSeparator2 = new JSeparator();
		chkRemoteShutdown = new AACheckBox();
		lblRemoteShutDown = new AALabel();
		jScrollPane1 = new AAJScrollPane();
		jListRemoteIp = new JList<String>();
		txtRemoteIp = new JTextField();
		btnAllowIPdownAdd = new AAButton();
		btnAllowIPdownDel = new AAButton();
		chkPlanShutdown = new AACheckBox();
		rbtnShutdown = new AARadioButton();
		rbtnSleep = new AARadioButton();
		spnrTimeToWaitDown = new JSpinner();
		lblTimeToWaitDownMin = new AALabel();
		lblTriggerDown = new AALabel();
		lblLocalSysShould = new AALabel();
		lblTimeToWaitDown = new AALabel();
		lblExecFile = new AALabel();
		lblFileExecTime = new AALabel();
		txtExecFile = new JTextField();
		spnrFileExecTime = new JSpinner();
		lblFileExecTimeMin = new AALabel();
		lblWarndlgSet = new AALabel();
		lblPopDlg = new AALabel();
		spnrBeforeAlertTime = new JSpinner();
		lblPopDlgSec = new AALabel();
		lblWarnEvery = new AALabel();
		spnrAlertIntervalTime = new JSpinner();
		lblWarnEverySec = new AALabel();
		lblExecFileExample = new AALabel();
		btnDefault = new AAButton();
		btnApply = new AAButton();
		listModel = new DefaultListModel<String>();
		ips = new ArrayList<String>();
		obj = new ArrayList<Object>();
		lblExample = new AALabel();
		lblExample2 = new AALabel();
		jScrollPane2 = new JScrollPane();
		lblCancelExceFile = new AALabel();
		lblCancelExecExample = new AALabel();
		txtCancelExceFile = new JTextField();
		// Grouping the radios makes selection mutually exclusive within each group.
		shutdownTypeGroup = new ButtonGroup();
		upsShutTypeGroup = new ButtonGroup();
		shutdownTypeGroup.add(rbtnShutdown);
		shutdownTypeGroup.add(rbtnSleep);
		upsShutTypeGroup.add(rbtnUpsImme);
		upsShutTypeGroup.add(rbtnUpsModel);
		upsShutTypeGroup.add(rbtnUpsStillOn);
	}

	/**
	 * This method is used to set controls text.
	 * 
	 */
	private void setControlsText() {
		// Texts are set as key-like strings; only the two example paths and the percent sign are
		// literal text.
		lblRunFromBat.setText("label.betteryMode");
		chkBatModeShutdown.setText("label.localminitueOff");
		lblLocalTimeMin.setText("text.minitue");
		lblLocalTimeSec.setText("text.Secondss");
		chkLowBatShutdown.setText("label.lowPowerOff");
		chkbatModeShutdownUps.setText("label.offupsTogether");
		rbtnUpsModel.setText("label.autoShutdownUPS");
		rbtnUpsImme.setText("label.shutdownUPS");
		rbtnUpsStillOn.setText("label.notShutdownUPS");
		lblBatRunLow.setText("label.lowBatteryShutdown");
		chkRemoteShutdown.setText("label.accessRemoteSigal");
		lblRemoteShutDown.setText("label.offRemoteMac");
		btnAllowIPdownAdd.setText("label.add");
		btnAllowIPdownDel.setText("label.del");
		chkPlanShutdown.setText("label.accessPlanOff");
		rbtnShutdown.setText("label.powerOff");
		rbtnSleep.setText("label.sleep");
		lblTimeToWaitDownMin.setText("text.minitue");
		lblTriggerDown.setText("label.planShutdown");
		lblLocalSysShould.setText("label.offMethod");
		lblTimeToWaitDown.setText("label.needTime");
		lblExecFile.setText("label.docBfOff");
		lblFileExecTime.setText("label.execFileTime");
		lblFileExecTimeMin.setText("text.minitue");
		lblWarndlgSet.setText("label.offWarningParam");
		lblPopDlg.setText("label.offWarningTime");
		lblPopDlgSec.setText("text.Secondss");
		lblWarnEvery.setText("label.offIntervalTime");
		lblWarnEverySec.setText("text.Secondss");
		lblExecFileExample.setText("label.execFileExample");
		lblExample.setText(": C:\\WINDOWS\\notepad.exe");
		lblExample2.setText(": C:\\WINDOWS\\notepad.exe");
		btnDefault.setText("label.default");
		btnApply.setText("label.apply");
		jLabel4.setText("%");
		lblCancelExecExample.setText("label.execFileExample");
		lblCancelExceFile.setText("label.scriptMethod");
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * components.
	 * 
	 */
	private void initComponents() {

		// The IP entry controls start disabled; changeRemoteShutdownComp enables them when the
		// remote shutdown checkbox is selected.
		btnAllowIPdownAdd.setEnabled(false);
		btnAllowIPdownDel.setEnabled(false);
		txtRemoteIp.setEditable(false);

		jPanel1.setBorder(null);
		jPanel2.setBorder(null);
		// This etched border is replaced by a raised bevel border before jPanel3 gets its layout.
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jScrollPane1.setViewportView(jListRemoteIp);

		jPanel1.setLayout(new BorderLayout());

		// jPanel2 is laid out in two columns: right-aligned captions, an 18-pixel gap, then
		// left-aligned controls. Spinners are fixed at 62 pixels wide and separators at 404.
		final GroupLayout JPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(JPanel2Layout);
		JPanel2Layout.setHorizontalGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(JPanel2Layout.createSequentialGroup().addGap(10, 10, 10).addContainerGap()
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.TRAILING)
								.addComponent(lblRunFromBat).addComponent(lblBatRunLow)
								.addComponent(lblRemoteShutDown).addComponent(lblTriggerDown)
								.addComponent(lblLocalSysShould).addComponent(lblTimeToWaitDown)
								.addComponent(lblWarnEvery).addComponent(lblFileExecTime).addComponent(lblPopDlg)
								.addComponent(lblExecFile).addComponent(lblCancelExceFile))
						.addGap(18, 18, 18)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(lblWarndlgSet)
								.addComponent(chkPlanShutdown).addComponent(chkRemoteShutdown)
								.addGroup(JPanel2Layout.createSequentialGroup().addComponent(rbtnUpsModel)
										.addGap(18, 18, 18).addComponent(rbtnUpsImme).addGap(18, 18, 18)
										.addComponent(rbtnUpsStillOn))
								.addComponent(chkLowBatShutdown)
								.addGroup(JPanel2Layout
										.createParallelGroup(Alignment.LEADING, false).addComponent(chkbatModeShutdownUps)
										.addGroup(JPanel2Layout.createSequentialGroup().addComponent(chkBatModeShutdown)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(spnrLocalTimeMin, GroupLayout.PREFERRED_SIZE, 62,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.UNRELATED)
												.addComponent(lblLocalTimeMin).addPreferredGap(ComponentPlacement.UNRELATED)
												.addComponent(spnrLocalTimeSec, GroupLayout.PREFERRED_SIZE, 62,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.UNRELATED)
												.addComponent(lblLocalTimeSec))
										.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 404,
												GroupLayout.PREFERRED_SIZE))
								.addGroup(JPanel2Layout.createSequentialGroup()
										.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 184,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING, false)
												.addGroup(JPanel2Layout.createSequentialGroup()
														.addComponent(btnAllowIPdownAdd, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(btnAllowIPdownDel, GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addComponent(txtRemoteIp, GroupLayout.PREFERRED_SIZE, 127,
														GroupLayout.PREFERRED_SIZE)))
								.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 404, GroupLayout.PREFERRED_SIZE)
								.addGroup(
										JPanel2Layout.createSequentialGroup()
												.addComponent(spnrTimeToWaitDown, GroupLayout.PREFERRED_SIZE, 62,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.UNRELATED)
												.addComponent(lblTimeToWaitDownMin))
								.addGroup(JPanel2Layout.createSequentialGroup().addComponent(rbtnShutdown).addGap(18, 18, 18)
										.addComponent(rbtnSleep))
								.addGroup(JPanel2Layout.createSequentialGroup()
										.addComponent(txtExecFile, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(lblExecFileExample)
										.addComponent(lblExample))
								.addGroup(JPanel2Layout.createSequentialGroup()
										.addComponent(spnrFileExecTime, GroupLayout.PREFERRED_SIZE, 62,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(lblFileExecTimeMin))
								.addGroup(JPanel2Layout.createSequentialGroup()
										.addComponent(txtCancelExceFile, GroupLayout.PREFERRED_SIZE, 230,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(lblCancelExecExample)
										.addComponent(lblExample2).addPreferredGap(ComponentPlacement.UNRELATED))
								.addGroup(JPanel2Layout
										.createSequentialGroup()
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING, false)
												.addComponent(spnrAlertIntervalTime, 62, 62, 62)
												.addComponent(spnrBeforeAlertTime, 62, 62, 62))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING)
												.addComponent(lblWarnEverySec).addComponent(lblPopDlgSec))))
						.addContainerGap()));
		// Vertically, each caption shares a baseline row with its controls. From top to bottom the
		// rows are battery-mode shutdown, the low-battery UPS choice, remote shutdown with a
		// 120-pixel IP list, planned shutdown, shutdown method and wait time, the program paths,
		// and the warning dialog times.
		JPanel2Layout.setVerticalGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
				JPanel2Layout.createSequentialGroup().addGap(20, 20, 20)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(lblRunFromBat)
								.addComponent(chkBatModeShutdown)
								.addComponent(spnrLocalTimeMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(lblLocalTimeMin)
								.addComponent(spnrLocalTimeSec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(lblLocalTimeSec))
						.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(chkbatModeShutdownUps)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(chkLowBatShutdown)
								.addComponent(lblBatRunLow))
						.addPreferredGap(ComponentPlacement.UNRELATED).addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(rbtnUpsModel).addComponent(rbtnUpsImme).addComponent(rbtnUpsStillOn))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(chkRemoteShutdown).addComponent(lblRemoteShutDown))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(JPanel2Layout
								.createParallelGroup(Alignment.LEADING)
								.addGroup(JPanel2Layout.createSequentialGroup()
										.addComponent(txtRemoteIp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(btnAllowIPdownAdd).addComponent(btnAllowIPdownDel)))
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
						.addGap(10, 10, 10)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(chkPlanShutdown).addComponent(lblTriggerDown))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(rbtnShutdown)
								.addComponent(rbtnSleep).addComponent(lblLocalSysShould))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(spnrTimeToWaitDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(lblTimeToWaitDownMin).addComponent(lblTimeToWaitDown))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(JPanel2Layout.createSequentialGroup()
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(lblExample)
												.addComponent(txtExecFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(lblExecFileExample).addComponent(lblExecFile))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
												.addComponent(spnrFileExecTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(lblFileExecTimeMin).addComponent(lblFileExecTime))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(lblExample2)
												.addComponent(lblCancelExceFile)
												.addComponent(txtCancelExceFile, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblCancelExecExample))))
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(lblWarndlgSet)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(spnrBeforeAlertTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(lblPopDlgSec).addComponent(lblPopDlg))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(JPanel2Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(spnrAlertIntervalTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(lblWarnEvery).addComponent(lblWarnEverySec))
						.addContainerGap()));
		// jPanel2 is placed at the north first. The setViewportView call below moves it into
		// jScrollPane2, because a Swing component has only one parent, so the form ends up
		// scrollable in the center.
		jPanel1.add(jPanel2, BorderLayout.NORTH);

		jPanel3.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		// The button bar keeps at least 300 pixels of gap before Apply, which pushes the two
		// buttons to the right.
		final GroupLayout jPanel1Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING,
				jPanel1Layout.createSequentialGroup().addContainerGap(300, Short.MAX_VALUE).addComponent(btnApply)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(btnDefault).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout
				.createSequentialGroup().addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(btnDefault)
						.addComponent(btnApply, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap()));
		jPanel1.add(jPanel3, BorderLayout.SOUTH);
		// With no constraint, BorderLayout puts the scroll pane in the center, where it fills the
		// space left by the button bar at the south.
		jPanel1.add(jScrollPane2);
		jScrollPane2.setViewportView(jPanel2);
		jScrollPane2.setBorder(null);
		jPanel1.setBorder(null);
		jPanel2.setBorder(null);
		setBorder(null);
		add(jPanel1);

		// The default GridLayout is a single cell, so jPanel1 fills the whole panel.
		setLayout(new GridLayout());

	}

	/**
	 * This method is used to initialize radio buttons.
	 * 
	 */
	private void initRdoCtrls() {
		// Each radio listener explicitly selects the clicked button and clears its peers, the same
		// rule the button groups keep.
		rbtnShutdown.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rbtnShutdown.setSelected(true);
				rbtnSleep.setSelected(false);
			}
		});

		rbtnSleep.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rbtnShutdown.setSelected(false);
				rbtnSleep.setSelected(true);
			}
		});

		rbtnUpsModel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rbtnUpsModel.setSelected(true);
				rbtnUpsImme.setSelected(false);
				rbtnUpsStillOn.setSelected(false);
			}
		});

		rbtnUpsImme.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rbtnUpsModel.setSelected(false);
				rbtnUpsImme.setSelected(true);
				rbtnUpsStillOn.setSelected(false);
			}
		});

		rbtnUpsStillOn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				rbtnUpsModel.setSelected(false);
				rbtnUpsImme.setSelected(false);
				rbtnUpsStillOn.setSelected(true);
			}
		});

	}

	/**
	 * This method is used to initialize the checkbox controls.
	 * 
	 */
	private void initChkControls() {
		// initProperties sets these selections again; setting them here fires no action events.
		chkBatModeShutdown.setSelected(shutdownBean.isBatModeShutdown());
		chkRemoteShutdown.setSelected(shutdownBean.isRemoteShutdown());
		chkPlanShutdown.setSelected(shutdownBean.isPlanShutdown());
		chkbatModeShutdownUps.setSelected(shutdownBean.isBatModeShutdownUps());
		chkLowBatShutdown.setSelected(shutdownBean.isLowBatShutdown());

		// Toggling remote shutdown switches the IP field and the Add and Del buttons on or off.
		chkRemoteShutdown.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeRemoteShutdownComp();
			}
		});
	}

	/**
	 * This method is used to handler the remote shutdown component.
	 * 
	 */
	private void changeRemoteShutdownComp() {
		// Only the controls' state changes here. Addresses already in the list stay there and are
		// still saved.
		if (chkRemoteShutdown.isSelected()) {
			btnAllowIPdownAdd.setEnabled(true);
			btnAllowIPdownDel.setEnabled(true);
			txtRemoteIp.setEditable(true);
		} else {
			btnAllowIPdownAdd.setEnabled(false);
			btnAllowIPdownDel.setEnabled(false);
			txtRemoteIp.setEditable(false);
		}
	}

	/**
	 * Initialize the sprinner controls.
	 * 
	 */
	private void initSpinnerContrls() {
		// Ranges: battery-mode minutes 0–999, seconds 0–59, warning times 0–3600 seconds, capacity
		// 0–100 percent. SpinnerNumberModel throws IllegalArgumentException when the starting
		// value lies outside its range, so a stored value such as 75 seconds would fail here.
		spnrLocalTimeMin.setModel(getSprinnerNumModel(spnrLocalTimeMin, shutdownBean.getBatModeShutdownTime(), 0, 999, 1));
		// Program run time starts at a fixed 1 with Float bounds; the stored value is applied
		// later by initProperties.
		spnrFileExecTime.setModel(getSprinnerNumModel(spnrFileExecTime, 1f, 0f, 999f, 1f));
		spnrLocalTimeSec
				.setModel(getSprinnerNumModel(spnrLocalTimeSec, shutdownBean.getBatModeShutdownSeconds(), 0, 59, 1));
		spnrBeforeAlertTime
				.setModel(getSprinnerNumModel(spnrBeforeAlertTime, shutdownBean.getBeforeAlertTime(), 0, 3600, 1));
		spnrAlertIntervalTime
				.setModel(getSprinnerNumModel(spnrAlertIntervalTime, shutdownBean.getAlertIntervalTime(), 0, 3600, 1));
		spnrLocalBatCapac.setModel(getSprinnerNumModel(spnrLocalBatCapac, shutdownBean.getBatCapacity(), 0, 100, 1));
		// Wait time uses Double bounds and a 0.1 step, allowing fractional values such as 2.5 up
		// to 99.0. Its stored value is also applied in initProperties.
		spnrTimeToWaitDown.setModel(getSprinnerNumModel(spnrTimeToWaitDown, 2.0, 0.0, 99.0, 0.1));
	}

	/**
	 * Control the number range.
	 *
	 */
	@SuppressWarnings("rawtypes")
	private SpinnerNumberModel getSprinnerNumModel(final JSpinner spinner,
			Number value, Comparable minimum, Comparable maximum, Number stepSize) {
		// Besides building the model, every call attaches a change listener to the spinner, so
		// each spinner edit enables Apply. Calling this twice for one spinner would add a second
		// listener.
		snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		spinner.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				btnApply.setEnabled(true);
			}
		});
		return snm;
	}

	/**
	 * This method is used to initialize the button click event.
	 * 
	 */
	private void clickButtonEvent() {
		// Each of the four buttons first checks the login flag. When the user is not logged in, it
		// calls MainFrame.login and returns, so the action is not carried out on that click.
		btnAllowIPdownAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				addRemoteIpAddress();
			}
		});

		btnAllowIPdownDel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				delRemoteIpAddress();
			}
		});

		// Apply validates the form and saves it through updateShutdown.
		btnApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				updateShutdown();
			}
		});

		// Default loads the default configuration, shows it and saves it.
		btnDefault.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				changeDefaultConfig();
			}
		});
	}

	/**
	 * This method is used to delete the remote IP addresses.
	 * 
	 */
	private void delRemoteIpAddress() {
		// With no selection the index is -1 and selectIp stays empty, so only blank entries are
		// removed, such as one loaded from an empty address string.
		int index = jListRemoteIp.getSelectedIndex();
		String selectIp = "";
		if (index >= 0) {
			selectIp = jListRemoteIp.getModel().getElementAt(index).toString();
		}
		// Removing the address from ips keeps the saved list in step with what the user sees.
		for (int i = 0; i < ips.size(); i++) {
			if (selectIp.equals(ips.get(i))) {
				ips.remove(i);
			}
		}
		// removeElement drops the first matching entry from the display model.
		listModel.removeElement(selectIp);
		jListRemoteIp.setModel(listModel);
	}

	/**
	 * This method is used to add the remote IP addresses.
	 * 
	 */
	private void addRemoteIpAddress() {
		// Input is trimmed before validation, so surrounding spaces are accepted;
		// StrUtils.validateIP decides whether the format is valid.
		String ipAddress = txtRemoteIp.getText().trim();
		// verify the format of IP address
		if (!StrUtils.validateIP(ipAddress)) {
			DisplayMessage.showErrorDialog("please input the sanctioned ip address.");
			return;
		}
		// A duplicate is ignored without a message, so an address added here appears only once in
		// both collections.
		if (listModel.contains(ipAddress)) {// Test if an IP address is repeat.
			return;
		}
		ips.add(ipAddress);
		listModel.addElement(ipAddress);// Add the IPaddress to a List.
		jListRemoteIp.setModel(listModel);
	}

	/**
	 * This method is used to manager the components.
	 * 
	 */
	private void componentsManager() {
		// Fifteen controls are registered: five checkboxes, five radio buttons, three text fields
		// and the two IP buttons.
		obj.add(chkRemoteShutdown);// 0
		obj.add(chkPlanShutdown);
		obj.add(chkBatModeShutdown);
		obj.add(chkbatModeShutdownUps);
		obj.add(chkLowBatShutdown);
		obj.add(rbtnShutdown);// 5
		obj.add(rbtnSleep);
		obj.add(rbtnUpsImme);
		obj.add(rbtnUpsModel);
		obj.add(rbtnUpsStillOn);
		obj.add(txtRemoteIp);// 10
		obj.add(txtExecFile);
		obj.add(txtCancelExceFile);
		obj.add(btnAllowIPdownAdd);
		obj.add(btnAllowIPdownDel);
		// Each registered control gets one listener that enables Apply.
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));

		}
	}

	/**
	 * Add the controls listener.
	 *
	 */
	private void controlsListener(final Object object) {
		// The listener depends on the control: action listeners for checkboxes, radio buttons and
		// buttons, and a key-release listener for text fields.
		if (object instanceof AACheckBox) {
			((AACheckBox) object).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnApply.setEnabled(true);
				}
			});
		}

		if (object instanceof AARadioButton) {
			((AARadioButton) object).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnApply.setEnabled(true);
				}
			});
		}

		if (object instanceof JTextField) {
			((JTextField) object).addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// Apply is enabled only while the field holds non-blank text, so clearing a
					// field with the keyboard alone does not enable it.
					if (((JTextField) object).getText().trim().length() > 0) {
						btnApply.setEnabled(true);
					}
				}
			});
		}

		// Add and Del enable Apply on every click, whether or not an address was added or removed,
		// and even when the login check stops the action.
		if (object instanceof AAButton) {
			((AAButton) object).addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnApply.setEnabled(true);
				}
			});
		}

	}

	/**
	 * Save the shutdown configuration from the controls and change controls
	 * status.
	 * 
	 */
	private void setShutdown() {
		// A new bean is filled entirely from the controls. It shadows the field, so the field
		// shutdownBean keeps its earlier values.
		Shutdownconfigure shutdownBean = new Shutdownconfigure();
		// Each spinner value is converted to a string and parsed with VolUtil.
		shutdownBean.setAlertIntervalTime(VolUtil.parseInt(spnrAlertIntervalTime.getValue().toString()));
		shutdownBean.setBeforeAlertTime(VolUtil.parseInt(spnrBeforeAlertTime.getValue().toString()));
		shutdownBean.setExcuteProgram(txtExecFile.getText().trim());
		// parseFloat matches the Float values this spinner's model is built with.
		shutdownBean.setExcuteProgramTime(VolUtil.parseFloat(spnrFileExecTime.getValue().toString()));
		shutdownBean.setLowBatShutdown(chkLowBatShutdown.isSelected());
		shutdownBean.setBatCapacity(VolUtil.parseInt(spnrLocalBatCapac.getValue().toString()));
		shutdownBean.setBatModeShutdown(chkBatModeShutdown.isSelected());
		shutdownBean.setBatModeShutdownTime(VolUtil.parseInt(spnrLocalTimeMin.getValue().toString()));
		shutdownBean.setBatModeShutdownSeconds(VolUtil.parseInt(spnrLocalTimeSec.getValue().toString()));
		shutdownBean.setBatModeShutdownUps(chkbatModeShutdownUps.isSelected());
		shutdownBean.setRemoteShutdown(chkRemoteShutdown.isSelected());
		shutdownBean.setPlanShutdown(chkPlanShutdown.isSelected());
		shutdownBean.setShutdownTime(VolUtil.parseFloat(spnrTimeToWaitDown.getValue().toString()));
		shutdownBean.setCancelShutExcute(txtCancelExceFile.getText().trim());

		// Power off saves shutdownMode true and sleep saves false.
		if (rbtnShutdown.isSelected()) {
			shutdownBean.setShutdownMode(true);
		} else {
			shutdownBean.setShutdownMode(false);
		}

		// Saves the UPS choice as 0, 1 or 2, the codes initProperties reads back.
		if (rbtnUpsModel.isSelected()) {
			shutdownBean.setLowBatShutdownUPS(0);
		} else if (rbtnUpsImme.isSelected()) {
			shutdownBean.setLowBatShutdownUPS(1);
		} else {
			shutdownBean.setLowBatShutdownUPS(2);
		}

		String remoteIpStr = "";
		for (int i = 0; i < ips.size(); i++) {
			remoteIpStr = remoteIpStr + ips.get(i);
			if (i != ips.size() - 1) {
				remoteIpStr = remoteIpStr + ",";
			}
		}
		shutdownBean.setRemoteAddrs(remoteIpStr);

		// Apply is disabled once the configuration has been passed to configService, marking the
		// form as saved.
		configService.setShutdown(shutdownBean);
		btnApply.setEnabled(false);
	}

	/**
	 * Validate the entered times and save the shutdown configuration.
	 * 
	 */
	private void updateShutdown() {
		// Time checks apply only when battery-mode shutdown is selected; otherwise the settings
		// are saved directly.
		if (chkBatModeShutdown.isSelected()) {

			final int localMin = VolUtil.parseInt(spnrLocalTimeMin.getValue().toString());
			final int localSec = VolUtil.parseInt(spnrLocalTimeSec.getValue().toString());
			// The program run time is in minutes, so it is scaled to seconds before it is compared
			// with the battery-mode delay.
			final float execTime = VolUtil.parseFloat(spnrFileExecTime.getValue().toString()) * 60;
			final int alertTime = VolUtil.parseInt(spnrBeforeAlertTime.getValue().toString());
			final int intervalTime = VolUtil.parseInt(spnrAlertIntervalTime.getValue().toString());
			// Example: 1 minute 30 seconds gives 90. With a program path set and a run time of 2
			// minutes (120 seconds), 90 <= 120 rejects the save.
			int withinTime = localMin * 60 + localSec; // convert time into
														// seconds

			/*
			 * if a file is to be executed before shutdown, the shutdown time
			 * should be greater than the file execution time, otherwise the
			 * file may not finish running.
			 */
			if (txtExecFile.getText().trim() != null && !txtExecFile.getText().trim().isEmpty()
					&& withinTime <= execTime) {
				final String strError = "alert.shutdownGtTime";
				DisplayMessage.showErrorDialog(strError);
				return;
			} else {
				// Only reached with an empty program path. Here the shutdown time is compared with
				// the alert time.
				if (withinTime <= alertTime) {
					// Reached when the delay does not exceed the warning lead time; for example, a
					// 90-second delay with a 120-second warning is rejected. These warning checks
					// run whenever the program-time check passes, whether or not a path is set.
					final String strError = "alert.shutdownGtAlert";
					DisplayMessage.showErrorDialog(strError);
					return;
				}
				// The repeat interval must be shorter than the warning lead time: an alert of 60
				// with an interval of 10 passes, while an interval of 60 is rejected.
				if (intervalTime >= alertTime) {
					final String strError = "alert.alertGtinterval";
					DisplayMessage.showErrorDialog(strError);
					return;
				}
			}

			// The remote settings are read again from configService so the comparison uses current
			// stored values rather than those read at construction.
			remoteShut = configService.getRemoteShutdown();
			getRemoteShutdownHandler();
		} else {
			setShutdown();
		}
	}

	/**
	 * get remote shutdown handler, if the remote battery mode shutdown time is
	 * greater or equal than local shutdown time, it will be showed an alert
	 * error dialog.
	 *
	 */
	private void getRemoteShutdownHandler() {
		// Both times are reduced to seconds. Example: remote 2 min 0 s is 120 and local 1 min 30 s
		// is 90, so 120 >= 90 shows the error and nothing is saved. Only a remote time strictly
		// below the local time lets the save go ahead.
		int localMin = VolUtil.parseInt(spnrLocalTimeMin.getValue().toString());
		int localSec = VolUtil.parseInt(spnrLocalTimeSec.getValue().toString());

		// When remote battery mode is off, no comparison is made and the settings are saved.
		if (remoteShut.isBatteryMode()) {
			int remoteShutdowntime = remoteShut.getBatteryModeTime() * 60 + remoteShut.getBatteryModeSeconds();

			int localShutdowntime = localMin * 60 + localSec;
			if (remoteShutdowntime >= localShutdowntime) {
				final String strError = "alert.remoteShutdownAlert";
				DisplayMessage.showErrorDialog(strError);
			} else {
				setShutdown();
			}
		} else {
			setShutdown();
		}
	}

	/**
	 * Rebuild the remote IP list from the shutdown configuration.
	 * 
	 */
	private void getShutdownHandler() {
		// Splits the stored comma list into a new ips list; an empty string yields an empty list
		// rather than one blank entry. changeDefaultConfig clears ips right after this and refills
		// it through initProperties.
		if (shutdownBean.getRemoteAddrs().length() != 0) {
			String[] remoteIps = shutdownBean.getRemoteAddrs().split(",");
			ips = new ArrayList<String>();
			for (int i = 0; i < remoteIps.length; i++) {
				ips.add(remoteIps[i]);
			}
		} else {
			ips = new ArrayList<String>();
		}
	}

	/**
	 * Load the default shutdown configuration and save it.
	 * 
	 */
	private void changeDefaultConfig() {
		btnApply.setEnabled(true);
		// The defaults replace the field bean, so initProperties shows them in the controls.
		shutdownBean = configService.defaultShutdown();

		getShutdownHandler();
		// Both collections must be emptied first, because initProperties appends to them.
		listModel.clear();
		ips.clear();

		initProperties();
		// Saving goes through the same checks as Apply. If a check fails, an error is shown,
		// nothing is saved, and the controls still show the defaults.
		updateShutdown();
		// Apply ends disabled whatever the outcome, including after a failed check.
		btnApply.setEnabled(false);
	}
}

package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Parameter settings of the QPI family (P01-P04, P13, P14), and the base of ParSettingP00 and
 * ParSettingP09. Each capability letter has an enable/disable radio pair and its own apply
 * button; each number has a spinner and its own apply button. A button is enabled only when its
 * control was changed, so an apply sends just that one parameter.
 */
public class ParSettingP01P04 extends JPanel implements ActionListener, ItemListener, ChangeListener {

	private static final long serialVersionUID = 3650127407718256104L;

	protected ConfigService configService;
	protected Capability capability;
	protected Bypass bypass;
	protected HighEfficiencyVoltage highEfficiencyVoltage;
	protected BatteryNumber batteryNumber;
	protected PhaseAngle phaseAngle;
	protected String portName;
	protected String protocolType;
	/** Set when the user selects a radio; while set, refreshCapability keeps the held capability. */
	protected boolean isChange = false;
	/** Controls that get a listener from controlsListener (raw list, subclasses add to it). */
	@SuppressWarnings("rawtypes")
	protected List obj;
	/** Groups the output socket (letter J) radios. */
	protected ButtonGroup outputSocketGroup;
	/** Delay time of output socket 1 in minutes, -1 when the device gives none. */
	protected int minute = -1;

	protected JPanel jPanel1;
	protected JPanel jPanel2;
	protected JSeparator jSeparator1;
	protected AAButton btnDefault;

	// Capability rows: label, enable radio, disable radio, apply button
	protected AALabel lblBuzzerCtrl;
	protected AARadioButton rdoBtnBuzzerCtrlEn;
	protected AARadioButton rdoBtnBuzzerCtrlDis;
	protected AAButton btnBuzzerCtrl;
	protected AALabel lblBatteryMode;
	protected AARadioButton rdoBtnBatModeWarnEn;
	protected AARadioButton rdoBtnBatModeWarnDis;
	protected AAButton btnBatModeWarn;
	protected AALabel lblBypassMode;
	protected AARadioButton rdoBtnBypassWarnEn;
	protected AARadioButton rdoBtnBypassWarnDis;
	protected AAButton btnBypassWarn;
	protected AALabel lblAutoReboot;
	protected AARadioButton rdoBtnAutoRebootEn;
	protected AARadioButton rdoBtnAutoRebootDis;
	protected AAButton btnAutoReboot;
	protected AALabel lblUPSOffBypass;
	protected AARadioButton rdoBtnUPSTurnOffEn;
	protected AARadioButton rdoBtnUPSTurnOffDis;
	protected AAButton btnUPSTurnOff;
	protected AALabel lblConvMode;
	protected AARadioButton rdoBtnConverterModeEn;
	protected AARadioButton rdoBtnConverterModeDis;
	protected AAButton btnConverterMode;
	protected AALabel lblEcoMode;
	protected AARadioButton rdoBtnHighEfficModeEn;
	protected AARadioButton rdoBtnHighEfficModeDis;
	protected AAButton btnHighEfficMode;
	protected AALabel lblAdvanEcoMode;
	protected AARadioButton rdoBtnAdvanceModeEn;
	protected AARadioButton rdoBtnAdvanceModeDis;
	protected AAButton btnAdvanceMode;
	protected AALabel lblBatStatusCheck;
	protected AARadioButton rdoBtnBatStatusCheckEn;
	protected AARadioButton rdoBtnBatStatusCheckDis;
	protected AAButton btnBatStatusCheck;
	protected AALabel lblGreenPower;
	protected AARadioButton rdoBtnEnergySaveEn;
	protected AARadioButton rdoBtnEnergySaveDis;
	protected AAButton btnEnergySave;
	protected AALabel lblColdStart;
	protected AARadioButton rdoBtnCodeStartEn;
	protected AARadioButton rdoBtnCodeStartDis;
	protected AAButton btnCodeStart;
	protected AALabel lblBypassNoAllow;
	protected AARadioButton rdoBtnBypassForbidEn;
	protected AARadioButton rdoBtnBypassForbidDis;
	protected AAButton btnBypassForbid;
	protected AALabel lblBatteryDeep;
	protected AARadioButton rdoBtnDischargeProtectEn;
	protected AARadioButton rdoBtnDischargeProtectDis;
	protected AAButton btnDischargeProtect;
	protected AALabel lblSiteFault;
	protected AARadioButton rdoBtnSiteEn;
	protected AARadioButton rdoBtnSiteDis;
	protected AAButton btnSite;
	protected AALabel lblP1OutletCtr;
	protected AARadioButton rdoBtnOutputSocketEn;
	protected AARadioButton rdoBtnOutputSocketDis;
	protected AAButton btnOutputSocket;
	protected AALabel lblBatLimitRuntime;
	protected AARadioButton rdoBtnBatLimitRuntimeEn;
	protected AARadioButton rdoBtnBatLimitRuntimeDis;
	protected AAButton btnBatLimitRuntime;

	// Bypass voltage and frequency
	protected AALabel lblVolAndFreqMode;
	protected AALabel lblMaxVolBypassMode;
	protected JSpinner spnrVHighValue;
	protected AALabel lblMaxVolV;
	protected AAButton btnVHighValue;
	protected AALabel lblMinVolBypassMode;
	protected JSpinner spnrVLowValue;
	protected AALabel lblMinVolV;
	protected AAButton btnVLowValue;
	protected AALabel lblMaxFreq;
	protected JSpinner spnrFHighValue;
	protected AALabel lblMaxFreqHz;
	protected AAButton btnFHighValue;
	protected AALabel lblMinFreq;
	protected JSpinner spnrFLowValue;
	protected AALabel lblMinFreqHz;
	protected AAButton btnFLowValue;

	// ECO (high efficiency) voltage
	protected AALabel lblVolEcoMode;
	protected AALabel lblMaxVolEcoMode;
	protected JSpinner spnrHighValue;
	protected AALabel lblMaxVolEcoModeV;
	protected AAButton btnHighValue;
	protected AALabel lblMinVolEcoMode;
	protected JSpinner spnrLowValue;
	protected AALabel lblMinVolEcoModeV;
	protected AAButton btnLowValue;

	// Battery number
	protected AALabel lblBatNumSetting;
	protected AALabel lblNumParallel;
	protected JSpinner spnrBlNum;
	protected AAButton btnBlNum;

	// Output socket 1 delay
	protected AALabel lblOutletSetting;
	protected AALabel lblP1BakTime;
	protected JSpinner spnrOutletDelayTime;
	protected AALabel lblP1BakTimeMin;
	protected AAButton btnOutletDelayTime;

	/**
	 * Reads the current device, builds the controls, then loads the values. Subclasses change the
	 * layout through initComponents and the loading through the other hooks.
	 */
	public ParSettingP01P04() {
		configService = new ConfigService();
		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
		if (null != currProcesser) {
			portName = currProcesser.getDeviceName();
			protocolType = currProcesser.getProtocol().getProtocolID();
		}
		initComponents();
		initControlValues();
		initValues();
		clickButtonEvent();
		loadCapabilityValues();
	}

	/**
	 * Creates the controls, sets their texts and listeners and lays them out: the capability rows
	 * in two columns, a separator, then the number settings.
	 */
	protected void initComponents() {
		initVariables();
		setControlsText();
		componentsManager();

		this.setLayout(new BorderLayout());
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(new GridBagLayout());

		// Left column of capability rows
		addRow(0, 0, lblBuzzerCtrl, rdoBtnBuzzerCtrlEn, rdoBtnBuzzerCtrlDis, btnBuzzerCtrl);
		addRow(0, 1, lblBatteryMode, rdoBtnBatModeWarnEn, rdoBtnBatModeWarnDis, btnBatModeWarn);
		addRow(0, 2, lblBypassMode, rdoBtnBypassWarnEn, rdoBtnBypassWarnDis, btnBypassWarn);
		addRow(0, 3, lblAutoReboot, rdoBtnAutoRebootEn, rdoBtnAutoRebootDis, btnAutoReboot);
		addRow(0, 4, lblUPSOffBypass, rdoBtnUPSTurnOffEn, rdoBtnUPSTurnOffDis, btnUPSTurnOff);
		addRow(0, 5, lblConvMode, rdoBtnConverterModeEn, rdoBtnConverterModeDis, btnConverterMode);
		addRow(0, 6, lblEcoMode, rdoBtnHighEfficModeEn, rdoBtnHighEfficModeDis, btnHighEfficMode);
		addRow(0, 7, lblAdvanEcoMode, rdoBtnAdvanceModeEn, rdoBtnAdvanceModeDis, btnAdvanceMode);
		// Right column of capability rows
		addRow(4, 0, lblBatStatusCheck, rdoBtnBatStatusCheckEn, rdoBtnBatStatusCheckDis, btnBatStatusCheck);
		addRow(4, 1, lblGreenPower, rdoBtnEnergySaveEn, rdoBtnEnergySaveDis, btnEnergySave);
		addRow(4, 2, lblColdStart, rdoBtnCodeStartEn, rdoBtnCodeStartDis, btnCodeStart);
		addRow(4, 3, lblBypassNoAllow, rdoBtnBypassForbidEn, rdoBtnBypassForbidDis, btnBypassForbid);
		addRow(4, 4, lblBatteryDeep, rdoBtnDischargeProtectEn, rdoBtnDischargeProtectDis, btnDischargeProtect);
		addRow(4, 5, lblSiteFault, rdoBtnSiteEn, rdoBtnSiteDis, btnSite);
		addRow(4, 6, lblP1OutletCtr, rdoBtnOutputSocketEn, rdoBtnOutputSocketDis, btnOutputSocket);
		addRow(4, 7, lblBatLimitRuntime, rdoBtnBatLimitRuntimeEn, rdoBtnBatLimitRuntimeDis, btnBatLimitRuntime);

		addCell(jSeparator1, 0, 8, 8);

		// Left column of number settings: bypass limits, then the outlet delay
		addCell(lblVolAndFreqMode, 0, 9, 4);
		addRow(0, 10, lblMaxVolBypassMode, spnrVHighValue, lblMaxVolV, btnVHighValue);
		addRow(0, 11, lblMinVolBypassMode, spnrVLowValue, lblMinVolV, btnVLowValue);
		addRow(0, 12, lblMaxFreq, spnrFHighValue, lblMaxFreqHz, btnFHighValue);
		addRow(0, 13, lblMinFreq, spnrFLowValue, lblMinFreqHz, btnFLowValue);
		addCell(lblOutletSetting, 0, 14, 4);
		addRow(0, 15, lblP1BakTime, spnrOutletDelayTime, lblP1BakTimeMin, btnOutletDelayTime);
		// Right column of number settings: ECO limits, then the battery number
		addCell(lblVolEcoMode, 4, 9, 4);
		addRow(4, 10, lblMaxVolEcoMode, spnrHighValue, lblMaxVolEcoModeV, btnHighValue);
		addRow(4, 11, lblMinVolEcoMode, spnrLowValue, lblMinVolEcoModeV, btnLowValue);
		addCell(lblBatNumSetting, 4, 12, 4);
		addCell(lblNumParallel, 4, 13, 1);
		addCell(spnrBlNum, 5, 13, 1);
		addCell(btnBlNum, 7, 13, 1);

		jPanel2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jPanel2.add(btnDefault);
		this.add(jPanel2, BorderLayout.SOUTH);

		setPanelStyle();
	}

	/** Adds four controls side by side in the columns x to x+3 of row y of jPanel1. */
	private void addRow(int x, int y, Component c1, Component c2, Component c3, Component c4) {
		addCell(c1, x, y, 1);
		addCell(c2, x + 1, y, 1);
		addCell(c3, x + 2, y, 1);
		addCell(c4, x + 3, y, 1);
	}

	private void addCell(Component c, int x, int y, int width) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4, x == 4 ? 40 : 8, 4, 8);
		if (c instanceof JSeparator) {
			gbc.fill = GridBagConstraints.HORIZONTAL;
		}
		if (c instanceof JSpinner) {
			c.setPreferredSize(new Dimension(66, c.getPreferredSize().height));
		}
		jPanel1.add(c, gbc);
	}

	protected void initVariables() {
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jSeparator1 = new JSeparator();
		btnDefault = new AAButton();

		lblBuzzerCtrl = new AALabel();
		rdoBtnBuzzerCtrlEn = new AARadioButton();
		rdoBtnBuzzerCtrlDis = new AARadioButton();
		btnBuzzerCtrl = new AAButton();
		lblBatteryMode = new AALabel();
		rdoBtnBatModeWarnEn = new AARadioButton();
		rdoBtnBatModeWarnDis = new AARadioButton();
		btnBatModeWarn = new AAButton();
		lblBypassMode = new AALabel();
		rdoBtnBypassWarnEn = new AARadioButton();
		rdoBtnBypassWarnDis = new AARadioButton();
		btnBypassWarn = new AAButton();
		lblAutoReboot = new AALabel();
		rdoBtnAutoRebootEn = new AARadioButton();
		rdoBtnAutoRebootDis = new AARadioButton();
		btnAutoReboot = new AAButton();
		lblUPSOffBypass = new AALabel();
		rdoBtnUPSTurnOffEn = new AARadioButton();
		rdoBtnUPSTurnOffDis = new AARadioButton();
		btnUPSTurnOff = new AAButton();
		lblConvMode = new AALabel();
		rdoBtnConverterModeEn = new AARadioButton();
		rdoBtnConverterModeDis = new AARadioButton();
		btnConverterMode = new AAButton();
		lblEcoMode = new AALabel();
		rdoBtnHighEfficModeEn = new AARadioButton();
		rdoBtnHighEfficModeDis = new AARadioButton();
		btnHighEfficMode = new AAButton();
		lblAdvanEcoMode = new AALabel();
		rdoBtnAdvanceModeEn = new AARadioButton();
		rdoBtnAdvanceModeDis = new AARadioButton();
		btnAdvanceMode = new AAButton();
		lblBatStatusCheck = new AALabel();
		rdoBtnBatStatusCheckEn = new AARadioButton();
		rdoBtnBatStatusCheckDis = new AARadioButton();
		btnBatStatusCheck = new AAButton();
		lblGreenPower = new AALabel();
		rdoBtnEnergySaveEn = new AARadioButton();
		rdoBtnEnergySaveDis = new AARadioButton();
		btnEnergySave = new AAButton();
		lblColdStart = new AALabel();
		rdoBtnCodeStartEn = new AARadioButton();
		rdoBtnCodeStartDis = new AARadioButton();
		btnCodeStart = new AAButton();
		lblBypassNoAllow = new AALabel();
		rdoBtnBypassForbidEn = new AARadioButton();
		rdoBtnBypassForbidDis = new AARadioButton();
		btnBypassForbid = new AAButton();
		lblBatteryDeep = new AALabel();
		rdoBtnDischargeProtectEn = new AARadioButton();
		rdoBtnDischargeProtectDis = new AARadioButton();
		btnDischargeProtect = new AAButton();
		lblSiteFault = new AALabel();
		rdoBtnSiteEn = new AARadioButton();
		rdoBtnSiteDis = new AARadioButton();
		btnSite = new AAButton();
		lblP1OutletCtr = new AALabel();
		rdoBtnOutputSocketEn = new AARadioButton();
		rdoBtnOutputSocketDis = new AARadioButton();
		btnOutputSocket = new AAButton();
		lblBatLimitRuntime = new AALabel();
		rdoBtnBatLimitRuntimeEn = new AARadioButton();
		rdoBtnBatLimitRuntimeDis = new AARadioButton();
		btnBatLimitRuntime = new AAButton();

		lblVolAndFreqMode = new AALabel();
		lblMaxVolBypassMode = new AALabel();
		spnrVHighValue = new JSpinner();
		lblMaxVolV = new AALabel();
		btnVHighValue = new AAButton();
		lblMinVolBypassMode = new AALabel();
		spnrVLowValue = new JSpinner();
		lblMinVolV = new AALabel();
		btnVLowValue = new AAButton();
		lblMaxFreq = new AALabel();
		spnrFHighValue = new JSpinner();
		lblMaxFreqHz = new AALabel();
		btnFHighValue = new AAButton();
		lblMinFreq = new AALabel();
		spnrFLowValue = new JSpinner();
		lblMinFreqHz = new AALabel();
		btnFLowValue = new AAButton();

		lblVolEcoMode = new AALabel();
		lblMaxVolEcoMode = new AALabel();
		spnrHighValue = new JSpinner();
		lblMaxVolEcoModeV = new AALabel();
		btnHighValue = new AAButton();
		lblMinVolEcoMode = new AALabel();
		spnrLowValue = new JSpinner();
		lblMinVolEcoModeV = new AALabel();
		btnLowValue = new AAButton();

		lblBatNumSetting = new AALabel();
		lblNumParallel = new AALabel();
		spnrBlNum = new JSpinner();
		btnBlNum = new AAButton();

		lblOutletSetting = new AALabel();
		lblP1BakTime = new AALabel();
		spnrOutletDelayTime = new JSpinner();
		lblP1BakTimeMin = new AALabel();
		btnOutletDelayTime = new AAButton();

		// One group per enable/disable pair, so exactly one of the two is selected.
		newGroup(rdoBtnBuzzerCtrlEn, rdoBtnBuzzerCtrlDis);
		newGroup(rdoBtnBatModeWarnEn, rdoBtnBatModeWarnDis);
		newGroup(rdoBtnBypassWarnEn, rdoBtnBypassWarnDis);
		newGroup(rdoBtnAutoRebootEn, rdoBtnAutoRebootDis);
		newGroup(rdoBtnUPSTurnOffEn, rdoBtnUPSTurnOffDis);
		newGroup(rdoBtnConverterModeEn, rdoBtnConverterModeDis);
		newGroup(rdoBtnHighEfficModeEn, rdoBtnHighEfficModeDis);
		newGroup(rdoBtnAdvanceModeEn, rdoBtnAdvanceModeDis);
		newGroup(rdoBtnBatStatusCheckEn, rdoBtnBatStatusCheckDis);
		newGroup(rdoBtnEnergySaveEn, rdoBtnEnergySaveDis);
		newGroup(rdoBtnCodeStartEn, rdoBtnCodeStartDis);
		newGroup(rdoBtnBypassForbidEn, rdoBtnBypassForbidDis);
		newGroup(rdoBtnDischargeProtectEn, rdoBtnDischargeProtectDis);
		newGroup(rdoBtnSiteEn, rdoBtnSiteDis);
		newGroup(rdoBtnBatLimitRuntimeEn, rdoBtnBatLimitRuntimeDis);
		outputSocketGroup = new ButtonGroup();
		outputSocketGroup.add(rdoBtnOutputSocketEn);
		outputSocketGroup.add(rdoBtnOutputSocketDis);

		obj = new ArrayList<Object>();
	}

	private void newGroup(AARadioButton en, AARadioButton dis) {
		ButtonGroup group = new ButtonGroup();
		group.add(en);
		group.add(dis);
	}

	protected void setControlsText() {
		lblBuzzerCtrl.setText("label.buzzerCtrl");
		lblBatteryMode.setText("label.batModeWarn");
		lblBypassMode.setText("label.bypassModeWarn");
		lblAutoReboot.setText("label.autoReboot");
		lblUPSOffBypass.setText("label.upsOffBypass");
		lblConvMode.setText("label.converterMode");
		lblEcoMode.setText("label.ecoMode");
		lblAdvanEcoMode.setText("label.advanceEcoMode");
		lblBatStatusCheck.setText("label.batStatusCheck");
		lblGreenPower.setText("label.greenPower");
		lblColdStart.setText("label.coldStart");
		lblBypassNoAllow.setText("label.bypassNotAllowed");
		lblBatteryDeep.setText("label.batDeepDischargeProtect");
		lblSiteFault.setText("label.siteFault");
		lblP1OutletCtr.setText("label.outletCtrl");
		lblBatLimitRuntime.setText("label.batLimitRuntime");
		for (AARadioButton rdo : new AARadioButton[] { rdoBtnBuzzerCtrlEn, rdoBtnBatModeWarnEn,
				rdoBtnBypassWarnEn, rdoBtnAutoRebootEn, rdoBtnUPSTurnOffEn, rdoBtnConverterModeEn,
				rdoBtnHighEfficModeEn, rdoBtnAdvanceModeEn, rdoBtnBatStatusCheckEn, rdoBtnEnergySaveEn,
				rdoBtnCodeStartEn, rdoBtnBypassForbidEn, rdoBtnDischargeProtectEn, rdoBtnSiteEn,
				rdoBtnOutputSocketEn, rdoBtnBatLimitRuntimeEn }) {
			rdo.setText("label.enable");
		}
		for (AARadioButton rdo : new AARadioButton[] { rdoBtnBuzzerCtrlDis, rdoBtnBatModeWarnDis,
				rdoBtnBypassWarnDis, rdoBtnAutoRebootDis, rdoBtnUPSTurnOffDis, rdoBtnConverterModeDis,
				rdoBtnHighEfficModeDis, rdoBtnAdvanceModeDis, rdoBtnBatStatusCheckDis, rdoBtnEnergySaveDis,
				rdoBtnCodeStartDis, rdoBtnBypassForbidDis, rdoBtnDischargeProtectDis, rdoBtnSiteDis,
				rdoBtnOutputSocketDis, rdoBtnBatLimitRuntimeDis }) {
			rdo.setText("label.disable");
		}
		for (AAButton btn : applyButtons()) {
			btn.setText("label.apply");
		}
		btnDefault.setText("label.default");

		lblVolAndFreqMode.setText("label.bypassVolFreqSet");
		lblMaxVolBypassMode.setText("text.bypassMaxVol");
		lblMinVolBypassMode.setText("text.bypassMinVol");
		lblMaxFreq.setText("text.bypassMaxFreq");
		lblMinFreq.setText("text.bypassMinFreq");
		lblMaxVolV.setText("V");
		lblMinVolV.setText("V");
		lblMaxFreqHz.setText("Hz");
		lblMinFreqHz.setText("Hz");
		lblVolEcoMode.setText("label.ecoVolSet");
		lblMaxVolEcoMode.setText("text.ecoMaxVol");
		lblMinVolEcoMode.setText("text.ecoMinVol");
		lblMaxVolEcoModeV.setText("V");
		lblMinVolEcoModeV.setText("V");
		lblBatNumSetting.setText("label.batNumSet");
		lblNumParallel.setText("text.batParallelNum");
		lblOutletSetting.setText("label.outletSet");
		lblP1BakTime.setText("text.outletP1DelayTime");
		lblP1BakTimeMin.setText("Min");
	}

	/** Every apply button of this class; btnDefault is not one of them. */
	private AAButton[] applyButtons() {
		return new AAButton[] { btnBuzzerCtrl, btnBatModeWarn, btnBypassWarn, btnAutoReboot,
				btnUPSTurnOff, btnConverterMode, btnHighEfficMode, btnAdvanceMode, btnBatStatusCheck,
				btnEnergySave, btnCodeStart, btnBypassForbid, btnDischargeProtect, btnSite,
				btnOutputSocket, btnBatLimitRuntime, btnVHighValue, btnVLowValue, btnFHighValue,
				btnFLowValue, btnHighValue, btnLowValue, btnBlNum, btnOutletDelayTime };
	}

	/**
	 * Puts the radios into obj and gives each entry of obj its listener.
	 */
	@SuppressWarnings("unchecked")
	protected void componentsManager() {
		obj.add(rdoBtnBuzzerCtrlEn);
		obj.add(rdoBtnBuzzerCtrlDis);
		obj.add(rdoBtnBatModeWarnEn);
		obj.add(rdoBtnBatModeWarnDis);
		obj.add(rdoBtnBypassWarnEn);
		obj.add(rdoBtnBypassWarnDis);
		obj.add(rdoBtnAutoRebootEn);
		obj.add(rdoBtnAutoRebootDis);
		obj.add(rdoBtnUPSTurnOffEn);
		obj.add(rdoBtnUPSTurnOffDis);
		obj.add(rdoBtnConverterModeEn);
		obj.add(rdoBtnConverterModeDis);
		obj.add(rdoBtnHighEfficModeEn);
		obj.add(rdoBtnHighEfficModeDis);
		obj.add(rdoBtnAdvanceModeEn);
		obj.add(rdoBtnAdvanceModeDis);
		obj.add(rdoBtnBatStatusCheckEn);
		obj.add(rdoBtnBatStatusCheckDis);
		obj.add(rdoBtnEnergySaveEn);
		obj.add(rdoBtnEnergySaveDis);
		obj.add(rdoBtnCodeStartEn);
		obj.add(rdoBtnCodeStartDis);
		obj.add(rdoBtnBypassForbidEn);
		obj.add(rdoBtnBypassForbidDis);
		obj.add(rdoBtnDischargeProtectEn);
		obj.add(rdoBtnDischargeProtectDis);
		obj.add(rdoBtnSiteEn);
		obj.add(rdoBtnSiteDis);
		obj.add(rdoBtnOutputSocketEn);
		obj.add(rdoBtnOutputSocketDis);
		obj.add(rdoBtnBatLimitRuntimeEn);
		obj.add(rdoBtnBatLimitRuntimeDis);
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	/** Radios report to itemStateChanged. */
	protected void controlsListener(Object object) {
		if (object instanceof AARadioButton) {
			((AARadioButton) object).addItemListener(this);
		}
	}

	/**
	 * Selecting either radio of a pair enables that pair's apply button and marks the panel as
	 * changed.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		Object object = e.getSource();
		AAButton btn = null;
		if (object == rdoBtnBuzzerCtrlEn || object == rdoBtnBuzzerCtrlDis) {
			btn = btnBuzzerCtrl;
		} else if (object == rdoBtnBatModeWarnEn || object == rdoBtnBatModeWarnDis) {
			btn = btnBatModeWarn;
		} else if (object == rdoBtnBypassWarnEn || object == rdoBtnBypassWarnDis) {
			btn = btnBypassWarn;
		} else if (object == rdoBtnAutoRebootEn || object == rdoBtnAutoRebootDis) {
			btn = btnAutoReboot;
		} else if (object == rdoBtnUPSTurnOffEn || object == rdoBtnUPSTurnOffDis) {
			btn = btnUPSTurnOff;
		} else if (object == rdoBtnConverterModeEn || object == rdoBtnConverterModeDis) {
			btn = btnConverterMode;
		} else if (object == rdoBtnHighEfficModeEn || object == rdoBtnHighEfficModeDis) {
			btn = btnHighEfficMode;
		} else if (object == rdoBtnAdvanceModeEn || object == rdoBtnAdvanceModeDis) {
			btn = btnAdvanceMode;
		} else if (object == rdoBtnBatStatusCheckEn || object == rdoBtnBatStatusCheckDis) {
			btn = btnBatStatusCheck;
		} else if (object == rdoBtnEnergySaveEn || object == rdoBtnEnergySaveDis) {
			btn = btnEnergySave;
		} else if (object == rdoBtnCodeStartEn || object == rdoBtnCodeStartDis) {
			btn = btnCodeStart;
		} else if (object == rdoBtnBypassForbidEn || object == rdoBtnBypassForbidDis) {
			btn = btnBypassForbid;
		} else if (object == rdoBtnDischargeProtectEn || object == rdoBtnDischargeProtectDis) {
			btn = btnDischargeProtect;
		} else if (object == rdoBtnSiteEn || object == rdoBtnSiteDis) {
			btn = btnSite;
		} else if (object == rdoBtnOutputSocketEn || object == rdoBtnOutputSocketDis) {
			btn = btnOutputSocket;
		} else if (object == rdoBtnBatLimitRuntimeEn || object == rdoBtnBatLimitRuntimeDis) {
			btn = btnBatLimitRuntime;
		}
		if (null != btn) {
			btn.setEnabled(true);
			isChange = true;
		}
	}

	/** Called last by initComponents, once every control sits in its panel. */
	protected void setPanelStyle() {
		jPanel1.setBorder(null);
		this.setBorder(null);
	}

	/**
	 * Reads the value beans of the current device and rebuilds the spinners from them. Nothing is
	 * read while no protocol is known.
	 */
	protected void initValues() {
		if (null == protocolType || "".equals(protocolType)) {
		} else {
			if (!isChange) {
				capability = configService.getCapability(portName);
			}
			bypass = configService.getBypass(portName);
			highEfficiencyVoltage = configService.getHighEfficiencyVoltage(portName);
			batteryNumber = configService.getBatteryNumber(portName);
			phaseAngle = configService.getPPD(portName);
			minute = configService.getOutputSocketDelayTime(portName, "1");
		}
		initSpinnerContrls();
	}

	/**
	 * Gives every spinner a model from the value beans, or a 0-based one where a bean is missing.
	 */
	protected void initSpinnerContrls() {
		if (null != bypass) {
			spnrVHighValue.setModel(getSprinnerNumModel(spnrVHighValue, bypass.getBypassHighVoltage(),
					bypass.getMinBypassHighVoltage(), bypass.getMaxBypassHighVoltage(), 1));
			spnrVLowValue.setModel(getSprinnerNumModel(spnrVLowValue, bypass.getBypassLowVoltage(),
					bypass.getMinBypassLowVoltage(), bypass.getMaxBypassLowVoltage(), 1));
			spnrFHighValue.setModel(getSprinnerNumModel(spnrFHighValue, bypass.getBypassHighFrequency(),
					bypass.getMinBypassHighFrequency(), bypass.getMaxBypassHighFrequency(), 0.1f));
			spnrFLowValue.setModel(getSprinnerNumModel(spnrFLowValue, bypass.getBypassLowFrequency(),
					bypass.getMinBypassLowFrequency(), bypass.getMaxBypassLowFrequency(), 0.1f));
		} else {
			spnrVHighValue.setModel(getSprinnerNumModel(spnrVHighValue, 0, 0, 999, 1));
			spnrVLowValue.setModel(getSprinnerNumModel(spnrVLowValue, 0, 0, 999, 1));
			spnrFHighValue.setModel(getSprinnerNumModel(spnrFHighValue, 0.0f, 0.0f, 999.0f, 0.1f));
			spnrFLowValue.setModel(getSprinnerNumModel(spnrFLowValue, 0.0f, 0.0f, 999.0f, 0.1f));
		}

		if (null != highEfficiencyVoltage) {
			spnrHighValue.setModel(getSprinnerNumModel(spnrHighValue, highEfficiencyVoltage.getHeh(),
					highEfficiencyVoltage.getMinHeh(), highEfficiencyVoltage.getMaxHeh(), 1));
			spnrLowValue.setModel(getSprinnerNumModel(spnrLowValue, highEfficiencyVoltage.getHel(),
					highEfficiencyVoltage.getMinHel(), highEfficiencyVoltage.getMaxHel(), 1));
		} else {
			spnrHighValue.setModel(getSprinnerNumModel(spnrHighValue, 0, 0, 999, 1));
			spnrLowValue.setModel(getSprinnerNumModel(spnrLowValue, 0, 0, 999, 1));
		}

		if (null != batteryNumber) {
			spnrBlNum.setModel(getSprinnerNumModel(spnrBlNum, batteryNumber.getBatgn(), 1, 99, 1));
		} else {
			spnrBlNum.setModel(getSprinnerNumModel(spnrBlNum, 0, 0, 99, 1));
		}

		spnrOutletDelayTime.setModel(getSprinnerNumModel(spnrOutletDelayTime, minute < 0 ? 0 : minute,
				0, 999, 1));
	}

	/**
	 * Builds a number model, or a fixed 0 model when the value is outside its range, and makes
	 * this panel the spinner's change listener (once). The caller installs the model.
	 */
	protected SpinnerNumberModel getSprinnerNumModel(JSpinner spinner, Number value, Comparable<?> minimum,
			Comparable<?> maximum, Number stepSize) {
		SpinnerNumberModel snm = null;
		try {
			snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		} catch (Exception e) {
			snm = new SpinnerNumberModel(0, 0, 0, 0);
		}
		spinner.removeChangeListener(this);
		spinner.addChangeListener(this);
		return snm;
	}

	/** A spinner change enables the apply button beside it. */
	@Override
	public void stateChanged(ChangeEvent e) {
		Object spinner = e.getSource();
		if (spinner == spnrVHighValue) {
			btnVHighValue.setEnabled(true);
		} else if (spinner == spnrVLowValue) {
			btnVLowValue.setEnabled(true);
		} else if (spinner == spnrFHighValue) {
			btnFHighValue.setEnabled(true);
		} else if (spinner == spnrFLowValue) {
			btnFLowValue.setEnabled(true);
		} else if (spinner == spnrHighValue) {
			btnHighValue.setEnabled(true);
		} else if (spinner == spnrLowValue) {
			btnLowValue.setEnabled(true);
		} else if (spinner == spnrBlNum) {
			btnBlNum.setEnabled(true);
		} else if (spinner == spnrOutletDelayTime) {
			btnOutletDelayTime.setEnabled(true);
		}
	}

	/** Every button of this class reports to actionPerformed. */
	protected void clickButtonEvent() {
		btnDefault.addActionListener(this);
		for (AAButton btn : applyButtons()) {
			btn.addActionListener(this);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == btnDefault) {
			if (!ViewPowerTray.isLogin) {
				MainFrame.login();
			} else {
				btnDefault.setEnabled(false);
				resetDefault();
			}
			return;
		}
		String letter = null;
		if (source == btnBuzzerCtrl) {
			letter = "A";
		} else if (source == btnBatModeWarn) {
			letter = "B";
		} else if (source == btnBypassWarn) {
			letter = "P";
		} else if (source == btnAutoReboot) {
			letter = "R";
		} else if (source == btnUPSTurnOff) {
			letter = "O";
		} else if (source == btnConverterMode) {
			letter = "V";
		} else if (source == btnHighEfficMode) {
			letter = "E";
		} else if (source == btnAdvanceMode) {
			letter = "N";
		} else if (source == btnBatStatusCheck) {
			letter = "D";
		} else if (source == btnEnergySave) {
			letter = "G";
		} else if (source == btnCodeStart) {
			letter = "C";
		} else if (source == btnBypassForbid) {
			letter = "F";
		} else if (source == btnDischargeProtect) {
			letter = "S";
		} else if (source == btnSite) {
			letter = "L";
		} else if (source == btnOutputSocket) {
			letter = "J";
		} else if (source == btnBatLimitRuntime) {
			letter = "W";
		}
		if (null != letter) {
			// setCapability checks the login itself
			setCapability(e, letter);
			return;
		}
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		setSpinnerValue((AAButton) source);
	}

	/**
	 * Sends the value of the spinner beside btn. The button stays off unless the device refuses.
	 */
	private void setSpinnerValue(AAButton btn) {
		btn.setEnabled(false);
		String returnData = "";
		if (btn == btnVHighValue) {
			returnData = configService.setBypassHighVoltage(portName, intValue(spnrVHighValue));
		} else if (btn == btnVLowValue) {
			returnData = configService.setBypassLowVoltage(portName, intValue(spnrVLowValue));
		} else if (btn == btnFHighValue) {
			returnData = configService.setBypassHighFrequency(portName,
					((Number) spnrFHighValue.getValue()).floatValue());
		} else if (btn == btnFLowValue) {
			returnData = configService.setBypassLowFrequency(portName,
					((Number) spnrFLowValue.getValue()).floatValue());
		} else if (btn == btnHighValue) {
			returnData = configService.setHeh(portName, intValue(spnrHighValue));
		} else if (btn == btnLowValue) {
			returnData = configService.setHel(portName, intValue(spnrLowValue));
		} else if (btn == btnBlNum) {
			returnData = configService.setBatgn(portName, intValue(spnrBlNum));
		} else if (btn == btnOutletDelayTime) {
			returnData = configService.setOutputSocketDelayTime(portName, "1", intValue(spnrOutletDelayTime));
		}
		// setOutputSocketDelayTime answers "" when it could not ask the device
		if ("failure".equals(returnData) || "".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btn.setEnabled(true);
		}
	}

	private int intValue(JSpinner spinner) {
		return ((Number) spinner.getValue()).intValue();
	}

	/** Sends PF (factory defaults) and reloads the form on success. */
	private void resetDefault() {
		String result = configService.setDefault(portName);
		if ("success".equals(result)) {
			isChange = false;
			initValues();
			loadCapabilityValues();
			DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.setFalse");
		}
		btnDefault.setEnabled(true);
	}

	/** Turns off every apply button; a change of its control turns it on again. */
	protected void initControlValues() {
		for (AAButton btn : applyButtons()) {
			btn.setEnabled(false);
		}
	}

	/**
	 * Selects each radio pair from its capability flag. The selections fire the radio listeners,
	 * so the apply buttons and isChange are reset afterwards.
	 */
	protected void loadCapabilityValues() {
		if (null != capability) {
			select(capability.isCapableA(), rdoBtnBuzzerCtrlEn, rdoBtnBuzzerCtrlDis);
			select(capability.isCapableB(), rdoBtnBatModeWarnEn, rdoBtnBatModeWarnDis);
			select(capability.isCapableP(), rdoBtnBypassWarnEn, rdoBtnBypassWarnDis);
			select(capability.isCapableR(), rdoBtnAutoRebootEn, rdoBtnAutoRebootDis);
			select(capability.isCapableO(), rdoBtnUPSTurnOffEn, rdoBtnUPSTurnOffDis);
			select(capability.isCapableV(), rdoBtnConverterModeEn, rdoBtnConverterModeDis);
			select(capability.isCapableE(), rdoBtnHighEfficModeEn, rdoBtnHighEfficModeDis);
			select(capability.isCapableN(), rdoBtnAdvanceModeEn, rdoBtnAdvanceModeDis);
			select(capability.isCapableD(), rdoBtnBatStatusCheckEn, rdoBtnBatStatusCheckDis);
			select(capability.isCapableG(), rdoBtnEnergySaveEn, rdoBtnEnergySaveDis);
			select(capability.isCapableC(), rdoBtnCodeStartEn, rdoBtnCodeStartDis);
			select(capability.isCapableF(), rdoBtnBypassForbidEn, rdoBtnBypassForbidDis);
			select(capability.isCapableS(), rdoBtnDischargeProtectEn, rdoBtnDischargeProtectDis);
			select(capability.isCapableL(), rdoBtnSiteEn, rdoBtnSiteDis);
			select(capability.isCapableJ(), rdoBtnOutputSocketEn, rdoBtnOutputSocketDis);
			select(capability.isCapableW(), rdoBtnBatLimitRuntimeEn, rdoBtnBatLimitRuntimeDis);
		}
		initControlValues();
		isChange = false;
	}

	private void select(boolean capable, AARadioButton en, AARadioButton dis) {
		if (capable) {
			en.setSelected(true);
		} else {
			dis.setSelected(true);
		}
	}

	/**
	 * Enables a radio pair only where the device lets that letter be changed. capability must not
	 * be null.
	 */
	protected void loadRadioGroupState() {
		enable(capability.isEnableA(), rdoBtnBuzzerCtrlEn, rdoBtnBuzzerCtrlDis);
		enable(capability.isEnableB(), rdoBtnBatModeWarnEn, rdoBtnBatModeWarnDis);
		enable(capability.isEnableP(), rdoBtnBypassWarnEn, rdoBtnBypassWarnDis);
		enable(capability.isEnableR(), rdoBtnAutoRebootEn, rdoBtnAutoRebootDis);
		enable(capability.isEnableO(), rdoBtnUPSTurnOffEn, rdoBtnUPSTurnOffDis);
		enable(capability.isEnableV(), rdoBtnConverterModeEn, rdoBtnConverterModeDis);
		enable(capability.isEnableE(), rdoBtnHighEfficModeEn, rdoBtnHighEfficModeDis);
		enable(capability.isEnableN(), rdoBtnAdvanceModeEn, rdoBtnAdvanceModeDis);
		enable(capability.isEnableD(), rdoBtnBatStatusCheckEn, rdoBtnBatStatusCheckDis);
		enable(capability.isEnableG(), rdoBtnEnergySaveEn, rdoBtnEnergySaveDis);
		enable(capability.isEnableC(), rdoBtnCodeStartEn, rdoBtnCodeStartDis);
		enable(capability.isEnableF(), rdoBtnBypassForbidEn, rdoBtnBypassForbidDis);
		enable(capability.isEnableS(), rdoBtnDischargeProtectEn, rdoBtnDischargeProtectDis);
		enable(capability.isEnableL(), rdoBtnSiteEn, rdoBtnSiteDis);
		enable(capability.isEnableJ(), rdoBtnOutputSocketEn, rdoBtnOutputSocketDis);
		enable(capability.isEnableW(), rdoBtnBatLimitRuntimeEn, rdoBtnBatLimitRuntimeDis);
	}

	private void enable(boolean enabled, AARadioButton en, AARadioButton dis) {
		en.setEnabled(enabled);
		dis.setEnabled(enabled);
	}

	/**
	 * The ECO voltage limits can be edited only while ECO mode is on. capability must not be null.
	 */
	protected void isECO() {
		boolean eco = capability.isCapableE();
		spnrHighValue.setEnabled(eco);
		spnrLowValue.setEnabled(eco);
	}

	/**
	 * Sends one capability letter with the state of its enable radio. The button that was pressed
	 * stays off unless the device refuses.
	 */
	protected void setCapability(ActionEvent event, String capableType) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		boolean select = false;
		if ("A".equals(capableType)) {
			select = rdoBtnBuzzerCtrlEn.isSelected();
		} else if ("B".equals(capableType)) {
			select = rdoBtnBatModeWarnEn.isSelected();
		} else if ("P".equals(capableType)) {
			select = rdoBtnBypassWarnEn.isSelected();
		} else if ("R".equals(capableType)) {
			select = rdoBtnAutoRebootEn.isSelected();
		} else if ("O".equals(capableType)) {
			select = rdoBtnUPSTurnOffEn.isSelected();
		} else if ("V".equals(capableType)) {
			select = rdoBtnConverterModeEn.isSelected();
		} else if ("E".equals(capableType)) {
			select = rdoBtnHighEfficModeEn.isSelected();
		} else if ("N".equals(capableType)) {
			select = rdoBtnAdvanceModeEn.isSelected();
		} else if ("D".equals(capableType)) {
			select = rdoBtnBatStatusCheckEn.isSelected();
		} else if ("G".equals(capableType)) {
			select = rdoBtnEnergySaveEn.isSelected();
		} else if ("C".equals(capableType)) {
			select = rdoBtnCodeStartEn.isSelected();
		} else if ("F".equals(capableType)) {
			select = rdoBtnBypassForbidEn.isSelected();
		} else if ("S".equals(capableType)) {
			select = rdoBtnDischargeProtectEn.isSelected();
		} else if ("L".equals(capableType)) {
			select = rdoBtnSiteEn.isSelected();
		} else if ("J".equals(capableType)) {
			select = rdoBtnOutputSocketEn.isSelected();
		} else if ("W".equals(capableType)) {
			select = rdoBtnBatLimitRuntimeEn.isSelected();
		}
		String returnData = configService.setCapability(portName, capableType, select);
		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		setCapabilityHandler(returnData);
	}

	/**
	 * A reply "failure,X" shows the error and turns the apply button of letter X on again.
	 */
	protected void setCapabilityHandler(String returnData) {
		isChange = false;
		String[] flags = returnData.split(",");
		if ("failure".equals(flags[0])) {
			DisplayMessage.showErrorDialog("label.setFalse");
			AAButton btn = null;
			if ("A".equals(flags[1])) {
				btn = btnBuzzerCtrl;
			} else if ("B".equals(flags[1])) {
				btn = btnBatModeWarn;
			} else if ("P".equals(flags[1])) {
				btn = btnBypassWarn;
			} else if ("R".equals(flags[1])) {
				btn = btnAutoReboot;
			} else if ("O".equals(flags[1])) {
				btn = btnUPSTurnOff;
			} else if ("V".equals(flags[1])) {
				btn = btnConverterMode;
			} else if ("E".equals(flags[1])) {
				btn = btnHighEfficMode;
			} else if ("N".equals(flags[1])) {
				btn = btnAdvanceMode;
			} else if ("D".equals(flags[1])) {
				btn = btnBatStatusCheck;
			} else if ("G".equals(flags[1])) {
				btn = btnEnergySave;
			} else if ("C".equals(flags[1])) {
				btn = btnCodeStart;
			} else if ("F".equals(flags[1])) {
				btn = btnBypassForbid;
			} else if ("S".equals(flags[1])) {
				btn = btnDischargeProtect;
			} else if ("L".equals(flags[1])) {
				btn = btnSite;
			} else if ("J".equals(flags[1])) {
				btn = btnOutputSocket;
			} else if ("W".equals(flags[1])) {
				btn = btnBatLimitRuntime;
			}
			if (null != btn) {
				btn.setEnabled(true);
			}
		}
	}

	/** Disables every control; used while no device is known. */
	public void controlsSetFalse() {
		for (Component component : jPanel1.getComponents()) {
			if (component instanceof AARadioButton || component instanceof JSpinner
					|| component instanceof AAButton) {
				component.setEnabled(false);
			}
		}
		btnDefault.setEnabled(false);
	}

	/**
	 * Takes the capability of the given device and reloads the form. While the user has an
	 * unapplied change the held capability is kept.
	 */
	public void refreshCapability(MonitorProcessor currProcesser) throws IOException {
		portName = currProcesser.getDeviceName();
		protocolType = currProcesser.getProtocol().getProtocolID();
		Capability capability = null;
		try {
			capability = currProcesser.getCapability();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportException e) {
			e.printStackTrace();
		}
		if (null != capability) {
			for (Component component : jPanel1.getComponents()) {
				if (component instanceof AARadioButton || component instanceof JSpinner) {
					component.setEnabled(true);
				}
			}
			btnDefault.setEnabled(true);
			if (!isChange) {
				this.capability = capability;
			}
			initValues();
			loadCapabilityValues();
			loadRadioGroupState();
			isECO();
		}
		spnrBlNum.setEnabled(currProcesser.isSupportBatNum());
	}

	/** Reloads the value beans and the spinners (the tab was opened again). */
	public void refreshData() {
		initValues();
	}
}

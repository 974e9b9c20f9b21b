package cn.com.sellato.view.panel;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The form of the P35/P36 parameter settings: the controls and their layout only. Loading,
 * writing and the device queries live in ParSettingP35Handler. Every setting has its own apply
 * button, which is on only while its control holds a change that was not applied yet.
 */
public class ParSettingP35 extends JScrollPane {

	private static final long serialVersionUID = 5820391874410763158L;

	/** Set when the user picks a capability radio; cleared by the handler after an apply. */
	protected boolean isChange = false;

	protected JPanel jPanel;
	protected JPanel jPanel1;
	protected JPanel jPanel2;
	protected AAButton btnDefault;
	protected AAButton btnRefreshPage;

	// Capability rows: enable radio, disable radio, apply button
	protected AARadioButton rdoAudibleAlarmEn;
	protected AARadioButton rdoAudibleAlarmDis;
	protected AAButton btnAudibleAlarm;
	protected AARadioButton rdoBatAudibleAlarmEn;
	protected AARadioButton rdoBatAudibleAlarmDis;
	protected AAButton btnBatAudibleAlarm;
	protected AARadioButton rdoEcoModeEn;
	protected AARadioButton rdoEcoModeDis;
	protected AAButton btnEcoMode;
	protected AARadioButton rdoBypassNoAllowEn;
	protected AARadioButton rdoBypassNoAllowDis;
	protected AAButton btnBypassNoAllow;
	protected AARadioButton rdoBypassUPSOffEn;
	protected AARadioButton rdoBypassUPSOffDis;
	protected AAButton btnBypassUPSOff;
	protected AARadioButton rdoBysAudibleAlarmEn;
	protected AARadioButton rdoBysAudibleAlarmDis;
	protected AAButton btnBysAudibleAlarm;
	protected AARadioButton rdoAutoRebootEn;
	protected AARadioButton rdoAutoRebootDis;
	protected AAButton btnAutoReboot;
	protected AARadioButton rdoBatProtectEn;
	protected AARadioButton rdoBatProtectDis;
	protected AAButton btnBatProtect;
	protected AARadioButton rdoConvModeEn;
	protected AARadioButton rdoConvModeDis;
	protected AAButton btnConvMode;
	protected AARadioButton rdoLimitRuntimeEn;
	protected AARadioButton rdoLimitRuntimeDis;
	protected AAButton btnLimitRuntime;
	protected AARadioButton rdoPeriodSelfTest1En;
	protected AARadioButton rdoPeriodSelfTest1Dis;
	protected AAButton btnPeriodSelfTest1;
	protected AARadioButton rdoBatTestStopTimeEn;
	protected AARadioButton rdoBatTestStopTimeDis;
	protected AAButton btnBatTestStopTime;
	protected AARadioButton rdoBatTestStopByVolEn;
	protected AARadioButton rdoBatTestStopByVolDis;
	protected AAButton btnBatTestStopByVol;
	protected AARadioButton rdoFreqAutoDetectEn;
	protected AARadioButton rdoFreqAutoDetectDis;
	protected AAButton btnFreqAutoDetect;
	protected AARadioButton rdoBatTestFunctionEn;
	protected AARadioButton rdoBatTestFunctionDis;
	protected AAButton btnBatTestFunction;
	protected AARadioButton rdoWarnMuteEn;
	protected AARadioButton rdoWarnMuteDis;
	protected AAButton btnWarnMute;
	protected AARadioButton rdoFaultMuteEn;
	protected AARadioButton rdoFaultMuteDis;
	protected AAButton btnFaultMute;
	protected AARadioButton rdoAllModeMuteEn;
	protected AARadioButton rdoAllModeMuteDis;
	protected AAButton btnAllModeMute;

	// Bypass, ECO and line limits
	protected JSpinner spnrBysHighVol;
	protected AAButton btnBysHighVol;
	protected JSpinner spnrBysLowVol;
	protected AAButton btnBysLowVol;
	protected JSpinner spnrBysHighFreq;
	protected AAButton btnBysHighFreq;
	protected JSpinner spnrBysLowFreq;
	protected AAButton btnBysLowFreq;
	protected JSpinner spnrEcoHighVol;
	protected AAButton btnEcoHighVol;
	protected JSpinner spnrEcoLowVol;
	protected AAButton btnEcoLowVol;
	protected JSpinner spnrEcoHighFreq;
	protected AAButton btnEcoHighFreq;
	protected JSpinner spnrEcoLowFreq;
	protected AAButton btnEcoLowFreq;
	protected JSpinner spnrLineHighVol;
	protected AAButton btnLineHighVol;
	protected JSpinner spnrLineLowVol;
	protected AAButton btnLineLowVol;
	protected JSpinner spnrLineHighFreq;
	protected AAButton btnLineHighFreq;
	protected JSpinner spnrLineLowFreq;
	protected AAButton btnLineLowFreq;

	// Battery settings
	protected JSpinner spnrBatTotalAH;
	protected AAButton btnBatTotalAH;
	protected JSpinner spnrBatNum;
	protected AAButton btnBatNum;
	protected JSpinner spnrChargingCurrent;
	protected AAButton btnChargingCurrent;
	protected JSpinner spnrMaxBatDisChargTime;
	protected AAButton btnMaxBatDisChargTime;
	protected JSpinner spnrBatHighWarnVol;
	protected AAButton btnBatHighWarnVol;
	protected JSpinner spnrBatLowWarnVol;
	protected AAButton btnBatLowWarnVol;
	protected JSpinner spnrBatTestStopVol;
	protected AAButton btnBatTestStopVol;

	// Dates: date field, calendar icon, apply button
	protected JTextField txtSidDate;
	protected AALabel lblSID;
	protected AAButton btnSidDate;
	protected JTextField txtSmdDATE;
	protected AALabel lblSMD;
	protected AAButton btnSmdDate;
	protected JTextField txtBidDate;
	protected AALabel lblBID;
	protected AAButton btnBidDate;
	protected JTextField txtBatMainDate;
	protected AALabel lblBMD;
	protected AAButton btnBmdDate;
	protected JTextField txtCurrentDate;
	protected AAButton btnCurrentDate;

	// The device clock as read (hour, minute, second), and the time to set
	protected JSpinner spnrHour;
	protected JSpinner spnrMinute;
	protected JSpinner spnrSecond;
	protected AAButton btnRefreshTime;
	protected AAButton btnCurrentTime;

	/** Each control that can change, with the apply button it switches on. */
	private Map<Object, AAButton> applyButtons;

	public ParSettingP35() {
		initComponents();
	}

	private void initComponents() {
		initVariables();
		setControlsText();
		componentsManager();

		JPanel capPanel = new JPanel(new GridBagLayout());
		// Left column of capability rows
		addRow(capPanel, 0, 0, new AALabel("label.buzzerCtrl"), rdoAudibleAlarmEn, rdoAudibleAlarmDis, btnAudibleAlarm);
		addRow(capPanel, 0, 1, new AALabel("label.batModeWarn"), rdoBatAudibleAlarmEn, rdoBatAudibleAlarmDis,
				btnBatAudibleAlarm);
		addRow(capPanel, 0, 2, new AALabel("label.bypassModeWarn"), rdoBysAudibleAlarmEn, rdoBysAudibleAlarmDis,
				btnBysAudibleAlarm);
		addRow(capPanel, 0, 3, new AALabel("label.warnMute"), rdoWarnMuteEn, rdoWarnMuteDis, btnWarnMute);
		addRow(capPanel, 0, 4, new AALabel("label.faultMute"), rdoFaultMuteEn, rdoFaultMuteDis, btnFaultMute);
		addRow(capPanel, 0, 5, new AALabel("label.allModeMute"), rdoAllModeMuteEn, rdoAllModeMuteDis, btnAllModeMute);
		addRow(capPanel, 0, 6, new AALabel("label.ecoMode"), rdoEcoModeEn, rdoEcoModeDis, btnEcoMode);
		addRow(capPanel, 0, 7, new AALabel("label.converterMode"), rdoConvModeEn, rdoConvModeDis, btnConvMode);
		addRow(capPanel, 0, 8, new AALabel("label.freqAutoDetect"), rdoFreqAutoDetectEn, rdoFreqAutoDetectDis,
				btnFreqAutoDetect);
		// Right column of capability rows
		addRow(capPanel, 4, 0, new AALabel("label.bypassNotAllowed"), rdoBypassNoAllowEn, rdoBypassNoAllowDis,
				btnBypassNoAllow);
		addRow(capPanel, 4, 1, new AALabel("label.upsOffBypass"), rdoBypassUPSOffEn, rdoBypassUPSOffDis, btnBypassUPSOff);
		addRow(capPanel, 4, 2, new AALabel("label.autoReboot"), rdoAutoRebootEn, rdoAutoRebootDis, btnAutoReboot);
		addRow(capPanel, 4, 3, new AALabel("label.batDeepDischargeProtect"), rdoBatProtectEn, rdoBatProtectDis,
				btnBatProtect);
		addRow(capPanel, 4, 4, new AALabel("label.batLimitRuntime"), rdoLimitRuntimeEn, rdoLimitRuntimeDis,
				btnLimitRuntime);
		addRow(capPanel, 4, 5, new AALabel("label.periodSelfTest"), rdoPeriodSelfTest1En, rdoPeriodSelfTest1Dis,
				btnPeriodSelfTest1);
		addRow(capPanel, 4, 6, new AALabel("label.batTestFunction"), rdoBatTestFunctionEn, rdoBatTestFunctionDis,
				btnBatTestFunction);
		addRow(capPanel, 4, 7, new AALabel("label.batTestStopByTime"), rdoBatTestStopTimeEn, rdoBatTestStopTimeDis,
				btnBatTestStopTime);
		addRow(capPanel, 4, 8, new AALabel("label.batTestStopByVol"), rdoBatTestStopByVolEn, rdoBatTestStopByVolDis,
				btnBatTestStopByVol);

		JPanel valuePanel = new JPanel(new GridBagLayout());
		// Left column: bypass and ECO limits, battery size
		addRow(valuePanel, 0, 0, new AALabel("text.bypassMaxVol"), spnrBysHighVol, new AALabel("V"), btnBysHighVol);
		addRow(valuePanel, 0, 1, new AALabel("text.bypassMinVol"), spnrBysLowVol, new AALabel("V"), btnBysLowVol);
		addRow(valuePanel, 0, 2, new AALabel("text.bypassMaxFreq"), spnrBysHighFreq, new AALabel("Hz"), btnBysHighFreq);
		addRow(valuePanel, 0, 3, new AALabel("text.bypassMinFreq"), spnrBysLowFreq, new AALabel("Hz"), btnBysLowFreq);
		addRow(valuePanel, 0, 4, new AALabel("text.ecoMaxVol"), spnrEcoHighVol, new AALabel("V"), btnEcoHighVol);
		addRow(valuePanel, 0, 5, new AALabel("text.ecoMinVol"), spnrEcoLowVol, new AALabel("V"), btnEcoLowVol);
		addRow(valuePanel, 0, 6, new AALabel("text.ecoMaxFreq"), spnrEcoHighFreq, new AALabel("Hz"), btnEcoHighFreq);
		addRow(valuePanel, 0, 7, new AALabel("text.ecoMinFreq"), spnrEcoLowFreq, new AALabel("Hz"), btnEcoLowFreq);
		addRow(valuePanel, 0, 8, new AALabel("label.batTotalAH"), spnrBatTotalAH, new AALabel("AH"), btnBatTotalAH);
		addRow(valuePanel, 0, 9, new AALabel("label.batNumber"), spnrBatNum, new AALabel(""), btnBatNum);
		// Right column: line limits and battery thresholds
		addRow(valuePanel, 4, 0, new AALabel("text.lineMaxVol"), spnrLineHighVol, new AALabel("V"), btnLineHighVol);
		addRow(valuePanel, 4, 1, new AALabel("text.lineMinVol"), spnrLineLowVol, new AALabel("V"), btnLineLowVol);
		addRow(valuePanel, 4, 2, new AALabel("text.lineMaxFreq"), spnrLineHighFreq, new AALabel("Hz"), btnLineHighFreq);
		addRow(valuePanel, 4, 3, new AALabel("text.lineMinFreq"), spnrLineLowFreq, new AALabel("Hz"), btnLineLowFreq);
		addRow(valuePanel, 4, 4, new AALabel("label.chargingCurrent"), spnrChargingCurrent, new AALabel("A"),
				btnChargingCurrent);
		addRow(valuePanel, 4, 5, new AALabel("label.maxBatDischargeTime"), spnrMaxBatDisChargTime, new AALabel("Min"),
				btnMaxBatDisChargTime);
		addRow(valuePanel, 4, 6, new AALabel("label.batHighWarnVol"), spnrBatHighWarnVol, new AALabel("V"),
				btnBatHighWarnVol);
		addRow(valuePanel, 4, 7, new AALabel("label.batLowWarnVol"), spnrBatLowWarnVol, new AALabel("V"),
				btnBatLowWarnVol);
		addRow(valuePanel, 4, 8, new AALabel("label.batTestStopVol"), spnrBatTestStopVol, new AALabel("V"),
				btnBatTestStopVol);

		JPanel datePanel = new JPanel(new GridBagLayout());
		addRow(datePanel, 0, 0, new AALabel("label.rackInsDate"), txtSidDate, lblSID, btnSidDate);
		addRow(datePanel, 0, 1, new AALabel("label.sysMainDate"), txtSmdDATE, lblSMD, btnSmdDate);
		addRow(datePanel, 0, 2, new AALabel("label.batInsDate"), txtBidDate, lblBID, btnBidDate);
		addRow(datePanel, 0, 3, new AALabel("label.batMainDate"), txtBatMainDate, lblBMD, btnBmdDate);
		addRow(datePanel, 0, 4, new AALabel("label.upsDate"), txtCurrentDate, new AALabel(""), btnCurrentDate);
		JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		for (JSpinner spinner : new JSpinner[] { spnrHour, spnrMinute, spnrSecond }) {
			spinner.setPreferredSize(new Dimension(45, spinner.getPreferredSize().height));
		}
		timePanel.add(spnrHour);
		timePanel.add(new AALabel(":"));
		timePanel.add(spnrMinute);
		timePanel.add(new AALabel(":"));
		timePanel.add(spnrSecond);
		addRow(datePanel, 0, 5, new AALabel("label.upsTime"), timePanel, new AALabel(""), btnRefreshTime);
		addRow(datePanel, 0, 6, new AALabel("label.setUpsTime"), new AALabel(""), new AALabel(""), btnCurrentTime);

		// The three sections one below the other, with separators between them
		jPanel1.setLayout(new GridBagLayout());
		addSection(capPanel, 0);
		addSection(new JSeparator(), 1);
		addSection(valuePanel, 2);
		addSection(new JSeparator(), 3);
		addSection(datePanel, 4);

		jPanel2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jPanel2.add(btnRefreshPage);
		jPanel2.add(btnDefault);

		jPanel.setLayout(new BorderLayout());
		jPanel.add(jPanel1, BorderLayout.CENTER);
		jPanel.add(jPanel2, BorderLayout.SOUTH);
		jPanel.setBorder(null);
		this.setViewportView(jPanel);
		this.setBorder(null);
	}

	private void initVariables() {
		jPanel = new JPanel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		btnDefault = new AAButton();
		btnRefreshPage = new AAButton();

		rdoAudibleAlarmEn = new AARadioButton();
		rdoAudibleAlarmDis = new AARadioButton();
		btnAudibleAlarm = new AAButton();
		rdoBatAudibleAlarmEn = new AARadioButton();
		rdoBatAudibleAlarmDis = new AARadioButton();
		btnBatAudibleAlarm = new AAButton();
		rdoEcoModeEn = new AARadioButton();
		rdoEcoModeDis = new AARadioButton();
		btnEcoMode = new AAButton();
		rdoBypassNoAllowEn = new AARadioButton();
		rdoBypassNoAllowDis = new AARadioButton();
		btnBypassNoAllow = new AAButton();
		rdoBypassUPSOffEn = new AARadioButton();
		rdoBypassUPSOffDis = new AARadioButton();
		btnBypassUPSOff = new AAButton();
		rdoBysAudibleAlarmEn = new AARadioButton();
		rdoBysAudibleAlarmDis = new AARadioButton();
		btnBysAudibleAlarm = new AAButton();
		rdoAutoRebootEn = new AARadioButton();
		rdoAutoRebootDis = new AARadioButton();
		btnAutoReboot = new AAButton();
		rdoBatProtectEn = new AARadioButton();
		rdoBatProtectDis = new AARadioButton();
		btnBatProtect = new AAButton();
		rdoConvModeEn = new AARadioButton();
		rdoConvModeDis = new AARadioButton();
		btnConvMode = new AAButton();
		rdoLimitRuntimeEn = new AARadioButton();
		rdoLimitRuntimeDis = new AARadioButton();
		btnLimitRuntime = new AAButton();
		rdoPeriodSelfTest1En = new AARadioButton();
		rdoPeriodSelfTest1Dis = new AARadioButton();
		btnPeriodSelfTest1 = new AAButton();
		rdoBatTestStopTimeEn = new AARadioButton();
		rdoBatTestStopTimeDis = new AARadioButton();
		btnBatTestStopTime = new AAButton();
		rdoBatTestStopByVolEn = new AARadioButton();
		rdoBatTestStopByVolDis = new AARadioButton();
		btnBatTestStopByVol = new AAButton();
		rdoFreqAutoDetectEn = new AARadioButton();
		rdoFreqAutoDetectDis = new AARadioButton();
		btnFreqAutoDetect = new AAButton();
		rdoBatTestFunctionEn = new AARadioButton();
		rdoBatTestFunctionDis = new AARadioButton();
		btnBatTestFunction = new AAButton();
		rdoWarnMuteEn = new AARadioButton();
		rdoWarnMuteDis = new AARadioButton();
		btnWarnMute = new AAButton();
		rdoFaultMuteEn = new AARadioButton();
		rdoFaultMuteDis = new AARadioButton();
		btnFaultMute = new AAButton();
		rdoAllModeMuteEn = new AARadioButton();
		rdoAllModeMuteDis = new AARadioButton();
		btnAllModeMute = new AAButton();

		spnrBysHighVol = new JSpinner();
		btnBysHighVol = new AAButton();
		spnrBysLowVol = new JSpinner();
		btnBysLowVol = new AAButton();
		spnrBysHighFreq = new JSpinner();
		btnBysHighFreq = new AAButton();
		spnrBysLowFreq = new JSpinner();
		btnBysLowFreq = new AAButton();
		spnrEcoHighVol = new JSpinner();
		btnEcoHighVol = new AAButton();
		spnrEcoLowVol = new JSpinner();
		btnEcoLowVol = new AAButton();
		spnrEcoHighFreq = new JSpinner();
		btnEcoHighFreq = new AAButton();
		spnrEcoLowFreq = new JSpinner();
		btnEcoLowFreq = new AAButton();
		spnrLineHighVol = new JSpinner();
		btnLineHighVol = new AAButton();
		spnrLineLowVol = new JSpinner();
		btnLineLowVol = new AAButton();
		spnrLineHighFreq = new JSpinner();
		btnLineHighFreq = new AAButton();
		spnrLineLowFreq = new JSpinner();
		btnLineLowFreq = new AAButton();

		spnrBatTotalAH = new JSpinner();
		btnBatTotalAH = new AAButton();
		spnrBatNum = new JSpinner();
		btnBatNum = new AAButton();
		spnrChargingCurrent = new JSpinner();
		btnChargingCurrent = new AAButton();
		spnrMaxBatDisChargTime = new JSpinner();
		btnMaxBatDisChargTime = new AAButton();
		spnrBatHighWarnVol = new JSpinner();
		btnBatHighWarnVol = new AAButton();
		spnrBatLowWarnVol = new JSpinner();
		btnBatLowWarnVol = new AAButton();
		spnrBatTestStopVol = new JSpinner();
		btnBatTestStopVol = new AAButton();

		txtSidDate = new JTextField(10);
		lblSID = new AALabel();
		btnSidDate = new AAButton();
		txtSmdDATE = new JTextField(10);
		lblSMD = new AALabel();
		btnSmdDate = new AAButton();
		txtBidDate = new JTextField(10);
		lblBID = new AALabel();
		btnBidDate = new AAButton();
		txtBatMainDate = new JTextField(10);
		lblBMD = new AALabel();
		btnBmdDate = new AAButton();
		txtCurrentDate = new JTextField(10);
		btnCurrentDate = new AAButton();

		spnrHour = new JSpinner();
		spnrMinute = new JSpinner();
		spnrSecond = new JSpinner();
		btnRefreshTime = new AAButton();
		btnCurrentTime = new AAButton();

		// One group per enable/disable pair, so exactly one of the two is selected.
		newGroup(rdoAudibleAlarmEn, rdoAudibleAlarmDis);
		newGroup(rdoBatAudibleAlarmEn, rdoBatAudibleAlarmDis);
		newGroup(rdoEcoModeEn, rdoEcoModeDis);
		newGroup(rdoBypassNoAllowEn, rdoBypassNoAllowDis);
		newGroup(rdoBypassUPSOffEn, rdoBypassUPSOffDis);
		newGroup(rdoBysAudibleAlarmEn, rdoBysAudibleAlarmDis);
		newGroup(rdoAutoRebootEn, rdoAutoRebootDis);
		newGroup(rdoBatProtectEn, rdoBatProtectDis);
		newGroup(rdoConvModeEn, rdoConvModeDis);
		newGroup(rdoLimitRuntimeEn, rdoLimitRuntimeDis);
		newGroup(rdoPeriodSelfTest1En, rdoPeriodSelfTest1Dis);
		newGroup(rdoBatTestStopTimeEn, rdoBatTestStopTimeDis);
		newGroup(rdoBatTestStopByVolEn, rdoBatTestStopByVolDis);
		newGroup(rdoFreqAutoDetectEn, rdoFreqAutoDetectDis);
		newGroup(rdoBatTestFunctionEn, rdoBatTestFunctionDis);
		newGroup(rdoWarnMuteEn, rdoWarnMuteDis);
		newGroup(rdoFaultMuteEn, rdoFaultMuteDis);
		newGroup(rdoAllModeMuteEn, rdoAllModeMuteDis);

		applyButtons = new LinkedHashMap<Object, AAButton>();
	}

	private void newGroup(AARadioButton en, AARadioButton dis) {
		ButtonGroup group = new ButtonGroup();
		group.add(en);
		group.add(dis);
	}

	private void setControlsText() {
		for (AARadioButton rdo : new AARadioButton[] { rdoAudibleAlarmEn, rdoBatAudibleAlarmEn, rdoEcoModeEn,
				rdoBypassNoAllowEn, rdoBypassUPSOffEn, rdoBysAudibleAlarmEn, rdoAutoRebootEn, rdoBatProtectEn,
				rdoConvModeEn, rdoLimitRuntimeEn, rdoPeriodSelfTest1En, rdoBatTestStopTimeEn, rdoBatTestStopByVolEn,
				rdoFreqAutoDetectEn, rdoBatTestFunctionEn, rdoWarnMuteEn, rdoFaultMuteEn, rdoAllModeMuteEn }) {
			rdo.setText("label.enable");
		}
		for (AARadioButton rdo : new AARadioButton[] { rdoAudibleAlarmDis, rdoBatAudibleAlarmDis, rdoEcoModeDis,
				rdoBypassNoAllowDis, rdoBypassUPSOffDis, rdoBysAudibleAlarmDis, rdoAutoRebootDis, rdoBatProtectDis,
				rdoConvModeDis, rdoLimitRuntimeDis, rdoPeriodSelfTest1Dis, rdoBatTestStopTimeDis,
				rdoBatTestStopByVolDis, rdoFreqAutoDetectDis, rdoBatTestFunctionDis, rdoWarnMuteDis, rdoFaultMuteDis,
				rdoAllModeMuteDis }) {
			rdo.setText("label.disable");
		}
		for (AALabel lbl : new AALabel[] { lblSID, lblSMD, lblBID, lblBMD }) {
			lbl.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		}
		btnRefreshTime.setText("label.refresh");
		btnRefreshPage.setText("label.refresh");
		btnDefault.setText("label.default");
	}

	/**
	 * Pairs each control with its apply button. A user click on a radio, a spinner change or a new
	 * date text switches the button on; a radio click also marks the capability as changed.
	 */
	private void componentsManager() {
		applyButtons.put(rdoAudibleAlarmEn, btnAudibleAlarm);
		applyButtons.put(rdoAudibleAlarmDis, btnAudibleAlarm);
		applyButtons.put(rdoBatAudibleAlarmEn, btnBatAudibleAlarm);
		applyButtons.put(rdoBatAudibleAlarmDis, btnBatAudibleAlarm);
		applyButtons.put(rdoEcoModeEn, btnEcoMode);
		applyButtons.put(rdoEcoModeDis, btnEcoMode);
		applyButtons.put(rdoBypassNoAllowEn, btnBypassNoAllow);
		applyButtons.put(rdoBypassNoAllowDis, btnBypassNoAllow);
		applyButtons.put(rdoBypassUPSOffEn, btnBypassUPSOff);
		applyButtons.put(rdoBypassUPSOffDis, btnBypassUPSOff);
		applyButtons.put(rdoBysAudibleAlarmEn, btnBysAudibleAlarm);
		applyButtons.put(rdoBysAudibleAlarmDis, btnBysAudibleAlarm);
		applyButtons.put(rdoAutoRebootEn, btnAutoReboot);
		applyButtons.put(rdoAutoRebootDis, btnAutoReboot);
		applyButtons.put(rdoBatProtectEn, btnBatProtect);
		applyButtons.put(rdoBatProtectDis, btnBatProtect);
		applyButtons.put(rdoConvModeEn, btnConvMode);
		applyButtons.put(rdoConvModeDis, btnConvMode);
		applyButtons.put(rdoLimitRuntimeEn, btnLimitRuntime);
		applyButtons.put(rdoLimitRuntimeDis, btnLimitRuntime);
		applyButtons.put(rdoPeriodSelfTest1En, btnPeriodSelfTest1);
		applyButtons.put(rdoPeriodSelfTest1Dis, btnPeriodSelfTest1);
		applyButtons.put(rdoBatTestStopTimeEn, btnBatTestStopTime);
		applyButtons.put(rdoBatTestStopTimeDis, btnBatTestStopTime);
		applyButtons.put(rdoBatTestStopByVolEn, btnBatTestStopByVol);
		applyButtons.put(rdoBatTestStopByVolDis, btnBatTestStopByVol);
		applyButtons.put(rdoFreqAutoDetectEn, btnFreqAutoDetect);
		applyButtons.put(rdoFreqAutoDetectDis, btnFreqAutoDetect);
		applyButtons.put(rdoBatTestFunctionEn, btnBatTestFunction);
		applyButtons.put(rdoBatTestFunctionDis, btnBatTestFunction);
		applyButtons.put(rdoWarnMuteEn, btnWarnMute);
		applyButtons.put(rdoWarnMuteDis, btnWarnMute);
		applyButtons.put(rdoFaultMuteEn, btnFaultMute);
		applyButtons.put(rdoFaultMuteDis, btnFaultMute);
		applyButtons.put(rdoAllModeMuteEn, btnAllModeMute);
		applyButtons.put(rdoAllModeMuteDis, btnAllModeMute);

		applyButtons.put(spnrBysHighVol, btnBysHighVol);
		applyButtons.put(spnrBysLowVol, btnBysLowVol);
		applyButtons.put(spnrBysHighFreq, btnBysHighFreq);
		applyButtons.put(spnrBysLowFreq, btnBysLowFreq);
		applyButtons.put(spnrEcoHighVol, btnEcoHighVol);
		applyButtons.put(spnrEcoLowVol, btnEcoLowVol);
		applyButtons.put(spnrEcoHighFreq, btnEcoHighFreq);
		applyButtons.put(spnrEcoLowFreq, btnEcoLowFreq);
		applyButtons.put(spnrLineHighVol, btnLineHighVol);
		applyButtons.put(spnrLineLowVol, btnLineLowVol);
		applyButtons.put(spnrLineHighFreq, btnLineHighFreq);
		applyButtons.put(spnrLineLowFreq, btnLineLowFreq);
		applyButtons.put(spnrBatTotalAH, btnBatTotalAH);
		applyButtons.put(spnrBatNum, btnBatNum);
		applyButtons.put(spnrChargingCurrent, btnChargingCurrent);
		applyButtons.put(spnrMaxBatDisChargTime, btnMaxBatDisChargTime);
		applyButtons.put(spnrBatHighWarnVol, btnBatHighWarnVol);
		applyButtons.put(spnrBatLowWarnVol, btnBatLowWarnVol);
		applyButtons.put(spnrBatTestStopVol, btnBatTestStopVol);

		applyButtons.put(txtSidDate, btnSidDate);
		applyButtons.put(txtSmdDATE, btnSmdDate);
		applyButtons.put(txtBidDate, btnBidDate);
		applyButtons.put(txtBatMainDate, btnBmdDate);
		applyButtons.put(txtCurrentDate, btnCurrentDate);
		// sends the hour, minute and second; the handler turns it on when one of them changes
		applyButtons.put(btnCurrentTime, btnCurrentTime);

		for (Map.Entry<Object, AAButton> entry : applyButtons.entrySet()) {
			controlsListener(entry.getKey(), entry.getValue());
			entry.getValue().setText("label.apply");
		}
	}

	private void controlsListener(Object object, final AAButton btn) {
		if (object instanceof AARadioButton) {
			// An action event comes only from the user, not from setSelected while loading.
			((AARadioButton) object).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btn.setEnabled(true);
					isChange = true;
				}
			});
		} else if (object instanceof JSpinner) {
			((JSpinner) object).addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					btn.setEnabled(true);
				}
			});
		} else if (object instanceof JTextField) {
			((JTextField) object).getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					btn.setEnabled(true);
				}

				public void removeUpdate(DocumentEvent e) {
					btn.setEnabled(true);
				}

				public void changedUpdate(DocumentEvent e) {
				}
			});
		}
	}

	/** Adds four controls side by side in the columns x to x+3 of row y. */
	private void addRow(JPanel panel, int x, int y, Component c1, Component c2, Component c3, Component c4) {
		addCell(panel, c1, x, y);
		addCell(panel, c2, x + 1, y);
		addCell(panel, c3, x + 2, y);
		addCell(panel, c4, x + 3, y);
	}

	private void addCell(JPanel panel, Component c, int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.anchor = GridBagConstraints.WEST;
		// A wider gap before the labels of the right-hand column
		gbc.insets = new Insets(4, (x == 4 && c instanceof AALabel) ? 40 : 8, 4, 8);
		if (c instanceof JSpinner) {
			c.setPreferredSize(new Dimension(80, c.getPreferredSize().height));
		}
		panel.add(c, gbc);
	}

	private void addSection(Component c, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = y;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(6, 10, 6, 10);
		jPanel1.add(c, gbc);
	}

	/** Turns every apply button off: nothing is waiting to be applied. */
	public void initControlValues() {
		for (AAButton btn : applyButtons.values()) {
			btn.setEnabled(false);
		}
	}

	/** Enables the radios, spinners and date fields and the default button. */
	public void controlsSetTrue() {
		setEnabled(jPanel1, true);
		btnDefault.setEnabled(true);
	}

	private void setEnabled(Container container, boolean enabled) {
		for (Component component : container.getComponents()) {
			if (component instanceof AARadioButton || component instanceof JSpinner
					|| component instanceof JTextField) {
				component.setEnabled(enabled);
			} else if (component instanceof JPanel) {
				setEnabled((Container) component, enabled);
			}
		}
	}

	/** Takes the given device; the handler does the loading. */
	public void refreshCapability(MonitorProcessor currProcesser) throws IOException {
	}

	/** Reloads the values; the handler does the loading. */
	public void refreshData() {
	}
}

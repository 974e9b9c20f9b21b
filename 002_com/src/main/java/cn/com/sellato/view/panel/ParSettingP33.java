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
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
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
 * The form of the P33 parameter settings: the controls and their layout only. Loading, writing
 * and the device queries live in ParSettingP33Handler. Every setting has its own apply button,
 * which is on only while its control holds a change that was not applied yet.
 */
public class ParSettingP33 extends JScrollPane {

	private static final long serialVersionUID = -3185604731475200672L;

	/** Set when the user picks a capability radio; cleared by the handler after an apply. */
	protected boolean isChange = false;

	protected JPanel jPanel;
	protected JPanel jPanel1;
	protected JPanel jPanel2;
	protected AAButton btnDefault;

	// Capability rows: enable radio, disable radio, apply button
	protected AARadioButton rdoAudibleAlarmEn;
	protected AARadioButton rdoAudibleAlarmDis;
	protected AAButton btnAudibleAlarm;
	protected AARadioButton rdoCodeStartEn;
	protected AARadioButton rdoCodeStartDis;
	protected AAButton btnCodeStart;
	protected AARadioButton rdoEcoModeEn;
	protected AARadioButton rdoEcoModeDis;
	protected AAButton btnEcoMode;
	protected AARadioButton rdoBypassNoAllowEn;
	protected AARadioButton rdoBypassNoAllowDis;
	protected AAButton btnBypassNoAllow;
	protected AARadioButton rdoBypassUPSOffEn;
	protected AARadioButton rdoBypassUPSOffDis;
	protected AAButton btnBypassUPSOff;
	protected AARadioButton rdoAutoRebootEn;
	protected AARadioButton rdoAutoRebootDis;
	protected AAButton btnAutoReboot;
	protected AARadioButton rdoConvModeEn;
	protected AARadioButton rdoConvModeDis;
	protected AAButton btnConvMode;
	protected AARadioButton rdoLimitRuntimeEn;
	protected AARadioButton rdoLimitRuntimeDis;
	protected AAButton btnLimitRuntime;
	protected AARadioButton rdoPeriodSelfTest1En;
	protected AARadioButton rdoPeriodSelfTest1Dis;
	protected AAButton btnPeriodSelfTest1;
	protected AARadioButton rdoParallelSetEn;
	protected AARadioButton rdoParallelSetDis;
	protected AAButton btnParallelSet;
	protected AARadioButton rdoIndepenBatSetEn;
	protected AARadioButton rdoIndepenBatSetDis;
	protected AAButton btnIndepenBatSet;

	// Bypass limits, EPO and converter frequency, chosen from lists
	protected JComboBox cboBypassHighVol;
	protected AAButton btnBypassHighVol;
	protected JComboBox cboBypassLowVol;
	protected AAButton btnBypassLowVol;
	protected JComboBox cboBypassHighFreq;
	protected AAButton btnBypassHighFreq;
	protected JComboBox cboBypassLowFreq;
	protected AAButton btnBypassLowFreq;
	protected JComboBox cboEPO;
	protected AAButton btnEPO;
	protected JComboBox cboConvtModeOutputFreq;
	protected AAButton btnConvtModeOutputFreq;

	// Battery numbers
	protected JSpinner spnrBatTotalAH;
	protected AAButton btnBatTotalAH;
	protected JSpinner spnrBatNumber;
	protected AAButton btnBatNumber;
	protected JSpinner spnrChargCurrent;
	protected AAButton btnChargCurrent;
	protected JSpinner spnrBatLowCapacity;
	protected AAButton btnBatLowCapacity;
	protected JSpinner spnrBatLowVol;
	protected AAButton btnBatLowVol;
	protected JSpinner spnrBatMinCutOffVol;
	protected AAButton btnBatMinCutOffVol;
	protected JSpinner spnrBatShutCapacity;
	protected AAButton btnBatShutCapacity;
	protected JSpinner spnrBatShutDelayTime;
	protected AAButton btnBatShutDelayTime;
	protected JSpinner spnrBatTestStopCapacity;
	protected AAButton btnBatTestStopCapacity;
	protected JSpinner spnrBatTestStopVol;
	protected AAButton btnBatTestStopVol;
	protected JSpinner spnrBatTestStopTime;
	protected AAButton btnBatTestStopTime;
	protected JSpinner spnrPeriodSelfTest;
	protected AAButton btnPeriodSelfTest;

	// Dates: unit combo, date field, calendar icon, apply button
	protected JComboBox cboRackInsDate;
	protected JTextField txtRackInsDate;
	protected AALabel lblSID;
	protected AAButton btnRackInsDate;
	protected JComboBox cboSysMainDate;
	protected JTextField txtSysMainDate;
	protected AALabel lblSMD;
	protected AAButton btnSysMainDate;
	protected JComboBox cboBatInsDate;
	protected JTextField txtBatInsDate;
	protected AALabel lblBID;
	protected AAButton btnBatInsDate;
	protected JComboBox cboBatMainDate;
	protected JTextField txtBatMainDate;
	protected AALabel lblBMD;
	protected AAButton btnBatMainDate;

	/** Each control that can change, with the apply button it switches on. */
	private Map<Object, AAButton> applyButtons;

	public ParSettingP33() {
		initComponents();
	}

	private void initComponents() {
		initVariables();
		setControlsText();
		componentsManager();

		JPanel capPanel = new JPanel(new GridBagLayout());
		// Left column of capability rows
		addRow(capPanel, 0, 0, new AALabel("label.buzzerCtrl"), rdoAudibleAlarmEn, rdoAudibleAlarmDis, btnAudibleAlarm);
		addRow(capPanel, 0, 1, new AALabel("label.coldStart"), rdoCodeStartEn, rdoCodeStartDis, btnCodeStart);
		addRow(capPanel, 0, 2, new AALabel("label.ecoMode"), rdoEcoModeEn, rdoEcoModeDis, btnEcoMode);
		addRow(capPanel, 0, 3, new AALabel("label.bypassNotAllowed"), rdoBypassNoAllowEn, rdoBypassNoAllowDis,
				btnBypassNoAllow);
		addRow(capPanel, 0, 4, new AALabel("label.upsOffBypass"), rdoBypassUPSOffEn, rdoBypassUPSOffDis, btnBypassUPSOff);
		addRow(capPanel, 0, 5, new AALabel("label.autoReboot"), rdoAutoRebootEn, rdoAutoRebootDis, btnAutoReboot);
		// Right column of capability rows
		addRow(capPanel, 4, 0, new AALabel("label.converterMode"), rdoConvModeEn, rdoConvModeDis, btnConvMode);
		addRow(capPanel, 4, 1, new AALabel("label.batLimitRuntime"), rdoLimitRuntimeEn, rdoLimitRuntimeDis,
				btnLimitRuntime);
		addRow(capPanel, 4, 2, new AALabel("label.periodSelfTest"), rdoPeriodSelfTest1En, rdoPeriodSelfTest1Dis,
				btnPeriodSelfTest1);
		addRow(capPanel, 4, 3, new AALabel("label.parallelSet"), rdoParallelSetEn, rdoParallelSetDis, btnParallelSet);
		addRow(capPanel, 4, 4, new AALabel("label.indepenBatSet"), rdoIndepenBatSetEn, rdoIndepenBatSetDis,
				btnIndepenBatSet);

		JPanel valuePanel = new JPanel(new GridBagLayout());
		// Left column: bypass, EPO, converter, battery size
		addRow(valuePanel, 0, 0, new AALabel("text.bypassMaxVol"), cboBypassHighVol, new AALabel("V"), btnBypassHighVol);
		addRow(valuePanel, 0, 1, new AALabel("text.bypassMinVol"), cboBypassLowVol, new AALabel("V"), btnBypassLowVol);
		addRow(valuePanel, 0, 2, new AALabel("text.bypassMaxFreq"), cboBypassHighFreq, new AALabel("Hz"),
				btnBypassHighFreq);
		addRow(valuePanel, 0, 3, new AALabel("text.bypassMinFreq"), cboBypassLowFreq, new AALabel("Hz"),
				btnBypassLowFreq);
		addRow(valuePanel, 0, 4, new AALabel("label.epoFunction"), cboEPO, new AALabel(""), btnEPO);
		addRow(valuePanel, 0, 5, new AALabel("label.convModeOutFreq"), cboConvtModeOutputFreq, new AALabel("Hz"),
				btnConvtModeOutputFreq);
		addRow(valuePanel, 0, 6, new AALabel("label.batTotalAH"), spnrBatTotalAH, new AALabel("AH"), btnBatTotalAH);
		addRow(valuePanel, 0, 7, new AALabel("label.batNumber"), spnrBatNumber, new AALabel(""), btnBatNumber);
		addRow(valuePanel, 0, 8, new AALabel("label.chargingCurrent"), spnrChargCurrent, new AALabel("A"),
				btnChargCurrent);
		// Right column: battery thresholds and the battery test
		addRow(valuePanel, 4, 0, new AALabel("label.batLowCapacity"), spnrBatLowCapacity, new AALabel("%"),
				btnBatLowCapacity);
		addRow(valuePanel, 4, 1, new AALabel("label.batLowVol"), spnrBatLowVol, new AALabel("V"), btnBatLowVol);
		addRow(valuePanel, 4, 2, new AALabel("label.batMinCutOffVol"), spnrBatMinCutOffVol, new AALabel("V"),
				btnBatMinCutOffVol);
		addRow(valuePanel, 4, 3, new AALabel("label.batShutCapacity"), spnrBatShutCapacity, new AALabel("%"),
				btnBatShutCapacity);
		addRow(valuePanel, 4, 4, new AALabel("label.batShutDelayTime"), spnrBatShutDelayTime, new AALabel(""),
				btnBatShutDelayTime);
		addRow(valuePanel, 4, 5, new AALabel("label.batTestStopCapacity"), spnrBatTestStopCapacity, new AALabel("%"),
				btnBatTestStopCapacity);
		addRow(valuePanel, 4, 6, new AALabel("label.batTestStopVol"), spnrBatTestStopVol, new AALabel("V"),
				btnBatTestStopVol);
		addRow(valuePanel, 4, 7, new AALabel("label.batTestStopTime"), spnrBatTestStopTime, new AALabel(""),
				btnBatTestStopTime);
		addRow(valuePanel, 4, 8, new AALabel("label.periodSelfTestTime"), spnrPeriodSelfTest, new AALabel(""),
				btnPeriodSelfTest);

		JPanel datePanel = new JPanel(new GridBagLayout());
		addRow(datePanel, 0, 0, new AALabel("label.rackInsDate"), cboRackInsDate, txtRackInsDate, lblSID);
		addCell(datePanel, btnRackInsDate, 4, 0, 1);
		addRow(datePanel, 0, 1, new AALabel("label.sysMainDate"), cboSysMainDate, txtSysMainDate, lblSMD);
		addCell(datePanel, btnSysMainDate, 4, 1, 1);
		addRow(datePanel, 0, 2, new AALabel("label.batInsDate"), cboBatInsDate, txtBatInsDate, lblBID);
		addCell(datePanel, btnBatInsDate, 4, 2, 1);
		addRow(datePanel, 0, 3, new AALabel("label.batMainDate"), cboBatMainDate, txtBatMainDate, lblBMD);
		addCell(datePanel, btnBatMainDate, 4, 3, 1);

		// The three sections one below the other, with separators between them
		jPanel1.setLayout(new GridBagLayout());
		addSection(capPanel, 0);
		addSection(new JSeparator(), 1);
		addSection(valuePanel, 2);
		addSection(new JSeparator(), 3);
		addSection(datePanel, 4);

		jPanel2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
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

		rdoAudibleAlarmEn = new AARadioButton();
		rdoAudibleAlarmDis = new AARadioButton();
		btnAudibleAlarm = new AAButton();
		rdoCodeStartEn = new AARadioButton();
		rdoCodeStartDis = new AARadioButton();
		btnCodeStart = new AAButton();
		rdoEcoModeEn = new AARadioButton();
		rdoEcoModeDis = new AARadioButton();
		btnEcoMode = new AAButton();
		rdoBypassNoAllowEn = new AARadioButton();
		rdoBypassNoAllowDis = new AARadioButton();
		btnBypassNoAllow = new AAButton();
		rdoBypassUPSOffEn = new AARadioButton();
		rdoBypassUPSOffDis = new AARadioButton();
		btnBypassUPSOff = new AAButton();
		rdoAutoRebootEn = new AARadioButton();
		rdoAutoRebootDis = new AARadioButton();
		btnAutoReboot = new AAButton();
		rdoConvModeEn = new AARadioButton();
		rdoConvModeDis = new AARadioButton();
		btnConvMode = new AAButton();
		rdoLimitRuntimeEn = new AARadioButton();
		rdoLimitRuntimeDis = new AARadioButton();
		btnLimitRuntime = new AAButton();
		rdoPeriodSelfTest1En = new AARadioButton();
		rdoPeriodSelfTest1Dis = new AARadioButton();
		btnPeriodSelfTest1 = new AAButton();
		rdoParallelSetEn = new AARadioButton();
		rdoParallelSetDis = new AARadioButton();
		btnParallelSet = new AAButton();
		rdoIndepenBatSetEn = new AARadioButton();
		rdoIndepenBatSetDis = new AARadioButton();
		btnIndepenBatSet = new AAButton();

		cboBypassHighVol = new JComboBox();
		btnBypassHighVol = new AAButton();
		cboBypassLowVol = new JComboBox();
		btnBypassLowVol = new AAButton();
		cboBypassHighFreq = new JComboBox();
		btnBypassHighFreq = new AAButton();
		cboBypassLowFreq = new JComboBox();
		btnBypassLowFreq = new AAButton();
		cboEPO = new JComboBox();
		btnEPO = new AAButton();
		cboConvtModeOutputFreq = new JComboBox();
		btnConvtModeOutputFreq = new AAButton();

		spnrBatTotalAH = new JSpinner();
		btnBatTotalAH = new AAButton();
		spnrBatNumber = new JSpinner();
		btnBatNumber = new AAButton();
		spnrChargCurrent = new JSpinner();
		btnChargCurrent = new AAButton();
		spnrBatLowCapacity = new JSpinner();
		btnBatLowCapacity = new AAButton();
		spnrBatLowVol = new JSpinner();
		btnBatLowVol = new AAButton();
		spnrBatMinCutOffVol = new JSpinner();
		btnBatMinCutOffVol = new AAButton();
		spnrBatShutCapacity = new JSpinner();
		btnBatShutCapacity = new AAButton();
		spnrBatShutDelayTime = new JSpinner();
		btnBatShutDelayTime = new AAButton();
		spnrBatTestStopCapacity = new JSpinner();
		btnBatTestStopCapacity = new AAButton();
		spnrBatTestStopVol = new JSpinner();
		btnBatTestStopVol = new AAButton();
		spnrBatTestStopTime = new JSpinner();
		btnBatTestStopTime = new AAButton();
		spnrPeriodSelfTest = new JSpinner();
		btnPeriodSelfTest = new AAButton();

		cboRackInsDate = new JComboBox();
		txtRackInsDate = new JTextField(10);
		lblSID = new AALabel();
		btnRackInsDate = new AAButton();
		cboSysMainDate = new JComboBox();
		txtSysMainDate = new JTextField(10);
		lblSMD = new AALabel();
		btnSysMainDate = new AAButton();
		cboBatInsDate = new JComboBox();
		txtBatInsDate = new JTextField(10);
		lblBID = new AALabel();
		btnBatInsDate = new AAButton();
		cboBatMainDate = new JComboBox();
		txtBatMainDate = new JTextField(10);
		lblBMD = new AALabel();
		btnBatMainDate = new AAButton();

		// One group per enable/disable pair, so exactly one of the two is selected.
		newGroup(rdoAudibleAlarmEn, rdoAudibleAlarmDis);
		newGroup(rdoCodeStartEn, rdoCodeStartDis);
		newGroup(rdoEcoModeEn, rdoEcoModeDis);
		newGroup(rdoBypassNoAllowEn, rdoBypassNoAllowDis);
		newGroup(rdoBypassUPSOffEn, rdoBypassUPSOffDis);
		newGroup(rdoAutoRebootEn, rdoAutoRebootDis);
		newGroup(rdoConvModeEn, rdoConvModeDis);
		newGroup(rdoLimitRuntimeEn, rdoLimitRuntimeDis);
		newGroup(rdoPeriodSelfTest1En, rdoPeriodSelfTest1Dis);
		newGroup(rdoParallelSetEn, rdoParallelSetDis);
		newGroup(rdoIndepenBatSetEn, rdoIndepenBatSetDis);

		// EPO index 0 is off and 1 is on; the item is sent as the number (SEAF00 / SEAF01).
		cboEPO.setModel(new DefaultComboBoxModel(new String[] { "00", "01" }));
		// Index 0 is 50 Hz, index 1 is 60 Hz.
		cboConvtModeOutputFreq.setModel(new DefaultComboBoxModel(new String[] { "50", "60" }));
		// The unit id sent with the date commands; the device knows 08 and 17.
		cboRackInsDate.setModel(new DefaultComboBoxModel(new String[] { "08", "17" }));
		cboSysMainDate.setModel(new DefaultComboBoxModel(new String[] { "08", "17" }));
		cboBatInsDate.setModel(new DefaultComboBoxModel(new String[] { "08", "17" }));
		cboBatMainDate.setModel(new DefaultComboBoxModel(new String[] { "08", "17" }));

		applyButtons = new LinkedHashMap<Object, AAButton>();
	}

	private void newGroup(AARadioButton en, AARadioButton dis) {
		ButtonGroup group = new ButtonGroup();
		group.add(en);
		group.add(dis);
	}

	private void setControlsText() {
		for (AARadioButton rdo : new AARadioButton[] { rdoAudibleAlarmEn, rdoCodeStartEn, rdoEcoModeEn,
				rdoBypassNoAllowEn, rdoBypassUPSOffEn, rdoAutoRebootEn, rdoConvModeEn, rdoLimitRuntimeEn,
				rdoPeriodSelfTest1En, rdoParallelSetEn, rdoIndepenBatSetEn }) {
			rdo.setText("label.enable");
		}
		for (AARadioButton rdo : new AARadioButton[] { rdoAudibleAlarmDis, rdoCodeStartDis, rdoEcoModeDis,
				rdoBypassNoAllowDis, rdoBypassUPSOffDis, rdoAutoRebootDis, rdoConvModeDis, rdoLimitRuntimeDis,
				rdoPeriodSelfTest1Dis, rdoParallelSetDis, rdoIndepenBatSetDis }) {
			rdo.setText("label.disable");
		}
		for (AALabel lbl : new AALabel[] { lblSID, lblSMD, lblBID, lblBMD }) {
			lbl.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		}
		btnDefault.setText("label.default");
	}

	/**
	 * Pairs each control with its apply button. A user click on a radio, a spinner change or a new
	 * date text switches the button on; a radio click also marks the capability as changed.
	 */
	private void componentsManager() {
		applyButtons.put(rdoAudibleAlarmEn, btnAudibleAlarm);
		applyButtons.put(rdoAudibleAlarmDis, btnAudibleAlarm);
		applyButtons.put(rdoCodeStartEn, btnCodeStart);
		applyButtons.put(rdoCodeStartDis, btnCodeStart);
		applyButtons.put(rdoEcoModeEn, btnEcoMode);
		applyButtons.put(rdoEcoModeDis, btnEcoMode);
		applyButtons.put(rdoBypassNoAllowEn, btnBypassNoAllow);
		applyButtons.put(rdoBypassNoAllowDis, btnBypassNoAllow);
		applyButtons.put(rdoBypassUPSOffEn, btnBypassUPSOff);
		applyButtons.put(rdoBypassUPSOffDis, btnBypassUPSOff);
		applyButtons.put(rdoAutoRebootEn, btnAutoReboot);
		applyButtons.put(rdoAutoRebootDis, btnAutoReboot);
		applyButtons.put(rdoConvModeEn, btnConvMode);
		applyButtons.put(rdoConvModeDis, btnConvMode);
		applyButtons.put(rdoLimitRuntimeEn, btnLimitRuntime);
		applyButtons.put(rdoLimitRuntimeDis, btnLimitRuntime);
		applyButtons.put(rdoPeriodSelfTest1En, btnPeriodSelfTest1);
		applyButtons.put(rdoPeriodSelfTest1Dis, btnPeriodSelfTest1);
		applyButtons.put(rdoParallelSetEn, btnParallelSet);
		applyButtons.put(rdoParallelSetDis, btnParallelSet);
		applyButtons.put(rdoIndepenBatSetEn, btnIndepenBatSet);
		applyButtons.put(rdoIndepenBatSetDis, btnIndepenBatSet);

		// The combos are paired by the handler's own item listeners.
		applyButtons.put(cboBypassHighVol, btnBypassHighVol);
		applyButtons.put(cboBypassLowVol, btnBypassLowVol);
		applyButtons.put(cboBypassHighFreq, btnBypassHighFreq);
		applyButtons.put(cboBypassLowFreq, btnBypassLowFreq);
		applyButtons.put(cboEPO, btnEPO);
		applyButtons.put(cboConvtModeOutputFreq, btnConvtModeOutputFreq);

		applyButtons.put(spnrBatTotalAH, btnBatTotalAH);
		applyButtons.put(spnrBatNumber, btnBatNumber);
		applyButtons.put(spnrChargCurrent, btnChargCurrent);
		applyButtons.put(spnrBatLowCapacity, btnBatLowCapacity);
		applyButtons.put(spnrBatLowVol, btnBatLowVol);
		applyButtons.put(spnrBatMinCutOffVol, btnBatMinCutOffVol);
		applyButtons.put(spnrBatShutCapacity, btnBatShutCapacity);
		applyButtons.put(spnrBatShutDelayTime, btnBatShutDelayTime);
		applyButtons.put(spnrBatTestStopCapacity, btnBatTestStopCapacity);
		applyButtons.put(spnrBatTestStopVol, btnBatTestStopVol);
		applyButtons.put(spnrBatTestStopTime, btnBatTestStopTime);
		applyButtons.put(spnrPeriodSelfTest, btnPeriodSelfTest);

		applyButtons.put(txtRackInsDate, btnRackInsDate);
		applyButtons.put(txtSysMainDate, btnSysMainDate);
		applyButtons.put(txtBatInsDate, btnBatInsDate);
		applyButtons.put(txtBatMainDate, btnBatMainDate);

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
		addCell(panel, c1, x, y, 1);
		addCell(panel, c2, x + 1, y, 1);
		addCell(panel, c3, x + 2, y, 1);
		addCell(panel, c4, x + 3, y, 1);
	}

	private void addCell(JPanel panel, Component c, int x, int y, int width) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.anchor = GridBagConstraints.WEST;
		// A wider gap before the labels of the right-hand column
		gbc.insets = new Insets(4, (x == 4 && c instanceof AALabel) ? 40 : 8, 4, 8);
		if (c instanceof JSpinner || c instanceof JComboBox) {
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

	/** Enables the radios, spinners, combos and date fields and the default button. */
	public void controlsSetTrue() {
		setEnabled(jPanel1, true);
		btnDefault.setEnabled(true);
	}

	private void setEnabled(Container container, boolean enabled) {
		for (Component component : container.getComponents()) {
			if (component instanceof AARadioButton || component instanceof JSpinner
					|| component instanceof JComboBox || component instanceof JTextField) {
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

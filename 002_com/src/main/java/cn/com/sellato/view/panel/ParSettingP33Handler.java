/*
 * Swing settings panel logic that reads a device's configuration through ConfigService, fills the
 * inherited spinners, combos, radios and date fields from it, and writes single values back when
 * their buttons are pressed. The fields portName and protocolType start empty, so the
 * constructor's first load fetches nothing from the service. refreshCapability sets them from a
 * MonitorProcessor and reloads the panel through initValues, loadCapabilityValues and
 * loadRadioGroupState. Editing a spinner or combo enables its matching send button. Most send
 * handlers disable the pressed button, call the matching ConfigService setter, and re-enable the
 * button only when the reply is "failure". Each button listener first requires
 * ViewPowerTray.isLogin and otherwise only calls MainFrame.login.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ParSettingP33Handler extends ParSettingP33 {

	private static final long serialVersionUID = 7467867652104059626L;
	/**
	 * Device name passed to every ConfigService call; it is empty until refreshCapability sets it,
	 * and init_SPR_SCB_Values skips all its queries while it is empty.
	 */
	protected String portName = "";
	/**
	 * Protocol id taken from the monitor; while it is null or empty, initValues keeps the cached
	 * beans instead of fetching new ones.
	 */
	protected String protocolType = "";
	/**
	 * Created once in the constructor and used by every query and setter method below.
	 */
	protected ConfigService configService;
	/**
	 * Latest capability bean; its capable flags choose the radio selections in
	 * loadCapabilityValues, and its enable flags choose which radio pairs are editable in
	 * loadRadioGroupState.
	 */
	public Capability capability;
	protected HighEfficiencyVoltage highEfficiencyVoltage;

	protected BatteryNumber batteryNumber;
	protected Bypass bypass;

	/**
	 * Battery and output settings bean; while it is null, initValues leaves the spinners for these
	 * settings and the EPO and output frequency combos as they were.
	 */
	protected ParameterSettings paramSet;
	/**
	 * Date format read from the global configuration, handed to DateUtils by getDate when a date
	 * field's text is sent.
	 */
	protected String pattern = "";
	private boolean first = true;

	/**
	 * Order matters: the first load runs before clickButtonEvent registers the item listeners, so
	 * filling the combos here fires no item listener yet, while every later reload does fire them.
	 */
	public ParSettingP33Handler() {
		configService = new ConfigService();
		pattern = PropertiesUtils.globalConfig.getDateFormat();
		// With protocolType still empty no bean is fetched, so only the null-bean branches run,
		// such as the 0 to 20 battery-count model.
		this.initValues();
		initControlValues();
		loadCapabilityValues();

		clickButtonEvent();
	}

	@Override
	public void refreshData() {
		// Reloads the beans and the spinner, combo and date controls, but not the radio
		// selections; resetDefault and refreshCapability call loadCapabilityValues afterwards for
		// those.
		initValues();
	}

	/**
	 * Fetches all five beans when a protocol is known, then rebuilds spinners, combos and the
	 * parallel, battery and date fields in that order. A null bean skips most of its controls,
	 * though a null batteryNumber resets the battery-count spinner to a 0 to 20 model.
	 */
	private void initValues() {
		if (protocolType == null || "".equals(protocolType)) {
		} else {
			highEfficiencyVoltage = this.configService.getHighEfficiencyVoltage(this.portName);
			batteryNumber = this.configService.getBatteryNumber(this.portName);
			bypass = this.configService.getBypass(this.portName);
			capability = this.configService.getCapability(this.portName);
			paramSet = this.configService.getParameterSettings(this.portName);
		}
		this.initSpinnerContrls();
		this.initCboValues();
		this.init_SPR_SCB_Values();
	}

	/**
	 * Selects the Enabled or Disabled radio of each pair from the matching capable flag, for
	 * example isCapableE true selects rdoEcoModeEn. With a null capability no radio changes, but
	 * initControlValues still runs.
	 */
	private void loadCapabilityValues() {
		if (capability != null) {
			if (capability.isCapableA()) {
				rdoAudibleAlarmEn.setSelected(true);
			} else {
				rdoAudibleAlarmDis.setSelected(true);
			}

			if (capability.isCapableC()) {
				rdoCodeStartEn.setSelected(true);
			} else {
				rdoCodeStartDis.setSelected(true);
			}

			if (capability.isCapableE()) {
				rdoEcoModeEn.setSelected(true);
			} else {
				rdoEcoModeDis.setSelected(true);
			}

			if (capability.isCapableF()) {
				rdoBypassNoAllowEn.setSelected(true);
			} else {
				rdoBypassNoAllowDis.setSelected(true);
			}

			if (capability.isCapableO()) {
				rdoBypassUPSOffEn.setSelected(true);
			} else {
				rdoBypassUPSOffDis.setSelected(true);
			}

			if (capability.isCapableR()) {
				rdoAutoRebootEn.setSelected(true);
			} else {
				rdoAutoRebootDis.setSelected(true);
			}

			if (capability.isCapableV()) {
				rdoConvModeEn.setSelected(true);
			} else {
				rdoConvModeDis.setSelected(true);
			}

			if (capability.isCapableW()) {
				rdoLimitRuntimeEn.setSelected(true);
			} else {
				rdoLimitRuntimeDis.setSelected(true);
			}

			if (capability.isCapableZ()) {
				rdoPeriodSelfTest1En.setSelected(true);
			} else {
				rdoPeriodSelfTest1Dis.setSelected(true);
			}
		}

		initControlValues();
	}

	/**
	 * Each model's range bounds what the user can pick; for example a stored low capacity of 25
	 * gives a spinner from 20 to 99 in steps of 1. A stored value outside its range falls back to
	 * the 0-only model built in getSprinnerNumModel.
	 */
	private void initSpinnerContrls() {

		if (batteryNumber != null) {
			spnrBatTotalAH.setModel(getSprinnerNumModel(spnrBatTotalAH, batteryNumber.getBatAHvalue(), 0, 999, 1));
			// The minimum depends on the stored count: exactly 10 gives a range of 10 to 20, any
			// other count a range of 16 to 20, both stepping by 2, so a count of 16 can step to 18
			// and then 20.
			spnrBatNumber.setModel(getSprinnerNumModel(spnrBatNumber, batteryNumber.getBatn(),
					(batteryNumber.getBatn() == 10 ? 10 : 16), 20, 2));
		} else {
			// Without battery data the count spinner gets a value of 0 and a range of 0 to 20;
			// stepping by 2 from 0 gives 2, 4 and so on.
			spnrBatNumber.setModel(getSprinnerNumModel(spnrBatNumber, 0, 0, 20, 2));
		}

		if (paramSet != null) {
			spnrChargCurrent.setModel(getSprinnerNumModel(spnrChargCurrent, paramSet.getChargingCurrent(), 1, 128, 1));
			spnrBatLowCapacity.setModel(getSprinnerNumModel(spnrBatLowCapacity, paramSet.getBatLowCapacity(), 20, 99, 1));
			spnrBatTestStopVol.setModel(
					getSprinnerNumModel(spnrBatTestStopVol, paramSet.getBatTestStopVol(), 10.0, 11.0, 0.01));
			spnrBatMinCutOffVol.setModel(
					getSprinnerNumModel(spnrBatMinCutOffVol, paramSet.getBatMinCutOffVol(), 10.0, 11.0, 0.01));
			spnrPeriodSelfTest.setModel(getSprinnerNumModel(spnrPeriodSelfTest, paramSet.getPeriodSelfTest(), 0, 99, 1));
			spnrBatLowVol.setModel(getSprinnerNumModel(spnrBatLowVol, paramSet.getBatLowVoltage(), 0.00, 99.99, 0.01));
			spnrBatShutCapacity.setModel(
					getSprinnerNumModel(spnrBatShutCapacity, paramSet.getBatShutdownCapacity(), 10, 99, 1));
			spnrBatTestStopCapacity.setModel(
					getSprinnerNumModel(spnrBatTestStopCapacity, paramSet.getBatTestStopCapacity(), 20, 99, 1));
			spnrBatShutDelayTime.setModel(
					getSprinnerNumModel(spnrBatShutDelayTime, paramSet.getBatShutdownDelay(), 0, 9999, 1));
			spnrBatTestStopTime.setModel(
					getSprinnerNumModel(spnrBatTestStopTime, paramSet.getBatTestStopTime(), 0, 999, 1));
		}
		// These two spinners end every reload disabled, whatever the bean held, so the user cannot
		// edit them directly.
		spnrBatShutCapacity.setEnabled(false);
		spnrChargCurrent.setEnabled(false);
	}

	/**
	 * Builds a model and, on first use of a spinner, attaches the listener that enables that
	 * spinner's send button. Any constructor exception, such as the IllegalArgumentException for a
	 * value outside minimum to maximum, yields a model fixed at 0 with step 0; for example value
	 * 30 with range 0 to 20 takes that path.
	 */
	private SpinnerNumberModel getSprinnerNumModel(final JSpinner spinner, Number value, Comparable<?> minimum,
			Comparable<?> maximum, Number stepSize) {
		SpinnerNumberModel snm = null;
		try {
			snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		} catch (Exception e) {
			snm = new SpinnerNumberModel(0, 0, 0, 0);
		}

		// A change listener is attached once per spinner. Rebuilt models get no new listener,
		// because the existing one stays on the spinner itself.
		if (spinner.getClientProperty(ParSettingP33Handler.class) == null) {
			spinner.putClientProperty(ParSettingP33Handler.class, Boolean.TRUE);
			spinner.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Each spinner is compared by identity with the panel's fields, so only the
					// edited spinner's own button is enabled; a spinner not listed here enables
					// nothing.
					if (spinner == ParSettingP33Handler.this.spnrBatTotalAH) {
						ParSettingP33Handler.this.btnBatTotalAH.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatNumber) {
						ParSettingP33Handler.this.btnBatNumber.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatLowCapacity) {
						ParSettingP33Handler.this.btnBatLowCapacity.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatLowVol) {
						ParSettingP33Handler.this.btnBatLowVol.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatMinCutOffVol) {
						ParSettingP33Handler.this.btnBatMinCutOffVol.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatShutCapacity) {
						ParSettingP33Handler.this.btnBatShutCapacity.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatTestStopCapacity) {
						ParSettingP33Handler.this.btnBatTestStopCapacity.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatTestStopVol) {
						ParSettingP33Handler.this.btnBatTestStopVol.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrChargCurrent) {
						ParSettingP33Handler.this.btnChargCurrent.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrPeriodSelfTest) {
						ParSettingP33Handler.this.btnPeriodSelfTest.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatShutDelayTime) {
						ParSettingP33Handler.this.btnBatShutDelayTime.setEnabled(true);
					}
					if (spinner == ParSettingP33Handler.this.spnrBatTestStopTime) {
						ParSettingP33Handler.this.btnBatTestStopTime.setEnabled(true);
					}
					ParSettingP33Handler.this.first = false;
				}
			});
		}

		return snm;
	}

	/**
	 * Converts each element with toString so the combo items are strings; initCboValues later
	 * selects by string, and only equal strings match. An empty list yields an empty array and so
	 * an empty combo.
	 */
	private String[] getList(List<?> obj) {
		String[] lists = new String[obj.size()];
		for (int i = 0; i < obj.size(); i++) {
			lists[i] = obj.get(i).toString();
		}
		return lists;
	}

	/**
	 * Rebuilds the four bypass combos from the bean's lists; each new DefaultComboBoxModel starts
	 * on its first item, and the stored values are then selected.
	 */
	private void initCboValues() {

		if (bypass != null) {
			cboBypassHighVol.setModel(new DefaultComboBoxModel(getList(bypass.getBypassVHighList())));
			cboBypassLowVol.setModel(new DefaultComboBoxModel(getList(bypass.getBypassVLowList())));
			cboBypassHighFreq.setModel(new DefaultComboBoxModel(getList(bypass.getBypassFHighList())));
			cboBypassLowFreq.setModel(new DefaultComboBoxModel(getList(bypass.getBypassFLowList())));
			int highVol = bypass.getBypassHighVoltage();
			int lowVol = bypass.getBypassLowVoltage();
			float highFre = bypass.getBypassHighFrequency();
			float lowFre = bypass.getBypassLowFrequency();
			// Values are selected by their string form, so a stored high voltage of 230 selects
			// "230", and a float of 50.0f becomes "50.0", which matches only if the list elements
			// print the same way. A non-editable JComboBox ignores an item it does not contain,
			// leaving the first item selected.
			cboBypassHighVol.setSelectedItem(highVol + "");
			cboBypassLowVol.setSelectedItem(lowVol + "");
			// After clickButtonEvent has run, this selection fires the high-frequency listener,
			// which moves the low-frequency combo to the same index; the next line then selects
			// the stored low value, so the stored value wins.
			cboBypassHighFreq.setSelectedItem(highFre + "");
			cboBypassLowFreq.setSelectedItem(lowFre + "");

			// The low-frequency combo is never user-editable here; it follows the high-frequency
			// selection by index, so both lists need corresponding order and length.
			this.cboBypassLowFreq.setEnabled(false);
		}

		if (paramSet != null) {
			int epoStatus = paramSet.getEpoFunction();
			int freq = paramSet.getConverterModeOutFre();
			// Any EPO status other than 0 selects the second entry, so 1 and 2 both choose index
			// 1.
			if (epoStatus == 0) {
				cboEPO.setSelectedIndex(0);
			} else {
				cboEPO.setSelectedIndex(1);
			}
			// Only exactly 50 selects the first entry; 60, or any other value including 0, selects
			// index 1.
			if (freq == 50) {
				cboConvtModeOutputFreq.setSelectedIndex(0);
			} else {
				cboConvtModeOutputFreq.setSelectedIndex(1);
			}
		}

		initControlValues();
	}

	/**
	 * Queries the parallel flag, the independent-battery flag and the four dates for the current
	 * port, and does nothing while portName is empty.
	 */
	private void init_SPR_SCB_Values() {
		if (!"".equals(portName) && portName != null) {
			String spr = this.querySPR(portName);
			String scb = this.querySCB(portName);
			// SPR: (SPR=01) 并行标志位(00:非并机状态01:并机状态)
			// SCB: Bat[00]未安装独立电池组 Bat[01]已安装独立电池组
			String[] sprs = spr.split(" ");
			String[] scbs = scb.split(" ");
			// substring(1) drops the first character of the first token before comparing, so a
			// first token of "x01" selects Enabled and anything else, including "x00", selects
			// Disabled. The radios are then locked either way, so this pair only displays the
			// device state.
			if ("01".equals(sprs[0].substring(1))) {
				this.rdoParallelSetEn.setSelected(true);
			} else {
				this.rdoParallelSetDis.setSelected(true);
			}
			this.rdoParallelSetEn.setEnabled(false);
			this.rdoParallelSetDis.setEnabled(false);
			// Because && short-circuits, the second token is read only when the first gives "00".
			// Both "00" locks the pair without changing its selection, while the other branches
			// set the selection and leave the enabled state as it was.
			if ("00".equals(scbs[0].substring(1)) && "00".equals(scbs[1])) {
				this.rdoIndepenBatSetEn.setEnabled(false);
				this.rdoIndepenBatSetDis.setEnabled(false);
			} else if ("01".equals(scbs[0].substring(1))) {
				this.rdoIndepenBatSetEn.setSelected(true);
			} else {
				this.rdoIndepenBatSetDis.setSelected(true);
			}

			// Each date query uses the current selection of its matching combo as the item to
			// read, so those combos need a selected item before this runs.
			txtRackInsDate.setText(this.querySID(portName));
			txtSysMainDate.setText(this.querySMD(portName));
			txtBatInsDate.setText(this.queryBID(portName));
			txtBatMainDate.setText(this.queryBMD(portName));
		}
	}

	/**
	 * Wires every button, label, date field and combo of the panel. It runs once from the
	 * constructor; calling it again would register a second listener on each control and send each
	 * value twice.
	 */
	private void clickButtonEvent() {
		btnDefault.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a login the press only calls MainFrame.login, and the button stays
				// enabled so it can be pressed again afterwards.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					// The button is disabled before the reset and resetDefault re-enables it at
					// its end whatever the reply.
					ParSettingP33Handler.this.btnDefault.setEnabled(false);
					ParSettingP33Handler.this.resetDefault();
				}
			}
		});

		btnAudibleAlarm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The capability buttons pass a one-letter type and rely on setCapability for the
				// login check, unlike the other buttons, which check it in their listener.
				ParSettingP33Handler.this.setCapability(e, "A");
			}
		});

		btnCodeStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "C");
			}
		});

		btnEcoMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "E");
			}
		});

		btnBypassNoAllow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "F");
			}
		});

		btnBypassUPSOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "O");
			}
		});

		btnAutoReboot.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "R");
			}
		});

		btnConvMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "V");
			}
		});

		btnLimitRuntime.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "W");
			}
		});

		btnPeriodSelfTest1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParSettingP33Handler.this.setCapability(e, "Z");
			}
		});

		btnBypassLowVol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBypassLowVoltage(e);
				}
			}
		});
		btnBypassHighVol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBypassHighVoltage(e);
				}
			}
		});
		// This button writes the high and then, if that succeeds, the low bypass frequency. The low value was already
		// moved in step by the high combo's listener. Both writes disable the event source, which
		// is this button.
		btnBypassHighFreq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBypassHighFrequency(e);
					// setBypassHighFrequency re-enables this button only on a "failure" reply, so
					// a disabled button here means the high value was accepted, and only then is
					// the low value written.
					if (!ParSettingP33Handler.this.btnBypassHighFreq.isEnabled()) {
						ParSettingP33Handler.this.setBypassLowFrequency(e);
					}
				}
			}
		});
		btnBypassLowFreq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBypassLowFrequency(e);
				}
			}
		});

		btnBatNumber.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatgn(e);
				}
			}
		});
		btnEPO.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setEpoFunction(e);
				}
			}
		});
		btnBatTotalAH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setTotalCapacity(e);
				}
			}
		});
		btnBatLowCapacity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatLowCapacity(e);
				}
			}
		});
		btnBatLowVol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatLowVoltage(e);
				}
			}
		});
		btnBatMinCutOffVol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatMinCutOffVol(e);
				}
			}
		});
		btnBatShutCapacity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatShutdownCapacity(e);
				}
			}
		});
		btnBatShutDelayTime.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatShutdownDelay(e);
				}
			}
		});
		btnBatTestStopCapacity.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatTestStopCapacity(e);
				}
			}
		});
		btnBatTestStopTime.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatTestStopTime(e);
				}
			}
		});
		btnBatTestStopVol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBatTestStopVol(e);
				}
			}
		});
		btnChargCurrent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setChargingCurrent(e);
				}
			}
		});
		btnConvtModeOutputFreq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setConverterModeOutFre(e);
				}
			}
		});
		btnPeriodSelfTest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setPeriodSelfTest(e);
				}
			}
		});
		btnParallelSet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setCapability(e, "SPR");
				}
			}
		});
		btnIndepenBatSet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setSCB(e);
				}
			}
		});
		btnRackInsDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setSID(e);
				}
			}
		});
		btnSysMainDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setSMD(e);
				}
			}
		});
		btnBatInsDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBID(e);
				}
			}
		});
		btnBatMainDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP33Handler.this.setBMD(e);
				}
			}
		});

		lblSID.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Opens a calendar tied to txtRackInsDate at this panel's position plus the
				// label's position plus 30 and 10: with the panel at (100, 50) and the label at
				// (20, 200) it lands at (150, 260).
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtRackInsDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.lblSID.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.lblSID.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		lblSMD.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Same placement rule as above, tied to txtSysMainDate and placed from lblSMD.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtSysMainDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.lblSMD.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.lblSMD.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		lblBID.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Same placement rule, tied to txtBatInsDate and placed from lblBID.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBatInsDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.lblBID.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.lblBID.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		lblBMD.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Same placement rule, tied to txtBatMainDate and placed from lblBMD.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBatMainDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.lblBMD.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.lblBMD.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtRackInsDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Clicking a date field opens the calendar for that same field, placed from the
				// field's own position instead of its label's.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtRackInsDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.txtRackInsDate.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.txtRackInsDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtSysMainDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtSysMainDate);
				calendarPanel.setBounds(
						ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.txtSysMainDate.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.txtSysMainDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtBatInsDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBatInsDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.txtBatInsDate.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.txtBatInsDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtBatMainDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBatMainDate);
				calendarPanel.setBounds(ParSettingP33Handler.this.getX() + ParSettingP33Handler.this.txtBatMainDate.getX() + 30,
						ParSettingP33Handler.this.getY() + ParSettingP33Handler.this.txtBatMainDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		cboBypassHighVol.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Each selection change fires a DESELECTED event for the old item and a SELECTED
				// event for the new one; returning on anything but SELECTED handles each change
				// once.
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboBypassHighVol.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnBypassHighVol.setEnabled(true);
				}
			}
		});
		cboBypassLowVol.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboBypassLowVol.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnBypassLowVol.setEnabled(true);
				}
			}
		});
		cboBypassHighFreq.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboBypassHighFreq.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnBypassHighFreq.setEnabled(true);
				}
				// Keeps the disabled low-frequency combo on the same index as the high one, so
				// choosing the third high value selects the third low value. JComboBox throws
				// IllegalArgumentException for an index past the low list's end, and an index of
				// -1 clears its selection.
				int index = ParSettingP33Handler.this.cboBypassHighFreq.getSelectedIndex();

				ParSettingP33Handler.this.cboBypassLowFreq.setSelectedIndex(index);
			}
		});
		cboBypassLowFreq.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboBypassLowFreq.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnBypassLowFreq.setEnabled(true);
				}
			}
		});
		cboEPO.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboEPO.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnEPO.setEnabled(true);
				}
			}
		});
		cboConvtModeOutputFreq.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboConvtModeOutputFreq.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnConvtModeOutputFreq.setEnabled(true);
				}
			}
		});
		// The four date combos choose which item a date is read or written for; changing one
		// enables its send button but does not query the date again.
		cboRackInsDate.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboRackInsDate.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnRackInsDate.setEnabled(true);
				}
			}
		});
		cboSysMainDate.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboSysMainDate.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnSysMainDate.setEnabled(true);
				}
			}
		});
		cboBatInsDate.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboBatInsDate.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnBatInsDate.setEnabled(true);
				}
			}
		});
		cboBatMainDate.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				if (ParSettingP33Handler.this.cboBatMainDate.getSelectedItem() != null) {
					ParSettingP33Handler.this.btnBatMainDate.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Asks the device to restore its defaults. Only the exact reply "success" clears isChange and
	 * reloads beans, controls and radio selections; any other reply, including null, shows the
	 * error dialog instead.
	 */
	private void resetDefault() {
		String result = "";
		result = this.configService.setDefault(this.portName);
		if ("success".equals(result)) {
			isChange = false;
			this.initValues();
			loadCapabilityValues();
			DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.setFalse");
		}

		this.btnDefault.setEnabled(true);
	}

	/**
	 * Called with the monitor for the current device: it records the protocol id and port name
	 * that every later ConfigService call uses, then reloads the panel only if a capability could
	 * be read.
	 */
	@Override
	public void refreshCapability(MonitorProcessor currProcesser) throws IOException {
		this.protocolType = currProcesser.getProtocol().getProtocolID();
		this.portName = currProcesser.getDeviceName();
		// This local variable shadows the field, so the field is replaced only by the assignment
		// below or by initValues.
		Capability capability = null;
		try {
			// IOException and UnsupportException are only printed, leaving capability null so the
			// reload below is skipped and the current controls stay as they are.
			capability = currProcesser.getCapability();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportException e) {
			e.printStackTrace();
		}
		if (capability != null) {
			this.controlsSetTrue();
			if (!isChange) {
				this.capability = capability;
			}
			this.initValues();
			loadCapabilityValues();
		}
		// A group count of exactly 10 locks the battery-count spinner; any other count, such as
		// 16, leaves it editable.
		int batNum = StrConvert.toInteger(currProcesser.getWorkInfo().getGroupNum());
		if (batNum == 10) {
			this.spnrBatNumber.setEnabled(false);
		} else {
			this.spnrBatNumber.setEnabled(true);
		}

		// Runs even when no new capability was read, applying the enable flags of whatever
		// capability the field holds; a null field changes nothing.
		loadRadioGroupState();
	}

	/**
	 * The one-letter type picks which Enabled radio supplies the value sent; setCapabilityHandler
	 * expects the type after a comma in the reply to re-enable the right button.
	 */
	private void setCapability(ActionEvent event, String capableType) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}

		boolean select = false;
		String returnData = "";

		if ("A".equals(capableType)) {
			select = rdoAudibleAlarmEn.isSelected();
		}
		if ("C".equals(capableType)) {
			select = rdoCodeStartEn.isSelected();
		}
		if ("E".equals(capableType)) {
			select = rdoEcoModeEn.isSelected();
		}
		if ("F".equals(capableType)) {
			select = rdoBypassNoAllowEn.isSelected();
		}
		if ("O".equals(capableType)) {
			select = rdoBypassUPSOffEn.isSelected();
		}
		if ("R".equals(capableType)) {
			select = rdoAutoRebootEn.isSelected();
		}
		if ("V".equals(capableType)) {
			select = rdoConvModeEn.isSelected();
		}
		if ("W".equals(capableType)) {
			select = rdoLimitRuntimeEn.isSelected();
		}
		if ("Z".equals(capableType)) {
			select = rdoPeriodSelfTest1En.isSelected();
		}
		returnData = this.configService.setCapability(this.portName, capableType, select);
		// The source is cast to AAButton, so this path works only for events raised by the panel's
		// AAButton send buttons.
		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		setCapabilityHandler(returnData);
	}

	/**
	 * Splits the reply on commas: "failure,E" shows the error and re-enables btnEcoMode, while a
	 * reply whose first part is anything else leaves the pressed button disabled. isChange is
	 * cleared in every case.
	 */
	private void setCapabilityHandler(String returnData) {
		isChange = false;
		String[] flags = returnData.split(",");
		if ("failure".equals(flags[0])) {
			DisplayMessage.showErrorDialog("label.setFalse");
			if ("A".equals(flags[1])) {
				this.btnAudibleAlarm.setEnabled(true);
			}
			if ("C".equals(flags[1])) {
				this.btnCodeStart.setEnabled(true);
			}
			if ("E".equals(flags[1])) {
				this.btnEcoMode.setEnabled(true);
			}
			if ("F".equals(flags[1])) {
				this.btnBypassNoAllow.setEnabled(true);
			}
			if ("R".equals(flags[1])) {
				this.btnAutoReboot.setEnabled(true);
			}
			if ("O".equals(flags[1])) {
				this.btnBypassUPSOff.setEnabled(true);
			}
			if ("V".equals(flags[1])) {
				this.btnConvMode.setEnabled(true);
			}
			if ("W".equals(flags[1])) {
				this.btnLimitRuntime.setEnabled(true);
			}
			if ("Z".equals(flags[1])) {
				this.btnPeriodSelfTest1.setEnabled(true);
			}
		}

	}

	/**
	 * Pattern shared by the single-value senders: disable the pressed button, send the current
	 * control value for portName, and re-enable the button only when the reply is exactly
	 * "failure", so any other reply leaves it disabled. The combo's selected item must be non-null
	 * for toString.
	 */
	private void setBypassLowVoltage(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBypassLowVoltage(this.portName,
				StrConvert.toInteger(this.cboBypassLowVol.getSelectedItem().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBypassLowVol.setEnabled(true);
		}
	}

	private void setBypassHighVoltage(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBypassHighVoltage(this.portName,
				StrConvert.toInteger(this.cboBypassHighVol.getSelectedItem().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBypassHighVol.setEnabled(true);
		}
	}

	/**
	 * When called from the high-frequency button, the event source is that button, so this
	 * disables it again, while a failure here re-enables btnBypassLowFreq.
	 */
	private void setBypassLowFrequency(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBypassLowFrequency(this.portName,
				StrConvert.toFloat(this.cboBypassLowFreq.getSelectedItem().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBypassLowFreq.setEnabled(true);
		}
	}

	private void setBypassHighFrequency(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBypassHighFrequency(this.portName,
				StrConvert.toFloat(this.cboBypassHighFreq.getSelectedItem().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBypassHighFreq.setEnabled(true);
		}
	}

	/**
	 * The spinner value is turned to text and back, so 16 becomes "16" and then 16 before being
	 * sent as the battery count.
	 */
	private void setBatgn(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatgn(this.portName,
				StrConvert.toInteger(this.spnrBatNumber.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatNumber.setEnabled(true);
		}
	}

	/**
	 * Sets each radio pair's editability from the matching enable flag; the W pair is locked here
	 * regardless of the capability.
	 */
	private void loadRadioGroupState() {
		if (capability != null) {
			if (capability.isEnableA()) {
				rdoAudibleAlarmEn.setEnabled(true);
				rdoAudibleAlarmDis.setEnabled(true);
			} else {
				rdoAudibleAlarmEn.setEnabled(false);
				rdoAudibleAlarmDis.setEnabled(false);
			}

			if (capability.isEnableC()) {
				rdoCodeStartEn.setEnabled(true);
				rdoCodeStartDis.setEnabled(true);
			} else {
				rdoCodeStartEn.setEnabled(false);
				rdoCodeStartDis.setEnabled(false);
			}

			if (capability.isEnableE()) {
				rdoEcoModeEn.setEnabled(true);
				rdoEcoModeDis.setEnabled(true);
			} else {
				rdoEcoModeEn.setEnabled(false);
				rdoEcoModeDis.setEnabled(false);
			}

			if (capability.isEnableF()) {
				rdoBypassNoAllowEn.setEnabled(true);
				rdoBypassNoAllowDis.setEnabled(true);
			} else {
				rdoBypassNoAllowEn.setEnabled(false);
				rdoBypassNoAllowDis.setEnabled(false);
			}

			if (capability.isEnableO()) {
				rdoBypassUPSOffEn.setEnabled(true);
				rdoBypassUPSOffDis.setEnabled(true);
			} else {
				rdoBypassUPSOffEn.setEnabled(false);
				rdoBypassUPSOffDis.setEnabled(false);
			}

			if (capability.isEnableR()) {
				rdoAutoRebootEn.setEnabled(true);
				rdoAutoRebootDis.setEnabled(true);
			} else {
				rdoAutoRebootEn.setEnabled(false);
				rdoAutoRebootDis.setEnabled(false);
			}

			if (capability.isEnableV()) {
				rdoConvModeEn.setEnabled(true);
				rdoConvModeDis.setEnabled(true);
			} else {
				rdoConvModeEn.setEnabled(false);
				rdoConvModeDis.setEnabled(false);
			}

			rdoLimitRuntimeEn.setEnabled(false);
			rdoLimitRuntimeDis.setEnabled(false);

			if (capability.isEnableZ()) {
				rdoPeriodSelfTest1En.setEnabled(true);
				rdoPeriodSelfTest1Dis.setEnabled(true);
			} else {
				rdoPeriodSelfTest1En.setEnabled(false);
				rdoPeriodSelfTest1Dis.setEnabled(false);
			}
		}
	}

	/**
	 * Sends the total capacity, converting the spinner's value through its string form with
	 * StrConvert.toInteger.
	 */
	private void setTotalCapacity(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setTotalCapacity(this.portName,
				StrConvert.toInteger(this.spnrBatTotalAH.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatTotalAH.setEnabled(true);
		}
	}

	private void setBatLowCapacity(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatLowCapacity(this.portName,
				StrConvert.toInteger(this.spnrBatLowCapacity.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatLowCapacity.setEnabled(true);
		}
	}

	private void setBatLowVoltage(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatLowVoltage(this.portName,
				StrConvert.toDouble(this.spnrBatLowVol.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatLowVol.setEnabled(true);
		}
	}

	private void setBatMinCutOffVol(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatMinCutOffVol(this.portName,
				StrConvert.toDouble(this.spnrBatMinCutOffVol.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatMinCutOffVol.setEnabled(true);
		}
	}

	/**
	 * Sends the shutdown capacity; its spinner is disabled by initSpinnerContrls after each
	 * reload.
	 */
	private void setBatShutdownCapacity(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatShutdownCapacity(this.portName,
				StrConvert.toInteger(this.spnrBatShutCapacity.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatShutCapacity.setEnabled(true);
		}
	}

	private void setBatShutdownDelay(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatShutdownDelay(this.portName,
				StrConvert.toInteger(this.spnrBatShutDelayTime.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatShutDelayTime.setEnabled(true);
		}
	}

	private void setBatTestStopCapacity(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatTestStopCapacity(this.portName,
				StrConvert.toInteger(this.spnrBatTestStopCapacity.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatTestStopCapacity.setEnabled(true);
		}
	}

	private void setBatTestStopTime(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatTestStopTime(this.portName,
				StrConvert.toInteger(this.spnrBatTestStopTime.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatTestStopTime.setEnabled(true);
		}
	}

	private void setBatTestStopVol(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBatTestStopVol(this.portName,
				StrConvert.toDouble(this.spnrBatTestStopVol.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatTestStopVol.setEnabled(true);
		}
	}

	private void setChargingCurrent(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setChargingCurrent(this.portName,
				StrConvert.toInteger(this.spnrChargCurrent.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnChargCurrent.setEnabled(true);
		}
	}

	/**
	 * The selected output-frequency item is parsed as an integer, so it is the item's text, not
	 * its index, that is sent.
	 */
	private void setConverterModeOutFre(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setConverterModeOutFre(this.portName,
				StrConvert.toInteger(this.cboConvtModeOutputFreq.getSelectedItem().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnConvtModeOutputFreq.setEnabled(true);
		}
	}

	/**
	 * The EPO combo's selected item is parsed as an integer, so its text rather than its index is
	 * what reaches the device.
	 */
	private void setEpoFunction(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setEpoFunction(this.portName,
				StrConvert.toInteger(this.cboEPO.getSelectedItem().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnEPO.setEnabled(true);
		}
	}

	private void setPeriodSelfTest(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setPeriodSelfTest(this.portName,
				StrConvert.toInteger(this.spnrPeriodSelfTest.getValue().toString()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnPeriodSelfTest.setEnabled(true);
		}
	}

	/**
	 * Sends the selected item of cboBatInsDate with the date that getDate builds from the trimmed
	 * text of txtBatInsDate.
	 */
	public void setBID(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBID(this.portName, this.cboBatInsDate.getSelectedItem().toString(),
				this.getDate(this.txtBatInsDate.getText().trim()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatInsDate.setEnabled(true);
		}
	}

	/**
	 * Same as setBID, using cboBatMainDate and txtBatMainDate.
	 */
	public void setBMD(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setBMD(this.portName, this.cboBatMainDate.getSelectedItem().toString(),
				this.getDate(this.txtBatMainDate.getText().trim()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatMainDate.setEnabled(true);
		}
	}

	public void setSPR(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setSPR(this.portName,
				(rdoParallelSetEn.isSelected()) ? "00" : "01");
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnParallelSet.setEnabled(true);
		}
	}

	/**
	 * Sends "01" when the Enabled radio is selected and "00" otherwise, the same codes that
	 * init_SPR_SCB_Values reads back.
	 */
	public void setSCB(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setSCB(this.portName,
				(rdoIndepenBatSetEn.isSelected()) ? "01" : "00");
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnIndepenBatSet.setEnabled(true);
		}
	}

	/**
	 * Same as setBID, using cboRackInsDate and txtRackInsDate.
	 */
	public void setSID(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setSID(this.portName, this.cboRackInsDate.getSelectedItem().toString(),
				this.getDate(this.txtRackInsDate.getText().trim()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnRackInsDate.setEnabled(true);
		}
	}

	public void setSMD(ActionEvent event) {
		String returnData = "";

		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		returnData = this.configService.setSMD(this.portName, this.cboSysMainDate.getSelectedItem().toString(),
				this.getDate(this.txtSysMainDate.getText().trim()));
		if ("failure".equals(returnData)) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnSysMainDate.setEnabled(true);
		}
	}

	/**
	 * Reads the date for the selected cboBatInsDate item and formats it with
	 * DateUtils.getFormatDate for the text field; the combo must have a selection.
	 */
	public String queryBID(String portName) {
		Date returnData = this.configService.queryBID(portName, this.cboBatInsDate.getSelectedItem().toString());
		return DateUtils.getFormatDate(returnData);
	}

	public String queryBMD(String portName) {
		Date returnData = this.configService.queryBMD(portName, this.cboBatMainDate.getSelectedItem().toString());
		return DateUtils.getFormatDate(returnData);
	}

	public String querySID(String portName) {
		Date returnData = this.configService.querySID(portName, this.cboRackInsDate.getSelectedItem().toString());
		return DateUtils.getFormatDate(returnData);
	}

	public String querySMD(String portName) {
		Date returnData = this.configService.querySMD(portName, this.cboSysMainDate.getSelectedItem().toString());
		return DateUtils.getFormatDate(returnData);
	}

	/**
	 * Returns the reply unchanged; init_SPR_SCB_Values splits it on spaces.
	 */
	public String querySCB(String portName) {
		String returnData = "";
		returnData = this.configService.querySCB(portName);
		return returnData;
	}

	public String querySPR(String portName) {
		String returnData = "";
		returnData = this.configService.querySPR(portName);
		return returnData;
	}

	/**
	 * Converts a date field's text by passing it with the configured pattern to
	 * DateUtils.getFormatDate and parsing that result with DateUtils.parseDate_yyyy_MM_dd; the
	 * resulting Date is what the date setters send.
	 */
	private Date getDate(String dateStr) {
		String str = DateUtils.getFormatDate(dateStr, pattern);
		Date date = DateUtils.parseDate_yyyy_MM_dd(str);
		return date;
	}
}

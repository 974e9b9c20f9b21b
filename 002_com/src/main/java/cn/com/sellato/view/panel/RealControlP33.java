/*
 * Builds a control panel for a monitored device and keeps its buttons enabled or disabled to match
 * the state the device reports. The buttons cover the buzzer, output power, three kinds of battery
 * test and a switch to bypass. initComponents creates, labels and lays out every control, so it
 * has to run before clickButtonEvent or refreshButtonEnabledByType touch the fields. Each button
 * listener first checks the login flag, then sets buttonIndex and calls a handler from the
 * superclass. refreshButtonEnabledByType also stores the device name in portName, which the bypass
 * command later passes to controlService.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

/**
 * Fills the inherited hooks initVariables, setControlsText, initComponents, clickButtonEvent and
 * refreshButtonEnabledByType, and relies on buttonIndex, portName, currentTest and controlService,
 * which are not declared in this class.
 */
public class RealControlP33 extends RealControlP00toP04 {
	
	private static final long serialVersionUID = -7581385793745510676L;
	
	/**
	 * Holds every control of this panel and becomes the viewport view at the end of
	 * initComponents.
	 */
	protected JPanel jPanel1;
	
	/**
	 * Buttons come in Start/Cancel or On/Off pairs, one pair per command, each placed under the
	 * label named alongside it.
	 */
	private AAButton btn10SecTestCancel;
	private AAButton btn10SecTestStart;
	
	private AAButton btnBuzzerCtrlOff;
	private AAButton btnBuzzerCtrlOn;
	
	private AAButton btnDeepTestCancel;
	private AAButton btnDeepTestStart;
	
	private AAButton btnMinuteTestCancel;
	private AAButton btnMinuteTestStart;
	private AAButton btnTurnToBypass;
	private AAButton btnTurnUpsOff;
	
	private AAButton btnTurnUpsOn;
	private AALabel lbl10SecTest;
	private AALabel lblBatSelfTest;
	
	private AALabel lblBuzzerCtrl;
	private AALabel lblDeepTest;
	private AALabel lblMinuteTest;
	private AALabel lblTurnToBypass;
	private AALabel lblTurnUps;
	/**
	 * Laid out beside the minute-test label and enabled or disabled together with the minute-test
	 * buttons.
	 */
	private JSpinner spnrMinuteTest;
	
	@Override
	protected void initVariables() {
		jPanel1 = new JPanel();
		
		lblBuzzerCtrl = new AALabel();
		btnBuzzerCtrlOn = new AAButton();
		btnBuzzerCtrlOff = new AAButton();
		lblTurnUps = new AALabel();
		btnTurnUpsOn = new AAButton();
		btnTurnUpsOff = new AAButton();
		lblBatSelfTest = new AALabel();
		lbl10SecTest = new AALabel();
		btn10SecTestStart = new AAButton();
		btn10SecTestCancel = new AAButton();
		lblTurnToBypass = new AALabel();
		btnTurnToBypass = new AAButton();
		lblDeepTest = new AALabel();
		btnDeepTestStart = new AAButton();
		btnDeepTestCancel = new AAButton();
		lblMinuteTest = new AALabel();
		btnMinuteTestStart = new AAButton();
		btnMinuteTestCancel = new AAButton();
		spnrMinuteTest = new JSpinner();
		
	}
	
	@Override
	protected void setControlsText() {
		// Label texts are passed as keys in the "label." form, while button captions are plain
		// words.
		lblBuzzerCtrl.setText("label.buzzerCtrl");
		btnBuzzerCtrlOn.setText("On");
		btnBuzzerCtrlOff.setText("Off");
		lblTurnUps.setText("label.powerCtrl");
		btnTurnUpsOn.setText("On");
		btnTurnUpsOff.setText("Off");
		lblBatSelfTest.setText("label.BatteryTestCtrl");
		lbl10SecTest.setText("label.secondsTest");
		btn10SecTestStart.setText("Start");
		btn10SecTestCancel.setText("Cancel");
		lblTurnToBypass.setText("label.turnToBypass");
		btnTurnToBypass.setText("On");
		lblDeepTest.setText("label.deepTest");
		btnDeepTestStart.setText("Start");
		btnDeepTestCancel.setText("Cancel");
		lblMinuteTest.setText("label.minitus");
		btnMinuteTestStart.setText("Start");
		btnMinuteTestCancel.setText("Cancel");
	}
	
	@Override
	public void initComponents() {
		// Both calls must come first because the layout groups below take these fields as
		// components, and the fields are null until initVariables runs.
		initVariables();
		setControlsText();
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Two columns side by side: buzzer and battery-test controls on the left, a fixed
		// 100-pixel gap, then power and bypass controls on the right. The left group is created
		// with resizing off, so it keeps its preferred width.
		jPanel1Layout.setHorizontalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel1Layout.createSequentialGroup()
								.addGap(34, 34, 34)
								.addContainerGap()
								.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(lblDeepTest).addComponent(lblBatSelfTest).addComponent(lblBuzzerCtrl).addComponent(lbl10SecTest)
										.addGroup(
												jPanel1Layout.createSequentialGroup().addComponent(btnBuzzerCtrlOn)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(btnBuzzerCtrlOff))
										.addGroup(jPanel1Layout.createSequentialGroup().addComponent(btn10SecTestStart)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btn10SecTestCancel))
										.addGroup(jPanel1Layout.createSequentialGroup().addComponent(btnDeepTestStart)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnDeepTestCancel))
										.addGroup(jPanel1Layout.createSequentialGroup().addComponent(lblMinuteTest)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(spnrMinuteTest))
										.addGroup(
												jPanel1Layout.createSequentialGroup().addComponent(btnMinuteTestStart)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(btnMinuteTestCancel)))
								.addGap(100, 100, 100)
								.addGroup(
										jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout.createSequentialGroup().addComponent(btnTurnUpsOn)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(btnTurnUpsOff))
												.addComponent(btnTurnToBypass).addComponent(lblTurnUps).addComponent(lblTurnToBypass))
								.addContainerGap(44, Short.MAX_VALUE)));
		// Rows from the top: the buzzer and power headings, their buttons, the battery-test
		// heading, the 10-second and bypass headings with their buttons, then the deep-test and
		// minute-test rows. Each row aligns its members on their baseline, and the spinner is held
		// at its preferred height.
		jPanel1Layout.setVerticalGroup(
				jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout.createSequentialGroup().addContainerGap()
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblBuzzerCtrl)
												.addComponent(lblTurnUps))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnBuzzerCtrlOn)
														.addComponent(btnBuzzerCtrlOff).addComponent(btnTurnUpsOn).addComponent(btnTurnUpsOff))
										.addGap(30, 30, 30).addComponent(lblBatSelfTest).addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lbl10SecTest)
												.addComponent(lblTurnToBypass))
										.addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btn10SecTestStart)
												.addComponent(btn10SecTestCancel).addComponent(btnTurnToBypass))
										.addGap(18, 18, 18).addComponent(lblDeepTest).addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnDeepTestStart)
												.addComponent(btnDeepTestCancel))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblMinuteTest)
														.addComponent(spnrMinuteTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnMinuteTestStart)
												.addComponent(btnMinuteTestCancel)).addContainerGap(33, Short.MAX_VALUE)));
		// Borders are cleared on both the inner panel and this component, so no border frames the
		// controls.
		jPanel1.setBorder(null);
		this.setViewportView(jPanel1);
		this.setBorder(null);
	}
	
	@Override
	protected void clickButtonEvent() {
		// Every listener follows one pattern: when ViewPowerTray.isLogin is false it calls
		// MainFrame.login() and returns before any handler runs. Otherwise it sets buttonIndex and
		// calls a shared handler, with 0 for On and Start buttons and 1 for Off and Cancel
		// buttons.
		btnBuzzerCtrlOn.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
                // Buzzer On and Off share setBuzzerCtrl and differ only in this index, which is
                // set before the call.
                buttonIndex = 0;
                setBuzzerCtrl();
			}
			
		});
		
		btnBuzzerCtrlOff.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
                buttonIndex = 1;
                setBuzzerCtrl();
			}
			
		});
		
		btnTurnUpsOn.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
                // Same pairing for output power: both buttons call powerCtrlClickHandler, with 0
                // for On and 1 for Off.
                buttonIndex = 0;
                powerCtrlClickHandler();
			}
			
		});
		
		btnTurnUpsOff.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
                buttonIndex = 1;
                powerCtrlClickHandler();
			}
			
		});
		
		btn10SecTestStart.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
                // The 10-second test Start and Cancel buttons both go through
                // tenSencondsBatteryTestClickHandler and are told apart only by buttonIndex.
                buttonIndex = 0;
                tenSencondsBatteryTestClickHandler();
			}
			
		});
		
		btn10SecTestCancel.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					// Besides returning early, clears the button's selected state so a refused
					// click does not leave it marked as selected.
					btn10SecTestCancel.setSelected(false);
					return;
				}
                buttonIndex = 1;
                tenSencondsBatteryTestClickHandler();
			}
			
		});
		
		btnDeepTestStart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnDeepTestStart.setSelected(false);
					return;
				}
				buttonIndex = 0;
				deepBatteryTestClickHandler();
			}
			
		});
		
		btnDeepTestCancel.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnDeepTestCancel.setSelected(false);
					return;
				}
                buttonIndex = 1;
                deepBatteryTestClickHandler();
			}
			
		});
		
		// The minute-test listeners are registered Cancel first, then Start; both call
		// muniteBatteryTestClickHandler, with 1 and 0 respectively.
		btnMinuteTestCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnMinuteTestCancel.setSelected(false);
					return;
				}
				buttonIndex = 1;
				muniteBatteryTestClickHandler();
			}
			
		});
		
		btnMinuteTestStart.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnMinuteTestStart.setSelected(false);
					return;
				}
                buttonIndex = 0;
                muniteBatteryTestClickHandler();
			}
			
		});
		
		btnTurnToBypass.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnTurnToBypass.setSelected(false);
					return;
				}
                // The bypass button has no Off partner, and turnToBypass asks for confirmation
                // itself.
                buttonIndex = 0;
				turnToBypass();
			}
			
		});
	}
	
	@Override
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) {
		WorkInfo workInfo = currProcesser.getWorkInfo();
		// Caches the device name so that turnToBypass, which takes no processor argument, knows
		// which port to address.
		portName = currProcesser.getDeviceName();
		// With no ptid (null or empty), none of the power, test or buzzer buttons change, and only
		// the bypass button is updated below.
		if (workInfo.getPtid() != null && !"".equals(workInfo.getPtid())) {
			// Power buttons: in the six running modes listed in the first two branches only Off is
			// enabled, and in Standby, Bypass and AVR only On is enabled. In Power on and Shutdown
			// both are disabled along with every test control. Any other mode, including a null
			// one, leaves them as they were, since each literal is compared against the mode.
			if ("Line mode".equals(workInfo.getWorkMode()) || "Battery mode".equals(workInfo.getWorkMode())
					|| "Battery test mode".equals(workInfo.getWorkMode())) {
				btnTurnUpsOn.setEnabled(false);
				btnTurnUpsOff.setEnabled(true);
			} else if ("Fault mode".equals(workInfo.getWorkMode()) || "ECO mode".equals(workInfo.getWorkMode())
					|| "Converter mode".equals(workInfo.getWorkMode())) {
				btnTurnUpsOn.setEnabled(false);
				btnTurnUpsOff.setEnabled(true);
			} else if ("Standby mode".equals(workInfo.getWorkMode()) || "Bypass mode".equals(workInfo.getWorkMode())
					|| "AVR mode".equals(workInfo.getWorkMode())) {
				btnTurnUpsOn.setEnabled(true);
				btnTurnUpsOff.setEnabled(false);
			} else if ("Power on mode".equals(workInfo.getWorkMode()) || "Shutdown mode".equals(workInfo.getWorkMode())) {
				btnTurnUpsOn.setEnabled(false);
				btnTurnUpsOff.setEnabled(false);
				btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
				btnDeepTestStart.setEnabled(false);
				btnDeepTestCancel.setEnabled(false);
				btnMinuteTestStart.setEnabled(false);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(false);
			}
			// Test buttons are decided separately: in Line, Converter and ECO mode any test may
			// start, so the Start buttons and the spinner are enabled and the Cancel buttons
			// disabled.
			if ("Line mode".equals(workInfo.getWorkMode()) || "Converter mode".equals(workInfo.getWorkMode())
					|| "ECO mode".equals(workInfo.getWorkMode())) {
				btn10SecTestStart.setEnabled(true);
				btn10SecTestCancel.setEnabled(false);
				btnDeepTestStart.setEnabled(true);
				btnDeepTestCancel.setEnabled(false);
				btnMinuteTestStart.setEnabled(true);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(true);
			} else if ("Battery test mode".equals(workInfo.getWorkMode())) {
				// During a battery test only the Cancel button of the test named by currentTest is
				// enabled. For example, "Battery test mode" with currentTest "minute" leaves Off
				// enabled from the chain above, and btnMinuteTestCancel is the only enabled test
				// button. The spinner keeps its previous state.
				if ("seconds".equals(currentTest)) {
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(true);
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(false);
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(false);
				} else if ("minute".equals(currentTest)) {
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(false);
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(true);
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(false);
				} else if ("deep".equals(currentTest)) {
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(false);
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(false);
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(true);
				} else {
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(true);
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(true);
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(true);
				}
			} else {
				// Every other mode, null included, disables all test controls; for Power on and
				// Shutdown this repeats what the first chain already did.
				btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
				btnDeepTestStart.setEnabled(false);
				btnDeepTestCancel.setEnabled(false);
				btnMinuteTestStart.setEnabled(false);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(false);
			}
			// A true buzzer flag leaves only Off enabled; false leaves only On enabled.
			if (workInfo.isBuzzerCtrl()) {
				btnBuzzerCtrlOn.setEnabled(false);
				btnBuzzerCtrlOff.setEnabled(true);
			} else {
				btnBuzzerCtrlOn.setEnabled(true);
				btnBuzzerCtrlOff.setEnabled(false);
			}
		}
		// Runs whatever the ptid, so the bypass button is refreshed on every call.
		this.isBypassMode(currProcesser);
	}
	
	/**
	 * Enables bypass in every mode but "Bypass mode", where the device already is.
	 */
	private void isBypassMode(MonitorProcessor currProcesser) {
		// Because the literal is compared against the mode, a null mode counts as not bypass and
		// enables the button.
		WorkInfo workInfo = currProcesser.getWorkInfo();
		if (!"Bypass mode".equals(workInfo.getWorkMode())) {
			btnTurnToBypass.setEnabled(true);
		} else {
			btnTurnToBypass.setEnabled(false);
		}
	}
	
	protected void turnToBypass() {
		String result = "";
		// Index 0 is taken as the confirming choice; any other returned value sends nothing.
		int selectIndex = DisplayMessage.showConfirmDialog("alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			// Uses portName from the last refreshButtonEnabledByType call, so the command goes to
			// the device last shown, and the returned string is handed straight to
			// turnToBypassHandler.
			result = controlService.turnToBypass(portName);
			turnToBypassHandler(result);
		}
	}
	
	protected void turnToBypassHandler(String result) {
		// Only the exact string "success" counts; any other result, null included, shows the error
		// dialog instead of the tray message.
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.openOutletSuc", "alert.openOutletSuc", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.openOutletFalse");
		}
	}
}

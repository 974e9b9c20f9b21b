/*
 * A Swing scroll panel for sending real-time control commands to a monitored device: turning it on
 * and off, switching its buzzer, switching outlet 1 on or off after a delay in minutes, and
 * starting or cancelling 10-second, deep and timed battery tests. Each button listener first
 * checks ViewPowerTray.isLogin, then sets the shared buttonIndex and calls a dispatcher. The
 * dispatcher asks for confirmation, calls ControlService with portName and passes the returned
 * string to a handler that shows a tray message on "success" or an error dialog otherwise.
 * refreshButtonEnabledByType supplies portName from a MonitorProcessor and enables or disables the
 * controls from the reported work mode and the currentTest value left by earlier successful test
 * starts.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.Component;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

public class RealControlP00toP04 extends JScrollPane {
	private static final long serialVersionUID = 8560400058008000745L;
	protected AAButton btn10SecTestCancel;
	protected AAButton btn10SecTestStart;
	protected AAButton btnDeepTestCancel;
	protected AAButton btnDeepTestStart;
	protected AAButton btnMinuteTestCancel;
	protected AAButton btnMinuteTestStart;
	protected AAButton btnPowerOffStart;
	protected AAButton btnPowerOnStart;
	protected AAButton btnTurnUpsOff;
	protected AAButton btnTurnUpsOn;
	protected JPanel jPanel1;
	protected AALabel lbl10SecTest;
	protected AALabel lblBatSelfTest;
	protected AALabel lblDeepTest;
	protected AALabel lblMinuteTest;
	protected AALabel lblOutletCtrl;
	protected AALabel lblP1;
	protected AALabel lblPowerOff;
	protected AALabel lblPowerOffImmeOff;
	protected AALabel lblPowerOffMin;
	protected AALabel lblPowerOn;
	protected AALabel lblPowerOnImmeOn;
	protected AALabel lblPowerOnMin;
	protected AALabel lblTurnUps;
	protected JSpinner spnrMinuteTest;
	protected JSpinner spnrPowerOff;
	protected JSpinner spnrPowerOn;
	/**
	 * Holds "seconds", "minute" or "deep" once a battery-test start has returned "success"; the
	 * cancel handlers leave it unchanged, and refreshButtonEnabledByType reads it to decide which
	 * cancel button stays usable while the device reports "Battery test mode".
	 */
	protected String currentTest="";//用于记录当前的测试类型

	/**
	 * Device name passed to every ControlService call; it stays empty until
	 * refreshButtonEnabledByType copies it from a MonitorProcessor.
	 */
	protected String portName = "";

	/**
	 * Set by each listener just before it calls a dispatcher, so the dispatcher knows which button
	 * fired: 0 for start or on, 1 for cancel or off; powerCtrlClickHandler also has a case 2 for
	 * cancelling a switch command.
	 */
	protected int buttonIndex = -1;

	/**
	 * Overwritten by every getSprinnerNumModel call, so after initSpinnerContrls it refers to the
	 * minute-test spinner's model.
	 */
	protected SpinnerNumberModel snm = null;

	/**
	 * Created once per panel and shared by all command methods.
	 */
	protected ControlService controlService = new ControlService();
	protected AALabel lblBuzzerCtrl;
	protected AAButton btnBuzzerCtrlOn;
	protected AAButton btnBuzzerCtrlOff;

	/**
	 * Creates new form RealControlP00toP04
	 */
	public RealControlP00toP04() {
		// Must come before clickButtonEvent, because the listeners are attached to buttons that
		// only exist after initVariables has run inside initComponents.
		initComponents();
		clickButtonEvent();
	};

	/**
	 * Creates every label, button, spinner and the inner panel; setControlsText,
	 * initSpinnerContrls, the layout code and clickButtonEvent all dereference these fields, so
	 * this has to run first.
	 */
	protected void initVariables() {
		jPanel1 = new JPanel();
		lblPowerOnMin = new AALabel();
		lblP1 = new AALabel();
		lblPowerOn = new AALabel();
		lblOutletCtrl = new AALabel();
		btnPowerOnStart = new AAButton();
		spnrPowerOn = new JSpinner();
		lblPowerOnImmeOn = new AALabel();
		lblPowerOff = new AALabel();
		lblPowerOffMin = new AALabel();
		btnPowerOffStart = new AAButton();
		spnrPowerOff = new JSpinner();
		lblPowerOffImmeOff = new AALabel();
		btnMinuteTestCancel = new AAButton();
		btnTurnUpsOn = new AAButton();
		btnDeepTestStart = new AAButton();
		spnrMinuteTest = new JSpinner();
		lbl10SecTest = new AALabel();
		lblDeepTest = new AALabel();
		lblMinuteTest = new AALabel();
		btn10SecTestCancel = new AAButton();
		btnMinuteTestStart = new AAButton();
		btnDeepTestCancel = new AAButton();
		lblTurnUps = new AALabel();
		lblBatSelfTest = new AALabel();
		btn10SecTestStart = new AAButton();
		btnTurnUpsOff = new AAButton();
		lblBuzzerCtrl = new AALabel();
		btnBuzzerCtrlOn = new AAButton();
		btnBuzzerCtrlOff = new AAButton();
	}

	/**
	 * Passes each string to setText exactly as written; labels receive dotted key-like strings,
	 * and buttons receive the plain words Start, Cancel, On and Off.
	 */
	protected void setControlsText() {
		lblPowerOnMin.setText("text.minitue");
		lblP1.setText("label.AoutletCtrl");
		lblPowerOn.setText("label.delayOpenTiem");
		lblOutletCtrl.setText("label.outletCtrl");
		btnPowerOnStart.setText("Start");
		lblPowerOnImmeOn.setText("label.setOpenAsNow");
		lblPowerOff.setText("label.delayCloseTiem");
		lblPowerOffMin.setText("text.minitue");
		btnPowerOffStart.setText("Start");
		lblPowerOffImmeOff.setText("label.setCloseAsNow");
		btnMinuteTestCancel.setText("Cancel");
		btnTurnUpsOn.setText("On");
		btnDeepTestStart.setText("Start");
		lbl10SecTest.setText("label.secondsTest");
		lblDeepTest.setText("label.deepTest");
		lblMinuteTest.setText("label.minitus");
		btn10SecTestCancel.setText("Cancel");
		btnMinuteTestStart.setText("Start");
		btnDeepTestCancel.setText("Cancel");
		lblTurnUps.setText("label.powerCtrl");
		lblBatSelfTest.setText("label.BatteryTestCtrl");
		btn10SecTestStart.setText("Start");
		btnTurnUpsOff.setText("Off");
		lblBuzzerCtrl.setText("label.buzzerCtrl");
		btnBuzzerCtrlOn.setText("On");	
		btnBuzzerCtrlOff.setText("Off");	

	}

	/**
	 * Builds the panel in a fixed order: components, texts, spinner models, then the GroupLayout
	 * that places them, and finally the inner panel is set as this scroll pane's viewport.
	 */
	protected void initComponents() {
		initVariables();
		setControlsText();

		// The spinner models have to be installed before layout so the spinners report preferred
		// sizes from their real number ranges.
		initSpinnerContrls();

		// GroupLayout adds each component it places to jPanel1 itself, which is why
		// ControlsStatusSetFalse can find every button and spinner among jPanel1's children.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontal layout with two columns: the left column starts 34 px in, and the right-hand
		// labels sit a further 256 px in, at 34 + 256 = 290 px, the same offset used for the
		// power-control label and the On/Off buttons. Each left-column row of buttons is its own
		// 34 px-indented sequential group, and the spinners have fixed widths of 51 px for minutes
		// and 58 px for power delays.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						// 水平方向设置（从左到右的顺序写）
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(34,
																				34,
																				34) // gap方式直接填写像素点，此处为左边边距
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addGap(256,
																												256,
																												256)
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																lblP1,
																																GroupLayout.Alignment.TRAILING)
																														.addComponent(
																																lblPowerOn,
																																GroupLayout.Alignment.TRAILING)
																														.addComponent(
																																lblPowerOff,
																																GroupLayout.Alignment.TRAILING)))
																						.addComponent(
																								lblBuzzerCtrl)
																						.addComponent(
																								lblBatSelfTest)
																						.addComponent(
																								lbl10SecTest)
																						.addComponent(
																								lblDeepTest)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												lblMinuteTest)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												spnrMinuteTest,
																												GroupLayout.PREFERRED_SIZE,
																												51,
																												GroupLayout.PREFERRED_SIZE)))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								lblPowerOnImmeOn)
																						.addComponent(
																								lblOutletCtrl)
																						.addComponent(
																								lblPowerOffImmeOff)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												spnrPowerOn,
																												GroupLayout.PREFERRED_SIZE,
																												58,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												lblPowerOnMin)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												btnPowerOnStart))
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												spnrPowerOff,
																												GroupLayout.PREFERRED_SIZE,
																												58,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												lblPowerOffMin)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												btnPowerOffStart))))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(290, 290, 290)
																		.addComponent(btnTurnUpsOn)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(btnTurnUpsOff))
														.addGroup(
																jPanel1Layout.createSequentialGroup()
																		.addGap(290, 290, 290)
																		.addComponent(lblTurnUps))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(34, 34, 34)
																		.addComponent(btn10SecTestStart)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btn10SecTestCancel))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(34, 34, 34)
																		.addComponent(btnDeepTestStart)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnDeepTestCancel))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(34, 34, 34)
																		.addComponent(
																				btnBuzzerCtrlOn)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnBuzzerCtrlOff))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(34, 34, 34)
																		.addComponent(
																				btnMinuteTestStart)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnMinuteTestCancel)))
										.addContainerGap()));

		// Vertical layout, top to bottom: a 23 px margin, the power and buzzer labels, 18 px,
		// their buttons, 29 px, the battery-test and outlet headers, then the 10-second row beside
		// outlet A. After that the outlet delay rows on the right and the test rows on the left
		// are stacked in two parallel sequential groups, so each side keeps its own spacing.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						// 垂直方向布局
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(23, 23, 23)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(lblTurnUps)
														.addComponent(
																lblBuzzerCtrl))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																btnTurnUpsOff)
														.addComponent(
																btnTurnUpsOn)
														.addComponent(
																btnBuzzerCtrlOff)
														.addComponent(btnBuzzerCtrlOn))
										.addGap(29, 29, 29)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblBatSelfTest)
														.addComponent(
																lblOutletCtrl))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lbl10SecTest)
														.addComponent(lblP1))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.CENTER)
																						.addComponent(
																								spnrPowerOn,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								btnPowerOnStart)
																						.addComponent(
																								lblPowerOn)
																						.addComponent(
																								lblPowerOnMin))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				lblPowerOnImmeOn)
																		.addGap(22,
																				22,
																				22)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.CENTER)
																						.addComponent(
																								lblPowerOff)
																						.addComponent(
																								lblPowerOffMin)
																						.addComponent(
																								btnPowerOffStart)
																						.addComponent(
																								spnrPowerOff,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addGap(8,
																				8,
																				8)
																		.addComponent(
																				lblPowerOffImmeOff))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.CENTER)
																						.addComponent(
																								btn10SecTestCancel)
																						.addComponent(
																								btn10SecTestStart))
																		.addGap(18,
																				18,
																				18)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								lblDeepTest)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addGap(25,
																												25,
																												25)
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.CENTER)
																														.addComponent(
																																btnDeepTestStart)
																														.addComponent(
																																btnDeepTestCancel))
																										.addGap(18,
																												18,
																												18)
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.BASELINE)
																														.addComponent(
																																lblMinuteTest)
																														.addComponent(
																																spnrMinuteTest,
																																GroupLayout.PREFERRED_SIZE,
																																GroupLayout.DEFAULT_SIZE,
																																GroupLayout.PREFERRED_SIZE))
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.UNRELATED)
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.CENTER)
																														.addComponent(
																																btnMinuteTestStart)
																														.addComponent(
																																btnMinuteTestCancel))))))
										.addContainerGap()));

		// Both the inner panel and the scroll pane have their borders removed, so only the layout
		// gaps separate the content from the edge.
		jPanel1.setBorder(null);
		this.setViewportView(jPanel1);
		this.setBorder(null);

	}

	/**
	 * Reads the processor's WorkInfo and stores its device name in portName for later commands;
	 * every enable or disable below is applied only when the WorkInfo reports a non-null,
	 * non-empty ptid, and otherwise all controls keep their current state.
	 */
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) {
		WorkInfo workInfo = currProcesser.getWorkInfo();
		portName = currProcesser.getDeviceName();

		// A null or empty ptid skips the whole refresh, though portName has already been updated
		// on the line above.
		if (workInfo.getPtid() != null && !"".equals(workInfo.getPtid())) {
			// Modes in which the device is running: On is disabled and Off is enabled. "Battery
			// test mode" is in this group, and its test buttons are decided again further down.
			if ("Line mode".equals(workInfo.getWorkMode())
					|| "Battery mode".equals(workInfo.getWorkMode())
					|| "Battery test mode".equals(workInfo.getWorkMode())
					|| "Fault mode".equals(workInfo.getWorkMode())
					|| "ECO mode".equals(workInfo.getWorkMode())
					|| "Converter mode".equals(workInfo.getWorkMode())) {
				btnTurnUpsOn.setEnabled(false);
				btnTurnUpsOff.setEnabled(true);
			} else if ("Standby mode".equals(workInfo.getWorkMode())
					|| "Bypass mode".equals(workInfo.getWorkMode())
					|| "AVR mode".equals(workInfo.getWorkMode())) {
				// Stopped or pass-through modes: only On is offered.
				btnTurnUpsOn.setEnabled(true);
				btnTurnUpsOff.setEnabled(false);
			} else if ("Power on mode".equals(workInfo.getWorkMode())
					|| "Shutdown mode".equals(workInfo.getWorkMode())) {
				// During "Power on mode" or "Shutdown mode", both power buttons and every test
				// control are disabled; the block below disables the tests again for these modes.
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

			// Test buttons are only offered from Line, Converter or ECO mode. Every other mode,
			// including unrecognised strings, falls into this branch, which either shows the
			// running test's cancel button or disables all test controls.
			if (!"Line mode".equals(workInfo.getWorkMode())
					&& !"Converter mode".equals(workInfo.getWorkMode())
					&& !"ECO mode".equals(workInfo.getWorkMode())) {
				// For example, after a successful minute-test start sets currentTest to "minute",
				// this branch leaves only btnMinuteTestCancel enabled.
				if ("Battery test mode".equals(workInfo.getWorkMode())) {
					// Each known currentTest value enables only the cancel button for that test
					// and disables every start button.
					if("seconds".equals(currentTest)){
						btn10SecTestStart.setEnabled(false);
						btn10SecTestCancel.setEnabled(true);
						btnDeepTestStart.setEnabled(false);
						btnDeepTestCancel.setEnabled(false);
						btnMinuteTestStart.setEnabled(false);
						btnMinuteTestCancel.setEnabled(false);
					}else if("minute".equals(currentTest)){
						btn10SecTestStart.setEnabled(false);
						btn10SecTestCancel.setEnabled(false);
						btnMinuteTestStart.setEnabled(false);
						btnMinuteTestCancel.setEnabled(true);
						btnDeepTestStart.setEnabled(false);
						btnDeepTestCancel.setEnabled(false);
					}else if ("deep".equals(currentTest)){
						btn10SecTestStart.setEnabled(false);
						btn10SecTestCancel.setEnabled(false);
						btnMinuteTestStart.setEnabled(false);
						btnMinuteTestCancel.setEnabled(false);
						btnDeepTestStart.setEnabled(false);
						btnDeepTestCancel.setEnabled(true);
					}else{// 测试类型未知时，开始按钮不可点击，所有取消按钮可点击。
						// With currentTest empty, for instance when the test was started elsewhere
						// or before this panel recorded one, all three cancel buttons stay usable,
						// so any of them can send the same cancelBatteryTestCtrl command.
						btn10SecTestStart.setEnabled(false);
						btn10SecTestCancel.setEnabled(true);
						btnDeepTestStart.setEnabled(false);
						btnDeepTestCancel.setEnabled(true);
						btnMinuteTestStart.setEnabled(false);
						btnMinuteTestCancel.setEnabled(true);
					}
				} else {
					// Battery, Fault, Standby, Bypass, AVR, Power on, Shutdown and unrecognised
					// modes all end up here with every test control and the minute spinner
					// disabled.
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(false);
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(false);
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(false);
					spnrMinuteTest.setEnabled(false);
				}
			} else {
				// In Line, Converter or ECO mode, all three test starts and the minute spinner are
				// enabled and the cancels are disabled, whatever currentTest holds.
				btn10SecTestStart.setEnabled(true);
				btn10SecTestCancel.setEnabled(false);
				btnDeepTestStart.setEnabled(true);
				btnDeepTestCancel.setEnabled(false);
				btnMinuteTestStart.setEnabled(true);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(true);
			}

			// Outlet 1 controls follow its reported state: when isEnableOutlet1 is true only the
			// delayed-off spinner and Start are usable, and when it is false only the delayed-on
			// pair is.
			spnrPowerOff.setEnabled(workInfo.isEnableOutlet1());
			spnrPowerOn.setEnabled(!workInfo.isEnableOutlet1());
			btnPowerOnStart.setEnabled(!workInfo.isEnableOutlet1());
			btnPowerOffStart.setEnabled(workInfo.isEnableOutlet1());
			
			// A true isBuzzerCtrl offers only the Off button, and a false one only the On button.
			if(workInfo.isBuzzerCtrl()){
				btnBuzzerCtrlOn.setEnabled(false);
				btnBuzzerCtrlOff.setEnabled(true);
			}else{
				btnBuzzerCtrlOn.setEnabled(true);
				btnBuzzerCtrlOff.setEnabled(false);
			}
		}
	}

	/**
	 * Asks for confirmation and, only when the dialog returns 0, sends on, off or cancel for
	 * buttonIndex 0, 1 or 2; any other choice or index sends nothing.
	 */
	protected void powerCtrlClickHandler() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			switch (this.buttonIndex) {
			case 0: // 开机
				result = controlService.onSwitchCtrl(portName);
				onSwitchCtrlHandler(result);
				break;
			case 1: // 关机
				result = controlService.offSwitchCtrl(portName);
				offSwitchCtrlHandler(result);
				break;
			case 2: // 取消命令
				result = controlService.cancelSwitchCtrl(portName);
				cancelSwitchCtrlHandler(result);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * ControlService results are compared with the literal "success"; any other string, including
	 * null, counts as failure and opens an error dialog.
	 */
	protected void onSwitchCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.startSuc", "alert.startSuc",
					TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.powerOnFalse");
		}
	}

	protected void offSwitchCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.shutSuc", "alert.shutSuc",
					TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.powerOffFalse");
		}
	}
	
	/**
	 * Works like powerCtrlClickHandler for the buzzer but shows its result messages inline:
	 * buttonIndex 0 sends onBuzzerCtrl and 1 sends offBuzzerCtrl, after a confirmation that
	 * returned 0.
	 */
	protected void setBuzzerCtrl() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			switch (this.buttonIndex) {
			case 0: // 开启蜂鸣器
				result = controlService.onBuzzerCtrl(portName);
				if ("success".equals(result)) {
					DisplayMessage.showMesgToTary("alert.openSuc", "alert.openSuc",
							TrayIcon.MessageType.INFO);
				} else {
					DisplayMessage.showErrorDialog("alert.openBuzFalse");
				}
				break;
			case 1: // 关闭蜂鸣器
				result = controlService.offBuzzerCtrl(portName);
				if ("success".equals(result)) {
					DisplayMessage.showMesgToTary("alert.closeSuc", "alert.closeSuc",
							TrayIcon.MessageType.INFO);
				} else {
					DisplayMessage.showErrorDialog("alert.closeBuzFalse");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the same messages as the off-buzzer branch of setBuzzerCtrl, for a result string
	 * passed in by the caller.
	 */
	protected void offBuzzerCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.closeSuc", "alert.closeSuc",
					TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.closeBuzFalse");
		}
	}

	/**
	 * Reports the result of the cancel command sent for buttonIndex 2 in powerCtrlClickHandler.
	 */
	protected void cancelSwitchCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.cancelSuc", "alert.cancelSuc",
					TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.cancelFalse");
		}
	}

	/**
	 * Dispatcher for the 10-second test row: buttonIndex 0 starts the test and 1 sends the shared
	 * cancelBatteryTestCtrl command, both only after a confirmation that returned 0.
	 */
	protected void tenSencondsBatteryTestClickHandler() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			switch (this.buttonIndex) {
			case 0:
				result = controlService.tenSencondsBatteryTestCtrl(portName);
				tenSencondsBatteryTestCtrlHandler(result);
				break;
			case 1: // 取消命令
				result = controlService.cancelBatteryTestCtrl(portName);
				cancelBatteryTestCtrlHandler(result);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same shape as the 10-second dispatcher, but index 0 starts a deep test; cancelling uses the
	 * same cancelBatteryTestCtrl call as the other tests.
	 */
	protected void deepBatteryTestClickHandler() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			switch (this.buttonIndex) {
			case 0:
				result = controlService.deepBatteryTestCtrl(portName);
				deepBatteryTestCtrlHandler(result);
				break;
			case 1: // 取消命令
				result = controlService.cancelBatteryTestCtrl(portName);
				cancelBatteryTestCtrlHandler(result);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Timed-test dispatcher: the minute count is read from the spinner before the confirmation
	 * dialog opens and is sent with the start command, while index 1 ignores it and cancels.
	 */
	protected void muniteBatteryTestClickHandler() {
		String result = "";
		// The spinner holds a Double, so for example the initial 0.2 prints as "0.2" and parses to
		// 0.2f.
		float min = Float.parseFloat(spnrMinuteTest.getValue().toString());
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			switch (this.buttonIndex) {
			case 0:
				result = controlService.munitesBatteryTestCtrl(portName, min);
				munitesBatteryTestCtrlHandler(result);
				break;
			case 1: // 取消命令
				result = controlService.cancelBatteryTestCtrl(portName);
				cancelBatteryTestCtrlHandler(result);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A successful start records "seconds" in currentTest before notifying, so the next refresh in
	 * "Battery test mode" keeps only the 10-second cancel enabled; a failure leaves currentTest as
	 * it was.
	 */
	protected void tenSencondsBatteryTestCtrlHandler(String result) {
		if ("success".equals(result)) {
			this.currentTest="seconds";
			DisplayMessage.showMesgToTary("alert.tenSecondsSuc", "alert.tenSecondsSuc",
					TrayIcon.MessageType.INFO);
			
		} else {
			DisplayMessage.showErrorDialog("alert.openSecondsTestFalse");
		}
	}

	/**
	 * Records "minute" on success, which selects the minute-cancel branch in
	 * refreshButtonEnabledByType.
	 */
	protected void munitesBatteryTestCtrlHandler(String result) {
		if ("success".equals(result)) {
			this.currentTest="minute";
			DisplayMessage.showMesgToTary("alert.batteryTestSuc",
					"alert.batteryTestSuc", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.openMinitueTestFalse");
		}
	}

	/**
	 * Records "deep" on success, which selects the deep-cancel branch in
	 * refreshButtonEnabledByType.
	 */
	protected void deepBatteryTestCtrlHandler(String result) {
		if ("success".equals(result)) {
			this.currentTest="deep";
			DisplayMessage.showMesgToTary("alert.deepTestSuc", "alert.deepTestSuc",
					TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.openDeepTestFalse");
		}
	}

	/**
	 * Shared by all three test dispatchers; it reports the result but does not clear currentTest.
	 */
	protected void cancelBatteryTestCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.cancelBtTestSuc",
					"alert.cancelBtTestSuc", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.cancelTestFalse");
		}
	}

	/**
	 * Turns outlet "1" on after the delay in the power-on spinner. The delay is parsed after the
	 * dialog closes but is only sent when the dialog returned 0.
	 */
	protected void onOutletACtrl() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		// The power spinners use integer models, so toString yields digits only, e.g. "15" becomes
		// 15, within 0 to 9999.
		int onOutlet = Integer.parseInt(spnrPowerOn.getValue().toString());
		if (selectIndex == 0) {
			result = controlService.onOutletCtrl(portName, "1", onOutlet);
			onOutletCtrlHandler(result);
		}
	}

	/**
	 * Mirror of onOutletACtrl: sends offOutletCtrl for outlet "1" with the power-off spinner's
	 * delay.
	 */
	protected void offOutletACtrl() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		int offOutlet = Integer.parseInt(spnrPowerOff.getValue().toString());
		if (selectIndex == 0) {
			result = controlService.offOutletCtrl(portName, "1", offOutlet);
			offOutletCtrlHandler(result);
		}
	}

	protected void onOutletCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.openOutletSuc",
					"alert.openOutletSuc", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.openOutletFalse");
		}
	}

	protected void offOutletCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.closeOutletSuc",
					"alert.closeOutletSuc", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.closeOutletFalse");
		}
	}

	/**
	 * Wires every button. Each listener returns after MainFrame.login() when no user is logged in,
	 * so no command is sent until a later click, and otherwise sets buttonIndex for the shared
	 * dispatcher before calling it.
	 */
	protected void clickButtonEvent() {
		btnBuzzerCtrlOn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The login check has to come before buttonIndex is written, so an unauthenticated
				// click leaves the index from the previous command in place.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				buttonIndex = 0;
				setBuzzerCtrl();
			}
		});
		
		btnBuzzerCtrlOff.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				buttonIndex = 0;
				powerCtrlClickHandler();
			}
		});

		btnTurnUpsOff.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				buttonIndex = 0;
				tenSencondsBatteryTestClickHandler();
			}
		});

		btn10SecTestCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					// On the test buttons, the login branch also clears the button's selected
					// state before returning.
					btn10SecTestCancel.setSelected(false);
					return;
				}
				buttonIndex = 1;
				tenSencondsBatteryTestClickHandler();
			}
		});

		btnDeepTestStart.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnDeepTestCancel.setSelected(false);
					return;
				}
				buttonIndex = 1;
				deepBatteryTestClickHandler();
			}
		});

		btnMinuteTestCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					btnMinuteTestStart.setSelected(false);
					return;
				}
				buttonIndex = 0;
				muniteBatteryTestClickHandler();
			}
		});

		// The outlet buttons do not set buttonIndex; their handlers send a single command each.
		btnPowerOnStart.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				onOutletACtrl();
			}
		});

		btnPowerOffStart.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				offOutletACtrl();
			}
		});

	}

	/**
	 * Installs number models: both power delays are integers from 0 to 9999 in steps of 1,
	 * starting at 0, and the minute test ranges from 0.0 to 99.0 in steps of 0.1, starting at 0.2.
	 */
	protected void initSpinnerContrls() {
		spnrPowerOn.setModel(getSprinnerNumModel(spnrPowerOn, 0, 0, 9999, 1));

		spnrPowerOff.setModel(getSprinnerNumModel(spnrPowerOff, 0, 0, 9999, 1));

		// The Double literals make this a floating-point model, which is what
		// muniteBatteryTestClickHandler's Float.parseFloat expects; the integer models on the
		// lines above keep Integer.parseInt working for the outlet delays.
		spnrMinuteTest.setModel(getSprinnerNumModel(spnrMinuteTest, 0.2, 0.0,
				99.0, 0.1));
	}

	/**
	 * Builds a SpinnerNumberModel from the given bounds and also stores it in snm; the spinner
	 * argument is not used. SpinnerNumberModel throws IllegalArgumentException if the start value
	 * lies outside the minimum and maximum.
	 */
	protected SpinnerNumberModel getSprinnerNumModel(JSpinner spinner,
			Number value, Comparable minimum, Comparable maximum,
			Number stepSize) {
		snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		return snm;
	}

	/**
	 * Disables every AAButton and JSpinner that is a direct child of jPanel1 and leaves the labels
	 * alone; a later refreshButtonEnabledByType call with a non-empty ptid turns the controls on
	 * again according to the work mode.
	 */
	public void ControlsStatusSetFalse() {
		for (Component component : jPanel1.getComponents()) {
			if ((component instanceof AAButton)
					|| (component instanceof JSpinner)) {
				component.setEnabled(false);
			}
		}
	}

	/**
	 * Shows the panel in its own frame for standalone viewing; with no processor supplied,
	 * portName stays empty and every control keeps its default enabled state.
	 */
	public static void main(String[] args) {
		RealControlP00toP04 p0104 = new RealControlP00toP04();

		p0104.setVisible(true);
		JFrame jf = new JFrame();
		jf.add(p0104);
		jf.setVisible(true);
		jf.pack();
		jf.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
}

/*
 * Swing scroll pane for switching a device's rectifier/inverter on or off and for starting or
 * cancelling a ten-second battery test. refreshButtonEnabledByType reads the work mode, device
 * name and protocol id from a monitor processor and enables buttons by mode. The click listeners
 * check login, record in buttonIndex which button of a pair was pressed, ask for confirmation,
 * call ControlService and show the result. Three fields carry state between clicks and refreshes:
 * starting freezes refreshes while a power-on request runs, isStarting holds back On after a
 * successful power-on, and currentTest lets battery test mode enable Cancel.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.TrayIcon.MessageType;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * <p>
 * 实时控制界面
 * </p>
 */
public class RealControlTaurus extends JScrollPane {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -1815155792017241400L;
	private AAButton btn10SecTestCancel;
	private AAButton btn10SecTestStart;
	private AAButton btnRectifierInverterOff;
	private AAButton btnRectifierInverterOn;
	private JPanel jPanel1;
	private AALabel lblBatSelfTest;
	private AALabel lblInverterCtrl;
	private String portName = "";
	/**
	 * Shared by both button pairs: 0 for On or Start, 1 for Off or Cancel; each listener sets it
	 * right before calling its handler.
	 */
	private int buttonIndex = -1;
	private ControlService controlService;
	/**
	 * True from the moment an On request is sent until rectifierInverterCtrlHandler finishes;
	 * while true, a refresh changes no button. Off requests never set it.
	 */
	private boolean starting = false;
	/**
	 * Set after a successful power-on and cleared only when a refresh sees "Line mode"; while set,
	 * bypass and standby refreshes leave On and Off as they are.
	 */
	private boolean isStarting = false;
	/**
	 * Set to "seconds" after a successful test start and never cleared in this class.
	 */
	private String currentTest = "";
	private String protocolId = "";

	/**
	 * Creates new form jPanel1
	 */
	public RealControlTaurus() {
		controlService = new ControlService();
		initComponents();
		clickButtonEvent();
	}

	private void initVariables() {
		jPanel1 = new JPanel();
		btnRectifierInverterOn = new AAButton();
		btn10SecTestCancel = new AAButton();
		lblInverterCtrl = new AALabel();
		lblBatSelfTest = new AALabel();
		btn10SecTestStart = new AAButton();
		btnRectifierInverterOff = new AAButton();
	}

	private void setControlsText() {
		btnRectifierInverterOn.setText("On");
		btn10SecTestCancel.setText("Cancel");

		lblInverterCtrl.setText("label.rectifierInverterCtrl");
		lblBatSelfTest.setText("label.BatteryTestCtrl");

		btn10SecTestStart.setText("Start");
		btnRectifierInverterOff.setText("Off");
	}

	private void initComponents() {

		initVariables();

		setControlsText();

		// Layout: a left column indented 30 px with, from the top after a 20 px gap, the power
		// label, the On/Off row, an 18 px gap, the battery label and the Start/Cancel row, each
		// row centred vertically.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(30, 30, 30)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btn10SecTestStart)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				btn10SecTestCancel))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btnRectifierInverterOn)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				btnRectifierInverterOff))
														.addComponent(
																lblBatSelfTest)
														.addComponent(
																lblInverterCtrl))
										.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(20, 20, 20)
										.addComponent(lblInverterCtrl)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(
																btnRectifierInverterOff)
														.addComponent(
																btnRectifierInverterOn))
										.addGap(18, 18, 18)
										.addComponent(lblBatSelfTest)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(
																btn10SecTestCancel)
														.addComponent(
																btn10SecTestStart))
										.addContainerGap()));

		jPanel1.setBorder(null);

		setViewportView(jPanel1);
		setBorder(null);
	}

	/**
	 * 根据类型设置按钮是否可用
	 * @param currProcesser 执行监控子线程
	 */
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) {
		WorkInfo workInfo = currProcesser.getWorkInfo();
		portName = currProcesser.getDeviceName();
		// Read on every refresh; decides whether a successful test start also asks the service to
		// check the test result.
		protocolId = currProcesser.getProtocol().getProtocolID();

		// While a power-on request is pending the refresh leaves every button as it is.
		if (starting == false) {
			// Line mode: Off enabled, On disabled, Start follows isCanBatteryTest, Cancel
			// disabled, and isStarting cleared.
			if ("Line mode".equals(workInfo.getWorkMode())) {
				if (workInfo.isCanBatteryTest()) {
					this.btn10SecTestStart.setEnabled(true);
					btn10SecTestCancel.setEnabled(false);
				} else {
					this.btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(false);
				}
				this.btnRectifierInverterOff.setEnabled(true);
				this.btnRectifierInverterOn.setEnabled(false);
				this.isStarting = false;
			} else if ("Battery test mode".equals(workInfo.getWorkMode())) {
				btnRectifierInverterOn.setEnabled(false);
				btnRectifierInverterOff.setEnabled(false);

				if ("seconds".equals(currentTest)) {
					this.btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(true);
				}
				
			} else if ("Bypass mode".equals(workInfo.getWorkMode())) {
				btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
				if (!isStarting) {
					btnRectifierInverterOn.setEnabled(true);
					this.btnRectifierInverterOff.setEnabled(false);
				}
			} else if ("Battery mode".equals(workInfo.getWorkMode())) {
				this.btnRectifierInverterOn.setEnabled(false);
				this.btnRectifierInverterOff.setEnabled(true);
				this.btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
			} else if("Standby mode".equals(workInfo.getWorkMode())) {
				if (!isStarting) {
					btnRectifierInverterOn.setEnabled(true);
					this.btnRectifierInverterOff.setEnabled(false);
				}
				this.btn10SecTestStart.setEnabled(false);
				this.btn10SecTestCancel.setEnabled(false);	    	
	        }

		}
	}

	/*
	 * 逆变器控制启动和关闭按钮事件
	 */
	private void rectifierInverterCtrlClickHandler() {
		String resultStr = "";
		int selectIndex = DisplayMessage.showConfirmDialog("alert.realtimeCtrlConfirm", "alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			// Both power buttons are disabled before the request; the result handler enables one
			// of them again.
			this.btnRectifierInverterOn.setEnabled(false);
			btnRectifierInverterOff.setEnabled(false);

			switch (buttonIndex) {
			case 0:
				starting = true;
				// The second argument is 1 to power on and 0 to power off.
				resultStr = controlService.rectifierInverterCtrl(portName, 1);
				rectifierInverterCtrlHandler(resultStr);
				break;
			case 1:
				resultStr = controlService.rectifierInverterCtrl(portName, 0);
				rectifierInverterCtrlHandler(resultStr);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The reply's first character gives the direction ('1' on, anything else off) and the rest is
	 * the status, so the direction comes from the reply, not from buttonIndex. Example: "1success"
	 * gives unit '1' and result "success", so On is disabled, Off enabled and isStarting set;
	 * "0fail" shows the power-off error and enables Off again. An empty reply makes charAt(0)
	 * throw StringIndexOutOfBoundsException.
	 */
	private void rectifierInverterCtrlHandler(String resultStr) {
		// 首个字符为1表示开启，否则表示关闭
		char unit = resultStr.charAt(0);
		// 去掉首位标识字符
		String result = resultStr.substring(1);
		if ("success".equals(result)) {
			if (unit == '1') {
				DisplayMessage.showMesgToTary("alert.startSuc",
						"alert.startSuc",
						MessageType.INFO);
				this.btnRectifierInverterOn.setEnabled(false);
				this.btnRectifierInverterOff.setEnabled(true);
				isStarting = true;
			} else {
				DisplayMessage.showMesgToTary("alert.shutSuc", "alert.shutSuc", MessageType.INFO);
				this.btnRectifierInverterOn.setEnabled(true);
				this.btnRectifierInverterOff.setEnabled(false);
			}
		} else {
			if (unit == '1') {
				DisplayMessage.showErrorDialog("alert.powerOnFalse");
				this.btnRectifierInverterOn.setEnabled(true);
				this.btnRectifierInverterOff.setEnabled(false);
			} else {
				DisplayMessage.showErrorDialog("alert.powerOffFalse");
				this.btnRectifierInverterOff.setEnabled(true);
				this.btnRectifierInverterOn.setEnabled(false);
			}
		}
		// Reached on every normal return, letting refreshes update buttons again.
		starting = false;
	}

	/**
	 * 10秒电池自测开关控制按钮事件
	 */
	private void tenSencondsBatteryTestClickHandler() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm",
				"alert.realtimeCtrlTitle");
		// Only a return of 0 from the confirm dialog proceeds.
		if (selectIndex == 0) {
			// Case 0 comes from Start, case 1 from Cancel.
			switch (buttonIndex) {
			case 0:
				result = controlService.tenSencondsBatteryTestCtrl(portName);
				tenSencondsBatteryTestCtrlHandler(result);
				break;
			case 1:
				result = controlService.cancelBatteryTestCtrl(portName);
				cancelBatteryTestCtrlHandler(result);
				break;
			default:
				break;
			}
		}
	}

	private void tenSencondsBatteryTestCtrlHandler(String result) {
		if ("success".equals(result)) {
			DisplayMessage.showMesgToTary("alert.tenSecondsSuc", "alert.tenSecondsSuc", MessageType.INFO);
			// Lets a later refresh in battery test mode enable Cancel and disable Start.
			currentTest = "seconds";
			// Only for the TAURUS_MODBUS protocol does a successful start also call
			// checkBatteryTestResult; its return value is not used.
			if (Constants.TAURUS_MODBUS.equals(protocolId)) {
				controlService.checkBatteryTestResult(portName);
			}
		} else {
			DisplayMessage.showErrorDialog("alert.openSecondsTestFalse");
		}
	}

	private void cancelBatteryTestCtrlHandler(String result) {
		if ("success".equals(result)) {
			// Cancelling leaves currentTest unchanged.
			DisplayMessage.showMesgToTary("alert.cancelBtTestSuc", "alert.cancelBtTestSuc", MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.cancelTestFalse");
		}
	}

	/**
	 * 绑定事件
	 */
	private void clickButtonEvent() {
		btnRectifierInverterOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When not logged in, the click only calls MainFrame.login and sends no command.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					buttonIndex = 0;
					rectifierInverterCtrlClickHandler();
				}
			}
		});
		btnRectifierInverterOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					buttonIndex = 1;
					rectifierInverterCtrlClickHandler();
				}
			}
		});
		btn10SecTestStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					// Start stays disabled after the login call until a line-mode refresh where
					// isCanBatteryTest is true.
					btn10SecTestStart.setEnabled(false);
				} else {
					buttonIndex = 0;
					tenSencondsBatteryTestClickHandler();
				}
			}
		});
		btn10SecTestCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					// Cancel stays disabled after the login call until a battery-test-mode refresh
					// with currentTest "seconds".
					btn10SecTestCancel.setEnabled(false);
				} else {
					buttonIndex = 1;
					tenSencondsBatteryTestClickHandler();
				}
			}
		});
	}
}

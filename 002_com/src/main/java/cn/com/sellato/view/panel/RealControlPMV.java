/*
 * Swing scroll pane that lets a logged-in user switch a device's buzzer on or off and start a
 * ten-second battery test. refreshButtonEnabledByType copies the work info and device name from a
 * monitor processor and enables buttons from them. The click listeners then check the login flag,
 * ask for confirmation and send the command through ControlService using that device name. Until a
 * refresh has run, portName is empty and workInfo is the blank object built in the constructor, so
 * a command sent before then carries an empty port name. Results count as success only when the
 * service returns "success".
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

import java.awt.TrayIcon.MessageType;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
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
public class RealControlPMV extends JScrollPane {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7355583035333858226L;
	private JPanel jPanel1;
	private AAButton btnOff;
	private AAButton btnOn;
	private AAButton btnStart;
	private AALabel jLabel1;
	private AALabel jLabel2;
	private AALabel jLabel3;
	/**
	 * Set by the On listener (0) or the Off listener (1) just before buzzerCtrlClickHandler runs,
	 * which switches on it; the initial -1 falls to the default branch and sends nothing.
	 */
	private int buttonIndex = -1;
	private ControlService controlService;
	/**
	 * Device name from the last refresh, passed to every ControlService call.
	 */
	private String portName = "";
	/**
	 * Holds On and Off together so that selecting one deselects the other.
	 */
	private ButtonGroup buzzerGroup;
	/**
	 * Replaced on each refresh; the Off listener reads its buzzer flag to reset Off's selection
	 * when the user is not logged in.
	 */
	public WorkInfo workInfo = null;

	/**
	 * Creates new form jPanel1
	 */
	public RealControlPMV() {
		workInfo = new WorkInfo();
		controlService = new ControlService();
		// The buttons are created inside initComponents, so listeners can only be bound after it.
		initComponents();
		clickButtonEvent();
	}

	private void initVariables() {
		jPanel1 = new JPanel();
		jLabel1 = new AALabel();
		btnOn = new AAButton();
		btnOff = new AAButton();
		jLabel2 = new AALabel();
		jLabel3 = new AALabel();
		btnStart = new AAButton();
		buzzerGroup = new ButtonGroup();
		buzzerGroup.add(btnOn);
		buzzerGroup.add(btnOff);
	}

	private void setControlsText() {
		jLabel1.setText("label.buzzerCtrl");

		btnOn.setText("On");
		btnOff.setText("Off");

		jLabel2.setText("label.BatteryTestCtrl");

		jLabel3.setText("label.secondsTest");

		btnStart.setText("Start");
	}

	private void initComponents() {
		initVariables();
		setControlsText();
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontal layout: a single left column indented 30 px holding the labels, the Start
		// button, and On and Off side by side.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addGap(30, 30, 30)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														Alignment.LEADING)
												.addComponent(jLabel3)
												.addComponent(btnStart)
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addComponent(
																		btnOn)
																.addPreferredGap(
																		ComponentPlacement.RELATED)
																.addComponent(
																		btnOff))
												.addComponent(jLabel2)
												.addComponent(jLabel1))
								.addContainerGap()));
		// Vertical layout from the top: 20 px gap, buzzer label, the On/Off row centred, 32 px
		// gap, battery label, seconds label, then Start.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGap(20, 20, 20)
						.addComponent(jLabel1)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												Alignment.CENTER)
										.addComponent(btnOff)
										.addComponent(btnOn)).addGap(32, 32, 32)
						.addComponent(jLabel2)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(jLabel3)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(btnStart).addContainerGap()));

		jPanel1.setBorder(null);
		setViewportView(jPanel1);
		setBorder(null);
	}

	/**
	 * 根据类型设置按钮是否可用
	 * @param currProcesser 执行监控子线程对象
	 */
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) {
		// Kept in the field so the Off listener can read the buzzer state between refreshes.
		this.workInfo = currProcesser.getWorkInfo();
		portName = currProcesser.getDeviceName();

		// Start is enabled only for the exact strings "Bypass mode" or "Line mode"; any other
		// mode, including null, disables it.
		if ("Bypass mode".equals(workInfo.getWorkMode()) || "Line mode".equals(workInfo.getWorkMode())) {
			btnStart.setEnabled(true);
		} else {
			btnStart.setEnabled(false);
		}

		// Only the button that would change the state is enabled: a true buzzer flag enables Off,
		// false enables On.
		if (workInfo.isBuzzerCtrl()) {// on
			btnOn.setEnabled(false);
			btnOff.setEnabled(true);
		} else {// off
			btnOn.setEnabled(true);
			btnOff.setEnabled(false);
		}

	}

	/*
	 * 蜂鸣器控制按钮事件
	 */
	private void buzzerCtrlClickHandler() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm",
				"alert.realtimeCtrlTitle");
		// Only a return of 0 from the confirm dialog proceeds; any other value sends nothing.
		if (selectIndex == 0) {
			switch (buttonIndex) {
			case 0:
				result = controlService.onBuzzerCtrl(portName);
				// Only the exact string "success" counts; anything else, including null, shows the
				// error dialog.
				if ("success".equals(result)) {
					DisplayMessage.showMesgToTary("alert.openSuc",
							"alert.openSuc",
							MessageType.INFO);
				} else {
					DisplayMessage.showErrorDialog("alert.openBuzFalse");
				}
				break;
			case 1:
				result = controlService.offBuzzerCtrl(portName);
				if ("success".equals(result)) {
					DisplayMessage.showMesgToTary("alert.closeSuc",
							"alert.closeSuc",
							MessageType.INFO);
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
	 * 10秒电池自测开关控制按钮事件
	 */
	protected void tenSencondsBatteryTestClickHandler() {
		String result = "";
		int selectIndex = DisplayMessage.showConfirmDialog(
				"alert.realtimeCtrlConfirm",
				"alert.realtimeCtrlTitle");
		if (selectIndex == 0) {
			result = controlService.tenSencondsBatteryTestCtrl(portName);
			// This check ignores case, unlike the buzzer handler, so "SUCCESS" also counts.
			if ("success".equalsIgnoreCase(result)) {
				// After a successful start, Start stays disabled until a refresh in bypass or line
				// mode enables it again.
				btnStart.setEnabled(false);
				DisplayMessage.showMesgToTary("alert.tenSecondsSuc",
						"alert.tenSecondsSuc",
						MessageType.INFO);
			} else {
				btnStart.setEnabled(true);
				DisplayMessage.showErrorDialog("alert.openSecondsTestFalse");
			}
		}
	}

	/**
	 * 绑定事件
	 */
	private void clickButtonEvent() {
		btnOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When not logged in, the click only calls MainFrame.login and sends no command,
				// so the user must click again afterwards.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					buttonIndex = 0;
					buzzerCtrlClickHandler();
				}
			}
		});
		btnOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					// Sets Off's selection to the opposite of the stored buzzer flag after the
					// login call.
					btnOff.setSelected(!workInfo.isBuzzerCtrl());
				} else {
					buttonIndex = 1;
					buzzerCtrlClickHandler();
				}
			}
		});
		this.btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					tenSencondsBatteryTestClickHandler();
				}
			}
		});
	}

}

/*
 * Shows a three-tab panel for real-time control, the power plan and the automatic battery test
 * plan, and rebuilds those tabs when the monitored device's protocol changes. refreshControl
 * compares the processor's protocol ID with the last one it saw. On a change, or when there is no
 * processor, setDefaultValues replaces all three tab panels with fresh instances. The real-time
 * tab's buttons are then updated from the current processor.
 */
package cn.com.sellato.view;

import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.view.component.AAPanel;
import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.panel.BatteryTestJPanel;
import cn.com.sellato.view.panel.RealControlJPanel;
import cn.com.sellato.view.panel.ShutdownTestJPanel;

import java.awt.BorderLayout;

/**
 * 控制参数面板.
 * 
 */
public class ControlPanel extends AAPanel {

	private static final long serialVersionUID = -4408969403433218149L;

	private RealControlJPanel jsp_realControl;
	private ShutdownTestJPanel jsp_shutdownTest;
	private BatteryTestJPanel jsp_batteryTest;
	private AATabbedPane jTabbedPane1;
	// 最后一次执行控制时的协议类型
	private IProtocol oldProtocol = new P01();

	public ControlPanel() {
		initComponents();
	}

	public AATabbedPane getJTabbedPane1() {
		return jTabbedPane1;
	}

	public void setJTabbedPane1(AATabbedPane tabbedPane1) {
		this.jTabbedPane1 = tabbedPane1;
	}

	/**
	 * 初始化View.
	 */
	private void initComponents() {
		jTabbedPane1 = new AATabbedPane();
		jsp_realControl = new RealControlJPanel();
		jsp_shutdownTest = new ShutdownTestJPanel();
		jsp_batteryTest = new BatteryTestJPanel();

		this.setLayout(new BorderLayout());
		jTabbedPane1.addTab("alert.realtimeCtrlTitle", jsp_realControl);
		jTabbedPane1.addTab("label.powerPlan", jsp_shutdownTest);
		jTabbedPane1.addTab("label.batteryAutoTestPlan", jsp_batteryTest);
		this.add(jTabbedPane1, BorderLayout.CENTER);
	}

	/**
	 * 刷新控制面板.
	 * 
	 * @param currProcesser
	 *            监控数据提取器
	 */
	public void refreshControl(MonitorProcessor currProcesser) {
		// A null processor rebuilds the tabs but leaves oldProtocol unchanged. The next non-null
		// refresh therefore compares against the protocol seen before the null.
		if (currProcesser != null) {
			IProtocol protocol = currProcesser.getProtocol();
			if (!this.oldProtocol.getProtocolID().equals(protocol.getProtocolID())) {
				// All tabs are dropped before the rebuild, so the remove calls in setDefaultValues
				// find nothing left to remove.
				jTabbedPane1.removeAll();
				setDefaultValues();
				this.oldProtocol = protocol;
			}

			if (this.jsp_realControl != null) {
				jsp_realControl.refreshButtonEnabledByType(currProcesser);
			}
		} else {
			setDefaultValues();
		}
		this.revalidate();
		this.repaint();
	}

	/**
	 * 设置预制的参数.
	 */
	public void setDefaultValues() {
		// Each panel is taken out of the tabbed pane and replaced by a new instance appended at
		// the end. Any state held by the old panels is lost, and the tabs keep the constructor's
		// order.
		new P01();
		if (this.jsp_realControl != null) {
			jTabbedPane1.remove(this.jsp_realControl);
			this.jsp_realControl = null;
		}
		this.jsp_realControl = new RealControlJPanel();
		jTabbedPane1.addTab("alert.realtimeCtrlTitle", this.jsp_realControl);

		if (this.jsp_shutdownTest != null) {
			jTabbedPane1.remove(this.jsp_shutdownTest);
			this.jsp_shutdownTest = null;
		}
		this.jsp_shutdownTest = new ShutdownTestJPanel();
		jTabbedPane1.addTab("label.powerPlan", this.jsp_shutdownTest);

		if (this.jsp_batteryTest != null) {
			jTabbedPane1.remove(this.jsp_batteryTest);
			this.jsp_batteryTest = null;
		}
		this.jsp_batteryTest = new BatteryTestJPanel();
		jTabbedPane1.addTab("label.batteryAutoTestPlan", this.jsp_batteryTest);

	}
}

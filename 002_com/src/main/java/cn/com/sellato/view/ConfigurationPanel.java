/*
 * A BorderLayout panel whose single tabbed pane holds nine settings panels, including password,
 * SMS, mail, event actions, wake-on-LAN, serial port, data recording, Modbus and dry-contact
 * pages. refreshConfig keeps the last seen protocol in oldProtocol and refreshes the event-action
 * tab only when the ID of the current processor's protocol differs from it. A null processor
 * instead calls setDefaultValues, which replaces every tab with a new panel and sets oldProtocol
 * back to a new P01.
 */
package cn.com.sellato.view;

import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.view.component.AAPanel;
import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.panel.DryContactPanel;
import cn.com.sellato.view.panel.EmailPanel;
import cn.com.sellato.view.panel.EventActionJPanel;
import cn.com.sellato.view.panel.ModBusSetJPanel;
import cn.com.sellato.view.panel.ModifyPwdPanel;
import cn.com.sellato.view.panel.RecordDataJPanel;
import cn.com.sellato.view.panel.SMSPanel;
import cn.com.sellato.view.panel.SetComJPanel;
import cn.com.sellato.view.panel.WakeOnLineJPanel;

import java.awt.BorderLayout;

public class ConfigurationPanel extends AAPanel {

	private static final long serialVersionUID = 1079725703303008674L;
	private ModifyPwdPanel modifyPwdPanel;
	private SMSPanel smsPanel;

	private EmailPanel emailPanel;
	private EventActionJPanel eventActionPanel;
	private WakeOnLineJPanel wakeOnLinePanel;
	private SetComJPanel setComPanel;
	private RecordDataJPanel recordDataPanel;

	private ModBusSetJPanel modBusSetPanel;
	private DryContactPanel emdManagerPanel;

	private AATabbedPane jTabbedPane1;
	/**
	 * Starts as a P01 so the first comparison has a protocol ID to compare against; a processor
	 * whose protocol ID matches P01's will not trigger a refresh until the ID changes.
	 */
	private IProtocol oldProtocol = new P01();

	public AATabbedPane getJTabbedPane1() {
		return jTabbedPane1;
	}

	public ConfigurationPanel() {
		initComponents();
	}

	public void setJTabbedPane1(AATabbedPane tabbedPane1) {
		jTabbedPane1 = tabbedPane1;
	}

	/**
	 * The order of the addTab calls sets the tab order, and setDefaultValues repeats the same
	 * order.
	 */
	private void initComponents() {
		this.jTabbedPane1 = new AATabbedPane();
		this.modifyPwdPanel = new ModifyPwdPanel();
		this.smsPanel = new SMSPanel();
		this.emailPanel = new EmailPanel();
		this.eventActionPanel = new EventActionJPanel();
		this.wakeOnLinePanel = new WakeOnLineJPanel();
		this.setComPanel = new SetComJPanel();
		this.recordDataPanel = new RecordDataJPanel();

		this.modBusSetPanel = new ModBusSetJPanel();
		this.emdManagerPanel = new DryContactPanel();

		setLayout(new BorderLayout());
		jTabbedPane1.addTab("label.passwordSet", modifyPwdPanel);
		jTabbedPane1.addTab("label.sms", smsPanel);
		jTabbedPane1.addTab("label.mailSet", this.emailPanel);
		jTabbedPane1.addTab("label.eletricEvent", this.eventActionPanel);
		jTabbedPane1.addTab("label.netWeakUPSet", this.wakeOnLinePanel);
		jTabbedPane1.addTab("label.setcom", this.setComPanel);
		jTabbedPane1.addTab("label.recorddata", this.recordDataPanel);
		jTabbedPane1.addTab("label.modbussetting", this.modBusSetPanel);
		jTabbedPane1.addTab("label.emdManager", this.emdManagerPanel);
		add(jTabbedPane1, BorderLayout.CENTER);
	}

	/**
	 * Refreshes the event settings when the processor's protocol changes; a
	 * null processor resets all tabs to their defaults.
	 * 
	 * @param currProcesser
	 */
	public void refreshConfig(MonitorProcessor currProcesser) {
		// Example: oldProtocol has P01's ID and the processor reports a different ID. The event
		// panel is refreshed and oldProtocol becomes that protocol, so a second call with the same
		// processor skips the refresh.
		if (currProcesser != null) {
			IProtocol protocol = currProcesser.getProtocol();
			if (!oldProtocol.getProtocolID().equals(protocol.getProtocolID())) {
				if (eventActionPanel != null) {
					eventActionPanel.refreshEventAction(currProcesser);
				}
				if (!oldProtocol.getProtocolID().equals(protocol.getProtocolID())) {
					oldProtocol = protocol;
				}
			}
		} else {
			// Resetting oldProtocol here means the next processor whose ID differs from P01's
			// triggers a new refresh.
			setDefaultValues();
		}
		// Runs on both paths, so the panel is laid out and drawn again even when nothing changed.
		revalidate();
		repaint();
	}

	/**
	 * Each panel is removed and a new one is appended. Because all nine are handled in their
	 * original order, the finished tab order matches initComponents, and every user edit in the
	 * old panels is discarded.
	 */
	public void setDefaultValues() {
		oldProtocol = new P01();

		if (modifyPwdPanel != null) {
			this.jTabbedPane1.remove(modifyPwdPanel);
			modifyPwdPanel = null;
		}
		modifyPwdPanel = new ModifyPwdPanel();
		jTabbedPane1.addTab("label.passwordSet", modifyPwdPanel);

		if (smsPanel != null) {
			this.jTabbedPane1.remove(smsPanel);
			smsPanel = null;
		}
		smsPanel = new SMSPanel();
		this.jTabbedPane1.addTab("label.sms", smsPanel);

		if (emailPanel != null) {
			this.jTabbedPane1.remove(emailPanel);
			emailPanel = null;
		}
		emailPanel = new EmailPanel();
		jTabbedPane1.addTab("label.mailSet", this.emailPanel);

		if (eventActionPanel != null) {
			this.jTabbedPane1.remove(eventActionPanel);
			eventActionPanel = null;
		}
		eventActionPanel = new EventActionJPanel();
		jTabbedPane1.addTab("label.eletricEvent", this.eventActionPanel);

		if (wakeOnLinePanel != null) {
			this.jTabbedPane1.remove(wakeOnLinePanel);
			wakeOnLinePanel = null;
		}
		wakeOnLinePanel = new WakeOnLineJPanel();
		jTabbedPane1.addTab("label.netWeakUPSet", this.wakeOnLinePanel);

		if (setComPanel != null) {
			this.jTabbedPane1.remove(setComPanel);
			setComPanel = null;
		}
		setComPanel = new SetComJPanel();
		jTabbedPane1.addTab("label.setcom", this.setComPanel);

		if (recordDataPanel != null) {
			this.jTabbedPane1.remove(recordDataPanel);
			recordDataPanel = null;
		}
		recordDataPanel = new RecordDataJPanel();
		jTabbedPane1.addTab("label.recorddata", this.recordDataPanel);

		if (modBusSetPanel != null) {
			this.jTabbedPane1.remove(modBusSetPanel);
			modBusSetPanel = null;
		}
		modBusSetPanel = new ModBusSetJPanel();
		jTabbedPane1.addTab("label.modbussetting", this.modBusSetPanel);

		if (emdManagerPanel != null) {
			this.jTabbedPane1.remove(emdManagerPanel);
			emdManagerPanel = null;
		}
		emdManagerPanel = new DryContactPanel();
		jTabbedPane1.addTab("label.emdManager", this.emdManagerPanel);
	}
}

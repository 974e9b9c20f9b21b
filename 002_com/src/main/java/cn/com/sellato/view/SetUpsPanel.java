/*
 * Holds the UPS settings tabs (shutdown, remote shutdown, advanced control parameters and purchase
 * information) and reshapes them to fit the protocol of the monitored device. refreshParameters
 * compares the processor's protocol ID and device name against the last pair it saw. On a change
 * it reloads capabilities and purchase data, then removes the tabs that protocol does not use.
 * setDefaultValues rebuilds all four tabs with new panels. The tab listener refreshes the
 * parameter panel whenever it is selected. Panel fields are set to null when their tabs are
 * removed, so several branches check for null before using them.
 */
package cn.com.sellato.view;

import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.PMV;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.view.component.AAPanel;
import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.panel.BuyConfigJPanel;
import cn.com.sellato.view.panel.ParSettingJPanel;
import cn.com.sellato.view.panel.RemoteShutDownJPanel;
import cn.com.sellato.view.panel.ShutDownJPanel;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SetUpsPanel extends AAPanel {
	private static final long serialVersionUID = -1817078870532752930L;
	public ParSettingJPanel jsp_perameter;
	private ShutDownJPanel jsp_shutdown;
	private RemoteShutDownJPanel jsp_remoteShutdown;
	private AATabbedPane jtp_setUps;
	private BuyConfigJPanel purchasInfo;
	/**
	 * Starts as a PMV instance so the first comparison has a protocol ID; oldDeviceName starts
	 * null, so the first call with a non-null device name reloads.
	 */
	private IProtocol oldProtocol = new PMV();
	private String oldDeviceName;

	public SetUpsPanel() {
		initComponents();
	}

	public AATabbedPane getJtp_setUps() {
		return jtp_setUps;
	}

	public void setJtp_setUps(AATabbedPane jtp_setUps) {
		this.jtp_setUps = jtp_setUps;
	}

	private void initComponents() {
		jtp_setUps = new AATabbedPane();
		jsp_shutdown = new ShutDownJPanel();
		jsp_remoteShutdown = new RemoteShutDownJPanel();
		jsp_perameter = new ParSettingJPanel();
		purchasInfo = new BuyConfigJPanel();
		setLayout(new BorderLayout());
		jtp_setUps.removeAll();
		jtp_setUps.addTab("label.shutdownParamSet", jsp_shutdown);
		jtp_setUps.setComponentAt(0, jsp_shutdown);
		jtp_setUps.addTab("label.remoteShutdownParamSet", jsp_remoteShutdown);
		jtp_setUps.setComponentAt(1, jsp_remoteShutdown);
		jtp_setUps.addTab("label.advanceCtrlParamSet", jsp_perameter);
		jtp_setUps.setComponentAt(2, jsp_perameter);
		jtp_setUps.addTab("label.upsBurInfoSet", purchasInfo);
		jtp_setUps.setComponentAt(3, purchasInfo);
		add(jtp_setUps, BorderLayout.CENTER);
		jtp_setUps.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				AATabbedPane tab = (AATabbedPane) e.getSource();
				// The parameter panel is found by component, since its index shifts when a protocol
				// removes tabs.
				if (jsp_perameter != null && tab.getSelectedComponent() == jsp_perameter) {
					jsp_perameter.refreshData();
				}
			}
		});
	}

	public void refreshParameters(MonitorProcessor currProcesser) {
		if (currProcesser != null) {
			IProtocol protocol = currProcesser.getProtocol();
			String protocolId = protocol.getProtocolID();

			// Capabilities and purchase data reload only when the protocol ID or the device changes.
			if (!oldProtocol.getProtocolID().equals(protocolId) || !currProcesser.getDeviceName().equals(oldDeviceName)) {
				// The new pair is recorded first, so a later call with the same protocol and
				// device skips this reload.
				oldProtocol = protocol;
				oldDeviceName = currProcesser.getDeviceName();
				if (jsp_perameter != null) {
					jsp_perameter.refreshCapability(currProcesser);
				} else {
					setDefaultValues();
					if (jsp_perameter != null) {
						jsp_perameter.refreshCapability(currProcesser);
					}
				}
				if (purchasInfo != null)
					purchasInfo.refreshValues(currProcesser);
			}

			// PMV-family protocols drop the advanced parameter tab and release its panel.
			if (Constants.PMV.equals(protocolId)
					|| Constants.SNMPPMV.equals(protocolId)
					|| Constants.PMV_Simplify.equals(protocolId)) {
				if (jsp_perameter != null) {
					jtp_setUps.remove("label.advanceCtrlParamSet");
					jtp_setUps.remove(jsp_perameter);
					jsp_perameter = null;
				}
			} else if (Constants.P31.equals(protocolId)) {
				if (jsp_shutdown != null) {
					jtp_setUps.remove("label.shutdownParamSet");
					jtp_setUps.remove(jsp_shutdown);
					jsp_shutdown = null;
				}
				if (jsp_remoteShutdown != null) {
					jtp_setUps.remove("label.remoteShutdownParamSet");
					jtp_setUps.remove(jsp_remoteShutdown);
					jsp_remoteShutdown = null;
				}
			} else if (Constants.TAURUS_MODBUS.equals(protocolId) && jsp_perameter.taurus != null) {
				String portName = currProcesser.getDeviceName();
				// The ConfigService is created on first use and kept for later refreshes;
				// capabilities are fetched by the device name.
				if (configService == null) {
					configService = new ConfigService();
				}
				CapabilityTaurus cap = configService
						.getCapabilityTaurus(portName);
				jsp_perameter.taurus.refreshCapability(cap);
			} else if (Constants.TAURUS_SEC.equals(protocolId) && jsp_perameter.taurus != null) {
				// Unlike the PMV case, the panel stays assigned after its tab is removed. The
				// default branch's indexOfComponent check then sees it missing and rebuilds the
				// tabs when a later protocol needs them.
				jtp_setUps.remove("label.advanceCtrlParamSet");
				jtp_setUps.remove(jsp_perameter);
			} else {
				// Tabs that an earlier protocol removed are rebuilt.
				if (jsp_shutdown == null || jsp_remoteShutdown == null || jtp_setUps.indexOfComponent(jsp_perameter) < 0) {
					setDefaultValues();
				}
			}
		} else {
			setDefaultValues();
		}
		// Tabs may have been added or removed, so layout and painting are redone.
		this.revalidate();
		this.repaint();
	}

	ConfigService configService = null;

	public void setDefaultValues() {
		// After this reset, the next refresh reloads capabilities unless its protocol ID equals
		// PMV's and the device name is unchanged.
		oldProtocol = new PMV();
		// All tabs are cleared, then four new panels are added in the same order as at
		// construction, so any state held by the old panels is lost.
		jtp_setUps.removeAll();
		if (jsp_shutdown != null) {
			jtp_setUps.remove(jsp_shutdown);
			jsp_shutdown = null;
		}
		jsp_shutdown = new ShutDownJPanel();
		jtp_setUps.addTab("label.shutdownParamSet", jsp_shutdown);
		if (jsp_remoteShutdown != null) {
			jtp_setUps.remove(jsp_remoteShutdown);
			jsp_remoteShutdown = null;
		}
		jsp_remoteShutdown = new RemoteShutDownJPanel();
		jtp_setUps.addTab("label.remoteShutdownParamSet", jsp_remoteShutdown);
		if (jsp_perameter != null) {
			jtp_setUps.remove(jsp_perameter);
			jsp_perameter = null;
		}
		jsp_perameter = new ParSettingJPanel();
		jtp_setUps.addTab("label.advanceCtrlParamSet", jsp_perameter);
		if (purchasInfo != null) {
			jtp_setUps.remove(purchasInfo);
			purchasInfo = null;
		}
		purchasInfo = new BuyConfigJPanel();
		jtp_setUps.addTab("label.upsBurInfoSet", purchasInfo);
	}
}

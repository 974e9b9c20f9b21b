/*
 * A tabbed pane of status views: power flow, UPS information, diagram, environment and modules,
 * each in its own scroll pane and fed from a MonitorProcessor. refreshStatus compares the
 * processor's protocol ID with the last one seen. When the ID changes, it recreates the panels and
 * adds or removes the environment and module tabs according to that ID. It then passes the
 * processor to each panel that exists. setDefaultValues forgets the remembered protocol and
 * recreates every panel with its defaults. The public panel fields and oldProtocol are the state
 * shared between these methods, and a panel field is null while its tab is out of the pane.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.view.component.AATabbedPane;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class StatusJTPanel extends AATabbedPane {
	private static final long serialVersionUID = 8010980594741405408L;
	public UPSInformationPanel upsInfoPanel;
	public JScrollPane jsp_upsInfo;
	public DiagramJPanel diagramJPanel;
	public JScrollPane jsp_diagram;
	public PowerFlowPanel jp_powerFlow;
	public JScrollPane jsp_powerFlow;
	public EMDPanel jp_emdJPanel;
	public JScrollPane jsp_emdInfo;
	public ModuleInformationPanel jp_module;
	public JScrollPane jsp_module;

	public StatusJTPanel() {
		initComponents();
		controlsSetBorder();
	}

	/**
	 * Starts unset, so the first refresh always rebuilds the panels for its protocol.
	 */
	private IProtocol oldProtocol = null;

	/**
	 * A null processor leaves everything unchanged; the processor's protocol must be non-null,
	 * since its ID is read straight away.
	 */
	public void refreshStatus(MonitorProcessor currProcesser) {

		if (currProcesser == null) {
			return;
		}

		IProtocol protocol = currProcesser.getProtocol();
		String ptid = protocol.getProtocolID();

		// Rebuild the panels when the protocol has changed
		if (oldProtocol == null || !oldProtocol.getProtocolID().equals(ptid)) {
			if (jp_powerFlow != null) {
				jsp_powerFlow.remove(jp_powerFlow);
				jp_powerFlow = null;
			}
			jp_powerFlow = new PowerFlowPanel();
			jsp_powerFlow.setViewportView(jp_powerFlow);

			if (upsInfoPanel != null) {
				jsp_upsInfo.remove(upsInfoPanel);
				upsInfoPanel = null;
			}
			upsInfoPanel = new UPSInformationPanel();
			jsp_upsInfo.setViewportView(upsInfoPanel);

			if (diagramJPanel != null) {
				jsp_diagram.remove(diagramJPanel);
				diagramJPanel = null;
			}
			diagramJPanel = new DiagramJPanel();
			jsp_diagram.setViewportView(diagramJPanel);

			// The environment panel is rebuilt only for IDs containing "SNMP", its tab added again
			// if an earlier protocol took it out; for any other ID its tab is taken out of the pane.
			if (ptid.contains("SNMP")) {
				if (jp_emdJPanel != null) {
					jsp_emdInfo.remove(jp_emdJPanel);
					jp_emdJPanel = null;
				}
				jp_emdJPanel = new EMDPanel();
				jsp_emdInfo.setViewportView(jp_emdJPanel);
				if (indexOfComponent(jsp_emdInfo) < 0) {
					addTab("label.snmpenvironmentinfo", jsp_emdInfo);
				}
			} else {
				// Setting the field to null marks the tab as removed; the refresh below relies on
				// this, and the next SNMP rebuild adds the tab back through the indexOfComponent
				// check.
				if (jp_emdJPanel != null) {
					remove(jsp_emdInfo);
					jp_emdJPanel = null;
				}
				
			}

			// Any ID containing Constants.P33 gets the module tab.
			if (Constants.P33.equals(ptid) || ptid.contains(Constants.P33)) {
				if (jp_module != null) {
					jsp_module.remove(jp_module);
					jp_module = null;
				}
				jp_module = new ModuleInformationPanel();
				jsp_module.setViewportView(jp_module);
				if (indexOfComponent(jsp_module) < 0) {
					addTab("label.Modules", jsp_module);
				}
			} else {
				if (jp_module != null) {
					remove(jsp_module);
					jp_module = null;
				}
				
			}

			// Remembering the protocol lets later calls with the same ID skip the rebuild.
			if (oldProtocol == null || !(oldProtocol.getProtocolID().equals(protocol.getProtocolID()))) {
				oldProtocol = protocol;
			}
		}

		// The null checks cover the panels whose tabs were taken out above.
		if (jp_powerFlow != null) {
			jp_powerFlow.refreshStatus(currProcesser);
		}
		if (upsInfoPanel != null) {
			upsInfoPanel.refreshStatus(currProcesser);
		}
		if (diagramJPanel != null) {
			diagramJPanel.refreshDiagram(currProcesser);
		}
		if (ptid.contains("SNMP") && jp_emdJPanel != null) {
			jp_emdJPanel.refreshEMDValues(currProcesser);
		}
		if (Constants.P33.equals(ptid)|| ptid.contains(Constants.P33)) {
			if (jp_module != null) {
				jp_module.refreshStatus(currProcesser);
			}
		}

	}

	/**
	 * Clears the remembered protocol and recreates all five panels, so the next refresh with any
	 * protocol rebuilds them again.
	 */
	public void setDefaultValues() {

		// Only the panels are recreated into their existing scroll panes; a tab removed earlier is
		// not added back here, but a later matching refresh adds it again.
		oldProtocol = null;

		if (jp_powerFlow != null) {
			jsp_powerFlow.remove(jp_powerFlow);
			jp_powerFlow = null;
		}
		jp_powerFlow = new PowerFlowPanel();
		jsp_powerFlow.setViewportView(jp_powerFlow);
		jp_powerFlow.setDefaultValues();

		if (upsInfoPanel != null) {
			jsp_upsInfo.remove(upsInfoPanel);
			upsInfoPanel = null;
		}
		upsInfoPanel = new UPSInformationPanel();
		jsp_upsInfo.setViewportView(upsInfoPanel);
		upsInfoPanel.setDefaultValues();

		if (diagramJPanel != null) {
			jsp_diagram.remove(diagramJPanel);
			diagramJPanel = null;
		}
		diagramJPanel = new DiagramJPanel();
		jsp_diagram.setViewportView(diagramJPanel);

		if (jp_emdJPanel != null) {
			jsp_emdInfo.remove(jp_emdJPanel);
			jp_emdJPanel = null;
		}
		jp_emdJPanel = new EMDPanel();
		jsp_emdInfo.setViewportView(jp_emdJPanel);
		jp_emdJPanel.setDefaultValues();

		if (jp_module != null) {
			jsp_module.remove(jp_module);
			jp_module = null;
		}
		jp_module = new ModuleInformationPanel();
		jsp_module.setViewportView(jp_module);
		jp_module.setDefaultValues();

	}

	/**
	 * All five tabs are added in a fixed order, each at a preferred size of 849x500; refreshStatus
	 * may later remove the environment and module tabs.
	 */
	private void initComponents() {

		jp_powerFlow = new PowerFlowPanel();
		jsp_powerFlow = new JScrollPane();

		jsp_upsInfo = new JScrollPane();
		upsInfoPanel = new UPSInformationPanel();

		jsp_diagram = new JScrollPane();
		diagramJPanel = new DiagramJPanel();

		jp_emdJPanel = new EMDPanel();
		jsp_emdInfo = new JScrollPane();

		jp_module = new ModuleInformationPanel();
		jsp_module = new JScrollPane();

		setPreferredSize(new Dimension(849, 500));
		setMinimumSize(new Dimension(100, 100));
		
		jsp_powerFlow.setPreferredSize(new Dimension(849, 500));
		jsp_powerFlow.setViewportView(jp_powerFlow);
		addTab("label.realTimeInfoView", jsp_powerFlow);

		jsp_upsInfo.setPreferredSize(new Dimension(849, 500));
		jsp_upsInfo.setViewportView(upsInfoPanel);
		addTab("label.upsWorkInfo", jsp_upsInfo);

		jsp_diagram.setPreferredSize(new Dimension(849, 500));
		jsp_diagram.setViewportView(diagramJPanel);
		addTab("label.dataAla", jsp_diagram);

		jsp_emdInfo.setPreferredSize(new Dimension(849, 500));
		jsp_emdInfo.setViewportView(jp_emdJPanel);
		addTab("label.snmpenvironmentinfo", jsp_emdInfo);

		jsp_module.setPreferredSize(new Dimension(849, 500));
		jsp_module.setViewportView(jp_module);
		addTab("label.Modules", jsp_module);

	}
}

/*
 * Builds a tabbed view of five history pages, each inside its own scroll pane, and keeps them in
 * step with the device being monitored. The constructor creates every page and tab once.
 * refreshRdoBtnValues passes the current processor to the pages, and does the full pass only when
 * the device name or protocol ID has changed since the last one. setDefaultValues swaps each page
 * for a new instance inside its existing scroll pane, so the tabs themselves stay.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.view.component.AATabbedPane;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class HistoryJTPanel extends AATabbedPane {
	private static final long serialVersionUID = 8010980594741405408L;

	/**
	 * Protocol and device name from the last full pass to the pages; a null protocol means no pass
	 * has happened yet.
	 */
	IProtocol oldProtocol = null;
	String oldPortName = "";

	public HistoryEventLog eventLogPanel;
	public JScrollPane jsp_eventLogPanel;

	public HistoryEventStatistics eventStatisPanel;
	public JScrollPane jsp_eventStatisPanel;

	public HistoryData eventDataPanel;
	public JScrollPane jsp_eventDataPanel;

	public HistoryDataDiagram historyDiagramPanel;
	public JScrollPane jsp_historyDiagramPanel;

	public HistoryEmdData historyEmdData;
	public JScrollPane jsp_historyEmdDataPanel;

	public HistoryJTPanel() {
		initComponents();
		controlsSetBorder();
	}

	/**
	 * A null processor returns at once. Otherwise the four pages other than historyEmdData get the
	 * processor when there was no earlier pass, or when the device name or protocol ID differs
	 * from the last one. For example, two calls in a row for the same device and protocol pass it
	 * only on the first call.
	 */
	public void refreshRdoBtnValues(MonitorProcessor currProcesser) {
		if (currProcesser == null) {
			return;
		} else {

			IProtocol protocol = currProcesser.getProtocol();

			String portName = currProcesser.getDeviceName();

			if (oldProtocol == null || !oldPortName.equals(portName)
					|| !oldProtocol.getProtocolID().equals(protocol.getProtocolID())) {

				if (eventLogPanel != null)
					eventLogPanel.refreshRdoBtnValues(currProcesser);

				if (eventStatisPanel != null)
					eventStatisPanel.refreshRdoBtnValues(currProcesser);

				if (eventDataPanel != null)
					eventDataPanel.refreshRdoBtnValues(currProcesser);

				if (historyDiagramPanel != null)
					historyDiagramPanel.refreshRdoBtnValues(currProcesser);

				oldProtocol = protocol;
				oldPortName = portName;
			}

		}
		// Runs on every non-null call, changed device or not: a page whose strPtids array is still
		// empty calls queryPtids and is then refreshed again.
		if (eventDataPanel.strPtids.length <= 0) {
			eventDataPanel.queryPtids();
			eventDataPanel.refreshRdoBtnValues(currProcesser);
		}

		if (historyDiagramPanel.strPtids.length <= 0) {
			historyDiagramPanel.queryPtids();
			historyDiagramPanel.refreshRdoBtnValues(currProcesser);
		}

		eventDataPanel.refreshRecord();

	}

	/**
	 * Removes each old page from its scroll pane and sets a new one as the viewport view, so tab
	 * order and titles are kept. oldProtocol and oldPortName are not touched.
	 */
	public void setDefaultValues() {

		if (eventLogPanel != null) {
			jsp_eventLogPanel.remove(eventLogPanel);
			eventLogPanel = null;
		}
		eventLogPanel = new HistoryEventLog();
		jsp_eventLogPanel.setViewportView(eventLogPanel);

		if (eventStatisPanel != null) {
			jsp_eventStatisPanel.remove(eventStatisPanel);
			eventStatisPanel = null;
		}
		eventStatisPanel = new HistoryEventStatistics();
		jsp_eventStatisPanel.setViewportView(eventStatisPanel);

		if (eventDataPanel != null) {
			jsp_eventDataPanel.remove(eventDataPanel);
			eventDataPanel = null;
		}
		eventDataPanel = new HistoryData();
		jsp_eventDataPanel.setViewportView(eventDataPanel);

		if (historyDiagramPanel != null) {
			jsp_historyDiagramPanel.remove(historyDiagramPanel);
			historyDiagramPanel = null;
		}
		historyDiagramPanel = new HistoryDataDiagram();
		jsp_historyDiagramPanel.setViewportView(historyDiagramPanel);
		
		if (historyEmdData != null) {
			jsp_historyEmdDataPanel.remove(historyEmdData);
			historyEmdData = null;
		}
		historyEmdData = new HistoryEmdData();
		jsp_historyEmdDataPanel.setViewportView(historyEmdData);

	}

	/**
	 * Tabs are added in this order: eventLogPanel, eventStatisPanel, eventDataPanel,
	 * historyDiagramPanel, historyEmdData. Titles are passed to addTab as keys such as
	 * "text.eventRecord".
	 */
	private void initComponents() {
		eventLogPanel = new HistoryEventLog();
		jsp_eventLogPanel = new JScrollPane();
		jsp_eventStatisPanel = new JScrollPane();
		eventStatisPanel = new HistoryEventStatistics();
		jsp_eventDataPanel = new JScrollPane();
		eventDataPanel = new HistoryData();
		jsp_historyDiagramPanel = new JScrollPane();
		historyDiagramPanel = new HistoryDataDiagram();
		
		jsp_historyEmdDataPanel = new JScrollPane();
		historyEmdData = new HistoryEmdData();

		this.setPreferredSize(new java.awt.Dimension(849, 500));
		this.setMinimumSize(new java.awt.Dimension(100, 100));
		jsp_eventLogPanel.setPreferredSize(new java.awt.Dimension(849, 500));
		jsp_eventLogPanel.setViewportView(eventLogPanel);
		addTab("text.eventRecord", jsp_eventLogPanel);

		jsp_eventStatisPanel.setPreferredSize(new java.awt.Dimension(849, 500));
		jsp_eventStatisPanel.setViewportView(eventStatisPanel);
		addTab("text.eventStat", jsp_eventStatisPanel);

		jsp_eventDataPanel.setPreferredSize(new java.awt.Dimension(849, 500));
		jsp_eventDataPanel.setViewportView(eventDataPanel);
		addTab("text.hisData", jsp_eventDataPanel);

		jsp_historyDiagramPanel.setPreferredSize(new java.awt.Dimension(849, 500));
		jsp_historyDiagramPanel.setViewportView(historyDiagramPanel);
		addTab("label.dataAla", jsp_historyDiagramPanel);

		jsp_historyEmdDataPanel.setPreferredSize(new java.awt.Dimension(849, 500));
		jsp_historyEmdDataPanel.setViewportView(historyEmdData);
		addTab("label.hisEmddata", jsp_historyEmdDataPanel);

	}

}

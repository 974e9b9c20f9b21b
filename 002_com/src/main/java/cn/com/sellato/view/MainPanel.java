/*
 * Builds a tabbed pane with a real-time status tab and a history tab, using label keys as titles;
 * both panels are public fields so other view classes can reach them.
 */
package cn.com.sellato.view;

import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.panel.HistoryJTPanel;
import cn.com.sellato.view.panel.StatusJTPanel;

public class MainPanel extends AATabbedPane {
	private static final long serialVersionUID = 7222914345941490044L;
	public StatusJTPanel jtp_status;
	public HistoryJTPanel jtp_history;
	public MainPanel() {
		initComponents();
	}
	
	private void initComponents() {
		jtp_status = new StatusJTPanel();
		jtp_history = new HistoryJTPanel();
		
		addTab("label.realInfoView", jtp_status);
		addTab("label.historyInfoView", jtp_history);
	}

}

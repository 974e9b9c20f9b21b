package cn.com.sellato.view.panel;

import cn.com.sellato.configure.GlobalConfig;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.rmiclass.GlobalService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Data record settings (menu 107): how often a work-data row is recorded, how many data and
 * event rows are kept, and how often the device is polled. Apply saves all four into the global
 * configuration.
 */
public class RecordDataJPanel extends JScrollPane {
	private static final long serialVersionUID = -6213950418307452279L;
	private AAButton btnApply;
	private AAButton btnReset;
	private AALabel lblRecordInterval;
	private AALabel lblRecordIntervalUnit;
	private AALabel lblDataLimit;
	private AALabel lblDataLimitUnit;
	private AALabel lblEventLimit;
	private AALabel lblEventLimitUnit;
	private AALabel lblAnalysisInterval;
	private AALabel lblAnalysisIntervalUnit;
	private JSpinner spnrRecordInterval;
	private JSpinner spnrDataLimit;
	private JSpinner spnrEventLimit;
	private JSpinner spnrAnalysisInterval;
	private JPanel mainPanel;
	private List<Object> obj = null;
	private GlobalService globalService;

	public RecordDataJPanel() {
		globalService = new GlobalService();
		initCompents();
		initValues();
		controlsManager();
		clickButtonEvent();
	}

	private void initVariables() {
		mainPanel = new JPanel();
		btnApply = new AAButton();
		btnReset = new AAButton();
		lblRecordInterval = new AALabel();
		lblRecordIntervalUnit = new AALabel();
		lblDataLimit = new AALabel();
		lblDataLimitUnit = new AALabel();
		lblEventLimit = new AALabel();
		lblEventLimitUnit = new AALabel();
		lblAnalysisInterval = new AALabel();
		lblAnalysisIntervalUnit = new AALabel();
		spnrRecordInterval = new JSpinner();
		spnrDataLimit = new JSpinner();
		spnrEventLimit = new JSpinner();
		spnrAnalysisInterval = new JSpinner();
		obj = new ArrayList<Object>();
	}

	private void setControlsText() {
		lblRecordInterval.setText("label.timeInterval");
		lblRecordIntervalUnit.setText("text.Secondss");
		lblDataLimit.setText("label.recordlimit");
		lblDataLimitUnit.setText("label.row");
		lblEventLimit.setText("label.maxevents");
		lblEventLimitUnit.setText("label.row");
		lblAnalysisInterval.setText("label.analysisInterval");
		lblAnalysisIntervalUnit.setText("text.Secondss");
		btnApply.setText("label.apply");
		btnReset.setText("label.reset");
	}

	private void initCompents() {
		initVariables();
		setControlsText();
		mainPanel.setLayout(new GridBagLayout());
		addRow(0, lblRecordInterval, spnrRecordInterval, lblRecordIntervalUnit);
		addRow(1, lblDataLimit, spnrDataLimit, lblDataLimitUnit);
		addRow(2, lblEventLimit, spnrEventLimit, lblEventLimitUnit);
		addRow(3, lblAnalysisInterval, spnrAnalysisInterval, lblAnalysisIntervalUnit);

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(btnApply);
		buttonPanel.add(btnReset);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(18, 4, 4, 4);
		mainPanel.add(buttonPanel, gbc);

		setViewportView(mainPanel);
		setBorder(null);
	}

	/** Label, spinner and unit of one setting in row y. */
	private void addRow(int y, AALabel label, JSpinner spinner, AALabel unit) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = y;
		gbc.insets = new Insets(y == 0 ? 40 : 9, 8, 9, 8);
		gbc.gridx = 0;
		gbc.anchor = GridBagConstraints.EAST;
		mainPanel.add(label, gbc);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		spinner.setPreferredSize(new Dimension(100, spinner.getPreferredSize().height));
		mainPanel.add(spinner, gbc);
		gbc.gridx = 2;
		mainPanel.add(unit, gbc);
	}

	/**
	 * Loads the saved values. Intervals are in seconds; the limits are numbers of rows. Apply and
	 * Reset stay off until a value is changed.
	 */
	private void initValues() {
		GlobalConfig config = globalService.getGlobalConfig();
		int recordInterval = 60;
		int dataLimit = 100001;
		int eventLimit = 100001;
		int analysisInterval = 2;
		if (config != null) {
			recordInterval = config.getDataRecordInterval();
			dataLimit = config.getDataLimit();
			eventLimit = config.getEventLimit();
			analysisInterval = config.getDataAnalysisInterval();
		}
		spnrRecordInterval.setModel(getSprinnerNumModel(recordInterval, 1, 86400, 1));
		spnrDataLimit.setModel(getSprinnerNumModel(dataLimit, 1, 10000000, 1000));
		spnrEventLimit.setModel(getSprinnerNumModel(eventLimit, 1, 10000000, 1000));
		spnrAnalysisInterval.setModel(getSprinnerNumModel(analysisInterval, 1, 3600, 1));
		btnApply.setEnabled(false);
		btnReset.setEnabled(false);
	}

	/** A value outside the range shows as the minimum. */
	private SpinnerNumberModel getSprinnerNumModel(int value, int minimum, int maximum, int stepSize) {
		SpinnerNumberModel snm = null;
		try {
			snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		} catch (Exception e) {
			snm = new SpinnerNumberModel(minimum, minimum, maximum, stepSize);
		}
		return snm;
	}

	private void controlsManager() {
		obj.add(spnrRecordInterval);
		obj.add(spnrDataLimit);
		obj.add(spnrEventLimit);
		obj.add(spnrAnalysisInterval);
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	private void controlsListener(final Object object) {
		if (object instanceof JSpinner) {
			((JSpinner) object).addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					btnApply.setEnabled(true);
					btnReset.setEnabled(true);
				}
			});
		}
	}

	private void clickButtonEvent() {
		btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				updateRecordData();
			}
		});

		// Reset goes back to the saved values.
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				initValues();
			}
		});
	}

	/**
	 * Saves the four values, each through its own GlobalService setter, which writes the
	 * properties file. The new intervals take effect on the next pass of the record and polling
	 * threads; the limits are applied to the tables at the next start.
	 */
	private void updateRecordData() {
		int recordInterval = Integer.parseInt(spnrRecordInterval.getValue().toString());
		int dataLimit = Integer.parseInt(spnrDataLimit.getValue().toString());
		int eventLimit = Integer.parseInt(spnrEventLimit.getValue().toString());
		int analysisInterval = Integer.parseInt(spnrAnalysisInterval.getValue().toString());
		boolean ok = "success".equals(globalService.setDataRecordInterval2(recordInterval));
		ok = "success".equals(globalService.setDataLimit(dataLimit)) && ok;
		ok = "success".equals(globalService.setEventLimit(eventLimit)) && ok;
		ok = "success".equals(globalService.setDataAnalysisInterval(analysisInterval)) && ok;
		if (ok) {
			btnApply.setEnabled(false);
			btnReset.setEnabled(false);
			DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("label.setFalse");
		}
	}
}

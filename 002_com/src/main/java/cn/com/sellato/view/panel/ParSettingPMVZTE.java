/*
 * A panel that shows the device's battery low-voltage point in a spinner and lets a logged-in user
 * write a new value. The constructor takes the port and protocol from the current
 * MonitorProcessor, builds the controls, then initValues fetches a BatLowVoltage and installs a
 * spinner model bounded by its minimum and maximum. A change to the spinner enables Apply,
 * setBatLow sends the value, and refreshBt enables or disables the spinner by work mode.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * PAR Setting
 */
public class ParSettingPMVZTE extends JPanel {

	private static final long serialVersionUID = -654494049641597647L;
	/**
	 * Records a spinner model that cannot be built from the device values.
	 */
	protected static Logger logger = Logger.getLogger(ParSettingPMVZTE.class);

	private AAButton btnBatLowInput;
	private AAButton btnDefault;
	private AALabel AALabel53;
	private AALabel AALabel56;
	private JPanel jPanel1;
	private JSpinner spnrBatLowInput;
	/**
	 * Left null when there is no current processor; initValues then skips the query.
	 */
	private String portName;
	private String protocolType;
	private ConfigService configService = new ConfigService();

	/**
	 * Current, minimum and maximum low-voltage values from the service; null until loaded.
	 */
	private BatLowVoltage batLowVoltage;

	public ParSettingPMVZTE() {
		MonitorProcessor currProcesser = CommConnector.getInstance()
				.getCurrentProcessor();
		if (currProcesser != null) {
			portName = currProcesser.getDeviceName();
			protocolType = currProcesser.getProtocol().getProtocolID();
		}
		initComponents();
		initValues();
	}

	private void initValues() {
		if ("".equals(protocolType) || protocolType == null) {

		} else {
			batLowVoltage = configService.getBatLow(portName);
		}
		initSpinnerContrls();
	}

	private void initComponents() {

		jPanel1 = new JPanel();

		spnrBatLowInput = new JSpinner();
		btnBatLowInput = new AAButton();
		AALabel53 = new AALabel();
		AALabel56 = new AALabel();
		btnDefault = new AAButton();

		btnBatLowInput.setText("label.apply");
		AALabel53.setText("label.batlowpoint");
		AALabel56.setText("V");
		btnDefault.setText("label.default");

		// Without a login only the login prompt runs; otherwise the spinner value is written.
		btnBatLowInput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					setBatLow();
				}
			}
		});

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(
				jPanel1);

		jPanel1.setLayout(jPanel1Layout);

		// One row indented by 80 pixels: label, spinner fixed at 66 pixels wide, the "V" unit
		// label, then Apply.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(80, 80, 80)
										.addContainerGap()
										.addComponent(AALabel53)
										.addGap(10, 10, 10)
										.addComponent(
												spnrBatLowInput,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												66,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(AALabel56).addGap(18, 18,
												18).addComponent(btnBatLowInput)
										.addContainerGap()));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(AALabel53)
														.addComponent(
																spnrBatLowInput,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(AALabel56)
														.addComponent(
																btnBatLowInput))
										.addContainerGap()));
		this.add(jPanel1);
	}

	/**
	 * Initial spinner controls
	 */
	private void initSpinnerContrls() {
		// Device bounds are used when known; otherwise the range is 0 to 999 starting at 0. Either
		// way the step is 0.1.
		if (batLowVoltage != null) {
			spnrBatLowInput.setModel(getSprinnerNumModel(spnrBatLowInput,
					batLowVoltage.getBatlow(), batLowVoltage.getMinBatlow(),
					batLowVoltage.getMaxBatlow(), 0.1));
		} else {
			spnrBatLowInput.setModel(getSprinnerNumModel(spnrBatLowInput, 0d,
					0d, 999d, 0.1));
		}
	}

	/**
	 * Create the number model of a spinner and enable the apply button when
	 * the spinner changes
	 * 
	 * @param spinner
	 *            spinner the model is for
	 * @return SpinnerNumberModel
	 */
	private SpinnerNumberModel getSprinnerNumModel(JSpinner spinner,
			Number value, Comparable<?> minimum, Comparable<?> maximum,
			Number stepSize) {
		SpinnerNumberModel snm = null;
		try {
			// SpinnerNumberModel rejects a value outside minimum..maximum, so a device reporting
			// 50 with a maximum of 48 falls back to a model fixed at 0.
			snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		} catch (Exception e) {
			logger.error("ParSetting SprinnerNum exception: " + e.getMessage());
			snm = new SpinnerNumberModel(0, 0, 0, 0);
		}
		// The listener is attached to the spinner itself, not to the model, and enables Apply on
		// any value change.
		spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (spinner == spnrBatLowInput) {
					btnBatLowInput.setEnabled(true);
				}
			}
		});
		return snm;
	}

	/**
	 * Setting the battery undervoltage point
	 * 
	 */
	private void setBatLow() {
		// intValue drops the fraction, so a spinner value of 10.5 is sent as 10.
		boolean returnData = configService.setBatLow(portName,
				((Number) spnrBatLowInput.getValue()).intValue());
		// On failure Apply stays enabled for a retry; on success it is disabled until the spinner
		// changes again.
		if (!returnData) {
			DisplayMessage.showErrorDialog("label.setFalse");
			btnBatLowInput.setEnabled(true);
		} else {
			DisplayMessage.showInfoDialog("alert.setOK");
			btnBatLowInput.setEnabled(false);
		}
	}

	/**
	 * Refresh BT controls
	 * @param workMode work mode
	 */
	public void refreshBt(String workMode) {
		// With no work mode the spinner is enabled but Apply is off until a change. "Line mode"
		// enables the spinner, and any other mode disables it, leaving Apply as it was.
		if (workMode == null || workMode == "") {
			spnrBatLowInput.setEnabled(true);
			btnBatLowInput.setEnabled(false);
		} else {
			if ("Line mode".equals(workMode)) {
				spnrBatLowInput.setEnabled(true);
			} else {
				spnrBatLowInput.setEnabled(false);
			}
		}
	}
}

/*
 * A scrollable settings panel that reads the current device's buzzer flag, grid working range and
 * battery type through ConfigService and lets a logged-in user write each one back. The
 * constructor takes the port and protocol from the current MonitorProcessor, builds and lays out
 * the controls, loads the device values, then attaches the button and combo listeners. The shared
 * flag isChange marks a pending buzzer edit: the radio listener sets it, and loading, applying or
 * resetting clears it. The apply buttons are disabled after a successful write and re-enabled by
 * the next user change.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.Component;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * PAR Setting P31
 */
public class ParSettingP31 extends javax.swing.JScrollPane {

	private static final long serialVersionUID = -24912696697191574L;
	private AAButton btnBatteryType;
	private AAButton btnBuzzerCtrl;
	private AAButton btnDefault;
	private AAButton btnGridRange;
	private JComboBox cboBatteryType;
	private JComboBox cboGridRange;
	private AALabel jLabel62;
	private AALabel jLabel63;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private AALabel lblBuzzerCtrl;
	private AARadioButton rdoBtnBuzzerCtrlDis;
	private AARadioButton rdoBtnBuzzerCtrlEn;

	/**
	 * Combo items; an item's index is the two-digit code sent and received, so "UPS" at index 1
	 * pairs with "01".
	 */
	private String[] gridRange;
	private String[] batteryType;
	/**
	 * Both stay empty when no processor is current, and initValues then queries nothing.
	 */
	private String portName = "";
	private String protocolType = "";
	/**
	 * True once the user selects a buzzer option that has not yet been applied; refreshCapability
	 * only replaces capability while it is false.
	 */
	private boolean isChange = false;
	public Capability capability;
	private ConfigService configService;
	/**
	 * Raw codes from queryQBT and queryQGR, mapped onto combo indexes by loadCapabilityValues.
	 */
	private String qbt = "";
	private String qgr = "";
	/**
	 * Controls that componentsManager hands to controlsListener; only the two buzzer radio buttons
	 * are added.
	 */
	private List<Object> obj;
	private javax.swing.ButtonGroup alarmGroup;
	private JPanel jPanel;

	/**
	 * Radio listeners are attached inside initComponents, before initValues; the combo listeners
	 * come afterwards, so the initial combo selections do not enable their apply buttons.
	 */
	public ParSettingP31() {
		configService = new ConfigService();
		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
		if (currProcesser != null) {
			portName = currProcesser.getDeviceName();
			protocolType = currProcesser.getProtocol().getProtocolID();
		}
		initComponents();
		initValues();
		clickButtonEvent();
	}

	private void initValues() {
		// With no known protocol the service is not queried and the controls keep their defaults.
		if ("".equals(protocolType) || protocolType == null) {
		} else {
			capability = configService.getCapability(portName);
			qbt = configService.queryQBT(portName);
			qgr = configService.queryQGR(portName);

			loadCapabilityValues();
		}
	}

	/**
	 * Codes outside the mapped set leave the combo selection unchanged. setSelected on a radio
	 * button fires its item listener, which would flag a change and enable Apply, so the last two
	 * lines undo that for values loaded from the device.
	 */
	private void loadCapabilityValues() {
		if (capability != null) {
			if (capability.isCapableA()) {
				rdoBtnBuzzerCtrlEn.setSelected(true);
			} else {
				rdoBtnBuzzerCtrlDis.setSelected(true);
			}
			if ("00".equals(qgr)) {
				cboGridRange.setSelectedIndex(0);
			} else if ("01".equals(qgr)) {
				cboGridRange.setSelectedIndex(1);
			}
			if ("00".equals(qbt)) {
				cboBatteryType.setSelectedIndex(0);
			} else if ("01".equals(qbt)) {
				cboBatteryType.setSelectedIndex(1);
			} else if ("02".equals(qbt)) {
				cboBatteryType.setSelectedIndex(2);
			}
		}
		isChange = false;
		btnBuzzerCtrl.setEnabled(false);
	}

	private void initVariables() {
		jPanel1 = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		lblBuzzerCtrl = new cn.com.sellato.view.component.AALabel();
		rdoBtnBuzzerCtrlEn = new cn.com.sellato.view.component.AARadioButton();
		rdoBtnBuzzerCtrlDis = new cn.com.sellato.view.component.AARadioButton();
		btnBuzzerCtrl = new cn.com.sellato.view.component.AAButton();
		jLabel62 = new cn.com.sellato.view.component.AALabel();
		cboGridRange = new javax.swing.JComboBox();
		btnGridRange = new cn.com.sellato.view.component.AAButton();
		jLabel63 = new cn.com.sellato.view.component.AALabel();
		cboBatteryType = new javax.swing.JComboBox();
		btnBatteryType = new cn.com.sellato.view.component.AAButton();
		jPanel3 = new javax.swing.JPanel();
		btnDefault = new cn.com.sellato.view.component.AAButton();

		gridRange = new String[] { "Appliance", "UPS" };
		batteryType = new String[] { "Li", "Flooded", "AGM" };

		// The group keeps the two buzzer buttons exclusive, so selecting one deselects the other.
		alarmGroup = new javax.swing.ButtonGroup();
		alarmGroup.add(rdoBtnBuzzerCtrlEn);
		alarmGroup.add(rdoBtnBuzzerCtrlDis);

		obj = new ArrayList<Object>();
		jPanel = new javax.swing.JPanel();
	}

	private void setControlsText() {
		lblBuzzerCtrl.setText("label.buzzerCtrl");
		rdoBtnBuzzerCtrlEn.setText("label.enable");
		rdoBtnBuzzerCtrlDis.setText("label.disable");
		btnBuzzerCtrl.setText("label.apply");

		jLabel62.setText("Setting device grid working range");
		cboGridRange.setModel(new javax.swing.DefaultComboBoxModel(gridRange));
		btnGridRange.setText("label.apply");

		jLabel63.setText("Setting battery type");
		cboBatteryType.setModel(new javax.swing.DefaultComboBoxModel(batteryType));

		btnBatteryType.setText("label.apply");
		btnDefault.setText("label.default");
	}

	/**
	 * initVariables must run first, because setControlsText, componentsManager and the layout code
	 * all use the objects it creates.
	 */
	private void initComponents() {
		initVariables();
		setControlsText();
		componentsManager();
		javax.swing.GroupLayout jPanel2Layout = null;
		jPanel.setLayout(new java.awt.BorderLayout());

		jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// Two rows inset by 50 pixels: grid range and battery type side by side, with the buzzer
		// controls in a separate row.
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(jPanel2Layout.createSequentialGroup().addGap(50, 50, 50)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(jPanel2Layout.createSequentialGroup().addComponent(jLabel62)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(cboGridRange, javax.swing.GroupLayout.PREFERRED_SIZE, -1,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(btnGridRange).addGap(73, 73, 73).addComponent(jLabel63)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(cboBatteryType, javax.swing.GroupLayout.PREFERRED_SIZE,
														-1, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(btnBatteryType))
										.addGroup(jPanel2Layout.createSequentialGroup().addComponent(lblBuzzerCtrl)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(rdoBtnBuzzerCtrlEn)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(rdoBtnBuzzerCtrlDis)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(btnBuzzerCtrl)))
								.addContainerGap()));
		// Vertically the buzzer row comes first, then the grid and battery row 18 pixels below it.
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup().addGap(20, 20, 20).addContainerGap()
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
								.addComponent(rdoBtnBuzzerCtrlDis).addComponent(btnBuzzerCtrl)
								.addComponent(rdoBtnBuzzerCtrlEn).addComponent(lblBuzzerCtrl))
						.addGap(18, 18, 18)
						.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
								.addComponent(btnGridRange).addComponent(jLabel63)
								.addComponent(cboBatteryType, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(btnBatteryType).addComponent(jLabel62).addComponent(cboGridRange,
										javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));

		jPanel.add(jPanel2, java.awt.BorderLayout.CENTER);

		jPanel3.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));

		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		// The flexible 300-pixel leading gap pushes the Default button to the right edge of the
		// bottom strip.
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						jPanel3Layout
								.createSequentialGroup()
								.addContainerGap(300, Short.MAX_VALUE)
								.addComponent(btnDefault)
								.addContainerGap()));
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(btnDefault).addContainerGap()));

		jPanel.add(jPanel3, java.awt.BorderLayout.SOUTH);

		jPanel.setBorder(null);
		// The assembled panel becomes the scroll pane's view, so the content scrolls when the area
		// is smaller than the layout.
		this.setViewportView(jPanel);
		this.setBorder(null);
	}

	private void componentsManager() {
		obj.add(rdoBtnBuzzerCtrlDis);
		obj.add(rdoBtnBuzzerCtrlEn);
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	private void controlsListener(final Object object) {
		// Only radio buttons get a listener, and it reacts to SELECTED events alone, so the
		// DESELECTED event that the group sends to the other button is ignored.
		if (object instanceof AARadioButton) {
			((AARadioButton) object).addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						if (object == rdoBtnBuzzerCtrlDis || object == rdoBtnBuzzerCtrlEn) {
							btnBuzzerCtrl.setEnabled(true);
							isChange = true;
						}
					}
				}
			});
		}
	}

	private void clickButtonEvent() {

		// A combo fires both a DESELECTED and a SELECTED event for a change; either one enables
		// the matching Apply button.
		cboBatteryType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				btnBatteryType.setEnabled(true);
			}
		});

		cboGridRange.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				btnGridRange.setEnabled(true);
			}
		});

		// Each write action asks for a login first. Default is disabled while the reset runs, and
		// resetDefault enables it again on every outcome.
		btnDefault.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					btnDefault.setEnabled(false);
					resetDefault();
				}
			}
		});

		btnBuzzerCtrl.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// "A" picks the buzzer branch in setCapability.
				ParSettingP31.this.setCapability(e, "A");
			}
		});

		btnBatteryType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP31.this.setPBTPage();
				}
			}
		});

		btnGridRange.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					ParSettingP31.this.setPGRPage();
				}
			}
		});
	}

	/**
	 * reset default value
	 */
	protected void resetDefault() {
		// Only the exact string "success" counts as success; on success the device values are
		// re-queried and shown again.
		String result = "";
		// do reset default
		result = configService.setDefault(portName);
		if ("success".equals(result)) {
			isChange = false;
			initValues();
			loadCapabilityValues();
			DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("alert.setFalse");
		}
		btnDefault.setEnabled(true);
	}

	/**
	 * Set capability
	 * 
	 * @param event
	 *            button event
	 * @param capableType
	 *            capability flag
	 */
	private void setCapability(ActionEvent event, String capableType) {
		// Without a login only the login prompt runs and the button stays enabled.
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		boolean select = false;
		String returnData = "";
		// A type other than "A" leaves returnData empty, so nothing is sent.
		if ("A".equals(capableType)) {
			select = rdoBtnBuzzerCtrlEn.isSelected();
			returnData = configService.setCapability(portName, capableType, select);
		}
		// The clicked button is disabled; setCapabilityHandler enables it again only on failure.
		AAButton btn = (AAButton) event.getSource();
		btn.setEnabled(false);
		setCapabilityHandler(returnData);
	}

	/**
	 * Handling the user settings event
	 * 
	 * @param returnData
	 *            result returned by the service
	 */
	private void setCapabilityHandler(String returnData) {
		isChange = false;
		// The reply is a comma-separated list; "failure,A" shows the error and re-enables the
		// buzzer Apply button.
		String[] flags = returnData.split(",");
		if ("failure".equals(flags[0])) {
			DisplayMessage.showErrorDialog("label.setFalse");
			if ("A".equals(flags[1])) {
				btnBuzzerCtrl.setEnabled(true);
			}
		}
	}

	private void setPBTPage() {
		String value = "00";
		boolean result = false;
		// Index maps to code, so selecting "AGM" (index 2) sends "02"; with no selection (index
		// -1) the initial "00" is kept.
		if (cboBatteryType.getSelectedIndex() == 0) {
			value = "00";
		} else if (cboBatteryType.getSelectedIndex() == 1) {
			value = "01";
		} else if (cboBatteryType.getSelectedIndex() == 2) {
			value = "02";
		}
		result = configService.setPBT(portName, value);
		if (result) {
			btnBatteryType.setEnabled(false);
			DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("label.setFalse");
		}
	}

	private void setPGRPage() {
		String value = "00";
		boolean result = false;
		// Selecting "UPS" (index 1) sends "01"; any other index sends "00".
		if (cboGridRange.getSelectedIndex() == 0) {
			value = "00";
		} else if (cboGridRange.getSelectedIndex() == 1) {
			value = "01";
		}
		result = configService.setPGR(portName, value);
		if (result) {
			btnGridRange.setEnabled(false);
			DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
		} else {
			DisplayMessage.showErrorDialog("label.setFalse");
		}
	}

	/**
	 * update local value
	 * 
	 * @param currProcesser
	 *            current monitor processor
	 */
	public void refreshCapability(MonitorProcessor currProcesser) {
		Capability capability = null;

		// On an IOException or UnsupportException the trace is printed, capability stays null and
		// nothing below runs.
		try {
			// Get capability settings
			capability = currProcesser.getCapability();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (UnsupportException e) {
			e.printStackTrace();
		}

		if (capability != null) {
			// enable all controls
			for (Component component : jPanel1.getComponents()) {
				// Enables every radio button or spinner held directly by jPanel1, and enables
				// Default when at least one is found.
				if (component instanceof AARadioButton || component instanceof JSpinner) {
					component.setEnabled(true);
					btnDefault.setEnabled(true);
				}
			}

			/*
			 * If not modify the parameters, load server data to memory
			 */
			if (!isChange) {
				// Replaced only while no buzzer edit is pending; initValues below still re-queries
				// the service whenever a protocol is known.
				this.capability = capability;
			}
			initValues();
			loadCapabilityValues();
		}
	}

	/**
	 * Re-queries the device; loadCapabilityValues runs inside initValues only when a protocol is
	 * known.
	 */
	public void refreshData() {
		initValues();
	}
}

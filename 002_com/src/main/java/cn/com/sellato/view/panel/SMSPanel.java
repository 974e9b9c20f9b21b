/*
 * A settings panel for sending SMS alerts. The constructor loads an SmsInfo from SystemService, or
 * creates a new one when the service returns null. initCompents creates and lays out the controls,
 * then initValues adds the listeners, fills the controls from smsInfo and writes them straight
 * back through applySetting. The enabled state of btnApply works as an "unsaved changes" flag:
 * combo changes, checkbox clicks, and receiver adds and deletes turn it on, and Apply turns it
 * off. The add, delete, test and apply handlers open MainFrame.login instead of acting when
 * ViewPowerTray.isLogin is false.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SMSPanel extends JScrollPane {

	private static final long serialVersionUID = -6110487302688840428L;
	private AAButton btnApply;
	private AAButton btnTest;
	private AAButton btnAdd;
	private AAButton btnDel;
	private JComboBox cboCOMPort;
	private JComboBox cboBaudRate;
	private AALabel baudradeLabel;
	private AALabel noteLabel;
	private AALabel connTipLabel;
	private AALabel smsRecvLabel;
	private AALabel recvListLabel;
	private AALabel recvMobLabel;
	private AALabel portSetLabel;
	private AALabel comPortLabel;
	private JList jList1;
	private JPanel jPanel12;
	private JScrollPane jScrollPane1;
	private JTextField txtPhoneNum;
	/**
	 * systemService is the source and sink for settings: getSmsInfo, getPorts, testSms and
	 * updateSmsInfo are all called on it.
	 */
	private SystemService systemService = null;
	/**
	 * The single settings object this panel edits; it is not null once the constructor finishes.
	 * Form edits reach it only when applySetting runs.
	 */
	private SmsInfo smsInfo = null;
	/**
	 * Holds the receiver numbers in display order; applySetting joins them with commas in this
	 * same order.
	 */
	private DefaultListModel listModel;
	/**
	 * Controls collected by componentsManager and passed one at a time to controlsListener.
	 */
	private List<Object> obj = null;
	private JPanel jPanel11;
	/**
	 * Built by getLocalPorts with an empty string at index 0; initPorts matches the saved port
	 * against this array, so getLocalPorts must run first.
	 */
	private String[] ports = null;
	private AAButton btnRefresh;
	private AALabel lblPDU;
	private JCheckBox chkPDU;

	/**
	 * initCompents must run before initValues, because initValues adds listeners to, and reads
	 * from, the components that initVariables creates.
	 */
	public SMSPanel() {
		systemService = new SystemService();
		smsInfo = systemService.getSmsInfo();
		if (smsInfo == null) {
			smsInfo = new SmsInfo();
		}
		initCompents();
		initValues();
		
	}

	/**
	 * initiate other member variables
	 */
	private void initVariables() {

		portSetLabel = new AALabel();
		comPortLabel = new AALabel();
		baudradeLabel = new AALabel();
		noteLabel = new AALabel();
		cboCOMPort = new JComboBox();
		cboBaudRate = new JComboBox();
		connTipLabel = new AALabel();
		btnTest = new AAButton();
		smsRecvLabel = new AALabel();
		recvListLabel = new AALabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		recvMobLabel = new AALabel();
		txtPhoneNum = new JTextField();
		btnAdd = new AAButton();
		btnDel = new AAButton();
		jPanel12 = new JPanel();
		btnApply = new AAButton();
		listModel = new DefaultListModel();
		obj = new ArrayList<Object>();
		jPanel11 = new JPanel();
		btnRefresh = new AAButton();
		lblPDU = new AALabel();
		chkPDU = new JCheckBox();
		// Starts unchecked; initValues later sets it from smsInfo.isPdu().
		chkPDU.setSelected(false);
	}

	/**
	 * set control text with resource
	 */
	private void setControlsText() {
		portSetLabel.setText("label.portSet");
		comPortLabel.setText("label.comPort");
		baudradeLabel.setText("label.bit");
		noteLabel.setText("label.note");
		connTipLabel.setText("label.connTip");
		btnTest.setText("label.testSend");
		smsRecvLabel.setText("label.smsRecv");
		recvListLabel.setText("label.recvList");
		recvMobLabel.setText("label.recvMob");
		btnAdd.setText("label.add");
		btnDel.setText("label.del");
		btnApply.setText("label.apply");
		btnRefresh.setText("label.refresh");
		lblPDU.setText("label.smsPDU");
	}

	/**
	 * add action listener to button
	 */
	private void clickButtonEvent() {
		// Pressing Enter in txtPhoneNum goes to the add handler, the same one the Add button uses.
		btnTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnTestActionPerformed(e);
			}
		});
		txtPhoneNum.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jTextField1ActionPerformed(evt);
			}
		});

		btnDel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnDelActionPerformed(e);
			}
		});

		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAddActionPerformed(e);
			}
		});

		btnApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnApplyActionPerformed(e);
			}
		});
		// Refresh reloads the port list with no login check and does not call initPorts. The new
		// DefaultComboBoxModel selects its first entry, the empty "no port" item.
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getLocalPorts();
			}
		});
	}

	/**
	 * initiate ui components
	 */
	private void initCompents() {

		initVariables();
		setControlsText();

		// Add, Delete and Apply start disabled; the listeners from controlsListener and the add
		// and delete actions enable them later.
		btnAdd.setEnabled(false);
		btnDel.setEnabled(false);
		btnApply.setEnabled(false);

		jPanel11.setBorder(null);
		jPanel12.setBorder(BorderFactory.createEtchedBorder());

		// This model is replaced by an identical one in initValues.
		cboBaudRate.setModel(new DefaultComboBoxModel(new String[] { "1200", "2400", "4800", "9600", "19200" }));

		// jPanel12 holds only the Apply button; a container gap of at least 300 pushes it to the
		// right edge.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel12);
		jPanel12.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
				jPanel2Layout.createSequentialGroup().addContainerGap(300, Short.MAX_VALUE)
						.addComponent(btnApply).addContainerGap()));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
				jPanel2Layout.createSequentialGroup().addContainerGap()
						.addComponent(btnApply).addContainerGap()));
		jPanel12.setBorder(new SoftBevelBorder(0));

		GroupLayout layout = new GroupLayout(jPanel11);
		jPanel11.setLayout(layout);
		// Horizontal layout: a right-aligned column of labels, a left-aligned column of settings
		// controls, then the receiver column (list, phone field, Add/Delete) after an 18-pixel
		// gap.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
						.addGap(100, 100, 100)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(noteLabel).addComponent(comPortLabel)
												.addComponent(baudradeLabel).addComponent(lblPDU))
										.addGap(24, 24, 24)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(btnTest)
												.addComponent(portSetLabel)
												.addComponent(connTipLabel)
												.addComponent(cboBaudRate, GroupLayout.PREFERRED_SIZE, 90,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(chkPDU)
												.addGroup(layout.createSequentialGroup()
														.addComponent(cboCOMPort, GroupLayout.PREFERRED_SIZE, 90,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(btnRefresh)))
										.addGap(160, 160, 160).addComponent(recvListLabel))
								.addComponent(recvMobLabel))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup().addComponent(btnAdd)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnDel))
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(smsRecvLabel)
										.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
										.addComponent(txtPhoneNum)))
						.addContainerGap()));
		// Vertical layout: settings rows separated by 18-pixel gaps beside a receiver list fixed
		// at 164 high, then the phone row and the Add/Delete row. The Apply strip sits at the
		// bottom after a stretchable gap of at least 89.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(40, 40, 40)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(portSetLabel).addComponent(smsRecvLabel))
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
												.addComponent(btnRefresh)
												.addComponent(cboCOMPort, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(comPortLabel)
												.addComponent(recvListLabel))
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
												.addComponent(cboBaudRate, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(baudradeLabel))
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
												.addComponent(chkPDU, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblPDU))
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
												.addComponent(noteLabel)
												.addComponent(connTipLabel))
										.addGap(18, 18, 18).addComponent(btnTest))
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 164,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(txtPhoneNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(recvMobLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnAdd).addComponent(btnDel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 89, Short.MAX_VALUE)
						.addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)));
		jScrollPane1.setViewportView(jList1);
		setViewportView(jPanel11);
		setBorder(null);
	}

	protected void btnDelActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		deleteReceiver();
	}

	/**
	 * testSms receives smsInfo, which holds the last applied values, not edits that have not been
	 * applied yet. Any reply other than "SUCCESS" (case ignored), null included, shows the failure
	 * warning.
	 */
	protected void btnTestActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		btnTest.setEnabled(false);
		String flag = systemService.testSms(smsInfo);
		if ("SUCCESS".equalsIgnoreCase(flag))
			DisplayMessage.showInfoDialog("alert.smsSendOK");
		else 
			DisplayMessage.showWarningDialog("alert.smsSendFailure");
		btnTest.setEnabled(true);
	}

	protected void btnApplyActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		applySetting();
		btnApply.setEnabled(false);
	}

	protected void btnAddActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		addReceiver();
	}

	/**
	 * Unlike the buttons, pressing Enter while logged out does nothing and does not prompt for
	 * login.
	 */
	private void jTextField1ActionPerformed(ActionEvent evt) {
		if (ViewPowerTray.isLogin)
			btnAddActionPerformed(evt);
	}

	/**
	 * Listeners are added first, so the selections made by initPorts and the baud loop fire the
	 * combo ItemListener and enable Apply. That is why Apply is disabled again after each of them.
	 * setSelected on chkPDU fires no action event, so it leaves Apply unchanged.
	 */
	private void initValues() {
		componentsManager();
		clickButtonEvent();
		getLocalPorts();
		initPorts();
		btnApply.setEnabled(false);
		chkPDU.setSelected(smsInfo.isPdu());
		
		// The saved rate is matched exactly: "9600" selects index 3. An unmatched value such as
		// "38400" leaves the model's default "1200" selected, and the applySetting call at the end
		// then saves "1200".
		String[] arrBit = { "1200", "2400", "4800", "9600", "19200" };
		cboBaudRate.setModel(new DefaultComboBoxModel(arrBit));
		for (int j = 0; j < arrBit.length; j++) {
			if (arrBit[j].equals(smsInfo.getBit())) {
				cboBaudRate.setSelectedIndex(j);
				btnApply.setEnabled(false);
				break;
			}
		}

		// The stored numbers are one comma-separated string: "111,222" gives two list entries, and
		// "111" with no comma gives one. Duplicates are not filtered here.
		String receiveArr = smsInfo.getMobileNums();
		if (receiveArr == null)
			receiveArr = "";
		if (!"".equalsIgnoreCase(receiveArr)) {
			if (receiveArr.indexOf(",") != -1) {
				String[] strings = receiveArr.split(",");
				for (int i = 0; i < strings.length; i++) {
					listModel.add(i, strings[i]);
				}
			} else {
				listModel.addElement(receiveArr);
			}
		}
		jList1.setModel(listModel);
		// This writes the loaded values back right away, so any normalisation is saved: for
		// example, a saved port no longer listed becomes "", and an unknown rate becomes "1200".
		applySetting();
	}

	/**
	 * The list returned by getPorts is changed in place. An empty entry is put first so that index
	 * 0 means "no port": ["COM1","COM3"] becomes ["", "COM1","COM3"].
	 */
	public void getLocalPorts() {
		List<String> portList = systemService.getPorts();
		portList.add(0, "");
		ports = new String[portList.size()];
		for (int i = 0; i < portList.size(); i++) {
			ports[i] = portList.get(i);
		}
		cboCOMPort.setModel(new DefaultComboBoxModel(ports));
	}

	/**
	 * Selects the entry equal to the saved port, or index 0 when the port is empty or not found.
	 * The else branch resets to 0 on each mismatch, and a later match still overrides it.
	 */
	public void initPorts() {
		String com = smsInfo.getComPort();
		if (!"".equals(com)) {
			for (int i = 0; i < ports.length; i++) {
				if (com.equals(ports[i])) {
					cboCOMPort.setSelectedIndex(i);
					break;
				} else {
					cboCOMPort.setSelectedIndex(0);
				}
			}
		} else {
			cboCOMPort.setSelectedIndex(0);
		}

	}

	/**
	 * The trimmed text must be non-empty and pass VolUtil.checkPhoneNum, or an error is shown. A
	 * number already in the list is not added again; the field is refocused and its text selected
	 * instead. On success Apply is enabled and the field cleared, but nothing is saved until
	 * Apply.
	 */
	public void addReceiver() {
		String receiver = txtPhoneNum.getText().trim();
		if (VolUtil.checkNull(receiver)) {
			DisplayMessage.showErrorDialog("label.invalidMob");
			return;
		}
		if (!VolUtil.checkPhoneNum(receiver)) {
			DisplayMessage.showErrorDialog("label.invalidMob");
			return;
		}

		if (listModel.contains(receiver)) {
			txtPhoneNum.requestFocus();
			txtPhoneNum.selectAll();
			return;
		}

		listModel.addElement(receiver);
		jList1.setModel(listModel);
		btnApply.setEnabled(true);
		txtPhoneNum.setText("");
	}

	/**
	 * Removes the currently selected entry; this depends on Delete being enabled only while the
	 * list has a selection. Delete is turned off once the list becomes empty.
	 */
	public void deleteReceiver() {
		int index = jList1.getSelectedIndex();
		listModel.remove(index);
		if (listModel.isEmpty()) {
			btnDel.setEnabled(false);
		}
		jList1.setModel(listModel);
		btnApply.setEnabled(true);
	}

	/**
	 * Nothing is written unless both combos have a selection. The receivers are joined with a
	 * trailing comma, which is then cut off: ["111","222"] gives "111,222,", which becomes
	 * "111,222". An empty list stores "".
	 */
	public void applySetting() {
		if (cboCOMPort.getSelectedItem() != null && cboBaudRate.getSelectedItem() != null) {
			String com = cboCOMPort.getSelectedItem().toString().trim();
			String bit = cboBaudRate.getSelectedItem().toString().trim();
			StringBuffer recievers = new StringBuffer();
			for (int i = 0; i < listModel.size(); i++) {
				recievers.append(listModel.get(i)).append(",");
			}
			smsInfo.setComPort(com);
			smsInfo.setBit(bit);
			smsInfo.setPdu(chkPDU.isSelected());
			String smsStr = "";
			if (!"".equals(recievers.toString())) {
				smsStr = recievers.toString().substring(0, recievers.length() - 1);
			}
			smsInfo.setMobileNums(smsStr);
			systemService.updateSmsInfo(smsInfo);
		}
	}

	/**
	 * Each control listed here goes through controlsListener, which adds a listener only when the
	 * control matches one of its type checks.
	 */
	private void componentsManager() {
		obj.add(cboCOMPort);
		obj.add(cboBaudRate);
		obj.add(txtPhoneNum);
		obj.add(jList1);
		obj.add(btnAdd);
		obj.add(btnDel);
		obj.add(btnTest);
		obj.add(btnApply);
		obj.add(chkPDU);
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	/**
	 * Chooses a listener by the control's runtime type. A control can match more than one check,
	 * and each matching check adds its own listener.
	 */
	private void controlsListener(final Object object) {
		if (object instanceof JComboBox) {
			((JComboBox) object).addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// A combo change fires DESELECTED for the old item and SELECTED for the new
					// one; reacting only to SELECTED enables Apply once per change.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						btnApply.setEnabled(true);
					}
				}
			});
		}

		if (object instanceof JTextField) {
			((JTextField) object).addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// Re-checked on every key release, so Add follows whether the trimmed text is
					// empty: typing only spaces keeps it disabled.
					if (((JTextField) object).getText().trim().length() > 0) {
						btnAdd.setEnabled(true);
					} else {
						btnAdd.setEnabled(false);
					}
				}
			});
		}

		if (object instanceof JList) {
			((JList) object).addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// With no selection getSelectedIndex returns -1, and isSelectedIndex(-1) is
					// false, so Delete is disabled.
					if (jList1.isSelectedIndex(jList1.getSelectedIndex())) {
						btnDel.setEnabled(true);
					} else {
						btnDel.setEnabled(false);
					}
				}
			});
		}
		if (object instanceof JCheckBox) {
			((JCheckBox)object).addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Only user clicks raise action events, so this marks a change only when the
					// checkbox is toggled by the user.
					btnApply.setEnabled(true);
					
				}
			});
		}
	}
}

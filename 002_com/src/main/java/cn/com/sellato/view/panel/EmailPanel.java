/*
 * Builds a scrollable settings form for outgoing mail: SMTP host, security type, sender, account,
 * authentication, password and a list of receiver addresses. The constructor loads an EmailInfo
 * through SystemService, builds and lays out the widgets, wires listeners, and then copies the
 * stored values in, leaving Apply disabled until the user edits something. Edits to text fields,
 * check boxes, radios or the receiver list re-enable Apply. Apply and Test both write the form
 * back into the same EmailInfo and pass it to SystemService. Every button action first checks
 * ViewPowerTray.isLogin and opens the login instead of acting when it is false.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.mail.InstallCert;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 邮件设置
 * 
 */
public class EmailPanel extends JScrollPane {

	private static final long serialVersionUID = 104957014420507895L;
	private JTextField txtEmailAddress;
	private JTextField txtSmtp;
	private JTextField txtSender;
	private JTextField txtAccount;
	private JScrollPane jScrollPane1;
	private JPanel jPanel2;
	private JPanel jPanel1;
	private JList jList1;
	private AALabel lblServSet, lblUserName, lblNote, lblConnTip, lblRecvMailList, lblRecvMail, lblSendServ, lblSendFrom, lblPassword;
	private AAButton btnTest;
	private AAButton btnAdd;
	private AAButton btnDel;
	private AACheckBox chkExchangeServer;
	private AACheckBox chkNeedAuth;
	private AAButton btnApply;
	private AAButton btnExchangeApply;
	private JPasswordField txtPassword;
	/**
	 * Receiver addresses in display order. applySetting joins them into the saved receivers
	 * string, and entry 0 is the address testMailConfig sends to.
	 */
	private DefaultListModel listModel;
	/**
	 * Loaded once in the constructor and changed in place by applySetting; the same object is then
	 * passed to updateEmailInfo and testMailConfig.
	 */
	private EmailInfo emailInfo;
	private SystemService systemService;
	/**
	 * Filled by componentsManager with the widgets that get change listeners; within this class it
	 * is read only during that setup.
	 */
	private List<Object> obj = null;
	private AALabel lblSecurityType;
	/**
	 * The three radios share typeGroup, so selecting one deselects the other two, and at any time
	 * exactly one of them is selected.
	 */
	private AARadioButton rdoNone, rdoSSL, rdoTLS;
	private ButtonGroup typeGroup;

	public EmailPanel() {
		// A missing stored configuration falls back to a fresh EmailInfo, so the rest of the setup
		// can read emailInfo without null checks.
		systemService = new SystemService();
		emailInfo = systemService.getEmailInfo();
		if (emailInfo == null)
			emailInfo = new EmailInfo();
		// Components must exist before initValues, because it registers listeners on them and
		// fills them.
		initCompents();
		initValues();
	}

	private void initValues() {
		// Listeners are registered before initProperties fills the widgets. This is harmless
		// because setText and programmatic setSelected fire no key or action events, so Apply
		// stays disabled after loading.
		componentsManager();
		clickButtonEevnt();
		initProperties();

		String receiveArr = emailInfo.getRecievers().trim();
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
	}

	private void initProperties() {
		txtSmtp.setText(emailInfo.getSmtp());
		txtSender.setText(emailInfo.getSender());
		txtAccount.setText(emailInfo.getAccount());
		chkNeedAuth.setSelected(emailInfo.getNeedAuth());
		txtPassword.setText(emailInfo.getPassword());

		// Since the radios are grouped, a true value selects that button and clears the others,
		// while a false call leaves the group unchanged. If all three flags are false, the None
		// default from initVariables stays selected. If several are true, the last one set wins.
		rdoNone.setSelected(emailInfo.isEnableNone());
		rdoSSL.setSelected(emailInfo.isEnableSSL());
		rdoTLS.setSelected(emailInfo.isEnableTLS());

		// Disabled last, so that after loading the form counts as matching the stored settings
		// until the user changes something.
		btnApply.setEnabled(false);
	}

	private void initVariables() {
		jPanel1 = new JPanel();
		lblServSet = new AALabel();
		lblUserName = new AALabel();
		lblNote = new AALabel();
		lblConnTip = new AALabel();
		btnTest = new AAButton();
		lblSendServ = new AALabel();
		txtSmtp = new JTextField();
		chkExchangeServer = new AACheckBox();
		btnExchangeApply = new AAButton();
		lblSendFrom = new AALabel();
		txtSender = new JTextField();
		txtAccount = new JTextField();
		lblPassword = new AALabel();
		chkNeedAuth = new AACheckBox();
		lblRecvMailList = new AALabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		lblRecvMail = new AALabel();
		txtEmailAddress = new JTextField();
		btnAdd = new AAButton();
		btnDel = new AAButton();
		jPanel2 = new JPanel();
		btnApply = new AAButton();
		txtPassword = new JPasswordField();
		listModel = new DefaultListModel();
		obj = new ArrayList<Object>();
		lblSecurityType = new AALabel();
		rdoNone = new AARadioButton();
		// None is the default security type, shown whenever the stored settings select no other
		// radio.
		rdoNone.setSelected(true);
		rdoSSL = new AARadioButton();
		rdoTLS = new AARadioButton();
		typeGroup = new ButtonGroup();
		typeGroup.add(rdoNone);
		typeGroup.add(rdoSSL);
		typeGroup.add(rdoTLS);
	}

	private void setControlsText() {
		// Each text is passed to the component exactly as written here; keys such as label.apply
		// and plain texts such as "Security Type:" are both set the same way.
		lblServSet.setText("label.serverSet");
		lblUserName.setText("label.username");
		lblNote.setText("label.note");
		lblConnTip.setText("label.connTip");
		btnTest.setText("label.testSend");
		lblSendServ.setText("label.sendServer");
		chkExchangeServer.setText("Exchange server");
		btnExchangeApply.setText("label.apply");			
		lblSendFrom.setText("label.sendfrom");
		lblPassword.setText("login.userPassword");
		chkNeedAuth.setText("label.needAuth");
		lblRecvMailList.setText("label.recvMailList");
		lblRecvMail.setText("label.recvMail");
		btnAdd.setText("label.add");
		btnDel.setText("label.del");
		btnApply.setText("label.apply");
		lblSecurityType.setText("Security Type:");
		rdoNone.setText("None");
		rdoSSL.setText("SSL");
		rdoTLS.setText("TLS");
	}

	private void initCompents() {
		initVariables();
		setControlsText();

		// Of the three border assignments to jPanel2, only the last one (the raised soft bevel)
		// remains in effect.
		jPanel2.setBorder(null);
		jPanel2.setBorder(BorderFactory.createEtchedBorder());

		// init exchange cert apply btn
		btnExchangeApply.setEnabled(false);
		// init mail receiver config btns
		btnAdd.setEnabled(false);
		// Exchange Apply, Add and Delete start disabled. They are enabled later by the Exchange
		// check box, by typing into the address field, and by selecting a list entry.
		btnDel.setEnabled(false);

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// Inside the bottom bar, Apply is pushed to the right edge by a leading gap of at least
		// 300 pixels that can grow without limit.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap(300, Short.MAX_VALUE).addComponent(btnApply).addContainerGap()));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(btnApply).addContainerGap()));

		jPanel2.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		btnExchangeApply.setText("label.apply");

		GroupLayout layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(layout);
		// Horizontal layout: a 100-pixel left margin, a right-aligned label column, an 18-pixel
		// gap, a column of 200-pixel-wide fields and option rows, then a 220-pixel receiver
		// column. The bottom bar jPanel2 spans the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(100, 100, 100)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(lblPassword)
							.addComponent(lblSendFrom)
							.addComponent(lblUserName)
							.addComponent(lblSecurityType)
							.addComponent(lblSendServ)
							.addComponent(lblNote))
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)		
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(chkNeedAuth)
												.addComponent(txtSender,GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
												.addComponent(lblServSet)											
												.addComponent(txtSmtp,GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
												.addComponent(txtAccount,GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
												)
										.addGap(170, 170, 170)
										.addComponent(lblRecvMailList)
								)
								.addGroup(layout.createSequentialGroup()
										.addComponent(rdoNone)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(rdoSSL)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(rdoTLS)
								)
								.addGroup(layout.createSequentialGroup()
										.addComponent(chkExchangeServer)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnExchangeApply)
								)
								.addGroup(layout.createSequentialGroup()
										.addComponent(lblConnTip)
										.addPreferredGap(ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
										.addComponent(lblRecvMail)
								)
								.addComponent(btnTest))
							.addComponent(txtPassword, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
							)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(jScrollPane1,GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(btnAdd)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDel))
								.addComponent(txtEmailAddress,GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
							)
					.addContainerGap())
				.addComponent(jPanel2,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE));
		// Vertical layout: after a 40-pixel top gap, the settings rows on the left and the
		// receiver column on the right (a 193-pixel list, the address field, then Add and Delete)
		// run side by side. A gap with a preferred size of 135 pixels that can grow then pushes
		// the Apply bar to the bottom.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(40, 40, 40)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
									.addComponent(lblRecvMailList)
									.addComponent(lblServSet))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
									.addComponent(txtSmtp,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblSendServ))									
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
									.addComponent(lblSecurityType)
									.addComponent(rdoNone)
									.addComponent(rdoSSL)
									.addComponent(rdoTLS))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
									.addComponent(btnExchangeApply)
									.addComponent(chkExchangeServer))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
									.addComponent(txtSender,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblSendFrom))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).
									addComponent(txtAccount,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblUserName))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(chkNeedAuth)
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).
									addComponent(txtPassword,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(lblPassword))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).
									addComponent(lblConnTip)
									.addComponent(lblNote))
							.addPreferredGap(ComponentPlacement.UNRELATED)
							.addComponent(btnTest))
					.addGroup(layout.createSequentialGroup()
									.addComponent(jScrollPane1,GroupLayout.PREFERRED_SIZE,193,GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
											.addComponent(txtEmailAddress,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
											.addComponent(lblRecvMail))
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
											.addComponent(btnDel)
											.addComponent(btnAdd))))
					.addPreferredGap(ComponentPlacement.RELATED,135,Short.MAX_VALUE)
					.addComponent(jPanel2,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)));

		jScrollPane1.setViewportView(jList1);
		// This scroll pane shows the whole form as its viewport, so a small window scrolls instead
		// of squeezing the layout.
		setViewportView(jPanel1);
		setBorder(null);
	}

	private void clickButtonEevnt() {
		btnTest.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jBtnTestActionPerformed(e);
			}

		});
		btnExchangeApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A logged-out click only opens the login and does nothing else; the user has to
				// click again afterwards.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				// Nothing happens unless the Exchange box is ticked, and the certificate is
				// requested for the host typed in the SMTP field.
				if (chkExchangeServer.isSelected()) {
					String smtp = txtSmtp.getText().trim();
					if (smtp == null || "".equalsIgnoreCase(smtp)) {
						DisplayMessage.showErrorDialog("message.notnull");
					} else {
						// The button is disabled before the call, and applyExchangeCert re-enables
						// it in its finally block whatever the outcome.
						btnExchangeApply.setEnabled(false);
						applyExchangeCert(smtp);
					}
				}
			}
		});
		txtEmailAddress.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Pressing Enter in the address field takes the same login-checked path as
				// clicking Add.
				jTxtEmailAddrActioPerformed(evt);
			}
		});
		txtEmailAddress.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Add is enabled only while the trimmed text is non-empty. Whitespace alone keeps
				// it disabled, though addReceiver rejects empty input on its own as well.
				if (txtEmailAddress.getText().trim().length() > 0) {
					btnAdd.setEnabled(true);
				} else {
					btnAdd.setEnabled(false);
				}
			}
		});
		txtPassword.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// txtPassword also gets the generic text-field listener through componentsManager,
				// because JPasswordField is a JTextField; both listeners only enable Apply.
				btnApply.setEnabled(true);
			}
		});
		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jBtnAddActionPerformed(e);
			}
		});

		btnDel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jBtnDelActionPerformed(e);
			}

		});
		btnApply.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jBtnApplyActionPerformed(e);
			}
		});

		rdoNone.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A radio click counts as an edit even if the same security type is clicked again.
				btnApply.setEnabled(true);
			}
		});
		rdoSSL.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnApply.setEnabled(true);
			}
		});
		rdoTLS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnApply.setEnabled(true);
			}
		});
	}

	protected void jBtnApplyActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		// Apply is disabled even when the update fails, because applySetting reports the failure
		// itself and does not throw.
		applySetting();
		btnApply.setEnabled(false);

	}

	protected void jBtnDelActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		// Deletion is gated on login like every other change to the settings.
		deleteReceiver();

	}

	protected void jBtnAddActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		addReceiver();
	}

	protected void jBtnTestActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		testMailConfig();
	}

	/**
	 * Saves the form, then sends a test mail with the saved settings (their port included) to the
	 * first receiver. With no receiver there is nobody to send to.
	 */
	public void testMailConfig() {
		// With an empty list there is no address to send to, so the check comes before anything is
		// saved.
		if (listModel.isEmpty()) {
			DisplayMessage.showErrorDialog("alert.noMailReceiver");
			return;
		}
		// The test first saves the current form, so clicking Test also persists any unsaved edits
		// and clears the Apply state.
		applySetting();
		btnApply.setEnabled(false);
		// Only the first receiver in the list gets the test mail.
		String re = systemService.testMailConfig(emailInfo, listModel.elementAt(0).toString());

		if (SystemService.SUCCESS.equals(re)) {
			DisplayMessage.showInfoDialog("alert.testMailSendSuc");
		} else {
			DisplayMessage.showInfoDialog("alert.testMailSendFail");
		}
	}

	private void jTxtEmailAddrActioPerformed(ActionEvent evt) {
		// 输入邮件地址后点回车添加到接收列表中
		jBtnAddActionPerformed(evt);
	}

	public void addReceiver() {
		// The input is trimmed first. Empty input and input that fails VolUtil.checkEmail both
		// show the same error key.
		String receiver = txtEmailAddress.getText().trim();
		if (VolUtil.checkNull(receiver)) {
			DisplayMessage.showErrorDialog("alert.domainInvalid");
			return;
		}
		if (!VolUtil.checkEmail(receiver)) {
			DisplayMessage.showErrorDialog("alert.domainInvalid");
			return;
		}
		// A duplicate address is not added again and shows no message; the field's text is
		// selected so the user can retype it.
		if (listModel.contains(receiver)) {
			txtEmailAddress.requestFocus();
			txtEmailAddress.selectAll();
			return;
		}
		listModel.addElement(receiver);
		jList1.setModel(listModel);
		// The receivers string only changes in storage when Apply or Test runs applySetting, so
		// Apply is enabled here.
		btnApply.setEnabled(true);
		// when success to add one, should init TextField
		txtEmailAddress.setText("");
	}

	public void deleteReceiver() {
		// The index is -1 when nothing is selected. This can happen because Delete stays enabled
		// after a removal as long as the list is not empty.
		int index = jList1.getSelectedIndex();
		if (index < 0) {
			return;
		}
		listModel.remove(index);
		if (listModel.isEmpty()) {
			// With no entries left there is nothing to select, so Delete is switched off until a
			// new entry is selected.
			btnDel.setEnabled(false);
		}
		jList1.setModel(listModel);
		btnApply.setEnabled(true);
	}

	/**
	 * 修改系统配置信息
	 */
	public void applySetting() {
		String smtp = txtSmtp.getText().trim();
		String sender = txtSender.getText().trim();
		String account = txtAccount.getText().trim();
		boolean needAuth = chkNeedAuth.isSelected();
		// getPassword returns a char array, which is copied into a String for EmailInfo.
		String password = new String(txtPassword.getPassword());
		StringBuffer recievers = new StringBuffer();
		for (int i = 0; i < listModel.size(); i++) {
			if (i < 1)
				recievers.append(listModel.get(i));
			else
				recievers.append(",").append(listModel.get(i));
		}

		// Each flag mirrors its own radio, so exactly one of the three is true because the radios
		// share a group.
		if (rdoNone.isSelected()) {
			emailInfo.setEnableNone(true);
		} else {
			emailInfo.setEnableNone(false);
		}

		if (rdoSSL.isSelected()) {
			emailInfo.setEnableSSL(true);
		} else {
			emailInfo.setEnableSSL(false);
		}

		if (rdoTLS.isSelected()) {
			emailInfo.setEnableTLS(true);
		} else {
			emailInfo.setEnableTLS(false);
		}

		emailInfo.setSmtp(smtp);
		emailInfo.setSender(sender);
		emailInfo.setAccount(account);
		emailInfo.setNeedAuth(needAuth);
		emailInfo.setPassword(password);
		emailInfo.setRecievers(recievers.toString());

		// emailInfo is already changed in memory before this call, so after a failure the panel's
		// object and the stored settings differ. The error is reported here and not passed on to
		// callers.
		try {
			systemService.updateEmailInfo(emailInfo);
		} catch (Exception e) {
			e.printStackTrace();
			DisplayMessage.showErrorDialog("label.operationfailure");
		}
	}

	public void applyExchangeCert(String domain) {
		try {
			// Any exception from installing the certificate is turned into the failure dialog;
			// there is no separate message for different causes.
			InstallCert.insertCert(domain);
			DisplayMessage.showInfoDialog("label.OperationSuccess");
		} catch (Exception e) {
			DisplayMessage.showErrorDialog("label.operationfailure");
		} finally {
			btnExchangeApply.setEnabled(true);
		}
	}

	private void componentsManager() {
		// These widgets are the ones whose edits should re-enable Apply or toggle related buttons;
		// controlsListener chooses the listener by each widget's type.
		obj.add(chkExchangeServer);
		obj.add(chkNeedAuth);

		obj.add(btnAdd);
		obj.add(btnDel);
		obj.add(btnExchangeApply);
		obj.add(btnApply);
		obj.add(txtAccount);
		obj.add(txtEmailAddress);
		obj.add(txtPassword);
		obj.add(txtSender);
		obj.add(txtSmtp);
		obj.add(btnTest);
		obj.add(jList1);
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	private void controlsListener(Object object) {
		// This branch attaches listeners to both check boxes by name rather than to the passed
		// object. It therefore runs once for every AACheckBox in obj, and both added listeners
		// only set enabled states.
		if (object instanceof AACheckBox) {
			chkNeedAuth.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					btnApply.setEnabled(true);
				}
			});
			chkExchangeServer.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Exchange Apply follows the check box state, so unticking it also blocks
					// certificate installation.
					if (chkExchangeServer.isSelected()) {
						btnExchangeApply.setEnabled(true);
					} else {
						btnExchangeApply.setEnabled(false);
					}
				}
			});
		}
		// This matches txtAccount, txtEmailAddress, txtPassword, txtSender and txtSmtp, so any key
		// release in them enables Apply, including typing a not-yet-added receiver address.
		if (object instanceof JTextField) {
			((JTextField) object).addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					btnApply.setEnabled(true);
				}
			});
		}
		if (object instanceof JList) {
			((JList) object).addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Any selection event enables Delete. deleteReceiver then checks the actual
					// selected index before removing anything.
					btnDel.setEnabled(true);
				}
			});
		}
	}
}

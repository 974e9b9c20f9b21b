/*
 * Shows a change-password form inside a scroll pane, with current, new and confirm fields and
 * Apply and Reset buttons. The constructor first builds and lays out every control, with both
 * buttons disabled, and then attaches the listeners, which rely on those controls and the obj list
 * already existing. Typing turns the buttons on or off, and Enter moves focus down the fields.
 * Apply, when logged in, checks the input and sends the change through SystemService.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;

public class ModifyPwdPanel extends JScrollPane {
	private static final long serialVersionUID = 2718559570400511923L;
	private AAButton btnApply;
	private AAButton btnReset;
	private AALabel adminLabel;
	private AALabel curPwdLabel;
	private AALabel newPwdLabel;
	private AALabel confirmPwdLabel;
	private AALabel curXingLabel;
	private AALabel newXingLabel;
	private AALabel confirmXingLabel;
	private JPanel mainPanel;
	private JPasswordField txtOldPasswordField;
	private JPasswordField txtNewPasswordField;
	private JPasswordField txtConfirmPasswordField;
	/**
	 * Holds the three password fields so controlsManager can give each one the same listeners in a
	 * single loop.
	 */
	private List<Object> obj = null;

	public ModifyPwdPanel() {
		initCompents();
		initValues();
	}

	/**
	 * Must run after initCompents, because it adds to obj and registers listeners on controls that
	 * initVariables creates.
	 */
	private void initValues() {
		controlsManager();
		clickButtonEvent();
	}

	private void initVariables() {
		mainPanel = new JPanel();
		adminLabel = new AALabel();
		curPwdLabel = new AALabel();
		newPwdLabel = new AALabel();
		confirmPwdLabel = new AALabel();
		btnApply = new AAButton();
		btnReset = new AAButton();
		curXingLabel = new AALabel();
		newXingLabel = new AALabel();
		confirmXingLabel = new AALabel();
		txtOldPasswordField = new JPasswordField();
		txtNewPasswordField = new JPasswordField();
		txtConfirmPasswordField = new JPasswordField();
		obj = new ArrayList<Object>();
	}

	private void controlsManager() {
		obj.add(txtOldPasswordField);
		obj.add(txtNewPasswordField);
		obj.add(txtConfirmPasswordField);

		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	@SuppressWarnings("deprecation")
	private void controlsListener(final Object object) {
		if (object instanceof JPasswordField) {
			((JPasswordField) object).addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// pwd is the field just typed in; the other three values are read to decide
					// the buttons when it is blank. Trimmed length is used, so a field holding
					// only spaces counts as empty. Example: clearing the new field while the
					// current field still has text leaves both buttons enabled; clearing the last
					// non-blank field disables them.
					String pwd = new String(((JPasswordField) object).getPassword());
					String oldPwd = new String(txtOldPasswordField.getPassword());
					String newPwd = new String(txtNewPasswordField.getPassword());
					String confirmPwd = new String(txtConfirmPasswordField.getPassword());
					if (pwd.trim().length() > 0) {
						btnApply.setEnabled(true);
						btnReset.setEnabled(true);
					} else if (oldPwd.trim().length() > 0 || newPwd.trim().length() > 0 || confirmPwd.trim().length() > 0) {
						// another field still has text: leave the buttons as they are
					} else {
						btnApply.setEnabled(false);
						btnReset.setEnabled(false);
					}
				}

			});

			((JPasswordField) object).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Enter in a field moves focus in form order: current to new, new to confirm,
					// and confirm to Apply, where the key listener below submits on Enter.
					if (object == txtOldPasswordField)
						txtNewPasswordField.requestFocus();
					if (object == txtNewPasswordField)
						txtConfirmPasswordField.requestFocus();
					if (object == txtConfirmPasswordField)
						btnApply.requestFocus();

				}
			});
		}
	}

	private void clickButtonEvent() {
		btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a login the form is not checked; MainFrame.login is called and the click
				// ends there.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				modifyPwd();
			}
		});

		btnApply.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// The login check comes before the key check, so pressing any key on a focused
				// Apply button prompts a login when not logged in.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				// Key code 10 is KeyEvent.VK_ENTER, so Enter on the focused Apply button submits
				// the same way a click does.
				if (e.getKeyCode() == 10) {
					modifyPwd();
				}
			}
		});

		// Clears all three fields and disables both buttons, which returns the form to its
		// starting state.
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearPassword();
				btnApply.setEnabled(false);
				btnReset.setEnabled(false);
			}
		});

		btnReset.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Enter on the focused Reset button only clears the fields; unlike a click, it
				// does not change the buttons' enabled state.
				if (e.getKeyCode() == 10) {
					clearPassword();
				}
			}
		});
	}

	private void setControlsText() {
		adminLabel.setText("label.localManager");
		curPwdLabel.setText("label.curPassword");
		newPwdLabel.setText("label.setNewPassword");
		confirmPwdLabel.setText("label.repeatPassword");
		// Red asterisks mark the three fields. Label and button texts are set as keys such as
		// "label.apply".
		this.curXingLabel.setForeground(new Color(255, 0, 0));
		this.curXingLabel.setText("*");
		newXingLabel.setForeground(new Color(255, 0, 0));
		newXingLabel.setText("*");
		confirmXingLabel.setForeground(new Color(255, 0, 0));
		confirmXingLabel.setText("*");
		btnApply.setText("label.apply");
		btnReset.setText("label.reset");
	}

	private void initCompents() {
		initVariables();
		setControlsText();
		// Both buttons start disabled and are enabled only by the field key listener once a field
		// holds non-blank text.
		btnApply.setEnabled(false);
		btnReset.setEnabled(false);
		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// Horizontal layout: a fixed 300-pixel left gap, then a right-aligned column of field
		// labels, a column of asterisks, and a column with the admin label, the three fields and a
		// row with Apply then Reset. txtOldPasswordField prefers 140 pixels and may grow without
		// limit.
		mainPanelLayout
				.setHorizontalGroup(mainPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								mainPanelLayout
										.createSequentialGroup()
										.addGap(300, 300, 300)
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(newPwdLabel)
														.addComponent(
																curPwdLabel)
														.addComponent(
																confirmPwdLabel))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(
																curXingLabel)
														.addComponent(
																newXingLabel)
														.addComponent(
																confirmXingLabel))
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																mainPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				btnApply)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				btnReset))
														.addGroup(
																mainPanelLayout
																		.createParallelGroup(
																				Alignment.LEADING,
																				false)
																		.addComponent(
																				adminLabel)
																		.addComponent(
																				txtNewPasswordField)
																		.addComponent(
																				txtOldPasswordField,
																				GroupLayout.DEFAULT_SIZE,
																				140,
																				Short.MAX_VALUE)
																		.addComponent(
																				txtConfirmPasswordField)))
										.addContainerGap()));
		// Vertical layout: a 40-pixel top gap and the admin label, then rows for current, new and
		// confirm password and the buttons, each 18 pixels apart. Each row aligns label, field and
		// asterisk on their text baseline, and field heights stay at their preferred size.
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(
				Alignment.LEADING).addGroup(
				mainPanelLayout
						.createSequentialGroup()
						.addGap(40, 40, 40)
						.addComponent(adminLabel)
						.addGap(18, 18, 18)
						.addGroup(
								mainPanelLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(curPwdLabel)
										.addComponent(txtOldPasswordField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												curXingLabel))
						.addGap(18, 18, 18)
						.addGroup(
								mainPanelLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(newPwdLabel)
										.addComponent(txtNewPasswordField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												newXingLabel))
						.addGap(18, 18, 18)
						.addGroup(
								mainPanelLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(confirmPwdLabel)
										.addComponent(
												txtConfirmPasswordField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(
												confirmXingLabel))
						.addGap(18, 18, 18)
						.addGroup(
								mainPanelLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(btnApply)
										.addComponent(btnReset))
						.addContainerGap()));
		setViewportView(mainPanel);
		setBorder(null);
	}

	/**
	 * Checks run in order and stop at the first failure, each showing an error dialog and focusing
	 * the field to fix. Every trimmed entry must be at least 6 characters, the current password
	 * must pass validatePassword, and new and confirm must match. Example: new "  123456  " and
	 * confirm "123456" pass, because trimming makes the new entry "123456", 6 characters long, and
	 * that trimmed value is what gets sent.
	 */
	private void modifyPwd() {
		String inputOldString = new String(txtOldPasswordField.getPassword())
				.trim();
		String inputNewString = new String(txtNewPasswordField.getPassword())
				.trim();
		String inputConfirmString = new String(
				txtConfirmPasswordField.getPassword()).trim();
		if (inputOldString == null || inputOldString.length() < 6) {
			DisplayMessage.showErrorDialog("alert.pswLess6");
			txtOldPasswordField.requestFocus(true);
			return;
		} else if (inputNewString == null || inputNewString.length() < 6) {
			DisplayMessage.showErrorDialog("alert.pswLess6");
			txtNewPasswordField.requestFocus(true);
			return;
		} else if (inputConfirmString == null || inputConfirmString.length() < 6) {
			DisplayMessage.showErrorDialog("alert.pswLess6");
			txtConfirmPasswordField.requestFocus(true);
			return;
		}
		SystemService systemService = new SystemService();
		// The current password is validated before new and confirm are compared, so a wrong
		// current password is reported even when the new entries also differ.
		if (systemService.validatePassword(inputOldString)) {
			if (inputNewString.equals(inputConfirmString)) {
				try {
					// A false return and an exception from updateManagerPassword both show
					// "alert.notblank" and leave the fields filled. Only success clears them and
					// disables the buttons.
					if (systemService.updateManagerPassword(inputNewString)) {
						DisplayMessage.showInfoDialog("text.modPswSuc");
						clearPassword();
						btnApply.setEnabled(false);
						btnReset.setEnabled(false);
					} else {
						DisplayMessage.showErrorDialog("alert.notblank");
					}
				} catch (Exception ex) {
					DisplayMessage.showErrorDialog("alert.notblank");
				}
			} else {
				DisplayMessage.showErrorDialog("alert.notSame");
				txtNewPasswordField.requestFocus(true);

			}
		} else {
			DisplayMessage.showErrorDialog("alert.curPswError");
			txtOldPasswordField.requestFocus(true);
		}
	}

	/**
	 * Empties the three fields without touching the buttons; callers that need the buttons
	 * disabled do that themselves.
	 */
	private void clearPassword() {
		txtOldPasswordField.setText("");
		txtNewPasswordField.setText("");
		txtConfirmPasswordField.setText("");
	}

}

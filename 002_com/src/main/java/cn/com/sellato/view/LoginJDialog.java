/*
 * Shows a modal password dialog for local login. The password is checked for length, then sent to
 * SystemService.userLogin under the user "local". On success the main frame's status label and
 * login button are updated before the dialog closes. The constructor builds the components, wires
 * the Login button, the Clear button and the Enter key in the password field to login() or
 * clear(), and then shows itself. setVisible comes last because a modal dialog blocks there, so
 * all wiring must already be done. Titles go through setTitle as keys, and changeLang reapplies
 * the stored key.
 */
package cn.com.sellato.view;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.console.windows.SystemConsoleTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AADialog;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.I18NListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class LoginJDialog extends AADialog implements I18NListener{
	private static final long serialVersionUID = 362075991900693732L;
	private AAButton btnLogin;
	private AAButton btnClear;
	private AALabel jLabel1;
	private AALabel jLabel2;
	private AALabel jLabel3;
	private JPasswordField jPasswordField1;
	private SystemService systemService = new SystemService();
	/**
	 * Last title key passed to setTitle, kept so changeLang can look the title up again.
	 */
	private String key;

	public LoginJDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		compList.add(this);
		// initComponents must run before clickButtonEvent, because the listeners attach to the
		// components it creates; in the reverse order those fields would still be null.
		initComponents();
		clickButtonEvent();
		setTitle("login.title1");
		this.setLocationRelativeTo(null);
		this.setIconImage(Constants.TRAYIMG);
		this.setVisible(true);
	}

	private void initVariables() {
		jLabel1 = new AALabel();
		jLabel2 = new AALabel();
		jPasswordField1 = new JPasswordField();
		btnLogin = new AAButton();
		btnClear = new AAButton();
		jLabel3 = new AALabel();
	}

	private void clickButtonEvent() {
		btnLogin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				login();
			}
		});
		btnClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clear();
			}
		});
		// Pressing Enter in the password field fires this action, so it logs in just like the
		// Login button.
		jPasswordField1.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				login();
				
			}
		});
	}

	private void initComponents() {
		initVariables();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		jLabel1.setText("label.loginfirt");
		jLabel2.setText("label.password");
		btnLogin.setText("login.login");
		btnClear.setText("login.clear");
		GroupLayout layout = getLayOut();
		// Horizontally, the password label sits left of one column holding the heading label, the
		// button row, and the password field (fixed at 132 pixels) followed by jLabel3.
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(58, 58, 58)
								.addComponent(jLabel2)
								.addPreferredGap(
										ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(jLabel1)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		btnLogin)
																.addPreferredGap(
																		ComponentPlacement.UNRELATED)
																.addComponent(
																		btnClear))
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(
																		jPasswordField1,
																		GroupLayout.PREFERRED_SIZE,
																		132,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		ComponentPlacement.RELATED)
																.addComponent(jLabel3)))
								.addContainerGap(107, Short.MAX_VALUE)));
		// Vertically the heading comes first, then a baseline-aligned row of the field and both
		// labels, then the buttons.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(24, 24, 24)
								.addComponent(jLabel1)
								.addGap(18, 18, 18)
								.addGroup(
										layout.createParallelGroup(
												Alignment.BASELINE)
												.addComponent(
														jPasswordField1,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel2)
												.addComponent(jLabel3))
								.addPreferredGap(
										ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(btnClear)
												.addComponent(btnLogin))
								.addContainerGap(42, Short.MAX_VALUE)));
		// pack sizes the dialog to the preferred sizes from the layout just built.
		pack();
	}

	private void clear() {
		jPasswordField1.setText("");
		// Focus returns to the field so the user can retype at once.
		jPasswordField1.requestFocus(true);
	}

	private void login()
	{
		
		String pwd = new String(this.jPasswordField1.getPassword()).trim();
		// The trimmed password must have at least 6 characters; for example "  abc12 " trims to
		// "abc12", which has 5 and is rejected without contacting the service.
		if (pwd.length() < 6) {
			DisplayMessage.showErrorDialog("alert.pswLess6");
			clear();
			return;
		}
		String result = systemService.userLogin("local", pwd);
		// The service reply is matched as text: "failure" exactly and "forbid" in any case; any
		// other reply counts as success.
		if ("failure".equals(result)) {
			DisplayMessage.showErrorDialog("alert.curPswError");
			clear();
			return;
		}
		if ("forbid".equalsIgnoreCase(result)) {
			DisplayMessage.showErrorDialog("alert.accessRemoteCtrl");
			clear();
			return;
		}
		// Success sets the shared login flag, shows the local manager status and enables the
		// tray's connection mode item when it exists.
		ViewPowerTray.isLogin = true;
		if (!ViewPowerTray.isLogin) {
			MainFrame.loginStatus.setText("label.observer");
		} else {
			MainFrame.loginStatus.setText("label.localManager");
			if (SystemConsoleTray.connectionMode != null) SystemConsoleTray.connectionMode.setEnabled(true);
		}
		this.jPasswordField1.setText(null);
		// The main frame's login button is hidden once the user is logged in.
		MainFrame.loginButton.setVisible(false);
		clear();
		dispose();
	}
	
	@Override
	public void setTitle(String title) {
		// The key is stored before the lookup so changeLang can repeat it; if the lookup throws,
		// the raw key is shown as the title.
		try {
			key=title;
			super.setTitle(bd.getString(key));
		} catch (Exception e) {
			super.setTitle(title);
		}
		
	}

	@Override
	public void changeLang() {
		setTitle(key);
		
	}
	
	/**
	 * Standalone launch on the event thread with a throwaway parent frame; the process exits when
	 * the window closes.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				LoginJDialog dialog = new LoginJDialog(new javax.swing.JFrame(),
						true);
				dialog.setTitle("login.title1");
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				// The constructor shows the modal dialog and returns only once it has been closed.
				System.exit(0);
			}
		});
	}
	/**
	 * Creates a GroupLayout bound to the content pane and installs it there, since a GroupLayout
	 * only lays out the container it was built for.
	 */
	private GroupLayout getLayOut() {
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		return layout;
	
	}
}

/*
 * A singleton Swing configuration dialog for paths, window behaviour, update checks and a proxy
 * with optional authentication. getInstance builds the frame on first use, shows it from the
 * constructor and reloads field values through the inherited setInitValue on every call. Listeners
 * on the proxy and authentication checkboxes enable or disable the dependent fields, and focus
 * listeners check the host and port text before focus may move on. Cancel and window close both go
 * through the overridden dispose, which clears the cached instance so the next getInstance builds
 * a new frame.
 */
package cn.com.sellato.view;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.utilities.VolStr;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AAPanel;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.apache.log4j.Logger;

/**
 * The panels, fields, color, fDialog and helpers such as testConnection, getSaveDialog, isNumeric
 * and applyButActionPerformed are used but not declared here, so they come from ConfigFrame.
 */
public class ConfigFrame16 extends ConfigFrame {

	public static final Logger logger = Logger.getLogger(ConfigFrame16.class);

	private static final long serialVersionUID = 1902768152195889566L;
	/**
	 * Holds the single open frame; it is null before the first getInstance call and again after
	 * dispose.
	 */
	private static ConfigFrame16 configview = null;

	/**
	 * The frame is laid out, centred on the screen and made visible here, so only the first
	 * getInstance call shows it; later calls return the already visible frame.
	 */
	public ConfigFrame16() {
		initComponents();
		setTitle("Configuration");
		setIconImage(Toolkit.getDefaultToolkit().getImage(Constants.getPicPath("tray.gif")));
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Not synchronized, so it relies on being called from one thread (normally the Swing event
	 * thread) to keep a single instance.
	 */
	public static ConfigFrame16 getInstance() {
		if (configview == null) {
			configview = new ConfigFrame16();
		}
		// Runs on every call, including right after construction, so reopening the dialog always
		// reloads the stored values into the fields.
		configview.setInitValue();
		return configview;
	}

	@Override
	public void initComponents() {

		jPanel3 = new AAPanel();
		jPanel1 = new AAPanel();
		jPanel2 = new AAPanel();
		cancelBut = new AAButton();
		applyBut = new AAButton();
		chkCloseAndExit = new AACheckBox();
		chkCloseAndExit.setText("Close the window and exit to Monitor.");
		chkMinimize = new AACheckBox();
		chkMinimize.setText("Running in slient mode .");
		chkUseproxy = new AACheckBox();
		jPasswordField1 = new JPasswordField();
		downloadLabel = new AALabel();
		savepathLabel = new AALabel();
		downloadTextField = new JTextField();
		saveTextField = new JTextField();
		browserButton2 = new AAButton();
		btnConnectTest = new AAButton();
		userNameTextFiled = new JTextField();
		hostIPTextField = new JTextField();
		portTextField = new JTextField();
		userNameLabel = new AALabel();
		passwordLabel = new AALabel();
		hostIPLabel = new AALabel();
		portLabel = new AALabel();
		chkUpgradeAutoDetect = new AACheckBox();
		chkUseAuth = new AACheckBox();
		inputError4 = new AALabel();
		inputError5 = new AALabel();
		jSeparator1 = new JSeparator();
		jSeparator2 = new JSeparator();
		// Called once all the fields exist but before labels, listeners and layouts are set up, so
		// setInitValue may only touch the component objects themselves.
		setInitValue();

		downloadLabel.setText("message.downloadpath");
		savepathLabel.setText("message.savepath");
		browserButton2.setText("message.browser");
		btnConnectTest.setText("message.connectiontest");
		chkUpgradeAutoDetect.setText("message.upgradeAutoDetect");
		chkUseproxy.setText("message.useproxy");

		btnConnectTest.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				testConnection();
			}
		});
		// When the chooser is approved, the chosen path is copied into the save field; cancelling
		// leaves the field's current text unchanged.
		browserButton2.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int result = getSaveDialog();
				if (result == JFileChooser.APPROVE_OPTION) {
					String filepathStr = fDialog.getSelectedFile().getPath();
					saveTextField.setText(filepathStr);
				}
			}
		});

		// Closing the window with DISPOSE_ON_CLOSE makes Swing call the overridden dispose, which
		// also clears the cached instance.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		// Turning the proxy on enables the host, port and auth checkbox, but enables the user and
		// password fields only if auth is already ticked. Turning it off disables all of them
		// without changing the auth checkbox's own selection, so switching the proxy back on
		// restores the previous auth state.
		chkUseproxy.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (chkUseproxy.isSelected()) {
					hostIPLabel.setEnabled(true);
					portLabel.setEnabled(true);
					hostIPTextField.setEnabled(true);
					portTextField.setEnabled(true);
					chkUseAuth.setEnabled(true);
					if (chkUseAuth.isSelected()) {
						userNameLabel.setEnabled(true);
						passwordLabel.setEnabled(true);
						userNameTextFiled.setEnabled(true);
						jPasswordField1.setEnabled(true);
					}
				} else {
					hostIPLabel.setEnabled(false);
					portLabel.setEnabled(false);
					hostIPTextField.setEnabled(false);
					portTextField.setEnabled(false);
					chkUseAuth.setEnabled(false);
					userNameLabel.setEnabled(false);
					passwordLabel.setEnabled(false);
					userNameTextFiled.setEnabled(false);
					jPasswordField1.setEnabled(false);
				}
			}
		});

		// Toggles only the user name and password controls; the auth checkbox itself is only
		// enabled while the proxy checkbox is selected.
		chkUseAuth.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (chkUseAuth.isSelected()) {
					userNameLabel.setEnabled(true);
					passwordLabel.setEnabled(true);
					userNameTextFiled.setEnabled(true);
					jPasswordField1.setEnabled(true);

				} else {
					userNameLabel.setEnabled(false);
					passwordLabel.setEnabled(false);
					userNameTextFiled.setEnabled(false);
					jPasswordField1.setEnabled(false);
				}
			}
		});

		// Rejects any trimmed text that VolStr.isIP does not accept. Focus is pulled back unless it
		// moves to the other proxy field, so the two fields do not keep taking focus from each other.
		hostIPTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				boolean success;
				success = VolStr.isIP(hostIPTextField.getText().trim());
				if (!success) {
					inputError4.setText("message.inputerror");
					if (evt.getOppositeComponent() != portTextField) {
						hostIPTextField.requestFocus(true);
					}
				} else {
					inputError4.setText(" ");
				}
			}
		});
		// Uses the same rule as the IP field: text that isNumeric rejects after trimming shows the
		// error label and pulls focus back, unless focus is going to the host field.
		portTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				boolean success;
				success = isNumeric(portTextField.getText().trim());
				if (!success) {
					inputError5.setText("message.inputerror");
					if (evt.getOppositeComponent() != hostIPTextField) {
						portTextField.requestFocus(true);
					}
				} else {
					inputError5.setText(" ");
				}
			}

		});

		hostIPLabel.setText("IP");
		portLabel.setText("message.proxyport");
		// A single space rather than an empty string keeps each error label at one line of height,
		// so the layout does not shift when an error message appears.
		inputError4.setForeground(color);
		inputError4.setText(" ");
		inputError5.setForeground(color);
		inputError5.setText(" ");
		chkUseAuth.setText("message.useAuth");
		userNameLabel.setText("message.username");
		passwordLabel.setText("message.password");

		// Proxy sub-panel: the host and port labels sit in a column to the left of 150-pixel
		// fields, and the user and password rows are indented one column further under the auth
		// checkbox. The trailing gap of 178 can grow, so extra width goes to the right.
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel1Layout
										.createParallelGroup(Alignment.LEADING)
										.addComponent(chkUseAuth)
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(Alignment.LEADING)
																		.addComponent(hostIPLabel, Alignment.TRAILING)
																		.addComponent(portLabel, Alignment.TRAILING))
														.addPreferredGap(ComponentPlacement.UNRELATED)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(Alignment.LEADING)
																		.addGroup(
																				jPanel1Layout
																						.createSequentialGroup()
																						.addGroup(
																								jPanel1Layout
																										.createParallelGroup(
																												Alignment.LEADING)
																										.addComponent(
																												userNameLabel,
																												Alignment.TRAILING)
																										.addComponent(
																												passwordLabel,
																												Alignment.TRAILING))
																						.addPreferredGap(
																								ComponentPlacement.UNRELATED)
																						.addGroup(
																								jPanel1Layout
																										.createParallelGroup(
																												Alignment.LEADING)
																										.addComponent(
																												jPasswordField1,
																												GroupLayout.PREFERRED_SIZE,
																												150,
																												GroupLayout.PREFERRED_SIZE)
																										.addComponent(
																												userNameTextFiled,
																												GroupLayout.PREFERRED_SIZE,
																												150,
																												GroupLayout.PREFERRED_SIZE)))
																		.addComponent(hostIPTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
																		.addComponent(portTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))))
						.addContainerGap(178, Short.MAX_VALUE)));
		// From top to bottom: host, port, auth checkbox, user name, password. The label rows align
		// on baseline and the credential rows align on centre, with a gap of 18 between most rows.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(hostIPLabel)
										.addComponent(hostIPTextField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(
								jPanel1Layout.createParallelGroup(Alignment.BASELINE).addComponent(portLabel)
										.addComponent(portTextField, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addComponent(chkUseAuth)
						.addGap(12, 12, 12)
						.addGroup(
								jPanel1Layout.createParallelGroup(Alignment.CENTER).addComponent(userNameLabel)
										.addComponent(userNameTextFiled, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(
								jPanel1Layout.createParallelGroup(Alignment.CENTER).addComponent(passwordLabel)
										.addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(32, Short.MAX_VALUE)));

		// Main panel: the download and save rows share a column whose fields start at 303 wide and
		// may stretch, with the browse button beside the save field. Below them come the option
		// checkboxes, the proxy sub-panel at full width and the connection test button, with the
		// two separators spanning the panel.
		GroupLayout layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(12, 12, 12))
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addContainerGap()
																.addGroup(
																		layout.createParallelGroup(Alignment.LEADING)
																				.addComponent(chkCloseAndExit)
																				.addComponent(chkMinimize)
																				.addComponent(chkUpgradeAutoDetect)
																				.addComponent(chkUseproxy)))
												.addGroup(
														layout.createSequentialGroup()
																.addGap(10, 10, 10)
																.addComponent(btnConnectTest))
												.addGroup(
														layout.createSequentialGroup()
																.addGap(10, 10, 10)
																.addGroup(
																		layout.createParallelGroup(Alignment.LEADING)
																				.addComponent(savepathLabel,
																						Alignment.TRAILING)
																				.addComponent(downloadLabel,
																						Alignment.TRAILING))
																.addPreferredGap(ComponentPlacement.UNRELATED)
																.addGroup(
																		layout.createParallelGroup(Alignment.LEADING,
																				false)
																				.addComponent(saveTextField)
																				.addComponent(downloadTextField,
																						GroupLayout.DEFAULT_SIZE,
																						303, Short.MAX_VALUE))
																.addPreferredGap(ComponentPlacement.RELATED)
																.addComponent(browserButton2))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGroup(
						layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addGroup(
										layout.createParallelGroup(Alignment.LEADING).addComponent(jSeparator1)
												.addGroup(layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE)))
								.addContainerGap()).addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addComponent(jSeparator2).addContainerGap()));
		// The vertical order sets what the user sees: the paths, a separator, the close and
		// minimize options, a second separator, the upgrade and proxy checkboxes, then the proxy
		// panel, which takes the spare height, and finally the test button.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(Alignment.CENTER).addComponent(downloadLabel)
												.addComponent(downloadTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18)
								.addGroup(
										layout.createParallelGroup(Alignment.CENTER).addComponent(savepathLabel)
												.addComponent(saveTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE).addComponent(browserButton2))
								.addGap(18, 18, 18)
								.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED).addGap(4, 4, 4).addComponent(chkCloseAndExit)
								.addGap(9, 9, 9).addComponent(chkMinimize).addGap(9, 9, 9)
								.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(chkUpgradeAutoDetect).addGap(8, 8, 8)
								.addComponent(chkUseproxy).addPreferredGap(ComponentPlacement.UNRELATED)
								.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(btnConnectTest).addContainerGap()));

		// Only the settings area goes in the centre; the button strip is added to SOUTH further
		// down.
		getContentPane().add(jPanel3, BorderLayout.CENTER);

		cancelBut.setText("message.cancel");
		cancelBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				cancelButActionPerformed(evt);
			}
		});

		applyBut.setText("message.apply");
		applyBut.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				applyButActionPerformed(evt);
			}
		});

		// Button strip: the apply and cancel buttons are pushed to the right edge by a leading gap
		// that starts at 329 and grows with the width.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
				Alignment.TRAILING,
				jPanel2Layout
						.createSequentialGroup()
						.addContainerGap(329, Short.MAX_VALUE)
						.addComponent(applyBut)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(cancelBut)
						.addGap(13, 13, 13)));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(
				Alignment.TRAILING,
				jPanel2Layout
						.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
								jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(cancelBut)
										.addComponent(applyBut)).addContainerGap()));

		getContentPane().add(jPanel2, BorderLayout.SOUTH);

		// This must run after both panels are added, because pack sizes the frame from the
		// preferred sizes of its content; the constructor centres the frame only after this size
		// is known.
		pack();
	}

	/**
	 * Cancel drops the edits in the fields by disposing the frame; the next getInstance builds a
	 * new frame.
	 */
	private void cancelButActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * Clearing the static reference after the Swing dispose means a closed frame is never handed
	 * out again.
	 */
	@Override
	public void dispose() {
		super.dispose();
		configview = null;
	}

	/**
	 * Opens the dialog on its own, which is useful for checking the layout without the rest of the
	 * application.
	 */
	public static void main(String[] args) {
		getInstance();
	}

}

/*
 * Builds and shows a configuration window for a download path, a save path, upgrade auto-detection
 * and proxy settings, with every control placed by absolute bounds inside etched panels. One
 * shared instance is created on the first getInstance call and refilled by setInitValue on every
 * call; dispose clears it, so the next call builds a new frame. The proxy checkbox enables or
 * disables the host, port and auth controls, and the auth checkbox does the same for the user and
 * password fields beneath it. Focus listeners check the IP and port as the user leaves each field;
 * apply and connection test hand off to applyButActionPerformed and testConnection, while cancel
 * disposes the frame.
 */
package cn.com.sellato.view;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.utilities.VolStr;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AAPanel;
import cn.com.sellato.view.component.AATextField;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

public class ConfigFrame15 extends ConfigFrame {
	private static final long serialVersionUID = 1256998937596295431L;
	/**
	 * Null until the first getInstance call, and set back to null by dispose.
	 */
	private static ConfigFrame15 configview = null;

	/**
	 * Builds the components, sizes the frame to 550x460, centers it on screen through the null
	 * argument and shows it at once, so the first getInstance call opens the window.
	 */
	public ConfigFrame15() {
		initComponents();
		this.setTitle("Configuration");
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(
				Constants.getPicPath("tray.gif")));
		this.setSize(550, 460);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	/**
	 * On the first call setInitValue runs twice, once inside initComponents and once here; on
	 * later calls it refills the existing window's fields, replacing any values the user left
	 * unapplied.
	 */
	public static ConfigFrame15 getInstance(){
		if(configview == null)
			configview = new ConfigFrame15();
		configview.setInitValue();
		return configview;
	}
	@Override
	public void initComponents() {
		jPanel3 = new AAPanel();
		chkUseproxy = new AACheckBox();
		chkUpgradeAutoDetect = new AACheckBox();
		chkUseAuth = new AACheckBox();
		hostIPLabel = new AALabel();
		hostIPTextField = new AATextField();
		portLabel = new AALabel();
		portTextField = new AATextField();
		inputError4 = new AALabel();
		inputError5 = new AALabel();
		jPanel1 = new AAPanel();
		jPanel2 = new AAPanel();
		cancelBut = new AAButton();
		applyBut = new AAButton();
		downloadLabel = new AALabel();
		savepathLabel = new AALabel();
		downloadTextField = new AATextField();
		saveTextField = new AATextField();
		browserButton2 = new AAButton();
		btnConnectTest = new AAButton();
		userNameTextFiled = new AATextField();
		userNameLabel = new AALabel();
		passwordLabel = new AALabel();
		jPasswordField1 = new JPasswordField();
		setInitValue();
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		// With a null layout each child appears only where its setBounds call puts it, and
		// resizing the frame does not move anything.
		jPanel3.setLayout(null);

		chkUseproxy.setText("message.useproxy");
		jPanel3.add(chkUseproxy);
		chkUseproxy.setBounds(30, 110, 211, 28);
		chkUseproxy.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Turning the proxy on re-enables the user and password fields only when auth is
				// also checked; turning it off dims them all, including the auth checkbox itself.
				if (chkUseproxy.isSelected()) {
					hostIPLabel.setEnabled(true);
					portLabel.setEnabled(true);
					hostIPTextField.setEnabled(true);
					portTextField.setEnabled(true);
					chkUseAuth.setEnabled(true);
					if(chkUseAuth.isSelected()){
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

		downloadLabel.setText("message.downloadpath");
		jPanel3.add(downloadLabel);
		downloadLabel.setBounds(10, 15, 180, 28);

		savepathLabel.setText("message.savepath");
		jPanel3.add(savepathLabel);
		savepathLabel.setBounds(60, 45, 180, 28);

		jPanel3.add(downloadTextField);
		downloadTextField.setBounds(200, 15, 220, 28);
		jPanel3.add(saveTextField);
		saveTextField.setBounds(200, 45, 220, 28);

		browserButton2.setText("message.browser");
		jPanel3.add(browserButton2);
		browserButton2.setBounds(430, 45, 90, 28);

		browserButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Only an approved choice overwrites the save path; cancelling the chooser leaves
				// the field as it was.
				int result = getSaveDialog();
				if (result == JFileChooser.APPROVE_OPTION) {
					String filepathStr = fDialog.getSelectedFile().getPath();
					saveTextField.setText(filepathStr);
				}
			}
		});

		chkUpgradeAutoDetect.setText("message.upgradeAutoDetect");
		jPanel3.add(chkUpgradeAutoDetect);
		chkUpgradeAutoDetect.setBounds(30, 80, 139, 28);

		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(null);

		hostIPLabel.setText("IP");
		jPanel1.add(hostIPLabel);
		hostIPLabel.setBounds(30, 15, 48, 28);
		jPanel1.add(hostIPTextField);
		hostIPTextField.setBounds(64, 12, 149, 28);
		jPanel1.add(portTextField);
		portTextField.setBounds(64, 43, 149, 28);

		portLabel.setText("message.proxyport");
		jPanel1.add(portLabel);
		portLabel.setBounds(30, 46, 30, 28);
		
		chkUseAuth.setText("message.useAuth");
		jPanel1.add(chkUseAuth);
		chkUseAuth.setBounds(12, 75, 150, 28);
		chkUseAuth.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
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
		
		hostIPTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				// The trimmed text is checked. On failure, focus is pulled back unless it moves to
				// the port field, so the two fields do not keep taking focus from each other.
				boolean success = VolStr.isIP(hostIPTextField.getText().trim());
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

		// Mirrors the IP check. With the IP "abc" and the port "x", tabbing from IP to port leaves
		// focus on port, but leaving port for any other control pulls focus back to port.
		portTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				boolean success = isNumeric(portTextField.getText().trim());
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
		
		userNameLabel.setText("message.username");
		jPanel1.add(userNameLabel);
		userNameLabel.setBounds(46, 107, 150, 28);

		passwordLabel.setText("message.password");
		jPanel1.add(passwordLabel);
		passwordLabel.setBounds(52, 140, 150, 28);
		jPanel1.add(userNameTextFiled);
		userNameTextFiled.setBounds(115, 107, 150, 28);
		jPanel1.add(jPasswordField1);
		jPasswordField1.setBounds(115, 140, 150, 28);
		
		// The two error labels sit to the right of the port and IP fields, on the same rows (y 46
		// and 15).
		inputError5.setForeground(color);
		inputError5.setText(" ");
		jPanel1.add(inputError5);
		inputError5.setBounds(220, 46, 150, 28);
		inputError4.setForeground(color);
		inputError4.setText(" ");
		jPanel1.add(inputError4);
		inputError4.setBounds(220, 15, 150, 28);

		jPanel3.add(jPanel1);
		// The proxy panel sits inside jPanel3, below the two checkboxes, so its coordinates are
		// relative to that panel.
		jPanel1.setBounds(50, 145, 469, 177);
		btnConnectTest.setText("message.connectiontest");
		jPanel3.add(btnConnectTest);

		btnConnectTest.setBounds(50, 335, 150, 28);
		
		btnConnectTest.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				testConnection();
			}
		});

		// The content pane of a JFrame uses BorderLayout by default, so "Center" and "South" place
		// the settings panel above the button row.
		getContentPane().add(jPanel3, "Center");
		applyBut.setText("message.apply");
		applyBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				applyButActionPerformed(evt);
			}
		});

		jPanel2.add(applyBut);

		cancelBut.setText("message.cancel");
		cancelBut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButActionPerformed(evt);
			}
		});

		jPanel2.add(cancelBut);

		// Right alignment with 10-pixel gaps puts the apply and cancel buttons in the frame's
		// lower right, in the order they were added.
		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT,
				10, 10));
		getContentPane().add(jPanel2, "South");
	}

	/**
	 * Cancel only closes the frame; none of the edited values are applied here.
	 */
	private void cancelButActionPerformed(ActionEvent evt) {

		dispose();
	}
	/**
	 * The title-bar close also comes here through DISPOSE_ON_CLOSE, so either way of closing
	 * clears the shared instance and the next getInstance call builds a new window.
	 */
	public void dispose(){
		super.dispose();
		configview = null;
	}
}

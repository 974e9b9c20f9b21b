package cn.com.sellato.view;

import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.DefaultValue;
import cn.com.sellato.upgrade.StartUpgrade;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.net.HttpURLConnection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Base of the configuration frames (ConfigFrame15, ConfigFrame16). The subclass builds the
 * controls in initComponents; this class fills them from the settings and saves them:
 * GlobalConfig.closeAndExit and minimize, UpgradeConfig.autoDetect, and the plain keys
 * downloadDir, saveDir, useProxy, proxyIP, proxyPort, useAuth, proxyUser and proxyPassword of
 * config/ups.properties, all through PropertiesUtils.
 */
public abstract class ConfigFrame extends JFrame {

	private static final long serialVersionUID = -2417020436517389611L;

	private static final Logger logger = Logger.getLogger(ConfigFrame.class);

	protected JPanel jPanel1;
	protected JPanel jPanel2;
	protected JPanel jPanel3;
	protected JButton cancelBut;
	protected JButton applyBut;
	// ConfigFrame15 does not build these two, so they exist from the start and keep their values.
	protected JCheckBox chkCloseAndExit = new JCheckBox();
	protected JCheckBox chkMinimize = new JCheckBox();
	protected JCheckBox chkUseproxy;
	protected JCheckBox chkUseAuth;
	protected JCheckBox chkUpgradeAutoDetect;
	protected JLabel downloadLabel;
	protected JTextField downloadTextField;
	protected JLabel savepathLabel;
	protected JTextField saveTextField;
	protected JButton browserButton2;
	protected JButton btnConnectTest;
	protected JLabel userNameLabel;
	protected JTextField userNameTextFiled;
	protected JLabel passwordLabel;
	protected JPasswordField jPasswordField1;
	protected JLabel hostIPLabel;
	protected JTextField hostIPTextField;
	protected JLabel portLabel;
	protected JTextField portTextField;
	protected JLabel inputError4;
	protected JLabel inputError5;
	protected JSeparator jSeparator1;
	protected JSeparator jSeparator2;
	/** Colour of the input error labels. */
	protected Color color = Color.RED;
	/** The folder chooser of the save path; set by getSaveDialog. */
	protected JFileChooser fDialog;

	public abstract void initComponents();

	/**
	 * Fills the controls from the settings. Setting a selection from code fires no listener, so
	 * the proxy and credential controls are enabled here to match the boxes.
	 */
	public void setInitValue() {
		chkCloseAndExit.setSelected(PropertiesUtils.globalConfig.isCloseAndExit());
		chkMinimize.setSelected(PropertiesUtils.globalConfig.isMinimize());
		chkUpgradeAutoDetect.setSelected(PropertiesUtils.upgradeConfig.isAutoDetect());
		downloadTextField.setText(getSetting(Constants.CONFIG_downloadDir, DefaultValue.downloadDir));
		saveTextField.setText(getSetting(Constants.CONFIG_saveDir, DefaultValue.saveDir));
		boolean useProxy = Boolean.parseBoolean(getSetting(Constants.CONFIG_useProxy, DefaultValue.useProxy));
		boolean useAuth = Boolean.parseBoolean(getSetting(Constants.CONFIG_useAuth, DefaultValue.useAuth));
		chkUseproxy.setSelected(useProxy);
		chkUseAuth.setSelected(useAuth);
		hostIPTextField.setText(getSetting(Constants.CONFIG_proxyIP, DefaultValue.proxyIP));
		portTextField.setText(getSetting(Constants.CONFIG_proxyPort, DefaultValue.proxyPort));
		userNameTextFiled.setText(getSetting(Constants.CONFIG_proxyUser, DefaultValue.proxyUser));
		jPasswordField1.setText(getSetting(Constants.CONFIG_proxyPassword, DefaultValue.proxyPassword));

		hostIPLabel.setEnabled(useProxy);
		portLabel.setEnabled(useProxy);
		hostIPTextField.setEnabled(useProxy);
		portTextField.setEnabled(useProxy);
		chkUseAuth.setEnabled(useProxy);
		userNameLabel.setEnabled(useProxy && useAuth);
		passwordLabel.setEnabled(useProxy && useAuth);
		userNameTextFiled.setEnabled(useProxy && useAuth);
		jPasswordField1.setEnabled(useProxy && useAuth);
	}

	private static String getSetting(String key, String defValue) {
		String value = PropertiesUtils.getProperty(key);
		return value != null ? value : defValue;
	}

	/**
	 * Asks the upgrade server for its version through the proxy values of the form (saved or not)
	 * and tells whether it answered.
	 */
	public void testConnection() {
		HttpURLConnection conn = null;
		boolean success = false;
		try {
			conn = StartUpgrade.openConnection(StartUpgrade.VERSION_PATH, chkUseproxy.isSelected(), hostIPTextField.getText().trim(),
					portTextField.getText().trim(), chkUseAuth.isSelected(), userNameTextFiled.getText().trim(),
					new String(jPasswordField1.getPassword()));
			success = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			logger.info("connection test failed: " + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (success) {
			DisplayMessage.showInfoDialog("message.connectionsuccess");
		} else {
			DisplayMessage.showErrorDialog("message.connectionfailure");
		}
	}

	/**
	 * Opens a folder chooser on the current save path and returns its JFileChooser option.
	 */
	public int getSaveDialog() {
		fDialog = new JFileChooser(saveTextField.getText().trim());
		fDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		return fDialog.showSaveDialog(this);
	}

	/**
	 * True for one or more decimal digits and nothing else.
	 */
	public boolean isNumeric(String str) {
		return str.matches("[0-9]+");
	}

	/**
	 * Saves the form to config/ups.properties and closes the frame.
	 */
	public void applyButActionPerformed(ActionEvent evt) {
		try {
			PropertiesUtils.globalConfig.setCloseAndExit(chkCloseAndExit.isSelected());
			PropertiesUtils.globalConfig.setMinimize(chkMinimize.isSelected());
			PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
			PropertiesUtils.upgradeConfig.setAutoDetect(chkUpgradeAutoDetect.isSelected());
			PropertiesUtils.updateProperties(PropertiesUtils.upgradeConfig);
			PropertiesUtils.updateProperty(Constants.CONFIG_downloadDir, downloadTextField.getText().trim());
			PropertiesUtils.updateProperty(Constants.CONFIG_saveDir, saveTextField.getText().trim());
			PropertiesUtils.updateProperty(Constants.CONFIG_useProxy, String.valueOf(chkUseproxy.isSelected()));
			PropertiesUtils.updateProperty(Constants.CONFIG_proxyIP, hostIPTextField.getText().trim());
			PropertiesUtils.updateProperty(Constants.CONFIG_proxyPort, portTextField.getText().trim());
			PropertiesUtils.updateProperty(Constants.CONFIG_useAuth, String.valueOf(chkUseAuth.isSelected()));
			PropertiesUtils.updateProperty(Constants.CONFIG_proxyUser, userNameTextFiled.getText().trim());
			PropertiesUtils.updateProperty(Constants.CONFIG_proxyPassword, new String(jPasswordField1.getPassword()));
			// Config keeps its own copy of the file; StartUpgrade reads the keys through it.
			Config.refreashProperties();
		} catch (Exception e) {
			logger.error("saving the configuration failed", e);
			DisplayMessage.showErrorDialog("message.saveerror");
			return;
		}
		DisplayMessage.showInfoDialog("alert.setOK");
		dispose();
	}
}

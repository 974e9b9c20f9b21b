package cn.com.sellato.console;

import cn.com.sellato.view.component.I18NBundle;

import java.awt.Image;
import java.awt.SystemTray;
import java.awt.TrayIcon;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Base of the monitor's trays: the AWT tray icon (SystemConsoleTray) and the floating panel
 * (LinuxMonitorTray). It holds the login state of the local manager and switches the language.
 */
public abstract class ViewPowerTray extends JFrame
{
	private static final long serialVersionUID = 3427165042370861125L;

	/**
	 * True once the local manager has logged in (set by LoginJDialog).
	 */
	public static boolean isLogin = false;

	/**
	 * The AWT tray icon; only SystemConsoleTray creates one.
	 */
	public static TrayIcon trayIcon = null;

	protected SystemTray tray;

	/**
	 * The status icon of the floating panel.
	 */
	protected JLabel icon;

	public ViewPowerTray()
	{
		super();
	}

	/**
	 * Loads the language of the given code into the texts. Unknown codes get US English.
	 */
	public void changeLanguage(String currentLanguage)
	{
		if (currentLanguage.equals("en_US"))
		{
			I18NBundle.changeUS();
		}
		else if (currentLanguage.equals("fr_FR"))
		{
			I18NBundle.changeFR();
		}
		else if (currentLanguage.equals("de_DE"))
		{
			I18NBundle.changeDE();
		}
		else if (currentLanguage.equals("it_IT"))
		{
			I18NBundle.changeIT();
		}
		else if (currentLanguage.equals("pl_PL"))
		{
			I18NBundle.changePL();
		}
		else if (currentLanguage.equals("pt_PT"))
		{
			I18NBundle.changePT();
		}
		else if (currentLanguage.equals("ru_RU"))
		{
			I18NBundle.changeRUS();
		}
		else if (currentLanguage.equals("es_ES"))
		{
			I18NBundle.changeSP();
		}
		else if (currentLanguage.equals("uk_UA"))
		{
			I18NBundle.changeUKR();
		}
		else if (currentLanguage.equals("tr_TR"))
		{
			I18NBundle.changeTUR();
		}
		else if (currentLanguage.equals("cs_CS"))
		{
			I18NBundle.changeCS();
		}
		else if (currentLanguage.equals("zh_CN"))
		{
			I18NBundle.changeCN();
		}
		else if (currentLanguage.equals("zh_TW"))
		{
			I18NBundle.changeTW();
		}
		else
		{
			I18NBundle.changeUS();
		}
	}

	/**
	 * Shows the image of the connected-device count: on the tray icon, or on the floating panel's
	 * status icon.
	 */
	public void setTrayImage(Image image)
	{
		if (trayIcon != null)
		{
			trayIcon.setImage(image);
		}
		if (icon != null)
		{
			icon.setIcon(new ImageIcon(image));
		}
	}

	/**
	 * Puts the icon (back) into the system tray; "redrawtray" on the tray port calls it.
	 */
	public abstract void addToSystemTray();

	/**
	 * Enables or disables the online and the manual upgrade.
	 */
	public abstract void refreshUpgrade(boolean online, boolean manually);
}

/*
 * Holds the shared base of a system tray window. The constructor loads five status images from the
 * paths in Constants. It then reads the "language" setting and switches the I18NBundle to match
 * it. Subclasses implement the abstract tray operations, such as building the icon, showing
 * balloons, and starting or stopping the monitor. They read the protected images and the three
 * state flags exposed through accessors to decide when the icon should change.
 */
package cn.com.selberel.console;

import cn.com.sellato.view.component.I18NBundle;
import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.Constants;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.TrayIcon;

import javax.swing.JWindow;

public abstract class UpsTray extends JWindow {
	private static final long serialVersionUID = -4236932701452733522L;

	/**
	 * Static, so one icon reference is shared by every instance and subclass; subclasses assign it
	 * when they build the tray and use it in later refreshes.
	 */
	public static TrayIcon trayIcon = null;

	protected Image appMonitorImg;

	protected Image appNoneImg;

	protected Image monitorDownImg;

	protected Image serverMonitorImg;

	protected Image serverNoneImg;

	/**
	 * Last observed states for change detection: oldRunning is whether the monitor was last seen
	 * running, and oldNumber is whether the last count was above zero. Both start false.
	 */
	private boolean oldRunning = false;
	private boolean oldNumber = false;
	private boolean cannotStart = false;

	public UpsTray() {
		// Toolkit.getImage loads lazily, so a wrong path does not fail here; it shows up only when
		// the image is drawn.
		appMonitorImg = Toolkit.getDefaultToolkit().getImage(Constants.getAppMonitor());
		appNoneImg = Toolkit.getDefaultToolkit().getImage(Constants.getAppNone());
		monitorDownImg = Toolkit.getDefaultToolkit().getImage(Constants.getMonitorDown());
		serverMonitorImg = Toolkit.getDefaultToolkit().getImage(Constants.getServerMonitor());
		serverNoneImg = Toolkit.getDefaultToolkit().getImage(Constants.getServerNone());

		// en_US is used when reading the setting throws; any other unknown code is mapped to
		// English by changeLanguage.
		String currentLanguage = "en_US";

		try {
			currentLanguage = Config.getString("language");
		} catch (Exception e) {
			currentLanguage = "en_US";
		}

		changeLanguage(currentLanguage);
	}

	/*
	 * 修改语言
	 */
	public void changeLanguage(String currentLanguage) {
		// *************************English******************************
		if (currentLanguage.equals("en_US")) {
			// Codes are compared exactly and case-sensitively, one after another. A code with no
			// match, such as "en_GB", falls through to English. A null code throws
			// NullPointerException because equals is called on it.
			I18NBundle.changeUS();
		}
		// *************************France******************************
		else if (currentLanguage.equals("fr_FR")) {
			I18NBundle.changeFR();
		}
		// *************************germany******************************
		else if (currentLanguage.equals("de_DE")) {
			I18NBundle.changeDE();
		}
		// *************************italian******************************
		else if (currentLanguage.equals("it_IT")) {
			I18NBundle.changeIT();
		}
		// *************************Poland******************************
		else if (currentLanguage.equals("pl_PL")) {
			I18NBundle.changePL();
		}
		// *************************Portuguese******************************
		else if (currentLanguage.equals("pt_PT")) {
			I18NBundle.changePT();
		}
		// *************************Russian******************************
		else if (currentLanguage.equals("ru_RU")) {
			I18NBundle.changeRUS();
		}
		// *************************Spanish******************************
		else if (currentLanguage.equals("es_ES")) {
			I18NBundle.changeSP();
		}
		// *************************Ukrainian******************************
		else if (currentLanguage.equals("uk_UA")) {
			I18NBundle.changeUKR();
		}
		// *************************Turkish******************************
		else if (currentLanguage.equals("tr_TR")) {
			I18NBundle.changeTUR();
		}
		// *************************chinese******************************
		else if (currentLanguage.equals("zh_CN")) {
			I18NBundle.changeCN();
		}
		// *************************Czech******************************
		else if (currentLanguage.equals("cs_CS")) {
			I18NBundle.changeCS();
		}
		// *************************chinese******************************
		else if (currentLanguage.equals("zh_TW")) {
			I18NBundle.changeTW();
		}
		// *************************English******************************
		else {
			I18NBundle.changeUS();
		}
	}

	/**
	 * Operations each platform tray supplies. In the Linux subclass, startMonitor and stopMonitor
	 * block the caller until their worker threads finish. refreshTrayImg and refreshMonitorNumber
	 * act only when the state differs from the old* flags below.
	 */
	public abstract void refreshCertItem(boolean enable);

	public abstract void refreshTrayImg();

	public abstract void refreshMonitorNumber(int num);

	public abstract void refreshUpgrade(boolean show, boolean maually);

	public abstract boolean statusisruning();

	public abstract void startMonitor(String msg);

	public abstract void stopMonitor(String msg);

	public abstract void displayMessage(String msg);

	public abstract void displayMessage(String title, String text, TrayIcon.MessageType ty);

	public abstract void addToSystemTray();

	public abstract void setStartStop(boolean startBool, boolean stopBool);

	public Image getAppMonitorImg() {
		return appMonitorImg;
	}

	public void setAppMonitorImg(Image appMonitorImg) {
		this.appMonitorImg = appMonitorImg;
	}

	public Image getAppNoneImg() {
		return appNoneImg;
	}

	public void setAppNoneImg(Image appNoneImg) {
		this.appNoneImg = appNoneImg;
	}

	public Image getMonitorDownImg() {
		return monitorDownImg;
	}

	public void setMonitorDownImg(Image monitorDownImg) {
		this.monitorDownImg = monitorDownImg;
	}

	public Image getServerMonitorImg() {
		return serverMonitorImg;
	}

	public void setServerMonitorImg(Image serverMonitorImg) {
		this.serverMonitorImg = serverMonitorImg;
	}

	public Image getServerNoneImg() {
		return serverNoneImg;
	}

	public void setServerNoneImg(Image serverNoneImg) {
		this.serverNoneImg = serverNoneImg;
	}

	public boolean isOldRunning() {
		return oldRunning;
	}

	public void setOldRunning(boolean oldRunning) {
		this.oldRunning = oldRunning;
	}

	public boolean isOldNumber() {
		return oldNumber;
	}

	public void setOldNumber(boolean oldNumber) {
		this.oldNumber = oldNumber;
	}

	public boolean isCannotStart() {
		return cannotStart;
	}

	public void setCannotStart(boolean cannotStart) {
		this.cannotStart = cannotStart;
	}

}

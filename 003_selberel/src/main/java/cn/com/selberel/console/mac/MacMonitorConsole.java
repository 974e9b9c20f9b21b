package cn.com.selberel.console.mac;

import cn.com.sellato.console.mac.MacMessageDialog;

/**
 * Holds the message window that the console trays show their messages in.
 */
public class MacMonitorConsole {

	private static final MacMessageDialog messageTray = new MacMessageDialog();

	public static MacMessageDialog getMessageTray() {
		return messageTray;
	}
}

/*
 * Sends the OS-specific stop command unless the database status is already 1, then polls every 500
 * ms, at most 50 times. The result is 1 unless all 50 polls pass, and completion is flagged even
 * if stopping throws.
 */
package cn.com.selberel.console.linux;

import cn.com.selberel.Cmd;
import cn.com.selberel.console.StartServiceThread;
import cn.com.sellato.constants.Constants;

public class LinuxStopMySqlThread extends StartServiceThread {
	public void run() {
		setComplete(false);
		try {
			setResult(stopMySql());
		} catch (Exception e) {
			e.printStackTrace();
		}
		setComplete(true);
	}

	private int stopMySql() throws InterruptedException {
		int times = 0;
		if (Cmd.linuxQueryMySqlStatus()!= (1)) {
			if (Constants.IS_OS_LINUX) {
				Cmd.linuxStopMysql();
			} else if (Constants.IS_OS_SOLARIS) {
				Cmd.solarisStopMysql();
			}
			while ((times < 50) && Cmd.linuxQueryMySqlStatus() != (1)) {
				sleep(500);
				times++;
			}
		}
		return times < 50 ? 1 : -1;
	}
}

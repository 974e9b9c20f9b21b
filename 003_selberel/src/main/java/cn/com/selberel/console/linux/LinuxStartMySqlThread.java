/*
 * Starts the database on its own thread, so callers poll isComplete and then read getResult. The
 * start command is skipped when the status query already returns 4. The result is 1 when status 4
 * is reached within 50 polls of 500 ms (about 25 s), and -1 otherwise.
 */
package cn.com.selberel.console.linux;

import cn.com.selberel.Cmd;
import cn.com.selberel.console.StartServiceThread;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.utilities.Log;

public class LinuxStartMySqlThread extends StartServiceThread {
	protected static final Log logger = new Log();

	public void run() {
		setComplete(false);
		try {
			// If startMysql throws, no result is set here, but completion is still flagged so
			// waiting callers do not spin forever.
			setResult(startMysql());
		} catch (Exception e) {
			logger.error(new StringBuilder("LinuxStartMySqlThread").append(e).toString());
			e.printStackTrace();
		}
		setComplete(true);
	}

	public int startMysql() throws InterruptedException {
		int times = 0,s = 0;
		
		if(Cmd.linuxQueryMySqlStatus() != (4)) {
			if (Constants.IS_OS_LINUX) {
				Cmd.linuxStartMysql();
			} else if (Constants.IS_OS_SOLARIS) {
				Cmd.solarisStartMysql();
			}
		}
		while ((times < 50) && Cmd.linuxQueryMySqlStatus() != (4)) {
			logger.info(new StringBuilder("----------3---------times:").append(times).toString());
			sleep(500);
			times++;
		}
		
        if (times < 50) {
            System.out.println("start mysql success!");
        }
		s = ((times < 50 ? 1 : -1));
		return s;
	}
}

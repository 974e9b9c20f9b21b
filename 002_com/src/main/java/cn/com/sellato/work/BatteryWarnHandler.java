/*
 * Background thread that, once per configured number of hours, loads battery purchase records. It
 * raises a warning event for every battery whose purchase date plus its lifetime in months already
 * lies in the past. It loops until SystemEnv.stopping is set, then increments the shared stopped
 * counter.
 */
package cn.com.sellato.work;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.dao.BatteryWarnDao;
import cn.com.sellato.exception.EventsHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BatteryWarnHandler extends Thread {

	@Override
	public void run() {
		int count = 0;
		// An interval of 1 hour gives 3600 ticks: tick 0 runs the check, and ticks 1 to 3599 each
		// sleep one second before the count resets.
		int intevalTime = PropertiesUtils.globalConfig.getBatteryWarnInterval() * 3600;// 小时

		while (!SystemEnv.stopping) {
			try {				
				if (count == 0) {
					excuteBatteryWarn();
				} else {
					this.sleep(1000);
				}
				count++;
				if (count >= intevalTime) {
					count = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}

	public void excuteBatteryWarn() {
		BatteryWarnDao dao = new BatteryWarnDao();

		List<BuyInfo> list = dao.getBattery();
		for (BuyInfo info : list) {
			// Records with a lifetime of zero or less, or with prompting switched off, are
			// skipped.
			if (info.getBatteryLifetime() > 0 && info.isUsePrompt()) {
				Date buydate = info.getBatteryBuyDate();
				Calendar ca = Calendar.getInstance();
				ca.setTime(buydate);
				// A battery bought in March with a 24-month lifetime warns on every check from
				// March two years later onwards.
				ca.add(Calendar.MONTH, info.getBatteryLifetime());

				if (ca.getTime().before(new Date())) {
					doWarn(info);
				}
			}
		}
	}

	public void doWarn(BuyInfo info) {
		EventsHandler.batteryWarnEvent(info);
	}
}

package cn.com.sellato.work;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.PowerPlan;
import cn.com.sellato.data.bean.TestPlan;
import cn.com.sellato.data.dao.BatteryTestPlanDao;
import cn.com.sellato.data.dao.PowerPlanDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ControlService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Runs the stored battery-test plans and power plans at their times. Every second the plans are
 * read again and each plan whose moment fell since the previous pass is run.
 * <ul>
 * <li>Test plan: at planDate/planTime (once), planTime (daily), planWeek as Calendar weekday
 * (weekly) or planMonth as day of month (monthly), the "seconds", "minutes" (delayMinute) or
 * "deep" test on each of its ports.</li>
 * <li>Power plan: the UPS is switched off at the off moment and restarts at the next on moment.
 * With Shutdownconfigure.planShutdown the run starts shutdownTime (plus the program time when a
 * program is set) earlier: the program runs, the UPS gets the delayed off command with restart
 * (offSwitchCtrl(minutes), off after shutdownTime) and this computer shuts down. Otherwise the UPS
 * gets offSwitchCtrlOntime(minutes) at the off moment.</li>
 * </ul>
 */
public class UpsScheduler extends Thread {

	private static final Logger logger = Logger.getLogger(UpsScheduler.class);

	private static final long DAY = 24L * 3600 * 1000;

	@Override
	public void run() {
		long last = System.currentTimeMillis();
		while (!SystemEnv.stopping) {
			try {
				sleep(1000);
				long now = System.currentTimeMillis();
				runTestPlans(last, now);
				runPowerPlans(last, now);
				last = now;
			} catch (Exception e) {
				logger.error(e);
			}
		}
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}

	/** The processor monitoring the given port (the CommConnector key), or null. */
	public static MonitorProcessor getProcesser(String port) {
		if (port == null) {
			return null;
		}
		return CommConnector.getInstance().getCommProcesser(port);
	}

	private void runTestPlans(long last, long now) {
		List<TestPlan> plans = new BatteryTestPlanDao().getBatteryTestPlans();
		if (plans == null) {
			return;
		}
		for (TestPlan plan : plans) {
			Date day = plan.getPlanDate();
			if (!"once".equals(plan.getCycle())) {
				day = new Date(now);
			}
			long moment = atTime(day, plan.getPlanTime());
			if (moment > last && moment <= now
					&& isDay(moment, plan.getCycle(), plan.getPlanWeek(), plan.getPlanMonth())) {
				for (String port : ports(plan.getPorts())) {
					runTest(port, plan);
				}
			}
		}
	}

	private void runTest(String port, TestPlan plan) {
		MonitorProcessor processor = getProcesser(port);
		if (processor == null) {
			return;
		}
		try {
			if (!processor.getProtocol().isCouldExcuteBatteryTest(processor.getWorkInfo())) {
				logger.info("Test plan " + plan.getPlanId() + " skipped on " + port + ": work mode "
						+ processor.getWorkInfo().getWorkMode());
				return;
			}
		} catch (Exception e) {
			// A protocol that cannot judge the mode does not block the plan.
		}
		// ControlService raises 4009 and marks the running test, as a test started by hand.
		ControlService service = new ControlService();
		String result;
		if ("seconds".equals(plan.getOperation())) {
			result = service.tenSencondsBatteryTestCtrl(port);
		} else if ("minutes".equals(plan.getOperation())) {
			result = service.munitesBatteryTestCtrl(port, plan.getDelayMinute());
		} else if ("deep".equals(plan.getOperation())) {
			result = service.deepBatteryTestCtrl(port);
		} else {
			return;
		}
		logger.info("Test plan " + plan.getPlanId() + " (" + plan.getOperation() + ") on " + port + ": " + result);
	}

	private void runPowerPlans(long last, long now) {
		List<PowerPlan> plans = new PowerPlanDao().getPowerPlans();
		if (plans == null) {
			return;
		}
		Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		long lead = 0;
		if (shutdown.isPlanShutdown()) {
			lead = shutdown.getShutdownTimeMillis();
			if (shutdown.getExcuteProgram() != null && !"".equals(shutdown.getExcuteProgram().trim())) {
				lead += shutdown.getExcuteProgramTimeMillis();
			}
		}
		for (PowerPlan plan : plans) {
			// The off moment is looked for on the day the lead time reaches.
			Date day = plan.getOffDate();
			if (!"once".equals(plan.getCycle())) {
				day = new Date(now + lead);
			}
			long off = atTime(day, plan.getOffTime());
			long start = off - lead;
			if (start > last && start <= now
					&& isDay(off, plan.getCycle(), plan.getOffWeek(), plan.getOffMonth())) {
				long on = nextOn(plan, off);
				int minutes = (int) ((on - off) / 60000);
				for (String port : ports(plan.getPorts())) {
					startPowerOff(port, plan, minutes, shutdown.isPlanShutdown());
				}
			}
		}
	}

	/** The first on moment after the off moment. */
	private long nextOn(PowerPlan plan, long off) {
		if ("once".equals(plan.getCycle())) {
			return atTime(plan.getOnDate(), plan.getOnTime());
		}
		long on = atTime(new Date(off), plan.getOnTime());
		while (on <= off || !isDay(on, plan.getCycle(), plan.getOnWeek(), plan.getOnMonth())) {
			on += DAY;
		}
		return on;
	}

	private void startPowerOff(final String port, final PowerPlan plan, final int minutes,
			final boolean planShutdown) {
		final MonitorProcessor processor = getProcesser(port);
		if (processor == null) {
			return;
		}
		// Runs apart so that the program time and the shutdown wait do not hold up other plans.
		new Thread() {
			@Override
			public void run() {
				try {
					String result;
					if (planShutdown) {
						excuteProgram(PropertiesUtils.shutdown);
						result = processor.offSwitchCtrl(minutes);
					} else {
						result = processor.offSwitchCtrlOntime(minutes);
					}
					logger.info("Power plan " + plan.getPlanId() + " on " + port + ": off, on again in "
							+ minutes + " min: " + result);
					if ("(ACK".equalsIgnoreCase(result)) {
						EventsHandler.handleEvent(processor.getDeviceName(), "6003",
								processor.getProtocol().getProtocolID(), "", false);
					}
					if (planShutdown) {
						SystemShutdown.shutdown(processor.getDeviceName(),
								processor.getProtocol().getProtocolID(), processor.getDeviceId());
					}
				} catch (Exception e) {
					logger.error(e);
				}
			}
		}.start();
	}

	/** Runs the configured program and waits the configured program time. */
	private void excuteProgram(Shutdownconfigure shutdown) throws Exception {
		String program = shutdown.getExcuteProgram();
		if (program == null || "".equals(program.trim())) {
			return;
		}
		if (!Constants.IS_OS_WINDOWS) {
			Runtime.getRuntime().exec(new String[] { "chmod", "a+x", program.trim() }).waitFor();
		}
		Runtime.getRuntime().exec(program.trim());
		sleep(shutdown.getExcuteProgramTimeMillis());
	}

	/** The date of day with the hour and minute of time, seconds zeroed. */
	private static long atTime(Date day, Date time) {
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		Calendar ca = Calendar.getInstance();
		ca.setTime(day);
		ca.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		ca.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		ca.set(Calendar.SECOND, 0);
		ca.set(Calendar.MILLISECOND, 0);
		return ca.getTimeInMillis();
	}

	/** Whether the moment's day suits the cycle: weekly compares Calendar weekdays, monthly days of month. */
	private static boolean isDay(long moment, String cycle, int week, int monthDay) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(moment);
		if ("once".equals(cycle) || "daily".equals(cycle)) {
			return true;
		} else if ("weekly".equals(cycle)) {
			return ca.get(Calendar.DAY_OF_WEEK) == week;
		} else if ("monthly".equals(cycle)) {
			return ca.get(Calendar.DAY_OF_MONTH) == monthDay;
		}
		return false;
	}

	/** The ports field holds one port name or several joined by ",". */
	private static String[] ports(String ports) {
		if (ports == null || "".equals(ports.trim())) {
			return new String[0];
		}
		return ports.trim().split("\\s*,\\s*");
	}
}

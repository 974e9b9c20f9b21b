/*
 * Exposes remote control operations for monitored devices and stores power and battery-test plans.
 * Most device methods take the MonitorProcessor that the inherited lookup returns for a port name
 * and send it one command. A reply equal to "(ACK" (ignoring case) becomes "success"; any other
 * reply, a missing processor or an exception becomes "failure". Several successful commands also
 * log an event code through EventsHandler, and battery-test starts and cancels update
 * BatteryTestEndHandler. Outlet commands can be deferred on a one-shot Timer, and plan methods
 * zero the seconds of their times before handing the plan to a new DAO created per call.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.data.bean.PowerPlan;
import cn.com.sellato.data.bean.TestPlan;
import cn.com.sellato.data.dao.BatteryTestPlanDao;
import cn.com.sellato.data.dao.PowerPlanDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ControlService extends ServiceSupport {
	private static final long serialVersionUID = -5167446497800600713L;

	public String onSwitchCtrl(String portName) {
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if (processer == null)
				return "failure";
			String returnData = processer.onSwitchCtrlOntime();
			if (!"(ACK".equalsIgnoreCase(returnData)) {
				return "failure";
			}
			// On an ACK the switch-on is logged as event 6004 with the device name, protocol ID
			// and an empty device ID; offSwitchCtrl logs 6003 the same way.
			EventsHandler.handleEvent(processer.getDeviceName(), "6004",
					processer.getProtocol().getProtocolID(), "", false);
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
		return "success";
	}

	public String offSwitchCtrl(String portName) {
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if (processer == null)
				return "failure";
			String returnData = processer.offSwitchCtrlOntime();
			if (!"(ACK".equalsIgnoreCase(returnData))
				return "failure";
			else
				EventsHandler.handleEvent(processer.getDeviceName(), "6003",processer.getProtocol().getProtocolID(), "",false);
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
		return "success";
	}

	/**
	 * Unlike the other controls, success here means the processor returned "success", not "(ACK".
	 * The unit number is prefixed to the answer, so unit 2 yields "2success" or "2failure".
	 */
	public String rectifierInverterCtrl(String portName, int unit) {
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if (processer != null) {
				String result = processer.rectifierInverterCtrl(unit);
				if ("success".equalsIgnoreCase(result)) {
					return unit + "success";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return unit + "failure";
	}

	public String cancelSwitchCtrl(String portName) {
		// Starts empty, so a missing processor or an exception falls through to "failure" at the
		// end.
		String returnData = "";
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if (processer != null) {
				returnData = processer.cancelSwitchCtrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}

	public String onBuzzerCtrl(String portName) {
		String returnData = "";
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if (processer != null) {
				returnData = getMoniotrProcesser(portName).onBuzzerCtrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}

	public String offBuzzerCtrl(String portName) {
		String returnData = "";
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if (processer != null) {
				returnData = getMoniotrProcesser(portName).offBuzzerCtrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}

	public String tenSencondsBatteryTestCtrl(String portName) {
		String returnData = "";
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if(processer==null)
				return "failure";
			// For the TAURUS_MODBUS protocol no command is sent and success is reported at once.
			if (Constants.TAURUS_MODBUS.equalsIgnoreCase(processer.getProtocol().getProtocolID())) {
				return "success";
			}
			returnData = processer.tenSencondsBatteryTestCtrl();
			if(!"(ACK".equalsIgnoreCase(returnData))
				return "failure";
			else
			{
				EventsHandler.handleEvent(processer.getDeviceName(), "4009",processer.getProtocol().getProtocolID(), "", false);
				// Event 4009 is recorded with BatteryTestEndHandler as well as with EventsHandler.
				// The minute and deep test starts do the same, and cancelBatteryTestCtrl clears
				// it.
				BatteryTestEndHandler.putBatteryTestEvent("4009");
				return "success";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
	}

	/**
	 * Blocks the calling thread for five seconds, then reports the outcome to the tray. It reports
	 * success when the processor's capability has isCapable26b0 false, and failure when that flag
	 * is true or no processor exists. An exception from the sleep, the lookup or the cast to
	 * CapabilityTaurus ends the method with no tray message.
	 */
	public void checkBatteryTestResult(String portName){
		try {
			Thread.sleep(5000);
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if(processer!=null){
				CapabilityTaurus capability = (CapabilityTaurus) processer.getCapability();
				if(!capability.isCapable26b0()){
					EventsHandler.trayClient("Battery test", portName, "Success");
				}
				else{
					EventsHandler.trayClient("Battery test", portName, "Failure");
				}
			}
			else{
				EventsHandler.trayClient("Battery test", portName, "Failure");
			}
		} catch (Exception e) {
		}
	}
	
	public String munitesBatteryTestCtrl(String portName, float minute) {
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if(processer==null)
				return "failure";
			String returnData = processer.munitesBatteryTestCtrl(minute);
			if(!"(ACK".equalsIgnoreCase(returnData))
				return "failure";
			else
			{
				EventsHandler.handleEvent(processer.getDeviceName(), "4009",processer.getProtocol().getProtocolID(), "", false);
				BatteryTestEndHandler.putBatteryTestEvent("4009");
				return "success";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
	}

	/**
	 * Here the lookup sits outside the try, so an exception from getMoniotrProcesser reaches the
	 * caller instead of becoming "failure".
	 */
	public String deepBatteryTestCtrl(String portName) {
		MonitorProcessor processer = getMoniotrProcesser(portName);
		if (processer != null) {
			try {
				String returnData = processer.deepBatteryTestCtrl();
				if(!"(ACK".equalsIgnoreCase(returnData))
					return "failure";
				else
				{
					EventsHandler.handleEvent(processer.getDeviceName(), "4009",processer.getProtocol().getProtocolID(), "", false);
					BatteryTestEndHandler.putBatteryTestEvent("4009");
					return "success";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "failure";
			}
		}
		return "failure";
	}

	public String cancelBatteryTestCtrl(String portName) {
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if(processer==null)
				return "failure";
			// For TAURUS_MODBUS, command 93 is sent with value 0 and success is reported without
			// checking any reply. This skips the 4010 event and the clearTest call made on the
			// other path.
			if (Constants.TAURUS_MODBUS.equalsIgnoreCase(processer.getProtocol().getProtocolID())) {
				processer.excuteCommand(93, (short) 0);
				return "success";
			}
			String returnData = processer.cancelBatteryTest();
			if(!"(ACK".equalsIgnoreCase(returnData))
				return "failure";
			else
			{
				EventsHandler.handleEvent(processer.getDeviceName(), "4010",processer.getProtocol().getProtocolID(), "", false);
				BatteryTestEndHandler.clearTest();
				return "success";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
	}

	/**
	 * With delayMinute above zero the command runs later on a new Timer, and the method returns
	 * "success" at once because returnData keeps its initial "(ACK". The deferred call's result
	 * and any exception are discarded. A delay of 5 minutes becomes 5*60*1000 = 300000 ms. With a
	 * zero or negative delay the command runs now, and its reply decides the answer.
	 */
	public String onOutletCtrl(String portName, final String group, int delayMinute) {
		String returnData = "(ACK";
		final MonitorProcessor processer = getMoniotrProcesser(portName);
		if(processer==null)
			return "failure";
		if(delayMinute>0){
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling in finally stops this timer's thread after its single run,
					// whether or not the command threw.
					try {
						processer.onOutletCtrl(group);
					} catch (Exception e) {} finally { timer.cancel(); }
				}
			},delayMinute*60*1000);
		}
		else{
			try {
				returnData = processer.onOutletCtrl(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}

	/**
	 * Mirror of onOutletCtrl for switching the group off, with the same deferral and return rules.
	 */
	public String offOutletCtrl(String portName, final String group, int delayMinute) {
		String returnData = "(ACK";
		final MonitorProcessor processer = getMoniotrProcesser(portName);
		if(processer==null)
			return "failure";
		if(delayMinute>0){
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						processer.offOutletCtrl(group);
					} catch (Exception e) {} finally { timer.cancel(); }
				}
			},delayMinute*60*1000);
		}
		else{
			try {
				returnData = processer.offOutletCtrl(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}

	public PowerPlan addPowerPlan(PowerPlan plan) {
		try {
			Calendar timeCa = Calendar.getInstance();
			timeCa.setTime(plan.getOffTime());
			// Only the seconds field is zeroed; milliseconds stay. The off time is stored here,
			// before the date merge below, so the plan keeps its own off-time date.
			timeCa.set(Calendar.SECOND, 0);
			plan.setOffTime(timeCa.getTime());
			if ("once".equals(plan.getCycle())) {
				Shutdownconfigure shutdown = PropertiesUtils.shutdown;
				// When planned shutdown is enabled, a one-time plan is refused with null unless
				// its off moment lies far enough ahead. That lead time must cover the shutdown
				// time, plus the program's run time when an external program is configured.
				if (shutdown.isPlanShutdown()) {
					Calendar dayCa = Calendar.getInstance();
					dayCa.setTime(plan.getOffDate());
					// Moves the off time onto the plan's off date. Example: a shutdown of 120000
					// ms and a program of 60000 ms need 180000 ms, so an off moment 120000 ms from
					// now fails the check (120000 < 180000) and the plan is rejected.
					timeCa.set(dayCa.get(Calendar.YEAR), dayCa.get(Calendar.MONTH), dayCa.get(Calendar.DAY_OF_MONTH));
					long needtime = shutdown.getShutdownTimeMillis();
					if (shutdown.getExcuteProgram() != null && !shutdown.getExcuteProgram().equals("")) {
						needtime += shutdown.getExcuteProgramTimeMillis();
					}
					if ((timeCa.getTimeInMillis() - System.currentTimeMillis()) < needtime) {
						return null;
					}
				}
			}
			Calendar ca = Calendar.getInstance();
			ca.setTime(plan.getOnTime());
			ca.set(Calendar.SECOND, 0);
			plan.setOnTime(ca.getTime());

			PowerPlanDao planDao = new PowerPlanDao();
			// Returns whatever the DAO returns; any exception in this method gives null.
			return planDao.addPowerPlan(plan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike removeTestPlan, an exception from the DAO reaches the caller; otherwise planId is
	 * echoed back.
	 */
	public int removePowerPlan(int planId) {
		PowerPlanDao planDao = new PowerPlanDao();
		planDao.removePowerPlan(planId);
		return planId;
	}

	public ArrayList<PowerPlan> getPowerPlans() {
		PowerPlanDao planDao = new PowerPlanDao();
		ArrayList<PowerPlan> plans = planDao.getPowerPlans();
		return plans;
	}

	public TestPlan addTestPlan(TestPlan plan) {
		try {
			Calendar ca = Calendar.getInstance();
			ca.setTime(plan.getPlanTime());
			ca.set(Calendar.SECOND, 0);
			plan.setPlanTime(ca.getTime());
			BatteryTestPlanDao planDao = new BatteryTestPlanDao();
			return planDao.addBatteryTestPlan(plan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Exceptions are swallowed, so the caller gets planId back either way.
	 */
	public int removeTestPlan(int planId) {
		try {
			BatteryTestPlanDao planDao = new BatteryTestPlanDao();
			planDao.removeBatteryTestPlan(planId);
		} catch (Exception e) {}
		return planId;
	}

	public ArrayList<TestPlan> getTestPlans() {
		BatteryTestPlanDao planDao = new BatteryTestPlanDao();
		return planDao.getBatteryTestPlans();
	}
	
	public String turnToBypass(String portName) {
		try {
			MonitorProcessor processer = getMoniotrProcesser(portName);
			if(processer==null)
				return "failure";
			String returnData = processer.turnToBypass();
			if(!"(ACK".equalsIgnoreCase(returnData))
				return "failure";
			else
			{
				// Unlike the other event calls, this passes the processor's device ID as the
				// fourth argument.
				EventsHandler.handleEvent(processer.getDeviceName(), "2001",processer.getProtocol().getProtocolID(),processer.getDeviceId(), false);
				return "success";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "failure";
		}
	}

	/**
	 * Same body as onOutletCtrl, including the immediate "success" for delayed commands.
	 */
	public String onOutletCtrl2(String portName, final String group, int delayMinute) {
		String returnData = "(ACK";
		final MonitorProcessor processer = getMoniotrProcesser(portName);
		if(processer==null)
			return "failure";
		if(delayMinute>0){
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						processer.onOutletCtrl(group);
					} catch (Exception e) {} finally { timer.cancel(); }
				}
			},delayMinute*60*1000);
		}
		else{
			try {
				returnData = processer.onOutletCtrl(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}

	/**
	 * Same body as offOutletCtrl.
	 */
	public String offOutletCtrl2(String portName, final String group, int delayMinute) {
		String returnData = "(ACK";
		final MonitorProcessor processer = getMoniotrProcesser(portName);
		if(processer==null)
			return "failure";
		if(delayMinute>0){
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						processer.offOutletCtrl(group);
					} catch (Exception e) {} finally { timer.cancel(); }
				}
			},delayMinute*60*1000);
		}
		else{
			try {
				returnData = processer.offOutletCtrl(group);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "(ACK".equalsIgnoreCase(returnData) ? "success" : "failure";
	}
}

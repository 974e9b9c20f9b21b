package cn.com.sellato.data.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.PowerPlan;
import cn.com.sellato.data.bean.TestPlan;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.tools.DBCreate;

/** The database as the program's start and services use it: app/db under the working folder. */
class DatabaseTest {
	private static final String RUN = Long.toString(System.nanoTime());

	@BeforeAll
	static void createTables() {
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
	}

	private static int count(String sql) throws Exception {
		try (Statement st = DBManager.getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static Date daysFromNow(int days) {
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.DAY_OF_YEAR, days);
		return ca.getTime();
	}

	@Test
	void tableCreationRunsAgainWithoutError() throws Exception {
		int configRows = count("SELECT COUNT(*) FROM CONFIG");
		DBCreate.createTables();
		assertFalse(DBCreate.inittables());
		assertEquals(configRows, count("SELECT COUNT(*) FROM CONFIG"));
		assertTrue(configRows > 0);
	}

	@Test
	void eventsAreFoundByPortAndHostEventsUnderEveryPort() {
		EventDao dao = new EventDao();
		String port = "ttyT" + RUN;
		dao.addEventRecord("1001", port, "P00", "SN1");
		dao.addEventRecord("1002", "other" + RUN, "P00", "SN2");
		dao.addEventRecord("2001", "host", "host", "");
		Set<String> ids = new HashSet<String>();
		for (EventInfo event : dao.getEvents(daysFromNow(-1), daysFromNow(1), port, "All")) {
			ids.add(event.getEventId());
		}
		assertTrue(ids.contains("1001"));
		assertTrue(ids.contains("2001"));
		assertFalse(ids.contains("1002"));
		assertTrue(dao.getEventPorts().contains(port));
	}

	private static WorkInfo work(String ptid, String sn, String inputVoltage, Date time) {
		WorkInfo work = new WorkInfo();
		work.setPtid(ptid);
		work.setDeviceId(sn);
		work.setInputVoltage(inputVoltage);
		work.setCurrentTime(time);
		return work;
	}

	@Test
	void workDataIsReadBackByDayAndByHour() {
		WorkDataDao dao = new WorkDataDao();
		String port = "ttyW" + RUN;
		Calendar ca = Calendar.getInstance();
		ca.set(2024, Calendar.MARCH, 5, 10, 20, 30);
		dao.addWorkData(work("P00", "SN1", "231.0", ca.getTime()), port);
		dao.addWorkData(work("P00", "SN2", "219.0", ca.getTime()), port);

		List<WorkInfo> day = dao.getWorkDatasByDay_SN(ca.getTime(), port, "P00", "SN1");
		assertEquals(97, day.size());
		assertEquals("231.0", day.get(10 * 4 + 1).getInputVoltage());
		assertEquals(0, day.get(0).getWorkId());

		List<WorkInfo> hour = dao.getWorkDatasByHour(ca.getTime(), 10, port, "P00");
		assertEquals(61, hour.size());
		assertTrue(dao.getLogPorts().contains(port));
		assertTrue(hour.get(20).getWorkId() > 0);
		assertEquals(0, hour.get(21).getWorkId());
		assertEquals(List.of("SN1", "SN2"), dao.getLogSNByPtid(port, "P00"));
	}

	@Test
	void limitRecordKeepsTheNewestRecords() throws Exception {
		WorkDataDao dao = new WorkDataDao();
		String port = "ttyL" + RUN;
		for (int i = 1; i <= 5; i++) {
			dao.addWorkData(work("P00", "SN", "2" + i + "0.0", new Date()), port);
		}
		dao.limitRecord(3);
		assertEquals(3, count("SELECT COUNT(*) FROM WORK_DATA"));
		List<String> kept = new ArrayList<String>();
		for (WorkInfo work : dao.getWorkDatasByPtid(daysFromNow(-1), daysFromNow(1), port, "P00")) {
			kept.add(work.getInputVoltage());
		}
		assertEquals(List.of("230.0", "240.0", "250.0"), kept);
	}

	@Test
	void plansAreAddedListedAndRemoved() {
		BatteryTestPlanDao testPlans = new BatteryTestPlanDao();
		TestPlan test = new TestPlan();
		test.setCycle("daily");
		test.setPlanDate(new Date());
		test.setPlanTime(new Date());
		test.setOperation("10");
		test.setPorts("ttyP" + RUN);
		int testId = testPlans.addBatteryTestPlan(test).getPlanId();
		assertTrue(testPlans.getBatteryTestPlans().stream().anyMatch(p -> p.getPlanId() == testId
				&& ("ttyP" + RUN).equals(p.getPorts()) && "daily".equals(p.getCycle())));
		testPlans.removeBatteryTestPlan(testId);
		assertFalse(testPlans.getBatteryTestPlans().stream().anyMatch(p -> p.getPlanId() == testId));

		PowerPlanDao powerPlans = new PowerPlanDao();
		PowerPlan power = new PowerPlan();
		power.setCycle("weekly");
		power.setOffWeek(2);
		power.setOnWeek(3);
		power.setOffTime(new Date());
		power.setOnTime(new Date());
		power.setPorts("ttyP" + RUN);
		int powerId = powerPlans.addPowerPlan(power).getPlanId();
		assertTrue(powerPlans.getPowerPlans().stream().anyMatch(p -> p.getPlanId() == powerId
				&& p.getOffWeek() == 2 && p.getOnWeek() == 3));
		powerPlans.removePowerPlan(powerId);
		assertFalse(powerPlans.getPowerPlans().stream().anyMatch(p -> p.getPlanId() == powerId));
	}
}

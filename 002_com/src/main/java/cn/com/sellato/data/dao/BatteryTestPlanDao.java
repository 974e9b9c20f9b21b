package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.TestPlan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Battery test plans (table BATTERY_TEST_PLAN, f_recno is the plan id)
 */
public class BatteryTestPlanDao extends BaseDao {
	private static final String INSERT_SQL = "INSERT INTO BATTERY_TEST_PLAN(CYCLE2,PLAN_DATE,PLAN_WEEK,PLAN_MONTH,PLAN_TIME,"
			+ "OPERATION,DELAY_MINUTE,PORTS) VALUES(?,?,?,?,?,?,?,?)";
	private static final String QUERY_ALL = "SELECT * FROM BATTERY_TEST_PLAN ORDER BY f_recno";
	private static final String REMOVE = "DELETE FROM BATTERY_TEST_PLAN WHERE f_recno=?";

	/**
	 * @return the plan, with planId set to its new id, or null if it could not be stored
	 */
	public TestPlan addBatteryTestPlan(TestPlan plan) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(INSERT_SQL, Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, plan.getCycle());
			ps.setTimestamp(2, toTimestamp(plan.getPlanDate()));
			ps.setInt(3, plan.getPlanWeek());
			ps.setInt(4, plan.getPlanMonth());
			ps.setTimestamp(5, toTimestamp(plan.getPlanTime()));
			ps.setString(6, plan.getOperation());
			ps.setFloat(7, plan.getDelayMinute());
			ps.setString(8, plan.getPorts());
			ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				plan.setPlanId(rs.getInt(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			return null;
		} finally {
			close(rs, ps);
		}
		return plan;
	}

	public void removeBatteryTestPlan(int planId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(REMOVE);
			ps.setInt(1, planId);
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	public ArrayList<TestPlan> getBatteryTestPlans() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<TestPlan> plans = new ArrayList<TestPlan>();
		try {
			ps = conn.prepareStatement(QUERY_ALL);
			rs = ps.executeQuery();
			while (rs.next()) {
				TestPlan plan = new TestPlan();
				plan.setPlanId(rs.getInt("f_recno"));
				plan.setCycle(rs.getString("CYCLE2"));
				plan.setPlanDate(rs.getTimestamp("PLAN_DATE"));
				plan.setPlanWeek(rs.getInt("PLAN_WEEK"));
				plan.setPlanMonth(rs.getInt("PLAN_MONTH"));
				plan.setPlanTime(rs.getTimestamp("PLAN_TIME"));
				plan.setOperation(rs.getString("OPERATION"));
				plan.setDelayMinute(rs.getFloat("DELAY_MINUTE"));
				plan.setPorts(rs.getString("PORTS"));
				plans.add(plan);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return plans;
	}
}

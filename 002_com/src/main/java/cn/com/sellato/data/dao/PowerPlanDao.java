package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.PowerPlan;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * UPS power off/on plans (table POWER_PLAN, f_recno is the plan id)
 */
public class PowerPlanDao extends BaseDao {
	private static final String INSERT_SQL = "INSERT INTO POWER_PLAN(CYCLE2,ON_DATE,OFF_DATE,ON_WEEK,OFF_WEEK,ON_MONTH,"
			+ "OFF_MONTH,OFF_TIME,ON_TIME,PORTS) VALUES(?,?,?,?,?,?,?,?,?,?)";
	private static final String QUERY_ALL = "SELECT * FROM POWER_PLAN ORDER BY f_recno";
	private static final String REMOVE = "DELETE FROM POWER_PLAN WHERE f_recno=?";

	/**
	 * @return the plan, with planId set to its new id, or null if it could not be stored
	 */
	public PowerPlan addPowerPlan(PowerPlan plan) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(INSERT_SQL, Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, plan.getCycle());
			ps.setTimestamp(2, toTimestamp(plan.getOnDate()));
			ps.setTimestamp(3, toTimestamp(plan.getOffDate()));
			ps.setInt(4, plan.getOnWeek());
			ps.setInt(5, plan.getOffWeek());
			ps.setInt(6, plan.getOnMonth());
			ps.setInt(7, plan.getOffMonth());
			ps.setTimestamp(8, toTimestamp(plan.getOffTime()));
			ps.setTimestamp(9, toTimestamp(plan.getOnTime()));
			ps.setString(10, plan.getPorts());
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

	public void removePowerPlan(int planId) {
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

	public ArrayList<PowerPlan> getPowerPlans() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<PowerPlan> plans = new ArrayList<PowerPlan>();
		try {
			ps = conn.prepareStatement(QUERY_ALL);
			rs = ps.executeQuery();
			while (rs.next()) {
				PowerPlan plan = new PowerPlan();
				plan.setPlanId(rs.getInt("f_recno"));
				plan.setCycle(rs.getString("CYCLE2"));
				plan.setOnDate(rs.getTimestamp("ON_DATE"));
				plan.setOffDate(rs.getTimestamp("OFF_DATE"));
				plan.setOnWeek(rs.getInt("ON_WEEK"));
				plan.setOffWeek(rs.getInt("OFF_WEEK"));
				plan.setOnMonth(rs.getInt("ON_MONTH"));
				plan.setOffMonth(rs.getInt("OFF_MONTH"));
				plan.setOffTime(rs.getTimestamp("OFF_TIME"));
				plan.setOnTime(rs.getTimestamp("ON_TIME"));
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

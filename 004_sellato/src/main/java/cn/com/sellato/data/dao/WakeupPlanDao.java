/*
 * Stores wake-up plans in the WAKEUP_PLAN table and reads and deletes them there. It supports
 * inserting a plan and capturing its database-assigned f_recno, loading every row, and deleting
 * one row by f_recno. Each method gets a connection from DBManager and passes its statement and
 * result set to the inherited close in a finally block. A failure is reported through the return
 * value, not an exception: addWakeupPlan returns null, getWakeupPlans returns a partial list, and
 * removeWakeupPlan returns false.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.WakeupPlan;
import cn.com.sellato.data.dao.DBManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

public class WakeupPlanDao extends BaseDao {
	
	/**
	 * Inserts the plan and writes the generated key back through setF_recno only if the driver
	 * returns one. On SQLException the trace is printed and null is returned.
	 */
	public WakeupPlan addWakeupPlan(WakeupPlan wakeupPlan)
	{
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			ps = conn.prepareStatement(
					"INSERT INTO WAKEUP_PLAN(CYCLE2,PLAN_DATE,PLAN_WEEK,PLAN_MONTH,PLAN_TIME,IPADDRESS,MACADDRESS)"+
					" VALUES(?,?,?,?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);
			
			// Parameter indices 1 to 7 must follow the column order in the INSERT list, so
			// reordering that list means renumbering these calls.
			ps.setString(1, wakeupPlan.getCycle());
			// getPlanDate and getPlanTime must be non-null, because the getTime() calls would
			// throw NullPointerException, which the SQLException handler does not catch.
			ps.setDate(2, new Date(wakeupPlan.getPlanDate()
					.getTime()));
			ps.setInt(3, wakeupPlan.getPlanWeek());
			ps.setInt(4, wakeupPlan.getPlanMonth());
			ps.setTimestamp(5, new Timestamp(wakeupPlan.getPlanTime().getTime()));
			ps.setString(6, wakeupPlan.getIpAddress());
			ps.setString(7, wakeupPlan.getMacAddress());
			ps.executeUpdate();
			
			//Retrive auto-generated key
			rs = ps.getGeneratedKeys();
			// If the driver returns no key row, f_recno keeps whatever value the caller set.
			if(rs.next())
				wakeupPlan.setF_recno(rs.getInt(1));
					
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}finally{
			close(rs,ps);
		}
		
		return wakeupPlan;
	}
	
	/**
	 * Never returns null; if a SQLException happens partway through, the rows read before it are
	 * still returned, and the list may be empty.
	 */
	public ArrayList<WakeupPlan> getWakeupPlans()
	{
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<WakeupPlan> result = new ArrayList<WakeupPlan>();
		try {
			ps = conn.prepareStatement("SELECT * FROM WAKEUP_PLAN");
					
			rs = ps.executeQuery();
			
			while(rs.next()){
				WakeupPlan plan = new WakeupPlan();
				// f_recno is the key filled in by the database and captured by addWakeupPlan;
				// removeWakeupPlan deletes by it.
				plan.setF_recno(rs.getInt("f_recno"));
				plan.setCycle(rs.getString("CYCLE2"));
				plan.setPlanDate(rs.getDate("PLAN_DATE"));
				plan.setPlanMonth(rs.getInt("PLAN_MONTH"));
				plan.setPlanTime(rs.getTimestamp("PLAN_TIME"));
				plan.setPlanWeek(rs.getInt("PLAN_WEEK"));
				plan.setIpAddress(rs.getString("IPADDRESS"));
				plan.setMacAddress(rs.getString("MACADDRESS"));
				result.add(plan);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return result;
	}
	/**
	 * Returns true even when no row matched, because the update count is ignored. The SQLException
	 * is swallowed without printing.
	 */
	public boolean removeWakeupPlan(int recId)
	{
		boolean result = true;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("DELETE FROM WAKEUP_PLAN WHERE f_recno=?");
			ps.setInt(1, recId);
			ps.executeUpdate();
		} catch (SQLException e) {
			result = false;
		}finally{
			close(ps);
		}
		return result;
	}
}

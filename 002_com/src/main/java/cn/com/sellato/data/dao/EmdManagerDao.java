/*
 * Data access for alarm messages (EMDINFO), the message chosen for each device node (EMDCONFIG),
 * recorded sensor readings (EMDDATA), and deletions from two event tables keyed by a message id.
 * Each query takes a connection from DBManager, runs one prepared statement, maps any rows into
 * beans, and passes the statement and result set to BaseDao's close helpers in a finally block.
 * SQL errors are printed and turned into a false, empty list, empty string or null return rather
 * than thrown, so for queries an error looks the same as finding no rows. insertEmdInfo generates
 * the message ids that EMDCONFIG rows later refer to, and selectEmdConfig joins the two tables on
 * that id.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.EmdConfig;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.EmdInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class EmdManagerDao extends BaseDao {

	/**
	 * Last number handed out by nextMessageNo, shared by every instance of this DAO in the
	 * process; it starts at 0.
	 */
	private static final AtomicLong LAST_MESSAGE_NO = new AtomicLong();

	/**
	 * Returns the current time in milliseconds unless that is not above the last number issued, in
	 * which case it returns last + 1, so numbers strictly increase even within one millisecond:
	 * two calls at time 1000 yield 1000 and 1001.
	 */
	private static long nextMessageNo() {
		long now = System.currentTimeMillis();
		while (true) {
			long last = LAST_MESSAGE_NO.get();
			long next = Math.max(now, last + 1);
			// If another thread changed the value after the read, the swap fails and the loop
			// rereads and recomputes, so two threads never receive the same number.
			if (LAST_MESSAGE_NO.compareAndSet(last, next)) {
				return next;
			}
		}
	}

	/**
	 * 添加到EmdInfo表,即编辑报警信息.
	 * 
	 * @param emdInfo
	 * @return
	 */
	public boolean insertEmdInfo(EmdInfo emdInfo) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn
					.prepareStatement("INSERT INTO EMDINFO(MESSAGEID,LEVEL,NODE,MESSAGE) VALUES(?,?,?,?)");

			// The caller's messageId is always replaced, and the passed object keeps the generated
			// id afterwards. Ids handed out by this class never repeat within one process.
			String messageId = "EMD" + nextMessageNo();
			emdInfo.setMessageId(messageId);

			ps.setString(1, emdInfo.getMessageId());
			ps.setInt(2, emdInfo.getLevel());
			ps.setInt(3, emdInfo.getNode());
			ps.setString(4, emdInfo.getMessage());

			// If executeUpdate throws, the bean already carries the new id although no row was
			// written and false is returned.
			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}

	/**
	 * 添加到EmdConfig表 , 设置信息.
	 * 
	 * @param emdConfig
	 * @return
	 */
	public boolean insertEmdConfig(EmdConfig emdConfig) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn
					.prepareStatement("INSERT INTO EMDCONFIG(EMDID,NODE,MESSAGEID) VALUES(?,?,?)");

			// Whether the message id exists in EMDINFO is not checked here; selectEmdConfig uses
			// an inner join, so a config row whose id has no match will not appear there.
			ps.setString(1, emdConfig.getEmdId());
			ps.setInt(2, emdConfig.getNode());
			ps.setString(3, emdConfig.getMessageId());

			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}

	/**
	 * 选择表中的所有信息.
	 * 
	 * @return
	 */
	public List<EmdInfo> selectEmdInfo() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<EmdInfo> list = new ArrayList<EmdInfo>();

		try {
			ps = conn
					.prepareStatement("select * from EMDINFO");

			rs = ps.executeQuery();

			EmdInfo tmpEmdInfo = null;
			while (rs.next()) {
				tmpEmdInfo = new EmdInfo();
				// JDBC column labels are matched without regard to case, so messageId finds the
				// MESSAGEID column.
				tmpEmdInfo.setMessageId(rs.getString("messageId"));
				tmpEmdInfo.setLevel(rs.getInt("level"));
				tmpEmdInfo.setNode(rs.getInt("node"));
				tmpEmdInfo.setMessage(rs.getString("message"));
				list.add(tmpEmdInfo);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}
	
	/**
	 * 选择表中node为0的报警信息.
	 * 
	 * @return
	 */
	public List<EmdInfo> selectEmdInfoInConfig() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<EmdInfo> list = new ArrayList<EmdInfo>();

		try {
			ps = conn
					.prepareStatement("select * from EMDINFO where node=0");

			rs = ps.executeQuery();

			EmdInfo tmpEmdInfo = null;
			while (rs.next()) {
				tmpEmdInfo = new EmdInfo();
				tmpEmdInfo.setMessageId(rs.getString("messageId"));
				tmpEmdInfo.setLevel(rs.getInt("level"));
				tmpEmdInfo.setNode(rs.getInt("node"));
				tmpEmdInfo.setMessage(rs.getString("message"));
				list.add(tmpEmdInfo);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}
	
	/**
	 * 报警信息是否已被使用了.
	 * 
	 * @param messageId
	 * @return
	 */
	public boolean infoisUsed(String messageId){

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		boolean result = false;
		
		try {
			ps = conn
					.prepareStatement("select * from EMDCONFIG where messageID = ?");
			ps.setString(1, messageId);
			rs = ps.executeQuery();

			// One EMDCONFIG row referencing the id is enough; the row's contents are not read.
			if(rs.next()){
				result = true;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}
	
	/**
	 * 选择报警事件配置信息.
	 * 
	 * @return
	 */
	public List<EmdConfig> selectEmdConfig() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		List<EmdConfig> list = new ArrayList<EmdConfig>();

		try {
			ps = conn
					.prepareStatement("select t1.*,t2.message from EMDCONFIG t1,EMDINFO t2 where t1.MESSAGEID=t2.MESSAGEID");

			rs = ps.executeQuery();

			EmdConfig tmpConfig;
			while (rs.next()) {
				tmpConfig = new EmdConfig();
				tmpConfig.setEmdId(rs.getString("emdid"));
				tmpConfig.setNode(rs.getInt("node"));
				tmpConfig.setMessageId(rs.getString("messageId"));
				tmpConfig.setMessage(rs.getString("message"));

				list.add(tmpConfig);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}
	
	/**
	 * 查询某EMD某节点所配置的报警信息Id.
	 * 
	 * @param emdid
	 * @param node
	 * @return
	 */
	public String selectMessageId(String emdid,int node) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String result = "";


		try {
			ps = conn
					.prepareStatement("select messageid from EmdConfig where emdid=? and node=?");
			
			ps.setString(1, emdid);
			ps.setInt(2, node);
			
			rs = ps.executeQuery();

			// If several rows match, the loop keeps the last one the database returns; with no
			// match the result stays empty rather than null.
			while (rs.next()) {
				result = rs.getString("messageID");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}
	
	/**
	 * 某节点是否存在报警信息.
	 * 
	 * @param node
	 * @return
	 */
	public boolean existEmdInfo(int node) {
		boolean result = false;
		
		// Node 0 returns false without a query, even when EMDINFO holds node-0 rows such as those
		// selectEmdInfoInConfig reads.
		if(node == 0){
			return result;
		}
		
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn
					.prepareStatement("select * from emdinfo where node=?");
			
			ps.setInt(1, node);

			rs = ps.executeQuery();

			if (rs.next()) {
				result = true;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}
	
	/**
	 * 某节点是否存在报警配置.
	 * 
	 * @param node
	 * @return
	 */
	public boolean existEmdConfig(int node) {
		boolean result = false;
		
		// Node 0 returns false without querying, the same rule existEmdInfo applies.
		if(node == 0){
			return result;
		}
		
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn
					.prepareStatement("select * from EmdConfig where node=?");
			
			ps.setInt(1, node);

			rs = ps.executeQuery();

			if (rs.next()) {
				result = true;
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}
	
	/**
	 * 即时报警查询缺省Id.
	 * 
	 * @param node
	 * @return
	 */
	public String selectDefaultMessageId(int node) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String result = "";


		try {
			ps = conn
					.prepareStatement("select messageid from emdinfo where node=?");
			
			ps.setInt(1, node);
			
			rs = ps.executeQuery();

			// Unlike existEmdInfo, node 0 is queried here; with several messages on the node the
			// last row read wins, and with none the result stays empty.
			while (rs.next()) {
				result = rs.getString("messageID");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}
	
	/**
	 * 根据Id查询报警信息.
	 * 
	 * @param messageId
	 * @return
	 */
	public EmdInfo selectMessage(String messageId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		EmdInfo emdInfo = null;

		try {
			ps = conn
					.prepareStatement("select * from emdInfo where messageID=?");

			ps.setString(1, messageId);

			rs = ps.executeQuery();

			// Each matching row replaces the bean, so the last row is kept; with no match the
			// method returns null.
			while (rs.next()) {
				emdInfo = new EmdInfo();
				emdInfo.setMessageId(rs.getString("messageId"));
				emdInfo.setLevel(rs.getInt("level"));
				emdInfo.setNode(rs.getInt("node"));
				emdInfo.setMessage(rs.getString("message"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return emdInfo;
	}
	
	/**
	 * 删除某条报警信息.
	 * 
	 * @param messageId
	 * @return
	 */
	public boolean deleteEmdInfo(String messageId) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement("delete from EMDINFO where messageID = ? ");
			ps.setString(1, messageId);
			// The update count is ignored, so a delete that matched no row still returns true;
			// EMDCONFIG rows that refer to this id are left in place.
			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
	
	/**
	 * 删除某条报警事件对照表.
	 * 
	 * @param messageId
	 * @return
	 */
	public boolean deleteEventConfig(String messageId) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			// The message id is bound to the EVENT_ID column; a delete that matches nothing still
			// returns true.
			ps = conn.prepareStatement("delete from EVENT_CONFIG where EVENT_ID = ? ");
			ps.setString(1, messageId);
			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
	
	/**
	 * 删除某条报警事件记录.
	 * 
	 * @param messageId
	 * @return
	 */
	public boolean deleteEventRecord(String messageId) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			// The message id is bound to EVENT_ID here as well, and the update count is not
			// checked.
			ps = conn.prepareStatement("delete from EVENTS_RECORD where EVENT_ID = ? ");
			ps.setString(1, messageId);
			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
	
	/**
	 * 删除某条报警事件设置.
	 * 
	 * @param emdId
	 * @param node
	 * @return
	 */
	public boolean deleteEmdConfig(String emdId,int node) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			// Both emdid and node must match, so only that device node's assignment is removed;
			// the EMDINFO message itself stays.
			ps = conn.prepareStatement("delete from EmdConfig where emdid = ? and node = ?");
			ps.setString(1, emdId);
			ps.setInt(2, node);
			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}

	/**
	 * 更新emdInfo.
	 * 
	 * @param emdInfo
	 * @return
	 */
	public boolean updateEmdInfo(EmdInfo emdInfo) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn
					.prepareStatement("update EMDINFO set level=? , node=? , message=? where messageId=?");
			ps.setInt(1, emdInfo.getLevel());
			ps.setInt(2, emdInfo.getNode());
			ps.setString(3, emdInfo.getMessage());
			ps.setString(4, emdInfo.getMessageId());

			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
	
	/**
	 * 更新emdConfig.
	 * 
	 * @param emdConfig
	 * @return
	 */
	public boolean updateEmdConfig(EmdConfig emdConfig) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn
					.prepareStatement("update EMDCONFIG set messageid=? where emdid=? and node=?");
			ps.setString(1, emdConfig.getMessageId());
			ps.setString(2, emdConfig.getEmdId());
			ps.setInt(3, emdConfig.getNode());

			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
	
	/**
	 * 即时报警信息查询.
	 * 
	 * @param start
	 * @param end
	 * @param emdid
	 * @return
	 */
	public ArrayList<EmdData> selectEmdData(Date start,Date end,String emdid) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<EmdData> list = new ArrayList<EmdData>();

		try {
			ps = conn
					.prepareStatement("select * from EMDDATA where emdId=? and trandate BETWEEN ? and ?");
			
			ps.setString(1, emdid);
			// Both bounds are widened to whole days in the JVM's default time zone: start becomes
			// 00:00:00.000 and end 23:59:59.999, so a start at 14:30 on one day and an end at
			// 09:00 two days later cover three full days.
			ps.setTimestamp(2, new Timestamp((getStartofDayFullTime(start)).getTime()));
			ps.setTimestamp(3, new Timestamp((getEndofDayFullTime(end)).getTime()));
			
			rs = ps.executeQuery();
			EmdData tmpData = null;

			while (rs.next()) {
				tmpData = new EmdData();
				// Temperature, humidity and smog are read as strings whatever their column type,
				// so callers parse them if they need numbers.
				tmpData.setF_recno(rs.getInt("f_recno"));
				tmpData.setEmdId(rs.getString("emdid"));
				tmpData.setTrandate(rs.getTimestamp("trandate"));
				tmpData.setTemperature(rs.getString("TEMPERATURE"));
				tmpData.setHumidity(rs.getString("HUMIDITY"));
				tmpData.setSmogPercent(rs.getString("SMOGPERCENT"));
				list.add(tmpData);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}
	
	/**
	 * 查询EMD数据中所有的emdId.
	 * 
	 * @return
	 */
	public List<String> selectEmdIds() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();

		try {
			ps = conn
					.prepareStatement("SELECT DISTINCT emdid FROM EMDDATA");

			rs = ps.executeQuery();

			while (rs.next()) {
				list.add(rs.getString("emdid"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}
	
	/**
	 * 得到所有配置好的emdId.
	 * 
	 * @return
	 */
	public ArrayList<String> selectEmdIdsInConfig() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> list = new ArrayList<String>();

		try {
			ps = conn
					.prepareStatement("SELECT DISTINCT emdid FROM EMDCONFIG");

			rs = ps.executeQuery();

			while (rs.next()) {
				list.add(rs.getString("emdid"));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}
	
	/**
	 * 删除某段时间EMD数据.
	 * 
	 * @param serialno
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public boolean deleteEmdData(String serialno, Date startDate, Date endDate) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement("delete from EMDDATA where emdId=? and trandate BETWEEN ? and ?");
			ps.setString(1, serialno);
			// The start is used as given, not moved to midnight as in selectEmdData, while the end
			// is widened to 23:59:59.999; a start at 08:00 therefore keeps that day's earlier
			// readings that selectEmdData would still show.
			ps.setTimestamp(2, new Timestamp(startDate.getTime()));
			ps.setTimestamp(3, new Timestamp(getEndofDayFullTime(
					endDate).getTime()));
			ps.executeUpdate();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
	
    /**
     * Get the start of day with time based on input date
     * 
     * @param date
     * @return
     */

    private Date getStartofDayFullTime(Date date) {

	    // Calendar.getInstance uses the default time zone, so where the day begins depends on the
	    // JVM's zone.
	    Calendar cal1 = Calendar.getInstance();
	
	    cal1.setTime(date);

        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
        return cal1.getTime();
    }
    
    /**
     * Get the end of day with time based on input date
     * 
     * @param date
     * @return
     */

    private Date getEndofDayFullTime(Date date) {

	    Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(date);

        // The last millisecond of the same day keeps the inclusive BETWEEN upper bound inside that
        // day.
        cal1.set(Calendar.HOUR_OF_DAY, 23);
        cal1.set(Calendar.MINUTE, 59);
        cal1.set(Calendar.SECOND, 59);
        cal1.set(Calendar.MILLISECOND, 999);
        return cal1.getTime();
    }
	
	/**
	 * 删除某条EMD数据.
	 * 
	 * @param f_recno
	 * @return
	 */
	public boolean deleteEmdData(int f_recno) {
		boolean result = false;

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			// Removes one reading by its f_recno, the number selectEmdData copies into each
			// EmdData; a number that no longer exists still returns true.
			ps = conn.prepareStatement("delete from EMDDATA where f_recno = ? ");
			ps.setInt(1, f_recno);
			ps.executeUpdate();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}
}

/*
 * Reads and writes event rows in the EVENTS_RECORD table through JDBC prepared statements. Each
 * method takes a connection from DBManager, runs a fixed SQL string and releases its statement and
 * result set through close from BaseDao; the connection itself is not closed here. The
 * addEventRecord writers stamp rows with the current time, strip an SNMP prefix from the ptid and
 * commit. Readers map rows into EventInfo beans or into lists of distinct port, ptid or SN values.
 * Port filters also match rows whose port is 'host', and the literal "All" widens the queries in
 * getEvents.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.dao.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 事件记录dao类
 */
public class EventDao extends BaseDao {

	// SQL语句
	private static final String INSERT_SQL = "INSERT INTO EVENTS_RECORD(EVENT_ID,PORT_NAME,OCCUR_TIME,PTID,SN) VALUES(?,?,?,?,?)";
	/**
	 * Adds Note as a sixth parameter; only the five-argument addEventRecord uses it.
	 */
	private static final String INSERT_SQL_note = "INSERT INTO EVENTS_RECORD(EVENT_ID,PORT_NAME,OCCUR_TIME,PTID,SN,Note) VALUES(?,?,?,?,?,?)";
	private static final String QUERY_PORTS = "SELECT DISTINCT PORT_NAME FROM EVENTS_RECORD ORDER BY PORT_NAME";
	private static final String QUERY_PTIDS_BY_COM = "SELECT DISTINCT PTID FROM EVENTS_RECORD WHERE PORT_NAME=? ORDER BY PTID";
	private static final String QUERY_SN_BY_PT_PID = " SELECT DISTINCT sn from events_record where port_name=? and ptid=? order by sn ";
	private static final String QUERY_BY_PTID = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? AND (1=1) AND PTID=? ORDER BY OCCUR_TIME DESC";
	private static final String QUERY_BY_PTID_SN = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? and ? and ptid=? and sn=? order by occur_time desc ";
	/**
	 * These port-filtered queries and REMOVEAll also match rows stored with port 'host', so those
	 * rows appear under every port.
	 */
	private static final String QUERY_BY_PORT = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND 1=1 ORDER BY OCCUR_TIME DESC";
	private static final String QUERY_BY_PORT_AND_PTID = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND PTID=? ORDER BY OCCUR_TIME DESC";
	private static final String QUERY_BY_PORT_PTID_SN = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND PTID=? and sn=? ORDER BY OCCUR_TIME DESC";
	private static final String QUERY_ALL = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? ORDER BY OCCUR_TIME DESC";
	private static final String REMOVE = "DELETE FROM EVENTS_RECORD WHERE RECORD_ID=?";
	private static final String REMOVEAll = "DELETE FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND PTID=?";
	private static final String REMOVEAllSN = "DELETE FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? and ? and ptid=? and sn=?";
	/**
	 * MAX_EVENT and LIMIT_EVENT work as a pair in limitRecord: first the highest RECORD_ID is
	 * read, then rows below a cut derived from it are deleted.
	 */
	private static final String MAX_EVENT = "SELECT MAX(RECORD_ID) FROM EVENTS_RECORD";
	private static final String LIMIT_EVENT = "DELETE FROM EVENTS_RECORD WHERE RECORD_ID<?";

	/**
	 * Passes a null sn, which the four-argument overload stores as an empty string.
	 */
	public void addEventRecord(String eventId, String portName, String ptid) {
		addEventRecord(eventId, portName, ptid, null);
	}

	/**
	 * Passes a null sn, so rows written this way get an empty SN and the ID argument in Note.
	 */
	public void addEventRecordNote(String eventId, String portName, String ptid,String ID) {
		addEventRecord(eventId, portName, ptid, null, ID);
	}


	/**
	 * Logs the values to standard output, then inserts one row without a Note. SQL errors are
	 * printed and swallowed, so callers cannot tell whether the insert happened.
	 */
	public void addEventRecord(String eventId, String portName, String ptid,
			String sn) {
		if (sn == null) { sn = ""; }
		System.out.println("写入数据库"+ptid+" "+"sn:"+sn+"portName:"+portName);
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			// The check runs after the connection is fetched, so an early return still goes
			// through the finally block with ps still null.
			if (ptid == null || portName == null || eventId == null
					|| ptid.equals("") || portName.equals("") || eventId.equals("")) {
				return;
			}			
			// For example "SNMPP00" is stored as "P00". The empty-value check ran earlier, so a
			// ptid of exactly "SNMP" is written as an empty string.
			if (ptid.startsWith("SNMP")) {
				ptid = ptid.substring(4, ptid.length());
			}
			ps = conn.prepareStatement(INSERT_SQL);
			ps.setString(1, eventId);
			ps.setString(2, portName);
			// OCCUR_TIME is always the insert time, never supplied by the caller; addEvent uses
			// the bean's own time instead.
			ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			ps.setString(4, ptid);
			System.out.println("portName:"+portName+"--"+sn);
			if (sn != null) {
				ps.setString(5, sn);
			} else {
				ps.setString(5, "");
			}

			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}
	/**
	 * Same validation, prefix stripping and timestamp as the four-argument overload, but it does
	 * not log and it writes ID into Note as given.
	 */
	public void addEventRecord(String eventId, String portName, String ptid,
			String sn,String ID) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			if (ptid == null || portName == null || eventId == null
					|| ptid.equals("") || portName.equals("") || eventId.equals("")) {
				return;
			}			
			if (ptid.startsWith("SNMP")) {
				ptid = ptid.substring(4, ptid.length());
			}
			ps = conn.prepareStatement(INSERT_SQL_note);
			ps.setString(1, eventId);
			ps.setString(2, portName);
			ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			ps.setString(4, ptid);
			if (sn != null) {
				ps.setString(5, sn);
			} else {
				ps.setString(5, "");
			}

			ps.setString(6, ID);
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * Deletes at most one row by RECORD_ID; an id that matches nothing is not an error.
	 */
	public void removeEventRecord(int recordId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(REMOVE);
			ps.setInt(1, recordId);
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * A non-null sn, even an empty string, switches to the SN statement, which has no port clause.
	 * The bind positions shift so that ptid goes in slot 3 and sn in slot 4.
	 */
	public void removeAllEventRecord(Date startDate, Date endDate, String port,
			String ptid, String sn) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		String sql = REMOVEAll;
		if (sn != null) {
			sql = REMOVEAllSN;
		}
		try {
			ps = conn.prepareStatement(sql);
			// A null startDate or endDate throws NullPointerException here, which the SQLException
			// catch does not handle; the finally block still runs.
			ps.setDate(1, new java.sql.Date(startDate.getTime()));
			ps.setDate(2, new java.sql.Date(endDate.getTime()));
			if (sn != null) {
				// 按SN删除时不区分端口
				ps.setString(3, ptid);
				ps.setString(4, sn);
			} else {
				ps.setString(3, port);
				ps.setString(4, ptid);
			}
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * SQL returns distinct names already sorted. The 'host' entry is dropped because the
	 * port-filtered queries already add host rows to every port.
	 */
	public ArrayList<String> getEventPorts() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> ports = new ArrayList<String>();
		try {
			ps = conn.prepareStatement(QUERY_PORTS);
			rs = ps.executeQuery();
			while (rs.next()) {
				String portName = rs.getString(1);
				if(!portName.equals("host")){
				ports.add(portName);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return ports;
	}

	/**
	 * Deletes every row with no time, port or ptid filter, then commits.
	 */
	public void clearall() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		String CLEARALL="DELETE FROM EVENTS_RECORD";
		try {
			ps = conn.prepareStatement(CLEARALL);
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		
	}

	/**
	 * Returns the distinct PTID values recorded for one port, sorted, leaving out any value equal
	 * to "host".
	 */
	public ArrayList<String> getEventPtidsByCom(String com) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> ports = new ArrayList<String>();
		try {
			ps = conn.prepareStatement(QUERY_PTIDS_BY_COM);
			ps.setString(1, com);
			rs = ps.executeQuery();
			while (rs.next()) {
				String portName = rs.getString(1);
				if(!portName.equals("host")){
				ports.add(portName);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return ports;
	}
	/**
	 * Reads every row with no time window. PORT_NAME goes to name, SN to level and PTID to type,
	 * which is the same mapping addEvent writes back.
	 */
	public List<EventInfo> selcetALL(){
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<EventInfo> events=new ArrayList<>();
		
	try {
		ps=conn.prepareStatement("SELECT * FROM EVENTS_RECORD");
		rs=ps.executeQuery();
		while(rs.next()){
			EventInfo event = new EventInfo();
			event.setRecordId(rs.getInt("RECORD_ID"));
			event.setEventId(rs.getString("EVENT_ID"));
			event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
			event.setName(rs.getString("PORT_NAME"));
			event.setLevel(rs.getString("SN"));
			event.setType(rs.getString("PTID"));
			event.setNote(rs.getString("Note"));
			events.add(event);
		}
	} catch (SQLException e) {

		e.printStackTrace();
		
	}
	finally {
		close(rs, ps);
	}
	return events;
	}
	/**
	 * Returns the distinct SN values for one port and ptid, sorted, skipping any equal to "host".
	 */
	public ArrayList<String> getEventSNByPortPID(String port, String pid) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> ports = new ArrayList<String>();
		try {
			ps = conn.prepareStatement(QUERY_SN_BY_PT_PID);
			ps.setString(1, port);
			ps.setString(2, pid);
			rs = ps.executeQuery();
			while (rs.next()) {
				String portName = rs.getString(1);
				if(!portName.equals("host")){
				ports.add(portName);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return ports;
	}

	/**
	 * The sn value is always bound, so neither branch ignores SN. The beans carry only record id,
	 * event id, time and note; name, level and type keep whatever EventInfo starts with.
	 */
	public ArrayList<EventInfo> getEvents(Date startDate, Date endDate,
			String port, String ptid,String sn) {
		
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<EventInfo> events = new ArrayList<EventInfo>();
		try {
			// The match on "All" is case-sensitive and needs a non-null port. "All" drops both the
			// port filter and the 'host' alternative.
			if (port.equals("All")) {
				
				ps = conn.prepareStatement(QUERY_BY_PTID_SN);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, ptid);
				ps.setString(4, sn);
			} else {
				ps = conn.prepareStatement(QUERY_BY_PORT_PTID_SN);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, port);
				ps.setString(4, ptid);
				ps.setString(5, sn);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				EventInfo event = new EventInfo();
				event.setRecordId(rs.getInt("RECORD_ID"));
				event.setEventId(rs.getString("EVENT_ID"));
				event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
				event.setNote(rs.getString("Note"));

				events.add(event);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return events;
	
	}
	/**
	 * Chooses one of four queries from the "All" markers. For example, port "COM9" with ptid "All"
	 * runs QUERY_BY_PORT and returns COM9 and host rows for any ptid within the window.
	 */
	public ArrayList<EventInfo> getEvents(Date startDate, Date endDate,
			String port, String ptid) {
		
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<EventInfo> events = new ArrayList<EventInfo>();
		try {
			// The both-"All" test must come first; otherwise port "All" would take QUERY_BY_PTID
			// and match the literal ptid "All".
			if (port.equals("All") && ptid.equals("All")) {
				
				ps = conn.prepareStatement(QUERY_ALL);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
			} else if (port.equals("All")) {
				ps = conn.prepareStatement(QUERY_BY_PTID);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, ptid);
			} else if (ptid.equals("All")) {
				ps = conn.prepareStatement(QUERY_BY_PORT);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, port);
			} else {
				// This is the only branch that logs; it prints both epoch millisecond values run
				// together.
				System.out.println("ptid:"+ptid+"---"+port+"--"+startDate.getTime()+endDate.getTime());
				ps = conn.prepareStatement(QUERY_BY_PORT_AND_PTID);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, port);
				ps.setString(4, ptid);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				EventInfo event = new EventInfo();
				event.setRecordId(rs.getInt("RECORD_ID"));
				event.setEventId(rs.getString("EVENT_ID"));
				event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
				event.setNote(rs.getString("Note"));

				events.add(event);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return events;
	}

	/**
	 * Stand-alone check that runs the port-and-ptid query for a fixed port, ptid and one-day
	 * window, then prints the number of rows found. It closes the statements directly rather than
	 * through BaseDao.
	 */
	public static void main(String[] args)  {
		Connection conn = DBManager.getConnection();
		String port = "COM9";
		String ptid = "P00";
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<EventInfo> events = new ArrayList<EventInfo>();
		try {
			Calendar calendar1 = Calendar.getInstance();
			  calendar1.set(2024, 5	, 13, 0, 0, 0); // 设置日期为2024年6月13日
			  calendar1.set(Calendar.MILLISECOND, 0); // 设置毫秒数为0
			Calendar calendar = Calendar.getInstance();
			calendar.set(2024, 5, 12, 0, 0, 0); // 设置日期为2024年6月12日
			calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒数为0
			Date startDate = calendar.getTime(); // 设置开始日期为2024年6月12日凌晨0点
			Date	endDate =calendar1.getTime();
			System.out.println("ptid:"+ptid+"---"+port+"--"+startDate.getTime()+endDate.getTime());
			ps = conn.prepareStatement(QUERY_BY_PORT_AND_PTID);
			ps.setDate(1, new java.sql.Date(startDate.getTime()));
			ps.setDate(2, new java.sql.Date(endDate.getTime()));
			ps.setString(3, port);
			ps.setString(4, ptid);
			rs = ps.executeQuery();
			while (rs.next()) {
				EventInfo event = new EventInfo();
				event.setRecordId(rs.getInt("RECORD_ID"));
				event.setEventId(rs.getString("EVENT_ID"));
				event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
				event.setNote(rs.getString("Note"));

				events.add(event);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing a JDBC Statement also closes its current ResultSet, so closing ps before
				// rs does not leave the result set open.
				if (ps != null) ps.close();
				if (rs != null) rs.close();
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}
		System.out.println(events.size());
	}
	/**
	 * Inserts a bean as given, with no empty-value check and no SNMP stripping. OCCUR_TIME comes
	 * from the bean, so a null occur time throws NullPointerException. A null level is stored as
	 * "".
	 */
	public void addEvent(EventInfo eve) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn
					.prepareStatement(INSERT_SQL);
			ps.setString(1, eve.getEventId());
			ps.setString(2, eve.getName());
			ps.setTimestamp(3, new Timestamp(eve.getOccurTime().getTime()));
			ps.setString(4, eve.getType() );
			 if ( eve.getLevel() == null) {
			    ps.setString(5, "");
			} else {
			    ps.setString(5,  eve.getLevel());
			}
			
			ps.executeUpdate();
			conn.commit();
			
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// rs is never assigned in this method, so close receives a null result set.
			close(rs, ps);
		}

	}

	
	/**
	 * 限制数据库记录条数
	 */
	public void limitRecord(int limitNum) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// On an empty table MAX yields SQL NULL, which getInt reads as 0. The cut is then 1 -
			// limitNum, so nothing is deleted for any limitNum of 1 or more.
			ps = conn.prepareStatement(MAX_EVENT);
			rs = ps.executeQuery();
			if (rs.next()) {
				int maxEventId = rs.getInt(1);
				// Keeps only the newest limitNum ids. With max 1200 and limitNum 1000 the cut is
				// 201, so ids below 201 go and ids 201 to 1200 stay, which is limitNum rows when
				// ids have no gaps.
				int minEventId = maxEventId - limitNum + 1;
				// If the cut is 0 or below, no rows are removed. For example, max 500 with
				// limitNum 1000 gives -499, so every row is kept.
				if (minEventId > 0) {
					// The first statement is closed before ps is reused; the finally block then
					// releases only the second statement and the first result set.
					close(ps);
					ps = conn.prepareStatement(LIMIT_EVENT);
					ps.setInt(1, minEventId);
					ps.executeUpdate();
					conn.commit();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
	}
}

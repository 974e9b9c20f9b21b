/*
 * Records power events in the EVENTS_RECORD table and reads them back for display and cleanup.
 * addEventRecord stamps each row with the current time and stores port name, device id and SN,
 * with an empty string standing for a missing SN. Three list methods return the distinct ports,
 * device ids and SNs that drive the filter choices. The getEvents overloads pick one of several
 * SQL variants depending on which arguments equal "All", and the port-filtered variants also
 * return rows whose port is 'host'. limitRecord trims old rows by RECORD_ID range.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.EventInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

/**
 * 电力事件数据库访问接口
 */
public class EventDao extends BaseDao{
	private static final String INSERT_SQL = "INSERT INTO EVENTS_RECORD(EVENT_ID,PORT_NAME,OCCUR_TIME,PTID,SN) VALUES(?,?,?,?,?)"; //添加事件的SQL语句
	private static final String QUERY_PORTS = "SELECT DISTINCT PORT_NAME FROM EVENTS_RECORD ORDER BY PORT_NAME"; //获取事件发生端口的sql语句
	private static final String QUERY_PTIDS_BY_COM = "SELECT DISTINCT PTID FROM EVENTS_RECORD WHERE PORT_NAME=? ORDER BY PTID"; //获取某个端口对应设备ID的sql语句
	private static final String QUERY_SN_BY_PT_PID = " SELECT DISTINCT sn from events_record where port_name=? and ptid=? order by sn "; //获取事件对应的SN号
	/**
	 * Used when the port is "All" but a device id is given; the (1=1) term does not narrow the
	 * result.
	 */
	private static final String QUERY_BY_PTID = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? " +
		"AND (1=1) AND PTID=? ORDER BY OCCUR_TIME DESC"; //获取全部端口某个电源的事件
	private static final String QUERY_BY_PTID_SN = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? and ? and " +
			"ptid=? and sn=? order by occur_time desc "; //获取全部端口某个电源的的事件
	/**
	 * Rows logged under port 'host' are returned with every port filter, although getEventPorts
	 * leaves 'host' out of the port list.
	 */
	private static final String QUERY_BY_PORT = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME " +
		 "BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND 1=1 ORDER BY OCCUR_TIME DESC"; //获取某个端口所有电源的事件
	private static final String QUERY_BY_PORT_AND_PTID = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME " +
		 "BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND PTID=? ORDER BY OCCUR_TIME DESC"; //获取某个端口某个电源的事件
	private static final String QUERY_BY_PORT_PTID_SN = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME " +
	 "BETWEEN ? AND ? AND (PORT_NAME=? OR PORT_NAME='host') AND PTID=? and sn=? ORDER BY OCCUR_TIME DESC"; //获取某个端口某个电源的事件
	
	private static final String QUERY_ALL = "SELECT * FROM EVENTS_RECORD WHERE OCCUR_TIME BETWEEN ? AND ? ORDER BY " +
		"OCCUR_TIME DESC"; //获取所有事件
	
	private static final String REMOVE = "DELETE FROM EVENTS_RECORD WHERE RECORD_ID=?"; //移除事件的Sql语句
	
	/**
	 * limitRecord uses this maximum as the upper end of the id range it keeps.
	 */
	private static final String MAX_EVENT = "SELECT MAX(RECORD_ID) FROM EVENTS_RECORD"; //获取最大的事件ID值
	
	private static final String LIMIT_EVENT = "DELETE FROM EVENTS_RECORD WHERE RECORD_ID<?"; //删除掉最新日志之外指定数目的日志记录
	
	/**
	 * 添加事件
	 * @param eventId 事件Id
	 * @param portName 端口号
	 */
	public void addEventRecord(String eventId,String portName,String ptid){
		// A missing SN is later stored as an empty string rather than SQL NULL.
		addEventRecord(eventId, portName, ptid, null);
	}
	/**
	 * 添加事件
	 * @param eventId 事件Id
	 * @param portName 端口号
	 */
	public void addEventRecord(String eventId,String portName,String ptid,String sn){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		try{
			// A null or empty event id, port or device id makes the call return without inserting
			// anything; only sn may be null.
			if (ptid==null||portName==null||eventId==null) {
				return ;
			}else if(ptid.equals("")||portName.equals("")||eventId.equals("")) {
				return ;
			}
			ps=conn.prepareStatement(INSERT_SQL);
			ps.setString(1, eventId);
			ps.setString(2, portName);
			// The occurrence time is the system clock at insertion, not a time supplied by the
			// caller.
			ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			ps.setString(4, ptid);
			if (sn!=null) {
				ps.setString(5, sn);
			}else {
				ps.setString(5, "");
			}
			ps.executeUpdate();
			conn.commit();
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(ps);
		}
	}
	
	/**
	 * 移除事件
	 * @param recordId 记录Id
	 */
	public void removeEventRecord(int recordId){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		try{
			ps=conn.prepareStatement(REMOVE);
			ps.setInt(1, recordId);
			ps.executeUpdate();
			conn.commit();
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(ps);
		}
	}
	
	/**
	 * 获取事件端口
	 * @return 端口列表
	 */
	public ArrayList<String> getEventPorts(){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		ArrayList<String> ports=new ArrayList<String>();
		try{
			ps=conn.prepareStatement(QUERY_PORTS);
			rs=ps.executeQuery();
			while(rs.next()){
				String portName=rs.getString(1);
				// Hides the 'host' pseudo-port from the selectable ports; the port queries still
				// add its rows.
				if (portName.equals("host")) continue;
				ports.add(portName);
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return ports;
	}
	
	/**
	 * 根据端口号获取对应设备ID
	 * @return 端口列表
	 */
	public ArrayList<String> getEventPtidsByCom(String com){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		ArrayList<String> ports=new ArrayList<String>();
		try{
			ps=conn.prepareStatement(QUERY_PTIDS_BY_COM);
			ps.setString(1, com);
			rs=ps.executeQuery();
			while(rs.next()){
				String portName=rs.getString(1);
				// The same 'host' filter is applied here to device id values, not port names.
				if (portName.equals("host")) continue;
				ports.add(portName);
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return ports;
	}
	
	/**
	 * 根据端口号获取对应设备ID SN号
	 * @return 端口列表
	 */
	public ArrayList<String> getEventSNByPortPID(String port, String pid){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		ArrayList<String> ports=new ArrayList<String>();
		try{
			ps=conn.prepareStatement(QUERY_SN_BY_PT_PID);
			ps.setString(1, port);
			ps.setString(2, pid);
			rs=ps.executeQuery();
			while(rs.next()){
				String portName=rs.getString(1);
				// Because addEventRecord stores "" for a missing SN, an empty string can appear in
				// this list.
				if (portName.equals("host")) continue;
				ports.add(portName);
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return ports;
	}
	
	/**
	 * 获取指定设备和设备编号的一段时间之内的日志
	 * @param startDate 起始时间
	 * @param endDate 结束时间
	 * @param port 端口
	 * @param ptid 设备编号
	 * @return 日志列表
	 */
	public ArrayList<EventInfo> getEvents(Date startDate,Date endDate,String port,String ptid,String sn){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		ArrayList<EventInfo> events=new ArrayList<EventInfo>();
		try{	
			// "All" is matched exactly and case-sensitively and only the port has this wildcard
			// here; device id and SN are always compared literally.
			if(port.equals("All")){
				close(rs, ps);
				ps=conn.prepareStatement(QUERY_BY_PTID_SN);
				// Both bounds go to an inclusive BETWEEN.
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, ptid);
				ps.setString(4, sn);
			}else {
				close(rs, ps);
				ps=conn.prepareStatement(QUERY_BY_PORT_PTID_SN);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, port);
				ps.setString(4, ptid);
				ps.setString(5, sn);
			}
			rs=ps.executeQuery();
			while(rs.next()){
				// Only the record id, event id and time are copied; port, device id and SN are not
				// carried into EventInfo.
				EventInfo event=new EventInfo();
				event.setRecordId(rs.getInt("RECORD_ID"));
				event.setEventId(rs.getString("EVENT_ID"));
				event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
				events.add(event);
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return events;
	}
	
	/**
	 * 获取指定设备和设备编号的一段时间之内的日志
	 * @param startDate 起始时间
	 * @param endDate 结束时间
	 * @param port 端口
	 * @param ptid 设备编号
	 * @return 日志列表
	 */
	public ArrayList<EventInfo> getEvents(Date startDate,Date endDate,String port,String ptid){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		ArrayList<EventInfo> events=new ArrayList<EventInfo>();
		try{	
			// Four-way choice. Example: port "COM1" with device id "All" selects QUERY_BY_PORT,
			// returning COM1 rows plus 'host' rows in the range; both "All" selects QUERY_ALL.
			if(port.equals("All")&&ptid.equals("All")){
				close(rs, ps);
				ps=conn.prepareStatement(QUERY_ALL);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
			} else if(port.equals("All")){
				close(rs, ps);
				ps=conn.prepareStatement(QUERY_BY_PTID);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, ptid);
			}else if(ptid.equals("All")){
				close(rs, ps);
				ps=conn.prepareStatement(QUERY_BY_PORT);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, port);
			}else {
				close(rs, ps);
				ps=conn.prepareStatement(QUERY_BY_PORT_AND_PTID);
				ps.setDate(1, new java.sql.Date(startDate.getTime()));
				ps.setDate(2, new java.sql.Date(endDate.getTime()));
				ps.setString(3, port);
				ps.setString(4, ptid);
			}
			rs=ps.executeQuery();
			while(rs.next()){
				EventInfo event=new EventInfo();
				event.setRecordId(rs.getInt("RECORD_ID"));
				event.setEventId(rs.getString("EVENT_ID"));
				event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
				events.add(event);
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return events;
	}
	
	/**
	 * 删除不是最新日志的记录
	 * @param limitNum 需要保留的记录数
	 */
	public void limitRecord(int limitNum){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
			ps=conn.prepareStatement(MAX_EVENT);
			rs=ps.executeQuery();
			if (rs.next()){
				int maxEventId=rs.getInt(1);
				// Example: max RECORD_ID 1000 and limitNum 200 give 801. Rows with id below 801
				// are deleted and ids 801 to 1000 are kept, which is fewer rows if ids have gaps.
				// On an empty table MAX is SQL NULL and getInt returns 0, so nothing is deleted.
				int minEventId=maxEventId-limitNum+1;
				// When limitNum is at least the maximum id (e.g. max 150, limit 200 gives -49)
				// nothing is deleted and nothing is committed.
				if (minEventId>0){
					// The MAX statement is closed before ps is reassigned, so the finally block
					// closes the delete statement and the first result set.
					close(ps);
					ps=conn.prepareStatement(LIMIT_EVENT);
					ps.setInt(1, minEventId);
					ps.executeUpdate();
					conn.commit();
				}
			}	
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}	
	}
	/**
	 * 获取指定设备一段时间之内的日志
	 */
       public ArrayList<EventInfo> getEvents(Date startDate,Date endDate,int devicdId){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		ArrayList<EventInfo> events=new ArrayList<EventInfo>();
		try{	
                     // Unlike the other overloads this filters on a DEVICEID column and binds the
                     // device id first, then the date range.
                     String sqlStr="SELECT * FROM EVENTS_RECORD WHERE DEVICEID=? and OCCUR_TIME BETWEEN ? AND ? ORDER BY OCCUR_TIME DESC";
                      ps=conn.prepareStatement(sqlStr);
                       ps.setInt(1,devicdId);
			ps.setDate(2, new java.sql.Date(startDate.getTime()));
			ps.setDate(3, new java.sql.Date(endDate.getTime()));
			
			rs=ps.executeQuery();
			while(rs.next()){
				EventInfo event=new EventInfo();
				// The record id is read from the f_recno column here, not from RECORD_ID.
				event.setRecordId(rs.getInt("f_recno"));
				event.setEventId(rs.getString("EVENT_ID"));
				event.setOccurTime(rs.getTimestamp("OCCUR_TIME"));
				events.add(event);
			}
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return events;
	}

}

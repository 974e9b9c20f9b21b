/*
 * Stores and loads per-event alert settings in the EVENT_CONFIG table, one row per event id
 * holding four on/off flags as 0/1 integers plus comma-joined mobile and email selections.
 * addEventConfig inserts a row and setEventConfig rewrites it; both then call updateCapacity on
 * the same connection before committing. getEventConfigById reads the row back and builds the
 * mobile and email choice lists from the configured recipients, marking the ones the row stores.
 * isExistConfig runs the same query only to see whether a row exists.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.EmailSelection;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.MobileSelection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件设置数据库访问接口
 */
public class EventConfigDao extends BaseDao{
	private static final String INSERT_SQL = "INSERT INTO EVENT_CONFIG(EVENT_ID,RECORD_METHOD,BUZZER_METHOD,WARNING_METHOD," +
			"BROADCAST_METHOD,MOBILE_SELECTIONS,EMAIL_SELECTIONS) VALUES(?,?,?,?,?,?,?)"; //向数据库中插入事件设置的SQL语句
	
	/**
	 * Shared by getEventConfigById and isExistConfig, so both look a row up by the same key.
	 */
	private static final String QUERY = "SELECT * FROM EVENT_CONFIG WHERE EVENT_ID=?"; //通过id获取整个对象
	
	private static final String UPDATE = "UPDATE EVENT_CONFIG SET RECORD_METHOD=?,BUZZER_METHOD=?,WARNING_METHOD=?,BROADCAST_METHOD=?" +
			",MOBILE_SELECTIONS=?,EMAIL_SELECTIONS=? WHERE EVENT_ID=?"; //更新数据库中的数据

	/** The shutdown threshold of event 4020, stored after the insert or update where the bean gives one. */
	private static final String UPDATE_CAPACITY = "UPDATE EVENT_CONFIG SET SHUTDOWNCAPACITY=? WHERE EVENT_ID=?";
	
	/**
	 * 增加一个事件配置到数据库中
	 * @param eletricEvent 要增加的事件配置实体对象
	 */
	public void addEventConfig(EletricEvent eletricEvent){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		try{
			ps=conn.prepareStatement(INSERT_SQL);
			ps.setString(1, eletricEvent.getEventId());
			// The boolean flags are stored as 1 or 0; getEventConfigById reads any value above 0
			// as true.
			ps.setInt(2, eletricEvent.isRecordMethod()?1:0);
			ps.setInt(3, eletricEvent.isBuzzerMethod()?1:0);
			ps.setInt(4, eletricEvent.isWarningMethod()?1:0);
			ps.setInt(5, eletricEvent.isBroadcastMethod()?1:0);
			ps.setString(6, eletricEvent.getMobileStr());
			ps.setString(7, eletricEvent.getEmailStr());
			ps.executeUpdate();
			// Runs on the same connection before commit, and its SQLException lands in the catch
			// below, so the commit is skipped when the capacity update fails.
			updateCapacity(conn, eletricEvent);
			conn.commit();
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(ps);
		}
	}
	
	/**
	 * 通过事件Id获取数据库中的配置值
	 * @param eventId 事件id
	 * @return 配置数据
	 */
	public EletricEvent getEventConfigById(String eventId){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		// The event carries the requested id even when no row matches, so callers always get an
		// object back.
		EletricEvent event=new EletricEvent(eventId);
		String [] selectedMobiles=null;
		String []selectedEmails=null;
		try{
			ps=conn.prepareStatement(QUERY);
			ps.setString(1, eventId);
			rs=ps.executeQuery();
			// With no row, both selection arrays stay null and the selection lists below are still
			// built, but no entry has setSelected called on it.
			if(rs.next()){
				event.setRecordMethod(rs.getInt("RECORD_METHOD")>0);
				event.setBuzzerMethod(rs.getInt("BUZZER_METHOD")>0);
				event.setWarningMethod(rs.getInt("WARNING_METHOD")>0);
				event.setBroadcastMethod(rs.getInt("BROADCAST_METHOD")>0);
				event.setShutdownCapacity(rs.getInt("SHUTDOWNCAPACITY"));
				selectedMobiles=rs.getString("MOBILE_SELECTIONS").split(",");
				selectedEmails=rs.getString("EMAIL_SELECTIONS").split(",");
			}

			//生成短信选择列表
			SmsInfo smsInfo=new SmsInfo();
			// The choice lists come from the configured recipients, not from the stored row; a
			// stored number missing from the configuration is not listed.
			PropertiesUtils.wrapProperties(smsInfo);
			List<MobileSelection> mobileSelections=new ArrayList<MobileSelection>();
			// The length check skips splitting an empty setting, since "".split(",") yields one
			// empty entry. Example: configured "a,b,c" with stored "b" gives three entries, only b
			// selected.
			if (smsInfo.getMobileNums().length()!=0) {
				for(String mobile:smsInfo.getMobileNums().split(",")){
					MobileSelection selection=new MobileSelection(mobile);
					if(selectedMobiles!=null)
						selection.setSelected(isSelected(selectedMobiles, mobile));
					mobileSelections.add(selection);
				}
			}

			//生成邮件地址选择列表
			EmailInfo emailInfo=new EmailInfo();
			PropertiesUtils.wrapProperties(emailInfo);
			List<EmailSelection> emailSelections=new ArrayList<EmailSelection>();
			if (emailInfo.getRecievers().length()!=0) {
				for(String mail:emailInfo.getRecievers().split(",")){
					EmailSelection selection=new EmailSelection(mail);
					if(selectedEmails!=null)
						selection.setSelected(isSelected(selectedEmails, mail));
					emailSelections.add(selection);
				}
			}

			event.setMobileSelections(mobileSelections);
			event.setEmailSelections(emailSelections);
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return event;
	}
	
	/**
	 * 判断是否存在对应eventId的配置数据
	 * @param eventId 事件Id
	 * @return 是否存在
	 */
	public boolean isExistConfig(String eventId){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
			ps=conn.prepareStatement(QUERY);
			ps.setString(1, eventId);
			rs=ps.executeQuery();
			// True on the first row; both a missing row and an SQLException give false.
			if (rs.next()) return true;
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return false;
	}
	
	/**
	 * 判断是否选中
	 * @param selecteds 选中的列表
	 * @param content 要查找的内容
	 * @return boolean 是否选择
	 */
	private boolean isSelected(String [] selecteds,String content){
		for(String selected:selecteds){
			// Exact, case-sensitive match with no trimming, so a setting written as "a, b" yields
			// " b", which never matches a stored "b".
			if (selected.equals(content))  return true;
		}
		return false;
	}
	
	/**
	 * 修改数据库中的配置值
	 * @param eletricEvent 事件配置实体对象
	 */
	public List<EventInfo> setEventConfig(EletricEvent eletricEvent){
		Connection conn=DBManager.getConnection();
		PreparedStatement ps=null;
		ResultSet rs=null;
		List<EventInfo> events=new ArrayList<EventInfo>();
		try{
			ps=conn.prepareStatement(UPDATE);
			ps.setInt(1, eletricEvent.isRecordMethod()?1:0);
			ps.setInt(2, eletricEvent.isBuzzerMethod()?1:0);
			ps.setInt(3, eletricEvent.isWarningMethod()?1:0);
			ps.setInt(4, eletricEvent.isBroadcastMethod()?1:0);
			ps.setString(5, eletricEvent.getMobileStr());
			ps.setString(6,eletricEvent.getEmailStr());
			ps.setString(7, eletricEvent.getEventId());
			ps.executeUpdate();
			// Same order as in addEventConfig: the flags update, then the capacity, then one
			// commit.
			updateCapacity(conn, eletricEvent);
			conn.commit();
		}catch(SQLException ex){
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return events;
	}

	private void updateCapacity(Connection conn, EletricEvent eletricEvent) throws SQLException {
		// Beans without a shutdown capacity leave the SHUTDOWNCAPACITY column untouched.
		if (!eletricEvent.hasShutdownCapacity()) {
			return;
		}
		// Uses the caller's connection and does not commit, leaving that to addEventConfig or
		// setEventConfig.
		PreparedStatement ps = conn.prepareStatement(UPDATE_CAPACITY);
		try {
			ps.setInt(1, eletricEvent.getShutdownCapacity());
			ps.setString(2, eletricEvent.getEventId());
			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}
}

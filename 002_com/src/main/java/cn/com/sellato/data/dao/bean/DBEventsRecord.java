package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * Events as EventDao records them. NOTE is 001's; DEVICEID and f_recno are only read by EventDao.getEvents(Date,Date,int) and stay empty.
 */
public class DBEventsRecord extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("RECORD_ID",4,4,0,false,""));
		fields.add(new DBField("EVENT_ID",1,30,0,false,""));
		fields.add(new DBField("PORT_NAME",1,64,0,true,""));
		addDateField("OCCUR_TIME");
		fields.add(new DBField("PTID",1,32,0,true,""));
		fields.add(new DBField("SN",1,64,0,true,""));
		fields.add(new DBField("Note",1,1024,0,true,""));
		fields.add(new DBField("DEVICEID",0,4,0,true,""));
		fields.add(new DBField("f_recno",0,4,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "RECORD_ID";
	}

	@Override
	public String getTablename() {
		return "EVENTS_RECORD";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

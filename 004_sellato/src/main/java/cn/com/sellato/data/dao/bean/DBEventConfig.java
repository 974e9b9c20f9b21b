/*
 * Defines the EVENT_CONFIG table, which holds one row of action settings per device and event. The
 * key is composite: DEVICEID together with EVENT_ID. It has no seed rows and no extra indexes.
 */
package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

public class DBEventConfig extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("DEVICEID",0,4,0,false,""));
		fields.add(new DBField("EVENT_ID",1,30,0,false,""));
		// Each flag-style column uses type code 5 with length 1. The column order here sets the
		// positional order that any plain VALUES insert must follow.
		fields.add(new DBField("RECORD_METHOD",5,1,0,true,""));
		fields.add(new DBField("BUZZER_METHOD",5,1,0,true,""));
		fields.add(new DBField("SCRIPT_METHOD",5,1,0,true,""));
		fields.add(new DBField("BUZZERSTR",1,1024,0,true,""));
		fields.add(new DBField("WARNING_METHOD",5,1,0,true,""));
		fields.add(new DBField("BROADCAST_METHOD",5,1,0,true,""));
		fields.add(new DBField("SHUTDOWN_METHOD",5,1,0,true,""));
		fields.add(new DBField("UPSSHUTDOWN_METHOD",5,1,0,true,""));
		// Delays and the capacity figure use integer code 0 with length 4, like DEVICEID.
		fields.add(new DBField("DELAYTIME",0,4,0,true,""));
		fields.add(new DBField("WAKEUP_METHOD",5,1,0,true,""));
		fields.add(new DBField("MOBILE_SELECTIONS",1,1024,0,true,""));
		fields.add(new DBField("EMAIL_SELECTIONS",1,1024,0,true,""));
		fields.add(new DBField("dialogMethod",5,1,0,true,""));
		fields.add(new DBField("beforeTime",0,4,0,true,""));
		fields.add(new DBField("intervalTime",0,4,0,true,""));
		fields.add(new DBField("UPSDELAYTIME",0,4,0,true,""));
		fields.add(new DBField("EditEmail",5,1,0,true,""));
		fields.add(new DBField("EMAIL_HEADER",1,512,0,true,""));
		fields.add(new DBField("EMAIL_BODY",1,1024,0,true,""));
		fields.add(new DBField("shutdownCapacity",0,4,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		// The backtick-comma-backtick inside the string joins two column names into one key, so
		// DEVICEID and EVENT_ID together identify a row.
		return "DEVICEID`,`EVENT_ID";
	}

	@Override
	public String getTablename() {
		return "EVENT_CONFIG";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		// Returns null instead of an empty list, so callers must test for null before iterating.
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

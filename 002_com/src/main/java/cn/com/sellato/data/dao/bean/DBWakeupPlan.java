package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * Wake-on-LAN plans (WakeupPlanDao).
 */
public class DBWakeupPlan extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("CYCLE2",1,16,0,true,""));
		addDateField("PLAN_DATE");
		fields.add(new DBField("PLAN_WEEK",0,4,0,true,""));
		fields.add(new DBField("PLAN_MONTH",0,4,0,true,""));
		addDateField("PLAN_TIME");
		fields.add(new DBField("IPADDRESS",1,64,0,true,""));
		fields.add(new DBField("MACADDRESS",1,32,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "WAKEUP_PLAN";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

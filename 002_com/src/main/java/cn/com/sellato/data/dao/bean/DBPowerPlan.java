package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * UPS power off/on plans (PowerPlanDao); f_recno is the plan id.
 */
public class DBPowerPlan extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("CYCLE2",1,16,0,true,""));
		addDateField("ON_DATE");
		addDateField("OFF_DATE");
		fields.add(new DBField("ON_WEEK",0,4,0,true,""));
		fields.add(new DBField("OFF_WEEK",0,4,0,true,""));
		fields.add(new DBField("ON_MONTH",0,4,0,true,""));
		fields.add(new DBField("OFF_MONTH",0,4,0,true,""));
		addDateField("OFF_TIME");
		addDateField("ON_TIME");
		fields.add(new DBField("PORTS",1,1024,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "POWER_PLAN";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

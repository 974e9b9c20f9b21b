package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * Battery test plans (BatteryTestPlanDao); f_recno is the plan id.
 */
public class DBBatteryTestPlan extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("CYCLE2",1,16,0,true,""));
		addDateField("PLAN_DATE");
		fields.add(new DBField("PLAN_WEEK",0,4,0,true,""));
		fields.add(new DBField("PLAN_MONTH",0,4,0,true,""));
		addDateField("PLAN_TIME");
		fields.add(new DBField("OPERATION",1,32,0,true,""));
		fields.add(new DBField("DELAY_MINUTE",2,10,2,true,""));
		fields.add(new DBField("PORTS",1,1024,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "BATTERY_TEST_PLAN";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

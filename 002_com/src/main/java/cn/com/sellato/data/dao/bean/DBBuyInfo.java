package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * Purchase and battery dates of each UPS (BatteryWarnDao), keyed by DEVICEID, PTID and PORT_NAME.
 */
public class DBBuyInfo extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("DEVICEID",1,32,0,true,""));
		fields.add(new DBField("PTID",1,32,0,true,""));
		fields.add(new DBField("PORT_NAME",1,64,0,true,""));
		addDateField("UPS_BUY_DATE");
		addDateField("BATTERY_BUY_DATE");
		fields.add(new DBField("UPS_WARRANTY",0,4,0,true,""));
		fields.add(new DBField("BATTERY_WARRANTY",0,4,0,true,""));
		fields.add(new DBField("BATTERY_LIFETIME",0,4,0,true,""));
		fields.add(new DBField("UPS_PN",1,64,0,true,""));
		fields.add(new DBField("USE_PROMPT",5,1,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "BUYINFO";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

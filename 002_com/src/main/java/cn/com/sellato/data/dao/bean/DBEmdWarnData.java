package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * EMD warning thresholds; EmdWarnDao inserts the one row when the table is empty.
 */
public class DBEmdWarnData extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("maxTemp",0,4,0,true,""));
		fields.add(new DBField("minTemp",0,4,0,true,""));
		fields.add(new DBField("maxHumidity",0,4,0,true,""));
		fields.add(new DBField("minHumidity",0,4,0,true,""));
		fields.add(new DBField("maxSmog",0,4,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "EMDWARNDATA";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

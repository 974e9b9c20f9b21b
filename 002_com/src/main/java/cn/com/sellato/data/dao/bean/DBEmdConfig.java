package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * The message set for each EMD node (EmdManagerDao).
 */
public class DBEmdConfig extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("EMDID",1,64,0,false,""));
		fields.add(new DBField("NODE",0,4,0,false,""));
		fields.add(new DBField("MESSAGEID",1,32,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "EMDID`,`NODE";
	}

	@Override
	public String getTablename() {
		return "EMDCONFIG";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

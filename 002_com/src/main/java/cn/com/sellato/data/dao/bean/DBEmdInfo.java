package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * EMD alarm messages (EmdManagerDao).
 */
public class DBEmdInfo extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("MESSAGEID",1,32,0,false,""));
		fields.add(new DBField("LEVEL",0,4,0,true,""));
		fields.add(new DBField("NODE",0,4,0,true,""));
		fields.add(new DBField("MESSAGE",1,512,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "MESSAGEID";
	}

	@Override
	public String getTablename() {
		return "EMDINFO";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * Environment readings of SNMP cards (WorkDataDao.addEmdData, EmdManagerDao).
 */
public class DBEmdData extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("EMDID",1,64,0,true,""));
		addDateField("TRANDATE");
		fields.add(new DBField("TEMPERATURE",1,16,0,true,""));
		fields.add(new DBField("HUMIDITY",1,16,0,true,""));
		fields.add(new DBField("SMOGPERCENT",1,16,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "EMDDATA";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * One SNMP card password per MAC address (SNMPPwdDao).
 */
public class DBSNMPPwd extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("MACADDRESS",1,32,0,false,""));
		fields.add(new DBField("PASSWORD",1,128,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "MACADDRESS";
	}

	@Override
	public String getTablename() {
		return "SNMPPWD";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

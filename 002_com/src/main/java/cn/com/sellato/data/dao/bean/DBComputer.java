package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * Computers to shut down or wake (ComputerDao).
 */
public class DBComputer extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("IPADDRESS",1,64,0,true,""));
		fields.add(new DBField("MACADDRESS",1,32,0,true,""));
		fields.add(new DBField("WAKEUP_METHOD",5,1,0,true,""));
		fields.add(new DBField("WAITTIME",0,4,0,true,""));
		fields.add(new DBField("SSHMODE",5,1,0,true,""));
		fields.add(new DBField("SSHUSER",1,64,0,true,""));
		fields.add(new DBField("SSHPASSWORD",1,128,0,true,""));
		fields.add(new DBField("SHUTDOWN_EXECUTE",5,1,0,true,""));
		fields.add(new DBField("SHUTDOWN_TYPE",5,1,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "COMPUTER";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

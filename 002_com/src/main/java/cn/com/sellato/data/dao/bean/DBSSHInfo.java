package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * SSH logins for remote shutdown (SSHInfoDao). Keyed by SSHIP, as the DAO reads it;
 * SSHSHUTDOWN is 1 for SSH mode.
 */
public class DBSSHInfo extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("SSHIP",1,64,0,false,""));
		fields.add(new DBField("SSHUSER",1,64,0,true,""));
		fields.add(new DBField("SSHPASSWORD",1,128,0,true,""));
		fields.add(new DBField("SSHSHUTDOWN",0,4,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "SSHIP";
	}

	@Override
	public String getTablename() {
		return "SSHINFO";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

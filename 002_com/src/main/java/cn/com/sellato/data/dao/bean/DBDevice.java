package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

/**
 * SNMP cards (SNMPDeviceDao); PORTNAME holds the IP address. f_recno is the device number DeviceDao looks up.
 */
public class DBDevice extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("MACADDRESS",1,32,0,true,""));
		fields.add(new DBField("PORTNAME",1,64,0,true,""));
		fields.add(new DBField("NAME",1,128,0,true,""));
		fields.add(new DBField("ADDRESS",1,256,0,true,""));
		fields.add(new DBField("DESCRIPTION",1,512,0,true,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "DEVICE";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public void initIndecies() {
	}

}

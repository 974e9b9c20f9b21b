/*
 * Defines the modbusset table of serial port settings keyed and indexed by portname. Baud rate,
 * data bits, stop bits and parity are integers, and deviceid is text of up to 1024 characters. It
 * has no seed rows.
 */
package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

public class DBModbusSet extends DBTable {

	@Override
	public void initFields() {
		fields.add(new DBField("portname",1,20,0,false,""));
		fields.add(new DBField("baudrate",0,4,0,false,""));
		fields.add(new DBField("databit",0,4,0,false,""));
		fields.add(new DBField("stopbit",0,4,0,false,""));
		fields.add(new DBField("parity",0,4,0,false,""));
		fields.add(new DBField("deviceid",1,1024,0,true,""));
	}

	@Override
	public void initIndecies() {
		// Adds an index on the key column portname through the inherited helper.
		addIndex_portname();
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		return null;
	}

	@Override
	public String getPrimaryKey() {
		return "portname";
	}

	@Override
	public String getTablename() {
		return "modbusset";
	}

}

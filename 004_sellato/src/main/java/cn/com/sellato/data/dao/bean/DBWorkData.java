/*
 * Defines the WORK_DATA history table, in which each row is one snapshot of a device's readings.
 * The inherited helpers add an f_recno key and a RECORD_TIME date column. Every reading column is
 * nullable text rather than a number, so values are stored as they are formatted and must be
 * parsed when read. A further 32 protocol-specific columns are appended in a loop after
 * RECORD_TIME. The table has no seed data and no extra indexes.
 */
package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.List;

public class DBWorkData extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		// Identification columns allow 64 or 32 characters; the reading columns below allow 16.
		fields.add(new DBField("DEVICE_PORT_NAME",1,64,0,true,""));
		fields.add(new DBField("DEVICE_HOST_NAME",1,64,0,true,""));
		fields.add(new DBField("DEVICEID",1,32,0,true,""));
		fields.add(new DBField("WORK_MODE",1,32,0,true,""));
		fields.add(new DBField("IO_PHASE",1,32,0,true,""));
		fields.add(new DBField("INPUT_VOLTAGE",1,16,0,true,""));
		fields.add(new DBField("INPUT_FREQUENCY",1,16,0,true,""));
		fields.add(new DBField("OUTPUT_VOLTAGE",1,16,0,true,""));
		fields.add(new DBField("OUTPUT_FREQUENCY",1,16,0,true,""));
		fields.add(new DBField("OUTPUT_CURRENT",1,16,0,true,""));
		fields.add(new DBField("OUTPUT_LOAD_PERCENT",1,16,0,true,""));
		fields.add(new DBField("BATTERY_VOLTAGE",1,16,0,true,""));
		fields.add(new DBField("POSITIVEBATTERY_VOLTAGE",1,16,0,true,""));
		fields.add(new DBField("POSITIVEBATTERY_CURRENT",1,16,0,true,""));
		fields.add(new DBField("NEGATIVEBATTERY_CURRENT",1,16,0,true,""));
		fields.add(new DBField("NEGATIVEBATTERY_VOLTAGE",1,16,0,true,""));
		fields.add(new DBField("BATTERY_CAPACITY",1,16,0,true,""));
		fields.add(new DBField("TEMPERATURE",1,16,0,true,""));
		// RECORD_TIME comes from the inherited addDateField, not from a DBField added directly, so
		// its type is decided there.
		addDateField("RECORD_TIME");
		// The other values that the protocols' history columns show, and the protocol id.
		for (String name : new String[] { "PTID", "TEMPERATURE_VIEW", "RECTIFIER_HT_VIEW", "INVERTER_HT_VIEW",
				"INPUT_VOLTAGE_S", "INPUT_VOLTAGE_T", "INPUT_VOLTAGE_L1L2", "INPUT_VOLTAGE_L2L3", "INPUT_VOLTAGE_L1L3",
				"INPUT_CURRENT_R", "INPUT_CURRENT_S", "INPUT_CURRENT_T", "OUTPUT_VOLTAGE_S", "OUTPUT_VOLTAGE_T",
				"OUTPUT_VOLTAGE_L1L2", "OUTPUT_VOLTAGE_L2L3", "OUTPUT_VOLTAGE_L1L3", "OUTPUT_CURRENT_S", "OUTPUT_CURRENT_T",
				"LOAD_LEVEL", "LOAD_LEVEL_S", "LOAD_LEVEL_T", "BYPASS_VOLTAGE", "BYPASS_VOLTAGE_S", "BYPASS_VOLTAGE_T",
				"BYPASS_VOLTAGE_L1L2", "BYPASS_VOLTAGE_L2L3", "BYPASS_VOLTAGE_L1L3", "BYPASS_FREQUENCY",
				"BYPASS_CURRENT", "BYPASS_CURRENT_S", "BYPASS_CURRENT_T" }) {
			fields.add(new DBField(name,1,16,0,true,""));
		}
		
	}

	@Override
	public void initIndecies() {
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		// Returns null, meaning no seed rows, so callers must check for null.
		return null;
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "WORK_DATA";
	}

}

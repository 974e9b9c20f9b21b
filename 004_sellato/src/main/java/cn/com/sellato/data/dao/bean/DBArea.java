/*
 * Defines the area table for the DBTable schema framework: an f_recno key from the inherited
 * helper, name, bgimage and description text columns, and one seed row.
 */
package cn.com.sellato.data.dao.bean;

import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.ArrayList;
import java.util.List;

public class DBArea extends DBTable {

	@Override
	public void initFields() {
		addfieldf_recno();
		fields.add(new DBField("name",1,32,0,false,""));
		fields.add(new DBField("bgimage",1,128,0,false,""));
		fields.add(new DBField("description",1,512,0,false,""));
	}

	@Override
	public String getPrimaryKey() {
		return "f_recno";
	}

	@Override
	public String getTablename() {
		return "area";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
		List<String> defaultStrs = new ArrayList<String>();
		String str = "";
		// The values are positional in initFields order, so this row sets f_recno '1', the label
		// placeholder as name, an empty bgimage, and 'other' as description.
		str = "INSERT INTO area VALUES ('1', '" + "[label.notsubarea]"
				+ "','', 'other')";
		
		defaultStrs.add(str);
		return defaultStrs;
	}

	@Override
	public void initIndecies() {
	}

}

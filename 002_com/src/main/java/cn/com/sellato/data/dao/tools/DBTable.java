package cn.com.sellato.data.dao.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * A table that DBCreate makes: its columns, primary key, indexes and seed rows.
 */
public abstract class DBTable {

	protected List<DBField> fields = new ArrayList<DBField>();

	/** Columns that get an index. */
	protected List<String> indecies = new ArrayList<String>();

	public abstract void initFields();

	/** Column name, or several joined by "`,`". */
	public abstract String getPrimaryKey();

	public abstract String getTablename();

	/** INSERTs run once, right after the table is created; may be null. */
	public abstract List<String> getDefaultDataSqlList();

	public abstract void initIndecies();

	protected void addfieldf_recno() {
		fields.add(new DBField("f_recno", 4, 4, 0, false, ""));
	}

	protected void addDateField(String name) {
		fields.add(new DBField(name, 3, 0, 0, true, ""));
	}

	protected void addIndex_portname() {
		indecies.add("portname");
	}

	public List<DBField> getFields() {
		return fields;
	}

	public List<String> getIndecies() {
		return indecies;
	}
}

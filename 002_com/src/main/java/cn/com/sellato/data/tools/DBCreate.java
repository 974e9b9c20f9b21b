package cn.com.sellato.data.tools;

import cn.com.sellato.data.dao.DBManager;
import cn.com.sellato.data.dao.bean.DBArea;
import cn.com.sellato.data.dao.bean.DBBatteryTestPlan;
import cn.com.sellato.data.dao.bean.DBBuyInfo;
import cn.com.sellato.data.dao.bean.DBComputer;
import cn.com.sellato.data.dao.bean.DBConfig;
import cn.com.sellato.data.dao.bean.DBDevice;
import cn.com.sellato.data.dao.bean.DBEmdConfig;
import cn.com.sellato.data.dao.bean.DBEmdData;
import cn.com.sellato.data.dao.bean.DBEmdInfo;
import cn.com.sellato.data.dao.bean.DBEmdWarnData;
import cn.com.sellato.data.dao.bean.DBEventConfig;
import cn.com.sellato.data.dao.bean.DBEventsRecord;
import cn.com.sellato.data.dao.bean.DBModbusSet;
import cn.com.sellato.data.dao.bean.DBPowerPlan;
import cn.com.sellato.data.dao.bean.DBSNMPPwd;
import cn.com.sellato.data.dao.bean.DBSSHInfo;
import cn.com.sellato.data.dao.bean.DBWakeupPlan;
import cn.com.sellato.data.dao.bean.DBWorkData;
import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates the tables the DAOs use, each with its indexes and seed rows, when it is missing.
 * Tables that exist are left as they are, so running it again changes nothing.
 */
public class DBCreate {

	private static List<DBTable> getTables() {
		List<DBTable> tables = new ArrayList<DBTable>();
		tables.add(new DBArea());
		tables.add(new DBConfig());
		tables.add(new DBEventConfig());
		tables.add(new DBModbusSet());
		tables.add(new DBWorkData());
		tables.add(new DBEventsRecord());
		tables.add(new DBSSHInfo());
		tables.add(new DBDevice());
		tables.add(new DBSNMPPwd());
		tables.add(new DBEmdInfo());
		tables.add(new DBEmdConfig());
		tables.add(new DBEmdData());
		tables.add(new DBEmdWarnData());
		tables.add(new DBWakeupPlan());
		tables.add(new DBBuyInfo());
		tables.add(new DBBatteryTestPlan());
		tables.add(new DBPowerPlan());
		tables.add(new DBComputer());
		return tables;
	}

	/** Names of the existing tables, in upper case. */
	private static Set<String> getExistingTables(Connection conn) throws SQLException {
		Set<String> names = new HashSet<String>();
		ResultSet rs = conn.getMetaData().getTables(null, null, null, new String[] { "TABLE" });
		while (rs.next()) {
			names.add(rs.getString("TABLE_NAME").toUpperCase());
		}
		rs.close();
		return names;
	}

	/**
	 * @return true when some table is missing, so createTables has work to do
	 */
	public static boolean inittables() {
		try {
			Set<String> existing = getExistingTables(DBManager.getConnection());
			for (DBTable table : getTables()) {
				if (!existing.contains(table.getTablename().toUpperCase())) {
					return true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void createTables() {
		Connection conn = DBManager.getConnection();
		Statement st = null;
		try {
			Set<String> existing = getExistingTables(conn);
			st = conn.createStatement();
			for (DBTable table : getTables()) {
				String name = table.getTablename();
				if (existing.contains(name.toUpperCase())) {
					continue;
				}
				table.initFields();
				table.initIndecies();
				StringBuilder sql = new StringBuilder("CREATE TABLE " + name + " (");
				for (DBField field : table.getFields()) {
					sql.append(field.getSql()).append(", ");
				}
				sql.append("PRIMARY KEY (`" + table.getPrimaryKey() + "`))");
				st.executeUpdate(sql.toString());
				for (String column : table.getIndecies()) {
					st.executeUpdate("CREATE INDEX " + name + "_" + column + " ON " + name + " (`" + column + "`)");
				}
				List<String> seeds = table.getDefaultDataSqlList();
				if (seeds != null) {
					for (String seed : seeds) {
						st.executeUpdate(seed);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

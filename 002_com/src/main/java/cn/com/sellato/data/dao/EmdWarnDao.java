/*
 * Keeps the alarm thresholds for temperature, humidity and smog in one process-wide EMDWarnData
 * cache, loaded from the first EMDWARNDATA row when the class initializes. If the table is empty,
 * a row is inserted from a freshly constructed EMDWarnData, and the cache stays null until
 * getEmdWarnData creates its own default bean. updateData writes one column on every row of the
 * table and then mirrors the change into the cache, so getEmdWarnData returns the new value
 * without a new query.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.EMDWarnData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EmdWarnDao extends BaseDao {

	/**
	 * Shared cache; it stays null until the static block loads a row or getEmdWarnData creates
	 * one.
	 */
	private static EMDWarnData data = null;

	static {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement("select * from EMDWARNDATA");
			rs = ps.executeQuery();
			// Only the first row is read; any further rows are ignored.
			if (rs.next()) {
				if (data == null) {
					data = new EMDWarnData();
				}
				
				data.setMaxTemp(rs.getInt("maxTemp"));
				data.setMinTemp(rs.getInt("minTemp"));
				data.setMaxHumidity(rs.getInt("maxHumidity"));
				data.setMinHumidity(rs.getInt("minHumidity"));
				data.setMaxSmog(rs.getInt("maxSmog"));
				
				
			} else {
				// The inserted defaults are not copied into data here; getEmdWarnData later builds
				// its own bean with the same no-argument constructor.
				insertData();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
	}
	
	/**
	 * 更新报警阈值的某个字段.
	 * @param field
	 * @param value
	 * @return
	 */
	public static boolean updateData(String field,String value) {
		boolean result = false;

		// the column name is concatenated into the SQL, so only known columns are accepted
		if (!isKnownField(field)) {
			return result;
		}

		// the thresholds are integers, so a value that does not parse is rejected before the write
		try {
			Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return result;
		}

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			// With no WHERE clause the column is set on every row; the value is bound as a string
			// even though it has been checked to be an integer.
			ps = conn.prepareStatement("update EMDWARNDATA set " + field + "=? ");
			
			ps.setString(1, value);

			ps.executeUpdate();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		// The cache changes only after the database write succeeds. A non-integer value never
		// reaches this point, because it is rejected before the database write.
		if(result){
			// Going through getEmdWarnData rather than data replaces a null cache with a default
			// bean before the setter runs.
			EMDWarnData current = getEmdWarnData();
			if(field.toLowerCase().equals("maxtemp")){
				current.setMaxTemp(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("mintemp")){
				current.setMinTemp(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("maxhumidity")){
				current.setMaxHumidity(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("minhumidity")){
				current.setMinHumidity(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("maxsmog")){
				current.setMaxSmog(Integer.parseInt(value));
			}
		}
		return result;
	}

	private static boolean isKnownField(String field) {
		if (field == null) {
			return false;
		}
		String column = field.toLowerCase();
		return column.equals("maxtemp") || column.equals("mintemp")
				|| column.equals("maxhumidity") || column.equals("minhumidity")
				|| column.equals("maxsmog");
	}

	/**
	 * 添加缺省报警阈值.
	 */
	private static void insertData() {

		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn
					.prepareStatement("INSERT INTO EMDWARNDATA(maxTemp,minTemp,maxHumidity,minHumidity,maxSmog) VALUES(?,?,?,?,?)");

			EMDWarnData temp = new EMDWarnData();
			
			ps.setString(1, temp.getMaxTemp()+"");
			ps.setString(2, temp.getMinTemp()+"");
			ps.setString(3, temp.getMaxHumidity()+"");
			ps.setString(4, temp.getMinHumidity()+"");
			ps.setString(5, temp.getMaxSmog()+"");

			ps.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}
	
	/**
	 * Never returns null: an empty cache is filled with a default bean that later calls and
	 * updateData share.
	 */
	public static EMDWarnData getEmdWarnData() {
		if (data == null) {
			data = new EMDWarnData();
		}
		return data;
	}
}

package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.ModbusSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Modbus serial settings, one modbusset row per port; deviceid holds the slave ids as a comma
 * list.
 */
public class SystemDao extends BaseDao {
	private static final String QUERY = "SELECT * FROM modbusset WHERE portname=?";
	private static final String INSERT_SQL = "INSERT INTO modbusset(portname,baudrate,databit,stopbit,parity,deviceid) VALUES(?,?,?,?,?,?)";
	private static final String UPDATE = "UPDATE modbusset SET baudrate=?,databit=?,stopbit=?,parity=?,deviceid=? WHERE portname=?";

	/**
	 * @return the settings of the port, or null
	 */
	public ModbusSet queryModbusSetByPort(String portName) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ModbusSet set = null;
		try {
			ps = conn.prepareStatement(QUERY);
			ps.setString(1, portName);
			rs = ps.executeQuery();
			if (rs.next()) {
				set = new ModbusSet();
				set.setPortName(rs.getString("portname"));
				set.setBaudrate(rs.getInt("baudrate"));
				set.setDataBit(rs.getInt("databit"));
				set.setStopBit(rs.getInt("stopbit"));
				set.setParity(rs.getInt("parity"));
				set.setDeviceIds(rs.getString("deviceid"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return set;
	}

	public boolean addModbusSet(ModbusSet set) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT_SQL);
			ps.setString(1, set.getPortName());
			ps.setInt(2, set.getBaudrate());
			ps.setInt(3, set.getDataBit());
			ps.setInt(4, set.getStopBit());
			ps.setInt(5, set.getParity());
			ps.setString(6, set.getDeviceIds());
			result = ps.executeUpdate() > 0;
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public boolean updateModbusSet(ModbusSet set) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(UPDATE);
			ps.setInt(1, set.getBaudrate());
			ps.setInt(2, set.getDataBit());
			ps.setInt(3, set.getStopBit());
			ps.setInt(4, set.getParity());
			ps.setString(5, set.getDeviceIds());
			ps.setString(6, set.getPortName());
			result = ps.executeUpdate() > 0;
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}
}

package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.DeviceBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The SNMP cards of table DEVICE, by IP address (column PORTNAME) or by number (f_recno).
 */
public class DeviceDao extends BaseDao {
	private static final String QUERY_IPS = "SELECT PORTNAME FROM DEVICE ORDER BY f_recno";
	private static final String QUERY_BY_NO = "SELECT * FROM DEVICE WHERE f_recno=?";

	/**
	 * @return the IP addresses of the SNMP cards
	 */
	public ArrayList<String> selectSNMPDevice() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> ips = new ArrayList<String>();
		try {
			ps = conn.prepareStatement(QUERY_IPS);
			rs = ps.executeQuery();
			while (rs.next()) {
				ips.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return ips;
	}

	/**
	 * @return the device with that number, or null
	 */
	public DeviceBean selectDeviceByNo(int deviceNo) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		DeviceBean bean = null;
		try {
			ps = conn.prepareStatement(QUERY_BY_NO);
			ps.setInt(1, deviceNo);
			rs = ps.executeQuery();
			if (rs.next()) {
				bean = new DeviceBean();
				bean.setPortName(rs.getString("PORTNAME"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return bean;
	}
}

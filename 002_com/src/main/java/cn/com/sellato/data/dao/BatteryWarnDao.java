package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.BuyInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchase and battery dates of each UPS (table BUYINFO).
 */
public class BatteryWarnDao extends BaseDao {
	private static final String INSERT_SQL = "INSERT INTO BUYINFO(DEVICEID,PTID,PORT_NAME,UPS_BUY_DATE,BATTERY_BUY_DATE,"
			+ "UPS_WARRANTY,BATTERY_WARRANTY,BATTERY_LIFETIME,UPS_PN,USE_PROMPT) VALUES(?,?,?,?,?,?,?,?,?,?)";
	private static final String QUERY = "SELECT * FROM BUYINFO WHERE DEVICEID=? AND PTID=?";
	private static final String QUERY_BY_PORT = QUERY + " AND PORT_NAME=?";
	private static final String QUERY_ALL = "SELECT * FROM BUYINFO";
	private static final String UPDATE_PORT = "UPDATE BUYINFO SET PORT_NAME=? WHERE DEVICEID=? AND PTID=?";
	private static final String UPDATE = "UPDATE BUYINFO SET UPS_BUY_DATE=?,BATTERY_BUY_DATE=?,UPS_WARRANTY=?,"
			+ "BATTERY_WARRANTY=?,BATTERY_LIFETIME=?,UPS_PN=?,USE_PROMPT=? WHERE DEVICEID=? AND PTID=? AND PORT_NAME=?";

	/**
	 * @return the record of this device and protocol, or null
	 */
	public BuyInfo getBuyInfo(String deviceId, String ptid) {
		List<BuyInfo> list = query(QUERY, deviceId, ptid);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @return the record of this device, protocol and port, or null
	 */
	public BuyInfo getBuyInfo(String deviceId, String ptid, String portName) {
		List<BuyInfo> list = query(QUERY_BY_PORT, deviceId, ptid, portName);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<BuyInfo> getBattery() {
		return query(QUERY_ALL);
	}

	public void addBuyInfo(BuyInfo info) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT_SQL);
			ps.setString(1, info.getDeviceId());
			ps.setString(2, info.getPtid());
			ps.setString(3, info.getPortName());
			ps.setTimestamp(4, toTimestamp(info.getUpsBuyDate()));
			ps.setTimestamp(5, toTimestamp(info.getBatteryBuyDate()));
			ps.setInt(6, info.getUpsWarranty());
			ps.setInt(7, info.getBatteryWarranty());
			ps.setInt(8, info.getBatteryLifetime());
			ps.setString(9, info.getUpspn());
			ps.setBoolean(10, info.isUsePrompt());
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	public void updatePortName(String deviceId, String ptid, String portName) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(UPDATE_PORT);
			ps.setString(1, portName);
			ps.setString(2, deviceId);
			ps.setString(3, ptid);
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * @return true when the record of the device, protocol and port was updated
	 */
	public boolean updateBuyInfo(BuyInfo info) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(UPDATE);
			ps.setTimestamp(1, toTimestamp(info.getUpsBuyDate()));
			ps.setTimestamp(2, toTimestamp(info.getBatteryBuyDate()));
			ps.setInt(3, info.getUpsWarranty());
			ps.setInt(4, info.getBatteryWarranty());
			ps.setInt(5, info.getBatteryLifetime());
			ps.setString(6, info.getUpspn());
			ps.setBoolean(7, info.isUsePrompt());
			ps.setString(8, info.getDeviceId());
			ps.setString(9, info.getPtid());
			ps.setString(10, info.getPortName());
			result = ps.executeUpdate() > 0;
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	private List<BuyInfo> query(String sql, String... params) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<BuyInfo> list = new ArrayList<BuyInfo>();
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				BuyInfo info = new BuyInfo();
				info.setDeviceId(rs.getString("DEVICEID"));
				info.setPtid(rs.getString("PTID"));
				info.setPortName(rs.getString("PORT_NAME"));
				info.setUpsBuyDate(rs.getTimestamp("UPS_BUY_DATE"));
				info.setBatteryBuyDate(rs.getTimestamp("BATTERY_BUY_DATE"));
				info.setUpsWarranty(rs.getInt("UPS_WARRANTY"));
				info.setBatteryWarranty(rs.getInt("BATTERY_WARRANTY"));
				info.setBatteryLifetime(rs.getInt("BATTERY_LIFETIME"));
				info.setUpspn(rs.getString("UPS_PN"));
				info.setUsePrompt(rs.getBoolean("USE_PROMPT"));
				list.add(info);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}
}

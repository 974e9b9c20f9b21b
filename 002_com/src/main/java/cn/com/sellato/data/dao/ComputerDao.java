package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.ComputerConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The computers to shut down or wake (table COMPUTER).
 */
public class ComputerDao extends BaseDao {
	private static final String QUERY_ALL = "SELECT * FROM COMPUTER ORDER BY f_recno";

	public List<ComputerConfig> selectAllComputer() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<ComputerConfig> list = new ArrayList<ComputerConfig>();
		try {
			ps = conn.prepareStatement(QUERY_ALL);
			rs = ps.executeQuery();
			while (rs.next()) {
				ComputerConfig config = new ComputerConfig();
				config.setIpAddress(rs.getString("IPADDRESS"));
				config.setMacAddress(rs.getString("MACADDRESS"));
				config.setWakeupMethod(rs.getBoolean("WAKEUP_METHOD"));
				config.setWaittime(rs.getInt("WAITTIME"));
				config.setSshMode(rs.getBoolean("SSHMODE"));
				config.setUser(rs.getString("SSHUSER"));
				config.setPassword(rs.getString("SSHPASSWORD"));
				config.setShutdownExecute(rs.getBoolean("SHUTDOWN_EXECUTE"));
				config.setShutdownType(rs.getBoolean("SHUTDOWN_TYPE"));
				list.add(config);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}
}

/*
 * Persists SSH connection settings (IP, user, password and a shutdown flag) in the SSHINFO table,
 * using the IP as the lookup key. The boolean sshMode is stored as the integer 1 or 0 in
 * SSHSHUTDOWN and read back as true only for 1. Unlike the other DAOs shown, the write methods
 * call commit on the shared connection from DBManager. setSSHInfo and removeRemoteIP roll back and
 * rethrow as RuntimeException on failure, while addInfo and both reads print the error and return
 * a default.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.SSHInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SSHInfoDao extends BaseDao {

	private static final String INSERT_SQL = "INSERT INTO SSHINFO(SSHIP, SSHUSER, SSHPASSWORD, SSHSHUTDOWN) VALUES(?,?,?,?)";
	private static final String QUERY = "SELECT * FROM SSHINFO WHERE SSHIP = ?";
	private static final String QUERYALL = "SELECT * FROM SSHINFO";
	private static final String DELETEIP = "DELETE FROM SSHINFO WHERE SSHIP=?";
	/**
	 * The same IP is bound to both the SET SSHIP and the WHERE SSHIP placeholders, so this
	 * statement cannot rename a host's IP.
	 */
	private static final String UPDATE = "UPDATE SSHINFO SET " + "SSHIP=?," + "SSHUSER=?,"
			+ "SSHPASSWORD=?," + "SSHSHUTDOWN=?" + " WHERE SSHIP=?";

	/**
	 * A null info skips the insert but still commits and returns false.
	 */
	public boolean addInfo(SSHInfo info) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		int update = 0;
		boolean result = false;
		try {
			if (info != null) {
				ps = conn.prepareStatement(INSERT_SQL);
				ps.setString(1, info.getIp());
				ps.setString(2, info.getUser());
				ps.setString(3, info.getPassword());
				ps.setInt(4, (info.isSshMode() ? 1 : 0));
				// executeUpdate returns a row count, so any insert that completes yields true; a
				// SQLException leaves result false and skips the commit.
				update = ps.executeUpdate();
				System.out.println("ip add update: " + update);
				if (update < 0) {
					result = false;
				} else {
					result = true;
				}
			}
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally  {
			close(ps);
		}
		return result;
	}

	/**
	 * Returns the first row for the IP, or null when none matches or the query fails.
	 */
	public SSHInfo getSSHInfos(String ip) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		SSHInfo info = null;
		try {
			ps = conn.prepareStatement(QUERY);
			ps.setString(1, ip);
			rs = ps.executeQuery();
			if (rs.next()) {
				info = new SSHInfo();
				info.setIp(rs.getString("SSHIP"));
				info.setUser(rs.getString("SSHUSER"));
				info.setPassword(rs.getString("SSHPASSWORD"));
				// Any value but 1 becomes false, including SQL NULL, which getInt reads as 0.
				int isselect = rs.getInt("SSHSHUTDOWN");
				if (isselect == 1) {
					info.setSshMode(true);
				} else {
					info.setSshMode(false);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs,ps);
		}
		return info;
	}

	/**
	 * Same row mapping as the single-IP lookup, for the whole table; an empty table or a failed
	 * query gives an empty list.
	 */
	public List<SSHInfo> getSSHInfos() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<SSHInfo> infos = new ArrayList<SSHInfo>();
		try {
			ps = conn.prepareStatement(QUERYALL);
			rs = ps.executeQuery();
			while (rs.next()) {
				SSHInfo info = new SSHInfo();
				info.setIp(rs.getString("SSHIP"));
				info.setUser(rs.getString("SSHUSER"));
				info.setPassword(rs.getString("SSHPASSWORD"));
				int isselect = rs.getInt("SSHSHUTDOWN");
				if (isselect == 1) {
					info.setSshMode(true);
				} else {
					info.setSshMode(false);
				}
				infos.add(info);
			}
			System.out.println("get ssh infos size: " + infos.size());
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs,ps);
		}

		return infos;
	}

	/**
	 * Overwrites user, password and mode for the row with info's IP; when no row matches, nothing
	 * changes and no error is raised.
	 */
	public void setSSHInfo(SSHInfo info) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(UPDATE);
			ps.setString(1, info.getIp());
			ps.setString(2, info.getUser());
			ps.setString(3, info.getPassword());
			ps.setInt(4, info.isSshMode() ? 1 : 0);
			ps.setString(5, info.getIp());
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			// Rolling back before rethrowing discards any uncommitted work on the shared
			// connection.
			rollback(conn);
			throw new RuntimeException(e);
		} finally {
			close(rs,ps);
		}
	}

	/**
	 * 删除指定的IP
	 * 
	 * @param ip
	 */
	public void removeRemoteIP(String ip) {
		// Deletes every row with that IP and commits; on failure rolls back and throws an
		// unchecked exception.
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(DELETEIP);
			ps.setString(1, ip);
			ps.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			rollback(conn);
			throw new RuntimeException(e);
		} finally {
			close(ps);
		}
	}

	/**
	 * Errors from rollback are only printed, so the caller receives the original SQLException
	 * wrapped by the calling method.
	 */
	private void rollback(Connection conn) {
		try {
			conn.rollback();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
}

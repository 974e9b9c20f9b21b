/*
 * Stores and reads device records in the DEVICE table, converting between SNMPInfo beans and rows,
 * with MACADDRESS as the lookup key. The bean's IP address is kept in the PORTNAME column, both
 * when writing and when reading. Each method takes the shared connection from DBManager, runs one
 * prepared statement and closes the statement and result set through BaseDao's close in finally.
 * Errors are printed and swallowed, so callers never see an exception: void methods return
 * normally and queries return whatever was gathered (an empty or partial list, or null).
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.snmpmrg.bean.SNMPInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SNMPDeviceDao extends BaseDao {

	
	/**
	 * Binds values in column-list order: MAC, then the IP into PORTNAME, then name, address and
	 * description.
	 */
	public void insertData(SNMPInfo snmpInfo) {
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			String sql =  "INSERT INTO DEVICE(MACADDRESS,PORTNAME,NAME,ADDRESS,DESCRIPTION) VALUES(?,?,?,?,?)";
			ps = conn.prepareStatement(sql);
			ps.setString(1, snmpInfo.getMacAddress());
			ps.setString(2, snmpInfo.getIpAddress());
			ps.setString(3, snmpInfo.getName());
			ps.setString(4, snmpInfo.getAddress());
			ps.setString(5, snmpInfo.getDescription());
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(ps);
		}
	}
	
	/**
	 * Builds one new SNMPInfo per row; an empty table gives an empty list, and a failure partway
	 * through returns the rows read before it.
	 */
	public List<SNMPInfo> querySNMPList() {
		List<SNMPInfo> list = new ArrayList<SNMPInfo>();
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = "select * from device";
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while(rs.next()) {
				SNMPInfo snmpInfo = new SNMPInfo();
				// PORTNAME holds the IP address, matching how insertData writes it.
				snmpInfo.setIpAddress(rs.getString("PORTNAME"));
				snmpInfo.setMacAddress(rs.getString("MACADDRESS"));
				snmpInfo.setName(rs.getString("NAME"));
				snmpInfo.setAddress(rs.getString("ADDRESS"));
				snmpInfo.setDescription(rs.getString("DESCRIPTION"));
				list.add(snmpInfo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}
		
		return list;
	}

	/**
	 * Rewrites every non-key column of the row whose MACADDRESS matches; if no row matches,
	 * nothing changes and nothing is reported. Because Exception is caught, a null argument also
	 * ends in a printed stack trace rather than a thrown error.
	 */
	public void updateData(SNMPInfo getInfo) {
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql =  " update DEVICE set PORTNAME=?,NAME=?,ADDRESS=?,DESCRIPTION=? where MACADDRESS=? ";
			ps=conn.prepareStatement(sql);
			ps.setString(1,getInfo.getIpAddress());
			ps.setString(2,getInfo.getName());
			ps.setString(3,getInfo.getAddress());
			ps.setString(4,getInfo.getDescription());
			ps.setString(5,getInfo.getMacAddress());
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}	
	}
	
/**
 * Moves device rows from oldMac to newMac; the old value comes first here, the reverse of
 * SNMPPwdDao.updateMacAddress, so changing a MAC in both tables needs the arguments swapped.
 */
public void updateMacAddress(String oldMac, String newMac) {
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql =  " update DEVICE set MACADDRESS=? where MACADDRESS=? ";
			ps=conn.prepareStatement(sql);
			ps.setString(1, newMac);
			ps.setString(2,oldMac);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}	
	}

/**
 * Changes only PORTNAME (the IP) for the given MAC; note the IP is the first parameter and the key
 * the second.
 */
public void updateIpAddress(String ip, String mac) {
    Connection conn = DBManager.getConnection();
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
		String sql =  " update DEVICE set PORTNAME=? where MACADDRESS=? ";
		ps=conn.prepareStatement(sql);
		ps.setString(1, ip);
		ps.setString(2,mac);
		ps.executeUpdate();
	} catch (Exception e) {
		e.printStackTrace();
	}finally{
		close(rs,ps);
	}	
}


	/**
	 * Returns null when no row matches or the query fails; if several rows share the MAC, the loop
	 * keeps the last one read.
	 */
	public SNMPInfo getSNMPInfoByMac(String macaddress){
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		SNMPInfo snmpInfo = null;
		try {
			String sql = "select * from DEVICE where MACADDRESS=?"; 
			ps = conn.prepareStatement(sql);
			ps.setString(1, macaddress);
			rs = ps.executeQuery();
			while(rs.next()) {
				snmpInfo = new SNMPInfo();
				snmpInfo.setMacAddress(rs.getString("MACADDRESS"));
				snmpInfo.setName(rs.getString("NAME"));
				snmpInfo.setAddress(rs.getString("ADDRESS"));
				snmpInfo.setDescription(rs.getString("DESCRIPTION"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return snmpInfo;
	}
}

/*
 * Keeps one password per device in the SNMPPWD table, keyed by MACADDRESS. Each write reports
 * success as a boolean that is true only when the statement affected at least one row, and any
 * exception is printed and turned into false. updatePwdByMacAddress returns false and creates
 * nothing when the MAC is absent, so storing a password for a device that may be new needs
 * existSNMPPwd first to pick between add and update. Connection handling and closing follow the
 * same pattern as the other DAOs here.
 */
package cn.com.sellato.data.dao;

import cn.com.sellato.snmpmrg.bean.SNMPPwd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SNMPPwdDao extends BaseDao{

	/**
	 * A failed insert, such as one rejected by a table constraint, returns false instead of
	 * throwing.
	 */
	public boolean addSNMPPwd(SNMPPwd snmpPwd) {
		boolean result = false;
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			String sql = "insert into SNMPPWD(MACADDRESS,PASSWORD) values (?,?)"; 
			ps = conn.prepareStatement(sql);
			ps.setString(1, snmpPwd.getMacAddress());
			ps.setString(2, snmpPwd.getPassword());
			if(ps.executeUpdate()>0){
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(ps);
		}
		return result;
	}
	
	/**
	 * Returns false both when no row has this MAC and when the update fails.
	 */
	public boolean updatePwdByMacAddress(SNMPPwd snmpPwd){
		boolean result = false;
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			String sql = "update SNMPPWD set PASSWORD = ? where MACADDRESS = ?"; 
			ps = conn.prepareStatement(sql);
			ps.setString(1, snmpPwd.getPassword());
			ps.setString(2, snmpPwd.getMacAddress());
			if(ps.executeUpdate()>0){
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(ps);
		}
		return result;
	}
	
	/**
	 * The new MAC comes first and the old one second; every row holding oldMacAddress is
	 * rewritten.
	 */
	public boolean updateMacAddress(String newMacAddress, String oldMacAddress){
		boolean result = false;
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			String sql = "update SNMPPWD set MACADDRESS = ? where MACADDRESS = ?"; 
			ps = conn.prepareStatement(sql);
			ps.setString(1, newMacAddress);
			ps.setString(2, oldMacAddress);
			if(ps.executeUpdate()>0){
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(ps);
		}
		return result;
	}
	
	/**
	 * Reads only the first matching row; the default is also returned when the query throws, and a
	 * stored NULL password comes back as null.
	 */
	public String getPwdByMacAddress(String macAddress){
		// default password when no entry exists for the device
		String password = "12345678";
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = "select password from SNMPPWD where MACADDRESS=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, macAddress);
			rs = ps.executeQuery();
			if(rs.next()){
				password = rs.getString("PASSWORD");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return password;
	}
	
	/**
	 * True when any row matches; false covers both "no row" and "query failed", which callers
	 * cannot tell apart.
	 */
	public boolean existSNMPPwd(String macAddress){
		boolean result = false;
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = "select * from SNMPPWD where MACADDRESS=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, macAddress);
			rs = ps.executeQuery();
			if(rs.next()){
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return result;		
	}
	
	/**
	 * False when no row was deleted, including when the MAC was never stored.
	 */
	public boolean deleteSNMPPwd(String macAddress){
		boolean result = false;
	    Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			String sql = "delete from SNMPPWD where MACADDRESS=?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, macAddress);
			if(ps.executeUpdate()>0){
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			close(ps);
		}
		return result;
	}
}

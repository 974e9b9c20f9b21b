/*
 * Base for the SNMP clients. Subclasses open a session in initComm, then send get, set and table
 * requests to targetAddress using the session, transport and address fields declared here. It also
 * turns a type code and string into an SNMP variable for set requests, and closes the session.
 */
package cn.com.sellato.snmp4j;

import java.io.IOException;
import java.util.List;

import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

public abstract class SnmpUtil {
	public Snmp _snmp = null;
	public TransportMapping transport = null;
	public Address targetAddress = null;
	
	/**
	 * SnmpUtilV3 picks its security name and context name from these pairs, one pair for each
	 * security level.
	 */
	public static final OctetString NO_AUTH = new OctetString("admin");
	public static final OctetString NO_AUTH_CONTEXT_NAME = new OctetString("admin");

	public static final OctetString AUTH = new OctetString("admin");
	public static final OctetString AUTH_CONTEXT_NAME = new OctetString("admin");
	
	public static final OctetString PRIV = new OctetString("admin");
	public static final OctetString PRIV_CONTEXT_NAME = new OctetString("admin");

	public static final OID AUTH_PROTOCOL = AuthMD5.ID;
	public static final OctetString AUTH_PASS = new OctetString("AUTH_PASSWORD_PLACEHOLDER");

	public static final OID PRIV_PROTOCOL = PrivDES.ID;
	public static final OctetString PRIV_PASS = new OctetString("PRIV_PASSWORD_PLACEHOLDER");
	/**
	 * Sentinel reply text compared by isSupport; because it is not final, assigning it changes
	 * what isSupport reports as unsupported.
	 */
	public static String NOTSUPPORT = "999999999";
	
	public abstract void initComm(String ip,int port) throws IOException;
	public abstract Target getTarget();
	public abstract Object get(String oid) throws IOException;
	public abstract boolean set(String oid,String value,int dataType) ;
	public abstract List<Object> getTable(String oid);
	
	
	
	/**
	 * 根据类型获得变量
	 * @param value
	 * @param dataType
	 * @return
	 */
	public Variable getDatatypeVariable(String value,int dataType){

		// Codes 0 to 9, except 5, map to an SNMP type; for example value 42 with code 4 gives
		// Integer32(42). Code 5 or any other code returns null, and a non-numeric value for a
		// numeric code throws NumberFormatException.
		switch (dataType) {
			case 0:return new Counter32(Long.parseLong(value));
			case 1:return new Counter64(Long.parseLong(value));
			case 2:return new Gauge32(Long.parseLong(value));
			case 3:{GenericAddress address = new GenericAddress(); address.parseAddress(value); return address;}
			case 4:return new Integer32(Integer.parseInt(value));
			case 6:return new IpAddress(value);
			case 7:return new OctetString(value);
			case 8:return new TimeTicks(Long.parseLong(value));
			case 9:return new UnsignedInteger32(Long.parseLong(value));
			default:return null;
		}		
	}
	
	/**
	 * 关闭通讯
	 * @throws IOException
	 */
	public void close() throws IOException {
		if(_snmp != null)
		{
			// Each field is nulled after it is closed, so a second call closes nothing.
			_snmp.close();
			_snmp = null;
		}
		if(transport != null)
		{
			transport.close();
			transport = null;
		}
	}
	
	/**
	 * 获得的ＳＮＭＰ命令是否支持
	 * @param value
	 * @return
	 */
	public static boolean isSupport(String value){
		// A null value throws NullPointerException.
		return !value.equals(NOTSUPPORT);
	}
}

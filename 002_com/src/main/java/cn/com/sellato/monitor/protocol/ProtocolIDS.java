/*
 * String identifiers for the supported protocols, in three groups: plain serial ids, ids prefixed
 * with "SNMP" and ids prefixed with "MODBUS". A protocol class returns one of them from
 * getProtocolID, as SNMPP00 returns SNMPP00.
 */
package cn.com.sellato.monitor.protocol;

/**
 * Fields declared in an interface are implicitly public, static and final, so these values cannot
 * be reassigned at run time.
 */
public interface ProtocolIDS {
	public static String PMV = "PMV";

	public static String P00 = "P00";
	public static String P01 = "P01";
	public static String P02 = "P02";
	public static String P03 = "P03";
	public static String P08 = "P08";
	public static String P09 = "P09";
	public static String P10 = "P10";
	public static String P13 = "P13";
	public static String P14 = "P14";
	public static String P31 = "P31";
	public static String P98 = "P98";

	public static String P99 = "P99";

	/**
	 * Taurus ids break the P-number pattern: this one is "TAURUS", and its SNMP-group counterpart
	 * TAURUS_SEC is "SEC".
	 */
	public static String TAURUS_MODBUS = "TAURUS";

	/** SNMP ID **/
	public static String SNMPPMV = "SNMPPMV";
	public static String SNMPP00 = "SNMPP00";
	public static String SNMPP01 = "SNMPP01";
	public static String SNMPP02 = "SNMPP02";
	public static String SNMPP03 = "SNMPP03";
	public static String SNMPP08 = "SNMPP08";
	public static String SNMPP09 = "SNMPP09";
	public static String SNMPP10 = "SNMPP10";
	public static String TAURUS_SEC = "SEC";

	/** modbus **/
	public static String MODBUSP00 = "MODBUSP00";
	public static String MODBUSP01 = "MODBUSP01";
	public static String MODBUSP02 = "MODBUSP02";
	public static String MODBUSP03 = "MODBUSP03";
	public static String MODBUSP09 = "MODBUSP09";
	public static String MODBUSP10 = "MODBUSP10";
	public static String MODBUSP13 = "MODBUSP13";
	public static String MODBUSP14 = "MODBUSP14";

	/** SNMP ID **/
	public static String SNMPP13 = "SNMPP13";
	public static String SNMPP14 = "SNMPP14";

	public static String P33 = "P33";
	public static String MODBUSP33 = "MODBUSP33";
	public static String SNMPP33 = "SNMPP33";
	public static String P35 = "P35";
	public static String MODBUSP35 = "MODBUSP35";
	public static String SNMPP35 = "SNMPP35";
	public static String P36 = "P36";
	public static String MODBUSP36 = "MODBUSP36";
	public static String SNMPP36 = "SNMPP36";

}

/*
 * Holds the program's shared fixed values and a few static helpers built on them: protocol and
 * command texts, numeric event codes, ports, settings key names, and file paths rooted at the
 * directory the JVM started in. Most fields are literals, but some are computed once when the
 * class is first initialized, from system properties, the Config reader and the AWT toolkit, so
 * they keep those values for the life of the JVM. The helpers translate protocol identifiers
 * between numeric, SNMP-prefixed, Modbus-prefixed and short forms, convert temperatures to
 * Fahrenheit when the global setting asks for it, and build image and help file paths. The
 * temperature helpers and getCustomerLogo read PropertiesUtils objects on every call, so those
 * objects must be set up before the helpers run.
 */
package cn.com.sellato.constants;

import cn.com.sellato.configure.Config;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.utilities.MathUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every field and method here is static and the class keeps no instance state, so callers use it
 * only through the class name. Static fields are set in the order they are written, which matters
 * wherever one initializer reads another field.
 */
public class Constants
{

    /**
     * Like every static final String or int here that is set from a literal, these are
     * compile-time constants: javac copies the value into each class that uses them, so changing
     * one means rebuilding those classes as well, not just this one.
     */
    public static final String nextVision = "NEXTVision";
    public static final String forza = "Forza";
    public static final String INFOPOWER = "InfoPower";
    public static final String NETGUARD = "NetGuard";

    /**
     * Unlike the final fields, this one and other non-final public statics (CONFIG_PATH, the PDF
     * paths, the image fields, the protocol codes) can be reassigned by any code while the program
     * runs, and every later reader sees the new value.
     */
    public static String UPSMONITOR_SERVICE_NAME = "upsMiniMonitor";
    public static final String managerCode = "administrator";

    private static final String FILE_NAME = "config" + File.separator + "ups.properties";
    /**
     * Resolved against user.dir, the directory the JVM was started in, so launching from another
     * folder points at another file; for example, started in /opt/app it becomes
     * /opt/app/config/ups.properties.
     */
    public static String CONFIG_PATH = System.getProperty("user.dir") + File.separator + FILE_NAME;

    /**
     * Read through Config once, when this class is first initialized, with a second argument given
     * alongside the key. getOnLineHelpPath puts this name into the help path, so a later change to
     * the setting only shows up after a restart.
     */
    public static final String SERVER_NAME = Config.getString("servername", "ViewPower");
    /**
     * Both PDF folder paths end with a separator, so callers can append a bare file name without
     * adding one.
     */
    public static String PDF_PATH = System.getProperty("user.dir") + File.separator + "pdf" + File.separator;
    public static String PDF_STYLE_PATH = System.getProperty("user.dir") + File.separator + "style" + File.separator;

    /**
     * IMAGES_PATH and CONSOLEIMAGES_PATH hold the same text. The status and customer paths are
     * subfolders of it and also end with a separator.
     */
    public static final String IMAGES_PATH = System.getProperty("user.dir") + File.separator + "images" + File.separator;
    public static final String STATUSIMAGES_PATH = System.getProperty("user.dir") + File.separator + "images" + File.separator + "status" + File.separator;
    public static final String CONSOLEIMAGES_PATH = System.getProperty("user.dir") + File.separator + "images" + File.separator;
    public static final String CUSTOMERIMAGES_PATH = System.getProperty("user.dir") + File.separator + "images" + File.separator + "customer" + File.separator;

    /**
     * Toolkit.getImage only records the file name and returns at once; pixel data loads later,
     * when the image is drawn or observed. A missing file therefore does not make class
     * initialization fail here, and Toolkit also reuses one image per file name.
     */
    public static java.awt.Image TRAYIMG = java.awt.Toolkit.getDefaultToolkit().getImage(CONSOLEIMAGES_PATH + "tray.gif");
    public static java.awt.Image CONNECTEDIMG = java.awt.Toolkit.getDefaultToolkit().getImage(CONSOLEIMAGES_PATH + "serverNone.gif");
    public static java.awt.Image CONNECTEDIMG_DEVICE = java.awt.Toolkit.getDefaultToolkit().getImage(CONSOLEIMAGES_PATH + "serverMonitor.gif");
    public static java.awt.Image STATUSIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "state.png");
    public static java.awt.Image PARAMETERIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "12.png");
    public static java.awt.Image CONTROLIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "Control.png");
    public static java.awt.Image DATAIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "history.png");
    public static java.awt.Image EVENTIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "statistics.png");
    public static java.awt.Image FAULTIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "exception.png");
    public static java.awt.Image LOGOUTIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "logout.png");
    public static java.awt.Image LOGINIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "login.png");
    public static java.awt.Image DATE = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "date.png");
    public static java.awt.Image WARNINGIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "warning.gif");
    public static java.awt.Image WARNINGLIGHTIMG = java.awt.Toolkit.getDefaultToolkit().getImage(IMAGES_PATH + "error.png");
    
    /**
     * Short protocol codes. getProtocolSNMPID and getProtocolModbusID return the same texts, but
     * they are written there as separate literals, so editing a value here does not change what
     * those methods return.
     */
    public static String PMV = "PMV";

    public static String P98 = "P98";

    public static String P00 = "P00";

    public static String P01 = "P01";

    public static String P02 = "P02";

    public static String P03 = "P03";

    public static String P04 = "P04";

    public static String P08 = "P08";

    public static String P09 = "P09";
    
    public static String P10 = "P10";
    
    public static String P13 = "P13";

    public static String P14 = "P14";

    public static String P31 = "P31";

    public static String P99 = "P99";

    public static String TAURUS_MODBUS = "TAURUS";

    public static String PMV_Simplify = "PMV_Simplify";
    
    public static String P33 = "P33";

    public static String P35 = "P35";

    public static String P36 = "P36";

    /**
     * SNMP-prefixed codes. getProtocolID builds them from numeric ids and getProtocolSNMPID
     * reduces them back to the short form, for example "14" gives "SNMPP14", which gives "P14".
     */
    public static String SNMPPMV = "SNMPPMV";

    public static String SNMPP00 = "SNMPP00";

    public static String SNMPP01 = "SNMPP01";

    public static String SNMPP02 = "SNMPP02";

    public static String SNMPP03 = "SNMPP03";

    public static String SNMPP08 = "SNMPP08";

    public static String SNMPP09 = "SNMPP09";

    public static String SNMPP10 = "SNMPP10";
    
    public static String SNMPP13 = "SNMPP13";

    public static String SNMPP14 = "SNMPP14";

    public static String SNMPP33 = "SNMPP33";

    public static String SNMPP35 = "SNMPP35";

    public static String SNMPP36 = "SNMPP36";

    /**
     * This text is what getProtocolID returns for id "80", and getProtocolSNMPID maps it back to
     * itself.
     */
    public static String TAURUS_SEC = "SEC";

    /**
     * Modbus-prefixed codes that getProtocolModbusID reduces to short codes. That method has no
     * branch for the 33, 35 and 36 variants declared below, so for those it returns an empty
     * string.
     */
    public static String MODBUSP00 = "MODBUSP00";

    public static String MODBUSP01 = "MODBUSP01";

    public static String MODBUSP02 = "MODBUSP02";

    public static String MODBUSP03 = "MODBUSP03";

    public static String MODBUSP08 = "MODBUSP08";

    public static String MODBUSP09 = "MODBUSP09";
    
    public static String MODBUSP10 = "MODBUSP10";
    
    public static String MODBUSP13 = "MODBUSP13";
    
    public static String MODBUSP14 = "MODBUSP14";
    
    public static String MODBUSP33 = "MODBUSP33";
    
    public static String MODBUSP35 = "MODBUSP35";
    
    public static String MODBUSP36 = "MODBUSP36";

    /**
     * Command and reply texts. The set, login and password forms end with a space so the argument
     * can be appended directly, for example SNMP_LOGIN followed by a name gives "login " and then
     * that name.
     */
    public static final String SNMP_VERSION = "get snmpversion";
    public static final String SNMP_USESNMPV3 = "get use snmpv3";

    public static final String SNMP_GET_MAC = "get mac";
    public static final String SNMP_GET_IP = "get ip";
    public static final String SNMP_SET_IP = "set ip ";
    public static final String SNMP_GET_NETMASK = "get netmask";
    public static final String SNMP_SET_NETMASK = "set netmask ";
    public static final String SNMP_GET_GATEWAY = "get gateway";
    public static final String SNMP_SET_GATEWAY = "set gateway ";
    public static final String SNMP_SAVE = "save";
    public static final String SNMP_GET_STATUS = "get status";
    public static final String SNMP_UPGRADE = "upgrade";
    public static final String SNMP_SNMP_TO_BOOT = "A";
    public static final String SNMP_OK = "OK";
    public static final String SNMP_ERASE_ALL = "erase all";
    public static final String SNMP_LOGIN = "login ";
    public static final String SNMP_CHANGE_PASSWORD = "set password ";
    public static final String SNMP_GO = "go";
    public static final String SNMP_WAKEUP = "wakeup#";
    public static final String SNMP_SAVE_SUCCESS = "Parameters saved";
    public static final String SNMP_SAVE_FAILURE = "failure";

    public static final String FILE_CAN_SEND = "0";

    /**
     * The ten SNMP data type codes run from 0 to 9 with no gaps, in alphabetical order of the type
     * names.
     */
    public static final int SNMP_DATA_TYPE_COUNTER32 = 0;
    public static final int SNMP_DATA_TYPE_COUNTER64 = 1;
    public static final int SNMP_DATA_TYPE_GAUGE32 = 2;
    public static final int SNMP_DATA_TYPE_GENERICADDRESS = 3;
    public static final int SNMP_DATA_TYPE_INTEGER32 = 4;
    public static final int SNMP_DATA_TYPE_INTEGER64 = 5;
    public static final int SNMP_DATA_TYPE_IPADDRESS = 6;
    public static final int SNMP_DATA_TYPE_OCTETSTRING = 7;
    public static final int SNMP_DATA_TYPE_TIMETICKS = 8;
    public static final int SNMP_DATA_TYPE_UNSIGNEDINTEGER32 = 9;

    /**
     * SnmpCard 对应UPSTRAY
     */
    public static final int UPSTRP_ACFailure = 1;
    /**
     * The event codes rise by one from 1, the declaration above, through 129, except that 102 has
     * no name. They are plain ints with no enclosing type, so nothing but care keeps each value
     * unique.
     */
    public static final int UPSTRP_FanFailure = 2;
    public static final int UPSTRP_UPSFailure = 3;
    public static final int UPSTRP_ChargerFailure = 4;
    public static final int UPSTRP_OverloadFailure = 5;
    public static final int UPSTRP_OvertempFailure = 6;
    public static final int UPSTRP_Invshortcircuited = 7;
    public static final int UPSTRP_batfusebeingoc = 8;
    public static final int UPSTRP_Lowbattery = 9;
    public static final int UPSTRP_Sysgotoshutdown = 10;
    public static final int UPSTRP_Sitefault = 11;
    public static final int UPSTRP_Psquenceincorrect = 12;
    public static final int UPSTRP_Phseqincorrectbp = 13;
    public static final int UPSTRP_Fanalarm = 14;
    public static final int UPSTRP_EPOenabled = 15;
    public static final int UPSTRP_UnabletotrunonUPS = 16;
    public static final int UPSTRP_Overtempalarm = 17;
    public static final int UPSTRP_Infrequnstablebp = 18;
    public static final int UPSTRP_Chargeralarm = 19;
    public static final int UPSTRP_L1infusenotwork = 20;
    public static final int UPSTRP_NeunotConnected = 21;
    public static final int UPSTRP_L2infusenotwork = 22;
    public static final int UPSTRP_L3infusenotwork = 23;
    public static final int UPSTRP_PosPFCabnormalL1 = 24;
    public static final int UPSTRP_NegPFCabnormalL1 = 25;
    public static final int UPSTRP_PosPFCabnormalL2 = 26;
    public static final int UPSTRP_NegPFCabnormalL2 = 27;
    public static final int UPSTRP_PosPFCabnormalL3 = 28;
    public static final int UPSTRP_NegPFCabnormalL3 = 29;
    public static final int UPSTRP_Busvolnotwds = 30;
    public static final int UPSTRP_Busvolovermaxvalue = 31;
    public static final int UPSTRP_Busvolbelowminvalue = 32;
    public static final int UPSTRP_Busvoldiffoutofrange = 33;
    public static final int UPSTRP_Busvolslpratetoofast = 34;
    public static final int UPSTRP_OvercurinPFCII = 35;
    public static final int UPSTRP_Invvoloutofrange = 36;
    public static final int UPSTRP_Invvolovermaxvalue = 37;
    public static final int UPSTRP_Invvolbelowminvalue = 38;
    public static final int UPSTRP_Batoppconnected = 39;
    public static final int UPSTRP_L2shortcicuited = 40;
    public static final int UPSTRP_L3pshortcicuited = 41;
    public static final int UPSTRP_L1L2invshortcicuited = 42;
    public static final int UPSTRP_L2L3invshortcicuited = 43;
    public static final int UPSTRP_L3L1invshortcicuited = 44;
    public static final int UPSTRP_L1negpoweroutofrange = 45;
    public static final int UPSTRP_L2negpoweroutofrange = 46;
    public static final int UPSTRP_L3negpoweroutofrange = 47;
    public static final int UPSTRP_BatSCRshortcircuited = 48;
    public static final int UPSTRP_LineSCRshortcircuited = 49;
    public static final int UPSTRP_Invrelayopenfault = 50;
    public static final int UPSTRP_Invrelayshortcircuited = 51;
    public static final int UPSTRP_Inoutwiresoppconnected = 52;
    public static final int UPSTRP_abncanbuscomm = 53;
    public static final int UPSTRP_commfailbcupsboard = 54;
    public static final int UPSTRP_abnsyncsigcircuit = 55;
    public static final int UPSTRP_abnsyncpulsesigcircuit = 56;
    public static final int UPSTRP_current3punbalancedetected = 57;
    public static final int UPSTRP_batselftestfailure = 58;
    public static final int UPSTRP_intercurunbalance = 59;
    public static final int UPSTRP_batdisconnected = 60;
    public static final int UPSTRP_abnhostsigcircuit = 61;
    public static final int UPSTRP_batteryovercharged = 62;
    public static final int UPSTRP_batteryvoltoohigh = 63;
    public static final int UPSTRP_batteryvoltoolow = 64;
    public static final int UPSTRP_femaleconnnotconnwell = 65;
    public static final int UPSTRP_maleconnnotconnwell = 66;
    public static final int UPSTRP_lockbypassA3COW30M = 67;
    public static final int UPSTRP_paralcabdisconnected = 68;
    public static final int UPSTRP_syncpulsecircuitfault = 69;
    public static final int UPSTRP_syncsigcircuitfalt = 70;
    public static final int UPSTRP_hostsigcircuitfault = 71;
    public static final int UPSTRP_canbuscommufault = 72;
    public static final int UPSTRP_llpforvolinACmode = 73;
    public static final int UPSTRP_hlpvolinACmode = 74;
    public static final int UPSTRP_llpfreqinACmode = 75;
    public static final int UPSTRP_hlpfreqinACmode = 76;
    public static final int UPSTRP_llpvolinbypassmode = 77;
    public static final int UPSTRP_hlpvolinbypassmode = 78;
    public static final int UPSTRP_llpfreqinbypassmode = 79;
    public static final int UPSTRP_hlpfreqinbypassmode = 80;
    public static final int UPSTRP_loadunbalanced = 81;
    public static final int UPSTRP_overloadalarm = 82;
    public static final int UPSTRP_paralnotconnectedwell = 83;
    public static final int UPSTRP_communicationlost = 84;
    public static final int UPSTRP_batconnnotsonsistent = 85;
    public static final int UPSTRP_cnvnotconsisstent = 86;
    public static final int UPSTRP_bpnallownotconsistent = 87;
    public static final int UPSTRP_acconnnotconsistent = 88;
    public static final int UPSTRP_in3pcurunbalance = 89;
    public static final int UPSTRP_bpconnnotconsistent = 90;
    public static final int UPSTRP_batprotnotconsistent = 91;
    public static final int UPSTRP_batdetnotconsistent = 92;
    public static final int UPSTRP_upsmtnotconsistent = 93;
    public static final int UPSTRP_bpnotconsistent = 94;
    public static final int UPSTRP_capnotconsistent = 95;
    public static final int UPSTRP_arstartnotconsistent = 96;
    public static final int UPSTRP_BatteryReplace = 97;
    public static final int UPSTRP_PowerOffOnP1 = 98;
    public static final int UPSTRP_PowerOffOnP2 = 99;
    public static final int UPSTRP_ACNormal = 100;
    public static final int UPSTRP_BatteryConnect = 101;
    public static final int UPSTRP_OutputBadAlarm = 103;
    public static final int UPSTRP_BypassBadAlarm = 104;
    public static final int UPSTRP_OutputOffAlarm = 105;
    public static final int UPSTRP_UPSShutAlarm = 106;
    public static final int UPSTRP_SystemOffAlarm = 107;
    public static final int UPSTRP_FuseFailureAlarm = 108;
    public static final int UPSTRP_GenFailureAlarm = 109;
    public static final int UPSTRP_AwaitPowerAlarm = 110;
    public static final int UPSTRP_ShutPendingAlarm = 111;
    public static final int UPSTRP_BatDepleted = 112;
    public static final int UPSTRP_UnknowStatus = 113;
    public static final int UPSTRP_OutputOn = 114;
    public static final int UPSTRP_Turntobypass = 115;
    public static final int UPSTRP_Turntobattery = 116;
    public static final int UPSTRP_OutBooster = 117;
    public static final int UPSTRP_OutReducer = 118;
    public static final int UPSTRP_OutBattest = 119;
    public static final int UPSTRP_OtherSource = 120;
    public static final int UPSTRP_Batfailure = 121;
    public static final int UPSTRP_BatTestDonePassed = 122;
    public static final int UPSTRP_BatTestDoneWarning = 123;
    public static final int UPSTRP_BatTestDoneAborted = 124;
    public static final int UPSTRP_BatteryNormal = 125;
    public static final int UPSTRP_BatteryDischarging = 126;
    public static final int UPSTRP_P1cutoffprealarm = 127;
    public static final int UPSTRP_WarningInputPhase = 128;
    public static final int UPSTRP_WarningforMaintainswithopen = 129;
    /**
     * 以上为回复维护开关定义
     */

    /**
     * 以下为环境模块(自定义)
     */

    public static final int EMDSTRP_ChAbnormal1 = 130;
    /**
     * The channel codes continue from 130 to 134, just past the last event code 129, so both
     * groups can share one int space without clashing.
     */
    public static final int EMDSTRP_ChAbnormal2 = 131;
    public static final int EMDSTRP_ChAbnormal3 = 132;
    public static final int EMDSTRP_ChAbnormal4 = 133;
    public static final int EMDSTRP_Ch5_SMOKEALARM = 134;// 05通道 - > 烟感报警
    /**
     * Written in dotted OID notation with a leading dot. It is kept as a String, so any parsing
     * happens where it is used.
     */
    public static final String SNMP_UPS_PROTOCOL_ID = ".1.3.6.1.4.1.21111.1.1.1.2";
    
    /**
     * ACK, NAK, OK, EVENT, EXITCMD, UPGRADE_EXIT and PVCOUNT all begin with an opening
     * parenthesis, and EVENT and PVCOUNT end with a colon so a value can follow. FAULT, WARNING
     * and INFO are dotted message keys instead.
     */
    public static final String ACK = "(ACK";
    public static final String NAK = "(NAK";
    public static final String OK = "(OK";
    public static final String FAULT = "message.fault";
    public static final String WARNING = "message.warning";
    public static final String INFO = "message.info";
    public static final String EVENT = "(Event:";
    public static final String EXITCMD = "(exit:myself";
    public static final String REDRAWTRAY = "redrawtray";
    public static final String OPENPAGE = "OPENPAGE";
    public static final String REDRAWOK = "redrawok";
    public static final String UPGRADE_EXIT = "(exit:upgrade";
    public static final String PVCOUNT = "(PVCount:";
    /**
     * 线程判断
     */
    public static final String USB = "USB";
    public static final String COM = "COM";// 串口Modbus 模式
    public static final String NONE = "None";// 无通信模式
    public static final String PI = "(PI";

    /**
     * 曲线
     */
    public static final double WORKINFO_VIRTUAL_VALUE = 20.0;

    /**
     * Console Server
     * 
     */
    public static final int CONSOLE_SERVER_PORT_MAC = 33656;
    /**
     * CONSOLE_SERVER_PORT_MAC, the declaration above, has the same value as MACUSB_SVRPORT
     * (33656). They are separate fields, so changing one does not change the other.
     */
    public static final int CONSOLE_SERVER_PORT = 33654;
    public static final String LOCALIP = "127.0.0.1";
    public static final String LOCAL = "Local";// ups串口
    public static final String IPALL = "0.0.0.0";
    public static final String LOCALHOST = "localhost";
    /**
     * UDPPORT, SHUTDOWN_PORT and REMOTE_SHUTDOWN_PORT are strings, while the port fields further
     * down are ints. REMOTE_SHUTDOWN_PORT shares 51222 with MONITOR_SOCKET_PORT, and SHUTDOWN_PORT
     * shares 31234 with PORT_SHUTDOWN_WIZARD, so keeping each pair equal means editing both forms.
     */
    public static final String UDPPORT = "38694";

    /**
     * Both values are dotted message keys, not role names.
     */
    public static final String ADMIN = "message.localManager";
    public static final String GUEST = "message.observer";

    /**
     * These texts equal CYCLE_DAILY, CYCLE_WEEKLY and CYCLE_MONTHLY further down. The two groups
     * are separate fields, so changing one group does not change the other.
     */
    public static final String DAILY = "daily";
    public static final String WEEKLY = "weekly";
    public static final String MONTHLY = "monthly";

    /**
     * 历史数据查询
     */
    public static final int QUERY_BY_YEAR = 0;
    /**
     * The query levels are ordered from coarsest, year at 0, to finest, hour at 3.
     */
    public static final int QUERY_BY_MONTH = 1;
    public static final int QUERY_BY_DAY = 2;
    public static final int QUERY_BY_HOUR = 3;
    
    /**
     * global setting
     */
    public static final String CENTIGRADE = "Centigrade";
    /**
     * The locale tags use language_COUNTRY form. This list and the LANGUAGE_ constants below hold
     * different texts for Russian, Spanish, Ukrainian and Turkish (for example ru_RU against RUS,
     * es_ES against sp_SP), so the two sets are not interchangeable.
     */
    public static final String FAHRENHEIT = "Fahrenheit";
    public static final String ENGLISH = "en_US";
    public static final String FRENCH = "fr_FR";
    public static final String GERMAN = "de_DE";
    public static final String ITALIAN = "it_IT";
    public static final String POLISH = "pl_PL";
    public static final String PORTUGUESE = "pt_PT";
    public static final String RUSSIAN = "ru_RU";
    public static final String SPANISH = "es_ES";
    public static final String UKRAINIAN = "uk_UA";
    public static final String TURKISH = "tr_TR";
    public static final String CHINESE = "zh_CN";
    public static final String CZECH = "cs_CS";
    public static final String CHINESE_TW = "zh_TW";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String FORBID = "forbid";

    public static final String MODBUS_COM_CONFIG = "ModBusComConfig";
    /**
     * Neither ";" nor "," is special in a regular expression, so both separators can be passed to
     * String.split as they are.
     */
    public static final String MODBUS_CONFIG_SEPARATOR = ";";
    public static final String MODBUS_VALUE_SEPARATOR = ",";

    /**
     * 遗留数据文件
     * 
     **/
    public static final String EMAIL_INFO = "EmailInfo";
    public static final String SMS_INFO = "SmsInfo";
    public static final String PASSWORD_INFO = "PasswordInfo";
    public static final String EVENTDATA_INFO = "EventDataInfo";
    public static final String NETWEAK_INFO = "NetWeakInfo";
    public static final String COM_INFO = "COMPlugAndPlay";

    /**
     * ups info
     * 
     */
    public static final String BEAN_MACHINEINFO = "machineinfo";
    public static final String BEAN_PROTOCOLINFO = "protocolinfo";
    public static final String BEAN_WORKINFO = "workinfo";
    public static final String BEAN_CAPABILITY = "capability";
    public static final String BEAN_CONFIGDATA = "configdata";
    public static final String BEAN_ENERGYDATA = "energydata";
    public static final String BEAN_SELFTESTRESULT = "selftestresult";
    public static final String BEAN_DEFAULTDATA = "defaultdata";

    /**
     * Mac USB方式
     * 
     */
    public static final int MACUSB_SVRPORT = 33656;
    public static final String MACUSB_SENDCOMMAND = "sendCommand";
    public static final String MACUSB_FINDUSBDEVICES = "findUSBDevices";
    public static final String MACUSB_CLOSEUSBPORT = "closeUSBPort";
    public static final String MACUSB_SHUTDOWNOS = "shutdownOS";
    public static final String MACUSB_SUSPENDOS = "suspendOS";
    public static final String MACUSB_BEEP = "beep";

    /**
     * Server 之间的联系
     * 
     */
    public static final String EXIT_SERVER = "EXIT";
    public static final String CONNECTION_TEST = "TEST";

    /**
     * 内部测试
     * 
     */
    public static final boolean WEI_DEBUG = false;

    /**
     * config文件字段名
     * 
     */
    public static final String CONFIG_language = "language";
    /**
     * Each value is a setting name. Renaming one here changes the name that is looked up, not the
     * names already stored in existing files.
     */
    public static final String CONFIG_monitorModel = "monitorModel";
    public static final String CONFIG_eventDataInterval = "eventDataInterval";
    public static final String CONFIG_maxAreaItemNum = "maxAreaItemNum";
    public static final String CONFIG_dataLimit = "dataLimit";
    public static final String CONFIG_eventLimit = "eventLimit";
    public static final String CONFIG_currentportName = "currentPortName";
    public static final String CONFIG_temperature = "temperature";
    public static final String CONFIG_managerPassword = "managerPassword";
    public static final String CONFIG_dateFormat = "dateFormat";
    public static final String CONFIG_showExchange = "showExchange";
    public static final String CONFIG_upsTreeIpAddress = "upsTreeIpAddress";
    public static final String CONFIG_SnmpIps = "SnmpIps";
    public static final String CONFIG_trapport = "trapport";
    public static final String CONFIG_dataRecordInterval = "dataRecordInterval";
    public static final String CONFIG_dataAnalysisInterval = "dataAnalysisInterval";
    public static final String CONFIG_batteryLifetime = "batteryLifetime";
    public static final String CONFIG_batteryWarnInterval = "batteryWarnInterval";
    public static final String CONFIG_autoDetect = "autoDetect";
    public static final String CONFIG_useAuth = "useAuth";
    public static final String CONFIG_useHttps = "useHttps";
    public static final String CONFIG_useProxy = "useProxy";
    public static final String CONFIG_proxyIP = "proxyIP";
    public static final String CONFIG_proxyPort = "proxyPort";
    public static final String CONFIG_proxyUser = "proxyUser";
    public static final String CONFIG_proxyPassword = "proxyPassword";
    public static final String CONFIG_webShutdownPort = "webShutdownPort";
    public static final String CONFIG_webPort = "webPort";
    public static final String CONFIG_ajpPort = "ajpPort";
    public static final String CONFIG_downloadDir = "downloadDir";
    public static final String CONFIG_tempDir = "tempDir";
    public static final String CONFIG_saveDir = "saveDir";
    public static final String CONFIG_fromZipPath = "fromZipPath";
    public static final String CONFIG_SmsInfo_comPort = "SmsInfo_comPort";
    public static final String CONFIG_SmsInfo_bit = "SmsInfo_bit";
    public static final String CONFIG_SmsInfo_mobileNums = "SmsInfo_mobileNums";
    public static final String CONFIG_EmailInfo_account = "EmailInfo_account";
    public static final String CONFIG_EmailInfo_smtp = "EmailInfo_smtp";
    public static final String CONFIG_EmailInfo_password = "EmailInfo_password";
    public static final String CONFIG_EmailInfo_sender = "EmailInfo_sender";
    public static final String CONFIG_EmailInfo_port = "EmailInfo_port";
    public static final String CONFIG_EmailInfo_needAuth = "EmailInfo_needAuth";
    public static final String CONFIG_EmailInfo_recievers = "EmailInfo_recievers";
    public static final String CONFIG_CustomerName = "CustomerName";
    public static final String CONFIG_CustomerLogo = "CustomerLogo";
    public static final String CONFIG_Version = "Version";
    public static final String CONFIG_RootContext = "RootContext";
    public static final String CONFIG_mysqlPort = "mysqlPort";
    public static final String CONFIG_showTurkish = "showTurkish";
    public static final String CONFIG_showRussian = "showRussian";
    public static final String CONFIG_showEnglish = "showEnglish";
    public static final String CONFIG_showTraditional = "showTraditional";

    /**
     * Shutdown config
     */
    public static final String CONFIG_SHUTDOWN_wizardViewName = "wizardViewName";
    public static final String CONFIG_SHUTDOWN_wizardName = "wizardName";
    public static final String CONFIG_SHUTDOWN_shutdownMode = "shutdownMode";
    public static final String CONFIG_SHUTDOWN_acceptRemoteShutdown = "acceptRemoteShutdown";
    public static final String CONFIG_SHUTDOWN_remoteSystemIp = "remoteSystemIp";
    public static final String CONFIG_SHUTDOWN_executeProgram = "executeProgram";

    /**
     * System Setting
     */
    public static final String SHOW_LOCAL_UPS = "showLocalUPS";
    public static final String USE_UDP_SHUTDOWN = "useUDPShutdown";

    /**
     * Daily Backup's info
     */
    public static final String CONFIG_dataBackupInterval = "dataBackupInterval";
    public static final String CONFIG_dataBackupPath = "dataBackupPath";
    public static final String CONFIG_dataBackupTime = "dataBackupTime";

    /**
     * ups 指令
     */
    public static final String COMMAND_QPI = "QPI";
    /**
     * The command mnemonics are kept as raw text; any framing or argument is added where they are
     * used.
     */
    public static final String COMMAND_QGS = "QGS";
    public static final String COMMAND_QMD = "QMD";
    public static final String COMMAND_QFS = "QFS";
    public static final String COMMAND_QMOD = "QMOD";
    public static final String COMMAND_QRI = "QRI";
    public static final String COMMAND_QVFW = "QVFW";
    public static final String COMMAND_QID = "QID";
    public static final String COMMAND_QBV = "QBV";
    public static final String COMMAND_QFLAG = "QFLAG";
    public static final String COMMAND_QWS = "QWS";
    public static final String COMMAND_QSK1 = "QSK1";
    public static final String COMMAND_QSK2 = "QSK2";
    public static final String COMMAND_QSKT = "QSKT";
    public static final String COMMAND_QPD = "QPD";

    public static final String COMMAND_T = "T";
    public static final String COMMAND_TL = "TL";
    public static final String COMMAND_Tn = "Tn";
    public static final String COMMAND_Sn = "Sn";
    public static final String COMMAND_SnRm = "SnRm";

    public static final String COMMAND_CS = "CS";
    public static final String COMMAND_CT = "CT";

    public static final String COMMAND_SON = "SON";
    public static final String COMMAND_SOFF = "SOFF";

    public static final String COMMAND_BZOFF = "BZOFF";
    public static final String COMMAND_BZON = "BZON";

    public static final String COMMAND_SKON = "SKON";
    public static final String COMMAND_SKOFF = "SKOFF";

    public static final String COMMAND_PE = "PE";
    public static final String COMMAND_PD = "PD";
    public static final String COMMAND_PF = "PF";

    public static final String COMMAND_BATN = "BATN";
    public static final String COMMAND_BATGN = "BATGN";
    public static final String COMMAND_PSK = "PSK";
    public static final String COMMAND_PSF = "PSF";
    public static final String COMMAND_PGF = "PGF";
    public static final String COMMAND_PLV = "PLV";
    public static final String COMMAND_PHV = "PHV";
    public static final String COMMAND_HEH = "HEH";
    public static final String COMMAND_HEL = "HEL";
    public static final String COMMAND_PPD = "PPD";
    public static final String COMMAND_FREH = "FREH";
    public static final String COMMAND_FREL = "FREL";

    /**
     * BLANK SN
     */
    public static final String BLANK_SN = "00000000000000000000";

    /**
     * HOST COMPUTER
     */
    public static final String HOST_COMPUTER = "host";

    /**
     * All 代表选择全部
     */
    public static final String ALL = "All";

    /**
     * ONCE 代表一次性
     */
    public static final String CYCLE_ONCE = "once";

    public static final String CYCLE_DAILY = "daily";
    public static final String CYCLE_WEEKLY = "weekly";
    public static final String CYCLE_MONTHLY = "monthly";

    /**
     * Search 代表 search
     */
    public static final String SEARCH = "search";

    /**
     * shutdown type
     */

    public static final int DATA_LEN = 4096;

    public static final String BROADCAST_IP = "224.0.1.55";

    public static final int BROADCAST_PORT = 30000;

    public static final String SHUTDOWN_PORT = "31234";

    public static final String REMOTE_SHUTDOWN_PORT = "51222";

    public static final String STANDBY = "standby";

    public static final String LINE_INTERACTIVE = "line-interactive";

    public static final String ON_LINE = "on-line";

    /**
     * The three low-battery choices are numbered 0 for auto, 1 for yes and 2 for no.
     */
    public static final int LOWBAT_SHUTDOWNUPS_AUTO = 0;

    public static final int LOWBAT_SHUTDOWNUPS_YES = 1;

    public static final int LOWBAT_SHUTDOWNUPS_NO = 2;

    /**
     * The WORK_MODE_ fields are readable labels, while the two-digit codes below are separate
     * strings compared as text: "1" does not equal POWER_ON_MODE's "01".
     */
    public static final String WORK_MODE_POWER_ON_MODE = "Power on mode";

    public static final String WORK_MODE_STANDBY_MODE = "Standby mode";

    public static final String WORK_MODE_BYPASS_MODE = "Bypass mode";

    public static final String WORK_MODE_LINE_MODE = "Line mode";

    public static final String WORK_MODE_BATTERY_MODE = "Battery mode";

    public static final String WORK_MODE_BATTERY_TEST_MODE = "Battery test mode";

    public static final String WORK_MODE_FAULT_MODE = "Fault mode";

    public static final String WORK_MODE_ECO_MODE = "ECO mode";

    public static final String WORK_MODE_CONVERTER_MODE = "Converter mode";

    public static final String WORK_MODE_SHUTDOWN_MODE = "Shutdown mode";

    public static final String WORK_MODE_AVR_MODE = "AVR mode";

    public static final String POWER_ON_MODE = "01";

    public static final String STANDBY_MODE = "02";

    public static final String BYPASS_MODE = "03";

    public static final String LINE_MODE = "04";

    public static final String BATTERY_MODE = "05";

    public static final String BATTERY_TEST_MODE = "06";

    public static final String FAULT_MODE = "07";

    public static final String CONVERTER_MODE = "08";

    public static final String ECO_MODE = "09";

    public static final String SHUTDOWN_MODE = "10";

    /**
     * This is the only value the temperature helpers below treat as Celsius. Any other setting,
     * null included, makes them use Fahrenheit, because each test calls equals on this constant.
     */
    public static final String GLOBALCONFIG_TEMPERATURE = "celsiur";

    public static final String WORKINFO_DEFINE = "----";

    public static final String CURRENT = "CURRENT";

    public static final String LAN = "LAN";

    public static final String INTERNET = "INTERNET";

    public static final String SNMP = "SNMP";

    public static final String LANGUAGE = "(language:";

    public static final String LOGIN_TYPE = "loginType";

    public static final String LANGUAGE_ENGLISH = "en_US";

    public static final String LANGUAGE_FRENCH = "fr_FR";

    public static final String LANGUAGE_CHINESE = "zh_CN";
    
    public static final String LANGUAGE_CHINESE_TW = "zh_TW";

    public static final String LANGUAGE_GERMAN = "de_DE";

    public static final String LANGUAGE_ITALIAN = "it_IT";

    public static final String LANGUAGE_POLISH = "pl_PL";

    public static final String LANGUAGE_PORTUGUESE = "pt_PT";

    public static final String LANGUAGE_RUSSIAN = "RUS";
    
    public static final String LANGUAGE_SPANISH = "sp_SP";

    public static final String LANGUAGE_UKRAINIAN = "UKR";

    public static final String LANGUAGE_TURKISH = "TUR";

    public static final String MONITOR_SOCKET_STOP = "stopmonitor";

    public static final String LOCALHOST_ADDR_IPV4 = "127.0.0.1";

    public static final String LOCALHOST_ADDR_IPV6 = "0:0:0:0:0:0:1";

    /**
     * The two port groups, the plain one and the PORT_PRO_ one, share no value, for example 51222
     * against 41222 and 33654 against 43654.
     */
    public static final int PORT_RMI = 51099;

    public static final int MONITOR_SOCKET_PORT = 51222;

    public static final int TOMCAT_SOCKET_PORT = 51223;

    public static final int PORT_SHUTDOWN_WIZARD = 31234;

    public static final int PORT_PRO_RMI = 41009;

    public static final int PORT_PRO_MONITOR_SOCKET = 41222;

    public static final int PORT_PRO_TOMCAT_SOCKET = 41223;

    public static final int PORT_PRO_CONSOLE_SERVER = 43654;

    public static final int PORT_PRO_MACUSB_SVR = 43656;

    /**
     * System.getProperty throws SecurityException when a security manager forbids the read. This
     * method catches that, prints the trace and returns null, which getOSMatches turns into false
     * for every OS flag.
     */
    private static String getSystemProperty(String property)
    {
        try
        {
            return System.getProperty(property);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Static fields are set top to bottom and getOSMatches reads OS_NAME, so OS_NAME must stay
     * above the IS_OS_ flags. If it were placed below them, every flag would see null and be
     * false.
     */
    public static final String OS_NAME = getSystemProperty("os.name");
    /**
     * The flags match by prefix and are case-sensitive: on "Mac OS X" both IS_OS_MAC and
     * IS_OS_MAC_OSX are true, and "Windows 10" sets IS_OS_WINDOWS. Case sensitivity is why Linux
     * is tested in two spellings.
     */
    public static final boolean IS_OS_MAC = getOSMatches("Mac");
    public static final boolean IS_OS_WINDOWS = getOSMatches("Windows");
    public static final boolean IS_OS_MAC_OSX = getOSMatches("Mac OS X");
    public static final boolean IS_OS_LINUX = getOSMatches("Linux") || getOSMatches("LINUX");
    public static final boolean IS_OS_SOLARIS = getOSMatches("Solaris") || getOSMatches("SunOS");

    public static String CUSTOMER_INFOPOWER = "Infopower";
    public static String CUSTOMER_NETGUARD = "NetGuard";
    public static String CUSTOMER_VIEWPOWER = "ViewPower";
    public static String CUSTOMER_LacerdaViewPower = "LacerdaViewPower";

    // 自定义备份路径
    public static String BACKUPSTR = System.getProperty("user.dir")+ File.separator + "BackupFiles";

    // 升级相关处理
    public static final String UPDATE_UPS_PROPERTIES = "updateUPS";
    public static final String UPDATE_VIEWPOWER_PROPERTIES = "updateVIEWPOWER";
    /**
     * FILE_SEPARATOR comes from the file.separator system property. The path helpers below use it,
     * while the fields above use File.separator.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * Customized, USE_SNMP, VIEWPOWER_NAME and SERVER_PORT are read from Config once, during class
     * initialization. The final ones keep those values for the life of the JVM even if the setting
     * changes later.
     */
    public static String Customized = Config.getString("Customized");

    // viewpower Check snmp
    public static final boolean USE_SNMP = Config.getBoolean("useSNMP");
    
    //Viewpower name
    public static final String VIEWPOWER_NAME = Config.getString("viewpowername", "ViewPower");
    
    /**
     * Builds user.dir, then console, images and the file name, joined with the platform separator;
     * for example, started in /opt/app, "a.gif" gives /opt/app/console/images/a.gif. Unlike
     * IMAGES_PATH this path includes a console folder, and nothing checks that the file exists.
     */
    public static String getPicPath(String filename)
    {
        String path = System.getProperty("user.dir") + FILE_SEPARATOR + "console" + FILE_SEPARATOR + "images"
                + FILE_SEPARATOR + filename;
        return path;
    }
    public static final int SERVER_PORT = Config.getInteger("port");
    /**
     * Console
     */
    public static String getAppMonitor()
    {
        // This getter and the four that follow each pass a fixed gif name to getPicPath, building
        // a new string on every call.
        return getPicPath("appMonitor.gif");
    }

    public static String getAppNone()
    {
        return getPicPath("appNone.gif");
    }

    public static String getMonitorDown()
    {
        return getPicPath("monitorDown.gif");
    }

    public static String getServerMonitor()
    {
        return getPicPath("serverMonitor.gif");
    }

    public static String getServerNone()
    {
        return getPicPath("serverNone.gif");
    }

    /**
     * The unit has a leading space so it can be appended directly to a number: "23.5" plus the
     * result gives "23.5 ℃". Only the exact setting "celsiur" gives Celsius.
     */
    public static String getTempUnit()
    {
        String unitText = " ℃";
        if (!GLOBALCONFIG_TEMPERATURE.equals(PropertiesUtils.globalConfig.getTemperFormat()))
        {
            unitText = " ℉"; // F
        }
        return unitText;
    }

    /**
     * Converts only when the work mode is non-null and non-empty and the setting is not Celsius.
     * The result goes to temperatureView and temperature itself is left as is, so the source value
     * stays available. In Celsius mode this method does not touch the view. A null or non-numeric
     * temperature is caught, its trace printed, and the view left as it was.
     */
    public static void doTemperature(WorkInfo workInfo)
    {
        if (workInfo.getWorkMode() != null && workInfo.getWorkMode().length() > 0)
        {
            if (!GLOBALCONFIG_TEMPERATURE.equals(PropertiesUtils.globalConfig.getTemperFormat()))
            {
                try
                {
                    float v = Float.parseFloat(workInfo.getTemperature());
                    // Uses F = C × 1.8 + 32, computed in double and narrowed to float, then passed
                    // to MathUtils.round with 1; for example "25" gives 77.0 before rounding, and
                    // "-40" gives -40.0.
                    float temp = (float) (v * 1.8 + 32);
                    workInfo.setTemperatureView(String.valueOf(MathUtils.round(temp, 1)));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Snmp 处理温度问题，温度单位转换
     */
    public static String getTempForSnmpEnv(String temperature)
    {
        if (!GLOBALCONFIG_TEMPERATURE.equals(PropertiesUtils.globalConfig.getTemperFormat()))
        {
            float temp = 0;
            try
            {
                float v = Float.parseFloat(temperature);
                temp = (float) (v * 1.8 + 32);
            }
            catch (Exception e)
            {}
            return String.valueOf(MathUtils.round(temp, 1));
        }
        return temperature;
    }

    /**
     * Uses the same checks as doTemperature. The battery temperature is always converted, and when
     * proID is exactly "MODBUS" the rectifier and inverter readings are converted too. One try
     * block covers all three, so the first failed parse stops the rest: a bad rectifier value
     * leaves the battery view updated and the inverter view untouched. Exceptions here are dropped
     * without a trace.
     */
    public static void doTemperatureTaurus(WorkInfo workInfo, String proID)
    {
        if (workInfo.getWorkMode() != null && workInfo.getWorkMode().length() > 0)
        {
            if (!GLOBALCONFIG_TEMPERATURE.equals(PropertiesUtils.globalConfig.getTemperFormat()))
            {
                try
                {
                    float  battery= Float.parseFloat(workInfo.getTemperature());
                    float temp =(float) (battery * 1.8 + 32);
                    workInfo.setTemperatureView(String.valueOf(MathUtils.round(temp, 1)));
                    if("MODBUS".equals(proID))
                    {
                        float rectifier =Float.parseFloat(workInfo.getRectifierHt());
                        // temp is reused for each reading, and each value is stored before the
                        // next one is computed, so nothing carries over between fields.
                        temp =(float) (rectifier* 1.8 +32);
                        workInfo.setRectifierHtView(String.valueOf(MathUtils.round(temp, 1)));
                        float inverter =Float.parseFloat(workInfo.getInverterHT());
                        temp=(float) (inverter * 1.8 +32);
                        workInfo.setInverterHTView(String.valueOf(MathUtils.round(temp,1)));
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Puts the customer name in brackets with a space before the closing bracket, then appends the
     * literal key text; for example, name "X" gives "[X ]label.config". A null name prints as the
     * text null, as Java string concatenation does.
     */
    public static String getCustomerViewpower()
    {
        String config = "label.config";// 配置
        String viewpower = PropertiesUtils.customerConfig.getCustomerName();
        return "[" + viewpower + " ]" + config;
    }

    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe to share.
     * It formats the current moment in the default time zone as four-digit year, month, day, and
     * then 24-hour hour, minute and second.
     */
    public static String getRefreshTree()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String time = df.format(new Date());// new Date()为获取当前系统时间
        return time;
    }

    /**
     * Maps 15 numeric id texts to SNMP codes by exact match, so "08" or " 8" find nothing. Unknown
     * input returns "", and so does null, since "0".equals(null) is false. For example, "99" gives
     * "SNMPPMV", "80" gives "SEC" and "4" gives "SNMPP04".
     */
    public static String getProtocolID(String protocolId)
    {
        if ("0".equals(protocolId)) { return "SNMPP00"; }

        if ("1".equals(protocolId)) { return "SNMPP01"; }

        if ("2".equals(protocolId)) { return "SNMPP02"; }

        if ("3".equals(protocolId)) { return "SNMPP03"; }

        if ("4".equals(protocolId)) { return "SNMPP04"; }

        if ("8".equals(protocolId)) { return "SNMPP08"; }

        if ("9".equals(protocolId)) { return "SNMPP09"; }

        if ("10".equals(protocolId)) { return "SNMPP10"; }
        
        if ("13".equals(protocolId)) { return "SNMPP13"; }

        if ("14".equals(protocolId)) { return "SNMPP14"; }

        if ("33".equals(protocolId)) { return "SNMPP33"; }

        if ("35".equals(protocolId)) { return "SNMPP35"; }

        if ("36".equals(protocolId)) { return "SNMPP36"; }

        if ("99".equals(protocolId)) { return "SNMPPMV"; }

        if ("80".equals(protocolId)) { return "SEC"; }

        return "";
    }

    /**
     * Reverses getProtocolID for the same 15 codes, so getProtocolSNMPID(getProtocolID("13")) is
     * "P13". Unknown text, an empty string or null gives "".
     */
    public static String getProtocolSNMPID(String protocolId)
    {
        if ("SNMPP00".equals(protocolId)) { return "P00"; }

        if ("SNMPP01".equals(protocolId)) { return "P01"; }

        if ("SNMPP02".equals(protocolId)) { return "P02"; }

        if ("SNMPP03".equals(protocolId)) { return "P03"; }

        if ("SNMPP04".equals(protocolId)) { return "P04"; }

        if ("SNMPP08".equals(protocolId)) { return "P08"; }

        if ("SNMPP09".equals(protocolId)) { return "P09"; }

        if ("SNMPP10".equals(protocolId)) { return "P10"; }
        
        if ("SNMPP13".equals(protocolId)) { return "P13"; }

        if ("SNMPP14".equals(protocolId)) { return "P14"; }

        if ("SNMPP33".equals(protocolId)) { return "P33"; }

        if ("SNMPP35".equals(protocolId)) { return "P35"; }

        if ("SNMPP36".equals(protocolId)) { return "P36"; }

        if ("SNMPPMV".equals(protocolId)) { return "PMV"; }

        if ("SEC".equals(protocolId)) { return "SEC"; }

        return "";
    }

    /**
     * Has 12 exact-match branches: ten "MODBUSP" forms give the short code, "MODBUSP99" gives
     * "PMV", and plain "MODBUS" maps to itself. Any other text, null included, gives "", for
     * example "MODBUSP33".
     */
    public static String getProtocolModbusID(String protocolId)
    {
        if ("MODBUSP00".equals(protocolId)) { return "P00"; }

        if ("MODBUSP01".equals(protocolId)) { return "P01"; }

        if ("MODBUSP02".equals(protocolId)) { return "P02"; }

        if ("MODBUSP03".equals(protocolId)) { return "P03"; }

        if ("MODBUSP04".equals(protocolId)) { return "P04"; }

        if ("MODBUSP08".equals(protocolId)) { return "P08"; }

        if ("MODBUSP09".equals(protocolId)) { return "P09"; }

        if ("MODBUSP10".equals(protocolId)) { return "P10"; }
        
        if ("MODBUSP13".equals(protocolId)) { return "P13"; }

        if ("MODBUSP14".equals(protocolId)) { return "P14"; }

        if ("MODBUSP99".equals(protocolId)) { return "PMV"; }

        if ("MODBUS".equals(protocolId)) { return "MODBUS"; }

        return "";
    }

    /**
     * The match is a case-sensitive prefix test, and a null OS name, which getSystemProperty can
     * return, always gives false.
     */
    private static boolean getOSMatches(String osNamePrefix)
    {
        if (OS_NAME == null)
        {
            return false;
        }
        else
        {
            return OS_NAME.startsWith(osNamePrefix);
        }
    }

    /**
     * Builds user.dir, then tomcat, webapps, SERVER_NAME and the file name, so the result follows
     * the servername setting as it stood when the class was initialized.
     */
    public static String getOnLineHelpPath(String filename)
    {
        String path = System.getProperty("user.dir") + FILE_SEPARATOR + "tomcat" + FILE_SEPARATOR + "webapps"
                + FILE_SEPARATOR + SERVER_NAME + FILE_SEPARATOR + filename;
        return path;
    }

    /**
     * Reads the logo file name from customerConfig. If the name is null or only whitespace, calls
     * wrapProperties on that same object to refill it and reads the name again, then uses whatever
     * comes back. The image is resolved under the customer subfolder of IMAGES_PATH and, as with
     * the fields above, loads lazily through Toolkit.
     */
    public static java.awt.Image getCustomerLogo()
    {
        String logo = PropertiesUtils.customerConfig.getCustomerLogo();

        if (null == logo || logo.trim().length() <= 0)
        {
            PropertiesUtils.wrapProperties(PropertiesUtils.customerConfig);
            logo = PropertiesUtils.customerConfig.getCustomerLogo();
        }

        java.awt.Image img = java.awt.Toolkit.getDefaultToolkit().getImage(
                IMAGES_PATH + File.separator + "customer" + File.separator + logo);

        return img;
    }

}

package cn.com.sellato.monitor.protocol;

/**
 * Set Command of SEC
 *
 */
public class CommandSEC {

    // *****************SEC*****************//
    public static final String SEC = "SEC_";

    // Query
    public static final String Q3LD = "SEC_Q3LD"; // Detect bypass load impact
    /**
     * Every query in this block, Q3LD above included, is the value of SEC followed by the command
     * word. The text sent therefore differs from the constant name, and new queries need the same
     * prefix.
     */
    public static final String Q3GS = "SEC_Q3GS"; // Query of g-sensor toric
    public static final String Q3Y = "SEC_Q3Y"; // Query of Power line quality
    /**
     * Reads the bypass low input/output detection that SBDT below opens or cancels.
     */
    public static final String QBDT = "SEC_QBDT"; // Query of bypass low Input / output detection control
    public static final String QBRT = "SEC_QBRT"; // Auto reboot after B terminal short circuit power off
    public static final String QBTT = "SEC_QBTT"; // Query of Bypass timed power on time
    public static final String QBV = "SEC_QBV"; // Bypass Voltage
    /**
     * CFTD below cancels the fixed output frequency this query reports.
     */
    public static final String QFIF = "SEC_QFIF"; // Query Fixed Output frequency
    public static final String QFLG = "SEC_QFLG"; // Query Language
    public static final String QFS = "SEC_QFS"; // Query Trickle Charging
    /**
     * The full form is "Query ID", which means to query the registration code
     * of the uninterruptible power supply. Legal format: SEC_QID \r Response
     * format: <Registration code> CRC_VALUE \r Register code format:
     * [<Registration code><CR>]
     */
    public static final String QID = "SEC_QID";
    public static final String QIOT = "SEC_QIOT"; // test time of Input/output automatically
    public static final String QLFD = "SEC_QLFD"; // Query load Fan control
    public static final String QMD = "SEC_QMD"; // query Start the mainframe with DC
    /**
     * SOPF below sets the output frequency this query reads.
     */
    public static final String QOPF = "SEC_QOPF"; // Query Output frequency setting
    /**
     * The short form is SEC_QPI, the full form is "Query Protocol number
     * Instruction", which means to query the communication protocol number
     * version of the current machine.
     */
    public static final String QPI = "SEC_QPI";
    public static final String QRHL = "SEC_QRHL"; // Query of low input or output detection Resistance control
    public static final String QRI = "SEC_QRI";
    public static final String QSDT = "SEC_QSDT"; // Query battery automatic shutdown time
    public static final String QTIME = "SEC_QTIME"; // Time for UPSdelayed starting up or shuting down
    public static final String QTPR = "SEC_QTPR"; // Query Redundant power of uninterruptible power supply
    public static final String QVFW = "SEC_QVFW";
    public static final String QWS = "SEC_QWS"; // Query Work status of uninterruptible power supply
    public static final String QMAP = "SEC_QMAP";

    // Command
    public static final String BATAH = "BATAH"; // Battery standard capacity (A * H)
    /**
     * From here on each constant's string is the bare command word, the same as its name, with no
     * SEC prefix. Renaming a value changes the text the UPS receives.
     */
    public static final String BATN = "BATN"; // Battery Nominal Voltage VDC
    public static final String BAUD = "BAUD"; // Switch the baudrate
    public static final String BOFF = "BOFF"; // Open and Cancel
    public static final String BON = "BON"; // Open and Enable
    public static final String CFTD = "CFTD"; // cancel fixed output frequency
    public static final String CHMC = "CHMC"; // Cancel Uninterruptible Power Supply Host Trickle Charging
    public static final String CHTC = "CHTC"; // Cancel Extended cabinet Trickle charging
    public static final String CLDL = "CLDL"; // Clear log
    public static final String CS = "CS"; // Soft Reset
    public static final String CT = "CT"; // Soft shutdown
    public static final String MADD = "MADD"; // Set the Modbus address
    /**
     * The eight limit words below differ by single letters. PH words are described as fast and PL
     * words as slow. The endings FH, FL, VH and VL are described as high, low, 2nd high and 2nd
     * low.
     */
    public static final String PHFH = "PHFH"; // Positive voltage high limit of Fast redundant Voltage
    public static final String PHFL = "PHFL"; // Positive voltage low limit of Fast redundant Voltage
    public static final String PHVH = "PHVH"; // Positive voltage 2nd high limit of Fast redundant Voltage
    public static final String PHVL = "PHVL"; // Positive voltage 2nd low limit of Fast redundant Voltage
    /**
     * PFTD sits inside the limit group but is described as a switch, not a limit.
     */
    public static final String PFTD = "PFTD"; // Redundant power switches
    public static final String PLFH = "PLFH"; // Positive voltage high limit of slow redundant voltage
    public static final String PLFL = "PLFL"; // Positive voltage low limit of Slow Redundant voltage
    public static final String PLVH = "PLVH"; // Positive voltage 2nd high limit of Slow redundant voltage
    public static final String PLVL = "PLVL"; // Positive voltage 2ndlow limit of Slow Redundant Voltage
    /**
     * PSFH and PSFL are described as frequency limits and PSVH and PSVL as voltage limits. Only
     * the third letter tells the two pairs apart.
     */
    public static final String PSFH = "PSFH"; // Mains frequency Fast redundancy positive high limit
    public static final String PSFL = "PSFL"; // Mains frequency Fast redundancy positive low limit
    public static final String PSVH = "PSVH"; // Positive voltage high limit of Mains redundancy
    public static final String PSVL = "PSVL"; // Positive voltage low limit of Mains redundancy
    public static final String REEP = "REEP"; // Buzzing
    public static final String SBDT = "SBDT"; // Open or Cancel bypass low input output detion
    /**
     * The short form of the battery parameter setting, full form "Set
     * BatteryHoldValue '/ Set BatteryLowValue' responds to the format: SBHV
     * \ r if the operation was successful, enter the mode; if the operation
     * fails, the input wrong mode.
     */
    public static final String SBHV = "SBHV";
    public static final String SBID = "SBID"; // Set Battery and other Ups Id
    /**
     * The short form of the battery parameter setting, full form "Set
     * BatteryLowValue 'What the format is' response format is: CRC_VALUE
     * \ r
     */
    public static final String SBLV = "SBLV";
    public static final String SBMD = "SBMD";
    /**
     * The short form of the battery parameter setting, the full form of "Set
     * BatteryValue 'response format is: SBHV \ r if the operation was
     * successful into the mode; if the operation fails, the input wrong mode
     */
    public static final String SBNV = "SBNV"; // Setting the new battery voltage
    /**
     * The short form of the battery parameter setting, the full form of "Set
     * sBatteryValue 'response format is: SBLV \ r
     */
    public static final String SBSV = "SBSV"; // Setting the battery string voltage
    public static final String SBTT = "SBTT"; // Setting the test time of battery automatically
    public static final String SBTV = "SBTV"; // Battery cut-off voltage VDC
    public static final String SEAF = "SEAF"; // Open or Cancel the self-starting input
    public static final String SIPT = "SIPT"; // Set input Voltage
    public static final String SIPV = "SIPV"; // Set input frequency
    public static final String SN = "SN"; // Open and enable buzzing
    public static final String SOFF = "SOFF"; // once closing waiting time (minutes)
    public static final String SON = "SON"; // once opening waiting time (minutes)
    public static final String SOPF = "SOPF"; // Setting the output frequency of uninterruptible power supply
    /**
     * SOPT and SOPV below are separate command words, though both are described as output voltage.
     * The string chosen decides which one is sent.
     */
    public static final String SOPT = "SOPT"; // Set output Voltage
    public static final String SPD = "SPD"; // open Remote shutdown switch
    public static final String SPE = "SPE"; // Open Remote power switch
    public static final String SR = "SR"; // Soft Reboot the UPS
    /**
     * SSID and MADD are distinct words, though both are described as Modbus addressing.
     */
    public static final String SSID = "SSID"; // Modbus ID
    public static final String SSMD = "SSMD";
    public static final String SSTN = "SSTN";
    public static final String STID = "STID"; // Set external ID
    /**
     * General command, the short form of STIME, the full form is
     * "Setting Date Instruction", which means the microprocessor date has
     * been set. Legal format: <STIME YYYYMMDD hhmmss \ r operation settings
     * successful, enter pattern; if the set is not successful, enter an
     * illegal pattern Format descriptor: STIME goes with the date, \ r
     * represents the ASCIIcode of the enter key 0x0D.
     */
    public static final String STIME = "STIME";
    /**
     * Short Form 'SVOL', full form 'Set Ups Volume Instruction', indicating
     * the current volume has been set. Legal format: 'SVOL xx \ r' (value is
     * from 0 to 100), the operation is successful, into the mode; illegal
     * settings, into the wrong mode Format description: 'SVOL' with a blank
     * space xx said UPSvolume, range from 0 to 100.
     */
    public static final String SVOL = "SVOL";
    public static final String T10 = "T10"; // 10 seconds self-timing check the battery
    public static final String TBYP = "TBYP"; // Set Hosts do not bypass
    public static final String TL = "TL"; // No waiting time to open the power on, remote power on,
    public static final String TN = "TN"; // No waiting time to open String power, remote power on,

    /**
     * This trailing group follows the same bare-word rule as the commands above.
     */
    public static final String SOPV = "SOPV"; // Setting the output voltage
    public static final String SPWIT = "SPWIT"; // Set low power alarm time
    public static final String SPWID = "SPWID";
    public static final String SBLF = "SBLF"; // The battery undervoltage alarm
    public static final String SMOD = "SMOD"; // The output endgram
    /**
     * SDATE is a different command word from STIME, whose documented format carries both date and
     * time.
     */
    public static final String SDATE = "SDATE";
    /**
     * SABTP, REEP and SN are all described as buzzing but are separate strings and cannot stand in
     * for each other.
     */
    public static final String SABTP = "SABTP"; // Turn off / on buzzing
}

/*
 * Holds default settings as string constants. Flags such as autoDetect hold "true" or "false", and
 * ports such as port hold "15178" as text that callers must parse.
 */
package cn.com.sellato.constants;

public class DefaultValue {
    
	public static final String autoDetect="true";
	public static final String servername="ViewPower";
	public static final String showTurkish="false";
	public static final String usehttps="false";
	public static final String showLocalUPS="true";
	/**
	 * version carries the product name and the version number together in one string.
	 */
	public static final String version="ViewPower V2.10";
	public static final String proxyIP="";
	public static final String issnmptimeserver="false";
	public static final String shutdownPort="8005";
	public static final String proxyUser="";
	public static final String showRussian="false";
	/**
	 * Three ports appear as text here: shutdownPort "8005", port "15178" and ajpPort "8009".
	 * Integer.parseInt turns each one into its number.
	 */
	public static final String port="15178";
	public static final String useUDPShutdown="true";
	public static final String ajpPort="8009";
	public static final String proxyPassword="";
	public static final String showEnglish="true";
	public static final String useAuth="false";
	public static final String downloadDir="";
	public static final String tempDir="/temp";
	public static final String saveDir="";
	public static final String proxyPort="";
	public static final String customerLogo="";
	public static final String showNetSNMP="true";
	public static final String useProxy="false";
	public static final String viewpowername="ViewPower";
	public static final String selectdevice="1";
	public static final String useSNMP="false";
	public static final String autoStart="true";
	public static final String exitMonitor="false";
	public static final String alwaysOnTop="false";
	public static final String windowClose="false";
}

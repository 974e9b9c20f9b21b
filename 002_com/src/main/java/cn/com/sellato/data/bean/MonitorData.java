/*
 * Holds one serializable snapshot of monitoring data as plain fields with getters and setters:
 * display strings, a port name, nested status, capability, history-column, mapping and menu
 * objects, and refresh flags. No method does more than read or write its own field, so callers may
 * fill the object in any order and read it back, and nothing is validated or copied. Five display
 * strings start with fixed defaults and refreshSearchingUPS starts false, while every other object
 * field stays null until set. Java serialization of an instance also writes each non-null
 * referenced object, so those nested types must be serializable for it to succeed.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * 监控数据
 */
public class MonitorData implements Serializable {

	/**
	 * Fixed stream version identifier; changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -502995974335481820L;
	/**
	 * Starts as an empty string rather than null, as do customerLogo and customerURL, so readers
	 * get a non-null value until a setter replaces it.
	 */
	private String protocolType = "";
    /**
     * Default version and name text returned until a setter replaces them.
     */
    private String version = "ViewPowerCS V1.00";
    private String customerLogo = "";
    private String customerName = "ViewPowerCS";
    private String customerURL = "";
    
    private String portName;
    /**
     * The nested objects from here on start null, and getters return them as stored, so callers
     * must check for null before use.
     */
    private WorkInfo workInfo;
    private SnmpEnvInfo snmpInfo;
    private Capability capability;
    
    private StatusPowerFlow statuspowerflow;
    private StatusUPSInfo statusupsinfo;
    private String eventfilename;
    private HistoryDataColumns historycolumns;
    
    private WebMapping webmapping;
    private AutoMenuList menuList;
    /**
     * Plain boolean defaulting to false; read through isSnmp rather than a get method.
     */
    private boolean snmp;
    
    /**
     * Both tree strings start null, unlike the display strings above.
     */
    private String refreshTree;
    /**
     * Explicitly false, which is also the Java default for a boolean field.
     */
    private boolean refreshSearchingUPS = false;
    private String refreshSearchUPSTree;

    public String getProtocolType() {
        return protocolType;
    }
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }
    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerName() {
        return customerName;
    }
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerURL() {
        return customerURL;
    }
    public void setCustomerURL(String customerURL) {
        this.customerURL = customerURL;
    }

    public String getPortName() {
        return portName;
    }
    public void setPortName(String portName) {
        this.portName = portName;
    }

    public WorkInfo getWorkInfo() {
        return workInfo;
    }
    public void setWorkInfo(WorkInfo workInfo) {
        this.workInfo = workInfo;
    }

    public SnmpEnvInfo getSnmpInfo() {
        return snmpInfo;
    }
    public void setSnmpInfo(SnmpEnvInfo snmpInfo) {
        this.snmpInfo = snmpInfo;
    }

    public Capability getCapability() {
        return capability;
    }
    public void setCapability(Capability capability) {
        this.capability = capability;
    }

    public StatusPowerFlow getStatuspowerflow() {
        return statuspowerflow;
    }
    /**
     * Stores the caller's reference, so the caller's later changes to the object show through this
     * holder; the other object setters behave the same way.
     */
    public void setStatuspowerflow(StatusPowerFlow statuspowerflow) {
        this.statuspowerflow = statuspowerflow;
    }
    public StatusUPSInfo getStatusupsinfo() {
        return statusupsinfo;
    }
    public void setStatusupsinfo(StatusUPSInfo statusupsinfo) {
        this.statusupsinfo = statusupsinfo;
    }

    public String getEventfilename() {
        return eventfilename;
    }
    public void setEventfilename(String eventfilename) {
        this.eventfilename = eventfilename;
    }

    public HistoryDataColumns getHistorycolumns() {
        return historycolumns;
    }
    public void setHistorycolumns(HistoryDataColumns historycolumns) {
        this.historycolumns = historycolumns;
    }
    public WebMapping getWebmapping() {
        return webmapping;
    }
    public void setWebmapping(WebMapping webmapping) {
        this.webmapping = webmapping;
    }
    public AutoMenuList getMenuList() {
        return menuList;
    }
    public void setMenuList(AutoMenuList menuList) {
        this.menuList = menuList;
    }
	public boolean isSnmp() {
		return snmp;
	}
	public void setSnmp(boolean snmp) {
		this.snmp = snmp;
	}
	
	public String getRefreshTree() {
		return refreshTree;
	}
	public void setRefreshTree(String refreshTree) {
		this.refreshTree = refreshTree;
	}
	public boolean isRefreshSearchingUPS() {
		return refreshSearchingUPS;
	}
	public void setRefreshSearchingUPS(boolean refreshSearchingUPS) {
		this.refreshSearchingUPS = refreshSearchingUPS;
	}
	public String getRefreshSearchUPSTree() {
		return refreshSearchUPSTree;
	}
	public void setRefreshSearchUPSTree(String refreshSearchUPSTree) {
		this.refreshSearchUPSTree = refreshSearchUPSTree;
	}
}

/*
 * Holds application settings as a plain serializable bean. Each field has a default and a getter
 * and setter that store and return the value without any check, so callers must enforce any range
 * or format rule. Nothing here reads or writes a file; state changes only through the setters and
 * Java serialization.
 */
package cn.com.sellato.configure;

import java.io.Serializable;

public class GlobalConfig implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies loadable after compatible field changes. Changing
     * it makes those copies fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7340042128106732121L;

    /**
     * language and dateFormat have no initializer, so they are null until set. The other string
     * fields start as empty strings or fixed text.
     */
    private String language; // 语言
    private String dateFormat;
    /**
     * Defaults to the literal "celsiur".
     */
    private String temperFormat = "celsiur"; // 温度单位
    
	private String managerPassword = "204CF9C2B65C524182ED2304FDC7760F";
    /**
     * Defaults to an empty string, not null, so callers can test its length without a null check.
     */
    private String limitComs = ""; // 排序的串口
    private boolean showExchange = false; // 是否显示备机
    private String macAddress = "";//新唤醒接口
    private boolean netWeakUpCtrl=true;//唤醒开关
    
    /**
     * The two intervals default to 2 and 60. Their setters accept zero or negative values
     * unchanged.
     */
    private int dataAnalysisInterval = 2; // 数据分析时间间隔
    private int dataRecordInterval = 60; // 数据记录时间间隔
    /**
     * Both limits default to 100001.
     */
    private int eventLimit = 100001;
    private int dataLimit = 100001;

    private String modBusComConfig = "";

    private String modbusPassword = "";
    private int batteryWarnInterval = 1;
    private int batteryLifetime = 0;

    private String commPort = ""; // 通信端口
    private String currentPortName = ""; // 当前端口名
	/**
	 * Starts at 5, and any int can be stored.
	 */
	private int reconnectCount = 5;	// 重连接次数
	

    private int pageRefreshInterval = 2; // 网页刷新时间间隔
    private int deviceSacanInterval = 5; // 设备扫描时间间隔

    /**
     * 15 * 1000 gives 15000 on a fresh instance.
     */
    private int searchSnmpTime = 15 * 1000;
    private String upsTreeIpAddress = ""; // UPS树的IP地址

    private String snmpIps = "";
    /**
     * Kept as a String with default "162", the port registered for SNMP traps. Callers must parse
     * it to use it as a number.
     */
    private String trapPort = "162";

    // ARP扫描时间间隔
    private int arpSleepTime = 30000;

    /**
     * All four transport switches default to true, so a fresh instance enables each of them.
     */
    private boolean useUSB = true; // 是否使用USB
    private boolean useCOM = true; // 是否使用串口
    private boolean useSNMP = true; // 是否使用SNMP
    private boolean useModbus = true; // 是否使用Modbus
    
	/**
	 * These three flags default to false.
	 */
	private boolean closeAndExit = false;
	private boolean autoStart = false;
	private boolean minimize = false;
	
	
	/**
	 * @return the autoStart
	 */
	public boolean isAutoStart() {
		return autoStart;
	}

	/**
	 * @param autoStart the autoStart to set
	 */
	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	/**
	 * @return the closeAndExit
	 */
	public boolean isCloseAndExit() {
		return closeAndExit;
	}

	/**
	 * @param closeAndExit the closeAndExit to set
	 */
	public void setCloseAndExit(boolean closeAndExit) {
		this.closeAndExit = closeAndExit;
	}

	/**
	 * Adds nothing beyond the field initializers; every default on a new instance comes from them.
	 */
	public GlobalConfig() {
    }
    
  
	/**
	 * Stores any int, zero or negative included.
	 */
	public void setReconnectCount(int reconnectCount) {
		this.reconnectCount = reconnectCount;
	}


	public int getReconnectCount() {
		return reconnectCount;
	}


    /**
     * Returns null on a fresh instance because language has no default.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTemperFormat() {
        return temperFormat;
    }

    public void setTemperFormat(String temperFormat) {
        this.temperFormat = temperFormat;
    }

    public int getDataAnalysisInterval() {
        return dataAnalysisInterval;
    }

    public void setDataAnalysisInterval(int dataAnalysisInterval) {
        this.dataAnalysisInterval = dataAnalysisInterval;
    }

    public int getDataRecordInterval() {
        return dataRecordInterval;
    }

    public void setDataRecordInterval(int dataRecordInterval) {
        this.dataRecordInterval = dataRecordInterval;
    }

    public int getEventLimit() {
        return eventLimit;
    }

    public void setEventLimit(int eventLimit) {
        this.eventLimit = eventLimit;
    }

    public int getDataLimit() {
        return dataLimit;
    }

    public void setDataLimit(int dataLimit) {
        this.dataLimit = dataLimit;
    }

    public String getModBusComConfig() {
        return modBusComConfig;
    }

    public void setModBusComConfig(String modBusComConfig) {
        this.modBusComConfig = modBusComConfig;
    }

    public String getModbusPassword() {
        return modbusPassword;
    }

    public void setModbusPassword(String modbusPassword) {
        this.modbusPassword = modbusPassword;
    }

    public int getBatteryWarnInterval() {
        return batteryWarnInterval;
    }

    public void setBatteryWarnInterval(int batteryWarnInterval) {
        this.batteryWarnInterval = batteryWarnInterval;
    }

    public int getBatteryLifetime() {
        return batteryLifetime;
    }

    public void setBatteryLifetime(int batteryLifetime) {
        this.batteryLifetime = batteryLifetime;
    }

    public String getCommPort() {
        return commPort;
    }

    public void setCommPort(String commPort) {
        this.commPort = commPort;
    }

    public int getPageRefreshInterval() {
        return pageRefreshInterval;
    }

    public void setPageRefreshInterval(int pageRefreshInterval) {
        this.pageRefreshInterval = pageRefreshInterval;
    }

    public int getDeviceSacanInterval() {
        return deviceSacanInterval;
    }

    public void setDeviceSacanInterval(int deviceSacanInterval) {
        this.deviceSacanInterval = deviceSacanInterval;
    }

    /**
     * Returns 15000 unless a setter has changed it.
     */
    public int getSearchSnmpTime() {
        return searchSnmpTime;
    }

    public void setSearchSnmpTime(int searchSnmpTime) {
        this.searchSnmpTime = searchSnmpTime;
    }

    public String getUpsTreeIpAddress() {
        return upsTreeIpAddress;
    }

    public void setUpsTreeIpAddress(String upsTreeIpAddress) {
        this.upsTreeIpAddress = upsTreeIpAddress;
    }

    /**
     * Returns text; converting it to a number is left to the caller, and a non-numeric value set
     * here is stored as is.
     */
    public String getTrapPort() {
        return trapPort;
    }

    public void setTrapPort(String trapPort) {
        this.trapPort = trapPort;
    }

    public int getArpSleepTime() {
        return arpSleepTime;
    }

    public void setArpSleepTime(int arpSleepTime) {
        this.arpSleepTime = arpSleepTime;
    }

    public boolean isUseUSB() {
        return useUSB;
    }

    public void setUseUSB(boolean useUSB) {
        this.useUSB = useUSB;
    }

    public boolean isUseCOM() {
        return useCOM;
    }

    public void setUseCOM(boolean useCOM) {
        this.useCOM = useCOM;
    }

    public boolean isUseSNMP() {
        return useSNMP;
    }

    public void setUseSNMP(boolean useSNMP) {
        this.useSNMP = useSNMP;
    }

    public boolean isUseModbus() {
        return useModbus;
    }

    public void setUseModbus(boolean useModbus) {
        this.useModbus = useModbus;
    }

    /**
     * The string is kept verbatim; no splitting or validation happens here.
     */
    public void setSnmpIps(String snmpIps) {
        this.snmpIps = snmpIps;
    }

    public String getSnmpIps() {
        return snmpIps;
    }

    public void setCurrentPortName(String currentPortName) {
        this.currentPortName = currentPortName;
    }

    public String getCurrentPortName() {
        return currentPortName;
    }

    public void setManagerPassword(String managerPassword) {
        this.managerPassword = managerPassword;
    }

    public String getManagerPassword() {
        return managerPassword;
    }

    public void setLimitComs(String limitComs) {
        this.limitComs = limitComs;
    }

    public String getLimitComs() {
        return limitComs;
    }

    public void setShowExchange(boolean showExchange) {
        this.showExchange = showExchange;
    }

    public boolean isShowExchange() {
        return showExchange;
    }

	/**
	 * @param macAddress the macAddress to set
	 */
	public void setMacAddress(String macAddress) {
		// Defaults to an empty string, and any format is accepted.
		this.macAddress = macAddress;
	}

	/**
	 * @return the macAddress
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * @param netWeakUpCtrl the netWeakUpCtrl to set
	 */
	public void setNetWeakUpCtrl(boolean netWeakUpCtrl) {
		// Defaults to true on a fresh instance.
		this.netWeakUpCtrl = netWeakUpCtrl;
	}

	/**
	 * @return the netWeakUpCtrl
	 */
	public boolean isNetWeakUpCtrl() {
		return netWeakUpCtrl;
	}

	/**
	 * 开机启动最小化的标记
	 * @return
	 */
	public boolean isMinimize() {
		// Defaults to false.
		return minimize;
	}

	/**
	 * @param minimize the minimize to set
	 */
	public void setMinimize(boolean minimize) {
		this.minimize = minimize;
	}
	
}

/*
 * Base class for UPS monitor processors: it keeps cached data objects for one device, sends text
 * commands through a communication handler, and turns replies of "(ACK" or "(NAK" into success,
 * failure or parsed values. Every command goes through the synchronized excuteCommand or
 * excuteSetCommand, which count consecutive empty or failed replies and close the device once the
 * configured reconnect count is exceeded. The constructor fixes the call order: buffers are built,
 * the handler and protocol are set, then the UPS is queried and the battery purchase record is
 * loaded or created. Shutdown work starts from shutdownOnBatteryMode, shutdownOnlowBattery and
 * checkBatteryCapacity; the battery-mode path starts countdown threads that read the shared
 * workInfo every second and share the fileFlag, timeFlag and isExcuteShutFile fields with the
 * other shutdown paths.
 */
package cn.com.sellato.monitor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.communicate.SerialPortHandler;
import cn.com.sellato.communicate.USBHandler;
import cn.com.sellato.configure.GlobalConfig;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.RemoteShutdown;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.LoadInfo;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.RatingInfo;
import cn.com.sellato.data.bean.SnmpEnvInfo;
import cn.com.sellato.data.bean.UpsIdentity;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.BatteryWarnDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.rmiclass.GlobalService;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.utilities.DateUtils;
import cn.com.selberel.Cmd;
import cn.com.sellato.view.component.I18NListener;
import cn.com.sellato.work.RemoteShutdownProcesser;
import cn.com.sellato.work.SystemShutdown;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * A concrete subclass must implement queryUpsInfo, cancelSwitchCtrl and the four abstract
 * PGR/PBT/QGR/QBT methods, and overrides whichever null-returning defaults its protocol supports;
 * the concrete helpers here assume each reply starts with one prefix character that substring(1)
 * strips.
 */
public abstract class AbstractMonitorProcessor implements MonitorProcessor {

	protected final static Logger logger = Logger.getLogger(AbstractMonitorProcessor.class);

	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";
	public static final String ERROR = "error";

	/**
	 * Setters compare the reply to ACK case-insensitively and report anything else, including an
	 * empty reply after a communication error, as failure.
	 */
	protected static final String ACK = "(ACK";
	protected static final String NAK = "(NAK";

	protected WorkInfo workInfo;
	protected UpsIdentity identity;
	protected RatingInfo ratingInfo;
	protected BatteryNumber batteryNumber;
	protected IProtocol _protocol;
	/**
	 * Every command, getDeviceName and close go through this handler, so it must be set before any
	 * query or event call.
	 */
	public CommunicateHandlerInterface _handler = null;
	protected BuyInfo buyinfo;
	protected SnmpEnvInfo snmpInfo;
	protected EmdData emdData;
	protected Capability capability;

	protected boolean isBatLow = false;// 电池是否低电量
	protected boolean isBatMod = false;
	protected boolean isBatCap = false;
	/**
	 * Count of consecutive failed commands; any successful reply resets it to 0, and it is also
	 * reset after the device is closed for exceeding the limit.
	 */
	public int reconnectTimes = 0;
	/**
	 * Set only by close(); nothing in this class resets it.
	 */
	protected boolean isClosed = false;
	protected boolean lastSelfTestProgress = false;
	protected boolean supportBatNum = true;
	/**
	 * Built in initDataBuffer and read on every command to fetch the reconnect limit, so it must
	 * exist before the constructor's first query.
	 */
	private GlobalService globalService;

	protected ParameterSettings param = null;
	protected LoadInfo loadInfo;
	/**
	 * True once a configured shutdown program has been launched; the battery countdown thread uses
	 * it to decide whether the cancel program must run when mains power returns.
	 */
	protected boolean isExcuteShutFile = false;
	protected Bypass bypass; 
	protected HighEfficiencyVoltage voltage;
	protected LineVoltage line;
	
	public Map<String,Integer> eventMap = new HashMap<String,Integer>();
	/**
	 * The buffers must exist before the queries run, and the handler is set before
	 * setSelberelProtocol so that subclasses can use it. These are overridable calls made while
	 * subclass field initializers have not yet run. Query failures are only printed, so
	 * construction still succeeds when the UPS does not answer.
	 */
	public AbstractMonitorProcessor(CommunicateHandlerInterface handler) {
		initDataBuffer();
		setHandler(handler);
		setSelberelProtocol();
		// The three calls share one try block, so if queryUpsInfo throws, neither the capability
		// query nor the purchase-record lookup runs and buyinfo stays null.
		try {
			this.queryUpsInfo();
			this.queryCapability();
			this.doBatteryWarn();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 创建或更新电池购买信息 */
	public void doBatteryWarn() {
		// A new DAO is created on each call; the lookup and insert below both go through it.
		BatteryWarnDao dao = new BatteryWarnDao();
		String deviceId = getDeviceId();
		String ptid = getProtocol().getProtocolID();
		String portName = getDeviceName();

		BuyInfo oldInfo = null;
		// When getDeviceId returns its fixed all-zero fallback, the record is looked up by id and
		// protocol only, so it is still found after the port name changes; a real serial must also
		// match the port.
		if (deviceId.equals("00000000000000000000")) {
			oldInfo = dao.getBuyInfo(deviceId, ptid);
		} else {
			oldInfo = dao.getBuyInfo(deviceId, ptid, portName);
		}
		if (oldInfo == null) {
			BuyInfo info = new BuyInfo();
			info.setDeviceId(deviceId);
			info.setPortName(portName);
			info.setPtid(ptid);

			String returnData = NAK;

			// Only serial-port and USB handlers are asked for a stored date; any other handler, or
			// any protocol other than P33 and P01, gets the configured battery lifetime instead.
			boolean handleFlag = getHandler() instanceof SerialPortHandler || getHandler() instanceof USBHandler;
			
			if ("P33".equals(ptid) && handleFlag) {
				// The P33 reply is split on spaces and rejoined with dashes, then its first
				// character is cut: a reply "(A B C" becomes "(A-B-C" and then "A-B-C", which is
				// parsed as yyyy-MM-dd.
				returnData = excuteCommand("QBID",true);
				String[] lifeTimes = returnData.split(" ");
				String lifeTime = "";
				for (int i = 0; i < lifeTimes.length; i++) {
					lifeTime += lifeTimes[i];
					if (i != lifeTimes.length - 1) {
						lifeTime += "-";
					}
				}
				// An empty or NAK reply leaves the buy date unset; the record is still saved
				// below.
				if(returnData!=null&&(!("".equals(returnData)))&&(!NAK.equals(returnData))){
					info.setBatteryBuyDate(DateUtils.parseDate_yyyy_MM_dd(lifeTime.substring(1)));
				}
			}else if ("P01".equals(ptid) && handleFlag ) {

				// For P01 the reply after its prefix character is parsed directly in MMddyyyy
				// form.
				returnData = excuteCommand("QBRPD",true);
				if(returnData!=null&&(!("".equals(returnData)))&&(!NAK.equals(returnData))){
					Date date = DateUtils.parseFormatMMddyyyy(returnData.substring(1));
					info.setBatteryBuyDate(date);
				}
			} else {
				info.setBatteryLifetime(PropertiesUtils.globalConfig.getBatteryLifetime());
			}
			// The new record is stored before setBuyInfo, which also writes the buy date back to
			// the UPS.
			dao.addBuyInfo(info);
			setBuyInfo(info);
		} else {
			// Only records found by the all-zero id need their port name refreshed, because that
			// lookup ignored the port.
			if (deviceId.equals("00000000000000000000") && (!portName.equals(oldInfo.getPortName()))) {
				dao.updatePortName(deviceId, ptid, portName);
				oldInfo.setPortName(portName);
			}
			// setBuyInfo sends PBRPD on this path too, so every doBatteryWarn call issues one
			// write command to the device.
			setBuyInfo(oldInfo);
		}
	}
	@Override
	public String getDeviceId() {

		String sn = getIdentity().getProductSN();
		// A null, empty or "----" serial maps to the fixed all-zero id, which doBatteryWarn then
		// treats differently when matching records.
		if (sn == null || "".equals(sn) || "----".equals(sn)) {
			sn = "00000000000000000000";
		}
		return sn;
	}
	/**
	 * Latch that makes the low-battery shutdown run once per outage and the cancel run once when
	 * input returns.
	 */
	private boolean _shutdownexecute = false;
	/**
	 * Acts only on changes: input off with battery low runs shutdownOnLowBattery and raises event
	 * 4001 once; input back on cancels the switch control and clears 4001 once. Input off with
	 * battery not low does nothing, and repeated calls in the same state are ignored.
	 */
	public void shutdownOnlowBattery(boolean inputon, boolean batterylow) throws IOException {
		if (inputon) {
			if (_shutdownexecute) {
				_shutdownexecute = false;
				this.cancelSwitchCtrl();
				EventsHandler.removeEvent(getDeviceName(), "4001");
			}
		} else {
			if (batterylow) {
				if (!_shutdownexecute) {
					// The latch is set after the call returns, and shutdownOnLowBattery may sleep
					// for the program time and shut down the host before that.
					this.shutdownOnLowBattery();
					_shutdownexecute = true;
					EventsHandler.handleEvent(getDeviceName(), "4001",
							getProtocol().getProtocolID(), null, true);
				}
			}
		}
	}
	
	/**
	 * Formats a delay as a device field: below 1 it keeps the characters after the leading digit
	 * (0.5 gives ".5", 0.25 gives ".2"), below 10 it pads the whole part (5.7 gives "05"), and
	 * otherwise it prints the whole part (12.3 gives "12", 150 gives "150").
	 */
	protected String getDelayShutdownTime(double delayTime) {
		double shutdownTime = delayTime;
		String delayShutdownTime = "";
		if (shutdownTime < 1) {
			delayShutdownTime += String.valueOf(shutdownTime).substring(1, 3);
		} else if (shutdownTime < 10) {
			delayShutdownTime += "0" + (int) shutdownTime;
		} else {
			delayShutdownTime += String.valueOf((int) shutdownTime);
		}
		return delayShutdownTime;
	}

	/** 初始化数据缓存对象 */
	protected void initDataBuffer() {
		// Cleared immediately so readers see the cleared state before the first poll fills it.
		workInfo = new WorkInfo();
		workInfo.clear();
		capability = new Capability();
		identity = new UpsIdentity();
		ratingInfo = new RatingInfo();
		batteryNumber = new BatteryNumber();
		snmpInfo = new SnmpEnvInfo();
		emdData = new EmdData();
		bypass=new Bypass();
		voltage=new HighEfficiencyVoltage();
		param = new ParameterSettings();
		loadInfo = new LoadInfo();
		line = new LineVoltage();
		// Created last but before any command is sent, because excuteCommand reads the reconnect
		// count through it.
		globalService = new GlobalService();
	}
	@Override
	public boolean closed() {
		return isClosed;
	}
	@Override
	public CommunicateHandlerInterface getHandler() {
		return _handler;
	}
	@Override
	public void setHandler(CommunicateHandlerInterface handler) {
		this._handler = handler;
	}

	public void setSelberelProtocol(IProtocol protocol) {
		this._protocol = protocol;
	}

	@Override
	public BatteryNumber getBatteryNumber() {
		return batteryNumber;
	}

	@Override
	public BuyInfo getBuyInfo() {
		return this.buyinfo;
	}

	@Override
	public void setBuyInfo(BuyInfo info) {
		// info must not be null; the record is cached and its buy date is sent as "PBRPD" plus the
		// MMddyyyy text regardless of protocol or handler, and the reply is ignored.
		this.buyinfo = info;
		Date date = info.getBatteryBuyDate();
		String dateStr = DateUtils.getFormatMMddyyyy(date);
		excuteCommand("PBRPD"+dateStr, true);
	}
	@Override
	public abstract boolean setPGR(String grStr)throws IOException ;
	@Override
	public abstract boolean setPBT(String btStr)throws IOException ;
	
	@Override
	public abstract String queryQGR()throws IOException ;
	@Override
	public abstract String queryQBT()throws IOException ;
	
	/**
	 * Same formatting as the double overload but from the configured shutdown time: 0.3 gives
	 * ".3", 8 gives "08", 20 gives "20".
	 */
	protected String getDelayShutdownTime() {
		Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		float shutdownTime = shutdown.getShutdownTime();
		String delayShutdownTime = "";
		if (shutdownTime < 1) {
			delayShutdownTime += String.valueOf(shutdownTime).substring(1, 3);
		} else if (shutdownTime < 10) {
			delayShutdownTime += "0" + (int) shutdownTime;
		} else {
			delayShutdownTime += String.valueOf((int) shutdownTime);
		}
		return delayShutdownTime;
	}

	/** 获取UPS身份信息 */
	@Override
	public UpsIdentity getIdentity() {
		return identity;
	}

	/** 获取UPS技术参数 */
	@Override
	public RatingInfo getRatingInfo() {
		return ratingInfo;
	}

	/** 获取UPS当前读数信息 */
	@Override
	public WorkInfo getWorkInfo() {
		return workInfo;
	}

	/** 获取电源协议 */
	@Override
	public IProtocol getProtocol() {
		return _protocol;
	}

	@Override
	public SnmpEnvInfo getSnmpInfo() {
		return snmpInfo;
	}
	
	/** 执行SON命令 */
	@Override
	public String onSwitchCtrlOntime() throws IOException {
		return excuteCommand("SON", true);
	}
	
	/** 取消电池自检 */
	@Override
	public String cancelBatteryTest() throws IOException {
		String returnData =excuteCommand("CT", true);
		return returnData;
	}
	
	/** 插座关闭 */
	@Override
	public String offOutletCtrl(String group) throws IOException {
		return excuteCommand("SKOFF" + group, true);
	}
	
	/** 插座开启 */
	@Override
	public String onOutletCtrl(String group) throws IOException {
		return excuteCommand("SKON" + group, true);
	}

	@Override
	public String setCapability(String x, boolean isEnable) throws IOException {

		// For x "R" and isEnable true the command is "PER"; the result carries x back, e.g.
		// "success,R" on ACK or "failure,R" otherwise.
		String command = isEnable ? "PE" : "PD";

		command += x;

		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS + "," + x;
		}
		return FAILURE + "," + x;
	}
	

	@Override
	public String setBypassLowVoltage(int value) throws IOException {
		// Values below 100 get one leading zero: 90 is sent as "PLV090", 230 as "PLV230".
		String blv = value < 100 ? ("0" + value) : (value + "");

		String command = "PLV" + blv;

		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}
	
	@Override
	public String setBatgn(int value) throws IOException {
		// Values below 10 get one leading zero: 5 is sent as "BATGN05", 12 as "BATGN12".
		String btnum = value < 10 ? ("0" + value) : (value + "");

		String command = "BATGN" +btnum;

		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			/** 手动更新下数据 */
			queryUpsInfo();
			return SUCCESS;
		}

		return FAILURE;
	}
	
	@Override
	public String setBatn(int value) throws IOException {

		// No padding here: 5 is sent as "BATN5".
		String command = "BATN" +value;

		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			/** 手动更新下数据 */
			queryUpsInfo();
			return SUCCESS;
		}

		return FAILURE;
	}

	@Override
	public String setBypassHighFrequency(float value) throws IOException {

		// The float is appended with Java's float text form, so 50.5 is sent as "PGF50.5" and 50
		// as "PGF50.0".
		String command = "PGF" +value;

		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	@Override
	public String setBypassHighVoltage(int value) throws IOException {
		// Padded like PLV: 95 is sent as "PHV095".
		String bhv = value < 100 ? ("0" + value) : (value + "");
		String command = "PHV" + bhv;
		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	@Override
	public String setBypassLowFrequency(float value) throws IOException {
		// Float text as in PGF: 47 is sent as "PSF47.0".
		String command = "PSF" + value;
		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	@Override
	public String setFreh(float value) throws IOException {
		// Float text as in PGF: 52.5 is sent as "FREH52.5".
		String command = "FREH" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	@Override
	public String setFrel(float value) throws IOException {
		String command = "FREL" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}
	@Override
	public String setPPD(String value) throws IOException {
		// The value is appended unchanged, so the caller must supply the device's exact format.
		String command = "PPD" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}
	@Override
	public String setHeh(int value) throws IOException {
		// No padding: 5 is sent as "HEH5".
		String command = "HEH" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}
	
	@Override
	public String setHel(int value) throws IOException {
		String command = "HEL" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}
	
	@Override
	public String setOutputSocketDelayTime(String outlet, int value) throws IOException {

		// The delay is padded to at least three digits: outlet "1" and 5 give "PSK1005"; values
		// above 999 keep all digits, so 1200 gives "PSK11200".
		DecimalFormat df3 = new DecimalFormat("000");
		String temp = df3.format(value);
		String command = "PSK" + outlet + temp;
		String returnData = excuteCommand(command, true);

		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	@Override
	public String setDefault() throws IOException {

		String returnData = excuteCommand("PF", true);
		if (returnData.equalsIgnoreCase(ACK)) {
			return SUCCESS;
		}
		return FAILURE;
	}

	/** 查询电池低电压 */
	@Override
	public BatLowVoltage getBatLow() throws IOException {
		BatLowVoltage batlow = new BatLowVoltage();
		try {
			// The RE0 reply after its prefix is the stored limit; the F reply then supplies two
			// space-separated numbers whose product picks the allowed range.
			String returnData = excuteCommand("RE0", true);
			batlow.setBatlow(Float.parseFloat(returnData.substring(1)));
			String dataStr = excuteCommand("F", true);
			String[] datas = dataStr.split(" ");
			double voltage = Double.parseDouble(datas[0].substring(1));
			double current = Double.parseDouble(datas[1]);
			// For "(220.0 5.0" the product is 1100, so the range is 20 to 28; for "(12.0 50.0" it
			// is 600, giving 20 to 24.
			if (voltage * current < 1000) {
				batlow.setMinBatlow(20);
				batlow.setMaxBatlow(24);
			} else {
				batlow.setMinBatlow(20);
				batlow.setMaxBatlow(28);
			}
		} catch (Exception e) {
			batlow = new BatLowVoltage();
		}

		return batlow;
	}

	/** 设置电池低电压 */
	@Override
	public boolean setBatLow(int value) throws IOException {
		// Sent as "W0E" plus the value unpadded, e.g. 22 gives "W0E22"; true only on ACK.
		String command = "W0E" + value;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK))
			return true;
		return false;
	}

	/**
	 * 获取插座延迟时间
	 * 
	 * @param socketNum
	 *            插座号1,2,3,...
	 * @return 延迟时间，发生错误为-1
	 * @throws IOException
	 *             通信异常
	 */
	@Override
	public int getOutputSocketDelayTime(String socketNum) throws IOException {
		String command = "QSKT" + socketNum;
		// A reply "(015" yields 15; NAK, an empty reply or an unparsable one all yield -1.
		String returnData = excuteCommand(command, true);
		int result = 0;
		if (returnData.equalsIgnoreCase(NAK)) {
			result = -1;
		} else {
			try {
				result = Integer.parseInt(returnData.substring(1));
			} catch (Exception e) {
				result = -1;
			}
		}
		return result;
	}
	
	@Override
	public int getOutputSocketDelayTime2(String socketNum) throws IOException{
		// Same value as the error case of getOutputSocketDelayTime.
		return -1;
	}

	@Override
	public PhaseAngle getPPD() throws IOException {
		String command = "QPD";
		// A reply "(A B" sets input angle "A" and output angle "B"; NAK returns null instead of an
		// object, and a reply with fewer than two tokens throws to the caller.
		String returnData = excuteCommand(command, true);
		PhaseAngle pa = new PhaseAngle();
		if (!NAK.equals(returnData)) {
			String[] list = returnData.split(" ");
			pa.setInputPhaseAngle(list[0].substring(1));
			pa.setOutputPhaseAngle(list[1]);
			return pa;
		} else {
			return null;
		}
	}

	/**
	 * Non-null while a countdown thread runs; each thread sets its own field back to null when it
	 * ends, which lets a later battery-mode call start a new countdown.
	 */
	Thread shutdownTimer = null;
	Thread remoteShutdownTimer = null;

	/*
	 * 执行配置的脚本或程序，非Windows系统下先设置执行权限。
	 */
	private void executeFile(Shutdownconfigure shutdown) {
		// The configured path is trimmed and an empty path runs nothing.
		String execfile = shutdown.getExcuteProgram().trim();
		if (StringUtils.isEmpty(execfile))
			return;

		if (execfile.contains(" ")) {
			// Each space becomes a quote-space-quote sequence: my app.bat becomes my" "app.bat.
			execfile = execfile.replace(" ", "\" \"");
		}
		try {
			if (execfile.contains(".bat") && Constants.IS_OS_WINDOWS) {
				// Batch files on Windows are launched through "cmd /c start".
				execfile = "cmd /c start " + execfile;
			}

			if (Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS || Constants.IS_OS_MAC_OSX || Constants.IS_OS_MAC) {
				// On Unix-like systems chmod is started first; Runtime.exec does not wait for it,
				// so it can still be running when the program is launched.
				Runtime.getRuntime().exec("chmod a+x " + execfile);
			}
			Runtime.getRuntime().exec(execfile);
			isExcuteShutFile = true;
		} catch (Exception e) {
			e.printStackTrace();

			try {
				if (Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS || Constants.IS_OS_MAC_OSX
						|| Constants.IS_OS_MAC) {
					Runtime.getRuntime().exec("chmod a+x " + execfile);
				}
				Runtime.getRuntime().exec(execfile);
				isExcuteShutFile = true;
			} catch (IOException ie) {
			}
		}
	}

	/*
	 * 本地关机，按配置在执行前先关闭UPS输出。
	 */
	private void executeShutdown(Shutdownconfigure shutdown, long delayTime, boolean timeFlag) {
		try {
			logger.debug("执行UPS关机");
			// The UPS output is switched off before the host shutdown when the configuration asks
			// for it.
			if (shutdown.isBatModeShutdownUps()) {
				this.offSwitchCtrl();
			}
			SystemShutdown.shutdown(getDeviceName(), this.getProtocol().getProtocolID(), this.getDeviceId());
			// Clearing timeFlag ends the countdown loop; if anything above throws, the flag stays
			// true and the thread calls this again on its next tick.
			this.timeFlag = false;
		} catch (Exception ie) {

		}
	}

	/*
	 * 关机提示信息，以托盘提示方式显示。
	 */
	private void executeWarningTime(Shutdownconfigure shutdown, int leftSeconds) {
		try {
			// Language is re-read from the properties on every warning; "zh_CN" gets Chinese text,
			// anything else English, and shutdownMode false reports sleep instead of shutdown.
			GlobalConfig config = new GlobalConfig();
			PropertiesUtils.wrapProperties(config);
			String type = null;
			String name = null;
			if (config.getLanguage().equals("zh_CN")) {
				type = "系统关机信息";
				if (shutdown.isShutdownMode()) {
					name = "系统将在" + leftSeconds + "秒后关闭";
				} else {
					name = "系统将在" + leftSeconds + "秒后休眠";
				}
			} else {
				type = "System Shutdown Infomation";
				if (shutdown.isShutdownMode()) {
					name = "System shutdown after " + leftSeconds + " seconds";
				} else {
					name = "System sleep after " + leftSeconds + " seconds";
				}
			}
			// Nothing is shown once the remaining seconds reach 0; all errors are swallowed.
			if (leftSeconds > 0)
				EventsHandler.trayClient(type, null, name);
		} catch (Exception e) {

		}
	}

	/**
	 * 电池放电时执行
	 */
	@Override
	public void shutdownOnBatteryMode() {

		// Remote shutdown settings are re-read from the properties on every call.
		final RemoteShutdown remoteShutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(remoteShutdown);

		final Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		/**
		 * 电池模式下触发远程关机
		 */
		if (remoteShutdown.isBatteryMode() && remoteShutdownTimer == null) {

			// Delay is minutes times 60000 plus seconds times 1000: 2 minutes 30 seconds gives
			// 150000 ms, counted down by 1000 per loop.
			remoteShutdownTimer = new Thread() {
				long delayTime = remoteShutdown.getBatteryModeTime() * 60000
						+ remoteShutdown.getBatteryModeSeconds() * 1000;
				boolean flagTime = true;

				@Override
				public void run() {

					while (flagTime) {
						// Reads the workInfo kept up to date by polling; any mode other than
						// "Battery mode" ends the countdown without sending anything.
						if (workInfo.getWorkMode().equals("Battery mode")) {
							if (delayTime <= 0) {
								RemoteShutdownProcesser processer = new RemoteShutdownProcesser();
								// Sent once, then the loop ends.
								processer.sendRemoteShutdownMsg();
								flagTime = false;
								logger.info("远程关机已执行！");
							} else {

								delayTime -= 1000;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						} else {// 市电恢复，停止计时
							isBatMod = false;
							flagTime = false;
							logger.info("远程关机计时已取消！");
						}
					}
					// Clearing the field lets the next battery-mode call start a new remote
					// countdown.
					remoteShutdownTimer = null;
				}
			};
			remoteShutdownTimer.start();
			logger.info("延迟" + shutdown.getBatModeShutdownTime() + "分钟远程关机，开始计时");
		}

		// The local countdown below starts only when battery-mode shutdown is enabled and no local
		// timer is already running.
		if (shutdown.isBatModeShutdown()) {

			// 本地关机
			final int batShutTime = shutdown.getBatModeShutdownTime();
			final int batShutSecond = shutdown.getBatModeShutdownSeconds();

			/**
			 * 1 支持命令执行程序 2 本地关机
			 */
			final long delayTime = batShutTime * 60000 + batShutSecond * 1000;

			// 保证只有一个计时线程
			if (shutdownTimer != null)
				return;

			// Worked example: 1 minute 30 seconds gives delayTime 90000; a program time of 30000
			// gives execTime 60000; an alert lead of 20 gives delayWarningTime (60+30-20)*1000 =
			// 70000; with a 5 second interval, warnings show at 20, 15, 10 and 5 seconds left.
			shutdownTimer = new Thread() {

				int batShutTime = shutdown.getBatModeShutdownTime();
				int batShutSecond = shutdown.getBatModeShutdownSeconds();
				long delayTime = batShutTime * 60000 + batShutSecond * 1000;
				long execTime = delayTime - shutdown.getExcuteProgramTimeMillis();
				long delayWarningTime = (batShutTime * 60 + batShutSecond - shutdown.getBeforeAlertTime()) * 1000;// 开始提示前的等待时间
				long warningPeriod = shutdown.getAlertIntervalTime() * 1000;// 提示时间间隔。
				private int leftSeconds = shutdown.getBeforeAlertTime();
				
				@Override
				public void run() {

					// timeFlag is an instance field shared with executeShutdown, which clears it
					// to end this loop.
					timeFlag = true;

					while (timeFlag) {
						try {
							if (workInfo.getWorkMode().equals("Battery mode")) {
								/**
								 * 脚本与可执行程序执行
								 */
				
								if (execTime == 0 && fileFlag) {
									// Runs only when execTime lands exactly on 0; in the example
									// it reaches 0 after 60 ticks and runs on tick 61, 30 ticks
									// before shutdown. fileFlag is an instance field, so the
									// low-battery path also skips the program afterwards.
									executeFile(shutdown);
									isExcuteShutFile = true;
									fileFlag = false;
									logger.info("脚本或程序文件已执行！");
								} else {
									execTime -= 1000;
								}
								/**
								 * 托盘提示信息
								 */
								if (delayWarningTime > 0) {
									delayWarningTime -= 1000;
								} else if ((delayTime / 1000) == leftSeconds) {
									executeWarningTime(shutdown, leftSeconds);
									leftSeconds -= shutdown.getAlertIntervalTime();
								}
								// In the example delayTime is checked before decrementing, so
								// shutdown runs on tick 91.
								if (delayTime <= 0) {
									executeShutdown(shutdown, delayTime, timeFlag);
									logger.info("关机已执行！");
								} else {
									delayTime -= 1000;
								}

								Thread.sleep(1000);

							} else {// 市电情况下，停止计时
								// The cancel program runs only if a shutdown program was launched;
								// resetting fileFlag lets the next outage run the program again.
								if (isExcuteShutFile) {// 取消执行的文件
									cancelExcuteFile(shutdown);
									isExcuteShutFile = false;
									fileFlag = true;
									logger.info("取消脚本或程序文件已执行！");
								}

								isBatMod = false;
								timeFlag = false;
								logger.info("关机计时已取消！");
							}
						} catch (Exception e) {
							isExcuteShutFile = false;
							 fileFlag = true;
							logger.error(e);
						}

					}
					shutdownTimer = null;
				}
			};
			shutdownTimer.start();
			// Logs the local delay in seconds, e.g. 90 for the worked example.
			logger.info("延迟" + delayTime / 1000 + "秒本地关机，开始计时");
		}
	}
	/**
	 * Shared by the countdown thread and shutdownOnLowBattery: false means the shutdown program
	 * already ran in this outage.
	 */
	boolean fileFlag = true;
	/**
	 * Controls the battery-mode countdown loop; executeShutdown and the mains-return branch clear
	 * it.
	 */
	boolean timeFlag = true;
	/**
	 * 电池低电压时执行，对支持命令的UPS，在UPS关闭后执行
	 */
	protected void shutdownOnLowBattery() {

		final Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		RemoteShutdownProcesser processer = new RemoteShutdownProcesser();
		// The low-level remote message is sent on every call, even when local low-battery shutdown
		// is disabled.
		processer.sendLowLevelRemoteShutdownMsg();

		if (!shutdown.isLowBatShutdown()) {
			return;
		}
		
		String executeFile = shutdown.getExcuteProgram();
		// The program runs only when configured and not already run by the battery-mode countdown;
		// the sleep then blocks the caller for the configured program time before the UPS and host
		// are shut down.
		if (executeFile != null && !"".equals(executeFile) && fileFlag) {
			logger.info("----------Low battery execute file begin...");
			executeFile(shutdown);
			logger.info("----------Low battery execute file end!");

			try {
				Thread.sleep(shutdown.getExcuteProgramTimeMillis());
			} catch (InterruptedException e) {
			}
			fileFlag = false;
		}
	
		// Setting 1 always switches off the UPS; setting 0 does so except for TAURUS, P02 and P03;
		// any other value sends no UPS command.
		if (shutdown.getLowBatShutdownUPS() == 1) {
			try {
				this.offSwitchCtrl();
				logger.info("执行UPS关机");
			} catch (IOException e) {
			}
		} else if (shutdown.getLowBatShutdownUPS() == 0) {

			String protocolId = getProtocol().getProtocolID();
			if (protocolId.equals("TAURUS") || protocolId.equals("P02")
					|| protocolId.equals("P03")) {

			} else {
				try {
					this.offSwitchCtrl();
					logger.info("执行UPS关机");
				} catch (IOException e) {
				}
			}
		}
		isExcuteShutFile = false;

		// The host shutdown runs regardless of the UPS switch-off result.
		SystemShutdown.shutdown(getDeviceName(), this.getProtocol().getProtocolID(), this.getDeviceId());
	}

	/**
	 * 根据UPS能力填充各功能的启用状态
	 */
	public void formatMonitorData(WorkInfo monitor, Capability capability) {
		// 填充ups是否允许冷启动，抑制旁路，关ups等数据
		WorkInfo workInfo = monitor;
		// The local workInfo shadows the field, so the passed object is filled, not this
		// processor's buffer; each capability maps to the localized enable or disable label.
		if (capability.isCapableR()) {
			workInfo.setAutoReboot(I18NListener.bd.getString("label.enable"));
		} else {
			workInfo.setAutoReboot(I18NListener.bd.getString("label.disable"));
		}
		if (capability.isCapableV()) {
			workInfo.setConverterMode(I18NListener.bd.getString("label.enable"));
		} else {
			workInfo.setConverterMode(I18NListener.bd.getString("label.disable"));
		}
		if (capability.isCapableE()) {
			workInfo.setEcomode(I18NListener.bd.getString("label.enable"));
		} else {
			workInfo.setEcomode(I18NListener.bd.getString("label.disable"));
		}
		if (capability.isCapableO()) {
			workInfo.setBypassOff(I18NListener.bd.getString("label.enable"));
		} else {
			workInfo.setBypassOff(I18NListener.bd.getString("label.disable"));
		}
		if (capability.isCapableF()) {
			workInfo.setBypassNotAllowed(I18NListener.bd.getString("label.enable"));
		} else {
			workInfo.setBypassNotAllowed(I18NListener.bd.getString("label.disable"));
		}

		// The outlet label depends on the WorkInfo's own flag, not on the Capability.
		if (workInfo.isEnableOutlet1()) {
			workInfo.setP1outlet(I18NListener.bd.getString("label.enable"));
		} else {
			workInfo.setP1outlet(I18NListener.bd.getString("label.disable"));
		}
	}

	private boolean batCapShutdown = false;

	/**
	 * Called by WorkMonitor after each poll: runs shutdownOnBatteryCapacity once per stretch of
	 * battery mode at or below Shutdownconfigure.batCapacity (%).
	 */
	public void checkBatteryCapacity() {
		// Worked example: with a threshold of 30, a poll showing battery mode at 30 triggers the
		// shutdown once; later polls stay quiet until mode changes or capacity rises above 30,
		// which re-arms it.
		boolean low = "Battery mode".equals(workInfo.getWorkMode())
				&& workInfo.getBatteryCapacity() <= PropertiesUtils.shutdown.getBatCapacity();
		if (low && !batCapShutdown)
			shutdownOnBatteryCapacity();
		batCapShutdown = low;
	}

	/**
	 * 电池电量低于指定值时执行
	 */
	protected void shutdownOnBatteryCapacity() {

		final Shutdownconfigure shutdown = PropertiesUtils.shutdown;
		final RemoteShutdown remoteShutdown = new RemoteShutdown();
		PropertiesUtils.wrapProperties(remoteShutdown);
		/**
		 * 电池模式下的电池容量低于N时，发送远程关机
		 */
		if (remoteShutdown.isBatCapRemoteShutdown()) {

			// The remote message is independent of the local setting and is sent first.
			RemoteShutdownProcesser processer = new RemoteShutdownProcesser();
			processer.sendRemoteBatCapShutdownMsg();
			logger.info("电池模式下电池容量低于N时发送远程关机");

		}

		if (shutdown.isBatCapacityShutdown()) {

			if (shutdown.getExcuteProgram() != null && !"".equals(shutdown.getExcuteProgram())) {
				SystemTrayUDPClient client = null;
				try {
					// The program is first handed to the local console server over UDP as
					// "exec###" plus its path; a "(NAK" answer makes this process launch it
					// directly.
					client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
					client.send(("exec###" + shutdown.getExcuteProgram()).getBytes());
					String re = new String(client.receive(), "UTF-8");

					if (re.equals("(NAK")) {

						if (Constants.IS_OS_LINUX) {
							Runtime.getRuntime().exec("chmod a+x " + shutdown.getExcuteProgram());
						}
						Runtime.getRuntime().exec(shutdown.getExcuteProgram());
					}
					// Waits the configured program time so the program can work before the host
					// shutdown.
					Thread.sleep(shutdown.getExcuteProgramTimeMillis());
				} catch (Exception e) {
					try {
						if (Constants.IS_OS_LINUX) {
							Runtime.getRuntime().exec("chmod a+x " + shutdown.getExcuteProgram());
						}
						Runtime.getRuntime().exec(shutdown.getExcuteProgram());
					} catch (IOException ie) {

					}
				} finally {
					if (client != null)
						client.close();
				}
			}

			// The host shutdown is requested before the UPS switch-off below.
			SystemShutdown.shutdown(getDeviceName(), this.getProtocol().getProtocolID(), this.getDeviceId());
		}

		// The UPS is switched off only when both capacity shutdown and the battery-mode UPS
		// switch-off are enabled.
		if (shutdown.isBatCapacityShutdown() && shutdown.isBatModeShutdownUps()) {

			/**
			 * 关闭ups
			 */

			try {
				this.offSwitchCtrl();
				logger.info("执行UPS关机");
			} catch (IOException e) {
			}

		}
	}

	public String queryMorphological(String status) {
		// Only the first two characters matter: "01..." gives "line-interactive", while "11..." or
		// a shorter string gives "".
		if (status.startsWith("00")) {
			return "standby";
		} else if (status.startsWith("01")) {
			return "line-interactive";
		} else if (status.startsWith("10")) {
			return "on-line";
		} else {
			return "";
		}
	}

	/**
	 * 执行普通命令，不做校验
	 * 
	 * @param paramString
	 * @return
	 */
	@Override
	public synchronized String excuteCommand(String paramString, boolean hasRet) {
		// Synchronized on this processor so commands from polling and from setters never
		// interleave on the handler.
		boolean result = true;
		String rts = "";
		try {
			rts = this._handler.excuteCommand(paramString, hasRet);
			// A null or empty reply counts as a failure; exceptions are swallowed and "" is
			// returned, so callers see a non-ACK reply rather than an exception.
			if (rts == null || "".equals(rts)) {
				result = false;
			}
		} catch (Exception ex) {
			result = false;
		} finally {
			// The failure counter is updated on every command and may close the device from inside
			// this call.
			logingCommunicateException(result);
		}
		return rts;
	}

	/**
	 * 执行需要校验的设置命令
	 * 
	 * @param paramString
	 * @return
	 */
	public synchronized String excuteSetCommand(String paramString, boolean hasRet) {
		// Same handling as excuteCommand but through the handler's excuteSetCommand, and it shares
		// the same lock and failure counter.
		boolean result = true;
		String rts = "";
		try {
			rts = this._handler.excuteSetCommand(paramString, hasRet);
			if (rts == null || "".equals(rts)) {
				result = false;
			}
		} catch (Exception ex) {
			result = false;
		} finally {
			logingCommunicateException(result);
		}
		return rts;
	}

	public void logingCommunicateException(boolean success) {
		// 记录通讯失败次数，超过配置的重连次数后断开并记录
		if (success) {
			this.reconnectTimes = 0;
		} else {
			this.reconnectTimes += 1;
		}
		// The limit is fetched on every call, so a changed reconnect count takes effect on the
		// next command.
		int reconncectCount = globalService.getGlobalConfig().getReconnectCount();
		// 超过重连次数就关闭端口，并显示设备离线
		if (this.reconnectTimes > reconncectCount) {
			EventsHandler.handleEvent(getDeviceName(), "6001", getProtocol().getProtocolID(),
					this.getDeviceId(), false);
			this.getWorkInfo().clear();

			this.close();
			logger.error("连续" + reconncectCount + "次通讯失败，通讯端口关闭");
			this.reconnectTimes = 0;
		}
	}

	@Override
	public String excuteCommand(String oid, String value, int dataType) {
		return null;
	}

	@Override
	public String excuteCommand(int address, short value) throws IOException {
		return null;
	}

	@Override
	public String getDeviceName() {
		// Delegates to the handler, so it fails if no handler was set.
		return _handler.getDeviceName();
	}

	@Override
	public void close() {
		// The closed flag is set before the handler closes, then every event for this device name
		// is removed.
		this.isClosed = true;
		this._handler.close();
		EventsHandler.removeDeviceEvents(getDeviceName());
	}

	@Override
	public String rectifierInverterCtrl(int unit) throws IOException {
		return null;
	}

	private void cancelExcuteFile(Shutdownconfigure shutdown) {
		// Null or empty means no cancel program is configured.
		String cancelExecuteFile = shutdown.getCancelShutExcute();

		if (StringUtils.isEmpty(cancelExecuteFile))
			return;

		try {

			if (cancelExecuteFile.contains(" ")) {
				cancelExecuteFile = cancelExecuteFile.replace(" ", "\" \"");
			}

			if (cancelExecuteFile.contains(".bat") && Constants.IS_OS_WINDOWS) {
				cancelExecuteFile = "cmd /C start " + cancelExecuteFile;
			}
			// On Unix-like systems the unquoted configured path is run, not the quoted form built
			// above; other systems run the quoted, possibly cmd-wrapped form through Cmd.
			if (Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS || Constants.IS_OS_MAC_OSX || Constants.IS_OS_MAC) {
				Runtime.getRuntime().exec("chmod a+x " + shutdown.getCancelShutExcute());
				Runtime.getRuntime().exec(shutdown.getCancelShutExcute());
			} else {
				Cmd.execnoreturn(cancelExecuteFile);
			}

		} catch (Exception e) {
			// On failure the raw configured path is launched once more; a second failure is
			// ignored.
			try {
				if (Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS || Constants.IS_OS_MAC_OSX || Constants.IS_OS_MAC) {
					Runtime.getRuntime().exec("chmod a+x " + shutdown.getCancelShutExcute());
				}

				Runtime.getRuntime().exec(shutdown.getCancelShutExcute());
			} catch (IOException ie) {
			}
		}
	}

	// 根据告警状态位更新对应的告警事件
	public void refreshWarningStatus(String warnStatus, int index, String eventCode) {
		// warnStatus must have a character at index; a '1' raises the event and records warning
		// "a" plus the index, any other character clears both.
		if (warnStatus.charAt(index) == '1') {
			EventsHandler.handleEvent(getDeviceName(), eventCode, getProtocol().getProtocolID(), null, true);
			workInfo.addWarning("a" + index);
		} else {
			String warningCode = "a" + index;
			if ("----".equals(warningCode)) {
				if (workInfo.getWarnings().contains(warningCode)) {
					if (eventCode.equals("4001")) {
						EventsHandler.handleEvent(getDeviceName(), "9001",
								getProtocol().getProtocolID(), "", true);
					}
					if (eventCode.equals("5002")) {
						EventsHandler.handleEvent(getDeviceName(), "9002",
								getProtocol().getProtocolID(), "", true);
					}
				}
			} else {
				// Clearing 4001 or 5002 raises 9001 or 9002 only when the warning list holds the
				// entry in the form "a7:[warning.a7]" for this index.
				if (workInfo.getWarnings().contains(warningCode + ":" + "[warning." + warningCode + "]")) {
					if (eventCode.equals("4001")) {
						EventsHandler.handleEvent(getDeviceName(), "9001",
								getProtocol().getProtocolID(), "", true);
					}
					if (eventCode.equals("5002")) {
						EventsHandler.handleEvent(getDeviceName(), "9002",
								getProtocol().getProtocolID(), "", true);
					}
				}
			}
			EventsHandler.removeEvent(getDeviceName(), eventCode);
			workInfo.removeWarning("a" + index);
		}
	}

	/**
	 * Called by the constructor; does nothing unless a subclass overrides it.
	 */
	@Override
	public void queryCapability() throws Exception {

	}

	/**
	 * Returns null without sending anything, so the shutdown paths switch off the UPS only when a
	 * subclass overrides this.
	 */
	@Override
	public String offSwitchCtrl() throws IOException {
		return null;
	}

	@Override
	public EmdData getEmdData() {
		return null;
	}

	/**
	 * Called by the constructor; a subclass must set _protocol here because doBatteryWarn and the
	 * event calls dereference getProtocol().
	 */
	@Override
	public void setSelberelProtocol() {
	}

	@Override
	public String turnToBypass() throws IOException {
		return null;
	}

	@Override
	public String setBaud(int baudRate) throws Exception {
		return null;
	}

	@Override
	public String setBatLowCapacity(int value) throws IOException {
		return null;
	}

	@Override
	public String setBatLowVoltage(double batLow) throws IOException {
		
		return null;
	}

	@Override
	public String setBatMinCutOffVol(double value) throws IOException {
		return null;
	}

	@Override
	public String setBatShutdownCapacity(int value) throws IOException {
		return null;
	}

	@Override
	public String setBatShutdownDelay(int value) throws IOException {
		return null;
	}

	@Override
	public String setBatTestStopCapacity(int value) throws IOException {
		return null;
	}

	@Override
	public String setBatTestStopTime(int value) throws IOException {
		return null;
	}

	@Override
	public String setBatTestStopVol(double value) throws IOException {
		return null;
	}

	@Override
	public String setBatMaxBakTime(int value) throws IOException {
		// Zero-padded to four digits: 90 is sent as "MD0090"; on ACK the cached data is re-queried
		// before success is returned.
		String str = String.format("%04d", value);
		String command = "MD" + str;
		String returnData = excuteCommand(command, true);
		if (returnData.equalsIgnoreCase(ACK)) {
			/** 手动更新下数据 */
			queryUpsInfo();
			return SUCCESS;
		}
		return FAILURE;
	}

	@Override
	public int getBatMaxBakTime() throws IOException {
		String command = "QBKTM";
		// A reply "(0120" yields 120; NAK or an unparsable reply yields -1.
		String returnData = excuteCommand(command, true);
		int result = 0;
		if (returnData.equalsIgnoreCase(NAK)) {
			result = -1;
		} else {
			try {
				result = Integer.parseInt(returnData.substring(1));
			} catch (Exception e) {
				result = -1;
			}
		}
		return result;
	}

	@Override
	public String setChargingCurrent(int value) throws IOException {
		return null;
	}

	@Override
	public String setConverterModeOutFre(int value) throws IOException {
		return null;
	}

	@Override
	public String setEpoFunction(int value) throws IOException {
		return null;
	}

	@Override
	public String setPeriodSelfTest(int value) throws IOException {
		return null;
	}

	/**
	 * Does nothing, so isSupportBatNum keeps returning the field's value, true unless a subclass
	 * changes it.
	 */
	@Override
	public void setSupportBatNum(boolean batNum) throws IOException {
	}

	@Override
	public boolean isSupportBatNum() throws IOException {

		return this.supportBatNum;
	}

	@Override
	public String setTotalCapacity(int value) throws IOException {
	
		return null;
	}

	public void setWarningStatus(String warnStatus) {

		// 根据告警状态位逐位更新告警
		this.refreshWarningStatus(warnStatus, 0, "4004");
		this.refreshWarningStatus(warnStatus, 1, "1003");
		this.refreshWarningStatus(warnStatus, 2, "1004");
		this.refreshWarningStatus(warnStatus, 3, "1005");
		this.refreshWarningStatus(warnStatus, 4, "2003");
		this.refreshWarningStatus(warnStatus, 5, "2004");
		this.refreshWarningStatus(warnStatus, 6, "4006");
		this.refreshWarningStatus(warnStatus, 7, "4001");
		this.refreshWarningStatus(warnStatus, 8, "5002");
		this.refreshWarningStatus(warnStatus, 9, "3005");
		this.refreshWarningStatus(warnStatus, 10, "3006");
		this.refreshWarningStatus(warnStatus, 11, "3007");
		this.refreshWarningStatus(warnStatus, 12, "3008");
		this.refreshWarningStatus(warnStatus, 13, "3010");
		this.refreshWarningStatus(warnStatus, 14, "3011");
		this.refreshWarningStatus(warnStatus, 15, "3012");
		this.refreshWarningStatus(warnStatus, 16, "3013");
		this.refreshWarningStatus(warnStatus, 17, "3014");
		this.refreshWarningStatus(warnStatus, 18, "3015");
		this.refreshWarningStatus(warnStatus, 19, "3016");
		this.refreshWarningStatus(warnStatus, 20, "3017");
		this.refreshWarningStatus(warnStatus, 21, "3018");
		this.refreshWarningStatus(warnStatus, 22, "3019");
		this.refreshWarningStatus(warnStatus, 23, "3020");
		this.refreshWarningStatus(warnStatus, 24, "8001");
		this.refreshWarningStatus(warnStatus, 25, "8002");
		this.refreshWarningStatus(warnStatus, 26, "8003");
		this.refreshWarningStatus(warnStatus, 27, "8004");
		this.refreshWarningStatus(warnStatus, 28, "8005");
		this.refreshWarningStatus(warnStatus, 29, "8006");
		this.refreshWarningStatus(warnStatus, 30, "8007");
		this.refreshWarningStatus(warnStatus, 31, "8008");
		this.refreshWarningStatus(warnStatus, 32, "8009");
		this.refreshWarningStatus(warnStatus, 33, "8010");
		this.refreshWarningStatus(warnStatus, 34, "8011");
		this.refreshWarningStatus(warnStatus, 35, "8012");
		this.refreshWarningStatus(warnStatus, 36, "8013");
		this.refreshWarningStatus(warnStatus, 37, "8014");
		this.refreshWarningStatus(warnStatus, 38, "8015");
		this.refreshWarningStatus(warnStatus, 39, "8016");
		this.refreshWarningStatus(warnStatus, 40, "8017");
		this.refreshWarningStatus(warnStatus, 41, "8018");
		this.refreshWarningStatus(warnStatus, 42, "8019");
		this.refreshWarningStatus(warnStatus, 43, "8020");
		this.refreshWarningStatus(warnStatus, 44, "8021");
		this.refreshWarningStatus(warnStatus, 45, "8022");
		this.refreshWarningStatus(warnStatus, 46, "8023");
		this.refreshWarningStatus(warnStatus, 47, "8024");
		this.refreshWarningStatus(warnStatus, 48, "8025");
		this.refreshWarningStatus(warnStatus, 49, "8026");
		this.refreshWarningStatus(warnStatus, 50, "8032");
		this.refreshWarningStatus(warnStatus, 51, "8033");
		this.refreshWarningStatus(warnStatus, 52, "8034");
		this.refreshWarningStatus(warnStatus, 53, "8035");
		this.refreshWarningStatus(warnStatus, 54, "3048");
		this.refreshWarningStatus(warnStatus, 55, "3049");
		this.refreshWarningStatus(warnStatus, 56, "3101");
		this.refreshWarningStatus(warnStatus, 57, "3102");
		this.refreshWarningStatus(warnStatus, 58, "8036");
		this.refreshWarningStatus(warnStatus, 59, "8037");
		this.refreshWarningStatus(warnStatus, 60, "8038");
		this.refreshWarningStatus(warnStatus, 61, "8039");
		this.refreshWarningStatus(warnStatus, 62, "8040");
		this.refreshWarningStatus(warnStatus, 63, "8041");
	}

	/**
	 * This setter and the ones after it return null in this class; only a subclass override sends
	 * anything to the device.
	 */
	@Override
	public String setSVOL(int outVol) throws IOException {
		return null;
	}

	@Override
	public String setSCB(String cb) throws IOException {
		return null;
	}

	@Override
	public ParameterSettings getParameterSettings() throws IOException {
		// Returns the shared buffer created in initDataBuffer, not a copy of its values.
		return param;
	}

	@Override
	public LineVoltage getLine() throws IOException {
		return null;
	}

	@Override
	public String setCHTC(int v) throws IOException {
		return null;
	}

	@Override
	public String setPFTD() throws IOException {
		return null;
	}

	@Override
	public String setCFTD()throws IOException {
		return null;
	}

	@Override
	public String setREEP() throws IOException {
		return null;
	}

	@Override
	public String setCLDL() throws IOException {
		return null;
	}

	@Override
	public String setMADD(int value) throws IOException {
		return null;
	}

	@Override
	public String setPLFH(float hf)throws IOException {
		return null;
	}

	@Override
	public String setPLFL(float lf)throws IOException {
		return null;
	}

	@Override
	public String setPLVH(int hv)throws IOException {
		return null;
	}

	@Override
	public String setPLVL(int lv) throws IOException {
		return null;
	}

	@Override
	public String setSMOD(int epo)throws IOException {

		return null;
	}

	@Override
	public String setSPWID(int pwid)throws IOException {
		return null;
	}

	@Override
	public Date queryTIME()throws IOException {
		return null;
	}

	@Override
	public String setSTIME(Date d)throws IOException {
		return null;
	}

	
	@Override
	public Date querySID(String i) throws IOException {
		return null;
	}

	@Override
	public Date querySMD(String m) throws IOException {
		return null;
	}

	@Override
	public String setSDATE(String s, Date d) throws IOException {
		return null;
	}

	@Override
	public String setSID(String s,Date d)throws IOException {
		return null;
	}

	@Override
	public String setSMD(String s,Date d)throws IOException {
		return null;
	}

	@Override
	public String setSPWIT(int t)throws IOException {
		return null;
	}

	@Override
	public String querySPR()  throws IOException{
		return null;
	}
	@Override
	public String setSPR(String spr){
		return null;
	}

	@Override
	public String setSSTN(int start, int stop) throws IOException {
		return null;
	}
	@Override
	public String setSIPV(int v)throws IOException {
		return null;
	}

	@Override
	public String setSIPT(int v, int t)throws IOException {
		return null;
	}

	@Override
	public String setSOPV(int v)throws IOException {
		return null;
	}

	@Override
	public String setSOPF(float v)throws IOException {
		return null;
	}

	@Override
	public String setSOPT(int v, int t)throws IOException {
		return null;
	}

	@Override
	public String setSBHV(float v) throws IOException{
		return null;
	}

	@Override
	public String setSBTV(float v)throws IOException {
		return null;
	}

	@Override
	public String setSBNV(float v)throws IOException {
		return null;
	}

	@Override
	public String setSBSV(float v)throws IOException {
		return null;
	}

	@Override
	public String setSBDT(int v)throws IOException {
		return null;
	}

	@Override
	public String setSBTT(int v)throws IOException {
		return null;
	}

	@Override
	public String setSBLF(int v)throws IOException {
		return null;
	}

	@Override
	public String setCHMC(float v)throws IOException {
		return  null;
	}

	/**
	 * Returns null without sending anything; the six scheduling arguments are ignored here.
	 */
	@Override
	public String setSABTP(int type, int weekday, int hour,int minute, int month, int day)throws IOException {
		return null;
	}

	@Override
	public String setBATAH(int value)throws IOException {
		return null;
	}

	@Override
	public String setBMD(String deviceCode, Date d)throws IOException {
		return null;
	}

	@Override
	public Date queryBMD(String deviceCode)throws IOException {
		return null;
	}

	@Override
	public String setBID(String deviceCode, Date d) throws IOException{
		return null;
	}

	@Override
	public Date queryBID(String deviceCode)throws IOException {
		return null;
	}

	/**
	 * Returns null like the other defaults; a caller must handle null as no answer.
	 */
	@Override
	public String querySCB()throws IOException {
		return null;
	}
}

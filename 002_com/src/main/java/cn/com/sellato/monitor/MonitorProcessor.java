package cn.com.sellato.monitor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.RatingInfo;
import cn.com.sellato.data.bean.SnmpEnvInfo;
import cn.com.sellato.data.bean.UpsIdentity;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.UnsupportException;

import java.io.IOException;
import java.util.Date;

/**
 * Operations one monitor runs over its handler. Classes registered with MonitorAdpater must also
 * offer a public constructor taking CommunicateHandlerInterface, or no instance is built.
 */
public interface MonitorProcessor
{

	CommunicateHandlerInterface getHandler();
	
	void setHandler(CommunicateHandlerInterface handler);
	
	/**
	 * Control commands return the device's reply as a String. Callers read success or failure from
	 * that text, not from an exception.
	 */
	String cancelSwitchCtrl() throws IOException;
	
	/**
	 * 关闭整流器
	 * @return
	 * @throws IOException
	 */
	String rectifierInverterCtrl(int value) throws IOException;

	void close();

	boolean closed();
	
	/**
	 * Declares UnsupportException as well as IOException, so callers must handle both.
	 */
	String deepBatteryTestCtrl() throws IOException, UnsupportException;
	public String excuteCommand(String command, boolean isControl) throws IOException;

	/**
	 * 发送命令
	 * @param code
	 * @param value
	 * @return
	 * @throws IOException
	 */
	String excuteCommand(int code, short value) throws IOException;
	
	/**
	 * Unlike the other excuteCommand overloads, this one declares no checked exception. Failures
	 * cannot surface as IOException here.
	 */
	String excuteCommand(String code, String value, int timeout);

	/**
	 * 获得通信协议
	 * @return
	 */
	IProtocol getProtocol();
	
	/**
	 * 设置通信协议类
	 */
	void setSelberelProtocol();

	BatteryNumber getBatteryNumber();

	BuyInfo getBuyInfo();

	void setBuyInfo(BuyInfo buyInfo);
	
	String getDeviceId();

	Bypass getBypass() throws IOException;

	/**
	 * 获得UPS的功能能力值
	 * @return
	 * @throws IOException 
	 * @throws UnsupportException 
	 */
	Capability getCapability() throws IOException, UnsupportException;


	/**获取设备名称
	 * @return
	 */
	String getDeviceName();
	
	HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException;

	PhaseAngle getPPD() throws IOException;

	/**
	 * 获得UPS基本信息
	 * @return
	 */
	UpsIdentity getIdentity();

	/**
	 * 获得Ups额定信息
	 * @return
	 */
	RatingInfo getRatingInfo();
	/*
	 * 获得Ups工作信息
	 */
	WorkInfo getWorkInfo();

	EmdData getEmdData();

	SnmpEnvInfo getSnmpInfo();
	
	/**
	 * 执行按分钟测试
	 * @param minutes       测试分钟数
	 * @return
	 * @throws IOException 
	 * @throws UnsupportException 
	 */
	String munitesBatteryTestCtrl(float minutes) throws IOException, UnsupportException;
	
	/**
	 * 取消电池测试-取消前端发出的电池测试
	 * @return
	 * @throws IOException
	 */
	String cancelBatteryTest()  throws  IOException;

	/**
	 * 打开指定插座
	 * @return
	 * @throws IOException 
	 */
	String onOutletCtrl(String index) throws IOException;

	/**
	 * 关闭指定插座
	 * @return
	 * @throws IOException 
	 */
	String offOutletCtrl(String index) throws IOException;

	/**
	 * 关闭蜂鸣器常开
	 * @return
	 * @throws IOException 
	 */
	String offBuzzerCtrl() throws IOException;

	/**
	 * 关闭UPS断电+重启客户定制功能
	 * @return
	 * @throws IOException 
	 */
	String offSwitchCtrl() throws IOException;

	/**
	 * 关闭UPS断电+重启客户定制功能
	 * @return
	 * @throws IOException 
	 */
	String offSwitchCtrl(int offDelaySeconds) throws IOException;

	/**
	 * 关闭UPS及恢复时间
	 * @return
	 * @throws IOException 
	 */
	String offSwitchCtrlOntime() throws IOException;

	/**
	 * open UPS 断电+延时恢复客户定制功能
	 * @return
	 * @throws IOException 
	 */
	String onSwitchCtrlOntime() throws IOException;

	/**
	 * 关闭UPS断电+重启客户定制功能
	 * @return
	 * @throws IOException 
	 */
	String offSwitchCtrlOntime(int offDelaySeconds) throws IOException;

	/**
	 * 开启蜂鸣器常开
	 * @return
	 * @throws IOException 
	 */
	String onBuzzerCtrl() throws IOException;

	/**
	 * 从设备上查询ups查询ups的状况信息
	 */
	void queryUpsInfo() throws IOException;

	/**
	 * 从设备上查询能力
	 * @throws Exception
	 */
	void queryCapability() throws Exception;

	/**
	 * 从设备上获得工作信息
	 * @return
	 */
	WorkInfo queryWorkInfo();

	/**
	 * 在电池模式千分钟关机
	 */
	void shutdownOnBatteryMode();

	/**
	 * 执行10秒钟的电池测试
	 * @return
	 * @throws IOException 
	 */
	String tenSencondsBatteryTestCtrl() throws IOException;

	/**
	 * 测试一系列操作                              
	 * @throws IOException 
	 */
	void testOperation() throws IOException;

	/**
	 * 设置UPS某能力保持状态，一般只需设置开关状态
	 * @param field   能力属性
	 * @param value   保持属性值，一般只能设置0,1
	 * @return
	 */
	String setCapability(String field, boolean value) throws IOException;
	
	/**
	 * 设置旁路电压下限值
	 * @param bypassLowVoltage
	 * @return
	 * @throws IOException 
	 */
	String setBypassLowVoltage(int bypassLowVoltage) throws IOException;

	/**
	 * 设置旁路电压上限值
	 * @param bypassHighVoltage
	 * @return
	 * @throws IOException 
	 */
	String setBypassHighVoltage(int bypassHighVoltage) throws IOException;

	/**
	 * 设置旁路频率下限值
	 * @param bypassLowFrequency
	 * @return
	 * @throws IOException 
	 */
	String setBypassLowFrequency(float bypassLowFrequency) throws IOException;

	/**
	 * 设置旁路频率上限值
	 * @param bypassHighFrequency
	 * @return
	 * @throws IOException 
	 */
	String setBypassHighFrequency(float bypassHighFrequency) throws IOException;

	/**
	 * Set Battery Number to UPS
	 */
	String setBatn(int batn) throws IOException;

	String setBatgn(int batgn) throws IOException;

	/**
	 * 高效模式上限电压
	 * @param heh
	 * @return
	 * @throws IOException 
	 */
	String setHeh(int heh) throws IOException;

	/**
	 * 高效模式下限电压
	 * @param hel
	 * @return
	 * @throws IOException 
	 */
	String setHel(int hel) throws IOException;

	/**
	 * 以minute为单位，定义supper模式中存在花“使用期”
	 * @param p
	 * @return
	 * @throws IOException 
	 */
	String setPPD(String p) throws IOException;

	/**
	 * 设置旁路频率上线
	 * @param freh
	 * @return
	 * @throws IOException 
	 */
	String setFreh(float freh) throws IOException;

	/**
	 * 设置旁路频率下线
	 * @param frel
	 * @return
	 * @throws IOException 
	 */
	String setFrel(float frel) throws IOException;

	/**
	 * 设置输出插座延迟时间: 关闭关联UPS
	 * @param m
	 * @param t
	 * @return
	 * @throws IOException 
	 */
	String setOutputSocketDelayTime(String m, int t) throws IOException;

	String setDefault() throws IOException;

	/**
	 * Returns the delay as an int for socket m, not a reply string.
	 */
	int getOutputSocketDelayTime(String m) throws IOException;

	int getOutputSocketDelayTime2(String m) throws IOException;

	BatLowVoltage getBatLow() throws IOException;

	/**
	 * The three set methods that follow report the result as a boolean instead of a reply string.
	 */
	boolean setBatLow(int batLow) throws IOException;

	boolean setPGR(String pgr) throws IOException;

	boolean setPBT(String pbt) throws IOException;

	String queryQGR() throws IOException;

	String queryQBT() throws IOException;

	/**
	 * Declares IOException, so answering it may need the device.
	 */
	boolean isSupportBatNum() throws IOException;

	/**
	 * 设置是否支持电池组号
	 * @throws IOException 
	 */
	void setSupportBatNum(boolean sbn) throws IOException;
	/*
	 *  UPS最大后备时间
	 */
	String setBatMaxBakTime(int bmbt) throws IOException;

	/**
	 * Returns the value as an int, not a reply string.
	 */
	int getBatMaxBakTime() throws IOException;

	String setBatLowCapacity(int blc)throws IOException;

	/* SBLV
	 * 电池单体放电终止电压*/
	String setBatLowVoltage(double blv) throws IOException;

	/* BMCOV - Battery Minimum Cut-off Voltage*/
	String setBatMinCutOffVol(double bmcov) throws IOException;

	/*SL-shutdown load percent*/
	String setBatShutdownCapacity(int sl)  throws IOException;

	/*BADHB-battery autonomy days before the scheduled battery test will be staff*/
	String setBatShutdownDelay(int badhb) throws IOException;

	/* SBTSC */
	String setBatTestStopCapacity(int sbsc) throws IOException ;

	/* SBTSD */
	String setBatTestStopTime(int sbst) throws IOException;

	/* SBTSV */
	String setBatTestStopVol(double sbths) throws IOException;

	String setChargingCurrent(int bcc)throws IOException;

	String setConverterModeOutFre(int comof)throws IOException;

	String setEpoFunction(int eof)throws IOException;

	/* UP-Define the period of self test*/
	String setPeriodSelfTest(int upd) throws IOException;

	/* SBTC */
	String setTotalCapacity(int sbtc) throws IOException;

	ParameterSettings getParameterSettings() throws IOException;

	/**
     * 手动转旁路
     * 输入参数：
     * 返回错误；NAD
     * 负荷即使在旁路状态无法供电
     * 在多UPS系统UPS之间的这种切换
     * 无法控制并联等问题。
     */
	String turnToBypass()throws IOException;
	
	/**
	 * 输入相电压
	 * @return
	 */
	LineVoltage getLine() throws IOException;
	
	Date querySID(String sid) throws IOException;

	/**
	 * 设置sid
	 * @param sID
	 * @param d
	 * @return
	 * @throws IOException 
	 */
	String setSID(String sID, Date d) throws IOException;

	/**
	 * 查询SMD
	 * @param sMD
	 * @return
	 * @throws IOException 
	 */
	Date querySMD(String sMD) throws IOException;

	String setSMD(String sMD, Date d) throws IOException;

	/**
	 * 查询BID
	 * @param bID
	 * @throws IOException 
	 */
	Date queryBID(String bID) throws IOException;

	String setBID(String BID, Date d) throws IOException;

	/**
	 * 查询BMD
	 * @param bMD
	 * @throws IOException 
	 */
	Date queryBMD(String bMD) throws IOException;

	/**
	 * 设置BMD
	 * @param bMD
	 * @param d
	 * @return
	 * @throws IOException 
	 */
	String setBMD(String bMD, Date d) throws IOException;

	/**
	 * 
	 * P0中的p93的命令
	 * @param r
	 * @throws IOException 
	 */
	String setSCB(String r)throws IOException;

	String querySPR() throws IOException;

	String querySCB() throws IOException;

	/**设置PTID 为 MS_Model_PTID
	 * @param bATAH 变压器隔离只针对多机UPS有效，单机UPS无效 .
	 */
	String setBATAH(int bATAH) throws IOException;

	/**
	 * Declares the broad Exception rather than IOException.
	 */
	String setBaud(int baud) throws Exception;

	String setCFTD()throws IOException;

	String setCHMC(float cHMC)throws IOException;

	String setCHTC(int cHTC)throws IOException;

	String setCLDL()throws IOException;

	String setMADD(int MADD)throws IOException;

	String setPFTD()throws IOException;

	String setPLFH(float freh) throws IOException;

	String setPLFL(float frel) throws IOException;

	String setPLVH(int bypassHighVoltage) throws IOException;

	String setPLVL(int bypassLowVoltage) throws IOException;

	String setREEP()throws IOException;

	/**
	 * 命令代码：SBDT
	 * 功能描述：关机电池自动点火时间间隔为分钟，当电池电量到达SBDA%时（电压小于SBDV），电池自动放电。10-99
	 * 命令参数：X(10-99)
	 * 例：SBDT10 设置电池自动点火时间间隔为10分钟。
	 * 参数范围： 10-99
	 * 返回代码：（ACK/NAK）
	 */
	String setSBDT(int sbdt) throws IOException;

	/**
	 * SBHV
	 * 设置电池满充电电压Xv  ,浮点数保留两位小数
	 * 命令参数：X（1.00-20.00）
	 * 例：SBHV13.5 设置电池满充电电压为13.5v。
	 */
	String setSBHV(float sbhv) throws IOException;

	/**
	 * 命令代码:SBNV
	 * 功能描述：设置一节电池单元多少伏。1.00-5.00
	 * 命令参数：X（1.00-5.00）
	 * 例：SBNV2.0 设置一节电池为2V。
	 * 参数范围：小数点两位
	 * 返回代码：（ACK/NAK）
	 */
	String setSBNV(float sbnv) throws IOException;

	String setSBSV(float sbsv) throws IOException;

	String setSBTT(int sbtt) throws IOException;

	/**
	 * 命令代码:SBTV
	 * 功能描述：设置单体电池浮充电电压 1.00-20.00  精确到小数点两位
	 * 命令参数：X
	 * 例：SBTV13.5 返回代码：（ACK/NAK）
	 * @param sbtv
	 * @return
	 */
	String setSBTV(float sbtv) throws IOException;

	/**
	 * num comes before the value, as in setSOPT and setSSTN.
	 */
	String setSIPT(int num, int ts) throws IOException;

	String setSIPV(int sipv) throws IOException;

	String setSOPF(float sopf) throws IOException;

	String setSOPT(int num, int sopt) throws IOException;

	String setSSTN(int num, int sstn) throws IOException;

	/**命令代码:STIME  默认为WIM
	 * 功能描述：市电掉电后多长时间自动重启（m/h/d)
	 * 命令参数：m15->15分钟   h8->8小时   d1->1天
	 * 例：1,设定掉电后重新开机时间：d1 2,设定掉电后重新开机时间：h8
	 * 参数范围：m15、m30、m45、h1~h16、d1~d540
	 * 返回代码：（ACK/NAK）
	 * @param time
	 * @return
	 */
	String setSTIME(Date time) throws IOException;

	/**命令代码：SVOL
	 * 功能描述：输出电压选择
	 * 命令参数：£200 -> 200V   £220->220V   £230->230V   £240->240V
	 * 例：1，设定输出电压为220V：SVOL220 2，设定输出电压为200V：SVOL200
	 * 参数范围：200、220、230、240
	 * 返回代码：（ACK/NAK）
	 * @param voltage
	 * @return
	 * @throws IOException 
	 */
	String setSVOL(int voltage) throws IOException;

	String setSOPV(int sopv) throws IOException;

	String setSPWIT(int spwDownTime) throws IOException;

	String setSPWID(int spwd) throws IOException;

	String setSBLF(int sblf) throws IOException;

	String setSMOD(int sMod) throws IOException;

	String setSDATE(String tp, Date sdate) throws IOException;

	Date queryTIME() throws IOException;

	/**
	 * The six int arguments are passed in order sp1 to sp6.
	 */
	String setSABTP(int sp1, int sp2, int sp3,int sp4, int sp5, int sp6) throws IOException;

	/**
	 * The only setter here with no throws clause. A failure cannot come back as IOException.
	 */
	String setSPR(String SPR) ;
}

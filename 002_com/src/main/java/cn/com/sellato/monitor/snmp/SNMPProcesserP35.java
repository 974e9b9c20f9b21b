/*
 * Polls one UPS model over SNMP and writes settings back to it. queryUpsInfo fills the identity
 * and rating records once. Each later queryWorkInfo call checks the device's protocol ID, reads
 * live measurements into workInfo, then runs queryBypass, queryECO, queryLine and
 * queryParameterSettings. Those four refresh the cached objects that the getters return. Raw
 * integers are divided by ten on reads and multiplied by ten on writes. Per-line tables are read
 * as flat lists in which entry k*n+j is column k of row j, n being the line count read just
 * before; with n=3, column 2 is at 6, 7 and 8. Trap strings pass from refreshTrap to
 * setWarningStatus and refreshWarningStatus, then to EventsHandler, or through doFaultEvent to
 * FaultHandler.
 */
package cn.com.sellato.monitor.snmp;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatLowVoltage;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.monitor.protocol.SNMPP35;
import cn.com.sellato.snmp4j.SnmpUtil;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolStr;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import net.wimpi.modbus.util.BitVector;

/**
 * SNMP P35机器的信息处理类.
 */
public class SNMPProcesserP35 extends SNMPProcesser {
  
  /**
   * Rated voltage used as the centre of the line, bypass and ECO limit ranges. It starts at 220.
   * queryLine and queryBypass overwrite it from the input rating and queryECO from the output
   * rating, so after a poll it holds whichever of them ran last.
   */
  private int _ratvol = 220;
  
  /**
   * Rated frequency used as the centre of the frequency ranges. It starts at 50 but is refilled by
   * integer division before widening to float, so a raw 599 becomes 59, not 59.9.
   */
  private float _ratfre = 50;
  
  /**
   * ********************************************.
   * SNMPProcesserP35 的构造方法.<br>
   * *********************************************.
   * 
   * @param comHandler
   *          通信处理接口
   */
  public SNMPProcesserP35(CommunicateHandlerInterface comHandler) {
    // Only forwards the communication handler; this class adds no setup of its own.
    super(comHandler);
  }
  
  @Override
  public void setSelberelProtocol() {
    // Binds this processor to an SNMPP35 protocol instance.
    setSelberelProtocol(new SNMPP35());
  }
  
  @Override
  public void queryUpsInfo() throws IOException {
    // The model lookup is the first read. If it throws, the connection is closed and none of the
    // identity or rating fields below is written.
    try {
      identity.setMorphological(queryMorphological()); // 获取UPS的机型
    } catch (Exception e) {
      close();
      return;
    }
    
    /** 获取UPS的额定容量 */
    String rate = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.5").toString();
    // Each rating is divided by 10.0 and then truncated by the int cast before becoming text. A
    // raw 30000 gives 3000.0 and then "3000", and a raw 2205 gives "220" with its fraction
    // dropped.
    ratingInfo.setRatedCapacity(
        (int) (StrConvert.toInteger(rate) / 10.0) + "");
    
    /** 获取UPS的输入相位 */
    String IoPhase = getIOPhase();
    // The same phase string is stored in both identity and workInfo, so later polls of workInfo
    // carry it without reading it again.
    identity.setIoPhase(IoPhase);
    workInfo.setIoPhase(IoPhase);
    
    /** 获取UPS额定输入电压值 */
    String inputV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.1").toString();
    identity.setInputRatingVoltage(
        (int) (StrConvert.toInteger(inputV) / 10.0) + "");
    
    /** 获取UPS额定输出电压值 */
    String outputV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.2").toString();
    identity.setOutputRatingVoltage(
        (int) (StrConvert.toInteger(outputV) / 10.0) + "");
    
    /** UPS生产序号 */
    identity.setProductSN(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.4").toString());
    
    // Reuses the raw output voltage already read for identity, so both records show the same
    // truncated number.
    ratingInfo
        .setOutputRatingVoltage((int) (StrConvert.toInteger(outputV) / 10.0) + "");
    
    /** 获取输出频率 */
    String outputF = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.3").toString();
    ratingInfo
        .setOutputRatingFrequency((int) (StrConvert.toInteger(outputF) / 10.0) + "");
    
    // No OID is read for rated current; the "----" placeholder marks it as unavailable, as for the
    // product date below.
    ratingInfo.setOutputRatingCurrent("----");
    
    /** 获取额定电池电压 */
    String batteryV = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.2.7").toString();
    ratingInfo
        .setBatteryVoltage((int) (StrConvert.toInteger(batteryV) / 10.0) + "");
    
    /** 电池数量 */
    batteryNumber.setBatn(
        StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.14").toString()));
    
    // 电池组数量
    batteryNumber
        .setBatgn(StrConvert.toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.3.15").toString()));
    
    // Starts empty so that the firmware field becomes "" when the read or the parse throws; the
    // finally block stores the value on both paths.
    String value = "";
    try {
      
      String qvfw = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.1.6").toString();
      // Keeps the text after the first colon, so "V:01.23" gives "01.23". With no colon, indexOf
      // returns -1 and substring(0) keeps the whole reply.
      value = qvfw.substring(qvfw.indexOf(":") + 1);
    } catch (Exception e) {
    } finally {
      identity.setFwVersion(value);
    }
    
    /** 获取生产厂商 */
    String manufacturer = getSNMPHandler().get("1.3.6.1.4.1.21111.1.1.1.1")
        .toString();
    // The SNMP error markers noSuchObject and noSuchInstance, and an empty reply, all map to
    // "----"; any other text is stored as the manufacturer.
    if ("noSuchObject".equals(manufacturer) || "".equals(manufacturer)
        || manufacturer == null || "noSuchInstance".equals(manufacturer)) {
      identity.setManufacturer("----");
    } else {
      identity.setManufacturer(manufacturer);
    }
    
    /** 获取生产日期 */
    identity.setProductDate("----");
  }
  
  @Override
  public WorkInfo queryWorkInfo() {
    // Once the processor is closed, the last workInfo is returned unchanged and no SNMP request is
    // sent.
    if (closed()) {
      return workInfo;
    }
    // 1：获取SNMPHandler
    SNMPHandler snmp = getSNMPHandler();
    // 2：获取PTID
    String pid = getProtocol().getProtocolID();
    // 3：获取PT
    String protocolIdValue = snmp.get(".1.3.6.1.4.1.21111.1.1.1.2").toString();
    try {
      
      // The reported protocol value is mapped through Constants and compared with this processor's
      // protocol ID. On a mismatch or a "-1" reply, workInfo is emptied and the connection closed
      // before any measurement is read, and the emptied object is returned.
      if (!getProtocol().getProtocolID()
          .equals(Constants.getProtocolID(protocolIdValue))
          || "-1".equals(protocolIdValue)) {
        workInfo.clear();
        close();
        return workInfo;
      }
      // 4.1:告警信息
      _warnning.refresh();
      // Warnings are refreshed and attached before the measurements, so they stay attached even if
      // a later read in this try throws.
      workInfo.addWarningSNMP(_warnning);
      // 4.2:UPS当前时间
      workInfo.setCurrentTime(new Date());
      
      // 4.2:UPS的机型
      workInfo.setMorphological(queryMorphological());
      
      // 4.2 获取并机标志
      int parallFlag = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.3").toString());
      
      // 4.3 独立电池标志
      int independentBatFlag = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.12").toString());
      
      // 4.4 并机标志转换
      if (parallFlag == 2) {
        // Only a flag of 2 means the rack is not parallel; every other value sets parallel to
        // true.
        workInfo.setParallelRack(false);
      } else {
        workInfo.setParallelRack(true);
      }
      
      // 4.5 独立电池标志转换
      if (independentBatFlag == 2) {
        // Same rule for independent batteries: 2 gives false and every other value gives true.
        workInfo.setIndependentBat(false);
      } else {
        workInfo.setIndependentBat(true);
      }
      
      // 4.6 蜂鸣器状态
      String buzzer = snmp.get(".1.3.6.1.4.1.21111.1.1.8.4").toString();
      
      // Only "1" and "2" change the buzzer flag; any other reply keeps the value set by an earlier
      // poll.
      if ("1".equals(buzzer)) {
        workInfo.setBuzzerCtrl(true);
      } else if ("2".equals(buzzer)) {
        workInfo.setBuzzerCtrl(false);
      }
      
      // 4.7 获取输入线路的条数
      int inlinenum = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.4.4").toString());
      // 4.8 获取输入表项
      List<Object> inentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.4.5.1");
      // 4.9 显示UPS输入频率
      workInfo.setInputFrequency(
          StrConvert.toInteger(inentries.get(1 * inlinenum).toString())
              / 10.0 + "");
      // 4.10 显示UPS输入电压值
      workInfo.setInputVoltage(
          StrConvert.toInteger(inentries.get(2 * inlinenum).toString())
              / 10.0 + "");
      // 4.11 显示UPS输入S相电压值
      workInfo.setInputVoltageS(
          StrConvert.toInteger(inentries.get(2 * inlinenum + 1).toString())
              / 10.0 + "");
      // 4.12 显示UPS输入T相电压值
      workInfo.setInputVoltageT(
          StrConvert.toInteger(inentries.get(2 * inlinenum + 2).toString())
              / 10.0 + "");
      // 4.13 显示UPS输入L1L2电压值
      workInfo.setInputVoltageL1L2(
          StrConvert.toInteger(inentries.get(7 * inlinenum).toString())
              / 10.0 + "");
      // 4.14 显示UPS输入L2L3电压值
      workInfo.setInputVoltageL2L3(
          StrConvert.toInteger(inentries.get(7 * inlinenum + 1).toString())
              / 10.0 + "");
      // 4.15 显示UPS输入L3L1电压值
      workInfo.setInputVoltageL1L3(
          StrConvert.toInteger(inentries.get(7 * inlinenum + 2).toString())
              / 10.0 + "");
      
      // 4.21 获取UPS输出频率
      workInfo
          .setOutputFrequency(
              StrConvert.toInteger(
                  snmp.get(".1.3.6.1.4.1.21111.1.1.5.2").toString()) / 10.0 + "");
      
      // 4.22 获取输出线路条数
      int outlinnum = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.5.6").toString());
      
      // 4.23 获取输出表项
      List<Object> outentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.5.7.1");
      // 4.24 UPS输出的R相电压值
      workInfo.setOutputVoltage(
          StrConvert.toInteger(outentries.get(1 * outlinnum).toString())
              / 10.0 + "");
      // 4.25 UPS输出的S相电压值
      workInfo.setOutputVoltageS(StrConvert
          .toInteger(outentries.get(1 * outlinnum + 1).toString()) / 10.0 + "");
      // 4.26 UPS输出的T相电压值
      workInfo.setOutputVoltageT(StrConvert
          .toInteger(outentries.get(1 * outlinnum + 2).toString()) / 10.0 + "");
      // 4.27 UPS输出的L1L2电压值
      workInfo
          .setOutputVoltageL1L2(
              StrConvert.toInteger(outentries.get(7 * outlinnum).toString())
                  / 10.0 + "");
      // 4.28 UPS输出的L2L3电压值
      workInfo.setOutputVoltageL2L3(StrConvert
          .toInteger(outentries.get(7 * outlinnum + 1).toString()) / 10.0 + "");
      // 4.29 UPS输出的L3L1电压值
      workInfo.setOutputVoltageL1L3(StrConvert
          .toInteger(outentries.get(7 * outlinnum + 2).toString()) / 10.0 + "");
      // 4.30 UPS输出电流R相
      workInfo.setOutputCurrent(
          StrConvert.toInteger(outentries.get(2 * outlinnum).toString())
              / 10.0 + "");
      // 4.31 UPS输出电流S相
      workInfo.setOutputCurrentS(StrConvert
          .toInteger(outentries.get(2 * outlinnum + 1).toString()) / 10.0 + "");
      // 4.32 UPS输出电流T相
      workInfo.setOutputCurrentT(StrConvert
          .toInteger(outentries.get(2 * outlinnum + 2).toString()) / 10.0 + "");
      
      // 4.33 输出负载R相
      workInfo.setLoadLevel(
          StrConvert.toFloat(outentries.get(6 * outlinnum).toString()) + "");
      // 4.34 输出负载S相
      workInfo.setLoadLevelS(
          StrConvert.toFloat(outentries.get(6 * outlinnum + 1).toString()) + "");
      // 4.35输出负载T相
      workInfo.setLoadLevelT(
          StrConvert.toFloat(outentries.get(6 * outlinnum + 2).toString()) + "");
      
      // 4.36 UPS旁路频率
      workInfo.setBypassFrequency(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.6.1").toString())
              / 10.0 + "");
      
      // 4.37 UPS旁路线条数
      int bypasslinnum = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.6.2").toString());
      // 4.38 获取旁路表项
      List<Object> bypassentries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.6.3.1");
      // 4.39 UPS旁路R相电压值
      workInfo.setBypassVoltage(
          StrConvert.toInteger(bypassentries.get(1 * bypasslinnum).toString())
              / 10.0 + "");
      // 4.40 UPS旁路S相电压值
      workInfo.setBypassVoltageS(StrConvert
          .toInteger(bypassentries.get(1 * bypasslinnum + 1).toString())
          / 10.0 + "");
      // 4.41 UPS旁路T相电压值
      workInfo.setBypassVoltageT(StrConvert
          .toInteger(bypassentries.get(1 * bypasslinnum + 2).toString())
          / 10.0 + "");
      
      // 4.42 UPS旁路L1L2电压
      workInfo.setBypassVoltageL1L2(StrConvert
          .toInteger(bypassentries.get(4 * bypasslinnum).toString()) / 10.0 + "");
      // 4.43 UPS旁路L2L3电压
      workInfo.setBypassVoltageL2L3(StrConvert
          .toInteger(bypassentries.get(4 * bypasslinnum + 1).toString())
          / 10.0 + "");
      // 4.44 UPS旁路L3L1电压
      workInfo.setBypassVoltageL1L3(StrConvert
          .toInteger(bypassentries.get(4 * bypasslinnum + 2).toString())
          / 10.0 + "");
      
      // 4.45 UPS输出负载
      workInfo
          .setOutputLoadPercent(
              StrConvert.toFloat(snmp.get(".1.3.6.1.4.1.21111.1.1.5.5").toString())
                  / 10.0 + "");
      
      // 4.46 UPS温度
      String strtemp = snmp.get(".1.3.6.1.4.1.21111.1.1.3.13").toString();
      // The temperature is shown only when SnmpUtil.isSupport accepts the raw reply, so a raw 253
      // becomes 25.3. Otherwise "----" is stored instead of a number.
      if (SnmpUtil.isSupport(strtemp)) {
        double temperature = StrConvert.toDouble(strtemp) / 10.0;
        workInfo.setTemperature(temperature + "");
      } else {
        workInfo.setTemperature("----");
      }
      // Both branches below overwrite this zero.
      int capacity = 0;
      // 4.61 容量
      if (snmp.getSNMPFWVersion().endsWith("00")) {
        // When the SNMP firmware version ends in "00", the raw value is subtracted from 100, so a
        // raw 30 gives 70. For other firmware versions the raw value is stored directly.
        capacity = 100 - StrConvert
            .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
      } else {
        capacity = StrConvert
            .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.4").toString());
      }
      workInfo.setBatteryCapacity(capacity);
      // 4.62 电池电压
      double batvoltage = StrConvert
          .toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.5").toString()) / 10.0;
      // Battery voltage keeps one decimal from the division, so a raw 2724 gives 272.4.
      workInfo.setBatteryVoltage(batvoltage + "");
      // 4.63 电池（正）充电电流
      double pBatChargCurrent = StrConvert
          .toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.9").toString())
          / 10.0;
      // 4.64 电池（负）充电电流
      double nBatChargCurrent = StrConvert
          .toDouble(snmp.get(".1.3.6.1.4.1.21111.1.1.3.10").toString())
          / 10.0;
      // 4.65 电池（正）放电电流
      double pBatDisChargCurrent = StrConvert
          .toDouble(
              snmp.get(".1.3.6.1.4.1.21111.1.1.3.11").toString())
          / 10.0;
      // 4.66 电池（负）放电电流
      double nBatDisChargCurrent = StrConvert
          .toDouble(
              snmp.get(".1.3.6.1.4.1.21111.1.1.3.12").toString())
          / 10.0;
      // Each of the four battery currents is its raw value divided by 10.0, so a raw 15 is stored
      // as "1.5". Positive and negative readings are kept separately for both charging and
      // discharging.
      workInfo.setBatChargingCurrentP(pBatChargCurrent + "");
      workInfo.setBatChargingCurrentN(nBatChargCurrent + "");
      workInfo.setBatDisChargingCurrentP(pBatDisChargCurrent + "");
      workInfo.setBatDisChargingCurrentN(nBatDisChargCurrent + "");
      
      // 4.67 电池总容量
      batteryNumber.setBatTotalAHValue(StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.51").toString()));
      /** 电池剩余时间 **/
      workInfo.setBatteryRemainTime(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.3.3").toString()));
      
      // 电池数量
      String batgnum = snmp.get(".1.3.6.1.4.1.21111.1.1.11.20").toString();
      
      // The group number is passed through only when SnmpUtil.isSupport accepts it. Otherwise
      // "----" is shown and the battery count stays as it was.
      if (SnmpUtil.isSupport(batgnum)) {
        workInfo.setGroupNum(batgnum);
        // This overwrites the battery count that queryUpsInfo read from a different OID.
        // getBatteryNumber and queryParameterSettings write the same field again from this OID.
        batteryNumber.setBatn(StrConvert.toInteger(batgnum));
      } else {
        workInfo.setGroupNum("----");
      }
      
      // 4.68 旁路允许
      String bypassActive = snmp.get(".1.3.6.1.4.1.21111.1.1.11.13").toString();
      String bypassWhenOff = snmp.get(".1.3.6.1.4.1.21111.1.1.11.4").toString();
      // Bypass counts as active when the first reply is "0" or the second is "1". For example, "1"
      // and "1" gives true, while "1" and "0" gives false.
      workInfo.setBypassActive(
          "0".equals(bypassActive) || "1".equals(bypassWhenOff));
      
      /** 4.59 运行模式 **/
      String workMode = snmp.get(".1.3.6.1.4.1.21111.1.1.5.1").toString();
      // Codes 2, 3, 4, 5, 6, 8, 9, 10 and 11 map to mode labels. An unlisted code keeps the label
      // from the previous poll.
      if ("2".equals(workMode)) {
        workInfo.setWorkMode("Standby mode");
        isBatMod = false;
      } else if ("4".equals(workMode)) {
        workInfo.setWorkMode("Bypass mode");
        isBatMod = false;
      } else if ("6".equals(workMode)) {
        // Codes 6, 8, 9, 10 and 11 set only the label and leave isBatMod as the last listed mode
        // set it. Codes 2, 3 and 4 clear isBatMod and only code 5 sets it.
        workInfo.setWorkMode("AVR mode");
      } else if ("3".equals(workMode)) {
        workInfo.setWorkMode("Line mode");
        isBatMod = false;
      } else if ("5".equals(workMode)) {
        isBatMod = true;
        workInfo.setWorkMode("Battery mode");
      } else if ("8".equals(workMode)) {
        workInfo.setWorkMode("Battery test mode");
      } else if ("9".equals(workMode)) {
        workInfo.setWorkMode("Fault mode");
      } else if ("10".equals(workMode)) {
        workInfo.setWorkMode("ECO mode");
      } else if ("11".equals(workMode)) {
        workInfo.setWorkMode("Converter mode");
      }
      
      // These queries run after the measurements on every poll that gets this far. They refresh
      // the objects returned by getBypass, getHighEfficiencyVoltage, getLine and
      // getParameterSettings. queryBypass has no catch of its own, so its failures end in the
      // catch below and skip the rest of this block.
      queryCapability();
      queryBypass();
      queryECO();
      queryLine();
      queryParameterSettings();
      // 平台环境信息查询
      querySnmpEnvInfo();
      // The steps from here on run only when every read above succeeded, because any exception
      // jumps straight to the catch.
      removeEvent();
      workInfo.setPtid(pid);
      workInfo.setFirst(false);
      workInfo.setClear(false);
      workInfo.setInsertInput(true);
      workInfo.setInsertBypass(true);
      workInfo.setInsertOutput(true);
      queryParameterSettings();
      // The reconnect counter is reset only after a complete pass.
      reconnectTimes = 0;
    } catch (Exception e) {
      // A failure anywhere in the try is logged as a communication exception. The partly updated
      // workInfo is still returned.
      logingCommunicateException(false);
    }
    return workInfo;
  }
  
  @Override
  public BatteryNumber getBatteryNumber() {
    // 电池总容量
    batteryNumber.setBatTotalAHValue(StrConvert
        .toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.51").toString()));
    // 电池数量
    batteryNumber.setBatn(StrConvert
        .toInteger(getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.20").toString()));
    return batteryNumber;
  }
  
  protected void queryLine() {
    SNMPHandler snmp = getSNMPHandler();
    // Any failed read ends the method silently. Fields set before the failure hold new values and
    // the rest keep the previous poll's values.
    try {
      // Voltage limits use integer division, so 2640 gives 264. Frequency limits divide by a
      // float, so 555 gives 55.5.
      line.setLineHighVoltage(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.75").toString()) / 10);
      line.setLineLowVoltage(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.76").toString()) / 10);
      line.setLineHighFrequency(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.77").toString())
              / (float) 10);
      line.setLineLowFrequency(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.78").toString())
              / (float) 10);
      // The rated values are read again on each call, so the ranges below follow the device rather
      // than the 220 and 50 defaults.
      _ratvol = StrConvert
          .toInteger(
              snmp.get(".1.3.6.1.4.1.21111.1.1.2.1").toString())
          / 10;
      _ratfre = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.2.3").toString())
          / 10;
      // The allowed ranges are offsets from the rated values. At 220 the low limit may be 176 to
      // 205 and the high limit 235 to 265; at 50 the low frequency may be 45 to 49 and the high 51
      // to 55.
      line.setMinLineLowVoltage(_ratvol - 44);
      line.setMaxLineLowVoltage(_ratvol - 15);
      line.setMinLineHighVoltage(_ratvol + 15);
      line.setMaxLineHighVoltage(_ratvol + 45);
      line.setMinLineLowFrequency(_ratfre - 5);
      line.setMaxLineLowFrequency(_ratfre - 1);
      line.setMinLineHighFrequency(_ratfre + 1);
      line.setMaxLineHighFrequency(_ratfre + 5);
    } catch (Exception e) {
    }
  }
  
  @Override
  public LineVoltage getLine() throws IOException {
    
    // Returns the object that queryLine filled during the last queryWorkInfo; no SNMP read happens
    // here.
    return line;
  }
  
  @Override
  protected void queryBypass() {
    SNMPHandler snmp = getSNMPHandler();
    // There is no try in this method, so a failed read propagates to the caller. Voltages use
    // integer division and frequencies use toFloat divided by 10, so 575 gives 57.5.
    bypass.setBypassHighVoltage(
        StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.21").toString()) / 10);
    bypass.setBypassLowVoltage(
        StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.22").toString()) / 10);
    bypass.setBypassHighFrequency(
        StrConvert.toFloat(snmp.get(".1.3.6.1.4.1.21111.1.1.11.23").toString()) / 10);
    bypass.setBypassLowFrequency(
        StrConvert.toFloat(snmp.get(".1.3.6.1.4.1.21111.1.1.11.24").toString()) / 10);
    
    // Centred on the input rating, the same source queryLine uses.
    _ratvol = StrConvert
        .toInteger(
            snmp.get(".1.3.6.1.4.1.21111.1.1.2.1").toString())
        / 10;
    _ratfre = StrConvert
        .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.2.3").toString())
        / 10;
    // Same offsets as queryLine: a rating of 230 allows a low limit from 186 to 215 and a high
    // limit from 245 to 275.
    bypass.setMinBypassLowVoltage(_ratvol - 44);
    bypass.setMaxBypassLowVoltage(_ratvol - 15);
    bypass.setMinBypassHighVoltage(_ratvol + 15);
    bypass.setMaxBypassHighVoltage(_ratvol + 45);
    bypass.setMinBypassLowFrequency(_ratfre - 5);
    bypass.setMaxBypassLowFrequency(_ratfre - 1);
    bypass.setMinBypassHighFrequency(_ratfre + 1);
    bypass.setMaxBypassHighFrequency(_ratfre + 5);
  }
  
  @Override
  public Bypass getBypass() throws IOException {
    
    // Returns the object queryBypass filled on the last poll; no SNMP read.
    return bypass;
  }
  
  @Override
  protected void queryECO() {
    SNMPHandler snmp = getSNMPHandler();
    // Failures are swallowed, as in queryLine, so the ECO object keeps whatever was set before the
    // failing read.
    try {
      voltage.setHeh(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.25").toString()) / 10);
      voltage.setHel(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.26").toString()) / 10);
      voltage.setHeFh(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.79").toString())
              / (float) 10);
      voltage.setHeFl(
          StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.11.80").toString())
              / (float) 10);
      // The ECO ranges are centred on the output rating rather than the input rating used by
      // queryLine and queryBypass.
      _ratvol = StrConvert
          .toInteger(
              snmp.get(".1.3.6.1.4.1.21111.1.1.2.2").toString())
          / 10;
      _ratfre = StrConvert
          .toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.2.3").toString())
          / 10;
      // The voltage margins are 10 here instead of 15. At 230 the low ECO limit spans 186 to 220
      // and the high limit 240 to 275; the frequency margins match the other ranges.
      voltage.setMinHel(_ratvol - 44);
      voltage.setMaxHel(_ratvol - 10);
      voltage.setMinHeh(_ratvol + 10);
      voltage.setMaxHeh(_ratvol + 45);
      voltage.setMinHeFl(_ratfre - 5);
      voltage.setMaxHeFl(_ratfre - 1);
      voltage.setMinHeFh(_ratfre + 1);
      voltage.setMaxHeFh(_ratfre + 5);
    } catch (Exception e) {
    }
  }
  
  @Override
  public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
    
    // Returns the object queryECO filled on the last poll; no SNMP read.
    return voltage;
  }
  
  @Override
  public void setWarningStatus(String warnStatus) {
    
    // Each call maps one character position of warnStatus to one event code, covering positions 0
    // through 71. warnStatus therefore needs at least 72 characters, and positions past 71 are
    // ignored. Each position is handled on its own, so the order of the calls does not change the
    // result.
    refreshWarningStatus(warnStatus, 0, "4004");
    refreshWarningStatus(warnStatus, 1, "1003");
    refreshWarningStatus(warnStatus, 2, "1004");
    refreshWarningStatus(warnStatus, 3, "1005");
    refreshWarningStatus(warnStatus, 4, "2003");
    refreshWarningStatus(warnStatus, 5, "2004");
    refreshWarningStatus(warnStatus, 6, "4006");
    refreshWarningStatus(warnStatus, 7, "4001");
    refreshWarningStatus(warnStatus, 8, "5002");
    refreshWarningStatus(warnStatus, 9, "3005");
    refreshWarningStatus(warnStatus, 10, "3006");
    refreshWarningStatus(warnStatus, 11, "3007");
    refreshWarningStatus(warnStatus, 12, "3008");
    refreshWarningStatus(warnStatus, 13, "3010");
    refreshWarningStatus(warnStatus, 14, "3011");
    refreshWarningStatus(warnStatus, 15, "3012");
    refreshWarningStatus(warnStatus, 16, "3013");
    refreshWarningStatus(warnStatus, 17, "3014");
    refreshWarningStatus(warnStatus, 18, "3015");
    refreshWarningStatus(warnStatus, 19, "3016");
    refreshWarningStatus(warnStatus, 20, "3017");
    refreshWarningStatus(warnStatus, 21, "3018");
    refreshWarningStatus(warnStatus, 22, "3019");
    refreshWarningStatus(warnStatus, 23, "3020");
    refreshWarningStatus(warnStatus, 24, "8001");
    refreshWarningStatus(warnStatus, 25, "8002");
    refreshWarningStatus(warnStatus, 26, "8003");
    refreshWarningStatus(warnStatus, 27, "8004");
    refreshWarningStatus(warnStatus, 28, "8005");
    refreshWarningStatus(warnStatus, 29, "8006");
    refreshWarningStatus(warnStatus, 30, "8007");
    refreshWarningStatus(warnStatus, 31, "8008");
    refreshWarningStatus(warnStatus, 32, "8009");
    refreshWarningStatus(warnStatus, 33, "8010");
    refreshWarningStatus(warnStatus, 34, "8011");
    refreshWarningStatus(warnStatus, 35, "8012");
    refreshWarningStatus(warnStatus, 36, "8013");
    refreshWarningStatus(warnStatus, 37, "8014");
    refreshWarningStatus(warnStatus, 38, "8015");
    refreshWarningStatus(warnStatus, 39, "8016");
    refreshWarningStatus(warnStatus, 40, "8017");
    refreshWarningStatus(warnStatus, 41, "8018");
    refreshWarningStatus(warnStatus, 42, "8019");
    refreshWarningStatus(warnStatus, 43, "8020");
    refreshWarningStatus(warnStatus, 44, "8021");
    refreshWarningStatus(warnStatus, 45, "8022");
    refreshWarningStatus(warnStatus, 46, "8023");
    refreshWarningStatus(warnStatus, 47, "8024");
    refreshWarningStatus(warnStatus, 48, "8025");
    refreshWarningStatus(warnStatus, 49, "8026");
    refreshWarningStatus(warnStatus, 50, "8032");
    refreshWarningStatus(warnStatus, 51, "8033");
    refreshWarningStatus(warnStatus, 52, "8034");
    refreshWarningStatus(warnStatus, 53, "8035");
    refreshWarningStatus(warnStatus, 54, "3048");
    refreshWarningStatus(warnStatus, 55, "3049");
    refreshWarningStatus(warnStatus, 56, "3101");
    refreshWarningStatus(warnStatus, 57, "3102");
    refreshWarningStatus(warnStatus, 58, "3567");
    refreshWarningStatus(warnStatus, 59, "3568");
    refreshWarningStatus(warnStatus, 60, "3569");
    refreshWarningStatus(warnStatus, 61, "4061");
    refreshWarningStatus(warnStatus, 62, "3570");
    refreshWarningStatus(warnStatus, 63, "3067");
    refreshWarningStatus(warnStatus, 64, "9003");
    refreshWarningStatus(warnStatus, 65, "9004");
    refreshWarningStatus(warnStatus, 66, "3516");
    refreshWarningStatus(warnStatus, 67, "4020");
    refreshWarningStatus(warnStatus, 68, "3509");
    refreshWarningStatus(warnStatus, 69, "3517");
    refreshWarningStatus(warnStatus, 70, "3565");
    refreshWarningStatus(warnStatus, 71, "3566");
  }
  
  @Override
  public final void refreshWarningStatus(String warnStatus, int index,
      String eventCode) {
    // A '1' raises the event through EventsHandler and adds the warning key "a" plus the index,
    // such as "a5". Any other character removes both, so a cleared bit also clears an event raised
    // by an earlier trap.
    if (warnStatus.charAt(index) == '1') {
      EventsHandler.handleEvent(getDeviceName(), eventCode, "SNMPP35", "", true);
      workInfo.addWarning("a" + index);
    } else {
      EventsHandler.removeEvent(getDeviceName(), eventCode);
      workInfo.removeWarning("a" + index);
    }
  }
  
  @Override
  public void doFaultEvent(String code) {
    // The fault code is handed to FaultHandler's P35 handling, and the event status is then
    // changed under "FE" plus the code, such as "FE12".
    FaultHandler.doFaultEventP35(code, getDeviceName(), "SNMPP35", "");
    changeEventStatus("FE" + code);
  }
  
  @Override
  public void refreshTrap(String warnstr) {
    // The first character selects the trap kind: '1' a fault code, '0' a warning bitmask, '2' an
    // EMD bitmask. Other leading characters are ignored, and an empty string makes charAt throw.
    if (warnstr.charAt(0) == '1') {
      // 故障信息转换为故障代码的形式
      String faultId = warnstr.substring(1).trim();
      // "00" is the all-clear code. It removes the device's fault event and nulls the fault kind
      // instead of raising a fault.
      if (!"00".equals(faultId)) {
        doFaultEvent(faultId);
        workInfo.setFaultKind(faultId);
      } else {
        // 所有的故障都排除了，就去掉故障事件
        FaultHandler.removeFaultEvent(getDeviceName());
        workInfo.setFaultKind(null);
      }
    } else if (warnstr.charAt(0) == '0') {
      warnstr = warnstr.substring(1);
      // The rest of the trap is decoded from hex into bytes and loaded into a 128-bit vector. It
      // is then expanded into a 128-character string of '0' and '1' that setWarningStatus indexes
      // by position.
      byte[] bytes = VolStr.hexStringToBytes(warnstr);
      BitVector warnStatus = new BitVector(128);
      warnStatus.toggleAccess(true);
      warnStatus.setBytes(bytes);
      String newWarnStatus = "";
      for (int item = 0; item < 128; item++) {
        if (warnStatus.getBit(item)) {
          newWarnStatus += "1";
        } else {
          newWarnStatus += "0";
        }
      }
      // Position 1 of the expanded string also drives the battery-disconnect flag, besides raising
      // its own warning.
      if ("1".equals(newWarnStatus.substring(1, 2))) {
        workInfo.setBatDisconnect(true);
      } else {
        workInfo.setBatDisconnect(false);
      }
      setWarningStatus(newWarnStatus);
    } else if (warnstr.charAt(0) == '2') {
      warnstr = warnstr.substring(1);
      byte[] bytes = VolStr.hexStringToBytes(warnstr);
      // The EMD bitmask goes through the same hex-to-128-character expansion and is handed to
      // setEMDStatus.
      BitVector emdStatus = new BitVector(128);
      emdStatus.toggleAccess(true);
      emdStatus.setBytes(bytes);
      String newEMDStatus = "";
      for (int item = 0; item < 128; item++) {
        if (emdStatus.getBit(item)) {
          newEMDStatus += "1";
        } else {
          newEMDStatus += "0";
        }
      }
      setEMDStatus(newEMDStatus);
    }
  }
  
  /** 获取参数设置查询 */
  public void queryParameterSettings() {
    SNMPHandler snmp = getSNMPHandler();
    // A failed read ends the method silently, and the fields after it keep their previous values.
    try {
      String batShutdownVol = snmp
          .get(".1.3.6.1.4.1.21111.1.1.11.41").toString();
      // Voltages and currents are divided by 10.0 with decimals kept, so 105 gives 10.5.
      param.setBatShutdownVol(StrConvert.toDouble(batShutdownVol) / 10.0);
      
      String batLowVoltage = snmp.get(".1.3.6.1.4.1.21111.1.1.11.42").toString();
      param.setBatLowVoltage(StrConvert.toDouble(batLowVoltage) / 10.0);
      
      String maxChargingCurrent = snmp.get(".1.3.6.1.4.1.21111.1.1.11.70")
          .toString();
      param.setMaxChargingCurrent(StrConvert.toDouble(maxChargingCurrent) / 10.0);
      
      String batCellNumber = snmp.get(".1.3.6.1.4.1.21111.1.1.11.20").toString();
      // Writes the same battery count field as queryWorkInfo and getBatteryNumber, from the same
      // OID.
      batteryNumber.setBatn(StrConvert.toInteger(batCellNumber));
      
      String batDischargeTime = snmp.get(".1.3.6.1.4.1.21111.1.1.11.65")
          .toString();
      // The discharge time is divided by 60 with integer division, so 300 gives 5 and 330 also
      // gives 5; setSBDT multiplies by 60 on the way back.
      param.setBatDischargerTime(StrConvert.toInteger(batDischargeTime) / 60);
      
      String batHighWarnVol = snmp
          .get(".1.3.6.1.4.1.21111.1.1.11.71").toString();
      param.setBatHighWarnVol(StrConvert.toDouble(batHighWarnVol) / 10.0);
      
      String batTestStopVol = snmp.get(".1.3.6.1.4.1.21111.1.1.11.62")
          .toString();
      param.setBatTestStopVol(StrConvert.toDouble(batTestStopVol) / 10.0);
    } catch (Exception e) {
    }
  }
  
  @Override
  public String setPLVH(int value) throws IOException {
    // Reverses the read scaling: the value is multiplied by 10 and sent as decimal text with type
    // argument 4, so 264 becomes "2640". The agent's boolean answer becomes "success" or
    // "failure".
    value = value * 10;
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.75",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setPLVL(int value) throws IOException {
    value = value * 10;
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.76",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setPLFH(float value) throws IOException {
    // Float inputs are scaled and then truncated by the int cast, so 55.5 becomes 555 and any
    // digit past the first decimal is dropped.
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.77",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setPLFL(float value) throws IOException {
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.78",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBypassHighVoltage(int value) throws IOException {
    value = value * 10;
    // The bypass limits use the OIDs that queryBypass reads, so the next poll shows the written
    // value.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.21",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBypassLowVoltage(int value) throws IOException {
    value = value * 10;
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.22",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBypassHighFrequency(float value) throws IOException {
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.23",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBypassLowFrequency(float value) throws IOException {
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.24",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBatLowVoltage(double value) {
    // Unlike most setters, this one zero-pads to four digits, so 10.5 becomes 105 and is sent as
    // "0105".
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.42",
        String.format("%04d", number), 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBatTestStopVol(double value) {
    int number = (int) (value * 10);
    // Same four-digit padding; setSBTV writes this OID too, but without padding.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.62",
        String.format("%04d", number), 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBatTestStopCapacity(int value) {
    // The capacity is sent as given, without scaling.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.63",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBatTestStopTime(int value) {
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.64",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setTotalCapacity(int value) {
    // Sent unscaled, matching queryWorkInfo and getBatteryNumber, which read this OID without
    // dividing.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.51",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBatn(int value) throws IOException {
    // The count is sent unscaled to the OID that the poll and getBatteryNumber read back into
    // batn.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.20",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public ParameterSettings getParameterSettings() {
    // Returns the object queryParameterSettings filled on the last poll; no SNMP read.
    return param;
  }
  
  @Override
  public String turnToBypass() throws IOException {
    // Writes "1" to a control OID. The result only says whether the set was accepted, not whether
    // the mode changed.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.8.11", "1",
        4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public BatLowVoltage getBatLow() throws IOException {
    // Always returns null, so callers must handle null for this model.
    return null;
  }
  
  @Override
  public PhaseAngle getPPD() throws IOException {
    // Always returns null as well.
    return null;
  }
  
  @Override
  public Date queryBID(String value) {
    // The argument is not used. The reply is turned into a Date by getDate.
    String result = "";
    result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.55").toString();
    return getDate(result);
  }
  
  @Override
  public Date queryBMD(String value) {
    String result = "";
    result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.56").toString();
    return getDate(result);
  }
  
  @Override
  public Date querySID(String value) {
    String result = "";
    result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.53").toString();
    return getDate(result);
  }
  
  @Override
  public Date querySMD(String value) {
    String result = "";
    result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.11.54").toString();
    return getDate(result);
  }
  
  @Override
  public Date queryTIME() throws IOException {
    // 获取时间
    String result = getSNMPHandler().get(".1.3.6.1.4.1.21111.1.1.9.1").toString();
    // The reply is parsed with DateUtils.parseTimestamp; setSTIME writes this same OID.
    Date date = DateUtils.parseTimestamp(result);
    return date;
  }
  
  protected Date getDate(String result) {
    Date date = null;
    // An empty or null reply yields the current time instead of a parse. Any other reply is parsed
    // with the yyyy/MM/dd pattern.
    if ("".equals(result) || result == null) {
      date = new Date();
    } else {
      date = DateUtils.parseDate(result, "yyyy/MM/dd");
    }
    return date;
  }
  
  @Override
  public String setBID(String id, Date selectDate) {
    // Formats the date with getFormatyyyyMMdd and writes it to the OID that queryBID reads; the id
    // argument is not used.
    String value = DateUtils.getFormatyyyyMMdd(selectDate);
    boolean result = false;
    result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.55", value + "",
        4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setBMD(String id, Date selectDate) {
    String value = DateUtils.getFormatyyyyMMdd(selectDate);
    boolean result = false;
    result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.56", value + "",
        4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setSID(String id, Date selectDate) {
    String value = DateUtils.getFormatyyyyMMdd(selectDate);
    boolean result = false;
    result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.53", value + "",
        4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setSMD(String id, Date selectDate) {
    String value = DateUtils.getFormatyyyyMMdd(selectDate);
    boolean result = false;
    result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.54", value + "",
        4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setCHMC(float value) throws IOException {
    // Scaled by 10 and truncated, the inverse of the division by 10.0 that queryParameterSettings
    // applies to the maximum charging current.
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.70",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setSBDT(int value) throws IOException {
    // Minutes are multiplied by 60 before sending, so 5 becomes "300", which
    // queryParameterSettings turns back into 5.
    value = value * 60;
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.65",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setSBHV(float value) throws IOException {
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.71",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setSBTV(float value) throws IOException {
    int number = (int) (value * 10);
    // Writes the same OID as setBatTestStopVol but without four-digit padding, so 10.5 is sent as
    // "105".
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.62",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setFreh(float value) throws IOException {
    int number = (int) (value * 10);
    // Writes one of the ECO frequency limits that queryECO reads back divided by 10.
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.79",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setFrel(float value) throws IOException {
    int number = (int) (value * 10);
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.80",
        number + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setHeh(int value) throws IOException {
    // The ECO voltage limits are scaled by 10, the inverse of queryECO's integer division.
    value = value * 10;
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.25",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  @Override
  public String setHel(int value) throws IOException {
    value = value * 10;
    boolean result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.11.26",
        value + "", 4);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
  public String setSTIME(Date selectDate, Date selectTime) throws IOException {
    
    // The date and time are formatted separately and joined with one space. The combined text is
    // printed to standard output and then sent with type argument 7 instead of 4.
    String value1 = DateUtils.getFormatDate(selectDate);
    String value2 = DateUtils.getFormatHHmmss(selectTime);
    String value = value1 + " " + value2;
    System.out.println("value:" + value);
    boolean result = false;
    result = getSNMPHandler().set(".1.3.6.1.4.1.21111.1.1.9.1", value + "",
        7);
    if (result) {
      return "success";
    }
    return "failure";
  }
  
}

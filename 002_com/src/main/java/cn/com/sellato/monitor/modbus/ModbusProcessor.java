/*
 * Drives a Modbus-attached power device with battery, bypass and outlets. Control methods encode a
 * command as one or more 16-bit register writes and report "(ACK" or "(NAK", or
 * "success"/"failure" for setters. Query methods read register blocks, scale tenths and copy the
 * values into the inherited workInfo, identity, ratingInfo, capability, bypass, voltage and
 * batteryNumber objects. queryWorkInfo is the polling entry point: it turns status bits into
 * events through EventsHandler, FaultHandler and BatteryTestEndHandler, then calls
 * queryCapability, queryBypass and queryECO before formatting the result. Fields kept between
 * polls (cuWorkMode, lastSelfTestProgress, isBatMod, isBatCap and workInfo's first flag) turn
 * level readings into one-time events, so they depend on polls arriving in order on one instance.
 * Many setters write the same addresses that the query methods read back, for example 0x34A to
 * 0x351 and 907/908.
 */
package cn.com.sellato.monitor.modbus;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.ChargePerameterSet;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.PhaseAngle;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.EventConfigDao;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.FaultHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;
import net.wimpi.modbus.util.BitVector;
import net.wimpi.modbus.util.ModbusUtil;

/**
 * @ClassName: ModbusProcessor
 * @Description: Modbus设备处理器
 */
public abstract class ModbusProcessor extends AbstractMonitorProcessor {
    /**
     * Divisor for registers that carry values in tenths: a raw 2305 becomes 230.5.
     */
    public static final double DOUBLE_TEN = 10.0;

    public long testtime = 0;
    public String teststr = "";

    /**
     * Last work mode that raised a mode event; starting at "---" makes the first recognized mode
     * differ, so it raises its event.
     */
    protected String cuWorkMode = "---";
    /**
     * Time in milliseconds of the last acknowledged write to register 0x05D3 in queryUpsInfo; 0
     * means none has succeeded yet.
     */
    protected long queryUpsInfoTime = 0;

    // 是否支持蓄电池组数编号查询，true:支持，false：不支持
    protected boolean supportBatNum = true;

    /**
     * Combines a high and a low register into one 32-bit magnitude and negates it when the sign
     * register is nonzero. getValue yields 0..65535 and the shift happens in a long, so it cannot
     * overflow; signRegs 1, a_regs 0x0001 and b_regs 0x0000 give -65536.
     */
    protected long convert3Regiters(Register signRegs, Register a_regs, Register b_regs) {
        long value = 0;
        int sign = 1;

        if (signRegs.getValue() > 0) {
            sign = -1;
        }

        long high = a_regs.getValue();
        value = high << 16;
        int low = b_regs.getValue();
        value = value + low;
        return sign * value;
    }

    /**
     * Same high/low combination without a sign register: a_regs 0x0001 and b_regs 0x86A0 give
     * 65536 + 34464 = 100000, and the result is at most 0xFFFFFFFF.
     */
    protected long convert2Regiters(Register a_regs, Register b_regs) {
        long value = 0;
        int sign = 1;

        long high = a_regs.getValue();
        value = high << 16;
        int low = b_regs.getValue();
        value = value + low;
        return sign * value;
    }

    /**
     * Writes one command word to register ref. A completed write maps to "(ACK" and any exception
     * to "(NAK"; callers compare that reply ignoring case and never see the exception.
     */
    protected String excuteCommand(int ref, int command) {
        boolean result = true;

        try {
            // The cast keeps only the low 16 bits, so 1 << 15 (32768) becomes short -32768 and is
            // sent as the bytes 0x80, 0x00, high byte first.
            byte[] rcb = ModbusUtil.shortToRegister((short) command);
            Register commandRegister = new SimpleRegister(rcb[0], rcb[1]);
            Register reg[] = new Register[] { commandRegister };
            getModBusHandler().writeMultipleRegisters(ref, reg);
        } catch (Exception e) {
            result = false;
        }

        if (result) {
            return "(ACK";
        } else {
            return "(NAK";
        }
    }

    /**
     * 
     * 命令运行.
     * <br>
     * 
     * @param ref 寄存器起始地址
     * @param command 命令字符串，每两个字节写入一个寄存器
     * @return 应答结果
     */
    protected String excuteCommand(int ref, String command) {
        boolean result = true;
        // getBytes uses the platform default charset, so for non-ASCII text the register contents
        // depend on it.
        byte[] rcb = command.getBytes();

        try {
            // Pairs of bytes fill consecutive registers starting at ref. For "ABC" len is 1 and
            // only "AB" is written, so an odd trailing byte is dropped; an empty string gives an
            // empty register array.
            int len = rcb.length / 2;
            Register[] commandRegister = new Register[len];

            for (int i = 0; i < len; i++) {
                if (i != len) {
                    commandRegister[i] = new SimpleRegister(rcb[2 * i], rcb[2 * i + 1]);
                    System.out.println(commandRegister[i].getValue());
                }
            }

            // All registers go out in one request, so either every pair is sent or the method
            // returns "(NAK".
            getModBusHandler().writeMultipleRegisters(ref, commandRegister);
        } catch (Exception e) {
            result = false;
        }

        if (result) {

            return "(ACK";
        } else {
            return "(NAK";
        }
    }

    /**
     * @Title: ModbusProcessor
     * @Description: 创建Modbus处理器
     * @param handler
     */
    public ModbusProcessor(CommunicateHandlerInterface handler) {
        super(handler);
    }

    /**
     * @Title: getModBusHandler
     * @Description: 获取ModBusHandler实例
     * @return ModbusHandler
     */
    public ModbusHandler getModBusHandler() {
        // The cast assumes the handler given to the constructor is a ModbusHandler; with any other
        // type every read and write throws ClassCastException, which most callers here turn into
        // "(NAK" or a logged failure.
        return (ModbusHandler) _handler;
    }

    /***
     * @param minute 关机倒计时
     */
    @Override
    public String offSwitchCtrl(int minute) throws IOException {
        // Sends the first two bytes of getDelayShutdownTime's text to register 939. Text shorter
        // than two bytes throws inside the try and yields "(NAK".
        boolean result = true;
        try {
            String offCtrStr = getDelayShutdownTime(minute);
            Register[] tempRegs = new Register[] { null };
            byte[] rcb = offCtrStr.getBytes();
            tempRegs[0] = new SimpleRegister(rcb[0], rcb[1]);
            getModBusHandler().writeMultipleRegisters(939, tempRegs);
        } catch (Exception e) {
            result = false;
        }

        if (result) {
            return "(ACK";
        } else {
            return "(NAK";
        }
    }

    @Override
    public String cancelSwitchCtrl() throws IOException {
        // Writes bit 10 (0x0400) to command register 26; the single-bit commands below share this
        // register and differ only in the bit.
        return excuteCommand(26, 1 << 10);
    }

    @Override
    public String deepBatteryTestCtrl() throws IOException, UnsupportException {
        // Bit 13 (0x2000) of register 26; testOperation sends the same word but discards the
        // reply.
        return excuteCommand(26, 1 << 13);
    }

    @Override
    public Capability getCapability() throws IOException, UnsupportException {
        // Returns the shared Capability object as queryCapability last filled it, without reading
        // the device.
        return capability;
    }

    @Override
    public String munitesBatteryTestCtrl(float minutes) throws IOException, UnsupportException {
        // The minute count becomes two ASCII characters, which are written to register 940.
        boolean result = true;
        try {
            String offCtrStr = "";
            // Below one minute the text after the leading digit is kept: 0.5f prints as "0.5" and
            // substring(1, 3) gives ".5", while 0.05f prints as "0.05" and keeps ".0".
            if (minutes < 1) {
                offCtrStr += String.valueOf(minutes).substring(1, 3);
            } else if (minutes < 10) {
                // Whole minutes 1 to 9 are zero-padded, so 7.8f becomes "07".
                offCtrStr += "0" + (int) minutes;
            } else {
                // From 10 up the integer part is used, and for 100 or more only its first two
                // characters reach the register.
                offCtrStr += String.valueOf((int) minutes);
            }
            Register[] tempRegs = new Register[] { null };
            // SimpleRegister takes the first character as the high byte, so "07" is stored as '0'
            // then '7'.
            byte[] rcb = offCtrStr.getBytes();
            tempRegs[0] = new SimpleRegister(rcb[0], rcb[1]);
            getModBusHandler().writeMultipleRegisters(940, tempRegs);
        } catch (Exception e) {
            result = false;
        }

        if (result) {
            return "(ACK";
        } else {
            return "(NAK";
        }
    }

    @Override
    public String offBuzzerCtrl() throws IOException {
        // Bit 15 (0x8000) of register 26; onBuzzerCtrl uses bit 14 of the same register.
        return excuteCommand(26, 1 << 15);
    }

    /**
     * Register 941 takes the shutdown delay text. Registers 942 and 943 take the turn-on delay as
     * four digits, two characters per register. Errors are passed to the caller as IOException.
     */
    public void offSwitchCtrl(double minute, int turnOnDelay) throws IOException {
        try {

            String offCtrStr = getDelayShutdownTime(minute);

            Register[] tempRegs = new Register[] { null };
            byte[] rcb = offCtrStr.getBytes();
            tempRegs[0] = new SimpleRegister(rcb[0], rcb[1]);
            // The shutdown text is written before the turn-on delay. If this write fails,
            // registers 942 and 943 are not touched and the error reaches the caller as
            // IOException.
            getModBusHandler().writeMultipleRegisters(941, tempRegs);

            // Delays above 9999 are clamped so the value fits four digits. 75 formats as "0075"
            // and is split into "00" for register 942 and "75" for 943.
            turnOnDelay = turnOnDelay > 9999 ? 9999 : turnOnDelay;
            DecimalFormat df3 = new DecimalFormat("0000");
            String onCtrStr = df3.format(turnOnDelay);
            Register[] tempRegs1 = new Register[] { null, null };
            byte[] rcb1 = onCtrStr.substring(0, 2).getBytes();
            byte[] rcb2 = onCtrStr.substring(2, 4).getBytes();
            tempRegs1[0] = new SimpleRegister(rcb1[0], rcb1[1]);
            tempRegs1[1] = new SimpleRegister(rcb2[0], rcb2[1]);
            getModBusHandler().writeMultipleRegisters(942, tempRegs1);
        } catch (Exception e) {
            throw new IOException(e);
        }

    }

    @Override
    public String offSwitchCtrlOntime() throws IOException {
        // Bit 12 (0x1000) of register 26.
        return excuteCommand(26, 1 << 12);
    }

    /**
     * 开关延时设置命令 <功能说明> <br>
     * 
     * @param turnOnDelay 开机倒计时
     * @return 应答结果
     * @throws IOException
     */
    @Override
    public String offSwitchCtrlOntime(int turnOnDelay) throws IOException {

        boolean result = true;
        try {

            // Puts the fixed text ".2" into the shutdown field of register 941, then writes the
            // turn-on delay. The layout matches offSwitchCtrl(double, int), but a failure is
            // reported as "(NAK" instead of being thrown.
            String offCtrStr = ".2";

            Register[] tempRegs = new Register[] { null };
            byte[] rcb = offCtrStr.getBytes();
            tempRegs[0] = new SimpleRegister(rcb[0], rcb[1]);
            getModBusHandler().writeMultipleRegisters(941, tempRegs);

            // For example, 12000 clamps to 9999 and is sent as "99" and "99".
            turnOnDelay = turnOnDelay > 9999 ? 9999 : turnOnDelay;
            DecimalFormat df3 = new DecimalFormat("0000");
            String onCtrStr = df3.format(turnOnDelay);
            Register[] tempRegs1 = new Register[] { null, null };
            byte[] rcb1 = onCtrStr.substring(0, 2).getBytes();
            byte[] rcb2 = onCtrStr.substring(2, 4).getBytes();
            tempRegs1[0] = new SimpleRegister(rcb1[0], rcb1[1]);
            tempRegs1[1] = new SimpleRegister(rcb2[0], rcb2[1]);
            getModBusHandler().writeMultipleRegisters(942, tempRegs1);
        } catch (Exception e) {
            result = false;
        }

        if (result) {
            return "(ACK";
        } else {
            return "(NAK";
        }
    }

    @Override
    public String onBuzzerCtrl() throws IOException {
        // Bit 14 (0x4000) of register 26.
        return excuteCommand(26, 1 << 14);
    }

    @Override
    public String tenSencondsBatteryTestCtrl() throws IOException {
        // Bit 8 (0x0100) of register 26.
        return excuteCommand(26, 1 << 8);
    }

    @Override
    public String cancelBatteryTest() throws IOException {
        // Bit 9 (0x0200) of register 26.
        String returnData = excuteCommand(26, 1 << 9);
        return returnData;
    }

    @Override
    public void testOperation() throws IOException {
        // The reply is ignored, so a refused write is invisible to the caller.
        excuteCommand(26, 1 << 13);
    }

    @Override
    public String onSwitchCtrlOntime() throws IOException {
        // Bit 11 (0x0800) of register 26.
        return excuteCommand(26, 1 << 11);
    }

    @Override
    public String offOutletCtrl(String outletNum) throws IOException {
        // Only "1" and "2" select a bit (5 and 4 of register 26). Any other text, including null,
        // returns "(NAK" without touching the device.
        String result = "(NAK";
        if ("1".equals(outletNum)) {
            result = excuteCommand(26, 1 << 5);
        } else if ("2".equals(outletNum)) {
            result = excuteCommand(26, 1 << 4);
        }
        return result;
    }

    @Override
    public String onOutletCtrl(String outletNum) throws IOException {
        // Same selection as offOutletCtrl, with bits 7 and 6.
        String result = "(NAK";
        if ("1".equals(outletNum)) {
            result = excuteCommand(26, 1 << 7);
        } else if ("2".equals(outletNum)) {
            result = excuteCommand(26, 1 << 6);
        }
        return result;
    }

    @Override
    public void queryUpsInfo() throws IOException {
        try {
            // The command write to 0x05D3 runs at most once per 60 seconds. The timestamp only
            // moves on "(ACK", so a refused write is retried on the next call; the register reads
            // below run on every call.
            if (queryUpsInfoTime == 0 || (System.currentTimeMillis() - queryUpsInfoTime) > 60000) {
                String excuteStr = excuteCommand(0x05D3, 1);
                if (excuteStr.equalsIgnoreCase("(ACK")) {
                    queryUpsInfoTime = System.currentTimeMillis();
                }
            }

            // 查询形态标志位
            Register[] queryQGS = getModBusHandler().readMultipleRegisters(0xB5, 1);
            BitVector b66 = new BitVector(16);
            b66.setBytes(queryQGS[0].toBytes(), 16);
            b66.toggleAccess(true);
            String morphological = "";
            if (b66.getBit(6)) {
                morphological = "1";
            } else {
                morphological = "0";
            }
            if (b66.getBit(7)) {
                morphological += "1";
            } else {
                morphological += "0";
            }

            identity.setMorphological(queryMorphological(morphological));

            // Thirty registers from 993. Indexes 0-9 feed setFwVersion, 10-16 feed setProductSN,
            // 19/20 form the phase string, 21/22 give the rating voltages, and 24/25 are the high
            // and low words of the rated capacity.
            Register[] queryQRID = getModBusHandler().readMultipleRegisters(993, 30);
            // ratedCapacity
            ratingInfo.setRatedCapacity(String.valueOf(convert2Regiters(queryQRID[24], queryQRID[25])));

            int iPhase = queryQRID[19].getValue();
            int oPhase = queryQRID[20].getValue();
            // For example, 3 and 1 give "3/1", which is stored in both identity and workInfo.
            String ioPhase = iPhase + "/" + oPhase;
            identity.setIoPhase(ioPhase);
            workInfo.setIoPhase(ioPhase);

            identity.setInputRatingVoltage(String.valueOf(queryQRID[21].getValue()));
            identity.setOutputRatingVoltage(String.valueOf(queryQRID[22].getValue()));

            String sn = "";

            // Each register's two bytes are decoded and trimmed before concatenation, so spaces or
            // NULs within each pair vanish. Seven registers give at most 14 characters.
            for (int b = 10; b < 17; b++) {
                sn += new String(queryQRID[b].toBytes()).trim();
            }

            System.out.println("sn:" + sn);
            identity.setProductSN(sn);

            Register[] queryQRIA = getModBusHandler().readMultipleRegisters(0x48A, 4);

            // These values replace the input and output rating voltages set from queryQRID[21] and
            // [22] above, so this block wins: raw 2300 becomes "230.0" in all three fields. The
            // output current is copied unscaled.
            ratingInfo.setOutputRatingVoltage(String.valueOf(queryQRIA[3].getValue() / DOUBLE_TEN));
            identity.setInputRatingVoltage(ratingInfo.getOutputRatingVoltage());
            identity.setOutputRatingVoltage(ratingInfo.getOutputRatingVoltage());
            ratingInfo.setOutputRatingFrequency(String.valueOf(queryQRIA[2].getValue() / DOUBLE_TEN));

            ratingInfo.setOutputRatingCurrent(String.valueOf(queryQRIA[1].getValue()));

            ratingInfo.setBatteryVoltage(String.valueOf(queryQRIA[0].getValue() / DOUBLE_TEN));

            String qvfwstr = "";

            for (int b = 0; b < 10; b++) {
                qvfwstr += new String(queryQRID[b].toBytes()).trim();
            }

            System.out.println("fw:" + qvfwstr);
            identity.setFwVersion(qvfwstr);

            // 0xBD and 0xBE (189 and 190) are the registers setBatn and setBatgn write, so running
            // this method after those writes refreshes batteryNumber.
            Register[] queryQBVs = getModBusHandler().readMultipleRegisters(0xBD, 2);
            batteryNumber.setBatn(queryQBVs[0].getValue());
            batteryNumber.setBatgn(queryQBVs[1].getValue());
        } catch (Exception ex) {
            // A failure stops the method at that step: fields already set keep their new values
            // and the rest keep their old ones.
            ex.printStackTrace();
        }
    }

    /**
     * @Title: queryWorkInfo
     * @Description: 查询主机状态信息
     * @return WorkInfo
     */
    @Override
    public WorkInfo queryWorkInfo() {
        try {
            // The protocol ID selects the "P00", "P02" and "P13" branches below and is passed with
            // every event.
            String ptid = this.getProtocol().getProtocolID();

            workInfo.setCurrentTime(new Date());
            // Thirteen registers from 170. Indexes 0-5 and 10 feed the measurement setters;
            // indexes 11 (181) and 12 (182) are the status words decoded as b17 and b19.
            Register[] queryQGS = getModBusHandler().readMultipleRegisters(170, 13);

            BitVector b17 = new BitVector(16);
            b17.setBytes(queryQGS[11].toBytes(), 16);
            b17.toggleAccess(true);

            BitVector b19 = new BitVector(16);
            b19.setBytes(queryQGS[12].toBytes(), 16);
            b19.toggleAccess(true);

            // 蜂鸣器开关(b15)
            if (b17.getBit(15)) {
                // A set bit 15 turns the buzzer flag off and a clear bit turns it on.
                workInfo.setBuzzerCtrl(false);
            } else {
                workInfo.setBuzzerCtrl(true);
            }

            // 上下电状态//(b8)
            if (workInfo.isFirst()) {
                // On the first poll the current state is only registered with putEvent. On later
                // polls the opposite code is removed and the current one goes to handleEvent, so
                // "1001" and "1002" alternate with bit 8.
                if (b17.getBit(8)) {
                    EventsHandler.putEvent(getDeviceName(), "1001");
                }
                else {
                    EventsHandler.putEvent(getDeviceName(), "1002");
                }
            } else {
                if (b17.getBit(8)) {
                    EventsHandler.removeEvent(getDeviceName(), "1002");
                    EventsHandler.handleEvent(getDeviceName(), "1001", ptid, "", true);
                } else {
                    EventsHandler.removeEvent(getDeviceName(), "1001");
                    EventsHandler.handleEvent(getDeviceName(), "1002", ptid, "", true);
                }
            }

            // utility is '1' when b19 bit 8 is set and batLow when bit 9 is set.
            // shutdownOnlowBattery therefore receives "bit 8 clear" and "bit 9 set".
            char utility = '0';
            char batLow = '0';
            if (b19.getBit(8)) {
                utility = '1';
            } else {
                utility = '0';
            }
            if (b19.getBit(9)) {
                batLow = '1';
            } else {
                batLow = '0';
            }
            // 判断关机策略
            shutdownOnlowBattery(utility != '1', batLow == '1');

            // 故障发生(b11)
            if (b17.getBit(11)) {
                // Register 675's two bytes are decoded as text without trimming and passed to
                // FaultHandler as the fault kind. When bit 11 is clear, the fault event is removed
                // and the kind is reset to null.
                Register[] queryQFS = getModBusHandler().readMultipleRegisters(675, 1);
                String faultDatas = new String(queryQFS[0].toBytes());

                String faultKind = faultDatas;
                FaultHandler.doFaultEvent(faultKind, getDeviceName(), ptid, "");

                workInfo.setFaultKind(faultKind);
            } else {
                FaultHandler.removeFaultEvent(getDeviceName());

                workInfo.setFaultKind(null);
            }

            // 自检结束时触发电池测试结束事件
            if (lastSelfTestProgress) {
                // The end event fires once, on the first poll where bit 13 is clear after a poll
                // where it was set, and carries b19 bits 1 and 0. The flag must be updated after
                // this check, or the transition would never be seen.
                if (!b17.getBit(13)) {
                    BatteryTestEndHandler.endEvent(getDeviceName(), ptid, b19.getBit(1), b19.getBit(0));
                }
            }

            lastSelfTestProgress = b17.getBit(13);

            String morphological = "";

            if (b17.getBit(6)) {
                morphological = "1";
            } else {
                morphological = "0";
            }
            if (b17.getBit(7)) {
                morphological += "1";
            } else {
                morphological += "0";
            }

            workInfo.setMorphological(queryMorphological(morphological));

            //b17.getBit(10)' 旁路状态'
            workInfo.setBypassActive(b17.getBit(10));

            // For "P00", bypass and its opposite are paired codes "1006"/"1007", handled like the
            // power state. Other protocols only raise "2001" while bit 10 is set and remove it
            // when clear; with bypass off on the first poll nothing is registered.
            if (ptid.equals("P00")) {
                if (workInfo.isFirst()) {
                    if (workInfo.isBypassActive()) {
                        EventsHandler.putEvent(getDeviceName(), "1006");
                    } else {
                        EventsHandler.putEvent(getDeviceName(), "1007");
                    }
                } else {
                    if (workInfo.isBypassActive()) {
                        EventsHandler.removeEvent(getDeviceName(), "1007");
                        EventsHandler.handleEvent(getDeviceName(), "1006", ptid, "", true);
                    } else {
                        EventsHandler.removeEvent(getDeviceName(), "1006");
                        EventsHandler.handleEvent(getDeviceName(), "1007", ptid, "", true);
                    }
                }
            } else {
                if (workInfo.isFirst()) {
                    if (workInfo.isBypassActive()) {
                        EventsHandler.putEvent(getDeviceName(), "2001");
                    }
                }
                else {
                    if (workInfo.isBypassActive()) {
                        EventsHandler.handleEvent(getDeviceName(), "2001", ptid, "", true);
                    } else {
                        EventsHandler.removeEvent(getDeviceName(), "2001");
                    }
                }
            }

            //输入电压
            workInfo.setInputVoltage(String.valueOf(queryQGS[0].getValue() / DOUBLE_TEN));
            workInfo.setInputFrequency(String.valueOf(queryQGS[1].getValue() / DOUBLE_TEN));
            workInfo.setOutputVoltage(String.valueOf(queryQGS[2].getValue() / DOUBLE_TEN));
            workInfo.setOutputFrequency(String.valueOf(queryQGS[3].getValue() / DOUBLE_TEN));
            workInfo.setOutputCurrent(String.valueOf(queryQGS[4].getValue() / DOUBLE_TEN));
            // Index 5 is copied unscaled into both load fields, while the other values here are
            // tenths (raw 500 gives "50.0").
            workInfo.setLoadLevel(String.valueOf(queryQGS[5].getValue()));
            workInfo.setOutputLoadPercent(String.valueOf(queryQGS[5].getValue()));
            workInfo.setTemperature(String.valueOf(queryQGS[10].getValue() / DOUBLE_TEN));

            // "P13" reads only the voltage, from register 178. Other protocols read 188-192: index
            // 0 is voltage in tenths, 2 is register 190 (the one setBatgn writes), and 3 and 4 are
            // unscaled capacity and remaining time. Under "P13", batteryCapacity keeps its
            // previous value, which the battery-mode check below still uses.
            if (ptid.equals("P13")) {
                Register[] queryQBV = getModBusHandler().readMultipleRegisters(178, 1);
                workInfo.setBatteryVoltage(String.valueOf(queryQBV[0].getValue() / DOUBLE_TEN));

            } else {
                Register[] queryQBV = getModBusHandler().readMultipleRegisters(188, 5);
                workInfo.setBatteryCapacity(queryQBV[3].getValue());
                workInfo.setBatteryVoltage(String.valueOf(queryQBV[0].getValue() / DOUBLE_TEN));
                workInfo.setBatteryRemainTime(queryQBV[4].getValue());
                workInfo.setGroupNum(String.valueOf(queryQBV[2].getValue()));


            }

            // For "P02", bit 3 of register 15 clears bypassActive after the bypass events were
            // already raised from bit 10, so only the stored flag changes.
            if (ptid.equals("P02")) {
                Register[] queryQFLAG = getModBusHandler().readMultipleRegisters(15, 1);

                BitVector flag13 = new BitVector(16);
                flag13.setBytes(queryQFLAG[0].toBytes(), 16);
                flag13.toggleAccess(true);
                if (flag13.getBit(3)) {
                    workInfo.setBypassActive(false);
                }
            }

            Register[] queryQMOD = getModBusHandler().readMultipleRegisters(208, 1);
            // Register 208 holds the mode as two bytes decoded and trimmed, so a space or NUL
            // paired with a letter leaves just the letter, e.g. "B".
            String modstr = new String(queryQMOD[0].toBytes()).trim();

            // Each recognized letter sets the mode text and raises its event only when that text
            // differs from cuWorkMode, giving one event per change. "P" and "D" set the mode
            // without an event or a cuWorkMode update. An unrecognized string leaves the previous
            // mode and isBatMod in place.
            if (modstr.equals("P")) {
                workInfo.setWorkMode("Power on mode");
                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("S")) {
                workInfo.setWorkMode("Standby mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9003", ptid, "", true);
                    cuWorkMode = "Standby mode";
                }
                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("Y")) {
                workInfo.setWorkMode("Bypass mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9004", ptid, "", true);
                    cuWorkMode = "Bypass mode";
                }

                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("L")) {
                workInfo.setWorkMode("Line mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9006", ptid, "", true);
                    cuWorkMode = "Line mode";
                }

                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("B")) {
                // shutdownOnBatteryMode runs only on the transition into battery mode, because
                // every other recognized letter resets isBatMod to false.
                if (!isBatMod) {
                    shutdownOnBatteryMode();
                }
                isBatMod = true; // 电池模式标记
                workInfo.setWorkMode("Battery mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9007", ptid, "", true);
                    cuWorkMode = "Battery mode";
                }
            } else if (modstr.equals("T")) {
                workInfo.setWorkMode("Battery test mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9008", ptid, "", true);
                    cuWorkMode = "Battery test mode";
                }

                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("F")) {
                workInfo.setWorkMode("Fault mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9009", ptid, "", true);
                    cuWorkMode = "Fault mode";
                }

                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("E")) {
                workInfo.setWorkMode("ECO mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9010", ptid, "", true);
                    cuWorkMode = "ECO mode";
                }

                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("C")) {
                workInfo.setWorkMode("Converter mode");
                if (!workInfo.getWorkMode().equals(cuWorkMode)) {
                    EventsHandler.handleEvent(getDeviceName(), "9011", ptid, "", true);
                    cuWorkMode = "Converter mode";
                }

                isBatMod = false; // 电池模式标记
            } else if (modstr.equals("D")) {
                workInfo.setWorkMode("Shutdown mode");

                isBatMod = false; // 电池模式标记
            }

            // The shutdown capacity threshold is read from event configuration "4020" on every
            // poll.
            EventConfigDao configDao = new EventConfigDao();
            EletricEvent eventConfig = configDao.getEventConfigById("4020");
            int shutdownCapacity = eventConfig.getShutdownCapacity();

            // Event "4020" fires once per low-capacity episode. With a threshold of 20, capacity
            // 18 fires it and sets isBatCap, 17 on the next poll does nothing, and a rise to 25 or
            // leaving battery mode clears the latch so it can fire again.
            if (workInfo.getWorkMode().equals("Battery mode")) {
                if (workInfo.getBatteryCapacity() <= shutdownCapacity) {
                    if (!isBatCap) { // 防抖动
                        EventsHandler.handleEvent(getDeviceName(), "4020", ptid, "", true);
                        isBatCap = true;
                    }
                } else {
                    isBatCap = false;
                }
            } else {
                isBatCap = false;
            }

            // 查询告警状态
            Register[] queryQWS = getModBusHandler().readMultipleRegisters(0x00, 4);
            // Four warning registers from 0 expand into 64 booleans, register 0 bits 0-15 first,
            // so list position = register * 16 + bit. setWarningStatus maps positions 0 to 57.
            List<Boolean> warnStatus = new ArrayList<Boolean>();
            for (int i = 0; i < 4; i++) {
                BitVector itemStatus = new BitVector(16);
                itemStatus.setBytes(queryQWS[i].toBytes(), 16);
                itemStatus.toggleAccess(true);
                for (int j = 0; j < 16; j++) {
                    warnStatus.add(itemStatus.getBit(j));
                }
            }
            setWarningStatus(warnStatus);

            Register[] queryQSK1 = getModBusHandler().readMultipleRegisters(838, 1);
            BitVector b70 = new BitVector(16);
            b70.setBytes(queryQSK1[0].toBytes(), 16);
            b70.toggleAccess(true);

            // Same first-poll pattern as the power state, with codes "3001"/"3002"; enableOutlet1
            // is only updated after the first poll.
            if (workInfo.isFirst()) {
                if (b70.getBit(0)) {
                    EventsHandler.putEvent(getDeviceName(), "3001");
                }
                else {
                    EventsHandler.putEvent(getDeviceName(), "3002");
                }
            } else {
                if (b70.getBit(0)) {
                    EventsHandler.removeEvent(getDeviceName(), "3002");
                    EventsHandler.handleEvent(getDeviceName(), "3001", ptid, "", true);
                    workInfo.setEnableOutlet1(true);
                } else {
                    EventsHandler.removeEvent(getDeviceName(), "3001");
                    EventsHandler.handleEvent(getDeviceName(), "3002", ptid, "", true);
                    workInfo.setEnableOutlet1(false);
                }
            }

            // queryCapability must run before formatMonitorData and getCapability so they see this
            // poll's flags. queryBypass and queryECO catch their own errors, while a
            // queryCapability failure skips the rest through the catch below.
            queryCapability();
            queryBypass();
            queryECO();
            formatMonitorData(workInfo, getCapability());
            workInfo.setOutlet1Status(getCapability().isEnableJ());
            workInfo.setPtid(ptid);
            // Clearing first moves later polls from putEvent to handleEvent, and resetting
            // reconnectTimes records a successful poll; both are skipped when any earlier step
            // throws.
            workInfo.setFirst(false);
            workInfo.setClear(false);
            reconnectTimes = 0;
        } catch (Exception e) {
            // After a failed poll, workInfo may be partly updated and keeps its first flag, and
            // the same object is still returned.
            logingCommunicateException(false);
        }

        return workInfo;
    }

    @Override
    public String setCapability(String commandName, boolean enable) throws IOException {
        // An unknown name leaves result empty, which is reported as "failure" without any write.
        String result = "";
        if (commandName.equals("A")) {
            // Enabling writes only the flag's bit and disabling writes its complement mask: for
            // "A" that is 0x8000 or 0x7FFF to register 14. "J" to "Q" use register 0x0F (15) the
            // same way.
            result = excuteCommand(14, enable ? 1 << 15 : 0x7FFF);
        } else if (commandName.equals("B")) {
            result = excuteCommand(14, enable ? 1 << 14 : 0xBFFF);
        } else if (commandName.equals("D")) {
            result = excuteCommand(14, enable ? 1 << 13 : 0xDFFF);
        } else if (commandName.equals("I")) {
            result = excuteCommand(14, enable ? 1 << 4 : 0xFFEF);
        } else if (commandName.equals("M")) {
            result = excuteCommand(14, enable ? 1 << 11 : 0xF7FF);
        } else if (commandName.equals("R")) {
            result = excuteCommand(14, enable ? 1 << 10 : 0xFBFF);
        } else if (commandName.equals("S")) {
            result = excuteCommand(14, enable ? 1 << 9 : 0xFDFF);
        } else if (commandName.equals("T")) {
            result = excuteCommand(14, enable ? 1 << 8 : 0xFEFF);
        } else if (commandName.equals("C")) {
            result = excuteCommand(14, enable ? 1 << 7 : 0xFF7F);
        } else if (commandName.equals("F")) {
            result = excuteCommand(14, enable ? 1 << 6 : 0xFFBF);
        } else if (commandName.equals("H")) {
            result = excuteCommand(14, enable ? 1 << 5 : 0xFFDF);
        } else if (commandName.equals("L")) {
            result = excuteCommand(14, enable ? 1 << 12 : 0xEFFF);
        } else if (commandName.equals("O")) {
            result = excuteCommand(14, enable ? 1 << 3 : 0xFFF7);
        } else if (commandName.equals("P")) {
            result = excuteCommand(14, enable ? 1 << 2 : 0xFFFB);
        } else if (commandName.equals("E")) {
            result = excuteCommand(14, enable ? 1 << 1 : 0xFFFD);
        } else if (commandName.equals("G")) {
            result = excuteCommand(14, enable ? 1 << 0 : 0xFFFE);
        } else if (commandName.equals("J")) {
            result = excuteCommand(0x0F, enable ? 1 << 15 : 0x7FFF);
        } else if (commandName.equals("K")) {
            result = excuteCommand(0x0F, enable ? 1 << 14 : 0xBFFF);
        } else if (commandName.equals("N")) {
            result = excuteCommand(0x0F, enable ? 1 << 13 : 0xDFFF);
        } else if (commandName.equals("V")) {
            result = excuteCommand(0x0F, enable ? 1 << 12 : 0xEFFF);
        } else if (commandName.equals("Q")) {
            result = excuteCommand(0x0F, enable ? 1 << 11 : 0xF7FF);
        }

        if (result.equalsIgnoreCase("(ACK")) {
            return "success," + commandName;
        } else {
            return "failure," + commandName;
        }
    }

    @Override
    public void queryCapability() throws Exception {
        // 查询能力标志及使能标志
        Register[] queryQFLAG = getModBusHandler().readMultipleRegisters(0x0E, 4);

        BitVector b12 = new BitVector(16);
        b12.setBytes(queryQFLAG[0].toBytes(), 16);
        b12.toggleAccess(true);
        capability.setCapableA(b12.getBit(0));
        capability.setCapableB(b12.getBit(1));
        capability.setCapableD(b12.getBit(2));
        capability.setCapableL(b12.getBit(3));
        capability.setCapableM(b12.getBit(4));
        capability.setCapableR(b12.getBit(5));
        capability.setCapableS(b12.getBit(6));
        capability.setCapableT(b12.getBit(7));
        capability.setCapableC(b12.getBit(8));
        capability.setCapableF(b12.getBit(9));
        capability.setCapableH(b12.getBit(10));
        capability.setCapableI(b12.getBit(11));
        capability.setCapableO(b12.getBit(12));
        capability.setCapableP(b12.getBit(13));
        capability.setCapableE(b12.getBit(14));
        capability.setCapableG(b12.getBit(15));

        b12 = new BitVector(16);
        b12.setBytes(queryQFLAG[1].toBytes(), 16);
        b12.toggleAccess(true);
        capability.setCapableJ(b12.getBit(0));
        capability.setCapableK(b12.getBit(1));
        capability.setCapableN(b12.getBit(2));
        capability.setCapableV(b12.getBit(3));
        capability.setCapableQ(b12.getBit(4));

        b12 = new BitVector(16);
        b12.setBytes(queryQFLAG[2].toBytes(), 16);
        b12.toggleAccess(true);
        capability.setEnableA(b12.getBit(0));
        capability.setEnableB(b12.getBit(1));
        capability.setEnableD(b12.getBit(2));
        capability.setEnableL(b12.getBit(3));
        capability.setEnableM(b12.getBit(4));
        capability.setEnableR(b12.getBit(5));
        capability.setEnableS(b12.getBit(6));
        capability.setEnableT(b12.getBit(7));
        capability.setEnableC(b12.getBit(8));
        capability.setEnableF(b12.getBit(9));
        capability.setEnableH(b12.getBit(10));
        capability.setEnableI(b12.getBit(11));
        capability.setEnableO(b12.getBit(12));
        capability.setEnableP(b12.getBit(13));
        capability.setEnableE(b12.getBit(14));
        capability.setEnableG(b12.getBit(15));

        b12 = new BitVector(16);
        b12.setBytes(queryQFLAG[3].toBytes(), 16);
        b12.toggleAccess(true);
        capability.setEnableJ(b12.getBit(0));
        capability.setEnableK(b12.getBit(1));
        capability.setEnableN(b12.getBit(2));
        capability.setEnableV(b12.getBit(3));
        capability.setEnableQ(b12.getBit(4));

        // These summary fields are derived from the capable flags, not from the enable flags.
        workInfo.setAutoReboot(capability.isCapableR() ? "Enable" : "Disable");
        workInfo.setConverterMode(capability.isCapableV() ? "Enable" : "Disable");
        workInfo.setEcomode(capability.isCapableE() ? "Enable" : "Disable");
        workInfo.setBypassOff(capability.isCapableO() ? "Enable" : "Disable");
        workInfo.setBypassNotAllowed(capability.isCapableF() ? "Enable" : "Disable");
    }

    /**
     * Maps each position of the warning list to an event code. The key stored in workInfo is "a"
     * plus the position, so position 3 ("4001") becomes "a3".
     */
    protected void setWarningStatus(List<Boolean> warnStatus) {
        refreshWarningStatus(warnStatus, 0, "1005");
        refreshWarningStatus(warnStatus, 1, "2003");
        refreshWarningStatus(warnStatus, 2, "2004");
        refreshWarningStatus(warnStatus, 3, "4001");
        refreshWarningStatus(warnStatus, 4, "3010");
        refreshWarningStatus(warnStatus, 5, "3011");
        refreshWarningStatus(warnStatus, 6, "3012");
        refreshWarningStatus(warnStatus, 7, "3013");
        refreshWarningStatus(warnStatus, 8, "3014");
        refreshWarningStatus(warnStatus, 9, "3015");
        refreshWarningStatus(warnStatus, 10, "3016");
        refreshWarningStatus(warnStatus, 11, "3017");
        refreshWarningStatus(warnStatus, 12, "3018");
        refreshWarningStatus(warnStatus, 13, "3019");
        refreshWarningStatus(warnStatus, 14, "3020");
        refreshWarningStatus(warnStatus, 15, "8001");
        refreshWarningStatus(warnStatus, 16, "8002");
        refreshWarningStatus(warnStatus, 17, "8003");
        refreshWarningStatus(warnStatus, 18, "8004");
        refreshWarningStatus(warnStatus, 19, "8005");
        refreshWarningStatus(warnStatus, 20, "8006");
        refreshWarningStatus(warnStatus, 21, "8007");
        refreshWarningStatus(warnStatus, 22, "8008");
        refreshWarningStatus(warnStatus, 23, "8009");
        refreshWarningStatus(warnStatus, 24, "8010");
        refreshWarningStatus(warnStatus, 25, "8011");
        refreshWarningStatus(warnStatus, 26, "8012");
        refreshWarningStatus(warnStatus, 27, "8013");
        refreshWarningStatus(warnStatus, 28, "8014");
        refreshWarningStatus(warnStatus, 29, "8015");
        refreshWarningStatus(warnStatus, 30, "8016");
        refreshWarningStatus(warnStatus, 31, "8017");
        refreshWarningStatus(warnStatus, 32, "8018");
        refreshWarningStatus(warnStatus, 33, "8019");
        refreshWarningStatus(warnStatus, 34, "8020");
        refreshWarningStatus(warnStatus, 35, "8021");
        refreshWarningStatus(warnStatus, 36, "8022");
        refreshWarningStatus(warnStatus, 37, "8023");
        refreshWarningStatus(warnStatus, 38, "8024");
        refreshWarningStatus(warnStatus, 39, "8025");
        refreshWarningStatus(warnStatus, 40, "8026");
        refreshWarningStatus(warnStatus, 41, "8032");
        refreshWarningStatus(warnStatus, 42, "8033");
        refreshWarningStatus(warnStatus, 43, "8034");
        refreshWarningStatus(warnStatus, 44, "8035");
        refreshWarningStatus(warnStatus, 45, "3048");
        refreshWarningStatus(warnStatus, 46, "3049");
        refreshWarningStatus(warnStatus, 47, "4004");
        refreshWarningStatus(warnStatus, 48, "1003");
        refreshWarningStatus(warnStatus, 49, "1004");
        refreshWarningStatus(warnStatus, 50, "4006");
        refreshWarningStatus(warnStatus, 51, "5002");
        refreshWarningStatus(warnStatus, 52, "3005");
        refreshWarningStatus(warnStatus, 53, "3006");
        refreshWarningStatus(warnStatus, 54, "3007");
        refreshWarningStatus(warnStatus, 55, "3008");
        refreshWarningStatus(warnStatus, 56, "3101");
        refreshWarningStatus(warnStatus, 57, "3102");
    }

    /**
     * @param warnStatus
     * @param index
     * @param eventCode
     */
    protected final void refreshWarningStatus(List<Boolean> warnStatus, int index, String eventCode) {
        // Positions beyond the list length are skipped, so a shorter list only updates the codes
        // it covers. A set entry raises the event and adds the key; a clear entry removes both.
        if (warnStatus.size() > index) {
            if (warnStatus.get(index)) {
                EventsHandler.handleEvent(getDeviceName(), eventCode, getProtocol().getProtocolID(), "", true);
                workInfo.addWarning("a" + index);
            } else {
                EventsHandler.removeEvent(getDeviceName(), eventCode);
                workInfo.removeWarning("a" + index);
            }
        }
    }

    @Override
    public String setBypassLowVoltage(int clowDatainfo) throws IOException {
        // Raw integer write to 0x351 (849), which queryBypass reads back as its fourth value.
        String returnData = excuteCommand(0x351, clowDatainfo);
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setBatgn(int clowDatainfo) throws IOException {
        // After an acknowledged write, queryUpsInfo re-reads the device so batteryNumber shows the
        // new value; a refused write skips the refresh.
        String returnData = excuteCommand(0xbe, clowDatainfo);
        if (returnData.equalsIgnoreCase("(ACK")) {
            this.queryUpsInfo();
            return "success";
        }
        return "failure";
    }
    
    @Override
    public String setBatn(int clowDatainfo) throws IOException {
        String returnData = excuteCommand(0xbd, clowDatainfo);
        if (returnData.equalsIgnoreCase("(ACK")) {
            this.queryUpsInfo();
            return "success";
        }
        return "failure";
    }

    @Override
    public String setBypassHighFrequency(float highHz) throws IOException {
        // Frequencies are sent in tenths and truncated: 55.47f becomes 554 for 0x34E (846), the
        // first register queryBypass reads back.
        String returnData = excuteCommand(0x34E, (int) (highHz * 10.0F));
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setBypassHighVoltage(int highDatainfo) throws IOException {
        // 0x350 (848), read back as queryBypass's third value.
        String returnData = excuteCommand(0x350, highDatainfo);
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setBypassLowFrequency(float lowHz) throws IOException {
        // 0x34F (847), read back as queryBypass's second value; 49.5f becomes 495.
        String returnData = excuteCommand(0x34F, (int) (lowHz * 10.0F));
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setFreh(float freh) throws IOException {
        // 0x34C (844), in truncated tenths like the bypass frequencies.
        String returnData = excuteCommand(0x34C, (int) (freh * 10.0F));
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setFrel(float frel) throws IOException {
        // 0x34D (845), in truncated tenths.
        String returnData = excuteCommand(0x34D, (int) (frel * 10.0F));
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setPPD(String ppd) throws IOException {
        // parseInt throws NumberFormatException for non-numeric text before anything is written,
        // and the caller receives that exception instead of a "failure" reply.
        String returnData = excuteCommand(0x35A, Integer.parseInt(ppd));
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setHeh(int clowDatainfo) throws IOException {
        // 0x34A (842) is read back as heh by queryECO; setHel writes the neighbouring 0x34B (843).
        String returnData = excuteCommand(0x34A, clowDatainfo);
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setHel(int clowDatainfo) throws IOException {
        String returnData = excuteCommand(0x34B, clowDatainfo);
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    public String setBatTestV(int batTestV) throws IOException {
        // Returns "failure" without contacting the device, as do the two setters below.
        return "failure";
    }

    public String setChargeCurrent(float chargeCurrent) throws IOException {
        return "failure";
    }

    public String setOverChargeV(int overCharV) throws IOException {
        return "failure";
    }

    /**
     * 功能说明 将第1组、第2组输出设定延时开机/关机时间 第1组输出：907 第2组输出：908 <br>
     * 
     * @param outletNum
     * @param seconds
     * @return
     * @throws IOException
     */
    @Override
    public String setOutputSocketDelayTime(String outletNum, int seconds) throws IOException {
        String returnData = "";
        // outletNum is trimmed, so " 1 " selects 0x38B (907); anything other than "1" or "2"
        // reports failure without a write. seconds is written raw and keeps only its low 16 bits.
        if (outletNum.trim().equals("1")) {
            System.out.println(seconds);
            returnData = excuteCommand(0x38B, seconds);
        } else if (outletNum.trim().equals("2")) {
            returnData = excuteCommand(0x38C, seconds);
        } else {
            // 无效操作
            returnData = "(NAK";
        }

        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    @Override
    public String setDefault() throws IOException {
        // 恢复系统默认命令
        String returnData = excuteCommand(0x30, 1 << 15);
        // The result depends only on the reply to the single write of 0x8000 to register 0x30
        // (48).
        if (returnData.equalsIgnoreCase("(ACK")) {
            return "success";
        }
        return "failure";
    }

    protected void queryBypass() {
        try {
            // Reads 0x34E to 0x351 (846-849), the four registers the bypass setters write:
            // frequencies in tenths, voltages raw.
            Register[] queryQBY = getModBusHandler().readMultipleRegisters(0x34E, 4);

            bypass.setBypassHighFrequency((float) (queryQBY[0].getValue() / DOUBLE_TEN));
            bypass.setBypassLowFrequency((float) (queryQBY[1].getValue() / DOUBLE_TEN));
            bypass.setBypassHighVoltage(queryQBY[2].getValue());
            bypass.setBypassLowVoltage(queryQBY[3].getValue());

            Register[] queryQMD = getModBusHandler().readMultipleRegisters(1014, 1);
            int nVol = queryQMD[0].getValue();
            // Register 1014 picks the voltage limits: 200 or more selects 170-220 low and 230-264
            // high; anything lower selects 85-115 and 120-132.
            if (nVol >= 200) {
                bypass.setMinBypassLowVoltage(170);
                bypass.setMaxBypassLowVoltage(220);
                bypass.setMinBypassHighVoltage(230);
                bypass.setMaxBypassHighVoltage(264);
            } else {
                bypass.setMinBypassLowVoltage(85);
                bypass.setMaxBypassLowVoltage(115);
                bypass.setMinBypassHighVoltage(120);
                bypass.setMaxBypassHighVoltage(132);
            }

            Register[] queryQRI = getModBusHandler().readMultipleRegisters(1164, 1);
            double oVol = queryQRI[0].getValue() / DOUBLE_TEN;

            // Register 1164 in tenths must equal exactly 60.0 or 50.0. Raw 600 selects 50-59 and
            // 61-70, raw 500 selects 40-49 and 51-60, and any other value leaves the frequency
            // limits from the previous call.
            if (oVol == 60) {
                bypass.setMinBypassLowFrequency(50f);
                bypass.setMaxBypassLowFrequency(59f);
                bypass.setMinBypassHighFrequency(61f);
                bypass.setMaxBypassHighFrequency(70f);
            } else if (oVol == 50) {
                bypass.setMinBypassLowFrequency(40f);
                bypass.setMaxBypassLowFrequency(49f);
                bypass.setMinBypassHighFrequency(51f);
                bypass.setMaxBypassHighFrequency(60f);
            }

        } catch (Exception e) {
            // Errors are printed and the method returns, leaving bypass partly updated.
            e.printStackTrace();
        }
    }

    @Override
    public Bypass getBypass() throws IOException {
        // Returns the object queryBypass last filled; nothing is read here.
        return bypass;
    }

    protected void queryECO() {
        try {
            // Registers 842 and 843 are the ones setHeh and setHel write.
            Register[] queryQHE = getModBusHandler().readMultipleRegisters(842, 2);
            voltage.setHeh(queryQHE[0].getValue());
            voltage.setHel(queryQHE[1].getValue());

            Register[] queryQRI = getModBusHandler().readMultipleRegisters(1165, 1);

            // Register 1165 is in tenths and truncated to whole volts, and the limits are set
            // around it. Raw 2300 gives 230, with hel 206-223 and heh 237-254; raw 1200 gives 120,
            // with hel 108-117 and heh 123-132.
            int nVol = (int) (queryQRI[0].getValue() / DOUBLE_TEN);
            if (nVol >= 200) {
                voltage.setMinHel(nVol - 24);
                voltage.setMaxHel(nVol - 7);
                voltage.setMinHeh(nVol + 7);
                voltage.setMaxHeh(nVol + 24);
            } else {
                voltage.setMinHel(nVol - 12);
                voltage.setMaxHel(nVol - 3);
                voltage.setMinHeh(nVol + 3);
                voltage.setMaxHeh(nVol + 12);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
        // Returns the object queryECO last filled, without reading the device.
        return voltage;
    }

    public ChargePerameterSet getChargePerameterSet() throws IOException {
        // Returns a new, unfilled object on every call without reading the device.
        ChargePerameterSet chargePerameterSet = new ChargePerameterSet();
        return chargePerameterSet;
    }

    @Override
    public PhaseAngle getPPD() throws IOException {
        // A new PhaseAngle is made per call; on a read failure it is returned with its fields
        // unset.
        PhaseAngle pa = new PhaseAngle();
        try {
            // Registers 288 and 289 are read raw, while setPPD writes a single value to 0x35A
            // (858).
            Register[] queryQPD = getModBusHandler().readMultipleRegisters(288, 2);
            pa.setInputPhaseAngle(String.valueOf(queryQPD[0].getValue()));
            pa.setOutputPhaseAngle(String.valueOf(queryQPD[1].getValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pa;
    }

    /**
     * 获取延时开机/关机时间设定值
     * 
     * @param outletNum 1:第1组 2:第2组.
     * @return 设定值，无效组号时为0
     */
    @Override
    public int getOutputSocketDelayTime(String outletNum) throws IOException {
        int result = 0;
        try {
            // Reads back the registers setOutputSocketDelayTime writes, but compares outletNum
            // without trimming. An unknown number or a read failure yields 0, indistinguishable
            // from a real zero setting.
            if ("1".equals(outletNum)) {
                Register[] querySKT = getModBusHandler().readMultipleRegisters(0x38B, 1);
                result = querySKT[0].getValue();
            } else if ("2".equals(outletNum)) {
                Register[] querySKT = getModBusHandler().readMultipleRegisters(0x38C, 1);
                result = querySKT[0].getValue();
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String queryQBT() throws IOException {
        // Returns null without reading, as do queryQGR and offSwitchCtrl(), so callers must handle
        // null.
        return null;
    }

    @Override
    public String queryQGR() throws IOException {
        return null;
    }

    @Override
    public boolean setPBT(String PBTCommand) throws IOException {
        // Returns false without a write, as does setPGR.
        return false;
    }

    @Override
    public boolean setPGR(String PBTCommand) throws IOException {
        return false;
    }

    @Override
    public String offSwitchCtrl() throws IOException {
        return null;
    }

    @Override
    public BatteryNumber getBatteryNumber() {
        // Only batgn is filled, from 0xBE (190); the other fields keep the BatteryNumber defaults,
        // and a read failure returns the object with none set.
        BatteryNumber batNum = new BatteryNumber();

        try {
            Register[] batGroupNum = getModBusHandler().readMultipleRegisters(0xbe, 1);

            batNum.setBatgn(batGroupNum[0].getValue());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return batNum;
    }
}

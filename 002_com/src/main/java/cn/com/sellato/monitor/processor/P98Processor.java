/*
 * Drives a UPS over a text command protocol: it sends short commands such as Q1, F, I, T and S
 * through excuteCommand and turns the space-separated replies into the inherited identity,
 * ratingInfo and workInfo beans. queryWorkInfo is the periodic poll. It reads flags by character
 * position from the last token of the Q1 reply, works out battery voltage and capacity, picks a
 * work mode and raises or clears events through EventsHandler. The result of each poll depends on
 * the ones before it, because curTime, curCapacity, the inherited isBatMod and
 * lastSelfTestProgress flags and workInfo's first flag are all carried from call to call.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.exception.EventsHandler;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.protocol.P98;
import cn.com.sellato.utilities.MathUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.work.BatteryTestEndHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

public class P98Processor extends AbstractMonitorProcessor {

    /**
     * Per instance, so each device keeps its own climb timer and capacity.
     */
    private long curTime = 0L;

    /**
     * Starting value for the slow climb in calculateBatteryCapacity. It equals what the linear
     * line-mode formula gives at 13.3 V, since 90 * (13.3 - 11.6) / 1.7 = 90, so the climb
     * continues from where the formula stops. Battery or battery-test mode resets it to 90.
     */
    private int curCapacity = 90;

    public P98Processor(CommunicateHandlerInterface communicateHandler) {
        super(communicateHandler);
    }


    @Override
    public String cancelSwitchCtrl() throws IOException {
        // The reply is ignored and a fixed (ACK is returned whatever the device answers.
        excuteCommand("C", false);
        return "(ACK";
    }


    @Override
    public String deepBatteryTestCtrl() throws IOException, UnsupportException {
        String returnData = this.excuteCommand("TL", true);
        return returnData;
    }


    @Override
    public Bypass getBypass() throws IOException {
        return null;

    }


    @Override
    public Capability getCapability() throws IOException, UnsupportException {
        return null;
    }


    @Override
    public HighEfficiencyVoltage getHighEfficiencyVoltage() throws IOException {
        return null;

    }


    @Override
    public String munitesBatteryTestCtrl(float minutes) throws IOException, UnsupportException {
        // Builds T plus a two-character duration. For 0.5, String.valueOf gives "0.5" and
        // substring(1, 3) gives ".5", so the command is "T.5". For 5 the command is "T05", and for
        // 15 it is "T15".
        String commandStr = "T";
        if (minutes < 1) {
            commandStr += String.valueOf(minutes).substring(1, 3);
        }
        else {
            if (minutes < 10) {
                commandStr += "0" + (int) minutes;
            }
            else {
                commandStr += String.valueOf((int) minutes);
            }

        }
        String returnData = this.excuteCommand(commandStr, true);
        return returnData;
    }


    @Override
    public String offBuzzerCtrl() throws IOException {
        String dataStr = this.excuteCommand("Q1", true);
        String[] datas = dataStr.split(" ");
        String status = datas[datas.length - 1];
        // Bit 7 of the status token is the buzzer flag, also used by queryWorkInfo. The Q command
        // is sent only when bit 7 is '1'. onBuzzerCtrl sends the same Q only when it is '0'. When
        // the flag already differs, nothing is sent and (NAK is returned.
        if (status.charAt(7) == '1') {
            this.excuteCommand("Q", false);
            return "(ACK";
        }
        else {
            return "(NAK";
        }
    }


    @Override
    public String onBuzzerCtrl() throws IOException {
        String dataStr = this.excuteCommand("Q1", true);
        String[] datas = dataStr.split(" ");
        String status = datas[datas.length - 1];
        if (status.charAt(7) == '0') {
            this.excuteCommand("Q", false);
            return "(ACK";
        }
        else {
            return "(NAK";
        }
    }

    /**
     * 查询UPS类型
     * @param status
     * @return
     */
    public String queryMorphological(char status) {
        // Any character other than '1' or '0' yields an empty string. queryUpsInfo passes bit 4 of
        // the Q1 status token.
        if (status == '1') {
            return "standby";
        }
        else if (status == '0') {
            return "on-line";
        }
        return "";
    }


    @Override
    public void queryUpsInfo() throws IOException {

        String[] datas = null;
        String dataStr = this.excuteCommand("Q1", true);
        datas = dataStr.split(" ");
        String status = datas[datas.length - 1];
        // A status token shorter than five characters makes charAt throw, and the exception
        // propagates to the caller as declared.
        identity.setMorphological(queryMorphological(status.charAt(4)));
        // 产品序列号
        identity.setProductSN("----");
        // 固件版本号
        dataStr = this.excuteCommand("I", true);
        datas = dataStr.split(" ");
        identity.setFwVersion(datas[2].trim());

        dataStr = this.excuteCommand("F", true);
        datas = dataStr.split(" ");
        // The first token of the F reply carries a one-character prefix, removed by substring(1)
        // before parsing. The round trip through Float normalises the text, so "220" is stored as
        // "220.0".
        ratingInfo.setOutputRatingVoltage(String.valueOf(Float.parseFloat(datas[0].substring(1))));
        // !!!! OutputCurrent
        ratingInfo.setOutputRatingCurrent(String.valueOf(Float.parseFloat(datas[1])));
        // !!!! BatteryVoltage
        ratingInfo.setBatteryVoltage(String.valueOf(Float.parseFloat(datas[2])));
        ratingInfo.setOutputRatingFrequency(String.valueOf(Float.parseFloat(datas[3])));

    }


    @Override
    public WorkInfo queryWorkInfo() {

        try {
            workInfo.setPtid("P98");
            workInfo.setCurrentTime(new Date());

            String dataStr = this.excuteCommand("Q1", true);
            String[] datas = dataStr.split(" ");
            String status = datas[datas.length - 1];
            // Only bits 0 to 7 are guarded. A short token returns workInfo with just ptid and
            // currentTime refreshed by this poll.
            if (status.length() < 8) {
                return workInfo;
            }
            if (status.charAt(4) == '1') {
                workInfo.setMorphological("standby");
            }
            else if (status.charAt(4) == '0') {
                workInfo.setMorphological("on-line");
            }
            if (status.charAt(3) == '1') {// bit3===为1时表示系统故障
                EventsHandler.handleEvent(this.getDeviceName(), "3009", "P98", "", true);
            }
            else {
                EventsHandler.removeEvent(this.getDeviceName(), "3009");
            }

            if (status.charAt(7) == '1') {
                workInfo.setBuzzerCtrl(true);
            }
            else {
                workInfo.setBuzzerCtrl(false);
            }
            // The sixth Q1 field is treated as a per-cell voltage. The rated battery voltage comes
            // from a second command, F, sent on every poll.
            float cellBatteryV = Float.parseFloat(datas[5]);

            String rateBatteryVstr = this.excuteCommand("F", true);
            float rateBatteryV = Float.parseFloat(rateBatteryVstr.split(" ")[2]);
            // Scales the cell value to the pack. For example, with a rated 24 and a cell value of
            // 2.25, the result is 24 / 12 * 6 * 2.25 = 27.0.
            float batteryVoltage = (rateBatteryV / 12) * 6 * cellBatteryV;
            float vBat = 0;
            if (status.charAt(4) == '0') {

                workInfo.setBatteryVoltage(String.valueOf(MathUtils.round(batteryVoltage, 1)));
                vBat = batteryVoltage;
            }
            else {
                workInfo.setBatteryVoltage(String.valueOf(MathUtils.round(cellBatteryV, 1)));
                vBat = cellBatteryV;
            }
            // Normalises the pack voltage to one 12 V block for the capacity tables. In the
            // example, 27.0 falls in the up-to-30 band and gives 13.5. This overrides the vBat
            // chosen just above whenever batteryVoltage is 60 or less. Only above 60 does the
            // earlier on-line/standby choice remain.
            if (batteryVoltage < 15) {
                vBat = batteryVoltage;
            }
            else if (batteryVoltage <= 30) {
                vBat = batteryVoltage / 2;
            }
            else if (batteryVoltage <= 45) {
                vBat = batteryVoltage / 3;

            }
            else if (batteryVoltage <= 60) {
                vBat = batteryVoltage / 4;
            }
            // The same one-character prefix as in the F reply is stripped from the first Q1 field.
            workInfo.setInputVoltage(datas[0].substring(1));

            workInfo.setOutputVoltage(datas[2]);

            workInfo.setOutputLoadPercent(String.valueOf(VolUtil.parseInt(datas[3])));

            workInfo.setInputFrequency(datas[4]);
            workInfo.setTemperature(datas[6]);
            String outputVoltage = workInfo.getOutputVoltage();
            double intOutputVoltage = 0;
            try {
                intOutputVoltage = Double.parseDouble(outputVoltage);
            }
            catch (Exception e) {
                // Unparsable output voltage counts as 0, so it takes the below-20 branch.
                intOutputVoltage = 0;
            }
            // Below 20 V the mode becomes "Standby mode" only when bit 3 is '0'. Otherwise the
            // mode left from the previous poll stays in workInfo.
            if (intOutputVoltage < 20) {
                if (status.charAt(3) == '0') {
                    workInfo.setWorkMode("Standby mode");
                }
            }
            else if ((status.charAt(0) == '0') && (status.charAt(5) == '0')) {
                workInfo.setWorkMode("Line mode");
                isBatMod = false;
            }
            else if ((status.charAt(0) == '0') && (status.charAt(5) == '1')) {
                workInfo.setWorkMode("Battery test mode");
                isBatMod = false;
            }
            else if (status.charAt(0) == '1') {
                workInfo.setWorkMode("Battery mode");
                // isBatMod persists between polls, so shutdownOnBatteryMode runs once on the poll
                // that enters battery mode, not on every battery-mode poll.
                if (!isBatMod) {
                    shutdownOnBatteryMode();
                }
                isBatMod = true;
            }
            else if (status.charAt(3) == '1') {
                workInfo.setWorkMode("Fault mode");
                isBatMod = false;
            }

            // The first argument is true when bit 0 is not '1', and the second reflects bit 1.
            shutdownOnlowBattery((status.charAt(0) != '1'), (status.charAt(1) == '1'));

            // 计算剩余电量
            int batteryCapacity = this.calculateBatteryCapacity(vBat, workInfo.getWorkMode());
            workInfo.setBatteryCapacity(batteryCapacity);
            if (status.charAt(3) == '1') {// bit3===为1

                workInfo.setWorkMode("Fault mode");
            }
            // 获取自我测试状态
            boolean btstatus = false;
            if (status.charAt(5) == '1') {
                btstatus = true;
            }
            else {
                btstatus = false;
            }

            // 测试结果
            boolean status1 = false;
            if (status.charAt(10) == '1') {
                status1 = true;
            }
            else {
                status1 = false;
            }
            boolean status2 = false;
            if (status.charAt(11) == '1') {
                status2 = true;
            }
            else {
                status2 = false;
            }
            // Detects the falling edge of bit 5. If the previous poll saw '1' and this one sees
            // '0', the results from bits 10 and 11 are reported once. lastSelfTestProgress is then
            // updated so the next poll does not report them again.
            if (lastSelfTestProgress && !btstatus) {// 最近一次任务开始标记为true，且当前该任务未完成，则证明当前
                // 自检任务已经完成，此时会将测试结果返回。
                BatteryTestEndHandler.endEvent(getDeviceName(), "P98", status1, status2);
            }
            lastSelfTestProgress = btstatus;

            double outputV = StrConvert.toDouble(workInfo.getOutputVoltage());
            char utility = status.charAt(0);
            // On the first completed poll, events are only put. Later polls swap the paired codes
            // with removeEvent and handleEvent. With bit 0 '0' and no positive output voltage,
            // only code 1001 is removed and 1002 is not raised.
            if (workInfo.isFirst()) {
                if (utility == '1') {
                    EventsHandler.putEvent(this.getDeviceName(), "1001");// 市电断电
                }
                else {
                    EventsHandler.putEvent(this.getDeviceName(), "1002");// 市电供电
                }
            }
            else {
                if (utility == '1') {
                    EventsHandler.removeEvent(this.getDeviceName(), "1002");
                    EventsHandler.handleEvent(this.getDeviceName(), "1001", "P98", "", true);// 市电断电
                }
                else if (utility == '0' && outputV > 0.0) {
                    EventsHandler.removeEvent(this.getDeviceName(), "1001");// 市电供电
                    EventsHandler.handleEvent(this.getDeviceName(), "1002", "P98", "", true);
                }
                else {
                    EventsHandler.removeEvent(this.getDeviceName(), "1001");// 市电供电
                }
            }

            workInfo.setBypassActive(status.charAt(2) == '1');// 当第2个bit为 1
            // 代表当前处于bypass供电状态。
            if (workInfo.isFirst()) {
                if (workInfo.isBypassActive()) {
                    EventsHandler.putEvent(this.getDeviceName(), "2001");
                }
                else {
                    EventsHandler.putEvent(this.getDeviceName(), "2002");
                }
            }
            else {

                if (workInfo.isBypassActive()) {
                    EventsHandler.removeEvent(this.getDeviceName(), "2002");
                    EventsHandler.handleEvent(this.getDeviceName(), "2001", "P98", "", true);
                }
                else {
                    EventsHandler.removeEvent(this.getDeviceName(), "2001");
                    EventsHandler.handleEvent(this.getDeviceName(), "2002", "P98", "", true);
                }
            }
            workInfo.setShutdownActive(status.charAt(6) == '1');// ==='1'
            // UPS处于 shutdown状态
            workInfo.setFirst(false);
            workInfo.setClear(false);
        }
        catch (Exception e) {

        }
        // The method is also reached after any exception in the try block, which is swallowed.
        // Callers may then receive values from this poll mixed with values left from earlier ones.
        return workInfo;
    }

    /**
     * 计算电池容量
     *
     * @param vBat
     * @param workMode
     * @return
     */
    private int calculateBatteryCapacity(float vBat, String workMode) {
        // Any other mode string, including "Fault mode", falls through to return 0.
        if (workMode.equals("Line mode") || workMode.equals("Standby mode")) {// 供电模式
            if (vBat < 11.6) {
                return 0;
            }
            if (vBat >= 13.5) {// 100
                return 100;
            }
            // Between 13.3 and 13.5 V the capacity climbs instead of jumping. The first call only
            // stamps curTime. After that, curCapacity rises by 1 per 12 minutes, so from 90 it
            // needs about 120 minutes to reach 100.
            if (vBat >= 13.3) {
                if (curCapacity >= 100) {
                    return 100;
                }
                if (curTime > 0) {
                    long tempTime = System.currentTimeMillis();
                    if ((tempTime - curTime) >= (1000 * 60 * 12)) {
                        curCapacity++;
                        curTime = tempTime;
                        return curCapacity;
                    }
                    else {
                        return curCapacity;
                    }

                }
                else {
                    curTime = System.currentTimeMillis();
                    return curCapacity;
                }
            }
            else {
                // Linear from 0 at 11.6 V to 90 at 13.3 V. For example, 12.45 V gives 90 * 0.85 /
                // 1.7 = 45.
                int batteryCapacity = (int) (90.0 * (vBat - 11.6) / 1.7);
                return batteryCapacity;
            }
        }
        else if (workMode.equals("Battery mode") ||
                workMode.equals("Battery test mode")) {// 停电模式

            // Resets the line-mode climb, so power returning starts again from 90 with a fresh
            // timer.
            curCapacity = 90;
            curTime = 0;

            int load = 0;
            try {
                // The load percent was stored as text by queryWorkInfo. If it cannot be parsed,
                // the load counts as 0 and the light-load table is used.
                load = Integer.parseInt(workInfo.getOutputLoadPercent());
            }
            catch (Exception e) { }
            if (load < 20) {// 小于20%负载
                if (vBat > 13.2) {

                    return 100;
                }
                if (vBat > 10.2) {

                    // Light-load table, linear from 10.2 V to 13.2 V. For example, 11.7 V gives
                    // 100 * 1.5 / 3.0 = 50.
                    int batteryCapacity = (int) (100.0 * (vBat - 10.2) / 3.0);
                    return batteryCapacity;
                }
            }
            else {
                if (vBat > 12.7) {
                    return 100;
                }
                if (vBat > 10.2) {
                    // Heavier-load table, linear from 10.2 V to 12.7 V. For example, 11.45 V gives
                    // 100 * 1.25 / 2.5 = 50. In both tables, 10.2 V or less returns 0.
                    int batteryCapacity = (int) (100.0 * (vBat - 10.2) / 2.5);
                    return batteryCapacity;
                }
            }
        }
        return 0;

    }


    @Override
    public void setSelberelProtocol() {
        this.setSelberelProtocol(new P98());
    }


    @Override
    public String tenSencondsBatteryTestCtrl() throws IOException {
        this.excuteCommand("T", false);
        return "(ACK";
    }


    @Override
    public void testOperation() throws IOException {
        this.excuteCommand("TL", true);
    }


    @Override
    public String offSwitchCtrl() throws IOException {
        String delayShutdownTime = this.getDelayShutdownTime();
        // Inserts the configured delay after S. For example, a delay string of ".5" produces
        // "S.5".
        String command = "Sn".replace("n", delayShutdownTime);
        this.excuteCommand(command, false);
        return "(ACK";
    }

    @Override
    public String offSwitchCtrl(int minutes) throws IOException {
        String delayShutdownTime = this.getDelayShutdownTime();
        // The restore delay is capped at 9999 and zero-padded to four digits, so 30 becomes "0030"
        // and the command reads S, the delay, then R0030. This variant returns the device reply,
        // unlike the others, which return a fixed (ACK.
        minutes = minutes > 9999 ? 9999 : minutes;
        DecimalFormat df3 = new DecimalFormat("0000");
        String turnOnDelay = df3.format(minutes);
        String command = null;
        command = "SnRm".replace("n", delayShutdownTime).replace("m", turnOnDelay);
        return this.excuteCommand(command, true);
    }

    @Override
    public String offSwitchCtrlOntime() throws IOException {
        // Uses a fixed ".2" delay instead of the configured one, giving "S.2". The overload below
        // appends R and the padded minutes, for example "S.2R0030".
        String command = "Sn".replace("n", ".2");
        this.excuteCommand(command, false);
        return "(ACK";
    }

    @Override
    public String offSwitchCtrlOntime(int minutes) throws IOException {
        minutes = minutes > 9999 ? 9999 : minutes;
        DecimalFormat df3 = new DecimalFormat("0000");
        String turnOnDelay = df3.format(minutes);
        String command = "SnRm".replace("n", ".2").replace("m", turnOnDelay);
        this.excuteCommand(command, false);
        return "(ACK";
    }

    @Override
    public String queryQBT() throws IOException {
        return null;

    }


    @Override
    public String queryQGR() throws IOException {
        return null;
    }


    @Override
    public boolean setPBT(String value) throws IOException {
        return false;
    }


    @Override
    public boolean setPGR(String value) throws IOException {
        return false;
    }


}

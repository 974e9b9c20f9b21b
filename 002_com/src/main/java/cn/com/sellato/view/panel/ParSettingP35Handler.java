/*
 * Shows and edits the settings of a power device reached through ConfigService by port name:
 * bypass, line and eco voltage and frequency limits, battery values, on/off options keyed by
 * single letters, several dates and the device clock. refreshCapability must run first, since it
 * stores the protocol and port name that initValues and initTextFieldValues need before they read
 * anything; until then every spinner gets a wide fallback range. Reads flow from ConfigService
 * into the cached beans, then into spinner models, radio buttons and text fields. Writes go the
 * other way: each apply button is disabled, one value is sent, and the button is enabled again
 * only when the reply is "failure".
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.Bypass;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.data.bean.HighEfficiencyVoltage;
import cn.com.sellato.data.bean.LineVoltage;
import cn.com.sellato.data.bean.ParameterSettings;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.StrConvert;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Takes its radio buttons, spinners, apply buttons, text fields, labels and the isChange flag from
 * ParSettingP35 and adds the loading and saving logic on top of them.
 */
public class ParSettingP35Handler extends ParSettingP35 {
    private static final long serialVersionUID = 4427860456999122245L;
    /**
     * Both stay empty until refreshCapability copies them from the monitor, and every
     * ConfigService call in this class passes portName.
     */
    protected String portName = "";
    protected String protocolType = "";
    /**
     * Built in the constructor and used for every read and write, so each method assumes it is
     * already set.
     */
    protected ConfigService configService;
    /**
     * Cached capability flags: the isCapable getters choose which radio button of each pair is
     * selected, and the isEnable getters choose whether the pair can be used; refreshCapability
     * replaces it only while isChange is false.
     */
    public Capability capability;
    /**
     * The five beans below stay null until initValues fetches them, and a null bean makes
     * initSpinnerContrls use its fallback range for that group.
     */
    protected HighEfficiencyVoltage highEfficiencyVoltage;
    protected BatteryNumber batteryNumber;
    protected Bypass bypass;
    protected LineVoltage line;
    protected ParameterSettings paramSet;
    // use to rechieve data
    private SpinnerNumberModel modelHour = null;
    /**
     * These models are created once and kept, so later refreshTime calls update and reinstall the
     * same objects; getSprinnerNumModel's catch block is the only place that replaces them.
     */
    private SpinnerNumberModel modelMin = null;
    private SpinnerNumberModel modelSecond = null;

    /**
     * Date format read from the global configuration in the constructor; getDate uses it to
     * re-read the text typed into the date fields.
     */
    String pattern = "";

    /**
     * Runs initValues, initControlValues, loadCapabilityValues and clickButtonEvent in that order;
     * because portName and protocolType are still empty at this point, no device data is read
     * here, and the listeners are attached once for the panel's lifetime.
     */
    public ParSettingP35Handler() {
        configService = new ConfigService();
        pattern = PropertiesUtils.globalConfig.getDateFormat();
        // At this point only the fallback spinner models are installed and the text fields are
        // left as they are, since there is no port yet.
        initValues();
        initControlValues();
        loadCapabilityValues();
        clickButtonEvent();
    }

    /**
     * init capability and display values
     */
    private void initValues() {
        // All six beans are fetched together only when a protocol is known, so a panel that has
        // never been refreshed keeps whatever beans it already holds.
        if (protocolType != null && !"".equals(protocolType)) {
            highEfficiencyVoltage = configService.getHighEfficiencyVoltage(portName);
            batteryNumber = configService.getBatteryNumber(portName);
            bypass = configService.getBypass(portName);
            line = configService.getLine(portName);
            capability = configService.getCapability(portName);
            paramSet = configService.getParameterSettings(portName);
        }

        // Spinners and text fields are rebuilt even when nothing was fetched, using the cached
        // beans, which keeps the display in step with the last successful read.
        initSpinnerContrls();
        initTextFieldValues();

    }

    /**
     * init radiobutton values
     */
    private void loadCapabilityValues() {
        // Each letter's isCapable flag selects either the En or the Dis button of its pair; with a
        // null capability no selection changes, but initControlValues still runs afterwards.
        if (capability != null) {
            if (capability.isCapableA()) {
                rdoAudibleAlarmEn.setSelected(true);
            } else {
                rdoAudibleAlarmDis.setSelected(true);
            }
            if (capability.isCapableB()) {
                rdoBatAudibleAlarmEn.setSelected(true);
            } else {
                rdoBatAudibleAlarmDis.setSelected(true);
            }
            if (capability.isCapableE()) {
                rdoEcoModeEn.setSelected(true);
            } else {
                rdoEcoModeDis.setSelected(true);
            }
            if (capability.isCapableF()) {
                rdoBypassNoAllowEn.setSelected(true);
            } else {
                rdoBypassNoAllowDis.setSelected(true);
            }
            if (capability.isCapableO()) {
                rdoBypassUPSOffEn.setSelected(true);
            } else {
                rdoBypassUPSOffDis.setSelected(true);
            }
            if (capability.isCapableP()) {
                rdoBysAudibleAlarmEn.setSelected(true);
            } else {
                rdoBysAudibleAlarmDis.setSelected(true);
            }
            if (capability.isCapableR()) {
                rdoAutoRebootEn.setSelected(true);
            } else {
                rdoAutoRebootDis.setSelected(true);
            }
            if (capability.isCapableS()) {
                rdoBatProtectEn.setSelected(true);
            } else {
                rdoBatProtectDis.setSelected(true);
            }
            if (capability.isCapableV()) {
                rdoConvModeEn.setSelected(true);
            } else {
                rdoConvModeDis.setSelected(true);
            }
            if (capability.isCapableW()) {
                rdoLimitRuntimeEn.setSelected(true);
            } else {
                rdoLimitRuntimeDis.setSelected(true);
            }
            if (capability.isCapableZ()) {
                rdoPeriodSelfTest1En.setSelected(true);
            } else {
                rdoPeriodSelfTest1Dis.setSelected(true);
            }
            if (capability.isCapableb()) {
                rdoBatTestStopTimeEn.setSelected(true);
            } else {
                rdoBatTestStopTimeDis.setSelected(true);
            }
            if (capability.isCapablec()) {
                rdoBatTestStopByVolEn.setSelected(true);
            } else {
                rdoBatTestStopByVolDis.setSelected(true);
            }
            if (capability.isCapablee()) {
                rdoFreqAutoDetectEn.setSelected(true);
            } else {
                rdoFreqAutoDetectDis.setSelected(true);
            }
            if (capability.isCapablef()) {
                rdoBatTestFunctionEn.setSelected(true);
            } else {
                rdoBatTestFunctionDis.setSelected(true);
            }
            if (capability.isCapableg()) {
                rdoWarnMuteEn.setSelected(true);
            } else {
                rdoWarnMuteDis.setSelected(true);
            }
            if (capability.isCapableh()) {
                rdoFaultMuteEn.setSelected(true);
            } else {
                rdoFaultMuteDis.setSelected(true);
            }
            if (capability.isCapablei()) {
                rdoAllModeMuteEn.setSelected(true);
            } else {
                rdoAllModeMuteDis.setSelected(true);
            }
        }
        // Runs after the radio selection so the superclass sees the updated buttons; the
        // constructor also calls it directly, so on construction it runs twice.
        this.initControlValues();
    }

    private boolean first = true;

    /**
     * init spinner values
     */
    private void initSpinnerContrls() {
        // Bypass ranges come from the device: voltages step by 1 and frequencies by 0.1, each with
        // its own minimum and maximum from the bean.
        if (bypass != null) {
            spnrBysHighVol.setModel(getSprinnerNumModel(spnrBysHighVol, bypass.getBypassHighVoltage(),
                    bypass.getMinBypassHighVoltage(), bypass.getMaxBypassHighVoltage(), 1));
            spnrBysLowVol.setModel(getSprinnerNumModel(spnrBysLowVol, bypass.getBypassLowVoltage(),
                    bypass.getMinBypassLowVoltage(), bypass.getMaxBypassLowVoltage(), 1));
            spnrBysHighFreq.setModel(getSprinnerNumModel(spnrBysHighFreq, bypass.getBypassHighFrequency(),
                    bypass.getMinBypassHighFrequency(), bypass.getMaxBypassHighFrequency(), 0.1));
            spnrBysLowFreq.setModel(getSprinnerNumModel(spnrBysLowFreq, bypass.getBypassLowFrequency(),
                    bypass.getMinBypassLowFrequency(), bypass.getMaxBypassLowFrequency(), 0.1));
        } else {
            // Without a bypass bean the spinners accept 0 to 999 starting at 0, so their value 0
            // always fits the range and the model constructor cannot throw.
            spnrBysHighVol.setModel(getSprinnerNumModel(spnrBysHighVol, 0, 0, 999, 1));
            spnrBysLowVol.setModel(getSprinnerNumModel(spnrBysLowVol, 0, 0, 999, 1));
            spnrBysHighFreq.setModel(getSprinnerNumModel(spnrBysHighFreq, 0.0, 0.0, 999.0, 0.1));
            spnrBysLowFreq.setModel(getSprinnerNumModel(spnrBysLowFreq, 0.0, 0.0, 999.0, 0.1));
        }

        // Eco (high efficiency) limits follow the same pattern as the bypass group: device-given
        // bounds, whole steps for voltage and 0.1 steps for frequency.
        if (highEfficiencyVoltage != null) {
            spnrEcoHighVol.setModel(getSprinnerNumModel(spnrEcoHighVol, highEfficiencyVoltage.getHeh(),
                    highEfficiencyVoltage.getMinHeh(), highEfficiencyVoltage.getMaxHeh(), 1));
            spnrEcoLowVol.setModel(getSprinnerNumModel(spnrEcoLowVol, highEfficiencyVoltage.getHel(),
                    highEfficiencyVoltage.getMinHel(), highEfficiencyVoltage.getMaxHel(), 1));
            spnrEcoHighFreq.setModel(getSprinnerNumModel(spnrEcoHighFreq, highEfficiencyVoltage.getHeFh(),
                    highEfficiencyVoltage.getMinHeFh(), highEfficiencyVoltage.getMaxHeFh(), 0.1));
            spnrEcoLowFreq.setModel(getSprinnerNumModel(spnrEcoLowFreq, highEfficiencyVoltage.getHeFl(),
                    highEfficiencyVoltage.getMinHeFl(), highEfficiencyVoltage.getMaxHeFl(), 0.1));
        } else {
            spnrEcoHighVol.setModel(getSprinnerNumModel(spnrEcoHighVol, 0, 0, 999, 1));
            spnrEcoLowVol.setModel(getSprinnerNumModel(spnrEcoLowVol, 0, 0, 999, 1));
            spnrEcoHighFreq.setModel(getSprinnerNumModel(spnrEcoHighFreq, 0.0, 0.0, 999.0, 0.1));
            spnrEcoLowFreq.setModel(getSprinnerNumModel(spnrEcoLowFreq, 0.0, 0.0, 999.0, 0.1));
        }

        // Line voltage and frequency limits are handled the same way as the bypass group, with
        // device-given bounds when the bean exists.
        if (line != null) {
            spnrLineHighVol.setModel(getSprinnerNumModel(spnrLineHighVol, line.getLineHighVoltage(),
                    line.getMinLineHighVoltage(), line.getMaxLineHighVoltage(), 1));
            spnrLineLowVol.setModel(getSprinnerNumModel(spnrLineLowVol, line.getLineLowVoltage(),
                    line.getMinLineLowVoltage(), line.getMaxLineLowVoltage(), 1));
            spnrLineHighFreq.setModel(getSprinnerNumModel(spnrLineHighFreq, line.getLineHighFrequency(),
                    line.getMinLineHighFrequency(), line.getMaxLineHighFrequency(), 0.1));
            spnrLineLowFreq.setModel(getSprinnerNumModel(spnrLineLowFreq, line.getLineLowFrequency(),
                    line.getMinLineLowFrequency(), line.getMaxLineLowFrequency(), 0.1));
        } else {
            spnrLineHighVol.setModel(getSprinnerNumModel(spnrLineHighVol, 0, 0, 999, 1));
            spnrLineLowVol.setModel(getSprinnerNumModel(spnrLineLowVol, 0, 0, 999, 1));
            spnrLineHighFreq.setModel(getSprinnerNumModel(spnrLineHighFreq, 0.0, 0.0, 999.0, 0.1));
            spnrLineLowFreq.setModel(getSprinnerNumModel(spnrLineLowFreq, 0.0, 0.0, 999.0, 0.1));
        }

        // The range for the total AH is fixed at 0 to 999 and the battery count at 1 to 99; a
        // reported count of 0 lies outside 1 to 99, so the model constructor throws and the 0-to-0
        // fallback model is used.
        if (batteryNumber != null) {
            spnrBatTotalAH.setModel(getSprinnerNumModel(spnrBatTotalAH, batteryNumber.getBatTotalAHValue(), 0, 999, 1));
            spnrBatNum.setModel(getSprinnerNumModel(spnrBatNum, batteryNumber.getBatn(), 1, 99, 1));
        } else {
            spnrBatTotalAH.setModel(getSprinnerNumModel(spnrBatTotalAH, 0, 0, 999, 1));
            // The fallback count range starts at 0 rather than 1 so that the starting value 0
            // fits.
            spnrBatNum.setModel(getSprinnerNumModel(spnrBatNum, 0, 0, 99, 1));
        }

        // Without a parameter bean these five spinners keep whatever models they already had,
        // unlike the other groups, which always get a fallback.
        if (paramSet != null) {
            // The charging current limit is 20% of the total battery AH. For 100 AH the range is
            // 0.5 to 20.0 in 0.1 steps. If the current value is above that, the model constructor
            // throws and the fallback model is used, as it is with no battery number (0 AH).
            spnrChargingCurrent.setModel(getSprinnerNumModel(spnrChargingCurrent, paramSet.getMaxChargingCurrent(), 0.5,
                    (batteryNumber == null ? 0 : batteryNumber.getBatTotalAHValue()) * 0.2, 0.1));
            // The maximum discharge time may be set from 0 to 999 in whole steps.
            spnrMaxBatDisChargTime.setModel(getSprinnerNumModel(spnrMaxBatDisChargTime, paramSet.getBatDischargerTime(),
                    0, 999, 1));
            // The high warning voltage is limited to 14.0 to 15.0 in 0.1 steps, whatever the
            // device reports.
            spnrBatHighWarnVol.setModel(getSprinnerNumModel(spnrBatHighWarnVol, paramSet.getBatHighWarnVol(), 14.0,
                    15.0, 0.1));
            // The low warning range hangs off the shutdown voltage: with a shutdown of 10.5 the
            // spinner allows 10.6 to 12.5 in 0.1 steps, so the low warning always stays above
            // shutdown; a current value outside that range sends the spinner to the fallback
            // model.
            spnrBatLowWarnVol.setModel(getSprinnerNumModel(spnrBatLowWarnVol, paramSet.getBatLowVoltage(),
                    paramSet.getBatShutdownVol() + 0.1, paramSet.getBatShutdownVol() + 2.0, 0.1));
            // The test stop voltage is limited to 11.0 to 12.0 in 0.1 steps.
            spnrBatTestStopVol.setModel(getSprinnerNumModel(spnrBatTestStopVol, paramSet.getBatTestStopVol(), 11.0,
                    12.0, 0.1));
        }
    }

    // initialization the spinner model items
    private SpinnerNumberModel getSprinnerNumModel(JSpinner spinner, Number value, Comparable<?> minimum,
                                                   Comparable<?> maximum, Number stepSize) {
        // Returns a new model for the spinner and, on first use, attaches a listener to that
        // spinner that enables its matching apply button on any change; the shared hour, minute
        // and second models are created here as a side effect.
        SpinnerNumberModel snm = null;
        try {
            if (spinner != spnrMinute || spinner != spnrMinute || spinner != spnrSecond) {
                // SpinnerNumberModel throws IllegalArgumentException when value is not between
                // minimum and maximum, and NullPointerException for a null value or step. For
                // example, a value of 250 with bounds 160 to 240 throws, and the catch block takes
                // over.
                snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
            }

            // Each shared time model is built only when missing, so values set on it earlier are
            // kept across calls.
            if (modelHour == null) {
                modelHour = new SpinnerNumberModel(0, 0, 23, 1);
            }
            if (modelMin == null) {
                modelMin = new SpinnerNumberModel(0, 0, 59, 1);
            }
            if (modelSecond == null) {
                modelSecond = new SpinnerNumberModel(0, 0, 59, 1);
            }

        } catch (Exception e) {
            // Any failure yields a model fixed at 0 with step 0, which freezes the spinner at 0
            // until a later reload builds a valid one; the three time models are also replaced
            // with fresh ones reset to 0.
            snm = new SpinnerNumberModel(0, 0, 0, 0);
            modelHour = new SpinnerNumberModel(0, 0, 23, 1);
            modelMin = new SpinnerNumberModel(0, 0, 59, 1);
            modelSecond = new SpinnerNumberModel(0, 0, 59, 1);
        }
        // the change listener is registered once per spinner
        if (spinner.getClientProperty(ParSettingP35Handler.class) == null) {
            // Marking the spinner under this class's key before adding the listener keeps repeated
            // reloads, which call this method for every spinner, from stacking duplicate
            // listeners.
            spinner.putClientProperty(ParSettingP35Handler.class, Boolean.TRUE);

            // The listener is attached to the spinner rather than the model, so it keeps working
            // after setModel swaps models, and it only enables buttons; disabling happens in the
            // setter methods.
            spinner.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    if (spinner == spnrBysHighVol) {
                        btnBysHighVol.setEnabled(true);
                    }
                    if (spinner == spnrBysLowVol) {
                        btnBysLowVol.setEnabled(true);
                    }
                    if (spinner == spnrBysHighFreq) {
                        btnBysHighFreq.setEnabled(true);
                    }
                    if (spinner == spnrBysLowFreq) {
                        btnBysLowFreq.setEnabled(true);
                    }
                    if (spinner == spnrLineHighVol) {
                        btnLineHighVol.setEnabled(true);
                    }
                    if (spinner == spnrLineLowVol) {
                        btnLineLowVol.setEnabled(true);
                    }
                    if (spinner == spnrLineHighFreq) {
                        btnLineHighFreq.setEnabled(true);
                    }
                    if (spinner == spnrLineLowFreq) {
                        btnLineLowFreq.setEnabled(true);
                    }
                    if (spinner == spnrEcoHighVol) {
                        btnEcoHighVol.setEnabled(true);
                    }
                    if (spinner == spnrEcoLowVol) {
                        btnEcoLowVol.setEnabled(true);
                    }
                    if (spinner == spnrEcoHighFreq) {
                        btnEcoHighFreq.setEnabled(true);
                    }
                    if (spinner == spnrEcoLowFreq) {
                        btnEcoLowFreq.setEnabled(true);
                    }
                    if (spinner == spnrBatTotalAH) {
                        btnBatTotalAH.setEnabled(true);
                    }
                    if (spinner == spnrBatNum) {
                        btnBatNum.setEnabled(true);
                    }
                    if (spinner == spnrBatTestStopVol) {
                        btnBatTestStopVol.setEnabled(true);
                    }
                    if (spinner == spnrChargingCurrent) {
                        btnChargingCurrent.setEnabled(true);
                    }
                    if (spinner == spnrMaxBatDisChargTime) {
                        btnMaxBatDisChargTime.setEnabled(true);
                    }
                    if (spinner == spnrBatHighWarnVol) {
                        btnBatHighWarnVol.setEnabled(true);
                    }
                    if (spinner == spnrBatLowWarnVol) {
                        btnBatLowWarnVol.setEnabled(true);
                    }
                    if (spinner == spnrBatTestStopVol) {
                        btnBatTestStopVol.setEnabled(true);
                    }
                    // A change in the hour, minute or second spinner enables btnCurrentTime.
                    if (spinner == spnrHour || spinner == spnrMinute || spinner == spnrSecond) {
                        btnCurrentTime.setEnabled(true);
                    }
                }
            });
            this.first = false;
        }

        // Callers pass the result straight to setModel, so the spinner shows the new range and
        // value immediately.
        return snm;

    }

    /**
     * Reloads the hour, minute and second spinners from the device clock, falling back to the
     * local clock when the query throws.
     */
    public void refreshTime() {
        Date date = null;
        try {
            date = queryTIME(portName);
        } catch (Exception e) {
            // Without this fallback an unreachable device would leave the time spinners unchanged
            // and the exception would reach the caller.
            date = new Date();
        }

        String str = DateUtils.getFormatHHmmss(date);
        // The time is formatted as hours, minutes and seconds joined by colons, so "14:05:09"
        // splits into "14", "05" and "09" and converts to 14, 5 and 9.
        String[] times = str.split(":");

        // These calls make sure the change listeners are attached and the shared time models exist
        // before their values are set below.
        spnrHour.setModel(getSprinnerNumModel(spnrHour, StrConvert.toInteger(times[0]), 0, 23, 0.1));
        spnrMinute.setModel(getSprinnerNumModel(spnrMinute, StrConvert.toInteger(times[1]), 0, 59, 1));
        spnrSecond.setModel(getSprinnerNumModel(spnrSecond, StrConvert.toInteger(times[2]), 0, 59, 1));

        // The values are written into the kept models, which hold 0 to 23 for the hour and 0 to 59
        // for minutes and seconds.
        modelHour.setValue(StrConvert.toInteger(times[0]));
        modelMin.setValue(StrConvert.toInteger(times[1]));
        modelSecond.setValue(StrConvert.toInteger(times[2]));

        // Installing the shared models last means the spinners end up showing the device time in
        // the long-lived models that later refreshes reuse.
        spnrHour.setModel(modelHour);
        spnrMinute.setModel(modelMin);
        spnrSecond.setModel(modelSecond);
    }

    /**
     * init textfield values
     */
    private void initTextFieldValues() {
        // The empty check comes first and equals tolerates null, so both an empty and a null port
        // name return before any query is made.
        if ("".equals(portName) || portName == null) {
            return;
        }
        // Each date is fetched from the device and shown through DateUtils.getFormatDate; the
        // current date uses configService.queryTIME directly instead of the local queryTIME.
        txtSidDate.setText(querySID(portName));
        txtSmdDATE.setText(querySMD(portName));
        txtBidDate.setText(queryBID(portName));
        txtBatMainDate.setText(queryBMD(portName));
        txtCurrentDate.setText(DateUtils.getFormatDate(configService.queryTIME(portName)));

    }

    /**
     * when the button click
     */
    private void clickButtonEvent() {
        // Restoring defaults needs a login; when the user is not logged in the login dialog opens
        // and nothing is sent.
        btnDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                // The button stays disabled until resetDefault finishes, which enables it again
                // whether the reset succeeded or failed.
                btnDefault.setEnabled(false);
                resetDefault();
            }

        });

        btnRefreshPage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnRefreshPage.setEnabled(false);

                // The reload runs on its own thread so the click handler returns at once while the
                // device is queried.
                Thread t1 = new Thread() {
                    public void run() {
                        refreshData();
                    }
                };
                t1.start();

                // After 4 seconds the timer interrupts the reload thread and enables the refresh
                // button again, so the button comes back even if the reload is still blocked.
                Timer shutdownTimer = new Timer();
                shutdownTimer.schedule(new TimerTask() {
                    public void run() {
                        t1.interrupt();
                        btnRefreshPage.setEnabled(true);
                    }
                }, 4 * 1000);
            }

        });

        btnAudibleAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each capability button passes the letter of its option; the same letters name
                // the isCapable and isEnable getters, and setCapability maps each letter back to
                // its En radio button.
                setCapability(e, "A");
            }

        });

        btnBatAudibleAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "B");
            }

        });

        btnEcoMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "E");
            }

        });

        btnBypassNoAllow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "F");
            }

        });

        btnBypassUPSOff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "O");
            }

        });

        btnBysAudibleAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "P");
            }

        });

        btnAutoReboot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "R");
            }

        });

        btnBatProtect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "S");
            }

        });

        btnConvMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "V");
            }

        });

        btnLimitRuntime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "W");
            }

        });

        btnPeriodSelfTest1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "Z");
            }

        });

        btnBatTestStopTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "b");
            }

        });

        btnBatTestStopByVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "c");
            }

        });

        btnFreqAutoDetect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "e");
            }

        });

        btnBatTestFunction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "f");
            }

        });

        btnWarnMute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "g");
            }

        });

        btnFaultMute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "h");
            }

        });

        btnAllModeMute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "i");
            }

        });

        // Every apply button for a spinner or date value uses the same login check before calling
        // its setter, so nothing reaches the device while logged out.
        btnBysLowVol.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBypassLowVoltage(e);
            }

        });

        btnBysHighVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBypassHighVoltage(e);
            }

        });

        btnBysHighFreq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBypassHighFrequency(e);
            }

        });

        btnBysLowFreq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBypassLowFrequency(e);
            }

        });

        btnEcoLowVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setHel(e);
            }
        });

        btnEcoHighVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setHeh(e);
            }
        });

        btnEcoHighFreq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setFreh(e);
            }
        });

        btnEcoLowFreq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setFrel(e);
            }
        });

        btnLineLowVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setPLVL(e);
            }
        });

        btnLineHighVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setPLVH(e);
            }
        });

        btnLineHighFreq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setPLFH(e);
            }
        });

        btnLineLowFreq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setPLFL(e);
            }
        });

        btnBatNum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBatgn(e);
            }
        });

        btnBatTotalAH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setTotalCapacity(e);
            }
        });

        btnChargingCurrent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setCHMC(e);
            }
        });

        btnMaxBatDisChargTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSBDT(e);
            }
        });

        btnBatHighWarnVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSBHV(e);
            }
        });

        btnBatLowWarnVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBatLowVoltage(e);
            }
        });

        btnBatTestStopVol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSBTV(e);
            }
        });

        btnSidDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSID(e);
            }
        });

        btnSmdDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSMD(e);
            }
        });

        btnBidDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBID(e);
            }
        });

        btnBmdDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setBMD(e);
            }
        });

        btnCurrentDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSDATE(e);
            }
        });

        btnCurrentTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ViewPowerTray.isLogin == false) {
                    MainFrame.login();
                    return;
                }
                setSTIME(e);
            }
        });

        // Reloading the clock needs no login, because it only reads.
        btnRefreshTime.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshTime();
            }
        });

        // Clicking a date label opens a calendar popup tied to the matching text field, placed 30
        // pixels right of and 10 pixels below the label, measured from this panel's own position.
        lblSID.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtSidDate);
                calendarPanel.setBounds(getX() + lblSID.getX() + 30, getY() + lblSID.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        lblSMD.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtSmdDATE);
                calendarPanel.setBounds(getX() + lblSMD.getX() + 30, getY() + lblSMD.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        lblBID.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBidDate);
                calendarPanel.setBounds(getX() + lblBID.getX() + 30, getY() + lblBID.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        lblBMD.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBatMainDate);
                calendarPanel.setBounds(getX() + lblBMD.getX() + 30, getY() + lblBMD.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        // Clicking a date text field opens the same popup, positioned relative to the field
        // instead of its label.
        txtSidDate.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtSidDate);
                calendarPanel.setBounds(getX() + txtSidDate.getX() + 30, getY() + txtSidDate.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        txtSmdDATE.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtSmdDATE);
                calendarPanel.setBounds(getX() + txtSmdDATE.getX() + 30, getY() + txtSmdDATE.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        txtBidDate.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBidDate);
                calendarPanel.setBounds(getX() + txtBidDate.getX() + 30, getY() + txtBidDate.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });

        txtBatMainDate.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                MyCalendarPanel calendarPanel = new MyCalendarPanel(txtBatMainDate);
                calendarPanel.setBounds(getX() + txtBatMainDate.getX() + 30, getY() + txtBatMainDate.getY() + 10,
                        calendarPanel.getWidth(), calendarPanel.getHeight());
                calendarPanel.setVisible(true);
            }
        });
    }

    /**
     * resetDefault
     */
    private void resetDefault() {
        // Asks the device to restore its defaults; only the reply "success" counts as success, and
        // any other text, including an empty one, shows the error dialog.
        String result = "";
        result = configService.setDefault(portName);
        if ("success".equals(result)) {
            // Clearing isChange lets the next refreshCapability replace the cached capability
            // again, and the reload below repaints every spinner and radio button from fresh
            // device data.
            this.isChange = false;
            initValues();
            loadCapabilityValues();
            DisplayMessage.showMesgToTary("alert.setOK", "alert.setOK", TrayIcon.MessageType.INFO);
        } else {
            DisplayMessage.showErrorDialog("alert.setFalse");
        }
        btnDefault.setEnabled(true);
    }

    @Override
    public void refreshCapability(MonitorProcessor currProcesser) throws IOException {
        protocolType = currProcesser.getProtocol().getProtocolID();
        portName = currProcesser.getDeviceName();
        Capability capability = null;

        try {
            // An IOException or UnsupportException leaves capability null, so the controls are
            // neither enabled nor reloaded, but the radio groups' enabled state is still set from
            // the cached capability.
            capability = currProcesser.getCapability();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsupportException e) {
            e.printStackTrace();
        }

        if (capability != null) {
            // Runs only when the device answered, so an absent or failing device never turns the
            // controls on from here.
            controlsSetTrue();
            // While the user has unsaved radio changes the old capability is kept, so the
            // selections reloaded next are not overwritten by device state.
            if (!isChange) {
                this.capability = capability;
            }
            // Radios are reloaded before initValues so the selection is in place before the
            // spinners and text fields are rebuilt from the newly fetched beans.
            loadCapabilityValues();
            initValues();
        }

        // Uses the field, not the local variable, so after a failed fetch the groups follow the
        // last capability that was kept.
        loadRadioGroupState();
    }

    @Override
    public void refreshData() {
        initValues();
        refreshTime();
    }

    /**
     * set capability,and handle info
     */
    private void setCapability(ActionEvent event, String capableType) {
        // Reads the chosen radio pair for one letter, sends it to the device, disables the clicked
        // button and passes the reply to setCapabilityHandler; nothing is sent while logged out.
        if (ViewPowerTray.isLogin == false) {
            MainFrame.login();
            return;
        }
        // select stays false for a letter that matches none of the checks below, so such a letter
        // is sent as disabled.
        boolean select = false;
        String returnData = "";
        if ("A".equals(capableType)) {
            select = rdoAudibleAlarmEn.isSelected();
        }
        if ("B".equals(capableType)) {
            select = rdoBatAudibleAlarmEn.isSelected();
        }
        if ("E".equals(capableType)) {
            select = rdoEcoModeEn.isSelected();
        }
        if ("F".equals(capableType)) {
            select = rdoBypassNoAllowEn.isSelected();
        }
        if ("O".equals(capableType)) {
            select = rdoBypassUPSOffEn.isSelected();
        }
        if ("P".equals(capableType)) {
            select = rdoBysAudibleAlarmEn.isSelected();
        }
        if ("R".equals(capableType)) {
            select = rdoAutoRebootEn.isSelected();
        }
        if ("S".equals(capableType)) {
            select = rdoBatProtectEn.isSelected();
        }
        if ("V".equals(capableType)) {
            select = rdoConvModeEn.isSelected();
        }
        if ("W".equals(capableType)) {
            select = rdoLimitRuntimeEn.isSelected();
        }
        if ("Z".equals(capableType)) {
            select = rdoPeriodSelfTest1En.isSelected();
        }
        if ("b".equals(capableType)) {
            select = rdoBatTestStopTimeEn.isSelected();
        }
        if ("c".equals(capableType)) {
            select = rdoBatTestStopByVolEn.isSelected();
        }
        if ("e".equals(capableType)) {
            select = rdoFreqAutoDetectEn.isSelected();
        }
        if ("f".equals(capableType)) {
            select = rdoBatTestFunctionEn.isSelected();
        }
        if ("g".equals(capableType)) {
            select = rdoWarnMuteEn.isSelected();
        }
        if ("h".equals(capableType)) {
            select = rdoFaultMuteEn.isSelected();
        }
        if ("i".equals(capableType)) {
            select = rdoAllModeMuteEn.isSelected();
        }
        // The value sent is whether the En button of the pair is selected; for example, letter "E"
        // with rdoEcoModeEn selected sends true.
        returnData = configService.setCapability(portName, capableType, select);
        // The event source is cast to AAButton, so this method must only be wired to AAButton
        // apply buttons.
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);

        setCapabilityHandler(returnData);
    }

    private void setCapabilityHandler(String returnData) {
        // isChange is cleared on every reply, success or not, so the next refreshCapability may
        // again replace the cached capability.
        isChange = false;
        // The reply is read as comma-separated fields: the status first, then the letter of the
        // option, for example "failure,E".
        String[] flags = returnData.split(",");
        // Only a "failure" status shows the error and re-enables the button named by the letter,
        // so for "failure,E" btnEcoMode becomes clickable again; any other status leaves the
        // button disabled until the spinner or radio changes.
        if ("failure".equals(flags[0])) {
            DisplayMessage.showErrorDialog("label.setFalse");
            if ("A".equals(flags[1])) {
                btnAudibleAlarm.setEnabled(true);
            }
            if ("B".equals(flags[1])) {
                btnBatAudibleAlarm.setEnabled(true);
            }
            if ("E".equals(flags[1])) {
                btnEcoMode.setEnabled(true);
            }
            if ("F".equals(flags[1])) {
                btnBypassNoAllow.setEnabled(true);
            }
            if ("O".equals(flags[1])) {
                btnBypassUPSOff.setEnabled(true);
            }
            if ("P".equals(flags[1])) {
                btnBysAudibleAlarm.setEnabled(true);
            }
            if ("R".equals(flags[1])) {
                btnAutoReboot.setEnabled(true);
            }
            if ("S".equals(flags[1])) {
                btnBatProtect.setEnabled(true);
            }
            if ("V".equals(flags[1])) {
                btnConvMode.setEnabled(true);
            }
            if ("W".equals(flags[1])) {
                btnLimitRuntime.setEnabled(true);
            }
            if ("Z".equals(flags[1])) {
                btnPeriodSelfTest1.setEnabled(true);
            }
            if ("b".equals(flags[1])) {
                btnBatTestStopTime.setEnabled(true);
            }
            if ("c".equals(flags[1])) {
                btnBatTestStopByVol.setEnabled(true);
            }
            if ("e".equals(flags[1])) {
                btnFreqAutoDetect.setEnabled(true);
            }
            if ("f".equals(flags[1])) {
                btnBatTestFunction.setEnabled(true);
            }
            if ("g".equals(flags[1])) {
                btnWarnMute.setEnabled(true);
            }
            if ("h".equals(flags[1])) {
                btnFaultMute.setEnabled(true);
            }

            if ("i".equals(flags[1])) {
                btnAllModeMute.setEnabled(true);
            }

        }
    }

    /**
     * Enables or disables both buttons of each radio pair together from the capability's isEnable
     * flags, separately from the isCapable flags that chose the selection; a null capability
     * leaves every pair as it was.
     */
    private void loadRadioGroupState() {
        if (capability != null) {
            if (capability.isEnableA()) {
                rdoAudibleAlarmEn.setEnabled(true);
                rdoAudibleAlarmDis.setEnabled(true);
            } else {
                rdoAudibleAlarmEn.setEnabled(false);
                rdoAudibleAlarmDis.setEnabled(false);
            }

            if (capability.isEnableB()) {
                rdoBatAudibleAlarmEn.setEnabled(true);
                rdoBatAudibleAlarmDis.setEnabled(true);
            } else {
                rdoBatAudibleAlarmEn.setEnabled(false);
                rdoBatAudibleAlarmDis.setEnabled(false);
            }

            if (capability.isEnableE()) {
                rdoEcoModeEn.setEnabled(true);
                rdoEcoModeDis.setEnabled(true);
            } else {
                rdoEcoModeEn.setEnabled(false);
                rdoEcoModeDis.setEnabled(false);
            }

            if (capability.isEnableF()) {
                rdoBypassNoAllowEn.setEnabled(true);
                rdoBypassNoAllowDis.setEnabled(true);
            } else {
                rdoBypassNoAllowEn.setEnabled(false);
                rdoBypassNoAllowDis.setEnabled(false);
            }

            if (capability.isEnableO()) {
                rdoBypassUPSOffEn.setEnabled(true);
                rdoBypassUPSOffDis.setEnabled(true);
            } else {
                rdoBypassUPSOffEn.setEnabled(false);
                rdoBypassUPSOffDis.setEnabled(false);
            }

            if (capability.isEnableP()) {
                rdoBysAudibleAlarmEn.setEnabled(true);
                rdoBysAudibleAlarmDis.setEnabled(true);
            } else {
                rdoBysAudibleAlarmEn.setEnabled(false);
                rdoBysAudibleAlarmDis.setEnabled(false);
            }

            if (capability.isEnableR()) {
                rdoAutoRebootEn.setEnabled(true);
                rdoAutoRebootDis.setEnabled(true);
            } else {
                rdoAutoRebootEn.setEnabled(false);
                rdoAutoRebootDis.setEnabled(false);
            }

            if (capability.isEnableS()) {
                rdoBatProtectEn.setEnabled(true);
                rdoBatProtectDis.setEnabled(true);
            } else {
                rdoBatProtectEn.setEnabled(false);
                rdoBatProtectDis.setEnabled(false);
            }

            if (capability.isEnableV()) {
                rdoConvModeEn.setEnabled(true);
                rdoConvModeDis.setEnabled(true);
            } else {
                rdoConvModeEn.setEnabled(false);
                rdoConvModeDis.setEnabled(false);
            }

            if (capability.isEnableW()) {
                rdoLimitRuntimeEn.setEnabled(true);
                rdoLimitRuntimeDis.setEnabled(true);
            } else {
                rdoLimitRuntimeEn.setEnabled(false);
                rdoLimitRuntimeDis.setEnabled(false);
            }

            if (capability.isEnableZ()) {
                rdoPeriodSelfTest1En.setEnabled(true);
                rdoPeriodSelfTest1Dis.setEnabled(true);
            } else {
                rdoPeriodSelfTest1En.setEnabled(false);
                rdoPeriodSelfTest1Dis.setEnabled(false);
            }

            if (capability.isEnableb()) {
                rdoBatTestStopTimeEn.setEnabled(true);
                rdoBatTestStopTimeDis.setEnabled(true);
            } else {
                rdoBatTestStopTimeEn.setEnabled(false);
                rdoBatTestStopTimeDis.setEnabled(false);
            }

            if (capability.isEnablec()) {
                rdoBatTestStopByVolEn.setEnabled(true);
                rdoBatTestStopByVolDis.setEnabled(true);
            } else {
                rdoBatTestStopByVolEn.setEnabled(false);
                rdoBatTestStopByVolDis.setEnabled(false);
            }

            if (capability.isEnablee()) {
                rdoFreqAutoDetectEn.setEnabled(true);
                rdoFreqAutoDetectDis.setEnabled(true);
            } else {
                rdoFreqAutoDetectEn.setEnabled(false);
                rdoFreqAutoDetectDis.setEnabled(false);
            }

            if (capability.isEnablef()) {
                rdoBatTestFunctionEn.setEnabled(true);
                rdoBatTestFunctionDis.setEnabled(true);
            } else {
                rdoBatTestFunctionEn.setEnabled(false);
                rdoBatTestFunctionDis.setEnabled(false);
            }

            if (capability.isEnableg()) {
                rdoWarnMuteEn.setEnabled(true);
                rdoWarnMuteDis.setEnabled(true);
            } else {
                rdoWarnMuteEn.setEnabled(false);
                rdoWarnMuteDis.setEnabled(false);
            }

            if (capability.isEnableh()) {
                rdoFaultMuteEn.setEnabled(true);
                rdoFaultMuteDis.setEnabled(true);
            } else {
                rdoFaultMuteEn.setEnabled(false);
                rdoFaultMuteDis.setEnabled(false);
            }

            if (capability.isEnablei()) {
                rdoAllModeMuteEn.setEnabled(true);
                rdoAllModeMuteDis.setEnabled(true);
            } else {
                rdoAllModeMuteEn.setEnabled(false);
                rdoAllModeMuteDis.setEnabled(false);
            }
        }

    }

    /**
     * Sends the total battery capacity: the spinner value is turned into text and then an integer,
     * and the button is disabled before the call so it cannot be clicked again while the device is
     * answering.
     */
    private void setTotalCapacity(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setTotalCapacity(portName,
                StrConvert.toInteger(spnrBatTotalAH.getValue().toString()));

        // Only the exact reply "failure" re-enables the button, so a successful write leaves it
        // disabled until the spinner's listener sees another change.
        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBatTotalAH.setEnabled(true);
        }
    }

    /**
     * Sends the number of batteries read from spnrBatNum as an integer, with the same
     * disable-then-reenable-on-failure pattern as the other setters.
     */
    private void setBatgn(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBatgn(portName, StrConvert.toInteger(spnrBatNum.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBatNum.setEnabled(true);
        }
    }

    /**
     * Sends the bypass low voltage from spnrBysLowVol as an integer; the following setters follow
     * the same pattern with their own spinner, conversion and ConfigService call.
     */
    private void setBypassLowVoltage(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBypassLowVoltage(portName,
                StrConvert.toInteger(spnrBysLowVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBysLowVol.setEnabled(true);
        }
    }

    private void setBypassHighVoltage(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBypassHighVoltage(portName,
                StrConvert.toInteger(spnrBysHighVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBysHighVol.setEnabled(true);
        }
    }

    /**
     * Frequencies are sent as floats, so a spinner value of 49.5 goes through the text "49.5" and
     * arrives as 49.5f.
     */
    private void setBypassLowFrequency(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBypassLowFrequency(portName,
                StrConvert.toFloat(spnrBysLowFreq.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBysLowFreq.setEnabled(true);
        }
    }

    private void setBypassHighFrequency(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBypassHighFrequency(portName,
                StrConvert.toFloat(spnrBysHighFreq.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBysHighFreq.setEnabled(true);
        }
    }

    /**
     * Sends the eco high voltage from spnrEcoHighVol as an integer.
     */
    public void setHeh(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setHeh(portName, StrConvert.toInteger(spnrEcoHighVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnEcoHighVol.setEnabled(true);
        }
    }

    /**
     * Sends the eco low voltage from spnrEcoLowVol as an integer.
     */
    public void setHel(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setHel(portName,
                StrConvert.toInteger(spnrEcoLowVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnEcoLowVol.setEnabled(true);
        }
    }

    /**
     * Sends the eco high frequency from spnrEcoHighFreq as a float.
     */
    public void setFreh(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setFreh(portName,
                StrConvert.toFloat(spnrEcoHighFreq.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnEcoHighFreq.setEnabled(true);
        }
    }

    /**
     * Sends the eco low frequency from spnrEcoLowFreq as a float.
     */
    public void setFrel(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setFrel(portName,
                StrConvert.toFloat(spnrEcoLowFreq.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnEcoLowFreq.setEnabled(true);
        }
    }

    /**
     * Sends the line high frequency from spnrLineHighFreq as a float.
     */
    public void setPLFH(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setPLFH(portName,
                StrConvert.toFloat(spnrLineHighFreq.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnLineHighFreq.setEnabled(true);
        }
    }

    /**
     * Sends the line low frequency from spnrLineLowFreq as a float.
     */
    public void setPLFL(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setPLFL(portName,
                StrConvert.toFloat(spnrLineLowFreq.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnLineLowFreq.setEnabled(true);
        }
    }

    /**
     * Sends the line high voltage from spnrLineHighVol as an integer.
     */
    public void setPLVH(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setPLVH(portName, StrConvert.toInteger(spnrLineHighVol.getValue().toString()));
        // The reply is also written to standard output before it is checked.
        System.out.println("returnData: " + returnData);

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnLineHighVol.setEnabled(true);
        }
    }

    /**
     * Sends the line low voltage from spnrLineLowVol as an integer.
     */
    public void setPLVL(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setPLVL(portName, StrConvert.toInteger(spnrLineLowVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnLineLowVol.setEnabled(true);
        }
    }

    /**
     * Sends the maximum charging current as a float; the spinner's upper bound was set at load
     * time from 20% of the battery AH.
     */
    public void setCHMC(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setCHMC(portName, StrConvert.toFloat(spnrChargingCurrent.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnChargingCurrent.setEnabled(true);
        }
    }

    /**
     * Sends the maximum battery discharge time from spnrMaxBatDisChargTime as an integer.
     */
    public void setSBDT(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setSBDT(portName,
                StrConvert.toInteger(spnrMaxBatDisChargTime.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnMaxBatDisChargTime.setEnabled(true);
        }
    }

    /**
     * Sends the battery high warning voltage as a float within the 14.0 to 15.0 spinner range.
     */
    public void setSBHV(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setSBHV(portName, StrConvert.toFloat(spnrBatHighWarnVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBatHighWarnVol.setEnabled(true);
        }
    }

    private void setBatLowVoltage(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBatLowVoltage(portName,
                StrConvert.toDouble(spnrBatLowWarnVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBatLowWarnVol.setEnabled(true);
        }
    }

    /**
     * Sends the battery test stop voltage as a float within the 11.0 to 12.0 spinner range.
     */
    public void setSBTV(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setSBTV(portName, StrConvert.toFloat(spnrBatTestStopVol.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBatTestStopVol.setEnabled(true);
        }
    }

    /**
     * The date setters read the trimmed field text, turn it into a Date through getDate and send
     * it with an empty second argument, matching the empty argument the query methods pass.
     */
    public void setBID(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBID(portName, "", getDate(txtBidDate.getText().trim()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBidDate.setEnabled(true);
        }
    }

    /**
     * Sends the date typed in txtBatMainDate and re-enables btnBmdDate on failure.
     */
    public void setBMD(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBMD(portName, "", getDate(txtBatMainDate.getText().trim()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBmdDate.setEnabled(true);
        }
    }

    /**
     * Sends the date typed in txtSidDate and re-enables btnSidDate on failure.
     */
    public void setSID(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setSID(portName, "", getDate(txtSidDate.getText().trim()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnSidDate.setEnabled(true);
        }
    }

    /**
     * Sends the date typed in txtSmdDATE and re-enables btnSmdDate on failure.
     */
    public void setSMD(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setSMD(portName, "", getDate(txtSmdDATE.getText().trim()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnSmdDate.setEnabled(true);
        }
    }

    /**
     * Sends the date in txtCurrentDate as the device's current date; the time of day is set
     * separately by setSTIME.
     */
    public void setSDATE(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setSDATE(portName, "", getDate(txtCurrentDate.getText().trim()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnCurrentDate.setEnabled(true);
        }
    }

    public void setSTIME(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        // The three spinners are joined as text, with minutes and seconds padded to two digits:
        // hour 9, minute 5 and second 3 become "9:05:03", which DateUtils parses before the result
        // is sent.
        returnData = configService.setSTIME(portName, DateUtils.getFormatHHmmss(
                String.format("%d:%02d:%02d", spnrHour.getValue(), spnrMinute.getValue(), spnrSecond.getValue())));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnCurrentTime.setEnabled(true);
        }
    }

    /**
     * Each query method reads one date from the device for the given port and returns it formatted
     * as text for the date fields.
     */
    public String queryBID(String portName) {
        Date returnData = configService.queryBID(portName, "");
        return DateUtils.getFormatDate(returnData);
    }

    public String queryBMD(String portName) {
        Date returnData = configService.queryBMD(portName, "");
        return DateUtils.getFormatDate(returnData);
    }

    public String querySID(String portName) {
        Date returnData = configService.querySID(portName, "");
        return DateUtils.getFormatDate(returnData);
    }

    public String querySMD(String portName) {
        Date returnData = configService.querySMD(portName, "");
        return DateUtils.getFormatDate(returnData);
    }

    /**
     * Reads the device clock, formats it as timestamp text and parses that text again with the
     * hours-minutes-seconds parser; refreshTime formats the resulting Date back to hours, minutes
     * and seconds.
     */
    public Date queryTIME(String portName) {
        Date returnData = configService.queryTIME(portName);
        String dateStr = DateUtils.getFormatTimestamp(returnData);
        return DateUtils.getFormatHHmmss(dateStr);
    }

    /**
     * Sends the battery count from spnrBatNum through setBatgn and re-enables btnBatNum on
     * failure, the same as setBatgn in this class.
     */
    public void setPFTD(ActionEvent event) {
        String returnData = "";
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        returnData = configService.setBatgn(portName, StrConvert.toInteger(spnrBatNum.getValue().toString()));

        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnBatNum.setEnabled(true);
        }
    }

    /**
     * Reformats the field text with the configured date pattern and parses the result as a
     * year-month-day date, so the text must follow that pattern to give the intended date.
     */
    private Date getDate(String dateStr) {
        String str = DateUtils.getFormatDate(dateStr, pattern);
        Date date = DateUtils.parseDate_yyyy_MM_dd(str);
        return date;

    }
}

/*
 * Swing settings panel for the device behind the connector's current MonitorProcessor. It shows
 * enable/disable radio pairs for lettered capabilities, an output phase angle combo and numeric
 * spinners, and sends each change through ConfigService when that row's apply button is clicked.
 * The constructor builds the widgets, attaches listeners and loads the stored capability;
 * refreshCapability and refreshData later pull fresh device values into the controls. A user edit
 * sets isChange and enables only the matching apply button. A send disables that button and clears
 * isChange, and a failure reply turns it back on.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.Capability;
import cn.com.sellato.exception.UnsupportException;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Extends the inherited settings panel with one more radio pair, capability letter Q, and the
 * output angle combo. It overrides the variable, caption, layout, loading, listener, click and
 * sending steps so each covers these extra controls along with the inherited ones. Most fields it
 * touches, such as capability, isChange, obj and the data objects behind the spinners, come from
 * ParSettingP01P04.
 */
public class ParSettingP09 extends ParSettingP01P04 {

    private static final long serialVersionUID = 916230222301152709L;

    /** Output phase angle selection */
    protected JComboBox cboOutputAngle;
    /**
     * Apply button for cboOutputAngle. Its click handler checks the login flag and then calls
     * setPPD. initControlValues disables it. It comes back on when the combo reports a new
     * selection, when loadRadioGroupState finds protocol SNMPP09 together with capability Q, or
     * when setPPD gets a failure reply.
     */
    protected AAButton btnOutputAngle;

    /** Phase angle */
    protected AAButton btnPhaseAngle;
    /**
     * Disable half of the Q pair. initVariables puts it in a ButtonGroup with rdoBtnPhaseAngleEn,
     * so only one of the two is selected at a time. Selecting it enables btnPhaseAngle through
     * controlsListener. setCapability reads only the Enable half, so sending while this one is
     * selected sends false.
     */
    protected AARadioButton rdoBtnPhaseAngleDis;
    /**
     * Enable half of the Q pair. setCapability sends its isSelected value as the new flag, so true
     * here asks for Q on. loadRadioGroupState greys out both halves when the stored capability's
     * isEnableQ is false, and loadCapabilityValues selects this half when isCapableQ is true.
     */
    protected AARadioButton rdoBtnPhaseAngleEn;

    /** Selectable output phase angles */
    protected String[] outputAngle;
    /**
     * Decides whether getSprinnerNumModel attaches a change listener to the spinner it is given.
     * initSpinnerContrls sets it to false once every spinner has its listener, so each gets one.
     */
    private boolean first = true;

    /**
     * Reads the port and protocol from the connector's current processor, then builds and fills
     * the panel in a fixed order. With no current processor, portName and protocolType are left as
     * they were. The config calls made later on this panel use whatever those fields then hold.
     */
    public ParSettingP09() {
        // Each panel instance creates its own ConfigService. setCapability and setPPD use it to
        // send values to the device named by portName.
        configService = new ConfigService();
        MonitorProcessor currProcesser = CommConnector.getInstance()
                .getCurrentProcessor();

        // Guards against having no current processor; the two fields below are only assigned when
        // one exists.
        if (null != currProcesser) {
            // portName names the target of every configService call on this panel.
            portName = currProcesser.getDeviceName();
            // The protocol ID stored here decides, in loadRadioGroupState, whether capability Q
            // also controls the angle combo and its apply button.
            protocolType = currProcesser.getProtocol().getProtocolID();
        }

        // Must run first. It creates every widget, sets the captions, attaches the item listeners
        // and lays out the panel, so each later step finds its fields already built.
        initComponents();
        // Turns the apply buttons off after layout, so the panel opens with nothing pending to
        // send.
        initControlValues();
        // Runs the inherited initValues after the controls exist and before any click handler is
        // attached.
        initValues();
        // Attaches the click handlers once, here in the constructor. Calling it again would add a
        // second handler to each button and send twice per click.
        clickButtonEvent();
        // Runs last. Its radio and combo selections fire the listeners attached during
        // initComponents, and it then resets the apply buttons and isChange, which those listeners
        // tripped.
        loadCapabilityValues();
    }

    /**
     * Creates this class's extra widgets after the parent's. initComponents calls this first, and
     * every later step, including the layout, expects these fields to hold components.
     */
    @Override
    protected void initVariables() {
        // super runs first so the inherited widgets exist. The assignment to outputSocketGroup
        // below then replaces whatever the parent stored in that field.
        super.initVariables();
        cboOutputAngle = new JComboBox<>();
        rdoBtnPhaseAngleDis = new AARadioButton();
        btnPhaseAngle = new AAButton();
        rdoBtnPhaseAngleEn = new AARadioButton();
        btnOutputAngle = new AAButton();
        // The ButtonGroup makes the two phase-angle radios exclusive. Selecting one deselects the
        // other, which fires a DESELECTED item event that controlsListener ignores, so a switch
        // counts once.
        outputSocketGroup = new ButtonGroup();
        outputSocketGroup.add(rdoBtnPhaseAngleDis);
        outputSocketGroup.add(rdoBtnPhaseAngleEn);
        // Four fixed angle strings, each three digits with leading zeros. loadCapabilityValues
        // compares the device's reported angle to these with exact string equality, so a reply of
        // "0" would not select "000". setPPD sends the chosen string unchanged.
        outputAngle = new String[] { "000", "120", "180", "240" };
    }

    /**
     * Sets captions after the parent's. It also re-captions three inherited labels,
     * lblOutletSetting, lblP1BakTime and lblP1BakTimeMin, so they serve the output angle row. The
     * strings are keys such as label.apply, passed to the components as written.
     */
    @Override
    protected void setControlsText() {
        super.setControlsText();
        rdoBtnPhaseAngleDis.setText("label.disable");
        btnPhaseAngle.setText("label.apply");
        rdoBtnPhaseAngleEn.setText("label.enable");
        // lblOutletSetting heads the angle block, lblP1BakTime labels the combo and
        // lblP1BakTimeMin shows the unit beside it, matching where the layout below places them.
        lblOutletSetting.setText("label.outputPhaseAngleSet");
        lblP1BakTime.setText("text.outputAngle");
        // A degree sign followed by one space. It sits in the unit column next to cboOutputAngle,
        // where the voltage and frequency rows show their units.
        lblP1BakTimeMin.setText("°" + " ");
        btnOutputAngle.setText("label.apply");
    }

    /**
     * Builds the whole panel. jPanel1 holds every setting in the center, and jPanel2 holds the
     * default button along the bottom. Both use GroupLayout.
     */
    @Override
    protected void initComponents() {
        // Widgets must exist and carry captions before componentsManager attaches listeners and
        // before the GroupLayout below adds them by field reference.
        initVariables();
        setControlsText();
        // Custom component style
        componentsManager();

        // The combo model is built from outputAngle. A DefaultComboBoxModel given a non-empty
        // array starts with its first item, "000", selected, so getSelectedItem in setPPD has a
        // value even before the device's angle is loaded.
        cboOutputAngle.setModel(new DefaultComboBoxModel<>(outputAngle));

        // BorderLayout splits the panel: the settings grid goes in CENTER and the button bar in
        // SOUTH.
        this.setLayout(new BorderLayout());

        this.add(jPanel1, BorderLayout.CENTER);
        // GroupLayout needs every component in both the horizontal and the vertical group. Any
        // control added to or removed from this panel has to change in both groups below, or
        // layout fails.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal: jSeparator1 spans two blocks. Above it are two side-by-side sets of radio
        // rows, each set with label, Enable, Disable and apply columns. Below it are the angle and
        // bypass voltage/frequency rows on the left and the battery count and eco voltage rows on
        // the right. The phase-angle row, lblP1OutletCtr with the Q radios and btnPhaseAngle, is
        // last in the right radio set. The combo shares the 66-pixel spinner column with the four
        // bypass spinners.
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addGap(50, 50, 50)
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                false)
                                                        .addComponent(
                                                                jSeparator1,
                                                                GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addGap(46,
                                                                                46,
                                                                                46)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblMaxVolBypassMode)
                                                                                        .addComponent(
                                                                                                lblMinVolBypassMode)
                                                                                        .addComponent(
                                                                                                lblMaxFreq)
                                                                                        .addComponent(
                                                                                                lblMinFreq)
                                                                                        .addComponent(
                                                                                                lblP1BakTime))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addGroup(
                                                                                                jPanel1Layout
                                                                                                        .createSequentialGroup()
                                                                                                        .addGroup(
                                                                                                                jPanel1Layout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                        .addComponent(
                                                                                                                                spnrVHighValue,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                spnrVLowValue,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                spnrFHighValue,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                spnrFLowValue,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                cboOutputAngle,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                                                        .addGap(18,
                                                                                                                18,
                                                                                                                18)
                                                                                                        .addGroup(
                                                                                                                jPanel1Layout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.CENTER)
                                                                                                                        .addComponent(
                                                                                                                                lblP1BakTimeMin)
                                                                                                                        .addComponent(
                                                                                                                                lblMaxVolV,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                12,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                lblMinVolV,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                12,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                lblMaxFreqHz)
                                                                                                                        .addComponent(
                                                                                                                                lblMinFreqHz))
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                                        .addGroup(
                                                                                                                jPanel1Layout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                        .addComponent(
                                                                                                                                btnOutputAngle,
                                                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                btnVHighValue,
                                                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                btnVLowValue,
                                                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                btnFHighValue,
                                                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                btnFLowValue,
                                                                                                                                GroupLayout.Alignment.TRAILING)))
                                                                                        .addComponent(
                                                                                                lblVolAndFreqMode)
                                                                                        .addComponent(
                                                                                                lblOutletSetting))
                                                                        .addGap(60,
                                                                                60,
                                                                                60)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                lblNumParallel,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblMaxVolEcoMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblMinVolEcoMode,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addGap(10,
                                                                                10,
                                                                                10)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addGroup(
                                                                                                jPanel1Layout
                                                                                                        .createSequentialGroup()
                                                                                                        .addGroup(
                                                                                                                jPanel1Layout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                        .addComponent(
                                                                                                                                spnrBlNum,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                spnrHighValue,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                        .addComponent(
                                                                                                                                spnrLowValue,
                                                                                                                                GroupLayout.Alignment.TRAILING,
                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                66,
                                                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                                        .addGroup(
                                                                                                                jPanel1Layout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.CENTER)
                                                                                                                        .addComponent(
                                                                                                                                lblMaxVolEcoModeV)
                                                                                                                        .addComponent(
                                                                                                                                lblMinVolEcoModeV))
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                                                        .addGroup(
                                                                                                                jPanel1Layout
                                                                                                                        .createParallelGroup(
                                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                        .addComponent(
                                                                                                                                btnBlNum,
                                                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                btnHighValue,
                                                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                                                        .addComponent(
                                                                                                                                btnLowValue,
                                                                                                                                GroupLayout.Alignment.TRAILING)))
                                                                                        .addComponent(
                                                                                                lblVolEcoMode)
                                                                                        .addComponent(
                                                                                                lblBatNumSetting)))
                                                        .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addGap(8,
                                                                                8,
                                                                                8)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                lblBuzzerCtrl,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblBypassMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblBatteryMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblAutoReboot,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblUPSOffBypass,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblConvMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblEcoMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblAdvanEcoMode,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                rdoBtnBuzzerCtrlEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassWarnEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnBatModeWarnEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnAutoRebootEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnUPSTurnOffEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnConverterModeEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnHighEfficModeEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnAdvanceModeEn,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                rdoBtnBuzzerCtrlDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassWarnDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnBatModeWarnDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnAutoRebootDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnUPSTurnOffDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnConverterModeDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnHighEfficModeDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnAdvanceModeDis,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                btnBuzzerCtrl,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnBypassWarn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnBatModeWarn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnAutoReboot,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnUPSTurnOff,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnConverterMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnHighEfficMode,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnAdvanceMode,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addGap(16,
                                                                                16,
                                                                                16)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING,
                                                                                                false)
                                                                                        .addComponent(
                                                                                                lblBatStatusCheck,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblGreenPower,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblColdStart,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblBypassNoAllow,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblBatteryDeep,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblSiteFault,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                lblP1OutletCtr,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                rdoBtnBatStatusCheckEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnEnergySaveEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnCodeStartEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassForbidEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnDischargeProtectEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnSiteEn,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnPhaseAngleEn,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                rdoBtnBatStatusCheckDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnEnergySaveDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnCodeStartDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassForbidDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnDischargeProtectDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnSiteDis,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                rdoBtnPhaseAngleDis,
                                                                                                GroupLayout.Alignment.TRAILING))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(
                                                                                                btnBatStatusCheck,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnEnergySave,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnCodeStart,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnBypassForbid,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnDischargeProtect,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnSite,
                                                                                                GroupLayout.Alignment.TRAILING)
                                                                                        .addComponent(
                                                                                                btnPhaseAngle,
                                                                                                GroupLayout.Alignment.TRAILING))))
                                        .addContainerGap()));
        // Vertical: each row puts its label, radio pair and button in a BASELINE group so their
        // text lines up. The radio sets are stacked row by row, eight on the left and seven on the
        // right, and the right set ends in a fixed 33-pixel gap. Then come an 18-pixel gap,
        // jSeparator1 at 10 pixels tall, and the lower block, starting with the angle row on the
        // left and the battery count row on the right. The closing container gap can grow up to
        // Short.MAX_VALUE, so extra height collects at the bottom.
        jPanel1Layout
                .setVerticalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.TRAILING)
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                rdoBtnBatStatusCheckEn)
                                                                                        .addComponent(
                                                                                                rdoBtnBatStatusCheckDis)
                                                                                        .addComponent(
                                                                                                btnBatStatusCheck)
                                                                                        .addComponent(
                                                                                                lblBatStatusCheck))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblGreenPower)
                                                                                        .addComponent(
                                                                                                rdoBtnEnergySaveEn)
                                                                                        .addComponent(
                                                                                                rdoBtnEnergySaveDis)
                                                                                        .addComponent(
                                                                                                btnEnergySave))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                btnCodeStart)
                                                                                        .addComponent(
                                                                                                rdoBtnCodeStartDis)
                                                                                        .addComponent(
                                                                                                rdoBtnCodeStartEn)
                                                                                        .addComponent(
                                                                                                lblColdStart))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblBypassNoAllow)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassForbidEn)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassForbidDis)
                                                                                        .addComponent(
                                                                                                btnBypassForbid))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                rdoBtnDischargeProtectEn)
                                                                                        .addComponent(
                                                                                                rdoBtnDischargeProtectDis)
                                                                                        .addComponent(
                                                                                                btnDischargeProtect)
                                                                                        .addComponent(
                                                                                                lblBatteryDeep))
                                                                        .addGap(10,
                                                                                10,
                                                                                10)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblSiteFault)
                                                                                        .addComponent(
                                                                                                rdoBtnSiteEn)
                                                                                        .addComponent(
                                                                                                rdoBtnSiteDis)
                                                                                        .addComponent(
                                                                                                btnSite))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblP1OutletCtr)
                                                                                        .addComponent(
                                                                                                rdoBtnPhaseAngleEn)
                                                                                        .addComponent(
                                                                                                rdoBtnPhaseAngleDis)
                                                                                        .addComponent(
                                                                                                btnPhaseAngle))
                                                                        .addGap(33,
                                                                                33,
                                                                                33))
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                rdoBtnBuzzerCtrlEn)
                                                                                        .addComponent(
                                                                                                rdoBtnBuzzerCtrlDis)
                                                                                        .addComponent(
                                                                                                btnBuzzerCtrl)
                                                                                        .addComponent(
                                                                                                lblBuzzerCtrl))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblBypassMode)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassWarnEn)
                                                                                        .addComponent(
                                                                                                rdoBtnBypassWarnDis)
                                                                                        .addComponent(
                                                                                                btnBypassWarn))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                rdoBtnBatModeWarnEn)
                                                                                        .addComponent(
                                                                                                rdoBtnBatModeWarnDis)
                                                                                        .addComponent(
                                                                                                btnBatModeWarn)
                                                                                        .addComponent(
                                                                                                lblBatteryMode))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblAutoReboot)
                                                                                        .addComponent(
                                                                                                rdoBtnAutoRebootEn)
                                                                                        .addComponent(
                                                                                                rdoBtnAutoRebootDis)
                                                                                        .addComponent(
                                                                                                btnAutoReboot))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                rdoBtnUPSTurnOffEn)
                                                                                        .addComponent(
                                                                                                rdoBtnUPSTurnOffDis)
                                                                                        .addComponent(
                                                                                                btnUPSTurnOff)
                                                                                        .addComponent(
                                                                                                lblUPSOffBypass))
                                                                        .addGap(10,
                                                                                10,
                                                                                10)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblConvMode)
                                                                                        .addComponent(
                                                                                                rdoBtnConverterModeEn)
                                                                                        .addComponent(
                                                                                                rdoBtnConverterModeDis)
                                                                                        .addComponent(
                                                                                                btnConverterMode))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblEcoMode)
                                                                                        .addComponent(
                                                                                                rdoBtnHighEfficModeEn)
                                                                                        .addComponent(
                                                                                                rdoBtnHighEfficModeDis)
                                                                                        .addComponent(
                                                                                                btnHighEfficMode))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblAdvanEcoMode)
                                                                                        .addComponent(
                                                                                                rdoBtnAdvanceModeEn)
                                                                                        .addComponent(
                                                                                                rdoBtnAdvanceModeDis)
                                                                                        .addComponent(
                                                                                                btnAdvanceMode))))
                                        .addGap(18, 18, 18)
                                        .addComponent(jSeparator1,
                                                GroupLayout.PREFERRED_SIZE, 10,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                jPanel1Layout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                lblOutletSetting)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                btnOutputAngle)
                                                                                        .addComponent(
                                                                                                lblP1BakTimeMin)
                                                                                        .addComponent(
                                                                                                lblP1BakTime)
                                                                                        .addComponent(
                                                                                                cboOutputAngle,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE))
                                                                        .addGap(22,
                                                                                22,
                                                                                22)
                                                                        .addComponent(
                                                                                lblVolAndFreqMode)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                btnVHighValue)
                                                                                        .addComponent(
                                                                                                spnrVHighValue,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblMaxVolV)
                                                                                        .addComponent(
                                                                                                lblMaxVolBypassMode))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                btnVLowValue)
                                                                                        .addComponent(
                                                                                                spnrVLowValue,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblMinVolV)
                                                                                        .addComponent(
                                                                                                lblMinVolBypassMode))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                btnFHighValue)
                                                                                        .addComponent(
                                                                                                spnrFHighValue,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblMaxFreqHz)
                                                                                        .addComponent(
                                                                                                lblMaxFreq))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                btnFLowValue)
                                                                                        .addComponent(
                                                                                                spnrFLowValue,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblMinFreqHz)
                                                                                        .addComponent(
                                                                                                lblMinFreq)))
                                                        .addGroup(
                                                                jPanel1Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                lblBatNumSetting)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                spnrBlNum,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblNumParallel)
                                                                                        .addComponent(
                                                                                                btnBlNum))
                                                                        .addGap(18,
                                                                                18,
                                                                                18)
                                                                        .addComponent(
                                                                                lblVolEcoMode)
                                                                        .addGap(10,
                                                                                10,
                                                                                10)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblMaxVolEcoMode)
                                                                                        .addComponent(
                                                                                                spnrHighValue,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblMaxVolEcoModeV)
                                                                                        .addComponent(
                                                                                                btnHighValue))
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                jPanel1Layout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(
                                                                                                lblMinVolEcoMode)
                                                                                        .addComponent(
                                                                                                spnrLowValue,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                        .addComponent(
                                                                                                lblMinVolEcoModeV)
                                                                                        .addComponent(
                                                                                                btnLowValue))))
                                        .addContainerGap(28, Short.MAX_VALUE)));
        // jPanel2 is the bottom bar and holds only btnDefault.
        this.add(jPanel2, BorderLayout.SOUTH);

        // A raised soft bevel border sets the button bar apart from the settings grid above it.
        jPanel2.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // A leading container gap of at least 300 pixels, growing without limit, pushes btnDefault
        // to the right edge of the bar.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                jPanel2Layout.createSequentialGroup()
                        .addContainerGap(300, Short.MAX_VALUE)
                        .addComponent(btnDefault).addContainerGap()));
        // Vertically the flexible gap sits above the button, which keeps btnDefault at the bottom
        // of the bar.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                jPanel2Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE).addComponent(btnDefault)
                        .addContainerGap()));
        // The inherited setPanelStyle runs last, after every component has been added to both
        // panels and both layouts are set.
        setPanelStyle();
    }

    /**
     * Copies each capability flag into its enable/disable radio pair and selects the matching
     * combo entry. Each programmatic selection fires the item listeners from controlsListener,
     * which enable apply buttons and set isChange. The closing initControlValues turns the buttons
     * back off, and isChange is cleared.
     */
    @Override
    protected void loadCapabilityValues() {
        // With no stored capability, the radios and the combo keep their current selection. The
        // button reset and the isChange clear at the end still run.
        if (null != capability) {
            // Each pair is set by selecting one half, and the ButtonGroup deselects the other. For
            // example, isCapableA true selects rdoBtnBuzzerCtrlEn. Selecting a button that is
            // already selected fires no item event, so only pairs whose state changes trip their
            // apply button.
            if (capability.isCapableA()) {
                rdoBtnBuzzerCtrlEn.setSelected(true);
            } else {
                rdoBtnBuzzerCtrlDis.setSelected(true);
            }

            // Each letter read in this method is the same letter setCapability and
            // setCapabilityHandler use for that pair. B here matches B there, so a load and a send
            // refer to the same flag.
            if (capability.isCapableB()) {
                rdoBtnBatModeWarnEn.setSelected(true);
            } else {
                rdoBtnBatModeWarnDis.setSelected(true);
            }

            if (capability.isCapableC()) {
                rdoBtnCodeStartEn.setSelected(true);
            } else {
                rdoBtnCodeStartDis.setSelected(true);
            }

            if (capability.isCapableD()) {
                rdoBtnBatStatusCheckEn.setSelected(true);
            } else {
                rdoBtnBatStatusCheckDis.setSelected(true);
            }

            if (capability.isCapableE()) {
                rdoBtnHighEfficModeEn.setSelected(true);
            } else {
                rdoBtnHighEfficModeDis.setSelected(true);
            }

            if (capability.isCapableF()) {
                rdoBtnBypassForbidEn.setSelected(true);
            } else {
                rdoBtnBypassForbidDis.setSelected(true);
            }

            if (capability.isCapableG()) {
                rdoBtnEnergySaveEn.setSelected(true);
            } else {
                rdoBtnEnergySaveDis.setSelected(true);
            }

            // Phase angle
            if (capability.isCapableQ()) {
                // The Q flag drives the phase-angle pair. btnPhaseAngle later sends the pair's
                // state back under the same letter Q.
                rdoBtnPhaseAngleEn.setSelected(true);
            } else {
                rdoBtnPhaseAngleDis.setSelected(true);
            }

            // L maps to the site pair, N to advance mode, O to UPS turn-off, P to bypass warning,
            // R to auto reboot, S to discharge protection and V to converter mode, in both
            // directions.
            if (capability.isCapableL()) {
                rdoBtnSiteEn.setSelected(true);
            } else {
                rdoBtnSiteDis.setSelected(true);
            }

            if (capability.isCapableN()) {
                rdoBtnAdvanceModeEn.setSelected(true);
            } else {
                rdoBtnAdvanceModeDis.setSelected(true);
            }

            if (capability.isCapableO()) {
                rdoBtnUPSTurnOffEn.setSelected(true);
            } else {
                rdoBtnUPSTurnOffDis.setSelected(true);
            }

            if (capability.isCapableP()) {
                rdoBtnBypassWarnEn.setSelected(true);
            } else {
                rdoBtnBypassWarnDis.setSelected(true);
            }

            if (capability.isCapableR()) {
                rdoBtnAutoRebootEn.setSelected(true);
            } else {
                rdoBtnAutoRebootDis.setSelected(true);
            }

            // Discharge protection
            if (capability.isCapableS()) {
                rdoBtnDischargeProtectEn.setSelected(true);
            } else {
                rdoBtnDischargeProtectDis.setSelected(true);
            }

            if (capability.isCapableV()) {
                rdoBtnConverterModeEn.setSelected(true);
            } else {
                rdoBtnConverterModeDis.setSelected(true);
            }

            // Scans all four entries against the inherited phaseAngle. If phaseAngle is null, the
            // combo keeps its current index. Example: a reported "240" matches index 3 and selects
            // it; an angle not in the list leaves the selection unchanged.
            for (int i = 0; i < outputAngle.length; i++) {
                if (null != phaseAngle) {
                    // equals is called on the array element, so a null angle from
                    // getOutputPhaseAngle matches nothing instead of failing.
                    if (outputAngle[i].equals(phaseAngle.getOutputPhaseAngle())) {
                        // A change of index fires the combo's SELECTED item event, which sets
                        // isChange and enables btnOutputAngle. Both are undone just below.
                        cboOutputAngle.setSelectedIndex(i);
                    }
                }
            }
        }
        // Runs whether or not capability was null, so loaded values do not look like pending
        // edits. This class's override disables btnOutputAngle and btnPhaseAngle after the
        // parent's reset.
        initControlValues();
        // Cleared last, because the selections above set it through the listeners. If it were left
        // true, refreshCapability would keep its old stored capability instead of adopting the new
        // one.
        isChange = false;
    }

    /**
     * Turns off the two apply buttons this class adds, after the parent's own reset. The
     * constructor calls it, and loadCapabilityValues calls it after loading values.
     */
    @Override
    protected void initControlValues() {
        super.initControlValues();
        btnOutputAngle.setEnabled(false);
        btnPhaseAngle.setEnabled(false);
    }

    /**
     * Appends this class's three extra controls to the inherited obj list. It then attaches
     * controlsListener to each entry in that list.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void componentsManager() {
        // super runs first; the three additions below go after whatever it leaves in obj.
        super.componentsManager();
        obj.add(rdoBtnPhaseAngleDis);
        obj.add(rdoBtnPhaseAngleEn);
        obj.add(cboOutputAngle);
        // Loops over the whole list, not only the three new entries. Each call goes to this
        // class's controlsListener override, so the combo and radio handlers below are the ones
        // attached here.
        for (int i = 0; i < obj.size(); i++) {
            controlsListener(obj.get(i));
        }
    }

    /**
     * Attaches an item listener chosen by the object's type. Combo boxes and AARadioButtons get
     * one; any other type gets nothing. Both handlers act only on SELECTED events.
     */
    @Override
    protected void controlsListener(final Object object) {
        // Every JComboBox passed in gets this handler, and each of them enables btnOutputAngle. In
        // this class cboOutputAngle is the combo added to obj.
        if (object instanceof JComboBox) {
            ((JComboBox) object).addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // A combo fires DESELECTED for the old item and SELECTED for the new one.
                    // Acting only on SELECTED handles each change once.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        isChange = true;
                        btnOutputAngle.setEnabled(true);
                    }
                }
            });
        }

        // The handler keeps a reference to the radio it was made for, so the identity checks below
        // know which pair fired.
        if (object instanceof AARadioButton) {
            ((AARadioButton) object).addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Each branch compares object identity with both halves of one pair and
                    // enables only that pair's apply button. Clicking Disable on the buzzer row
                    // enables btnBuzzerCtrl and nothing else. A radio in obj that matches no
                    // branch is ignored.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        // The branches are separate ifs, not else-ifs. Since one object is only
                        // one button, at most one branch matches per event.
                        if (object == rdoBtnAdvanceModeDis
                                || object == rdoBtnAdvanceModeEn) {
                            btnAdvanceMode.setEnabled(true);
                            isChange = true;
                        }
                        // Automatic Restart
                        if (object == rdoBtnAutoRebootDis
                                || object == rdoBtnAutoRebootEn) {
                            btnAutoReboot.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnBatModeWarnDis
                                || object == rdoBtnBatModeWarnEn) {
                            btnBatModeWarn.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnBatStatusCheckDis
                                || object == rdoBtnBatStatusCheckEn) {
                            btnBatStatusCheck.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnBuzzerCtrlDis
                                || object == rdoBtnBuzzerCtrlEn) {
                            btnBuzzerCtrl.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnBypassForbidDis
                                || object == rdoBtnBypassForbidEn) {
                            btnBypassForbid.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnBypassWarnDis
                                || object == rdoBtnBypassWarnEn) {
                            btnBypassWarn.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnCodeStartDis
                                || object == rdoBtnCodeStartEn) {
                            btnCodeStart.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnConverterModeDis
                                || object == rdoBtnConverterModeEn) {
                            btnConverterMode.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnDischargeProtectDis
                                || object == rdoBtnDischargeProtectEn) {
                            btnDischargeProtect.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnEnergySaveDis
                                || object == rdoBtnEnergySaveEn) {
                            btnEnergySave.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnHighEfficModeDis
                                || object == rdoBtnHighEfficModeEn) {
                            btnHighEfficMode.setEnabled(true);
                            isChange = true;
                        }
                        // Capability Q
                        if (object == rdoBtnPhaseAngleDis
                                || object == rdoBtnPhaseAngleEn) {
                            // Either half of the Q pair enables btnPhaseAngle and marks a pending
                            // edit. That button then sends through setCapability with letter Q.
                            btnPhaseAngle.setEnabled(true);
                            isChange = true;
                        }
                        if (object == rdoBtnSiteDis || object == rdoBtnSiteEn) {
                            btnSite.setEnabled(true);
                            isChange = true;
                        }

                        if (object == rdoBtnUPSTurnOffDis
                                || object == rdoBtnUPSTurnOffEn) {
                            btnUPSTurnOff.setEnabled(true);
                            isChange = true;
                        }

                    }
                }
            });
        }
    }

    /**
     * Adds click handlers for the two new apply buttons after the parent's handlers are attached.
     */
    @Override
    protected void clickButtonEvent() {
        super.clickButtonEvent();
        // Sends capability Q. setCapability checks the login flag itself and opens MainFrame.login
        // when not logged in, leaving the button enabled.
        btnPhaseAngle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCapability(e, "Q");
            }
        });

        // setPPD does no login check of its own, so the check is made here before calling it.
        btnOutputAngle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // When not logged in, the send is skipped and the button stays enabled, so it can
                // be clicked again after logging in.
                if (ViewPowerTray.isLogin) {
                    setPPD(e);
                } else {
                    MainFrame.login();
                }
            }
        });
    }

    /**
     * Only rebuilds the spinner models from the inherited bypass, batteryNumber and
     * highEfficiencyVoltage fields. The radios and the angle combo are refreshed through
     * refreshCapability instead.
     */
    @Override
    public void refreshData() {
        initSpinnerContrls();
    }

    /**
     * Reads capability from the given processor. When one arrives, it enables the radios and
     * spinners, stores the capability unless edits are pending, and loads it into the controls.
     * The battery count spinner then follows the processor's isSupportBatNum. currProcesser is
     * dereferenced before any null check, so callers pass a live processor.
     */
    @Override
    public void refreshCapability(MonitorProcessor currProcesser)
            throws IOException {
        // This local variable shadows the capability field; the field changes only at the isChange
        // check below.
        Capability capability = null;
        try {
            // IOException and UnsupportException are caught and printed here, leaving the local
            // null. A failed read then skips the whole refresh block but still reaches the battery
            // spinner step.
            capability = currProcesser.getCapability();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsupportException e) {
            e.printStackTrace();
        }
        if (null != capability) {
            // Only direct children of jPanel1 are scanned, and only AARadioButton and JSpinner
            // children are enabled. Apply buttons and the combo keep their state. btnDefault is
            // enabled inside the loop, so it changes only if at least one such child exists.
            for (Component component : jPanel1.getComponents()) {
                if (component instanceof AARadioButton
                        || component instanceof JSpinner) {
                    component.setEnabled(true);
                    btnDefault.setEnabled(true);
                }
            }
            // While the user has unsent edits (isChange true), the previously stored capability is
            // kept. The loads below then read that stored object rather than the one just fetched.
            if (!isChange) {
                this.capability = capability;
            }

            // Order: the inherited initValues runs first. loadCapabilityValues then selects radios
            // and resets the buttons and isChange. loadRadioGroupState enables pairs by their
            // isEnable flags and may turn btnOutputAngle back on. The inherited isECO runs last.
            initValues();
            loadCapabilityValues();
            // Runs after loadCapabilityValues, so its enabling of the angle combo and button is
            // not undone by the initControlValues reset that method performs.
            loadRadioGroupState();
            isECO();
        }

        // Runs whether or not a capability was read. The battery count spinner's enabled state
        // depends on isSupportBatNum alone.
        if (currProcesser.isSupportBatNum()) {
            spnrBlNum.setEnabled(true);
        } else {
            spnrBlNum.setEnabled(false);
        }
    }

    /**
     * Sends one capability flag. Example: btnPhaseAngle's handler passes "Q". With
     * rdoBtnPhaseAngleEn selected, this calls configService.setCapability(portName, "Q", true),
     * disables the clicked button and hands the reply to setCapabilityHandler.
     */
    @Override
    protected void setCapability(ActionEvent event, String capableType) {
        // When not logged in, it opens the login and returns before reading or sending anything,
        // so the clicked button stays enabled.
        if (!ViewPowerTray.isLogin) {
            MainFrame.login();
            return;
        }
        // select stays false unless a branch below matches. The Enable radio's state is the value
        // sent, so a selected Disable radio yields false.
        boolean select = false;
        String returnData = "";
        // The letters are tested one after another without else. capableType is a single string,
        // so at most one branch matches.
        if ("P".equals(capableType)) {
            select = rdoBtnBypassWarnEn.isSelected();
        }
        if ("B".equals(capableType)) {
            select = rdoBtnBatModeWarnEn.isSelected();
        }
        if ("R".equals(capableType)) {
            select = rdoBtnAutoRebootEn.isSelected();
        }
        if ("O".equals(capableType)) {
            select = rdoBtnUPSTurnOffEn.isSelected();
        }
        if ("A".equals(capableType)) {
            select = rdoBtnBuzzerCtrlEn.isSelected();
        }
        if ("S".equals(capableType)) {
            select = rdoBtnDischargeProtectEn.isSelected();
        }
        if ("V".equals(capableType)) {
            select = rdoBtnConverterModeEn.isSelected();
        }
        if ("E".equals(capableType)) {
            select = rdoBtnHighEfficModeEn.isSelected();
        }
        if ("D".equals(capableType)) {
            select = rdoBtnBatStatusCheckEn.isSelected();
        }
        if ("C".equals(capableType)) {
            select = rdoBtnCodeStartEn.isSelected();
        }
        if ("G".equals(capableType)) {
            select = rdoBtnEnergySaveEn.isSelected();
        }
        if ("F".equals(capableType)) {
            select = rdoBtnBypassForbidEn.isSelected();
        }
        // T and K have empty branches. For them, as for any letter without a branch, false is
        // sent.
        if ("T".equals(capableType)) {
        }
        if ("L".equals(capableType)) {
            select = rdoBtnSiteEn.isSelected();
        }
        if ("Q".equals(capableType)) {
            select = rdoBtnPhaseAngleEn.isSelected();
        }
        if ("K".equals(capableType)) {
        }
        if ("N".equals(capableType)) {
            select = rdoBtnAdvanceModeEn.isSelected();
        }
        // Called from a button handler on the event dispatch thread, and it returns the reply
        // string directly. The panel waits for it before the button is disabled.
        returnData = configService.setCapability(portName, capableType, select);
        // The event source is cast to AAButton, so this expects an AAButton click. That button is
        // disabled after the send and stays off unless setCapabilityHandler sees a failure for its
        // letter.
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        setCapabilityHandler(returnData);
    }

    /**
     * Reads a comma-separated reply. On a first token of "failure", it shows the error dialog and
     * re-enables the apply button for the letter in the second token. Any other first token leaves
     * the buttons as they are. isChange is cleared either way.
     */
    @Override
    protected void setCapabilityHandler(String returnData) {
        isChange = false;
        // Example: "failure,Q" splits into {"failure", "Q"}. The second token then re-enables
        // btnPhaseAngle.
        String[] flags = returnData.split(",");
        if ("failure".equals(flags[0])) {
            DisplayMessage.showErrorDialog("label.setFalse");
            // A failure reply is read at index 1, so it is expected to carry the capability letter
            // after a comma.
            if ("P".equals(flags[1])) {
                btnBypassWarn.setEnabled(true);
            }
            if ("B".equals(flags[1])) {
                btnBatModeWarn.setEnabled(true);
            }
            if ("R".equals(flags[1])) {
                btnAutoReboot.setEnabled(true);
            }
            if ("O".equals(flags[1])) {
                btnUPSTurnOff.setEnabled(true);
            }
            if ("A".equals(flags[1])) {
                btnBuzzerCtrl.setEnabled(true);
            }
            if ("S".equals(flags[1])) {
                btnDischargeProtect.setEnabled(true);
            }
            if ("V".equals(flags[1])) {
                btnConverterMode.setEnabled(true);
            }
            if ("E".equals(flags[1])) {
                btnHighEfficMode.setEnabled(true);
            }
            if ("D".equals(flags[1])) {
                btnBatStatusCheck.setEnabled(true);
            }
            if ("C".equals(flags[1])) {
                btnCodeStart.setEnabled(true);
            }
            if ("G".equals(flags[1])) {
                btnEnergySave.setEnabled(true);
            }
            if ("F".equals(flags[1])) {
                btnBypassForbid.setEnabled(true);
            }
            if ("L".equals(flags[1])) {
                btnSite.setEnabled(true);
            }
            if ("Q".equals(flags[1])) {
                btnPhaseAngle.setEnabled(true);
            }
            if ("N".equals(flags[1])) {
                btnAdvanceMode.setEnabled(true);
            }
            // W re-enables the inherited btnBatLimitRuntime. This class's setCapability has no W
            // branch of its own.
            if ("W".equals(flags[1])) {
                btnBatLimitRuntime.setEnabled(true);
            }
        }
    }

    /**
     * Sets the output phase angle selected in the combo box.
     *
     * @param event
     */
    protected void setPPD(ActionEvent event) {
        // Holds the reply; it is compared as a whole below rather than split like a capability
        // reply.
        String returnData = "";
        // Disables the clicked button before the send, whereas setCapability disables its button
        // after the reply.
        AAButton btn = (AAButton) event.getSource();
        btn.setEnabled(false);
        // Sends the selected combo string, such as "120", unchanged. The combo model starts with
        // an item selected, so getSelectedItem is not null here.
        returnData = configService.setPPD(portName, cboOutputAngle
                .getSelectedItem().toString());
        // Cleared whether the send succeeded or failed.
        isChange = false;
        // Only the exact string "failure" counts as an error, unlike setCapability replies where
        // "failure" is the first of several comma-separated tokens. On failure btnOutputAngle is
        // turned back on for a retry.
        if ("failure".equals(returnData)) {
            DisplayMessage.showErrorDialog("label.setFalse");
            btnOutputAngle.setEnabled(true);
        }
    }

    /**
     * Adds the Q pair and, under protocol SNMPP09, the angle combo to the parent's enabling of
     * radio pairs. It reads this.capability without a null check, so a capability must be stored
     * before it runs.
     */
    @Override
    protected void loadRadioGroupState() {
        // The phase-angle radios follow isEnableQ, while the combo below follows isCapableQ. A
        // pair can therefore be greyed out while still showing a selection.
        super.loadRadioGroupState();
        // Output phase angle set
        if (capability.isEnableQ()) {
            rdoBtnPhaseAngleDis.setEnabled(true);
            rdoBtnPhaseAngleEn.setEnabled(true);
        } else {
            rdoBtnPhaseAngleEn.setEnabled(false);
            rdoBtnPhaseAngleDis.setEnabled(false);
        }

        // Constants.SNMPP09 is the receiver of equals, so a null protocolType just skips this
        // block and leaves the combo and its button as they were.
        if (Constants.SNMPP09.equals(protocolType)) {
            // Output angle
            if (capability.isCapableQ()) {
                cboOutputAngle.setEnabled(true);
                // Enables the apply button even without a user edit. In refreshCapability this
                // runs after loadCapabilityValues, so that method's reset does not switch it back
                // off.
                btnOutputAngle.setEnabled(true);
            } else {
                cboOutputAngle.setEnabled(false);
                btnOutputAngle.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds all seven spinner models from the inherited data objects, using fixed fallback
     * ranges when an object is null. On the first run, getSprinnerNumModel also attaches each
     * spinner's change listener. The closing assignment keeps later runs from adding more
     * listeners.
     */
    @Override
    protected void initSpinnerContrls() {
        // Bypass limits come from the device with its own min and max; voltages step by 1 and
        // frequencies by 0.1. Example: value 230 in range 220..264 builds a normal model, while a
        // value outside its range makes getSprinnerNumModel substitute a model fixed at 0.
        if (null != bypass) {
            // Bypass high-end voltage
            spnrVHighValue.setModel(getSprinnerNumModel(spnrVHighValue,
                    bypass.getBypassHighVoltage(),
                    bypass.getMinBypassHighVoltage(),
                    bypass.getMaxBypassHighVoltage(), 1));

            // Bypass low side voltage
            spnrVLowValue.setModel(getSprinnerNumModel(spnrVLowValue,
                    bypass.getBypassLowVoltage(),
                    bypass.getMinBypassLowVoltage(),
                    bypass.getMaxBypassLowVoltage(), 1));

            // Bypass high-end frequency
            spnrFHighValue.setModel(getSprinnerNumModel(spnrFHighValue,
                    bypass.getBypassHighFrequency(),
                    bypass.getMinBypassHighFrequency(),
                    bypass.getMaxBypassHighFrequency(), 0.1));

            // Bypass low side frequency
            spnrFLowValue.setModel(getSprinnerNumModel(spnrFLowValue,
                    bypass.getBypassLowFrequency(),
                    bypass.getMinBypassLowFrequency(),
                    bypass.getMaxBypassLowFrequency(), 0.1));
        } else {
            // Fallback when bypass is null: voltages run 0..999 step 1 as Integer models and
            // frequencies 0.0..999.0 step 0.1 as Double models, each starting at 0.
            spnrVHighValue.setModel(getSprinnerNumModel(spnrVHighValue,
                    0, 0, 999, 1));
            spnrVLowValue.setModel(getSprinnerNumModel(spnrVLowValue,
                    0, 0, 999, 1));
            spnrFHighValue.setModel(getSprinnerNumModel(spnrFHighValue,
                    0.0, 0.0, 999.0, 0.1));
            spnrFLowValue.setModel(getSprinnerNumModel(spnrFLowValue,
                    0.0, 0.0, 999.0, 0.1));

        }

        // Number of batteries
        if (null != batteryNumber) {
            // The battery count uses fixed bounds 1..99 around the device value from getBatgn. A
            // device value of 0 lies below the minimum, so that case falls back to the model fixed
            // at 0.
            spnrBlNum.setModel(getSprinnerNumModel(spnrBlNum,
                    batteryNumber.getBatgn(), 1, 99, 1));
        } else {
            // With no batteryNumber the range is 0..99 starting at 0, so here 0 is a valid value
            // rather than a fallback.
            spnrBlNum.setModel(getSprinnerNumModel(spnrBlNum, 0, 0, 99, 1));
        }

        // Energy saving mode
        if (null != highEfficiencyVoltage) {
            // Eco high and low voltages take the device's value and limits with step 1. Each
            // spinner is built independently, so one out-of-range value does not affect the other.
            spnrHighValue.setModel(getSprinnerNumModel(spnrHighValue,
                    highEfficiencyVoltage.getHeh(),
                    highEfficiencyVoltage.getMinHeh(),
                    highEfficiencyVoltage.getMaxHeh(), 1));

            spnrLowValue.setModel(getSprinnerNumModel(spnrLowValue,
                    highEfficiencyVoltage.getHel(),
                    highEfficiencyVoltage.getMinHel(),
                    highEfficiencyVoltage.getMaxHel(), 1));
        } else {
            // Fallback when highEfficiencyVoltage is null: both eco spinners get 0..999 step 1,
            // starting at 0.
            spnrHighValue.setModel(getSprinnerNumModel(spnrHighValue, 0, 0, 999, 1));

            spnrLowValue.setModel(getSprinnerNumModel(spnrLowValue, 0, 0, 999, 1));

        }
        // Cleared only after all seven calls, so the first pass attaches one listener per spinner.
        // Nothing sets the flag back to true once it is false, so every later pass, such as from
        // refreshData, only swaps models.
        first = false;
    }

    /**
     * Builds a spinner model, falling back to an empty model when the values
     * are invalid, and registers a listener that enables the matching apply
     * button.
     */
    @Override
    protected SpinnerNumberModel getSprinnerNumModel(final JSpinner spinner,
            Number value, Comparable<?> minimum, Comparable<?> maximum,
            Number stepSize) {
        // Built below either from the given values or from the zero fallback.
        SpinnerNumberModel snm = null;
        try {
            // SpinnerNumberModel throws IllegalArgumentException for a null value or step and for
            // a value outside minimum..maximum. Mixed Number types can also fail inside its
            // compareTo checks. Any of these lands in the catch. Example: value 270 with range
            // 220..264 throws.
            snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
        } catch (Exception e) {
            // The fallback model has value 0, bounds 0..0 and step 0, so the spinner shows 0 and
            // its arrows cannot move it.
            snm = new SpinnerNumberModel(0, 0, 0, 0);
        }

        // Once initSpinnerContrls has finished its first pass, first is false and the model is
        // returned without another listener, so repeated refreshes do not stack handlers.
        if(!first){
            return snm;
        }
        // The listener goes on the JSpinner, not on the model. The spinner forwards change events
        // from whichever model it currently holds, so the listener keeps working after later
        // passes swap models.
        spinner.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Identity checks map each of the seven spinners to its apply button, and a
                // spinner matching none gets a listener that does nothing. Unlike the radio and
                // combo handlers, this one does not set isChange.
                if (spinner == spnrVHighValue) {
                    btnVHighValue.setEnabled(true);
                }
                if (spinner == spnrVLowValue) {
                    btnVLowValue.setEnabled(true);
                }
                if (spinner == spnrFHighValue) {
                    btnFHighValue.setEnabled(true);
                }
                if (spinner == spnrFLowValue) {
                    btnFLowValue.setEnabled(true);
                }
                if (spinner == spnrBlNum) {
                    btnBlNum.setEnabled(true);
                }
                if (spinner == spnrHighValue) {
                    btnHighValue.setEnabled(true);
                }
                if (spinner == spnrLowValue) {
                    btnLowValue.setEnabled(true);
                }
            }
        });
        // Assigns true, the value first already had on this path, so the flag only changes in
        // initSpinnerContrls.
        first = true;
        return snm;
    }

}

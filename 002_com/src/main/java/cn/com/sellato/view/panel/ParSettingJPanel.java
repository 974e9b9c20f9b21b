/*
 * Hosts the parameter-setting view and shows one child panel at a time, chosen by the current
 * processor's protocol id. One child per protocol family is created up front, and the P01–P04
 * panel is shown first after controlsSetFalse is applied to it. refreshCapability maps the id to a
 * family and swaps that child in through showPanel, creating the child if its field is null. It
 * then hands the child the processor, or, for the Taurus Modbus id, a capability read through
 * ConfigService. refreshData forwards data refreshes to most of the children, and refreshComponent
 * re-lays out the panel after each swap.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ParSettingJPanel extends JPanel {
    private static final long serialVersionUID = -8255676116415831562L;

    /**
     * Shared by the P01 to P04, P13 and P14 ids in their plain, SNMP and Modbus forms.
     */
    private ParSettingP01P04 p0104;

    private ParSettingP00 p00;

    private ParSettingP08 p08;

    private ParSettingP09 p09;

    private ParSettingP10 p10;

    private ParSettingP31 p31;

    /**
     * Holds a ParSettingP33Handler, so that class must be a ParSettingP33; p35 likewise holds a
     * ParSettingP35Handler.
     */
    private ParSettingP33 p33;

    /**
     * Serves the P35 and P36 ids in all three forms.
     */
    private ParSettingP35 p35;

    private ParSettingPMVZTE pmvzte;

    /**
     * Public; shown for both the Taurus Modbus id and the Taurus SEC id.
     */
    public ParSettingTaurus taurus;

    public ParSettingJPanel() {
        initShowPanel();
    }

    /**
     * Every child is created here, so refreshCapability normally takes its showPanel branches; its
     * create-and-add branches apply only when a field is null.
     */
    private void initShowPanel() {
        p0104 = new ParSettingP01P04();
        p00 = new ParSettingP00();
        p08 = new ParSettingP08();
        p09 = new ParSettingP09();
        p10 = new ParSettingP10();
        p31 = new ParSettingP31();
        p33 = new ParSettingP33Handler();
        p35 = new ParSettingP35Handler();

        // For Taurus
        taurus = new ParSettingTaurus();

        p0104.controlsSetFalse();
        this.setBorder(null);
        this.add(p0104);
        // A default GridLayout has a single cell, so the one child fills the whole panel.
        this.setLayout(new GridLayout());
    }

    /**
     * Uses the same id grouping as refreshCapability. On a match it clears this panel and adds
     * that family's child; for example, MODBUSP09 removes whatever is shown and adds p09. An
     * unknown id leaves the current child in place, and the panel is re-laid out in both cases.
     */
    private void showPanel(String protocolType) {
        if (Constants.P00.equals(protocolType) || Constants.SNMPP00.equals(protocolType) || Constants.MODBUSP00.equals(protocolType)) {
            removeAll();
            add(p00);
        } else if (Constants.P31.equals(protocolType)) {
            removeAll();
            add(p31);
        } else if (Constants.P01.equals(protocolType) || Constants.P02.equals(protocolType) || Constants.P03.equals(protocolType)
                || Constants.P04.equals(protocolType) || Constants.SNMPP01.equals(protocolType) || Constants.SNMPP02.equals(protocolType)
                || Constants.SNMPP03.equals(protocolType) || Constants.MODBUSP01.equals(protocolType) || Constants.MODBUSP02.equals(protocolType)
                || Constants.MODBUSP03.equals(protocolType) || Constants.P13.equals(protocolType) || Constants.P14.equals(protocolType)
                || Constants.SNMPP13.equals(protocolType) || Constants.SNMPP14.equals(protocolType) || Constants.MODBUSP13.equals(protocolType)
                || Constants.MODBUSP14.equals(protocolType)) {
            removeAll();
            add(p0104);
        } else if (Constants.P08.equals(protocolType) || Constants.SNMPP08.equals(protocolType) || Constants.MODBUSP08.equals(protocolType)) {
            removeAll();
            add(p08);
        } else if (Constants.P09.equals(protocolType) || Constants.SNMPP09.equals(protocolType) || Constants.MODBUSP09.equals(protocolType)) {
            removeAll();
            add(p09);
        } else if (Constants.P10.equals(protocolType) || Constants.SNMPP10.equals(protocolType) || Constants.MODBUSP10.equals(protocolType)) {
            removeAll();
            add(p10);
        } else if (Constants.P33.equals(protocolType) || Constants.SNMPP33.equals(protocolType) || Constants.MODBUSP33.equals(protocolType)) {
            removeAll();
            add(p33);
        } else if (Constants.P35.equals(protocolType) || Constants.SNMPP35.equals(protocolType) || Constants.MODBUSP35.equals(protocolType)
                || Constants.P36.equals(protocolType) || Constants.SNMPP36.equals(protocolType) || Constants.MODBUSP36.equals(protocolType)) {

            removeAll();
            add(p35);
        } else if (Constants.TAURUS_MODBUS.equals(protocolType) || Constants.TAURUS_SEC.equals(protocolType)) {

            removeAll();
            add(taurus);
        }
        refreshComponent();
    }

    public void refreshCapability(MonitorProcessor currProcesser) {
        // Runs outside the try block, so a null processor or protocol throws to the caller instead
        // of being swallowed.
        String protocolType = currProcesser.getProtocol().getProtocolID();
        // Fall back to P01 when the protocol id is missing
        if (protocolType == null || "".equals(protocolType))
            protocolType = Constants.P01;
        // Any exception raised while choosing, creating or refreshing a child is discarded,
        // leaving whatever panel state had been reached.
        try {
            if (Constants.P00.equals(protocolType) || Constants.SNMPP00.equals(protocolType) || Constants.MODBUSP00.equals(protocolType)) {
                // The normal path swaps in the existing child and then lets it read the
                // processor's capabilities; the else branch does the same steps by hand for a
                // missing child.
                if (p00 != null) {
                    showPanel(protocolType);
                    p00.refreshCapability(currProcesser);
                } else {
                    p00 = new ParSettingP00();
                    removeAll();
                    add(p00);
                    p00.refreshCapability(currProcesser);
                }
            } else if (Constants.P31.equals(protocolType)) {
                if (p31 != null) {
                    showPanel(protocolType);
                    p31.refreshCapability(currProcesser);
                } else {
                    p31 = new ParSettingP31();
                    removeAll();
                    add(p31);
                    p31.refreshCapability(currProcesser);
                }
            } else if (Constants.P01.equals(protocolType) || Constants.P02.equals(protocolType) || Constants.P03.equals(protocolType)
                    || Constants.P04.equals(protocolType) || Constants.SNMPP01.equals(protocolType) || Constants.SNMPP02.equals(protocolType)
                    || Constants.SNMPP03.equals(protocolType) || Constants.MODBUSP01.equals(protocolType) || Constants.MODBUSP02.equals(protocolType)
                    || Constants.MODBUSP03.equals(protocolType) || Constants.P13.equals(protocolType) || Constants.P14.equals(protocolType)
                    || Constants.SNMPP13.equals(protocolType) || Constants.SNMPP14.equals(protocolType) || Constants.MODBUSP13.equals(protocolType)
                    || Constants.MODBUSP14.equals(protocolType)) {
                // An empty or null id also reaches this branch through the P01 fallback, so ""
                // ends with p0104 shown and refreshed.
                if (p0104 != null) {
                    showPanel(protocolType);
                    p0104.refreshCapability(currProcesser);
                } else {
                    p0104 = new ParSettingP01P04();
                    removeAll();
                    add(p0104);
                    p0104.refreshCapability(currProcesser);
                }
            } else if (Constants.P08.equals(protocolType) || Constants.SNMPP08.equals(protocolType) || Constants.MODBUSP08.equals(protocolType)) {
                if (p08 != null) {
                    showPanel(protocolType);
                    p08.refreshCapability(currProcesser);
                } else {
                    p08 = new ParSettingP08();
                    removeAll();
                    add(p08);
                    p08.refreshCapability(currProcesser);
                }

            } else if (Constants.P09.equals(protocolType) || Constants.SNMPP09.equals(protocolType) || Constants.MODBUSP09.equals(protocolType)) {
                if (p09 != null) {
                    showPanel(protocolType);
                    p09.refreshCapability(currProcesser);
                } else {
                    p09 = new ParSettingP09();
                    removeAll();
                    add(p09);
                    p09.refreshCapability(currProcesser);
                }

            } else if (Constants.P10.equals(protocolType) || Constants.SNMPP10.equals(protocolType) || Constants.MODBUSP10.equals(protocolType)) {
                if (p10 != null) {
                    showPanel(protocolType);
                    p10.refreshCapability(currProcesser);
                } else {
                    p10 = new ParSettingP10();
                    removeAll();
                    add(p10);
                    p10.refreshCapability(currProcesser);
                }

            } else if (Constants.P33.equals(protocolType) || Constants.SNMPP33.equals(protocolType) || Constants.MODBUSP33.equals(protocolType)) {
                if (p33 != null) {
                    showPanel(protocolType);
                    p33.refreshCapability(currProcesser);
                } else {
                    p33 = new ParSettingP33Handler();
                    removeAll();
                    add(p33);
                    p33.refreshCapability(currProcesser);
                }

            } else if (Constants.P35.equals(protocolType) || Constants.SNMPP35.equals(protocolType) || Constants.MODBUSP35.equals(protocolType)
                    || Constants.P36.equals(protocolType) || Constants.SNMPP36.equals(protocolType) || Constants.MODBUSP36.equals(protocolType)) {
                if (p35 != null) {
                    showPanel(protocolType);
                    p35.refreshCapability(currProcesser);
                } else {
                    p35 = new ParSettingP35Handler();
                    removeAll();
                    add(p35);
                    p35.refreshCapability(currProcesser);
                }

            } else
            if (Constants.TAURUS_MODBUS.equals(protocolType)) {
                // Only the Taurus Modbus id is routed here; its panel receives a capability looked
                // up by the device name through ConfigService rather than the processor itself. A
                // Taurus SEC id matches none of these branches, so the shown child stays as it
                // was.
                String portName = currProcesser.getDeviceName();
                ConfigService configService = new ConfigService();
                CapabilityTaurus cap = configService.getCapabilityTaurus(portName);
                if (taurus != null) {
                    showPanel(protocolType);
                    taurus.refreshCapability(cap);
                } else {
                    taurus = new ParSettingTaurus();
                    removeAll();
                    add(taurus);
                    taurus.refreshCapability(cap);
                }

            }
        } catch (Exception e) {
        }

        // Runs whether or not a branch matched and even after a swallowed exception.
        refreshComponent();
    }

    /**
     * revalidate makes Swing lay out a newly added child, and repaint redraws the area the removed
     * child occupied; a swap therefore takes effect on screen without waiting for a resize.
     */
    public void refreshComponent() {
        this.revalidate();
        this.repaint();
    }

    public void refreshBt(String workMode) {
        pmvzte.refreshBt(workMode);
    }

    /**
     * Forwards to six children whether or not each is the one shown; p00, p08 and taurus get no
     * call here.
     */
    public void refreshData() {
        if (p0104 != null) {
            p0104.refreshData();
        }

        if (p09 != null) {
            p09.refreshData();
        }
        if (p10 != null) {
            p10.refreshData();
        }
        if (p33 != null) {
            p33.refreshData();
        }
        if (p35 != null) {
            p35.refreshData();
        }
        if (p31 != null) {
            p31.refreshData();
        }
    }
}

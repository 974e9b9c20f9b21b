/*
 * Shows a scrollable status panel for five groups of flag bits read from a CapabilityTaurus
 * object. Each of the 79 rows pairs a caption label, a status text label and an icon label. The
 * constructor creates the labels, sets the fixed captions and lays the rows out with a GroupLayout
 * inside jPanel1, which becomes the scroll pane's view. It then calls initValues, which changes
 * nothing while no capability is stored. refreshCapability stores a new capability and, when it is
 * not null, reruns the five initCapa methods. Those methods turn each getter result into either
 * the success icon with "label.modbusStatusNatural" or the error icon with
 * "label.modbusStatusError". Bits 0 to 7 of each group sit in a left column split by separators,
 * and bits 8 and up sit in a right column.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.view.component.AALabel;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

/**
 * Extends JScrollPane rather than holding one, so a caller adds this object straight into a
 * container and gets scrolling for free. All labels are created once in the constructor and are
 * never replaced; later updates only change their icon and text.
 */
public class ParSettingTaurus extends JScrollPane {

	/**
	 * JScrollPane is Serializable, and this constant fixes the stream version id for that
	 * mechanism.
	 */
	private static final long serialVersionUID = 7570394259528471366L;
	/**
	 * Holds the last object passed to refreshCapability. It is null from construction until the
	 * first call, and a later call with null sets it back to null. The initCapa methods read only
	 * this field and skip all work while it is null.
	 */
	private CapabilityTaurus capability;
	
	/**
	 * Both icons start null and are filled in by initVariables, before any initCapa method can
	 * run. One instance of each is shared by all 79 icon labels; setting the same ImageIcon on
	 * several labels is allowed in Swing.
	 */
	private ImageIcon imgSuccess = null; //-- Shown when the status bit is clear
	private ImageIcon imgError   = null; //-- Shown when the status bit is set

	/**
	 * Builds the view first and only then calls initValues, because the initCapa methods act on
	 * labels and icons that initComponents creates. With capability still null at this point,
	 * initValues changes nothing, so the panel first appears with the status and icon labels as
	 * they were constructed.
	 */
	public ParSettingTaurus() {
		initComponents();
		initValues();
	}
	
	/**
	 * Creates the panel, the caption, status and icon labels and the four separators, then loads
	 * the two icons. It has to run before setControlsText and before the layout code in
	 * initComponents, because both call methods on these fields and would throw
	 * NullPointerException on any field still null. The creation order here has no effect on where
	 * anything appears; placement comes only from the GroupLayout groups built later.
	 */
	private void initVariables() {
		
		jPanel1 = new JPanel();
        // Caption and status labels are created interleaved in an order that matches neither bit
        // number nor screen position. A new row needs its caption, status and icon labels created
        // here as well as placed on both layout axes.
        jLabel1 = new AALabel(); 
        lblCapable25b0 = new AALabel(); 
        jLabel4 = new AALabel(); 
        lblCapable25b1 = new AALabel(); 
        jLabel8 = new AALabel(); 
        lblCapable25b2 = new AALabel(); 
        jLabel10 = new AALabel(); 
        lblCapable25b3 = new AALabel(); 
        lblCapable25b4 = new AALabel(); 
        jLabel15 = new AALabel(); 
        jLabel17 = new AALabel(); 
        lblCapable25b5 = new AALabel(); 
        jLabel19 = new AALabel(); 
        lblCapable25b6 = new AALabel(); 
        lblCapable25b7 = new AALabel(); 
        jLabel24 = new AALabel(); 
        jLabel25 = new AALabel(); 
        lblCapable25b8 = new AALabel(); 
        jLabel29 = new AALabel(); 
        lblCapable25b9 = new AALabel(); 
        lblCapable25b10 = new AALabel(); 
        jLabel32 = new AALabel(); 
        jLabel35 = new AALabel(); 
        lblCapable25b11 = new AALabel(); 
        lblCapable25b12 = new AALabel(); 
        jLabel38 = new AALabel(); 
        jLabel40 = new AALabel(); 
        lblCapable25b13 = new AALabel(); 
        lblCapable25b14 = new AALabel(); 
        jLabel45 = new AALabel(); 
        lblCapable25b15 = new AALabel(); 
        jLabel47 = new AALabel(); 
        // jSeparator1 ends up between the bit 0 to 7 rows of group 25 and those of group 26 in the
        // left column. The group 25 block shares a parallel group with a bare 21 px gap, so it is
        // never shorter than 21 px. With eight real rows this floor has no visible effect.
        jSeparator1 = new JSeparator();
        lblCapable26b7 = new AALabel(); 
        lblCapable26b6 = new AALabel(); 
        jLabel54 = new AALabel(); 
        jLabel55 = new AALabel(); 
        lblCapable26b8 = new AALabel(); 
        lblCapable26b2 = new AALabel(); 
        jLabel58 = new AALabel(); 
        lblCapable26b3 = new AALabel(); 
        lblCapable26b4 = new AALabel(); 
        jLabel63 = new AALabel(); 
        jLabel65 = new AALabel(); 
        jLabel66 = new AALabel(); 
        jLabel67 = new AALabel(); 
        lblCapable26b5 = new AALabel(); 
        lblCapable26b0 = new AALabel(); 
        lblCapable26b1 = new AALabel(); 
        jLabel72 = new AALabel(); 
        jLabel74 = new AALabel(); 
        jLabel77 = new AALabel(); 
        // jSeparator2 closes the left-hand block of group 26, whose rows share a parallel group
        // with a bare 84 px gap, so that block is at least 84 px tall. As a worked case, with 16
        // px rows and 6 px related gaps the eight rows take 8×16+7×6=170 px, above the floor, so
        // the gap changes nothing.
        jSeparator2 = new JSeparator();
        jLabel78 = new AALabel(); 
        jLabel80 = new AALabel(); 
        lblCapable26b12 = new AALabel(); 
        lblCapable26b11 = new AALabel(); 
        jLabel83 = new AALabel(); 
        lblCapable26b15 = new AALabel(); 
        lblCapable26b14 = new AALabel(); 
        lblCapable26b13 = new AALabel(); 
        lblCapable26b9 = new AALabel(); 
        jLabel90 = new AALabel(); 
        jLabel92 = new AALabel(); 
        jLabel95 = new AALabel(); 
        lblCapable26b10 = new AALabel(); 
        jLabel97 = new AALabel(); 
        lblCapable27b12 = new AALabel(); 
        lblCapable27b11 = new AALabel(); 
        jLabel100 = new AALabel(); 
        jLabel101 = new AALabel(); 
        lblCapable27b15 = new AALabel(); 
        lblCapable27b14 = new AALabel(); 
        lblCapable27b9 = new AALabel(); 
        jLabel108 = new AALabel(); 
        lblCapable27b13 = new AALabel(); 
        jLabel113 = new AALabel(); 
        jLabel114 = new AALabel(); 
        lblCapable27b2 = new AALabel(); 
        jLabel116 = new AALabel(); 
        lblCapable27b8 = new AALabel(); 
        lblCapable27b10 = new AALabel(); 
        jLabel119 = new AALabel(); 
        lblCapable27b7 = new AALabel(); 
        jLabel123 = new AALabel(); 
        lblCapable27b6 = new AALabel(); 
        jLabel126 = new AALabel(); 
        jLabel127 = new AALabel(); 
        lblCapable27b5 = new AALabel(); 
        lblCapable27b3 = new AALabel(); 
        lblCapable27b4 = new AALabel(); 
        jLabel133 = new AALabel(); 
        jLabel135 = new AALabel(); 
        jLabel136 = new AALabel(); 
        lblCapable27b0 = new AALabel(); 
        jLabel142 = new AALabel(); 
        lblCapable27b1 = new AALabel(); 
        jLabel144 = new AALabel(); 
        lblCapable28b10 = new AALabel(); 
        jLabel146 = new AALabel(); 
        jLabel148 = new AALabel(); 
        jLabel151 = new AALabel(); 
        lblCapable28b8 = new AALabel(); 
        jLabel153 = new AALabel(); 
        lblCapable28b2 = new AALabel(); 
        jLabel158 = new AALabel(); 
        lblCapable28b6 = new AALabel(); 
        jLabel161 = new AALabel(); 
        jLabel162 = new AALabel(); 
        lblCapable28b5 = new AALabel(); 
        lblCapable28b7 = new AALabel(); 
        lblCapable28b12 = new AALabel(); 
        lblCapable28b11 = new AALabel(); 
        jLabel167 = new AALabel(); 
        lblCapable28b9 = new AALabel(); 
        jLabel169 = new AALabel(); 
        lblCapable28b13 = new AALabel(); 
        lblCapable28b15 = new AALabel(); 
        lblCapable28b14 = new AALabel(); 
        jLabel175 = new AALabel(); 
        jLabel176 = new AALabel(); 
        // jSeparator3 divides groups 27 and 28 on the left. Vertically every separator is pinned
        // to 10 px (PREFERRED_SIZE, 10, PREFERRED_SIZE), so resizing the window never thickens it.
        // Horizontally the separators are added straight to the outer parallel group, beside the
        // whole column sequence, so they span that group's width instead of one column.
        jSeparator3 = new JSeparator();
        jLabel179 = new AALabel(); 
        lblCapable28b0 = new AALabel(); 
        jLabel181 = new AALabel(); 
        lblCapable28b1 = new AALabel(); 
        lblCapable28b3 = new AALabel(); 
        lblCapable28b4 = new AALabel(); 
        jLabel185 = new AALabel(); 
        jLabel187 = new AALabel(); 
        jLabel190 = new AALabel(); 
        lblCapable29b10 = new AALabel(); 
        jLabel194 = new AALabel(); 
        jLabel196 = new AALabel(); 
        jLabel199 = new AALabel(); 
        lblCapable29b8 = new AALabel(); 
        jLabel201 = new AALabel(); 
        lblCapable29b2 = new AALabel(); 
        jLabel206 = new AALabel(); 
        lblCapable29b6 = new AALabel(); 
        jLabel209 = new AALabel(); 
        jLabel210 = new AALabel(); 
        lblCapable29b5 = new AALabel(); 
        lblCapable29b7 = new AALabel(); 
        lblCapable29b12 = new AALabel(); 
        lblCapable29b11 = new AALabel(); 
        jLabel215 = new AALabel(); 
        lblCapable29b9 = new AALabel(); 
        jLabel217 = new AALabel(); 
        lblCapable29b13 = new AALabel(); 
        lblCapable29b14 = new AALabel(); 
        jLabel223 = new AALabel(); 
        jLabel224 = new AALabel(); 
        // jSeparator4 divides groups 28 and 29 on the left. Each separator has 18 px above it.
        // After it comes an UNRELATED preferred gap, except after jSeparator1, which gets the
        // smaller RELATED gap.
        jSeparator4 = new JSeparator();
        jLabel227 = new AALabel(); 
        lblCapable29b0 = new AALabel(); 
        lblCapable29b1 = new AALabel(); 
        lblCapable29b3 = new AALabel(); 
        lblCapable29b4 = new AALabel(); 
        jLabel233 = new AALabel(); 
        jLabel235 = new AALabel(); 
        jLabel238 = new AALabel(); 
        // Nothing in this class ever sets text on the icon labels. Their icon is assigned only by
        // the initCapa methods once a non-null capability has been applied, so until then they
        // show whatever a new AALabel shows.
        lblImg25b0 = new AALabel(); 
        lblImg25b1 = new AALabel(); 
        lblImg25b2 = new AALabel(); 
        lblImg25b3 = new AALabel(); 
        lblImg25b4 = new AALabel(); 
        lblImg25b5 = new AALabel(); 
        lblImg25b6 = new AALabel(); 
        lblImg25b7 = new AALabel(); 
        lblImg26b0 = new AALabel(); 
        lblImg26b1 = new AALabel(); 
        lblImg26b2 = new AALabel(); 
        lblImg26b3 = new AALabel(); 
        lblImg26b4 = new AALabel(); 
        lblImg26b5 = new AALabel(); 
        lblImg26b6 = new AALabel(); 
        lblImg26b7 = new AALabel(); 
        lblImg27b0 = new AALabel(); 
        lblImg27b1 = new AALabel(); 
        lblImg27b2 = new AALabel(); 
        lblImg27b3 = new AALabel(); 
        lblImg27b4 = new AALabel(); 
        lblImg27b5 = new AALabel(); 
        lblImg27b6 = new AALabel(); 
        lblImg27b7 = new AALabel(); 
        lblImg28b0 = new AALabel(); 
        lblImg28b1 = new AALabel(); 
        lblImg28b2 = new AALabel(); 
        lblImg28b3 = new AALabel(); 
        lblImg28b4 = new AALabel(); 
        lblImg28b5 = new AALabel(); 
        lblImg28b6 = new AALabel(); 
        lblImg28b7 = new AALabel(); 
        lblImg29b0 = new AALabel(); 
        lblImg29b1 = new AALabel(); 
        lblImg29b2 = new AALabel(); 
        lblImg29b3 = new AALabel(); 
        lblImg29b4 = new AALabel(); 
        lblImg29b5 = new AALabel(); 
        lblImg29b6 = new AALabel(); 
        lblImg29b7 = new AALabel(); 
        lblImg25b8 = new AALabel(); 
        lblImg25b9 = new AALabel(); 
        lblImg25b10 = new AALabel(); 
        lblImg25b11 = new AALabel(); 
        lblImg25b12 = new AALabel(); 
        lblImg25b13 = new AALabel(); 
        lblImg25b14 = new AALabel(); 
        lblImg25b15 = new AALabel(); 
        lblImg26b8 = new AALabel(); 
        lblImg26b9 = new AALabel(); 
        lblImg26b10 = new AALabel(); 
        lblImg26b11 = new AALabel(); 
        lblImg26b12 = new AALabel(); 
        lblImg26b13 = new AALabel(); 
        lblImg26b14 = new AALabel(); 
        lblImg26b15 = new AALabel(); 
        lblImg27b8 = new AALabel(); 
        lblImg27b9 = new AALabel(); 
        lblImg27b10 = new AALabel(); 
        lblImg27b11 = new AALabel(); 
        lblImg27b12 = new AALabel(); 
        lblImg27b13 = new AALabel(); 
        lblImg27b14 = new AALabel(); 
        lblImg27b15 = new AALabel(); 
        lblImg28b8 = new AALabel(); 
        lblImg28b9 = new AALabel(); 
        lblImg28b10 = new AALabel(); 
        lblImg28b11 = new AALabel(); 
        lblImg28b12 = new AALabel(); 
        lblImg28b13 = new AALabel(); 
        lblImg28b14 = new AALabel(); 
        lblImg28b15 = new AALabel(); 
        lblImg29b8 = new AALabel(); 
        lblImg29b9 = new AALabel(); 
        lblImg29b10 = new AALabel(); 
        lblImg29b11 = new AALabel(); 
        lblImg29b12 = new AALabel(); 
        lblImg29b13 = new AALabel(); 
        lblImg29b14 = new AALabel(); 
		
		// IMAGES_PATH is joined to the file name by plain string concatenation, so it must already
		// end with a path separator for the file to be found. ImageIcon(String) reads the file
		// when it is constructed. A file that cannot be read yields an icon with no image rather
		// than an exception, so a wrong path only shows up as blank icon cells.
		imgSuccess = new ImageIcon(Constants.IMAGES_PATH + "success.png");
		imgError   = new ImageIcon(Constants.IMAGES_PATH + "error.png");
	}
	
	/**
	 * Sets the caption of each row once; refreshCapability never changes captions. The number in a
	 * jLabel name says nothing about its row. The bit a caption belongs to is fixed only by the
	 * vertical BASELINE group it shares with an lblCapable and an lblImg label, as noted on each
	 * line below.
	 */
	private void setControlsText() {
        
        // Caption for bit 25b0, the first row of the left column. Left captions are right-aligned
        // in their column and sit 18 px before the status text.
        jLabel1.setText("label.RectifierOverload" ); 
        
        // Caption for bit 25b1, the second row on the left, directly under the bit 0 row.
        jLabel4.setText("label.InverterOverload" ); 
        
        // Caption for bit 25b2, the third row on the left, sharing a baseline with lblCapable25b2
        // and lblImg25b2.
        jLabel8.setText("label.MainsFailurebtteryLowLevel" ); 
        
        
        // Caption for bit 25b3, the fourth row on the left.
        jLabel10.setText("label.InverterVoltageOutOfMargins" ); 
        
        
        // Caption for bit 25b4, the fifth row on the left.
        jLabel15.setText("label.DCVoltageDetectedAtTheOutPut" ); 
        
        
        // Caption for bit 25b5, the sixth row on the left.
        jLabel17.setText("label.MaintenanceBypassInverterNotAvailable" ); 
        
        // Caption for bit 25b6, the seventh row on the left.
        jLabel19.setText("label.MainsFailureBatteryDischarging" ); 
        
        
        // Caption for bit 25b7, the last left-hand row above jSeparator1, which sits 18 px below
        // it.
        jLabel24.setText("label.HighTemperatureReduceOutputLoad" ); 
        
        // Caption for bit 25b8, the first row of the right column, with a 72 px gap in front of
        // it. Because the right captions are trailing-aligned, this gap widens the column only
        // when 72 plus the caption width exceeds every other entry. For example, a 150 px caption
        // needs 222 px.
        jLabel25.setText("label.BatterySwitchOpenSwitchitOn" ); 
        
        
        // Caption for bit 25b9, the second right-hand row, padded by a 24 px leading gap.
        jLabel29.setText("label.BypassFailreNotSynchronisedInverter" ); 
        
        // Caption for bit 25b10, padded by 84 px in the right caption column.
        jLabel32.setText("label.UnitOnBypassInitialiseUPS" ); 
        
        
        // Caption for bit 25b11, with the smallest right-hand padding of 6 px, so it adds little
        // beyond its own width to the column.
        jLabel35.setText("label.SomeUnitsBlockedDueToMaintenanceBypass" ); 
        
        // Caption for bit 25b12, padded by 72 px.
        jLabel38.setText("label.CanBus1CommunicationFailure" ); 
        
        // Caption for bit 25b13, padded by 72 px.
        jLabel40.setText("label.CanBus2CommunicationFailure" ); 
        
        
        // Caption for bit 25b14, padded by 138 px.
        jLabel45.setText("label.EndofBatteryLife" ); 
        
        // Caption for bit 25b15, padded by 84 px. The right column leaves 34 px below this row
        // before group 26 starts.
        jLabel47.setText("label.BatteryTemperatureTooHigh" ); 
        
        
        // Caption for bit 26b7, the last group 26 row on the left, just above jSeparator2. From
        // here on the captions in this method are not in bit order.
        jLabel54.setText("label.InputPhaserotationRectifierStop" ); 
        
        
        // Caption for bit 26b8, the first group 26 row on the right, padded by 42 px.
        jLabel55.setText("label.InverterDesaturationInverterStop" ); 
        
        
        // Caption for bit 26b3, the fourth row under jSeparator1.
        jLabel58.setText("label.BypassPhaseRotationUPSStartDisabled" ); 
        
        
        // Caption for bit 26b4, the fifth row under jSeparator1.
        jLabel63.setText("label.InputVoltageWrongrectifierStop" ); 
        
        
        // Caption for bit 26b5, the sixth row under jSeparator1.
        jLabel65.setText("label.RectifierDesaturationRectifierStop" ); 
        
        // Caption for bit 26b0, the first row under jSeparator1, separated from it by a RELATED
        // gap.
        jLabel66.setText("label.BatteryTestNotSucceeded" ); 
        
        
        // Caption for bit 26b6, the seventh row under jSeparator1.
        jLabel67.setText("label.DSPInternalErrorRectifierStop" ); 
        
        
        // Caption for bit 26b1, the second row under jSeparator1.
        jLabel72.setText("label.BatteryDisconnectionShutdownAndRestart" ); 
        
        
        // Caption for bit 26b2, the third row under jSeparator1.
        jLabel74.setText("label.MainsPhaserotationUPSStartDisabled" ); 
        
        
        // Caption for bit 26b15, the last group 26 row on the right, padded by 60 px. A 38 px gap
        // follows before group 27.
        jLabel77.setText("label.RectifierOverloadInverterStop" ); 
        
        // Caption for bit 26b13, padded by 90 px.
        jLabel78.setText("label.HighOverloadInverterStop" ); 
        
        
        // Caption for bit 26b12. It is the one right-hand caption added without a leading gap, so
        // the width it asks of the column is just its own width.
        jLabel80.setText("label.ParallelSystemDisconnectionInverterStop" ); 
        
        
        // Caption for bit 26b14, padded by 72 px.
        jLabel83.setText("label.OvertemperatureInverterStop" ); 
        
        
        // Caption for bit 26b9, padded by 66 px.
        jLabel90.setText("label.InverterOverloadInverterstop" ); 
        
        
        // Caption for bit 26b10, padded by 66 px.
        jLabel92.setText("label.InverterStoppedDuetoShutdown" ); 
        
        
        // Caption for bit 26b11, padded by 60 px.
        jLabel95.setText("label.MaintenanceBypassInverterStop" ); 
        
        
        // Caption for bit 27b12, padded by 48 px.
        jLabel97.setText("label.dspexecutionerrorrectifierblock" ); 
        
        
        // Caption for bit 27b14, padded by 30 px.
        jLabel100.setText("label.contactortestfailurerectifierblock" ); 
        
        
        // Caption for bit 27b13, padded by 54 px.
        jLabel101.setText("label.dspinternalerrorrectifierblock" ); 
        
        
        // Caption for bit 27b9, padded by 30 px.
        jLabel108.setText("label.rectifierblockedblkupsblkrectifier" ); 
        
        
        // Caption for bit 27b10, padded by 18 px.
        jLabel113.setText("label.rectifierdesaturationsrectifierblock" ); 
        
        
        // Caption for bit 27b3, the fourth row under jSeparator2 on the left.
        jLabel114.setText("label.DSPInternalErrorUPSStop" ); 
        
        
        // Caption for bit 27b11, padded by 54 px.
        jLabel116.setText("label.voltageRamperrorrectifierblock" ); 
        
        
        // Caption for bit 27b8, the first group 27 row on the right, padded by 48 px.
        jLabel119.setText("label.dcbusvoltagewrongrectifierblock" ); 
        
        // Caption for bit 27b7, the last left-hand row above jSeparator3.
        jLabel123.setText("label.dspinternalerrorupsblockall" ); 
        
        
        // Caption for bit 27b6, the seventh row under jSeparator2.
        jLabel126.setText("label.OutputShortcircuitNooutputvoltage" ); 
        
        
        // Caption for bit 27b0, the first row under jSeparator2, after an UNRELATED gap.
        jLabel127.setText("label.DSPInternalerrorInverterStop" ); 
        
        
        // Caption for bit 27b4, the fifth row under jSeparator2.
        jLabel133.setText("label.LowBatteryUpsStop" ); 
        
        // Caption for bit 27b5, the sixth row under jSeparator2.
        jLabel135.setText("label.EmergencyPowerOffNoOutputVoltage" ); 
        
        
        // Caption for bit 27b2, the third row under jSeparator2.
        jLabel136.setText("label.BypassPhaseRotationInverterStop" ); 
        
        
        // Caption for bit 27b1, the second row under jSeparator2.
        jLabel142.setText("label.OutputShortcircuitInverterStop" ); 
        
        
        // Caption for bit 27b15, the last group 27 row on the right, padded by 60 px.
        jLabel144.setText("label.voltageramperrorinverterblock" ); 
        
        
        // Caption for bit 28b8, the first group 28 row on the right, padded by 72 px.
        jLabel146.setText("label.upsblockedblkinverterblkups" ); 
        
        
        // Caption for bit 28b10, padded by 36 px.
        jLabel148.setText("label.parallelsystemdischargingupsblock" ); 
        
        
        // Caption for bit 28b11, padded by 78 px.
        jLabel151.setText("label.upsovertemperatureupsblock" ); 
        
        
        // Caption for bit 28b3, the fourth row under jSeparator3.
        jLabel153.setText("label.dspexecutionerrorInverterblock" ); 
        
        
        // Caption for bit 28b7, the last left-hand row above jSeparator4.
        jLabel158.setText("label.internalexecutionerrorupsblock" ); 
        
        
        // Caption for bit 28b6, the seventh row under jSeparator3.
        jLabel161.setText("label.intenalinitialisationerrorupsblock" ); 
        
        
        // Caption for bit 28b0, the first row under jSeparator3.
        jLabel162.setText("label.outputdcvoltageinverterblock" ); 
        
        
        // Caption for bit 28b12, padded by 84 px.
        jLabel167.setText("label.rectifieroverloadupsblock" ); 
        
        
        // Caption for bit 28b9, padded by 60 px.
        jLabel169.setText("label.internalcommunicationupsblock" ); 
        
        
        // Caption for bit 28b14, padded by 90 px.
        jLabel175.setText("label.dspinternalerrorupsblock" ); 
        
        
        // Caption for bit 28b13, padded by 60 px.
        jLabel176.setText("label.inverterdesaturationsupsblock" ); 
        
        
        // Caption for bit 28b1, the second row under jSeparator3.
        jLabel179.setText("label.inverterblockedblkupsblkinverter" ); 
        
        
        // Caption for bit 28b15, the last group 28 row on the right, padded by 54 px.
        jLabel181.setText("label.pfcandinverterblockageupsblock" ); 
        
        
        // Caption for bit 28b4, the fifth row under jSeparator3.
        jLabel185.setText("label.dspinternalerrorinverterblock" ); 
        
        
        // Caption for bit 28b5, the sixth row under jSeparator3.
        jLabel187.setText("label.upsblockedblkrectifierblkups" ); 
        
        
        // Caption for bit 28b2, the third row under jSeparator3.
        jLabel190.setText("label.inverterdesaturationsinverterblock" ); 
        
        // Caption for bit 29b8, padded by 78 px. From here on the captions are literal sentences
        // instead of the label.* strings used above; both kinds are passed to setText as written.
        jLabel194.setText("Error Coms. Paral. Master Fixed." ); 
        
        // Caption for bit 29b10, padded by 84 px.
        jLabel196.setText("Cont. Test Fail Rectifier Stop." ); 
        
        // Caption for bit 29b11, padded by 102 px.
        jLabel199.setText("Paral. Coms Error UPS Block." ); 
        
        // Caption for bit 29b3, the fourth row under jSeparator4.
        jLabel201.setText("DC BUS Voltage Wrong. Rectifier Stop." ); 
        
        // Caption for bit 29b7, the bottom row of the left column.
        jLabel206.setText("Parallel System UPS Stop." ); 
        
        // Caption for bit 29b6, the seventh row under jSeparator4.
        jLabel209.setText("Pfc., Inv. Stop UPS Stop." ); 
        
        // Caption for bit 29b0, the first row under jSeparator4.
        jLabel210.setText("Inverter Failure/Overload. Inverter Stop." ); 
        
        // Caption for bit 29b12, padded by 180 px, the largest padding in the right column. With a
        // 100 px text, this entry alone asks for 280 px of column width.
        jLabel215.setText("EEPROM Failure." ); 
        
        // Caption for bit 29b9, padded by 60 px.
        jLabel217.setText("Alarm Paral. Sist. Redundancy Lost." ); 
        
        // Caption for bit 29b14, the bottom row of the right column, padded by 36 px. There is no
        // 29b15 row.
        jLabel223.setText("Frequency Detection Failure. UPS Block." ); 
        
        // Caption for bit 29b13, padded by 120 px.
        jLabel224.setText("Overtemperature. UPS Stop" ); 
        
        // Caption for bit 29b1, the second row under jSeparator4.
        jLabel227.setText("Inverter Failure. Inverter Block." ); 
        
        // Caption for bit 29b4, the fifth row under jSeparator4.
        jLabel233.setText("Parallel System Rectifier Stop." ); 
        
        // Caption for bit 29b5, the sixth row under jSeparator4.
        jLabel235.setText("Parallel System Inverter Stop." ); 
        
        // Caption for bit 29b2, the third row under jSeparator4.
        jLabel238.setText("Voltage Ramp Error. Inverter Stop." ); 
	}
	
	/**
	 * Builds and arranges the whole view. The two calls at the top must come first, since the
	 * layout code hands the label fields to GroupLayout. GroupLayout needs every component it
	 * manages to appear in both a horizontal and a vertical group, and throws
	 * IllegalStateException at layout time for a component placed on one axis only. A new row must
	 * therefore be added to both setHorizontalGroup and setVerticalGroup below.
	 */
	private void initComponents() {
		
		initVariables();
		setControlsText();

		// The layout belongs to jPanel1, not to the scroll pane; the scroll pane only shows
		// jPanel1 as its viewport view.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        // GroupLayout is tied to the container passed to its constructor, so this same instance
        // has to be installed on jPanel1 and used to build both axes.
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the view is one line of columns after an 80 px indent plus the container
        // gap. In order, these are: right-aligned left captions, 18 px, status texts for bits 0 to
        // 7, 18 px, their icons, an UNRELATED gap, right captions, 18 px, status texts for bits 8
        // and up, 18 px, their icons. A final gap may grow from 4 to 32767 px, so it takes up
        // spare width. Within a parallel group the addComponent order does not change position;
        // only which column a label joins matters.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(80, 80, 80)
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel114, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel24, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel123, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel126, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel127, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel17, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel19, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel58, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel54, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel67, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel66, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel63, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel65, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel162, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel179, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel74, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel72, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel142, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel133, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel135, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel136, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel190, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel185, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel187, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel161, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel158, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel210, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel227, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel238, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel201, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel233, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel235, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel209, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel206, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel153, GroupLayout.Alignment.TRAILING))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblCapable25b7)
                            .addComponent(lblCapable25b6)
                            .addComponent(lblCapable27b2)
                            .addComponent(lblCapable25b2)
                            .addComponent(lblCapable27b6)
                            .addComponent(lblCapable25b3)
                            .addComponent(lblCapable25b4)
                            .addComponent(lblCapable27b5)
                            .addComponent(lblCapable27b7)
                            .addComponent(lblCapable25b5)
                            .addComponent(lblCapable25b0)
                            .addComponent(lblCapable25b1)
                            .addComponent(lblCapable26b2)
                            .addComponent(lblCapable26b7)
                            .addComponent(lblCapable26b6)
                            .addComponent(lblCapable26b5)
                            .addComponent(lblCapable26b3)
                            .addComponent(lblCapable26b4)
                            .addComponent(lblCapable28b0)
                            .addComponent(lblCapable28b1)
                            .addComponent(lblCapable26b0)
                            .addComponent(lblCapable26b1)
                            .addComponent(lblCapable27b0)
                            .addComponent(lblCapable27b1)
                            .addComponent(lblCapable27b3)
                            .addComponent(lblCapable27b4)
                            .addComponent(lblCapable28b2)
                            .addComponent(lblCapable28b3)
                            .addComponent(lblCapable28b4)
                            .addComponent(lblCapable28b5)
                            .addComponent(lblCapable28b6)
                            .addComponent(lblCapable28b7)
                            .addComponent(lblCapable29b0)
                            .addComponent(lblCapable29b1)
                            .addComponent(lblCapable29b2)
                            .addComponent(lblCapable29b3)
                            .addComponent(lblCapable29b4)
                            .addComponent(lblCapable29b5)
                            .addComponent(lblCapable29b6)
                            .addComponent(lblCapable29b7))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b0)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg25b2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b0)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg26b0)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b0)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg27b2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg28b7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b0)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(lblImg29b7)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(48, 48, 48)
                                        .addComponent(jLabel119))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel113))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(54, 54, 54)
                                        .addComponent(jLabel116))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(72, 72, 72)
                                        .addComponent(jLabel25))
                                    .addComponent(jLabel80, GroupLayout.Alignment.TRAILING)
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(72, 72, 72)
                                        .addComponent(jLabel83))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(90, 90, 90)
                                        .addComponent(jLabel78))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(66, 66, 66)
                                        .addComponent(jLabel90))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(48, 48, 48)
                                        .addComponent(jLabel97))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(66, 66, 66)
                                        .addComponent(jLabel92))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(60, 60, 60)
                                        .addComponent(jLabel95))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(42, 42, 42)
                                        .addComponent(jLabel55))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(30, 30, 30)
                                        .addComponent(jLabel108))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(30, 30, 30)
                                        .addComponent(jLabel100))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(54, 54, 54)
                                        .addComponent(jLabel101))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(72, 72, 72)
                                        .addComponent(jLabel146))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(72, 72, 72)
                                        .addComponent(jLabel40))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(72, 72, 72)
                                        .addComponent(jLabel38))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(138, 138, 138)
                                        .addComponent(jLabel45))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(24, 24, 24)
                                        .addComponent(jLabel29))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(60, 60, 60)
                                        .addComponent(jLabel169))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(84, 84, 84)
                                        .addComponent(jLabel32))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(6, 6, 6)
                                        .addComponent(jLabel35))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(60, 60, 60)
                                        .addComponent(jLabel77))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(60, 60, 60)
                                        .addComponent(jLabel144))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(36, 36, 36)
                                        .addComponent(jLabel148))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(78, 78, 78)
                                        .addComponent(jLabel151))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(84, 84, 84)
                                        .addComponent(jLabel167))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(60, 60, 60)
                                        .addComponent(jLabel176))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(90, 90, 90)
                                        .addComponent(jLabel175))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(54, 54, 54)
                                        .addComponent(jLabel181))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(78, 78, 78)
                                        .addComponent(jLabel194))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(60, 60, 60)
                                        .addComponent(jLabel217))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(84, 84, 84)
                                        .addComponent(jLabel196))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(102, 102, 102)
                                        .addComponent(jLabel199))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(180, 180, 180)
                                        .addComponent(jLabel215))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(120, 120, 120)
                                        .addComponent(jLabel224))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(36, 36, 36)
                                        .addComponent(jLabel223))
                                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                        .addGap(84, 84, 84)
                                        .addComponent(jLabel47)))
                                .addGap(18, 18, 18)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblCapable27b10)
                                    .addComponent(lblCapable27b8)
                                    .addComponent(lblCapable25b8)
                                    .addComponent(lblCapable26b12)
                                    .addComponent(lblCapable26b11)
                                    .addComponent(lblCapable26b15)
                                    .addComponent(lblCapable26b14)
                                    .addComponent(lblCapable26b9)
                                    .addComponent(lblCapable26b13)
                                    .addComponent(lblCapable27b12)
                                    .addComponent(lblCapable27b11)
                                    .addComponent(lblCapable26b8)
                                    .addComponent(lblCapable26b10)
                                    .addComponent(lblCapable27b9)
                                    .addComponent(lblCapable27b13)
                                    .addComponent(lblCapable27b15)
                                    .addComponent(lblCapable27b14)
                                    .addComponent(lblCapable28b10)
                                    .addComponent(lblCapable28b8)
                                    .addComponent(lblCapable25b12)
                                    .addComponent(lblCapable25b11)
                                    .addComponent(lblCapable25b15)
                                    .addComponent(lblCapable25b14)
                                    .addComponent(lblCapable25b13)
                                    .addComponent(lblCapable25b9)
                                    .addComponent(lblCapable28b9)
                                    .addComponent(lblCapable25b10)
                                    .addComponent(lblCapable28b11)
                                    .addComponent(lblCapable28b12)
                                    .addComponent(lblCapable28b13)
                                    .addComponent(lblCapable28b14)
                                    .addComponent(lblCapable28b15)
                                    .addComponent(lblCapable29b8)
                                    .addComponent(lblCapable29b9)
                                    .addComponent(lblCapable29b10)
                                    .addComponent(lblCapable29b11)
                                    .addComponent(lblCapable29b12)
                                    .addComponent(lblCapable29b13)
                                    .addComponent(lblCapable29b14))
                                .addGap(18, 18, 18)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b9)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b10)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b11)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b8)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b14)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b13)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b14)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b12)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b13)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b14)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b13)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b12)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b9)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b10)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b11)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b8)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b14)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b13)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b12)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg28b15)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b9)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b8)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b11)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg29b10)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b15)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg27b15)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b12)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b11)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b10)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b9)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg26b8)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b15)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b14)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b13)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b12)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b11)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b10)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b9)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(lblImg25b8)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, 32767))
                        .addComponent(jSeparator1)
                        .addComponent(jSeparator2)
                        .addComponent(jSeparator3)
                        .addComponent(jSeparator4))
                    .addContainerGap())
            );
            // Vertically, below a 20 px gap and the container gap, two independent sequential
            // columns sit side by side in one parallel group. Each row is a BASELINE group of
            // caption, status and icon, which is what ties a caption to its bit. The left column
            // holds bits 0 to 7 of groups 25 to 29, with 18 px and a separator between groups. The
            // right column holds bits 8 and up, with 34 px after group 25 and 38 px after each
            // later group. Being separate sequences, their rows need not line up across the panel.
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(20, 20, 20)
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel25)
                                .addComponent(lblCapable25b8)
                                .addComponent(lblImg25b8))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel29)
                                .addComponent(lblCapable25b9)
                                .addComponent(lblImg25b9))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel32)
                                .addComponent(lblCapable25b10)
                                .addComponent(lblImg25b10))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel35)
                                .addComponent(lblCapable25b11)
                                .addComponent(lblImg25b11))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel38)
                                .addComponent(lblCapable25b12)
                                .addComponent(lblImg25b12))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel40)
                                .addComponent(lblCapable25b13)
                                .addComponent(lblImg25b13))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel45)
                                .addComponent(lblCapable25b14)
                                .addComponent(lblImg25b14))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel47)
                                .addComponent(lblCapable25b15)
                                .addComponent(lblImg25b15))
                            .addGap(34, 34, 34)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel55)
                                .addComponent(lblCapable26b8)
                                .addComponent(lblImg26b8))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel90)
                                .addComponent(lblCapable26b9)
                                .addComponent(lblImg26b9))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel92)
                                .addComponent(lblCapable26b10)
                                .addComponent(lblImg26b10))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel95)
                                .addComponent(lblCapable26b11)
                                .addComponent(lblImg26b11))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel80)
                                .addComponent(lblCapable26b12)
                                .addComponent(lblImg26b12))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel78)
                                .addComponent(lblCapable26b13)
                                .addComponent(lblImg26b13))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel83)
                                .addComponent(lblCapable26b14)
                                .addComponent(lblImg26b14))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel77)
                                .addComponent(lblCapable26b15)
                                .addComponent(lblImg26b15))
                        		.addGap(38, 38, 38)
                        		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        				.addComponent(jLabel119)
                                .addComponent(lblCapable27b8)
                                .addComponent(lblImg27b8))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel108)
                                .addComponent(lblCapable27b9)
                                .addComponent(lblImg27b9))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel113)
                                .addComponent(lblCapable27b10)
                                .addComponent(lblImg27b10))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel116)
                                .addComponent(lblCapable27b11)
                                .addComponent(lblImg27b11))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel97)
                                .addComponent(lblCapable27b12)
                                .addComponent(lblImg27b12))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel101)
                                .addComponent(lblCapable27b13)
                                .addComponent(lblImg27b13))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel100)
                                .addComponent(lblCapable27b14)
                                .addComponent(lblImg27b14))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel144)
                                .addComponent(lblCapable27b15)
                                .addComponent(lblImg27b15))
                        		.addGap(38, 38, 38)
                        		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        				.addComponent(jLabel146)
                                .addComponent(lblCapable28b8)
                                .addComponent(lblImg28b8))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel169)
                                .addComponent(lblCapable28b9)
                                .addComponent(lblImg28b9))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel148)
                                .addComponent(lblCapable28b10)
                                .addComponent(lblImg28b10))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel151)
                                .addComponent(lblCapable28b11)
                                .addComponent(lblImg28b11))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel167)
                                .addComponent(lblCapable28b12)
                                .addComponent(lblImg28b12))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel176)
                                .addComponent(lblCapable28b13)
                                .addComponent(lblImg28b13))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel175)
                                .addComponent(lblCapable28b14)
                                .addComponent(lblImg28b14))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel181)
                                .addComponent(lblCapable28b15)
                                .addComponent(lblImg28b15))
                        		.addGap(38, 38, 38)
                        		.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        				.addComponent(jLabel194)
                                .addComponent(lblCapable29b8)
                                .addComponent(lblImg29b8))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel217)
                                .addComponent(lblCapable29b9)
                                .addComponent(lblImg29b9))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel196)
                                .addComponent(lblCapable29b10)
                                .addComponent(lblImg29b10))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel199)
                                .addComponent(lblCapable29b11)
                                .addComponent(lblImg29b11))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel215)
                                .addComponent(lblCapable29b12)
                                .addComponent(lblImg29b12))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel224)
                                .addComponent(lblCapable29b13)
                                .addComponent(lblImg29b13))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel223)
                                .addComponent(lblCapable29b14)
                                .addComponent(lblImg29b14)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGap(21, 21, 21))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(lblCapable25b0)
                                        .addComponent(lblImg25b0))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(lblCapable25b1)
                                        .addComponent(lblImg25b1))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel8)
                                        .addComponent(lblCapable25b2)
                                        .addComponent(lblImg25b2))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel10)
                                        .addComponent(lblCapable25b3)
                                        .addComponent(lblImg25b3))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel15)
                                        .addComponent(lblCapable25b4)
                                        .addComponent(lblImg25b4))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel17)
                                        .addComponent(lblCapable25b5)
                                        .addComponent(lblImg25b5))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel19)
                                        .addComponent(lblCapable25b6)
                                        .addComponent(lblImg25b6))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel24)
                                        .addComponent(lblCapable25b7)
                                        .addComponent(lblImg25b7))))
                            .addGap(18, 18, 18)
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGap(84, 84, 84))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel66)
                                        .addComponent(lblCapable26b0)
                                        .addComponent(lblImg26b0))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel72)
                                        .addComponent(lblCapable26b1)
                                        .addComponent(lblImg26b1))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel74)
                                        .addComponent(lblCapable26b2)
                                        .addComponent(lblImg26b2))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel58)
                                        .addComponent(lblCapable26b3)
                                        .addComponent(lblImg26b3))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel63)
                                        .addComponent(lblCapable26b4)
                                        .addComponent(lblImg26b4))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel65)
                                        .addComponent(lblCapable26b5)
                                        .addComponent(lblImg26b5))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel67)
                                        .addComponent(lblCapable26b6)
                                        .addComponent(lblImg26b6))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel54)
                                        .addComponent(lblCapable26b7)
                                        .addComponent(lblImg26b7))))
                            .addGap(18, 18, 18)
                            .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel127)
                                .addComponent(lblCapable27b0)
                                .addComponent(lblImg27b0))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel142)
                                .addComponent(lblCapable27b1)
                                .addComponent(lblImg27b1))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel136)
                                .addComponent(lblCapable27b2)
                                .addComponent(lblImg27b2))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel114)
                                .addComponent(lblCapable27b3)
                                .addComponent(lblImg27b3))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel133)
                                .addComponent(lblCapable27b4)
                                .addComponent(lblImg27b4))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel135)
                                .addComponent(lblCapable27b5)
                                .addComponent(lblImg27b5))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel126)
                                .addComponent(lblCapable27b6)
                                .addComponent(lblImg27b6))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel123)
                                .addComponent(lblCapable27b7)
                                .addComponent(lblImg27b7))
                        	.addGap(18, 18, 18)
                            .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel162)
                                .addComponent(lblCapable28b0)
                                .addComponent(lblImg28b0))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel179)
                                .addComponent(lblCapable28b1)
                                .addComponent(lblImg28b1))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel190)
                                .addComponent(lblCapable28b2)
                                .addComponent(lblImg28b2))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel153)
                                .addComponent(lblCapable28b3)
                                .addComponent(lblImg28b3))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel185)
                                .addComponent(lblCapable28b4)
                                .addComponent(lblImg28b4))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel187)
                                .addComponent(lblCapable28b5)
                                .addComponent(lblImg28b5))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel161)
                                .addComponent(lblCapable28b6)
                                .addComponent(lblImg28b6))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel158)
                                .addComponent(lblCapable28b7)
                                .addComponent(lblImg28b7))
                            .addGap(18, 18, 18)
                            .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel210)
	                                .addComponent(lblCapable29b0)
	                                .addComponent(lblImg29b0))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel227)
	                                .addComponent(lblCapable29b1)
	                                .addComponent(lblImg29b1))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel238)
	                                .addComponent(lblCapable29b2)
	                                .addComponent(lblImg29b2))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel201)
	                                .addComponent(lblCapable29b3)
	                                .addComponent(lblImg29b3))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel233)
	                                .addComponent(lblCapable29b4)
	                                .addComponent(lblImg29b4))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel235)
	                                .addComponent(lblCapable29b5)
	                                .addComponent(lblImg29b5))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel209)
	                                .addComponent(lblCapable29b6)
	                                .addComponent(lblImg29b6))
	                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                                .addComponent(jLabel206)
	                                .addComponent(lblCapable29b7)
	                                .addComponent(lblImg29b7))))
                        .addContainerGap())
                    );
                // With no border on jPanel1, and none on the scroll pane below, the only spacing
                // around the rows comes from the layout gaps.
                jPanel1.setBorder(null);
                // The scroll pane shows scroll bars only when its viewport is smaller than
                // jPanel1's preferred size, which the GroupLayout computes from the gaps and label
                // sizes above.
                setViewportView(jPanel1);
                // Removes the scroll pane's own border as well, so the view sits flush in whatever
                // container holds this object.
                setBorder(null);
        
	}

	/**
	 * Entry point for new status data. The argument is stored even when null, but the labels are
	 * redrawn only for a non-null argument. Passing null therefore clears the stored object while
	 * leaving the last shown icons and texts on screen. Each call rereads all 79 getters with
	 * nothing cached, so calling again with the same object simply reapplies the same states.
	 */
	public void refreshCapability(CapabilityTaurus capability) {
		this.capability = capability;
		// Skipping the redraw on null keeps the previous states visible; the guards inside the
		// initCapa methods would also have made the call do nothing.
		if(capability != null) {
			initValues();
		}
	}
	
	/**
	 * Runs the five group updaters for groups 25 to 29. They touch disjoint labels, so their order
	 * has no visible effect. Each repeats the null check, so calling this with no capability
	 * changes nothing, which is what happens from the constructor.
	 */
	private void initValues() {
		initCapa25b();
		initCapa26b();
		initCapa27b();
		initCapa28b();
		initCapa29b();
		
	}

	/**
	 * Maps the sixteen group 25 getters onto their rows. A false getter gives the success icon and
	 * the text "label.modbusStatusNatural"; a true getter gives the error icon and
	 * "label.modbusStatusError". For example, if isCapable25b3 returns true, lblImg25b3 gets
	 * imgError and lblCapable25b3 shows label.modbusStatusError. Both branches set both labels, so
	 * a bit that turns from true back to false is fully restored on the next refresh.
	 */
	private void initCapa25b() {
		
		// The guard sits in every initCapa method so each can run on its own. With capability
		// null, no label in the group is touched.
		if(capability != null) {
			// isCapable25b0 drives the top row of the left column, captioned by jLabel1.
			if(!capability.isCapable25b0()) {
				lblImg25b0.setIcon(imgSuccess);
				lblCapable25b0.setText("label.modbusStatusNatural");
			} else {
				lblImg25b0.setIcon(imgError);
				lblCapable25b0.setText("label.modbusStatusError");
			}

			// isCapable25b1 drives the second left row, captioned by jLabel4.
			if(!capability.isCapable25b1()) {
				lblImg25b1.setIcon(imgSuccess);
				lblCapable25b1.setText("label.modbusStatusNatural");
			} else {
				lblImg25b1.setIcon(imgError);
				lblCapable25b1.setText("label.modbusStatusError");
			}

			// isCapable25b2 drives the third left row, captioned by jLabel8.
			if(!capability.isCapable25b2()) {
				lblImg25b2.setIcon(imgSuccess);
				lblCapable25b2.setText("label.modbusStatusNatural");
			} else {
				lblImg25b2.setIcon(imgError);
				lblCapable25b2.setText("label.modbusStatusError");
			}

			// isCapable25b3 drives the fourth left row, captioned by jLabel10.
			if(!capability.isCapable25b3()) {
				lblImg25b3.setIcon(imgSuccess);
				lblCapable25b3.setText("label.modbusStatusNatural");
			} else {
				lblImg25b3.setIcon(imgError);
				lblCapable25b3.setText("label.modbusStatusError");
			}

			// isCapable25b4 drives the fifth left row, captioned by jLabel15.
			if(!capability.isCapable25b4()) {
				lblImg25b4.setIcon(imgSuccess);
				lblCapable25b4.setText("label.modbusStatusNatural");
			} else {
				lblImg25b4.setIcon(imgError);
				lblCapable25b4.setText("label.modbusStatusError");
			}
			
			// isCapable25b5 drives the sixth left row, captioned by jLabel17.
			if(!capability.isCapable25b5()) {
				lblImg25b5.setIcon(imgSuccess);
				lblCapable25b5.setText("label.modbusStatusNatural");
			} else {
				lblImg25b5.setIcon(imgError);
				lblCapable25b5.setText("label.modbusStatusError");
			}
			
			// isCapable25b6 drives the seventh left row, captioned by jLabel19.
			if(!capability.isCapable25b6()) {
				lblImg25b6.setIcon(imgSuccess);
				lblCapable25b6.setText("label.modbusStatusNatural");
			} else {
				lblImg25b6.setIcon(imgError);
				lblCapable25b6.setText("label.modbusStatusError");
			}
			
			// isCapable25b7 drives the last left row above jSeparator1, captioned by jLabel24.
			if(!capability.isCapable25b7()) {
				lblImg25b7.setIcon(imgSuccess);
				lblCapable25b7.setText("label.modbusStatusNatural");
			} else {
				lblImg25b7.setIcon(imgError);
				lblCapable25b7.setText("label.modbusStatusError");
			}
			
			// From bit 8 on, group 25 fills the right column. isCapable25b8 drives its top row,
			// captioned by jLabel25.
			if(!capability.isCapable25b8()) {
				lblImg25b8.setIcon(imgSuccess);
				lblCapable25b8.setText("label.modbusStatusNatural");
			} else {
				lblImg25b8.setIcon(imgError);
				lblCapable25b8.setText("label.modbusStatusError");
			}

			// isCapable25b9 drives the second right row, captioned by jLabel29.
			if(!capability.isCapable25b9()) {
				lblImg25b9.setIcon(imgSuccess);
				lblCapable25b9.setText("label.modbusStatusNatural");
			} else {
				lblImg25b9.setIcon(imgError);
				lblCapable25b9.setText("label.modbusStatusError");
			}


			// isCapable25b10 drives the third right row, captioned by jLabel32.
			if(!capability.isCapable25b10()) {
				lblImg25b10.setIcon(imgSuccess);
				lblCapable25b10.setText("label.modbusStatusNatural");
			} else {
				lblImg25b10.setIcon(imgError);
				lblCapable25b10.setText("label.modbusStatusError");
			}
			
			// isCapable25b11 drives the fourth right row, captioned by jLabel35.
			if(!capability.isCapable25b11()) {
				lblImg25b11.setIcon(imgSuccess);
				lblCapable25b11.setText("label.modbusStatusNatural");
			} else {
				lblImg25b11.setIcon(imgError);
				lblCapable25b11.setText("label.modbusStatusError");
			}
			
			// isCapable25b12 drives the fifth right row, captioned by jLabel38.
			if(!capability.isCapable25b12()) {
				lblImg25b12.setIcon(imgSuccess);
				lblCapable25b12.setText("label.modbusStatusNatural");
			} else {
				lblImg25b12.setIcon(imgError);
				lblCapable25b12.setText("label.modbusStatusError");
			}
			
			// isCapable25b13 drives the sixth right row, captioned by jLabel40.
			if(!capability.isCapable25b13()) {
				lblImg25b13.setIcon(imgSuccess);
				lblCapable25b13.setText("label.modbusStatusNatural");
			} else {
				lblImg25b13.setIcon(imgError);
				lblCapable25b13.setText("label.modbusStatusError");
			}
			
			// isCapable25b14 drives the seventh right row, captioned by jLabel45.
			if(!capability.isCapable25b14()) {
				lblImg25b14.setIcon(imgSuccess);
				lblCapable25b14.setText("label.modbusStatusNatural");
			} else {
				lblImg25b14.setIcon(imgError);
				lblCapable25b14.setText("label.modbusStatusError");
			}
			
			// isCapable25b15 drives the eighth right row, captioned by jLabel47, which is followed
			// by the 34 px gap.
			if(!capability.isCapable25b15()) {
				lblImg25b15.setIcon(imgSuccess);
				lblCapable25b15.setText("label.modbusStatusNatural");
			} else {
				lblImg25b15.setIcon(imgError);
				lblCapable25b15.setText("label.modbusStatusError");
			}
		}
	}

	/**
	 * Same false-to-success and true-to-error rule for the sixteen group 26 getters. Bits 0 to 7
	 * land between jSeparator1 and jSeparator2 on the left, and bits 8 to 15 fill right rows nine
	 * to sixteen.
	 */
	private void initCapa26b() {
		
		if(capability != null) {

			// isCapable26b0 drives the first row under jSeparator1, captioned by jLabel66.
			if(!capability.isCapable26b0()) {
				lblImg26b0.setIcon(imgSuccess);
				lblCapable26b0.setText("label.modbusStatusNatural");
			} else {
				lblImg26b0.setIcon(imgError);
				lblCapable26b0.setText("label.modbusStatusError");
			}

			// isCapable26b1 drives the second row under jSeparator1, captioned by jLabel72.
			if(!capability.isCapable26b1()) {
				lblImg26b1.setIcon(imgSuccess);
				lblCapable26b1.setText("label.modbusStatusNatural");
			} else {
				lblImg26b1.setIcon(imgError);
				lblCapable26b1.setText("label.modbusStatusError");
			}

			// isCapable26b2 drives the third row under jSeparator1, captioned by jLabel74.
			if(!capability.isCapable26b2()) {
				lblImg26b2.setIcon(imgSuccess);
				lblCapable26b2.setText("label.modbusStatusNatural");
			} else {
				lblImg26b2.setIcon(imgError);
				lblCapable26b2.setText("label.modbusStatusError");
			}

			// isCapable26b3 drives the fourth row under jSeparator1, captioned by jLabel58.
			if(!capability.isCapable26b3()) {
				lblImg26b3.setIcon(imgSuccess);
				lblCapable26b3.setText("label.modbusStatusNatural");
			} else {
				lblImg26b3.setIcon(imgError);
				lblCapable26b3.setText("label.modbusStatusError");
			}

			// isCapable26b4 drives the fifth row under jSeparator1, captioned by jLabel63.
			if(!capability.isCapable26b4()) {
				lblImg26b4.setIcon(imgSuccess);
				lblCapable26b4.setText("label.modbusStatusNatural");
			} else {
				lblImg26b4.setIcon(imgError);
				lblCapable26b4.setText("label.modbusStatusError");
			}
			
			// isCapable26b5 drives the sixth row under jSeparator1, captioned by jLabel65.
			if(!capability.isCapable26b5()) {
				lblImg26b5.setIcon(imgSuccess);
				lblCapable26b5.setText("label.modbusStatusNatural");
			} else {
				lblImg26b5.setIcon(imgError);
				lblCapable26b5.setText("label.modbusStatusError");
			}
			
			// isCapable26b6 drives the seventh row under jSeparator1, captioned by jLabel67.
			if(!capability.isCapable26b6()) {
				lblImg26b6.setIcon(imgSuccess);
				lblCapable26b6.setText("label.modbusStatusNatural");
			} else {
				lblImg26b6.setIcon(imgError);
				lblCapable26b6.setText("label.modbusStatusError");
			}
			
			// isCapable26b7 drives the last row above jSeparator2, captioned by jLabel54.
			if(!capability.isCapable26b7()) {
				lblImg26b7.setIcon(imgSuccess);
				lblCapable26b7.setText("label.modbusStatusNatural");
			} else {
				lblImg26b7.setIcon(imgError);
				lblCapable26b7.setText("label.modbusStatusError");
			}
			
			// isCapable26b8 drives the first group 26 row on the right, after the 34 px gap,
			// captioned by jLabel55.
			if(!capability.isCapable26b8()) {
				lblImg26b8.setIcon(imgSuccess);
				lblCapable26b8.setText("label.modbusStatusNatural");
			} else {
				lblImg26b8.setIcon(imgError);
				lblCapable26b8.setText("label.modbusStatusError");
			}

			// isCapable26b9 drives right row ten, captioned by jLabel90.
			if(!capability.isCapable26b9()) { 
				lblImg26b9.setIcon(imgSuccess);
				lblCapable26b9.setText("label.modbusStatusNatural");
			} else {
				lblImg26b9.setIcon(imgError);
				lblCapable26b9.setText("label.modbusStatusError");
			}


			// isCapable26b10 drives right row eleven, captioned by jLabel92.
			if(!capability.isCapable26b10()) {
				lblImg26b10.setIcon(imgSuccess);
				lblCapable26b10.setText("label.modbusStatusNatural");
			} else {
				lblImg26b10.setIcon(imgError);
				lblCapable26b10.setText("label.modbusStatusError");
			}
			
			// isCapable26b11 drives right row twelve, captioned by jLabel95.
			if(!capability.isCapable26b11()) {
				lblImg26b11.setIcon(imgSuccess);
				lblCapable26b11.setText("label.modbusStatusNatural");
			} else {
				lblImg26b11.setIcon(imgError);
				lblCapable26b11.setText("label.modbusStatusError");
			}
			
			// isCapable26b12 drives right row thirteen, captioned by jLabel80.
			if(!capability.isCapable26b12()) {
				lblImg26b12.setIcon(imgSuccess);
				lblCapable26b12.setText("label.modbusStatusNatural");
			} else {
				lblImg26b12.setIcon(imgError);
				lblCapable26b12.setText("label.modbusStatusError");
			}
			
			// isCapable26b13 drives right row fourteen, captioned by jLabel78.
			if(!capability.isCapable26b13()) {
				lblImg26b13.setIcon(imgSuccess);
				lblCapable26b13.setText("label.modbusStatusNatural");
			} else {
				lblImg26b13.setIcon(imgError);
				lblCapable26b13.setText("label.modbusStatusError");
			}
			
			// isCapable26b14 drives right row fifteen, captioned by jLabel83.
			if(!capability.isCapable26b14()) {
				lblImg26b14.setIcon(imgSuccess);
				lblCapable26b14.setText("label.modbusStatusNatural");
			} else {
				lblImg26b14.setIcon(imgError);
				lblCapable26b14.setText("label.modbusStatusError");
			}
			
			// isCapable26b15 drives right row sixteen, captioned by jLabel77, before the 38 px
			// gap.
			if(!capability.isCapable26b15()) {
				lblImg26b15.setIcon(imgSuccess);
				lblCapable26b15.setText("label.modbusStatusNatural");
			} else {
				lblImg26b15.setIcon(imgError);
				lblCapable26b15.setText("label.modbusStatusError");
			}
		}
	}

	/**
	 * Same rule for the sixteen group 27 getters. Bits 0 to 7 land between jSeparator2 and
	 * jSeparator3, and bits 8 to 15 fill right rows seventeen to twenty-four.
	 */
	private void initCapa27b() {
		
		if(capability != null) {

			// isCapable27b0 drives the first row under jSeparator2, captioned by jLabel127.
			if(!capability.isCapable27b0()) {
				lblImg27b0.setIcon(imgSuccess);
				lblCapable27b0.setText("label.modbusStatusNatural");
			} else {
				lblImg27b0.setIcon(imgError);
				lblCapable27b0.setText("label.modbusStatusError");
			}

			// isCapable27b1 drives the second row under jSeparator2, captioned by jLabel142.
			if(!capability.isCapable27b1()) {
				lblImg27b1.setIcon(imgSuccess);
				lblCapable27b1.setText("label.modbusStatusNatural");
			} else {
				lblImg27b1.setIcon(imgError);
				lblCapable27b1.setText("label.modbusStatusError");
			}

			// isCapable27b2 drives the third row under jSeparator2, captioned by jLabel136.
			if(!capability.isCapable27b2()) {
				lblImg27b2.setIcon(imgSuccess);
				lblCapable27b2.setText("label.modbusStatusNatural");
			} else {
				lblImg27b2.setIcon(imgError);
				lblCapable27b2.setText("label.modbusStatusError");
			}

			// isCapable27b3 drives the fourth row under jSeparator2, captioned by jLabel114.
			if(!capability.isCapable27b3()) {
				lblImg27b3.setIcon(imgSuccess);
				lblCapable27b3.setText("label.modbusStatusNatural");
			} else {
				lblImg27b3.setIcon(imgError);
				lblCapable27b3.setText("label.modbusStatusError");
			}

			// isCapable27b4 drives the fifth row under jSeparator2, captioned by jLabel133.
			if(!capability.isCapable27b4()) {
				lblImg27b4.setIcon(imgSuccess);
				lblCapable27b4.setText("label.modbusStatusNatural");
			} else {
				lblImg27b4.setIcon(imgError);
				lblCapable27b4.setText("label.modbusStatusError");
			}
			
			// isCapable27b5 drives the sixth row under jSeparator2, captioned by jLabel135.
			if(!capability.isCapable27b5()) {
				lblImg27b5.setIcon(imgSuccess);
				lblCapable27b5.setText("label.modbusStatusNatural");
			} else {
				lblImg27b5.setIcon(imgError);
				lblCapable27b5.setText("label.modbusStatusError");
			}
			
			// isCapable27b6 drives the seventh row under jSeparator2, captioned by jLabel126.
			if(!capability.isCapable27b6()) {
				lblImg27b6.setIcon(imgSuccess);
				lblCapable27b6.setText("label.modbusStatusNatural");
			} else {
				lblImg27b6.setIcon(imgError);
				lblCapable27b6.setText("label.modbusStatusError");
			}
			
			// isCapable27b7 drives the last row above jSeparator3, captioned by jLabel123.
			if(!capability.isCapable27b7()) {
				lblImg27b7.setIcon(imgSuccess);
				lblCapable27b7.setText("label.modbusStatusNatural");
			} else {
				lblImg27b7.setIcon(imgError);
				lblCapable27b7.setText("label.modbusStatusError");
			}
			
			// isCapable27b8 drives right row seventeen, captioned by jLabel119.
			if(!capability.isCapable27b8()) {
				lblImg27b8.setIcon(imgSuccess);
				lblCapable27b8.setText("label.modbusStatusNatural");
			} else {
				lblImg27b8.setIcon(imgError);
				lblCapable27b8.setText("label.modbusStatusError");
			}

			// isCapable27b9 drives right row eighteen, captioned by jLabel108.
			if(!capability.isCapable27b9()) { 
				lblImg27b9.setIcon(imgSuccess);
				lblCapable27b9.setText("label.modbusStatusNatural");
			} else {
				lblImg27b9.setIcon(imgError);
				lblCapable27b9.setText("label.modbusStatusError");
			}


			// isCapable27b10 drives right row nineteen, captioned by jLabel113.
			if(!capability.isCapable27b10()) {
				lblImg27b10.setIcon(imgSuccess);
				lblCapable27b10.setText("label.modbusStatusNatural");
			} else {
				lblImg27b10.setIcon(imgError);
				lblCapable27b10.setText("label.modbusStatusError");
			}
			
			// isCapable27b11 drives right row twenty, captioned by jLabel116.
			if(!capability.isCapable27b11()) {
				lblImg27b11.setIcon(imgSuccess);
				lblCapable27b11.setText("label.modbusStatusNatural");
			} else {
				lblImg27b11.setIcon(imgError);
				lblCapable27b11.setText("label.modbusStatusError");
			}
			
			// isCapable27b12 drives right row twenty-one, captioned by jLabel97.
			if(!capability.isCapable27b12()) {
				lblImg27b12.setIcon(imgSuccess);
				lblCapable27b12.setText("label.modbusStatusNatural");
			} else {
				lblImg27b12.setIcon(imgError);
				lblCapable27b12.setText("label.modbusStatusError");
			}
			
			// isCapable27b13 drives right row twenty-two, captioned by jLabel101.
			if(!capability.isCapable27b13()) {
				lblImg27b13.setIcon(imgSuccess);
				lblCapable27b13.setText("label.modbusStatusNatural");
			} else {
				lblImg27b13.setIcon(imgError);
				lblCapable27b13.setText("label.modbusStatusError");
			}
			
			// isCapable27b14 drives right row twenty-three, captioned by jLabel100.
			if(!capability.isCapable27b14()) {
				lblImg27b14.setIcon(imgSuccess);
				lblCapable27b14.setText("label.modbusStatusNatural");
			} else {
				lblImg27b14.setIcon(imgError);
				lblCapable27b14.setText("label.modbusStatusError");
			}
			
			// isCapable27b15 drives right row twenty-four, captioned by jLabel144, before the next
			// 38 px gap.
			if(!capability.isCapable27b15()) {
				lblImg27b15.setIcon(imgSuccess);
				lblCapable27b15.setText("label.modbusStatusNatural");
			} else {
				lblImg27b15.setIcon(imgError);
				lblCapable27b15.setText("label.modbusStatusError");
			}
		}
	}
	
	/**
	 * Same rule for the sixteen group 28 getters. Bits 0 to 7 land between jSeparator3 and
	 * jSeparator4, and bits 8 to 15 fill right rows twenty-five to thirty-two.
	 */
	private void initCapa28b() {
		
		if(capability != null) {

			// isCapable28b0 drives the first row under jSeparator3, captioned by jLabel162.
			if(!capability.isCapable28b0()) {
				lblImg28b0.setIcon(imgSuccess);
				lblCapable28b0.setText("label.modbusStatusNatural");
			} else {
				lblImg28b0.setIcon(imgError);
				lblCapable28b0.setText("label.modbusStatusError");
			}

			// isCapable28b1 drives the second row under jSeparator3, captioned by jLabel179.
			if(!capability.isCapable28b1()) {
				lblImg28b1.setIcon(imgSuccess);
				lblCapable28b1.setText("label.modbusStatusNatural");
			} else {
				lblImg28b1.setIcon(imgError);
				lblCapable28b1.setText("label.modbusStatusError");
			}

			// isCapable28b2 drives the third row under jSeparator3, captioned by jLabel190.
			if(!capability.isCapable28b2()) {
				lblImg28b2.setIcon(imgSuccess);
				lblCapable28b2.setText("label.modbusStatusNatural");
			} else {
				lblImg28b2.setIcon(imgError);
				lblCapable28b2.setText("label.modbusStatusError");
			}

			// isCapable28b3 drives the fourth row under jSeparator3, captioned by jLabel153.
			if(!capability.isCapable28b3()) {
				lblImg28b3.setIcon(imgSuccess);
				lblCapable28b3.setText("label.modbusStatusNatural");
			} else {
				lblImg28b3.setIcon(imgError);
				lblCapable28b3.setText("label.modbusStatusError");
			}

			// isCapable28b4 drives the fifth row under jSeparator3, captioned by jLabel185.
			if(!capability.isCapable28b4()) {
				lblImg28b4.setIcon(imgSuccess);
				lblCapable28b4.setText("label.modbusStatusNatural");
			} else {
				lblImg28b4.setIcon(imgError);
				lblCapable28b4.setText("label.modbusStatusError");
			}
			
			// isCapable28b5 drives the sixth row under jSeparator3, captioned by jLabel187.
			if(!capability.isCapable28b5()) {
				lblImg28b5.setIcon(imgSuccess);
				lblCapable28b5.setText("label.modbusStatusNatural");
			} else {
				lblImg28b5.setIcon(imgError);
				lblCapable28b5.setText("label.modbusStatusError");
			}
			
			// isCapable28b6 drives the seventh row under jSeparator3, captioned by jLabel161.
			if(!capability.isCapable28b6()) {
				lblImg28b6.setIcon(imgSuccess);
				lblCapable28b6.setText("label.modbusStatusNatural");
			} else {
				lblImg28b6.setIcon(imgError);
				lblCapable28b6.setText("label.modbusStatusError");
			}
			
			// isCapable28b7 drives the last row above jSeparator4, captioned by jLabel158.
			if(!capability.isCapable28b7()) {
				lblImg28b7.setIcon(imgSuccess);
				lblCapable28b7.setText("label.modbusStatusNatural");
			} else {
				lblImg28b7.setIcon(imgError);
				lblCapable28b7.setText("label.modbusStatusError");
			}
			
			// isCapable28b8 drives right row twenty-five, captioned by jLabel146.
			if(!capability.isCapable28b8()) {
				lblImg28b8.setIcon(imgSuccess);
				lblCapable28b8.setText("label.modbusStatusNatural");
			} else {
				lblImg28b8.setIcon(imgError);
				lblCapable28b8.setText("label.modbusStatusError");
			}

			// isCapable28b9 drives right row twenty-six, captioned by jLabel169.
			if(!capability.isCapable28b9()) { 
				lblImg28b9.setIcon(imgSuccess);
				lblCapable28b9.setText("label.modbusStatusNatural");
			} else {
				lblImg28b9.setIcon(imgError);
				lblCapable28b9.setText("label.modbusStatusError");
			}


			// isCapable28b10 drives right row twenty-seven, captioned by jLabel148.
			if(!capability.isCapable28b10()) {
				lblImg28b10.setIcon(imgSuccess);
				lblCapable28b10.setText("label.modbusStatusNatural");
			} else {
				lblImg28b10.setIcon(imgError);
				lblCapable28b10.setText("label.modbusStatusError");
			}
			
			// isCapable28b11 drives right row twenty-eight, captioned by jLabel151.
			if(!capability.isCapable28b11()) {
				lblImg28b11.setIcon(imgSuccess);
				lblCapable28b11.setText("label.modbusStatusNatural");
			} else {
				lblImg28b11.setIcon(imgError);
				lblCapable28b11.setText("label.modbusStatusError");
			}
			
			// isCapable28b12 drives right row twenty-nine, captioned by jLabel167.
			if(!capability.isCapable28b12()) {
				lblImg28b12.setIcon(imgSuccess);
				lblCapable28b12.setText("label.modbusStatusNatural");
			} else {
				lblImg28b12.setIcon(imgError);
				lblCapable28b12.setText("label.modbusStatusError");
			}
			
			// isCapable28b13 drives right row thirty, captioned by jLabel176.
			if(!capability.isCapable28b13()) {
				lblImg28b13.setIcon(imgSuccess);
				lblCapable28b13.setText("label.modbusStatusNatural");
			} else {
				lblImg28b13.setIcon(imgError);
				lblCapable28b13.setText("label.modbusStatusError");
			}
			
			// isCapable28b14 drives right row thirty-one, captioned by jLabel175.
			if(!capability.isCapable28b14()) {
				lblImg28b14.setIcon(imgSuccess);
				lblCapable28b14.setText("label.modbusStatusNatural");
			} else {
				lblImg28b14.setIcon(imgError);
				lblCapable28b14.setText("label.modbusStatusError");
			}
			
			// isCapable28b15 drives right row thirty-two, captioned by jLabel181.
			if(!capability.isCapable28b15()) {
				lblImg28b15.setIcon(imgSuccess);
				lblCapable28b15.setText("label.modbusStatusNatural");
			} else {
				lblImg28b15.setIcon(imgError);
				lblCapable28b15.setText("label.modbusStatusError");
			}
		}
	}
	
	/**
	 * Same rule for group 29, which has only bits 0 to 14. There is no status or icon label for a
	 * bit 15 here, so the right column ends with the bit 14 row and holds 39 rows to the left
	 * column's 40.
	 */
	private void initCapa29b() {
		
		if(capability != null) {

			// isCapable29b0 drives the first row under jSeparator4, captioned by jLabel210.
			if(!capability.isCapable29b0()) {
				lblImg29b0.setIcon(imgSuccess);
				lblCapable29b0.setText("label.modbusStatusNatural");
			} else {
				lblImg29b0.setIcon(imgError);
				lblCapable29b0.setText("label.modbusStatusError");
			}

			// isCapable29b1 drives the second row under jSeparator4, captioned by jLabel227.
			if(!capability.isCapable29b1()) {
				lblImg29b1.setIcon(imgSuccess);
				lblCapable29b1.setText("label.modbusStatusNatural");
			} else {
				lblImg29b1.setIcon(imgError);
				lblCapable29b1.setText("label.modbusStatusError");
			}

			// isCapable29b2 drives the third row under jSeparator4, captioned by jLabel238.
			if(!capability.isCapable29b2()) {
				lblImg29b2.setIcon(imgSuccess);
				lblCapable29b2.setText("label.modbusStatusNatural");
			} else {
				lblImg29b2.setIcon(imgError);
				lblCapable29b2.setText("label.modbusStatusError");
			}

			// isCapable29b3 drives the fourth row under jSeparator4, captioned by jLabel201.
			if(!capability.isCapable29b3()) {
				lblImg29b3.setIcon(imgSuccess);
				lblCapable29b3.setText("label.modbusStatusNatural");
			} else {
				lblImg29b3.setIcon(imgError);
				lblCapable29b3.setText("label.modbusStatusError");
			}

			// isCapable29b4 drives the fifth row under jSeparator4, captioned by jLabel233.
			if(!capability.isCapable29b4()) {
				lblImg29b4.setIcon(imgSuccess);
				lblCapable29b4.setText("label.modbusStatusNatural");
			} else {
				lblImg29b4.setIcon(imgError);
				lblCapable29b4.setText("label.modbusStatusError");
			}
			
			// isCapable29b5 drives the sixth row under jSeparator4, captioned by jLabel235.
			if(!capability.isCapable29b5()) {
				lblImg29b5.setIcon(imgSuccess);
				lblCapable29b5.setText("label.modbusStatusNatural");
			} else {
				lblImg29b5.setIcon(imgError);
				lblCapable29b5.setText("label.modbusStatusError");
			}
			
			// isCapable29b6 drives the seventh row under jSeparator4, captioned by jLabel209.
			if(!capability.isCapable29b6()) {
				lblImg29b6.setIcon(imgSuccess);
				lblCapable29b6.setText("label.modbusStatusNatural");
			} else {
				lblImg29b6.setIcon(imgError);
				lblCapable29b6.setText("label.modbusStatusError");
			}
			
			// isCapable29b7 drives the bottom row of the left column, captioned by jLabel206.
			if(!capability.isCapable29b7()) {
				lblImg29b7.setIcon(imgSuccess);
				lblCapable29b7.setText("label.modbusStatusNatural");
			} else {
				lblImg29b7.setIcon(imgError);
				lblCapable29b7.setText("label.modbusStatusError");
			}
			
			// isCapable29b8 drives right row thirty-three, captioned by jLabel194.
			if(!capability.isCapable29b8()) {
				lblImg29b8.setIcon(imgSuccess);
				lblCapable29b8.setText("label.modbusStatusNatural");
			} else {
				lblImg29b8.setIcon(imgError);
				lblCapable29b8.setText("label.modbusStatusError");
			}

			// isCapable29b9 drives right row thirty-four, captioned by jLabel217.
			if(!capability.isCapable29b9()) { 
				lblImg29b9.setIcon(imgSuccess);
				lblCapable29b9.setText("label.modbusStatusNatural");
			} else {
				lblImg29b9.setIcon(imgError);
				lblCapable29b9.setText("label.modbusStatusError");
			}


			// isCapable29b10 drives right row thirty-five, captioned by jLabel196.
			if(!capability.isCapable29b10()) {
				lblImg29b10.setIcon(imgSuccess);
				lblCapable29b10.setText("label.modbusStatusNatural");
			} else {
				lblImg29b10.setIcon(imgError);
				lblCapable29b10.setText("label.modbusStatusError");
			}
			
			// isCapable29b11 drives right row thirty-six, captioned by jLabel199.
			if(!capability.isCapable29b11()) {
				lblImg29b11.setIcon(imgSuccess);
				lblCapable29b11.setText("label.modbusStatusNatural");
			} else {
				lblImg29b11.setIcon(imgError);
				lblCapable29b11.setText("label.modbusStatusError");
			}
			
			// isCapable29b12 drives right row thirty-seven, captioned by jLabel215.
			if(!capability.isCapable29b12()) {
				lblImg29b12.setIcon(imgSuccess);
				lblCapable29b12.setText("label.modbusStatusNatural");
			} else {
				lblImg29b12.setIcon(imgError);
				lblCapable29b12.setText("label.modbusStatusError");
			}
			
			// isCapable29b13 drives right row thirty-eight, captioned by jLabel224.
			if(!capability.isCapable29b13()) {
				lblImg29b13.setIcon(imgSuccess);
				lblCapable29b13.setText("label.modbusStatusNatural");
			} else {
				lblImg29b13.setIcon(imgError);
				lblCapable29b13.setText("label.modbusStatusError");
			}
			
			// isCapable29b14 drives the last right row, captioned by jLabel223.
			if(!capability.isCapable29b14()) {
				lblImg29b14.setIcon(imgSuccess);
				lblCapable29b14.setText("label.modbusStatusNatural");
			} else {
				lblImg29b14.setIcon(imgError);
				lblCapable29b14.setText("label.modbusStatusError");
			}
		}
	}
	
	/**
	 * Standalone preview of the panel. No capability is ever supplied, so initValues changes
	 * nothing and the status and icon labels show as constructed.
	 */
	public static void main(String[] args) {
		ParSettingTaurus pt = new ParSettingTaurus();
		JFrame jf = new JFrame();
        // JFrame.add puts the scroll pane in the center of the content pane's default
        // BorderLayout.
        jf.add(pt);
        // pack sizes the frame to the preferred size the GroupLayout reports through the scroll
        // pane. No close operation is set, so JFrame's default of hiding on close applies.
        jf.pack();
        jf.setVisible(true);
	}
	
    /**
     * Carries the GroupLayout and is installed as the scroll pane's viewport view. All row labels
     * and separators are children of this panel, not of the scroll pane.
     */
    private JPanel jPanel1;
    /**
     * Caption labels. The number in each name is not a row index; the row a caption heads is fixed
     * by the vertical BASELINE group it shares with a status label and an icon label.
     */
    private AALabel jLabel1; 
    private AALabel jLabel10; 
    private AALabel jLabel100; 
    private AALabel jLabel101; 
    private AALabel jLabel108; 
    private AALabel jLabel113; 
    private AALabel jLabel114; 
    private AALabel jLabel116; 
    
    private AALabel jLabel119; 
    private AALabel jLabel123; 
    private AALabel jLabel126; 
    private AALabel jLabel127; 
    private AALabel jLabel133; 
    private AALabel jLabel135; 
    private AALabel jLabel136; 
    private AALabel jLabel142; 
    private AALabel jLabel144; 
    private AALabel jLabel146; 
    private AALabel jLabel148; 
    private AALabel jLabel15; 
    private AALabel jLabel151; 
    private AALabel jLabel153; 
    private AALabel jLabel158; 
    private AALabel jLabel161; 
    private AALabel jLabel162; 
    private AALabel jLabel167; 
    private AALabel jLabel169; 
    private AALabel jLabel17; 
    private AALabel jLabel175; 
    private AALabel jLabel176; 
    private AALabel jLabel179; 
    private AALabel jLabel181; 
    private AALabel jLabel185; 
    private AALabel jLabel187; 
    private AALabel jLabel19; 
    private AALabel jLabel190; 
    private AALabel jLabel194; 
    private AALabel jLabel196; 
    private AALabel jLabel199; 
    private AALabel jLabel201; 
    private AALabel jLabel206; 
    private AALabel jLabel209; 
    private AALabel jLabel210; 
    private AALabel jLabel215; 
    private AALabel jLabel217; 
    private AALabel jLabel223; 
    private AALabel jLabel224; 
    private AALabel jLabel227; 
    private AALabel jLabel233; 
    private AALabel jLabel235; 
    private AALabel jLabel238; 
    private AALabel jLabel24; 
    private AALabel jLabel25; 
    private AALabel jLabel29; 
    private AALabel jLabel32; 
    private AALabel jLabel35; 
    private AALabel jLabel38; 
    private AALabel jLabel4; 
    private AALabel jLabel40; 
    private AALabel jLabel45; 
    private AALabel jLabel47; 
    private AALabel jLabel54; 
    private AALabel jLabel55; 
    private AALabel jLabel58; 
    private AALabel jLabel63; 
    private AALabel jLabel65; 
    private AALabel jLabel66; 
    private AALabel jLabel67; 
    private AALabel jLabel72; 
    private AALabel jLabel74; 
    private AALabel jLabel77; 
    private AALabel jLabel78; 
    private AALabel jLabel8; 
    private AALabel jLabel80; 
    private AALabel jLabel83; 
    private AALabel jLabel90; 
    private AALabel jLabel92; 
    private AALabel jLabel95; 
    private AALabel jLabel97; 
   
    /**
     * Status text labels, each paired with the getter and icon label of the same suffix. Once a
     * capability is applied, their text is one of the two fixed strings written by the initCapa
     * methods.
     */
    private AALabel lblCapable25b0; 
    private AALabel lblCapable25b1; 
    private AALabel lblCapable25b10; 
    private AALabel lblCapable25b11; 
    private AALabel lblCapable25b12; 
    private AALabel lblCapable25b13; 
    private AALabel lblCapable25b14; 
    private AALabel lblCapable25b15; 
    private AALabel lblCapable25b2; 
    private AALabel lblCapable25b3; 
    private AALabel lblCapable25b4; 
    private AALabel lblCapable25b5; 
    private AALabel lblCapable25b6; 
    private AALabel lblCapable25b7; 
    private AALabel lblCapable25b8; 
    private AALabel lblCapable25b9; 
    private AALabel lblCapable26b0; 
    private AALabel lblCapable26b10; 
    private AALabel lblCapable26b11; 
    private AALabel lblCapable26b12; 
    private AALabel lblCapable26b13; 
    private AALabel lblCapable26b14; 
    private AALabel lblCapable26b15; 
    private AALabel lblCapable26b1; 
    private AALabel lblCapable26b2; 
    private AALabel lblCapable26b3; 
    private AALabel lblCapable26b4; 
    private AALabel lblCapable26b5; 
    private AALabel lblCapable26b6; 
    private AALabel lblCapable26b7; 
    private AALabel lblCapable26b8; 
    private AALabel lblCapable26b9; 
    private AALabel lblCapable27b0; 
    private AALabel lblCapable27b10; 
    private AALabel lblCapable27b11; 
    private AALabel lblCapable27b12; 
    private AALabel lblCapable27b13; 
    private AALabel lblCapable27b14; 
    private AALabel lblCapable27b15; 
    private AALabel lblCapable27b1; 
    private AALabel lblCapable27b2; 
    private AALabel lblCapable27b3; 
    private AALabel lblCapable27b4; 
    private AALabel lblCapable27b5; 
    private AALabel lblCapable27b6; 
    private AALabel lblCapable27b7; 
    private AALabel lblCapable27b8; 
    private AALabel lblCapable27b9; 
    private AALabel lblCapable28b0; 
    private AALabel lblCapable28b10; 
    private AALabel lblCapable28b11; 
    private AALabel lblCapable28b12; 
    private AALabel lblCapable28b13; 
    private AALabel lblCapable28b14; 
    private AALabel lblCapable28b15; 
    private AALabel lblCapable28b1; 
    private AALabel lblCapable28b2; 
    private AALabel lblCapable28b3; 
    private AALabel lblCapable28b4; 
    private AALabel lblCapable28b5; 
    private AALabel lblCapable28b6; 
    private AALabel lblCapable28b7; 
    private AALabel lblCapable28b8; 
    private AALabel lblCapable28b9; 
    private AALabel lblCapable29b0; 
    private AALabel lblCapable29b10; 
    private AALabel lblCapable29b11; 
    private AALabel lblCapable29b12; 
    private AALabel lblCapable29b13; 
    private AALabel lblCapable29b14; 
    private AALabel lblCapable29b1; 
    private AALabel lblCapable29b2; 
    private AALabel lblCapable29b3; 
    private AALabel lblCapable29b4; 
    private AALabel lblCapable29b5; 
    private AALabel lblCapable29b6; 
    private AALabel lblCapable29b7; 
    private AALabel lblCapable29b8; 
    private AALabel lblCapable29b9; 
    /**
     * Icon labels, paired by suffix with the status labels and getters. They show imgSuccess or
     * imgError after a refresh, and nothing set by this class before that.
     */
    private AALabel lblImg25b0; 
    private AALabel lblImg25b10; 
    private AALabel lblImg25b11; 
    private AALabel lblImg25b12; 
    private AALabel lblImg25b13; 
    private AALabel lblImg25b14; 
    private AALabel lblImg25b15; 
    private AALabel lblImg25b1; 
    private AALabel lblImg25b2; 
    private AALabel lblImg25b3; 
    private AALabel lblImg25b4; 
    private AALabel lblImg25b5; 
    private AALabel lblImg25b6; 
    private AALabel lblImg25b7; 
    private AALabel lblImg25b8; 
    private AALabel lblImg25b9; 
    private AALabel lblImg26b0; 
    private AALabel lblImg26b10; 
    private AALabel lblImg26b11; 
    private AALabel lblImg26b12; 
    private AALabel lblImg26b13; 
    private AALabel lblImg26b14; 
    private AALabel lblImg26b15; 
    private AALabel lblImg26b1; 
    private AALabel lblImg26b2; 
    private AALabel lblImg26b3; 
    private AALabel lblImg26b4; 
    private AALabel lblImg26b5; 
    private AALabel lblImg26b6; 
    private AALabel lblImg26b7; 
    private AALabel lblImg26b8; 
    private AALabel lblImg26b9; 
    private AALabel lblImg27b0; 
    private AALabel lblImg27b10; 
    private AALabel lblImg27b11; 
    private AALabel lblImg27b12; 
    private AALabel lblImg27b13; 
    private AALabel lblImg27b14; 
    private AALabel lblImg27b15; 
    private AALabel lblImg27b1; 
    private AALabel lblImg27b2; 
    private AALabel lblImg27b3; 
    private AALabel lblImg27b4; 
    private AALabel lblImg27b5; 
    private AALabel lblImg27b6; 
    private AALabel lblImg27b7; 
    private AALabel lblImg27b8; 
    private AALabel lblImg27b9; 
    private AALabel lblImg28b0; 
    private AALabel lblImg28b10; 
    private AALabel lblImg28b11; 
    private AALabel lblImg28b12; 
    private AALabel lblImg28b13; 
    private AALabel lblImg28b14; 
    private AALabel lblImg28b15; 
    private AALabel lblImg28b1; 
    private AALabel lblImg28b2; 
    private AALabel lblImg28b3; 
    private AALabel lblImg28b4; 
    private AALabel lblImg28b5; 
    private AALabel lblImg28b6; 
    private AALabel lblImg28b7; 
    private AALabel lblImg28b8; 
    private AALabel lblImg28b9; 
    private AALabel lblImg29b0; 
    private AALabel lblImg29b10; 
    private AALabel lblImg29b11; 
    private AALabel lblImg29b12; 
    private AALabel lblImg29b13; 
    private AALabel lblImg29b14; 
    private AALabel lblImg29b1; 
    private AALabel lblImg29b2; 
    private AALabel lblImg29b3; 
    private AALabel lblImg29b4; 
    private AALabel lblImg29b5; 
    private AALabel lblImg29b6; 
    private AALabel lblImg29b7; 
    private AALabel lblImg29b8; 
    private AALabel lblImg29b9; 
    /**
     * The four separators divide groups 25 to 29 in the left column only. jSeparator1 sits between
     * groups 25 and 26, and jSeparator4 between groups 28 and 29.
     */
    private JSeparator jSeparator1; 
    private JSeparator jSeparator2; 
    private JSeparator jSeparator3; 
    private JSeparator jSeparator4; 
}

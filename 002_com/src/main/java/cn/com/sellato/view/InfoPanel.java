/*
 * Builds a single-tab Swing panel that shows one UPS as a table of caption, colon and value
 * labels, filled from the UpsInfo that SearchService returns for a port name. Construction runs in
 * a fixed order. initComponents creates the labels, gives them caption keys and "----"
 * placeholders, and lays them out in two column blocks. initTextParameters copies UpsInfo fields
 * into the value labels, and showAllInfos applies per-customer and per-protocol display rules
 * while setting the protocol flags and supportBATNum. The constructor then calls the Modbus and
 * P98 helpers, which hide or show whole rows based on those flags, so each step depends on state
 * the previous one left in the shared fields.
 */
package cn.com.sellato.view;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.UpsInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.SearchService;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATabbedPane;

import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Tabbed pane with one scrollable tab; all of its state lives in the private label fields, flags
 * and service references declared at the end of the class.
 */
public class InfoPanel extends AATabbedPane {
	private static final long serialVersionUID = 197670930984682968L;

	/** Creates new form InfoPanel */
	public InfoPanel() {
		// Only builds and lays out every label with its placeholder text; no services are created
		// and upsInfo stays null, so nothing is fetched, filled or hidden.
		initComponents();
	}

	/**.
	 * creates the panel and fills it with the info of the ups on the given port
	 * @param portName port of the ups
	 */
	public InfoPanel(String portName) {

		// The components must exist before anything below runs, because initTextParameters and
		// every visibility helper call setText or setVisible on the label fields.
		initComponents();
		
		searchService = new SearchService();
		systemService = new SystemService();
		// The customer value is read once here and is used later in showAllInfos to decide whether
		// the manufacturer and model rows are visible.
		this.customer = systemService.getCustomer();

		// All flags start false for each construction, and this reset must come before
		// showAllInfos. That method sets the protocol flags and supportBATNum, and the branches at
		// the end of this constructor read them.
		showModbus = false;
		supportBATNum = false;
		showSEC = false;
		showP98 = false;
		showP31 = false;

		// If this returns null, initTextParameters and showAllInfos both skip all their work, so
		// every value keeps its "----" placeholder. With every flag still false, the
		// hiddenModbusInfos branch below runs.
		upsInfo = searchService.getUpsInfo(portName);

		
		// Text is filled before showAllInfos runs, because showAllInfos overwrites part of it: the
		// battery number in one case, both buy dates, the rated capacity and the input-voltage
		// cells.
		initTextParameters();
		
		showAllInfos();
		
		// Runs after showAllInfos so it sees the final showModbus and supportBATNum values. Both
		// branches begin by hiding the battery block. They then reapply supportBATNum to the
		// jLabel45, jLabel47 and lblBatteryInfo2 row, because showAllInfos computes that flag only
		// after it has already set battery visibility.
		if (showModbus) {
			showModbusInfos();
		} else {
			hiddenModbusInfos();
		}

		// Only the P98 case re-shows the I/O phase and product serial rows; for other protocols
		// those rows stay as the earlier steps left them.
		if (showP98) {
			showP98Infos();
		}
		
	}

	/**.
	 * set application ui
	 */
	private void initVariables() {

		// Every field that setControlsText and the layout use must be constructed here first. A
		// label missing from this list leaves its field null, and the later setText or layout call
		// on it throws a NullPointerException.
		jScrollPane1 = new JScrollPane();
		jPanel1 = new JPanel();

		// Captions, colons, unit suffixes and section headings are AALabel instances, while most
		// value cells are plain JLabel; lblUseBatteryWarn and lblUpsPN are value cells that use
		// AALabel.
		jLabel1 = new AALabel();
		jLabel2 = new AALabel();
		jLabel3 = new AALabel();
		jLabel4 = new AALabel();
		jLabel5 = new AALabel();
		jLabel6 = new AALabel();
		jLabel7 = new AALabel();
		jLabel8 = new AALabel();
		jLabel9 = new AALabel();
		jLabel10 = new AALabel();
		jLabel11 = new AALabel();
		lblManufacturer = new JLabel();
		lblModelName = new JLabel();
		lblUpsBodyInfo1 = new JLabel();
		lblUpsBodyInfo2 = new JLabel();
		lblUpsBodyInfo3 = new JLabel();
		jLabel17 = new AALabel();
		lblBatteryBuyYs = new JLabel();
		lblBatLifeTime = new JLabel();
		lblBatteryBuyDate = new JLabel();
		lblUpsRepaireYs = new JLabel();
		jLabel22 = new AALabel();
		lblUpsBuyDate = new JLabel();
		jLabel24 = new AALabel();
		jLabel25 = new AALabel();
		jLabel26 = new AALabel();
		jLabel27 = new AALabel();
		jLabel28 = new AALabel();
		jLabel29 = new AALabel();
		jLabel30 = new AALabel();
		jLabel31 = new AALabel();
		jLabel32 = new AALabel();
		jLabel33 = new AALabel();
		lblBatteryCapacity = new JLabel();
		lblBatteryLifeTime = new JLabel();
		lblBatteryVolBooster = new JLabel();
		lblBatteryNum = new JLabel();
		jLabel38 = new AALabel();
		lblBatteryInfo2 = new JLabel();
		jLabel40 = new AALabel();
		jLabel41 = new AALabel();
		jLabel42 = new AALabel();
		jLabel43 = new AALabel();
		jLabel44 = new AALabel();
		jLabel45 = new AALabel();
		jLabel46 = new AALabel();
		jLabel47 = new AALabel();
		jLabel48 = new AALabel();
		jLabel49 = new AALabel();
		lblUpsRatingInfo4 = new JLabel();
		lblUpsRatingInfo3 = new JLabel();
		lblUpsRatingInfo5 = new JLabel();
		lblUpsRatingInfo2 = new JLabel();
		jLabel54 = new AALabel();
		jLabel55 = new AALabel();
		jLabel56 = new AALabel();
		jLabel57 = new AALabel();
		jLabel58 = new AALabel();
		jLabel59 = new AALabel();
		jLabel60 = new AALabel();
		lblUpsRatingInfo1 = new JLabel();
		jLabel62 = new AALabel();
		jLabel63 = new AALabel();
		jLabel64 = new AALabel();
		jLabel65 = new AALabel();
		jLabel66 = new AALabel();
		lblCommonBatteries = new JLabel();
		lblUpsBodyInfo5 = new JLabel();
		jLabel69 = new AALabel();
		jLabel70 = new AALabel();
		lblParallelUps = new JLabel();
		jLabel74 = new AALabel();
		jLabel75 = new AALabel();
		lblUseBatteryWarn = new AALabel();
		jLabel73 = new AALabel();
		jLabel76 = new AALabel();
		lblNominalInputV = new JLabel();
		jLabel78 = new AALabel();
		jLabel79 = new AALabel();
		jLabel80 = new AALabel();
		jLabel81 = new AALabel();
		lblUpsBodyInfo6 = new JLabel();
		lblBatteriesInstalled = new JLabel();
		jLabel84 = new AALabel();
		jLabel85 = new AALabel();
		jLabel82 = new AALabel();
		jLabel86 = new AALabel();
		lblUpsPN = new AALabel();
		lblMinInputVmargin = new JLabel();
		jLabel89 = new AALabel();
		jLabel90 = new AALabel();
		jLabel91 = new AALabel();
		jLabel92 = new AALabel();
		lblMaxInputVmargin = new JLabel();
		jLabel97 = new AALabel();
		lblNominalBypassV = new JLabel();
		jLabel102 = new AALabel();
		lblMinBypassVmargin = new JLabel();
		jLabel106 = new AALabel();
		jLabel108 = new AALabel();
		jLabel111 = new AALabel();
		jLabel112 = new AALabel();
		lblMaxBypassVmargin = new JLabel();
		lblNominalDCBusV = new JLabel();
		jLabel118 = new AALabel();
		jLabel119 = new AALabel();
		jLabel121 = new AALabel();
		lblDccurrent = new JLabel();
		jLabel126 = new AALabel();
		lblNominalBatCC = new JLabel();
		jLabel128 = new AALabel();
		jLabel129 = new AALabel();
		lblNominalOutputV = new JLabel();
		jLabel134 = new AALabel();
		jLabel138 = new AALabel();
		lblNominalOutputC = new JLabel();
		jLabel141 = new AALabel();
		jLabel144 = new AALabel();
		jLabel146 = new AALabel();
		jLabel148 = new AALabel();
		lblRectifierNominalF = new JLabel();
		lblInverterNominalF = new JLabel();
		jLabel154 = new AALabel();
		jLabel155 = new AALabel();
		jLabel12 = new AALabel();
		jLabel13 = new AALabel();
		jLabel14 = new AALabel();
		jLabel15 = new AALabel();
		jLabel16 = new AALabel();
		jLabel18 = new AALabel();
		jLabel19 = new AALabel();
		jLabel20 = new AALabel();
		jLabel21 = new AALabel();
		jLabel23 = new AALabel();
		jLabel34 = new AALabel();
		// Second input-voltage cell, placed after the "/" separator jLabel12 on the same row as
		// lblUpsBodyInfo3.
		lblUpsBodyInfo3_2 = new JLabel();

	}

	/**.
	 * set controls texts from static texts
	 *
	 */
	private void setControlsText() {

		// Captions get key-style strings such as "label.upsBodyInfo"; Manufacturer and Model Name
		// are the only literal words among them.
		jLabel1.setText("label.upsBodyInfo");

		jLabel2.setText("Manufacturer");

		jLabel3.setText("Model Name");

		jLabel4.setText("label.upsBodyInfo1");

		jLabel5.setText("label.upsBodyInfo2");

		jLabel6.setText("label.upsBodyInfo3");

		// Each caption row has its own ":" label, so the colons line up in a separate layout
		// column between the caption column and the value column.
		jLabel7.setText(":");

		jLabel8.setText(":");

		jLabel9.setText(":");

		jLabel10.setText(":");

		jLabel11.setText(":");

		jLabel17.setText(":");

		// Value labels start as "----" so that any field initTextParameters does not fill, or a
		// panel built without UpsInfo, still shows a placeholder instead of an empty cell.
		lblBatteryBuyDate.setText("----");

		jLabel22.setText(":");

		lblUpsBuyDate.setText("----");

		jLabel24.setText(":");

		jLabel25.setText(":");

		jLabel26.setText("label.upsRepaireYs");

		jLabel27.setText("label.buatteryBuyYs");

		jLabel28.setText("label.batlifetime");

		jLabel29.setText(":");

		jLabel30.setText("label.buyinfoSet");

		jLabel31.setText("label.upsBuyDate");

		jLabel32.setText("label.buatteryBuyDate");

		jLabel33.setText(":");

		jLabel38.setText(":");

		jLabel40.setText(":");

		jLabel41.setText(":");

		jLabel42.setText("label.batteryNumber");

		jLabel43.setText("label.batteryCapacity");

		jLabel44.setText("label.batteryLifetime");

		jLabel45.setText(":");

		jLabel46.setText("label.batteryInfo");

		jLabel47.setText("label.batteryInfo2");

		jLabel48.setText("label.batteryvolBooster");

		jLabel49.setText(":");

		jLabel54.setText("label.upsRatingInfo2");

		jLabel55.setText("label.upsRatingInfo1");

		jLabel56.setText("label.upsRatingInfo");

		jLabel57.setText("label.upsRatingInfo4");

		jLabel58.setText("label.upsRatingInfo3");

		jLabel59.setText(":");

		jLabel60.setText("label.upsRatingInfo5");

		jLabel62.setText(":");

		jLabel63.setText(":");

		jLabel64.setText(":");

		jLabel65.setText("label.commonBatteries");

		jLabel66.setText(":");

		jLabel69.setText(":");

		jLabel70.setText("label.upsBodyInfo5");

		jLabel74.setText("label.parallelUps");

		jLabel75.setText(":");

		jLabel73.setText("label.usebatteryWarning");

		jLabel76.setText(":");

		jLabel78.setText("label.nominalInputV");

		jLabel79.setText(":");

		jLabel80.setText(":");

		jLabel81.setText("label.batteriesInstalled");

		jLabel84.setText("label.upsBodyInfo6");

		jLabel85.setText(":");

		jLabel82.setText(":");

		jLabel86.setText("label.upsPN");

		jLabel89.setText("label.minInputVmargin");

		jLabel90.setText(":");

		jLabel91.setText(":");

		jLabel92.setText("label.maxInputVmargin");

		jLabel97.setText(":");

		jLabel102.setText("label.nominalBypassV");

		jLabel106.setText("label.minBypassVmargin");

		jLabel108.setText(":");

		jLabel111.setText(":");

		jLabel112.setText("label.maxBypassVmargin");

		jLabel118.setText(":");

		jLabel119.setText("label.nominalDCBusV");

		jLabel121.setText(":");

		jLabel126.setText("label.dccurrent");

		jLabel128.setText(":");

		jLabel129.setText("label.nominalBatCC");

		jLabel134.setText("label.nominalOutputV");

		jLabel138.setText(":");

		jLabel141.setText(":");

		jLabel144.setText("label.nominaloutputC");

		jLabel146.setText("label.rectifierNominalF");

		jLabel148.setText(":");

		jLabel154.setText(":");

		jLabel155.setText("label.inverterNominalF");

		// This block gives every value label the placeholder before any data is copied in,
		// including the two buy-date cells that only showAllInfos formats later.
		lblBatLifeTime.setText("----");

		lblBatteriesInstalled.setText("----");

		lblBatteryBuyDate.setText("----");

		lblBatteryBuyYs.setText("----");

		lblBatteryCapacity.setText("----");

		lblBatteryInfo2.setText("----");

		lblBatteryLifeTime.setText("----");

		lblBatteryNum.setText("----");

		lblBatteryVolBooster.setText("----");

		lblCommonBatteries.setText("----");

		lblDccurrent.setText("----");

		lblInverterNominalF.setText("----");

		lblManufacturer.setText("----");

		lblMaxBypassVmargin.setText("----");

		lblMaxInputVmargin.setText("----");

		lblMinBypassVmargin.setText("----");

		lblMinInputVmargin.setText("----");

		lblModelName.setText("----");

		lblNominalBatCC.setText("----");

		lblNominalBypassV.setText("----");

		lblNominalDCBusV.setText("----");

		lblNominalInputV.setText("----");

		lblNominalOutputC.setText("----");

		lblNominalOutputV.setText("----");

		lblParallelUps.setText("----");

		lblRectifierNominalF.setText("----");

		lblUpsBodyInfo1.setText("----");

		lblUpsBodyInfo2.setText("----");

		lblUpsBodyInfo3.setText("----");

		lblUpsBodyInfo5.setText("----");

		lblUpsBodyInfo6.setText("----");

		lblUpsBuyDate.setText("----");

		lblUpsPN.setText("----");

		lblUpsRatingInfo1.setText("----");

		lblUpsRatingInfo2.setText("----");

		lblUpsRatingInfo3.setText("----");

		lblUpsRatingInfo4.setText("----");

		lblUpsRatingInfo5.setText("----");

		lblUpsRepaireYs.setText("----");

		lblUseBatteryWarn.setText("----");

		// Separator between the two input-voltage cells, so that row reads value / value followed
		// by the V suffix.
		jLabel12.setText("/");

		lblUpsBodyInfo3_2.setText("----");	
		
		// Each unit suffix sits right after its value in the same sequential layout group.
		// jLabel14 is V for input voltage; jLabel13 and jLabel15 are year keys for the two
		// warranty values; jLabel16 is a month key for battery lifetime. jLabel18 to jLabel23 are
		// VA, V, Hz, A and V for the rating rows.
		jLabel14.setText("V");
		
		jLabel13.setText("label.year");
		
		jLabel15.setText("label.year");
		
		jLabel16.setText("label.month");
		
		jLabel18.setText("VA");
		
		jLabel19.setText("V");
		
		jLabel20.setText("Hz");
		
		jLabel21.setText("A");
		
		jLabel23.setText("V");
		
		// Month suffix for lblBatteryLifeTime; the battery visibility helpers show and hide it
		// together with that value.
		jLabel34.setText("label.month");

	}

	/**.
	 * init text parameters from the ups info
	 * 
	 */
	private void initTextParameters() {

		// With no UpsInfo nothing is copied, and every value keeps the "----" text from
		// setControlsText.
		if (upsInfo != null) {

			lblManufacturer.setText(upsInfo.getIdentity().getManufacturer());

			lblModelName.setText(upsInfo.getIdentity().getUpsModelName());

			lblUpsBodyInfo1.setText(upsInfo.getIdentity().getMorphological());

			lblUpsBodyInfo2.setText(upsInfo.getIdentity().getIoPhase());

			// Both cells of the input-voltage row receive getInputRatingVoltage, so the row shows
			// the same value on each side of the "/" separator.
			lblUpsBodyInfo3.setText(upsInfo.getIdentity().getInputRatingVoltage());
			lblUpsBodyInfo3_2.setText(upsInfo.getIdentity().getInputRatingVoltage());

			lblBatteryBuyYs.setText(upsInfo.getBuyInfo().getBatteryWarranty() + "");

			lblBatLifeTime.setText(upsInfo.getBuyInfo().getBatteryLifetime() + "");

			lblUpsRepaireYs.setText(upsInfo.getBuyInfo().getUpsWarranty() + "");

			lblBatteryCapacity.setText(upsInfo.getBatteryNumber().getBatCapacity());

			lblBatteryLifeTime.setText(upsInfo.getBatteryNumber().getBatLifetime());

			lblBatteryVolBooster.setText(upsInfo.getBatteryNumber().getBatteryVBooster());

			// lblBatteryNum shows getBatNumber while lblBatteryInfo2 shows getBatgn. On the PMV
			// protocol, showAllInfos later replaces lblBatteryNum with "----" when getBatgn is
			// zero.
			lblBatteryNum.setText(upsInfo.getBatteryNumber().getBatNumber() + "");

			lblBatteryInfo2.setText(upsInfo.getBatteryNumber().getBatgn() + "");

			// Rating values do not map to labels in numeric order: 1 is rated capacity, 2 output
			// voltage, 3 output frequency, 4 output current and 5 battery voltage, matching the
			// suffixes VA, V, Hz, A and V in the layout.
			lblUpsRatingInfo4.setText(upsInfo.getRatingInfo().getOutputRatingCurrent());

			lblUpsRatingInfo3.setText(upsInfo.getRatingInfo().getOutputRatingFrequency());

			lblUpsRatingInfo5.setText(upsInfo.getRatingInfo().getBatteryVoltage());

			lblUpsRatingInfo2.setText(upsInfo.getRatingInfo().getOutputRatingVoltage());

			lblUpsRatingInfo1.setText(upsInfo.getRatingInfo().getRatedCapacity());

			lblCommonBatteries.setText(upsInfo.getBatteryNumber().getCommonBatteries());

			lblUpsBodyInfo5.setText(upsInfo.getIdentity().getProductSN());

			lblParallelUps.setText(upsInfo.getIdentity().getParallelUps());

			// Stores a key string rather than boolean text; showAllInfos sets the same key again
			// from isUsePrompt.
			lblUseBatteryWarn.setText((upsInfo.getBuyInfo().isUsePrompt() ? "label.enable" : "label.disable"));

			lblNominalInputV.setText(upsInfo.getRatingInfo().getNominalInputV());

			lblUpsBodyInfo6.setText(upsInfo.getIdentity().getFwVersion());

			lblBatteriesInstalled.setText(upsInfo.getBatteryNumber().getBatteriesInstalled());

			lblUpsPN.setText(upsInfo.getBuyInfo().getUpspn());

			// The margin, bypass, DC bus, battery current, output and frequency rows filled from
			// here on are hidden by hiddenRattingInfos whenever the Modbus branch is not taken.
			// For other protocols these texts are set but never shown.
			lblMinInputVmargin.setText(upsInfo.getRatingInfo().getMinInputV());

			lblMaxInputVmargin.setText(upsInfo.getRatingInfo().getMaxInputV());

			lblNominalBypassV.setText(upsInfo.getRatingInfo().getNominalBypassV());

			lblMinBypassVmargin.setText(upsInfo.getRatingInfo().getMinBypassV());

			lblMaxBypassVmargin.setText(upsInfo.getRatingInfo().getMaxBypassV());

			lblNominalDCBusV.setText(upsInfo.getRatingInfo().getNominalDCBusV());

			lblDccurrent.setText(upsInfo.getRatingInfo().getDcCurrent());

			lblNominalBatCC.setText(upsInfo.getRatingInfo().getNominalBatCC());

			lblNominalOutputV.setText(upsInfo.getRatingInfo().getNominalOutputV());

			lblNominalOutputC.setText(upsInfo.getRatingInfo().getNominalOutputC());

			lblRectifierNominalF.setText(upsInfo.getRatingInfo().getRectifierNominalF());

			lblInverterNominalF.setText(upsInfo.getRatingInfo().getInverterNominalF());

		}

	}

	/**
	 * Builds the whole view. It creates the labels, sets their initial text, arranges them with a
	 * GroupLayout on jPanel1, and adds that panel inside a scroll pane as the only tab of this
	 * pane.
	 */
	private void initComponents() {
		
		// Order matters, because setControlsText and the layout code both dereference the fields
		// that initVariables creates.
		initVariables();

		setControlsText();

		// GroupLayout needs every component placed in both a horizontal and a vertical group, or
		// it throws IllegalStateException when the panel is laid out. Any new row must therefore
		// be added to both of the groupings below.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontally the panel is an 80-pixel indent followed by two blocks, separated by a
		// fixed 150-pixel gap. Each block is a caption column, a colon column and a left-aligned
		// value column. Captions use TRAILING inside a LEADING group, so they sit right-aligned
		// against the colons. The left block holds identity and purchase rows, and the right block
		// holds battery and rating rows.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout.createSequentialGroup().addGap(80, 80, 80)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jLabel2,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel70,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel6,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel5,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel4,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel3,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel74,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel73,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel84,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel28,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel27,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel26,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel31,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel32,
												javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(jLabel86,
												javax.swing.GroupLayout.Alignment.TRAILING))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jLabel69)
										.addComponent(jLabel10)
										.addComponent(jLabel9)
										.addComponent(jLabel8)
										.addComponent(jLabel7)
										.addComponent(jLabel75)
										.addComponent(jLabel11)
										.addComponent(jLabel76)
										.addComponent(jLabel17)
										.addComponent(jLabel85)
										.addComponent(jLabel82)
										.addComponent(jLabel25)
										.addComponent(jLabel24)
										.addComponent(jLabel22)
										.addComponent(jLabel29))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(
												jPanel1Layout
														.createSequentialGroup()
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				jLabel1)
																		.addComponent(
																				lblUpsBodyInfo5)
																		.addComponent(
																				lblParallelUps)
																		.addComponent(
																				lblUseBatteryWarn)
																		.addComponent(
																				lblManufacturer)
																		.addComponent(
																				lblUpsBodyInfo2)
																		.addComponent(
																				lblUpsBodyInfo1)
																		.addGroup(
																				jPanel1Layout
																						.createSequentialGroup()
																						.addComponent(
																								lblBatLifeTime)
																						.addPreferredGap(
																								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								jLabel16))
																		.addGroup(
																				jPanel1Layout
																						.createSequentialGroup()
																						.addComponent(
																								lblBatteryBuyYs)
																						.addPreferredGap(
																								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								jLabel15))
																		.addComponent(
																				lblBatteryBuyDate)
																		.addComponent(
																				lblUpsBodyInfo6)
																		.addComponent(
																				lblUpsBuyDate)
																		.addGroup(
																				jPanel1Layout
						                                                                 .createSequentialGroup()																					
				                                                                         .addComponent(lblUpsRepaireYs)
				                                                                         .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                                         .addComponent(jLabel13))
																		.addComponent(
																				lblUpsPN)
																		.addGroup(
																				jPanel1Layout
																						.createSequentialGroup()
																						.addComponent(
																								lblUpsBodyInfo3)
																						.addPreferredGap(
																								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								jLabel12)
																						.addPreferredGap(
																								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								lblUpsBodyInfo3_2)
																						.addPreferredGap(
																								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                                        .addComponent(jLabel14))
																		.addComponent(
																				jLabel30))
														.addGap(150, 150, 150)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				jLabel65,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel134,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel129,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel144,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel146,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel78,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel112,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel81,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel126,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel119,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel48,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel47,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel44,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel43,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel92,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel102,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel106,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel60,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel58,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel57,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel55,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel54,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel42,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel89,
																				javax.swing.GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				jLabel155,
																				javax.swing.GroupLayout.Alignment.TRAILING))
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				jLabel66)
																		.addComponent(
																				jLabel138)
																		.addComponent(
																				jLabel128)
																		.addComponent(
																				jLabel141)
																		.addComponent(
																				jLabel148)
																		.addComponent(
																				jLabel79)
																		.addComponent(
																				jLabel80)
																		.addComponent(
																				jLabel118)
																		.addComponent(
																				jLabel111)
																		.addComponent(
																				jLabel121)
																		.addComponent(
																				jLabel49)
																		.addComponent(
																				jLabel45)
																		.addComponent(
																				jLabel91)
																		.addComponent(
																				jLabel90)
																		.addComponent(
																				jLabel97)
																		.addComponent(
																				jLabel108)
																		.addComponent(
																				jLabel59)
																		.addComponent(
																				jLabel38)
																		.addComponent(
																				jLabel33)
																		.addComponent(
																				jLabel40)
																		.addComponent(
																				jLabel63)
																		.addComponent(
																				jLabel64)
																		.addComponent(
																				jLabel41)
																		.addComponent(
																				jLabel62)
																		.addComponent(
																				jLabel154))
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				lblCommonBatteries)
																		.addComponent(
																				lblNominalOutputV)
																		.addComponent(
																				lblNominalOutputC)
																		.addComponent(
																				lblNominalInputV)
																		.addComponent(
																				lblNominalDCBusV)
																		.addComponent(
																				lblMaxBypassVmargin)
																		.addComponent(
																				lblNominalBatCC)
																		.addComponent(
																				lblDccurrent)
																		.addComponent(
																				lblBatteriesInstalled)
																		.addGroup(
																				jPanel1Layout
						                                                                 .createSequentialGroup()
						                                                                 .addComponent(lblUpsRatingInfo4)
						                                                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                                 .addComponent(jLabel21))
																		.addComponent(
																				jLabel46)
																		.addComponent(
																				lblMaxInputVmargin)
																		.addComponent(
																				lblNominalBypassV)
																		.addGroup(
																				jPanel1Layout
						                                                                 .createSequentialGroup()
						                                                                 .addComponent(lblUpsRatingInfo3)
						                                                                 .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                                 .addComponent(jLabel20))
																		.addComponent(
																				lblMinBypassVmargin)
																		.addGroup(
				                                                  jPanel1Layout
						                                                  .createSequentialGroup()
						                                                  .addComponent(lblUpsRatingInfo5)
						                                                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                  .addComponent(jLabel23))
																		.addGroup(
				                                                  jPanel1Layout
						                                                  .createSequentialGroup()
						                                                  .addComponent(lblUpsRatingInfo2)
						                                                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                  .addComponent(jLabel19))
																		.addComponent(
																				lblBatteryNum)
																		.addComponent(
																				lblBatteryVolBooster)
																		.addComponent(
																				lblBatteryInfo2)
																		.addComponent(
																				jLabel56)
																		.addGroup(
																				jPanel1Layout
																						.createSequentialGroup()
																						.addComponent(
																								lblBatteryLifeTime)
																						.addPreferredGap(
																								javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								jLabel34)
																		)
																		.addComponent(
																				lblBatteryCapacity)
																		.addGroup(
				                                                  jPanel1Layout
						                                                  .createSequentialGroup()
						                                                  .addComponent(lblUpsRatingInfo1)
						                                                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				                                                  .addComponent(jLabel18))
																		.addComponent(
																				lblMinInputVmargin)
																		.addComponent(
																				lblInverterNominalF)
																		.addComponent(
																				lblRectifierNominalF)))
						.addComponent(lblModelName))
						.addContainerGap()));

		// Vertically each row is a CENTER-aligned parallel group holding a left-block row and the
		// right-block row at the same height. Rows start 40 pixels down, a 54-pixel gap separates
		// the body and battery section from the buy and rating section, and the final eleven rows
		// hold right-block entries only. GroupLayout honours visibility by default, so a row whose
		// labels are all hidden takes no height; this is how the visibility helpers shrink the
		// table.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGap(40, 40, 40)
						.addGroup(
								jPanel1Layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel1)
										.addComponent(jLabel46))
						.addGap(10, 10, 10)
						.addGroup(
								jPanel1Layout.createParallelGroup(
										javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel4)
										.addComponent(jLabel9)
										.addComponent(lblUpsBodyInfo1)
										.addComponent(jLabel47)
										.addComponent(jLabel45)
										.addComponent(lblBatteryInfo2)
						)
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel5)
										.addComponent(jLabel10)
										.addComponent(lblUpsBodyInfo2)
										.addComponent(jLabel48)
										.addComponent(lblBatteryVolBooster)
										.addComponent(jLabel33))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel6)
										.addComponent(jLabel11)
										.addComponent(lblUpsBodyInfo3)
										.addComponent(lblBatteryNum)
										.addComponent(jLabel40)
										.addComponent(jLabel42)
										.addComponent(lblUpsBodyInfo3_2)										
										.addComponent(jLabel12)
										.addComponent(jLabel14))										
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblUpsBodyInfo5)
										.addComponent(jLabel70)
										.addComponent(jLabel69)
										.addComponent(jLabel43)
										.addComponent(lblBatteryCapacity)
										.addComponent(jLabel41))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel34)
										.addComponent(lblUpsBodyInfo6)
										.addComponent(jLabel85)
										.addComponent(jLabel84)
										.addComponent(jLabel44)
										.addComponent(jLabel38)
										.addComponent(lblBatteryLifeTime))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel66)
										.addComponent(jLabel65)
										.addComponent(lblCommonBatteries)
										.addComponent(lblParallelUps)
										.addComponent(jLabel74)
										.addComponent(jLabel75))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel2)
										.addComponent(jLabel7)
										.addComponent(lblManufacturer)
										.addComponent(jLabel80)
										.addComponent(jLabel81)
										.addComponent(lblBatteriesInstalled))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel3)
										.addComponent(jLabel8)
										.addComponent(lblModelName))
						.addGap(54, 54, 54)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel30)
										.addComponent(jLabel56))
						.addGap(10, 10, 10)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel18)
										.addComponent(lblUpsBuyDate)
										.addComponent(jLabel29)
										.addComponent(jLabel31)
										.addComponent(jLabel59)
										.addComponent(jLabel55)
										.addComponent(lblUpsRatingInfo1))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel19)
										.addComponent(jLabel17)
										.addComponent(lblBatteryBuyDate)
										.addComponent(jLabel49)
										.addComponent(lblUpsRatingInfo2)
										.addComponent(jLabel32)
										.addComponent(jLabel54))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel20)
										.addComponent(jLabel26)
										.addComponent(jLabel24)
										.addComponent(lblUpsRepaireYs)
										.addComponent(lblUpsRatingInfo3)
										.addComponent(jLabel58)
										.addComponent(jLabel64)
										.addComponent(jLabel13))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel21)
										.addComponent(lblBatteryBuyYs)
										.addComponent(jLabel27)
										.addComponent(lblUpsRatingInfo4)
										.addComponent(jLabel25)
										.addComponent(jLabel57)
										.addComponent(jLabel63)
										.addComponent(jLabel15))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel23)
										.addComponent(lblBatLifeTime)
										.addComponent(jLabel28)
										.addComponent(jLabel22)
										.addComponent(lblUpsRatingInfo5)
										.addComponent(jLabel60)
										.addComponent(jLabel62)
										.addComponent(jLabel16))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblUseBatteryWarn)
										.addComponent(jLabel73)
										.addComponent(jLabel79)
										.addComponent(jLabel78)
										.addComponent(lblNominalInputV)
										.addComponent(jLabel76))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel82)
										.addComponent(jLabel90)
										.addComponent(jLabel86)
										.addComponent(lblUpsPN)
										.addComponent(lblMinInputVmargin)
										.addComponent(jLabel89))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel91)
										.addComponent(lblMaxInputVmargin)
										.addComponent(jLabel92))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblNominalBypassV)
										.addComponent(jLabel97)
										.addComponent(jLabel102))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblMinBypassVmargin)
										.addComponent(jLabel108)
										.addComponent(jLabel106))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblMaxBypassVmargin)
										.addComponent(jLabel112)
										.addComponent(jLabel111))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel118)
										.addComponent(lblNominalDCBusV)
										.addComponent(jLabel119))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel126)
										.addComponent(lblDccurrent)
										.addComponent(jLabel121))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel129)
										.addComponent(jLabel128)
										.addComponent(lblNominalBatCC))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel134)
										.addComponent(lblNominalOutputV)
										.addComponent(jLabel138))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblNominalOutputC)
										.addComponent(jLabel144)
										.addComponent(jLabel141))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(jLabel148)
										.addComponent(jLabel146)
										.addComponent(lblRectifierNominalF))
						.addPreferredGap(
								javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.CENTER)
										.addComponent(lblInverterNominalF)
										.addComponent(jLabel154)
										.addComponent(jLabel155)).addContainerGap()));

		// The content panel lives in the scroll pane's viewport, so a tall table scrolls instead
		// of being clipped; the scroll pane's border is removed.
		jScrollPane1.setViewportView(jPanel1);
		jScrollPane1.setBorder(null);
		// Adds the pane's only tab, titled with a key-style string like the captions.
		this.addTab("label.monitorPointInfo", jScrollPane1);

	}

	/**
	 * Refetches UpsInfo for the port and clears the four protocol flags. supportBATNum keeps its
	 * old value, and no label text or visibility changes here. It relies on searchService, which
	 * only the port-name constructor creates.
	 */
	public void queryUpsInfo(String computerLabel, String portName) {

		showModbus = false;
		showSEC = false;
		showP98 = false;
		showP31 = false;

		upsInfo = searchService.getUpsInfo(portName);

	}

	/**
	 * Applies the per-customer and per-protocol display rules after initTextParameters has filled
	 * the values. It also sets showModbus, showSEC, showP98, showP31 and supportBATNum for the
	 * constructor's later branches. With a null upsInfo it leaves everything untouched.
	 */
	private void showAllInfos() {

		

		if (upsInfo != null) {

			// The manufacturer and model rows (caption, colon and value) are visible only when the
			// customer matches the constant compared here; for any other customer value all six
			// labels are hidden.
			if (Constants.CUSTOMER_LacerdaViewPower.equals(customer)) {
				jLabel2.setVisible(true);
				jLabel3.setVisible(true);
				jLabel7.setVisible(true);
				jLabel8.setVisible(true);
				lblManufacturer.setVisible(true);
				lblModelName.setVisible(true);
			} else {
				jLabel2.setVisible(false);
				jLabel3.setVisible(false);
				jLabel7.setVisible(false);
				jLabel8.setVisible(false);
				lblManufacturer.setVisible(false);
				lblModelName.setVisible(false);
			}

			// On the PMV protocol a zero getBatgn blanks the battery number: batgn 0 replaces the
			// getBatNumber text set earlier with "----". Any other protocol or a non-zero batgn
			// keeps that text, and a null protocol type simply fails the literal comparison.
			if ("PMV".equals(upsInfo.getProtocolType()) && upsInfo.getBatteryNumber().getBatgn() == 0) {
				lblBatteryNum.setText("----");
			}

			// The buy dates are formatted here through DateUtils rather than in
			// initTextParameters, so they replace their "----" placeholder only at this point.
			lblUpsBuyDate.setText(DateUtils.getFormatDate(upsInfo.getBuyInfo()
					.getUpsBuyDate(), null));

			lblBatteryBuyDate.setText(DateUtils.getFormatDate(upsInfo
					.getBuyInfo().getBatteryBuyDate(), null));

			// Writes the same enable or disable key that initTextParameters already set from
			// isUsePrompt.
			if (upsInfo.getBuyInfo().isUsePrompt()) {
				lblUseBatteryWarn.setText("label.enable");
			} else {
				lblUseBatteryWarn.setText("label.disable");
			}

			// Each protocol flag comes from one equality test on getProtocolType; a flag is only
			// ever set to true here, having been cleared before this call.
			if (Constants.TAURUS_MODBUS.equals(upsInfo.getProtocolType())) {
				showModbus = true;
			}

			if (Constants.TAURUS_SEC.equals(upsInfo.getProtocolType())) {
				showSEC = true;
			}

			if (Constants.P98.equals(upsInfo.getProtocolType())) {
				showP98 = true;
			}

			if (Constants.P31.equals(upsInfo.getProtocolType())) {
				showP31 = true;
			}

			// SEC, P98 and P31 hide the battery block, and every other protocol shows it. Both
			// helpers read supportBATNum, which still holds its value from before this call
			// because it is recomputed only further down.
			if (showSEC || showP98 || showP31) {
				hiddenBatteryInfos();
			} else {
				showBatteryInfos();
			}

			// For Modbus or P98, the rated capacity and both input-voltage cells are set to
			// "----", overriding the values copied in initTextParameters.
			if (showModbus || showP98) {
				lblUpsRatingInfo1.setText("----");
				lblUpsBodyInfo3.setText("----");
				lblUpsBodyInfo3_2.setText("----");
			}
			
			// Battery-number support comes from the current processor of the shared CommConnector
			// instance, not from upsInfo.
			MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
			// Without a current processor the method stops here, and supportBATNum keeps whatever
			// it held, which is false for a newly built panel.
			if (currProcesser == null) {
				return;
			}
			try {
				// Support is true only when the protocol is not Modbus and the processor reports
				// it. For example, Modbus with a supporting processor still gives false; an
				// IOException from the query leaves the flag unchanged.
				if (!showModbus && currProcesser.isSupportBatNum()) {
					supportBATNum = true;	
				} else {
					supportBATNum = false;
				}
			} catch (IOException e) {
				// keep the previous battery number support flag
			}


		}

	}

	/**
	 * Shows the battery caption, colon and value rows plus the month suffix. The battery-count row
	 * (jLabel45, jLabel47, lblBatteryInfo2) follows supportBATNum instead of being forced visible.
	 */
	private void showBatteryInfos() {

		jLabel33.setVisible(true);
		jLabel38.setVisible(true);
		jLabel40.setVisible(true);
		jLabel41.setVisible(true);
		jLabel42.setVisible(true);
		jLabel43.setVisible(true);
		jLabel44.setVisible(true);
		jLabel45.setVisible(supportBATNum);
		// The battery section heading is always made visible here, whatever supportBATNum holds.
		jLabel46.setVisible(true);
		jLabel47.setVisible(supportBATNum);
		jLabel48.setVisible(true);
		jLabel65.setVisible(true);
		jLabel66.setVisible(true);
		jLabel80.setVisible(true);
		jLabel81.setVisible(true);

		lblBatteriesInstalled.setVisible(true);
		lblBatteryCapacity.setVisible(true);
		lblBatteryInfo2.setVisible(supportBATNum);
		lblBatteryLifeTime.setVisible(true);
		lblBatteryNum.setVisible(true);
		lblBatteryVolBooster.setVisible(true);
		lblCommonBatteries.setVisible(true);
		
		jLabel34.setVisible(true);

	}

	/**
	 * Hides the same rows that showBatteryInfos shows, except two things that follow
	 * supportBATNum: the battery-count row, and, at the end, the section heading jLabel46. The
	 * heading therefore stays on screen exactly when that one battery row does.
	 */
	private void hiddenBatteryInfos() {

		jLabel33.setVisible(false);
		jLabel38.setVisible(false);
		jLabel40.setVisible(false);
		jLabel41.setVisible(false);
		jLabel42.setVisible(false);
		jLabel43.setVisible(false);
		jLabel44.setVisible(false);
		jLabel45.setVisible(supportBATNum);
		jLabel47.setVisible(supportBATNum);
		jLabel48.setVisible(false);
		jLabel65.setVisible(false);
		jLabel66.setVisible(false);
		jLabel80.setVisible(false);
		jLabel81.setVisible(false);

		lblBatteriesInstalled.setVisible(false);
		lblBatteryCapacity.setVisible(false);
		lblBatteryInfo2.setVisible(supportBATNum);
		lblBatteryLifeTime.setVisible(false);
		lblBatteryNum.setVisible(false);
		lblBatteryVolBooster.setVisible(false);
		lblCommonBatteries.setVisible(false);
		
		jLabel34.setVisible(false);

		jLabel46.setVisible(supportBATNum);
	}

	/**
	 * Shows no rows. It only sets the output voltage, output frequency, output current and battery
	 * voltage values to "----", and showModbusInfos is its only caller.
	 */
	private void showRattingInfos() {

		lblUpsRatingInfo2.setText("----");
		lblUpsRatingInfo3.setText("----");
		lblUpsRatingInfo4.setText("----");
		lblUpsRatingInfo5.setText("----");

	}

	/**
	 * Makes the I/O phase row and the product serial row visible, each as caption, colon and
	 * value.
	 */
	private void showP98Infos() {

		jLabel5.setVisible(true);
		jLabel10.setVisible(true);
		lblUpsBodyInfo2.setVisible(true);
		jLabel69.setVisible(true);
		jLabel70.setVisible(true);
		lblUpsBodyInfo5.setVisible(true);

	}

	/**
	 * Modbus view. It hides the battery block, blanks four rating values, and shows the
	 * parallel-UPS row. The battery-count row is set again from supportBATNum after
	 * hiddenBatteryInfos, so it reflects the flag showAllInfos has just computed. The thirteen
	 * extended rating rows are not touched, so they stay visible from construction.
	 */
	private void showModbusInfos() {

		hiddenBatteryInfos();

		showRattingInfos();
		
        jLabel45.setVisible(supportBATNum);
		
		jLabel47.setVisible(supportBATNum);
		
		lblBatteryInfo2.setVisible(supportBATNum);
		
		// The parallel-UPS caption, colon and value are shown only on this Modbus path.
		jLabel74.setVisible(true);
		jLabel75.setVisible(true);
		lblParallelUps.setVisible(true);

	}

	/**
	 * Non-Modbus view. It hides the battery block, the extended rating rows and the parallel-UPS
	 * row, then reapplies supportBATNum to the battery-count row, because that flag was computed
	 * after the battery visibility was first applied.
	 */
	private void hiddenModbusInfos() {

		hiddenBatteryInfos();

		hiddenRattingInfos();

		// Hidden for every protocol other than Modbus, including when upsInfo is null and all
		// flags are false.
		jLabel74.setVisible(false);
		jLabel75.setVisible(false);
		lblParallelUps.setVisible(false);
		
        jLabel45.setVisible(supportBATNum);
		
		jLabel47.setVisible(supportBATNum);
		
		lblBatteryInfo2.setVisible(supportBATNum);

	}

	/**
	 * Hides all thirteen extended rating rows, from nominal input voltage down to inverter
	 * frequency, each as caption, colon and value. The five numbered rating rows and their heading
	 * are not touched.
	 */
	private void hiddenRattingInfos() {

		jLabel78.setVisible(false);
		jLabel79.setVisible(false);
		jLabel89.setVisible(false);
		jLabel90.setVisible(false);
		jLabel91.setVisible(false);
		jLabel92.setVisible(false);
		jLabel97.setVisible(false);
		jLabel102.setVisible(false);
		jLabel106.setVisible(false);
		jLabel108.setVisible(false);
		jLabel111.setVisible(false);
		jLabel112.setVisible(false);
		jLabel118.setVisible(false);
		jLabel119.setVisible(false);
		jLabel121.setVisible(false);
		jLabel126.setVisible(false);
		jLabel128.setVisible(false);
		jLabel129.setVisible(false);
		jLabel134.setVisible(false);
		jLabel138.setVisible(false);
		jLabel141.setVisible(false);
		jLabel144.setVisible(false);
		jLabel146.setVisible(false);
		jLabel148.setVisible(false);
		jLabel154.setVisible(false);
		jLabel155.setVisible(false);

		// Value cells are hidden along with their captions and colons, so each row collapses
		// completely in the layout instead of leaving a stray cell.
		lblMaxBypassVmargin.setVisible(false);
		lblMaxInputVmargin.setVisible(false);
		lblMinBypassVmargin.setVisible(false);
		lblMinInputVmargin.setVisible(false);
		lblNominalBatCC.setVisible(false);
		lblNominalBypassV.setVisible(false);
		lblNominalDCBusV.setVisible(false);
		lblNominalInputV.setVisible(false);
		lblNominalOutputC.setVisible(false);
		lblNominalOutputV.setVisible(false);
		lblDccurrent.setVisible(false);
		lblInverterNominalF.setVisible(false);
		lblRectifierNominalF.setVisible(false);

	}

	/**
	 * Caption, colon, unit-suffix and heading labels. The numbers in their names carry no meaning;
	 * each label's role comes only from the text setControlsText gives it and its place in the two
	 * layout groups.
	 */
	private AALabel jLabel1;
	private AALabel jLabel10;
	private AALabel jLabel102;
	private AALabel jLabel106;
	private AALabel jLabel108;
	private AALabel jLabel11;
	private AALabel jLabel111;
	private AALabel jLabel112;
	private AALabel jLabel118;
	private AALabel jLabel119;
	private AALabel jLabel121;
	private AALabel jLabel126;
	private AALabel jLabel128;
	private AALabel jLabel129;
	private AALabel jLabel134;
	private AALabel jLabel138;
	private AALabel jLabel141;
	private AALabel jLabel144;
	private AALabel jLabel146;
	private AALabel jLabel148;
	private AALabel jLabel154;
	private AALabel jLabel155;
	private AALabel jLabel17;
	private AALabel jLabel2;
	private AALabel jLabel22;
	private AALabel jLabel24;
	private AALabel jLabel25;
	private AALabel jLabel26;
	private AALabel jLabel27;
	private AALabel jLabel28;
	private AALabel jLabel29;
	private AALabel jLabel3;
	private AALabel jLabel30;
	private AALabel jLabel31;
	private AALabel jLabel32;
	private AALabel jLabel33;
	private AALabel jLabel38;
	private AALabel jLabel4;
	private AALabel jLabel40;
	private AALabel jLabel41;
	private AALabel jLabel42;
	private AALabel jLabel43;
	private AALabel jLabel44;
	private AALabel jLabel45;
	private AALabel jLabel46;
	private AALabel jLabel47;
	private AALabel jLabel48;
	private AALabel jLabel49;
	private AALabel jLabel5;
	private AALabel jLabel54;
	private AALabel jLabel55;
	private AALabel jLabel56;
	private AALabel jLabel57;
	private AALabel jLabel58;
	private AALabel jLabel59;
	private AALabel jLabel6;
	private AALabel jLabel60;
	private AALabel jLabel62;
	private AALabel jLabel63;
	private AALabel jLabel64;
	private AALabel jLabel65;
	private AALabel jLabel66;
	private AALabel jLabel69;
	private AALabel jLabel7;
	private AALabel jLabel70;
	private AALabel jLabel73;
	private AALabel jLabel74;
	private AALabel jLabel75;
	private AALabel jLabel76;
	private AALabel jLabel78;
	private AALabel jLabel79;
	private AALabel jLabel8;
	private AALabel jLabel80;
	private AALabel jLabel81;
	private AALabel jLabel82;
	private AALabel jLabel84;
	private AALabel jLabel85;
	private AALabel jLabel86;
	private AALabel jLabel89;
	private AALabel jLabel9;
	private AALabel jLabel90;
	private AALabel jLabel91;
	private AALabel jLabel92;
	private AALabel jLabel97;
	private AALabel jLabel12;
	private AALabel jLabel13;
	private AALabel jLabel14;
	private AALabel jLabel15;
	private AALabel jLabel16;
	private AALabel jLabel18;
	private AALabel jLabel19;
	private AALabel jLabel20;
	private AALabel jLabel21;
	private AALabel jLabel23;
	private AALabel jLabel34;
	private JLabel lblUpsBodyInfo3_2;
	/**
	 * Content panel that owns the GroupLayout; it is the scroll pane's view, not a direct child of
	 * this tabbed pane.
	 */
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	/**
	 * Value cells, filled by initTextParameters and partly rewritten by showAllInfos.
	 */
	private JLabel lblBatLifeTime;
	private JLabel lblBatteriesInstalled;
	private JLabel lblBatteryBuyDate;
	private JLabel lblBatteryBuyYs;
	private JLabel lblBatteryCapacity;
	private JLabel lblBatteryInfo2;
	private JLabel lblBatteryLifeTime;
	private JLabel lblBatteryNum;
	private JLabel lblBatteryVolBooster;
	private JLabel lblCommonBatteries;
	private JLabel lblDccurrent;
	private JLabel lblInverterNominalF;
	private JLabel lblManufacturer;
	private JLabel lblMaxBypassVmargin;
	private JLabel lblMaxInputVmargin;
	private JLabel lblMinBypassVmargin;
	private JLabel lblMinInputVmargin;
	private JLabel lblModelName;
	private JLabel lblNominalBatCC;
	private JLabel lblNominalBypassV;
	private JLabel lblNominalDCBusV;
	private JLabel lblNominalInputV;
	private JLabel lblNominalOutputC;
	private JLabel lblNominalOutputV;
	private JLabel lblParallelUps;
	private JLabel lblRectifierNominalF;
	private JLabel lblUpsBodyInfo1;
	private JLabel lblUpsBodyInfo2;
	private JLabel lblUpsBodyInfo3;
	private JLabel lblUpsBodyInfo5;
	private JLabel lblUpsBodyInfo6;
	private JLabel lblUpsBuyDate;
	private JLabel lblUpsPN;
	private JLabel lblUpsRatingInfo1;
	private JLabel lblUpsRatingInfo2;
	private JLabel lblUpsRatingInfo3;
	private JLabel lblUpsRatingInfo4;
	private JLabel lblUpsRatingInfo5;
	private JLabel lblUpsRepaireYs;
	private AALabel lblUseBatteryWarn;
	/**
	 * True when getProtocolType matches the MODBUS protocol constant; it chooses showModbusInfos
	 * over hiddenModbusInfos and blanks capacity and input voltage.
	 */
	private boolean showModbus = false;
	/**
	 * True only when a current processor reports battery-number support and the protocol is not
	 * Modbus. It sets the battery-count row's visibility in all four battery and Modbus helpers.
	 */
	private boolean supportBATNum = false;
	/**
	 * showSEC and showP31 are read only to hide the battery block. showP98 also blanks the
	 * capacity and input voltage and triggers showP98Infos.
	 */
	private boolean showSEC = false;
	private boolean showP98 = false;
	private boolean showP31 = false;

	/**
	 * Customer value read from SystemService in the port-name constructor, and compared only in
	 * showAllInfos.
	 */
	private String customer;

	/**
	 * Data for the single UPS shown. It is null after the no-argument constructor or when the
	 * lookup gives nothing, and then the fill and rule methods skip their work.
	 */
	private UpsInfo upsInfo;
	/**
	 * Created only by the port-name constructor; queryUpsInfo calls it, so that method needs a
	 * panel built with a port name.
	 */
	private SearchService searchService;
	/**
	 * System Service
	 */
	private SystemService systemService;
}

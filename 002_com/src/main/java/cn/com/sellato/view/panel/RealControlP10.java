/*
 * Lays out the realtime control page for the P10 group. Its controls, helper calls, gaps and
 * alignments match the P09 page row for row: buzzer, turn-UPS, battery self-test heading, then the
 * 10-second, deep and minute tests. Keeping it a separate class matters to RealControlJPanel,
 * which tells the families apart with instanceof. A P10-family ID that finds a RealControlP09 in
 * the shared field fails the RealControlP10 check and gets a new page of this class, and the
 * reverse happens for a P09-family ID. A main method previews the page alone.
 */
package cn.com.sellato.view.panel;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class RealControlP10 extends RealControlP00toP04 {
	private static final long serialVersionUID = 4082615742390163448L;

	@Override
	protected void initComponents() {
		// These helpers run before any addComponent call, because GroupLayout throws on a null
		// component and the layout takes the inherited fields as they are at this point.
		initVariables();
		setControlsText();
		initSpinnerContrls();
		// The layout is created for jPanel1 and must be installed on jPanel1, as a GroupLayout
		// refuses to lay out any other container.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Horizontally, one 34 px gap indents a single leading-aligned column. For example, the
		// minute row is the label, a related gap, then the spinner held at 51 px, and each button
		// pair uses the same button–gap–button shape. A trailing container gap keeps a right
		// margin.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(34, 34, 34)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btnBuzzerCtrlOn)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnBuzzerCtrlOff))
														.addComponent(
																lblBuzzerCtrl)
														.addComponent(lblTurnUps)
														.addComponent(
																lblBatSelfTest)
														.addComponent(
																lbl10SecTest)
														.addComponent(lblDeepTest)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				lblMinuteTest)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				spnrMinuteTest,
																				GroupLayout.PREFERRED_SIZE,
																				51,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btnTurnUpsOn)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnTurnUpsOff))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btnMinuteTestStart)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnMinuteTestCancel))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btnDeepTestStart)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btnDeepTestCancel))
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				btn10SecTestStart)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				btn10SecTestCancel)))
										.addContainerGap()));
		// Worked through from the top: the buzzer label's top is 23 px down, and its buttons
		// follow after an unrelated gap. Then comes 18 px to the turn-UPS label, and 32 px after
		// the turn-UPS buttons to the self-test heading. In the deep-test group the buttons start
		// 25 px below the label's top. After them come 18 px, the baseline-aligned minute label
		// and spinner, an unrelated gap and the minute buttons. The turn-UPS buttons are
		// top-aligned; the other pairs are centre-aligned.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(23, 23, 23)
										.addComponent(lblBuzzerCtrl)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																btnBuzzerCtrlOn)
														.addComponent(
																btnBuzzerCtrlOff))
										.addGap(18, 18, 18)
										.addComponent(lblTurnUps)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																btnTurnUpsOff)
														.addComponent(
																btnTurnUpsOn))
										.addGap(32, 32, 32)
										.addComponent(lblBatSelfTest)
										.addGap(18, 18, 18)
										.addComponent(lbl10SecTest)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																btn10SecTestStart)
														.addComponent(
																btn10SecTestCancel))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																lblDeepTest)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(25,
																				25,
																				25)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.CENTER)
																						.addComponent(
																								btnDeepTestCancel)
																						.addComponent(
																								btnDeepTestStart))
																		.addGap(18,
																				18,
																				18)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								lblMinuteTest)
																						.addComponent(
																								spnrMinuteTest,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.CENTER)
																						.addComponent(
																								btnMinuteTestStart)
																						.addComponent(
																								btnMinuteTestCancel))))
										.addContainerGap()));
		// No border on the inner panel or on this page, so nothing frames it inside
		// RealControlJPanel.
		jPanel1.setBorder(null);
		setViewportView(jPanel1);
		setBorder(null);
	}

	/**
	 * Standalone preview: the page is shown in a bare JFrame that is packed after being made
	 * visible and is disposed on close.
	 */
	public static void main(String[] args) {
		RealControlP10 p10 = new RealControlP10();
		p10.setVisible(true);
		JFrame jf = new JFrame();
		jf.add(p10);
		jf.setVisible(true);
		jf.pack();
		jf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
}

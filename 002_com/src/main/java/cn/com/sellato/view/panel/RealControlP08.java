/*
 * Lays out the realtime control page for the P08 protocol group, reusing the controls and setup
 * helpers inherited from RealControlP00toP04 and overriding only initComponents. The page has a
 * buzzer on/off row, a battery self-test heading, and start/cancel rows for the 10-second, deep
 * and minute tests, with a spinner beside the minute-test label. It has no turn-UPS row.
 * RealControlJPanel stores an instance in its shared P00–P04 field and uses instanceof
 * RealControlP08 to tell whether the field already holds one.
 */
package cn.com.sellato.view.panel;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class RealControlP08 extends RealControlP00toP04 {
	private static final long serialVersionUID = -3582986239658361317L;

	/**
	 * Replaces the parent's setup. The inherited helpers run first, then jPanel1 gets a
	 * GroupLayout built from the inherited label, button and spinner fields and becomes the
	 * viewport view.
	 */
	@Override
	protected void initComponents() {
		// The helpers run before any addComponent call, because GroupLayout rejects a null
		// component and the layout below takes the fields as they stand at this point.
		initVariables();
		setControlsText();
		initSpinnerContrls();
		// A GroupLayout only lays out the container it was created for, so it is built on jPanel1
		// and installed on that same panel.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);

		// Horizontally, each row starts 34 px from the left edge. The labels share one
		// leading-aligned column, each button pair sits side by side with a related gap, and the
		// minute spinner is held at 51 px wide. Every component added here is also added to the
		// vertical group, since GroupLayout needs each component on both axes.
		jPanel1Layout
		.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(
																		34,
																		34,
																		34)
																.addGroup(
																		jPanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addComponent(
																						lblBuzzerCtrl)
																				.addComponent(
																						lblBatSelfTest)
																				.addComponent(
																						lbl10SecTest)
																				.addComponent(
																						lblDeepTest)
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
																										GroupLayout.PREFERRED_SIZE))))
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(
																		34,
																		34,
																		34)
																.addComponent(
																		btn10SecTestStart)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btn10SecTestCancel))
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(
																		34,
																		34,
																		34)
																.addComponent(
																		btnDeepTestStart)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnDeepTestCancel))
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(
																		34,
																		34,
																		34)
																.addComponent(
																		btnBuzzerCtrlOn)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnBuzzerCtrlOff))
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(
																		34,
																		34,
																		34)
																.addComponent(
																		btnMinuteTestStart)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnMinuteTestCancel)))
								.addContainerGap()));
		// Top to bottom: a 23 px top gap, the buzzer label, 18 px, the buzzer buttons, 29 px, the
		// self-test heading, 18 px, the 10-second label and buttons, then 18 px. The deep-test
		// label shares a parallel group with a sequence that starts 25 px below the label's top.
		// That sequence holds the deep-test buttons, the baseline-aligned minute label and
		// spinner, and the minute buttons. Button pairs are centre-aligned.
		jPanel1Layout
		.setVerticalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addGap(23, 23, 23)
								.addComponent(lblBuzzerCtrl)
								.addGap(18, 18, 18)

								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.CENTER)
												.addComponent(btnBuzzerCtrlOff)
												.addComponent(btnBuzzerCtrlOn))
								.addGap(29, 29, 29)
								.addComponent(lblBatSelfTest).addGap(18, 18, 18)
								.addComponent(lbl10SecTest)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.CENTER)
												.addComponent(btn10SecTestCancel)
												.addComponent(btn10SecTestStart))
								.addGap(18, 18, 18)
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(lblDeepTest)
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(25, 25,
																		25)
																.addGroup(
																		jPanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.CENTER)
																				.addComponent(
																						btnDeepTestStart)
																				.addComponent(
																						btnDeepTestCancel))
																.addGap(18, 18,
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

		// Borders are cleared on both the inner panel and this page, so no frame is drawn around
		// it inside the outer RealControlJPanel.
		jPanel1.setBorder(null);
		setViewportView(jPanel1);
		setBorder(null);
	}

	/**
	 * Preview entry point. It shows the page alone in a bare frame, which is packed to the page's
	 * preferred size after being shown and is disposed when closed.
	 */
	public static void main(String[] args) {
		RealControlP08 p08 = new RealControlP08();
		p08.setVisible(true);
		JFrame jf = new JFrame();
		jf.add(p08);
		jf.setVisible(true);
		jf.pack();
		jf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}

}

/*
 * Lays out the realtime control page for the P09 group. It uses the same inherited controls and
 * helper calls as the P08 page, plus a turn-UPS row (label and on/off buttons) under the buzzer
 * row. Only initComponents is overridden. RealControlJPanel installs this class in its shared
 * P00–P04 field for P09-family IDs and recognises it with instanceof RealControlP09. A main method
 * previews the page alone in a frame.
 */
package cn.com.sellato.view.panel;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class RealControlP09 extends RealControlP00toP04 {

	private static final long serialVersionUID = -3680114287838530338L;

	@Override
	protected void initComponents() {
		// The inherited helpers must run first: GroupLayout rejects a null component, and the
		// layout below reads the label, button and spinner fields as they stand.
		initVariables();
		setControlsText();
		initSpinnerContrls();
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Unlike the P08 layout, a single 34 px gap indents one leading-aligned column. That
		// column holds every label, the 51 px minute spinner and each button pair, including the
		// turn-UPS pair.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout.createSequentialGroup().addGap(34, 34, 34)
						.addGroup(
								jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(
										jPanel1Layout.createSequentialGroup().addComponent(btnBuzzerCtrlOn)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnBuzzerCtrlOff)).addComponent(lblBuzzerCtrl)
										.addComponent(lblTurnUps).addComponent(lblBatSelfTest)
										.addComponent(lbl10SecTest)
										.addComponent(lblDeepTest)
										.addGroup(
												jPanel1Layout
												.createSequentialGroup().addComponent(lblMinuteTest)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(spnrMinuteTest, GroupLayout.PREFERRED_SIZE, 51,
														GroupLayout.PREFERRED_SIZE)).addGroup(
																jPanel1Layout.createSequentialGroup()
																.addComponent(btnTurnUpsOn)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(btnTurnUpsOff))
																.addGroup(
																		jPanel1Layout.createSequentialGroup()
																		.addComponent(btnMinuteTestStart)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(btnMinuteTestCancel))
																		.addGroup(
																				jPanel1Layout.createSequentialGroup()
																				.addComponent(btnDeepTestStart)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(btnDeepTestCancel))
																				.addGroup(
																						jPanel1Layout.createSequentialGroup()
																						.addComponent(btn10SecTestStart)
																						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(btn10SecTestCancel))).addContainerGap()));
		// Rows run: 23 px top gap, buzzer label and buttons, 18 px, turn-UPS label and buttons, 32
		// px, self-test heading, 18 px, 10-second label and buttons, 18 px, then the deep-test
		// group. In that group the buttons start 25 px below the label's top and are followed by
		// the minute row. The turn-UPS buttons are top-aligned; the other pairs are
		// centre-aligned.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout.createSequentialGroup().addGap(23, 23, 23)
						.addComponent(lblBuzzerCtrl)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
								.addComponent(btnBuzzerCtrlOn).addComponent(btnBuzzerCtrlOff)).addGap(18, 18, 18)
								.addComponent(lblTurnUps)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(btnTurnUpsOff).addComponent(btnTurnUpsOn)).addGap(32, 32, 32).
										addComponent(lblBatSelfTest).addGap(18, 18, 18).addComponent(lbl10SecTest).
										addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup
										(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(btn10SecTestStart).
												addComponent(btn10SecTestCancel)).addGap(18, 18, 18).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(lblDeepTest).addGroup(jPanel1Layout.createSequentialGroup().addGap(25, 25, 25)
																.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(btnDeepTestCancel)
																		.addComponent(btnDeepTestStart)).addGap(18, 18, 18).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																				.addComponent(lblMinuteTest).addComponent(spnrMinuteTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
																						.addComponent(btnMinuteTestStart).addComponent(btnMinuteTestCancel)))).addContainerGap()));
		// Borders are cleared on jPanel1 and on this page, so none shows inside the outer
		// RealControlJPanel.
		jPanel1.setBorder(null);
		setViewportView(jPanel1);
		setBorder(null);
	}

	/**
	 * Preview entry point. The frame is packed to the page's preferred size after it is shown, and
	 * it is disposed on close.
	 */
	public static void main(String[] args) {
		RealControlP09 p09 = new RealControlP09();
		p09.setVisible(true);
		JFrame jf = new JFrame();
		jf.add(p09);
		jf.setVisible(true);
		jf.pack();
		jf.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	}
}

/*
 * Builds a grouped settings panel from components and state inherited from ParSettingP01P04, and
 * turns two number fields into bounded spinners. initComponents first runs three inherited setup
 * calls, then places jPanel1 (the option grid and spinners) at the top and jPanel2 (holding
 * btnDefault) at the bottom, and finally calls setPanelStyle. initSpinnerContrls reads the
 * inherited minute and batteryNumber values and asks getSprinnerNumModel for a range-checked model
 * for each spinner. getSprinnerNumModel also registers a listener that enables the matching set
 * button whenever that spinner's value changes.
 */
package cn.com.sellato.view.panel;

import java.awt.BorderLayout;

import javax.swing.GroupLayout;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 参数设置面板（分组）
 *
 */
public class ParSettingP00 extends ParSettingP01P04{

	private static final long serialVersionUID = -129947454175406811L;

	/**
	 * Sets up and arranges the panel in a fixed order: inherited setup first, then the two
	 * GroupLayouts, then styling.
	 */
	@Override
	protected void initComponents() {
		// The layout code below only places fields such as jPanel1, jSeparator1, the labels, radio
		// buttons and buttons; it never creates them. They must be non-null once these three
		// inherited calls return, because GroupLayout rejects a null component with an
		// IllegalArgumentException.
		initVariables();
		setControlsText();
		componentsManager();// 管理组件 

		// 容器布局
		this.setLayout(new BorderLayout());
		// In BorderLayout.NORTH, jPanel1 keeps its preferred height and is stretched to the full
		// width of this panel.
		this.add(jPanel1, BorderLayout.NORTH);
		// A GroupLayout is bound to the container passed to its constructor, so it must be built
		// for jPanel1 and installed on jPanel1 itself.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Columns run left to right after a fixed 50 px gap and a container gap. A non-resizable
		// parallel group holds the separator and two sequences: the option grid (label, enable
		// radio, disable radio and button columns for five options, an unrelated gap, then the
		// same four columns for four more options) and the spinner row. In that row each 66 px
		// spinner sits under its header label, with 18 px or 26 px before its button and 84 px
		// between the two blocks. Because the group is not resizable, the separator takes the
		// width of the wider sequence.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(50, 50, 50)// 设置最左侧的空间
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
																		.addContainerGap()
																		.addComponent(
																				lblP1BakTime)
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
																												spnrOutletDelayTime,
																												GroupLayout.PREFERRED_SIZE,
																												66,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(18,
																												18,
																												18)
																										.addComponent(
																												lblP1BakTimeMin)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												btnOutletDelayTime))
																						.addComponent(
																								lblOutletSetting))
																		.addGap(84,
																				84,
																				84)
																		.addComponent(
																				lblNumParallel)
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
																										.addComponent(
																												spnrBlNum,
																												GroupLayout.PREFERRED_SIZE,
																												66,
																												GroupLayout.PREFERRED_SIZE)
																										.addGap(26,
																												26,
																												26)
																										.addComponent(
																												btnBlNum))
																						.addComponent(
																								lblBatNumSetting)))
														.addGroup(
																GroupLayout.Alignment.LEADING,
																jPanel1Layout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								lblGreenPower,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblBatStatusCheck,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblBuzzerCtrl,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblBatteryMode,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblAutoReboot,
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
																								rdoBtnAutoRebootEn,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnBatModeWarnEn,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnBuzzerCtrlEn,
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
																								rdoBtnBatModeWarnDis,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnAutoRebootDis,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnBuzzerCtrlDis,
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
																								btnAutoReboot,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								btnBatModeWarn,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								btnBuzzerCtrl,
																								GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								lblP1OutletCtr,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblSiteFault,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblBatteryDeep,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblColdStart,
																								GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								rdoBtnDischargeProtectEn,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnCodeStartEn,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnOutputSocketEn,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnSiteEn,
																								GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								rdoBtnCodeStartDis,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnSiteDis,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnOutputSocketDis,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								rdoBtnDischargeProtectDis,
																								GroupLayout.Alignment.TRAILING))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								btnCodeStart,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								btnSite,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								btnOutputSocket,
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								btnDischargeProtect,
																								GroupLayout.Alignment.TRAILING))))
										.addContainerGap()));// 水平布局
		// The order of components inside each column does not decide which widgets share a line;
		// the rows built here do. Every component added horizontally must also appear in this
		// vertical group, or GroupLayout throws an IllegalStateException when the panel is laid
		// out.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(20, 20, 20)// 设置最上侧的空间
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																rdoBtnCodeStartDis)
														.addComponent(
																btnCodeStart)
														.addComponent(
																rdoBtnCodeStartEn)
														.addComponent(
																lblColdStart)
														.addComponent(
																lblBuzzerCtrl)
														.addComponent(
																btnBuzzerCtrl)
														.addComponent(
																rdoBtnBuzzerCtrlEn)
														.addComponent(
																rdoBtnBuzzerCtrlDis))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblBatteryDeep)
														.addComponent(
																rdoBtnDischargeProtectDis)
														.addComponent(
																btnDischargeProtect)
														.addComponent(
																rdoBtnDischargeProtectEn)
														.addComponent(
																rdoBtnBatModeWarnEn)
														.addComponent(
																btnBatModeWarn)
														.addComponent(
																rdoBtnBatModeWarnDis)
														.addComponent(
																lblBatteryMode))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(btnSite)
														.addComponent(
																rdoBtnSiteEn)
														.addComponent(
																lblSiteFault)
														.addComponent(
																rdoBtnSiteDis)
														.addComponent(
																rdoBtnAutoRebootEn)
														.addComponent(
																btnAutoReboot)
														.addComponent(
																rdoBtnAutoRebootDis)
														.addComponent(
																lblAutoReboot))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblP1OutletCtr)
														.addComponent(
																rdoBtnBatStatusCheckDis)
														.addComponent(
																btnBatStatusCheck)
														.addComponent(
																lblBatStatusCheck)
														.addComponent(
																rdoBtnBatStatusCheckEn)
														.addComponent(
																btnOutputSocket)
														.addComponent(
																rdoBtnOutputSocketDis)
														.addComponent(
																rdoBtnOutputSocketEn))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblGreenPower)
														.addComponent(
																rdoBtnEnergySaveEn)
														.addComponent(
																btnEnergySave)
														.addComponent(
																rdoBtnEnergySaveDis))
										.addGap(30, 30, 30)
										.addComponent(jSeparator1,
												GroupLayout.PREFERRED_SIZE, 10,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblOutletSetting)
														.addComponent(
																lblBatNumSetting))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblP1BakTimeMin)
														.addComponent(
																lblNumParallel)
														.addComponent(
																lblP1BakTime)
														.addComponent(btnBlNum)
														.addComponent(
																spnrOutletDelayTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																btnOutletDelayTime)
														.addComponent(
																spnrBlNum,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap().addGap(32, 32, 32)));// 垂直布局

		// 底部出“恢复出厂设计”按钮的面板布局
		jPanel2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
		// In BorderLayout.SOUTH, jPanel2 is a full-width strip under jPanel1 that holds only the
		// btnDefault button.
		this.add(jPanel2, BorderLayout.SOUTH);
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// The leading container gap prefers 300 px and may grow up to Short.MAX_VALUE. When the
		// panel widens, that gap absorbs the extra space and keeps btnDefault against the right
		// edge.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						jPanel2Layout.createSequentialGroup()
								.addContainerGap(300, Short.MAX_VALUE)
								.addComponent(btnDefault).addContainerGap()));
		// Vertically the strip is just btnDefault between two container gaps, so its height
		// follows the button's preferred height.
		jPanel2Layout.setVerticalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						jPanel2Layout.createSequentialGroup().addContainerGap()
								.addComponent(btnDefault).addContainerGap()));
		// Runs only after both sub-panels are added to this panel and given their layouts.
		setPanelStyle();// 设置样式
		
	}
	
	
	/**
	 * <p>
	 * Title: initSpinnerContrls
	 * </p>
	 * <p>
	 * Description: 初始化计数器
	 * </p>
	 */
	@Override
	protected void initSpinnerContrls() {
		// Clamps a stored value at or below -1 to 0, so the delay spinner starts at its lower
		// bound. For example, -1 becomes 0 and yields a 0..999 model showing 0. Without this, the
		// constructor would reject the out-of-range value and the fallback model would be used
		// instead.
		if (minute <= -1) {
			minute = 0;
		}
		// The delay spinner accepts 0 to 999 in steps of 1. A stored value above 999 still falls
		// through to the fallback model in getSprinnerNumModel.
		spnrOutletDelayTime.setModel(getSprinnerNumModel(spnrOutletDelayTime,
				minute, 0, 999, 1));
		// With battery data present, the spinner starts at getBatgn() and is limited to 1..99. If
		// getBatgn() returns 0 or anything over 99, the constructor throws and the 0..0 fallback
		// model is used.
		if (null != batteryNumber) {
			spnrBlNum.setModel(getSprinnerNumModel(spnrBlNum,
					batteryNumber.getBatgn(), 1, 99, 1));
		} else {
			// Without battery data, the spinner starts at 0 with a range of 0..99, so here 0 is
			// allowed, unlike the 1..99 range above.
			spnrBlNum.setModel(getSprinnerNumModel(spnrBlNum, 0, 0, 99, 1));
		}
	}
	
	
	
	/**
	 * Returns a model built from the given value, bounds and step, and wires the given spinner to
	 * its set button. The model is not installed here; the caller passes the result to setModel.
	 */
	@Override
	protected SpinnerNumberModel getSprinnerNumModel(JSpinner spinner, Number value,Comparable<?> minimum,Comparable<?> maximum,Number stepSize) {
		SpinnerNumberModel snm = null;
		try {
			// SpinnerNumberModel throws IllegalArgumentException when value, minimum or maximum is
			// null, or when minimum is greater than value, or value is greater than maximum. For
			// example, value 120 with bounds 1..99 fails here.
			snm = new SpinnerNumberModel(value, minimum, maximum,
					stepSize);
		} catch (Exception e) {
			// On any such failure the spinner gets a model fixed at 0: minimum and maximum are
			// both 0 and the step is 0, so the next and previous values stay 0.
			snm = new SpinnerNumberModel(0, 0, 0, 0);
		}

		// 计数器数值变化后启用对应的设置按钮
		spinner.addChangeListener(new ChangeListener() {
			// Each call adds another listener to the spinner, so calling initSpinnerContrls again
			// stacks listeners. Because the handler only enables a button, the extra listeners
			// change nothing visible.
			@Override
			public void stateChanged(ChangeEvent e) {
				// The spinner is matched by reference against the inherited fields. A spinner that
				// is neither spnrOutletDelayTime nor spnrBlNum gets a listener that does nothing.
				if (spinner == spnrOutletDelayTime) {
					// Any value change makes the delay setting's button clickable. Nothing in this
					// class disables it again.
					btnOutletDelayTime.setEnabled(true);
				}
				if (spinner == spnrBlNum) {
					// A change to the battery count spinner enables its own button in the same
					// way. This listener is independent of the delay spinner's listener.
					btnBlNum.setEnabled(true);
				}
			}
		});
	
		// Returns either the requested model or the fixed-zero fallback; the listener has been
		// registered in both cases.
		return snm;
	
	}
	
}

/*
 * Builds a control panel from the inherited widgets, laying out the buzzer On/Off pair and the
 * 10-second, deep and minute battery-test Start/Cancel pairs in one column inside a scroll pane.
 * It has no UPS power controls. refreshButtonEnabledByType enables the test and buzzer buttons
 * from the device's work mode, the inherited currentTest value and the buzzer flag.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * PowerView管理员网络监控系统 ==> 实时监控界面 
 * 
 * 父类：电池检测Test、电池类型Type、负载级别Level控件界面 
 * 描述：电池检测Test分类（10秒，深度，分钟）
 */
public class RealControlP98 extends RealControlP00toP04 
{
	private static final long serialVersionUID = -4489589005882132234L;

	/**
	 * Uses the inherited initVariables and setControlsText, then the inherited initSpinnerContrls,
	 * before the layout. The layout adds the widgets those steps create, so the order must stay
	 * the same.
	 */
	@Override
	protected void initComponents()
	{
		/** 1.初始化变量 */
		initVariables();
		/** 2.设置标签 Text */
		setControlsText();
		/** 3.初始化控件 */
		initSpinnerContrls();
		/** 4.界面布局 */
		//jPanel1 添加的UI
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        // The layout adds no power-control widgets to jPanel1.
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally there is a single left-aligned column after a 30-pixel gap plus the
        // container gap. The spinner's preferred width is fixed at 51 pixels, so it neither grows
        // nor shrinks.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btn10SecTestStart)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btn10SecTestCancel))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnDeepTestStart)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeepTestCancel))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lblMinuteTest)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spnrMinuteTest, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblBatSelfTest)
                    .addComponent(lblDeepTest)
                    .addComponent(lbl10SecTest)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnMinuteTestStart)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMinuteTestCancel))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnBuzzerCtrlOn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBuzzerCtrlOff))
                    .addComponent(lblBuzzerCtrl))
                .addContainerGap())
        );
        // Vertically the buzzer rows come first, separated from the battery section by 43 pixels.
        // The deep-test label shares a parallel group with a sequence that starts with a 25-pixel
        // gap. That gap leaves room for the label above the deep-test buttons, and the spinner and
        // minute-test rows follow below in the same nested sequence.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addContainerGap()
                .addComponent(lblBuzzerCtrl)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnBuzzerCtrlOn)
                    .addComponent(btnBuzzerCtrlOff))
                .addGap(43, 43, 43)
                .addComponent(lblBatSelfTest)
                .addGap(18, 18, 18)
                .addComponent(lbl10SecTest)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn10SecTestStart)
                    .addComponent(btn10SecTestCancel))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDeepTest)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnDeepTestStart)
                            .addComponent(btnDeepTestCancel))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblMinuteTest)
                            .addComponent(spnrMinuteTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnMinuteTestStart)
                            .addComponent(btnMinuteTestCancel))))
                .addContainerGap())
        );
        // The borders of both the inner panel and the scroll pane itself are removed.
        jPanel1.setBorder(null);
		//添加UI到JScrollPane(本类对象)
		setViewportView(jPanel1);
		//本UI的边框-- 去除
		setBorder(null);
	}
	
	/**
	 * Same rules as the test and buzzer part of the P35 panel, without the power-button chain.
	 * portName is updated on every call. When ptid is null or empty, nothing else changes and the
	 * buttons keep their previous state.
	 */
	@Override
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) 
	{
		WorkInfo workInfo = currProcesser.getWorkInfo();
		portName = currProcesser.getDeviceName();
		if (workInfo.getPtid() != null && !"".equals(workInfo.getPtid())){
			//测试按钮
			if("Line mode".equals(workInfo.getWorkMode()) 
					|| "Converter mode".equals(workInfo.getWorkMode())
					|| "ECO mode".equals(workInfo.getWorkMode())
					){
				// In Line, Converter and ECO modes, the three Starts and the spinner are enabled
				// and the three Cancels are disabled.
				btn10SecTestStart.setEnabled(true);
				btn10SecTestCancel.setEnabled(false);

				btnDeepTestStart.setEnabled(true);
				btnDeepTestCancel.setEnabled(false);
				
				btnMinuteTestStart.setEnabled(true);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(true);
			}
			else if("Battery test mode".equals(workInfo.getWorkMode())){
				// During a battery test, only the Cancel matching currentTest is enabled. For
				// example, "deep" leaves only the deep Cancel enabled. The spinner keeps its
				// previous state in this mode.
				if("seconds".equals(currentTest)){
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(true);
					
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(false);
					
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(false);
				}
				else if("minute".equals(currentTest)){
					
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(false);
					
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(true);
					
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(false);

				}
				else if("deep".equals(currentTest)){
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(false);
					
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(false);
					
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(true);
				}
				else{
					// An unrecognised currentTest enables all three Cancels and no Start.
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(true);
					
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(true);
					
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(true);
				}
			}
			else{
				// Every other work mode disables all test buttons and the spinner.
				btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
				
				btnDeepTestStart.setEnabled(false);
				btnDeepTestCancel.setEnabled(false);
				
				btnMinuteTestStart.setEnabled(false);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(false);
			}
			// When the buzzer flag is true, only buzzer Off is enabled; when it is false, only On
			// is.
			if (workInfo.isBuzzerCtrl()) {
				btnBuzzerCtrlOn.setEnabled(false);
				btnBuzzerCtrlOff.setEnabled(true);
			} else {
				btnBuzzerCtrlOn.setEnabled(true);
				btnBuzzerCtrlOff.setEnabled(false);
			}
		}
	}
}

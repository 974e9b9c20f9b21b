/*
 * Builds a control panel as a scroll pane whose view is jPanel1. The panel holds a buzzer On/Off
 * pair, a UPS power On/Off pair and Start/Cancel pairs for the 10-second, deep and minute battery
 * tests, with a spinner next to the minute test. initComponents creates the widgets, sets their
 * texts and lays them out. clickButtonEvent wires each button to a login check and then to an
 * inherited handler. refreshButtonEnabledByType then turns buttons on or off from the device's
 * work mode, the inherited currentTest value and the buzzer flag.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

/**
 * PowerView管理员网络监控系统 ==> 实时监控界面 
 * 
 * 父类：电池检测Test、电池类型Type、负载级别Level控件界面 
 * 描述：电池检测Test分类（10秒，深度，分钟）
 */

public class RealControlP35 extends RealControlP00toP04 
{
	private static final long serialVersionUID = -2021265700092153047L;
	
	/** 声音控制 -- 字体标签 */
	private AALabel lblBuzzerCtrl;
	/** 声音控制 -- 开按钮(establish) */
	private AAButton btnBuzzerCtrlOn;
	/** 声音控制 -- 关闭按钮(shutdown) */
	private AAButton btnBuzzerCtrlOff;
	/** UPS电开关机控制 -- 字体标签 */
	private AALabel lblTurnUps;
	/** UPS电源开 -- 开 */
	private AAButton btnTurnUpsOn;
	/** UPS电源开 -- 关 */
	private AAButton btnTurnUpsOff;
	/** 电池实验设置 -- 字体标签 */
	private AALabel lblBatSelfTest;
	/** 10s 电池测试 -- 字体标签 */
	private AALabel lbl10SecTest;
	/** 10s 电池测试开始-- 开 */
	private AAButton btn10SecTestStart;
	/** 10s 电池测试取消-- 关 */
	private AAButton btn10SecTestCancel;
	/** 深度 电池测试 -- 字体标签 */
	private AALabel lblDeepTest;
	/** 深度 电池测试开始 -- 开 */
	private AAButton btnDeepTestStart;
	/** 深度 电池测试取消 -- 关 */
	private AAButton btnDeepTestCancel;
	/** 分钟 电池测试 -- 字体标签 */
	private AALabel lblMinuteTest;
	/** 分钟 电池测试开始 -- 开 */
	private AAButton btnMinuteTestStart;
	/** 分钟 电池测试取消 -- 关 */
	private AAButton btnMinuteTestCancel;
	/** 分钟 电池检测时间 -- 输入框 */
	private JSpinner spnrMinuteTest;
	
	/**
	 * Creates a fresh jPanel1 and every label, button and the spinner. initComponents calls this
	 * first because setControlsText and the layout code dereference these fields, which are still
	 * null until this runs.
	 */
	@Override
	protected void initVariables()
	{
		jPanel1 = new JPanel();
		
		/**===================声音控制 ControlBuzzer============================**/
		/** 声音控制 -- 字体标签 lblBuzzerCtrl */
		lblBuzzerCtrl = new AALabel();
		/** 声音控制 -- 开按钮(establish ) */
		btnBuzzerCtrlOn = new AAButton();
		/** 声音控制 -- 关按钮(shutdown) */
		btnBuzzerCtrlOff = new AAButton();
		
		/**=================UPS电开关机控制 ControlTurnUps=========================**/
		/** UPS电开关机控制 -- 字体标签 lblTurnUps */
		lblTurnUps = new AALabel();
		/** UPS电开关机控制 开 -- 开按钮 btnTurnUpsOn */
		btnTurnUpsOn = new AAButton();
		/** UPS电开关机控制 关 -- 关按钮 btnTurnUpsOff */
		btnTurnUpsOff = new AAButton();
		
		/**=================电池自检设置 BatterySelfCheck===========================**/
		/** 电池检测设置 -- 字体标签 lblBatSelfTest */
		lblBatSelfTest = new AALabel();
		/** 10s电池检测设置 -- 字体标签 lbl10SecTest*/
		lbl10SecTest = new AALabel();
		/** 10s电池检测开始 -- 按钮 btn10SecTestStart */
		btn10SecTestStart = new AAButton();
		/** 10s电池检测取消 -- 按钮 btn10SecTestCancel */
		btn10SecTestCancel = new AAButton();
		/** 深度电池检测设置 -- 字体标签 lblDeepTest */
		lblDeepTest = new AALabel();
		/** 深度电池检测开始 -- 按钮 btnDeepTestStart */
		btnDeepTestStart = new AAButton();
		/** 深度电池检测取消 -- 按钮 btnDeepTestCancel */
		btnDeepTestCancel = new AAButton();
		/** 分钟电池检测设置 -- 字体标签 lblMinuteTest */
		lblMinuteTest = new AALabel();
		/** 分钟电池检测开始 -- 按钮 btnMinuteTestStart */
		btnMinuteTestStart = new AAButton();
		/** 分钟电池检测取消 -- 按钮 btnMinuteTestCancel */
		btnMinuteTestCancel = new AAButton();
		/** 分钟电池检测设置 -- 输入框 spnrMinuteTest */
		spnrMinuteTest = new JSpinner();
	}

	/**
	 * Label texts are given as dotted keys such as "label.deepTest", while button texts are plain
	 * words. The spinner gets no text.
	 */
	@Override
	protected void setControlsText()
	{
		//声音控制
		lblBuzzerCtrl.setText("label.buzzerCtrl");
		// The On/Off and Start/Cancel captions are reused for each pair, so only the row label
		// tells the pairs apart.
		btnBuzzerCtrlOn.setText("On");
		btnBuzzerCtrlOff.setText("Off");
		//UPS电开关机控制
		lblTurnUps.setText("label.powerCtrl");
		btnTurnUpsOn.setText("On");
		btnTurnUpsOff.setText("Off");
		//电池自检设置
		lblBatSelfTest.setText("label.BatteryTestCtrl");
		lbl10SecTest.setText("label.secondsTest");
		btn10SecTestStart.setText("Start");
		btn10SecTestCancel.setText("Cancel");
		lblDeepTest.setText("label.deepTest");
		btnDeepTestStart.setText("Start");
		btnDeepTestCancel.setText("Cancel");
		lblMinuteTest.setText("label.minitus");
		btnMinuteTestStart.setText("Start");
		btnMinuteTestCancel.setText("Cancel");
	}
	/**
	 * The three steps must run in this order: create the widgets, set their texts, then lay them
	 * out. Laying out before creation would add null components to the GroupLayout.
	 */
	@Override
	public void initComponents()
	{
		/** 1.初始化变量 */
		initVariables();
		/** 2.设置标签 Text */
		setControlsText();
		/** 3.界面布局 */
		//jPanel1 添加的UI
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the panel has two columns. After a 34-pixel gap plus the container gap, the
        // left column holds the buzzer and battery-test rows; the false argument stops that
        // column's members from being stretched to a common width. A fixed 100-pixel gap then
        // separates it from the right column, which holds only the UPS power label and buttons.
        // The trailing container gap is at least 50 pixels and can grow to absorb extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblDeepTest)
                    .addComponent(lblBatSelfTest)
                    .addComponent(lblBuzzerCtrl)
                    .addComponent(lbl10SecTest)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnBuzzerCtrlOn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnBuzzerCtrlOff))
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
                        .addComponent(spnrMinuteTest))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnMinuteTestStart)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMinuteTestCancel)))
                .addGap(100, 100, 100)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnTurnUpsOn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnTurnUpsOff))
                    .addComponent(lblTurnUps))
                .addContainerGap(50, Short.MAX_VALUE))
        );
        // Vertically the buzzer and UPS power labels share the first baseline row, and their four
        // buttons share the second, so the right column lines up with the top of the left. The
        // battery-test section follows after a 30-pixel gap, with 18-pixel gaps between the
        // remaining rows. The spinner is held at its preferred height so it cannot stretch the
        // minute-test row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBuzzerCtrl)
                    .addComponent(lblTurnUps))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnBuzzerCtrlOn)
                    .addComponent(btnBuzzerCtrlOff)
                    .addComponent(btnTurnUpsOn)
                    .addComponent(btnTurnUpsOff))
                .addGap(30, 30, 30)
                .addComponent(lblBatSelfTest)
                .addGap(18, 18, 18)
                .addComponent(lbl10SecTest)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn10SecTestStart)
                    .addComponent(btn10SecTestCancel))
                .addGap(18, 18, 18)
                .addComponent(lblDeepTest)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDeepTestStart)
                    .addComponent(btnDeepTestCancel))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblMinuteTest)
                    .addComponent(spnrMinuteTest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnMinuteTestStart)
                    .addComponent(btnMinuteTestCancel))
                .addContainerGap(33, Short.MAX_VALUE))
        );
        // Both the inner panel and the scroll pane itself have their borders removed, so the panel
        // shows no frame.
        jPanel1.setBorder(null);
		//添加到JScrollPane(本类对象)
	    setViewportView(jPanel1);
	    setBorder(null);
	}
	
	/**
	 * Each call adds another listener to every button, so calling this twice would run each
	 * handler twice per click. Every listener follows the same pattern. When ViewPowerTray.isLogin
	 * is false, it calls MainFrame.login() and returns without calling the handler, so that click
	 * does nothing else. Otherwise it sets buttonIndex to 0 for On/Start or 1 for Off/Cancel, then
	 * calls the handler shared by both buttons of the pair.
	 */
	@Override
	protected void clickButtonEvent()
	{	
		//声音控制  开
		btnBuzzerCtrlOn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				// Returning here means the buzzer action is not carried out by this click, even if
				// the login succeeds.
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				else
				{buttonIndex = 0;}
				// The same setBuzzerCtrl call serves both buzzer buttons; only the buttonIndex
				// written just before it differs.
				setBuzzerCtrl();
			}
		});
		
		//声音控制  关
		btnBuzzerCtrlOff.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				else
				{buttonIndex = 1;}
				setBuzzerCtrl();
			}
		});
		// UPS电开关机控制  开
		btnTurnUpsOn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				else
				{buttonIndex = 0;}
				powerCtrlClickHandler();
			}
		});
		//UPS电开关机控制  关
		btnTurnUpsOff.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}	
				else
				{buttonIndex = 1;}
				powerCtrlClickHandler();
			}
		});
		/**======================================电池实验设置=================================================================**/
		// 10s 电池自检 开始事件
		btn10SecTestStart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				else
				{buttonIndex = 0;}
				tenSencondsBatteryTestClickHandler();
			}
		});
		// 10s 电池自检 取消事件
		btn10SecTestCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					// Besides prompting for login, this listener clears the button's selected
					// state before returning.
					btn10SecTestCancel.setSelected(false);
					return;
				}
				else
				{buttonIndex = 1;}
				tenSencondsBatteryTestClickHandler();
			}
		});
		//深度 电池自检 开 始
		btnDeepTestStart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					btnDeepTestStart.setSelected(false);
					return;
				}
				else
				{buttonIndex = 0;}
				deepBatteryTestClickHandler();
			}
		});
		//深度 电池自检 取消
		btnDeepTestCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					btnDeepTestCancel.setSelected(false);
					return;
				}
				else
				{buttonIndex = 1;}
				deepBatteryTestClickHandler();			
				}
			});
			//分钟 电池自检 取消
			btnMinuteTestCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					if(!ViewPowerTray.isLogin){
						MainFrame.login();
						btnMinuteTestCancel.setSelected(false);
						return;
					}
					else
					{buttonIndex = 1;}
					muniteBatteryTestClickHandler();
				}
			});
			//分钟 电池自检 开 始
			btnMinuteTestStart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) 
				{
					if(!ViewPowerTray.isLogin){
						MainFrame.login();	
						btnMinuteTestStart.setSelected(false);
						return;
					}
					else
					{buttonIndex = 0;}
					muniteBatteryTestClickHandler();
				}
			});
	}
	
	/**
	 * portName is updated on every call, before the guard. Everything else is skipped when the
	 * work info's ptid is null or empty, so all buttons keep whatever state they had. The
	 * work-mode strings are matched exactly and are case-sensitive.
	 */
	@Override
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) 
	{
		WorkInfo workInfo = currProcesser.getWorkInfo();
		portName = currProcesser.getDeviceName();
		// The power-button chain runs first and the test-button chain second. In Power on mode and
		// Shutdown mode, the second chain's else branch disables the test buttons again.
		if (workInfo.getPtid() != null && !"".equals(workInfo.getPtid())){
			
			//UPS电开关机控制-开
			if("Line mode".equals(workInfo.getWorkMode()) 
					|| "Battery mode".equals(workInfo.getWorkMode())
					|| "Battery test mode".equals(workInfo.getWorkMode())
					|| "Fault mode".equals(workInfo.getWorkMode())
					|| "ECO mode".equals(workInfo.getWorkMode())
					|| "Converter mode".equals(workInfo.getWorkMode())){
				// In running modes, UPS power On is disabled and Off is enabled. A mode named in
				// none of the three power branches leaves both power buttons unchanged.
				btnTurnUpsOn.setEnabled(false);
				btnTurnUpsOff.setEnabled(true);
			}
			else if("Standby mode".equals(workInfo.getWorkMode())
					|| "Bypass mode".equals(workInfo.getWorkMode())
					|| "AVR mode".equals(workInfo.getWorkMode())){
				// In Standby, Bypass and AVR modes, only power On is enabled. The test buttons in
				// these modes are then disabled by the later else branch.
				btnTurnUpsOn.setEnabled(true);
				btnTurnUpsOff.setEnabled(false);
			}
			else if("Power on mode".equals(workInfo.getWorkMode())
					|| "Shutdown mode".equals(workInfo.getWorkMode())
					){
				// This branch disables every control, including the spinner.
				btnTurnUpsOn.setEnabled(false);
				btnTurnUpsOff.setEnabled(false);
				//10s 电池测试
				btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
				//深度电池测试
				btnDeepTestStart.setEnabled(false);
				btnDeepTestCancel.setEnabled(false);
				//分钟电池测试
				btnMinuteTestStart.setEnabled(false);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(false);
			}
			
			//测试按钮
			if("Line mode".equals(workInfo.getWorkMode()) 
					|| "Converter mode".equals(workInfo.getWorkMode())
					|| "ECO mode".equals(workInfo.getWorkMode())
					){
				// In Line, Converter and ECO modes, each test offers Start but not Cancel, and the
				// spinner is enabled. This applies only when no test is under way.
				btn10SecTestStart.setEnabled(true);
				btn10SecTestCancel.setEnabled(false);

				btnDeepTestStart.setEnabled(true);
				btnDeepTestCancel.setEnabled(false);
				
				btnMinuteTestStart.setEnabled(true);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(true);
			}
			else if("Battery test mode".equals(workInfo.getWorkMode())){
				// currentTest selects which Cancel stays enabled. For example, with mode "Battery
				// test mode" and currentTest "minute", only the minute Cancel is enabled; power On
				// is disabled and power Off is enabled by the earlier chain. The spinner is not
				// touched in this mode and keeps its previous state.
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
					// If currentTest is none of "seconds", "minute" or "deep", all three Cancel
					// buttons are enabled and all Starts are disabled.
					btn10SecTestStart.setEnabled(false);
					btn10SecTestCancel.setEnabled(true);
					
					btnDeepTestStart.setEnabled(false);
					btnDeepTestCancel.setEnabled(true);
					
					btnMinuteTestStart.setEnabled(false);
					btnMinuteTestCancel.setEnabled(true);
				}
			}
			else{
				// Any other mode, including an unrecognised one, disables all test buttons and the
				// spinner.
				btn10SecTestStart.setEnabled(false);
				btn10SecTestCancel.setEnabled(false);
				
				btnDeepTestStart.setEnabled(false);
				btnDeepTestCancel.setEnabled(false);
				
				btnMinuteTestStart.setEnabled(false);
				btnMinuteTestCancel.setEnabled(false);
				spnrMinuteTest.setEnabled(false);
			}
			// When the buzzer flag is true, only buzzer Off can be clicked; when it is false, only
			// On can.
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

/*
 * Draws a UPS power-flow diagram: fixed-position arrow and line images over a background, plus
 * titled info panels whose value fields are filled from the current monitor processor. The
 * constructor builds everything once, with the info rows taken from the protocol's power-flow
 * configuration and each value field recorded in valueList. Each refreshStatus call copies the
 * processor's protocol and WorkInfo, rewrites every recorded field, then derives the haveInput,
 * haveOutput and showBatteryLine flags from voltages and warnings. It then picks which arrows to
 * show from the work mode and the device's morphological type. Every show routine first hides all
 * arrows through setVisibleAll and then turns on only the ones for its mode.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.CapabilityTaurus;
import cn.com.sellato.data.bean.RefreshBaseInfo;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusPowerFlowItem;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.utilities.PageUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATextField;
import cn.com.sellato.view.component.I18NListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Swing panel that is also an I18NListener, so changeLang can retitle its info panels when the
 * language switches.
 */
public class PowerFlowPanel extends JPanel implements I18NListener {

	/**
	 * Fixed serialization id for this JPanel subclass.
	 */
	private static final long serialVersionUID = 7371097901520143149L;
	/**
	 * The five info panels each sit inside a borderless scroll pane, and the scroll panes are what
	 * get absolute bounds on jp_powerFlow.
	 */
	private JPanel jp_inputInfo;	// 输入信息
	private JPanel jp_outputInfo;	// 输出信息
	private JPanel jp_upsInfo;		// UPS信息
	private JPanel jp_batteryInfo;	// 电池信息
	private JPanel jp_bypassInfo;	// 旁路信息
	private JScrollPane jsp_inputInfo;
	private JScrollPane jsp_outputInfo;
	private JScrollPane jsp_upsInfo;
	private JScrollPane jsp_batteryInfo;
	private JScrollPane jsp_bypassInfo;
	/**
	 * Unit label of the UPS info row whose unit matched Constants.getTempUnit() when the panel was
	 * built; stays null when no such row exists, which is why every use is null-checked.
	 */
	private JLabel tempUnit;
	/**
	 * Flow images: each label holds one animated or static picture, and the show routines toggle
	 * their visibility to draw a path.
	 */
	private JLabel bypass;
	private JLabel input;
	private JLabel output;
	private JLabel upVline;
	private JLabel bypassupVline;
	private JLabel vline;
	private JLabel downVline;
	private JLabel bypassdownVline;
	private JLabel inputbypass;
	private JLabel outputbypass;
	/**
	 * Two alternative backgrounds; setVisibleAll shows exactly one of them, chosen by
	 * protocolType.
	 */
	private JLabel statusbg;
	private JLabel statusbg_offline;
	private JPanel jp_powerFlow;

	/**
	 * Starts as P01 and is replaced by the live protocol id at the top of refreshFlowPanel, before
	 * any show routine reads it.
	 */
	private String protocolType = Constants.P01;	// 协议类型
	/**
	 * Last mode drawn; together with the other old* fields it lets the line selectors skip
	 * redrawing when nothing relevant changed.
	 */
	private String oldWorkMode = "";				// 原来工作模式
	private boolean oldBypassActive = false;		// 原来旁路状态
	/**
	 * Supplies both the power-flow layout configuration (read once at construction) and the
	 * protocol id used to branch the drawing logic.
	 */
	private IProtocol protocol = null;
	/**
	 * Public so other code can read it; replaced by the processor's WorkInfo on each
	 * refreshStatus.
	 */
	public WorkInfo workInfo = null;
	/**
	 * One entry per value field created in createStatusInfo, pairing the field with the name its
	 * text is looked up by.
	 */
	private List<RefreshBaseInfo> valueList = null;

	/**
	 * Derived per refresh in refreshFlowPanel; the old* partners hold the values at the last
	 * redraw for change detection.
	 */
	private boolean showBatteryLine = false;	// 是否显示电池线路
	private boolean oldShowbatteryLine = false;
	private boolean oldHaveInput = false;		// 原来是否有输入
	private boolean haveInput = false;			// 是否有输入
	private boolean oldHaveOutput = false;
	private boolean haveOutput = false;

	/**
	 * Starts with a P01 protocol and an empty WorkInfo so the panel can be built before any device
	 * is connected.
	 */
	public PowerFlowPanel() {
		protocol = new P01();
		workInfo = new WorkInfo();
		valueList = new ArrayList<RefreshBaseInfo>();

		// initComponents may swap the P01 protocol for the current processor's one before building
		// the info rows.
		initComponents();
		// Added to compList only after initComponents, so the panel is fully built when it appears
		// there.
		compList.add(this);
	}
	
	/**
	 * Returns the live list, not a copy; entries are appended in order bypass, input, output,
	 * battery, UPS.
	 */
	public List<RefreshBaseInfo> getValueList() {
		return valueList;
	}

	/**
	 * Builds the containers, puts them on the drawing panel, then creates the graphics and info
	 * rows; createGraphis must run before any setVisibleAll call because that method dereferences
	 * every image label.
	 */
	private void initComponents() {
		jp_inputInfo = new JPanel();
		jp_outputInfo = new JPanel();
		jp_upsInfo = new JPanel();
		jp_batteryInfo = new JPanel();
		jp_bypassInfo = new JPanel();
		
		jsp_inputInfo = new JScrollPane();
		jsp_outputInfo = new JScrollPane();
		jsp_upsInfo = new JScrollPane();
		jsp_batteryInfo = new JScrollPane();
		jsp_bypassInfo = new JScrollPane();
		
        // Removing the scroll pane borders leaves only the titled border of the inner panel
        // visible.
        jsp_inputInfo.setBorder(null);
        jsp_outputInfo.setBorder(null);
        jsp_upsInfo.setBorder(null);
        jsp_batteryInfo.setBorder(null);
        jsp_bypassInfo.setBorder(null);
        
        jp_powerFlow = new JPanel();

		// The outer GroupLayout only stretches jp_powerFlow to fill this panel, with a preferred
		// size of 1000 by 510.
		GroupLayout jp_powerFlowLayout = new GroupLayout(this);
		this.setLayout(jp_powerFlowLayout);
		jp_powerFlowLayout.setHorizontalGroup(
			jp_powerFlowLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jp_powerFlow, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
		);
		jp_powerFlowLayout.setVerticalGroup(
			jp_powerFlowLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jp_powerFlow, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
		);
		// Null layout: every child of jp_powerFlow is placed only by its setBounds coordinates.
		jp_powerFlow.setLayout(null);

        // Info panels are added before the images, and Swing paints lower-index children on top,
        // so these panels are drawn above the flow graphics and background.
        jp_bypassInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("text.bypassInfo")));
		jsp_bypassInfo.setViewportView(jp_bypassInfo);
		jp_powerFlow.add(jsp_bypassInfo);
		jsp_bypassInfo.setBounds(30, 40, 250, 160);

		jp_inputInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.inputInfo")));
		jsp_inputInfo.setViewportView(jp_inputInfo);
		jp_powerFlow.add(jsp_inputInfo);
		jsp_inputInfo.setBounds(130, 310, 250, 160);

		jp_outputInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.outputInfo")));
		jsp_outputInfo.setViewportView(jp_outputInfo);
		jp_powerFlow.add(jsp_outputInfo);
		jsp_outputInfo.setBounds(750, 270, 250, 160);
		jp_upsInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.upsInfo")));
		jsp_upsInfo.setViewportView(jp_upsInfo);
		jp_powerFlow.add(jsp_upsInfo);
		jsp_upsInfo.setBounds(630, 40, 250, 160);
		
		jp_batteryInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.batteryInfo")));
		jsp_batteryInfo.setViewportView(jp_batteryInfo);
		jp_powerFlow.add(jsp_batteryInfo);
		jsp_batteryInfo.setBounds(480, 360, 250, 160);
		
		// 取当前监控处理器的协议
		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
		// With no current processor the P01 protocol from the constructor decides which info rows
		// are built.
		if (currProcesser != null) {
			protocol = currProcesser.getProtocol();
		}
		// Graphics are created first so setVisibleAll has its labels ready; createStatusInfo then
		// fills valueList.
		createGraphis();
		createStatusInfo();
		controlsSetBorder();
	}
	
	/**
	 * 刷新动态机状态流向图数据
	 */
	public void refreshStatus(MonitorProcessor processor) {
		// A null processor leaves the panel untouched; otherwise the protocol and data are taken
		// before refreshing so both the fields and the flow use the same snapshot.
		if (processor != null) {
			protocol = processor.getProtocol();
			workInfo = processor.getWorkInfo();
			refreshWorkInfo();
			refreshFlowPanel();
		}
	}

	/**
	 * 设置默认值
	 */
	public void setDefaultValues() {
		// Clears every value field and hides all arrows, but leaves the old* state unchanged, so a
		// later refresh redraws only if mode or flags differ from the last drawn state.
		for (int i = 0; i < valueList.size(); i++) {
			valueList.get(i).getTextField().setText("");
		}
		if(tempUnit != null){
			// Reapplies the current temperature unit so a unit change is reflected even without
			// data.
			tempUnit.setText(Constants.getTempUnit());
		}
		setVisibleAll(false);
	}

	/**
	 * 刷新当前界面的工作信息
	 */
	private void refreshWorkInfo() {
		// Each field's text is resolved from its stored name with this panel as context, in the
		// same order the rows were built.
		for (int i = 0; i < valueList.size(); i++) {
			valueList.get(i).getTextField().setText(PageUtils.getResultByName(valueList.get(i).getValue(), this));
		}
		if(tempUnit != null){
			tempUnit.setText(Constants.getTempUnit());
		}
	}

	/**
	 * 显示Line--其它型号的显示
	 */
	private void showLineOther() {
		try {
			// A null or empty mode hides all arrows; only the chosen background stays visible.
			if ((workInfo.getWorkMode() == null) || "".equals(workInfo.getWorkMode())) {
				setVisibleAll(false);
			} else {
				// Redraw only when the mode, bypass state or any of the three derived flags
				// changed since the last drawing; otherwise the arrows already shown stay as they
				// are.
				if (!workInfo.getWorkMode().equals(oldWorkMode) || (workInfo.isBypassActive() != oldBypassActive)
						|| (oldShowbatteryLine != showBatteryLine) || (oldHaveInput != haveInput)
						|| (oldHaveOutput != haveOutput)) {
					// State is recorded before drawing, so an unrecognized mode still counts as
					// drawn and leaves the previous arrows in place.
					oldShowbatteryLine = showBatteryLine;
					oldHaveInput = haveInput;
					oldHaveOutput = haveOutput;
					oldBypassActive = workInfo.isBypassActive();
					oldWorkMode = workInfo.getWorkMode();
					String workM = workInfo.getWorkMode();
					String protocolV = protocol.getProtocolID();
					// Standby and line-interactive devices share one mode table; on-line devices
					// use the second table below.
					if ("standby".equals(workInfo.getMorphological())
							|| "line-interactive".equals(workInfo.getMorphological())) {
						// AVR mode is drawn as the full bypass path.
						if ("AVR mode".equals(workM)) {
							showBypassActiveMode();
						} else if ("Line mode".equals(workM)) {
							// For these protocol ids, including P98, a line-mode standby or
							// line-interactive device is drawn with the bypass path instead of the
							// plain input-to-output path.
							if (Constants.PMV.equals(protocolV) || Constants.P00.equals(protocolV)
									|| Constants.P31.equals(protocolV)
									|| Constants.P98.equals(protocolV)
									|| Constants.SNMPP00.equals(protocolV)
									|| Constants.MODBUSP00.equals(protocolV)) {
								showBypassActiveMode();
							} else {
								showLineMode();
							}
						} else if ("Bypass mode".equals(workM)) {
							// The 25 V threshold on input voltage decides whether anything is
							// drawn; e.g. input "0" hides all arrows, while "230" shows the active
							// or inactive bypass picture depending on isBypassActive.
							if (VolUtil.parseDouble(workInfo.getInputVoltage()) >= 25) {
								if (workInfo.isBypassActive()) {
									showBypassActiveMode();
								} else {
									showBypassInactiveMode();
								}
							} else {
								setVisibleAll(false);
							}
						} else if ("Battery mode".equals(workM)) {
							showBatteryMode();
						} else if ("Battery test mode".equals(workM)) {
							showBatteryTestMode();
						} else if ("Standby mode".equals(workM)) {
							if (VolUtil.parseDouble(workInfo.getInputVoltage()) >= 25) {
								showStandByMode();
							} else {
								setVisibleAll(false);
							}
						} else if ("Fault mode".equals(workM)) {
							// Output voltage decides the fault picture: e.g. output 230 with
							// bypass active shows the bypass fault path, while output below 25
							// always shows the inactive fault picture.
							if (VolUtil.parseDouble(workInfo.getOutputVoltage()) >= 25) {
								if (workInfo.isBypassActive()) {
									showBypassActiveFaultMode();
								} else {
									showBypassInactiveFaultMode();
								}
							} else {
								showBypassInactiveFaultMode();
							}
						}
					} else if ("on-line".equals(workInfo.getMorphological())) {
						// On-line devices repeat the standby table with these differences: Line
						// mode checks input voltage for the listed protocols, and Converter and
						// ECO modes are added.
						if ("AVR mode".equals(workM)) {
							showBypassActiveMode();
						} else if ("Line mode".equals(workM)) {
							// Unlike the standby table, P98 is not in this list, so an on-line P98
							// device in Line mode gets the plain line picture.
							if (Constants.PMV.equals(protocolV) || Constants.P00.equals(protocolV)
									|| Constants.P31.equals(protocolV)
									|| Constants.SNMPP00.equals(protocolV)
									|| Constants.MODBUSP00.equals(protocolV)) {
								// For the listed protocols, line mode below 25 V input hides the
								// flow; otherwise the bypass state picks between the two bypass
								// pictures.
								if (VolUtil.parseDouble(workInfo.getInputVoltage()) >= 25) {
									if (workInfo.isBypassActive()) {
										showBypassActiveMode();
									} else {
										showBypassInactiveMode();
									}
								} else {
									setVisibleAll(false);
								}
							} else {
								showLineMode();
							}
						} else if ("Battery mode".equals(workM)) {
							showBatteryMode();
						} else if ("Battery test mode".equals(workM)) {
							showBatteryTestMode();
						} else if ("Standby mode".equals(workM)) {
							if (VolUtil.parseDouble(workInfo.getInputVoltage()) >= 25) {
								showStandByMode();
							} else {
								setVisibleAll(false);
							}
						} else if ("Bypass mode".equals(workM)) {
							if (VolUtil.parseDouble(workInfo.getInputVoltage()) >= 25) {
								if (workInfo.isBypassActive()) {
									showBypassActiveMode();
								} else {
									showBypassInactiveMode();
								}
							} else {
								setVisibleAll(false);
							}
						} else if ("Fault mode".equals(workM)) {
							if (VolUtil.parseDouble(workInfo.getOutputVoltage()) >= 25) {
								if (workInfo.isBypassActive()) {
									showBypassActiveFaultMode();
								} else {
									showBypassInactiveFaultMode();
								}
							} else {
								showBypassInactiveFaultMode();
							}
						} else if ("Converter mode".equals(workM)) {
							// Converter mode is drawn like line mode.
							showLineMode();
						} else if ("ECO mode".equals(workM)) {
							// ECO mode reuses the bypass fault picture, which shows the full
							// bypass path.
							showBypassActiveFaultMode();
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any exception during mode handling, such as a null protocol or workInfo, hides all
			// arrows rather than leaving a partial picture.
			setVisibleAll(false);
		}
	}

	/**
	 * 显示Line--Taurus Modbus的显示
	 */
	private void showLineModbus() {
		// Mode selector for the two Taurus protocols, which use the have* flags to trim each
		// picture.
		try {
			if ((workInfo.getWorkMode() == null) || "".equals(workInfo.getWorkMode())) {
				setVisibleAll(false);
			} else {
				// Same change detection as showLineOther except that the bypass-active state is
				// not compared, because no Taurus picture depends on it.
				if (!oldWorkMode.equals(workInfo.getWorkMode()) || (oldShowbatteryLine != showBatteryLine) || (oldHaveInput != haveInput)
						|| (oldHaveOutput != haveOutput)) {
					oldShowbatteryLine = showBatteryLine;
					oldHaveInput = haveInput;
					oldHaveOutput = haveOutput;
					oldWorkMode = workInfo.getWorkMode();
					// Any mode outside these six leaves the previous picture as drawn.
					if ("Line mode".equals(workInfo.getWorkMode()))
						showTaurusLineMode();						
					else if ("Battery mode".equals(workInfo.getWorkMode()))
						showBatteryMode();
					else if ("Battery test mode".equals(workInfo.getWorkMode()))
						showBatteryTestMode();
					else if ("Standby mode".equals(workInfo.getWorkMode()))
						showStandByMode();
					else if ("Bypass mode".equals(workInfo.getWorkMode()))
						showTaurusBypassMode();
					else if ("Fault mode".equals(workInfo.getWorkMode()))
						showFaultMode();
				}
			}
		} catch (Exception ex) {
			setVisibleAll(false);
		}
	}

	/**
	 * Line---Line显示图
	 */
	private void showLineMode() {
		// Input and output arrows always show here regardless of haveInput and haveOutput; the
		// battery charging line shows only when the battery is considered present.
		setVisibleAll(false);
		input.setVisible(true);
		output.setVisible(true);
		if (showBatteryLine) {
			downVline.setVisible(true);
		}
	}

	/**
	 * Line模式
	 */
	private void showTaurusLineMode() {
		// Taurus variant of line mode: each arrow depends on its own flag, e.g. no input voltage
		// above 20 leaves only the output arrow and battery line.
		setVisibleAll(false);		
		if (haveInput)
			input.setVisible(true);
		if (haveOutput)
			output.setVisible(true);
		if (showBatteryLine)
			downVline.setVisible(true);
	}	
	
	/**
	 * Battery---Battery显示图
	 */
	private void showBatteryMode() {
		// On battery the input arrow is never shown; upVline draws the battery feeding upward into
		// the output.
		setVisibleAll(false);
		if (haveOutput)
			output.setVisible(true);
		if (showBatteryLine)
			upVline.setVisible(true);
	}

	/**
	 * Battery test mode---Battery test显示图
	 */
	private void showBatteryTestMode() {
		// Like battery mode, but with the short input-to-bypass arrow when input voltage is
		// present.
		setVisibleAll(false);
		if (haveInput)
			inputbypass.setVisible(true);
		if (haveOutput)
			output.setVisible(true);
		if (showBatteryLine)
			upVline.setVisible(true);
	}

	/**
	 * Standby---Standby显示图
	 */
	private void showStandByMode() {
		// Taurus protocols show only the short input arrow and only when input is present; all
		// others always show the full input arrow.
		setVisibleAll(false);
		// protocolType is compared with equals, so the value set in refreshFlowPanel must already
		// hold the live id when this runs.
		if(protocolType.equals(Constants.TAURUS_MODBUS) || protocolType.equals(Constants.TAURUS_SEC)){
			if(haveInput){				
				inputbypass.setVisible(true);
			}
		}else{
			input.setVisible(true);
		}

		// For P31 the battery line also needs the shutdown flag, e.g. battery present but
		// isShutdownActive false leaves downVline hidden.
		if (protocolType.equals(Constants.P31)) {
			if (showBatteryLine && workInfo.isShutdownActive())
				downVline.setVisible(true);
		} else {
			if (showBatteryLine)
				downVline.setVisible(true);
		}
	}

	/**
	 * Line---Bypass显示图
	 */
	private void showTaurusBypassMode() {
		// The bypass segments appear only with input present; the output-from-bypass arrow depends
		// only on haveOutput.
		setVisibleAll(false);
		if (haveInput) {
			inputbypass.setVisible(true);
			bypassupVline.setVisible(true);
			bypass.setVisible(true);
			bypassdownVline.setVisible(true);
		}			
		if (haveOutput)
			outputbypass.setVisible(true);				
	}	
	
	/**
	 * 显示旁路状态---Online
	 */
	private void showBypassActiveMode() {
		// Full bypass route: the vertical segments and bypass bar connect the input to the output
		// arrow.
		setVisibleAll(false);
		bypassupVline.setVisible(true);
		bypass.setVisible(true);
		bypassdownVline.setVisible(true);
		input.setVisible(true);
		outputbypass.setVisible(true);
		// The downward battery line is drawn for every protocol except Taurus Modbus when the
		// battery is present.
		if (showBatteryLine) {
			if (!protocolType.equals(Constants.TAURUS_MODBUS))
				downVline.setVisible(true);
		}
		
	}

	/**
	 * 显示旁路状态---line-interactive
	 */
	private void showBypassInactiveMode() {
		// Only the input side and optional battery line; nothing reaches the output.
		setVisibleAll(false);
		input.setVisible(true);
		if (showBatteryLine)
			downVline.setVisible(true);
	}

	/**
	 * Fault---Fault显示图
	 */
	private void showFaultMode() {
		// Taurus Modbus never shows an input arrow in fault mode; other protocols show it when
		// input is present.
		setVisibleAll(false);
		// P31 never shows the battery line in this fault picture even when the battery is present.
		if(!protocolType.equals(Constants.TAURUS_MODBUS)){
			if (haveInput) {
				input.setVisible(true);
			}
		}		
		if (showBatteryLine) {
			if (!protocolType.equals(Constants.P31))
				downVline.setVisible(true);
		}
	}

	/**
	 * 显示旁路状态---Fault
	 */
	private void showBypassActiveFaultMode() {
		// Same path as showBypassActiveMode, but the battery line is suppressed for P31 instead of
		// Taurus Modbus.
		setVisibleAll(false);
		bypassupVline.setVisible(true);
		bypass.setVisible(true);
		bypassdownVline.setVisible(true);
		input.setVisible(true);
		outputbypass.setVisible(true);
		if (showBatteryLine) {
			if (!protocolType.equals(Constants.P31))
				downVline.setVisible(true);
		}
	}

	/**
	 * 显示旁路状态---Fault
	 */
	private void showBypassInactiveFaultMode() {
		// Input arrow only with input present; battery line follows the same P31 rule as the other
		// fault pictures.
		setVisibleAll(false);
		if (haveInput) {
			input.setVisible(true);
		}
		if (showBatteryLine) {
			if (!protocolType.equals(Constants.P31))
				downVline.setVisible(true);
		}
	}

	/**
	 * 刷新流向图界面
	 */
	private void refreshFlowPanel() {
		// Must run first: setVisibleAll and the show routines branch on this field.
		protocolType = protocol.getProtocolID();
		// Three branches derive the flags differently: Taurus Modbus from capabilities and battery
		// voltage, Taurus SEC from remaining battery time, and every other protocol from warnings,
		// fault codes and battery voltage.
		if(Constants.TAURUS_MODBUS.equals(protocolType)){
			MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
			if (currProcesser != null) {
				try {
					// If the capability object is not a CapabilityTaurus or is null, the exception
					// is swallowed and showBatteryLine keeps its previous value.
					CapabilityTaurus cap = (CapabilityTaurus)currProcesser.getCapability();
					double batVoltage = VolUtil.parseDouble(workInfo.getPositiveBatteryVoltage());
					// Example: positive battery voltage 96 hides the line; 192 with neither
					// capability flag shows it.
					if(cap.isCapable25b8() || cap.isCapable26b1() || (batVoltage < 100)){
						// 支持25b8、26b1时,或正电池电压小于100时,电池线路不显示
						showBatteryLine  = false;
					} else {
						showBatteryLine  = true;
					}
				} catch (Exception e) {
					//do nothing
				}
			}			
			
			// Input counts as present when any of the three phase voltages exceeds 20, e.g. 230,
			// 0, 0 gives haveInput true; only all three at 20 or below give false.
			if (VolUtil.parseDouble(workInfo.getInputVoltage()) <= 20 && VolUtil.parseDouble(workInfo.getInputVoltageS()) <= 20 
					&& VolUtil.parseDouble(workInfo.getInputVoltageT()) <= 20)
				haveInput = false;
			else 
				haveInput = true;
			
			// Same three-phase rule as the input check, applied to output voltages.
			if (VolUtil.parseDouble(workInfo.getOutputVoltage()) <= 20 && VolUtil.parseDouble(workInfo.getOutputVoltageS()) <= 20
					&& VolUtil.parseDouble(workInfo.getOutputVoltageT()) <= 20)
				haveOutput = false;
			else
				haveOutput = true;
			
			// Taurus Modbus skips the warning checks and goes straight to the Taurus mode
			// selector.
			showLineModbus();
		}else if(protocolType == Constants.TAURUS_SEC){
			try {
				// Any positive remaining battery time counts as a battery; 0 or less hides the
				// battery line.
				if(workInfo.getBatteryRemainTime() > 0)
					showBatteryLine = true;	
				else
					showBatteryLine = false;	
				
				if (VolUtil.parseDouble(workInfo.getInputVoltage()) <= 20 && VolUtil.parseDouble(workInfo.getInputVoltageS()) <= 20 
						&& VolUtil.parseDouble(workInfo.getInputVoltageT()) <= 20)
					haveInput = false;
				else 
					haveInput = true;
				
				if (VolUtil.parseDouble(workInfo.getOutputVoltage()) <= 20 && VolUtil.parseDouble(workInfo.getOutputVoltageS()) <= 20
						&& VolUtil.parseDouble(workInfo.getOutputVoltageT()) <= 20)
					haveOutput = false;
				else
					haveOutput = true;				
			} catch (Exception e) {
				// A parsing or access failure marks battery, input and output as absent, which
				// trims every Taurus picture to nothing but the background.
				showBatteryLine  = false;
				haveInput = false;
				haveOutput = false;
			}
			
			showLineModbus();
		}else{
			// Battery presence starts from warnings and fault codes; the later voltage and
			// disconnect checks can only clear it, never set it.
			try {
				// FaultKind为45或警告有A0警告和A13警告时说明没有电池电压时
				// 将其状态设为没有电池
				if (((workInfo.getWarnings() != null) && (workInfo.getWarnings().contains("a13:[warning.a13]") 
						|| (workInfo.getWarnings().contains("a0:[warning.a0]"))))
						|| ((workInfo.getFaultKind() != null) && "45".equals(workInfo.getFaultKind())) 
						|| ((protocolType.equals(Constants.P31)) && (workInfo.getFaultKind() != null) && "56".equals(workInfo.getFaultKind()))) {
					showBatteryLine = false;
				} else {
					showBatteryLine = true;
				}
				
				// Same over-20 V three-phase presence rule as the Taurus branches.
				if (VolUtil.parseDouble(workInfo.getInputVoltage()) <= 20 && VolUtil.parseDouble(workInfo.getInputVoltageS()) <= 20 
						&& VolUtil.parseDouble(workInfo.getInputVoltageT()) <= 20)
					haveInput = false;
				else 
					haveInput = true;
				
				if (VolUtil.parseDouble(workInfo.getOutputVoltage()) <= 20 && VolUtil.parseDouble(workInfo.getOutputVoltageS()) <= 20
						&& VolUtil.parseDouble(workInfo.getOutputVoltageT()) <= 20)
					haveOutput = false;
				else
					haveOutput = true;
			
				// A battery voltage of 0 or below overrides the warning result and hides the
				// battery line.
				if (VolUtil.parseDouble(workInfo.getBatteryVoltage()) <= 0) {
					showBatteryLine = false;
				}
				
				// A disconnected battery also hides the line regardless of the earlier checks.
				if (workInfo.isBatDisconnect()) {
					showBatteryLine = false;
				}
			} catch (Exception ex) {
				// On any failure all three flags are cleared, so the chosen picture shows only its
				// unconditional arrows.
				showBatteryLine  = false;
				haveInput = false;
				haveOutput = false;
			}
			
			// Non-Taurus protocols use the mode table keyed by morphological type.
			showLineOther();
		}
	}

	/**
	 * 根据协议的流向图配置使用GroupLayout创建信息组件
	 */
	private void createStatusInfo() {
		// 旁路信息
		StatusPowerFlow spf =  protocol.getStatusPowerFlow();
		// The layout comes from the protocol held at construction time; later protocol changes in
		// refreshStatus do not rebuild these rows.
		List<StatusPowerFlowItem> bypassInfo = spf.getBypassInfoLines();
		// Only the bypass panel can be hidden; the other four panels are laid out even when their
		// item list is empty.
		if(bypassInfo.size() > 0){
			jp_bypassInfo.setVisible(true);
			GroupLayout layoutBypass = new GroupLayout(jp_bypassInfo);
			jp_bypassInfo.setLayout(layoutBypass);
			layoutBypass.setAutoCreateGaps(true);
			layoutBypass.setAutoCreateContainerGaps(true);
			SequentialGroup hGroupBypass = layoutBypass.createSequentialGroup();
			SequentialGroup vGroupBypass = layoutBypass.createSequentialGroup();
			ParallelGroup p1Bypass = layoutBypass.createParallelGroup(Alignment.TRAILING);
			ParallelGroup p2Bypass = layoutBypass.createParallelGroup(Alignment.LEADING);
			ParallelGroup p3Bypass = layoutBypass.createParallelGroup(Alignment.LEADING);
			// Each item becomes a caption, value field and unit on one baseline row, with captions
			// right-aligned in the first column.
			for(int iBypass = 0; iBypass < bypassInfo.size(); iBypass++){
				AALabel caption = new AALabel();
				AATextField value = new AATextField();
				AALabel unit = new AALabel();

				caption.setText(bypassInfo.get(iBypass).getCaption());
				// Initial text comes from the same name lookup refreshWorkInfo uses, so rows show
				// data immediately if any is available.
				value.setText(PageUtils.getResultByName(bypassInfo.get(iBypass).getTextvalue(), this));
				unit.setText(bypassInfo.get(iBypass).getUnit());
				// Registering the field here is what lets refreshWorkInfo and setDefaultValues
				// update it; calling this method again would add a second entry for every item.
				valueList.add(new RefreshBaseInfo(value, bypassInfo.get(iBypass).getTextvalue()));

				p1Bypass.addComponent(caption);
				// Value fields are fixed at 50 pixels so columns line up across rows.
				p2Bypass.addComponent(value, 50, 50, 50);
				p3Bypass.addComponent(unit);

				vGroupBypass.addGroup(layoutBypass.createParallelGroup(Alignment.BASELINE).addComponent(caption)
					.addComponent(value).addComponent(unit));
				// A fixed 5-pixel gap after each row adds to the gaps GroupLayout creates
				// automatically.
				vGroupBypass.addGap(5,5,5);
			}

			// 5-pixel margins on both sides of the three columns.
			hGroupBypass.addGap(5,5,5);
			hGroupBypass.addGroup(p1Bypass);
			hGroupBypass.addGroup(p2Bypass);
			hGroupBypass.addGroup(p3Bypass);
			hGroupBypass.addGap(5,5,5);
			
			layoutBypass.setHorizontalGroup(hGroupBypass);
			layoutBypass.setVerticalGroup(vGroupBypass);
		}else{
			// Hidden rather than removed, so its scroll pane still keeps its bounds on the
			// diagram.
			jp_bypassInfo.setVisible(false);
		}
		
		// 输入信息
		List<StatusPowerFlowItem> inputInfo = spf.getInput();
		// Input rows use the same three-column pattern as the bypass panel.
		GroupLayout layoutInput = new GroupLayout(jp_inputInfo);
		jp_inputInfo.setLayout(layoutInput);
		layoutInput.setAutoCreateGaps(true);
		layoutInput.setAutoCreateContainerGaps(true);
		SequentialGroup hGroupInput = layoutInput.createSequentialGroup();
		SequentialGroup vGroupInput = layoutInput.createSequentialGroup();
		ParallelGroup p1Input = layoutInput.createParallelGroup(Alignment.TRAILING);
		ParallelGroup p2Input = layoutInput.createParallelGroup(Alignment.LEADING);
		ParallelGroup p3Input = layoutInput.createParallelGroup(Alignment.LEADING);
		// Rows follow the order of the configured list, which is also their order in valueList.
		for(int iInput = 0; iInput < inputInfo.size(); iInput++){
			AALabel caption = new AALabel();
			AATextField value = new AATextField();
			AALabel unit = new AALabel();

			caption.setText(inputInfo.get(iInput).getCaption());
			value.setText(PageUtils.getResultByName(inputInfo.get(iInput).getTextvalue(), this));
			unit.setText(inputInfo.get(iInput).getUnit());
			valueList.add(new RefreshBaseInfo(value, inputInfo.get(iInput).getTextvalue()));

			p1Input.addComponent(caption);
			p2Input.addComponent(value, 50, 50, 50);
			p3Input.addComponent(unit);

			vGroupInput.addGroup(layoutInput.createParallelGroup(Alignment.BASELINE).addComponent(caption)
				.addComponent(value).addComponent(unit));
			vGroupInput.addGap(5,5,5);
		}

		hGroupInput.addGap(5,5,5);
		hGroupInput.addGroup(p1Input);
		hGroupInput.addGroup(p2Input);
		hGroupInput.addGroup(p3Input);
		hGroupInput.addGap(5,5,5);
		
		layoutInput.setHorizontalGroup(hGroupInput);
		layoutInput.setVerticalGroup(vGroupInput);

		// 输出信息
		List<StatusPowerFlowItem> outputInfo = spf.getOutput();
		GroupLayout layoutOutput = new GroupLayout(jp_outputInfo);
		jp_outputInfo.setLayout(layoutOutput);
		layoutOutput.setAutoCreateGaps(true);
		layoutOutput.setAutoCreateContainerGaps(true);
		SequentialGroup hGroupOutput = layoutOutput.createSequentialGroup();
		SequentialGroup vGroupOutput = layoutOutput.createSequentialGroup();
		ParallelGroup p1Output = layoutOutput.createParallelGroup(Alignment.TRAILING);
		ParallelGroup p2Output = layoutOutput.createParallelGroup(Alignment.LEADING);
		ParallelGroup p3Output = layoutOutput.createParallelGroup(Alignment.LEADING);
		for(int iOutput = 0; iOutput < outputInfo.size(); iOutput++){
			AALabel caption = new AALabel();
			AATextField value = new AATextField();
			AALabel unit = new AALabel();

			caption.setText(outputInfo.get(iOutput).getCaption());
			value.setText(PageUtils.getResultByName(outputInfo.get(iOutput).getTextvalue(), this));
			unit.setText(outputInfo.get(iOutput).getUnit());
			valueList.add(new RefreshBaseInfo(value, outputInfo.get(iOutput).getTextvalue()));

			p1Output.addComponent(caption);
			p2Output.addComponent(value, 50, 50, 50);
			p3Output.addComponent(unit);

			vGroupOutput.addGroup(layoutOutput.createParallelGroup(Alignment.BASELINE).addComponent(caption)
				.addComponent(value).addComponent(unit));
			vGroupOutput.addGap(5,5,5);
		}

		hGroupOutput.addGap(5,5,5);
		hGroupOutput.addGroup(p1Output);
		hGroupOutput.addGroup(p2Output);
		hGroupOutput.addGroup(p3Output);
		hGroupOutput.addGap(5,5,5);
		
		layoutOutput.setHorizontalGroup(hGroupOutput);
		layoutOutput.setVerticalGroup(vGroupOutput);

		// 电池信息
		List<StatusPowerFlowItem> batteryInfo = spf.getBattery();
		GroupLayout layoutBattery = new GroupLayout(jp_batteryInfo);
		jp_batteryInfo.setLayout(layoutBattery);
		layoutBattery.setAutoCreateGaps(true);
		layoutBattery.setAutoCreateContainerGaps(true);
		SequentialGroup hGroupBattery = layoutBattery.createSequentialGroup();
		SequentialGroup vGroupBattery = layoutBattery.createSequentialGroup();
		ParallelGroup p1Battery = layoutBattery.createParallelGroup(Alignment.TRAILING);
		ParallelGroup p2Battery = layoutBattery.createParallelGroup(Alignment.LEADING);
		ParallelGroup p3Battery = layoutBattery.createParallelGroup(Alignment.LEADING);
		for(int iBattery = 0; iBattery < batteryInfo.size(); iBattery++){
			AALabel caption = new AALabel();
			AATextField value = new AATextField();
			AALabel unit = new AALabel();

			caption.setText(batteryInfo.get(iBattery).getCaption());
			value.setText(PageUtils.getResultByName(batteryInfo.get(iBattery).getTextvalue(), this));
			unit.setText(batteryInfo.get(iBattery).getUnit());
			valueList.add(new RefreshBaseInfo(value, batteryInfo.get(iBattery).getTextvalue()));

			p1Battery.addComponent(caption);
			p2Battery.addComponent(value, 50, 50, 50);
			p3Battery.addComponent(unit);

			vGroupBattery.addGroup(layoutBattery.createParallelGroup(Alignment.BASELINE).addComponent(caption)
				.addComponent(value).addComponent(unit));
			vGroupBattery.addGap(5,5,5);
		}

		hGroupBattery.addGap(5,5,5);
		hGroupBattery.addGroup(p1Battery);
		hGroupBattery.addGroup(p2Battery);
		hGroupBattery.addGroup(p3Battery);
		hGroupBattery.addGap(5,5,5);
		
		layoutBattery.setHorizontalGroup(hGroupBattery);
		layoutBattery.setVerticalGroup(vGroupBattery);
		
		// UPS信息
		List<StatusPowerFlowItem> upsInfo = spf.getUpsInfo();
		GroupLayout layoutUPS = new GroupLayout(jp_upsInfo);
		jp_upsInfo.setLayout(layoutUPS);
		layoutUPS.setAutoCreateGaps(true);
		layoutUPS.setAutoCreateContainerGaps(true);
		SequentialGroup hGroupUPS = layoutUPS.createSequentialGroup();
		SequentialGroup vGroupUPS = layoutUPS.createSequentialGroup();
		ParallelGroup p1UPS = layoutUPS.createParallelGroup(Alignment.TRAILING);
		ParallelGroup p2UPS = layoutUPS.createParallelGroup(Alignment.LEADING);
		ParallelGroup p3UPS = layoutUPS.createParallelGroup(Alignment.LEADING);
		for(int iUPS = 0; iUPS < upsInfo.size(); iUPS++){
			AALabel caption = new AALabel();
			AATextField value = new AATextField();
			AALabel unit = new AALabel();

			caption.setText(upsInfo.get(iUPS).getCaption());
			value.setText(PageUtils.getResultByName(upsInfo.get(iUPS).getTextvalue(), this));
			// Remembers the unit label showing the temperature unit so refreshes can update it;
			// with several matches the last one wins.
			if (Constants.getTempUnit().equals(upsInfo.get(iUPS).getUnit())) {
				tempUnit = unit;
			}
			unit.setText(upsInfo.get(iUPS).getUnit());
			valueList.add(new RefreshBaseInfo(value, upsInfo.get(iUPS).getTextvalue()));

			p1UPS.addComponent(caption);
			// UPS value fields are 100 pixels wide, twice the other panels.
			p2UPS.addComponent(value, 100, 100, 100);
			p3UPS.addComponent(unit);

			vGroupUPS.addGroup(layoutUPS.createParallelGroup(Alignment.BASELINE).addComponent(caption)
				.addComponent(value).addComponent(unit));
			vGroupUPS.addGap(5,5,5);
		}

		hGroupUPS.addGap(5,5,5);
		hGroupUPS.addGroup(p1UPS);
		hGroupUPS.addGroup(p2UPS);
		hGroupUPS.addGroup(p3UPS);
		hGroupUPS.addGap(5,5,5);
		
		layoutUPS.setHorizontalGroup(hGroupUPS);
		layoutUPS.setVerticalGroup(vGroupUPS);
	}

	/**
	 * 设置所有线路和箭头的显示
	 * @param visible true：显示；false：隐藏
	 */
	private void setVisibleAll(boolean visible) {
			// Hides or shows every flow image together; callers pass false and then enable the
			// subset for the current mode.
			bypass.setVisible(visible);				// 旁路通用图
			input.setVisible(visible);				// 输入通用图
			output.setVisible(visible);				// 输出通用图

			upVline.setVisible(visible);
			bypassupVline.setVisible(visible);
			vline.setVisible(visible);
			downVline.setVisible(visible);
			bypassdownVline.setVisible(visible);

			inputbypass.setVisible(visible);		// 输入到旁路箭头
			outputbypass.setVisible(visible);		// output to bypass
			// The background is always visible whatever the argument: these protocol ids get the
			// offline picture, all others the normal one.
			if (protocolType.equals(Constants.P00) || protocolType.equals(Constants.P31) 
					|| protocolType.equals(Constants.PMV) || protocolType.equals(Constants.SNMPP00)  
					|| Constants.MODBUSP00.equals(protocolType)) {
				statusbg.setVisible(false);
				statusbg_offline.setVisible(true);
			} else {
				statusbg_offline.setVisible(false);
				statusbg.setVisible(true);
			}
	}

	/**
	 * 创建动态流向图
	 */
	private void createGraphis() {
		// 创建图形
		bypass = new JLabel();
		// Images are loaded from the status folder under Constants.IMAGES_PATH.
		input = new JLabel();
		output = new JLabel();
		upVline = new JLabel();
		bypassupVline = new JLabel();
		vline = new JLabel();
		downVline = new JLabel();
		bypassdownVline = new JLabel();
		inputbypass = new JLabel();
		outputbypass = new JLabel();
		statusbg = new JLabel();
		statusbg_offline = new JLabel();

		// 设置每个图形的图片、大小和位置
		bypass.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/bypass.gif"));
		// Coordinates are absolute within jp_powerFlow and line up with the background placed at
		// 160, 40.
		bypass.setBounds(311, 120, 240, 17);
		input.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/input.gif"));
		input.setBounds(160, 242, 251, 17);
		output.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/output.gif"));
		output.setBounds(450, 242, 250, 17);
		upVline.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/upVline.gif"));
		// upVline, vline and downVline share the same bounds; only one of them is meant to be
		// visible at a time.
		upVline.setBounds(423, 261, 17, 100);
		bypassupVline.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/upVline.gif"));
		bypassupVline.setBounds(290, 140, 17, 100);
		vline.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/vline.png"));
		// vline is only ever hidden by setVisibleAll; no show routine turns it on.
		vline.setBounds(423, 261, 17, 100);
		downVline.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/downVline.gif"));
		downVline.setBounds(423, 261, 17, 100);
		bypassdownVline.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/bypassdownVline.gif"));
		bypassdownVline.setBounds(555, 140, 17, 100);
		inputbypass.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/inputbypass.gif"));
		inputbypass.setBounds(160, 242, 127, 17);
		outputbypass.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/outputbypass.gif"));
		outputbypass.setBounds(575, 242, 127, 17);
		statusbg.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/statusbg.png"));
		// Both backgrounds share the same 800 by 470 area starting at 160, 40.
		statusbg.setBounds(160, 40, 800, 470);
		statusbg_offline.setIcon(new ImageIcon(Constants.IMAGES_PATH + "status/statusbg_offline.png"));
		statusbg_offline.setBounds(160, 40, 800, 470);

		// Arrows are added before the backgrounds so they get lower indexes and paint on top of
		// them.
		jp_powerFlow.add(bypass);
		jp_powerFlow.add(input);
		jp_powerFlow.add(output);
		jp_powerFlow.add(upVline);
		jp_powerFlow.add(bypassupVline);
		jp_powerFlow.add(vline);
		jp_powerFlow.add(downVline);
		jp_powerFlow.add(bypassdownVline);
		jp_powerFlow.add(inputbypass);
		jp_powerFlow.add(outputbypass);
		// Backgrounds added last lie behind every other child of jp_powerFlow.
		jp_powerFlow.add(statusbg);
		jp_powerFlow.add(statusbg_offline);

		// 设置图形不可见
		setVisibleAll(false);
	}
	
	/**
	 * Recreates the five titled borders with the current bundle strings; row captions and units
	 * are not retranslated.
	 */
	@Override
	public void changeLang() {
		jp_bypassInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("text.bypassInfo")));
		jp_inputInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.inputInfo")));
		jp_outputInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.outputInfo")));
		jp_upsInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.upsInfo")));
		jp_batteryInfo.setBorder(BorderFactory.createTitledBorder(bd.getString("label.batteryInfo")));
	}
	
	/**
	 * Removes borders only from direct children of this panel, which here is jp_powerFlow, and
	 * from this panel itself; the nested info panels keep their titled borders.
	 */
	public void controlsSetBorder() {
		// getComponents returns only direct children, so nested panels and scroll panes are not
		// reached.
		for (Component component : this.getComponents()) {
			if (component instanceof JPanel) {
				((JPanel) component).setBorder(null);
			} else if (component instanceof JScrollPane) {
				((JScrollPane) component).setBorder(null);
			}
		}
		// Clears this panel's own border after its children.
		this.setBorder(null);
	}
}

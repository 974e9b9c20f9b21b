/*
 * Builds a scrollable power-plan screen: a table of saved plans on the left of a split pane and an
 * editor on the right for one of three cycles (once, daily, weekly), picked by radio buttons.
 * Switching cycle empties the editor panel and lays it out again with a new GroupLayout, reusing
 * the same labels, radio buttons and Add/Delete buttons. Add and Delete first require
 * ViewPowerTray.isLogin, then go through ControlService and, on success, reload the table through
 * queryPowerPlans. powerPlans and the two weekday combo boxes are shared between the editor and
 * the table code, and construction must create the controls before any data is loaded.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.PowerPlan;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AAComboBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AALabelTip;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.AATableModel;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.table.TableRowSorter;

/**
 * JPanel - 控制计划
 */
public class ShutdownTestJPanel extends JScrollPane {
	private static final long serialVersionUID = -5185885138590340865L;
	/**
	 * Weekday pickers used by the weekly editor; queryPowerPlans also moves their selection to
	 * produce the weekday text of weekly rows, so loading the table changes what the editor shows.
	 */
	private AAComboBox cboPowerOffTime;
	private AAComboBox cboPowerOnTime;
	private AAButton btnAdd;
	private AAButton btnDel;
	private AALabel jLabel1;
	private AALabel jLabel2;
	private AALabel jLabel3;
	private AALabel jLabel4;
	private AALabelTip jLabel5;
	private AALabelTip jLabel6;
	private JPanel jPanel2;
	private AARadioButton rdoBtnOnce;
	private AARadioButton rdoBtnByDay;
	private AARadioButton rdoBtnByWeek;
	private JScrollPane jScrollPane4;
	/**
	 * Each spinner holds a full Date but its editor shows only hours and minutes, so the date part
	 * stays whatever the model held at creation unless the spinner steps it.
	 */
	private JSpinner onceOnTime;
	private JSpinner onceOffTime;
	private JSpinner dayOnTime;
	private JSpinner dayOffTime;
	private JSpinner weekOnTime;
	private JSpinner weekOffTime;
	private JSplitPane jSplitPane1;
	private JTable jTable1;
	private JTextField txtPowerOff;
	private JTextField txtPowerOn;
	/**
	 * Editors kept as fields because addPowerPlan and weekHandler read the chosen times back
	 * through their getModel().getDate().
	 */
	JSpinner.DateEditor spnr_onceOff = null;
	JSpinner.DateEditor spnr_onceOn = null;
	JSpinner.DateEditor spnr_dayOff= null;
	JSpinner.DateEditor spnr_dayOn= null;
	JSpinner.DateEditor spnr_weekOff= null;
	JSpinner.DateEditor spnr_weekOn= null;
	/**
	 * Gateway for loading, adding and removing plans; created in the constructor before initValues
	 * calls it.
	 */
	private ControlService controlService;
	/**
	 * Plans currently shown, one per table row in the same order; the table's isCellSelected
	 * override reads its size to decide which rows can appear selected.
	 */
	List<PowerPlan> powerPlans = null;
	/**
	 * Backing array for the table model, rebuilt on every reload with one row per plan and one
	 * column per title.
	 */
	private Object[][] object = null;
	/**
	 * Column header keys; their count (5) must match MAX_COLUMN and the five values written per
	 * row in queryPowerPlans.
	 */
	private String[] tableTile;
	/**
	 * Minimum number of table rows; at 0 the table has exactly as many rows as there are plans.
	 */
	private final int MAX_SIZE = 0;
	/**
	 * Column count handed to AATableModel.setTableFormate and used when sizing the initial model.
	 */
	private int MAX_COLUMN = 5;
	private AATableModel tableModel;
	private ButtonGroup cycGroup;

	/**
	 * 构造
	 */
	public ShutdownTestJPanel() {
		// The list and service are created first because the table's selection override reads
		// powerPlans and initValues calls the service; controls are built before queryPowerPlans
		// fills them and before clickButtonEvent attaches listeners to them.
		powerPlans = new ArrayList<PowerPlan>();
		controlService = new ControlService();
		initCompents();
		initValues();
	}

	/**
	 * 获取三天前的日期字符串
	 *
	 */
	public String getstartdate() {
		// 获取当前距1970年零点的毫秒
		Calendar rightNow = Calendar.getInstance();
		// Returns today's date minus three days as yyyy-MM-dd, computed by subtracting
		// milliseconds from the current instant.
		Date enddate = rightNow.getTime();
		// 得到当前时间,转化为一定格式的日期字符串
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// 259200000 ms is 3 × 24 × 3600 × 1000, i.e. exactly three days; going by milliseconds
		// means a daylight-saving change in between can shift the result by an hour, which matters
		// only near midnight.
		long start = enddate.getTime() - 259200000;
		// DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long is
		// formatted directly without building a Date.
		String startdate = format.format(start);
		return startdate;
	}

	/**
	 * 初始化控件
	 *
	 */
	private void initVariables() {
		jSplitPane1 = new JSplitPane();
		jScrollPane4 = new JScrollPane();
		jPanel2 = new JPanel();
		jLabel4 = new AALabel();
		jLabel5 = new AALabelTip();
		jLabel1 = new AALabel();
		jLabel2 = new AALabel();
		jLabel3 = new AALabel();
		rdoBtnOnce = new AARadioButton();
		rdoBtnByDay = new AARadioButton();
		rdoBtnByWeek = new AARadioButton();
		jLabel6 = new AALabelTip();
		txtPowerOff = new JTextField();
		Date today = new Date();
		// Each time spinner starts at the current instant; the MONTH step field only decides what
		// spinner arrows change when no editor field is targeted.
		onceOnTime = new JSpinner(new SpinnerDateModel(today, null, null, Calendar.MONTH));
		onceOffTime = new JSpinner(new SpinnerDateModel(today, null, null, Calendar.MONTH));//初始化时间设置
		// The HH:mm pattern hides the date part, so the user edits only hour and minute.
		spnr_onceOff = new JSpinner.DateEditor(onceOffTime, "HH:mm");//时间.分钟设置模式
		spnr_onceOn= new JSpinner.DateEditor(onceOnTime, "HH:mm");//时间.分钟设置模式
		
		dayOnTime = new JSpinner(new SpinnerDateModel(today, null, null, Calendar.MONTH));
		dayOffTime = new JSpinner(new SpinnerDateModel(today, null, null, Calendar.MONTH));
		spnr_dayOff = new JSpinner.DateEditor(dayOffTime, "HH:mm");//时间.分钟设置模式
		spnr_dayOn= new JSpinner.DateEditor(dayOnTime, "HH:mm");//时间.分钟设置模式
		
		weekOnTime = new JSpinner(new SpinnerDateModel(today, null, null, Calendar.MONTH));
		weekOffTime = new JSpinner(new SpinnerDateModel(today, null, null, Calendar.MONTH));
		spnr_weekOff = new JSpinner.DateEditor(weekOffTime, "HH:mm");//时间.分钟设置模式
		spnr_weekOn= new JSpinner.DateEditor(weekOnTime, "HH:mm");//时间.分钟设置模式
		txtPowerOn = new JTextField();
		btnAdd = new AAButton();
		btnDel = new AAButton();
		cboPowerOffTime = new AAComboBox();
		cboPowerOnTime = new AAComboBox();

		// Grouping the three cycle buttons makes selecting one deselect the others, so exactly one
		// of the three isSelected checks in addPowerPlan holds.
		cycGroup = new ButtonGroup();
		cycGroup.add(rdoBtnOnce);
		cycGroup.add(rdoBtnByDay);
		cycGroup.add(rdoBtnByWeek);
		// 表头
		tableTile = new String[] { "label.rowNum", "label.cycle",
				"label.offTime", "label.onTime", "label.upss" };

		// Rows at or beyond the plan count never report as selected, so any padding rows cannot
		// look like a chosen plan.
		jTable1 = new JTable() {

			private static final long serialVersionUID = -2097364819095589911L;

			public boolean isCellSelected(int row, int column) {
				if (row >= powerPlans.size()) {
					return false;
				} else {
					return super.isCellSelected(row, column);
				}
			}
		};
		// Column reordering is disabled, which keeps view column 0 the plan id that
		// removePowerPlan reads.
		jTable1.getTableHeader().setReorderingAllowed(false);// 设置表格不可以拖动
		// Single selection matches removePowerPlan, which deletes only the row returned by
		// getSelectedRow.
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Starts with MAX_SIZE rows (zero) and makes every cell read-only; queryPowerPlans later
		// replaces this model.
		tableModel = new AATableModel(new Object[MAX_SIZE][MAX_COLUMN],
				tableTile) {

			private static final long serialVersionUID = -4444769250474742659L;

			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		jTable1.setModel(tableModel);
		// 设置列的格式
		tableModel.setTableFormate(jTable1, null, MAX_COLUMN);
	}

	/**
	 * 控件的语言绑定
	 *
	 */
	private void setControlsText() {
		// 单选按钮选项
		rdoBtnOnce.setText("label.once");
		rdoBtnByDay.setText("label.byDay");
		rdoBtnByWeek.setText("label.byWeek");
		txtPowerOn.setEditable(false);
		// Date fields are read-only and start at today's date; they change through the calendar
		// popups wired in clickButtonEvent.
		txtPowerOn.setText(DateUtils.getNowDate());
		txtPowerOff.setEditable(false);
		txtPowerOff.setText(DateUtils.getNowDate());
		jLabel1.setText("label.powerPlanCycle");
		jLabel2.setText("label.day.off");
		jLabel3.setText("label.day.on");
		jLabel4.setText("label.powerPlanSet");
		jLabel5.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		jLabel6.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));

		// 单次设置
		onceOffTime.setEditor(spnr_onceOff);
		onceOnTime.setEditor(spnr_onceOn);
		onceOffTime.setEnabled(true);
		onceOnTime.setEnabled(true);
		
		//每天设置
		dayOffTime.setEditor(spnr_dayOff);
		dayOnTime.setEditor(spnr_dayOn);
		dayOffTime.setEnabled(true);// 可编辑，格式固定
		dayOnTime.setEnabled(true);// 可编辑，格式固定

		// Entries run Sunday to Saturday so that index i corresponds to Calendar day value i + 1;
		// setControlsText and queryPowerPlans both depend on this order.
		cboPowerOffTime.setModel(new String[] { "label.sunday", "label.monday",
				"label.tuesday", "label.wednesday", "label.thursday",
				"label.friday", "label.saturday"

		});
		cboPowerOnTime.setModel(new String[] { "label.sunday", "label.monday",
				"label.tuesday", "label.wednesday", "label.thursday",
				"label.friday", "label.saturday" });
		// Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); subtracting 1 gives the combo
		// index, e.g. Wednesday 4 becomes index 3.
		int selectDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		cboPowerOffTime.setSelectedIndex(selectDay);
		cboPowerOnTime.setSelectedIndex(selectDay);
		
		//按星期详细设置开关机时间
		weekOffTime.setEditor(spnr_weekOff);
	
		weekOnTime.setEditor(spnr_weekOn);
		
		weekOffTime.setEnabled(true);
		weekOnTime.setEnabled(true);
		
		btnAdd.setText("label.add");
		btnDel.setText("text.delete");

	}

	/**
	 * 初始化UI控件
	 *
	 */
	private void initCompents() {
		// initVariables must run first because the text, radio and layout steps all use the fields
		// it creates.
		initVariables();
		setControlsText();
		initRdoCtrls();
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jScrollPane4.setViewportView(jTable1);
		jSplitPane1.setLeftComponent(jScrollPane4);
		jPanel2.setLayout(new BorderLayout());
		jSplitPane1.setRightComponent(jPanel2);
		// The once layout is built first because rdoBtnOnce is the default selection made in
		// initRdoCtrls.
		getOnceLayOut();
		setViewportView(jSplitPane1);
		// The etched border set above is removed again here, so the panel and this scroll pane are
		// shown without borders.
		jPanel2.setBorder(null);
		setBorder(null);
	}

	/**
	 * 初始化值
	 *
	 */
	private void initValues() {
		// Loads the table before attaching button and calendar listeners; both need the controls
		// from initCompents.
		queryPowerPlans();
		clickButtonEvent();
	}

	/**
	 * 计划周期单选按钮事件
	 *
	 */
	private void initRdoCtrls() {
		// 默认选择单次
		rdoBtnOnce.setSelected(true);

		// Each cycle button empties the right panel and builds its layout again; the other two
		// listeners differ only in which layout method they call.
		rdoBtnOnce.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnOnce.setSelected(true);
				// removeAll is needed because GroupLayout adds components to the panel as they
				// join groups; without it, controls from the previous cycle, such as the once date
				// fields, would remain in the container.
				jPanel2.removeAll();
				getOnceLayOut();
			}
		});

		rdoBtnByDay.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnByDay.setSelected(true);
				jPanel2.removeAll();
				getDailyLayOut();
			}
		});

		rdoBtnByWeek.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnByWeek.setSelected(true);
				jPanel2.removeAll();
				getWeekLayOut();
			}
		});
	}

	/**
	 * 单次
	 *
	 */
	private void getOnceLayOut() {
		// Lays out the once editor: a 60 px indent, a column of right-aligned captions, then a
		// column holding the title, the three radio buttons, off and on rows of date field,
		// calendar icon and time spinner, and the Add/Delete buttons.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// In the right column the non-resizable parallel group makes its rows share one width, so
		// the off row, whose spinner may grow to Short.MAX_VALUE, stretches to match the widest
		// sibling.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel2Layout
								.createSequentialGroup()
								.addGap(60, 60, 60)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(
														jLabel3,
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														jLabel1,
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														jLabel2,
														GroupLayout.Alignment.TRAILING))
								.addGap(18, 18, 18)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING,
														false)
												.addComponent(jLabel4)
												.addComponent(rdoBtnOnce)
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addComponent(
																		txtPowerOn,
																		GroupLayout.PREFERRED_SIZE,
																		100,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jLabel6)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		onceOnTime,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addComponent(
																		txtPowerOff,
																		GroupLayout.PREFERRED_SIZE,
																		100,
																		GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		jLabel5)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(
																		onceOffTime,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE))
												.addComponent(rdoBtnByWeek)
												.addComponent(rdoBtnByDay)
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addComponent(
																		btnAdd)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnDel)))
								.addContainerGap()));
		// Vertical order is title, once button beside the cycle caption, daily, weekly, off row,
		// on row, then buttons, with 18 px between steps; rows use CENTER alignment so captions
		// line up with their fields.
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(15, 15, 15)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																rdoBtnOnce)
														.addComponent(jLabel1))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel5)
														.addComponent(jLabel2)
														.addComponent(
																txtPowerOff,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																onceOffTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel6)
														.addComponent(
																onceOnTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel3)
														.addComponent(
																txtPowerOn,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(btnDel)
														.addComponent(btnAdd))
										.addContainerGap()));
	}

	/**
	 * 每天
	 *
	 */
	private void getDailyLayOut() {
		// Daily editor: same caption column and radio buttons as the once layout, but the off and
		// on rows hold only time spinners, stretched to equal width in a shared non-resizable
		// group.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel2Layout
								.createSequentialGroup()
								.addGap(60, 60, 60)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(
														jLabel3,
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														jLabel1,
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														jLabel2,
														GroupLayout.Alignment.TRAILING))
								.addGap(18, 18, 18)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(jLabel4)
												.addComponent(rdoBtnOnce)
												.addComponent(rdoBtnByWeek)
												.addComponent(rdoBtnByDay)
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addComponent(
																		btnAdd)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnDel))
												.addGroup(
														jPanel2Layout
																.createParallelGroup(
																		GroupLayout.Alignment.TRAILING,
																		false)
																.addComponent(
																		dayOffTime,
																		GroupLayout.Alignment.LEADING,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.addComponent(
																		dayOnTime,
																		GroupLayout.Alignment.LEADING,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)))
								.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(15, 15, 15)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel1)
														.addComponent(rdoBtnOnce))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel2)
														.addComponent(
																dayOffTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																dayOnTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel3))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(btnAdd)
														.addComponent(btnDel))
										.addContainerGap()));
	}

	/**
	 * 每星期
	 *
	 */
	private void getWeekLayOut() {
		// Weekly editor: each off and on row pairs a weekday combo with a time spinner; combos and
		// spinners sit in separate non-resizable groups so each column keeps a common width.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel2Layout
								.createSequentialGroup()
								.addGap(60, 60, 60)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(
														jLabel3,
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														jLabel2,
														GroupLayout.Alignment.TRAILING)
												.addComponent(
														jLabel1,
														GroupLayout.Alignment.TRAILING))
								.addGap(18, 18, 18)
								.addGroup(
										jPanel2Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING,
														false)
												.addComponent(jLabel4)
												.addComponent(rdoBtnOnce)
												.addComponent(rdoBtnByWeek)
												.addComponent(rdoBtnByDay)
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addComponent(
																		btnAdd)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		btnDel))
												.addGroup(
														jPanel2Layout
																.createSequentialGroup()
																.addGroup(
																		jPanel2Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.TRAILING,
																						false)
																				.addComponent(
																						cboPowerOnTime,
																						0,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						cboPowerOffTime,
																						0,
																						100,
																						Short.MAX_VALUE))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(
																		jPanel2Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING,
																						false)
																				.addComponent(
																						weekOffTime,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						weekOnTime,
																						GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE))))
								.addContainerGap()));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(15, 15, 15)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(jLabel1)
														.addComponent(rdoBtnOnce))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																cboPowerOffTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																weekOffTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel2))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																weekOnTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel3)
														.addComponent(
																cboPowerOnTime,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(btnAdd)
														.addComponent(btnDel))
										.addContainerGap()));
	}

	/**
	 * 文本按钮单击事件
	 *
	 */
	private void clickButtonEvent() {
		//关机日期选择
		jLabel5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicking the off-date icon opens a calendar tied to txtPowerOff, placed 30 px
				// right of and 10 px below the click point, offset by the icon's position in the
				// panel.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtPowerOff);
				calendarPanel.setBounds(e.getX() + jLabel5.getX() + 30, e.getY() + jLabel5.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}

		});
		
		//开机日期选择
		jLabel6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtPowerOn);
				calendarPanel.setBounds(e.getX() + jLabel6.getX() + 30, e.getY() + jLabel6.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// Clicking a date text field opens the same calendar as its icon and positions it from
		// that icon's location, so the popup appears in the same place whichever is clicked.
		txtPowerOn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtPowerOn);
				calendarPanel.setBounds(e.getX() + jLabel6.getX() + 30, e.getY() + jLabel6.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtPowerOff.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtPowerOff);
				calendarPanel.setBounds(e.getX() + jLabel5.getX() + 30, e.getY() + jLabel5.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// When not logged in, the click only opens the login prompt and is dropped, so the
				// user must press Add again afterwards; Delete behaves the same way.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				addPowerPlan();
			}
		});

		btnDel.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				removePowerPlan();
			}
		});
	}

	/**
	 * 表格显示模型
	 *
	 */
	private void queryPowerPlans() {
		// Empties the old list before the reference is replaced; a null reply from the service
		// becomes an empty list so the size checks and formatting below always have a list to work
		// on.
		if (powerPlans != null) {
			powerPlans.clear();
		}
		powerPlans = controlService.getPowerPlans();
		if (powerPlans == null) {
			powerPlans = new ArrayList<PowerPlan>();
		}
		// Row count is the plan count, raised to MAX_SIZE if smaller; with MAX_SIZE at 0, three
		// plans give three rows.
		int size = powerPlans.size();
		if (size < MAX_SIZE) {
			size = MAX_SIZE;
		}
		object = new Object[size][tableTile.length];
		// Each reload creates a fresh model, array and, further down, a fresh row sorter, rather
		// than updating the old ones.
		tableModel = new AATableModel(object, tableTile);
		String offDate = "";
		String onDate = "";
		String offTime = "";
		String onTime = "";
		if (powerPlans.size() > 0) {
			for (int i = 0; i < powerPlans.size(); i++) {
				PowerPlan plan = powerPlans.get(i);
				offTime = DateUtils.getFormatTime(plan.getOffTime());
				onTime = DateUtils.getFormatTime(plan.getOnTime());
				// A once plan shows its date and time separated by two spaces, a daily plan only
				// the times, and a weekly plan weekday text plus time.
				if ("once".equals(plan.getCycle())) {
					offDate = plan.getOffDate() + "  " + offTime;
					onDate = plan.getOnDate() + "  " + onTime;
				}
				if ("daily".equals(plan.getCycle())) {
					offDate = offTime;
					onDate = onTime;
				}
				// Stored weekdays are Calendar values 1 to 7; subtracting 1 gives the combo index,
				// e.g. MONDAY 2 selects index 1, and a value below 1 is used unchanged. The
				// weekday text is read back from the combo's selected item, which leaves the last
				// weekly plan's days selected in the editor.
				if ("weekly".equals(plan.getCycle())) {
					if (plan.getOffWeek() - 1 < 0) {
						cboPowerOffTime.setSelectedIndex(plan.getOffWeek());
					} else {
						cboPowerOffTime.setSelectedIndex(plan.getOffWeek() - 1);
					}
					offDate = cboPowerOffTime.getSelectedItem().toString() + " " + offTime;
					if (plan.getOnWeek() - 1 < 0) {
						cboPowerOnTime.setSelectedIndex(plan.getOnWeek());
					} else {
						cboPowerOnTime.setSelectedIndex(plan.getOnWeek() - 1);
					}
					onDate = cboPowerOnTime.getSelectedItem().toString() + " " + onTime;
				}
				// Row columns in order: plan id, which removePowerPlan reads back, cycle, off
				// text, on text, and the ports string.
				object[i][0] = (plan.getPlanId());
				object[i][1] = (plan.getCycle());
				object[i][2] = (offDate);
				object[i][3] = (onDate);
				object[i][4] = (plan.getPorts());
			}
			tableModel.setDataVector(object, tableTile);
			jTable1.setModel(tableModel);
			tableModel.setTableFormate(jTable1, powerPlans, MAX_COLUMN);
		}
		if (size < MAX_SIZE) {
			for (int i = size; i < MAX_SIZE; i++) {
				for (int j = 0; j < MAX_COLUMN; j++) {
					object[i][j] = null;
				}
			}
		}
		// Applies the data and model again whether or not any plans exist, so an empty result
		// still replaces the previous model with an empty one.
		tableModel.setDataVector(object, tableTile);
		jTable1.setModel(tableModel);
		// Rows can be sorted by clicking headers; removePowerPlan reads values in view order, so
		// the sort does not affect which plan gets deleted.
		TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(tableModel);
		jTable1.setRowSorter(sorter);
		tableModel.setTableFormate(jTable1, powerPlans, MAX_COLUMN);
	}

	/**
	 * 新增计划
	 *
	 */
	private void addPowerPlan() {
		// Builds a plan from the active editor and sends it to the service; nothing is saved if
		// there is no current processor or if the device name or protocol ID is null or empty.
		String currentPortName = "";
		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
		if (currProcesser == null) {
			return;
		}
		String portName = currProcesser.getDeviceName();
		String serailNo = currProcesser.getProtocol().getProtocolID();
		if (portName == null || "".equals(portName) || serailNo == null || "".equals(serailNo)) {
			DisplayMessage.showErrorDialog("alert.selectUpsForPlan");
			return;
		}
		// The combined key only gates the save; the plan stores just portName through setPorts.
		currentPortName = portName + "_" + serailNo;
		if (currentPortName != null && currentPortName.length() > 0) {
			PowerPlan plan = new PowerPlan();
			// Dates default to today; only the once branch replaces them with the picked dates.
			plan.setOnDate(DateUtils.parseDate_yyyy_MM_dd(DateUtils.getNowDate()));
			plan.setOffDate(DateUtils.parseDate_yyyy_MM_dd(DateUtils.getNowDate()));
			if (rdoBtnOnce.isSelected()) {
				plan.setCycle("once");
				PropertiesUtils.globalConfig.setDateFormat(txtPowerOn.getText().trim());
				PropertiesUtils.globalConfig.setDateFormat(txtPowerOff.getText().trim());
				Date dateOn = DateUtils.parseDate_yyyy_MM_dd(txtPowerOn.getText().trim());
				Date dateOff = DateUtils.parseDate_yyyy_MM_dd(txtPowerOff.getText().trim());
				// Times come from the spinner models, so each carries the full Date held by its
				// spinner, including the day it was created on.
				Date timeOn=  spnr_onceOn.getModel().getDate();
				Date timeOff=  spnr_onceOff.getModel().getDate();
				
				plan.setOnDate(dateOn);
				plan.setOffDate(dateOff);
				plan.setOnTime(timeOn);
				plan.setOffTime(timeOff);
				

				// The difference equals (on date − off date) plus (on time − off time); when both
				// spinners keep the same date part, that part cancels. Example: off 22:00 on day
				// D, on 06:00 on day D+1 gives 86,400,000 − 57,600,000 = 28,800,000 ms (8 h),
				// which is accepted.
				long inteval = (dateOn.getTime() + timeOn.getTime()) - (dateOff.getTime() + timeOff.getTime());
				if (inteval < 0) {
					DisplayMessage.showErrorDialog("alert.offtimeValid");
					return;
				} else if (inteval > 599940000L) {// 开关机间隔不能超过9999分钟
					DisplayMessage.showErrorDialog("alert.offtimeMinValid");
					return;
				}
			} else if (rdoBtnByDay.isSelected()) {
				// Daily plans keep today's dates and store only the two spinner times.
				plan.setCycle("daily");
				Date timeOn=  spnr_dayOn.getModel().getDate();
				Date timeOff=  spnr_dayOff.getModel().getDate();
				plan.setOnTime(timeOn);
				plan.setOffTime(timeOff);
			} else {
				// Neither once nor daily selected means the weekly button is the selected one.
				weekHandler(plan);
			}
			plan.setPorts(portName);
			// A null reply means the service rejected the plan; on success the whole table is
			// reloaded instead of a row being appended.
			PowerPlan powerPlan = controlService.addPowerPlan(plan);
			if (powerPlan != null) {
				queryPowerPlans();
			} else {
				DisplayMessage.showErrorDialog("alert.poweroffValid");
			}
		} else {
			DisplayMessage.showErrorDialog("alert.selectUpsForPlan");
		}
	}

	/**
	 * 每星期的处理
	 * 
	 * @param plan
	 *
	 */
	private void weekHandler(PowerPlan plan) {
		// Maps the chosen weekday text to Calendar.SUNDAY through SATURDAY (1 to 7), the same
		// values queryPowerPlans turns back into combo indexes; text matching none of the seven
		// names leaves the weekday unset.
		plan.setCycle("weekly");
		String weekOff = cboPowerOffTime.getSelectedItem().toString();
		String weekOn = cboPowerOnTime.getSelectedItem().toString();
		Date timeOn=  spnr_weekOn.getModel().getDate();
		Date timeOff=  spnr_weekOff.getModel().getDate();
		plan.setOnTime(timeOn);
		plan.setOffTime(timeOff);
		
		// Times are already set above; each branch writes the same off time again, so only
		// setOffWeek differs between them.
		if ("Monday".equals(weekOff)) {
			plan.setOffWeek(Calendar.MONDAY);
			plan.setOffTime(timeOff);
		} else if ("Tuesday".equals(weekOff)) {
			plan.setOffWeek(Calendar.TUESDAY);
			plan.setOffTime(timeOff);
		} else if ("Wednesday".equals(weekOff)) {
			plan.setOffWeek(Calendar.WEDNESDAY);
			plan.setOffTime(timeOff);
		} else if ("Thursday".equals(weekOff)) {
			plan.setOffWeek(Calendar.THURSDAY);
			plan.setOffTime(timeOff);
		} else if ("Friday".equals(weekOff)) {
			plan.setOffWeek(Calendar.FRIDAY);
			plan.setOffTime(timeOff);
		} else if ("Saturday".equals(weekOff)) {
			plan.setOffWeek(Calendar.SATURDAY);
			plan.setOffTime(timeOff);
		} else if ("Sunday".equals(weekOff)) {
			plan.setOffWeek(Calendar.SUNDAY);
			plan.setOffTime(timeOff);
		}

		// Same mapping for the power-on day; it is independent of the off day, so a plan can
		// switch off on one weekday and on again on another.
		if ("Monday".equals(weekOn)) {
			plan.setOnWeek(Calendar.MONDAY);
			plan.setOnTime(timeOn);
		} else if ("Tuesday".equals(weekOn)) {
			plan.setOnWeek(Calendar.TUESDAY);
			plan.setOnTime(timeOn);
		} else if ("Wednesday".equals(weekOn)) {
			plan.setOnWeek(Calendar.WEDNESDAY);
			plan.setOnTime(timeOn);
		} else if ("Thursday".equals(weekOn)) {
			plan.setOnWeek(Calendar.THURSDAY);
			plan.setOnTime(timeOn);
		} else if ("Friday".equals(weekOn)) {
			plan.setOnWeek(Calendar.FRIDAY);
			plan.setOnTime(timeOn);
		} else if ("Saturday".equals(weekOn)) {
			plan.setOnWeek(Calendar.SATURDAY);
			plan.setOnTime(timeOn);
		} else if ("Sunday".equals(weekOn)) {
			plan.setOnWeek(Calendar.SUNDAY);
			plan.setOnTime(timeOn);
		}
	}

	/**
	 * 根据ID删除关机计划
	 *
	 */
	private void removePowerPlan() {
		// getSelectedRow returns −1 when nothing is selected, which leads to the prompt to pick a
		// plan.
		int row = jTable1.getSelectedRow();
		if (row >= 0) {
			// Column 0 holds the plan id; getValueAt uses view indexes, so with sorting on it
			// still reads the clicked row.
			Object obj = jTable1.getValueAt(row, 0);
			int result = controlService.removePowerPlan(VolUtil.parseInt(obj.toString()));
			// A positive count from the service means the plan was removed, and the table is
			// reloaded to match.
			if (result > 0) {
				queryPowerPlans();
			} else {
				DisplayMessage.showErrorDialog("alert.failure");
			}
		} else {
			DisplayMessage.showErrorDialog("alert.delPlanSltPls");
		}
	}
}

/*
 * Shows the stored battery test plans in a read-only table and lets a logged-in user add or delete
 * plans for the currently connected device through ControlService. The left side of a split pane
 * holds the table, and the right side holds a form. Each time the cycle choice changes (once,
 * daily, weekly, monthly), the form's GroupLayout is rebuilt, so only the date control for that
 * cycle is shown. The constructor first builds every component, then loads the plans and wires the
 * listeners. The shared testPlans list backs both the table rows and the table's selection rule.
 * Every successful add or delete reloads the whole table from the service.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.TestPlan;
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
import cn.com.sellato.view.component.ComponentFactory;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Extends JScrollPane so the whole split pane can scroll when the window is smaller than the
 * form's fixed gaps need.
 */
public class BatteryTestJPanel extends JScrollPane {
	private static final long serialVersionUID = -3511738788707368598L;

	private AAButton btnAdd;

	private AAButton btnDel;

	private AALabel jLabel1;

	private AALabel jLabel2;

	private AALabel jLabel3;

	private AALabel jLabel4;

	private AALabel jLabel6;

	private AALabel jLabel7;

	private AALabel jLabel8;

	/**
	 * Calendar icon; a click on it, or on the date field, opens a calendar popup aimed at
	 * txtDateByOnce.
	 */
	private AALabelTip jLabel5;

	private JPanel jPanel5;

	private JPanel jPanel7;

	/**
	 * The seven radio buttons form two groups that are not joined by a ButtonGroup. The
	 * once/day/week/month buttons pick the cycle, and the ten-second/minute/deep buttons pick the
	 * test method. The listeners in initRdoCtrls keep each group to one selection.
	 */
	private AARadioButton rdoBtnByDeep;

	private AARadioButton rdoBtnOnce;

	private AARadioButton rdoBtnByDay;

	private AARadioButton rdoBtnByWeek;

	private AARadioButton rdoBtnEveryMonth;

	private AARadioButton rdoBtnByTenSec;

	private AARadioButton rdoBtnByMin;

	private JScrollPane jScrollPane5;

	/**
	 * Start time of day; addTestPlan stores its Date as the plan time and, for one-off plans,
	 * takes only hour, minute and second from it.
	 */
	private JSpinner spnrStartTime;

	/**
	 * Test length in minutes, in steps of 0.1 between 0.1 and 99, starting at 0.2; addTestPlan
	 * stores it as the plan's delay minutes.
	 */
	private JSpinner spnrTestTimeByMin;

	private JSplitPane jSplitPane2;

	private JTable jTable2;

	/**
	 * Date for one-off plans, shown as today on start; it can't be typed into, so its text comes
	 * from the calendar popup.
	 */
	private JTextField txtDateByOnce;

	/**
	 * Weekday for weekly plans; index 0 is Sunday, following the weekDay keys.
	 */
	private AAComboBox cboDateByWeek;

	/**
	 * Day of month (1 to 31) for monthly plans.
	 */
	private JSpinner spnrTimeByMonthDay;

	private ControlService controlService;

	/**
	 * Row data of the current table model, one row per plan and one column per header key.
	 */
	private Object object[][] = null;

	/**
	 * Header keys for the six columns, in the order queryTestPlan fills them: id, cycle, date,
	 * time, operation, ports.
	 */
	private String[] tableTile;

	/**
	 * Lowest row count queryTestPlan pads the table to; at 0, the table holds exactly the plans
	 * returned.
	 */
	private final int MAX_SIZE = 0;

	/**
	 * Column count given to the model formatter; it matches the six header keys.
	 */
	private int MAX_COLUMN = 6;

	private AATableModel tableModel;

	/**
	 * Plans behind the table rows, replaced on each reload; the table's isCellSelected override
	 * reads its size, so it must not be null once the table exists.
	 */
	private List<TestPlan> testPlans = null;

	/**
	 * Weekday message keys in java.util.Calendar order, Sunday first, so index = DAY_OF_WEEK - 1
	 * (Wednesday, 4, maps to index 3).
	 */
	private String [] weekDay={"label.sunday","label.monday","label.tuesday","label.wednesday","label.thursday","label.friday","label.saturday"};
	/**
	 * testPlans is created before the components because the table's selection override reads it.
	 * initValues runs last because queryTestPlan needs the table, the header keys and the daily
	 * radio button to exist.
	 */
	public BatteryTestJPanel() {
		testPlans=new ArrayList<TestPlan>();
		controlService = new ControlService();
		initCompents();
		initValues();
	}

	/**
	 * Creates every component and sets its defaults. It must run before setControlsText,
	 * initRdoCtrls and any layout method, since they all use these fields.
	 */
	private void initVariables() {
		jLabel1 = new AALabel();
		jLabel2 = new AALabel();
		jLabel3 = new AALabel();
		jLabel4 = new AALabel();
		jLabel6 = new AALabel();
		jLabel7 = new AALabel();
		jLabel8 = new AALabel();
		jSplitPane2 = new JSplitPane();
		jScrollPane5 = new JScrollPane();
		jPanel5 = new JPanel();
		rdoBtnOnce = new AARadioButton();
		rdoBtnByDay = new AARadioButton();
		rdoBtnByWeek = new AARadioButton();
		txtDateByOnce = new JTextField();
		txtDateByOnce.setSize(new Dimension(100, 22));
	
		jLabel5 = new AALabelTip();
		Date today = new Date();
		// The start-time spinner opens at the current moment.
		spnrStartTime =ComponentFactory.createDateSpinner(today);
		rdoBtnEveryMonth = new AARadioButton();
		rdoBtnByTenSec = new AARadioButton();
		rdoBtnByMin = new AARadioButton();
		rdoBtnByDeep = new AARadioButton();
		spnrTestTimeByMin = new JSpinner(new SpinnerNumberModel(0.2,0.1,99, 0.1));
		jPanel7 = new JPanel();
		btnAdd = new AAButton();
		btnDel = new AAButton();
		cboDateByWeek = new AAComboBox();
		cboDateByWeek.setModel(weekDay);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); subtracting 1 gives the combo index, so the
		// combo opens on today.
		int selectDay=Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
		cboDateByWeek.setSelectedIndex(selectDay);
		spnrTimeByMonthDay = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
		// Presets the day spinner to today; the value is always between 1 and 31, so it fits the
		// model's bounds.
		spnrTimeByMonthDay.setValue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));		
		tableTile =new String[]{"label.rowNum","label.cycle","label.date","label.time","label.operation","label.upss"};	
		jTable2=new JTable(){
			private static final long serialVersionUID = -2097364819095589911L;

			@Override
			public boolean isCellSelected(int row, int column) { 
				if (row >= testPlans.size()) { // rows beyond the plan list are not selectable
					return false;
				}
				return super.isCellSelected(row, column);
			}
		};
		
		// Fixed column order keeps view column 0 as the plan id, which removeTestPlan reads
		// through jTable2.getValueAt(row, 0).
		jTable2.getTableHeader().setReorderingAllowed(false);
		// Single selection means a delete acts on exactly one plan.
		jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Starts with zero rows; queryTestPlan later installs a filled model.
		tableModel=new AATableModel(new Object[0][MAX_COLUMN],tableTile){
			private static final long serialVersionUID = -4444769250474742659L;

			@Override
			public boolean isCellEditable(int row, int column) {				
				// No cell can be edited; plans change only through the add and delete buttons.
				return false;
			}
			
		};		
		jTable2.setModel(tableModel);
		tableModel.setTableFormate(jTable2,null,MAX_COLUMN);
	}

	/**
	 * Gives the labels, radio buttons and buttons their message-key text, and sets the preferred
	 * sizes that the GroupLayouts honour through PREFERRED_SIZE. It also shows today in the
	 * non-editable date field.
	 */
	private void setControlsText() {
		spnrStartTime.setPreferredSize(new Dimension(61, 22));
		jLabel3.setText("label.time");
		jLabel4.setText("label.testBySelf");
		jLabel1.setText("label.autoTestCycle");
		jLabel2.setText("label.date");
		jLabel8.setText("text.dateNums");
		txtDateByOnce.setPreferredSize(new Dimension(100, 22));
		jLabel6.setText("label.autoTestMethod");
		spnrTestTimeByMin.setPreferredSize(new Dimension(61, 22));
		jLabel7.setText("text.minitue");
		rdoBtnOnce.setText("label.once");
		rdoBtnByDay.setText("label.byDay");
		rdoBtnByWeek.setText("label.byWeek");
		rdoBtnEveryMonth.setText("label.everyMonth");
		jLabel5.setToolTipText("label.date");
		rdoBtnByTenSec.setText("label.secondsTest");
		rdoBtnByMin.setText("label.selfTest");
		rdoBtnByDeep.setText("label.deepTest");
		btnAdd.setText("label.add");
		btnDel.setText("label.del");
		txtDateByOnce.setEditable(false);
		txtDateByOnce.setText(DateUtils.getNowDate());
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		jPanel7.setBorder(BorderFactory.createEtchedBorder());
		
	}

	/**
	 * Starts with a one-off cycle and a ten-second test selected. Each listener sets its own
	 * button and clears the others in its group, so a click can never leave the group with two or
	 * no selections. Cycle listeners also rebuild the form.
	 */
	private void initRdoCtrls() {
		// rdoBtnOnce ActionListener
		rdoBtnOnce.setSelected(true);
		rdoBtnOnce.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnOnce.setSelected(true);
				rdoBtnByDay.setSelected(false);
				rdoBtnByWeek.setSelected(false);
				rdoBtnEveryMonth.setSelected(false);
				// Removing every child first matters because GroupLayout adds components to the
				// panel as they are placed in groups. Without it, a control from the previous
				// cycle, such as the weekday combo, would stay in the panel outside the new
				// layout.
				jPanel5.removeAll();
				getOnceLayOut();
			}
		});

		// rdoBtnByDay ActionListener
		rdoBtnByDay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnOnce.setSelected(false);
				rdoBtnByDay.setSelected(true);
				rdoBtnByWeek.setSelected(false);
				rdoBtnEveryMonth.setSelected(false);
				jPanel5.removeAll();
				getDailyLayOut();
			}
		});
		
		rdoBtnByWeek.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnOnce.setSelected(false);
				rdoBtnByDay.setSelected(false);
				rdoBtnByWeek.setSelected(true);
				rdoBtnEveryMonth.setSelected(false);
				jPanel5.removeAll();
				getWeekLayOut();
			}
		});
		rdoBtnEveryMonth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdoBtnOnce.setSelected(false);
				rdoBtnByDay.setSelected(false);
				rdoBtnByWeek.setSelected(false);
				rdoBtnEveryMonth.setSelected(true);
				jPanel5.removeAll();
				getMouthLayOut();
			}
		});
		
		// Test-method group; its choice becomes the plan's operation string in addTestPlan.
		rdoBtnByTenSec.setSelected(true);
		rdoBtnByTenSec.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rdoBtnByTenSec.setSelected(true);
				rdoBtnByMin.setSelected(false);
				rdoBtnByDeep.setSelected(false);
			}
		});

		rdoBtnByMin.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rdoBtnByTenSec.setSelected(false);
				rdoBtnByMin.setSelected(true);
				rdoBtnByDeep.setSelected(false);
			}
		});

		rdoBtnByDeep.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rdoBtnByTenSec.setSelected(false);
				rdoBtnByMin.setSelected(false);
				rdoBtnByDeep.setSelected(true);
			}
		});
	}

	/**
	 * Builds the screen in a fixed order: components, texts, radio listeners, table placement,
	 * spinner editors, then the first form layout.
	 */
	private void initCompents() {
		initVariables();
		setControlsText();
		initRdoCtrls();
		jScrollPane5.setViewportView(jTable2);
		jSplitPane2.setLeftComponent(jScrollPane5);
		jPanel5.setLayout(new BorderLayout());
		// Icon file is read from the images folder named by Constants.IMAGES_PATH.
		jLabel5.setIcon(new ImageIcon(new StringBuilder(String.valueOf(Constants.IMAGES_PATH)).append("date.png").toString()));
		// The "0" pattern shows the day as a plain whole number.
		JSpinner.NumberEditor editor2 = new JSpinner.NumberEditor(spnrTimeByMonthDay, "0");
		spnrTimeByMonthDay.setEditor(editor2);
		
		// Turning off invalid edits makes the formatter refuse keystrokes that would leave text it
		// cannot parse as a number.
		JFormattedTextField textField = ((JSpinner.NumberEditor)spnrTestTimeByMin.getEditor()).getTextField();
		textField.setEditable(true);
		DefaultFormatterFactory factory = (DefaultFormatterFactory)textField.getFormatterFactory();
		NumberFormatter formatter = (NumberFormatter)factory.getDefaultFormatter();
		formatter.setAllowsInvalid(false);
		add(spnrTestTimeByMin);
		
		JFormattedTextField textField2 = ((JSpinner.NumberEditor)spnrTimeByMonthDay.getEditor()).getTextField();
		textField.setEditable(true);
		DefaultFormatterFactory factory2 = (DefaultFormatterFactory)textField2.getFormatterFactory();
		NumberFormatter formatter2 = (NumberFormatter)factory2.getDefaultFormatter();
		formatter2.setAllowsInvalid(false);
		add(spnrTimeByMonthDay);
		
		// The form goes on the right, next to the plan table.
		jSplitPane2.setRightComponent(jPanel5);
		
		// First layout matches the once button selected in initRdoCtrls.
		getOnceLayOut();
		setViewportView(jSplitPane2);	
		
		jPanel5.setBorder(null);
		setBorder(null);
	}

	/**
	 * Fills the table, then wires the calendar and button listeners. It then limits the test
	 * methods by the connected device's protocol. If no processor is connected, every method stays
	 * enabled.
	 */
	private void initValues(){
		queryTestPlan();
		clickButtonEvent();
		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
		if (currProcesser != null) {
			String protoclType=currProcesser.getProtocol().getProtocolID();
			// TAURUS_SEC disables every test-method choice and the minutes spinner, so the
			// preselected ten-second test is the only operation possible. PMV leaves only the
			// ten-second test enabled.
			if(Constants.TAURUS_SEC.equals(protoclType)){
				this.rdoBtnByTenSec.setEnabled(false);
				this.rdoBtnByMin.setEnabled(false);
				this.spnrTestTimeByMin.setEnabled(false);
				this.rdoBtnByDeep.setEnabled(false);
			}else if(Constants.PMV.equals(protoclType)){
				this.rdoBtnByMin.setEnabled(false);
				this.spnrTestTimeByMin.setEnabled(false);
				this.rdoBtnByDeep.setEnabled(false);
			}else{
				this.rdoBtnByTenSec.setEnabled(true);
				this.rdoBtnByMin.setEnabled(true);
				this.spnrTestTimeByMin.setEnabled(true);
				this.rdoBtnByDeep.setEnabled(true);
			}
		}	
	}

	/**
	 * Form for one-off plans. Horizontally: a 60 px indent, a column of labels aligned to their
	 * right edge, an 18 px gap, then a column of controls. Vertically: the cycle buttons stack on
	 * the left branch. A second branch puts the date row 210 px from the top, beside that stack.
	 * Time, test method, minutes and the buttons then follow in rows 18 px apart.
	 */
	private void getOnceLayOut() {
		javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGap(60, 60, 60)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel6, Alignment.TRAILING)
								.addComponent(jLabel1, Alignment.TRAILING).addComponent(jLabel3, Alignment.TRAILING)
								.addComponent(jLabel2, Alignment.TRAILING))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(rdoBtnEveryMonth)
								.addComponent(rdoBtnByTenSec)
								.addComponent(rdoBtnOnce).addComponent(jLabel4)
								.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(rdoBtnByDay)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(rdoBtnByMin)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jLabel7))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(btnAdd)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDel))
								.addComponent(rdoBtnByDeep)
								.addComponent(rdoBtnByWeek)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(txtDateByOnce, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jLabel5)))
						.addContainerGap()));
		// The date row holds the read-only date field and the calendar icon, centred on one line
		// with the date label.
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(18, 18, 18)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel1)
												.addComponent(rdoBtnOnce))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnEveryMonth))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addGap(210, 210, 210)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel5)
												.addComponent(jLabel2)
												.addComponent(txtDateByOnce, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel3))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jLabel6)
								.addComponent(rdoBtnByTenSec))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(rdoBtnByMin)
								.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel7))
						.addGap(18, 18, 18)
						.addComponent(rdoBtnByDeep)
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(btnAdd)
								.addComponent(btnDel))
						.addContainerGap()));
	}

	/**
	 * Daily plans need no date, so jLabel2 and the date controls are left out. The time row takes
	 * the 210 px slot, and the form ends with a fixed 18 px gap instead of a container gap.
	 */
	private void getDailyLayOut() {
		javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGap(60, 60, 60)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel1, Alignment.TRAILING)
								.addComponent(jLabel6, Alignment.TRAILING).addComponent(jLabel3, Alignment.TRAILING))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(rdoBtnOnce)
								.addComponent(rdoBtnByDeep)
								.addComponent(rdoBtnByWeek)
								.addComponent(rdoBtnByTenSec).addComponent(jLabel4)
								.addComponent(rdoBtnEveryMonth)
								.addComponent(rdoBtnByDay)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(btnAdd)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDel))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(rdoBtnByMin)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jLabel7))
								.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(18, 18, 18)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel1)
												.addComponent(rdoBtnOnce))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnEveryMonth))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addGap(210, 210, 210)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel3)
												.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(jLabel6)
								.addComponent(rdoBtnByTenSec))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(rdoBtnByMin)
								.addComponent(jLabel7))
						.addGap(18, 18, 18)
						.addComponent(rdoBtnByDeep)
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(btnAdd)
								.addComponent(btnDel))
						.addGap(18, 18, 18)
				));
	}

	/**
	 * Weekly form; the same grid as the one-off form, with the weekday combo in the date slot.
	 */
	private void getWeekLayOut() {
		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGap(60, 60, 60)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel1, Alignment.TRAILING)
								.addComponent(jLabel6, Alignment.TRAILING).addComponent(jLabel3, Alignment.TRAILING)
								.addComponent(jLabel2, Alignment.TRAILING))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(rdoBtnEveryMonth)
								.addComponent(rdoBtnByTenSec)
								.addComponent(rdoBtnOnce).addComponent(jLabel4)
								.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(rdoBtnByDay)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(rdoBtnByMin)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jLabel7))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(btnAdd)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDel))
								.addComponent(rdoBtnByDeep)
								.addComponent(rdoBtnByWeek)
								.addComponent(cboDateByWeek, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(18, 18, 18)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel1)
												.addComponent(rdoBtnOnce))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnEveryMonth))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addGap(210, 210, 210)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(cboDateByWeek, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel2))))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(jLabel3)
								.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(jLabel6)
								.addComponent(rdoBtnByTenSec))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(rdoBtnByMin)
								.addComponent(jLabel7))
						.addGap(18, 18, 18)
						.addComponent(rdoBtnByDeep)
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(btnAdd)
								.addComponent(btnDel))
						.addContainerGap()));
	}

	/**
	 * Monthly form; the date slot holds the day spinner and its jLabel8 suffix.
	 */
	private void getMouthLayOut() {
		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		// The non-resizable parallel group lets the start-time spinner, whose maximum is
		// Short.MAX_VALUE, stretch to the same width as the day spinner.
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGap(60, 60, 60)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel6, Alignment.TRAILING)
								.addComponent(jLabel1, Alignment.TRAILING).addComponent(jLabel3, Alignment.TRAILING)
								.addComponent(jLabel2, Alignment.TRAILING))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(rdoBtnEveryMonth)
								.addComponent(jLabel4)
								.addComponent(rdoBtnByDeep)
								.addComponent(rdoBtnOnce)
								.addComponent(rdoBtnByTenSec)
								.addComponent(rdoBtnByWeek)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(btnAdd)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDel))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addComponent(rdoBtnByMin)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(18, 18, 18)
										.addComponent(jLabel7))
								.addComponent(rdoBtnByDay)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING, false)
												.addComponent(spnrTimeByMonthDay)
												.addComponent(spnrStartTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(jLabel8)))
						.addGap(18, 18, 18)));
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup()
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(jLabel4)
										.addGap(18, 18, 18)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(rdoBtnOnce)
												.addComponent(jLabel1))
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByDay)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnByWeek)
										.addGap(18, 18, 18)
										.addComponent(rdoBtnEveryMonth))
								.addGroup(jPanel5Layout.createSequentialGroup()
										.addGap(210, 210, 210)
										.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
												.addComponent(jLabel8)
												.addComponent(spnrTimeByMonthDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel2))))
						.addGap(18, 18, 18)

						.addGroup(jPanel5Layout.createParallelGroup(Alignment.CENTER)
								.addComponent(jLabel3)
								.addComponent(spnrStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(jLabel6)
								.addComponent(rdoBtnByTenSec))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(rdoBtnByMin)
								.addComponent(spnrTestTimeByMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel7))
						.addGap(18, 18, 18)
						.addComponent(rdoBtnByDeep)
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(btnAdd)
								.addComponent(btnDel))
						.addContainerGap()
				));
	}

	/**
	 * Wires the calendar popup to both the icon and the date field. Add and delete work only when
	 * logged in; otherwise the login dialog opens and the click is dropped, so the user must press
	 * the button again.
	 */
	private void clickButtonEvent() {
		jLabel5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The popup is given the date field. It opens 30 px right of and 10 px below the
				// click point, offset by the icon's position.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtDateByOnce);
				calendarPanel.setBounds(e.getX() + jLabel5.getX() + 30, e.getY() + jLabel5.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtDateByOnce.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtDateByOnce);
				calendarPanel.setBounds(e.getX() + jLabel5.getX() + 30, e.getY() + jLabel5.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		btnAdd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				addTestPlan();
			}
		});

		btnDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				removeTestPlan();
			}
		});
	}

	/**
	 * Reloads the plans from the service and rebuilds the table model from them. A null answer
	 * from the service counts as no plans. Each refresh installs a new model and a new row sorter,
	 * because a sorter is tied to one model instance.
	 */
	private void queryTestPlan() {

		if(testPlans!=null){
			testPlans.clear();
		}
		testPlans = controlService.getTestPlans();
		if (testPlans == null) {
			testPlans = new ArrayList<TestPlan>();
		}
		
		int size=testPlans.size();
		if(size<0){
			size=0;
		}
		// One row per plan and one column per header key.
		object=new Object[size][tableTile.length];
		tableModel=new AATableModel(object, tableTile);
		
		String dateStr="";
		if(testPlans.size()>0){
			for(int i=0;i<testPlans.size();i++){
				TestPlan plan=testPlans.get(i);
				String cycle=plan.getCycle();
				// One-off plans show their date in the default SimpleDateFormat pattern for the
				// locale.
				if("once".equals(cycle)){
					dateStr=new SimpleDateFormat().format(plan.getPlanDate());
				}
				if("daily".equals(cycle)){
					// Daily plans show the same text as the daily radio button.
					dateStr=rdoBtnByDay.getText();
				}
				// For example, a stored planWeek of 3 shows weekDay[2], "label.tuesday".
				if("weekly".equals(cycle)){
					// The plan's own day (Sunday = 1); a stored -1 names none.
					dateStr=plan.getPlanWeek()>0?weekDay[plan.getPlanWeek()-1]:"";
				}
				if("monthly".equals(cycle)){
					// Monthly plans show the stored day-of-month number.
					dateStr=String.valueOf(plan.getPlanMonth());
				}
				// Column 0 holds the plan id, which removeTestPlan passes to the service.
				object[i][0]=plan.getPlanId();
				object[i][1]=plan.getCycle();
				object[i][2]=dateStr;
				object[i][3]= DateUtils.getFormatTime(plan.getPlanTime());
				object[i][4]=plan.getOperation();
				object[i][5]=plan.getPorts();
			}
			tableModel.setDataVector(object, tableTile);
			jTable2.setModel(tableModel);	
			tableModel.setTableFormate(jTable2,testPlans,MAX_COLUMN);
		}
		if (size < MAX_SIZE) {
			for (int i = size; i < MAX_SIZE; i++) {
				for (int j = 0; j < MAX_COLUMN; j++) {
					object[i][j] = null;
				}
			}
		}	
		tableModel.setDataVector(object, tableTile);
		jTable2.setModel(tableModel);
		// With sorting on, row indices from the table are view indices. removeTestPlan reads
		// through jTable2.getValueAt, so it still gets the id of the row the user selected.
		TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(tableModel);
		jTable2.setRowSorter(sorter);
		tableModel.setTableFormate(jTable2,testPlans,MAX_COLUMN);
	}

	/**
	 * Builds a TestPlan from the form and sends it to the service. It does nothing when no device
	 * is connected, or when the device has no name or protocol id. One-off plans set in the past
	 * are rejected. On success the table reloads; otherwise an error is shown.
	 */
	private void addTestPlan() {
		String currentPortName = "";
		MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
		if (currProcesser == null) {
			return;
		}
		String portName = currProcesser.getDeviceName();
		String serailNo = currProcesser.getProtocol().getProtocolID();
		
		if (portName == null || "".equals(portName) || serailNo == null || "".equals(serailNo)) {
			return;
		} else {
			// A device named A with protocol id B gives "A_B".
			currentPortName = new StringBuilder(String.valueOf(portName)).append("_").append(serailNo).toString();
		}
		if (currentPortName == null && currentPortName.length() <= 0) {
			DisplayMessage.showErrorDialog("alert.selectUpsForPlan");
			return;
		}
		
		TestPlan plan=new TestPlan();
		// The date field's text is parsed as yyyy-MM-dd. It is stored on every plan, whatever the
		// cycle.
		Date date=DateUtils.parseDate_yyyy_MM_dd(txtDateByOnce.getText().toString());
		Date time=(Date) spnrStartTime.getValue();
		plan.setPlanDate(date);
		plan.setPlanTime(time);
		if(rdoBtnOnce.isSelected()){
			plan.setCycle("once");
			
			// Merges the field's day with the spinner's hour, minute and second. For example, that
			// day plus 14:30:00 from the spinner gives 14:30:00 on that day. If that moment is
			// earlier than now, the plan is refused.
			Date nowDate=new Date();			
			Calendar timeCal=Calendar.getInstance();
			timeCal.setTime(plan.getPlanTime());
			Calendar planCal=Calendar.getInstance();
			planCal.setTime(plan.getPlanDate());
			planCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
			planCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
			planCal.set(Calendar.SECOND, timeCal.get(Calendar.SECOND));
			if(planCal.getTimeInMillis() < nowDate.getTime()){
				DisplayMessage.showErrorDialog("alert.passtime");
				return;
			}
		}else if(rdoBtnByDay.isSelected()){
			plan.setCycle("daily");
		}else if(rdoBtnByWeek.isSelected()){
			plan.setCycle("weekly");
			// The combo lists Sunday to Saturday in every language, so its index + 1 is Calendar
			// numbering (Sunday = 1).
			int weekDay=cboDateByWeek.getSelectedIndex()+1;
			plan.setPlanWeek(weekDay);
		}else if(rdoBtnEveryMonth.isSelected()){
			plan.setCycle("monthly");
			// The spinner holds an Integer from 1 to 31, read through its text; it is stored as
			// the plan's month value.
			int month=Integer.parseInt(spnrTimeByMonthDay.getValue().toString());
			plan.setPlanMonth(month);
		}
		
		// Operation strings sent to the service: "seconds", "minutes" or "deep".
		if(rdoBtnByTenSec.isSelected()){
			plan.setOperation("seconds");
		}else if(rdoBtnByMin.isSelected()){
			plan.setOperation("minutes");
		}else if(rdoBtnByDeep.isSelected()){
			plan.setOperation("deep");
		}
		// The spinner value is a Double, so a reading of 0.2 becomes 0.2f.
		float min=Float.parseFloat(spnrTestTimeByMin.getValue().toString());
		plan.setDelayMinute(min);
		// Ports stores the bare device name, without the protocol suffix.
		plan.setPorts(portName);
		// A null reply means the service did not accept the plan.
		TestPlan testPlan= controlService.addTestPlan(plan);
		if(testPlan!=null){
			queryTestPlan();
		}else{
			DisplayMessage.showErrorDialog("alert.poweroffValid");
		}	
	}

	/**
	 * Deletes the selected plan by the id in its first column, then reloads the table. It shows an
	 * error if nothing is selected or if the service reports no rows removed (a result of 0 or
	 * less).
	 */
	private void removeTestPlan() {
		int row = jTable2.getSelectedRow();
		if (row >= 0) {
			Object obj = jTable2.getValueAt(row, 0);
			int result = controlService.removeTestPlan(VolUtil.parseInt(obj.toString()));
			if (result > 0) {
				queryTestPlan();
			} else {
				DisplayMessage.showErrorDialog("alert.failure");
			}
		} else {
			DisplayMessage.showErrorDialog("alert.delPlanSltPls");
		}
	}
}

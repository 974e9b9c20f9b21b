/*
 * Swing panel that charts stored monitoring history for one port and protocol id over a chosen
 * year, month, day or hour. The constructor builds the controls, lays out the query bar through
 * setPeriod, wires the listeners, then fills the port and protocol combo boxes from HistoryService
 * and draws the first charts. Each draw runs queryCommLogs, which reloads the column definitions
 * when the protocol id changes, then queryChartAction, which turns the period index into a mask
 * for setDataChart, which queries the records and adds one step-chart tab per column.
 * createDataset puts each record into the public workInfo field so PageUtils can read a value by
 * name from this panel, which means that field is overwritten for every plotted point.
 * refreshRdoBtnValues lets a caller select a given device and protocol and redraw.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.HistoryMonitorItem;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.PageUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AAComboBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.component.ComponentFactory;
import cn.com.sellato.view.component.I18NListener;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class HistoryDataDiagram extends JPanel implements I18NListener {

	/**
	 * 数据统计报表
	 */
	private static final long serialVersionUID = -3025274700937541378L;
	private AAButton btnView;
	/**
	 * Port selector; its model holds the ports returned by HistoryService.getLogComs, and
	 * selecting a port reloads cboPtids through the item listener.
	 */
	private JComboBox cboComs;
	/**
	 * Period selector; indexes 0 to 3 follow monthArr and are mapped to the masks "year", "month",
	 * "day" and "hour" in queryChartAction and setPeriod.
	 */
	private AAComboBox cboDate;
	/**
	 * Month selector; setDataChart turns its zero-based index into a month number by adding one.
	 */
	private AAComboBox cboMonth;
	private JComboBox cboPtids;
	private AALabel upsLabel;
	private AALabel maohaoLabel;
	private JPanel mainPanel;
	private JPanel northPanel;
	private AALabel lblCycle;
	private AALabel lblDate;
	private AALabel lblHour;
	/**
	 * Replaced in setControlsText by a factory spinner limited to 0..23, so the instance created
	 * in initVariables is never shown.
	 */
	private JSpinner spnrHour;
	private JSpinner spnrYear;
	/**
	 * Read-only date text, filled by the calendar popup and parsed in setDataChart for the day and
	 * hour charts.
	 */
	private JTextField txtDayDate;
	/**
	 * Holds one chart tab per monitored column; setDataChart empties it before adding new tabs.
	 */
	private AATabbedPane chartTabbedPane;
	private JScrollPane centerScrollPane;
	/**
	 * Both combo models are replaced as a whole rather than edited; the cboComs item listener also
	 * swaps cboPtidsModel, which refreshRdoBtnValues relies on.
	 */
	private DefaultComboBoxModel cboComsModel;
	private DefaultComboBoxModel cboPtidsModel;

	private HistoryService historyService;
	/**
	 * Column definitions for the current protocol id; filled by createDatatableView and read by
	 * setDataChart, which has no guard if it is still null.
	 */
	private HistoryMonitorColumns columns;

	/**
	 * 当前处理的工作信息对象，供 PageUtils 按名称取值
	 */
	public WorkInfo workInfo = null;

	/**
	 * Protocol id whose columns are loaded; starting empty makes the first createDatatableView
	 * call fetch columns for any non-empty id.
	 */
	private String oldPtid = "";

	/**
	 * Month entries in calendar order, so index 0 is January and index 11 is December.
	 */
	private String months[] = new String[] { "label.january", "label.february", "label.march", "label.april",
			"label.may", "label.june", "label.july", "label.august", "label.september", "label.october",
			"label.november", "label.december" };

	/**
	 * Period entries whose order fixes the index checks: 0 year, 1 month, 2 day, 3 hour.
	 */
	private String monthArr[] = new String[] { "label.year", "label.month", "label.day", "label.hour" };

	/**
	 * Last protocol id list built by queryPtids; replaced on every call.
	 */
	public String[] strPtids;

	/**
	 * The service and workInfo must exist before initComponents and initValues, because initValues
	 * queries the service and draws charts that write into workInfo.
	 */
	public HistoryDataDiagram() {
		historyService = new HistoryService();
		workInfo = new WorkInfo();
		initComponents();
		initValues();
	}

	/**
	 * Creates every control; the two spinners are created again in setControlsText, so layout code
	 * must run after that method.
	 */
	private void initVariables() {
		this.mainPanel = new JPanel();
		this.northPanel = new JPanel();
		this.upsLabel = new AALabel();
		this.cboComs = new JComboBox();
		this.cboPtids = new JComboBox();
		this.lblHour = new AALabel();
		this.spnrHour = new JSpinner();
		this.lblDate = new AALabel();
		this.txtDayDate = new JTextField();
		this.cboMonth = new AAComboBox();
		this.spnrYear = new JSpinner();
		this.maohaoLabel = new AALabel();
		this.cboDate = new AAComboBox();
		this.lblCycle = new AALabel();
		this.btnView = new AAButton();
		this.chartTabbedPane = new AATabbedPane();
		this.centerScrollPane = new JScrollPane();

	}

	private void setControlsText() {
		// Year spinner spans 2010 to two hundred years past the current year in steps of one and
		// starts at the current year; this reassignment must precede setPeriod, which places
		// spnrYear in the layout.
		this.spnrYear = ComponentFactory.createNumberSpinner(2010, DateUtils.getCurrentYear() + 200, 1,
				DateUtils.getCurrentYear());
		this.spnrHour = ComponentFactory.createNumberSpinner(0, 23, 1, DateUtils.getCurrentHour());
		this.upsLabel.setText("UPS");
		this.lblHour.setText("label.hour");
		this.lblDate.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		this.txtDayDate.setEditable(false);
		// Starts on today's date as produced by DateUtils.getNowDate; setDataChart parses this
		// text with the configured date format and falls back to DateUtils.parseDate.
		this.txtDayDate.setText(DateUtils.getNowDate());
		this.cboMonth.setModel(months);

		this.maohaoLabel.setText(":");
		this.cboDate.setModel(monthArr);
		// Index 0 makes setPeriod build the year layout on first display.
		this.cboDate.setSelectedIndex(0);

		this.lblCycle.setText("label.cycle");
		this.btnView.setText("text.view");
	}

	/**
	 * Order matters: controls are created and configured, setPeriod lays out northPanel, and only
	 * then are the panels assembled and listeners attached.
	 */
	private void initComponents() {
		initVariables();
		setControlsText();
		setLayout(new BorderLayout());

		mainPanel.setLayout(new BorderLayout());
		// Builds northPanel's GroupLayout for the current period before the panel is added to
		// mainPanel.
		setPeriod();

		mainPanel.add(northPanel, BorderLayout.NORTH);

		chartTabbedPane.setTabPlacement(AATabbedPane.LEFT);
		chartTabbedPane.setTabLayoutPolicy(AATabbedPane.SCROLL_TAB_LAYOUT);

		centerScrollPane.setViewportView(chartTabbedPane);
		mainPanel.add(centerScrollPane, BorderLayout.CENTER);
		add(mainPanel, BorderLayout.CENTER);

		// Listeners are attached after the models are set, so the initial model setup in
		// initComponents fires none of them.
		clickButtonEvent();
	}

	/**
	 * cboComsModel must be installed before queryPtids runs, because queryPtids reads the selected
	 * port from it; queryCommLogs then draws the initial charts.
	 */
	private void initValues() {
		cboComsModel = new DefaultComboBoxModel(queryPorts());
		cboComs.setModel(cboComsModel);
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboPtids.setModel(cboPtidsModel);
		queryCommLogs();
	}

	/**
	 * Copies the service list into an array for the combo model; returns null when the service
	 * returns null.
	 */
	private String[] queryPorts() {
		List<String> eventPorts = historyService.getLogComs();
		String[] ports;
		if (eventPorts != null) {
			ports = new String[eventPorts.size()];
			for (int i = 0; i < eventPorts.size(); i++) {
				ports[i] = eventPorts.get(i);
			}
			return ports;
		}
		return null;
	}

	/**
	 * Falls back to the fixed port name "USB12345678" when no port is selected, then rebuilds
	 * strPtids from the service result.
	 */
	public String[] queryPtids() {
		String com = "USB12345678";
		if (cboComsModel.getSelectedItem() != null) {
			com = cboComsModel.getSelectedItem().toString();
		} else
			com = "USB12345678";
		List<String> ptids = historyService.getLogPtidsByCom(com);
		strPtids = new String[ptids.size()];
		for (int i = 0; i < ptids.size(); i++) {
			strPtids[i] = ptids.get(i);
		}
		return strPtids;
	}

	/**
	 * Refetches columns only when ptid differs from oldPtid; changing comm while keeping the same
	 * ptid keeps the columns already loaded.
	 */
	public void createDatatableView(String comm, String ptid) {

		if (!oldPtid.equals(ptid)) {
			columns = historyService.getMonitorColumns(comm, ptid);
			oldPtid = ptid;
		}
	}

	/**
	 * Falls back to "USB12345678" and Constants.P01 when nothing is selected, so the column lookup
	 * always gets non-null arguments.
	 */
	private void queryCommLogs() {
		String comm = "USB12345678";
		String ptid = Constants.P01;
		if (cboComs.getSelectedItem() != null) {
			comm = cboComs.getSelectedItem().toString();
		}
		if (cboPtids.getSelectedItem() != null) {
			ptid = cboPtids.getSelectedItem().toString();
		}
		createDatatableView(comm, ptid);

		// Columns are loaded before charting because setDataChart reads columns.
		queryChartAction();
	}

	/**
	 * Wires the calendar popup, port change, period change and View button; only the View button
	 * triggers a redraw.
	 */
	private void clickButtonEvent() {
		lblDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Both the date icon and the text field open a calendar bound to txtDayDate,
				// placed 30 pixels right and 10 pixels below the icon relative to this panel's
				// position.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtDayDate);
				calendarPanel.setBounds(getX() + lblDate.getX() + 30, getY() + lblDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		txtDayDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtDayDate);
				calendarPanel.setBounds(getX() + lblDate.getX() + 30, getY() + lblDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// Reacts only to SELECTED events and only reloads the protocol list; charts stay as they
		// were until View is pressed.
		cboComs.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (cboComs.getSelectedItem() != null) {
						cboPtidsModel = new DefaultComboBoxModel(queryPtids());
						cboPtids.setModel(cboPtidsModel);
					}
				}

			}
		});

		// Changing the period only rebuilds the query bar; the charts stay until View is pressed.
		this.cboDate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setPeriod();
			}
		});

		this.btnView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				queryCommLogs();
			}
		});
	}

	/**
	 * Builds all chart tabs for the given mask from the current selections; called only through
	 * queryChartAction.
	 */
	private void setDataChart(String mask) {
		// Clearing first keeps repeated views from stacking duplicate tabs.
		if (chartTabbedPane != null)

			chartTabbedPane.removeAll();

		String comm = "";
		String ptid = "";
		// comm and ptid stay empty when no protocol is selected, though queryChartAction already
		// returns early in that case.
		if (cboPtids.getSelectedItem() != null) {
			comm = cboComs.getSelectedItem().toString().trim();
			ptid = cboPtids.getSelectedItem().toString().trim();
		}
		// 取得年月日
		int year = VolUtil.parseInt(spnrYear.getValue().toString());
		// Combo index to month number, e.g. index 0 gives 1 and index 11 gives 12.
		int month = cboMonth.getSelectedIndex() + 1;
		String dateStr = txtDayDate.getText();
		DateFormat df = new SimpleDateFormat(PropertiesUtils.globalConfig.getDateFormat());
		Date queryDate = DateUtils.parseDate(dateStr);
		// Tries the configured date format first; on any parse error it falls back to
		// DateUtils.parseDate.
		try {
			queryDate = df.parse(dateStr);
		} catch (Exception e) {
			queryDate = DateUtils.parseDate(dateStr);
		}
		// Passed to createDataset, which uses it for the start time of the day and hour series.
		Date day = queryDate;
		int hour = VolUtil.parseInt(spnrHour.getValue().toString());

		// Each column item gives a tab name, a value name for PageUtils, a range maximum and a
		// unit.
		List<HistoryMonitorItem> items = columns.getColumns();

		List<WorkInfo> workInfos = new ArrayList<WorkInfo>();

		// 取得想要的内容
		if (mask.equals("year")) {
			workInfos = historyService.queryWorkYearChart(year, comm, ptid);
		} else if (mask.equals("month")) {
			workInfos = historyService.queryWorkMonthChart(year, month, comm, ptid);
		} else if (mask.equals("day")) {
			workInfos = historyService.queryWorkDayChart(queryDate, comm, ptid);
		} else if (mask.equals("hour")) {
			workInfos = historyService.queryWorkHourChart(queryDate, hour, comm, ptid);
		}

		// 设置表
		for (int i = 0; i < items.size(); i++) {
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			XYDataset xydataset = createDataset(workInfos, bd.getString(items.get(i).getName()), items.get(i).getValue(),
					year, month, day, hour, mask);
			JFreeChart chart = null;
			// Alternates colours by tab position: index 0 red, 1 blue, 2 red, and so on.
			if (i % 2 == 0) {
				chart = createChart(xydataset, items.get(i).getMaximum(), items.get(i).getUnit(), mask, 1);
			} else {
				chart = createChart(xydataset, items.get(i).getMaximum(), items.get(i).getUnit(), mask, 2);
			}
			ChartPanel chartPane = createChartPanel(chart);
			panel.add(chartPane, BorderLayout.CENTER);
			panel.setBorder(null);
			// Tab title uses the raw item name, while the series name comes from the looked-up
			// string.
			chartTabbedPane.addTab(items.get(i).getName(), panel);
		}
	}

	private ChartPanel createChartPanel(JFreeChart chart) {
		ChartPanel chartPane = new ChartPanel(chart);
		return chartPane;
	}

	/**
	 * Builds one time series for a single column, giving record i a fixed time slot from the
	 * period start; returns null on any exception or unknown mask.
	 */
	private XYDataset createDataset(List<WorkInfo> workInfos, String name, String value, int year, int month, Date day,
			int hour, String mask) {
		try {
			Calendar calendar = Calendar.getInstance();
			// The calendar is derived from day even for year and month masks, so a null day lands
			// in the catch and yields null.
			calendar.setTime(day);
			if (mask.equals("year")) {
				// Year view: one point every three days from January 1, e.g. record 10 is plotted
				// on January 31.
				TimeSeries timeseries = new TimeSeries(name, Day.class);
				Day days = new Day(1, 1, year);
				// The last two records are never plotted; with fewer than three records the loop
				// does not run and the series is empty.
				for (int i = 0; i < workInfos.size() - 2; i++) {
					workInfo = workInfos.get(i);
					// Setting workInfo before the call is what lets PageUtils read this record's
					// value by name from the panel.
					timeseries.add(days, VolUtil.parseDouble(PageUtils.getResultByName(value, this)));
					days = (Day) days.next().next().next();
				}
				TimeSeriesCollection timeseriescollection = new TimeSeriesCollection(timeseries);
				return timeseriescollection;
			} else if (mask.equals("month")) {
				TimeSeries timeseries = new TimeSeries(name, Hour.class);
				// Month view starts at 00:00 on day 1 and steps six hours per record, e.g. record
				// 4 is day 2 at 00:00.
				Hour hours = new Hour(0, 1, month, year);
				for (int i = 0; i < workInfos.size() - 2; i++) {
					workInfo = workInfos.get(i);
					timeseries.add(hours, VolUtil.parseDouble(PageUtils.getResultByName(value, this)));
					hours = (Hour) hours.next().next().next().next().next().next();
				}
				TimeSeriesCollection timeseriescollection = new TimeSeriesCollection(timeseries);
				return timeseriescollection;
			} else if (mask.equals("day")) {
				TimeSeries timeseries = new TimeSeries(name, Minute.class);
				// Calendar fields 5, 2 and 1 are day of month, zero-based month and year, hence
				// the +1 on the month.
				Minute minutes = new Minute(0, 0, calendar.get(5), calendar.get(2) + 1, calendar.get(1));
				// Day and hour views drop only the last record.
				for (int i = 0; i < workInfos.size() - 1; i++) {
					workInfo = workInfos.get(i);
					timeseries.add(minutes, VolUtil.parseDouble(PageUtils.getResultByName(value, this)));
					// Fifteen next() calls step fifteen minutes, so 96 records fill a day and
					// record 5 lands at 01:15.
					minutes = (Minute) minutes.next().next().next().next().next().next().next().next().next().next()
							.next().next().next().next().next();
				}
				TimeSeriesCollection timeseriescollection = new TimeSeriesCollection(timeseries);
				return timeseriescollection;
			} else if (mask.equals("hour")) {
				TimeSeries timeseries = new TimeSeries(name, Minute.class);
				// Hour view starts at minute 0 of the chosen hour and steps one minute per record,
				// e.g. record 30 lands at minute 30.
				Minute minutes = new Minute(0, hour, calendar.get(5), calendar.get(2) + 1, calendar.get(1));
				for (int i = 0; i < workInfos.size() - 1; i++) {
					workInfo = workInfos.get(i);
					timeseries.add(minutes, VolUtil.parseDouble(PageUtils.getResultByName(value, this)));
					minutes = (Minute) minutes.next();
				}
				TimeSeriesCollection timeseriescollection = new TimeSeriesCollection(timeseries);
				return timeseriescollection;
			}
		} catch (Exception ex) {
			System.err.println("create history data dataset error");
			return null;
		}
		return null;
	}

	/**
	 * Builds a time-series chart drawn as steps, red when color is 1 and blue otherwise, with
	 * ticks matched to the mask; returns null on any exception.
	 */
	private JFreeChart createChart(XYDataset xydataset, double maximum, String unit, String mask, int color) {
		try {

			// 设置图的种类
			JFreeChart jfreechart = ChartFactory.createTimeSeriesChart("", "", unit, xydataset, false, true, false);
			XYPlot xyPlot = (XYPlot) jfreechart.getPlot();
			xyPlot.setDomainGridlinesVisible(true);

			// 设置图的图形(色、大小等)
			XYStepRenderer xysteprenderer = new XYStepRenderer();
			xysteprenderer.setStroke(new BasicStroke(2.0F));

			// 设置数据提示窗
			SimpleDateFormat sdf = new SimpleDateFormat(PropertiesUtils.globalConfig.getDateFormat() + " HH:mm:ss");
			// Tooltips show the series name, the time in the configured date format plus HH:mm:ss,
			// and the value with two decimals.
			StandardXYToolTipGenerator ttg = new StandardXYToolTipGenerator("{0}: ({1}, {2})", sdf,
					new DecimalFormat("##0.00"));
			xysteprenderer.setToolTipGenerator(ttg);

			// 设置显示数据点
			xysteprenderer.setDefaultEntityRadius(6);
			xysteprenderer.setItemLabelsVisible(true);
			xysteprenderer.setBaseItemLabelsVisible(true);

			if (color == 1) {
				xysteprenderer.setPaint(Color.red);
			} else {
				xysteprenderer.setPaint(Color.blue);
			}
			xyPlot.setRenderer(xysteprenderer);

			// 设置纵坐标
			NumberAxis numberaxis = (NumberAxis) (Object) xyPlot.getRangeAxis();
			numberaxis.setLowerMargin(0.0D);
			numberaxis.setUpperMargin(1.0D);
			// The y axis is fixed from 0 to the column maximum, so values above it fall outside
			// the plot.
			numberaxis.setRange(0, maximum);
			numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

			// 设置横坐标
			DateAxis dateAxis = (DateAxis) (Object) xyPlot.getDomainAxis();
			dateAxis.setLowerMargin(0.001D);

			// Tick spacing follows the series step: months labelled MM for year, days dd for
			// month, hours HH for day, and every two minutes mm for hour.
			if (mask.equals("year")) {
				DateFormat format = new SimpleDateFormat("MM");
				DateTickUnit dtu = new DateTickUnit(DateTickUnit.MONTH, 1, format);
				dateAxis.setTickUnit(dtu);
			} else if (mask.equals("month")) {
				DateFormat format = new SimpleDateFormat("dd");
				DateTickUnit dtu = new DateTickUnit(DateTickUnit.DAY, 1, format);
				dateAxis.setTickUnit(dtu);
			} else if (mask.equals("day")) {
				DateFormat format = new SimpleDateFormat("HH");
				DateTickUnit dtu = new DateTickUnit(DateTickUnit.HOUR, 1, format);
				dateAxis.setTickUnit(dtu);
			} else if (mask.equals("hour")) {
				DateFormat format = new SimpleDateFormat("mm");
				DateTickUnit dtu = new DateTickUnit(DateTickUnit.MINUTE, 2, format);
				dateAxis.setTickUnit(dtu);
			}
			return jfreechart;
		} catch (Exception ex) {
			System.err.println("create history data chart error");
			return null;
		}
	}

	/**
	 * 查询历史记录,根据选择的历史类型，展现出年、月、日或小时图表
	 */
	private void queryChartAction() {
		// 根据查询周期选择图表类型
		if (cboPtids.getSelectedItem() != null) {
			// Index order matches monthArr, so 0 to 3 map to year, month, day and hour; nothing is
			// drawn without a selected protocol.
			if (cboDate.getSelectedIndex() == 0) {
				/* 按年统计查询 */
				setDataChart("year");
			} else if (cboDate.getSelectedIndex() == 1) {
				/* 按月统计查询 */
				setDataChart("month");
			} else if (cboDate.getSelectedIndex() == 2) {
				/* 按日统计查询 */
				setDataChart("day");
			} else if (cboDate.getSelectedIndex() == 3) {
				/* 按小时统计查询 */
				setDataChart("hour");
			}
		}
	}

	/**
	 * 根据查询周期的不同，显示不同的文本框样式
	 */
	private void setPeriod() {
		// Each branch sets which inputs are visible and installs a new GroupLayout containing only
		// those inputs.
		if (cboDate.getSelectedIndex() == 0) {
			// Year view needs just the year spinner.
			spnrYear.setVisible(true);
			cboMonth.setVisible(false);
			txtDayDate.setVisible(false);
			lblDate.setVisible(false);
			spnrHour.setVisible(false);
			lblHour.setVisible(false);

			GroupLayout jPanel2Layout = new GroupLayout(northPanel);
			northPanel.setLayout(jPanel2Layout);
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(upsLabel).addGap(15, 15, 15)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(lblCycle).addGap(15, 15, 15)
							.addComponent(cboDate, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(maohaoLabel)
							.addGap(15, 15, 15)
							.addComponent(spnrYear, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(btnView).addContainerGap()));
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup().addGap(20, 20, 20).addGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(upsLabel)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblCycle).addComponent(cboDate, GroupLayout.PREFERRED_SIZE, -1,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(maohaoLabel).addComponent(spnrYear, GroupLayout.PREFERRED_SIZE, -1,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(btnView))
							.addContainerGap()));
		} else if (cboDate.getSelectedIndex() == 1) {
			// Month view adds the month selector after the year spinner.
			spnrYear.setVisible(true);
			cboMonth.setVisible(true);
			txtDayDate.setVisible(false);
			lblDate.setVisible(false);
			spnrHour.setVisible(false);
			lblHour.setVisible(false);

			GroupLayout jPanel2Layout = new GroupLayout(northPanel);
			northPanel.setLayout(jPanel2Layout);
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(upsLabel).addGap(15, 15, 15)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(lblCycle).addGap(15, 15, 15)
							.addComponent(cboDate, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(maohaoLabel)
							.addGap(15, 15, 15)
							.addComponent(spnrYear, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15)
							.addComponent(cboMonth, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(btnView).addContainerGap()));
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup().addGap(20, 20, 20).addGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(upsLabel)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblCycle).addComponent(cboDate, GroupLayout.PREFERRED_SIZE, -1,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(maohaoLabel).addComponent(spnrYear, GroupLayout.PREFERRED_SIZE, -1,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(cboMonth, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(btnView))
							.addContainerGap()));
		} else if (cboDate.getSelectedIndex() == 2) {
			// Day view uses the date text and calendar icon instead of the year and month inputs.
			txtDayDate.setVisible(true);
			lblDate.setVisible(true);
			spnrYear.setVisible(false);
			cboMonth.setVisible(false);
			spnrHour.setVisible(false);
			lblHour.setVisible(false);

			GroupLayout jPanel2Layout = new GroupLayout(northPanel);
			northPanel.setLayout(jPanel2Layout);
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(upsLabel).addGap(15, 15, 15)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(lblCycle).addGap(15, 15, 15)
							.addComponent(cboDate, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(maohaoLabel)
							.addGap(15, 15, 15)
							.addComponent(txtDayDate, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblDate).addGap(15, 15, 15)
							.addComponent(btnView).addContainerGap()));
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup().addGap(20, 20, 20).addGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(upsLabel)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblCycle).addComponent(cboDate, GroupLayout.PREFERRED_SIZE, -1,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(maohaoLabel)
							.addComponent(txtDayDate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblDate).addComponent(btnView))
							.addContainerGap()));
		} else if (cboDate.getSelectedIndex() == 3) {
			// Hour view shows the date, calendar icon, hour spinner and hour label, in that order.
			txtDayDate.setVisible(true);
			lblDate.setVisible(true);
			spnrHour.setVisible(true);
			lblHour.setVisible(true);
			spnrYear.setVisible(false);
			cboMonth.setVisible(false);

			GroupLayout jPanel2Layout = new GroupLayout(northPanel);
			northPanel.setLayout(jPanel2Layout);
			jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
					jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(upsLabel).addGap(15, 15, 15)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(lblCycle).addGap(15, 15, 15)
							.addComponent(cboDate, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(maohaoLabel)
							.addGap(15, 15, 15)
							.addComponent(txtDayDate, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblDate).addGap(15, 15, 15)
							.addComponent(spnrHour, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
							.addGap(15, 15, 15).addComponent(lblHour).addGap(15, 15, 15).addComponent(btnView)
							.addContainerGap()));
			jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup().addGap(20, 20, 20).addGroup(jPanel2Layout
							.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(upsLabel)
							.addComponent(cboComs, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(cboPtids, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblCycle).addComponent(cboDate, GroupLayout.PREFERRED_SIZE, -1,
									GroupLayout.PREFERRED_SIZE)
							.addComponent(maohaoLabel)
							.addComponent(lblDate)
							.addComponent(spnrHour, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblHour)
							.addComponent(txtDayDate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(btnView))
							.addContainerGap()));
		}
	}

	/**
	 * Reloads both lists, selects the processor's device and protocol, then redraws.
	 */
	public void refreshRdoBtnValues(MonitorProcessor currProcesser) {
		String portName = currProcesser.getDeviceName();
		String ptid = currProcesser.getProtocol().getProtocolID();
		// Models are rebuilt first so ports or protocols logged since the last load appear.
		cboComsModel = new DefaultComboBoxModel(queryPorts());
		cboComs.setModel(cboComsModel);
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboPtids.setModel(cboPtidsModel);

		// Each non-matching port is selected in passing, so when no port matches, the last one
		// stays selected.
		for (int i = 0; i < cboComsModel.getSize(); i++) {
			String getName = cboComsModel.getElementAt(i).toString();
			if (portName.equals(getName)) {
				// Selecting a different port fires the item listener, which replaces cboPtidsModel
				// with that port's protocols before the inner loop reads it.
				cboComs.setSelectedIndex(i);
				// Same pattern as the port loop: a missing protocol id leaves the last protocol
				// selected.
				for (int j = 0; j < cboPtidsModel.getSize(); j++) {
					String getPtid = cboPtidsModel.getElementAt(j).toString();
					if (ptid.equals(getPtid)) {
						cboPtids.setSelectedIndex(j);
						break;
					} else
						cboPtids.setSelectedIndex(j);
				}
				break;
			} else
				cboComs.setSelectedIndex(i);
		}
		// Redraws with the new selection; columns are refetched only if the protocol id changed.
		queryCommLogs();
	}

	@Override
	public void changeLang() {
	}
}

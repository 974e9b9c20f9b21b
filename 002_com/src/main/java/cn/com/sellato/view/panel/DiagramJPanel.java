/*
 * Shows each monitored history column as a line chart in its own tab, plotted over a rolling
 * window of the last 30 WorkInfo snapshots. The constructor seeds that window with 30 empty
 * snapshots before building the tabs, because building each chart already reads the window through
 * createDataset. refreshDiagram then drops the oldest snapshot, appends a clone of the processor's
 * current one, and rebuilds the dataset of every chart kept in refreshChartList. The protocol
 * decides which columns, and so which tabs, exist; it starts as P01 and is replaced by the
 * processor's protocol whenever one is available.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.HistoryMonitorItem;
import cn.com.sellato.data.bean.RefreshChart;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.utilities.PageUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.component.I18NListener;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.DefaultCategoryItemRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Dynamic line charts of the monitored values, one tab per history column.
 */
public class DiagramJPanel extends JScrollPane implements I18NListener {

    private static final long serialVersionUID = 8850381876396752217L;

    private AATabbedPane jTabbedPane1;

    /**
     * Replaced by P01 in the constructor and later by the current processor's protocol;
     * setDataChart reads its history columns once to decide the tabs.
     */
    private IProtocol protocol = null;

    // current workInfo
    public WorkInfo workInfo = null;
    // workInfo list
    public List<WorkInfo> workInfoLists = null;

    /**
     * One entry per tab, in tab order, holding the chart plus the column name and value key needed
     * to rebuild its dataset on every refresh.
     */
    public List<RefreshChart> refreshChartList = null;

    public DiagramJPanel() {
        protocol = new P01();
        workInfo = new WorkInfo();
        workInfoLists = new ArrayList<WorkInfo>();
        refreshChartList = new ArrayList<RefreshChart>();

        // Seeds exactly 30 placeholder snapshots; refreshDiagram removes one and adds one per
        // call, so the window always stays at 30 points.
        for (int i = 0; i < 30; i++) {
            workInfoLists.add(new WorkInfo());
        }
        // Must come after the list is filled: if it ran first, createDataset would hit the null
        // list, catch the exception and return a null dataset.
        initCompents();
    }

    public void refreshDiagram(MonitorProcessor processor) {

        if (processor != null) {
            protocol = processor.getProtocol();
            WorkInfo workInfoNew = (WorkInfo) processor.getWorkInfo().clone();
            
            if(workInfoLists != null){
                // Removing index 0 and appending keeps the list ordered oldest to newest at
                // constant length; e.g. after three refreshes the first three placeholders are
                // gone.
                workInfoLists.remove(0);
                workInfoLists.add(workInfoNew);
                
                for (RefreshChart refreshChart : refreshChartList) {
                    // A chart is null when createChart caught an exception; such tabs are skipped
                    // rather than refreshed.
                    if (refreshChart.getJFreeChart() == null) {
                        continue;
                    }
                    // Get chart
                    CategoryPlot xyPlot = (CategoryPlot) refreshChart.getJFreeChart().getPlot();// 得到主图形区域	   	
                    // rebuild the dataset
                    DefaultCategoryDataset dataset = createDataset(bd.getString(refreshChart.getName()), refreshChart.getValue());
                    // The whole dataset is replaced rather than one value added; if createDataset
                    // failed, null is set here.
                    xyPlot.setDataset(dataset);// 动态刷新数据
                }
            }
        }
    }

    private void initCompents() {
        jTabbedPane1 = new AATabbedPane();
        setDataChart();
        jTabbedPane1.setTabPlacement(2);
        jTabbedPane1.setTabLayoutPolicy(1);
        setViewportView(jTabbedPane1);

        setBorder(null);

    }

    private void setDataChart() {
        MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
        if (currProcesser != null) {
            protocol = currProcesser.getProtocol();
        }
        // Falls back to the protocol set in the constructor when no processor is current.
        HistoryMonitorColumns historyMonitorColumns = protocol.getHistoryMonitorColumns();
        List<HistoryMonitorItem> items = historyMonitorColumns.getColumns();

        for (int i = 0; i < items.size(); i++) {
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());

            DefaultCategoryDataset xydataset = createDataset(bd.getString(items.get(i).getName()), items.get(i)
                    .getValue());
            
            JFreeChart chart = null;
            // Alternates colours by column index: even tabs (0, 2, ...) pass code 1 and are drawn
            // red, odd tabs pass 2 and are drawn blue.
            if (i % 2 == 0) {
                chart = createChart(xydataset, items.get(i).getMaximum(), items.get(i).getUnit(), 1);
            } else {
                chart = createChart(xydataset, items.get(i).getMaximum(), items.get(i).getUnit(), 2);
            }

            // create chart refresh list
            RefreshChart refreshChart = new RefreshChart(chart, items.get(i).getName(), items.get(i).getValue());

            refreshChartList.add(refreshChart);

            ChartPanel chartPane = createChartPanel(chart);
            panel.add(chartPane, BorderLayout.CENTER);
            panel.setBorder(null);
            // The tab title uses the raw column name, while the series name inside the chart went
            // through bd.getString.
            jTabbedPane1.addTab(items.get(i).getName(), panel);
        }
    }

    /** 创建一个带默认配置信息的图表(面板) * */
    private ChartPanel createChartPanel(JFreeChart chart) {
        ChartPanel chartPane = new ChartPanel(chart);
        return chartPane;
    }

    // create dataset
    private DefaultCategoryDataset createDataset(String name, String value) {
        try {
            DefaultCategoryDataset dataset = new DefaultCategoryDataset();

            // One point per snapshot, oldest first, so the newest value sits at the right end of
            // the line.
            for (int i = 0; i < workInfoLists.size(); i++) {
                // Sets the shared workInfo field before getResultByName is called with this panel;
                // after a full loop workInfo holds the newest snapshot.
                workInfo = workInfoLists.get(i);
                Date cuDate = workInfo.getCurrentTime();
                String columKey = "";
                // Snapshots without a time share the empty key, and addValue overwrites an
                // existing row and column pair, so the 30 initial placeholders collapse into one
                // point, as do two samples in the same second.
                if (cuDate != null) {
                    // create date format
                    SimpleDateFormat sdf = new SimpleDateFormat(PropertiesUtils.globalConfig.getDateFormat() + " HH:mm:ss");
                    columKey = sdf.format(cuDate);
                }

                dataset.addValue(VolUtil.parseDouble(PageUtils.getResultByName(value, this)), name, columKey);
            }

            return dataset;
        } catch (Exception ex) {
            System.err.println("create data dataset error");
            return null;
        }
    }

    // create chart
    private JFreeChart createChart(DefaultCategoryDataset xydataset, double maximum, String unit, int color) {

        try {
            // Line chart with no title or domain label, the unit as range label, no legend,
            // tooltips on and no URLs.
            JFreeChart jfreechart = ChartFactory.createLineChart("", "", unit, xydataset, PlotOrientation.VERTICAL, false, true, false);
            
            CategoryPlot xyPlot = (CategoryPlot) jfreechart.getPlot();// 得到主图形区域
            CategoryItemRenderer xysteprenderer = new DefaultCategoryItemRenderer();// 设置图像,可选择线性图,柱形图等
            xysteprenderer.setStroke(new BasicStroke(2f)); // 设置图像边缘粗糙度
            // Tooltip shows series name, time key and value to two decimals, e.g. a value of
            // 23.456 appears as 23.46.
            StandardCategoryToolTipGenerator ttg = new StandardCategoryToolTipGenerator("({0}, {1}) = {2}",
                    new DecimalFormat("##0.00"));// 设置图像鼠标停留提示
            xysteprenderer.setToolTipGenerator(ttg); // 设置图像鼠标停留提示
            xysteprenderer.setItemLabelsVisible(true); //设置显示数字
            xysteprenderer.setBaseItemLabelsVisible(true); //设置显示数字
            
            
 
            // color
            if (color == 1) {// 设置图像显示为红色
                xysteprenderer.setPaint(Color.red);
            } else {
                xysteprenderer.setPaint(Color.blue);
            }
            xyPlot.setRenderer(xysteprenderer);
            NumberAxis numberaxis = (NumberAxis) xyPlot.getRangeAxis();// 获取纵轴
            numberaxis.setLowerMargin(0);// 下图形之间的空间
            numberaxis.setUpperMargin(1);// 上图形之间的空间
            // Fixed range from 0 to the column's maximum, so each refresh keeps the same vertical
            // scale.
            numberaxis.setRange(0, maximum); // 设置坐标轴的最大最小值
            numberaxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits()); // 设置刻度显示为整数
            numberaxis.setAutoRangeIncludesZero(true);
            
            
            // hide the category axis labels
            CategoryAxis domainAxis = xyPlot.getDomainAxis();
            // Up to 30 timestamp keys would crowd the axis, so they stay visible only through the
            // tooltips.
            domainAxis.setTickLabelsVisible(false);
           
            return jfreechart;
        } catch (Exception ex) {
            System.err.println("create data chart error");
            return null;
        }
    }

    /**
     * Empty: chart texts stay as they are when the language changes.
     */
    @Override
    public void changeLang() {

    }

}

package cn.com.sellato.view.panel;

import static cn.com.sellato.view.WindowSteps.field;
import static cn.com.sellato.view.WindowSteps.findButton;
import static cn.com.sellato.view.WindowSteps.findPane;
import static cn.com.sellato.view.WindowSteps.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.EventStatis;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.DBManager;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.data.tools.DBCreate;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.view.component.AAITreeTableModel;

/**
 * The history screens of the main window (event log, event statistics, recorded data) on the
 * database the monitor records into, driven through their own buttons.
 */
class HistoryScreensTest {
	private static final String RUN = Long.toString(System.nanoTime() % 1000000000L);

	@BeforeAll
	static void start() {
		PropertiesUtils.initProperties();
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		// Delete and export ask for the local manager's login first.
		ViewPowerTray.isLogin = true;
		// An error box would block the test: it is noted and closed.
		Thread watchdog = new Thread(() -> {
			while (true) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							JOptionPane pane = w instanceof JDialog && w.isShowing() ? findPane((JDialog) w) : null;
							if (pane != null && pane.getMessageType() == JOptionPane.ERROR_MESSAGE) {
								errors.add(String.valueOf(pane.getMessage()));
								w.dispose();
							}
						}
					});
					Thread.sleep(200);
				} catch (Exception e) {
					return;
				}
			}
		});
		watchdog.setDaemon(true);
		watchdog.start();
	}

	static final List<String> errors = new java.util.Vector<String>();

	@AfterEach
	void noErrorShown() {
		assertEquals(List.of(), errors);
	}

	/** Presses the given answer button of the question dialog that the screen opens. */
	static void answer(String buttonText) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			Boolean done = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						AbstractButton b = findButton((JDialog) w, buttonText);
						if (b != null) {
							b.doClick();
							return true;
						}
					}
				}
				return false;
			});
			if (done) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with " + buttonText);
	}

	static int rows(JTable table) throws Exception {
		return onEdt(() -> table.getRowCount());
	}

	/** Selects the first row, presses Delete and confirms; waits until the table lost the row. */
	static void deleteFirstRow(Object panel) throws Exception {
		JTable table = field(panel, "jTable1");
		int before = rows(table);
		AbstractButton del = field(panel, "btnDel");
		SwingUtilities.invokeLater(() -> {
			table.setRowSelectionInterval(0, 0);
			del.doClick();
		});
		answer(javax.swing.UIManager.getString("OptionPane.yesButtonText"));
		long deadline = System.currentTimeMillis() + 5000;
		while (rows(table) != before - 1 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals(before - 1, rows(table));
	}

	static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		try {
			StringBuilder text = new StringBuilder();
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				text.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
			}
			// Cells wrap long texts onto more lines.
			return text.toString().replaceAll("\\s+", " ");
		} finally {
			reader.close();
		}
	}

	static List<Object> column(JTable table, int col) throws Exception {
		return onEdt(() -> {
			List<Object> values = new ArrayList<Object>();
			for (int i = 0; i < table.getRowCount(); i++) {
				values.add(table.getValueAt(i, col));
			}
			return values;
		});
	}

	@Test
	void eventLogOfAPortIsListedOneDeletedAndExported() throws Exception {
		String port = "USBE" + RUN;
		EventDao dao = new EventDao();
		dao.addEventRecord("1001", port, "P00", "SN1");
		dao.addEventRecord("2001", port, "P00", "SN1");
		dao.addEventRecord("3005", port, "P00", "SN1");

		HistoryEventLog panel = onEdt(() -> new HistoryEventLog());
		JTable table = field(panel, "jTable1");
		onEdt(() -> {
			JComboBox ports = field(panel, "cboEventPorts");
			ports.setSelectedItem(port);
			JComboBox ptids = field(panel, "cboPtids");
			ptids.setSelectedItem("P00");
			((AbstractButton) field(panel, "btnView")).doClick();
			return null;
		});
		assertEquals(3, rows(table));
		List<Object> names = column(table, 4);
		assertTrue(names.containsAll(List.of("Utility power failure", "UPS on bypass", "Fan locked")), names.toString());

		// Column 1 holds the event id.
		Object deletedId = column(table, 1).get(0);
		deleteFirstRow(panel);
		assertFalse(column(table, 1).contains(deletedId));
		Date today = DateUtils.parseDate_yyyy_MM_dd(DateUtils.getNowDate());
		assertEquals(2, new HistoryService().queryPortEvents(today, today, port, "P00").size());

		File pdf = Files.createTempFile("events", ".pdf").toFile();
		try {
			panel.createPdf(pdf.getPath());
			String text = pdfText(pdf);
			for (Object id : column(table, 1)) {
				assertTrue(text.contains(id.toString()), text);
			}
			assertFalse(text.contains(deletedId.toString()), text);
		} finally {
			pdf.delete();
		}
	}

	static WorkInfo work(String sn, String inputVoltage, Date time) {
		WorkInfo work = new WorkInfo();
		work.setPtid("P00");
		work.setDeviceId(sn);
		work.setInputVoltage(inputVoltage);
		work.setCurrentTime(time);
		return work;
	}

	@Test
	void recordedDataOfAPortIsListedOneDeletedAndExported() throws Exception {
		String port = "USBD" + RUN;
		// The data screen lists the ports that have events.
		new EventDao().addEventRecord("1001", port, "P00", "SN1");
		WorkDataDao dao = new WorkDataDao();
		long now = System.currentTimeMillis();
		dao.addWorkData(work("SN1", "231.5", new Date(now - 3000)), port);
		dao.addWorkData(work("SN1", "232.5", new Date(now - 2000)), port);
		dao.addWorkData(work("SN1", "233.5", new Date(now - 1000)), port);

		HistoryData panel = onEdt(() -> new HistoryData());
		JTable table = field(panel, "jTable1");
		onEdt(() -> {
			JComboBox ports = field(panel, "cboLogCom");
			ports.setSelectedItem(port);
			JComboBox ptids = field(panel, "cboLogPtid");
			ptids.setSelectedItem("P00");
			((AbstractButton) field(panel, "btnView")).doClick();
			return null;
		});
		assertEquals(3, rows(table));
		int voltageColumn = onEdt(() -> {
			for (int c = 0; c < table.getColumnCount(); c++) {
				if ("231.5".equals(String.valueOf(table.getValueAt(0, c))) || "233.5".equals(String.valueOf(table.getValueAt(0, c)))) {
					return c;
				}
			}
			return -1;
		});
		assertTrue(voltageColumn >= 0);
		Object deleted = column(table, voltageColumn).get(0);
		deleteFirstRow(panel);
		List<Object> left = column(table, voltageColumn);
		assertFalse(left.contains(deleted));
		Date today = DateUtils.parseDate_yyyy_MM_dd(DateUtils.getNowDate());
		assertEquals(2, new HistoryService().queryCommLogs(today, today, port, "P00").size());

		File pdf = Files.createTempFile("data", ".pdf").toFile();
		try {
			panel.createPdf(pdf.getPath());
			String text = pdfText(pdf);
			for (Object value : left) {
				assertTrue(text.contains(value.toString()), text);
			}
			assertFalse(text.contains(deleted.toString()), text);
		} finally {
			pdf.delete();
		}
	}

	@Test
	void eventStatisticsCompareTwoPeriods() throws Exception {
		String port = "USBS" + RUN;
		EventDao dao = new EventDao();
		// Period A: ten days ago, one utility failure; period B: today, two failures and a bypass.
		dao.addEventRecord("1001", port, "P00", "SN1");
		java.sql.Statement st = DBManager.getConnection().createStatement();
		Calendar tenDaysAgo = Calendar.getInstance();
		tenDaysAgo.add(Calendar.DAY_OF_YEAR, -10);
		java.sql.PreparedStatement ps = DBManager.getConnection()
				.prepareStatement("UPDATE EVENTS_RECORD SET OCCUR_TIME=? WHERE PORT_NAME=?");
		ps.setTimestamp(1, new java.sql.Timestamp(tenDaysAgo.getTimeInMillis()));
		ps.setString(2, port);
		ps.executeUpdate();
		DBManager.getConnection().commit();
		ps.close();
		st.close();
		dao.addEventRecord("1001", port, "P00", "SN1");
		dao.addEventRecord("1001", port, "P00", "SN1");
		dao.addEventRecord("2001", port, "P00", "SN1");

		HistoryEventStatistics panel = onEdt(() -> new HistoryEventStatistics());
		String dayA = DateUtils.getFormatDate(tenDaysAgo.getTime(), PropertiesUtils.globalConfig.getDateFormat());
		onEdt(() -> {
			JComboBox ports = field(panel, "cboEventPorts");
			ports.setSelectedItem(port);
			JComboBox ptids = field(panel, "cboPtids");
			ptids.setSelectedItem("P00");
			((JTextField) field(panel, "txtStartDateA")).setText(dayA);
			((JTextField) field(panel, "txtEndDateA")).setText(dayA);
			((AbstractButton) field(panel, "btnView")).doClick();
			return null;
		});
		List<EventStatis> statis = field(panel, "eventStatis");
		EventStatis failure = null;
		EventStatis bypass = null;
		for (EventStatis s : statis) {
			if ("1001".equals(s.getId())) {
				failure = s;
			} else if ("2001".equals(s.getId())) {
				bypass = s;
			}
		}
		assertEquals(1, failure.getPeriodA());
		assertEquals(2, failure.getPeriodB());
		assertEquals(0, bypass.getPeriodA());
		assertEquals(1, bypass.getPeriodB());
		// The tree table shows the counts of both periods under the event's type.
		JTable tree = field(panel, "myTreeTable");
		String shown = onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int r = 0; r < tree.getRowCount(); r++) {
				for (int c = 0; c < tree.getColumnCount(); c++) {
					sb.append(tree.getValueAt(r, c)).append('|');
				}
				sb.append('\n');
			}
			return sb.toString();
		});
		assertTrue(shown.contains("Warning"), shown);

		// a double click on the first type (row 1, under the root) in the tree column opens it
		int rows = tree.getRowCount();
		onEdt(() -> {
			Rectangle type = ((JTree) tree.getDefaultRenderer(AAITreeTableModel.class)).getRowBounds(1);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_DOWN_MASK, type.x + 2, type.y + type.height / 2, 2, false, MouseEvent.BUTTON1));
			return null;
		});
		assertTrue(tree.getRowCount() > rows);
	}

	@Test
	void dataChartsDrawTheRecordedValuesOfAnHour() throws Exception {
		String port = "USBC" + RUN;
		WorkDataDao dao = new WorkDataDao();
		Calendar recorded = Calendar.getInstance();
		// the hour's last minute, the chart's last plotted row
		recorded.set(Calendar.MINUTE, 59);
		dao.addWorkData(work("SN1", "228.5", recorded.getTime()), port);

		HistoryDataDiagram panel = onEdt(() -> new HistoryDataDiagram());
		onEdt(() -> {
			((JComboBox) field(panel, "cboComs")).setSelectedItem(port);
			((JComboBox) field(panel, "cboPtids")).setSelectedItem("P00");
			// Period: the hour of the record.
			((JComboBox) field(panel, "cboDate")).setSelectedIndex(3);
			((JTextField) field(panel, "txtDayDate")).setText(DateUtils.getFormatDate(recorded.getTime(), PropertiesUtils.globalConfig.getDateFormat()));
			((javax.swing.JSpinner) field(panel, "spnrHour")).setValue(recorded.get(Calendar.HOUR_OF_DAY));
			((AbstractButton) field(panel, "btnView")).doClick();
			return null;
		});
		javax.swing.JTabbedPane charts = field(panel, "chartTabbedPane");
		boolean drawn = onEdt(() -> {
			for (int t = 0; t < charts.getTabCount(); t++) {
				for (org.jfree.chart.ChartPanel chart : charts((Container) charts.getComponentAt(t))) {
					org.jfree.data.xy.XYDataset data = chart.getChart().getXYPlot().getDataset();
					for (int i = 0; i < data.getItemCount(0); i++) {
						if (data.getYValue(0, i) == 228.5) {
							return true;
						}
					}
				}
			}
			return false;
		});
		assertTrue(drawn, "a chart holds the recorded input voltage");
	}

	static List<org.jfree.chart.ChartPanel> charts(Container c) {
		List<org.jfree.chart.ChartPanel> found = new ArrayList<org.jfree.chart.ChartPanel>();
		for (Component child : c.getComponents()) {
			if (child instanceof org.jfree.chart.ChartPanel) {
				found.add((org.jfree.chart.ChartPanel) child);
			} else if (child instanceof Container) {
				found.addAll(charts((Container) child));
			}
		}
		return found;
	}

	@Test
	void emdHistoryIsListedOneDeletedAndExported() throws Exception {
		String emdId = "EMD" + RUN;
		WorkDataDao dao = new WorkDataDao();
		long now = System.currentTimeMillis();
		String[] temperatures = { "21.5", "22.5", "23.5" };
		for (int i = 0; i < temperatures.length; i++) {
			cn.com.sellato.data.bean.EmdData data = new cn.com.sellato.data.bean.EmdData();
			data.setEmdId(emdId);
			data.setTrandate(new Date(now - 3000 + i * 1000));
			data.setTemperature(temperatures[i]);
			data.setHumidity("4" + i + ".0");
			data.setSmogPercent("0");
			dao.addEmdData(data);
		}

		HistoryEmdData panel = onEdt(() -> new HistoryEmdData());
		JTable table = field(panel, "jTable1");
		onEdt(() -> {
			((JComboBox) field(panel, "cboEmdDevice")).setSelectedItem(emdId);
			((AbstractButton) field(panel, "btnView")).doClick();
			return null;
		});
		assertEquals(3, rows(table));
		Object deleted = column(table, 2).get(0);
		deleteFirstRow(panel);
		List<Object> left = column(table, 2);
		assertFalse(left.contains(deleted));

		File pdf = Files.createTempFile("emd", ".pdf").toFile();
		try {
			panel.createPdf(pdf.getPath());
			String text = pdfText(pdf);
			for (Object value : left) {
				assertTrue(text.contains(value.toString()), text);
			}
			assertFalse(text.contains(deleted.toString()), text);
		} finally {
			pdf.delete();
		}
	}
}

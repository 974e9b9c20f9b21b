package cn.com.sellato.view.panel;

import static cn.com.sellato.view.WindowSteps.field;
import static cn.com.sellato.view.WindowSteps.findPane;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.StartMain;
import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.utilities.CRCUtil;
import cn.com.sellato.utilities.SECFormat;
import cn.com.sellato.view.ControlPanel;
import cn.com.sellato.view.SetUpsPanel;
import cn.com.sellato.view.WindowSteps;
import cn.com.sellato.view.component.I18NBundle;
import cn.com.sellato.view.component.I18NListener;

/**
 * The parameter, control and data-record screens, built as the main window builds them, against
 * simulated USB UPSs (the USB driver stand-in) of the monitor that StartMain starts. A button is
 * pressed on the event thread and the dialogs it opens are answered here, as a user would.
 */
class SettingAndControlScreensTest {
	/** A UPS in line mode; %s is the protocol number it gives in its reply to QPI. */
	static final String UPS = String.join("\n", "QPI=(PI%s",
			"QGS=(230.0 50.0 229.8 50.0 002.1 035 ---.- 027.2 ---.- ---.- 030.0 101000000000",
			"QMD=(###########OLHV ####1000 80 1/1 230 230 02 12.0", "QRI=(230.0 004 024.0 50.0",
			"QID=(1234567890ABCD", "QBV=(027.0 02 01 100 045", "QVFW=(VERFW:00322.02", "QMOD=(L",
			"QWS=(0000000000000000000000000000000000000000000000000000000000000000", "QFLAG=(EpaDbo",
			// three-phase values, bypass and ECO limits, outlet and faults (P09, P10)
			"Q3PV=(230.0 230.0 230.0 400.0 400.0 400.0", "Q3OV=(230.0 230.0 230.0 400.0 400.0 400.0",
			"Q3YV=(230.0 230.0 230.0 400.0 400.0 400.0", "Q3OC=(010 010 010", "Q3LD=(035 035 035 035",
			"QYF=(50.0", "QPD=(000 120", "QBYV=(264 170", "QBYF=(53.0 47.0", "QHE=(242 218", "QSK1=(1",
			"QFS=(OK",
			"PDA=(ACK", "PEA=(NAK", "BZON=(ACK", "BZOFF=(ACK", "T=(ACK", "TL=(ACK",
			// battery-low point and rating (RE0, F) and its setting (W0E)
			"RE0=(22.0", "F=(220.0 003 024.0 50.0", "W0E23=(ACK", "");

	/**
	 * A P33 UPS in line mode, not in parallel (it refuses QPAR), rated 230 V 50 Hz, with warning
	 * bit 1 (overload) set.
	 */
	static final String UPS_P33 = String.join("\n", "QPI=(PI33", "QPAR=(NAK",
			"QMD=(###########OLHV ####6000 80 3/3 230 230 02 12.0", "QRI=(230.0 026 240.0 50.0",
			"QVFW=(VERFW:00322.02", "QBV=(272.0 20 009 100 045 000.0", "QNBV=(272.0 20 009 100 045 000.0",
			"QFLAG=(EpaDbo", "QBTAH=(009", "QMOD=(L", "Q3WS=(010000000000000000000000",
			// the last field holds the status bits: utility present (bit 2), no bypass, no fault
			"Q3GS=(230.0 230.0 230.0 50.0 230.0 230.0 230.0 50.0 010 010 010 035 035 035 272.0 272.0 030.0 001000000000",
			"Q3LD=(035 035 035 035", "Q3YV=(230.0 230.0 230.0", "QYF=(50.0", "QBYV=(264 170", "QBYF=(53.0 47.0",
			"QHE=(242 218", "QBCO=(10.50 00.00 11.00 020 010", "QBTD=(010 030 10.80",
			// the charging current and self-test period are read from the sixth character on
			"QCHGC=(CHGC010", "QPST=(PST=07",
			// the four dates of the form's first choice (08) and the bypass high frequency +2 Hz
			"QBID08=(2020 01 01", "QBMD08=(2021 02 02", "QSID08=(2022 03 03", "QSMD08=(2023 04 04",
			"PGF2=(ACK", "");

	/**
	 * A P35 UPS in line mode: its SEC queries and the data of their replies, framed in start() (the
	 * query as "^P" + length + command, the reply as "^D" + length + data + CRC).
	 */
	static final String[] P35 = { "QPI=PI35",
			// mode, input, output, current and load (in tenths), temperature, status flags (on-line,
			// utility on), bypass
			"Q3GS=L,2300,2300,2300,500,2300,2300,2300,500,10,10,10,350,350,350,350,27,1010000000000000,2300,2300,2300,0,0,0,500",
			"QWS=" + "0".repeat(72), "QBV=2700,2700,10,10,0,0,100,45",
			// battery settings, each in its spinner's range (one out of range makes the form reset
			// the time spinners' ranges, which would hide wrong ones)
			"QSDT=105,110,100,50,0,20,60,145,115", "QTIME=20240101123456" };

	static Path sim;

	@BeforeAll
	static void start() throws Exception {
		sim = Files.createTempDirectory("usbsim");
		System.setProperty("usb.simulationFolder", sim.toString());
		for (String pi : new String[] { "01", "08", "09", "10" }) {
			Files.writeString(sim.resolve("p" + pi), String.format(UPS, pi));
		}
		Files.writeString(sim.resolve("p01b"), String.format(UPS, "01"));
		Files.writeString(sim.resolve("p033"), UPS_P33);
		StringBuilder p35 = new StringBuilder();
		for (String line : P35) {
			String[] query = line.split("=");
			String reply = "^D" + String.format("%03d", query[1].length() + 1) + query[1];
			p35.append(SECFormat.addPollHeader(query[0]) + "=" + reply + CRCUtil.getCRC(reply) + "\n");
		}
		// its time set to 12:35:56 today is acknowledged
		p35.append(SECFormat.addSetHeader("STIME " + new SimpleDateFormat("yyyyMMdd").format(new Date()) + " 123556")
				+ "=^1" + CRCUtil.getCRC("^1") + "\n");
		// p033 and p035 are named to be found before p08 to p10, the last UPSs the record settings
		// test waits for
		Files.writeString(sim.resolve("p035"), p35);
		assertTrue(StartMain.initializeSystem());
		ViewPowerTray.isLogin = true;
	}

	static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
			Thread.sleep(250);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The UPS on port USB+name once it is found and polled in line mode. */
	static MonitorProcessor ups(String name) throws InterruptedException {
		waitFor(() -> CommConnector.getInstance().getCommProcesser("USB" + name) != null, 30);
		MonitorProcessor ups = CommConnector.getInstance().getCommProcesser("USB" + name);
		waitFor(() -> "Line mode".equals(ups.getWorkInfo().getWorkMode()), 20);
		return ups;
	}

	static String text(String key) {
		try {
			return I18NListener.bd.getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Presses the button on the event thread, without waiting for what it opens. */
	static void press(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Answers the next option dialog with its first choice (Yes, OK) and returns its message, or
	 * null when none opens within the time.
	 */
	static String answer(int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			for (Window window : Window.getWindows()) {
				JOptionPane pane = window instanceof JDialog && window.isShowing() ? findPane(window) : null;
				if (pane != null) {
					SwingUtilities.invokeLater(() -> pane.setValue(Integer.valueOf(0)));
					waitFor(() -> !window.isShowing(), 5);
					return String.valueOf(pane.getMessage());
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	void aParameterSetOnTheSettingPanelReachesTheUpsAndItsAnswerDecides() throws Exception {
		MonitorProcessor ups = ups("p01");
		SetUpsPanel[] setUps = new SetUpsPanel[1];
		onEdt(() -> {
			setUps[0] = new SetUpsPanel();
			setUps[0].refreshParameters(ups);
		});
		// menu 203 opens tab 2: the P01-P04 form, loaded from the UPS's flags (A enabled); the
		// first click refreshes the forms of the tab
		onEdt(() -> setUps[0].getJtp_setUps().setSelectedIndex(2));
		Component form = setUps[0].getJtp_setUps().getComponentAt(2);
		assertTrue(form instanceof ParSettingJPanel);
		ParSettingP01P04 p01 = (ParSettingP01P04) ((ParSettingJPanel) form).getComponent(0);
		assertEquals(ParSettingP01P04.class, p01.getClass());
		assertTrue(p01.rdoBtnBuzzerCtrlEn.isSelected());

		// disable the buzzer: PDA, acknowledged, no error
		onEdt(() -> p01.rdoBtnBuzzerCtrlDis.setSelected(true));
		assertTrue(p01.btnBuzzerCtrl.isEnabled());
		press(p01.btnBuzzerCtrl);
		assertNull(answer(2));
		assertFalse(p01.btnBuzzerCtrl.isEnabled());

		// enable it again: PEA, refused, so the error shows and the button stays on
		onEdt(() -> p01.rdoBtnBuzzerCtrlEn.setSelected(true));
		press(p01.btnBuzzerCtrl);
		assertEquals(text("label.setFalse"), answer(10));
		waitFor(p01.btnBuzzerCtrl::isEnabled, 5);

		// another UPS of the same protocol selected: the form now sets that one
		MonitorProcessor other = ups("p01b");
		onEdt(() -> setUps[0].refreshParameters(other));
		assertEquals(other.getDeviceName(), p01.portName);
	}

	@Test
	void theBatteryLowPointIsShownInItsRangeAndItsSettingIsSent() throws Exception {
		ups("p01");
		CommConnector.getInstance().setCurrentProcesserIfExist("USBp01");
		ParSettingPMVZTE form = WindowSteps.onEdt(ParSettingPMVZTE::new);
		JSpinner spinner = field(form, "spnrBatLowInput");
		// 22.0 V, between 20 and 24 V (a rating of 220 V x 3 A is under 1000)
		assertEquals(22.0, spinner.getValue());
		assertTrue(form.isAncestorOf(spinner));
		onEdt(() -> spinner.setValue(23.0));
		press((AbstractButton) field(form, "btnBatLowInput"));
		assertEquals(text("alert.setOK"), answer(10));
	}

	@Test
	void theP35TimeIsShownInItsRangesAndAChangedMinuteTurnsItsSetOn() throws Exception {
		MonitorProcessor ups = ups("p035");
		ParSettingJPanel screen = WindowSteps.onEdt(ParSettingJPanel::new);
		onEdt(() -> screen.refreshCapability(ups));
		ParSettingP35Handler form = (ParSettingP35Handler) screen.getComponent(0);
		onEdt(form.btnRefreshTime::doClick);
		assertEquals(23, ((SpinnerNumberModel) form.spnrHour.getModel()).getMaximum());
		assertEquals(59, ((SpinnerNumberModel) form.spnrMinute.getModel()).getMaximum());
		// the load left the time's Set off; the minute changed (the UPS's time is 12:34:56) turns
		// it on
		assertFalse(form.btnCurrentTime.isEnabled());
		onEdt(() -> form.spnrMinute.setValue(35));
		assertTrue(form.btnCurrentTime.isEnabled());
		// the time shown is the one set: 12:35:56, acknowledged
		press(form.btnCurrentTime);
		assertNull(answer(3));
		assertFalse(form.btnCurrentTime.isEnabled());
		assertEquals("2024-01-01", form.txtCurrentDate.getText());
	}

	@Test
	void aWeeklyOrMonthlyBatteryTestIsStoredAndListedWithItsOwnDay() throws Exception {
		ups("p01");
		CommConnector.getInstance().setCurrentProcesserIfExist("USBp01");
		BatteryTestJPanel panel = WindowSteps.onEdt(BatteryTestJPanel::new);
		JComboBox<?> week = field(panel, "cboDateByWeek");
		JSpinner monthDay = field(panel, "spnrTimeByMonthDay");
		AbstractButton weekly = field(panel, "rdoBtnByWeek"), monthly = field(panel, "rdoBtnEveryMonth");
		// tomorrow's weekday and a day of the month other than today's, chosen in Chinese
		// (Calendar numbering: Sunday = 1)
		int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1;
		ControlService plans = new ControlService();
		int before = plans.getTestPlans().size();
		I18NBundle.changeCN();
		try {
			onEdt(() -> {
				weekly.doClick();
				week.setSelectedIndex(tomorrow);
			});
			press(field(panel, "btnAdd"));
			waitFor(() -> plans.getTestPlans().size() == before + 1, 10);
			onEdt(() -> {
				monthly.doClick();
				monthDay.setValue(day);
			});
			press(field(panel, "btnAdd"));
			waitFor(() -> plans.getTestPlans().size() == before + 2, 10);
		} finally {
			I18NBundle.changeUS();
		}
		assertEquals(tomorrow + 1, plans.getTestPlans().get(before).getPlanWeek());
		// the screen opened again, its form on today, lists each plan's own day
		JTable table = field(WindowSteps.onEdt(BatteryTestJPanel::new), "jTable2");
		assertEquals(text(new String[] { "label.sunday", "label.monday", "label.tuesday", "label.wednesday",
				"label.thursday", "label.friday", "label.saturday" }[tomorrow]), table.getModel().getValueAt(before, 2));
		assertEquals(String.valueOf(day), table.getModel().getValueAt(before + 1, 2));
	}

	/** The control page of a UPS: menu 301 opens tab 0 of the control panel. */
	static Component controlPage(MonitorProcessor ups) throws Exception {
		ControlPanel[] control = new ControlPanel[1];
		onEdt(() -> {
			// as the main window's refresh does, once to build and once more to refresh
			control[0] = new ControlPanel();
			control[0].refreshControl(ups);
			control[0].refreshControl(ups);
		});
		RealControlJPanel real = (RealControlJPanel) control[0].getJTabbedPane1().getComponentAt(0);
		return real.getViewport().getView();
	}

	@Test
	void theControlPageOfAP08P09OrP10UpsIsItsOwnAndItsButtonsSendTheirCommands() throws Exception {
		Class<?>[] pages = { RealControlP08.class, RealControlP09.class, RealControlP10.class };
		String[] names = { "p08", "p09", "p10" };
		for (int i = 0; i < names.length; i++) {
			MonitorProcessor ups = ups(names[i]);
			RealControlP00toP04 page = (RealControlP00toP04) controlPage(ups);
			assertEquals(pages[i], page.getClass());

			boolean on = page.btnBuzzerCtrlOn.isEnabled();
			press(on ? page.btnBuzzerCtrlOn : page.btnBuzzerCtrlOff);
			assertEquals(text("alert.realtimeCtrlConfirm"), answer(10));
			assertEquals(text(on ? "alert.openSuc" : "alert.closeSuc"), answer(10));

			assertTrue(page.btnDeepTestStart.isEnabled());
			press(page.btnDeepTestStart);
			assertEquals(text("alert.realtimeCtrlConfirm"), answer(10));
			assertEquals(text("alert.deepTestSuc"), answer(10));
		}
	}

	@Test
	void aP33UpsInLineModeMayTurnToBypassAndItsDatesAndBypassFrequencyAreItsOwn() throws Exception {
		MonitorProcessor ups = ups("p033");
		RealControlP33 page = (RealControlP33) controlPage(ups);
		assertTrue(((AbstractButton) field(page, "btnTurnToBypass")).isEnabled());
		// bit 1's warning holds from the third poll on (bit 3, clear, shares its event)
		waitFor(() -> ups.getWorkInfo().getWarnings().contains("a1:[warning.a1]"), 30);

		ParSettingP33Handler dates = WindowSteps.onEdt(ParSettingP33Handler::new);
		assertEquals("2021-02-02", dates.queryBMD(ups.getDeviceName()));
		assertEquals("2022-03-03", dates.querySID(ups.getDeviceName()));
		assertEquals("2023-04-04", dates.querySMD(ups.getDeviceName()));

		assertEquals("success", new ConfigService().setBypassHighFrequency(ups.getDeviceName(), 52f));
	}

	@Test
	void aControlThatTheUpsRefusesIsReportedAsFailed() throws Exception {
		MonitorProcessor ups = ups("p10");
		Files.writeString(sim.resolve("p10"), String.format(UPS, "10").replace("TL=(ACK", "TL=(NAK"));
		try {
			RealControlP00toP04 page = (RealControlP00toP04) controlPage(ups);
			press(page.btnDeepTestStart);
			assertEquals(text("alert.realtimeCtrlConfirm"), answer(10));
			assertEquals(text("alert.openDeepTestFalse"), answer(10));
		} finally {
			Files.writeString(sim.resolve("p10"), String.format(UPS, "10"));
		}
	}

	@Test
	void theRecordSettingsSavedChangeWhatRecordingAndTrimmingUse() throws Exception {
		// every UPS found first: finding one saves the settings and binds them again
		for (String name : new String[] { "p01b", "p08", "p09", "p10" }) {
			ups(name);
		}
		MonitorProcessor ups = ups("p01");
		// saving rewrites the settings file of the working folder: it is put back afterwards
		Path settings = Paths.get(System.getProperty("user.dir"), "config", "ups.properties");
		String saved = Files.readString(settings);
		WorkDataDao workData = new WorkDataDao();
		try {
			RecordDataJPanel[] panel = new RecordDataJPanel[1];
			onEdt(() -> panel[0] = new RecordDataJPanel());
			RecordDataJPanel record = panel[0];
			// recording every 2 s, at most 3 rows of data
			onEdt(() -> {
				spinner(record, 0).setValue(2);
				spinner(record, 1).setValue(3);
			});
			press(apply(record));
			assertEquals(text("alert.setOK"), answer(10));
			PropertiesUtils.initProperties();
			assertEquals(2, PropertiesUtils.globalConfig.getDataRecordInterval());
			assertEquals(3, PropertiesUtils.globalConfig.getDataLimit());

			// the record thread takes the new interval (it was a minute): rows of this UPS come
			// every 2 s
			int before = count(workData, ups);
			waitFor(() -> count(workData, ups) >= before + 3, 12);

			// every second: a row a second, not a row on every pass of the record thread
			onEdt(() -> spinner(record, 0).setValue(1));
			press(apply(record));
			assertEquals(text("alert.setOK"), answer(10));
			int atOne = count(workData, ups);
			Thread.sleep(3000);
			assertTrue(count(workData, ups) - atOne <= 6);

			// back to a minute, then the start's trim keeps the saved limit of rows
			onEdt(() -> spinner(record, 0).setValue(60));
			press(apply(record));
			assertEquals(text("alert.setOK"), answer(10));
			Thread.sleep(1000);
			workData.limitRecord(PropertiesUtils.globalConfig.getDataLimit());
			assertTrue(count(workData, ups) <= 3);
		} finally {
			Files.writeString(settings, saved);
			PropertiesUtils.initProperties();
		}
	}

	@Test
	void theShutdownProgramTimeStepsUpFromItsStoredValue() throws Exception {
		ShutDownJPanel[] panel = new ShutDownJPanel[1];
		onEdt(() -> panel[0] = new ShutDownJPanel());
		JSpinner time = field(panel[0], "spnrFileExecTime");
		float stored = ((Number) time.getValue()).floatValue();
		// one click on the spinner's up arrow
		onEdt(() -> time.setValue(time.getNextValue()));
		assertEquals(stored + 1, ((Number) time.getValue()).floatValue());
	}

	static int count(WorkDataDao workData, MonitorProcessor ups) {
		java.util.Date from = new java.util.Date(System.currentTimeMillis() - 3600_000);
		java.util.Date to = new java.util.Date(System.currentTimeMillis() + 60_000);
		return workData.getWorkDatasByPtid(from, to, ups.getDeviceName(), ups.getProtocol().getProtocolID()).size();
	}

	static javax.swing.JSpinner spinner(RecordDataJPanel panel, int row) {
		int found = 0;
		for (Component c : ((Container) panel.getViewport().getView()).getComponents()) {
			if (c instanceof javax.swing.JSpinner && found++ == row) {
				return (javax.swing.JSpinner) c;
			}
		}
		throw new AssertionError("no spinner in row " + row);
	}

	static AbstractButton apply(RecordDataJPanel panel) {
		for (Component c : ((Container) panel.getViewport().getView()).getComponents()) {
			if (c instanceof Container && ((Container) c).getComponentCount() == 2
					&& ((Container) c).getComponent(0) instanceof AbstractButton) {
				return (AbstractButton) ((Container) c).getComponent(0);
			}
		}
		throw new AssertionError("no apply button");
	}
}

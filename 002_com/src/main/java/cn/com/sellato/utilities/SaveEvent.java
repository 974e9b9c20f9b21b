/*
 * Writes timestamped lines to a daily log file and exports event history to CSV. The log writer
 * keeps the last seen day in a static field and calls SystemEnv.setFileNumber when the day
 * changes, before building the file name from the date and SystemEnv.getFileNumber. Both export
 * methods share a lazily created HistoryService, turn each EventInfo into a date, event, type row
 * of a JTable, and hand that table to CSVUtil with a portName_ptid name in the configured or
 * default backup folder.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.rmiclass.HistoryService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

public class SaveEvent {
	public static Logger logger = Logger.getLogger(SaveEvent.class);
	/**
	 * Day of the last log write; each saveData call compares it with today to detect a date
	 * change.
	 */
	public static String oldDateString = DateUtils.getNowDate("yyyy-MM-dd");//日志天
	
	private static HistoryService historyServ = null;

	/**
	 * Splitting on two spaces gives the three headers DATE, EVENT and TYPE, in the order each row
	 * is built.
	 */
	static String titleStr = "DATE  EVENT  TYPE";
	private static DefaultTableModel jTabModel;


	/**
	 * Synchronized so that the day-change check, the file number update and the append act as one
	 * step across threads; failures are printed, not thrown.
	 */
	public static synchronized void saveData(String message) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;
		try {
			// 创建日志保存路径
			String url = System.getProperty("user.dir") + File.separator + "log" + File.separator + "testlog";
			File f = new File(url);
			if (!f.exists()) {
				f.mkdirs();
			}
			// 当前系统日期
			String nowDateString = DateUtils.getNowDate("yyyy-MM-dd");
			if (!oldDateString.equals(nowDateString)) {
				// 表示日期发生变化修改日志文件后缀名
				SystemEnv.setFileNumber();
				oldDateString = nowDateString;
			}

			String nowDateFile = nowDateString + "_" + SystemEnv.getFileNumber() + ".log";

			// 创建日志文件
			File file = new File(url + File.separator + nowDateFile);
			if (!file.exists()) {// 当文件不存在时添加创建该文件
				file.createNewFile();
			}
			// Opens in append mode, so each call adds one line to the day's file.
			fos = new FileOutputStream(file, true);
			osw = new OutputStreamWriter(fos, "UTF-8");
			bw = new BufferedWriter(osw);

			String nowTime = DateUtils.getFormatTimestamp(new Date());
			// 日志记录数据
			bw.write("[" + nowTime + "]" + message);
			bw.newLine();
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bw != null) {
					bw.close();
				}
				if (osw != null) {
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Queries one port and protocol with the current moment as both start and end; if the history
	 * query throws, nothing is exported.
	 */
	public static synchronized void exportDatasForCSV(String portName,String ptid,String sn) {    	
		String url = System.getProperty("user.dir") + File.separator + "datas" + File.separator + "backup";
		String path = Config.getString("dataBackupPath");
		if (path == null || path.length() <= 0) {
			path = url;
		}

		String[] titles = titleStr.split("  ");
		JTable jTable = new JTable();
		Calendar c = new GregorianCalendar();
		Date date = c.getTime();

		ArrayList<EventInfo> list = null;
		try {
			if(historyServ == null)
				historyServ = new HistoryService();
			list = historyServ.queryPortEvents(date, date, portName, ptid);
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		ArrayList<String[]> strs = new ArrayList<String[]>();
		for (int i = 0; i < list.size(); i++) {
			EventInfo info = list.get(i);
			strs.add(new String[] { DateUtils.getFormatTimestamp(info.getOccurTime()), info.getName(), info.getType()});
		}
		// Rows are copied into an array sized by the title count; each source row holds exactly
		// three values, matching the three titles.
		Object[][] obj = new Object[strs.size()][titles.length];
		for (int i = 0; i < strs.size(); i++) {
			for (int j = 0; j < titles.length; j++) {
				obj[i][j] = strs.get(i)[j];
			}
		}

		// The model is also kept in the static jTabModel, which every call replaces.
		jTabModel = new DefaultTableModel(obj, titles);
		jTable.setModel(jTabModel);

		CSVUtil csv = new CSVUtil(jTable, null, path, portName + "_" + ptid);
		csv.execute();
	}

	/**
	 * The scheduled backup (DataBackupThread): the events of the date's whole day, one CSV per port
	 * and protocol, in the same folder and columns as above.
	 */
	public static synchronized void exportDatasForCSV(Date date) {
		String path = Config.getString("dataBackupPath");
		if (path == null || path.length() <= 0) {
			path = System.getProperty("user.dir") + File.separator + "datas" + File.separator + "backup";
		}
		// Midnight of the date's day; queryPortEvents adds one day to the end.
		Date day = DateUtils.parseDate_yyyy_MM_dd(DateUtils.getFormatDate(date));
		if (historyServ == null)
			historyServ = new HistoryService();
		// Runtime exceptions from the history service are not caught here and stop the remaining
		// ports and protocols.
		for (String portName : historyServ.getEventPorts()) {
			for (String ptid : historyServ.getEventPtidsByCom(portName)) {
				ArrayList<EventInfo> list = historyServ.queryPortEvents(day, day, portName, ptid);
				Object[][] obj = new Object[list.size()][];
				for (int i = 0; i < list.size(); i++) {
					EventInfo info = list.get(i);
					obj[i] = new Object[] { DateUtils.getFormatTimestamp(info.getOccurTime()), info.getName(), info.getType() };
				}
				JTable jTable = new JTable(new DefaultTableModel(obj, titleStr.split("  ")));
				new CSVUtil(jTable, null, path, portName + "_" + ptid).execute();
			}
		}
	}
}

package cn.com.sellato.data.dao;

import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.WorkInfo;

import org.springframework.beans.BeanWrapperImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Work data access. One WORK_DATA row per recorded WorkInfo: f_recno is the work id,
 * DEVICE_PORT_NAME the port, DEVICEID the serial number (sn), RECORD_TIME the time.
 */
public class WorkDataDao extends BaseDao {

	/** WORK_DATA column and the WorkInfo property it holds. */
	private static final String[][] COLUMNS = { { "DEVICEID", "deviceId" }, { "PTID", "ptid" },
			{ "WORK_MODE", "workMode" }, { "IO_PHASE", "ioPhase" }, { "INPUT_VOLTAGE", "inputVoltage" },
			{ "INPUT_FREQUENCY", "inputFrequency" }, { "OUTPUT_VOLTAGE", "outputVoltage" },
			{ "OUTPUT_FREQUENCY", "outputFrequency" }, { "OUTPUT_CURRENT", "outputCurrent" },
			{ "OUTPUT_LOAD_PERCENT", "outputLoadPercent" }, { "BATTERY_VOLTAGE", "batteryVoltage" },
			{ "POSITIVEBATTERY_VOLTAGE", "positiveBatteryVoltage" },
			{ "POSITIVEBATTERY_CURRENT", "positiveBatteryCurrent" },
			{ "NEGATIVEBATTERY_CURRENT", "negativeBatteryCurrent" },
			{ "NEGATIVEBATTERY_VOLTAGE", "negativeBatteryVoltage" }, { "BATTERY_CAPACITY", "batteryCapacity" },
			// temperature before its view: setTemperature also sets the view
			{ "TEMPERATURE", "temperature" }, { "TEMPERATURE_VIEW", "temperatureView" },
			{ "RECTIFIER_HT_VIEW", "rectifierHtView" }, { "INVERTER_HT_VIEW", "inverterHTView" },
			{ "INPUT_VOLTAGE_S", "inputVoltageS" }, { "INPUT_VOLTAGE_T", "inputVoltageT" },
			{ "INPUT_VOLTAGE_L1L2", "inputVoltageL1L2" }, { "INPUT_VOLTAGE_L2L3", "inputVoltageL2L3" },
			{ "INPUT_VOLTAGE_L1L3", "inputVoltageL1L3" }, { "INPUT_CURRENT_R", "inputCurrentR" },
			{ "INPUT_CURRENT_S", "inputCurrentS" }, { "INPUT_CURRENT_T", "inputCurrentT" },
			{ "OUTPUT_VOLTAGE_S", "outputVoltageS" }, { "OUTPUT_VOLTAGE_T", "outputVoltageT" },
			{ "OUTPUT_VOLTAGE_L1L2", "outputVoltageL1L2" }, { "OUTPUT_VOLTAGE_L2L3", "outputVoltageL2L3" },
			{ "OUTPUT_VOLTAGE_L1L3", "outputVoltageL1L3" }, { "OUTPUT_CURRENT_S", "outputCurrentS" },
			{ "OUTPUT_CURRENT_T", "outputCurrentT" }, { "LOAD_LEVEL", "loadLevel" }, { "LOAD_LEVEL_S", "loadLevelS" },
			{ "LOAD_LEVEL_T", "loadLevelT" }, { "BYPASS_VOLTAGE", "bypassVoltage" },
			{ "BYPASS_VOLTAGE_S", "bypassVoltageS" }, { "BYPASS_VOLTAGE_T", "bypassVoltageT" },
			{ "BYPASS_VOLTAGE_L1L2", "bypassVoltageL1L2" }, { "BYPASS_VOLTAGE_L2L3", "bypassVoltageL2L3" },
			{ "BYPASS_VOLTAGE_L1L3", "bypassVoltageL1L3" }, { "BYPASS_FREQUENCY", "bypassFrequency" },
			{ "BYPASS_CURRENT", "bypassCurrent" }, { "BYPASS_CURRENT_S", "bypassCurrentS" },
			{ "BYPASS_CURRENT_T", "bypassCurrentT" } };

	private static final String INSERT_SQL;

	static {
		String names = "DEVICE_PORT_NAME,RECORD_TIME";
		String marks = "?,?";
		for (String[] column : COLUMNS) {
			names += "," + column[0];
			marks += ",?";
		}
		INSERT_SQL = "INSERT INTO WORK_DATA(" + names + ") VALUES(" + marks + ")";
	}

	private static final String INSERT_EMD = "INSERT INTO EMDDATA(EMDID,TRANDATE,TEMPERATURE,HUMIDITY,SMOGPERCENT) VALUES(?,?,?,?,?)";
	private static final String QUERY_PORTS = "SELECT DISTINCT DEVICE_PORT_NAME FROM WORK_DATA ORDER BY DEVICE_PORT_NAME";
	private static final String QUERY_PTIDS_BY_COM = "SELECT DISTINCT PTID FROM WORK_DATA WHERE DEVICE_PORT_NAME=? ORDER BY PTID";
	private static final String QUERY_SN_BY_PTID = "SELECT DISTINCT DEVICEID FROM WORK_DATA WHERE DEVICE_PORT_NAME=? AND PTID=? ORDER BY DEVICEID";
	private static final String QUERY_BY_PTID = "SELECT * FROM WORK_DATA WHERE RECORD_TIME BETWEEN ? AND ? AND DEVICE_PORT_NAME=? AND PTID=?";
	private static final String QUERY_TIMES = "SELECT f_recno,RECORD_TIME FROM WORK_DATA WHERE RECORD_TIME>=? AND RECORD_TIME<? AND DEVICE_PORT_NAME=? AND PTID=?";
	private static final String QUERY_BY_ID = "SELECT * FROM WORK_DATA WHERE f_recno=?";
	private static final String REMOVE = "DELETE FROM WORK_DATA WHERE f_recno=?";
	private static final String LIMIT_ID = "SELECT f_recno FROM WORK_DATA ORDER BY f_recno DESC LIMIT 1 OFFSET ?";
	private static final String LIMIT_DATA = "DELETE FROM WORK_DATA WHERE f_recno<=?";

	/**
	 * Records the work data; its currentTime is the record time.
	 */
	public void addWorkData(WorkInfo workInfo, String portName) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			BeanWrapperImpl wrapper = new BeanWrapperImpl(workInfo);
			ps = conn.prepareStatement(INSERT_SQL);
			ps.setString(1, portName);
			ps.setTimestamp(2, new Timestamp(workInfo.getCurrentTime().getTime()));
			for (int i = 0; i < COLUMNS.length; i++) {
				Object value = wrapper.getPropertyValue(COLUMNS[i][1]);
				ps.setString(i + 3, value == null ? null : value.toString());
			}
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * Records the environment data of an SNMP card.
	 */
	public void addEmdData(EmdData emdData) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT_EMD);
			ps.setString(1, emdData.getEmdId());
			ps.setTimestamp(2, new Timestamp(emdData.getTrandate().getTime()));
			ps.setString(3, emdData.getTemperature());
			ps.setString(4, emdData.getHumidity());
			ps.setString(5, emdData.getSmogPercent());
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * Keeps only the newest limitNum records.
	 */
	public void limitRecord(int limitNum) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(LIMIT_ID);
			ps.setInt(1, limitNum);
			rs = ps.executeQuery();
			// the newest row beyond the limit; it and every older row go
			if (rs.next()) {
				int lastId = rs.getInt(1);
				close(rs, ps);
				rs = null;
				ps = conn.prepareStatement(LIMIT_DATA);
				ps.setInt(1, lastId);
				ps.executeUpdate();
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
	}

	/**
	 * Removes one record by its work id.
	 */
	public void removeWork(int workId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(REMOVE);
			ps.setInt(1, workId);
			ps.executeUpdate();
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * Ports with records.
	 */
	public ArrayList<String> getLogPorts() {
		return queryStrings(QUERY_PORTS);
	}

	/**
	 * Protocol ids recorded on a port.
	 */
	public ArrayList<String> getLogPtidsByCom(String com) {
		return queryStrings(QUERY_PTIDS_BY_COM, com);
	}

	/**
	 * Serial numbers recorded on a port with a protocol.
	 */
	public ArrayList<String> getLogSNByPtid(String com, String ptid) {
		return queryStrings(QUERY_SN_BY_PTID, com, ptid);
	}

	private ArrayList<String> queryStrings(String sql, String... params) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> result = new ArrayList<String>();
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				result.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return result;
	}

	/**
	 * Records within the period, oldest first.
	 */
	public ArrayList<WorkInfo> getWorkDatasByPtid(Date startDate, Date endDate, String port, String ptid) {
		return getWorkDatasByPtid_SN(startDate, endDate, port, ptid, null);
	}

	/**
	 * As getWorkDatasByPtid, also matching the serial number (null: any).
	 */
	public ArrayList<WorkInfo> getWorkDatasByPtid_SN(Date startDate, Date endDate, String port, String ptid,
			String sn) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
		try {
			ps = conn.prepareStatement(QUERY_BY_PTID + (sn == null ? "" : " AND DEVICEID=?") + " ORDER BY RECORD_TIME");
			ps.setTimestamp(1, new Timestamp(startDate.getTime()));
			ps.setTimestamp(2, new Timestamp(endDate.getTime()));
			ps.setString(3, port);
			ps.setString(4, ptid);
			if (sn != null) {
				ps.setString(5, sn);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				works.add(toWorkInfo(rs));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return works;
	}

	/**
	 * Year chart: one row per three days from 1 January.
	 */
	public ArrayList<WorkInfo> getWorkDatasByYear(int year, String port, String ptid) {
		return getWorkDatasByYear_SN(year, port, ptid, null);
	}

	public ArrayList<WorkInfo> getWorkDatasByYear_SN(int year, String port, String ptid, String sn) {
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(year, Calendar.JANUARY, 1);
		int days = start.getActualMaximum(Calendar.DAY_OF_YEAR);
		return getWorkDatasBySteps(start, Calendar.DAY_OF_YEAR, 3, (days + 2) / 3, 2, port, ptid, sn);
	}

	/**
	 * Month chart (month 1 to 12): one row per six hours.
	 */
	public ArrayList<WorkInfo> getWorkDatasByMonth(int year, int month, String port, String ptid) {
		return getWorkDatasByMonth_SN(year, month, port, ptid, null);
	}

	public ArrayList<WorkInfo> getWorkDatasByMonth_SN(int year, int month, String port, String ptid, String sn) {
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(year, month - 1, 1);
		int days = start.getActualMaximum(Calendar.DAY_OF_MONTH);
		return getWorkDatasBySteps(start, Calendar.HOUR_OF_DAY, 6, days * 4, 2, port, ptid, sn);
	}

	/**
	 * Day chart: one row per fifteen minutes of the day of date.
	 */
	public ArrayList<WorkInfo> getWorkDatasByDay(Date date, String port, String ptid) {
		return getWorkDatasByDay_SN(date, port, ptid, null);
	}

	public ArrayList<WorkInfo> getWorkDatasByDay_SN(Date date, String port, String ptid, String sn) {
		return getWorkDatasBySteps(startOfHour(date, 0), Calendar.MINUTE, 15, 96, 1, port, ptid, sn);
	}

	/**
	 * Hour chart: one row per minute of that hour of the day of date.
	 */
	public ArrayList<WorkInfo> getWorkDatasByHour(Date date, int hour, String port, String ptid) {
		return getWorkDatasByHour_SN(date, hour, port, ptid, null);
	}

	public ArrayList<WorkInfo> getWorkDatasByHour_SN(Date date, int hour, String port, String ptid, String sn) {
		return getWorkDatasBySteps(startOfHour(date, hour), Calendar.MINUTE, 1, 60, 1, port, ptid, sn);
	}

	private Calendar startOfHour(Date date, int hour) {
		Calendar start = Calendar.getInstance();
		start.setTime(date);
		start.set(Calendar.HOUR_OF_DAY, hour);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		return start;
	}

	/**
	 * The charts plot rows by position, so this gives exactly one row per step from start: the
	 * first record within the step, or an empty WorkInfo timed at the step's start when there is
	 * none. The charts leave out their last row (year and month their last two), so as many
	 * (unplotted) empty rows follow.
	 */
	private ArrayList<WorkInfo> getWorkDatasBySteps(Calendar start, int field, int amount, int steps, int unplotted,
			String port, String ptid, String sn) {
		Date[] bounds = new Date[steps + 1];
		Calendar ca = (Calendar) start.clone();
		for (int i = 0; i <= steps; i++) {
			bounds[i] = ca.getTime();
			ca.add(field, amount);
		}
		// the last step ends with the period (a year's last step has one or two days)
		Calendar end = (Calendar) start.clone();
		if (field == Calendar.DAY_OF_YEAR) {
			end.add(Calendar.YEAR, 1);
			bounds[steps] = end.getTime();
		}
		int[] ids = new int[steps];
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(QUERY_TIMES + (sn == null ? "" : " AND DEVICEID=?") + " ORDER BY RECORD_TIME");
			ps.setTimestamp(1, new Timestamp(bounds[0].getTime()));
			ps.setTimestamp(2, new Timestamp(bounds[steps].getTime()));
			ps.setString(3, port);
			ps.setString(4, ptid);
			if (sn != null) {
				ps.setString(5, sn);
			}
			rs = ps.executeQuery();
			int step = 0;
			while (rs.next()) {
				long time = rs.getTimestamp(2).getTime();
				while (time >= bounds[step + 1].getTime()) {
					step++;
				}
				if (ids[step] == 0) {
					ids[step] = rs.getInt(1);
				}
			}
			close(rs, ps);
			rs = null;
			ps = conn.prepareStatement(QUERY_BY_ID);
			ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
			for (int i = 0; i < steps; i++) {
				WorkInfo work = null;
				if (ids[i] > 0) {
					ps.setInt(1, ids[i]);
					rs = ps.executeQuery();
					if (rs.next()) {
						work = toWorkInfo(rs);
					}
					rs.close();
					rs = null;
				}
				if (work == null) {
					work = new WorkInfo();
					work.setCurrentTime(bounds[i]);
				}
				works.add(work);
			}
			for (int i = 0; i < unplotted; i++) {
				works.add(new WorkInfo());
			}
			return works;
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return new ArrayList<WorkInfo>();
	}

	private WorkInfo toWorkInfo(ResultSet rs) throws SQLException {
		WorkInfo work = new WorkInfo();
		work.setWorkId(rs.getInt("f_recno"));
		work.setCurrentTime(new Date(rs.getTimestamp("RECORD_TIME").getTime()));
		BeanWrapperImpl wrapper = new BeanWrapperImpl(work);
		for (String[] column : COLUMNS) {
			String value = rs.getString(column[0]);
			if (value != null) {
				wrapper.setPropertyValue(column[1], value);
			}
		}
		return work;
	}
}

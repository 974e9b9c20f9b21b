/*
 * Serves history queries and deletions for work logs, port events and EMD data by handing each
 * request to WorkDataDao, EventDao, EmdManagerDao or EventsHandler, creating a fresh DAO on every
 * call, so the class holds no fields beyond serialVersionUID. Date-range queries move the end date
 * one day later before querying, so a range picked as whole days includes its last day. Chart
 * queries take the DAO's records and set the show-label flag on some of them to thin out axis
 * labels. Each _SN method repeats its counterpart with an extra SN filter, and bulk deletions
 * remove the selected records one id at a time.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.data.bean.EventStatis;
import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.EventDao;
import cn.com.sellato.data.dao.WorkDataDao;
import cn.com.sellato.exception.EventsHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryService extends ServiceSupport {


    private static final long serialVersionUID = 1464543804506498985L;

    /**
     * 获取工作日志中的端口号
     * @return
     */
    public ArrayList<String> getLogComs(){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<String> list = workDataDao.getLogPorts();
        return list;
    }
    /**
     * 根据端口号查询对应的ptid
     * @param com
     * @return
     */
    public ArrayList<String> getLogPtidsByCom(String com){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<String> ptids = workDataDao.getLogPtidsByCom(com);
        return ptids;
    }

    /**
     * 获取监控表头显示的数据
     * @param portName
     * @param protocolID
     * @return
     */
    public HistoryMonitorColumns getMonitorColumns(String portName,String protocolID){
        HistoryMonitorColumns columns = null;
        try {
            // getProtocol is inherited from ServiceSupport; if it throws or returns null, the
            // exception is printed and null is returned, so callers must handle a null column set.
            columns = getProtocol(portName,protocolID).getHistoryMonitorColumns();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columns;
    }
    /**
     * 获取历史数据表头要显示的列
     * @param portName
     * @param protocolID
     * @return
     */
    public HistoryDataColumns getColumns(String portName,String protocolID){
        HistoryDataColumns columns = null;
        try {
            // Same protocol lookup as getMonitorColumns but reads the history-data columns; any
            // failure likewise yields null.
            columns = getProtocol(portName,protocolID).getHistoryColumns();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return columns;
    }

    /**
     * 根据时间段查询工作记录
     * @param startDate
     * @param endDate
     * @param com
     * @param ptid
     * @return
     */
    public ArrayList<WorkInfo> queryCommLogs(Date startDate,Date endDate,String com,String ptid){
        // The end date moves one day later, keeping its time of day: an end date at midnight
        // becomes midnight of the following day, so records from the whole end day fall inside the
        // range handed to the DAO. A null endDate throws here in setTime.
        Calendar ca = Calendar.getInstance();
        ca.setTime(endDate);
        ca.add(Calendar.DAY_OF_YEAR, 1);
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> list = workDataDao.getWorkDatasByPtid(startDate, ca.getTime(), com, ptid);
        return list;
    }
    /**
     * 根据时间段查询工作记录
     * 等同于 queryCommLogs
     * 但多了个SN条件
     * @param startDate
     * @param endDate
     * @param port
     * @param pid
     * @param sn
     * @return
     */
    public ArrayList<WorkInfo> queryCommLogs_SN(Date startDate,Date endDate,String port,String pid,String sn){
        // Same one-day extension of endDate as queryCommLogs, with the SN filter added in the DAO
        // call.
        Calendar ca = Calendar.getInstance();
        ca.setTime(endDate);
        ca.add(Calendar.DAY_OF_YEAR, 1);
        WorkDataDao workDao = new WorkDataDao();
        return workDao.getWorkDatasByPtid_SN(startDate, ca.getTime(), port, pid, sn);
    }
    /**
     * 根据当前指定的年查询数据库中相关的数据
     * @param year
     * @param comport
     * @param ptid
     * @return
     */
    public ArrayList<WorkInfo> queryWorkYearChart(int year,String comport,String ptid){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByYear(year, comport, ptid);
        Calendar ca = Calendar.getInstance();
        // month starts at -1 so the first even-indexed record is always labelled; Calendar.MONTH
        // is zero-based, with January as 0.
        int month = -1;
        for(int i=0;i<works.size();i++){
            ca.setTime(works.get(i).getCurrentTime());
            // A record is labelled only if its month is later than the last labelled month and its
            // index is even. Example with months Jan, Jan, Feb, Mar at indices 0 to 3: index 0 is
            // labelled (0 > -1), index 1 is odd, index 2 is labelled (1 > 0), index 3 is odd, so
            // March gets a label only if a later even index falls in March or after.
            if(ca.get(Calendar.MONTH)>month&&i%2==0){
                works.get(i).setShowLabel(true);
                month = ca.get(Calendar.MONTH);
            }
        }
        return works;
    }

    /**
     * 等同于 queryWorkYearChart
     * 但多了个SN条件
     * @param year
     * @param comport
     * @param ptid
     * @param SN
     * @return
     */
    public ArrayList<WorkInfo> queryWorkYearChart_SN(int year,String comport,String ptid,String SN){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByYear_SN(year, comport, ptid, SN);
        Calendar ca = Calendar.getInstance();
        // Same month-based labelling as queryWorkYearChart, applied to the SN-filtered records.
        int month = -1;
        for(int i=0;i<works.size();i++){
            ca.setTime(works.get(i).getCurrentTime());
            if(ca.get(Calendar.MONTH)>month&&i%2==0){
                works.get(i).setShowLabel(true);
                month = ca.get(Calendar.MONTH);
            }
        }
        return works;
    }

    /**
     * 根据当前指定的月份查询数据库中相关的数据
     * @param year
     * @param month
     * @param comport
     * @param ptid
     * @return
     */
    public ArrayList<WorkInfo> queryWorkMonthChart(int year,int month,String comport,String ptid){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByMonth(year,month,comport,ptid);

        // Labels every fourth record, at indices 0, 4, 8 and so on, regardless of the timestamps;
        // an empty list comes back unchanged.
        for(int i=0;i<works.size();i++){
            if(i%4==0) works.get(i).setShowLabel(true);
        }
        return works;
    }
    /**
     * 等同于 queryWorkMonthChart
     * 但多了个 SN 编号
     * @param year
     * @param month
     * @param comport
     * @param ptid
     * @param SN
     * @return
     */
    public ArrayList<WorkInfo> queryWorkMonthChart_SN(int year,int month,String comport,String ptid,String SN){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByMonth_SN(year, month, comport, ptid, SN);

        // Same every-fourth-record labelling as queryWorkMonthChart.
        for(int i=0;i<works.size();i++){
            if(i%4==0) works.get(i).setShowLabel(true);
        }
        return works;
    }
    /**
     * 根据当前指定的天查询数据库中相关的数据
     * @param queryDate
     * @param port
     * @param pid
     * @return
     */
    public ArrayList<WorkInfo> queryWorkDayChart(Date queryDate,String port,String pid){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByDay(queryDate, port, pid);

        // Every fourth record is labelled, as in the month chart.
        for(int i=0;i<works.size();i++){
            if(i%4==0) works.get(i).setShowLabel(true);
        }
        return works;
    }
    /**
     * 等同于 queryWorkDayChart 
     * 但多了个 SN 编号
     * @param queryDate
     * @param port
     * @param pid
     * @param SN
     * @return
     */
    public ArrayList<WorkInfo> queryWorkDayChart_SN(Date queryDate,String port,String pid,String SN){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByDay_SN(queryDate, port, pid, SN);

        // Same every-fourth-record labelling as queryWorkDayChart.
        for(int i=0;i<works.size();i++){
            if(i%4==0) works.get(i).setShowLabel(true);
        }
        return works;
    }

    /**
     * 根据当前指定的小时查询数据库中相关的数据
     * @param date
     * @param hour
     * @param comport
     * @param ptid
     * @return
     */
    public ArrayList<WorkInfo> queryWorkHourChart(Date date,int hour,String comport,String ptid){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByHour(date, hour, comport, ptid);

        // Hour charts label every second record, at indices 0, 2, 4, which is denser than the day
        // and month charts.
        for(int i=0;i<works.size();i++){
            if(i%2==0) works.get(i).setShowLabel(true);
        }
        return works;
    }

    /**
     * 等同于 queryWorkHourChart
     * 但多了个SN条件
     * @param date
     * @param hour
     * @param comport
     * @param ptid
     * @param SN
     * @return
     */
    public ArrayList<WorkInfo> queryWorkHourChart_SN(Date date,int hour,String comport,String ptid,String SN){
        WorkDataDao workDataDao = new WorkDataDao();
        ArrayList<WorkInfo> works = workDataDao.getWorkDatasByHour_SN(date, hour, comport, ptid, SN);

        // Same every-second-record labelling as queryWorkHourChart.
        for(int i=0;i<works.size();i++){
            if(i%2==0) works.get(i).setShowLabel(true);
        }
        return works;
    }


    /**
     * 删除数据库中的工作记录
     * @param workId
     * @return
     */
    public String removeWorkData(int workId){
        WorkDataDao workDataDao = new WorkDataDao();
        // The constant "success" is returned whatever removeWork does, as long as it doesn't
        // throw.
        workDataDao.removeWork(workId);
        return "success";
    }
    /**
     * 删除选中的工作记录
     * @param works
     * @return
     */
    public String removeAllWorkDatas(List<WorkInfo> works){
        WorkDataDao workDataDao = new WorkDataDao();
        // A null list deletes nothing and still reports success; otherwise each record is deleted
        // by its work id in list order.
        if(works!=null){
            for(WorkInfo work:works){
                workDataDao.removeWork(work.getWorkId());
            }
            return "success";
        } else {
            return "success";
        }

    }

    /**
     * 查询指定时间段内端口的报警信息统计
     * @param startADate
     * @param endADate
     * @param startBDate
     * @param endBDate
     * @param port
     * @param pid 
     * @return
     */
    public ArrayList<EventStatis> queryPortEventStatis(Date startADate,Date endADate,Date startBDate,Date endBDate,String port,String pid){
        // The ends of period A and period B each move one day later, as in queryCommLogs, before
        // EventsHandler builds the statistics for the two periods; SN is passed as null, and the
        // _SN variant fills it in.
        Calendar endACa = Calendar.getInstance();
        endACa.setTime(endADate);
        endACa.add(Calendar.DAY_OF_YEAR, 1);
        Calendar endBCa = Calendar.getInstance();
        endBCa.setTime(endBDate);
        endBCa.add(Calendar.DAY_OF_YEAR, 1);
        // The handler's result is copied into a fresh ArrayList, which is what the method returns.
        ArrayList<EventStatis> result = new ArrayList<EventStatis>();
        result.addAll(EventsHandler.getEventPeriodStatis(startADate, endACa.getTime(), startBDate, endBCa.getTime(), port,pid,null));
        return result;
    }

    /**
     * 查询端口上在指定时间段内的事件
     * @param startDate
     * @param endDate
     * @param port
     * @param pid
     * @return
     */
    public ArrayList<EventInfo> queryPortEvents(Date startDate,Date endDate,String port,String pid){
        // Same one-day end extension; the null last argument is the SN slot that
        // queryPortEvents_SN supplies.
        Calendar ca = Calendar.getInstance();
        ca.setTime(endDate);
        ca.add(Calendar.DAY_OF_YEAR, 1);
        ArrayList<EventInfo> events = EventsHandler.queryPortEvents(startDate, ca.getTime(), port, pid,null);
        return events;
    }

    /**
     * Matches queryPortEventStatis, with the previous period as period A and the current period as
     * period B, each end moved one day later, plus an SN filter.
     */
    public ArrayList<EventStatis> queryPortEventStatis_SN(Date previousStartDate,Date previousEndDate,
                Date currentStartDate,Date currentEndDate,String port,String pid,String SN){
        Calendar endACa = Calendar.getInstance();
        endACa.setTime(previousEndDate);
        endACa.add(Calendar.DAY_OF_YEAR, 1);
        Calendar endBCa = Calendar.getInstance();
        endBCa.setTime(currentEndDate);
        endBCa.add(Calendar.DAY_OF_YEAR, 1);
        ArrayList<EventStatis> result = new ArrayList<EventStatis>();
        result.addAll(EventsHandler.getEventPeriodStatis(previousStartDate, endACa.getTime(),
                        currentStartDate, endBCa.getTime(), port,pid,SN));
        return result;

    }

    public ArrayList<EventInfo> queryPortEvents_SN(Date startDate,Date endDate,String port,String pid,String SN){

        // The end date is extended by one day as in queryPortEvents, and SN is passed through.
        Calendar ca = Calendar.getInstance();
        ca.setTime(endDate);
        ca.add(Calendar.DAY_OF_YEAR, 1);
        ArrayList<EventInfo> events = EventsHandler.queryPortEvents(startDate, ca.getTime(), port, pid,SN);
        return events;
    }


    /**
     * 获取Event的端口号
     * @return
     */
    public ArrayList<String> getEventPorts(){
        // Event ports, then getEventPtidsByCom, then getEventSNByPortPID narrow the event filter
        // choices the same way the work-log lookups do.
        EventDao eventDao = new EventDao();
        return eventDao.getEventPorts();
    }
    /**
     * 根据端口号获取Event对应的ptid
     * @param port
     * @return
     */
    public ArrayList<String> getEventPtidsByCom(String port){
        EventDao eventDao = new EventDao();
        return eventDao.getEventPtidsByCom(port);
    }


    /**
     * 删除数据库中的事件记录
     * @param recordId
     * @return
     */
    public String removeEvent(int recordId){
        EventDao eventDao = new EventDao();
        // Returns the constant "success" whatever the DAO does, unless it throws.
        eventDao.removeEventRecord(recordId);
        return "success";
    }
    /**
     * 删除选中的事件记录
     * @param events
     * @return
     */
    public String removeAllEvents(List<EventInfo> events){
        EventDao eventDao = new EventDao();
        // A null list does nothing and still reports success; otherwise each event is removed by
        // its record id.
        if(events!=null){
            for(EventInfo event:events){
                eventDao.removeEventRecord(event.getRecordId());
            }
            return "success";
        } else {
            return "success";
        }

    }

    public ArrayList<String> getEventSNByPortPID(String port,String pid){
        EventDao eventDao = new EventDao();
        return eventDao.getEventSNByPortPID(port, pid);
    }

    public ArrayList<String> getLogSNByPtid(String com,String ptid){
        WorkDataDao workDao = new WorkDataDao();
        return workDao.getLogSNByPtid(com, ptid);
    }

    /**
     * start and end go straight to the DAO; unlike the other range queries here, end is not moved
     * a day later.
     */
    public ArrayList<EmdData> selectEmdData(Date start,Date end,String emdId){
        EmdManagerDao dao = new EmdManagerDao();
        return dao.selectEmdData(start, end, emdId);
    }

    public boolean deleteEmdData(int f_recno){
        EmdManagerDao dao = new EmdManagerDao();
        // Unlike the work and event deletions, this returns the DAO's boolean instead of a fixed
        // string.
        return dao.deleteEmdData(f_recno);
    }

    public boolean deleteAllEmdData(List<EmdData> emdDatas){
        EmdManagerDao dao = new EmdManagerDao();
        // result keeps only the last deletion's outcome: for outcomes true, false, true the method
        // returns true, and a null or empty list returns false.
        boolean result = false;
        if(emdDatas!=null){
            for(EmdData emdData:emdDatas){
                result = dao.deleteEmdData(emdData.getF_recno());
            }
            return result;
        } else {
            return result;
        }
    }

}

/*
 * Adapts the SNMP base to a device that reports several modules, taking column layouts, power-flow
 * and status data from one static P33 instance shared by all objects. refreshData reads the
 * device's module table over SNMP and builds a map from each module's value in the .14.2.1.4
 * column to its id. It then copies that map into snidmap under the object's lock and brings
 * _modules in line with it: entries whose label is no longer a key are dropped, and new keys are
 * added through getNewModuleInfo. getSNIDMap and getModulesInfo hand out what the latest refresh
 * left.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.StatusUPSInfoList;
import cn.com.sellato.data.bean.WebMapping;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.utilities.StrConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SNMPP33 extends SNMP
{
  /**
   * Keyed by the value read from the .14.2.1.4 column and valued by the module id as text;
   * refreshData clears and refills it on each call.
   */
  private HashMap<String, String> snidmap = new HashMap();
  /**
   * Module entries kept in step with the snidmap keys, matched by each entry's label.
   */
  private StatusUPSInfo _modules = new StatusUPSInfo();
  private static P33 p33 = new P33();

  public String getEventFileName()
  {
    return null;
  }

  public HistoryDataColumns getHistoryColumns()
  {
    return p33.getHistoryColumns();
  }

  public HistoryMonitorColumns getHistoryMonitorColumns()
  {
    return p33.getHistoryMonitorColumns();
  }

  public String getProtocolID()
  {
    return "SNMPP33";
  }

  public StatusPowerFlow getStatusPowerFlow()
  {
    return p33.getStatusPowerFlow();
  }

  public StatusUPSInfo getStatusUPSInfo()
  {
    return p33.getStatusUPSInfo();
  }

  protected StatusUPSInfoList getNewModuleInfo(String sn)
  {
    return p33.getNewModuleInfo(sn);
  }

  public WebMapping getWebMapping()
  {
    return null;
  }

  /**
   * Returns the live map that refreshData refills under this same lock, not a snapshot.
   */
  public HashMap<String, String> getSNIDMap()
  {
    synchronized (this)
    {
      return this.snidmap;
    }
  }

  public StatusUPSInfo getModulesInfo()
  {
    return this._modules;
  }

  /**
   * The work mode must equal one of three exact, case-sensitive strings; any other value returns
   * false.
   */
  public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
  {
    String workMode = workinfo.getWorkMode();
    if ((workMode.equals("Line mode")) || (workMode.equals("Converter mode")) || (workMode.equals("ECO mode")))
      return true;
    return false;
  }

  public void refreshData(CommunicateHandlerInterface handler)
  {
    boolean found = false;
    SNMPHandler snmp = (SNMPHandler)handler;
    HashMap<String, String> currentModules = new HashMap();
    try
    {
      int num = 0;
      // poll the module count up to five times until a positive value is read
      for (int count = 0; count < 5; count++)
      {
        num = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.1").toString());
        if (num > 0)
        {
          found = true;
          break;
        }
      }

      if (found)
      {
        // Ids are taken along the table's diagonal at index i*(linnum+1); with linnum 3, modules
        // 0, 1 and 2 are read at indexes 0, 4 and 8.
        Integer[] ids = new Integer[num];

        int linnum = StrConvert.toInteger(snmp.get(".1.3.6.1.4.1.21111.1.1.14.2").toString());

        List entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.1");

        for (int i = 0; i < num; i++)
        {
          ids[i] = StrConvert.toInteger(entries.get(i * linnum + i).toString());
        }

        if (ids.length == num)
        {
          for (Integer id : ids)
          {
            for (int k = 0; k < ids.length; k++)
            {
              int getId = 0;
              for (int j = 0; j < 3; j++)
              {
                entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.1");
                getId = StrConvert.toInteger(entries.get(k * linnum + k).toString());
              }

              // map the module's serial entry to its id
              if (id.intValue() == getId)
              {
                entries = snmp.getTable(".1.3.6.1.4.1.21111.1.1.14.2.1.4");
                String qid = entries.get(k * linnum + k).toString();
                currentModules.put(qid, id + "");
              }
            }
          }

        }

      }

      // If no positive count was read in five tries, currentModules is empty here, so the map is
      // cleared and every existing module is removed below.
      synchronized (this) {
        this.snidmap.clear();
        for (Map.Entry entry : currentModules.entrySet())
        {
          this.snidmap.put((String)entry.getKey(), (String)entry.getValue());
        }
      }

      List<StatusUPSInfoList> remove = new ArrayList();

      // keep modules still present, drop the rest; what is left in currentModules is new
      for (StatusUPSInfoList upsinfo : this._modules.getInfo())
      {
        // Matched keys are taken out so that only keys with no existing module are left for the
        // add loop.
        if (currentModules.containsKey(upsinfo.getLabel()))
        {
          currentModules.remove(upsinfo.getLabel());
        }
        else
          remove.add(upsinfo);
      }
      // Removal runs after the scan so the list is not changed while it is being iterated.
      for (StatusUPSInfoList upsinfo : remove)
      {
        this._modules.getInfo().remove(upsinfo);
      }
      remove.clear();

      for (String sn : currentModules.keySet())
      {
        this._modules.getInfo().add(getNewModuleInfo(sn));
      }
    }
    catch (Exception e)
    {
      // An exception stops the refresh where it was thrown; if that happens before the
      // synchronized block, snidmap and _modules keep their earlier contents.
      e.printStackTrace();
    }
  }
}

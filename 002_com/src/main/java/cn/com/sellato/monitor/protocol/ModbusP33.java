/*
 * Reads a multi-module device through a ModbusHandler and maps each module's serial text to its ID
 * in snidmap. refreshData then brings _modules into line so that it holds one entry per serial
 * found in the latest scan. Layout getters pass their requests to a static P33 instance that all
 * objects share. refreshData replaces snidmap's contents under the instance lock, which getSNIDMap
 * also takes.
 */
package cn.com.sellato.monitor.protocol;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.ModbusHandler;
import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryMonitorColumns;
import cn.com.sellato.data.bean.StatusPowerFlow;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.StatusUPSInfoList;
import cn.com.sellato.data.bean.WorkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.wimpi.modbus.procimg.Register;
import net.wimpi.modbus.procimg.SimpleRegister;
import net.wimpi.modbus.util.ModbusUtil;

public class ModbusP33 extends Modbus
{

	private static P33 p33 = new P33();
	/**
	 * Keys are the serial strings read from the device; values are module IDs written as decimal
	 * strings.
	 */
	private HashMap<String, String> snidmap = new HashMap<String,String>();
	
	/**
	 * Keeps its entries across refreshes; each entry's label is a module serial, used to match it
	 * against the next scan.
	 */
	private StatusUPSInfo _modules = new StatusUPSInfo();
	public HashMap<String, String> getSNIDMap()
	{
		synchronized(this){
			// Hands out the live map, not a copy, so a caller may see a later refreshData clear
			// and refill it.
			return this.snidmap;
		}
		
	}

	public HistoryDataColumns getHistoryColumns()
	{
		return p33.getHistoryColumns();
	}

	public HistoryMonitorColumns getHistoryMonitorColumns()
	{
		return p33.getHistoryMonitorColumns();
	}

	/**
	 * @return the protocolID
	 */
	public String getProtocolID()
	{
		return "MODBUSP33";
	}

	public StatusPowerFlow getStatusPowerFlow()
	{
		return p33.getStatusPowerFlow();
	}

	public StatusUPSInfo getStatusUPSInfo()
	{
		return p33.getStatusUPSInfo();
	}

	public StatusUPSInfo getModulesInfo()
	{
		return _modules;
	}
	
	private StatusUPSInfoList getNewModuleInfo(String sn)
	{
		return p33.getNewModuleInfo(sn);
	}

	@Override
	public boolean isCouldExcuteBatteryTest(WorkInfo workinfo)
	{
		String workMode = workinfo.getWorkMode();
		if(workMode.equals("Line mode") || workMode.equals("Converter mode") || workMode.equals("ECO mode"))
			return true;
		return false;
	}


	@Override
	public void refreshData(CommunicateHandlerInterface handler)
	{		
		boolean result = false;
		// The cast sits outside the try, so a handler of another type throws ClassCastException to
		// the caller.
		ModbusHandler modbus = (ModbusHandler)handler;
		
		HashMap<String,String> currentModules = new HashMap<String,String>();
		try{
			
			//Get Module amount
			int num = 0;
			// Reads register 0x48E up to five times and stops at the first positive count. If all
			// five reads return 0, the scan is skipped, snidmap is emptied and every _modules
			// entry is removed.
			for(int i = 0;i<5;i++){
				Register[] query = modbus.readMultipleRegisters(0x48E, 1);
				num = query[0].getValue();
				if(num > 0){
					result = true;
					break;
				}
			}


			if(result){			
				// Reads 16 ID slots from 0x331. A slot holding 65535 stays null and is skipped
				// below.
				Register[] queryQMID = modbus.readMultipleRegisters(0x331, 16);
				Integer[] ids = new Integer[queryQMID.length];
				for(int i = 0;i<queryQMID.length;++i){
					int id = queryQMID[i].getValue();
					if(id!=65535)
						ids[i] = id;
				}
				StringBuffer sb;
				for(Integer id:ids){
					if(id==null) continue;
					//Add SN and ID mapping
					for(int j = 0;j<3;j++){
						if(!"ACK".equals(excuteCommand(modbus, 0x330, id))) continue;
	
						Register[] queryMIDFlag = null;
						boolean flag = false;
						int count = 0;
						// Polls 0x2F6 up to three times, sleeping 300 ms after each read. A value
						// of 0 means the serial can be read.
						do
						{
							queryMIDFlag = modbus.readMultipleRegisters(0x2F6, 1);
							Thread.sleep(300);
							if (queryMIDFlag[0].getValue() == 0) flag = true;
							count++;
						} while (flag == false && count < 3);
						//get SN
						if(flag){
							// Reads 7 registers starting at 0x3EB and appends each register's two
							// bytes, decoded with the platform charset, into one serial key.
							Register[] queryQID = modbus.readMultipleRegisters(0x3E8 + 3, 7);
							sb = new StringBuffer();
							for(int i = 0;i<queryQID.length;++i){
								sb.append(new String(queryQID[i].toBytes()));
							}
							currentModules.put(sb.toString(),""+id);
						}
					}
				}
			}
			
			// An exception thrown earlier in the method skips this block, leaving the previous
			// snidmap and _modules untouched.
			synchronized(this)
			{
				this.snidmap.clear();
				for(Map.Entry<String,String> entry:currentModules.entrySet()){
					this.snidmap.put(entry.getKey(), entry.getValue());
				}
			}
			
			// Entries whose serial is still present stay in place, and that serial is dropped from
			// currentModules. Stale entries are collected and removed after the loop, because
			// removing them inside the for-each would break the iteration.
			List<StatusUPSInfoList> remove = new ArrayList<StatusUPSInfoList>();
			for (StatusUPSInfoList upsinfo : _modules.getInfo())
			{
				if (currentModules.containsKey(upsinfo.getLabel()))
				{
					currentModules.remove(upsinfo.getLabel());
				}
				else
				{
					remove.add(upsinfo);
				}
			}
			
			for (StatusUPSInfoList upsinfo : remove)
			{
				_modules.getInfo().remove(upsinfo);
			}

			remove.clear();
			// Serials left in currentModules are new modules, and each one gets a freshly built
			// entry.
			for(String sn:currentModules.keySet())
			{
				_modules.getInfo().add(getNewModuleInfo(sn));
			}
		
		}catch(Exception e)
		{
			// Any failure, including an interrupted sleep, is printed and ends this refresh early.
			e.printStackTrace();
		}	
	}
	
	/**
	 * Writes value as a single register at address. It returns "ACK" if the write returned
	 * normally and "NAK" if it threw.
	 */
	protected String excuteCommand(CommunicateHandlerInterface handler,  int address, int value){
		boolean result = true;
		ModbusHandler modbus = (ModbusHandler)handler;
		try
		{
			// The int is cast to short and split high byte first. For example, ID 3 gives bytes
			// 0x00, 0x03.
			byte[] bytes = ModbusUtil.shortToRegister((short) value);
			Register reg = new SimpleRegister(bytes[0], bytes[1]);		
			modbus.writeMultipleRegisters(address, new Register[] { reg });		
		}catch(Exception e)
		{
			result = false;
		}
		if(result)
			return "ACK";
		else
			return "NAK";		
	}
}

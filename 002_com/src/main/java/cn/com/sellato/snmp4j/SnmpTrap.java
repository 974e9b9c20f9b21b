/*
 * Listens for SNMP traps on a UDP port from the global config and passes each one to the monitor
 * processor registered under the sender's IP. run() calls init(), which builds a two-thread
 * dispatcher, a UDP transport on all interfaces, the v1, v2c and v3 models and a USM, and then
 * starts listening. Only after that is this object added as the command responder. processPdu
 * scans the bindings: two enterprise OIDs call processTrap or refreshTrap depending on the
 * firmware version, and a cold or warm start can add the host to the search list.
 */
package cn.com.sellato.snmp4j;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.communicate.snmp.SNMPHandler;
import cn.com.sellato.communicate.snmp.SearchSNMPInternal;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.monitor.ISNMPProcesser;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.utilities.StrConvert;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

/**
 * SNMP Trap监听
 * 
 *
 */
public class SnmpTrap implements CommandResponder {
	private static Logger log = Logger.getLogger(SnmpTrap.class);
	private MultiThreadedMessageDispatcher dispatcher;//消息组分发
	private ThreadPool threadPool;//多线程分发
	private TransportMapping transport = null;//通讯适配器
	private Snmp _snmp = null;
	
	/**
	 * Trap初始化
	 * 
	 * @throws IOException
	 */
	public void init() throws IOException {
		// Two worker threads named Trap run the dispatcher, so processPdu can be handling two
		// traps at the same time.
		threadPool = ThreadPool.create("Trap", 2);
		// Becomes true only once listen() succeeds; the finally block uses it to undo a half-built
		// setup while the exception still reaches the caller.
		boolean started = false;
		try {
		dispatcher = new MultiThreadedMessageDispatcher(threadPool, new MessageDispatcherImpl());
		// 监听端口
		Address listenAddress = new UdpAddress("0.0.0.0/"+PropertiesUtils.globalConfig.getTrapPort());
		transport = new DefaultUdpTransportMapping((UdpAddress) listenAddress);
		_snmp = new Snmp(dispatcher, transport);
		_snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
		_snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
		_snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3());
		USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(
		MPv3.createLocalEngineID()), 0);
		SecurityModels.getInstance().addSecurityModel(usm);
		_snmp.listen();
		started = true;
		} finally {
			if (!started) {
				if (transport != null) {
					try {
						transport.close();
					} catch (IOException e) {
						log.error("关闭Trap通讯适配器失败", e);
					}
				}
				// Stopping the pool keeps its threads from lingering after a failed start, and
				// nulling _snmp makes a later close() do nothing.
				threadPool.stop();
				_snmp = null;
			}
		}

	}

	/**
	 * 开始监听命令
	 */
	public void run() {
		try {
			// init() has to come first because it creates _snmp; if it throws, the responder is
			// never added and the error is only printed.
			init();
			// 添加接收命令
			_snmp.addCommandResponder(this);
			log.info("开始监听Trap信息!");
	
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 停止命令线程
	 */
	public void close()  {
		try {
			if (_snmp != null) {
				_snmp.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 构造函数
	 */
	public SnmpTrap() {
	} 

	/**
	 * 获取Snmp通讯类
	 * @param handler 通讯连接器
	 * @return
	 */
	public SNMPHandler getSNMPHandler(CommunicateHandlerInterface handler){
		return (SNMPHandler)handler;
	}

	/**
	 * 实现Trap事件的处理
	 */
	@Override
	public void processPdu(CommandResponderEvent respEvnt) {

		if(respEvnt==null || respEvnt.getPDU() == null) return;
		String ipAddress = respEvnt.getPeerAddress().toString();
		// The peer address prints as host/port, so cutting at the first slash leaves the bare
		// host, which is the key into the processor map.
		ipAddress = ipAddress.substring(0,ipAddress.indexOf("/"));
		Vector<VariableBinding> recVBs = respEvnt.getPDU().getVariableBindings();
		Map<String,MonitorProcessor> snmpmaps = CommConnector.getInstance().getProcesserMap();
		for (int i = 0; i < recVBs.size(); i++) {
			VariableBinding recVB = recVBs.elementAt(i);
			if(recVB.getOid().toString().equals("1.3.6.1.4.1.21111.1.1.12.999.0") && snmpmaps.containsKey(ipAddress)){
				String version = getSNMPHandler(snmpmaps.get(ipAddress).getHandler()).getSNMPFWVersion();
				boolean processAll = false;
				// Versions compare as plain strings, character by character: 1-02 gives a negative
				// result and sets processAll, while 1-04 gives a positive one. An empty version
				// skips the check, leaving processAll false.
				if(!"".equals(version) && version.compareTo("1-03")<0)//版本小于1-03则查询所有状态
					processAll = true;
				//为Trap信息
				((ISNMPProcesser)snmpmaps.get(ipAddress)).processTrap(StrConvert.toInteger(recVB.getVariable().toString()),processAll);
			}
			if(recVB.getOid().toString().equals("1.3.6.1.4.1.21111.1.1.12.998.0") && snmpmaps.containsKey(ipAddress)){
				String version = getSNMPHandler(snmpmaps.get(ipAddress).getHandler()).getSNMPFWVersion();
				if(!"".equals(version) && version.compareTo("1-03")>=0)//版本大于等于1-03则只查询刷新时间状态
				//刷新时间
					((ISNMPProcesser)snmpmaps.get(ipAddress)).refreshTrap(recVB.getVariable().toString());
			}
			// This is the standard snmpTrapOID binding, and the two values tested are coldStart
			// and warmStart.
			if("1.3.6.1.6.3.1.1.4.1.0".equals(recVB.getOid().toString())){
				if("1.3.6.1.6.3.1.1.5.1".equals(recVB.getVariable().toString()) || "1.3.6.1.6.3.1.1.5.2".equals(recVB.getVariable().toString())){//coldStart or warmStart
					String configIp = PropertiesUtils.globalConfig.getUpsTreeIpAddress();
					if(configIp!=null && !"".equals(configIp)){
						// The host's first three parts, a.b.c from a.b.c.d, must appear somewhere
						// in the configured string; this is a substring test, not a parsed network
						// match.
						if(configIp.contains(ipAddress.substring(0, ipAddress.lastIndexOf(".")))){
							/**增加设备列表*/
							SearchSNMPInternal.addIP(ipAddress);
						}
					}
				}
			}
		}
	}
	

	public static void main(String[] args) {
		// Prints 1, the difference between the fourth characters, showing how processPdu orders
		// these version strings.
		System.out.println("1-04".compareTo("1-03"));
	}

}

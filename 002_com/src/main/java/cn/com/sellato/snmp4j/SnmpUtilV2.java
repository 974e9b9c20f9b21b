/*
 * SNMP v2c client. initComm binds a local UDP socket and records the device address. Each get, set
 * or getTable builds a community target and sends synchronously through the shared Snmp session.
 * get and getTable retry up to three times when nothing comes back, while set sends once.
 */
package cn.com.sellato.snmp4j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.PDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

/**
 * Snmp V2通信
 *
 */
public class SnmpUtilV2 extends SnmpUtil {

	
	/**
	 *  初始化连接设备Snmp
	 * @param ip 设备IP地址
	 * @throws IOException
	 */
	public void initComm(String ip,int port) throws IOException {
		// The device address is parsed as udp:ip/port. The local transport takes an ephemeral
		// port, and listen() is needed before replies can be received.
		targetAddress = GenericAddress.parse("udp:"+ip+"/"+port);
		transport = new DefaultUdpTransportMapping();
		_snmp = new Snmp(transport);
		transport.listen();
	}

	/**
	 * 创建对象通信实体
	 * @return
	 */
	public Target getTarget() {
		CommunityTarget target = new CommunityTarget();		
		target.setCommunity(new OctetString("public"));
		target.setAddress(targetAddress);
		// Two retries at one second each mean a single send can block about three seconds before
		// it returns with no response.
		target.setRetries(2);
		target.setTimeout(1000);
		target.setVersion(SnmpConstants.version2c);
		return target;
	}

	/**
	 * 获取Snmp设备指定OID的当前值
	 * @param oid 指定OID
	 * @return
	 * @throws IOException
	 */
	public Object get(String oid)throws IOException {
		String result = null;
		Target target = getTarget();
		//创建PDU
		PDU pdu = new PDU();
		// Callers pass a scalar OID without its instance suffix, and .0 is appended here.
		pdu.add(new VariableBinding(new OID(oid + ".0")));
		pdu.setType(PDU.GET);
		ResponseEvent respEvnt = null;
		// 发送
		int num = 0;
		// At most three sends. Any response with at least one binding sets result and ends the
		// loop, even one carrying an error status; the last binding's value wins. Null is returned
		// only when no attempt got such a response.
		while(result == null && num<3){
			num++;
			respEvnt = _snmp.send(pdu, target);
			//解析Response
			if (respEvnt != null && respEvnt.getResponse() != null) {
				Vector<VariableBinding> recVBs = (Vector<VariableBinding>) respEvnt
						.getResponse().getVariableBindings();
				for (int i = 0; i < recVBs.size(); i++) {
					VariableBinding recVB = recVBs.elementAt(i);
					if(recVB == null)
						result = "----";
					else
						result = recVB.getVariable().toString();
				}
			}
		}

		return result;

	}
	
	@Override
	public boolean set(String oid,String value,int dataType) {
		
		// Starts true and is cleared on a transport error, a non-zero error status or no response.
		// Any exception is printed, swallowed and also clears it.
		boolean result = true;
		Target target = getTarget();
		// 创建PDU
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID(oid + ".0"),getDatatypeVariable(value,dataType)));
		pdu.setType(PDU.SET);
		// 发送
		try {
			ResponseEvent respEvnt = _snmp.send(pdu, target);
			//解析Response
			if (respEvnt != null && respEvnt.getResponse() != null) {
				if(respEvnt.getError()!=null){
					result = false;
				}
				if(respEvnt.getResponse().getErrorStatus()!=0){
					System.out.println("error status:" +respEvnt.getResponse().getErrorStatus());
					result = false;
				}
			} else {
				result = false;
			}
	
		}catch(Exception e){System.err.println("set 网络中断...." + e.getMessage()); result = false;}

		return result;
	}
	
	/**
	 * 获取列表
	 * @param oid
	 * @return
	 */
	public List<Object> getTable(String oid){
		List<Object> result = null;
		Target target = getTarget();
		// 发送
		PDUFactory pf = new DefaultPDUFactory(PDU.GET);
		TableUtils tu = new TableUtils(_snmp, pf);
		OID[] columns = new OID[1];
		VariableBinding vb = new VariableBinding(new OID(oid));
		columns[0] = vb.getOid();
		int num = 0;
		// The loop runs at least once and starts each pass with a fresh list, so the list returned
		// is never null. It walks again while the table comes back empty, up to three walks.
		while((result == null || result.size() <=0) && num<3){
			result = new ArrayList<Object>();
			num++;
			List<?> list = tu.getTable(target, columns, null, null);
			for (int i = 0; i < list.size(); i++) {
				TableEvent te = (TableEvent) list.get(i);
				VariableBinding[] vb1 = te.getColumns();
				if (vb1 != null) {
					int m = 0;
					for (m = 0; m < vb1.length; m++) {
						// Only the variable values are kept, in walk order; the row indexes are
						// dropped.
						result.add(vb1[m].getVariable());
					}
				}
			}
		}
		if(result == null ||  result.size() == 0)
			System.err.println("gettable 网络中断...." + oid);
		return result;
	}
	
	public static void main(String[] args) {
		try {
			SnmpUtilV2 util = new SnmpUtilV2();
			util.initComm("192.168.103.230",161);
			System.out.println(util.get(".1.3.6.1.4.1.21111.1.1.2.2").toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

}

/*
 * SNMP v3 client with user-based security. The constructor turns the config's encrypt and proving
 * flags into a security name, context name, protocols, passwords and security level. initComm
 * registers that user in the USM under the device's discovered engine ID. get, set and getTable
 * then send scoped PDUs through a user target built from the same fields. The config constructor
 * must therefore run before initComm; the no-argument one leaves every security field null.
 */
package cn.com.sellato.snmp4j;

import cn.com.sellato.communicate.snmp.SNMPConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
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
 * Snmp V3通信
 * 
 *
 */
public class SnmpUtilV3 extends SnmpUtil{
	
	private SNMPConfig _snmpConfig;

	public OctetString securityName=null;
	public OctetString contextName =null;
	public OID authProtocol=null;
	public OID privProtocol=null;
	public OctetString authPassword=null;
	public OctetString privPassword=null;
	public int securityLevel = SecurityLevel.AUTH_PRIV;
	
	public SnmpUtilV3(){}
	
	/**
	 * Encrypt plus proving gives authPriv, using the config password for both authentication and
	 * privacy. Proving alone gives authNoPriv, and neither flag gives noAuthNoPriv. Encrypt
	 * without proving matches no branch, so the fields stay null and securityLevel keeps its
	 * AUTH_PRIV default.
	 */
	public SnmpUtilV3(SNMPConfig snmpConfig){
		_snmpConfig = snmpConfig;
		if(_snmpConfig.isEncrypt() && _snmpConfig.isProving()){
			securityName = PRIV;
			contextName = PRIV_CONTEXT_NAME;
			authProtocol = SnmpUtilV3.AUTH_PROTOCOL;
			authPassword = new OctetString(_snmpConfig.getPassword());
			privProtocol = SnmpUtilV3.PRIV_PROTOCOL;
			privPassword = new OctetString(_snmpConfig.getPassword());
			securityLevel = SecurityLevel.AUTH_PRIV;
		}else if(!_snmpConfig.isEncrypt() && _snmpConfig.isProving()){
			securityName = AUTH;
			contextName = AUTH_CONTEXT_NAME;
			authProtocol = AUTH_PROTOCOL;
			authPassword = new OctetString(_snmpConfig.getPassword());
			privProtocol = null;
			privPassword = null;
			securityLevel = SecurityLevel.AUTH_NOPRIV;
		}else if(!_snmpConfig.isEncrypt() && !_snmpConfig.isProving()){
			securityName = NO_AUTH;
			contextName =NO_AUTH_CONTEXT_NAME;
			authProtocol = null;
			authPassword = null;
			privProtocol = null;
			privPassword = null;
			securityLevel = SecurityLevel.NOAUTH_NOPRIV;
		}
	}
	
	/**
	 * 初始化连接
	 *@param ip 设备IP地址
	 * @throws IOException
	 */
	public void initComm(String ip,int port) throws IOException {
		targetAddress = GenericAddress.parse("udp:"+ip+"/"+port);
		transport = new DefaultUdpTransportMapping();
		_snmp = new Snmp(transport);
		// snmp4j 1.x keeps one USM for the whole program: each card's user is kept under the
		// card's engine ID, so that cards with other passwords keep theirs.
		if (_snmp.getUSM() == null) {
			USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(
					MPv3.createLocalEngineID()), 0);
			SecurityModels.getInstance().addSecurityModel(usm);
		}
		UsmUser user = new UsmUser(securityName, authProtocol, authPassword,
				privProtocol, privPassword);
		// The transport must listen before discovery, since the engine ID arrives as a reply;
		// discovery waits up to one second.
		transport.listen();
		byte[] engineID = _snmp.discoverAuthoritativeEngineID(targetAddress, 1000);
		// If discovery got no reply, the user is stored under a zero-length engine ID instead.
		_snmp.getUSM().addUser(securityName,
				new OctetString(engineID == null ? new byte[0] : engineID), user);
	}

	/**
	 * 创建连接实体
	 * @return
	 */
	public Target getTarget() {
		UserTarget target = new UserTarget();
		target.setAddress(targetAddress);
		target.setSecurityLevel(securityLevel);
		target.setSecurityName(securityName);
		target.setVersion(SnmpConstants.version3);
		// Only the timeout is set here; the retries come from the loops in get and getTable.
		target.setTimeout(1000);
		return target;
	}

	/**
	 * 获取Snmp指定OID的当前指
	 * @param oid
	 * @return
	 * @throws IOException
	 */
	public Object get(String oid)throws IOException {
		String result = null;
		Target target = getTarget();
		// 创建PDU
		ScopedPDU pdu = new ScopedPDU();
		pdu.add(new VariableBinding(new OID(oid + ".0")));
		pdu.setType(PDU.GET);
		// The context name chosen by the constructor goes into every scoped PDU, alongside the
		// target's security name and level.
		pdu.setContextName(contextName);
		// 发送
		ResponseEvent respEvnt = null;
		int num = 0;
		// Up to three sends. A reply of any type other than RESPONSE leaves result null and is
		// sent again, and null is returned when all three fail.
		while(result == null && num<3){
			num ++;
			respEvnt = _snmp.send(pdu, target);
			// a REPORT (e.g. a wrong password) carries the card's counter, not the value
			if (respEvnt != null && respEvnt.getResponse() != null && respEvnt.getResponse().getType() == PDU.RESPONSE) {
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
		// Same walk as the v2 client: up to three attempts while the table comes back empty,
		// keeping only the variable values in walk order.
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
						result.add(vb1[m].getVariable());
					}
				}
			}
		}
		if(result == null ||  result.size() == 0)
			System.err.println("gettable 网络中断...." + oid);
		return result;
	}
	
	@Override
	public boolean set(String oid,String value,int dataType) {
		
		// Starts false and becomes true only for a RESPONSE-type reply with no error and error
		// status 0; exceptions are printed and leave it false.
		boolean result = false;
		Target target = getTarget();
		// 创建PDU
		ScopedPDU pdu = new ScopedPDU();
		pdu.add(new VariableBinding(new OID(oid + ".0"),getDatatypeVariable(value,dataType)));
		pdu.setType(PDU.SET);
		pdu.setContextName(contextName);
		// 发送
		try {
			ResponseEvent respEvnt = _snmp.send(pdu, target);
			if (respEvnt != null && respEvnt.getResponse() != null && respEvnt.getResponse().getType() == PDU.RESPONSE) {
				result = true;
				if(respEvnt.getError()!=null){
					result = false;
				}
				if(respEvnt.getResponse().getErrorStatus()!=0){
					System.out.println("error status:" +respEvnt.getResponse().getErrorStatus());
					result = false;
				}
				
			}
	
		}catch(Exception e){System.err.println("set 网络中断...." + e.getMessage());}

		return result;
	}

	public static void main(String[] args) {
		try {
			// Built with the no-argument constructor, so no security settings from a config are
			// applied before initComm.
			SnmpUtilV3 util = new SnmpUtilV3();
			util.initComm("192.168.103.230",161);
			System.out.println(util.get(".1.3.6.1.4.1.21111.1.1.2.2").toString());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}

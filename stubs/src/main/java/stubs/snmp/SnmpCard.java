/*
 * Stand-in for the SNMP card that sits in a UPS and puts it on the network. Like the card, it
 * serves:
 * - the text service on UDP 51220: "get ip" (the card's address), "get use snmpv3" ("disable", or
 *   "<encrypt> <auth>" with 0/1 each), "get mac", "get version"; each reply ends with CR, an
 *   unknown command gets "Illegal command";
 * - an SNMP agent (snmp4j) on UDP <agentPort> (161 on a card) answering GET, GETNEXT, GETBULK and
 *   SET for the OIDs it holds, in SNMP v1/v2c (any community) or, when SNMPv3 is on, in v3 only
 *   (USM user "admin", MD5 authentication and DES privacy, both with the card's password);
 * - traps (SNMP v2c notifications) sent from the agent's address to the monitor's trap port:
 *   coldStart when the card starts, and on request the card's own traps
 *   .1.3.6.1.4.1.21111.1.1.12.999.0 (an event number) and .12.998.0 (a status text).
 *
 * What the card holds comes from a text file the run sets up, one "OID=value" a line, the OID with
 * its instance (".0" for a scalar, column.row for a table cell), e.g.
 * ".1.3.6.1.4.1.21111.1.1.1.2.0=0". A value of digits is an Integer32, anything else an
 * OctetString. Lines starting with "card." set the card itself: card.mac, card.version,
 * card.snmpv3 ("disable" or e.g. "1 1"), card.password (the v3 password, at least 8 characters).
 * '#' starts a comment line. The file is read again when it changes, and a SET of an OID the file
 * holds is written back to it (OIDs not in the file are not writable), so the file is the state
 * of the UPS the card reports.
 *
 * Start: java stubs.snmp.SnmpCard <valuesFile> [address (127.0.0.1)] [agentPort (161)]
 *        [trapHost:trapPort (127.0.0.1:162)]
 * Then, one a line on standard input: "trap <n>" sends the event trap n, "refresh <text>" the
 * status trap, "coldstart" a coldStart; the card stops at the end of its input.
 */
package stubs.snmp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MessageException;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpCard implements CommandResponder {

	public static final int TEXT_PORT = 51220;
	public static final OID EVENT_TRAP = new OID("1.3.6.1.4.1.21111.1.1.12.999.0");
	public static final OID STATUS_TRAP = new OID("1.3.6.1.4.1.21111.1.1.12.998.0");
	private static final OID CARD_TRAP = new OID("1.3.6.1.4.1.21111.1.1.12");

	private final File valuesFile;
	private final String address;
	private final int agentPort;
	private final UdpAddress trapTarget;
	private final long started = System.currentTimeMillis();

	private long loadedAt = -1;
	private final TreeMap<OID, Variable> values = new TreeMap<OID, Variable>();
	private final Map<String, String> settings = new TreeMap<String, String>();

	private Snmp snmp;
	private DefaultUdpTransportMapping transport;
	private DatagramSocket textSocket;

	public SnmpCard(File valuesFile, String address, int agentPort, String trapTarget) {
		this.valuesFile = valuesFile;
		this.address = address;
		this.agentPort = agentPort;
		this.trapTarget = new UdpAddress(trapTarget.replace(':', '/'));
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: SnmpCard <valuesFile> [address] [agentPort] [trapHost:trapPort]");
			System.exit(2);
		}
		SnmpCard card = new SnmpCard(new File(args[0]), args.length > 1 ? args[1] : "127.0.0.1",
				args.length > 2 ? Integer.parseInt(args[2]) : 161, args.length > 3 ? args[3] : "127.0.0.1:162");
		card.start();
		System.out.println("SNMP card " + card.address + ": agent on UDP " + card.agentPort + ", text service on UDP "
				+ TEXT_PORT + ", traps to " + card.trapTarget);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			try {
				if (line.startsWith("trap ")) {
					card.sendTrap(EVENT_TRAP, new Integer32(Integer.parseInt(line.substring(5).trim())));
				} else if (line.startsWith("refresh ")) {
					card.sendTrap(STATUS_TRAP, new OctetString(line.substring(8).trim()));
				} else if (line.equals("coldstart")) {
					card.sendColdStart();
				} else if (line.length() > 0) {
					System.out.println("unknown: " + line);
					continue;
				}
				System.out.println("sent: " + line);
			} catch (Exception e) {
				System.out.println("failed: " + line + ": " + e);
			}
		}
		card.stop();
	}

	public synchronized void start() throws IOException {
		load();
		byte[] engineId = MPv3.createLocalEngineID(new OctetString("card-" + address));
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv1());
		dispatcher.addMessageProcessingModel(new MPv2c());
		MPv3 mpv3 = new MPv3(engineId);
		dispatcher.addMessageProcessingModel(mpv3);
		SecurityProtocols.getInstance().addDefaultProtocols();
		USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(engineId), 0);
		OctetString password = new OctetString(setting("card.password", "12345678"));
		usm.addUser(new OctetString("admin"),
				new UsmUser(new OctetString("admin"), AuthMD5.ID, password, PrivDES.ID, password));
		SecurityModels.getInstance().addSecurityModel(usm);
		transport = new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getByName(address), agentPort));
		snmp = new Snmp(dispatcher, transport);
		snmp.addCommandResponder(this);
		snmp.listen();

		textSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(address), TEXT_PORT));
		Thread text = new Thread(this::serveText, "card-text");
		text.setDaemon(true);
		text.start();
		sendColdStart();
	}

	public synchronized void stop() throws IOException {
		if (snmp != null) {
			snmp.close();
		}
		if (textSocket != null) {
			textSocket.close();
		}
	}

	/** Reads the values file again if it changed since it was last read. */
	private synchronized void load() throws IOException {
		long modified = valuesFile.lastModified();
		if (modified == loadedAt) {
			return;
		}
		values.clear();
		settings.clear();
		for (String line : Files.readAllLines(valuesFile.toPath(), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (line.trim().startsWith("#") || eq < 0) {
				continue;
			}
			String key = line.substring(0, eq).trim();
			String value = line.substring(eq + 1).trim();
			if (key.startsWith("card.")) {
				settings.put(key, value);
			} else {
				values.put(new OID(key.startsWith(".") ? key.substring(1) : key), toVariable(value));
			}
		}
		loadedAt = modified;
	}

	private String setting(String key, String otherwise) {
		String value = settings.get(key);
		return value == null ? otherwise : value;
	}

	private static Variable toVariable(String value) {
		if (value.matches("-?\\d{1,9}")) {
			return new Integer32(Integer.parseInt(value));
		}
		return new OctetString(value);
	}

	/** Writes the values back after a SET: a copy beside the file, then moved over it. */
	private synchronized void save(Map<OID, Variable> changed) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(valuesFile.toPath(), StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (eq > 0 && !line.trim().startsWith("#") && !line.trim().startsWith("card.")) {
				String key = line.substring(0, eq).trim();
				OID oid = new OID(key.startsWith(".") ? key.substring(1) : key);
				if (changed.containsKey(oid)) {
					line = key + "=" + changed.get(oid);
				}
			}
			lines.add(line);
		}
		File temp = new File(valuesFile.getPath() + ".new");
		Files.write(temp.toPath(), lines, StandardCharsets.UTF_8);
		Files.move(temp.toPath(), valuesFile.toPath(), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.ATOMIC_MOVE);
		loadedAt = valuesFile.lastModified();
	}

	private boolean v3Enabled() {
		return !"disable".equalsIgnoreCase(setting("card.snmpv3", "disable"));
	}

	@Override
	public void processPdu(CommandResponderEvent event) {
		PDU request = event.getPDU();
		if (request == null) {
			return;
		}
		int type = request.getType();
		if (type != PDU.GET && type != PDU.GETNEXT && type != PDU.GETBULK && type != PDU.SET) {
			return;
		}
		// With SNMPv3 on, the card answers only v3 requests (the USM has checked the password).
		if (v3Enabled() != (event.getMessageProcessingModel() == MPv3.ID)) {
			return;
		}
		event.setProcessed(true);
		PDU response = (PDU) request.clone();
		response.setType(PDU.RESPONSE);
		response.setErrorStatus(PDU.noError);
		response.setErrorIndex(0);
		try {
			answer(request, response);
		} catch (IOException e) {
			response.setErrorStatus(PDU.genErr);
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
					event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
					event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		} catch (MessageException e) {
			System.err.println("SNMP card: no response sent: " + e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized void answer(PDU request, PDU response) throws IOException {
		load();
		Vector<VariableBinding> asked = request.getVariableBindings();
		if (request.getType() == PDU.SET) {
			Map<OID, Variable> changed = new TreeMap<OID, Variable>();
			for (int i = 0; i < asked.size(); i++) {
				VariableBinding vb = asked.get(i);
				if (!values.containsKey(vb.getOid())) {
					response.setErrorStatus(PDU.notWritable);
					response.setErrorIndex(i + 1);
					return;
				}
				changed.put(vb.getOid(), vb.getVariable());
			}
			for (Map.Entry<OID, Variable> entry : changed.entrySet()) {
				values.put(entry.getKey(), toVariable(entry.getValue().toString()));
			}
			save(changed);
			return;
		}
		if (request.getType() == PDU.GET) {
			for (int i = 0; i < asked.size(); i++) {
				VariableBinding vb = response.get(i);
				Variable value = values.get(vb.getOid());
				vb.setVariable(value != null ? value : Null.noSuchObject);
			}
			return;
		}
		if (request.getType() == PDU.GETNEXT) {
			for (int i = 0; i < asked.size(); i++) {
				next(response.get(i), asked.get(i).getOid());
			}
			return;
		}
		// GETBULK: the first nonRepeaters once, the others up to maxRepetitions steps each
		response.clear();
		response.setRequestID(request.getRequestID());
		int nonRepeaters = Math.max(0, Math.min(request.getNonRepeaters(), asked.size()));
		for (int i = 0; i < nonRepeaters; i++) {
			VariableBinding vb = new VariableBinding(asked.get(i).getOid());
			next(vb, asked.get(i).getOid());
			response.add(vb);
		}
		List<OID> last = new ArrayList<OID>();
		for (int i = nonRepeaters; i < asked.size(); i++) {
			last.add(asked.get(i).getOid());
		}
		for (int r = 0; r < Math.max(1, request.getMaxRepetitions()) && !last.isEmpty(); r++) {
			for (int i = 0; i < last.size(); i++) {
				VariableBinding vb = new VariableBinding(last.get(i));
				next(vb, last.get(i));
				response.add(vb);
				last.set(i, vb.getOid());
			}
		}
	}

	private void next(VariableBinding vb, OID after) {
		OID next = values.higherKey(after);
		if (next == null) {
			vb.setOid(after);
			vb.setVariable(Null.endOfMibView);
		} else {
			vb.setOid(next);
			vb.setVariable(values.get(next));
		}
	}

	/** Sends a v2c notification from the agent's address (the monitor knows the card by it). */
	public void sendTrap(OID oid, Variable value) throws IOException {
		PDU pdu = new PDU();
		pdu.setType(PDU.NOTIFICATION);
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - started) / 10)));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, CARD_TRAP));
		pdu.add(new VariableBinding(oid, value));
		send(pdu);
	}

	public void sendColdStart() throws IOException {
		PDU pdu = new PDU();
		pdu.setType(PDU.NOTIFICATION);
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - started) / 10)));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, SnmpConstants.coldStart));
		send(pdu);
	}

	private void send(PDU pdu) throws IOException {
		CommunityTarget target = new CommunityTarget(trapTarget, new OctetString("public"));
		target.setVersion(SnmpConstants.version2c);
		snmp.send(pdu, target, transport);
	}

	/** The text service: one datagram in, one CR-ended datagram back. */
	private void serveText() {
		byte[] buffer = new byte[512];
		while (!textSocket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				textSocket.receive(packet);
				String command = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
				String reply;
				synchronized (this) {
					load();
					if ("get ip".equalsIgnoreCase(command)) {
						reply = address;
					} else if ("get use snmpv3".equalsIgnoreCase(command)) {
						reply = setting("card.snmpv3", "disable");
					} else if ("get mac".equalsIgnoreCase(command)) {
						reply = setting("card.mac", "00-00-00-00-00-00");
					} else if ("get version".equalsIgnoreCase(command)) {
						reply = setting("card.version", "1-04");
					} else {
						reply = "Illegal command";
					}
				}
				byte[] out = (reply + "\r").getBytes(StandardCharsets.UTF_8);
				textSocket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
			} catch (IOException e) {
				if (!textSocket.isClosed()) {
					System.err.println("SNMP card text service: " + e.getMessage());
				}
			}
		}
	}
}

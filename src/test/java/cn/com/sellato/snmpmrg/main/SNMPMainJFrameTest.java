package cn.com.sellato.snmpmrg.main;

import static cn.com.sellato.view.WindowSteps.field;
import static cn.com.sellato.view.WindowSteps.findButton;
import static cn.com.sellato.view.WindowSteps.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.linux.LinuxMonitorTray;
import cn.com.sellato.data.dao.SNMPDeviceDao;
import cn.com.sellato.data.dao.SNMPPwdDao;
import cn.com.sellato.data.tools.DBCreate;
import cn.com.sellato.snmpmrg.bean.SNMPInfo;
import stubs.snmp.SnmpCard;

/**
 * The tray's SNMP manager finds the SNMP card stand-in on the address range of the settings and
 * keeps the name the user gives it.
 */
class SNMPMainJFrameTest {
	static final String MAC = String.format("02-00-00-%02X-%02X-%02X", (int) (Math.random() * 256),
			(int) (Math.random() * 256), (int) (Math.random() * 256));
	static SnmpCard card;
	static File values;

	@BeforeAll
	static void start() throws Exception {
		PropertiesUtils.initProperties();
		if (DBCreate.inittables()) {
			DBCreate.createTables();
		}
		values = Files.createTempFile("card", ".txt").toFile();
		Files.writeString(values.toPath(), "card.mac=" + MAC + "\ncard.snmpv3=disable\n");
		card = new SnmpCard(values, "127.0.0.1", 16161, "127.0.0.1:16162");
		card.start();
		PropertiesUtils.globalConfig.setSnmpIps("127.0.0.1");
	}

	@AfterAll
	static void stop() throws Exception {
		card.stop();
		values.delete();
	}

	/** The table row of the card with the given MAC address, or -1. */
	static int rowOf(JTable table, String mac) throws Exception {
		return onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				if (mac.equals(table.getValueAt(r, 1))) {
					return r;
				}
			}
			return -1;
		});
	}

	@Test
	void trayManagerFindsTheCardAndKeepsItsName() throws Exception {
		LinuxMonitorTray tray = onEdt(() -> new LinuxMonitorTray());
		try {
			onEdt(() -> {
				findButton(tray, "SNMP Manager").doClick();
				return null;
			});
			SNMPMainJFrame frame = SNMPMainJFrame.getInstanse();
			assertTrue(onEdt(() -> frame.isShowing()));
			JTable table = field(frame, "table");
			long deadline = System.currentTimeMillis() + 15000;
			while (rowOf(table, MAC) < 0 && System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
			}
			int row = rowOf(table, MAC);
			assertTrue(row >= 0, "the card is listed");
			assertEquals("127.0.0.1", onEdt(() -> table.getValueAt(row, 0)));
			assertEquals("yes", onEdt(() -> table.getValueAt(row, 5)));

			onEdt(() -> {
				table.setRowSelectionInterval(row, row);
				((JTextField) field(frame, "nameField")).setText("Rack 7 UPS");
				((JTextField) field(frame, "addressField")).setText("Room 101");
				((JTextField) field(frame, "descriptionField")).setText("card of the test");
				((JPasswordField) field(frame, "passwordField")).setText("v3secret");
				((AbstractButton) field(frame, "saveBut")).doClick();
				return null;
			});
			SNMPInfo kept = new SNMPDeviceDao().querySNMPList().stream().filter(i -> MAC.equals(i.getMacAddress()))
					.findFirst().get();
			assertEquals("Rack 7 UPS", kept.getName());
			assertEquals("127.0.0.1", kept.getIpAddress());
			assertEquals("Room 101", kept.getAddress());
			assertEquals("v3secret", new SNMPPwdDao().getPwdByMacAddress(MAC));
			assertEquals("Rack 7 UPS", onEdt(() -> table.getValueAt(row, 2)));
		} finally {
			onEdt(() -> {
				SNMPMainJFrame.getInstanse().dispose();
				tray.dispose();
				return null;
			});
		}
	}
}

package cn.com.sellato.snmpmrg.main;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.dao.SNMPDeviceDao;
import cn.com.sellato.data.dao.SNMPPwdDao;
import cn.com.sellato.snmpmrg.bean.SNMPInfo;
import cn.com.sellato.snmpmrg.bean.SNMPPwd;
import cn.com.sellato.snmpmrg.ip.SearchIP;
import cn.com.sellato.socket.UdpClient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * The SNMP manager: searches the address ranges of the settings (GlobalConfig.snmpIps) for SNMP
 * cards (SearchIP, text service on UDP 51220), lists them with the cards already kept in DEVICE,
 * and keeps each card's name, address and description (SNMPDeviceDao) and its SNMPv3 password
 * (SNMPPwdDao), both by the card's MAC address ("get mac").
 */
public class SNMPMainJFrame extends JFrame {

	private static final long serialVersionUID = 5262958393627125471L;

	private static final Logger logger = Logger.getLogger(SNMPMainJFrame.class);

	private static final String[] COLUMNS = { "IP address", "MAC address", "Name", "Address", "Description", "Found" };

	private static SNMPMainJFrame instance = null;

	private SNMPDeviceDao deviceDao = new SNMPDeviceDao();
	private SNMPPwdDao pwdDao = new SNMPPwdDao();

	/** The rows of the table. */
	private List<SNMPInfo> cards = new ArrayList<SNMPInfo>();
	/** The addresses found by the last search. */
	private List<String> found = new ArrayList<String>();
	private boolean searching = false;

	private JLabel rangesLabel = new JLabel();
	private JButton searchBut = new JButton("Search");
	private JLabel statusLabel = new JLabel(" ");
	private DefaultTableModel tableModel = new DefaultTableModel(COLUMNS, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private JTable table = new JTable(tableModel);
	private JTextField nameField = new JTextField();
	private JTextField addressField = new JTextField();
	private JTextField descriptionField = new JTextField();
	private JPasswordField passwordField = new JPasswordField();
	private JButton saveBut = new JButton("Save");

	public static SNMPMainJFrame getInstanse() {
		if (instance == null) {
			instance = new SNMPMainJFrame();
		}
		return instance;
	}

	private SNMPMainJFrame() {
		setTitle("SNMP Manager");
		setIconImage(Toolkit.getDefaultToolkit().getImage(Constants.getPicPath("tray.gif")));
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(rangesLabel);
		top.add(searchBut);
		top.add(statusLabel);
		getContentPane().add(top, BorderLayout.NORTH);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
		form.setBorder(BorderFactory.createTitledBorder("Selected card"));
		form.add(new JLabel("Name"));
		form.add(nameField);
		form.add(new JLabel("Address"));
		form.add(addressField);
		form.add(new JLabel("Description"));
		form.add(descriptionField);
		form.add(new JLabel("SNMPv3 password"));
		form.add(passwordField);
		form.add(new JLabel());
		form.add(saveBut);
		getContentPane().add(form, BorderLayout.SOUTH);
		setFormEnabled(false);

		searchBut.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		saveBut.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					showSelected();
				}
			}
		});

		setSize(720, 460);
		setLocationRelativeTo(null);
	}

	/**
	 * Shows the manager and starts a search.
	 */
	public void runSNMPService() {
		setVisible(true);
		toFront();
		search();
	}

	private void search() {
		if (searching) {
			return;
		}
		searching = true;
		searchBut.setEnabled(false);
		final String ranges = PropertiesUtils.globalConfig.getSnmpIps();
		rangesLabel.setText("Ranges: " + ranges);
		statusLabel.setText("Searching...");
		new Thread() {
			@Override
			public void run() {
				SearchIP searchIP = new SearchIP(ranges);
				searchIP.run();
				final List<String> ips = new ArrayList<String>(searchIP.getSnmpList());
				final List<SNMPInfo> list = loadCards(ips);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						found = ips;
						cards = list;
						refreshTable();
						statusLabel.setText(ips.size() + " card(s) found");
						searching = false;
						searchBut.setEnabled(true);
					}
				});
			}
		}.start();
	}

	/**
	 * The cards kept in DEVICE plus the ones found; a kept card found at a new address gets it.
	 */
	private List<SNMPInfo> loadCards(List<String> ips) {
		List<SNMPInfo> list = deviceDao.querySNMPList();
		Map<String, SNMPInfo> byMac = new HashMap<String, SNMPInfo>();
		for (SNMPInfo info : list) {
			byMac.put(info.getMacAddress(), info);
		}
		for (String ip : ips) {
			String mac = getMacAddress(ip);
			SNMPInfo info = mac.length() == 0 ? null : byMac.get(mac);
			if (info == null) {
				info = new SNMPInfo();
				info.setMacAddress(mac);
				info.setIpAddress(ip);
				info.setName("");
				info.setAddress("");
				info.setDescription("");
				list.add(info);
				byMac.put(mac, info);
			} else if (!ip.equals(info.getIpAddress())) {
				deviceDao.updateIpAddress(ip, mac);
				info.setIpAddress(ip);
			}
		}
		return list;
	}

	private String getMacAddress(String ip) {
		UdpClient client = null;
		try {
			client = new UdpClient(ip, 51220);
			client.send(Constants.SNMP_GET_MAC);
			return new String(client.receive(), "UTF-8").trim();
		} catch (Exception e) {
			logger.info("no MAC address from " + ip + ": " + e.getMessage());
			return "";
		} finally {
			if (client != null) {
				client.disconnect();
			}
		}
	}

	private void refreshTable() {
		tableModel.setRowCount(0);
		for (SNMPInfo info : cards) {
			tableModel.addRow(new Object[] { info.getIpAddress(), info.getMacAddress(), info.getName(), info.getAddress(),
					info.getDescription(), found.contains(info.getIpAddress()) ? "yes" : "no" });
		}
		setFormEnabled(false);
	}

	private void showSelected() {
		int row = table.getSelectedRow();
		if (row < 0) {
			setFormEnabled(false);
			return;
		}
		SNMPInfo info = cards.get(row);
		nameField.setText(info.getName());
		addressField.setText(info.getAddress());
		descriptionField.setText(info.getDescription());
		passwordField.setText(pwdDao.getPwdByMacAddress(info.getMacAddress()));
		setFormEnabled(true);
	}

	private void setFormEnabled(boolean enabled) {
		nameField.setEnabled(enabled);
		addressField.setEnabled(enabled);
		descriptionField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		saveBut.setEnabled(enabled);
		if (!enabled) {
			nameField.setText("");
			addressField.setText("");
			descriptionField.setText("");
			passwordField.setText("");
		}
	}

	/**
	 * Keeps the form for the selected card, by its MAC address.
	 */
	private void save() {
		int row = table.getSelectedRow();
		if (row < 0) {
			return;
		}
		SNMPInfo info = cards.get(row);
		String mac = info.getMacAddress();
		if (mac == null || mac.length() == 0) {
			JOptionPane.showMessageDialog(this, "The card gave no MAC address; it cannot be kept.", getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		info.setName(nameField.getText().trim());
		info.setAddress(addressField.getText().trim());
		info.setDescription(descriptionField.getText().trim());
		if (deviceDao.getSNMPInfoByMac(mac) == null) {
			deviceDao.insertData(info);
		} else {
			deviceDao.updateData(info);
		}
		SNMPPwd pwd = new SNMPPwd();
		pwd.setMacAddress(mac);
		pwd.setPassword(new String(passwordField.getPassword()));
		if (pwdDao.existSNMPPwd(mac)) {
			pwdDao.updatePwdByMacAddress(pwd);
		} else {
			pwdDao.addSNMPPwd(pwd);
		}
		tableModel.setValueAt(info.getName(), row, 2);
		tableModel.setValueAt(info.getAddress(), row, 3);
		tableModel.setValueAt(info.getDescription(), row, 4);
		statusLabel.setText("Saved " + info.getIpAddress());
	}
}

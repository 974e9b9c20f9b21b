/*
 * Builds a three-tab Swing panel for editing EMD data stored behind EmdManagerDao and EmdWarnDao.
 * The first tab lists EmdInfo messages, each with a level and a node from 0 to 4. The second lists
 * EmdConfig rows that tie an EMD id from getEmdIDList and a node from 1 to 4 to a message. The
 * third edits four temperature and humidity limits. In both table tabs, a row click copies the row
 * into the form and switches the buttons from add mode to modify/delete mode, and clear switches
 * back; every successful add, modify or delete rebuilds the table from the DAO. Each write first
 * checks ViewPowerTray.isLogin and opens a LoginJDialog instead when it is false.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.EmdConfig;
import cn.com.sellato.data.bean.EmdInfo;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.EmdWarnDao;
import cn.com.sellato.data.dao.SNMPDeviceDao;
import cn.com.sellato.snmpmrg.bean.SNMPInfo;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.LoginJDialog;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;
import cn.com.sellato.view.component.AATabbedPane;
import cn.com.sellato.view.component.AATableModel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableRowSorter;

/**
 * Everything is built once in the constructor. After that, the tables change only through
 * initEventTable and initConfigTable, and the limit spinners hold only what initEmdWarnData read
 * at start-up plus user changes.
 */
public class DryContactPanel extends JPanel {

	private static final long serialVersionUID = 2963248719831563989L;
	private AAButton addButton;
	private JPanel alarmPanel;
	private JScrollPane alarmScrollPane;
	private AAButton clearButton;
	private JScrollPane configScrollPane;

	private JComboBox defaultDryComboBox;
	private AALabel defaultdryLabel;
	private AAButton deleteButton;
	private JScrollPane eventScrollPane;
	private JSplitPane eventSplitPane;
	private JTable eventTable;
	private AARadioButton faultRadioButton;
	private AAButton selectButton;
	private AAButton hiddenMaxTempButton;
	private AAButton hiddenMinTempButton;
	private AAButton clearButton2;
	private AAButton addButton2;
	private AAButton modifyButton2;
	private AAButton deleteButton2;
	private AAButton temperUButton;
	private AAButton temperLButton;
	private AAButton humidityUButton;
	private AAButton humidityLButton;
	private JComboBox atsComboBox;
	private JComboBox dryconfigComboBox;
	private AALabel emdIdLabel;
	private AALabel emdNodeLabel;
	private AALabel emdMessageLabel;
	private AALabel tempRangeLabel;
	private AALabel maxTempLabel;
	private AALabel minTempLabel;
	private AALabel humidityRangeLabel;
	private AALabel maxHumidityLabel;
	private AALabel minHumidityLabel;
	private AALabel hiddenTempRangeLabel;
	private AALabel hiddenMaxTempLabel;
	private AALabel hiddenMinTempLabel;
	private JPanel configPanel;
	private JScrollPane configTableScrollPane;
	private JScrollPane configSetScrollPane;
	private JScrollPane emdMessageScrollPane;
	/**
	 * The four visible limit spinners are not created in the bulk list at the top of
	 * initComponents; getJSpinner assigns them later, so no code may touch them before that point.
	 */
	private JSpinner temperUSpinner;
	private JSpinner temperLSpinner;
	private JSpinner humidityUSpinner;
	private JSpinner humidityLSpinner;
	/**
	 * These two use a default JSpinner model and stay hidden; they only take part in the alarm tab
	 * layout.
	 */
	private JSpinner hiddenMaxTempSpinner;
	private JSpinner hiddenMinTempSpinner;
	private JSplitPane configSplitPane;
	private AATabbedPane tabbedPane;
	private JTable configTable;
	private JTextArea eventMessageTextArea;
	private JTextArea configMessageTextArea;
	/**
	 * Not added to any layout. It holds the message id of the config row being edited, is set by a
	 * row click or handed to EmdSelectDialog, and is read by the add and modify actions of the
	 * config tab.
	 */
	private AALabel messageIdLabel;
	private AALabel levelLabel;
	private AARadioButton messageRadioButton;
	private JScrollPane messageScrollPane;
	private AAButton modifyButton;
	private JPanel setPanel;
	private JScrollPane setScrollPane;
	private JScrollPane tableScrollPane;
	private AALabel textLabel;
	private AARadioButton warningRadioButton;

	/**
	 * Matches the four entries of each header array and the four cells filled per row.
	 */
	private static final int MAX_COLUMN = 4;

	/**
	 * A new model is put here on every call to initEventTable, and likewise for tableModel2 in
	 * initConfigTable.
	 */
	private AATableModel tableModel1 = null;
	/**
	 * Header order must match the cell order filled in initEventTable: id, level text, node,
	 * message.
	 */
	private String[] tableTile1 = { "Message ID", "lable.level", "label.defaultNode", "label.emdMessage" };

	private AATableModel tableModel2 = null;
	/**
	 * Header order must match the cell order filled in initConfigTable: id, EMD id, node, message.
	 */
	private String[] tableTile2 = { "Message ID", "label.emdID", "label.emdNode", "label.emdMessage" };

	public DryContactPanel() {

		initComponents();
	}

	/**
	 * Copies the stored limits into the spinners. Each setValue fires that spinner's change
	 * listener, which enables its apply button and clamps the pair. Upper values are set before
	 * lower ones: with a stored max of 40 and min of 10, the upper spinner goes from 0 to 40 while
	 * the lower is still 0, then the lower goes to 10, and nothing is clamped. A stored min of 50
	 * with a max of 40 would leave the lower spinner clamped to 40.
	 */
	private void initEmdWarnData() {

		temperUSpinner.setValue(EmdWarnDao.getEmdWarnData().getMaxTemp());
		temperLSpinner.setValue(EmdWarnDao.getEmdWarnData().getMinTemp());
		humidityUSpinner.setValue(EmdWarnDao.getEmdWarnData().getMaxHumidity());
		humidityLSpinner.setValue(EmdWarnDao.getEmdWarnData().getMinHumidity());
	}

	/**
	 * Reloads the message tab from selectEmdInfo and installs a fresh read-only model and a new
	 * row sorter on eventTable. Levels 1, 2 and 3 become the same texts the level radio buttons
	 * carry, so a row click can match them back. Any other level leaves the cell null.
	 */
	private void initEventTable() {

		EmdManagerDao emdDao = new EmdManagerDao();
		List<EmdInfo> emdlist = emdDao.selectEmdInfo();

		// Sized by the list, so an empty result gives a table with headers only.
		Object[][] object = new Object[emdlist.size()][MAX_COLUMN];
		for (int i = 0; i < emdlist.size(); i++) {
			object[i][0] = emdlist.get(i).getMessageId();
			int level = emdlist.get(i).getLevel();
			if (level == 1) {
				object[i][1] = "message.fault";
			} else if (level == 2) {
				object[i][1] = "message.warning";
			} else if (level == 3) {
				object[i][1] = "message.info";
			}
			// Node 0 is shown as "None", which the click and modify handlers turn back into 0; any
			// other node stays an Integer, so node 3 later reads back as the text "3".
			if (emdlist.get(i).getNode() == 0) {
				object[i][2] = "None";
			} else {
				object[i][2] = emdlist.get(i).getNode();
			}
			object[i][3] = emdlist.get(i).getMessage();
		}
		// The anonymous subclass keeps every cell read-only, so edits go only through the form and
		// its buttons.
		tableModel1 = new AATableModel(object, tableTile1) {
			private static final long serialVersionUID = -4444769250474742659L;

			@Override
			public boolean isCellEditable(int row, int column) {

				return false;
			}
		};

		eventTable.setModel(tableModel1);
		// A new sorter is needed because the old one is bound to the previous model. Sorting makes
		// view and model row order differ, which is why the handlers read values through
		// eventTable rather than the model.
		TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(tableModel1);
		eventTable.setRowSorter(sorter);
		tableModel1.setTableFormate(eventTable, emdlist, MAX_COLUMN);
		// With no rows there is nothing to modify or delete, so the form is forced into add mode.
		// With rows, the button states are left as the caller set them.
		if (emdlist.size() == 0) {
			clearButton.setEnabled(true);
			addButton.setEnabled(true);
			modifyButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}

	}

	/**
	 * Resets the message form to its defaults: empty text, node "None" at index 0, and level
	 * warning, the same level the add action falls back to.
	 */
	private void clearTextMessage() {

		eventMessageTextArea.setText("");
		defaultDryComboBox.setSelectedIndex(0);
		faultRadioButton.setSelected(false);
		warningRadioButton.setSelected(true);
		messageRadioButton.setSelected(false);
	}

	/**
	 * Resets the config form to the first EMD id and node 1. messageIdLabel is left as it is; only
	 * the delete action clears it.
	 */
	private void clearTextMessage2() {

		atsComboBox.setSelectedIndex(0);
		dryconfigComboBox.setSelectedIndex(0);
		configMessageTextArea.setText("");
	}

	/**
	 * Works like initEventTable, but for the config tab and fed by selectEmdConfig. There is no
	 * level column, column 1 holds the EMD id, and node 0 is again shown as "None".
	 */
	private void initConfigTable() {

		EmdManagerDao emdDao = new EmdManagerDao();
		List<EmdConfig> emdlist = emdDao.selectEmdConfig();

		Object[][] object = new Object[emdlist.size()][MAX_COLUMN];
		for (int i = 0; i < emdlist.size(); i++) {
			object[i][0] = emdlist.get(i).getMessageId();
			object[i][1] = emdlist.get(i).getEmdId();
			if (emdlist.get(i).getNode() == 0) {
				object[i][2] = "None";
			} else {
				object[i][2] = emdlist.get(i).getNode();
			}
			object[i][3] = emdlist.get(i).getMessage();
		}
		tableModel2 = new AATableModel(object, tableTile2) {
			private static final long serialVersionUID = -4444769250474742659L;

			@Override
			public boolean isCellEditable(int row, int column) {

				return false;
			}
		};

		configTable.setModel(tableModel2);
		TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(tableModel2);
		configTable.setRowSorter(sorter);
		tableModel2.setTableFormate(configTable, emdlist, MAX_COLUMN);
		if (emdlist.size() == 0) {
			clearButton2.setEnabled(true);
			addButton2.setEnabled(true);
			modifyButton2.setEnabled(false);
			deleteButton2.setEnabled(false);
		}
	}

	/**
	 * Builds the choices for the EMD id combo box in a fixed order: SNMP device IP addresses
	 * first, then ids found in the config table, then ids from selectEmdIds. Each id is added only
	 * if not already present. For devices A and B, config ids B and C, and EMD ids C and D, the
	 * result is A, B, C, D.
	 */
	public String[] getEmdIDList() {

		List<String> list = new ArrayList<String>();
		// IP addresses of the SNMP devices
		SNMPDeviceDao deviceDao = new SNMPDeviceDao();
		List<SNMPInfo> deviceList = deviceDao.querySNMPList();
		for (SNMPInfo bean : deviceList) {
			list.add(bean.getIpAddress());
		}
		// get device ID from Emd-Config Database
		EmdManagerDao dao = new EmdManagerDao();
		List<String> configList = dao.selectEmdIdsInConfig();
		for (String emdid : configList) {
			if (!list.contains(emdid)) {
				list.add(emdid);
			}
		}
		// remaining EMD IDs, without duplicates
		List<String> emdids = dao.selectEmdIds();
		for (String emdid : emdids) {
			if (!list.contains(emdid)) {
				list.add(emdid);
			}
		}

		// The array keeps the list order, which is the order the combo box shows.
		String[] arr = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arr[i] = list.get(i);
		}

		return arr;
	}

	/**
	 * Creates every widget first, then wires and lays out the three tabs in turn. initEventTable
	 * and initConfigTable run only after their tables and buttons exist. initEmdWarnData runs only
	 * after getJSpinner has created the four limit spinners, since both touch those fields.
	 */
	private void initComponents() {
		tabbedPane = new AATabbedPane();
		eventScrollPane = new JScrollPane();
		eventSplitPane = new JSplitPane();
		tableScrollPane = new JScrollPane();
		eventTable = new JTable();
		setScrollPane = new JScrollPane();
		setPanel = new JPanel();
		textLabel = new AALabel();
		messageScrollPane = new JScrollPane();
		eventMessageTextArea = new JTextArea();
		levelLabel = new AALabel();
		messageIdLabel = new AALabel();
		faultRadioButton = new AARadioButton();
		warningRadioButton = new AARadioButton();
		messageRadioButton = new AARadioButton();
		defaultdryLabel = new AALabel();
		defaultDryComboBox = new JComboBox();
		clearButton = new AAButton();
		addButton = new AAButton();
		modifyButton = new AAButton();
		deleteButton = new AAButton();
		configScrollPane = new JScrollPane();
		configSplitPane = new JSplitPane();
		configTableScrollPane = new JScrollPane();
		configTable = new JTable();
		configSetScrollPane = new JScrollPane();
		configPanel = new JPanel();
		emdIdLabel = new AALabel();
		atsComboBox = new JComboBox();
		emdNodeLabel = new AALabel();
		dryconfigComboBox = new JComboBox();
		emdMessageLabel = new AALabel();
		emdMessageScrollPane = new JScrollPane();
		configMessageTextArea = new JTextArea();
		selectButton = new AAButton();
		clearButton2 = new AAButton();
		addButton2 = new AAButton();
		modifyButton2 = new AAButton();
		deleteButton2 = new AAButton();
		alarmScrollPane = new JScrollPane();
		alarmPanel = new JPanel();
		tempRangeLabel = new AALabel();
		maxTempLabel = new AALabel();
		temperUButton = new AAButton();
		minTempLabel = new AALabel();
		temperLButton = new AAButton();
		humidityRangeLabel = new AALabel();
		maxHumidityLabel = new AALabel();
		humidityUButton = new AAButton();
		minHumidityLabel = new AALabel();
		humidityLButton = new AAButton();
		hiddenTempRangeLabel = new AALabel();
		hiddenMaxTempLabel = new AALabel();
		hiddenMinTempLabel = new AALabel();
		hiddenMaxTempSpinner = new JSpinner();
		hiddenMinTempSpinner = new JSpinner();
		hiddenMaxTempButton = new AAButton();
		hiddenMinTempButton = new AAButton();

		// BorderLayout lets the tabbed pane added at the end fill the panel.
		setLayout(new BorderLayout());

		// Needs eventTable and the four message buttons, all created above.
		initEventTable();

		// Column order is fixed because the handlers read cells by position 0 to 3.
		eventTable.getTableHeader().setReorderingAllowed(false);
		tableScrollPane.setViewportView(eventTable);
		eventTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {

				// view row index; read through the table so sorting is respected
				int index = eventTable.rowAtPoint(evt.getPoint());
				String level = eventTable.getValueAt(index, 1).toString().trim();
				String node = eventTable.getValueAt(index, 2).toString().trim();
				String message = eventTable.getValueAt(index, 3).toString().trim();

				eventMessageTextArea.setText(message);
				// Worked example: a cell showing "2" gives 2, which in defaultDryComboBox is the
				// item "2"; "None" gives index 0.
				int nn = 0;
				if (node.equals("None")) {
					nn = 0;
				} else {
					nn = VolUtil.parseInt(node);
				}
				defaultDryComboBox.setSelectedIndex(nn);
				// The level cell holds the same strings that are set below as the radio button
				// texts, so an equal text picks the matching button.
				if (level.equals(faultRadioButton.getText())) {
					faultRadioButton.setSelected(true);
					warningRadioButton.setSelected(false);
					messageRadioButton.setSelected(false);
				} else if (level.equals(warningRadioButton.getText())) {
					faultRadioButton.setSelected(false);
					warningRadioButton.setSelected(true);
					messageRadioButton.setSelected(false);
				} else if (level.equals(messageRadioButton.getText())) {
					faultRadioButton.setSelected(false);
					warningRadioButton.setSelected(false);
					messageRadioButton.setSelected(true);
				}

				// A selected row puts the form in modify/delete mode; add stays off until clear is
				// pressed.
				addButton.setEnabled(false);
				modifyButton.setEnabled(true);
				deleteButton.setEnabled(true);
			}
		});
		eventSplitPane.setLeftComponent(tableScrollPane);

		textLabel.setText("label.emdMessage");

		eventMessageTextArea.setColumns(20);
		eventMessageTextArea.setRows(5);
		messageScrollPane.setViewportView(eventMessageTextArea);

		levelLabel.setText("lable.level");

		faultRadioButton.setText("message.fault");
		faultRadioButton.setSelected(false);
		// No ButtonGroup is set up here, so each of the three listeners deselects the other two by
		// hand to keep one level selected.
		faultRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				faultRadioButton.setSelected(true);
				warningRadioButton.setSelected(false);
				messageRadioButton.setSelected(false);
			}
		});

		warningRadioButton.setText("message.warning");
		warningRadioButton.setSelected(true);
		warningRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				faultRadioButton.setSelected(false);
				warningRadioButton.setSelected(true);
				messageRadioButton.setSelected(false);
			}
		});

		messageRadioButton.setText("message.info");
		messageRadioButton.setSelected(false);
		messageRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				faultRadioButton.setSelected(false);
				warningRadioButton.setSelected(false);
				messageRadioButton.setSelected(true);
			}
		});

		defaultdryLabel.setText("label.defaultNode");

		// Item index equals node number: "None" is 0 and "1" to "4" are 1 to 4. This is why the
		// handlers use getSelectedIndex and setSelectedIndex directly as node values.
		defaultDryComboBox.setModel(new DefaultComboBoxModel(new String[] { "None", "1", "2", "3", "4" }));

		clearButton.setText("login.clear");
		// Clear resets the form, reloads the table from the DAO and returns to add mode.
		clearButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				clearTextMessage();
				initEventTable();
				addButton.setEnabled(true);
				modifyButton.setEnabled(false);
				deleteButton.setEnabled(false);
			}
		});

		addButton.setText("label.add");
		addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Without a login, the action ends after showing the dialog; the user has to press
				// the button again afterwards.
				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				String message = eventMessageTextArea.getText().toString().trim();
				if (message == null || "".equals(message)) {
					DisplayMessage.showWarningDialog("alert.plsInputMessage");
					return;
				}
				// Falls back to 2, the warning level, if no radio button is selected.
				int level = 2;
				if (faultRadioButton.isSelected()) {
					level = 1;
				} else if (warningRadioButton.isSelected()) {
					level = 2;
				} else if (messageRadioButton.isSelected()) {
					level = 3;
				}
				int node = 0;
				// The index is the node number, 0 for "None".
				node = defaultDryComboBox.getSelectedIndex();

				EmdInfo info = new EmdInfo();
				// The id is left empty on insert; rows in the table take their ids from
				// selectEmdInfo on reload.
				info.setMessageId("");
				info.setMessage(message);
				info.setLevel(level);
				info.setNode(node);
				EmdManagerDao emdDao = new EmdManagerDao();
				// Inserts only when existEmdInfo reports nothing for this node, so node 0 ("None")
				// is checked like any other. Otherwise a cannot-insert warning is shown and
				// nothing is saved.
				if (!emdDao.existEmdInfo(node)) {
					boolean re = emdDao.insertEmdInfo(info);
					if (re) {
						initEventTable();
						clearTextMessage();
						modifyButton.setEnabled(false);
						deleteButton.setEnabled(false);
					} else {
						DisplayMessage.showErrorDialog("label.failure");
					}
				} else {
					DisplayMessage.showWarningDialog("label.cannotinsert");
				}
			}
		});

		modifyButton.setText("label.modify");
		modifyButton.setEnabled(false);
		modifyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// This is a view index; getValueAt on the table also takes view indices, so
				// sorting does not mix up rows.
				int row = eventTable.getSelectedRow();
				if (row >= 0) {
					String messageId = eventTable.getValueAt(row, 0).toString();
					// The node the row had before editing, turned back into a number the same way
					// as in the click handler.
					String nnStr = eventTable.getValueAt(row, 2).toString();
					int nn = 0;
					if (nnStr.equals("None")) {
						nn = 0;
					} else {
						nn = VolUtil.parseInt(nnStr);
					}
					EmdManagerDao emdDao = new EmdManagerDao();
					String message = eventMessageTextArea.getText().toString().trim();
					if (message == null || "".equals(message)) {
						DisplayMessage.showWarningDialog("alert.plsInputMessage");
						return;
					}
					int level = 2;
					if (faultRadioButton.isSelected()) {
						level = 1;
					} else if (warningRadioButton.isSelected()) {
						level = 2;
					} else if (messageRadioButton.isSelected()) {
						level = 3;
					}
					int node = 0;

					node = defaultDryComboBox.getSelectedIndex();

					EmdInfo info = new EmdInfo();
					info.setMessageId(messageId);
					info.setMessage(message);
					info.setLevel(level);
					info.setNode(node);
					boolean exist = false;
					// The existence check runs only when the node changes, so saving a row with
					// its own node does not count as a clash. Moving a message from node 1 to a
					// node that already has one is refused.
					if (nn != node) {
						if (emdDao.existEmdInfo(node)) {
							exist = true;
						} else {
							exist = false;
						}
					}
					// The update is keyed by the message id from the row; the text, level and node
					// all come from the form.
					if (!exist) {
						boolean re = emdDao.updateEmdInfo(info);
						if (re) {
							initEventTable();
							clearTextMessage();
						} else {
							DisplayMessage.showErrorDialog("label.failure");
						}
					} else {
						DisplayMessage.showWarningDialog("label.cannotinsert");
					}
				} else {
					DisplayMessage.showWarningDialog("label.pleaseSelect");
				}

			}
		});

		deleteButton.setText("label.del");
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				int row = eventTable.getSelectedRow();
				if (row >= 0) {
					String messageId = eventTable.getValueAt(row, 0).toString();
					EmdManagerDao emdDao = new EmdManagerDao();
					// Deletes by message id only; on success the table is reloaded and the form
					// cleared.
					boolean re = emdDao.deleteEmdInfo(messageId);
					if (re) {
						initEventTable();
						clearTextMessage();
					} else {
						DisplayMessage.showErrorDialog("label.failure");
					}
				} else {
					DisplayMessage.showWarningDialog("label.pleaseSelect");
				}
			}
		});

		// Labels form a trailing-aligned column on the left, and inputs and buttons a
		// leading-aligned column beside it. Vertically the rows are message, level, node and
		// buttons.
		GroupLayout setPanelLayout = new GroupLayout(setPanel);
		setPanel.setLayout(setPanelLayout);
		setPanelLayout.setHorizontalGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				setPanelLayout
						.createSequentialGroup()
						.addGap(25, 25, 25)
						.addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(textLabel)
								.addComponent(defaultdryLabel).addComponent(levelLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(setPanelLayout.createSequentialGroup().addComponent(clearButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(modifyButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton))
								.addComponent(messageScrollPane, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
								.addGroup(setPanelLayout.createSequentialGroup().addComponent(faultRadioButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(warningRadioButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(messageRadioButton))
								.addComponent(defaultDryComboBox, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
						.addContainerGap()));
		setPanelLayout.setVerticalGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				setPanelLayout
						.createSequentialGroup()
						.addGap(32, 32, 32)
						.addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(messageScrollPane, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(textLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(faultRadioButton)
								.addComponent(warningRadioButton).addComponent(messageRadioButton).addComponent(levelLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(defaultdryLabel)
								.addComponent(defaultDryComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(clearButton)
								.addComponent(addButton).addComponent(modifyButton).addComponent(deleteButton))
						.addContainerGap()));

		setScrollPane.setViewportView(setPanel);
		eventSplitPane.setRightComponent(setScrollPane);

		eventScrollPane.setViewportView(eventSplitPane);
		tabbedPane.addTab("label.emdInfo", eventScrollPane);

		// Same order rule as the message tab: configTable and its buttons exist before the data is
		// loaded.
		initConfigTable();
		configTable.getTableHeader().setReorderingAllowed(false);
		configTableScrollPane.setViewportView(configTable);
		configTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {

				// view row index; read through the table so sorting is respected
				int index = configTable.rowAtPoint(evt.getPoint());
				// Columns 1 to 3 fill the form; column 0, the message id, goes into the hidden
				// messageIdLabel.
				String atsString = configTable.getValueAt(index, 1).toString().trim();
				String dryString = configTable.getValueAt(index, 2).toString().trim();
				String messageString = configTable.getValueAt(index, 3).toString().trim();
				messageIdLabel.setText(configTable.getValueAt(index, 0).toString().trim());

				// setSelectedItem on a non-editable combo box keeps the previous selection if the
				// value is not among its items.
				atsComboBox.setSelectedItem(atsString);
				dryconfigComboBox.setSelectedItem(dryString);
				configMessageTextArea.setText(messageString);
				// The EMD id and node are locked while a row is edited, so modify changes only the
				// message and its id; clear unlocks them.
				atsComboBox.setEnabled(false);
				dryconfigComboBox.setEnabled(false);
				addButton2.setEnabled(false);
				modifyButton2.setEnabled(true);
				deleteButton2.setEnabled(true);

			}
		});

		configSplitPane.setLeftComponent(configTableScrollPane);

		emdIdLabel.setText("label.emdID");

		emdNodeLabel.setText("label.emdNode");

		// The id list is read once here; the clear action reloads the table but not these choices.
		atsComboBox.setModel(new DefaultComboBoxModel(getEmdIDList()));
		// There is no "None" entry here, so config nodes run from 1 to 4, and the items are parsed
		// as numbers rather than used as indexes.
		dryconfigComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4" }));

		emdMessageLabel.setText("label.emdMessage");

		configMessageTextArea.setColumns(20);
		configMessageTextArea.setRows(5);
		// Read-only, so its text is set only by code: a row click, clearTextMessage2, or
		// EmdSelectDialog, which receives this area and messageIdLabel.
		configMessageTextArea.setEditable(false);
		emdMessageScrollPane.setViewportView(configMessageTextArea);

		selectButton.setText("label.pleaseSelect");
		selectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				new EmdSelectDialog(null, true, configMessageTextArea, messageIdLabel);
			}
		});

		clearButton2.setText("login.clear");
		// Clear also unlocks the two combo boxes that a row click disabled, and returns to add
		// mode.
		clearButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				clearTextMessage2();
				initConfigTable();
				atsComboBox.setEnabled(true);
				dryconfigComboBox.setEnabled(true);
				addButton2.setEnabled(true);
				modifyButton2.setEnabled(false);
				deleteButton2.setEnabled(false);
			}
		});

		addButton2.setText("label.add");
		addButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// A null selection means getEmdIDList found no ids at all.
				if (atsComboBox.getSelectedItem() != null) {
					// The message id comes from the hidden label, so it is whatever the last row
					// click or the selection dialog left there.
					String messageId = messageIdLabel.getText().toString().trim();
					String atsString = atsComboBox.getSelectedItem().toString().trim();
					String dryString = dryconfigComboBox.getSelectedItem().toString().trim();
					String messageString = configMessageTextArea.getText().trim();
					if (messageString == null || "".equals(messageString)) {
						DisplayMessage.showWarningDialog("alert.plsInputMessage");
						return;
					}

					EmdManagerDao emdDao = new EmdManagerDao();
					EmdConfig config = new EmdConfig();
					config.setMessageId(messageId);
					config.setEmdId(atsString);
					int node = VolUtil.parseInt(dryString);
					config.setNode(node);
					config.setMessage(messageString);
					// Inserts only when existEmdConfig reports nothing for the node; the check is
					// given the node alone, not the EMD id.
					if (!emdDao.existEmdConfig(node)) {
						boolean re = emdDao.insertEmdConfig(config);
						if (re) {
							initConfigTable();
							clearTextMessage2();
						} else {
							DisplayMessage.showErrorDialog("label.failure");
						}
					} else {
						DisplayMessage.showWarningDialog("label.cannotinsert");
					}
				} else {
					DisplayMessage.showWarningDialog("None device!");
				}
			}
		});

		modifyButton2.setText("label.modify");
		modifyButton2.setEnabled(false);
		modifyButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// The selected row only gates the action; every value saved comes from the form
				// and messageIdLabel.
				int row = configTable.getSelectedRow();
				if (row >= 0) {
					EmdManagerDao emdDao = new EmdManagerDao();
					String messageId = messageIdLabel.getText().toString().trim();
					String message = configMessageTextArea.getText().toString().trim();
					String atsId = atsComboBox.getSelectedItem().toString().trim();
					// The node text is "1" to "4", so parseInt gives the node number directly.
					int node = VolUtil.parseInt(dryconfigComboBox.getSelectedItem().toString().trim());
					if (message == null || "".equals(message)) {
						DisplayMessage.showWarningDialog("alert.plsInputMessage");
						return;
					}
					EmdConfig info = new EmdConfig();
					info.setMessageId(messageId);
					info.setMessage(message);
					info.setEmdId(atsId);
					info.setNode(node);

					// Because a row click locks the combo boxes, atsId and node are those of the
					// clicked row.
					boolean re = emdDao.updateEmdConfig(info);
					if (re) {
						initConfigTable();
						clearTextMessage2();
					} else {
						DisplayMessage.showErrorDialog("label.failure");
					}
				} else {
					DisplayMessage.showWarningDialog("label.pleaseSelect");
				}

			}
		});

		deleteButton2.setText("label.del");
		deleteButton2.setEnabled(false);
		deleteButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				int row = configTable.getSelectedRow();
				if (row >= 0) {
					// Delete is keyed by the EMD id and node read from the selected row, not by
					// message id.
					String emdId = configTable.getValueAt(row, 1).toString();
					int node = VolUtil.parseInt(configTable.getValueAt(row, 2).toString());
					EmdManagerDao emdDao = new EmdManagerDao();
					boolean re = emdDao.deleteEmdConfig(emdId, node);
					if (re) {
						initConfigTable();
						clearTextMessage2();
						// Clearing the label means a later add reads an empty message id instead
						// of the deleted row's id.
						messageIdLabel.setText("");
					} else {
						DisplayMessage.showErrorDialog("label.failure");
					}
				} else {
					DisplayMessage.showWarningDialog("label.pleaseSelect");
				}
			}
		});

		// Same label and input columns as the message tab; the message area sits with the select
		// button to its right, and the two combo boxes share one width.
		GroupLayout configPanelLayout = new GroupLayout(configPanel);
		configPanel.setLayout(configPanelLayout);
		configPanelLayout.setHorizontalGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				configPanelLayout
						.createSequentialGroup()
						.addGap(31, 31, 31)
						.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(emdMessageLabel).addComponent(emdNodeLabel).addComponent(emdIdLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(configPanelLayout.createSequentialGroup().addComponent(clearButton2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addButton2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(modifyButton2)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton2))
								.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(dryconfigComboBox, 0, -1, Short.MAX_VALUE)
										.addComponent(atsComboBox, 0, 139, Short.MAX_VALUE))
								.addGroup(configPanelLayout.createSequentialGroup()
										.addComponent(emdMessageScrollPane, GroupLayout.PREFERRED_SIZE, 244,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(selectButton)))
						.addContainerGap()));
		configPanelLayout.setVerticalGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				configPanelLayout
						.createSequentialGroup()
						.addGap(37, 37, 37)
						.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(emdIdLabel)
								.addComponent(atsComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(emdNodeLabel)
								.addComponent(dryconfigComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(selectButton)
								.addComponent(emdMessageLabel)
								.addComponent(emdMessageScrollPane, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(configPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(clearButton2)
								.addComponent(addButton2).addComponent(modifyButton2).addComponent(deleteButton2))
						.addContainerGap()));

		configSetScrollPane.setViewportView(configPanel);

		configSplitPane.setRightComponent(configSetScrollPane);

		configScrollPane.setViewportView(configSplitPane);

		tabbedPane.addTab("label.emdPartner", configScrollPane);

		tempRangeLabel.setText("label.emdTempRangeSet");

		maxTempLabel.setText("label.maxTemp");

		// Range 0 to 100, step 1, starting at 0. The listener enables the apply button on any
		// change and keeps the upper value at or above the lower one.
		temperUSpinner = getJSpinner(0, 100, 1, 0);

		temperUSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {

				temperUButton.setEnabled(true);
				int upperV = VolUtil.parseInt(temperUSpinner.getValue().toString());
				int lowerV = VolUtil.parseInt(temperLSpinner.getValue().toString());
				// Example: with the lower value at 20, an upper value stepped down to 19 is set
				// back to 20. That setValue fires this listener again, but then upper equals lower
				// and nothing more happens.
				if (upperV < lowerV) {
					temperUSpinner.setValue(lowerV);
				}
			}

		});

		temperUButton.setText("label.apply");
		temperUButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// The key names the stored field, and the value is sent as the spinner's text. On
				// success the button is disabled until the next change.
				boolean re = EmdWarnDao.updateData("maxtemp", temperUSpinner.getValue().toString().trim());
				if (re) {
					temperUButton.setEnabled(false);
				} else {
					DisplayMessage.showErrorDialog("label.failure");
				}
			}
		});

		minTempLabel.setText("label.minTemp");

		temperLSpinner = getJSpinner(0, 100, 1, 0);
		temperLSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {

				temperLButton.setEnabled(true);
				int upperV = VolUtil.parseInt(temperUSpinner.getValue().toString());
				int lowerV = VolUtil.parseInt(temperLSpinner.getValue().toString());
				// The mirror case: a lower value raised above the upper one is set back to the
				// upper value.
				if (upperV < lowerV) {
					temperLSpinner.setValue(upperV);
				}
			}
		});

		temperLButton.setText("label.apply");
		temperLButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				boolean re = EmdWarnDao.updateData("mintemp", temperLSpinner.getValue().toString().trim());
				if (re) {
					temperLButton.setEnabled(false);
				} else {
					DisplayMessage.showErrorDialog("label.failure");
				}
			}
		});

		humidityRangeLabel.setText("label.emdHumidityRangeSet");

		maxHumidityLabel.setText("label.maxHumidity");

		// Humidity uses the same 0 to 100 range and the same clamping rule as temperature.
		humidityUSpinner = getJSpinner(0, 100, 1, 0);
		humidityUSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {

				humidityUButton.setEnabled(true);
				int upperV = VolUtil.parseInt(humidityUSpinner.getValue().toString());
				int lowerV = VolUtil.parseInt(humidityLSpinner.getValue().toString());
				if (upperV < lowerV) {
					humidityUSpinner.setValue(lowerV);
				}
			}
		});

		humidityUButton.setText("label.apply");
		humidityUButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				boolean re = EmdWarnDao.updateData("maxhumidity", humidityUSpinner.getValue().toString().trim());
				if (re) {
					humidityUButton.setEnabled(false);
				} else {
					DisplayMessage.showErrorDialog("label.failure");
				}
			}
		});

		minHumidityLabel.setText("label.minHumidity");

		humidityLSpinner = getJSpinner(0, 100, 1, 0);
		humidityLSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {

				humidityLButton.setEnabled(true);
				int upperV = VolUtil.parseInt(humidityUSpinner.getValue().toString());
				int lowerV = VolUtil.parseInt(humidityLSpinner.getValue().toString());
				if (upperV < lowerV) {
					humidityLSpinner.setValue(upperV);
				}
			}
		});

		humidityLButton.setText("label.apply");
		humidityLButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				if (!ViewPowerTray.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				boolean re = EmdWarnDao.updateData("minhumidity", humidityLSpinner.getValue().toString().trim());
				if (re) {
					humidityLButton.setEnabled(false);
				} else {
					DisplayMessage.showErrorDialog("label.failure");
				}
			}
		});

		// These hidden controls are laid out under the temperature column but stay invisible.
		hiddenTempRangeLabel.setText("label.emdTempRangeSet");
		hiddenTempRangeLabel.setVisible(false);

		hiddenMaxTempLabel.setText("label.maxTemp");
		hiddenMaxTempLabel.setVisible(false);

		hiddenMinTempLabel.setText("label.minTemp");
		hiddenMinTempLabel.setVisible(false);

		hiddenMaxTempSpinner.setVisible(false);

		hiddenMinTempSpinner.setVisible(false);

		hiddenMaxTempButton.setText("label.apply");
		hiddenMaxTempButton.setVisible(false);

		hiddenMinTempButton.setText("label.apply");
		hiddenMinTempButton.setVisible(false);

		// Must follow the spinner creation above. Loading fires the change listeners, which enable
		// the apply buttons, so the next four lines disable them again to show that nothing is
		// pending.
		initEmdWarnData();
		temperUButton.setEnabled(false);
		temperLButton.setEnabled(false);
		humidityUButton.setEnabled(false);
		humidityLButton.setEnabled(false);

		// Temperature labels, spinners and apply buttons sit on the left, and humidity on the
		// right after a 134-pixel gap; the hidden rows follow the temperature rows after a
		// 71-pixel vertical gap.
		GroupLayout alarmPanelLayout = new GroupLayout(alarmPanel);
		alarmPanel.setLayout(alarmPanelLayout);
		alarmPanelLayout.setHorizontalGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				alarmPanelLayout
						.createSequentialGroup()
						.addGap(82, 82, 82)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(minTempLabel)
								.addComponent(maxTempLabel).addComponent(hiddenMaxTempLabel).addComponent(hiddenMinTempLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(tempRangeLabel)
								.addGroup(alarmPanelLayout.createSequentialGroup()
										.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
												.addComponent(temperLSpinner, GroupLayout.Alignment.LEADING)
												.addComponent(temperUSpinner, GroupLayout.Alignment.LEADING, -1, 71, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(temperLButton).addComponent(temperUButton)))
								.addComponent(hiddenTempRangeLabel)
								.addGroup(alarmPanelLayout.createSequentialGroup()
										.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
												.addComponent(hiddenMinTempSpinner, GroupLayout.Alignment.LEADING)
												.addComponent(hiddenMaxTempSpinner, GroupLayout.Alignment.LEADING, -1, 71, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(hiddenMinTempButton).addComponent(hiddenMaxTempButton))))
						.addGap(134, 134, 134)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(maxHumidityLabel)
								.addComponent(minHumidityLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(humidityRangeLabel)
								.addGroup(alarmPanelLayout.createSequentialGroup()
										.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(humidityLSpinner).addComponent(humidityUSpinner, -1, 75,
														Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(humidityLButton).addComponent(humidityUButton))))
						.addContainerGap()));
		alarmPanelLayout.setVerticalGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				alarmPanelLayout
						.createSequentialGroup()
						.addGap(40, 40, 40)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(tempRangeLabel)
								.addComponent(humidityRangeLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(temperUSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(maxTempLabel).addComponent(temperUButton)
								.addComponent(humidityUSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(maxHumidityLabel).addComponent(humidityUButton))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(minTempLabel)
								.addComponent(temperLSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(temperLButton).addComponent(minHumidityLabel)
								.addComponent(humidityLSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(humidityLButton)).addGap(71, 71, 71).addComponent(hiddenTempRangeLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(hiddenMaxTempSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(hiddenMaxTempButton).addComponent(hiddenMaxTempLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(hiddenMinTempSpinner, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addComponent(hiddenMinTempLabel).addComponent(hiddenMinTempButton)).addContainerGap()));

		alarmScrollPane.setViewportView(alarmPanel);

		tabbedPane.addTab("label.emdwarningSet", alarmScrollPane);

		// CENTER lets the tabs take all the space of the BorderLayout.
		add(tabbedPane, BorderLayout.CENTER);

		// Runs last, once all three tabs are added, because it walks the tabbed pane's current
		// children.
		controlsSetBorder();
	}

	/**
	 * Builds an integer spinner whose text field cannot be typed into, so the user changes values
	 * only with the arrows, which stay within min and max in steps of step.
	 */
	private JSpinner getJSpinner(final int min, final int max, final int step, final int value) {
		SpinnerNumberModel model = new SpinnerNumberModel();
		model.setMinimum(min);
		model.setMaximum(max);
		model.setStepSize(step);
		model.setValue(value);
		JSpinner spinner = new JSpinner(model);
		// The editor is replaced only so its text field can be made read-only.
		JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(spinner);
		numberEditor.getTextField().setEditable(false);
		spinner.setEditor(numberEditor);
		return spinner;
	}

	/**
	 * Removes borders from the tabbed pane's direct children, which here are the three tab scroll
	 * panes, and from this panel itself. It affects only components present when it runs.
	 */
	public void controlsSetBorder() {
		for (Component component : tabbedPane.getComponents()) {
			if (component instanceof JPanel) {
				((JPanel) component).setBorder(null);
			} else if (component instanceof JScrollPane) {
				((JScrollPane) component).setBorder(null);
			}
		}
		this.setBorder(null);
	}

}

/*
 * Compares event statistics for two date ranges, A and B, for one port and one ptid, and shows
 * them in a tree table grouped by event type. The constructor creates the widgets, lays them out
 * and attaches listeners. It then fills the port and ptid combo boxes from HistoryService and runs
 * a first query. queryPortEventStatis reads both combos and the four read-only date fields, asks
 * HistoryService for the statistics, and replaces the tree table model with one built by
 * createDataStructure. The view button, refreshLanguage and refreshRdoBtnValues all end in that
 * query, while choosing a port only reloads the ptid list.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EventStatis;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AADataModel;
import cn.com.sellato.view.component.AADataNode;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATreeTable;
import cn.com.sellato.view.component.AAabstractTreeTableModel;
import cn.com.sellato.view.component.I18NListener;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Event Statistics panel
 *
 */
public class HistoryEventStatistics extends JPanel implements I18NListener {

	/**
	 * Generated serial version UID. 
	 */
	private static final long serialVersionUID = -2301813886179993225L;

	// button view
	private AAButton btnView;

	// combo box
	private JComboBox cboEventPorts;
	/**
	 * Holds the ptids of the selected port. Its model is swapped whenever a new port is selected,
	 * so code that reads cboPtidsModel must run after that swap.
	 */
	private JComboBox cboPtids;

	// label
	private AALabel upsLabel;
	private AALabel selectDateLabel1;
	private AALabel gangLabel1;
	private AALabel selectDateLabel2;
	private AALabel gangLabel2;

	/**
	 * Two-row control strip laid out with GroupLayout and placed at the top of mainPanel, above
	 * the scrollable tree table.
	 */
	private JPanel northPanel;
	private JPanel mainPanel;

	// scroll panel
	private JScrollPane tableScrollPane;

	// myTreeTable
	private AATreeTable myTreeTable;

	// label
	private AALabel lblTimePeriod;
	/**
	 * Calendar icon labels; clicking one opens a MyCalendarPanel that writes into the matching
	 * date field.
	 */
	private AALabel lblEndDateA;
	private AALabel lblEndDateB;
	private AALabel lblStartDateA;
	private AALabel lblStartDateB;

	// Date text field
	private JTextField txtEndDateA;
	/**
	 * The four date fields are made read-only in setControlsText, so their text changes only
	 * through the calendar panels opened by the mouse listeners.
	 */
	private JTextField txtEndDateB;
	private JTextField txtStartDateA;
	private JTextField txtStartDateB;

	// List<EventStatis>
	private List<EventStatis> eventStatis = null;
	// myTreeTable model
	private AAabstractTreeTableModel treeTableModel;

	/**
	 * Supplies the port list, the ptids per port and the statistics themselves. It is created once
	 * in the constructor and reused by every query.
	 */
	private HistoryService historyService;
	/**
	 * Kept as fields because refreshRdoBtnValues reads them by index after setting them;
	 * cboPtidsModel is also replaced by the port combo's item listener.
	 */
	private DefaultComboBoxModel cboPortsModel;
	private DefaultComboBoxModel cboPtidsModel;

	/**
	 * Row markers "A" and "B" that show which date range each row of date fields belongs to.
	 */
	private AALabel lblA;

	private AALabel lblB;

	// constructor
	public HistoryEventStatistics() {
		// Starts empty so initVariables can build an initial tree, a bare Events root, before any
		// query has run.
		eventStatis = new ArrayList<EventStatis>();
		historyService = new HistoryService();
		// The components must exist before initValues, which reads cboEventPorts while filling the
		// ptid combo.
		initComponents();
		initValues();
	}

	// initialize values
	private void initValues() {
		// ports
		cboPortsModel = new DefaultComboBoxModel(queryPorts());
		// A DefaultComboBoxModel built from a non-empty array selects its first item, so
		// queryPtids below sees that port as selected.
		cboEventPorts.setModel(cboPortsModel);

		// ptids
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboPtids.setModel(cboPtidsModel);

		// Runs once with whatever the combos now hold; if either has no selection, the query falls
		// back to the defaults in queryPortEventStatis.
		queryPortEventStatis();
	}

	public void refreshLanguage() {
		// Re-runs the statistics query so the tree table is rebuilt with the current selections
		// and dates.
		queryPortEventStatis();
	}

	private String[] queryPorts() {
		List<String> eventPorts = historyService.getEventPorts();

		// Copies the service's list into an array for DefaultComboBoxModel; when the service
		// returns null, this method returns null as well.
		if (eventPorts != null) {
			String[] ports = new String[eventPorts.size()];
			for (int i = 0; i < eventPorts.size(); i++) {
				ports[i] = eventPorts.get(i);
			}

			return ports;
		}

		return null;
	}

	private String[] queryPtids() {
		String com = "USB12345678";
		// Uses the selected port, or the built-in default port string when the combo has nothing
		// selected, for example when it is empty.
		if (cboEventPorts.getSelectedItem() != null) {
			com = cboEventPorts.getSelectedItem().toString();
		} else {
			com = "USB12345678";
		}
		List<String> ptids = historyService.getEventPtidsByCom(com);

		// The array size matches the returned list, so an empty list gives an empty combo with no
		// selection.
		String[] strPtids = new String[ptids.size()];

		for (int i = 0; i < ptids.size(); i++) {
			strPtids[i] = ptids.get(i);
		}

		return strPtids;
	}

	// initialize components
	private void initVariables() {

		// Only creates objects; texts, icons and layout are applied later by setControlsText and
		// initComponents.
		mainPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		northPanel = new JPanel();
		upsLabel = new AALabel();
		cboEventPorts = new JComboBox();
		cboPtids = new JComboBox();
		selectDateLabel1 = new AALabel();
		txtStartDateA = new JTextField();
		lblStartDateA = new AALabel();
		gangLabel1 = new AALabel();
		txtEndDateA = new JTextField();
		lblEndDateA = new AALabel();
		btnView = new AAButton();
		selectDateLabel2 = new AALabel();
		txtStartDateB = new JTextField();
		lblStartDateB = new AALabel();
		gangLabel2 = new AALabel();
		txtEndDateB = new JTextField();
		lblEndDateB = new AALabel();

		lblTimePeriod = new AALabel();
		myTreeTable = new AATreeTable();
		// eventStatis is still the empty list here, so the table starts with just the Events root.
		treeTableModel = new AADataModel(createDataStructure(eventStatis));
		myTreeTable.setTreeTableModel(treeTableModel);

		lblA = new AALabel();
		lblB = new AALabel();
	}

	// set Text
	private void setControlsText() {
		upsLabel.setText("UPS");
		selectDateLabel1.setText("text.selectDate");

		lblTimePeriod.setText("label.timePeriod");

		// start and end date A
		txtStartDateA.setEditable(false);
		// Both ends of range A start with the value from DateUtils.getNowDate and cannot be typed
		// into; range B below is set up the same way.
		txtStartDateA.setText(DateUtils.getNowDate());
		gangLabel1.setText("--");
		txtEndDateA.setEditable(false);
		txtEndDateA.setText(DateUtils.getNowDate());

		// start and end date B
		btnView.setText("text.view");
		selectDateLabel2.setText("text.selectDate");
		txtStartDateB.setEditable(false);
		txtStartDateB.setText(DateUtils.getNowDate());
		gangLabel2.setText("--");
		txtEndDateB.setEditable(false);
		txtEndDateB.setText(DateUtils.getNowDate());

		// Date image label
		lblStartDateA
				.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		lblEndDateA.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		lblStartDateB
				.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		lblEndDateB.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));

		lblA.setText("A");
		lblB.setText("B");
	}

	// initialize UI components
	private void initComponents() {

		// initVariables must run first, because setControlsText and the layout below use every
		// component it creates.
		initVariables();

		setControlsText();
		// set the layout
		setLayout(new BorderLayout());

		mainPanel.setLayout(new BorderLayout());
		tableScrollPane.setViewportView(myTreeTable);
		mainPanel.add(tableScrollPane, BorderLayout.CENTER);

		// Columns run: UPS label, port combo (120 wide), ptid combo (90), then for each range a
		// label, the A/B marker, start field (108), calendar icon, "--", end field (108) and icon.
		// Rows A and B share each column through the parallel groups, and the view button ends row
		// A.
		GroupLayout jPanel1Layout = new GroupLayout(northPanel);
		northPanel.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(upsLabel)
										.addGap(15, 15, 15)
										.addComponent(cboEventPorts,
												GroupLayout.PREFERRED_SIZE,
												120, GroupLayout.PREFERRED_SIZE)
										.addGap(15, 15, 15)
										.addComponent(cboPtids,
												GroupLayout.PREFERRED_SIZE, 90,
												GroupLayout.PREFERRED_SIZE)
										.addGap(15, 15, 15)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																selectDateLabel2)
														.addComponent(
																selectDateLabel1))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(lblA)
														.addComponent(lblB))
										.addGap(15, 15, 15)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																txtStartDateA,
																GroupLayout.PREFERRED_SIZE,
																108,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																txtStartDateB,
																GroupLayout.PREFERRED_SIZE,
																108,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																lblStartDateA)
														.addComponent(
																lblStartDateB))
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(gangLabel1)
														.addComponent(gangLabel2))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																txtEndDateB,
																GroupLayout.PREFERRED_SIZE,
																108,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																txtEndDateA,
																GroupLayout.PREFERRED_SIZE,
																108,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																lblEndDateB)
														.addComponent(
																lblEndDateA))
										.addGap(15, 15, 15)
										.addComponent(btnView)
										.addContainerGap()));
		// Vertically, row A, with the combos and the view button, sits 20 pixels from the top, and
		// row B follows at the related gap. The components in each row are centred on one another.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								jPanel1Layout.createSequentialGroup()
										.addGap(20, 20, 20)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(upsLabel)
														.addComponent(
																cboEventPorts,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																cboPtids,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																selectDateLabel1)
														.addComponent(
																txtStartDateA,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(lblA)
														.addComponent(
																lblStartDateA)
														.addComponent(gangLabel1)
														.addComponent(
																txtEndDateA,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblEndDateA)
														.addComponent(btnView))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(
																selectDateLabel2)
														.addComponent(
																txtEndDateB,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(lblB)
														.addComponent(
																lblEndDateB)
														.addComponent(
																lblStartDateB)
														.addComponent(gangLabel2)
														.addComponent(
																txtStartDateB,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		mainPanel.add(northPanel, BorderLayout.NORTH);

		add(mainPanel, BorderLayout.CENTER);

		// click button event
		clickButtonEvent();
	}

	// query port event statis
	private void queryPortEventStatis() {
		// The default port and ptid are used unless both combos have a selection; a selected port
		// alone is not enough.
		String port = "USB12345678";
		String ptid = Constants.P01;
		if (cboEventPorts.getSelectedItem() != null
				&& cboPtids.getSelectedItem() != null) {
			port = cboEventPorts.getSelectedItem().toString();
			ptid = cboPtids.getSelectedItem().toString();
		}

		// The date fields hold text in the configured date format. Each is converted with that
		// pattern by DateUtils.getFormatDate, and the result is parsed by parseDate_yyyy_MM_dd
		// into a Date.
		String pattern = PropertiesUtils.globalConfig.getDateFormat();
		String startA = DateUtils.getFormatDate(txtStartDateA.getText().trim(),
				pattern);
		String endA = DateUtils.getFormatDate(txtEndDateA.getText().trim(),
				pattern);

		String startB = DateUtils.getFormatDate(txtStartDateB.getText().trim(),
				pattern);
		String endB = DateUtils.getFormatDate(txtEndDateB.getText().trim(),
				pattern);

		Date startDateA = DateUtils.parseDate_yyyy_MM_dd(startA);
		Date endDateA = DateUtils.parseDate_yyyy_MM_dd(endA);

		Date startDateB = DateUtils.parseDate_yyyy_MM_dd(startB);
		Date endDateB = DateUtils.parseDate_yyyy_MM_dd(endB);

		// The result replaces the stored list; the A and B values shown per row come from
		// getPeriodA and getPeriodB of each entry.
		eventStatis = historyService.queryPortEventStatis(startDateA, endDateA,
				startDateB, endDateB, port, ptid);

		// A new AADataModel is built and set on every query rather than updating the old one, so
		// the tree is rebuilt from scratch.
		treeTableModel = new AADataModel(createDataStructure(eventStatis));
		myTreeTable.setTreeTableModel(treeTableModel);
	}

	/**
	 * Groups the entries by getType and keeps their list order inside each group. For types X, Y,
	 * X, the map is X -> [first, third] and Y -> [second]. HashMap gives no fixed order between
	 * groups, so type rows may appear in any order.
	 */
	private Map<String, List<EventStatis>> formateData(List<EventStatis> lists) {
		Map<String, List<EventStatis>> statisMap = new HashMap<String, List<EventStatis>>();

		for (int i = 0; i < lists.size(); i++) {
			EventStatis eventStatis = lists.get(i);
			String type = eventStatis.getType();

			if (!statisMap.containsKey(type)) {
				List<EventStatis> value = new ArrayList<EventStatis>();
				value.add(eventStatis);
				statisMap.put(type, value);
			} else {
				statisMap.get(type).add(eventStatis);
			}
		}

		return statisMap;
	}

	/**
	 * Builds a three-level tree. An "Events" root holds one node per type, whose other three
	 * columns are blank. Under each type is one leaf per entry, with name, period A, period B and
	 * change percent turned into strings by concatenation with "". An empty list gives an Events
	 * root with no children.
	 */
	private AADataNode createDataStructure(List<EventStatis> lists) {
		Map<String, List<EventStatis>> statisMap = formateData(lists);

		if (statisMap != null) {

			List<AADataNode> rootNodes = new ArrayList<AADataNode>();

			Iterator<?> iterator = statisMap.entrySet().iterator();
			while (iterator.hasNext()) {
				// The raw iterator needs these casts; keys are the type strings and values are the
				// grouped lists from formateData.
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = entry.getKey().toString();
				List<EventStatis> val = (List<EventStatis>) entry.getValue();

				List<AADataNode> children = new ArrayList<AADataNode>();

				for (EventStatis statis : val) {
					children.add(new AADataNode(statis.getName(), statis
							.getPeriodA() + "", statis.getPeriodB() + "",
							statis.getChangePercent() + "", null));
				}

				// Type nodes carry empty strings in the three value columns, so nothing is shown
				// for a group as a whole.
				rootNodes.add(new AADataNode(key, "", "", "", children));
			}

			AADataNode root = new AADataNode("Events", "", "", "", rootNodes);
			return root;
		}
		return null;

	}

	// click button event
	private void clickButtonEvent() {
		// event for lblStart date
		lblStartDateA.addMouseListener(new MouseAdapter() {
			// Each of the eight listeners opens a MyCalendarPanel tied to one date field. It is
			// placed 30 pixels right and 10 down from the clicked component, offset by this
			// panel's own position. Clicking the icon or the field opens the same field's
			// calendar.
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(
						txtStartDateA);
				calendarPanel.setBounds(getX() + lblStartDateA.getX() + 30,
						getY() + lblStartDateA.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// event for start date text
		txtStartDateA.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(
						txtStartDateA);
				calendarPanel.setBounds(getX() + txtStartDateA.getX() + 30,
						getY() + txtStartDateA.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// end date
		lblEndDateA.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDateA);
				calendarPanel.setBounds(getX() + lblEndDateA.getX() + 30,
						getY() + lblEndDateA.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// event for end date text
		txtEndDateA.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDateA);
				calendarPanel.setBounds(getX() + txtEndDateA.getX() + 30,
						getY() + txtEndDateA.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// event for lblStart date
		lblStartDateB.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(
						txtStartDateB);
				calendarPanel.setBounds(getX() + lblStartDateB.getX() + 30,
						getY() + lblStartDateB.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// event for start date text
		txtStartDateB.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(
						txtStartDateB);
				calendarPanel.setBounds(getX() + txtStartDateB.getX() + 30,
						getY() + txtStartDateB.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// end date
		lblEndDateB.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDateB);
				calendarPanel.setBounds(getX() + lblEndDateB.getX() + 30,
						getY() + lblEndDateB.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// event for end date text
		txtEndDateB.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// show my calendar panel
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDateB);
				calendarPanel.setBounds(getX() + txtEndDateB.getX() + 30,
						getY() + txtEndDateB.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// event for cboEventPorts
		cboEventPorts.addItemListener(new ItemListener() {
			// Only the SELECTED half of a selection change is handled, so the ptid list reloads
			// once per new port. Statistics are not queried again until the view button is
			// pressed.
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (cboEventPorts.getSelectedItem() != null) {
						// Replacing the model also replaces the field, which refreshRdoBtnValues
						// relies on when it scans ptids after selecting a port.
						cboPtidsModel = new DefaultComboBoxModel(queryPtids());
						cboPtids.setModel(cboPtidsModel);
					}

				}
			}
		});
		// event for view button
		btnView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				queryPortEventStatis();
			}
		});
	}

	/**
	 * Reloads both lists, selects the processor's device name and protocol ID when they are
	 * present, then queries. Selecting a port fires the item listener, which swaps in that port's
	 * ptids before the inner loop scans cboPtidsModel.
	 */
	public void refreshRdoBtnValues(MonitorProcessor currProcesser) {
		String portName = currProcesser.getDeviceName();
		String ptid = currProcesser.getProtocol().getProtocolID();

		// ports
		cboPortsModel = new DefaultComboBoxModel(queryPorts());
		cboEventPorts.setModel(cboPortsModel);

		// ptids
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboPtids.setModel(cboPtidsModel);

		for (int i = 0; i < cboPortsModel.getSize(); i++) {
			String getName = cboPortsModel.getElementAt(i).toString();

			// On a match, the ptid list for this port has already been loaded by the item
			// listener, so the inner loop searches the right list.
			if (portName.equals(getName)) {
				cboEventPorts.setSelectedIndex(i);

				for (int j = 0; j < cboPtidsModel.getSize(); j++) {
					String getPtid = cboPtidsModel.getElementAt(j).toString();

					// Each non-matching ptid is selected as the loop passes it, so if none
					// matches, the last ptid stays selected; on a match the loop stops there.
					if (ptid.equals(getPtid)) {
						cboPtids.setSelectedIndex(j);
						break;
					}
					cboPtids.setSelectedIndex(j);
				}

				break;
			}

			// An unmatched port is likewise selected as the loop moves on, so with no match the
			// last port ends up selected and its ptids loaded.
			cboEventPorts.setSelectedIndex(i);
		}

		// The query runs in every case, including when no port matched. An empty port list leaves
		// no selection, so the defaults are used.
		queryPortEventStatis();
	}

	/**
	 * Left empty, so calling it changes nothing on this panel.
	 */
	@Override
	public void changeLang() {
	}
}

/*
 * Swing panel that lists recorded history rows for one port and protocol between two dates, and
 * lets a logged-in user delete one row, delete the listed rows, or export them to a PDF file. The
 * constructor builds the widgets, fills the port and protocol combo boxes from HistoryService, and
 * runs a first query. queryCommDatas loads the column definitions with createDatatableView,
 * fetches the records into workInfos, and fills the table model. For each record it sets the
 * public workInfo field and passes this panel to PageUtils.getResultByName, so each cell is read
 * from the current record. The delete actions and createPdf reuse workInfos and columns from the
 * last query, so they always act on what the table last showed.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.HistoryDataColumns;
import cn.com.sellato.data.bean.HistoryDataItem;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.utilities.PageUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATableModel;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.I18NListener;
import cn.com.sellato.view.component.MyCalendarPanel;
import cn.com.sellato.view.component.PDFFileFilter;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.TableRowSorter;

/**
 * Panel listing the recorded history data of a selected port and protocol
 * within a date range, with deleting and PDF export.
 */

public class HistoryData extends JPanel implements I18NListener {
	private static final long serialVersionUID = 18815219003424188L;
	// buttons
	private AAButton btnDel;
	private AAButton btnDelAll;
	private AAButton btnPrint;
	private AAButton btnSaveAs;
	private AAButton btnView;
	// comboBox
	private JComboBox cboLogCom;
	private JComboBox cboLogPtid;
	// static label
	private AALabel upsLabel;
	private AALabel selectLabel;
	private AALabel timeLabelC;
	private AALabel gangLabel;
	private AALabel timeLabelV;
	private AALabel timeLabelU;
	private AALabel recordLabelC;
	private AALabel recordLabelV;
	private AALabel recordLabelU;
	// panels
	private JPanel northPanel;
	private JPanel centerPanel;
	private JPanel southPanel;
	private JPanel mainPanel;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	// label
	private AALabel lblEndDate;
	private AALabel lblStartDate;
	// textField
	private JTextField txtEndDate;
	private JTextField txtStartDate;
	private String[] dataItem;
	/**
	 * Record currently being turned into cells; queryCommDatas and createPdf overwrite it per
	 * record, so after either call it holds the last record processed.
	 */
	public WorkInfo workInfo;
	/**
	 * Records from the last query; the table's selection check, delete-all and the PDF export all
	 * read this list.
	 */
	private List<WorkInfo> workInfos = null;
	/**
	 * Column definitions of the last query, taken from columns; their count becomes MAX_COLUMN in
	 * getTableTitle.
	 */
	private List<HistoryDataItem> dataItems = null;

	/**
	 * Minimum number of table rows; at 0 the table has exactly as many rows as records, so the
	 * padding in queryCommDatas never adds rows.
	 */
	private final int MAX_SIZE = 0;
	/**
	 * Starts at 10 to match dataItem, then getTableTitle resets it to the number of columns of
	 * each query.
	 */
	private int MAX_COLUMN = 10;
	private AATableModel dataTableModel;
	// get data
	private HistoryService historyService;
	// table-columns
	private HistoryDataColumns columns;
	private DefaultComboBoxModel cboPortsModel;
	private DefaultComboBoxModel cboPtidsModel;

	/**
	 * Kept after getSaveDialog returns so saveAs can read the file the user chose.
	 */
	private JFileChooser fDialog;
	/**
	 * Protocol ids of the last queryPtids call, also returned by it.
	 */
	public String[] strPtids;

	/**
	 * The order matters: workInfos must exist before initComponents, because the table's
	 * isCellSelected reads it, and the combo boxes must be built before initValues fills them.
	 */
	public HistoryData() {
		super();
		historyService = new HistoryService();
		workInfo = new WorkInfo();
		workInfos = new ArrayList<WorkInfo>();
		initComponents();
		initValues();
		compList.add(this);
	}

	private void initVariables() {
		mainPanel = new JPanel();
		southPanel = new JPanel();
		timeLabelC = new AALabel();
		timeLabelV = new AALabel();
		timeLabelU = new AALabel();
		btnSaveAs = new AAButton();
		btnDelAll = new AAButton();
		btnDel = new AAButton();
		btnPrint = new AAButton();
		btnPrint.setVisible(false);
		recordLabelC = new AALabel();
		recordLabelV = new AALabel();
		recordLabelU = new AALabel();

		centerPanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		northPanel = new JPanel();
		upsLabel = new AALabel();
		cboLogCom = new JComboBox();
		cboLogPtid = new JComboBox();
		selectLabel = new AALabel();
		txtStartDate = new JTextField();
		lblStartDate = new AALabel();
		gangLabel = new AALabel();
		txtEndDate = new JTextField();
		lblEndDate = new AALabel();
		btnView = new AAButton();

		// Rows past the end of workInfos are never drawn as selected; with MAX_SIZE at 0 there are
		// no such rows after a query.
		jTable1 = new JTable() {
			private static final long serialVersionUID = -2097364819095589911L;

			public boolean isCellSelected(int row, int column) {
				if (row >= workInfos.size()) {
					return false;
				} else {
					return super.isCellSelected(row, column);
				}
			}
		};

		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		dataItem = new String[] { "label.rowNum", "text.mv.col1", "text.inputV", "text.inputF", "text.outputV",
				"text.outputF", "text.loadEle", "label.loadLevel", "text.mv.col4", "text.upsTemperature" };
		dataTableModel = new AATableModel(new Object[0][MAX_COLUMN], dataItem) {
			private static final long serialVersionUID = -1548800660235884981L;
			// One flag per initial column, all false, so no cell can be edited.
			boolean[] canEdit = new boolean[] { false, false, false, false, false, false, false, false, false, false };

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		};
		jTable1.setModel(dataTableModel);
		dataTableModel.setTableFormate(jTable1, dataItems, MAX_COLUMN);

	}

	/**
	 * Most texts here are keys passed as they stand to the AA components; the interval and limit
	 * values come from the global config and are refreshed by refreshRecord.
	 */
	private void setControlsText() {
		timeLabelC.setText("label.timeInterval");
		timeLabelV.setText(String.valueOf(PropertiesUtils.globalConfig.getDataRecordInterval()));
		timeLabelU.setText("text.Secondss");
		btnSaveAs.setText("alert.saveAs");
		btnDelAll.setText("text.deleteAll");
		btnDel.setText("text.delete");
		btnPrint.setText("text.printing");
		recordLabelC.setText("label.recordlimit");
		recordLabelV.setText(String.valueOf(PropertiesUtils.globalConfig.getDataLimit()));
		recordLabelU.setText("label.row");

		upsLabel.setText("UPS");
		selectLabel.setText("text.selectDate");
		// Both date fields are read-only and start at today's date; they change only through the
		// calendar popups set up in clickButtonEvent.
		txtStartDate.setEditable(false);
		txtStartDate.setText(DateUtils.getNowDate());
		gangLabel.setText("--");
		txtEndDate.setEditable(false);
		txtEndDate.setText(DateUtils.getNowDate());

		btnView.setText("text.view");
		lblStartDate.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		lblEndDate.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));

	}

	/**
	 * to init the gui
	 */
	private void initComponents() {
		// The widgets must exist before texts and layouts can use them, and the listeners are
		// attached last in clickButtonEvent once every component is built.
		initVariables();
		setControlsText();
		// The north row holds the port and protocol combos, the date range and the View button,
		// the centre holds the scrolling table, and the south row holds the interval and limit
		// labels with the action buttons.
		setLayout(new java.awt.BorderLayout());
		mainPanel.setLayout(new BorderLayout());
		GroupLayout northPanelLayout = new GroupLayout(northPanel);
		northPanel.setLayout(northPanelLayout);
		northPanelLayout.setHorizontalGroup(northPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						northPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(upsLabel)
								.addGap(15, 15, 15)
								.addComponent(cboLogCom, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
								.addGap(15, 15, 15)
								.addComponent(cboLogPtid, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
								.addGap(15, 15, 15)
								.addComponent(selectLabel)
								.addGap(15, 15, 15)
								.addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblStartDate)
								.addGap(15, 15, 15)
								.addComponent(gangLabel)
								.addGap(15, 15, 15)
								.addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblEndDate)
								.addGap(15, 15, 15).addComponent(btnView).addContainerGap()));
		northPanelLayout.setVerticalGroup(northPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				northPanelLayout
						.createSequentialGroup()
						.addGap(20, 20, 20)
						.addGroup(
								northPanelLayout
										.createParallelGroup(GroupLayout.Alignment.CENTER)
										.addComponent(upsLabel)
										.addComponent(cboLogCom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addComponent(btnView)
										.addComponent(cboLogPtid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE).addComponent(selectLabel)
										.addComponent(lblEndDate)
										.addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblStartDate).addComponent(gangLabel)
										.addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		mainPanel.add(northPanel, java.awt.BorderLayout.NORTH);
		jScrollPane1.setViewportView(jTable1);
		GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
		centerPanel.setLayout(centerPanelLayout);
		centerPanelLayout.setHorizontalGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1,
						GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)));
		centerPanelLayout
				.setVerticalGroup(centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
										jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 200,
										Short.MAX_VALUE)));
		mainPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
		GroupLayout southPanelLayout = new GroupLayout(southPanel);
		southPanel.setLayout(southPanelLayout);
		southPanelLayout.setHorizontalGroup(southPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				southPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(timeLabelC)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(timeLabelV)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(timeLabelU)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(recordLabelC)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(recordLabelV)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(recordLabelU)
						.addPreferredGap(ComponentPlacement.RELATED, 100, Short.MAX_VALUE)
						.addComponent(btnPrint)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnDel)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnDelAll)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(btnSaveAs).addContainerGap()));
		southPanelLayout.setVerticalGroup(southPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				southPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								southPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(timeLabelU)
										.addComponent(timeLabelC).addComponent(timeLabelV).addComponent(recordLabelU)
										.addComponent(recordLabelC).addComponent(recordLabelV).addComponent(btnSaveAs)
										.addComponent(btnDelAll).addComponent(btnDel).addComponent(btnPrint))
						.addContainerGap()));

		mainPanel.add(southPanel, java.awt.BorderLayout.SOUTH);
		add(mainPanel, java.awt.BorderLayout.CENTER);

		clickButtonEvent();
	}

	/**
	 * The port model is set first because queryPtids reads the selected port; a new
	 * DefaultComboBoxModel selects its first item, so the protocol list matches that first port.
	 */
	private void initValues() {
		cboPortsModel = new DefaultComboBoxModel(queryPorts());
		cboLogCom.setModel(cboPortsModel);
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboLogPtid.setModel(cboPtidsModel);
		// Columns for a fixed default port and P01 are loaded here, then queryCommDatas reloads
		// them for the actual selection.
		createDatatableView("USB12345678", Constants.P01);
		queryCommDatas();
	}

	/**
	 * Copies the port names from the service into an array for the combo model; returns null when
	 * the service returns null.
	 */
	private String[] queryPorts() {
		List<String> eventPorts = historyService.getLogComs();
		if (eventPorts != null) {
			String[] ports = new String[eventPorts.size()];
			for (int i = 0; i < eventPorts.size(); i++) {
				ports[i] = eventPorts.get(i);
			}
			return ports;
		} else {
			return null;
		}

	}

	/**
	 * Lists the protocol ids recorded for the selected port, or for the default port name when
	 * nothing is selected.
	 */
	public String[] queryPtids() {
		String com = "USB12345678";
		if (cboLogCom.getSelectedItem() != null) {
			com = cboLogCom.getSelectedItem().toString();
		} else {
			com = "USB12345678";
		}
		List<String> ptids = historyService.getLogPtidsByCom(com);
		strPtids = new String[ptids.size()];
		for (int i = 0; i < ptids.size(); i++) {
			strPtids[i] = ptids.get(i);
		}
		return strPtids;
	}

	/**
	 * Loads the table columns recorded for the given port and protocol.
	 * 
	 * @param com
	 *            port name
	 * @param ptid
	 *            protocol id
	 */
	public void createDatatableView(String com, String ptid) {
		if (jTable1 != null) {
			jTable1.removeAll();

		}
		// queryCommDatas and createPdf read columns, so this must run before either of them builds
		// rows.
		columns = historyService.getColumns(com, ptid);

	}

	/**
	 * Queries the records of the selected port and protocol between the
	 * selected dates and fills the table with them.
	 */

	protected void queryCommDatas() {
		// With no selection, the same defaults as initValues are used: the fixed port name and
		// protocol P01.
		String port = "";
		String ptid = "";
		if (cboLogCom.getSelectedItem() != null) {
			port = cboLogCom.getSelectedItem().toString();
		} else {
			port = "USB12345678";
		}

		if (cboLogPtid.getSelectedItem() != null) {
			ptid = cboLogPtid.getSelectedItem().toString();
		} else {
			ptid = Constants.P01;
		}
		// Loading the columns first matters, because dataItems, the titles and the cell lookups
		// below all come from columns.
		createDatatableView(port, ptid);

		String start = txtStartDate.getText().trim();
		String end = txtEndDate.getText().trim();

		// Both bounds come from the read-only fields in yyyy-MM-dd form, as filled by DateUtils
		// and the calendar popup.
		Date startDate = DateUtils.parseDate_yyyy_MM_dd(start);

		Date endDate = DateUtils.parseDate_yyyy_MM_dd(end);
		// Clearing empties the list object from the previous query before the field is pointed at
		// the new result.
		if (workInfos != null) {
			workInfos.clear();
		}
		workInfos = historyService.queryCommLogs(startDate, endDate, port, ptid);
		int size = workInfos.size();
		if (size < MAX_SIZE) {
			size = MAX_SIZE;
		}
		dataItems = columns.getColumns();
		// getTableTitle must run before obj is allocated, because it sets MAX_COLUMN to the new
		// column count; with 7 columns obj becomes size by 7.
		String[] tableTitle = getTableTitle();
		Object[][] obj = new Object[size][MAX_COLUMN];

		for (int i = 0; i < workInfos.size(); i++) {
			// getResultByName receives this panel, so workInfo is set to the current record before
			// its cells are read.
			workInfo = workInfos.get(i);
			for (int j = 0; j < dataItems.size(); j++) {
				try {
					// The record-time column is reformatted with the configured date format plus "
					// HH:mm:ss"; for a format of yyyy-MM-dd a cell reads like 2015-01-31 08:00:00
					// in that pattern. Other fields are used as returned.
					if (dataItems.get(j).getDatafield().equals("{workInfo.currentTime}")) {
						String dateStr = PageUtils.getResultByName(dataItems.get(j).getDatafield(), this);
						obj[i][j] = DateUtils.getFormatDateStr(dateStr, PropertiesUtils.globalConfig.getDateFormat()
								+ " HH:mm:ss");
					} else {
						obj[i][j] = PageUtils.getResultByName(dataItems.get(j).getDatafield(), this);
					}

				} catch (Exception ex) {
					// A failed lookup leaves that cell null and the loop goes on with the next
					// column.
					ex.printStackTrace();
				}
			}
		}

		// Fills rows between the record count and MAX_SIZE with nulls; with MAX_SIZE at 0 this
		// never runs.
		if (workInfos.size() < MAX_SIZE) {

			for (int i = workInfos.size(); i < MAX_SIZE; i++) {
				for (int j = 0; j < MAX_COLUMN; j++) {
					obj[i][j] = null;
				}
			}
		}
		// For the PMV protocol the columns are stretched to the table width; for other protocols
		// they keep their own widths and the pane scrolls sideways.
		if (Constants.PMV.equals(ptid)) {
			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		} else {
			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
		// setDataVector replaces rows and columns at once, so a new sorter is attached and the
		// column format applied again after it.
		dataTableModel.setDataVector(obj, tableTitle);
		TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(dataTableModel);
		jTable1.setRowSorter(sorter);
		dataTableModel.setTableFormate(jTable1, dataItems, MAX_COLUMN);

	}

	/**
	 * Sets MAX_COLUMN from dataItems as a side effect, so callers that size arrays by MAX_COLUMN
	 * must call this first.
	 */
	private String[] getTableTitle() {
		MAX_COLUMN = dataItems.size();
		String[] titles = new String[dataItems.size()];
		for (int i = 0; i < dataItems.size(); i++) {
			// Each title is bd.getString of the item's header text, in column order.
			titles[i] = bd.getString(dataItems.get(i).getHeadertext());
		}
		return titles;
	}

	/**
	 * Deletes the selected row's record after a confirmation; answer 0 of the confirm dialog is
	 * treated as yes.
	 */
	private void removeWorkInfo() {
		int result = -1;
		int row = jTable1.getSelectedRow();
		if (row > -1) {
			result = DisplayMessage.showConfirmDialog("text.confirmDelete", "text.confirm");
			if (result == 0) {
				// The first cell, the row number column, is taken as the record id; getValueAt
				// uses view indexes, so the right row is read even when the table is sorted.
				if (jTable1.getValueAt(row, 0) != null) {
					String workId = jTable1.getValueAt(row, 0).toString();
					int intId = VolUtil.parseInt(workId);
					String re = historyService.removeWorkData(intId);
					// Only the exact reply "success" counts; the table is then reloaded from the
					// service, otherwise an error is shown and the table is left as it was.
					if ("success".equals(re)) {
						queryCommDatas();
					} else {
						DisplayMessage.showErrorDialog("message.operationfailure");
					}

				}
			}

		} else {
			DisplayMessage.showErrorDialog("message.pleaseselect");
		}
	}

	/**
	 * Deletes only the records listed by the last query, not every stored record; with an empty
	 * list nothing happens and no message is shown.
	 */
	private void removeAllWorkInfos() {
		int result = -1;
		if (workInfos != null && workInfos.size() > 0) {
			result = DisplayMessage.showConfirmDialog("text.confirmDelete", "text.confirm");
			if (result == 0) {
				String re = historyService.removeAllWorkDatas(workInfos);
				if ("success".equals(re)) {
					queryCommDatas();
				} else {
					DisplayMessage.showErrorDialog("message.operationfailure");
				}

			}
		}

	}

	/**
	 * Opens a save dialog on History_datas.pdf with the PDF filter preselected and returns the
	 * JFileChooser result code.
	 */
	public int getSaveDialog() {
		String saveFileName = "History_datas.pdf";

		fDialog = new JFileChooser();
		PDFFileFilter txtFilter = new PDFFileFilter();
		fDialog.addChoosableFileFilter(txtFilter);
		fDialog.setFileFilter(txtFilter);
		// The all-files filter stays available, so the chosen name may have no .pdf ending.
		fDialog.setAcceptAllFileFilterUsed(true);
		fDialog.setSelectedFile(new File(saveFileName));

		return fDialog.showSaveDialog(this);
	}

	/**
	 * Writes the listed records to the file the user picks; the file is created first when it does
	 * not exist.
	 */
	public void saveAs() {
		int result = getSaveDialog();
		if (result == JFileChooser.APPROVE_OPTION) {
			String filepathStr = fDialog.getSelectedFile().getPath();
			File newFile = new File(filepathStr);
			// For an existing file the user confirms the overwrite; declining calls saveAs again,
			// reopening the dialog until a file is accepted or the dialog is cancelled.
			if (newFile.exists()) {
				int re = DisplayMessage.showConfirmDialog("message.confirmoverwrite", "message.info");
				if (re == 0) {
					createPdf(filepathStr);
				} else {
					saveAs();
				}
			} else {
				try {
					// A failure to create the file is only printed; createPdf still runs and
					// reports its own error if it cannot write.
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				createPdf(filepathStr);
			}

		}
	}

	/**
	 * Builds an A4 document holding one table of the listed records, without the row number
	 * column, and shows message.saveerror if any step throws.
	 */
	public void createPdf(String path) {
		Document pdf = new Document(PageSize.A4);
		try {
			PdfWriter.getInstance(pdf, new FileOutputStream(path));
			pdf.addTitle("History datas");
			pdf.addAuthor(PropertiesUtils.customerConfig.getCustomerName());
			pdf.open();
			// ",1" selects the font at index 1 in the collection file; IDENTITY_H writes Unicode
			// text horizontally, and false leaves the font not embedded.
			// Without style/simsun.ttc the PDF uses iText's own Helvetica (Latin text only).
			BaseFont bf = new File(Constants.PDF_STYLE_PATH + "simsun.ttc").exists() ? BaseFont.createFont(Constants.PDF_STYLE_PATH + "simsun.ttc,1", BaseFont.IDENTITY_H, false) : BaseFont.createFont();
			Font datafont = new Font(bf, 12, Font.NORMAL, BaseColor.BLACK);
			String[] titles = getTableTitle();
			// One column fewer than the titles because the first title is skipped; with 10 titles
			// the table has 9 columns.
			PdfPTable table = new PdfPTable(titles.length - 1);
			// the first column (row number) is left out of the PDF
			for (int i = 1; i < titles.length; i++) {
				// getTableTitle has translated the titles already.
				PdfPCell cell = new PdfPCell(new Paragraph(titles[i], datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
			}

			// Each record adds one cell per column from index 1, so with the same column list as
			// the titles each record fills exactly one table row.
			for (int i = 0; i < workInfos.size(); i++) {
				List<HistoryDataItem> items = columns.getColumns();

				// Setting workInfo lets getResultByName read this record, as in queryCommDatas.
				workInfo = workInfos.get(i);

				for (int j = 1; j < items.size(); j++) {
					if (items.get(j).getDatafield().equals("{workInfo.currentTime}")) {
						table.addCell(new Paragraph(DateUtils.getFormatDateStr(
								PageUtils.getResultByName(items.get(j).getDatafield(), this),
								PropertiesUtils.globalConfig.getDateFormat() + " HH:mm:ss"), datafont));
					} else {
						table.addCell(new Paragraph(PageUtils.getResultByName(items.get(j).getDatafield(), this), datafont));
					}
				}

			}

			table.setWidthPercentage(100);
			pdf.add(table);

			Thread.sleep(1500);

		} catch (Exception ie) {
			// Any failure, including a missing font file or a write error, ends in this single
			// dialog; the document is still closed in finally.
			DisplayMessage.showErrorDialog("message.saveerror");
		} finally {

			try {
				if (pdf != null) {
					// Closing the document finishes writing the PDF; it runs whether or not the
					// content was added.
					pdf.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The icon and the text field of each date open the same calendar bound to that field, placed
	 * 30 by 10 pixels from the icon's position offset by the panel's own location.
	 */
	private void clickButtonEvent() {
		lblStartDate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtStartDate);
				calendarPanel.setBounds(getX() + lblStartDate.getX() + 30, getY() + lblStartDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		txtStartDate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtStartDate);
				calendarPanel.setBounds(getX() + lblStartDate.getX() + 30, getY() + lblStartDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		lblEndDate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDate);
				calendarPanel.setBounds(getX() + lblEndDate.getX() + 30, getY() + lblEndDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		txtEndDate.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDate);
				calendarPanel.setBounds(getX() + lblEndDate.getX() + 30, getY() + lblEndDate.getY() + 10,
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// Choosing a port rebuilds the protocol list for it; the DESELECTED event fired for the
		// old port is ignored. The table is not reloaded until View is pressed.
		cboLogCom.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED && cboLogCom.getSelectedItem() != null) {
					cboPtidsModel = new DefaultComboBoxModel(queryPtids());
					cboLogPtid.setModel(cboPtidsModel);
				}
			}
		});

		btnView.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				queryCommDatas();
			}
		});
		// Delete, delete-all and save require a login; without one only MainFrame.login is called
		// and the user must press the button again.
		btnDel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					removeWorkInfo();
				}

			}
		});
		btnDelAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					removeAllWorkInfos();
				}

			}
		});
		btnSaveAs.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
				} else {
					saveAs();
				}
			}
		});

	}

	/**
	 * Reloads both combo lists, selects the port and protocol of the given processor, and then
	 * queries its records.
	 */
	public void refreshRdoBtnValues(MonitorProcessor currProcesser) {
		String portName = currProcesser.getDeviceName();
		String ptid = currProcesser.getProtocol().getProtocolID();
		cboPortsModel = new DefaultComboBoxModel(queryPorts());
		cboLogCom.setModel(cboPortsModel);
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboLogPtid.setModel(cboPtidsModel);
		// Each non-matching port is selected as the loop passes, so when no name matches the last
		// port stays selected. Example with ports A, B, C and device B: index 0 is selected, then
		// index 1 matches and is selected.
		for (int i = 0; i < cboPortsModel.getSize(); i++) {
			String getName = cboPortsModel.getElementAt(i).toString();
			if (portName.equals(getName)) {
				// Selecting a port fires the item listener, which replaces cboPtidsModel with the
				// protocols of that port, so the inner loop searches the new list.
				cboLogCom.setSelectedIndex(i);
				for (int j = 0; j < cboPtidsModel.getSize(); j++) {
					String getPtid = cboPtidsModel.getElementAt(j).toString();
					if (ptid.equals(getPtid)) {
						cboLogPtid.setSelectedIndex(j);
						break;
					}
					// As with ports, a non-matching protocol stays selected, so when none matches
					// the last protocol of the list is kept.
					cboLogPtid.setSelectedIndex(j);
				}

				break;
			}
			cboLogCom.setSelectedIndex(i);
		}
		queryCommDatas();
	}

	/**
	 * Updates only the interval and limit labels from the global config; the table is not
	 * re-queried.
	 */
	public void refreshRecord() {
		timeLabelV.setText(String.valueOf(PropertiesUtils.globalConfig.getDataRecordInterval()));
		recordLabelV.setText(String.valueOf(PropertiesUtils.globalConfig.getDataLimit()));
	}

	@Override
	public void changeLang() {
		// Re-running the query rebuilds the whole table, including the header titles from
		// getTableTitle.
		queryCommDatas();
	}
}

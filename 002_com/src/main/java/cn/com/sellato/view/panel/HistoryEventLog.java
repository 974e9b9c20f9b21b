/*
 * Swing panel that lists stored UPS events for one port and protocol ID within a date range, and
 * lets a logged-in user delete one event, delete the loaded events, or export them to a PDF file.
 * The constructor builds the widgets, fills the port and protocol combos from HistoryService, then
 * loads the table. queryPortEvents is the central reload: the View button, both delete paths,
 * changeLang and refreshRdoBtnValues all end in it. The eventInfos list is the shared state:
 * queryPortEvents replaces it, the table's selection check, removeAllEvents and createPdf read it,
 * and column 0 of each row carries the record id that removEvent sends back for deletion.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EventInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.utilities.DateUtils;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

/**
 * Panel showing the history event table; it implements I18NListener so changeLang can reload it in
 * the current language.
 */
public class HistoryEventLog extends JPanel implements I18NListener {

	private static final long serialVersionUID = -4806826614021341438L;
	private AAButton btnDel;
	private AAButton btnDelAll;
	private AAButton btnPrint;
	private AAButton btnSaveAs;
	private AAButton btnView;
	private JComboBox cboEventPorts;
	private JComboBox cboPtids;
	private AALabel upsLabel;
	private AALabel selectLabel;
	private AALabel logLabelC;
	private AALabel gangLabel;
	private AALabel logLabelV;
	private AALabel logLabelU;
	private JPanel northPanel;
	private JPanel centerPanel;
	private JPanel southPanel;
	private JPanel mainPanel;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private AALabel lblEndDate;
	private AALabel lblStartDate;
	private JTextField txtEndDate;
	private JTextField txtStartDate;
	private String[] eventLogItem;
	/**
	 * Events from the last query, in the order HistoryService returned them; the table rows, the
	 * delete-all request and the PDF rows all come from this list.
	 */
	private List<EventInfo> eventInfos = null;
	private final int MAX_SIZE = 0;
	/**
	 * Column count of the table; it matches the six entries of eventLogItem and the six flags in
	 * canEdit.
	 */
	private int MAX_COLUMN = 6 ;
	private AATableModel eventLogTableModel;
	private HistoryService historyService = new HistoryService();
	private DefaultComboBoxModel cboPortsModel;
	private DefaultComboBoxModel cboPtidsModel;
	/**
	 * Chooser from the most recent getSaveDialog call, kept so saveAs can read the chosen file
	 * after the dialog closes.
	 */
	private JFileChooser fDialog;

	/**
	 * eventInfos must exist before initComponents, because the table's isCellSelected override
	 * reads its size as soon as the table paints.
	 */
	public HistoryEventLog() {
		eventInfos = new ArrayList<EventInfo>();
		initComponents();
		initValues();
		// The panel is added to compList only after its widgets and data are loaded.
		compList.add(this);
	}

	/**
	 * The protocol list is built after the port model is set, because queryPtids reads the port
	 * combo's selection, and a DefaultComboBoxModel built from a non-empty array starts with its
	 * first entry selected.
	 */
	private void initValues() {
		cboPortsModel = new DefaultComboBoxModel(queryPorts());
		cboEventPorts.setModel(cboPortsModel);
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboPtids.setModel(cboPtidsModel);
		queryPortEvents();
	}

	/**
	 * @Description: 查询ups对应的端口
	 * @return ports
	 */
	private String[] queryPorts() {
		// A null port list from the service gives a null array; otherwise the entries are copied
		// in order.
		List<String> eventPorts = historyService.getEventPorts();
		if (eventPorts != null) {
			String[] ports = new String[eventPorts.size()];
			for (int i = 0; i < eventPorts.size(); i++) {
				ports[i] = eventPorts.get(i);
			}
			return ports;
		}
		return null;
	}

	/**
	 * @Description: 查询ups对应的ID
	 * @return ptids
	 */
	private String[] queryPtids() {
		// When no port is selected, for example while the port list is empty, the lookup uses this
		// fixed default port string.
		String com = "USB12345678";
		if (cboEventPorts.getSelectedItem() != null) {
			com =  cboEventPorts.getSelectedItem().toString();
		}else{
			com =  "USB12345678";
		}
		List<String> ptids = historyService.getEventPtidsByCom(com);
		// The protocol IDs for that port are copied into an array so they can seed a
		// DefaultComboBoxModel.
		String[] strPtids = new String[ptids.size()];
		for (int i = 0; i < ptids.size(); i++) {
			strPtids[i] = ptids.get(i);
		}
		return strPtids;
	}
	
	
	private void initVariables() {
		mainPanel = new JPanel();
		southPanel = new JPanel();
		logLabelC = new AALabel();
		logLabelV = new AALabel();
		logLabelU = new AALabel();
		btnSaveAs = new AAButton();
		btnDelAll = new AAButton();
		btnDel = new AAButton();
		btnPrint = new AAButton();
		btnPrint.setVisible(false);
		centerPanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		northPanel = new JPanel();
		upsLabel = new AALabel();
		cboEventPorts = new JComboBox();
		cboPtids = new JComboBox();
		selectLabel = new AALabel();
		txtStartDate = new JTextField();
		lblStartDate = new AALabel();
		gangLabel = new AALabel();
		txtEndDate = new JTextField();
		lblEndDate = new AALabel();
		btnView = new AAButton();

		jTable1 = new JTable() {
			private static final long serialVersionUID = -2097364819095589911L;

			// Rows at or beyond the number of loaded events are never drawn as selected.
			public boolean isCellSelected(int row, int column) {
				if (row >= eventInfos.size()) {
					return false;
				}
				return super.isCellSelected(row, column);
			}
		};
		// Header drag is off, so view column indexes stay equal to model indexes, and removEvent's
		// read of column 0 stays on the record id.
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable1.setShowHorizontalLines(true);
		jTable1.setShowVerticalLines(true);
		// Column headers are keys; createPdf resolves the same keys with bd.getString for its
		// header row, skipping the first entry, rid.
		eventLogItem = new String[] { "rid", "label.rowNum", "lable.level", "text.occurTime", "lable.eventName","lable.eventType" };
		eventLogTableModel = new AATableModel(new Object[0][MAX_COLUMN], eventLogItem) {
			private static final long serialVersionUID = -2836823799097521864L;
			// The flags default to false, so no cell can be edited.
			boolean[] canEdit = new boolean[6];
			
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		};
		jTable1.setModel(eventLogTableModel);
		eventLogTableModel.setTableFormate(jTable1, null,MAX_COLUMN);
	}

	/**
	 * Most texts are dotted keys; only "UPS", "--" and the configured event limit are literal
	 * values.
	 */
	private void setControlsText() {
		upsLabel.setText("UPS");
		logLabelC.setText("label.maxevents");
		PropertiesUtils.globalConfig.getEventLimit();
		logLabelV.setText(PropertiesUtils.globalConfig.getEventLimit() + "");
		logLabelU.setText("label.row");
		btnSaveAs.setText("alert.saveAs");
		btnDelAll.setText("text.deleteAll");
		btnDel.setText("text.delete");
		btnPrint.setText("text.printing");
		selectLabel.setText("text.selectDate");
		// The date fields can't be typed into, so their text changes only through the
		// MyCalendarPanel popups; both start at today's date.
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
	 * Widgets are created and labelled first, then laid out into north, center and south areas of
	 * mainPanel, and listeners are attached last, once every component they touch exists.
	 */
	private void initComponents() {
		 initVariables();
		 setControlsText();
		setLayout(new BorderLayout());

		mainPanel.setLayout(new BorderLayout());

		GroupLayout northPanelLayout = new GroupLayout(northPanel);
		northPanel.setLayout(northPanelLayout);
		// One row left to right: label, port combo (120 px), protocol combo (90 px), date label,
		// start field (108 px) with its calendar icon, dash, end field (108 px) with its icon, and
		// the View button.
		northPanelLayout.setHorizontalGroup(northPanelLayout.createParallelGroup(
						GroupLayout.Alignment.LEADING)
				.addGroup(
						northPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(upsLabel)
								.addGap(15, 15, 15)
								.addComponent(cboEventPorts,
										GroupLayout.PREFERRED_SIZE, 120,
										GroupLayout.PREFERRED_SIZE).addGap(15, 15, 15)
								.addComponent(cboPtids,
										GroupLayout.PREFERRED_SIZE, 90,
										GroupLayout.PREFERRED_SIZE).addGap(15, 15, 15)
								.addComponent(selectLabel).addGap(15, 15, 15)
								.addComponent(txtStartDate,
										GroupLayout.PREFERRED_SIZE, 108,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(lblStartDate).addGap(15, 15, 15)
								.addComponent(gangLabel).addGap(15, 15, 15)
								.addComponent(txtEndDate,
										GroupLayout.PREFERRED_SIZE, 108,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(lblEndDate).addGap(15, 15, 15)
								.addComponent(btnView).addContainerGap()));
		// Vertically the row sits 20 px below the top, with all its controls centered on one line.
		northPanelLayout
				.setVerticalGroup(northPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								northPanelLayout
										.createSequentialGroup()
										.addGap(20, 20, 20)
										.addGroup(
												northPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(upsLabel)
														.addComponent(cboEventPorts,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(btnView)
														.addComponent(cboPtids,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(selectLabel)
														.addComponent(lblEndDate)
														.addComponent(txtStartDate,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(lblStartDate)
														.addComponent(gangLabel)
														.addComponent(txtEndDate,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		mainPanel.add(northPanel, BorderLayout.NORTH);

		GroupLayout southPanelLayout = new GroupLayout(southPanel);
		southPanel.setLayout(southPanelLayout);
		// The limit text is on the left; the gap before the buttons has a minimum of 100 and can
		// grow without limit, which pushes Print (hidden), Delete, Delete all and Save as to the
		// right edge.
		southPanelLayout
				.setHorizontalGroup(southPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								southPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(logLabelC)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(logLabelV)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(logLabelU).addContainerGap()
										.addPreferredGap(ComponentPlacement.RELATED, 100, Short.MAX_VALUE)
										.addComponent(btnPrint)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDel)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnDelAll)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(btnSaveAs).addContainerGap()));
		southPanelLayout
				.setVerticalGroup(southPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								southPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												southPanelLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(btnSaveAs)
														.addComponent(logLabelU)
														.addComponent(logLabelV)
														.addComponent(btnPrint)
														.addComponent(logLabelC)
														.addComponent(btnDel)
														.addComponent(btnDelAll))
										.addContainerGap()));

		mainPanel.add(southPanel, BorderLayout.SOUTH);
		
		jScrollPane1.setViewportView(jTable1);
		
		GroupLayout centerPanelLayout = new GroupLayout(centerPanel);
		centerPanel.setLayout(centerPanelLayout);
		// The scroll pane has a preferred size of 400 by 200 and can grow to fill all the space in
		// the center area.
		centerPanelLayout.setHorizontalGroup(
				 centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,400, Short.MAX_VALUE)));
		centerPanelLayout.setVerticalGroup(
				centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						centerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING,GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
						));

		mainPanel.add(centerPanel, BorderLayout.CENTER);
		add(mainPanel, BorderLayout.CENTER);
		clickButtonEvent();
		setBorder(null);

	}

	/**
	 * @Description: 获取History eventInfos
	 */
	protected void queryPortEvents() {
		// The selections are used only when both combos have one; otherwise the query uses the
		// default port and Constants.P01.
		String port = "USB12345678";
		String ptid = Constants.P01;
		if (cboEventPorts.getSelectedItem() != null
				&& cboPtids.getSelectedItem() != null) {
			port = cboEventPorts.getSelectedItem().toString();
			ptid = cboPtids.getSelectedItem().toString();
		}
		// Each date's text is reformatted with the configured date pattern and then parsed by
		// parseDate_yyyy_MM_dd, so the output of getFormatDate must be in the form that parser
		// reads.
		String pattern = PropertiesUtils.globalConfig.getDateFormat();
		String start = DateUtils.getFormatDate(txtStartDate.getText().trim(),
				pattern);
		String end = DateUtils.getFormatDate(txtEndDate.getText().trim(),
				pattern);
		Date startDate = DateUtils.parseDate_yyyy_MM_dd(start);
		Date endDate = DateUtils.parseDate_yyyy_MM_dd(end);
		if (eventInfos != null) {
			eventInfos.clear();
		}
		// The result replaces the list, so later reads of eventInfos see only this query's events.
		eventInfos = historyService.queryPortEvents(startDate, endDate, port,ptid);
		int size = eventInfos.size();
		if (size < 0) {
			size = 0;
		}
		// levelStr is kept across rows: levels 1, 2 and 3 map to fault, warning and info, and any
		// other level reuses the previous row's label.
		String levelStr = "";
		Object[][] obj = new Object[size][MAX_COLUMN];
		for (int i = 0; i < eventInfos.size(); i++) {
			EventInfo eventInfo = eventInfos.get(i);
			int level = eventInfo.getLevel();
			if (level == 1) {
				levelStr = "message.fault";
			} else if (level == 2) {
				levelStr = "message.warning";
			} else if (level == 3) {
				levelStr = "message.info";
			}
			
			// Column 0 holds the record id that removEvent reads back; column 1 holds the event id
			// shown to the user.
			obj[i][0] = eventInfo.getRecordId();
			obj[i][1] = eventInfo.getEventId();
			obj[i][2] = bd.getString(levelStr);
			obj[i][3] = DateUtils.getFormatTimestamp(eventInfo.getOccurTime());
			// Name and type come from the event catalogue already in the current language.
			obj[i][4] = eventInfo.getName();
			obj[i][5] = eventInfo.getType();

		}
		if (eventInfos.size() < 0) {
			for (int i = eventInfos.size(); i < 0; i++) {
				for (int j = 0; j < MAX_COLUMN; j++) {
					obj[i][j] = null;
				}
			}
		}

		// setDataVector fires a structure change, so the table rebuilds its columns; the
		// formatting is applied again, and a new sorter is bound to the new data.
		eventLogTableModel.setDataVector(obj, eventLogItem);
		TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(
				eventLogTableModel);
		jTable1.setRowSorter(sorter);
		eventLogTableModel.setTableFormate(jTable1, null,MAX_COLUMN);
		

	}

	/**
	 * @Description: 删除当前 log
	 */
	private void removEvent() {
		int result = -1;
		// getSelectedRow and getValueAt both use view row indexes, so after a sort the record id
		// read is the one the user selected.
		int row = jTable1.getSelectedRow();
		if (row > -1) {
			result = DisplayMessage.showConfirmDialog("text.confirmDelete",
					"text.confirm");
			// Deletion goes ahead only when the confirm dialog returns 0 and the row has a record
			// id.
			if (result == 0&& jTable1.getValueAt(row, 0) != null) {
				String eventId = jTable1.getValueAt(row, 0).toString();
				String re = historyService.removeEvent(Integer.parseInt(eventId));
				// Only the reply "success" reloads the table; any other reply shows the failure
				// message and leaves the rows as they were.
				if ("success".equals(re)) {
					queryPortEvents();
				}else{
					DisplayMessage.showErrorDialog("message.operationfailure");
				}
			}
		} else {
			DisplayMessage.showErrorDialog("message.pleaseselect");
		}

	}

	/**
	 * @Description: 删除所有 log
	 */
	private void removeAllEvents() {
		int result = -1;
		// With no loaded events nothing happens and no message is shown.
		if (eventInfos != null && eventInfos.size() > 0) {
			result = DisplayMessage.showConfirmDialog("text.confirmDelete","text.confirm");
			if (result == 0) {
				// The loaded list is sent, so the request covers the events of the current port,
				// protocol and date range.
				String re = historyService.removeAllEvents(eventInfos);
				if ("success".equals(re)) {
					queryPortEvents();
				}else{
					DisplayMessage.showErrorDialog("message.operationfailure");
				}
				
			}
		}
	}

	public int getSaveDialog() {
		String saveFileName = "History_events.pdf";
		// A new chooser is made for each call, proposing History_events.pdf in the chooser's
		// default directory.
		fDialog = new JFileChooser();
		PDFFileFilter txtFilter = new PDFFileFilter();
		fDialog.addChoosableFileFilter(txtFilter);
		fDialog.setFileFilter(txtFilter);
		// The PDF filter is preselected, but the all-files filter stays available, so the chosen
		// name need not end in .pdf.
		fDialog.setAcceptAllFileFilterUsed(true);
		fDialog.setSelectedFile(new File(saveFileName));
		int result = fDialog.showSaveDialog(this);
		return result;
	}

	/**
	 * @Description: save event As
	 */
	public void saveAs() {
		// A cancelled dialog writes nothing.
		int result = this.getSaveDialog();
		if (result == JFileChooser.APPROVE_OPTION) {
			String filepathStr = fDialog.getSelectedFile().getPath();
			File newFile = new File(filepathStr);
			if (newFile.exists()) {
				int re = DisplayMessage.showConfirmDialog("message.confirmoverwrite","message.info");
				if (re == JOptionPane.OK_OPTION) {
					createPdf(filepathStr);
				}else{
					// Declining the overwrite prompt reopens the save dialog, and this repeats
					// until the user overwrites, picks a new name or cancels.
					saveAs();
				}
			} else {
				try {
					// For a new file it is created first, and createPdf then writes it in either
					// case.
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				createPdf(filepathStr);
			}

		}
	}

	/**
	 * @Description: create Pdf
	 * @param path
	 */
	public void createPdf(String path) {
		// The PDF is one A4 table of the loaded events, in the order the service returned them,
		// not the order of the on-screen sort.
		Document pdf = new Document(PageSize.A4);
		try {
			// The writer must be bound to the document before open() is called, since it receives
			// the content as it is added.
			PdfWriter.getInstance(pdf, new FileOutputStream(path));
			pdf.addTitle("History event datas");
			pdf.addAuthor(PropertiesUtils.customerConfig.getCustomerName());
			pdf.open();
			// The ",1" suffix picks the second face inside the .ttc collection. IDENTITY_H
			// encoding lets the PDF carry non-Latin text. The false flag means the font is not
			// embedded.
			// Without style/simsun.ttc the PDF uses iText's own Helvetica (Latin text only).
			BaseFont bf = new File(Constants.PDF_STYLE_PATH + "simsun.ttc").exists() ? BaseFont.createFont(Constants.PDF_STYLE_PATH+"simsun.ttc,1", BaseFont.IDENTITY_H,false) : BaseFont.createFont();
			Font datafont = new Font(bf, 12,Font.NORMAL,BaseColor.BLACK);
			String[] titles = eventLogItem;
			// the hidden "rid" column is left out of the PDF
			PdfPTable table = new PdfPTable(titles.length-1);
			// Header cells are made for entries 1 to 5 of eventLogItem, centered; with
			// titles.length of 6 that gives the 5 columns of the table.
			for (int i = 1; i < titles.length; i++) {
				PdfPCell cell = new PdfPCell(new Paragraph(bd.getString(titles[i]),datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
			}
			// Each event adds exactly five cells in header order, so PdfPTable, which fills cells
			// row by row, keeps every value under its heading.
			for (int i = 0; i < eventInfos.size(); i++) {
				int level = eventInfos.get(i).getLevel();
				String levelStr = "";
				if (level == 1) {
					levelStr = "message.fault";
				} else if (level == 2) {
					levelStr = "message.warning";
				} else if (level == 3) {
					levelStr = "message.info";
				}
				table.addCell(new Paragraph(eventInfos.get(i).getEventId(),datafont));
				table.addCell(new Paragraph(bd.getString(levelStr),datafont));
				table.addCell(new Paragraph(DateUtils.getFormatTimestamp(eventInfos.get(i).getOccurTime()),datafont));
				table.addCell(new Paragraph(eventInfos.get(i).getName(),datafont));
				table.addCell(new Paragraph(eventInfos.get(i).getType(),datafont));
			}
			table.setWidthPercentage(100);

			pdf.add(table);
			Thread.sleep(1500);
		}catch (Exception ie) {
			DisplayMessage.showErrorDialog("message.saveerror");
		
		}finally{
			// Closing in the finally block writes out what the document holds and releases the
			// output stream, even after an error.
			try {
				if (pdf != null) {
					pdf.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}

	/**
	 * @Description: 点击按钮事件
	 */
	private void clickButtonEvent() {

		// The popup is placed 30 px right and 10 px down from the icon, measured from the panel's
		// own position; with the panel at x 0 and the icon at x 500, its x is 530.
		lblStartDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtStartDate);
				calendarPanel.setBounds(HistoryEventLog.this.getX() + lblStartDate.getX() + 30, HistoryEventLog.this.getY()
								+ lblStartDate.getY() + 10, calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// Clicking the start field opens the same popup, at the same place, as clicking its icon.
		txtStartDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtStartDate);
				calendarPanel.setBounds(HistoryEventLog.this.getX() + lblStartDate.getX() + 30, HistoryEventLog.this.getY()
								+ lblStartDate.getY() + 10, calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		lblEndDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDate);
				calendarPanel
						.setBounds(
								HistoryEventLog.this.getX() + lblEndDate.getX() + 30,
								HistoryEventLog.this.getY() + lblEndDate.getY() + 10,
								calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// The end field and its icon both open a popup for txtEndDate, placed relative to the end
		// icon.
		txtEndDate.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDate);
				calendarPanel
						.setBounds(
								HistoryEventLog.this.getX() + lblEndDate.getX() + 30,
								HistoryEventLog.this.getY() + lblEndDate.getY() + 10,
								calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		cboEventPorts.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Picking a port only rebuilds the protocol list; the events are loaded again only
				// through View or another reload.
				if(e.getStateChange() == ItemEvent.SELECTED && cboEventPorts.getSelectedItem() != null) {
					cboPtidsModel = new DefaultComboBoxModel(queryPtids());
					cboPtids.setModel(cboPtidsModel);
				}
			}
		});
		btnView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// View needs no login, unlike the delete and save buttons.
				queryPortEvents();			
				
			}
		});
		btnDel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without a login the click only opens the login prompt and returns, so the user
				// must click again after logging in.
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				removEvent();
				
			}
		});
		btnDelAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				removeAllEvents();
			}
		});
		btnSaveAs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				saveAs();
				
			}
		});

	}

	/** Reloads the port and protocol lists and selects the given device's entries. */
	public void refreshRdoBtnValues(MonitorProcessor currProcesser) {
		// The device's name and protocol ID are the values to find in the two combos.
		String portName = currProcesser.getDeviceName();
		String ptid =  currProcesser.getProtocol().getProtocolID();
		cboPortsModel = new DefaultComboBoxModel(queryPorts());
		cboEventPorts.setModel(cboPortsModel);
		cboPtidsModel = new DefaultComboBoxModel(queryPtids());
		cboPtids.setModel(cboPtidsModel);
			// Each port is selected as the loop reaches it, so with no match the last port stays
			// selected.
			for (int i = 0; i < cboPortsModel.getSize(); i++) {
				String getName = cboPortsModel.getElementAt(i).toString();
				if(portName.equals(getName)){
					// When the selection changes, the port combo's item listener replaces
					// cboPtidsModel with that port's protocols before the inner loop reads it; for
					// ports [A, B] and device B, index 1 is selected, B's list is loaded, and then
					// the protocol is searched in it.
					cboEventPorts.setSelectedIndex(i);
					
					for (int j = 0; j < cboPtidsModel.getSize(); j++) {	
						String getPtid = cboPtidsModel.getElementAt(j).toString();
						if(ptid.equals(getPtid)){
							cboPtids.setSelectedIndex(j);
						    break;
						}
						// A protocol that doesn't match is still selected, so with no match the
						// last protocol stays selected.
						cboPtids.setSelectedIndex(j);
					}
					break;
				}
				cboEventPorts.setSelectedIndex(i);
			}
		
		// The table is reloaded for whatever port and protocol ended up selected.
		queryPortEvents();
	}

	@Override
	public void changeLang() {
		// Reloading rebuilds the level cells through bd and reads name and type again, so they
		// follow the new language.
		queryPortEvents();
	}
}

/*
 * Shows stored temperature, humidity and smog readings for one chosen device over a date range in
 * a table, lets a logged-in user delete one row or all loaded rows, and exports the loaded rows to
 * a PDF. The constructor first builds the components and DAOs in initComponents, then fills the
 * device combo and runs the first query in initValues; this order is required because queryDevices
 * and queryEmdData use the DAOs. queryEmdData replaces the shared emdDatas list, which then backs
 * the table, the cell-selection check, delete-all and the PDF export. Listeners wired in
 * clickButtonEvent route clicks to these methods.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.SNMPDeviceDao;
import cn.com.sellato.rmiclass.HistoryService;
import cn.com.sellato.snmpmrg.bean.SNMPInfo;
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

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * 
 * ClassName: HistoryEmdData Function: EMD历史数据面板
 * 
 */
public class HistoryEmdData extends JPanel implements I18NListener {

	private static final long serialVersionUID = -4806826614021341438L;

	private AAButton btnDel;
	private AAButton btnDelAll;

	private AAButton btnPrint;

	private AAButton btnSaveAs;

	private AAButton btnView;

	private JComboBox cboEmdDevice;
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

	/**
	 * Column keys for the table header; index 0 holds the record number, and the PDF header uses
	 * only indexes 1 to 4.
	 */
	private String[] emdLogItem;

	/**
	 * Records from the last successful query; replaced by each queryEmdData call and read by the
	 * table selection check, removeAllEmdDatas and createPdf.
	 */
	private List<EmdData> emdDatas = null;

	/**
	 * Minimum row count the table is padded to with empty rows; at 0 the table has exactly one row
	 * per record.
	 */
	private final int MAX_SIZE = 0;

	/**
	 * Column count of each row array built in queryEmdData; matches the five keys in emdLogItem.
	 */
	private int MAX_COLUMN = 5;

	private AATableModel emdLogTableModel;

	/**
	 * @Field historyService : 历史Service
	 */

	private HistoryService historyService;

	private DefaultComboBoxModel cboEmdDeviceModel;
	
	/**
	 * Both DAOs are created in initVariables, so they are null until initComponents has run.
	 */
	private SNMPDeviceDao deviceDao = null;
	
	private EmdManagerDao emdDao = null;
	
	/**
	 * Set by getSaveDialog and read back in saveAs, so getSaveDialog must run before fDialog is
	 * used.
	 */
	private JFileChooser fDialog;
	
	/**
	 * Creates new form HistoryEmdData
	 */
	public HistoryEmdData() {
		// initComponents must run before initValues, since initValues needs the combo box and the
		// DAOs that initComponents creates.
		historyService = new HistoryService();
		emdDatas = new ArrayList<EmdData>();
		initComponents();
		initValues();
	}

	private void initValues() {
		cboEmdDeviceModel = new DefaultComboBoxModel(queryDevices());
		cboEmdDevice.setModel(cboEmdDeviceModel);

		// The first query uses today's date in both date fields, as set in setControlsText.
		queryEmdData();

	}

	/**
	 * Builds the device list in order: SNMP device IP addresses, then EMD ids from configuration,
	 * then EMD ids found in stored data, skipping any value already present. For example, SNMP
	 * [A,B], config [B,C] and stored [C,D] give [A,B,C,D].
	 */
	public String[] queryDevices(){
		List<String> list = new ArrayList<String>();
		
		List<SNMPInfo> deviceList = deviceDao.querySNMPList();
		for (SNMPInfo bean : deviceList) {
			list.add(bean.getIpAddress());
		}
		List<String> configList = emdDao.selectEmdIdsInConfig();
		for (String emdid : configList) {
			if(!list.contains(emdid)){
				list.add(emdid);
			}
		}
		
		List<String> emdids = emdDao.selectEmdIds();
		for (String emdid : emdids) {
			if(!list.contains(emdid)){
				list.add(emdid);
			}
		}
		
		// Copies the list into an array because DefaultComboBoxModel is built from an Object array
		// here.
		String[] arr = new String[list.size()];
		for(int i = 0 ;i < list.size() ;i++){
			arr[i] = list.get(i);
		}
		return arr;
	}
	/**
	 * 初始化变量
	 */
	private void initVariables() {		
		deviceDao = new  SNMPDeviceDao();
		emdDao = new EmdManagerDao();
		mainPanel = new JPanel();
		southPanel = new JPanel();
		logLabelC = new AALabel();
		logLabelV = new AALabel();
		logLabelU = new AALabel();
		btnSaveAs = new AAButton();
		btnDelAll = new AAButton();
		btnDel = new AAButton();
		btnPrint = new AAButton();
		// The print button is hidden but still added to the south panel layout.
		btnPrint.setVisible(false);
		
		centerPanel = new JPanel();

		jScrollPane1 = new JScrollPane();


		northPanel = new JPanel();
		upsLabel = new AALabel();
		cboEmdDevice = new JComboBox();
		selectLabel = new AALabel();
		txtStartDate = new JTextField();
		lblStartDate = new AALabel();
		gangLabel = new AALabel();
		txtEndDate = new JTextField();
		lblEndDate = new AALabel();
		btnView = new AAButton();

		// Reports a cell as selected only when its row index is below the number of loaded
		// records, so padding rows never show as selected.
		jTable1 = new JTable() {
			private static final long serialVersionUID = -2097364819095589911L;

			@Override
			public boolean isCellSelected( int row, int column ) {
				if (row < emdDatas.size()) {
					return super.isCellSelected(row, column);
				}
				return false;
			}
		};
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable1.setShowHorizontalLines(true);
		jTable1.setShowVerticalLines(true);
		emdLogItem = new String[] { "f_recno", "text.mv.col1","label.worktemperature","label.workhumidity","label.smogpercent" };	
		emdLogTableModel = new AATableModel(new Object[][] {}, emdLogItem) {
			private static final long serialVersionUID = -2836823799097521864L;

			// Every column index returns false, so no table cell can be edited.
			boolean[] canEdit = new boolean[] { false, false, false, false,
					false, false, };

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}

		};
		jTable1.setModel(emdLogTableModel);

		emdLogTableModel.setTableFormate(jTable1, null, MAX_COLUMN);


	}

	/**
	 * 初始化控件文本
	 */
	private void setControlsText() {
		upsLabel.setText("UPS");
		logLabelC.setText("label.maxevents");
		PropertiesUtils.globalConfig.getEventLimit();
		// Shows the configured event limit as the number next to the max-events label.
		logLabelV.setText(PropertiesUtils.globalConfig.getEventLimit()+"");
		logLabelU.setText("label.row");

		btnSaveAs.setText("alert.saveAs");

		btnDelAll.setText("text.deleteAll");
		btnDel.setText("text.delete");
		btnPrint.setText("text.printing");
		selectLabel.setText("text.selectDate");
		// The date fields are not typed into; they are changed only through the calendar popups
		// opened by the mouse listeners.
		txtStartDate.setEditable(false);
		txtStartDate.setText(DateUtils.getNowDate());
		gangLabel.setText("--");
		txtEndDate.setEditable(false);
		txtEndDate.setText(DateUtils.getNowDate());
		btnView.setText("text.view");
		lblStartDate.setIcon(new ImageIcon(Constants.IMAGES_PATH+"date.png"));
		lblEndDate.setIcon(new ImageIcon(Constants.IMAGES_PATH+"date.png"));
	}

	/**
	 * 初始化窗体组件及布局
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		// Components must exist before their text is set and before the layout adds them.
		initVariables();
		setControlsText();
		this.setLayout(new java.awt.BorderLayout());

		mainPanel.setLayout(new java.awt.BorderLayout());

		// region 查询
		javax.swing.GroupLayout northPanelLayout = new javax.swing.GroupLayout(
				northPanel);
		northPanel.setLayout(northPanelLayout);
		northPanelLayout
				.setHorizontalGroup(northPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								northPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(upsLabel)
										.addGap(15, 15, 15)
										.addComponent(cboEmdDevice,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												120,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(15, 15, 15)
										.addComponent(selectLabel)
										.addGap(15, 15, 15)
										.addComponent(
												txtStartDate,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												108,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblStartDate)
										.addGap(15, 15, 15)
										.addComponent(gangLabel)
										.addGap(15, 15, 15)
										.addComponent(
												txtEndDate,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												108,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblEndDate)
										.addGap(15, 15, 15)
										.addComponent(btnView)
										.addContainerGap()));
		northPanelLayout
				.setVerticalGroup(northPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								northPanelLayout
										.createSequentialGroup()
										.addGap(20, 20, 20)
										.addGroup(
												northPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.CENTER)
														.addComponent(upsLabel)
														.addComponent(
																cboEmdDevice,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(btnView)
														.addComponent(
																selectLabel)
														.addComponent(lblEndDate)
														.addComponent(
																txtStartDate,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblStartDate)
														.addComponent(gangLabel)
														.addComponent(
																txtEndDate,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));
		mainPanel.add(northPanel, java.awt.BorderLayout.NORTH);
		// endregion

		// region 底部按钮
		javax.swing.GroupLayout southPanelLayout = new javax.swing.GroupLayout(
				southPanel);
		southPanel.setLayout(southPanelLayout);
		southPanelLayout
				.setHorizontalGroup(southPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								southPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(logLabelC)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(logLabelV)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(logLabelU)
										.addContainerGap(100, Short.MAX_VALUE)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												100, Short.MAX_VALUE)
										.addComponent(btnPrint)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnDel)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnDelAll)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnSaveAs)
										.addContainerGap()));
		southPanelLayout
				.setVerticalGroup(southPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								southPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												southPanelLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(btnSaveAs)
														.addComponent(
																logLabelU)
														.addComponent(
																logLabelV)
														.addComponent(btnPrint)
														.addComponent(
																logLabelC)
														.addComponent(btnDel)
														.addComponent(btnDelAll))
										.addContainerGap()));
		mainPanel.add(southPanel, java.awt.BorderLayout.SOUTH);
		// endregion

		// region 表格
		jScrollPane1.setViewportView(jTable1);

		javax.swing.GroupLayout centerPanelLayout = new javax.swing.GroupLayout(
				centerPanel);
		centerPanel.setLayout(centerPanelLayout);
		centerPanelLayout
				.setHorizontalGroup(centerPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								centerPanelLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jScrollPane1,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												400, Short.MAX_VALUE)));
		centerPanelLayout
				.setVerticalGroup(centerPanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								centerPanelLayout
										.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(jScrollPane1,
												javax.swing.GroupLayout.Alignment.TRAILING,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												200, Short.MAX_VALUE)));
		mainPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
		// endregion

		this.add(mainPanel, java.awt.BorderLayout.CENTER);

		// Listeners are attached last, after every component they reference has been created.
		clickButtonEvent();
	}

	/**
	 * @Method: queryEmdData
	 * @Description: 查询EMD数据
	 */
	protected void queryEmdData() {
		// With an empty device list nothing is selected and the query is skipped, leaving the
		// table as it was.
		if(cboEmdDevice.getSelectedItem()!=null){
			String serialno = cboEmdDevice.getSelectedItem().toString().trim();
			// Both field texts are reformatted using the configured date pattern and then parsed
			// with DateUtils.parseDate_yyyy_MM_dd; a date that fails to parse leaves startDate or
			// endDate null and the query is skipped.
			String pattern = PropertiesUtils.globalConfig.getDateFormat();//获取日期格式
			String start = DateUtils.getFormatDate(txtStartDate.getText().trim(),pattern);
			String end = DateUtils.getFormatDate(txtEndDate.getText().trim(),pattern);
			Date startDate = DateUtils.parseDate_yyyy_MM_dd(start);
			Date endDate = DateUtils.parseDate_yyyy_MM_dd(end);
			if(serialno!=null&&!"".equals(serialno)&&startDate!=null&&!"".equals(startDate)&&endDate!=null&&!"".equals(endDate)){
				
				// Replaces emdDatas with the records for this device between the start and end
				// dates.
				emdDatas = emdDao.selectEmdData(startDate, endDate,serialno);
				// Row count is the record count, raised to MAX_SIZE when fewer; with MAX_SIZE 0
				// and 7 records the array is 7 by 5.
				int size = emdDatas.size() < MAX_SIZE ? MAX_SIZE : emdDatas.size();
				Object[][] obj = new Object[size][MAX_COLUMN];
				for (int i = 0; i < emdDatas.size(); i++) {
					obj[i][0] = emdDatas.get(i).getF_recno();// 序号
					obj[i][1] = DateUtils.getFormatTimestamp(emdDatas.get(i).getTrandate());// 时间
					obj[i][2] = emdDatas.get(i).getTemperature();// 温度
					obj[i][3] = emdDatas.get(i).getHumidity();
					obj[i][4] = emdDatas.get(i).getSmogPercent();
				}
				if (emdDatas.size() < MAX_SIZE) {
					for (int i = emdDatas.size(); i < MAX_SIZE; i++) {
						for (int j = 0; j < MAX_COLUMN; j++) {
							obj[i][j] = null;
						}
					}
				}
				// 填充列数据
				emdLogTableModel.setDataVector(obj, emdLogItem);
				// A new sorter is installed each time, so any sort order the user chose is reset
				// by a new query.
				TableRowSorter<AATableModel> sorter = new TableRowSorter<AATableModel>(emdLogTableModel);
				jTable1.setRowSorter(sorter);
				/**隐藏第一列和第五列*/
				TableColumnModel columnModel =jTable1.getColumnModel();
				// Columns 0 and 4 are shrunk to zero width instead of being removed, so the record
				// number stays in the model for removEmdData to read.
				TableColumn column0 = columnModel.getColumn(0);
				column0.setMinWidth(0);
				column0.setMaxWidth(0);
				column0.setWidth(0);
				column0.setPreferredWidth(0);
				TableColumn column4 = columnModel.getColumn(4);
				column4.setMinWidth(0);
				column4.setMaxWidth(0);
				column4.setWidth(0);
				column4.setPreferredWidth(0);
			}
		}
	}
	
	/**
	 * @Method: removEmdData
	 * @Description: 删除选中的EMD数据
	 */
	private void removEmdData() {
		int result = -1;
		// getSelectedRow gives a view index; getValueAt on the table also takes view indexes, so
		// sorting does not change which record is read.
		int row = jTable1.getSelectedRow();// 获取你选择的是哪一行
		if (row > -1) {
			result = DisplayMessage.showConfirmDialog("text.confirmDelete",
					"text.confirm");
			// A null record number means the selected row carries no record, so nothing is deleted
			// and no message is shown.
			if (result == JOptionPane.OK_OPTION && (jTable1.getValueAt(row, 0) != null)) {
				String f_recno = jTable1.getValueAt(row, 0).toString();
				// The hidden column 0 text is parsed as an int record number; non-numeric text
				// would throw NumberFormatException.
				boolean re = historyService.deleteEmdData(Integer.parseInt(f_recno));
				if(re){
					/**删除成功重新查询数据*/
					queryEmdData();
				}else{
					// On failure the table is not refreshed and still shows the row.
					DisplayMessage.showErrorDialog("message.operationfailure");
				}
			}
		} else {
			DisplayMessage.showErrorDialog("message.pleaseselect");
		}
	}
	
	/**
	 * @Method: removeAllEmdDatas
	 * @Description: 删除所有EMD数据
	 */
	private void removeAllEmdDatas() {
		int result = -1;
		// Deletes only the records loaded by the last query, not every stored record; with none
		// loaded the method does nothing and shows no message.
		if (emdDatas != null && emdDatas.size() > 0) {
			result = DisplayMessage.showConfirmDialog("text.confirmDelete",
					"text.confirm");

			if (result == JOptionPane.OK_OPTION) {
				boolean re = historyService.deleteAllEmdData(emdDatas);
				if(re){
					queryEmdData();
				}else{
					DisplayMessage.showErrorDialog("message.operationfailure");
				}
			}
		} 
	}
	/**
	 * 保存对话框
	 * @return
	 */
	public int getSaveDialog() {
		// 指定默认输出文件
		String saveFileName = "EMD log.pdf";

		// A fresh chooser is made on each call, so the default name EMD log.pdf is offered every
		// time.
		fDialog = new JFileChooser();
		PDFFileFilter txtFilter = new PDFFileFilter();
		fDialog.addChoosableFileFilter(txtFilter);
		fDialog.setFileFilter(txtFilter);

		/** 显示所有文件 */
		fDialog.setAcceptAllFileFilterUsed(true);
		/** 设置默认输出文件 */
		fDialog.setSelectedFile(new File(saveFileName));

		// Returns the JFileChooser result code; saveAs proceeds only on APPROVE_OPTION.
		int returnVal = fDialog.showSaveDialog(this);
		return returnVal;
	}
	
	public void saveAs() {
		int result = getSaveDialog();

		/** 选择文件保存路径 */
		if (result == JFileChooser.APPROVE_OPTION) {
			// The path is used exactly as chosen; no .pdf extension is added.
			String filepathStr = fDialog.getSelectedFile().getPath();//选择的保存路径
			File newFile = new File(filepathStr);
			if (newFile.exists()) {
				/** 已存在同名文件 */
				int re = DisplayMessage.showConfirmDialog("message.confirmoverwrite", "message.info");
				if (re == JOptionPane.OK_OPTION) {
					createPdf(filepathStr);
				} else {
					// Declining to overwrite reopens the save dialog by calling saveAs again,
					// repeating until the user picks a new name, confirms or cancels.
					saveAs();
				}
			} else {
				try {
					// If creating the empty file fails the error is only printed, and createPdf
					// still tries to write to the path.
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				createPdf(filepathStr);
			}
		}
	}
	
	public void createPdf(String path) {
		// Writes one A4 document containing a single table: a header row followed by one row per
		// loaded record.
		Document pdf = new Document(PageSize.A4);
		try {
			PdfWriter.getInstance(pdf, new FileOutputStream(path));
			pdf.addTitle("History event datas");

			pdf.addAuthor(PropertiesUtils.customerConfig.getCustomerName());

			pdf.open();// 打开文档
			// 设置中文字体
			// Without style/simsun.ttc the PDF uses iText's own Helvetica (Latin text only).
			BaseFont bf = new File(Constants.PDF_STYLE_PATH + "simsun.ttc").exists() ? BaseFont.createFont(Constants.PDF_STYLE_PATH+"simsun.ttc,1","Identity-H", false) : BaseFont.createFont();
			Font datafont = new Font(bf, 12, Font.NORMAL, BaseColor.BLACK); // 数据字体
			String[] titles = emdLogItem;
			/** 添加表头 */
			PdfPTable table = new PdfPTable(titles.length - 1);
			for (int i = 1; i < titles.length; i++) {
				PdfPCell cell = new PdfPCell(new Paragraph(bd.getString(titles[i]),	datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
			}
			/** 添加数据 */
			for (int i = 0; i < emdDatas.size(); i++) {
				table.addCell(new Paragraph(DateUtils.getFormatTimestamp(emdDatas.get(i).getTrandate()), datafont));
				table.addCell(new Paragraph(emdDatas.get(i).getTemperature(), datafont));
				table.addCell(new Paragraph(emdDatas.get(i).getHumidity(), datafont));
				table.addCell(new Paragraph(emdDatas.get(i).getSmogPercent(), datafont));
			}
			table.setWidthPercentage(100);
			pdf.add(table);
			Thread.sleep(1500);
		} catch (Exception ie) {
			// Any failure while writing, including a missing font or an unwritable path, ends the
			// export with a save error dialog; the file may be left incomplete.
			DisplayMessage.showErrorDialog("message.saveerror");
		} finally {
			// Closing in finally flushes and releases the output stream whether or not the table
			// was written.
			try {
				if (pdf != null) {
					pdf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void changeLang() {
	}

	private void clickButtonEvent() {

		lblStartDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Opens a calendar popup bound to the start field, placed 30 pixels right and 10
				// pixels below the start icon relative to this panel.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtStartDate);
				calendarPanel.setBounds(HistoryEmdData.this.getX()+ lblStartDate.getX()+30, HistoryEmdData.this.getY()
						+ lblStartDate.getY()+10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtStartDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtStartDate);
				// Clicking the text field places the popup at the icon position as well, so both
				// triggers show it in the same spot.
				calendarPanel.setBounds(HistoryEmdData.this.getX()+ lblStartDate.getX()+30, HistoryEmdData.this.getY()
						+ lblStartDate.getY()+10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		lblEndDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDate);
				calendarPanel.setBounds(HistoryEmdData.this.getX()+ lblEndDate.getX()+30, HistoryEmdData.this.getY()
						+ lblEndDate.getY()+10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		txtEndDate.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(txtEndDate);
				calendarPanel.setBounds(HistoryEmdData.this.getX()+ lblEndDate.getX()+30, HistoryEmdData.this.getY()
						+ lblEndDate.getY()+10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// Querying needs no login, unlike the delete and save buttons.
		btnView.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				queryEmdData();
			}
		});

		btnDel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				// When not logged in, only the login flow runs; the user must click the button
				// again after logging in for the delete to happen.
				if(!ViewPowerTray.isLogin){//如果没有登陆
					MainFrame.login();
				}else{
					removEmdData();
				}
			}
		});

		btnDelAll.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				if(!ViewPowerTray.isLogin){//如果没有登陆
					MainFrame.login();
				}else{
					removeAllEmdDatas();
				}
			}
		});
		/**
		 * 保存
		 */
		btnSaveAs.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				if(!ViewPowerTray.isLogin){//如果没有登陆
					MainFrame.login();
				}else{
					saveAs();
				}
			}
		});
	}
}

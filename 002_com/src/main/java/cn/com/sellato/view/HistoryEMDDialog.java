/*
 * Shows a dialog listing stored EMD readings (time, temperature, humidity, smoke) for one device
 * over a date range, and exports them to a PDF. The device list is filled once at start-up from
 * three sources. Query loads records into emdlist, which is shared state: the table's selection
 * override reads it, and createPdf writes it. Save as therefore exports whatever the last query
 * returned, or only a header before any query. Clear and Save as first check the login flag, and
 * run only when it is set.
 */
package cn.com.sellato.view;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.data.dao.SNMPDeviceDao;
import cn.com.sellato.snmpmrg.bean.SNMPInfo;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.view.component.DisplayMessage;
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
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class HistoryEMDDialog extends JDialog {
	private static final long serialVersionUID = -6956910136215540246L;
	
	/**
	 * Read only by queryDevices, which takes each SNMP device's IP address for the device list.
	 */
	private SNMPDeviceDao deviceDao = null;
	/**
	 * Supplies extra device ids to queryDevices and the records that queryHistoryEMDRecord loads.
	 */
	private EmdManagerDao emdDao = null;

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton8;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    
    /**
     * Kept as a field so saveAs can read the selected file after getSaveDialog returns. A new
     * chooser replaces it on every save.
     */
    private JFileChooser fDialog;
    /**
     * Its data vector is replaced on every query, and none of its cells are editable.
     */
    private DefaultTableModel tableModel = null;
    
    /**
     * Records from the last query, in DAO order. Table row i and PDF row i both come from element
     * i.
     */
    private List<EmdData> emdlist = new ArrayList<EmdData>();
    /**
     * Minimum number of table rows. A query returning fewer records is padded with blank rows up
     * to this count.
     */
    private final int MAX_SIZE = 24;
    /**
     * Model column count: time, temperature, humidity and smoke. The smoke column stays in the
     * model but is hidden.
     */
    private final int MAX_COLUMN = 4;

    /**
     * Builds the dialog, centres it and shows it at once. With modal set to true, Swing's
     * setVisible blocks here until the dialog closes, so the caller continues only after that.
     */
    public HistoryEMDDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        
        initComponents();
        this.setTitle("EMD logs");
        this.setIconImage(Constants.CONNECTEDIMG);
        this.setLocationRelativeTo(null);//窗口加载居中
        this.setVisible(true);
    }
    
    /**
     * Model headers, passed again on each setDataVector so that index 3 is always the smoke
     * column.
     */
    private String[] tableTile = {"Time","Temperature","Humidity","Smoke scope"};
    /**
     * PDF headers, which leave out smoke. Their count sets the number of PDF table columns.
     */
    private String[] tableTile2 = {"Time","Temperature","Humidity"};

    /**
     * Both DAOs are created first because queryDevices uses them when the combo box is filled
     * further down.
     */
    private void initComponents() {
    	deviceDao = new SNMPDeviceDao();
    	emdDao = new EmdManagerDao();
    	
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<Object>();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jButton3 = new JButton();
        jTextField2 = new JTextField();
        jScrollPane1 = new JScrollPane();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton8 = new JButton();
        
        jTable1 = new JTable(){
        	private static final long serialVersionUID = -2097364819095589911L;

		// Padding rows past the last record never report as selected, so clicking a blank row
		// shows no highlight.
		public boolean isCellSelected(int rowIndex, int vColIndex){
				if(rowIndex >= emdlist.size()){
					return false;
				}
        		return super.isCellSelected(rowIndex,vColIndex); 
        	} 
        }; 
        // Column reordering is disabled so that view column 3 is always the smoke column that the
        // width code hides. Only one row can be selected at a time.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Starts with 24 empty rows so the table has its normal height before any query.
        tableModel = new DefaultTableModel(new Object[MAX_SIZE][MAX_COLUMN],tableTile){

			private static final long serialVersionUID = -4444769250474742659L;
        	@Override
        	public boolean isCellEditable(int rowIndex, int mColIndex){
        		return false;
        	}
        };
      
        jTable1.setModel(tableModel);
        TableColumnModel columnModel = jTable1.getColumnModel();
        // Hides the smoke column by setting every width to 0. The min and max must also be 0, or
        // layout could widen it again.
        TableColumn column = columnModel.getColumn(3);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setWidth(0);
        column.setPreferredWidth(0);
        
        // Closing the window disposes the dialog, the same as the Close button does.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("Device:");
        // The device list is read only once, here. A device added later appears only in a newly
        // opened dialog.
        jComboBox1.setModel(new DefaultComboBoxModel<Object>(queryDevices()));

        jLabel2.setText("Select date:");

        jLabel3.setIcon(new ImageIcon("images/date.png"));
        jLabel3.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent e){
        		MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField1);
        		// The calendar opens 30 pixels right of and 10 pixels below the icon's position,
        		// added to the dialog's origin. It receives jTextField1 as its target.
        		calendarPanel.setBounds(HistoryEMDDialog.this.getX()+jLabel3.getX()+30,HistoryEMDDialog.this.getY()+jLabel3.getY()+10,calendarPanel.getWidth(),calendarPanel.getHeight());
        		calendarPanel.setVisible(true);
        	}
        }); 
        
        // The field cannot be typed into. It starts with DateUtils.getNowDate(), and the query
        // parses it as yyyy-MM-dd.
        jTextField1.setEditable(false);
        jTextField1.setText(DateUtils.getNowDate());
        jTextField1.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent e){
        		MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField1);
        		// Positioned from jLabel3 rather than from the field, so clicking the field or the
        		// icon opens the popup at the same spot.
        		calendarPanel.setBounds(HistoryEMDDialog.this.getX()+jLabel3.getX()+30,HistoryEMDDialog.this.getY()+jLabel3.getY()+10,calendarPanel.getWidth(),calendarPanel.getHeight());
        		calendarPanel.setVisible(true);
        	}
        }); 

        jLabel4.setText("--");
        
        jLabel5.setIcon(new ImageIcon("images/date.png"));
        jLabel5.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent e){
        		// The end-date popup is positioned from jLabel5 and targets jTextField2.
        		MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField2);
        		calendarPanel.setBounds(HistoryEMDDialog.this.getX()+jLabel5.getX()+30,HistoryEMDDialog.this.getY()+jLabel5.getY()+10,calendarPanel.getWidth(),calendarPanel.getHeight());
        		calendarPanel.setVisible(true);
        	}
        }); 

        jTextField2.setEditable(false);
        jTextField2.setText(DateUtils.getNowDate());
        jTextField2.addMouseListener(new MouseAdapter(){
        	public void mouseClicked(MouseEvent e){
        		MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField2);
        		calendarPanel.setBounds(HistoryEMDDialog.this.getX()+jLabel5.getX()+30,HistoryEMDDialog.this.getY()+jLabel5.getY()+10,calendarPanel.getWidth(),calendarPanel.getHeight());
        		calendarPanel.setVisible(true);
        	}
        }); 

        jButton3.setText("Query");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	queryHistoryEMDRecord();
            }
        });

        jScrollPane1.setViewportView(jTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5)
                        .addGap(10, 10, 10)
                        .addComponent(jButton3)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jButton3)
                    .addComponent(jLabel2)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                .addContainerGap())
        );

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        jButton1.setText("Clear");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Without a login the login dialog opens and the click is dropped. The user must
                // press Clear again after logging in.
                if(!ViewPowerTray.isLogin){
            		new LoginJDialog(new Frame(), true);
            		return;
            	}
                
                clearEMDs();
            }
        });

        jButton2.setText("Close");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        jButton8.setText("Save as");
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Save as is gated the same way: it does nothing until a login has happened.
            	if(!ViewPowerTray.isLogin){
            		new LoginJDialog(new Frame(), true);
            		return;
            	}
                
                saveAs();
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(850, Short.MAX_VALUE)
                .addComponent(jButton8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addGap(12, 12, 12))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1)
                    .addComponent(jButton8))
                .addContainerGap())
        );

        getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        // Sizes the dialog from the GroupLayout preferred sizes, such as the 850-pixel-wide table
        // area and the 407-pixel-high scroll pane.
        pack();
    }
    
    /**
     * 查询历史EMD记录.
     */
    public void queryHistoryEMDRecord(){
    	// Returns when the combo box has no selection, as happens when all three device sources
    	// were empty.
    	if(jComboBox1.getSelectedItem() == null) return;
    	
    	String serialno = jComboBox1.getSelectedItem().toString().trim();
    	String startDate = jTextField1.getText().trim();
    	String endDate = jTextField2.getText().trim();
    	
    	// An empty device id or an empty date field ends the query and leaves the table unchanged.
    	if(serialno == null || "".equals(serialno) ||
    			startDate == null || "".equals(startDate) ||
    			endDate == null || "".equals(endDate)) return;
    	
    	DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    	// Both dates default to now. If the start date fails to parse, both stay at now, because
    	// parsing stops at the first exception. If only the end date fails, just the end stays at
    	// now. The stack trace is printed either way.
    	Date fromDate = new Date();
    	Date toDate = new Date();
    	try {
    		fromDate = format.parse(startDate);
    		toDate = format.parse(endDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Replaces the shared list, so a later Save as exports these records.
    	emdlist = emdDao.selectEmdData(fromDate, toDate, serialno);
    	
    	int size = emdlist.size();
    	// Row count is the larger of the record count and 24. For example, 5 records give 24 rows
    	// with rows 5 to 23 blank, and 30 records give 30 rows.
    	if(size < MAX_SIZE) size = MAX_SIZE;
    	Object obj[][] = new Object[size][MAX_COLUMN];
    	for(int i = 0; i < emdlist.size(); i++){
			obj[i][0] = DateUtils.getFormatTimestamp(emdlist.get(i).getTrandate());
			obj[i][1] = emdlist.get(i).getTemperature();
			obj[i][2] = emdlist.get(i).getHumidity();
			obj[i][3] = emdlist.get(i).getSmogPercent();
		}
    	
    	// Rows from the last record up to row 23 are set to null so they render blank.
    	if(emdlist.size() < MAX_SIZE){
    		for(int i = emdlist.size();i < MAX_SIZE;i ++){
    			for(int j = 0; j < MAX_COLUMN; j++){
    				obj[i][j] = null;
    			}
    		}
    	}
    	
    	// setDataVector makes the table rebuild its columns from the model, which resets the
    	// widths set in initComponents. Column 3 must therefore be hidden again right after.
    	tableModel.setDataVector(obj,tableTile);
    	// 设置不在表格里显示的烟感浓度
    	TableColumnModel columnModel = jTable1.getColumnModel();
        TableColumn column = columnModel.getColumn(3);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setWidth(0);
        column.setPreferredWidth(0);
    }
    
    /**
     * 格式化表格.
     */
    public void setTableFormate(){  
		// Sets preferred widths of 30, 30, 100 and 250. TableColumn clamps each value to its min
		// and max, so a column held at 0 stays hidden.
		TableColumnModel tcm = this.jTable1.getColumnModel();  
		TableColumn tc0 = tcm.getColumn(0);  
		TableColumn tc1 = tcm.getColumn(1);  
		TableColumn tc2 = tcm.getColumn(2);  
		TableColumn tc3 = tcm.getColumn(3); 
		  
		tc0.setPreferredWidth(30); 
		tc1.setPreferredWidth(30); 
		tc2.setPreferredWidth(100);  
		tc3.setPreferredWidth(250);  
    }  
    
    /**
     * 查询历史EMD设备列表.
     */
    public String[] queryDevices(){
    	/*查询SNMP设备*/
    	List<String> list = new ArrayList<String>();
    	// Order is SNMP addresses first, then config ids, then historical ids. Only the last two
    	// sources are checked for duplicates. For example, SNMP [A], config [B, A] and history [C,
    	// B] give [A, B, C].
    	List<SNMPInfo> deviceList = deviceDao.querySNMPList();
    	for(SNMPInfo bean : deviceList){
    		list.add(bean.getIpAddress());
    	}
    	/*查询配置文件中串口连接的设备*/
    	List<String> configList = emdDao.selectEmdIdsInConfig();
    	for (String emdid : configList) {
    		if(!list.contains(emdid)) {
    			list.add(emdid);
    		}
		}
    	/*查询历史EMD设备*/
    	List<String> emdids = emdDao.selectEmdIds();
    	for (String emdid : emdids) {
    		if(!list.contains(emdid)) {
    			list.add(emdid);
    		}
		}
    	
    	// Copied into an array because initComponents hands an array to DefaultComboBoxModel.
    	String[] arr = new String[list.size()];
    	for(int i = 0; i < list.size(); i++){
    		arr[i] = list.get(i);
    	}
    	
    	return arr;
    }
    
    /**
     * 清空历史EMD记录前的确认.
     */
    public void clearEMDs(){
    	// Returns when no device is selected. Otherwise it reads the device and dates, asks for
    	// confirmation and prints the dialog's result code.
    	if(jComboBox1.getSelectedItem() == null) return;
    	
    	String serialno = jComboBox1.getSelectedItem().toString().trim();
    	String startDate = jTextField1.getText().trim();
    	String endDate = jTextField2.getText().trim();     
    	
    	int re = DisplayMessage.showConfirmDialog("Confirm clear it?", "Tip");
    	System.out.println("re:"+re);
    }
    
    /**
     * 打开保存文件对话框.
     * 
     * @return integer
     */
	public int getSaveDialog(){
		// Preselects the name "EMD log.pdf" with the PDF filter active. The all-files filter is
		// also offered, and the chosen path is used as typed, with no extension added.
		String saveFileName = "EMD log.pdf";
		fDialog = new JFileChooser();
		PDFFileFilter txtFilter = new PDFFileFilter();

        fDialog.addChoosableFileFilter(txtFilter);
        fDialog.setFileFilter(txtFilter);
        fDialog.setAcceptAllFileFilterUsed(true);
        fDialog.setSelectedFile(new File(saveFileName));
        // Returns JFileChooser's result code; saveAs acts only on APPROVE_OPTION.
        int result = fDialog.showSaveDialog(this);
		return result;
	}  
    
    /**
     * 另存为.
     */
    public void saveAs(){
    	int result = getSaveDialog();
    	if(result == JFileChooser.APPROVE_OPTION){//保存
    		String filepathStr = fDialog.getSelectedFile().getPath();
    		File newFile = new File(filepathStr);
    		if(newFile.exists()){//存在
    			// A result of 0 overwrites the file. Any other answer calls saveAs again and
    			// reopens the chooser. This repeats until the user confirms, picks a new name or
    			// cancels.
    			int re = DisplayMessage.showConfirmDialog("The file already exists, you sure you want to overwrite it?", "Tip");
    			if(re == 0){//yes,overwrite
    				createPdf(filepathStr);
    			}else{//不覆盖,重新选择
    				saveAs();
    			}
    		}else{//不存在
    			try {
					// Creates the empty file first. An IOException is only printed, and createPdf
					// still tries the path and reports its own failure in a dialog.
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
    			createPdf(filepathStr);
    		}
    	}
    }

    /**
     * 生成pdf文件.
     * @param path pdf写入路径
     */
    public void createPdf(String path){
		// Writes a header row, then one three-cell row per record in emdlist. The PDF holds
		// exactly the last query's records, without the blank padding rows.
		Document pdf = new Document(PageSize.A4);  
		try{
			PdfWriter.getInstance(pdf, new FileOutputStream(path));   
			pdf.addTitle("EMD log");   
			pdf.addAuthor("ATS Monitor");   
			pdf.open();   
			// The ",1" suffix selects the font at index 1 in the simsun TrueType collection.
			// IDENTITY_H encoding lets that font render any Unicode text in the cells.
			BaseFont bf = BaseFont.createFont(Constants.PDF_STYLE_PATH + "simsun.ttc,1",BaseFont.IDENTITY_H,false);  
			Font datafont = new Font(bf,12.0f,Font.NORMAL,BaseColor.BLACK);   
			String[] titles = tableTile2;
			PdfPTable table = new PdfPTable(titles.length); 
			for(int i = 0;i < titles.length;i++){
				PdfPCell cell = new PdfPCell(new Paragraph(titles[i],datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell); 
			}
			
			for(int i = 0;i < emdlist.size();i++){
				table.addCell(new Paragraph(DateUtils.getFormatTimestamp(emdlist.get(i).getTrandate()),datafont));         
				table.addCell(new Paragraph(emdlist.get(i).getTemperature(),datafont));         
				table.addCell(new Paragraph(emdlist.get(i).getHumidity(),datafont));         
			}

			// The table spans the full page width. No relative widths are set, so the three
			// columns are equal.
			table.setWidthPercentage(100.0f);   
			pdf.add(table);

			// Runs on the calling thread, which for Save as is the Swing event thread, so the
			// dialog does not repaint during these 1.5 seconds.
			Thread.sleep(1500);
		}catch(Exception ie){
			// Any exception, whether from opening the file, loading the font or the sleep, shows
			// the message.saveerror dialog.
			DisplayMessage.showErrorDialog("message.saveerror");
		}finally{
			try {
				// close writes out the document and runs in finally, so it is attempted after a
				// failure as well.
				if(pdf != null){
					pdf.close();
				}
            }catch (Exception ex){
                ex.printStackTrace();
            }
		}
    }
}

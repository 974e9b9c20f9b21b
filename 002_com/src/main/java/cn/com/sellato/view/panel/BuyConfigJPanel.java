/*
 * Shows and edits the purchase and warranty record of the current device: product number, purchase
 * dates, warranty years, battery lifetime in months and a replace-battery reminder flag. The
 * constructor reads the device name and protocol ID from the communication singleton and builds
 * the layout. initValues then loads a BuyInfo through ConfigService, keyed by the device name, and
 * copies it into the controls. An edit to a watched control or a spinner enables Apply; once the
 * user is logged in, Apply rebuilds a BuyInfo from the controls and saves it under the same name.
 * refreshValues repeats the load for another processor, and guards stop the checkbox, the text
 * fields and Apply from gaining a second listener on a reload.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.utilities.DateUtils;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;
import cn.com.sellato.view.component.MyCalendarPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * 购买信息参数配置
 * 
 */
public class BuyConfigJPanel extends JPanel {
	private static final long serialVersionUID = 7288165388702011849L;

	private AAButton btnApply;

	private AACheckBox chkChangeBat;

	private AALabel jLabel11;

	private AALabel jLabel9;

	private JPanel jPanel1;

	private JPanel jPanel2;

	private JPanel jPanel3;

	private AALabel lblBatLifeCycle;

	private AALabel lblBatLifeCycleMonth;

	private AALabel lblBatPurchDate;

	private AALabel lblBatWarranty;

	private AALabel lblBatWarrantyYear;

	private AALabel lblChangeBatWarn;

	private AALabel lblPN;

	private AALabel lblPurChaseInfo;

	private AALabel lblPurchDate;

	private AALabel lblUPSWarranty;

	private AALabel lblWarrantyYear;

	private JSpinner spnrBatLifeCycle;

	private JSpinner spnrBatWarranty;

	private JSpinner spnrWarranty;

	private JTextField txtBatPurchDate;

	private JTextField txtPN;

	private JTextField txtPurchDate;

	/**
	 * Holds only the most recently built spinner model; each getSprinnerNumModel call overwrites
	 * it, so it does not refer to any one spinner.
	 */
	private SpinnerNumberModel snm;

	/**
	 * These are the controls watched for edits. It is filled by componentsManager, one entry per
	 * control, on the first initValues.
	 */
	private List<Object> obj = null;
	/**
	 * The record last loaded by initValues or built by updateBuyInfo; initSpinnerContrls reads it
	 * to seed the spinner models, so it must be set before that call.
	 */
	private BuyInfo buyInfo;
	private ConfigService configService;
	private SystemService systemService;

	/**
	 * An empty string means no current device. The constructor leaves it empty when reading the
	 * processor throws, and initValues then shows a default record instead of querying
	 * ConfigService.
	 */
	private String processorType = "";
	/**
	 * Device name used as the key both for loading the record and for saving it.
	 */
	private String portName = "";
	private String customer = "";
	private JScrollPane jScrollPane2;
	/**
	 * Set once clickButtonEvent has attached the Apply listener, so a reload cannot add a second
	 * one and make one click save twice.
	 */
	private boolean applyListenerAdded = false;

	public BuyConfigJPanel() {
		CommConnector comm = CommConnector.getInstance();
		// Any failure while reading the processor is swallowed, which leaves both strings empty;
		// the rest of the class treats that as having no device.
		try {
			portName = comm.getCurrentProcessor().getDeviceName();
			processorType = comm.getCurrentProcessor().getProtocol()
					.getProtocolID();
		} catch (Exception e) {

		}
		// Both services must exist before initValues runs, and initComponents must run before it
		// too, because ControlsStatusSetFalse and initValues use the controls it creates.
		configService = new ConfigService();
		systemService = new SystemService();
		initComponents();
		if (processorType == null || processorType.equals("")) {
			ControlsStatusSetFalse();
		}
		initValues();
		this.revalidate();
		this.repaint();
	}

	/**
	 * Creates every control and container before any layout is done. obj starts empty here, so
	 * componentsManager attaches listeners on the first load.
	 */
	private void initVariable() {
		jPanel1 = new javax.swing.JPanel();
		lblPurChaseInfo = new AALabel();// 购买信息配置
		lblPN = new AALabel();
		txtPN = new javax.swing.JTextField();
		lblPurchDate = new AALabel();// 购买时间
		lblUPSWarranty = new AALabel();// 质保年限
		lblBatPurchDate = new AALabel();// 电池购买时间
		lblBatWarranty = new AALabel();
		lblBatLifeCycle = new AALabel();// 电池使用寿命
		lblChangeBatWarn = new AALabel();// 使用寿命到期时提醒更换电池
		txtPurchDate = new javax.swing.JTextField();
		spnrWarranty = new javax.swing.JSpinner();
		txtBatPurchDate = new javax.swing.JTextField();
		spnrBatWarranty = new javax.swing.JSpinner();
		spnrBatLifeCycle = new javax.swing.JSpinner();
		chkChangeBat = new AACheckBox();
		jLabel9 = new AALabel();// calendar
		lblWarrantyYear = new AALabel();// 质保年限年
		jLabel11 = new AALabel();// calendar
		lblBatWarrantyYear = new AALabel();
		lblBatLifeCycleMonth = new AALabel();
		jPanel2 = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();

		btnApply = new AAButton();
		obj = new ArrayList<Object>();
		jScrollPane2 = new javax.swing.JScrollPane();
	}

	/*
	 * 初始化控件
	 */
	private void initComponents() {
		// The controls must exist before text, icons and layout are applied to them.
		initVariable();
		setControlsText();
		jLabel9.setVerticalAlignment(SwingConstants.BOTTOM);
		jLabel9.setIcon(new ImageIcon(Constants.IMAGES_PATH + "date.png"));
		// Clicking the calendar icon opens a MyCalendarPanel handed txtPurchDate. It is placed 30
		// pixels right of the icon and 10 pixels below it, measured from this panel's position in
		// its parent; for example, a panel at (0, 0) and an icon at (420, 95) give (450, 105).
		jLabel9.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(
						txtPurchDate);
				calendarPanel.setBounds(BuyConfigJPanel.this.getX() + jLabel9.getX() + 30,
						BuyConfigJPanel.this.getY() + jLabel9.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);

			}
		});

		jLabel11.setVerticalAlignment(SwingConstants.BOTTOM);
		jLabel11.setIcon(new javax.swing.ImageIcon(Constants.IMAGES_PATH
				+ "date.png"));
		// Same as the first icon, but the popup is handed txtBatPurchDate and placed by jLabel11.
		jLabel11.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(
						txtBatPurchDate);
				calendarPanel.setBounds(BuyConfigJPanel.this.getX() + jLabel11.getX() + 30,
						BuyConfigJPanel.this.getY() + jLabel11.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}

		});
		jPanel1.setLayout(new BorderLayout());
		// Despite its name, jPanel1Layout lays out jPanel2, the form that holds all labels and
		// inputs.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel1Layout);
		// Horizontally there is a fixed 150-pixel indent, then a column of labels aligned on their
		// right edges and a column of inputs aligned on their left edges, so each label sits next
		// to its control.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(150, 150, 150)
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanel1Layout
																		.createSequentialGroup()
																		.addGap(33,
																				33,
																				33)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING)
																						.addComponent(
																								lblPurchDate)
																						.addComponent(
																								lblPN)
																						.addComponent(
																								lblUPSWarranty)
																						.addComponent(
																								lblBatPurchDate)
																						.addComponent(
																								lblBatWarranty)
																						.addComponent(
																								lblBatLifeCycle)
																						.addComponent(
																								lblChangeBatWarn))
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																		.addGroup(
																				jPanel1Layout
																						.createParallelGroup(
																								GroupLayout.Alignment.LEADING)
																						.addComponent(
																								chkChangeBat)
																						.addComponent(
																								lblPurChaseInfo)
																						.addComponent(
																								txtPN,
																								GroupLayout.PREFERRED_SIZE,
																								147,
																								GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												spnrWarranty,
																												GroupLayout.PREFERRED_SIZE,
																												65,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												lblWarrantyYear))
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.TRAILING,
																																false)
																														.addComponent(
																																txtBatPurchDate,
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																txtPurchDate,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.DEFAULT_SIZE,
																																118,
																																Short.MAX_VALUE))
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																jLabel11)
																														.addComponent(
																																jLabel9)))
																						.addGroup(
																								jPanel1Layout
																										.createSequentialGroup()
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.TRAILING,
																																false)
																														.addComponent(
																																spnrBatLifeCycle,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.DEFAULT_SIZE,
																																65,
																																Short.MAX_VALUE)
																														.addComponent(
																																spnrBatWarranty,
																																GroupLayout.Alignment.LEADING,
																																GroupLayout.DEFAULT_SIZE,
																																65,
																																Short.MAX_VALUE))
																										.addPreferredGap(
																												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																										.addGroup(
																												jPanel1Layout
																														.createParallelGroup(
																																GroupLayout.Alignment.LEADING)
																														.addComponent(
																																lblBatLifeCycleMonth)
																														.addComponent(
																																lblBatWarrantyYear))))))
										.addContainerGap()));
		// Vertically come the heading and then seven rows. Each row centres a label with its input
		// and any icon or unit label, and the rows are separated by 18-pixel gaps plus the layout
		// style's preferred gaps.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(20, 20, 20)
										.addContainerGap()
										.addComponent(lblPurChaseInfo)
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(lblPN)
														.addComponent(txtPN,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblPurchDate)
														.addComponent(
																txtPurchDate,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel9))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblUPSWarranty)
														.addComponent(
																spnrWarranty,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblWarrantyYear))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblBatPurchDate)
														.addComponent(
																txtBatPurchDate,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel11))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblBatWarranty)
														.addComponent(
																spnrBatWarranty,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblBatWarrantyYear))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblBatLifeCycle)
														.addComponent(
																spnrBatLifeCycle,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																lblBatLifeCycleMonth))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGap(18, 18, 18)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.CENTER)
														.addComponent(
																lblChangeBatWarn)
														.addComponent(
																chkChangeBat))
										.addContainerGap()));

		// jPanel2 stays in the north slot only briefly: setViewportView below moves it into the
		// scroll pane, because a Swing component has only one parent at a time.
		jPanel1.add(jPanel2, BorderLayout.NORTH);

		// jPanel3 is the button bar and Apply is its only component, so ControlsStatusSetFalse and
		// ControlsStatusSetTrue, which walk jPanel3, affect only Apply.
		jPanel3.setBorder(new SoftBevelBorder(0));
		GroupLayout jPanel2Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel2Layout);

		// A leading gap of at least 300 pixels that can grow pushes Apply to the right edge.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				jPanel2Layout.createSequentialGroup().addContainerGap(300,
						Short.MAX_VALUE).addComponent(btnApply).addContainerGap()));

		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel2Layout.createSequentialGroup().addContainerGap()
						.addComponent(btnApply).addContainerGap()));

		jPanel1.add(jPanel3, java.awt.BorderLayout.SOUTH);

		this.setBorder(null);
		// Added without a constraint, the scroll pane takes the BorderLayout centre, so the form
		// scrolls while the button bar stays fixed at the bottom.
		jPanel1.add(jScrollPane2);
		jScrollPane2.setViewportView(jPanel2);
		jScrollPane2.setBorder(null);
		jPanel1.setBorder(null);
		jPanel2.setBorder(null);
		this.setBorder(null);

		this.add(jPanel1);
		// GridLayout's default single cell makes jPanel1 fill this panel. Setting it after the add
		// works because GridLayout places components by their order in the container.
		this.setLayout(new GridLayout());
	}

	/*
	 * 设置控件标签或内容
	 */
	private void setControlsText() {
		// The texts are resource keys such as label.apply, passed to the AA components.
		btnApply.setText("label.apply");
		lblBatLifeCycle.setText("label.batlifetime");
		lblBatLifeCycleMonth.setText("label.month");
		lblBatPurchDate.setText("label.buatteryBuyDate");
		lblBatWarranty.setText("label.buatteryBuyYs");
		lblBatWarrantyYear.setText("label.year");
		lblChangeBatWarn.setText("label.usebatteryWarning");
		lblPN.setText("label.upsPN");
		lblPurChaseInfo.setText("label.buyinfoSet");
		lblPurchDate.setText("label.upsBuyDate");
		lblUPSWarranty.setText("label.upsRepaireYs");
		lblWarrantyYear.setText("label.year");
		// The date fields are read-only, so the keyboard cannot change them. Their text of today's
		// date is overwritten as soon as initValues loads a record.
		txtBatPurchDate.setEditable(false);
		txtBatPurchDate.setText(DateUtils.getNowDate());
		txtPurchDate.setText(DateUtils.getNowDate());
		txtPurchDate.setEditable(false);
		txtPN.setEditable(true);
	}

	/*
	 * 初始化数据
	 */
	private void initValues() {
		// customer is read only in the branch with no device.
		customer = systemService.getCustomer();
		if (processorType == null || "".equals(processorType)) {
			ControlsStatusSetFalse();
			// With no device, a fresh BuyInfo supplies the default values; for one specific
			// customer value, the battery lifetime default becomes 36 months.
			buyInfo = new BuyInfo();
			if ("NetGuard".equals(customer)) {
				buyInfo.setBatteryLifetime(36);
			}
		} else {
			ControlsStatusSetTrue();
			// 获取最新购买信息
			buyInfo = configService.getBuyInfo(portName);
		}
		// Every field is filled from buyInfo, so the record fetched above must not be null.
		txtPN.setText(buyInfo.getUpspn());
		String purchDate = DateUtils.getFormatDate(buyInfo.getUpsBuyDate());
		txtPurchDate.setText(purchDate);
		String batPurchDate = DateUtils
				.getFormatDate(buyInfo.getBatteryBuyDate());
		txtBatPurchDate.setText(batPurchDate);

		// On a reload these setValue calls reach the old models, whose listeners enable Apply; the
		// setEnabled(false) at the end undoes that.
		spnrWarranty.setValue(buyInfo.getUpsWarranty());
		spnrBatWarranty.setValue(buyInfo.getBatteryWarranty());
		spnrBatLifeCycle.setValue(buyInfo.getBatteryLifetime());
		chkChangeBat.setSelected(buyInfo.isUsePrompt());
		// Control and Apply listeners are attached only on the first call. Each call, including
		// each refreshValues, replaces the spinner models, and each new model gets its own listener.
		componentsManager();
		// Replaces each spinner's model with a fresh one built from buyInfo, so the values just
		// set carry into the new models.
		initSpinnerContrls();
		clickButtonEvent();
		// Disabling Apply last leaves it off after every load, even when ControlsStatusSetTrue ran
		// above or a listener fired during loading; only a later user edit turns it on.
		btnApply.setEnabled(false);
	}

	/*
	 * 设置购买信息
	 */
	private void updateBuyInfo() {
		
		// With the reminder ticked, a blank battery purchase date stops the save before anything
		// is built or sent, and an error dialog is shown.
		if (chkChangeBat.isSelected()
				&& (txtBatPurchDate.getText().trim() == null || "".equals(txtBatPurchDate.getText()
						.trim()))) {
			DisplayMessage.showErrorDialog("alert.entrythebatterybutdate");
			return;
		}
		// buyInfo is replaced before the save, so after a failed save it holds the form's values
		// rather than the loaded ones.
		buyInfo = new BuyInfo();
		Date batterydDate = DateUtils.parseDate_yyyy_MM_dd(txtBatPurchDate
				.getText().trim());
		Date upsDate = DateUtils.parseDate_yyyy_MM_dd(txtPurchDate.getText()
				.trim());
		// The spinner values are Integers from the models built in getSprinnerNumModel; toString
		// followed by parseInt turns them into ints, so Integer 36 becomes 36.
		int batteryWarranty = Integer.parseInt(spnrBatWarranty.getValue()
				.toString());
		int upsWarranty = Integer.parseInt(spnrWarranty.getValue().toString());
		int lifeTime = Integer.parseInt(spnrBatLifeCycle.getValue().toString());
		buyInfo.setBatteryBuyDate(batterydDate);
		buyInfo.setUpsBuyDate(upsDate);
		buyInfo.setBatteryWarranty(batteryWarranty);
		buyInfo.setUpsWarranty(upsWarranty);
		buyInfo.setBatteryLifetime(lifeTime);
		buyInfo.setUpspn(txtPN.getText().trim());
		buyInfo.setUsePrompt(chkChangeBat.isSelected());
		boolean result = configService.setBuyInfo(portName, buyInfo);
		// Apply stays enabled only when the save fails, so the user can try again without making
		// another edit.
		if (result) {
			btnApply.setEnabled(false);
		} else {
			btnApply.setEnabled(true);
			DisplayMessage.showErrorDialog("label.setFalse");
		}
	}

	/*
	 * 初始化微调控件
	 */
	private void initSpinnerContrls() {
		// When buyInfo is null, all three spinners start at 0.
		int lifeTime = 0;
		int batWarranty = 0;
		int upsWarranty = 0;
		if (buyInfo != null) {
			lifeTime = buyInfo.getBatteryLifetime();
			batWarranty = buyInfo.getBatteryWarranty();
			upsWarranty = buyInfo.getUpsWarranty();
		}
		// The ranges are 0 to 600 months for lifetime and 0 to 9 years for both warranties, with
		// step 1. SpinnerNumberModel throws IllegalArgumentException when the starting value lies
		// outside its range, so a stored warranty of 10 would fail here.
		spnrBatLifeCycle.setModel(getSprinnerNumModel(spnrBatLifeCycle,
				lifeTime, 0, 600, 1));
		spnrBatWarranty.setModel(getSprinnerNumModel(spnrBatWarranty,
				batWarranty, 0, 9, 1));
		spnrWarranty.setModel(getSprinnerNumModel(spnrWarranty, upsWarranty, 0,
				9, 1));
	}

	/*
	 * 给微调控件修改相应的值
	 */
	private SpinnerNumberModel getSprinnerNumModel(JSpinner spinner,
			Number value, Comparable minimum, Comparable maximum,
			Number stepSize) {
		snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		// The listener goes on the new model, which replaces the old one, so listeners do not
		// pile up on the spinner. Any value change enables Apply.
		snm.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				btnApply.setEnabled(true);
			}
		});
		return snm;
	}

	/*
	 * 管理需要监听的控件
	 */
	private void componentsManager() {
		// obj also serves as a once-only flag. It is empty only before the first load, so later
		// loads return here and no control gains a second listener.
		if (!obj.isEmpty()) {
			return;
		}
		obj.add(chkChangeBat);
		obj.add(txtBatPurchDate);
		obj.add(txtPN);
		obj.add(txtPurchDate);
		// Each of the four controls goes to controlsListener, which picks its listeners by the
		// control's type.
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}

	/*
	 * 监听控件
	 */
	private void controlsListener(final Object object) {
		// The checkbox enables Apply each time the user toggles it; the setSelected call in
		// initValues does not fire action listeners.
		if (object instanceof AACheckBox) {
			((AACheckBox) object).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					btnApply.setEnabled(true);
				}
			});
		}
		if (object instanceof javax.swing.JTextField) {
			((javax.swing.JTextField) object).addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					// Apply turns on only if the field is non-blank when the key is released;
					// clearing a field leaves Apply as it was.
					if (((JTextField) object).getText().trim().length() > 0) {
						btnApply.setEnabled(true);
					}
				}
			});
			((javax.swing.JTextField) object)
					.addMouseListener(new MouseAdapter() {

						public void mouseClicked(MouseEvent e) {
							// txtPN holds plain text, so only the two date fields open a calendar
							// when clicked.
							if (object != txtPN) {
								// 日历图标与被点击的日期框对应
								AALabel dateIcon = object == txtBatPurchDate ? jLabel11 : jLabel9;
								MyCalendarPanel calendarPanel = new MyCalendarPanel(
										(JTextField) object);
								calendarPanel.setBounds(BuyConfigJPanel.this.getX() + dateIcon.getX() + 30,
										BuyConfigJPanel.this.getY() + dateIcon.getY() + 10, calendarPanel
												.getWidth(), calendarPanel
												.getHeight());
								calendarPanel.setVisible(true);
							}

						}
					});

		}

	}

	/*
	 * 应用按钮响应
	 */
	private void clickButtonEvent() {
		// The Apply handler is attached at most once, across the constructor and every
		// refreshValues.
		if (applyListenerAdded) {
			return;
		}
		applyListenerAdded = true;
		btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When the user is not logged in, the click only calls MainFrame.login and
				// returns; this click saves nothing, so Apply has to be pressed again.
				if (!ViewPowerTray.isLogin) {
					MainFrame.login();
					return;
				}
				updateBuyInfo();
			}
		});
	}

	/*
	 * 当页面置灰时设置控件不可用
	 */
	public void ControlsStatusSetFalse() {
		// Only components inside jPanel3, the button bar, are disabled; the form fields stay
		// editable.
		for (Component co : jPanel3.getComponents())
			co.setEnabled(false);
	}

	/*
	 * 当页面开启时设置控件可用
	 */
	public void ControlsStatusSetTrue() {
		// Enables only what sits in jPanel3. initValues disables Apply again right after calling
		// this.
		for (Component co : jPanel3.getComponents())
			co.setEnabled(true);
	}

	/**
	 * 刷新数据
	 * @param currProcesser
	 */
	public void refreshValues(MonitorProcessor currProcesser) {
		// Unlike the constructor, this does not catch failures, so the processor and its protocol
		// must be non-null. An empty protocol ID sends initValues down the branch with no device.
		portName = currProcesser.getDeviceName();
		processorType = currProcesser.getProtocol().getProtocolID();
		initValues();
	}
}

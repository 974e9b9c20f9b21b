/*
 * Shows and saves the remote shutdown settings: the battery conditions, a delay in minutes and
 * seconds, and a list of remote IP addresses, each with optional SSH user and password. The
 * constructor loads the RemoteShutdown and the SSHInfo list from a ConfigService, builds the
 * controls, fills them, and wires the listeners. Any user edit enables Apply. Add and Delete
 * change the in-memory lists ips, listModel and infos. Apply checks the delay against the local
 * battery-mode shutdown time, then writes infos and a new RemoteShutdown back through
 * ConfigService. Every button runs its action only after a login.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.RemoteShutdown;
import cn.com.sellato.configure.Shutdownconfigure;
import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.SSHInfo;
import cn.com.sellato.data.dao.SSHInfoDao;
import cn.com.sellato.rmiclass.ConfigService;
import cn.com.sellato.utilities.StrUtils;
import cn.com.sellato.utilities.VolUtil;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AACheckBox;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class Describe：RemoteShutDownJPanel
 * Class Name：远程关机
 */
public class RemoteShutDownJPanel extends JPanel {
	private static final long serialVersionUID = 4377684501490786446L;
	private AAButton btnApply;
	private AAButton btnDefault;
	private AAButton btnRemoteIpAdd;
	private AAButton btnRemoteIpDel;
	private AACheckBox chkBatteryLowLevel;
	private AACheckBox chkBatteryMode;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private AALabel lblCondition;
	private AALabel lblRemoteIp;
	private AALabel lblRemoteSysTime;
	private AALabel lblRemoteSysTimeMin;
	private AALabel lblRemoteSysTimeSec;
	private JSpinner spnrRemoteSysTimeMin;
	private JSpinner spnrShutRemoteSysTimeSec;
	private JTextField txtRemoteIp;
	private JList jListRemoteIp; // 远程ip地址列表
	/**
	 * Holds the spinner model made by the latest getSprinnerNumModel call; each call overwrites
	 * it.
	 */
	private SpinnerNumberModel snm = null;
	/**
	 * Single model shared by jListRemoteIp; initProperties clears and refills it, and add/delete
	 * edit it in place.
	 */
	private DefaultListModel listModel = null;
	/**
	 * IP strings parsed from the saved comma-separated list, kept next to listModel; saving does
	 * not read it, it reads infos.
	 */
	private List<String> ips = null;
	/**
	 * Controls collected by componentsManager so controlsListener can attach listeners by type.
	 */
	private List<Object> obj = null;
	private ConfigService configService = null;
	/**
	 * Settings loaded at construction or replaced by the defaults; remoteShutdown builds a
	 * separate object and does not update this field.
	 */
	private RemoteShutdown remoteShut;
	private JScrollPane jScrollPane2;
	private AALabel lblSSHMode;
	private AACheckBox chkEnableSSHMode;
	private AALabel lblSSHUser;
	private AALabel lblSSHPassword;
	private JTextField txtSSHUser;
	private JPasswordField txtSSHPassword;
	/**
	 * Per-IP SSH settings; on save, the remote IP string is built from these entries in list
	 * order.
	 */
	private List<SSHInfo> infos = null;

	
	/**
	 * Creates new form RemoteShutDownJPanel
	 */
	public RemoteShutDownJPanel() {
		// Both config objects must be loaded before initValues, which reads remoteShut and infos;
		// a null result falls back to an empty object or list.
		configService = new ConfigService();
		infos = new ArrayList<SSHInfo>();
		remoteShut = configService.getRemoteShutdown();
		if (remoteShut == null) {
			remoteShut = new RemoteShutdown();
		}
		infos = configService.getSSHInfos();
		if (infos == null) {
			infos = new ArrayList<SSHInfo>();
		}
		// Components must exist before initValues, which attaches listeners to them and sets their
		// values.
		initComponents();
		initValues();
		this.revalidate();
		this.repaint();
	}

	//初始化变量
	private void initVariable() {
		// Creates every control before setControlsText and the layout code use them; listModel and
		// obj are also created here.
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		lblCondition = new AALabel();
		lblRemoteIp = new AALabel();
		chkBatteryMode = new AACheckBox();
		lblRemoteSysTime = new AALabel();
		spnrRemoteSysTimeMin = new JSpinner();
		lblRemoteSysTimeMin = new AALabel();
		spnrShutRemoteSysTimeSec = new JSpinner();
		lblRemoteSysTimeSec = new AALabel();
		chkBatteryLowLevel = new AACheckBox();
		jScrollPane1 = new JScrollPane();
		jListRemoteIp = new JList();
		txtRemoteIp = new JTextField();
		btnRemoteIpAdd = new AAButton();
		btnRemoteIpDel = new AAButton();
		btnApply = new AAButton();
		btnDefault = new AAButton();
		listModel = new DefaultListModel();
		obj = new ArrayList<Object>();
		jScrollPane2 = new JScrollPane();
		chkEnableSSHMode = new AACheckBox();
		lblSSHMode = new AALabel();
		lblSSHUser = new AALabel();
		lblSSHPassword = new AALabel();
		txtSSHUser = new JTextField();
		txtSSHPassword = new JPasswordField();
	}
	
	//设置控件文本
	private void setControlsText(){
		btnApply.setText("label.apply");
		btnDefault.setText("label.default");
		btnRemoteIpAdd.setText("label.add");
		btnRemoteIpDel.setText("label.del");
		chkBatteryLowLevel.setText("label.localLowPowerOff");
		chkBatteryMode.setText("label.upsBatteryMod");
		lblCondition.setText("label.powerOffCondtion");
		lblRemoteIp.setText("label.remoteIp");
		lblRemoteSysTime.setText("label.minitueOff");
		lblRemoteSysTimeMin.setText("text.minitue");
		lblRemoteSysTimeSec.setText("text.Secondss");
		chkEnableSSHMode.setText("label.sshMode");
		lblSSHUser.setText("label.username");
		lblSSHPassword.setText("label.password");

	}

	private void initComponents() {
		
		this.initVariable();
		this.setControlsText();
		jPanel1.setBorder(null);
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBorder(null);
		// The SSH fields start disabled and are enabled only through chkEnableSSHMode; Apply stays
		// disabled until a control reports a change.
		txtSSHUser.setEnabled(false);
		txtSSHPassword.setEnabled(false);
		btnApply.setEnabled(false);
		jScrollPane1.setViewportView(jListRemoteIp);
		
		jPanel1.setLayout(new BorderLayout());
		
		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup()
						.addGap(49)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblRemoteIp, GroupLayout.Alignment.TRAILING)
							.addComponent(lblCondition, GroupLayout.Alignment.TRAILING))
						.addGap(18)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(chkBatteryMode)
							.addGroup(jPanel2Layout.createSequentialGroup()
								.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addComponent(chkEnableSSHMode))
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addComponent(lblSSHUser, GroupLayout.Alignment.TRAILING)
											.addComponent(lblSSHPassword, GroupLayout.Alignment.TRAILING))
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
											.addComponent(txtSSHUser, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
											.addComponent(txtSSHPassword, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
									.addGroup(jPanel2Layout.createSequentialGroup()
										.addComponent(btnRemoteIpAdd)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnRemoteIpDel))
									.addComponent(txtRemoteIp, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
							.addGroup(jPanel2Layout.createSequentialGroup()
								.addGap(27)
								.addComponent(lblRemoteSysTime)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(spnrRemoteSysTimeMin, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(lblRemoteSysTimeMin)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(spnrShutRemoteSysTimeSec, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addGap(10)
								.addComponent(lblRemoteSysTimeSec))
							.addComponent(chkBatteryLowLevel))
						.addContainerGap())
			);
			jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel2Layout.createSequentialGroup()
						.addGap(20)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblCondition)
							.addComponent(chkBatteryMode))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(lblRemoteSysTime)
							.addComponent(spnrRemoteSysTimeMin, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblRemoteSysTimeMin)
							.addComponent(spnrShutRemoteSysTimeSec, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblRemoteSysTimeSec))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(chkBatteryLowLevel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblRemoteIp)
							.addGroup(jPanel2Layout.createSequentialGroup()
								.addComponent(txtRemoteIp, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(chkEnableSSHMode))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(lblSSHUser)
									.addComponent(txtSSHUser))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(lblSSHPassword)
									.addComponent(txtSSHPassword))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(btnRemoteIpAdd)
									.addComponent(btnRemoteIpDel))))
						.addContainerGap())
			);
			// jPanel2 is put in NORTH here, but setViewportView below moves it into jScrollPane2,
			// because a Swing component has only one parent.
			jPanel1.add(jPanel2, BorderLayout.NORTH);
			// Replaces the etched border set at the start of the method.
			jPanel3.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanel3.setPreferredSize(new Dimension(502, 50));

			javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
			jPanel3.setLayout(jPanel3Layout);
			jPanel3Layout.setHorizontalGroup(
					jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
							.addContainerGap(300, Short.MAX_VALUE)
							.addComponent(btnApply)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(btnDefault)
							.addContainerGap())
				);
				jPanel3Layout.setVerticalGroup(
					jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
							.addContainerGap()
							.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnDefault)
								.addComponent(btnApply))
							.addContainerGap())
				);
				jPanel1.add(jPanel3, BorderLayout.SOUTH);
				this.setBorder(null);
				// Adding without a constraint places jScrollPane2 in BorderLayout's CENTER, so the
				// settings area scrolls and the button bar stays at the bottom.
				jPanel1.add(jScrollPane2);
				jScrollPane2.setViewportView(jPanel2);
				jScrollPane2.setBorder(null);
				jPanel1.setBorder(null);
				jPanel2.setBorder(null);
				this.setBorder(null);
				add(jPanel1);
				// A no-argument GridLayout puts its components in one row; with jPanel1 as the
				// only child, jPanel1 fills this panel.
				this.setLayout(new GridLayout());
	}
	
	//初始化复选按钮
	private void initChkControls(){
		chkBatteryLowLevel.setSelected(remoteShut.isBatteryLowLevel());
		chkBatteryMode.setSelected(remoteShut.isBatteryMode());
	}
	//初始化值
	private void initValues() {
		
		if (remoteShut.getRemoteIps().length() != 0){
			String [] remoteIps = remoteShut.getRemoteIps().split(",");
			ips = new ArrayList<String>();
			for (int i = 0; i < remoteIps.length; i++) {
				ips.add(remoteIps[i]);
			}
		}else{
			ips = new ArrayList<String>();
		}
		// Listeners are attached before the values are set. setSelected fires only ItemListeners
		// and not ActionListeners, so loading the check boxes does not enable Apply.
		this.componentsManager();
		this.initChkControls();
		this.initSpinnerContrls();
		
		this.clickButtonEvent();
		this.initProperties();
	}
	
	private void initProperties(){
		chkBatteryLowLevel.setSelected(remoteShut.isBatteryLowLevel());
		chkBatteryMode.setSelected(remoteShut.isBatteryMode());
		// Spinner values are reapplied here so that defaultRemoteShutdown can push the default
		// times into the existing models.
		spnrRemoteSysTimeMin.setValue(remoteShut.getBatteryModeTime());
		spnrShutRemoteSysTimeSec.setValue(remoteShut.getBatteryModeSeconds());
	
		// Rebuilds the model from ips; Default keeps the addresses, as the save writes them from infos.
		listModel.clear();
		for (int i = 0; i < ips.size(); i++) {
			listModel.addElement(ips.get(i));
		}
		jListRemoteIp.setModel(listModel);
	}
	private void componentsManager(){
		obj.add(chkBatteryLowLevel);
		obj.add(chkBatteryMode);
		obj.add(txtRemoteIp);
		obj.add(btnRemoteIpAdd);
		obj.add(btnRemoteIpDel);
		obj.add(chkEnableSSHMode);
		obj.add(txtSSHUser);
		obj.add(txtSSHPassword);
		obj.add(jListRemoteIp);
		// Each control gets the listeners that match its runtime type; a control that matches no
		// branch gets none.
		for (int i = 0; i < obj.size(); i++) {
			controlsListener(obj.get(i));
		}
	}
	private void controlsListener(final Object object){
		// A check box gets two listeners: the ActionListener runs only on a user click, and the
		// ItemListener also runs on setSelected calls from code, such as the list selection
		// handler.
		if(object instanceof AACheckBox){
			((AACheckBox)object).addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if (object == chkEnableSSHMode ){
						if (chkEnableSSHMode.isSelected()){
							txtSSHUser.setEnabled(true);
							txtSSHPassword.setEnabled(true);
						}else{
							txtSSHUser.setEnabled(false);
							txtSSHPassword.setEnabled(false);

						}
					}
					// Any user click on any registered check box marks the settings as changed.
					btnApply.setEnabled(true);
				}
			});
			((AACheckBox)object).addItemListener(new ItemListener(){
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (object == chkEnableSSHMode){
						if (chkEnableSSHMode.isSelected()){
							txtSSHUser.setEnabled(true);
							txtSSHPassword.setEnabled(true);
						}else{
							txtSSHUser.setEnabled(false);
							txtSSHPassword.setEnabled(false);
							// Unchecking SSH mode clears the credentials. If the list selection
							// handler sets the box to false, these fields are cleared before the
							// handler writes the stored user and password into them.
							txtSSHUser.setText("");
							txtSSHPassword.setText("");
						}
					}
				}
			});
		}
		// JPasswordField extends JTextField, so the password field also lands here. A key release
		// enables Apply only if the trimmed text is not empty; deleting all the text does not
		// enable it.
		if(object instanceof JTextField){
			((JTextField)object).addKeyListener(new KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent e) {
					if(((JTextField)object).getText().trim().length()>0){
						btnApply.setEnabled(true);
					}
				}
			});
		}
		// Add and Delete are in obj, so any click on them enables Apply, even when the login check
		// or the IP validation then stops the action.
		if (object instanceof AAButton){
			((AAButton)object).addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					btnApply.setEnabled(true);
				}
			});
		}
		if (object instanceof JList){

			((JList)object).addListSelectionListener(new ListSelectionListener(){
				@Override
				public void valueChanged(ListSelectionEvent e) {

					// With nothing selected, the index is -1 and selectIp stays empty. The loop
					// then fills the SSH fields only for an entry whose trimmed IP is empty.
					int index = jListRemoteIp.getSelectedIndex();
					String selectIp="";
					if (index >= 0) {
						selectIp = jListRemoteIp.getModel().getElementAt(index).toString().trim();
						System.out.println("------select Ip: "+selectIp);
					}
					for (int i = 0; i < infos.size(); i++) {
						// Matching ignores case and trims the stored IP; if several entries match,
						// the last one wins.
						if (selectIp.equalsIgnoreCase(infos.get(i).getIp().trim())){
							chkEnableSSHMode.setSelected(infos.get(i).isSshMode());
							txtSSHUser.setText(infos.get(i).getUser());
							txtSSHPassword.setText(infos.get(i).getPassword());
						}
					}
				}
				
			});
		}
	}
	/*
	 * 初始化Spinner控件
	 */
	private void initSpinnerContrls() {
		// Minutes range from 0 to 999 and seconds from 0 to 59, in steps of 1. The
		// SpinnerNumberModel constructor throws IllegalArgumentException if the stored value is
		// outside its range.
		spnrRemoteSysTimeMin.setModel(getSprinnerNumModel(spnrRemoteSysTimeMin, remoteShut.getBatteryModeTime(),
				0, 999, 1));
		spnrShutRemoteSysTimeSec.setModel(getSprinnerNumModel(spnrShutRemoteSysTimeSec, remoteShut.getBatteryModeSeconds(),
				0, 59, 1));
	}
	/*
	 * 初始化Spinner
	 */
	private SpinnerNumberModel getSprinnerNumModel(JSpinner spinner,Number value, Comparable minimum, Comparable maximum, Number stepSize) {
		snm = new SpinnerNumberModel(value, minimum, maximum, stepSize);
		// The listener goes on the spinner, not on the model, so it keeps working after setModel
		// and fires on every value change, including programmatic ones.
		spinner.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				btnApply.setEnabled(true);
			}
		});
		
		return snm;
	}
	
	private void clickButtonEvent(){
		btnRemoteIpAdd.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without a login, the action is dropped after the login prompt; the user must
				// click again.
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				addRemoteIpAddress();
			}
		});
		btnRemoteIpDel.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
					delRemoteIpAddress();
			}
		});
		
		btnApply.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				updateRemoteShutdown();
			}
		});
		btnDefault.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if(!ViewPowerTray.isLogin){
					MainFrame.login();
					return;
				}
				defaultRemoteShutdown();
			}
		});
	}
	/**
	 * Removes the selected IP from the list view. ips, infos and the DAO are changed only where an
	 * SSHInfo IP equals the selection exactly (case-sensitive, untrimmed).
	 */
	protected void delRemoteIpAddress() {
		
		String selectIp="";
		int index = jListRemoteIp.getSelectedIndex();
		if (index >= 0) {
			selectIp = jListRemoteIp.getModel().getElementAt(index).toString();
		}
		SSHInfoDao dao = new SSHInfoDao();
		for (int i = 0; i < infos.size(); i++) {
			if (selectIp.equals(infos.get(i).getIp())){
				ips.remove(selectIp);
				infos.remove(i);
				// This removal goes through the DAO at once, while additions reach storage only
				// when Apply saves infos.
				dao.removeRemoteIP(selectIp);
			}
		}
		// The list entry is removed even if no SSHInfo matched; with no selection, this removes an
		// empty-string entry if one exists.
		listModel.removeElement(selectIp);
		jListRemoteIp.setModel(listModel);
	}
	
	private void addRemoteIpAddress(){
		
		String ipAddress = txtRemoteIp.getText().trim().toString();
		//验证IP地址
		if (!StrUtils.validateIP(ipAddress)){
			DisplayMessage.showErrorDialog("please input the sanctioned ip address.");
			return;
		}
		if (listModel.contains(ipAddress)){
			return;
		}
		ips.add(ipAddress);
		listModel.addElement(ipAddress);
		jListRemoteIp.setModel(listModel);
		// The SSH settings typed now are bound to this IP; they reach storage only when Apply or
		// Default saves infos.
		SSHInfo info = new SSHInfo(); 
		info.setIp(txtRemoteIp.getText().trim());
		info.setUser(txtSSHUser.getText().trim());
		info.setPassword(new String(txtSSHPassword.getPassword()));
		info.setSshMode(chkEnableSSHMode.isSelected());
		infos.add(info);
		//重新初始化输入框
		txtSSHUser.setText("");
		txtSSHPassword.setText("");
	}
	
	//关机对象
	private void remoteShutdown(){
		// A local object that shadows the remoteShut field, so the loaded settings stay unchanged
		// in memory.
		RemoteShutdown remoteShut = new RemoteShutdown();
		int batModeTime = VolUtil.parseInt(spnrRemoteSysTimeMin.getValue().toString());
		int batModeSec = VolUtil.parseInt(spnrShutRemoteSysTimeSec.getValue().toString());
		remoteShut.setBatteryMode(chkBatteryMode.isSelected());
		remoteShut.setBatteryLowLevel(chkBatteryLowLevel.isSelected());
		remoteShut.setBatteryModeTime(batModeTime);
		remoteShut.setBatteryModeSeconds(batModeSec);
		String remoteIpStr = "";
		for (int i = 0; i < infos.size(); i++) {
			remoteIpStr += infos.get(i).getIp();
			if(i != infos.size()-1){
				remoteIpStr += ",";
			}
		}
		remoteShut.setRemoteIps(remoteIpStr);
		// The SSH list is saved before the remote shutdown object whose IP string was derived from
		// it.
		configService.setSSHInfos(infos);
		configService.setRemoteShutdown(remoteShut);
		// Apply is disabled only after a save; it becomes enabled again on the next edit.
		btnApply.setEnabled(false);
	}
	//重新设置远程关机对象
	private void updateRemoteShutdown(){
		
		// The time limit is checked only when the UPS battery-mode condition is selected;
		// otherwise the settings are saved at once.
		if(chkBatteryMode.isSelected()){
			Shutdownconfigure shutdown = configService.getShutdown();
			
			int batModeTime = VolUtil.parseInt(spnrRemoteSysTimeMin.getValue()
					.toString());
			int batModeSec = VolUtil.parseInt(spnrShutRemoteSysTimeSec.getValue()
					.toString()); 
			
			// Converts to total seconds. For example, 2 min 30 s gives 150; against a local time
			// of 3 min 0 s (180) it saves, but against 2 min 30 s (150) it shows the alert.
			int remoteShutdowntime = batModeTime * 60 + batModeSec;
			
			// 远程关机时间须早于本机电池模式关机时间
			if (remoteShutdowntime >= 
					(shutdown.getBatModeShutdownTime() * 60 + shutdown.getBatModeShutdownSeconds())
					) {
				// The error leaves the settings unsaved and Apply as it was.
				DisplayMessage.showErrorDialog("alert.remoteShutdownAlert");
			} else {
				remoteShutdown();
			}
		} else {
			remoteShutdown();
		}
	}
	/**
	 * Loads the defaults into remoteShut, refreshes the controls, and saves through the same path
	 * as Apply. The list is rebuilt from the unchanged ips, and the spinner setValue calls can
	 * fire change listeners; that is why Apply is disabled again at the end.
	 */
	private void defaultRemoteShutdown() {
		btnApply.setEnabled(true);
		remoteShut = configService.defaultRemoteShutdown();
		this.initProperties();
		this.updateRemoteShutdown();
		// Runs even when updateRemoteShutdown showed the alert and saved nothing.
		btnApply.setEnabled(false);
	}
}

/*
 * Builds a scrollable Swing panel that keeps a list of network-card MAC addresses, each shown with
 * a check box, and lets a logged-in user add, delete and wake them. The list is read once from
 * SystemService as one comma-separated string. It is then held twice in the same index order:
 * macList holds plain strings and listModel holds the CheckBoxData rows on screen. Every add or
 * delete writes the whole list back through updateMacAddr, and the wake button passes the checked
 * addresses to SystemService. The constructor must build the components before initValues, because
 * the listeners attach to the list that loadMacAddress creates.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.CheckBoxData;
import cn.com.sellato.view.component.CheckListCellRenderer;
import cn.com.sellato.view.component.CheckListener;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WakeOnLineJPanel extends JScrollPane {
	
	private static final long serialVersionUID = 5616870519888667127L;
	
	/**
	 * Six pairs of hex digits joined by hyphens. addReceiver upper-cases its input first, so
	 * "00-1a-2b-3c-4d-5e" passes as "00-1A-2B-3C-4D-5E", while "00:1A:2B:3C:4D:5E" fails.
	 */
	private static String regex = "[0-9A-F]{2}-[0-9A-F]{2}-[0-9A-F]{2}-[0-9A-F]{2}-[0-9A-F]{2}-[0-9A-F]{2}"; //验证mac地址的正则表达式
	private String macAddress = "";
	private SystemService systemService = null;
	private DefaultListModel listModel = null;
	/**
	 * Must stay index-aligned with listModel, because deleteReceiver removes the same index from
	 * both.
	 */
	private List<String> macList = null;
	
	private AAButton btnAdd;
	private AAButton btnDel;
	private AAButton btnWake;
	private AALabel AALabel28;
	private AALabel AALabel29;
	private AALabel AALabel30;
	private JList jList5;
	private JPanel jPanel22;
	private JScrollPane jScrollPane6;
	private JTextField txtMACAddress;
	
	private CheckListCellRenderer jList1Renderer = null;
	private JPanel jPanel;

	/**
	 * systemService has to exist before the stored addresses are read, and initCompents has to run
	 * before initValues, since clickButtonEvent uses jList5.
	 */
	public WakeOnLineJPanel() {
		systemService = new SystemService();
		macList = new ArrayList<String>();
		macAddress = systemService.getMacAddress();
		systemService.getNetWeakUpCtrl();
		initCompents();
		initValues();
	}
	
	/**
	 * Runs before any other setup step, because setControlsText, loadMacAddress and the layout all
	 * use these fields.
	 */
	private void initVariables() {
		jPanel22 = new JPanel();
		AALabel28 = new AALabel();
		jScrollPane6 = new JScrollPane();
		AALabel29 = new AALabel();
		txtMACAddress = new JTextField();
		AALabel30 = new AALabel();
		btnAdd = new AAButton();
		btnDel = new AAButton();
		btnWake = new AAButton();
		listModel = new DefaultListModel();
		jPanel = new JPanel();
	}
	
	/**
	 * Splits the stored string on commas, so "" gives an empty list and "A,B" gives two unchecked
	 * rows. Each address goes into both macList and listModel at the same index.
	 */
	private void loadMacAddress(String macAddress) {
		String[] reArr = new String[]{};
		if(!"".equalsIgnoreCase(macAddress)) {
			reArr = macAddress.split(",");
		}
		CheckBoxData[] datas = new CheckBoxData[reArr.length];
		for(int i = 0; i < reArr.length; i++) {
			datas[i] = new CheckBoxData(reArr[i], false, true);
			macList.add(reArr[i]);
			listModel.add(i, datas[i]);
		}
		jList5 = new JList(datas);
		// The array passed to the constructor is replaced here by listModel, which holds the same
		// CheckBoxData objects, so later adds and removes go through the model.
		jList5.setModel(listModel);
       	jList1Renderer = new CheckListCellRenderer();
       	jList5.setCellRenderer(jList1Renderer);
		jList5.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane6.getViewport().add(jList5);
		CheckListener  lst = new CheckListener(jList5,btnWake);
		jList5.addMouseListener(lst);
		jList5.addKeyListener(lst);
	}
	
	private void setControlsText() {
		AALabel28.setText("label.phyAddressList");
		AALabel29.setText("label.netcardPhyAddress");
		AALabel30.setText("alert.regxFormat");
		btnAdd.setText("label.add");
		btnDel.setText("label.del");
		btnWake.setText("label.wake");
	}

	private void initCompents() {
		initVariables();
		setControlsText();
		loadMacAddress(macAddress);
		jPanel22.setBorder(null);
		jPanel.setLayout(new BorderLayout());
        GroupLayout jPanel22Layout = new GroupLayout(jPanel22);
        jPanel22.setLayout(jPanel22Layout);
        jPanel22Layout.setHorizontalGroup(
            jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addGap(120, 120, 120)
                .addContainerGap()
                .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(AALabel28, GroupLayout.Alignment.TRAILING)
                    .addComponent(AALabel29, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addComponent(btnAdd)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnWake))
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addComponent(txtMACAddress, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(AALabel30)))
                .addContainerGap())
        );
        jPanel22Layout.setVerticalGroup(
            jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addContainerGap()
                .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(AALabel28)
                    .addComponent(jScrollPane6, 250, 250, 250))
                .addGap(18, 18, 18)
                .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(txtMACAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(AALabel30)
                    .addComponent(AALabel29))
                .addGap(18, 18, 18)
                .addGroup(jPanel22Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(btnAdd)
                    .addComponent(btnWake)
                    .addComponent(btnDel))
                .addContainerGap())
        );
        
        jPanel.add(jPanel22, BorderLayout.CENTER);
        // jPanel22 becomes the viewport's view directly. A Swing component has only one parent, so
        // this moves it out of jPanel.
        this.setViewportView(jPanel22);
        this.setBorder(null);
    }
	
	private void initValues() {
		clickButtonEvent();

		// Wake stays off until the list reports a selection, so a first press cannot run with
		// nothing chosen.
		btnWake.setEnabled(false);
		
	}
	
	private void clickButtonEvent() {
		
		jList5.addListSelectionListener(new ListSelectionListener(){

			public void valueChanged(ListSelectionEvent e) {
				// Any selection change turns wake on. Only deleteReceiver turns it off again, when
				// the list becomes empty.
				btnWake.setEnabled(true);
			}
        	
        });
		btnAdd.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {				
				jBtnAddActionPerformed(e);
			}
			
		});
		
		//绑定删除按钮事件
		btnDel.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {				
				jBtnDelActionPerformed(e);
			}
			
		});
		
		btnWake.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {				
				jBtnWakeActionPerformed(e);
			}
			
		});
		
	}
	
	/**
	 * Like the delete and add handlers, a user who is not logged in only gets the login prompt.
	 * The action is not repeated after login, so the button must be pressed again.
	 */
	protected void jBtnWakeActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		testNetworkWake();
	}

	protected void jBtnDelActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		deleteReceiver();
	}

	protected void jBtnAddActionPerformed(ActionEvent e) {
		if (!ViewPowerTray.isLogin) {
			MainFrame.login();
			return;
		}
		addReceiver();
	}

	//添加MAC地址的方法
	private void addReceiver() {
		// Upper-casing before matching lets lowercase hex digits pass the uppercase-only pattern.
		String macAddrStr = this.txtMACAddress.getText().toUpperCase().trim();

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(macAddrStr);
		if(macAddrStr.length() == 0 || !m.matches()){
			DisplayMessage.showInfoDialog("alert.regxFormat");	
		}else {
        	for(int i = 0; i < macList.size(); i++) {
        		if(macAddrStr.equals(macList.get(i))) {							
        			// A duplicate returns before the field is cleared, so the typed text stays in
        			// place and nothing is saved.
        			return;
        		}
        	}
        	macList.add(macAddrStr);
        	
        	updateMacAddr();

        	// keep listModel in the same order as macList
        	listModel.addElement(new CheckBoxData(macAddrStr, false, true));
        	// Delete may have been switched off when the list last became empty.
        	btnDel.setEnabled(true);
		}
		// Reached after both an invalid entry and a successful add, so the field is emptied in
		// both cases.
		txtMACAddress.setText("");
	}
	
	//删除MAC的方法
	private void deleteReceiver() {
		int index = this.jList5.getSelectedIndex();
		// With no row selected, getSelectedIndex gives -1 and nothing is removed.
		if(index == -1) {
			DisplayMessage.showInfoDialog("please select option to delete!");
			return;
		}
		listModel.removeElementAt(index);
		jList5.setModel(listModel);
		// The same index as the row taken from listModel, which keeps the two collections aligned.
		macList.remove(index);

		updateMacAddr();
		// When the last entry is gone, neither delete nor wake has anything to act on.
		if(listModel.getSize() <= 0) {
			btnDel.setEnabled(false);
			btnWake.setEnabled(false);
		}
	}
	
	//更新MAC的方法
	private void updateMacAddr() {
		// Joins macList with commas and no trailing comma, so ["A","B"] gives "A,B" and an empty
		// list gives "". That is the same form loadMacAddress splits when it reads the list.
		String macAddrStr = "";
		int index = macList.size();
		for(int i = 0; i < index; i++) {
			macAddrStr += macList.get(i);
			if(i != index - 1) {
				macAddrStr += ",";
			}
		}
		systemService.updateMacAddress(macAddrStr);
	}
	
	private void testNetworkWake() {
		String flag = "";		
		// The array has one slot per row, but only checked rows are filled. For three rows with
		// only the second checked, the array is [null, "X", null].
		String[] macAddrs = new String[listModel.size()];
		for (int i = 0; i < macAddrs.length; i++) {						
			CheckBoxData data = (CheckBoxData)listModel.getElementAt(i);
			if (data.isSelected()) {
				macAddrs[i] = data.getName();					
			}
		}

    	flag = systemService.testNetworkWake(macAddrs);
    	// Only success shows a confirmation; any other result shows nothing.
    	if(SystemService.SUCCESS.equals(flag)) {
    		DisplayMessage.showInfoDialog("alert.sendOK");
    	}
	}

}

/*
 * Shows a single Restart control for the P31 protocol, enabled from the processor's work info.
 * refreshButtonEnabledByType stores the device name and, when the work info carries a non-empty
 * ptid, enables the button only in "Fault mode". A click needs a logged-in session, otherwise it
 * opens the login and stops. A logged-in click calls onSwitchCtrl for the stored device name
 * through ControlService and reports the returned string as a tray message or an error dialog.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.console.ViewPowerTray;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.rmiclass.ControlService;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.DisplayMessage;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Realtime Control Page UI 
 */
public class RealControlP31 extends JScrollPane {

	private static final long serialVersionUID = -7005522844351855422L;
	
	//控件  
    private AAButton btnRestart;  
    private JPanel jPanel1;  
    private AALabel lblTurnUps;  
    private ControlService controlService;
    
    // Control variables  
    private String portName = "";
    
    /**
     * One ControlService is made per page and reused by every click. portName stays empty until
     * the first refresh.
     */
    public RealControlP31() {
    	controlService = new ControlService();
        initComponents(); 
    }
  
	/**
	 * initialized components
	 */
    private void initComponents() { 
        jPanel1 = new JPanel();  
        lblTurnUps = new AALabel();  
        btnRestart = new AAButton();  
  
        lblTurnUps.setText("Restart while fault mode:");  
        btnRestart.setText("Restart");    
    
        btnRestart.addActionListener(new ActionListener() {  
            @Override
            public void actionPerformed(ActionEvent e) {  
                // Without a login the click only opens the login; nothing is sent to the device.
                if(!ViewPowerTray.isLogin){
                	MainFrame.login();
                	return;
                }
                powerCtrlClickHandler();  
            }  
        });  
  
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);  
        jPanel1.setLayout(jPanel1Layout);  
  
        jPanel1Layout.setHorizontalGroup(  
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)  
            .addGroup(jPanel1Layout.createSequentialGroup()  
                .addGap(30, 30, 30)  
                .addContainerGap()  
                .addComponent(lblTurnUps)  
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)  
                .addComponent(btnRestart)  
                .addContainerGap()  
            )  
        );  
  
        // The 0–339–unbounded gap in the parallel group gives the panel a preferred height of at
        // least 339 px and lets it stretch. The label and button sit baseline-aligned near the
        // top.
        jPanel1Layout.setVerticalGroup(  
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)  
            .addGap(0, 339, Short.MAX_VALUE)  
            .addGroup(jPanel1Layout.createSequentialGroup()  
                .addGap(20, 20, 20)  
                .addContainerGap()  
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)  
                    .addComponent(lblTurnUps)  
                        .addComponent(btnRestart)  
                )  
            .addContainerGap()  
            )  
        );  
  
        jPanel1.setBorder(null); 

        setViewportView(jPanel1);  
        setBorder(null);  
    }
  
    
    /**
	 * refresh buttons's status
	 *
	 * @param currProcesser
	 *            current processor
	 */
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) {

		// The device name is stored on every call, even when the ptid check below skips the button
		// update.
		WorkInfo workInfo = currProcesser.getWorkInfo();
		this.portName = currProcesser.getDeviceName();
		// With a null or empty ptid the button keeps whatever state it already had.
		if (workInfo.getPtid() != null && !"".equals(workInfo.getPtid())) {
			// Exact, case-sensitive match; any other mode, including null, disables the button.
			if("Fault mode".equals(workInfo.getWorkMode())){
				this.btnRestart.setEnabled(true);
			}else{
				this.btnRestart.setEnabled(false);
			}
		}
	}
	
	/**
     * open or close UPS
     **/
    private void powerCtrlClickHandler() {
        String result = "";

        // This runs on the Swing event thread inside the click listener, so the page waits for the
        // reply before showing it.
        result = controlService.onSwitchCtrl(this.portName);
        this.onSwitchCtrlHandler(result);
    }
    
    /**
     * open or close UPS AckHandler
     * 
     * @param result
     */
    private void onSwitchCtrlHandler(String result) {
        // 成功
        if ("success".equals(result)) {
        	// Only the exact string "success" counts; null or any other reply goes to the error
        	// dialog.
        	DisplayMessage.showMesgToTary("alert.startSuc", "alert.startSuc", TrayIcon.MessageType.INFO);
        } else {
        	DisplayMessage.showErrorDialog("alert.powerOnFalse");
        }
    }
}

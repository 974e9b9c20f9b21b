/*
 * Shows one row per port returned by SystemService.getLocalComs, inside a scroll pane with a
 * refresh button beside it. Each row has a name label, an allow/forbid radio pair, an apply button
 * and a usage label. The constructor and the refresh button both go through getComStatus, which
 * empties the inner panel, fetches the port list again and rebuilds the rows with setCOMLayout.
 * Pressing apply on a row edits the comma-separated forbidden-port string held in
 * SystemService.limitCOMConfig, copies it into PropertiesUtils.globalConfig and writes the
 * properties out.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.data.bean.LocalComs;
import cn.com.sellato.rmiclass.SystemService;
import cn.com.sellato.utilities.LimitCOMConfig;
import cn.com.sellato.view.MainFrame;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AARadioButton;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class SetComJPanel extends JScrollPane {
	private static final long serialVersionUID = -1979920765501304789L;
	private JPanel jPanel23;
	private JScrollPane jScrollPane7;
	/**
	 * Holds the port rows; getComStatus empties and refills this same instance on every refresh,
	 * so it must stay the one jScrollPane7 shows.
	 */
	private JPanel jPanel24;
	private AAButton jButton17; //refreshBtn
	private SystemService sysService = new SystemService();
	private JPanel jPanel;
	

	public SetComJPanel() {
		initCompents();
		initValue();
	}

	private void initValue() {
		sysService.getLocalComs();
	}

	private void initCompents() {
		jPanel23 = new JPanel();
		jScrollPane7 = new JScrollPane();
		jPanel24 = new JPanel();
		jButton17 = new AAButton();
		jPanel = new JPanel();
		
		jPanel.setLayout(new BorderLayout());
		jPanel24.setBorder(null);
		// This fixed 630x301 layout lasts only until getComStatus below, because setCOMLayout
		// swaps in a BorderLayout.
		GroupLayout jPanel24Layout = new GroupLayout(jPanel24);
		jPanel24.setLayout(jPanel24Layout);
		jPanel24Layout.setHorizontalGroup(
			jPanel24Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 630, Short.MAX_VALUE)
		);
		jPanel24Layout.setVerticalGroup(
			jPanel24Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 301, Short.MAX_VALUE)
		);
		// The first set of rows is built before the panel goes into jScrollPane7.
		getComStatus(jPanel24);
		jScrollPane7.setViewportView(jPanel24);

		jButton17.setText("label.refresh");
		jButton17.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jButton17ActionPerformed(e);
			}
		});
	
		GroupLayout jPanel23Layout = new GroupLayout(jPanel23);
		jPanel23.setLayout(jPanel23Layout);
		// Horizontally there is a 70px left gap, then the list at a fixed width of 632, then the
		// refresh button to its right.
		jPanel23Layout.setHorizontalGroup(
			jPanel23Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel23Layout.createSequentialGroup()
				.addGap(70, 70, 70)
				.addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 632, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jButton17)
				.addContainerGap()
			)
		);
		// Vertically there is a 40px top gap, and the button and the list are top-aligned, with
		// the list fixed at 303 high.
		jPanel23Layout.setVerticalGroup(
			jPanel23Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel23Layout.createSequentialGroup()
				.addGap(40, 40, 40)
				.addGroup(jPanel23Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jButton17)
					.addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 303, GroupLayout.PREFERRED_SIZE)
				)
				.addContainerGap()
			)
		);
		
		jPanel.add(jPanel23,BorderLayout.CENTER);
		
		
		this.setViewportView(jPanel23);
		this.setBorder(null);
	}

	protected void jButton17ActionPerformed(ActionEvent e) {
		getComStatus(jPanel24);
	}
	
	/**
	 * The removeAll is needed because setCOMLayout adds a fresh leftPanel on each call; without
	 * it, each refresh would add another set of rows. The validate and repaint calls make Swing
	 * lay out and draw the replaced contents.
	 */
	private void getComStatus(JPanel panel){
		if (panel != null) {
			panel.removeAll();
		}
		
		List<LocalComs> coms = new ArrayList<LocalComs>();
		coms = sysService.getLocalComs();
		setCOMLayout(coms, panel);
		panel.validate();
		panel.repaint();
		panel.updateUI();
		
	}

	/**
	 * Builds a GroupLayout grid: five parallel groups form the columns on the horizontal axis, and
	 * each port adds one baseline row on the vertical axis. The list must not be null; an empty
	 * list leaves only the gaps.
	 */
	public void setCOMLayout(List<LocalComs> list, JPanel panel) {
		int index = list.size();
		panel.setLayout(new BorderLayout());
        JPanel leftPanel = new JPanel();
        GroupLayout layout = new GroupLayout(leftPanel);
        leftPanel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Create a sequential group for the horizontal axis.
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        
        // One column each for name, allow button, forbid button, apply button and usage label
        GroupLayout.ParallelGroup p1 = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup p2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup p3 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup p4 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup p5 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        
		for (int i = 0; i < index; i++) {
			final LocalComs localCom = list.get(i);
			final String comName = localCom.getComName();
			// A selected port starts with the forbid button chosen; an unselected one starts with
			// allow.
			final boolean selected = localCom.isSelected();
			final boolean used = localCom.isUsed();
			final JLabel nameLabel = new JLabel();
			nameLabel.setText(comName);
			final AARadioButton radioButton1 = new AARadioButton();
			radioButton1.setText("label.allowscanned");
			final AARadioButton radioButton2 = new AARadioButton();
			radioButton2.setText("label.forbidscanned");
			// The two buttons are not in a ButtonGroup, so these listeners are what keep exactly
			// one of the pair selected.
			radioButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButton1.setSelected(true);
					radioButton2.setSelected(false);
				}
			});
			radioButton2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButton1.setSelected(false);
					radioButton2.setSelected(true);
				}
			});
			if(selected) {
				radioButton1.setSelected(false);
				radioButton2.setSelected(true);
			}else{
				radioButton1.setSelected(true);
				radioButton2.setSelected(false);
			}
			AAButton applyAButton = new AAButton();
			applyAButton.setText("label.apply");
			// The apply listener reads the radio state at click time, so the user's latest choice
			// is what gets saved, not the state loaded at refresh.
			applyAButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String deleteName;
					String addName;
					MainFrame.login();
				    String limitcoms = SystemService.limitCOMConfig.getLimitcoms();
				    LimitCOMConfig obj = SystemService.limitCOMConfig;
				    if (obj == null) {
				      obj = new LimitCOMConfig();
				    }
				    if (radioButton1.isSelected()) {
				      // Remove this port from the comma-separated list of forbidden ports
				      deleteName = nameLabel.getText().trim();
				      if (!"".equals(limitcoms)) {
				        // This rebuilds the list without every entry equal to the port name. For
				        // example, "COM1,COM3,COM5" with deleteName "COM3" becomes "COM1,COM5". A
				        // single entry with no comma is cleared only on an exact match, and
				        // otherwise stays as it is.
				        if (limitcoms.indexOf(',') != -1) {
				          String[] limitArr = limitcoms.split(",");

				          limitcoms = "";
				          for (int j = 0; j < limitArr.length; j++) {
				            if (limitArr[j].equals(deleteName)) continue;
				            if ("".equals(limitcoms)) limitcoms = limitArr[j];
				            else {
				              limitcoms = limitcoms + "," + limitArr[j];
				            }
				          }
				        }
				        else if (limitcoms.equals(deleteName)) {
				          limitcoms = "";
				        }

				      }

				      obj.setLimitcoms(limitcoms);
				    } else if (radioButton2.isSelected()) {
				      // Append this port to the forbidden list unless already present
				      addName = nameLabel.getText().trim();
				      if ("".equals(limitcoms)) {
				        limitcoms = addName;
				      }
				      else if (!("," + limitcoms + ",").contains("," + addName + ",")) {
				        limitcoms = limitcoms + "," + addName;
				      }

				      obj.setLimitcoms(limitcoms);
				    }

				    // The value saved is whatever obj holds after the branch above. An exception
				    // while writing is only printed, and the in-memory config keeps the change.
				    PropertiesUtils.globalConfig.setLimitComs(obj.getLimitcoms());
				    try {
				      PropertiesUtils.updateProperties(PropertiesUtils.globalConfig);
				    }
				    catch (Exception e1) {
				      e1.printStackTrace();
				    }

				}
			});
			
			AALabel useLabel = new AALabel();
			// Ports reported as used get a message; the rest get an empty label so the column
			// still has one cell per row.
			if(used) {
				useLabel.setText("message.haveused");
			}else{
				useLabel.setText("");
			}

            p1.addComponent(nameLabel);

            p2.addComponent(radioButton1);

            p3.addComponent(radioButton2);
           
            p4.addComponent(applyAButton);
            
            p5.addComponent(useLabel);
            
            
            // Each port row is a baseline-aligned group of its five components, followed by a 15px
            // gap, including after the last row.
            vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nameLabel)
                    .addComponent(radioButton1)
                    .addComponent(radioButton2)
                    .addComponent(applyAButton)
                    .addComponent(useLabel));
            
            vGroup.addGap(15, 15, 15);
        }
        
	        // There is a 20px left margin and a 40px right margin around the five columns.
	        hGroup.addGap(20, 20, 20);
	        hGroup.addGroup(p1);

	        hGroup.addGroup(p2);
	        hGroup.addGroup(p3);
	        hGroup.addGroup(p4);
	        hGroup.addGroup(p5);
	        
	        hGroup.addGap(40, 40, 40);

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
        
        panel.add(leftPanel,BorderLayout.CENTER);
	}
}

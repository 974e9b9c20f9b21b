/*
 * Builds a collapsible view of module status: for each group the protocol reports, a left-aligned
 * toggle button sits above a panel of caption, value-field and unit rows, and all buttons and
 * panels are stacked in one column. refreshStatus is the entry point. It takes the protocol and
 * work info from a processor, rewrites the current value fields, then rebuilds the components only
 * when the number of groups has changed. Each value field is kept in valueList with the key it was
 * filled from, so later refreshes and setDefaultValues update fields without rebuilding. Clicking
 * a button hides or shows the panel beneath it.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.communicate.IProtocol;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.RefreshBaseInfo;
import cn.com.sellato.data.bean.StatusUPSInfo;
import cn.com.sellato.data.bean.StatusUPSInfoItem;
import cn.com.sellato.data.bean.StatusUPSInfoList;
import cn.com.sellato.data.bean.WorkInfo;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.monitor.protocol.P33;
import cn.com.sellato.utilities.PageUtils;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class ModuleInformationPanel extends JPanel {
    private static final long serialVersionUID = -108906719764511723L;

    private JLabel tempUnit;

    private JPanel mainPanel;

    /**
     * Index-matched with btnList: group i's panel and button sit at index i in both, and the main
     * layout loop pairs them by that index.
     */
    private List<JPanel> panelList = null;

    private List<AAButton> btnList = null;

    private IProtocol protocol = new P33();

    public WorkInfo workInfo = null;

    /**
     * One entry per value field across all groups, pairing the field with its item's text value
     * key; cleared and refilled on every rebuild.
     */
    private List<RefreshBaseInfo> valueList = null;

    /**
     * Maps each group panel to its button so btnListener can attach the toggle; being a HashMap,
     * its iteration order is not group order.
     */
    private Map<JPanel, JButton> comp = null;

    /**
     * Group count at the last rebuild; it starts at 0, so a first report with zero groups builds
     * nothing.
     */
    private int oldSize = 0;

    public ModuleInformationPanel() {
        protocol = new P33();
        workInfo = new WorkInfo();
        valueList = new ArrayList<RefreshBaseInfo>();
        panelList = new ArrayList<JPanel>();
        btnList = new ArrayList<AAButton>();
        comp = new HashMap<JPanel, JButton>();
        initVar();
    }

    private void initVar() {
        mainPanel = new JPanel();
    }

    /**
     * Returns the live field rather than a copy, so its contents are replaced when the next
     * rebuild runs.
     */
    public List<RefreshBaseInfo> getValueList() {
        return valueList;
    }

    /**
     * Does nothing on a null processor. Fields are refreshed before initComponents, so when a
     * rebuild follows, only the discarded fields got that refresh and the new ones are filled as
     * they are created.
     */
    public void refreshStatus(MonitorProcessor processor) {
        if (processor != null) {
            protocol = processor.getProtocol();
            workInfo = processor.getWorkInfo();
            refreshWorkInfo();
            initComponents();
        }
    }

    /**
     * Looks up each field's stored key through PageUtils.getResultByName, passing this panel
     * along, and writes the result into that field.
     */
    private void refreshWorkInfo() {
        for (int i = 0; i < valueList.size(); i++) {
            valueList.get(i).getTextField().setText(PageUtils.getResultByName(valueList.get(i).getValue(), this));
        }

        if (tempUnit != null) {
            tempUnit.setText(Constants.getTempUnit());
        }
    }

    /**
     * Blanks every value field but keeps the components and their layout in place.
     */
    public void setDefaultValues() {
        for (int i = 0; i < valueList.size(); i++) {
            valueList.get(i).getTextField().setText("");
        }

        if (tempUnit != null) {
            tempUnit.setText(Constants.getTempUnit());
        }
    }

    /**
     * When the connector has a current processor, its protocol overrides the one set by
     * refreshStatus.
     */
    private void initComponents() {
        MonitorProcessor currProcesser = CommConnector.getInstance().getCurrentProcessor();
        if (currProcesser != null) {
            protocol = currProcesser.getProtocol();
        }
        StatusUPSInfo statusUPSInfo = protocol.getModulesInfo();

        List<StatusUPSInfoList> listInfo = statusUPSInfo.getInfo();
        int size = listInfo.size();
        // The rebuild rule depends on the count only: 3 groups followed by 3 again returns here
        // and keeps the old fields, while 3 followed by 4 clears everything and builds four groups
        // anew.
        if (oldSize == size)
            return;
        oldSize = size;
        btnList.clear();
        panelList.clear();
        valueList.clear();
        comp.clear();
        // Components and collections are cleared together so valueList never holds fields that are
        // no longer shown and the index-matched lists stay aligned.
        mainPanel.removeAll();
        for (int i = 0; i < size; i++) {
            String lable = listInfo.get(i).getLabel();
            final AAButton btn = new AAButton(lable);
            btnList.add(btn);
            List<StatusUPSInfoItem> items = listInfo.get(i).getLines();
            final JPanel panel = new JPanel();
            panelList.add(panel);
            // JPanel (inside) layout: GroupLayout
            javax.swing.GroupLayout layoutInput = new javax.swing.GroupLayout(panel);
            panel.setLayout(layoutInput);

            layoutInput.setAutoCreateGaps(true);
            layoutInput.setAutoCreateContainerGaps(true);

            javax.swing.GroupLayout.SequentialGroup hGroupInput = layoutInput.createSequentialGroup();
            javax.swing.GroupLayout.SequentialGroup vGroupInput = layoutInput.createSequentialGroup();

            // Three columns: captions right-aligned so they end against the value column, values
            // and units left-aligned.
            ParallelGroup p1Input = layoutInput.createParallelGroup(Alignment.TRAILING);
            ParallelGroup p2Input = layoutInput.createParallelGroup(Alignment.LEADING);
            ParallelGroup p3Input = layoutInput.createParallelGroup(Alignment.LEADING);

            for (int i2 = 0; i2 < items.size(); i2++) {
                AALabel caption = new AALabel();
                AATextField value = new AATextField();
                AALabel unit = new AALabel();
                caption.setText(items.get(i2).getCaption());
                // Filled at once from the same key that is stored in valueList for later
                // refreshes.
                value.setText(PageUtils.getResultByName(items.get(i2).getTextvalue(), this));
                unit.setText(items.get(i2).getUnit());
                valueList.add(new RefreshBaseInfo(value, items.get(i2).getTextvalue()));

                p1Input.addComponent(caption);
                // Minimum, preferred and maximum widths are all 150, so every value field has the
                // same size.
                p2Input.addComponent(value, 150, 150, 150);
                p3Input.addComponent(unit);

                // Each row aligns caption, value and unit on their text baseline, and a fixed
                // 10-pixel gap follows every row.
                vGroupInput.addGroup(layoutInput.createParallelGroup(Alignment.BASELINE).addComponent(caption).addComponent(value)
                        .addComponent(unit));
                vGroupInput.addGap(10, 10, 10);
            }
            // A fixed 300-pixel left indent and a 50-pixel right margin surround the three
            // columns.
            hGroupInput.addGap(300, 300, 300);
            hGroupInput.addGroup(p1Input);
            hGroupInput.addGroup(p2Input);
            hGroupInput.addGroup(p3Input);
            hGroupInput.addGap(50, 50, 50);

            layoutInput.setHorizontalGroup(hGroupInput);
            layoutInput.setVerticalGroup(vGroupInput);
            comp.put(panel, btn);
        }

        mainPanel.setLayout(new java.awt.BorderLayout());

        for (AAButton btn : btnList) {
            btn.setHorizontalAlignment(SwingConstants.LEFT);
        }
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        ParallelGroup pg = mainPanelLayout.createParallelGroup(Alignment.LEADING);
        SequentialGroup sg = mainPanelLayout.createSequentialGroup();
        // Horizontally, all buttons and panels share one leading column, with buttons preferring a
        // width of 525 and able to stretch. Vertically, each button is followed by a related gap
        // and then its panel, both at preferred height.
        for (int i = 0; i < btnList.size(); i++) {
            pg.addComponent(btnList.get(i), GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE).addComponent(panelList.get(i),
                    GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);

            sg.addComponent(btnList.get(i), GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(panelList.get(i), GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        }

        mainPanelLayout.setHorizontalGroup(pg);

        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(sg));

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);

        // Runs after each rebuild so the new child panels lose their borders and each new button
        // gets exactly one listener.
        controlsSetBorder();
        btnListener();
    }

    /**
     * Clears the border of this panel and of its direct JPanel or JScrollPane children only;
     * nested components keep theirs.
     */
    public void controlsSetBorder() {
        Component[] components = this.getComponents();

        for (Component component : components) {
            if (component instanceof JPanel) {
                ((JPanel) component).setBorder(null);
            } else if (component instanceof JScrollPane) {
                ((JScrollPane) component).setBorder(null);
            }
        }
        this.setBorder(null);
    }

    private void btnListener() {
        if (comp == null)
            return;
        Iterator<Entry<JPanel, JButton>> it = comp.entrySet().iterator();
        while (it.hasNext()) {
            Entry<JPanel, JButton> m = it.next();

            final JPanel panel = m.getKey();
            JButton btn = m.getValue();
            // Each listener keeps its own flag, starting true, so the first click hides the panel
            // and the next click shows it again. Buttons are recreated on each rebuild, so every
            // group starts expanded.
            btn.addActionListener(new ActionListener() {
                boolean flag = true;

                @Override
                public void actionPerformed(ActionEvent e) {
                    flag = flag == true ? false : true;
                    panel.setVisible(flag);
                }
            });
        }
    }
}

/*
 * Displays the temperature, humidity and smoke readings from a MonitorProcessor's EmdData as text
 * fields with captions and unit labels, arranged with GroupLayout under a title. The fields start
 * as "----" placeholders; refreshEMDValues overwrites them from the processor's EmdData, or
 * restores the placeholders when the processor has none. The smoke row is created and filled like
 * the others but hidden, so only temperature and humidity are visible. initComponents runs in the
 * constructor and must precede both public methods, since both write to components it creates.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.EmdData;
import cn.com.sellato.monitor.MonitorProcessor;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATextField;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Holds no state beyond its components; every reading arrives through refreshEMDValues.
 */
public class EMDPanel extends JPanel {

    private static final long serialVersionUID = 463361220380638722L;

    // Variables declaration - do not modify
    private AALabel humidityC;
    /**
     * The fields ending in V are the only components whose text is rewritten after construction,
     * apart from the temperature unit label.
     */
    private AATextField humidityV;
    private JLabel humidityUnit;
    private AALabel smokeC;
    private AATextField smokeV;
    private JLabel smokeUnit;
    private AALabel temperatureC;
    private AATextField temperatureV;
    /**
     * Unlike the other unit labels, this one is set again on every refresh.
     */
    private JLabel temperatureUnit;
    private AALabel titleLabel;

    // End of variables declaration

    /** Creates new form EMDPanel */
    public EMDPanel() {
        // Builds, fills and lays out all components; none of the fields exist before this call
        // returns.
        initComponents();
    }

    // set default values
    public void setDefaultValues() {
        // "----" marks a value not yet known; the hidden smoke field gets it too, so it never
        // keeps an older reading after a reset.
        temperatureV.setText("----");
        humidityV.setText("----");
        smokeV.setText("----");
    }

    public void refreshEMDValues(MonitorProcessor processor) {
        // refresh temperature unit
        temperatureUnit.setText(Constants.getTempUnit());

        // With a null processor only the unit changes: the fields keep their last values instead
        // of reverting to placeholders.
        if (processor != null) {
            EmdData emdData = processor.getEmdData();
            // A processor without EmdData resets all three fields to "----" at once.
            if (emdData != null) {
                temperatureV.setText(emdData.getTemperature());
                humidityV.setText(emdData.getHumidity());
                // Smoke is written even though its row is hidden, keeping the three fields in
                // step.
                smokeV.setText(emdData.getSmogPercent());
            } else {
                setDefaultValues();
            }
        }
    }

    private void initComponents() {
        temperatureC = new AALabel();
        
        humidityC = new AALabel();
        smokeC = new AALabel();
        // The smoke caption, field and unit are all hidden; GroupLayout by default leaves
        // invisible components out of its sizing, so the smoke row takes no space.
        smokeC.setVisible(false);
        temperatureV = new AATextField();
        humidityV = new AATextField();

        smokeV = new AATextField();
        smokeV.setVisible(false);

        temperatureUnit = new JLabel();
        
        humidityUnit = new JLabel();
        smokeUnit = new JLabel();
        smokeUnit.setVisible(false);
        
        titleLabel = new AALabel();

        // Placeholders are set only after all three value fields exist, because setDefaultValues
        // writes to each of them.
        setDefaultValues();

        // set text
        temperatureC.setText("label.worktemperature[:]");
        humidityC.setText("label.workhumidity[:]");
        smokeC.setText("label.smogpercent[:]");

        // Read once here and again on each refresh; the humidity and smoke units are fixed
        // strings.
        temperatureUnit.setText(Constants.getTempUnit());
        humidityUnit.setText("%");
        smokeUnit.setText("%/FOOT");
        titleLabel.setText("label.snmpenvironmentinfo");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: a 48-pixel indent, a column of captions aligned to their right edges, a
        // related gap, then a column with the title above a row of value fields and their units;
        // the fields share a non-resizable group in which only the temperature field declares a
        // preferred width of 50 and may grow.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGap(48, 48, 48)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        .addComponent(temperatureC,
                                                GroupLayout.Alignment.TRAILING)
                                        .addComponent(humidityC,
                                                GroupLayout.Alignment.TRAILING)
                                        .addComponent(smokeC,
                                                GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.LEADING)
                                        .addComponent(titleLabel)
                                        .addGroup(
                                                layout.createSequentialGroup()
                                                        .addGroup(
                                                                layout.createParallelGroup(
                                                                        GroupLayout.Alignment.TRAILING,
                                                                        false)
                                                                        .addComponent(
                                                                                smokeV,
                                                                                GroupLayout.Alignment.LEADING)
                                                                        .addComponent(
                                                                                humidityV,
                                                                                GroupLayout.Alignment.LEADING)
                                                                        .addComponent(
                                                                                temperatureV,
                                                                                GroupLayout.Alignment.LEADING,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                50,
                                                                                Short.MAX_VALUE))
                                                        .addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                        .addGroup(
                                                                layout.createParallelGroup(
                                                                        GroupLayout.Alignment.LEADING)
                                                                        .addComponent(
                                                                                temperatureUnit)
                                                                        .addComponent(
                                                                                humidityUnit)
                                                                        .addComponent(
                                                                                smokeUnit))))
                        .addContainerGap()));
        // Vertically: a 31-pixel top gap, the title, then one row per reading with caption, field
        // and unit aligned on their text baseline, rows separated by unrelated-size gaps and
        // fields kept at their preferred height.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addGap(31, 31, 31)
                        .addComponent(titleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(temperatureC)
                                        .addComponent(temperatureV,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(temperatureUnit))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(humidityC)
                                        .addComponent(humidityV,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(humidityUnit))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(
                                layout.createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                        .addComponent(smokeC)
                                        .addComponent(smokeV,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(smokeUnit))
                        .addContainerGap()));
        // Removes the border so the panel sits flush inside its container.
        setBorder(null);
    }

}

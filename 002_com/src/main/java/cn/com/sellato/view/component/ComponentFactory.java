package cn.com.sellato.view.component;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

/**
 * Spinners shared by the screens.
 */
public class ComponentFactory {

    /**
     * A time-of-day spinner (HH:mm) starting at the given date; its value is a Date.
     */
    public static JSpinner createDateSpinner(Date date) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.MINUTE));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "HH:mm"));
        return spinner;
    }

    /**
     * An integer spinner from min to max; shown without digit grouping (2024, not 2,024).
     */
    public static JSpinner createNumberSpinner(int min, int max, int step, int value) {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, min, max, step));
        spinner.setEditor(new JSpinner.NumberEditor(spinner, "#"));
        return spinner;
    }
}

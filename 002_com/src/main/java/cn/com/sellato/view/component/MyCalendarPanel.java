package cn.com.sellato.view.component;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A pop-up month calendar for a date field. The caller places it with setBounds and shows it; a
 * click on a day writes that day into the field as yyyy-MM-dd and closes the calendar, and so does
 * a click anywhere outside it (without a date).
 */
public class MyCalendarPanel extends JDialog {

    private static final long serialVersionUID = 2283625316513802386L;

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private JTextField field;

    /**
     * The first day of the month shown.
     */
    private Calendar month = Calendar.getInstance();

    private JLabel lblMonth = new JLabel("", SwingConstants.CENTER);

    private JPanel daysPanel = new JPanel(new GridLayout(0, 7));

    public MyCalendarPanel(JTextField field) {
        // Owned by the field's window, so a modal dialog around the field does not block it.
        super(SwingUtilities.getWindowAncestor(field));
        this.field = field;
        setUndecorated(true);

        // Opens on the month of the date in the field, or on the current month.
        try {
            month.setTime(new SimpleDateFormat(DATE_PATTERN).parse(field.getText().trim()));
        }
        catch (Exception e) {
            month = Calendar.getInstance();
        }
        month.set(Calendar.DAY_OF_MONTH, 1);

        JPanel north = new JPanel(new BorderLayout());
        JPanel previous = new JPanel(new GridLayout(1, 2));
        previous.add(createMoveButton("<<", Calendar.YEAR, -1));
        previous.add(createMoveButton("<", Calendar.MONTH, -1));
        JPanel next = new JPanel(new GridLayout(1, 2));
        next.add(createMoveButton(">", Calendar.MONTH, 1));
        next.add(createMoveButton(">>", Calendar.YEAR, 1));
        north.add(previous, BorderLayout.WEST);
        north.add(lblMonth, BorderLayout.CENTER);
        north.add(next, BorderLayout.EAST);

        JPanel main = new JPanel(new BorderLayout());
        main.setBorder(BorderFactory.createEtchedBorder());
        main.add(north, BorderLayout.NORTH);
        main.add(daysPanel, BorderLayout.CENTER);
        setContentPane(main);

        showMonth();
        pack();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
                dispose();
            }
        });
    }

    private JButton createMoveButton(String text, final int field, final int amount) {
        JButton button = new JButton(text);
        button.setMargin(new Insets(1, 2, 1, 2));
        button.setFont(I18NListener.font12);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                month.add(field, amount);
                showMonth();
            }
        });
        return button;
    }

    /**
     * Fills the grid with the weekday names and the days of the month shown, Sunday first.
     */
    private void showMonth() {
        lblMonth.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
        daysPanel.removeAll();

        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            JLabel label = new JLabel(weekdays[i], SwingConstants.CENTER);
            label.setFont(I18NListener.font12);
            daysPanel.add(label);
        }

        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            daysPanel.add(new JLabel());
        }

        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            final int selectedDay = day;
            JButton button = new JButton(String.valueOf(day));
            button.setMargin(new Insets(1, 1, 1, 1));
            button.setFont(I18NListener.font12);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Calendar date = (Calendar) month.clone();
                    date.set(Calendar.DAY_OF_MONTH, selectedDay);
                    field.setText(new SimpleDateFormat(DATE_PATTERN).format(date.getTime()));
                    dispose();
                }
            });
            daysPanel.add(button);
        }

        // Always six weeks, so the size stays the same from month to month.
        while (daysPanel.getComponentCount() < 7 * 7) {
            daysPanel.add(new JLabel());
        }
        daysPanel.revalidate();
        daysPanel.repaint();
    }
}

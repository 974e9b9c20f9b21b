/*
 * Builds a Swing panel of UPS status readings split into five sections (input, UPS work, battery,
 * output, bypass), each opened by its own header button with only one section visible at a time.
 * Building the panel reads the current protocol's section list once and creates a caption, value
 * field and unit label per item. Each value field is recorded with its lookup key in valueList.
 * Later refreshStatus or setDefaultValues walk that list to rewrite only the text. The protocol
 * and workInfo fields are the shared state that a refresh replaces before re-resolving values.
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
import cn.com.sellato.monitor.protocol.P01;
import cn.com.sellato.utilities.PageUtils;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Panel showing UPS status values grouped into collapsible sections.
 */
public class UPSInformationPanel extends JPanel {
	private static final long serialVersionUID = -108906719764511723L;
	private AAButton btnBatteryInfo;
	private AAButton btnInputInfo;
	private AAButton btnOutputInfo;
	private AAButton btnUPSInfo;
	private AAButton btnBypassInfo;
	/**
	 * Unit label of the UPS-section row whose unit equals the temperature unit. It stays null if
	 * no such row exists, which is why both refresh methods check it before use.
	 */
	private JLabel tempUnit ;
	private JPanel upsInfoPanel;
	private JPanel inputInfoPanel;
	private JPanel batteryInfoPanel;
	private JPanel outputInfoPanel;
	private JPanel bypassInfoPanel;
	private JPanel mainPanel;
	/**
	 * Starts as a P01 instance from the constructor and may be replaced by the current processor's
	 * protocol during construction or by refreshStatus.
	 */
	private IProtocol protocol;
	public WorkInfo workInfo = null;
	/**
	 * Each entry pairs a value text field with the key used to fill it, so a refresh can
	 * re-resolve every field without rebuilding the rows.
	 */
	private List<RefreshBaseInfo> valueList = null;
	/**
	 * The list and workInfo must exist before initComponents runs, because that method adds every
	 * row to valueList and already resolves initial values through PageUtils with this panel.
	 */
	public UPSInformationPanel() {
		protocol = new P01();
		workInfo = new WorkInfo();
		valueList = new ArrayList<RefreshBaseInfo>();
		initComponents();
		// Starts with only the input section expanded and the other four collapsed.
		inputInfoPanel.setVisible(true);
		upsInfoPanel.setVisible(false);
		batteryInfoPanel.setVisible(false);
		outputInfoPanel.setVisible(false);
		bypassInfoPanel.setVisible(false);
	}

	/**
	 * Returns the live list itself, so changes made by a caller affect which fields later
	 * refreshes touch.
	 */
	public List<RefreshBaseInfo> getValueList() {
		return valueList;
	}

	/**
	 * A null processor is ignored and the previous protocol and workInfo stay in place. Otherwise
	 * both are taken from the processor first, so the value lookup that follows works against the
	 * new state. Only field text changes; the rows built at construction are not recreated for the
	 * new protocol.
	 */
	public void refreshStatus(MonitorProcessor processor) {
		if (processor != null) {
			protocol = processor.getProtocol();
			workInfo = processor.getWorkInfo();
			refreshWorkInfo();
		}
	}

	/**
	 * For each recorded field, resolves its stored key again through PageUtils and writes the
	 * result. Fields are visited in the order they were added, section by section as they appeared
	 * in the protocol's list.
	 */
	private void refreshWorkInfo() {
		for (int i = 0; i < valueList.size(); i++) {
			valueList.get(i)
					.getTextField()
					.setText(
							PageUtils
									.getResultByName(
											valueList.get(i).getValue(), this));
		}
		// Re-reads the temperature unit so the label tracks the current setting even though the
		// row was built with the earlier one.
		if(tempUnit != null) {
			tempUnit.setText(Constants.getTempUnit());
		}
	}

	/**
	 * Clears all value fields and resets the temperature unit label.
	 */
	public void setDefaultValues() {
		// Blanks the text of every recorded field but keeps the list, so a later refreshWorkInfo
		// can fill the same fields again.
		for (int i = 0; i < valueList.size(); i++) {
			valueList.get(i).getTextField().setText("");
		}
		if(tempUnit != null) {
			tempUnit.setText(Constants.getTempUnit());
		}
	}

	/**
	 * Builds all components once, in this order: create the panels and buttons, fill each section
	 * from the protocol's status info, wire the header buttons, then lay everything out in
	 * mainPanel.
	 */
	private void initComponents() {
		mainPanel = new JPanel();
		btnInputInfo = new AAButton();
		upsInfoPanel = new JPanel();
		btnUPSInfo = new AAButton();
		inputInfoPanel = new JPanel();
		btnBatteryInfo = new AAButton();
		batteryInfoPanel = new JPanel();
		btnOutputInfo = new AAButton();
		btnBypassInfo = new AAButton();
		outputInfoPanel = new JPanel();
		bypassInfoPanel = new JPanel();

		btnBatteryInfo.setText("label.batteryInfo");
		btnInputInfo.setText("label.inputInfo");
		btnOutputInfo.setText("label.outputInfo");
		btnUPSInfo.setText("label.upsWorkInfo");
		btnBypassInfo.setText("text.bypassInfo");

		// If a processor is already connected, its protocol replaces the default P01 so the
		// sections match the connected device; with no processor the default is used.
		MonitorProcessor currProcesser = CommConnector.getInstance()
				.getCurrentProcessor();
		if (currProcesser != null) {
			protocol = currProcesser.getProtocol();
		}

		StatusUPSInfo statusUPSInfo = protocol.getStatusUPSInfo();
		List<StatusUPSInfoList> listInfo = statusUPSInfo.getInfo();

		// Section labels are matched against the same keys used as button texts. A section with no
		// matching label gets no rows, and its panel stays empty.
		for (StatusUPSInfoList upsInfo : listInfo) {
			String lable = upsInfo.getLabel();
			if ("label.inputInfo".equals(lable)) {
				List<StatusUPSInfoItem> items = upsInfo.getLines();
				// Layout per section: horizontally a fixed 300-pixel indent, a right-aligned
				// caption column, a value column fixed at 150 pixels, a left-aligned unit column
				// and a fixed 50-pixel right margin. Vertically each row is baseline-aligned.
				GroupLayout layoutInput = new GroupLayout(inputInfoPanel);
				inputInfoPanel.setLayout(layoutInput);
				layoutInput.setAutoCreateGaps(true);
				layoutInput.setAutoCreateContainerGaps(true);
				GroupLayout.SequentialGroup hGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.SequentialGroup vGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.ParallelGroup p1Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.TRAILING);
				GroupLayout.ParallelGroup p2Input = layoutInput.createParallelGroup(GroupLayout.Alignment.LEADING);
				GroupLayout.ParallelGroup p3Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.LEADING);

				// For each item, the caption and unit come straight from the item. The value comes
				// from its text value key, and the field and key are recorded in valueList for
				// later refreshes.
				for (int iInput = 0; iInput < items.size(); iInput++) {
					AALabel caption = new AALabel();
					AATextField value = new AATextField();
					AALabel unit = new AALabel();

					caption.setText(items.get(iInput).getCaption());
					value.setText(PageUtils.getResultByName(items
							.get(iInput).getTextvalue(), this));
					unit.setText(items.get(iInput).getUnit());
					valueList.add(new RefreshBaseInfo(value, items
							.get(iInput).getTextvalue()));

					p1Input.addComponent(caption);
					p2Input.addComponent(value, 150, 150, 150);
					p3Input.addComponent(unit);
					vGroupInput
							.addGroup(layoutInput
									.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(caption)
									.addComponent(value).addComponent(unit));
					// A fixed 10-pixel gap follows every row, including the last, on top of the
					// gaps GroupLayout creates automatically. For example, three items give three
					// rows with three 10-pixel gaps.
					vGroupInput.addGap(10, 10, 10);
				}
				hGroupInput.addGap(300, 300, 300);
				hGroupInput.addGroup(p1Input);
				hGroupInput.addGroup(p2Input);
				hGroupInput.addGroup(p3Input);

				hGroupInput.addGap(50, 50, 50);
				layoutInput.setHorizontalGroup(hGroupInput);
				layoutInput.setVerticalGroup(vGroupInput);
			} else if ("label.upsInfo".equals(lable)) {
				List<StatusUPSInfoItem> items = upsInfo.getLines();
				GroupLayout layoutInput = new GroupLayout(upsInfoPanel);
				upsInfoPanel.setLayout(layoutInput);
				layoutInput.setAutoCreateGaps(true);
				layoutInput.setAutoCreateContainerGaps(true);
				GroupLayout.SequentialGroup hGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.SequentialGroup vGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.ParallelGroup p1Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.TRAILING);
				GroupLayout.ParallelGroup p2Input = layoutInput.createParallelGroup(GroupLayout.Alignment.LEADING);
				GroupLayout.ParallelGroup p3Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.LEADING);

				for (int iInput = 0; iInput < items.size(); iInput++) {
					AALabel caption = new AALabel();
					AATextField value = new AATextField();
					AALabel unit = new AALabel();

					caption.setText(items.get(iInput).getCaption());
					value.setText(PageUtils.getResultByName(items
							.get(iInput).getTextvalue(), this));
					// remember the temperature unit label so it can follow unit changes
					if (Constants.getTempUnit().equals(items.get(iInput).getUnit())) {
						tempUnit = unit;
					}
					unit.setText(items.get(iInput).getUnit());
					valueList.add(new RefreshBaseInfo(value, items
							.get(iInput).getTextvalue()));

					p1Input.addComponent(caption);
					p2Input.addComponent(value, 150, 150, 150);
					p3Input.addComponent(unit);
					vGroupInput
							.addGroup(layoutInput
									.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(caption)
									.addComponent(value).addComponent(unit));
					vGroupInput.addGap(10, 10, 10);
				}
				hGroupInput.addGap(300, 300, 300);
				hGroupInput.addGroup(p1Input);
				hGroupInput.addGroup(p2Input);
				hGroupInput.addGroup(p3Input);

				hGroupInput.addGap(50, 50, 50);
				layoutInput.setHorizontalGroup(hGroupInput);
				layoutInput.setVerticalGroup(vGroupInput);
			} else if ("label.batteryInfo".equals(lable)) {
				List<StatusUPSInfoItem> items = upsInfo.getLines();
				GroupLayout layoutInput = new GroupLayout(batteryInfoPanel);
				batteryInfoPanel.setLayout(layoutInput);
				layoutInput.setAutoCreateGaps(true);
				layoutInput.setAutoCreateContainerGaps(true);
				GroupLayout.SequentialGroup hGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.SequentialGroup vGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.ParallelGroup p1Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.TRAILING);
				GroupLayout.ParallelGroup p2Input = layoutInput.createParallelGroup(GroupLayout.Alignment.LEADING);
				GroupLayout.ParallelGroup p3Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.LEADING);

				for (int iInput = 0; iInput < items.size(); iInput++) {
					AALabel caption = new AALabel();
					AATextField value = new AATextField();
					AALabel unit = new AALabel();

					caption.setText(items.get(iInput).getCaption());
					value.setText(PageUtils.getResultByName(items
							.get(iInput).getTextvalue(), this));
					unit.setText(items.get(iInput).getUnit());
					valueList.add(new RefreshBaseInfo(value, items
							.get(iInput).getTextvalue()));

					p1Input.addComponent(caption);
					p2Input.addComponent(value, 150, 150, 150);
					p3Input.addComponent(unit);
					vGroupInput
							.addGroup(layoutInput
									.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(caption)
									.addComponent(value).addComponent(unit));
					vGroupInput.addGap(10, 10, 10);
				}
				hGroupInput.addGap(300, 300, 300);
				hGroupInput.addGroup(p1Input);
				hGroupInput.addGroup(p2Input);
				hGroupInput.addGroup(p3Input);

				hGroupInput.addGap(50, 50, 50);
				layoutInput.setHorizontalGroup(hGroupInput);
				layoutInput.setVerticalGroup(vGroupInput);
			} else if ("label.outputInfo".equals(lable)) {
				List<StatusUPSInfoItem> items = upsInfo.getLines();
				GroupLayout layoutInput = new GroupLayout(outputInfoPanel);
				outputInfoPanel.setLayout(layoutInput);
				layoutInput.setAutoCreateGaps(true);
				layoutInput.setAutoCreateContainerGaps(true);
				GroupLayout.SequentialGroup hGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.SequentialGroup vGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.ParallelGroup p1Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.TRAILING);
				GroupLayout.ParallelGroup p2Input = layoutInput.createParallelGroup(GroupLayout.Alignment.LEADING);
				GroupLayout.ParallelGroup p3Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.LEADING);

				for (int iInput = 0; iInput < items.size(); iInput++) {
					AALabel caption = new AALabel();
					AATextField value = new AATextField();
					AALabel unit = new AALabel();

					caption.setText(items.get(iInput).getCaption());
					value.setText(PageUtils.getResultByName(items
							.get(iInput).getTextvalue(), this));
					unit.setText(items.get(iInput).getUnit());

					valueList.add(new RefreshBaseInfo(value, items
							.get(iInput).getTextvalue()));

					p1Input.addComponent(caption);
					p2Input.addComponent(value, 150, 150, 150);
					p3Input.addComponent(unit);
					vGroupInput
							.addGroup(layoutInput
									.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(caption)
									.addComponent(value).addComponent(unit));
					vGroupInput.addGap(10, 10, 10);
				}
				hGroupInput.addGap(300, 300, 300);
				hGroupInput.addGroup(p1Input);
				hGroupInput.addGroup(p2Input);
				hGroupInput.addGroup(p3Input);

				hGroupInput.addGap(50, 50, 50);
				layoutInput.setHorizontalGroup(hGroupInput);
				layoutInput.setVerticalGroup(vGroupInput);
			} else if ("text.bypassInfo".equals(lable)) {
				List<StatusUPSInfoItem> items = upsInfo.getLines();
				GroupLayout layoutInput = new GroupLayout(bypassInfoPanel);
				bypassInfoPanel.setLayout(layoutInput);
				layoutInput.setAutoCreateGaps(true);
				layoutInput.setAutoCreateContainerGaps(true);
				GroupLayout.SequentialGroup hGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.SequentialGroup vGroupInput = layoutInput
						.createSequentialGroup();
				GroupLayout.ParallelGroup p1Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.TRAILING);
				GroupLayout.ParallelGroup p2Input = layoutInput.createParallelGroup(GroupLayout.Alignment.LEADING);
				GroupLayout.ParallelGroup p3Input = layoutInput
						.createParallelGroup(GroupLayout.Alignment.LEADING);

				for (int iInput = 0; iInput < items.size(); iInput++) {
					AALabel caption = new AALabel();
					AATextField value = new AATextField();
					AALabel unit = new AALabel();

					caption.setText(items.get(iInput).getCaption());
					value.setText(PageUtils.getResultByName(items.get(iInput)
							.getTextvalue(), this));
					unit.setText(items.get(iInput).getUnit());
					valueList.add(new RefreshBaseInfo(value, items
							.get(iInput).getTextvalue()));

					p1Input.addComponent(caption);
					p2Input.addComponent(value, 150, 150, 150);
					p3Input.addComponent(unit);
					vGroupInput
							.addGroup(layoutInput.createParallelGroup(GroupLayout.Alignment.BASELINE)
									.addComponent(caption)
									.addComponent(value).addComponent(unit));
					vGroupInput.addGap(10, 10, 10);
				}
				hGroupInput.addGap(300, 300, 300);
				hGroupInput.addGroup(p1Input);
				hGroupInput.addGroup(p2Input);
				hGroupInput.addGroup(p3Input);

				hGroupInput.addGap(50, 50, 50);
				layoutInput.setHorizontalGroup(hGroupInput);
				layoutInput.setVerticalGroup(vGroupInput);
			}
		}
		mainPanel.setLayout(new BorderLayout());
		btnInputInfo.setHorizontalAlignment(SwingConstants.LEFT);
		// Each header button makes its own section visible and hides the other four. Clicking an
		// already open header keeps it open rather than toggling it. GroupLayout skips invisible
		// components by default, so hidden sections take no space and the headers below move up.
		btnInputInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				inputInfoPanel.setVisible(true);
				upsInfoPanel.setVisible(false);
				batteryInfoPanel.setVisible(false);
				outputInfoPanel.setVisible(false);
				bypassInfoPanel.setVisible(false);
			}
		});

		btnUPSInfo.setHorizontalAlignment(SwingConstants.LEFT);
		btnUPSInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				upsInfoPanel.setVisible(true);
				inputInfoPanel.setVisible(false);
				batteryInfoPanel.setVisible(false);
				outputInfoPanel.setVisible(false);
				bypassInfoPanel.setVisible(false);
			}
		});

		btnBatteryInfo.setHorizontalAlignment(SwingConstants.LEFT);
		btnBatteryInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				batteryInfoPanel.setVisible(true);
				inputInfoPanel.setVisible(false);
				upsInfoPanel.setVisible(false);
				outputInfoPanel.setVisible(false);
				bypassInfoPanel.setVisible(false);
			}
		});

		btnOutputInfo.setHorizontalAlignment(SwingConstants.LEFT);
		btnOutputInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				outputInfoPanel.setVisible(true);
				inputInfoPanel.setVisible(false);
				upsInfoPanel.setVisible(false);
				batteryInfoPanel.setVisible(false);
				bypassInfoPanel.setVisible(false);
			}
		});

		// Sets the same five flags as the other listeners, with only the bypass panel shown.
		btnBypassInfo.setHorizontalAlignment(SwingConstants.LEFT);
		btnBypassInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				outputInfoPanel.setVisible(false);
				inputInfoPanel.setVisible(false);
				upsInfoPanel.setVisible(false);
				batteryInfoPanel.setVisible(false);
				bypassInfoPanel.setVisible(true);
			}
		});

		// Horizontally, every button and panel shares one left-aligned column and may stretch to
		// the full width. Headers prefer 525 pixels, and the output panel may shrink to zero.
		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(mainPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(outputInfoPanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(btnOutputInfo, GroupLayout.DEFAULT_SIZE, 525,
						Short.MAX_VALUE)
				.addComponent(batteryInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(btnBatteryInfo, GroupLayout.DEFAULT_SIZE, 525,
						Short.MAX_VALUE)
				.addComponent(upsInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(btnUPSInfo, GroupLayout.DEFAULT_SIZE, 525,
						Short.MAX_VALUE)
				.addComponent(btnInputInfo, GroupLayout.DEFAULT_SIZE, 525,
						Short.MAX_VALUE)
				.addComponent(inputInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
				.addComponent(btnBypassInfo, GroupLayout.DEFAULT_SIZE, 525,
						Short.MAX_VALUE)
				.addComponent(bypassInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// Vertically, each header is followed by its section: a 2-pixel gap after the first header
		// and related-component gaps elsewhere. Most sections are held at their preferred height.
		// The last (bypass) panel may grow without limit, so it absorbs any extra height.
		mainPanelLayout
				.setVerticalGroup(mainPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								mainPanelLayout
										.createSequentialGroup()
										.addComponent(btnInputInfo)
										.addGap(2, 2, 2)
										.addComponent(inputInfoPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnUPSInfo,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(upsInfoPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnBatteryInfo,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(batteryInfoPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnOutputInfo,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(outputInfoPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnBypassInfo,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(bypassInfoPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// mainPanel is the only child added to this panel, and it fills the centre.
		setLayout(new BorderLayout());

		add(mainPanel, BorderLayout.CENTER);
		controlsSetBorder();
	}
	/**
	 * Clears borders on this panel and on its direct children that are JPanel or JScrollPane.
	 * Nested components are left untouched. Here the only direct child is mainPanel, so its border
	 * and this panel's are removed.
	 */
	public void controlsSetBorder() {
		for (Component component : getComponents()) {
			if (component instanceof JPanel) {
				((JPanel) component).setBorder(null);
			} else if (component instanceof JScrollPane) {
				((JScrollPane) component).setBorder(null);
			}
		}
		setBorder(null);
	}
}

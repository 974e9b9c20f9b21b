/*
 * Shows a dialog listing the EMD entries from configuration in a read-only table, and hands the
 * chosen entry back to the caller's label and text area. The constructor builds the table from
 * EmdManagerDao data, lays out an Apply/Cancel button bar and then shows itself. Picking a row
 * with a double-click, or a single click followed by Apply, runs selectItem. selectItem copies the
 * row's message ID and message into the caller's components and disposes the dialog.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.data.bean.EmdInfo;
import cn.com.sellato.data.dao.EmdManagerDao;
import cn.com.sellato.view.component.AAButton;
import cn.com.sellato.view.component.AADialog;
import cn.com.sellato.view.component.AALabel;
import cn.com.sellato.view.component.AATableModel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * EMD选择对话框
 */
public class EmdSelectDialog extends AADialog {

	private static final long serialVersionUID = 3198292263415595676L;
	private AAButton applyButton;
	private AAButton cancelButton;
	private JPanel centerPanel;
	private JScrollPane centerScrollPane;
	private JTable selectTable;
	private JPanel southPanel;
	private JTextArea jTextArea;
	private AALabel messageIdLabel;
	private AATableModel tableModel1 = null;
	/**
	 * Header titles for the three columns that initSelectTable fills; their count is also passed
	 * to setTableFormate.
	 */
	private String[] selectTitle = { "Message ID", "lable.level",
			"label.emdMessage" };

	/**
	 * Either target component may be null, since selectItem checks both. setVisible comes last, so
	 * when modal is true the constructor blocks until the dialog is closed.
	 */
	public EmdSelectDialog(Frame parent, boolean modal, JTextArea jTextArea,
			AALabel messageIdLabel) {
		super(parent, modal);
		this.jTextArea = jTextArea;
		this.messageIdLabel = messageIdLabel;
		initComponents();
		this.setTitle("label.pleaseSelect");
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}

	/**
	 * 初始化EMD选择表格
	 */
	private void initSelectTable() {
		// 配置表格
		EmdManagerDao emdDao = new EmdManagerDao();
		// 获取配置中的EMD数据
		List<EmdInfo> emdlist = emdDao.selectEmdInfoInConfig();
		// tabModel中的数据
		Object[][] object = new Object[emdlist.size()][3];

		// Each EmdInfo becomes one row of the form {messageId, level text, message}.
		for (int i = 0; i < emdlist.size(); i++) {
			// message ID
			object[i][0] = emdlist.get(i).getMessageId();
			// level
			int level = emdlist.get(i).getLevel();
			// Level 1 maps to "message.fault", 2 to "message.warning" and 3 to "message.info". Any
			// other level leaves that cell null.
			if (level == 1) {
				object[i][1] = "message.fault";
			} else if (level == 2) {
				object[i][1] = "message.warning";
			} else if (level == 3) {
				object[i][1] = "message.info";
			}
			// message
			object[i][2] = emdlist.get(i).getMessage();
		}

		// 重新创建新的tableModel1
		tableModel1 = new AATableModel(object, selectTitle) {

			private static final long serialVersionUID = -3416680589037397535L;

			// 不可编辑
			public boolean isCellEditable(int row, int column) {
				// Every cell is read-only, so the table serves only for picking rows.
				return false;
			}
		};
		// 在表格中设置新建的tableModel1
		selectTable.setModel(tableModel1);
		// setTableFormate runs after setModel and receives the table, the source list and the
		// column count.
		tableModel1.setTableFormate(selectTable, emdlist, selectTitle.length);

	}

	private void initComponents() {

		centerPanel = new JPanel();
		centerScrollPane = new JScrollPane();
		// The table must exist before initSelectTable runs, because that method calls setModel on
		// it.
		selectTable = new JTable();
		southPanel = new JPanel();
		applyButton = new AAButton();
		cancelButton = new AAButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		centerPanel.setLayout(new BorderLayout());
		// 加载设置EMD的表格
		initSelectTable();

		centerScrollPane.setViewportView(selectTable);
		// rowAtPoint gives -1 for a click below the last row, which is ignored. A double-click
		// first delivers clickCount 1, which enables Apply, then clickCount 2, which selects the
		// row.
		selectTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// 获取整数0...表格中的行（行号），与鼠标单击的点坐标。
				int index = selectTable.rowAtPoint(evt.getPoint());
				// 如果index大于等于0
				if (index >= 0) {
					// 如果鼠标单击一次，则执行apply按钮可以点击
					if (evt.getClickCount() == 1) {
						applyButton.setEnabled(true);
						// 如果鼠标双击一次，则选择该EMD
					} else if (evt.getClickCount() == 2) {
						selectItem();
					}
				}
			}
		});
		centerPanel.add(centerScrollPane, BorderLayout.CENTER);

		getContentPane().add(centerPanel, BorderLayout.CENTER);
		applyButton.setText("label.apply");
		// Apply stays disabled until a row has been clicked.
		applyButton.setEnabled(false);
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectItem();
			}
		});

		cancelButton.setText("label.cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// The container gap stretches up to Short.MAX_VALUE, pushing Apply and Cancel to the
		// trailing edge. Vertically the two buttons share a baseline.
		GroupLayout southPanelLayout = new GroupLayout(southPanel);
		southPanel.setLayout(southPanelLayout);
		southPanelLayout.setHorizontalGroup(southPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						Alignment.TRAILING,
						southPanelLayout
								.createSequentialGroup()
								.addContainerGap(-1, Short.MAX_VALUE)
								.addComponent(applyButton)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(cancelButton).addContainerGap()));
		southPanelLayout.setVerticalGroup(southPanelLayout.createParallelGroup(
				Alignment.LEADING).addGroup(
				southPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								southPanelLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(cancelButton)
										.addComponent(applyButton))
						.addContainerGap()));
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// pack sizes the dialog from its children's preferred sizes, so it must follow every add.
		// It also runs before the constructor centres the dialog.
		pack();
	}

	/**
	 * 选择EMD表格中的项目
	 */
	protected void selectItem() {
		// getSelectedRow returns -1 when no row is selected, and then the dialog stays open
		// unchanged.
		int row = selectTable.getSelectedRow();
		if (row >= 0) {
			// Only columns 0 and 2 are read, with whitespace trimmed; the level text is not passed
			// back.
			String messageId = selectTable.getValueAt(row, 0).toString().trim();
			String message = selectTable.getValueAt(row, 2).toString().trim();
			if (messageIdLabel != null) messageIdLabel.setText(messageId);
			if (jTextArea != null) jTextArea.setText(message);
			dispose();
		}
	}

	/**
	 * Standalone launch with null targets, so choosing a row only closes the dialog.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				EmdSelectDialog dialog = new EmdSelectDialog(new JFrame(), true,
						null, null);
				dialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				// The constructor shows the modal dialog and returns only once it has been closed.
				System.exit(0);
			}
		});
	}

}

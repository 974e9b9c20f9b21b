package cn.com.sellato.view;

import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.view.component.AADialog;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The About box: the software name and version from the customer settings. It is shown at the
 * end of construction.
 */
public class AboutJDialog extends AADialog {
	private static final long serialVersionUID = -2817436525046339571L;

	public AboutJDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("label.copyRight");
		JPanel panel = new JPanel(new GridLayout(2, 1, 0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 40));
		JLabel name = new JLabel(PropertiesUtils.customerConfig.getCustomerName());
		JLabel version = new JLabel(PropertiesUtils.customerConfig.getVersion());
		name.setFont(font13);
		version.setFont(font12);
		panel.add(name);
		panel.add(version);
		getContentPane().add(panel);
		pack();
		setResizable(false);
		this.setLocationRelativeTo(parent);
		this.setIconImage(Constants.TRAYIMG);
		// With modal set, this call blocks the caller until the dialog is closed.
		this.setVisible(true);
	}
}

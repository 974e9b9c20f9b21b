/*
 * A Swing window collects distinguished-name fields and a password. It generates an RSA key pair
 * into tomcat/ups.jks by running keytool as an external command, then passes the password to
 * ModifyTomcatXML.xmlUpdate. If the radio button is selected, the JKS is converted in-process to
 * PKCS12 with the KeyStore API and then passed through openssl twice, to PEM and back to ups.pfx.
 * The keystoreFile and keystoreType settings are then updated. All of this runs inside applyAction
 * on the event thread, using fixed Thread.sleep pauses to wait for the external processes. On
 * macOS the keystore is generated and converted under /Applications, and the JKS is copied into
 * the tomcat folder.
 */
package cn.com.selberel.cer;

import cn.com.sellato.view.component.I18NListener;
import cn.com.selberel.Cmd;
import cn.com.selberel.consoleutil.ModifyTomcatXML;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.utilities.Log;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

/**
 * 证书生成界面
 *
 */
public class CertificateJFrame2 extends javax.swing.JFrame implements I18NListener {
	protected static final Log logger = new Log();

	private static final long serialVersionUID = -4516444275312145231L;

	/**
	 * Creates new form CertificateJFrame2
	 */
	public CertificateJFrame2() {
		// initComponents creates every field used below and calls pack, so it must come first;
		// setLocationRelativeTo(null) then centres the window using its packed size.
		initComponents();
		setTitle(bd.getString("message.generationCer"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(Constants.getPicPath("tray.gif")));
		setLocationRelativeTo(null);
		// The constructor shows the frame itself, so the setVisible(true) call in main changes
		// nothing more.
		this.setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new cn.com.sellato.view.component.AALabel();
		jTextField1 = new javax.swing.JTextField();
		jLabel2 = new cn.com.sellato.view.component.AALabel();
		jTextField2 = new javax.swing.JTextField();
		jLabel3 = new cn.com.sellato.view.component.AALabel();
		jTextField3 = new javax.swing.JTextField();
		jLabel4 = new cn.com.sellato.view.component.AALabel();
		jTextField4 = new javax.swing.JTextField();
		jLabel5 = new cn.com.sellato.view.component.AALabel();
		jTextField5 = new javax.swing.JTextField();
		jLabel6 = new cn.com.sellato.view.component.AALabel();
		jTextField6 = new javax.swing.JTextField();
		jLabel7 = new cn.com.sellato.view.component.AALabel();
		jTextField7 = new javax.swing.JPasswordField();
		jLabel8 = new cn.com.sellato.view.component.AALabel();
		jTextField8 = new javax.swing.JPasswordField();
		jPanel2 = new javax.swing.JPanel();
		jButton1 = new cn.com.sellato.view.component.AAButton();
		jButton2 = new cn.com.sellato.view.component.AAButton();
		// Jrb1 stands alone in no ButtonGroup, so each click toggles it on or off; its state at
		// Apply time decides between the PFX and JKS configuration paths.
		Jrb1 = new JRadioButton("YES");

		// Closing the window only disposes this frame; no keystore or configuration file is
		// touched.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		jLabel1.setText("message.firstandlastname");

		jLabel2.setText("message.organizationalunit");

		jLabel3.setText("message.organization");

		jLabel4.setText("message.cityorlocality");

		jLabel5.setText("message.stateorprovince");

		jLabel6.setText("message.countrycode");

		jLabel7.setText("message.password");

		jLabel8.setText("Whether to convert to pfx");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Two columns: labels right-aligned in the first, and every input, including the radio
		// button, fixed at 170 pixels in the second.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addGap(54, 54, 54)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
								.addComponent(jLabel8, GroupLayout.Alignment.TRAILING))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jTextField6, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
								.addComponent(Jrb1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(88, Short.MAX_VALUE)));
		// Each row pairs a label with its input on a shared baseline; the row order here must
		// match the column order above, or labels and inputs end up on different rows.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addGap(25, 25, 25)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel1).addComponent(jTextField1, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel2).addComponent(jTextField2, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel3).addComponent(jTextField3, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel4).addComponent(jTextField4, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel5).addComponent(jTextField5, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel6).addComponent(jTextField6, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel7).addComponent(jTextField7, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel8).addComponent(Jrb1, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(49, Short.MAX_VALUE)));

		// The form fills the centre and the button panel is docked at the bottom, so resizing
		// stretches only the form.
		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());

		// Cancel only disposes the window; nothing on disk changes.
		jButton1.setText("message.cancel");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				closeWindows();
			}
		});

		// Apply runs the whole generate, convert and configure sequence synchronously on the event
		// thread.
		jButton2.setText("message.apply");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				applyAction(evt);
			}
		});

		final GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// A flexible gap of at least 264 pixels pushes Apply and Cancel to the right edge.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						jPanel2Layout.createSequentialGroup().addContainerGap(264, Short.MAX_VALUE).addComponent(jButton2)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButton1).addContainerGap()));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton1)
								.addComponent(jButton2))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

		// Sizing to preferred sizes here is what the centring in the constructor depends on.
		pack();
	}// </editor-fold>

	/**
	 * 关闭窗口
	 */
	private void closeWindows() {
		// Shared by Cancel and the success paths; applyAction can reach it more than once in one
		// run, and a repeated dispose has no further effect.
		dispose();
	}

	/**
	 * 应用
	 *
	 * @param e
	 */
	private void applyAction(final java.awt.event.ActionEvent e) {
		// Every input is trimmed, so a whitespace-only entry counts as blank, and spaces around
		// the password are dropped before it reaches keytool or openssl.
		final String name = jTextField1.getText().trim();
		final String company = jTextField2.getText().trim();
		final String framework = jTextField3.getText().trim();
		final String city = jTextField4.getText().trim();
		final String province = jTextField5.getText().trim();
		final String country = jTextField6.getText().trim();
		final String password = new String(jTextField7.getPassword()).trim();
		boolean ispfx = Jrb1.isSelected();

		// Checks run in form order; the first blank field shows its message, takes focus and ends
		// the method before any file is touched.
		if ("".equals(name)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.firstandlastnamenotblank"));
			jTextField1.requestFocus();
			return;
		} else if ("".equals(company)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.organizationalunitnotblank"));
			jTextField2.requestFocus();
			return;
		} else if ("".equals(framework)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.organizationnotblank"));
			jTextField3.requestFocus();
			return;
		} else if ("".equals(city)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.cityorlocalitynotblank"));
			jTextField4.requestFocus();
			return;
		} else if ("".equals(province)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.stateorprovincenotblank"));
			jTextField5.requestFocus();
			return;
		} else if ("".equals(country)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.countrycodenotblank"));
			jTextField6.requestFocus();
			return;
		} else if ("".equals(password)) {
			JOptionPane.showMessageDialog(this, bd.getString("message.passwordnotblank"));
			jTextField7.requestFocus();
			return;
		}

		// When false, keytool is skipped and the existing keystore is kept, but the flow still
		// falls through to the format step at the bottom with the newly entered password.
		boolean changeCert = true;

		// Resolved against the working directory, so the program must be started from its install
		// folder for this to land in tomcat.
		final String targetpath = (System.getProperty("user.dir") + File.separator + "tomcat" + File.separator
				+ "ups.jks");
		final File file = new File(targetpath);
		// keytool -genkey rejects an alias already present in the store, so the old file is
		// deleted on Yes rather than reused.
		if (file.exists()) {
			final int result = JOptionPane.showConfirmDialog(this, bd.getString("message.certificatealreadyexists"),
					bd.getString("message.confirm"), JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				file.delete();
			} else {
				changeCert = false;
			}

		}

		if (changeCert) {
			// The confirmation text lists the DN and the password in clear; for example, Ann, Dev,
			// Org, Paris, IDF and FR give CN=Ann,OU=Dev,O=Org,L=Paris,ST=IDF,C=FR. Answering No
			// here returns even when the old keystore was already deleted above.
			final StringBuffer info = new StringBuffer(bd.getString("message.certificateinformationislistedbelow") + ":\r\n");
			info.append("CN=" + name + ",OU=" + company + ",O=" + framework + ",L=" + city + ",ST=" + province + ",C="
					+ country);
			info.append("\r\n");
			info.append(bd.getString("message.password") + ":" + password);
			final int result = JOptionPane.showConfirmDialog(this, info.toString(), bd.getString("message.confirm"), JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				// keytool of the Java that runs this program, unless the bundled jre/bin holds it.
				String str = (System.getProperty("java.home") + File.separator + "bin" + File.separator);
				String filePath2 = (System.getProperty("user.dir") + File.separator + "jre" + File.separator + "bin"
						+ File.separator + "Sh" + "utdown.dll");
				File file3 = new File(filePath2);
				if (file3.exists()) {
					str = (System.getProperty("user.dir") + File.separator + "jre" + File.separator + "bin"
							+ File.separator);
				}

				// The keystore path and the DN are quoted so that spaces survive in the command
				// line. storepass and keypass are set to the same value, which coverToPfx relies
				// on when it reads the key with the store password. A validity of 36500 days is
				// about 100 years.
				final String command = " -genkey -v -alias ups -keyalg RSA -keystore " + "\"" + targetpath + "\""
						+ " -dname " + " \"" + "CN=" + name + ",OU=" + company + ",O=" + framework + ",L=" + city + ",ST=" + province + ",C=" + country
						+ "\"" + " " + " -storepass " + password + " -keypass " + password + " -validity 36500";

				// Windows calls keytool.exe by full path. macOS calls a bare keytool found on
				// PATH, with an unquoted DN, writing to /Applications/ups.jks. Any other OS
				// prefixes the chosen bin directory.
				if (Constants.IS_OS_WINDOWS) {
					// Windows生成证书
					str = str + "keytool.exe" + command;
				} else if (Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX) {
					// 苹果生成证书
					str = "keytool -genkey -v -alias ups -keyalg RSA -keystore /Applications/ups.jks -dname CN=" + name
							+ ",OU=" + company + ",O=" + framework + ",L=" + city + ",ST=" + province + ",C=" + country
							+ " " + "-storepass " + password + " -keypass " + password + " -validity 36500";
				} else {
					// Linux生成证书
					str = str + "keytool" + command;
				}
				try {
					// Linux and Solaris go through execnoreturnLinux. The other systems print the
					// command first with every occurrence of the password text masked, so a DN
					// value equal to the password would show as stars too.
					if (Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS) {
						Cmd.execnoreturnLinux(str);
					} else {
						// 控制台输出（隐藏密码）
						System.out.println("str:\n" + str.replace(password, "******"));
						// 生成证书
						Cmd.execnoreturn(str);
					}
					// An initial 1.5 s pause is followed by up to 30 one-second polls for the
					// keystore. Because each poll sleeps even after the file appears, a hit on the
					// first poll still costs 2.5 s, and a miss costs about 31.5 s.
					Thread.sleep(1500L);
					// 等待证书文件生成 (at most 30 s)
					boolean isExists = false;
					for (int i = 0; !isExists && i < 30; i++) {
						File certFile = null;
						// On macOS keytool writes under /Applications, so that is the path polled.
						if (Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX) {
							certFile = new File("/Applications/ups.jks");
						} else {
							certFile = new File(targetpath);
						}
						if (certFile.exists()) {
							isExists = true;
						}
						// 1秒尝试一次
						Thread.sleep(1000L);
					}
					// keytool wrote no keystore (it refuses a password of fewer than 6 characters)
					if (!isExists) {
						JOptionPane.showMessageDialog(this, bd.getString("message.operationfailure"));
						return;
					}

					// //////////////////苹果版的复制/////////
					if (Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX) {

						// The macOS keystore is copied into tomcat/ups.jks in 1024-byte chunks
						// until read returns -1. Both streams are closed only at that end point;
						// an IOException partway through skips to the catch below.
						final File f1 = new File("/Applications/ups.jks");
						final File f2 = new File(targetpath);
						// 定义源文件
						final FileInputStream in = new FileInputStream(f1);
						// 定义目标文件
						final FileOutputStream out = new FileOutputStream(f2);
						final byte[] buffer = new byte[1024];
						boolean completed = false;
						while (!completed) {
							final int ins = in.read(buffer);
							if (ins == -1) {
								in.close();
								out.flush();
								out.close();
								completed = true;
							} else {
								out.write(buffer, 0, ins);
							}
						}
						// ////////复制完以后直接删除///////
						if (f1.exists()) {
							// The /Applications copy is removed once the tomcat copy is written.
							f1.delete();
						}
					}

					// The password is passed with keystorePass as the setting name and the
					// scheme/https pair as the selector. A false result deletes the new keystore
					// but does not return, so the format step below still runs.
					final boolean re = ModifyTomcatXML.xmlUpdate("keystorePass", password, "scheme", "https");
					System.out.println(re);
					if (re) {
						System.out.println("--------\u7487\u4f77\u529f\u9422\u71b8\u579a\u93b4\u612c\u59db-------");
						// The window is disposed on success, but the method carries on to the PFX
						// or JKS step.
						closeWindows();
					} else {
						final File error = new File(targetpath);
						if (error.exists()) {
							error.delete();
						}
					}

				} catch (final Exception e1) {

					// Any failure while generating, waiting or copying ends the method here, so
					// neither configuration step runs.
					e1.printStackTrace();
					JOptionPane.showMessageDialog(this, bd.getString("message.operationfailure"));
					return;
				}

			} else {
				return;
			}
		}
		if (ispfx) {
			// 非mac苹果系统
			if (!(Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX)) {
				// 把jks转化成pfx的function
				final File newPfx = new File(System.getProperty("user.dir") + File.separator + "tomcat" + File.separator
						+ "newups.pfx");
				// Any leftover newups.pfx is deleted first, so the existence check below reflects
				// only this run. coverToPfx swallows its own exceptions, so that file is the only
				// sign it worked.
				newPfx.delete();
				coverToPfx(password, targetpath);
				if (!newPfx.exists()) {
					JOptionPane.showMessageDialog(this, bd.getString("message.operationfailure"));
					return;
				}
				// 删除非pfx格式的文件，即jks格式的文件，名字ups.jks
				try {
					// Once newups.pfx exists, the JKS is removed and only the PKCS12 files hold
					// the key.
					final File file1 = new File(targetpath);
					file1.delete();
				} catch (final Exception e1) {
					e1.printStackTrace();
				}
				// The bundled openssl folder is used only on Windows; Linux calls openssl from
				// PATH.
				String str = (System.getProperty("user.dir") + File.separator + "openssl" + File.separator);
				System.out.println(str + "this is true");
				// 新的pfx路径
				final String targetpath3 = (System.getProperty("user.dir") + File.separator + "tomcat" + File.separator
						+ "newups.pfx");

				final String midtargetpath = (System.getProperty("user.dir") + File.separator + "tomcat"
						+ File.separator + "ups.pem");

				final String lastgetpath = (System.getProperty("user.dir") + File.separator + "tomcat" + File.separator
						+ "ups.pfx");
				// The first command unpacks newups.pfx into ups.pem with an unencrypted key
				// (-nodes). The second re-exports the PEM as ups.pfx under the same password,
				// which is the file named in keystoreFile below. On this path newups.pfx and
				// ups.pem stay in the tomcat folder.
				if (Constants.IS_OS_WINDOWS) {
					// 第一条命令行：
					final String command = " pkcs12  -in " + targetpath3 + " -password pass:" + password + " -out "
							+ midtargetpath + " -nodes ";
					// 第二条命令行
					final String command1 = " pkcs12  -export  -in " + midtargetpath + " -nodes" + " -out "
							+ lastgetpath + " -password pass:" + password;
					String str1 = str + "openssl.exe" + command;
					String str2 = str + "openssl.exe" + command1;
					// Failures are only printed; nothing checks that ups.pfx was produced before
					// the configuration is changed.
					try {
						Cmd.execnoreturn(str1);
						Cmd.execnoreturn(str2);
					} catch (final Exception e1) {
						e1.printStackTrace();
					}

					// IS_OS_LINUX
				} else if ((Constants.IS_OS_LINUX || Constants.IS_OS_SOLARIS)) {
					final String command = " pkcs12  -in " + targetpath3 + " -password pass:" + password + " -out "
							+ midtargetpath + " -nodes ";
					final String command1 = " pkcs12  -export  -in " + midtargetpath + " -nodes" + " -out "
							+ lastgetpath + " -password pass:" + password;

					try {
						Cmd.execnoreturnLinux("openssl" + command);
						Cmd.execnoreturnLinux("openssl" + command1);
					} catch (final Exception e1) {
						e1.printStackTrace();
					}

				} else {
					// 控制台输出
					System.out.println("str:\n" + str);
				}
				try {
					// A fixed pause before the configuration is changed; the result of the openssl
					// step is not checked.
					Thread.sleep(1500L);
				} catch (final InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			// mac苹果系统
			else {
				// mac 中转化成pfx
				coverToPfxMAC(password);
				// ups中删除jks格式的文件
				final File filejks = new File("/Applications/ups.jks");
				filejks.delete();
				// 第一条命令行：pfx转成pem
				final String command3 = " pkcs12  -in /Applications/newups.pfx -password pass:" + password + " -out "
						+ "/Applications/midups.pem" + " -nodes ";
				// 第二条命令行
				final String command4 = " pkcs12  -export  -in /Applications/midups.pem -nodes" + " -out "
						+ "/Applications/ups.pfx" + " -password pass:" + password;
				// 轉化成pem
				try {
					Cmd.execnoreturn("openssl" + command3);
					// 從pem--pfx
					Cmd.execnoreturn("openssl" + command4);
					Thread.sleep(1500L);
					// //////////////刪除多餘文件，分別是newups.pfx,midups.pem
					final File filenewpfx = new File("/Applications/midups.pem");
					filenewpfx.delete();
					final File filemidpem = new File("/Applications/newups.pfx");
					filemidpem.delete();

				} catch (final Exception e1) {
					e1.printStackTrace();
				}

			}

			// 是pfx的情况下设置
			try {
				// keystoreFile is updated first; a false result only prints, and the keystoreType
				// update is still tried.
				final boolean re = ModifyTomcatXML.xmlUpdate("keystoreFile", "ups.pfx", "scheme", "https");
				if (re) {
					closeWindows();
				} else {
					System.out.println("failled");
				}
				// The "canStart" UTF-8 message is sent to the local console port only when the
				// PKCS12 type is written; otherwise nothing is signalled.
				final boolean re1 = ModifyTomcatXML.xmlUpdate("keystoreType", "PKCS12", "scheme", "https");
				if (re1) {
					final SystemTrayUDPClient client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
					client.send("canStart".getBytes("UTF-8"));
					client.close();
					closeWindows();
				} else {
					System.out.println("failled");
				}
			} catch (final Exception e1) {
				e1.printStackTrace();
			}
		}
		// 不是pfx的情况下设置
		else {
			try {
				// This branch mirrors the PFX one with ups.jks and the JKS type. It is also
				// reached when the user kept an existing keystore.
				final boolean re = ModifyTomcatXML.xmlUpdate("keystoreFile", "ups.jks", "scheme", "https");
				if (re) {
					closeWindows();
				} else {
					System.out.println("failled");
				}
				final boolean re1 = ModifyTomcatXML.xmlUpdate("keystoreType", "JKS", "scheme", "https");
				if (re1) {
					final SystemTrayUDPClient client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
					client.send("canStart".getBytes("UTF-8"));
					client.close();
					closeWindows();
				} else {
					System.out.println("failled");
				}
			} catch (final Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * The frame is built on the event thread through invokeLater, as Swing requires.
	 */
	public static void main(final String args[]) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				new CertificateJFrame2().setVisible(true);
			}
		});
	}

	// Variables declaration
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;

	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private JRadioButton Jrb1;
	private javax.swing.JTextField jTextField1;
	private javax.swing.JTextField jTextField2;
	private javax.swing.JTextField jTextField3;
	private javax.swing.JTextField jTextField4;
	private javax.swing.JTextField jTextField5;
	private javax.swing.JTextField jTextField6;
	private javax.swing.JPasswordField jTextField7;
	private javax.swing.JTextField jTextField8;
	// End of variables declaration

	@Override
	public void changeLang() {

	}

	/**
	 * Converts the JKS keystore into newups.pfx in the same folder using the KeyStore API. getpath
	 * cuts the last 7 characters, the length of "ups.jks", so /app/tomcat/ups.jks yields
	 * /app/tomcat/, and the JKS read is targetpath itself. Each key entry is copied with its
	 * certificate chain under the same alias; certificate-only entries are skipped. Keys are read
	 * with the store password, which relies on keytool having been given equal storepass and
	 * keypass. Exceptions are printed and swallowed, so callers must check for the output file.
	 */
	public static void coverToPfx(final String password, final String targetpath) {
		final String PKCS12 = ("PKCS12");

		final String getpath = targetpath.substring(0, targetpath.length() - 7);
		final String JKS = ("JKS");
		final String PFX_KEYSTORE_FILE = (getpath + "newups.pfx");

		final String KEYSTORE_PASSWORD = password;

		final String JKS_KEYSTORE_FILE = getpath + "ups.jks";
		try {
			final KeyStore inputKeyStore = KeyStore.getInstance(JKS);
			final FileInputStream fis = new FileInputStream(JKS_KEYSTORE_FILE);
			char[] nPassword = null;
			// applyAction has already rejected a blank password, so calls from there always take
			// the else branch.
			if ((KEYSTORE_PASSWORD == null) || (KEYSTORE_PASSWORD.trim().equals(""))) {
				nPassword = null;
			} else {
				nPassword = KEYSTORE_PASSWORD.toCharArray();
			}
			try {
				inputKeyStore.load(fis, nPassword);
			} finally {
				fis.close();
			}
			final KeyStore outputKeyStore = KeyStore.getInstance(PKCS12);
			// Loading from a null stream creates an empty PKCS12 store in memory.
			outputKeyStore.load(null, KEYSTORE_PASSWORD.toCharArray());
			final Enumeration enums = inputKeyStore.aliases();
			while (enums.hasMoreElements()) {
				final String keyAlias = (String) enums.nextElement();
				System.out.println("alias=[" + keyAlias + "]");
				if (inputKeyStore.isKeyEntry(keyAlias)) {
					// The key is read with the store password and rewritten under the same
					// password, so openssl can later open it with pass: set to that value.
					final Key key = inputKeyStore.getKey(keyAlias, nPassword);
					final Certificate[] certChain = inputKeyStore.getCertificateChain(keyAlias);
					outputKeyStore.setKeyEntry(keyAlias, key, KEYSTORE_PASSWORD.toCharArray(), certChain);
				}
			}
			final FileOutputStream out = new FileOutputStream(PFX_KEYSTORE_FILE);
			try {
				// The output store is protected with the same password that openssl is given
				// afterwards.
				outputKeyStore.store(out, nPassword);
			} finally {
				out.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The macOS counterpart of coverToPfx: same copy logic with fixed paths, reading
	 * /Applications/ups.jks and writing /Applications/newups.pfx, which the openssl step then
	 * reads. Exceptions are printed and swallowed, and the caller does not check for the output.
	 */
	public static void coverToPfxMAC(final String password) {
		final String PKCS12 = ("PKCS12");

		final String JKS = ("JKS");
		final String PFX_KEYSTORE_FILE = ("/Applications/newups.pfx");

		final String KEYSTORE_PASSWORD = password;

		final String JKS_KEYSTORE_FILE = ("/Applications/ups.jks");
		try {
			final KeyStore inputKeyStore = KeyStore.getInstance(JKS);
			final FileInputStream fis = new FileInputStream(JKS_KEYSTORE_FILE);
			char[] nPassword = null;
			if ((KEYSTORE_PASSWORD == null) || (KEYSTORE_PASSWORD.trim().equals(""))) {
				nPassword = null;
			} else {
				nPassword = KEYSTORE_PASSWORD.toCharArray();
			}
			try {
				inputKeyStore.load(fis, nPassword);
			} finally {
				fis.close();
			}
			final KeyStore outputKeyStore = KeyStore.getInstance(PKCS12);
			outputKeyStore.load(null, KEYSTORE_PASSWORD.toCharArray());
			final Enumeration enums = inputKeyStore.aliases();
			while (enums.hasMoreElements()) {
				final String keyAlias = (String) enums.nextElement();
				System.out.println("alias=[" + keyAlias + "]");
				if (inputKeyStore.isKeyEntry(keyAlias)) {
					final Key key = inputKeyStore.getKey(keyAlias, nPassword);
					final Certificate[] certChain = inputKeyStore.getCertificateChain(keyAlias);
					outputKeyStore.setKeyEntry(keyAlias, key, KEYSTORE_PASSWORD.toCharArray(), certChain);
				}
			}
			final FileOutputStream out = new FileOutputStream(PFX_KEYSTORE_FILE);
			try {
				outputKeyStore.store(out, nPassword);
			} finally {
				out.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}

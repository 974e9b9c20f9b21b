/*
 * Shows a Swing window where the user picks a keystore file, enters its password and applies it to
 * the bundled Tomcat. Browse fills a read-only path field through a file chooser. Apply copies the
 * chosen file into the tomcat folder under the working directory as ups.p12, ups.jks or ups.pfx,
 * chosen by its extension. It then calls ModifyTomcatXML.xmlUpdate to set keystoreFile,
 * keystoreType and keystorePass on the entry whose scheme is https, sends a UDP message through
 * SystemTrayUDPClient and closes. Cancel just disposes the window.
 */
package cn.com.selberel.cer;

import cn.com.sellato.view.component.I18NListener;
import cn.com.selberel.consoleutil.ModifyTomcatXML;
import cn.com.sellato.socket.SystemTrayUDPClient;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.utilities.Log;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

public class CertLoad extends JFrame implements I18NListener {
	protected static final Log logger = new Log();
		
    private static final long serialVersionUID = 8965166712947723689L;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JComboBox jComboBox1;
    private JPasswordField jPasswordField1;
    private JTextField jTextField1;
    /**
     * Replaced by each getOpenDialog call and read by browserActionPerformed after the user
     * approves, so it always holds the most recent chooser.
     */
    private JFileChooser fDialog;

    /** Creates new form CertLoad */
    public CertLoad() {
        // initComponents ends with pack, which gives the frame its size, and
        // setLocationRelativeTo(null) needs that size to center the window on screen, so this call
        // must come first.
        initComponents();
        this.setTitle(bd.getString("message.importcer"));
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(Constants.getPicPath("tray.gif")));
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jButton3 = new JButton();
        jLabel2 = new JLabel();
        jPasswordField1 = new JPasswordField();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing the window disposes this frame rather than exiting the JVM, the same as the
        // Cancel button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setText(bd.getString("message.path"));
        
        // Being read-only, the path can only come from the file chooser; it starts empty, and
        // Apply rejects an empty path with the format message.
        jTextField1.setEditable(false);
        jButton3.setText(bd.getString("message.browser"));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browserActionPerformed(evt);
            }
        });

        jLabel2.setText(bd.getString("message.password"));
        jLabel3.setText(bd.getString("message.type"));

        // The listed keystore types are only shown here; Apply derives the type from the file
        // extension.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] {"JKS", "PKCS12", "pfx"}));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Three columns: labels aligned right, then the fields at fixed preferred widths, then the
        // browse button, with slack taken up by the trailing gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2, Alignment.TRAILING)
                    .addComponent(jLabel3, Alignment.TRAILING)
                    .addComponent(jLabel1, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton3)
                .addContainerGap(29, Short.MAX_VALUE))
        );
        // Three rows (path, type, password), each centered vertically, with unrelated spacing
        // between the rows.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton3))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel2)
                    .addComponent(jPasswordField1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(23, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        
        jButton1.setText(bd.getString("message.cancel"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText(bd.getString("message.apply"));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The large flexible leading gap pushes the buttons to the right edge, with Apply placed
        // before Cancel.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(278, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        String file = jTextField1.getText();
        String password = new String(jPasswordField1.getPassword());

        // Default target, which is always replaced below, because the extension check lets only
        // paths that reach one of the three branches through.
        String targetFile = System.getProperty("user.dir") + File.separator
                + "tomcat" + File.separator + "ups.jks";

        // The suffix test runs on the lowercased full path, so case does not matter; for example
        // D:\certs\Server.PFX passes as pfx, while an empty or other path shows the format message
        // and returns before any file is touched.
        if (file.toLowerCase().endsWith("p12") || file.toLowerCase().endsWith("jks") || file.toLowerCase().endsWith("pfx")) {

        } else {
            JOptionPane.showMessageDialog(this, bd.getString("message.documentformatisnotcorrect"));								
            return;
        }
        try {
        	// Maps the extension to a fixed target name, so .p12 goes to ups.p12, .jks to ups.jks
        	// and .pfx to ups.pfx.
        	if(file.toLowerCase().endsWith("p12")) {
    			targetFile = System.getProperty("user.dir") + File.separator
    			+ "tomcat" + File.separator + "ups.p12";
    		} else if(file.toLowerCase().endsWith("jks")) {
    			targetFile = System.getProperty("user.dir") + File.separator
    					+ "tomcat" + File.separator + "ups.jks";
    		} else if(file.toLowerCase().endsWith("pfx")){
    			targetFile = System.getProperty("user.dir") + File.separator
    					+ "tomcat" + File.separator + "ups.pfx";
    		}
        	
            File targetFile1 = new File(file);
            File targetFile2 = new File(targetFile);
            // FileOutputStream creates or truncates the target, so an earlier keystore of the same
            // type is replaced; try-with-resources closes both streams even when a read or write
            // throws.
            try (FileInputStream in = new FileInputStream(targetFile1);
                 FileOutputStream out = new FileOutputStream(targetFile2)) {

            int i = 0;
            byte[] b = new byte[1024];
            //写文件操作
            while (true) {
                // read returns up to 1024 bytes, or -1 at end of file; writing only i bytes keeps
                // stale buffer bytes out of the last chunk, so a 2500-byte file is written as
                // 1024, 1024 and 452 bytes.
                i = in.read(b);
                if (i == -1) {
                    break;
                }
                out.write(b, 0, i);
            }
            in.close();
            out.flush();
            out.close();
            }
            
            // Points Tomcat at the copied file and its type; .pfx is configured as PKCS12 like
            // .p12, and only the file name differs.
            if(file.toLowerCase().endsWith("p12")){
                ModifyTomcatXML.xmlUpdate("keystoreFile", "ups.p12", "scheme", "https");
                ModifyTomcatXML.xmlUpdate("keystoreType", "PKCS12", "scheme", "https");
        	} else if(file.toLowerCase().endsWith("jks")){
        		ModifyTomcatXML.xmlUpdate("keystoreType", "JKS", "scheme", "https");
        		ModifyTomcatXML.xmlUpdate("keystoreFile", "ups.jks", "scheme", "https");
        	} else if(file.toLowerCase().endsWith("pfx")){
        		ModifyTomcatXML.xmlUpdate("keystoreType", "PKCS12", "scheme", "https");
        		ModifyTomcatXML.xmlUpdate("keystoreFile", "ups.pfx", "scheme", "https");			
        	}
            // The password is set for every accepted extension, after the type-specific updates.
            // If any update throws, the copied file stays in the tomcat folder and the window
            // stays open.
            ModifyTomcatXML.xmlUpdate("keystorePass", password, "scheme", "https");
            System.out.println("--------证书生成成功-------");
            // This runs only if the copy and every update succeeded, because any exception jumps
            // straight to the catch. It sends the UTF-8 bytes of "canStart" to UDP port 33654 on
            // localhost.
            SystemTrayUDPClient client = new SystemTrayUDPClient("localhost", Constants.CONSOLE_SERVER_PORT);
    		client.send("canStart".getBytes("UTF-8"));
    		client.close();
            this.closeWindows();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text is shown to the user, and they can correct the input and press
            // Apply again.
            JOptionPane.showMessageDialog(this, e.toString());
        }

    }

    private void browserActionPerformed(java.awt.event.ActionEvent evt) {
    	 // Blocks until the chooser closes; on cancel the path field keeps its previous value.
    	 int result = this.getOpenDialog();
         if (result == JFileChooser.APPROVE_OPTION) {
             File filepath = fDialog.getSelectedFile();
             String filepathStr = filepath.getPath();
             jTextField1.setText(filepathStr);
         }
    }

    private void closeWindows() {
       this.dispose();
    }

    public int getOpenDialog() {
        // Creates a new chooser on each call, so it opens in the default directory rather than the
        // last one used; it also sets fDialog, which browserActionPerformed reads after approval.
        fDialog = new JFileChooser();
        return fDialog.showOpenDialog(CertLoad.this);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread, where Swing components are meant to be
        // created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CertLoad().setVisible(true);
            }
        });
    }

	@Override
	public void changeLang() {
		
	}
}

package cn.com.sellato.view.panel;

import static cn.com.sellato.view.WindowSteps.field;
import static cn.com.sellato.view.WindowSteps.findPane;
import static cn.com.sellato.view.WindowSteps.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SmtpPeer;
import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.console.ViewPowerTray;

/**
 * The test mail of the mail settings goes with the saved settings, their SMTP port included, to
 * the first receiver.
 */
class EmailPanelTest {
	static final File PROPS = new File(System.getProperty("user.dir"), "config/ups.properties");
	static byte[] original;
	static SmtpPeer smtp;

	@BeforeAll
	static void start() throws Exception {
		original = Files.readAllBytes(PROPS.toPath());
		PropertiesUtils.initProperties();
		ViewPowerTray.isLogin = true;
		smtp = new SmtpPeer();
	}

	@AfterAll
	static void stop() throws Exception {
		smtp.close();
		Files.write(PROPS.toPath(), original);
	}

	/** Closes the message box that the panel opens and returns its text. */
	static String message() throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline) {
			String text = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? findPane((JDialog) w) : null;
					if (pane != null) {
						w.dispose();
						return String.valueOf(pane.getMessage());
					}
				}
				return null;
			});
			if (text != null) {
				return text;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box");
	}

	static String textOf(String key) {
		try {
			return cn.com.sellato.view.component.I18NListener.bd.getString(key);
		} catch (Exception e) {
			return key;
		}
	}

	static EmailPanel panelWith(String receivers) throws Exception {
		EmailInfo info = new EmailInfo();
		info.setSmtp("127.0.0.1");
		info.setPort(smtp.port);
		info.setSender("ups@monitor.test");
		info.setAccount("ups");
		info.setPassword("");
		info.setNeedAuth(false);
		info.setEnableNone(true);
		info.setRecievers(receivers);
		PropertiesUtils.updateProperties(info);
		return onEdt(() -> new EmailPanel());
	}

	static void pressTest(EmailPanel panel) throws Exception {
		AbstractButton test = field(panel, "btnTest");
		SwingUtilities.invokeLater(() -> test.doClick());
	}

	@Test
	void testMailGoesThroughTheSavedPortToTheFirstReceiver() throws Exception {
		EmailPanel panel = panelWith("first@site.test,second@site.test");
		pressTest(panel);
		assertEquals(textOf("alert.testMailSendSuc"), message());
		assertTrue(smtp.waitFor(5000, 1));
		assertEquals("first@site.test", smtp.mail(0)[1]);
	}

	@Test
	void withoutReceiverNothingIsSent() throws Exception {
		EmailPanel panel = panelWith("");
		pressTest(panel);
		assertEquals(textOf("alert.noMailReceiver"), message());
	}
}

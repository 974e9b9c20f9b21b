package cn.com.sellato.console.linux;

import static cn.com.sellato.SimulatedUps.waitFor;
import static cn.com.sellato.console.linux.DesktopConsoleTest.bundle;
import static cn.com.sellato.console.linux.DesktopConsoleTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import cn.com.sellato.SimulatedUps;
import cn.com.sellato.view.MainFrame;

/**
 * The language saved by the language menu (GlobalConfig.language) is the one the desktop monitor
 * starts in.
 */
class SavedLanguageStartTest {
	static final File PROPS = new File(System.getProperty("user.dir"), "config/ups.properties");
	static byte[] original;

	@AfterAll
	static void restore() throws Exception {
		Files.write(PROPS.toPath(), original);
	}

	@Test
	void theConsoleStartsInTheSavedLanguage() throws Exception {
		original = Files.readAllBytes(PROPS.toPath());
		Files.writeString(PROPS.toPath(), new String(original, StandardCharsets.ISO_8859_1)
				.replaceAll("(?m)^GlobalConfig.language=.*$", "GlobalConfig.language=zh_CN"), StandardCharsets.ISO_8859_1);
		new SimulatedUps();
		LinuxMonitorConsole.main(new String[0]);
		waitFor(() -> MainFrame.loginButton != null && MainFrame.getInstance().isShowing(), 60);
		String chinese = text(bundle(Locale.SIMPLIFIED_CHINESE), "login.login");
		assertNotEquals(text(bundle(Locale.US), "login.login"), chinese);
		assertEquals(chinese, MainFrame.loginButton.getText());
	}
}

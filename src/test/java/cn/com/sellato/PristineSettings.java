package cn.com.sellato;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * The program saves its settings (config/ups.properties of the working folder) while it runs, so
 * each test JVM starts, and leaves, with the settings as they were before the tests (the copy
 * the build took: system property ups.pristineConfig).
 */
public class PristineSettings implements LauncherSessionListener {

	private static void restore() {
		String pristine = System.getProperty("ups.pristineConfig");
		if (pristine == null) {
			return;
		}
		try {
			Files.copy(Paths.get(pristine), Path.of("config", "ups.properties"), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		restore();
	}

	@Override
	public void launcherSessionClosed(LauncherSession session) {
		restore();
	}
}

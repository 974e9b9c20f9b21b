package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import cn.com.sellato.configure.ConfigSetting;

/**
 * The Numeric data log: with LOGC=Numeric, Numeric.white appends "timestamp     text" to
 * datalog/UPSDataLog.txt in the working folder; with another LOGC it writes nothing.
 */
class NumericTest {
	static final Path LOG = Paths.get(System.getProperty("user.dir"), "datalog", "UPSDataLog.txt");

	static List<String> lines() throws Exception {
		return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
	}

	@Test
	void whiteAppendsToTheDataLogOnlyWhenLogcIsNumeric() throws Exception {
		String text = "230.0|229.8|100|45|Line " + System.nanoTime();
		ConfigSetting.set("LOGC", "Hitachi");
		int before = lines().size();
		Numeric.white(text);
		assertEquals(before, lines().size());

		ConfigSetting.set("LOGC", "Numeric");
		Numeric.white(text);
		List<String> lines = lines();
		assertTrue(lines.get(0).startsWith("<Datatime>|"), lines.get(0));
		String last = lines.get(lines.size() - 1);
		assertTrue(last.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d     \\Q" + text + "\\E"), last);
	}
}

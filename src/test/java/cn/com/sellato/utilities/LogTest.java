package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** 001's Log appends each line to log/<level>.log in the working folder, which ships with log/. */
class LogTest {

	@Test
	void anInfoLineIsAppendedToTheInfoLog() throws Exception {
		String marker = "marker " + System.nanoTime();
		new Log().info(marker);
		String log = Files.readString(Path.of("log", "info.log"), StandardCharsets.UTF_8);
		assertTrue(log.contains(" INFO [cn.com.sellato.utilities.LogTest:"), log);
		assertTrue(log.contains(marker));
	}
}

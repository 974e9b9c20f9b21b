package cn.com.sellato.utilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The transaction watcher with the shipped Logpath: its lines go to log/<yyyyMMdd>.jrn, and a
 * "TRANSACTION END" appended there with other lines marks the transaction over.
 */
class FileWatcherTest {

	@Test
	void anEndMarkerAppendedToTheDaysJournalIsSeen() throws Exception {
		new FileWatcher().start();
		Path journal = Path.of("log", new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".jrn");
		long end = System.currentTimeMillis() + 15000;
		while (!Files.exists(journal) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		Thread.sleep(2000);
		assertTrue(Files.readString(journal).contains("\n"), "the watcher writes its lines to " + journal);
		Files.writeString(journal, "payment\nTRANSACTION END\n", StandardCharsets.UTF_8, StandardOpenOption.APPEND);
		end = System.currentTimeMillis() + 15000;
		while (!FileWatcher.TransactionOver && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertTrue(FileWatcher.TransactionOver);
	}
}

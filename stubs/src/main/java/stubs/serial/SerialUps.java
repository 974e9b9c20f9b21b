/*
 * Stand-in for a UPS on a serial line (RS232, the QPI/Q1/M/SEC families of commands). It serves
 * one end of a pseudo-terminal pair made by socat, whose other end the monitor opens through
 * RXTX (gnu.io.rxtx.SerialPorts). Line settings do not matter on a pseudo-terminal.
 *
 * Each command is the text up to a CR. The reply is taken from a text file in the format of the
 * simulated USB UPS (usb.USBCommEx): each line "command=reply", split at the first "=", the
 * command as sent without its CR (a SEC command with its "^P003" header, a command sent with a
 * CRC with its two CRC characters). The reply is sent followed by a CR. A command without a line
 * gets no answer at all, as a UPS keeps silent on what it does not know. The file is read again
 * for every command, so replies (e.g. "QMOD=(B" for battery mode) can be changed while it runs.
 *
 * Start: java -cp ... stubs.serial.SerialUps PTY REPLYFILE
 * (PTY: the socat end the monitor does not open). It runs until the pseudo-terminal closes.
 */
package stubs.serial;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SerialUps extends Thread {
	private final File pty;
	private final File replies;
	private final List<String> received = new ArrayList<String>();

	public SerialUps(File pty, File replies) {
		super("SerialUps " + pty);
		this.pty = pty;
		this.replies = replies;
		setDaemon(true);
	}

	/** The commands received so far, in order. */
	public synchronized List<String> received() {
		return new ArrayList<String>(received);
	}

	private synchronized void record(String command) {
		received.add(command);
	}

	/** The reply for a command, or null for none. */
	String reply(String command) throws IOException {
		for (String line : Files.readAllLines(replies.toPath(), StandardCharsets.ISO_8859_1)) {
			int i = line.indexOf('=');
			if (i >= 0 && line.substring(0, i).equals(command)) {
				return line.substring(i + 1);
			}
		}
		return null;
	}

	@Override
	public void run() {
		try (InputStream in = new FileInputStream(pty); OutputStream out = new FileOutputStream(pty)) {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) >= 0) {
				if (ch != '\r') {
					line.write(ch);
					continue;
				}
				String command = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
				line.reset();
				record(command);
				String reply = reply(command);
				if (reply != null && reply.length() > 0) {
					out.write((reply + "\r").getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
			}
		} catch (IOException e) {
			// the pseudo-terminal was closed
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: SerialUps PTY REPLYFILE");
			System.exit(2);
		}
		SerialUps ups = new SerialUps(new File(args[0]), new File(args[1]));
		ups.start();
		ups.join();
	}
}

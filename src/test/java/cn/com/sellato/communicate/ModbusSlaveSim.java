package cn.com.sellato.communicate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.wimpi.modbus.util.ModbusUtil;

/**
 * Stand-in for Modbus RTU slaves on one serial line (the other end of a {@link PtyPair}): holding
 * registers per slave id, read with function 0x03 and written with 0x10. A frame is taken only
 * when its slave id is served and its CRC checks; anything else on the line (a text probe of
 * the serial UPS search) is skipped a byte at a time.
 */
class ModbusSlaveSim extends Thread {
	private final File pty;
	private final Map<Integer, int[]> slaves = new ConcurrentHashMap<Integer, int[]>();
	private final Set<Integer> silent = ConcurrentHashMap.newKeySet();

	ModbusSlaveSim(File pty) {
		super("ModbusSlaveSim " + pty);
		this.pty = pty;
		setDaemon(true);
	}

	/** The registers of a slave, made on first use (all 0). */
	int[] slave(int id) {
		return slaves.computeIfAbsent(id, k -> new int[65536]);
	}

	/** Two characters in one register, first one high, as the protocols read their text. */
	static int text(String twoChars) {
		return (twoChars.charAt(0) << 8) | twoChars.charAt(1);
	}

	void setText(int id, int ref, String text) {
		for (int i = 0; i < text.length(); i += 2) {
			slave(id)[ref + i / 2] = text((text + " ").substring(i, i + 2));
		}
	}

	/** A silent slave keeps its registers but answers nothing. */
	void setSilent(int id, boolean isSilent) {
		if (isSilent) {
			silent.add(id);
		} else {
			silent.remove(id);
		}
	}

	@Override
	public void run() {
		try (InputStream in = new FileInputStream(pty); OutputStream out = new FileOutputStream(pty)) {
			byte[] buf = new byte[512];
			int len = 0;
			int ch;
			while ((ch = in.read()) >= 0) {
				if (len == buf.length) {
					len = 0;
				}
				buf[len++] = (byte) ch;
				int used;
				while ((used = frame(buf, len, out)) != 0) {
					// a frame was answered (used > 0) or a byte skipped (used < 0)
					int n = Math.abs(used);
					System.arraycopy(buf, n, buf, 0, len - n);
					len -= n;
				}
			}
		} catch (IOException e) {
			// the pseudo-terminal was closed
		}
	}

	/**
	 * @return the length of a complete frame that was handled, -1 to skip the first byte, 0 to
	 *         wait for more bytes
	 */
	private int frame(byte[] buf, int len, OutputStream out) throws IOException {
		if (len == 0) {
			return 0;
		}
		int id = buf[0] & 0xff;
		if (!slaves.containsKey(id)) {
			return -1;
		}
		if (len < 2) {
			return 0;
		}
		int function = buf[1] & 0xff;
		int size;
		if (function == 0x03) {
			size = 8;
		} else if (function == 0x10) {
			if (len < 7) {
				return 0;
			}
			size = 9 + (buf[6] & 0xff);
		} else {
			return -1;
		}
		if (len < size) {
			return 0;
		}
		int[] crc = ModbusUtil.calculateCRC(buf, 0, size - 2);
		if ((byte) crc[0] != buf[size - 2] || (byte) crc[1] != buf[size - 1]) {
			return -1;
		}
		int ref = ((buf[2] & 0xff) << 8) | (buf[3] & 0xff);
		int count = ((buf[4] & 0xff) << 8) | (buf[5] & 0xff);
		int[] registers = slave(id);
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(id);
		reply.write(function);
		if (function == 0x03) {
			reply.write(2 * count);
			for (int i = 0; i < count; i++) {
				reply.write(registers[ref + i] >> 8);
				reply.write(registers[ref + i]);
			}
		} else {
			for (int i = 0; i < count; i++) {
				registers[ref + i] = ((buf[7 + 2 * i] & 0xff) << 8) | (buf[8 + 2 * i] & 0xff);
			}
			reply.write(Arrays.copyOfRange(buf, 2, 6));
		}
		if (!silent.contains(id)) {
			byte[] frame = reply.toByteArray();
			crc = ModbusUtil.calculateCRC(frame, 0, frame.length);
			out.write(frame);
			out.write(crc[0]);
			out.write(crc[1]);
			out.flush();
		}
		return size;
	}
}

/*
 * A thread that reads an input stream line by line and echoes each line to standard output until
 * end of stream; Cmd uses it to keep a child process's pipes empty.
 */
package cn.com.sellato.tomcat;

import cn.com.sellato.utilities.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamClear extends Thread {
	InputStream stream;
	private static final Log logger = new Log();

	public StreamClear(InputStream stream) {
		this.stream = stream;
	}

	/**
	 * Both the raw stream and its reader are closed when reading ends or fails; read errors are
	 * only printed.
	 */
	public void run() {
		BufferedReader buff = null;
		try {
			InputStreamReader reader = new InputStreamReader(stream);
			buff = new BufferedReader(reader);
			String line = null;
			while ((line = buff.readLine()) != null) {
				System.out.println(line);
				System.out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null)
					stream.close();
				if (buff != null)
					buff.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * A thread that reads a stream line by line, echoing each line to standard output, and closes it
 * at end of stream, so a child process's pipe keeps emptying.
 */
package cn.com.selberel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class StreamClear extends Thread {

	public static final Logger logger = Logger.getLogger(StreamClear.class);

	InputStream stream;

	public StreamClear(InputStream stream) {
		this.stream = stream;
	}

	/**
	 * Blocks until the stream ends or fails, so each instance needs its own thread; errors are
	 * printed, not thrown.
	 */
	public void run() {
		BufferedReader buff = null;
		try {
			InputStreamReader streamreader = new InputStreamReader(stream);
			buff = new BufferedReader(streamreader);
			String str = null;
			while ((str = buff.readLine()) != null) {
				System.out.println(str);
				System.out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
				if (buff != null) {
					buff.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

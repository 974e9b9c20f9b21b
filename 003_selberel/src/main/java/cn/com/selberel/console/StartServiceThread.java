package cn.com.selberel.console;

/**
 * Base of the console's start and stop workers. The tray polls isComplete() and then reads the
 * result (1 for success).
 */
public class StartServiceThread extends Thread {

	private volatile boolean complete = false;

	private volatile int result = 0;

	private boolean updatePort = false;

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public boolean isUpdatePort() {
		return updatePort;
	}

	public void setUpdatePort(boolean updatePort) {
		this.updatePort = updatePort;
	}
}

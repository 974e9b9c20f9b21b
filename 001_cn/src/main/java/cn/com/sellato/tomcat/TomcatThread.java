package cn.com.sellato.tomcat;

/**
 * Base of the Tomcat start and stop workers. StartTomcat polls isComplete(); app tells the Windows
 * workers to run Tomcat's scripts instead of its service.
 */
public class TomcatThread extends Thread {

	private volatile boolean complete = false;

	private int result = 0;

	private boolean app = false;

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public boolean isApp() {
		return app;
	}

	public void setApp(boolean app) {
		this.app = app;
	}
}

package cn.com.sellato.work;

/**
 * What the monitor asks of the operating system: shut it down, suspend it, sound the buzzer.
 * Set through SystemShutdown.setShutdownObj.
 */
public interface ShutdownInterface {

	void shutdownOS();

	void suspendOS();

	void beep(int paramInt);
}

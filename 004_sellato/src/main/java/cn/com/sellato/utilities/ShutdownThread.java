package cn.com.sellato.utilities;

import cn.com.sellato.data.bean.ComputerConfig;
import cn.com.sellato.data.bean.EletricEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Starts one ShutdownItemThread per computer of the list, each with its own wait. A cancel is
 * passed on to the items already started and keeps the rest from starting.
 */
public class ShutdownThread extends Thread {
	private static final Logger log = Logger.getLogger(ShutdownThread.class);

	private List<ComputerConfig> _list;
	private EletricEvent _eventConfig;
	private List<ShutdownItemThread> items = new ArrayList<ShutdownItemThread>();
	private boolean cancelShutdown = false;

	public ShutdownThread(List<ComputerConfig> list, EletricEvent eventConfig) {
		this._list = list;
		this._eventConfig = eventConfig;
	}

	public void run() {
		for (ComputerConfig config : _list) {
			synchronized (items) {
				if (cancelShutdown) {
					log.info("Shutdown of the computers cancelled");
					return;
				}
				ShutdownItemThread item = new ShutdownItemThread(config, _eventConfig);
				items.add(item);
				item.start();
			}
		}
	}

	public void setCancelShutdown(boolean cancelShutdown) {
		synchronized (items) {
			this.cancelShutdown = cancelShutdown;
			for (ShutdownItemThread item : items) {
				item.setCancelShutdown(cancelShutdown);
			}
		}
	}
}

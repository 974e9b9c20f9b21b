package cn.com.sellato.work;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.monitor.AbstractMonitorProcessor;
import cn.com.sellato.monitor.MonitorProcessor;

import org.apache.log4j.Logger;

/**
 * Polls one processor until it closes or the service stops. A processor closes itself after too
 * many failed exchanges; its entry is then removed from CommConnector so that the port is searched
 * again.
 */
public class WorkMonitor extends Thread {

	private static final Logger logger = Logger.getLogger(WorkMonitor.class);

	private MonitorProcessor processor;

	public WorkMonitor(MonitorProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void run() {
		while (!SystemEnv.stopping && !processor.closed()) {
			try {
				processor.queryWorkInfo();
				// The temperature views in the unit chosen (GlobalConfig.temperFormat); a Taurus UPS,
				// on its Modbus line, also has rectifier and inverter temperatures.
				if ("TAURUS".equals(processor.getProtocol().getProtocolID())) {
					Constants.doTemperatureTaurus(processor.getWorkInfo(), "MODBUS");
				} else {
					Constants.doTemperature(processor.getWorkInfo());
				}
				((AbstractMonitorProcessor) processor).checkBatteryCapacity();
				// The interval is reread each pass (GlobalConfig.dataAnalysisInterval, seconds).
				int interval = PropertiesUtils.globalConfig.getDataAnalysisInterval();
				sleep(interval * 1000L);
			} catch (Exception e) {
				logger.error(e);
			}
		}
		// The map key is the handler's device name (port, "USB"+id or IP). Only this processor's
		// own entry is removed: the port may already hold a newly found one.
		CommConnector connector = CommConnector.getInstance();
		String key = processor.getDeviceName();
		if (processor.closed() && connector.getCommProcesser(key) == processor) {
			connector.removeCommProcesser(key);
		}
		synchronized (SystemEnv.class) {
			SystemEnv.stoped++;
		}
	}
}

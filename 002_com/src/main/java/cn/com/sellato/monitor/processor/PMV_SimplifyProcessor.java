package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.PMV_Simplify;

import java.io.IOException;

/**
 * Processor for the simplified PMV UPS, which answers "M" with "P" or "T" and "QS" with a reply
 * led by "#" instead of "(". The QS fields are parsed as in PMVProcessor (the first character of
 * the first field is dropped either way). Only a "T" unit runs the ten-second battery test.
 */
public class PMV_SimplifyProcessor extends PMVProcessor {

	/**
	 * The reply to "M". No initializer: it is set by queryUpsInfo, which the super constructor
	 * calls before the fields of this class would be initialized.
	 */
	private String type;

	public PMV_SimplifyProcessor(CommunicateHandlerInterface communicateHandler) {
		super(communicateHandler);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new PMV_Simplify());
	}

	@Override
	public void queryUpsInfo() throws IOException {
		type = excuteCommand("M", true);
		super.queryUpsInfo();
	}

	@Override
	public String tenSencondsBatteryTestCtrl() throws IOException {
		// A "P" unit has no battery test.
		if (!"T".equals(type)) {
			return NAK;
		}
		return super.tenSencondsBatteryTestCtrl();
	}
}

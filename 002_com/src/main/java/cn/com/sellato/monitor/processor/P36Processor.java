/*
 * Inherits every behaviour of P35Processor except setSelberelProtocol, which binds a new P36
 * protocol object instead.
 */
package cn.com.sellato.monitor.processor;

import cn.com.sellato.communicate.CommunicateHandlerInterface;
import cn.com.sellato.monitor.protocol.P36;

public class P36Processor extends P35Processor {

	public P36Processor(CommunicateHandlerInterface communication) {
		super(communication);
	}

	@Override
	public void setSelberelProtocol() {
		setSelberelProtocol(new P36());
	}
}

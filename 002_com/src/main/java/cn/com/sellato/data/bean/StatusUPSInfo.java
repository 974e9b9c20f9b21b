package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout of the UPS information view (and of the modules view): a list of groups.
 */
public class StatusUPSInfo implements Serializable {

	private static final long serialVersionUID = -1728672810805113481L;

	/** Starts empty; the modular protocols add and remove groups through getInfo(). */
	private List<StatusUPSInfoList> info = new ArrayList<StatusUPSInfoList>();

	public List<StatusUPSInfoList> getInfo() {
		return info;
	}

	public void setInfo(List<StatusUPSInfoList> info) {
		this.info = info;
	}
}

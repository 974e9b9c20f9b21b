package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the UPS information view: a label (i18n key, or a module serial number) and its
 * lines.
 */
public class StatusUPSInfoList implements Serializable {

	private static final long serialVersionUID = 227009997024656372L;

	private String label;
	private List<StatusUPSInfoItem> lines = new ArrayList<StatusUPSInfoItem>();

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<StatusUPSInfoItem> getLines() {
		return lines;
	}

	public void setLines(List<StatusUPSInfoItem> lines) {
		this.lines = lines;
	}
}

package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Charts of the trend view of a protocol.
 */
public class HistoryMonitorColumns implements Serializable {

	private static final long serialVersionUID = -696115754912745355L;

	/** The protocols fill this list through getColumns(). */
	private List<HistoryMonitorItem> columns = new ArrayList<HistoryMonitorItem>();

	public List<HistoryMonitorItem> getColumns() {
		return columns;
	}
}

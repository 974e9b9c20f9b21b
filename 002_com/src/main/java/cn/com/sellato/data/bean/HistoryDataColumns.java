package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Columns of the data log table of a protocol.
 */
public class HistoryDataColumns implements Serializable {

	private static final long serialVersionUID = -3671282445146201057L;

	/** The protocols fill this list through getColumns(). */
	private List<HistoryDataItem> columns = new ArrayList<HistoryDataItem>();

	public List<HistoryDataItem> getColumns() {
		return columns;
	}
}

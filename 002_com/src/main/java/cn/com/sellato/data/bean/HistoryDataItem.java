package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * One column of the data log table: header (i18n key) and value expression such as
 * "{workInfo.inputVoltage}", resolved by PageUtils.getResultByName.
 */
public class HistoryDataItem implements Serializable {

	private static final long serialVersionUID = 1389001660043157465L;

	private String headertext;
	private String datafield;

	/**
	 * key (e.g. "inputV1") and formatter (e.g. "displayDate") name a value key and a display
	 * function; no code in this program reads them, so they are not kept.
	 */
	public HistoryDataItem(String headertext, String datafield, String key, String formatter) {
		this.headertext = headertext;
		this.datafield = datafield;
	}

	public String getHeadertext() {
		return headertext;
	}

	public String getDatafield() {
		return datafield;
	}
}

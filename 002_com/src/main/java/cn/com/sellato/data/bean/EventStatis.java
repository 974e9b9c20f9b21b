package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * How often one event occurred in two periods, A (earlier) and B, and the change from A to B.
 */
public class EventStatis implements Serializable {
	private static final long serialVersionUID = 7206390914446436383L;
	private String id;
	private String name;
	private String type;
	private int periodA;
	private int periodB;
	private String changePercent = "";

	/**
	 * Sets changePercent from the counts, e.g. 4 then 6 gives "50%", 4 then 2 gives "-50%". With
	 * no occurrence in A it is "0%" if B has none too, else "--".
	 */
	public void calChange() {
		if (periodA == 0) {
			changePercent = periodB == 0 ? "0%" : "--";
		} else {
			changePercent = Math.round((periodB - periodA) * 100.0 / periodA) + "%";
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPeriodA() {
		return periodA;
	}

	public void setPeriodA(int periodA) {
		this.periodA = periodA;
	}

	public int getPeriodB() {
		return periodB;
	}

	public void setPeriodB(int periodB) {
		this.periodB = periodB;
	}

	public String getChangePercent() {
		return changePercent;
	}
}

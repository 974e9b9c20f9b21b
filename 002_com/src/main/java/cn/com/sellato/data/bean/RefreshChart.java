package cn.com.sellato.data.bean;

import org.jfree.chart.JFreeChart;

/**
 * A chart of the live chart panel with its name (i18n key) and the expression of its value.
 */
public class RefreshChart {

	private JFreeChart jFreeChart;
	private String name;
	private String value;

	public RefreshChart(JFreeChart jFreeChart, String name, String value) {
		this.jFreeChart = jFreeChart;
		this.name = name;
		this.value = value;
	}

	public JFreeChart getJFreeChart() {
		return jFreeChart;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}

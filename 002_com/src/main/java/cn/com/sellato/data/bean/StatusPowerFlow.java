/*
 * Groups status items into six lists (input, UPS, output, battery, bypass and inverter), all
 * created empty by the constructor so none is null afterwards. Each setter appends the given items
 * to the existing list with addAll instead of replacing it, and each getter returns the live list,
 * so edits made through a getter change this object. Serializing it also serializes the items,
 * which therefore need to be serializable.
 */
package cn.com.sellato.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * UPS状态信息
 */
public class StatusPowerFlow implements Serializable {

	private static final long serialVersionUID = 8026542590575078578L;
	/**
	 * These null initializers are overwritten by the constructor before any method can run.
	 */
	private List<StatusPowerFlowItem> _inputLines = null;
    private List<StatusPowerFlowItem> _upsInfoLines = null;
    private List<StatusPowerFlowItem> _outputInfoLines = null;
    private List<StatusPowerFlowItem> _batteryInfoLines = null;
    private List<StatusPowerFlowItem> _bypassInfoLines = null;
    private List<StatusPowerFlowItem> _inverterInfoLines = null;
    
    public StatusPowerFlow() {
        _inputLines = new ArrayList<StatusPowerFlowItem>();
        _upsInfoLines = new ArrayList<StatusPowerFlowItem>();
        _outputInfoLines = new ArrayList<StatusPowerFlowItem>();
        _batteryInfoLines = new ArrayList<StatusPowerFlowItem>();
        _bypassInfoLines = new ArrayList<StatusPowerFlowItem>();
        _inverterInfoLines = new ArrayList<StatusPowerFlowItem>();
    }

    public List<StatusPowerFlowItem> getBypassInfoLines() {
		return _bypassInfoLines;
	}
	/**
	 * Appends rather than replaces: calling it twice with two items each leaves four items. A null
	 * argument makes addAll throw NullPointerException.
	 */
	public void setBypassInfoLines(List<StatusPowerFlowItem> bypassLines) {
		_bypassInfoLines.addAll(bypassLines);
	}
	public List<StatusPowerFlowItem> getInverterInfoLines() {
		return _inverterInfoLines;
	}
	public void setInverterInfoLines(List<StatusPowerFlowItem> infoLines) {
		_inverterInfoLines.addAll(infoLines);
	}
	/**
	 * The getter names for input, UPS, output and battery lack the InfoLines suffix used for
	 * bypass and inverter.
	 */
	public List<StatusPowerFlowItem> getInput() {
        return _inputLines;
    }
    public void setInput(List<StatusPowerFlowItem> inputLines) {
        _inputLines.addAll(inputLines);
    }
    public List<StatusPowerFlowItem> getUpsInfo() {
        return _upsInfoLines;
    }
    public void setUpsInfo(List<StatusPowerFlowItem> upsInfoLines) {
        _upsInfoLines.addAll(upsInfoLines);
    }
    public List<StatusPowerFlowItem> getOutput() {
        return _outputInfoLines;
    }
    public void setOutput(List<StatusPowerFlowItem> outputInfoLines) {
        _outputInfoLines.addAll(outputInfoLines);
    }
    public List<StatusPowerFlowItem> getBattery() {
        return _batteryInfoLines;
    }
    public void setBattery(List<StatusPowerFlowItem> batteryInfoLines) {
        _batteryInfoLines.addAll(batteryInfoLines);
    }
}

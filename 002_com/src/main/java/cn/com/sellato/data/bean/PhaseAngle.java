package cn.com.sellato.data.bean;

import java.io.Serializable;

/**
 * Input and output phase angles as the UPS reports them (QPD).
 */
public class PhaseAngle implements Serializable {

	private static final long serialVersionUID = 3196102651258209137L;

	private String inputPhaseAngle;
	private String outputPhaseAngle;

	public void setInputPhaseAngle(String inputPhaseAngle) {
		this.inputPhaseAngle = inputPhaseAngle;
	}

	public String getOutputPhaseAngle() {
		return outputPhaseAngle;
	}

	public void setOutputPhaseAngle(String outputPhaseAngle) {
		this.outputPhaseAngle = outputPhaseAngle;
	}
}

package cn.com.sellato.view.panel;

/**
 * Parameter settings of the P10 protocol (three-phase). It takes the same QFLAG letters, bypass
 * limits, ECO limits and battery number as P01-P04, so it uses their form as it is.
 */
public class ParSettingP10 extends ParSettingP01P04 {

	private static final long serialVersionUID = 2716059460117531907L;

}

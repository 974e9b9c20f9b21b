package cn.com.sellato.view.panel;

/**
 * Parameter settings of the P08 protocol. Like P00, a P08 device reports no bypass or ECO limits
 * (its processor returns null for both), so it uses the P00 form as it is.
 */
public class ParSettingP08 extends ParSettingP00 {

	private static final long serialVersionUID = -5262780419046523164L;

}

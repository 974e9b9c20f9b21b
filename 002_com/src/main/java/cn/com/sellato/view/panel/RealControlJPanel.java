/*
 * Shows one realtime control page in this scroll pane, chosen from the protocol ID of the current
 * monitored processor. The constructor installs a P00–P04 page. After that,
 * refreshButtonEnabledByType maps each ID to a page family. The first time a family is needed, it
 * builds that page and sets it as the viewport view; on later calls it passes the processor to the
 * existing page so the page can update its own buttons. Each family keeps its page in its own
 * field, except the groups that share the P00–P04 field.
 */
package cn.com.sellato.view.panel;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.monitor.MonitorProcessor;

import javax.swing.JScrollPane;

/**
 * Realtime Control Page
 */
public class RealControlJPanel extends JScrollPane {

	private static final long serialVersionUID = -1836485320253177340L;

	/**
	 * Shared by the P00–P04, P08, P09, P10 and P98 protocol groups. The constructor creates the
	 * P00–P04 page; a P08, P09, P10 or P98 device replaces it with its own page.
	 */
	private RealControlP00toP04 p00ToP04;

	private RealControlP31 p31;

	private RealControlP33 p33;

	private RealControlPMV pmv;

	private RealControlP35 p35;

	private RealControlTaurus taurus;

	/**
	 * Protocol ID from the latest refresh. Only refreshButtonEnabledByType writes it, and it falls
	 * back to P01 when the processor reports none.
	 */
	private String processorType = Constants.P01;

	public RealControlJPanel() {
		initComponents();
	}

	/**
	 * initialized components
	 */
	private void initComponents() {
		p00ToP04 = new RealControlP00toP04();
		this.setViewportView(p00ToP04);
		p00ToP04.ControlsStatusSetFalse();
		this.setBorder(null);
	}

	/**
	 * refresh buttons's status
	 *
	 * @param currProcesser
	 *            current processor
	 */
	public void refreshButtonEnabledByType(MonitorProcessor currProcesser) {

		// The ID is read again on every call, so a change of processor re-routes the page on the
		// next refresh; getProtocol() is dereferenced and must not return null.
		processorType = currProcesser.getProtocol().getProtocolID();

		// A null or empty ID is treated as P01, so it lands in the P00–P04 branch.
		if (processorType == null || processorType.equals(""))
			processorType = Constants.P01;

		// Every branch follows one pattern: an existing page is asked to refresh, otherwise a new
		// page is built and set as the viewport view. Only the call that creates a page changes
		// the viewport, and the new page is not refreshed with this processor on that call. An ID
		// that matches no branch leaves the page and all fields unchanged.
		if (processorType.equals(Constants.PMV)
				|| processorType.equals(Constants.SNMPPMV)
				|| processorType.equals(Constants.PMV_Simplify)) {
			if (pmv != null) {
				pmv.refreshButtonEnabledByType(currProcesser);
			} else {
				pmv = new RealControlPMV();
				this.setViewportView(pmv);
			}
		} else if (processorType.equals(Constants.P00)
				|| processorType.equals(Constants.P01)
				|| processorType.equals(Constants.P02)
				|| processorType.equals(Constants.P03)
				|| processorType.equals(Constants.P04)
				|| processorType.equals(Constants.SNMPP00)
				|| processorType.equals(Constants.SNMPP01)
				|| processorType.equals(Constants.SNMPP02)
				|| processorType.equals(Constants.SNMPP03)
				|| Constants.MODBUSP00.equals(processorType)
				|| Constants.MODBUSP01.equals(processorType)
				|| Constants.MODBUSP02.equals(processorType)
				|| Constants.MODBUSP03.equals(processorType)
				|| Constants.P13.equals(processorType)
				|| Constants.P14.equals(processorType)
				|| Constants.SNMPP13.equals(processorType)
				|| Constants.SNMPP14.equals(processorType)
				|| Constants.MODBUSP13.equals(processorType)
				|| Constants.MODBUSP14.equals(processorType)) {
			// The constructor always fills the shared field and nothing sets it back to null, so
			// this check always passes. The call goes to whatever page the field holds, which may
			// be a P08, P09, P10 or P98 page.
			if (p00ToP04 != null) {
				p00ToP04.refreshButtonEnabledByType(currProcesser);
			} else {
				p00ToP04 = new RealControlP00toP04();
				this.setViewportView(p00ToP04);
			}
		} else if (processorType.equals(Constants.P31)) {
			if (p31 != null) {
				p31.refreshButtonEnabledByType(currProcesser);
			} else {
				p31 = new RealControlP31();
				this.setViewportView(p31);
			}
		} else if (processorType.equals(Constants.P08)
				|| processorType.equals(Constants.SNMPP08)) {
			// The check is on the concrete class, not on null. A P00–P04, P09, P10 or P98 page in
			// the shared field is replaced by a new RealControlP08, while an existing P08 page is
			// refreshed. The P09, P10 and P98 branches below work the same way with their own
			// classes.
			if (p00ToP04 instanceof RealControlP08) {
				p00ToP04.refreshButtonEnabledByType(currProcesser);
			} else {
				p00ToP04 = new RealControlP08();
				this.setViewportView(p00ToP04);
			}
		} else if (processorType.equals(Constants.P09)
				|| processorType.equals(Constants.SNMPP09) || Constants.MODBUSP09.equals(processorType)) {
			if (p00ToP04 instanceof RealControlP09) {
				p00ToP04.refreshButtonEnabledByType(currProcesser);
			} else {
				p00ToP04 = new RealControlP09();
				this.setViewportView(p00ToP04);
			}
		} else if (processorType.equals(Constants.P10)
				|| processorType.equals(Constants.SNMPP10)
				|| Constants.MODBUSP10.equals(processorType)) {
			if (p00ToP04 instanceof RealControlP10) {
				p00ToP04.refreshButtonEnabledByType(currProcesser);
			} else {
				p00ToP04 = new RealControlP10();
				this.setViewportView(p00ToP04);
			}
		} else if (processorType.equals(Constants.P33)
				|| processorType.equals(Constants.SNMPP33) || Constants.MODBUSP33.equals(processorType)) {
			if (p33 != null) {
				p33.refreshButtonEnabledByType(currProcesser);
			} else {
				p33 = new RealControlP33();
				this.setViewportView(p33);
			}
		} else if (processorType.equals(Constants.P35)
				|| processorType.equals(Constants.SNMPP35) || Constants.MODBUSP35.equals(processorType)
				|| processorType.equals(Constants.P36)
				|| processorType.equals(Constants.SNMPP36)
				|| Constants.MODBUSP36.equals(processorType)) {
			if (p35 != null) {
				p35.refreshButtonEnabledByType(currProcesser);
			} else {
				p35 = new RealControlP35();
				this.setViewportView(p35);
			}
		}
		// TAURUS
		else if (processorType.equals(Constants.TAURUS_MODBUS)
				|| processorType.equals(Constants.TAURUS_SEC)) {

			if (taurus != null) {
				taurus.refreshButtonEnabledByType(currProcesser);
			} else {
				taurus = new RealControlTaurus();
				this.setViewportView(taurus);
			}
		} else if (processorType.equals(Constants.P98)) {
			if (p00ToP04 instanceof RealControlP98) {
				p00ToP04.refreshButtonEnabledByType(currProcesser);
			} else {
				p00ToP04 = new RealControlP98();
				this.setViewportView(p00ToP04);
			}
		}
	}

}

package cn.com.sellato.data.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Warnings of an SNMP card that arrive as traps. Each trap (re)adds its code ("a"+index); a code
 * stays current until no trap has repeated it for 10 seconds, the same rule by which
 * SNMPEventStatus removes the event. Traps come on the trap thread and the poll reads on the
 * monitor thread, so every method is synchronized.
 */
public class SNMPWarnning {

	private static final long KEEP_SECONDS = 10;

	/** Current codes with the time of their last trap, in the order they first came. */
	private Map<String, Long> codes = new LinkedHashMap<String, Long>();
	/** Codes that refresh dropped and getWarnString has still to take out of the list. */
	private List<String> dropped = new ArrayList<String>();

	public synchronized void addWarning(String code) {
		codes.put(code, System.currentTimeMillis());
	}

	/** Drops the codes whose last trap is 10 or more whole seconds old. */
	public synchronized void refresh() {
		long now = System.currentTimeMillis();
		Iterator<Map.Entry<String, Long>> it = codes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Long> entry = it.next();
			if ((now - entry.getValue()) / 1000 >= KEEP_SECONDS) {
				dropped.add(entry.getKey());
				it.remove();
			}
		}
	}

	/**
	 * Brings the given warning list (WorkInfo's own) in line: takes out the dropped codes and adds
	 * each current code once, in WorkInfo.addWarning's form "a7:[warning.a7]". Entries that other
	 * code put in the list stay.
	 */
	public synchronized void getWarnString(List<String> warnings) {
		for (String code : dropped) {
			warnings.remove(code + ":[warning." + code + "]");
		}
		dropped.clear();
		for (String code : codes.keySet()) {
			String warning = code + ":[warning." + code + "]";
			if (!warnings.contains(warning)) {
				warnings.add(warning);
			}
		}
	}
}

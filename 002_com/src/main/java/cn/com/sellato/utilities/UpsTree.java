package cn.com.sellato.utilities;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

/**
 * The remote computers found by the UPS search, keyed by their "ipAddr" attribute (the
 * "computer" node that CommConnector.getLocalUpsInfoXML builds and SearchService reads back).
 */
public class UpsTree {

	private static UpsTree instance = new UpsTree();

	private Map<String, Element> computers = new LinkedHashMap<String, Element>();

	private UpsTree() {
	}

	public static UpsTree getInstance() {
		return instance;
	}

	/** A copy, so callers may loop over it while a search adds computers. */
	public synchronized Set<String> getComputerAddrs() {
		return new HashSet<String>(computers.keySet());
	}

	/**
	 * Adds or replaces a computer. lan names how it was found (e.g. "INTERNET") and is kept as
	 * the node's "lan" attribute.
	 */
	public synchronized void putComputer(Element computer, String lan) {
		computer.addAttribute("lan", lan);
		computers.put(computer.attributeValue("ipAddr"), computer);
	}
}

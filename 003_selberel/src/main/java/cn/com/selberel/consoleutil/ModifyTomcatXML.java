package cn.com.selberel.consoleutil;

import cn.com.sellato.utilities.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Edits the Connectors of Tomcat's conf/server.xml under the working folder.
 */
public class ModifyTomcatXML {
	protected static final Log logger = new Log();

	/**
	 * Sets attr to value on every Service Connector whose matchAttr is matchValue (for example the
	 * one with scheme="https") and writes the file back. Returns false when no Connector matches
	 * or the file cannot be read or written.
	 */
	public static boolean xmlUpdate(String attr, String value, String matchAttr, String matchValue) {
		File file = new File(System.getProperty("user.dir") + File.separator + "tomcat" + File.separator + "conf"
				+ File.separator + "server.xml");
		try {
			Document document = new SAXReader().read(file);
			boolean found = false;
			for (Iterator<?> services = document.getRootElement().elementIterator("Service"); services.hasNext();) {
				Element service = (Element) services.next();
				for (Iterator<?> connectors = service.elementIterator("Connector"); connectors.hasNext();) {
					Element connector = (Element) connectors.next();
					if (matchValue.equals(connector.attributeValue(matchAttr))) {
						connector.addAttribute(attr, value);
						found = true;
					}
				}
			}
			if (!found) {
				return false;
			}
			XMLWriter writer = new XMLWriter(new FileOutputStream(file));
			try {
				writer.write(document);
			} finally {
				writer.close();
			}
			return true;
		} catch (Exception e) {
			logger.error("ModifyTomcatXML: " + e);
			return false;
		}
	}
}

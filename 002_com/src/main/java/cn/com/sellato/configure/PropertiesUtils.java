/*
 * Loads config/ups.properties from the working directory into one shared Properties table and
 * copies its entries into static settings beans, matching each key of the form
 * SimpleClassName.fieldName to a declared field through Spring's BeanWrapperImpl. initProperties
 * or refreshProperties must succeed before the methods that read the static properties reference
 * are used. The update methods go the other way: they write bean values back as strings and
 * rewrite the whole file. The overloads that take a Properties object and a File do the same
 * against caller-supplied objects, without touching the shared table. setModBusConfigs derives a
 * per-port map from one GlobalConfig string.
 */
package cn.com.sellato.configure;

import cn.com.sellato.data.bean.ModBusConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanWrapperImpl;

public class PropertiesUtils {
	public static final Logger logger = Logger.getLogger(PropertiesUtils.class);
	/**
	 * Shared table behind getProperty, updateProperty and the one-argument wrap and update
	 * methods. It is replaced only after the file opens, so a missing file leaves the previous
	 * table, or null before any load, in place.
	 */
	private static Properties properties;
	/**
	 * These beans are filled in place by each reload rather than replaced, so references callers
	 * already hold see the new values.
	 */
	public static GlobalConfig globalConfig = new GlobalConfig();
	public static CustomerConfig customerConfig = new CustomerConfig();
	public static UpgradeConfig upgradeConfig = new UpgradeConfig();
	public static Shutdownconfigure shutdown = new Shutdownconfigure();
	public static SmsInfo smsInfo = new SmsInfo();
	public static EmailInfo emailInfo = new EmailInfo();
	/**
	 * Keyed by com port; rebuilt by setModBusConfigs and handed out as is by getModBusConfig.
	 */
	public static HashMap<String, ModBusConfig> modbusconfigMap = new HashMap<String, ModBusConfig>();

	/**
	 * Switches the JVM default locale to US for the load and restores the prior one in finally.
	 * Any exception stops the remaining beans from being filled and is only printed.
	 */
	public static void initProperties() {
		Locale curLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		String propFile = System.getProperty("user.dir") + File.separator + "config" + File.separator + "ups.properties";
		InputStream in = null;
		try {
			in = new FileInputStream(propFile);
			properties = new Properties();
			properties.load(in);
			wrapProperties(globalConfig);
			wrapProperties(customerConfig);
			wrapProperties(shutdown);
			wrapProperties(smsInfo);
			wrapProperties(emailInfo);
			wrapProperties(upgradeConfig);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				Locale.setDefault(curLocale);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Walks only the fields declared on obj's own class, so inherited fields are never read, and
	 * sets each one through BeanWrapperImpl. For example, field batModeShutdown on
	 * Shutdownconfigure reads key "Shutdownconfigure.batModeShutdown".
	 */
	public static void wrapProperties(Object obj) {
		Field[] fields = obj.getClass().getDeclaredFields();
		String className = obj.getClass().getSimpleName();
		BeanWrapperImpl wrapper = new BeanWrapperImpl(obj);
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			if (name.equals("serialVersionUID"))
				continue;
			String value = "";
			String key = className + "." + name;
			if (fields[i].getType().getSimpleName().equals("boolean")) {
				boolean v = false;
				String str = "false";
				// A missing key makes getProperty return null, so trim throws and the catch picks
				// the default: true only for batModeShutdown, false for every other boolean,
				// whatever the field's initializer. Present text counts as true only if, after
				// trimming, it equals "true" ignoring case, such as " TRUE ".
				try {
					str = properties.getProperty(key).trim();
				} catch (Exception e) {
					if ("batModeShutdown".equals(name)) {
						str = "true";
					} else {
						str = "false";
					}
				}
				v = Boolean.parseBoolean(str);
				wrapper.setPropertyValue(name, v);
			} else if (fields[i].getType().getSimpleName().equals("int")) {
				int v = 0;
				try {
					// A missing key keeps the field's current value. The 5 and 10 fallbacks apply
					// only to present but unparseable text, such as "abc" or "12 ", which is not
					// trimmed.
					value = properties.getProperty(key);
					v = value != null ? Integer.parseInt(value) : (Integer) wrapper.getPropertyValue(name);

				} catch (Exception e) {
					// These are substring matches, so any field whose name contains reconnectCount
					// gets 5. Every other int with unparseable text gets 0.
					if (fields[i].getName().contains("reconnectCount"))
						v = 5;
					else if (fields[i].getName().contains("batModeShutdownTime")) {
						v = 10;
					}
				}

				wrapper.setPropertyValue(name, v);
			} else {
				// Every other type, including float, is passed as the raw untrimmed string and
				// left to BeanWrapperImpl's conversion; a missing key becomes an empty string.
				value = properties.getProperty(key);
				value = value != null ? value : "";
				wrapper.setPropertyValue(name, value);
			}
		}
	}

	/**
	 * Reloads only globalConfig, and from the table already in memory rather than from the file,
	 * then rebuilds the map. An empty or absent ModBusComConfig leaves the map empty.
	 */
	public static void setModBusConfigs() {
		wrapProperties(globalConfig);
		modbusconfigMap.clear();
		String modbusInfo = globalConfig.getModBusComConfig();
		if (modbusInfo == null || "".equals(modbusInfo)) {
			return;
		}
		// split drops trailing empty entries, but an empty entry between two separators, as in
		// "a;;b", still reaches parseString.
		String[] modbusconfigs = modbusInfo.split(";");
		for (int item_i = 0; item_i < modbusconfigs.length; item_i++) {
			String config = modbusconfigs[item_i];
			ModBusConfig modbusconfig = new ModBusConfig();
			modbusconfig.parseString(config);
			// The first entry for a port wins; a later entry naming the same port is discarded.
			if (!modbusconfigMap.containsKey(modbusconfig.getComPort())) {
				modbusconfigMap.put(modbusconfig.getComPort(), modbusconfig);
			}
		}
	}

	/**
	 * Returns the live map, so a later setModBusConfigs call clears and refills what callers
	 * already hold.
	 */
	public static HashMap<String, ModBusConfig> getModBusConfig() {
		return modbusconfigMap;
	}

	/**
	 * An unknown port yields a new default ModBusConfig that is not added to the map, so each such
	 * call returns a distinct object.
	 */
	public static ModBusConfig getModBusConfigbyComPort(String comPort) {
		if (getModBusConfig().containsKey(comPort)) {
			return getModBusConfig().get(comPort);
		} else {
			return new ModBusConfig();
		}
	}

	/**
	 * Copies each declared field's value into the shared table as a string (a float 2 becomes
	 * "2.0", a null becomes "null"), then overwrites the file with every key in the table. If any
	 * step throws, the default locale stays US, because the restore is not in a finally.
	 */
	public static void updateProperties(Object obj) throws Exception {
		Locale curLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		Field[] fields = obj.getClass().getDeclaredFields();
		String className = obj.getClass().getSimpleName();
		BeanWrapperImpl wrapper = new BeanWrapperImpl(obj);
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			if (name.equals("serialVersionUID"))
				continue;
			String key = className + "." + name;
			Object obj1 = wrapper.getPropertyValue(name);
			properties.setProperty(key, obj1 + "");
		}
		FileOutputStream oFile = new FileOutputStream(System.getProperty("user.dir") + File.separator + "config" + File.separator + "ups.properties");
		properties.store(oFile, "last update time" + new Date().toString());
		if (oFile != null) {
			oFile.close();
		}
		Locale.setDefault(curLocale);
	}

	/**
	 * Changes neither the locale nor any bean; the bean field matching key keeps its old value
	 * until the next reload.
	 */
	public static void updateProperty(String key, String value) throws Exception {
		properties.setProperty(key, value);
		FileOutputStream oFile = new FileOutputStream(System.getProperty("user.dir") + File.separator + "config" + File.separator + "ups.properties");
		properties.store(oFile, "last update time" + new Date().toString());
		if (oFile != null) {
			oFile.close();
		}
	}

	/**
	 * Returns null for an absent key.
	 */
	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Same reload as initProperties, except that the default locale is left untouched.
	 */
	public static void refreshProperties() {
		String propFile = System.getProperty("user.dir") + File.separator + "config" + File.separator + "ups.properties";
		InputStream in = null;
		try {
			in = new FileInputStream(propFile);
			properties = new Properties();
			properties.load(in);
			wrapProperties(globalConfig);
			wrapProperties(customerConfig);
			wrapProperties(shutdown);
			wrapProperties(smsInfo);
			wrapProperties(emailInfo);
			wrapProperties(upgradeConfig);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Applies every object to prop, then writes the file once. Objects of the same class write the
	 * same keys, so the later one wins.
	 */
	public static void updateProperties(Object[] objs, Properties prop, File propFile) throws Exception {
		for (Object obj : objs) {
			updateProperties(obj, prop);
		}
		FileOutputStream oFile = new FileOutputStream(propFile);
		prop.store(oFile, "last update time" + new Date().toString());
		if (oFile != null) {
			oFile.close();
		}

	}

	public static void updateProperties(Object obj, Properties prop, File propFile) throws Exception {
		updateProperties(obj, prop);
		FileOutputStream oFile = new FileOutputStream(propFile);
		prop.store(oFile, "last update time" + new Date().toString());
		if (oFile != null) {
			oFile.close();
		}

	}

	/**
	 * Does no file I/O; its keys use the same SimpleClassName.field form, so the result reads back
	 * with wrapProperties.
	 */
	public static void updateProperties(Object obj, Properties prop) {
		Locale curLocale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		Field[] fields = obj.getClass().getDeclaredFields();
		String className = obj.getClass().getSimpleName();
		BeanWrapperImpl wrapper = new BeanWrapperImpl(obj);
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			if (name.equals("serialVersionUID"))
				continue;
			String key = className + "." + name;
			Object obj1 = wrapper.getPropertyValue(name);
			prop.setProperty(key, obj1 + "");
		}
		Locale.setDefault(curLocale);
	}

	/**
	 * Applies none of the per-type defaults of the one-argument form: each value goes to
	 * BeanWrapperImpl as the raw string, and an absent key passes null.
	 */
	public static void wrapProperties(Object obj, Properties prop) {
		Field[] fields = obj.getClass().getDeclaredFields();
		String className = obj.getClass().getSimpleName();
		BeanWrapperImpl wrapper = new BeanWrapperImpl(obj);
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();
			if (name.equals("serialVersionUID"))
				continue;
			String value;
			String key = className + "." + name;
			value = prop.getProperty(key);
			wrapper.setPropertyValue(name, value);
		}
	}

}

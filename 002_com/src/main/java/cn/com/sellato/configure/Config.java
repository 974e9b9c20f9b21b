/*
 * Loads key-value settings once, when the class is first used, from config/ups.properties under
 * the working directory. Static getters serve them and fall back to null, false or 0 on a missing
 * key or a failed load. updateProperty changes one key in memory and writes the whole set back to
 * the same file, and refreashProperties reloads it from disk. All state is static and shared by
 * every caller.
 */
package cn.com.sellato.configure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/*****************读取和保存配置信息的类*******************/
public class Config {
	protected static Logger logger = Logger.getLogger(Config.class);

	/**
	 * Stays null if the file cannot be opened during class loading, because it is created only
	 * after the stream opens. The getters then catch the resulting exception and return their
	 * fallback.
	 */
	private static Properties _properties;
	static{
		InputStream in = null;
		Locale locale = Locale.getDefault();
		// The JVM-wide default locale is switched to US for the load and restored in the finally
		// block, whether or not loading succeeds.
		Locale.setDefault(Locale.US);
		try {
			// 取得配置文件的存放路径
			String path = System.getProperty("user.dir") + File.separator
					+ "config" + File.separator + "ups.properties";
			_pathStr = path;
			in = new FileInputStream(path);
			_properties = new Properties();
			_properties.load(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				Locale.setDefault(locale);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * This field is declared after the static block but has no initializer, so the path assigned
	 * there is kept. An initializer here would overwrite it, because static initializers run in
	 * textual order.
	 */
	private static String _pathStr;

	
	public static String getString(String key) {
		String value = null;
		try {
			value = _properties.getProperty(key);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}
	
	public static String getString(String key, String defValue) {
		String value = null;
		try {
			value = _properties.getProperty(key);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Both a missing key and a failed load end here and give defValue.
		if (value == null) {
			return defValue;
		}
		return value;
	}

	/*
	 * 取得一个boolean类型的值
	 */
	public static boolean getBoolean(String key) {
		Boolean value = false;
		try {
			// new Boolean(String) is true only for "true" in any case. A missing key passes null,
			// which yields false.
			value = new Boolean(_properties.getProperty(key));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}

	/*
	 * 取得一个Integer类型的值
	 */
	public static int getInteger(String key) {
		int value = 0;
		try {
			// A missing key or non-numeric text throws NumberFormatException, which is printed and
			// leaves 0. A stored 0 therefore cannot be told apart from a failure.
			value = Integer.parseInt(_properties.getProperty(key));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return value;
	}


	public static void updateProperty(String key, String value) {
		// The file is read first if it has appeared since, so its other keys are written back.
		if (_properties == null) {
			refreashProperties();
		}
		if (_properties == null) {
			_properties = new Properties();
		}
		_properties.setProperty(key, value);
		try {
			FileOutputStream fileOut = new FileOutputStream(_pathStr);
			// store writes every key held in memory, not just the changed one, and replaces the
			// file's contents.
			_properties.store(fileOut, "last update time" + new Date().toString());
			if (fileOut != null) {
				fileOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void refreashProperties(){
		InputStream in = null;
		try {
			in = new FileInputStream(_pathStr);
			_properties = new Properties();
			_properties.load(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Prints user.dir, the base of the config file path, and the class path.
	 */
	public static void main(String[] args) {
		System.out.println(System.getProperty("user.dir"));
		System.out.println(System.getProperty("java.class.path"));
	}
}

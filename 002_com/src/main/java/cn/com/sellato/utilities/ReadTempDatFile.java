/*
 * Keeps key=value settings from config/temp.dat under the working directory in one static
 * Properties, loaded once when the class is first used. The static block creates the directory and
 * an empty file if they are missing, so a fresh install reads no keys. Getters read the loaded
 * copy, and updateProperty changes it and rewrites the file. Edits made to the file by other means
 * after loading are not seen.
 */
package cn.com.sellato.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

public class ReadTempDatFile {
	// 定义属性文件名
	private static final String FILE_NAME = "config/temp.dat";
	private static Properties _properties;
	private static String strfile = System.getProperty("user.dir") + "/"
			+ FILE_NAME;
	private static InputStream in = null;
	static {
		try {
			// The directory is the path up to the last slash, that is, the config folder under the
			// working directory.
			File dir = new File(strfile.substring(0, strfile.lastIndexOf("/")));
			File file = new File(strfile);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			in = new FileInputStream(file);
			// 实例化properties
			_properties = new Properties();
			// 加载properties配置文件
			_properties.load(in);
		} catch (Exception e) {
			// A failure before the Properties is created leaves _properties null; getString then
			// returns empty, while the other methods throw.
			System.err.println("ReadTempDatFile:" + e.getMessage());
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
	 * 读取String属性值
	 * 
	 * @param key
	 * @throws Exception
	 * @return String
	 */
	public static String getString(String key) throws Exception {
		// A key absent from the file gives null, not an empty string.
		if (_properties != null)
			return _properties.getProperty(key);
		else
			return "";
	}

	/**
	 * 读取int属性值
	 * 
	 * @param key
	 * @throws Exception
	 * @return int
	 */
	public static int getInteger(String key) throws Exception {
		// A missing or non-numeric value throws NumberFormatException instead of giving a default.
		int value = new Integer(_properties.getProperty(key)).intValue();
		return value;
	}

	public static float getFloat(String key) throws Exception {
		// A missing or non-numeric value also throws here; the Float is unboxed on return.
		Float value = new Float(_properties.getProperty(key));
		return value;
	}

	/**
	 * 修改属性文件某一个属性的值
	 * 
	 * @param key
	 * @param value
	 * @throws Exception
	 */
	public static void updateProperty(String key, String value)
			throws Exception {
		_properties.setProperty(key, value);
		// The in-memory change is made before the file is opened, so if opening fails, memory and
		// file differ. store then writes every loaded key, not only this one, with a timestamp
		// comment line.
		FileOutputStream fileOut = new FileOutputStream(strfile);

		try {
			_properties.store(fileOut, "last update time"
					+ new Date().toString());
		} finally {
			if (fileOut != null) {
				fileOut.close();
			}
		}

	}

	public static void main(String[] args) {
		 try {
			 System.out.println(ReadTempDatFile.getString("version"));
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

	}

}

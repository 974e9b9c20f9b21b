package cn.com.sellato.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;

/**
 * Writes a table as a CSV file "baseName_yyyyMMdd.csv" (UTF-8) into a folder: one line of column
 * titles, then one line per row.
 */
public class CSVUtil {
	public static Logger logger = Logger.getLogger(CSVUtil.class);

	private JTable table;
	private String[] titles;
	private String dir;
	private String baseName;

	/**
	 * @param titles the title line; null takes the table's column names
	 */
	public CSVUtil(JTable table, String[] titles, String dir, String baseName) {
		this.table = table;
		this.titles = titles;
		this.dir = dir;
		this.baseName = baseName;
	}

	public void execute() {
		TableModel model = table.getModel();
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// A port's path (Modbus, Taurus) is cut to its last part, as serial UPSs are named.
		String name = baseName.substring(baseName.lastIndexOf('/') + 1);
		File file = new File(folder, name + "_" + DateUtils.getNowDate("yyyyMMdd") + ".csv");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			int cols = model.getColumnCount();
			for (int j = 0; j < cols; j++) {
				w.write((j > 0 ? "," : "") + quote(titles != null ? titles[j] : model.getColumnName(j)));
			}
			w.write("\r\n");
			for (int i = 0; i < model.getRowCount(); i++) {
				for (int j = 0; j < cols; j++) {
					Object value = model.getValueAt(i, j);
					w.write((j > 0 ? "," : "") + quote(value == null ? "" : value.toString()));
				}
				w.write("\r\n");
			}
		} catch (Exception e) {
			logger.error("CSV export to " + file + " failed", e);
		}
	}

	/** Quotes a field that holds a comma, a quote or a line break. */
	private static String quote(String s) {
		if (s.indexOf(',') < 0 && s.indexOf('"') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
			return s;
		}
		return "\"" + s.replace("\"", "\"\"") + "\"";
	}
}

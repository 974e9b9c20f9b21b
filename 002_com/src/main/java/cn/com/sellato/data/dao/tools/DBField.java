package cn.com.sellato.data.dao.tools;

/**
 * One column of a DBTable. Types: 0 int, 1 varchar(len), 2 decimal(len,dec), 3 datetime,
 * 4 auto-increment int, 5 bit. The flag tells whether the column accepts NULL.
 */
public class DBField {

	private String name;
	private int type;
	private int len;
	private int dec;
	private boolean flag;
	private String def;

	public DBField(String name, int type, int len, int dec, boolean flag, String def) {
		this.name = name;
		this.type = type;
		this.len = len;
		this.dec = dec;
		this.flag = flag;
		this.def = def;
	}

	/**
	 * The column as written in CREATE TABLE. A NOT NULL column without a default gets MySQL's
	 * implicit one (0 or ''), so INSERTs that leave it out still work.
	 */
	public String getSql() {
		String sql = "`" + name + "` ";
		switch (type) {
		case 1:
			sql += "varchar(" + len + ")";
			break;
		case 2:
			sql += "decimal(" + len + "," + dec + ")";
			break;
		case 3:
			sql += "datetime";
			break;
		case 4:
			return sql + "int NOT NULL AUTO_INCREMENT";
		case 5:
			sql += "bit(1)";
			break;
		default:
			sql += "int";
		}
		if (def != null && def.length() > 0) {
			sql += " DEFAULT '" + def + "'";
		} else if (!flag && type != 3) {
			sql += (type == 1) ? " DEFAULT ''" : " DEFAULT 0";
		}
		return sql + (flag ? "" : " NOT NULL");
	}

	public String getName() {
		return name;
	}
}

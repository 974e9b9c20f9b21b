package cn.com.sellato.data.dao;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The one connection every DAO shares: embedded H2 in MySQL mode, file db/ups under the working
 * folder. Autocommit is on, so DAOs that never commit still store.
 */
public class DBManager {

	private static final String URL_OPTIONS = ";MODE=MySQL;DATABASE_TO_LOWER=TRUE"
			+ ";CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE";

	private static Connection conn = null;

	public static synchronized Connection getConnection() {
		try {
			if (conn == null || conn.isClosed()) {
				String path = System.getProperty("user.dir") + File.separator + "db"
						+ File.separator + "ups";
				conn = DriverManager.getConnection("jdbc:h2:file:" + path + URL_OPTIONS, "sa", "");
				conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot open database connection", e);
		}
		return conn;
	}
}

/*
 * Defines the CONFIG key/value settings table and the seed rows that give every setting its
 * starting value. The key is configKey. Every value is stored as text, so numbers and flags such
 * as '60' or 'true' have to be parsed by whoever reads them. The webPort seed depends on the
 * customer name read from CustomerConfig, so the same code seeds different ports for different
 * builds.
 */
package cn.com.sellato.data.dao.bean;

import cn.com.sellato.configure.CustomerConfig;
import cn.com.sellato.data.dao.tools.DBField;
import cn.com.sellato.data.dao.tools.DBTable;

import java.util.ArrayList;
import java.util.List;

public class DBConfig extends DBTable {

	@Override
	public void initFields() {
		// configKey is the primary key, so each seed INSERT below must use a distinct key or its
		// insert will clash with an earlier one.
		fields.add(new DBField("configKey",1,32,0,true,""));
		// The 20480-character value column holds every setting as a string, whatever its kind.
		fields.add(new DBField("value",1,20480,0,false,""));
		fields.add(new DBField("description",1,512,0,false,""));
	}

	@Override
	public String getPrimaryKey() {
		return "configKey";
	}

	@Override
	public String getTablename() {
		return "CONFIG";
	}

	@Override
	public List<String> getDefaultDataSqlList() {
    // Each statement supplies three positional values in column order (configKey, value,
    // description). All descriptions are seeded empty.
    List<String> defaultStrs = new ArrayList<String>();
    String str = "";
    str = "INSERT INTO CONFIG VALUES ('language', 'en_US', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('monitorModel', 'text', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('eventDataInterval', '5', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('maxAreaItemNum', '15', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('dataLimit', '100000000', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('eventLimit', '100000000', '')";
    defaultStrs.add(str);
    // Keys seeded with '' exist as rows from the start, so a lookup finds an empty value instead
    // of a missing row.
    str = "INSERT INTO CONFIG VALUES ('currentPortName', '', '')";
    defaultStrs.add(str);

    // The value is stored exactly as written here, so any code that compares against it must use
    // the same spelling.
    str = "INSERT INTO CONFIG VALUES ('temperature', 'celsiur', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('managerPassword', '200CEB26807D6BF99FD6F4F0D1CA54D4', '')";
    defaultStrs.add(str);

    // The date format is kept as pattern text and is not checked here.
    str = "INSERT INTO CONFIG VALUES ('dateFormat', 'YYYY-MM-DD', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('showExchange', 'false', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('upsTreeIpAddress', '', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('SnmpIps', '', '')";
    defaultStrs.add(str);
    
    // 162 is the standard SNMP trap port.
    str = "INSERT INTO CONFIG VALUES ('trapport', '162', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('dataRecordInterval', '60', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('dataAnalysisInterval', '2', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('batteryLifetime', '0', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('batteryWarnInterval', '1', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('autoDetect', 'true', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('useProxy', 'false', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('useAuth', 'false', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('useHttps', 'false', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('proxyIP', '', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('proxyPort', '', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('proxyUser', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('proxyPassword', '', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('fromZipPath', '', '')";
    defaultStrs.add(str);
    // The shutdown port here and the AJP port below are seeded separately from webPort and do not
    // vary by customer.
    str = "INSERT INTO CONFIG VALUES ('webShutdownPort', '8005', '')";
    defaultStrs.add(str);

    // The default web port depends on the customer build
    if (CustomerConfig.getString("CustomerName").equals("PowerShield SNMP Multi View")) {
      str = "INSERT INTO CONFIG VALUES ('webPort', '15180', '')";
    } else if (CustomerConfig.getString("CustomerName").equals("NEXTVision Pro")) {
      str = "INSERT INTO CONFIG VALUES ('webPort', '15184', '')";
    } else {
      str = "INSERT INTO CONFIG VALUES ('webPort', '15178', '')";
    }
    // Exactly one webPort row is added, whichever branch ran.
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('ajpPort', '8009', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('downloadDir', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('tempDir', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('saveDir', '', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('SmsInfo_comPort', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('SmsInfo_bit', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('SmsInfo_PDU', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('SmsInfo_mobileNums', '', '')";
    defaultStrs.add(str);

    // The EmailInfo_ prefix groups the mail settings: plain port 25 and SSL port 465 are both
    // seeded, with SSL and TLS off and authentication on.
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_account', 'account', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_smtp', 'smtp.test.com', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_password', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_sender', 'account@test.com', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_port', '25', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_needAuth', 'true', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_recievers', '', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_enableNone', 'true', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_sslPort', '465', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_enableSSL', 'false', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('EmailInfo_enableTLS', 'false', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('autoStart', 'true', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('exitMonitor', 'false', '')";
    defaultStrs.add(str);

    str = "INSERT INTO CONFIG VALUES ('dataBackupInterval', '60', '')";
    defaultStrs.add(str);
    str = "INSERT INTO CONFIG VALUES ('dataBackupPath', '', '')";
    defaultStrs.add(str);
    // The backup time is a 24-hour "HH:MM" string, which is text like every other value.
    str = "INSERT INTO CONFIG VALUES ('dataBackupTime', '23:59', '')";
    defaultStrs.add(str);
    return defaultStrs;
	}

	@Override
	public void initIndecies() {
	}

}

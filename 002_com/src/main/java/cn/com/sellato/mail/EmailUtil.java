/*
 * Defines a mail-sending base whose two methods do nothing and always return false.
 */
package cn.com.sellato.mail;

import cn.com.sellato.configure.EmailInfo;

public class EmailUtil {

	public boolean sendMail(String to, String subject, String content) {
		return false;
	}

	public boolean send(EmailInfo mail, String receiver, String subject,
			String content) {
		return false;
	}
}

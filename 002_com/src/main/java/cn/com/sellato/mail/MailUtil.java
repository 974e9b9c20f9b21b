/*
 * Sends one message over SMTP with Commons Email's HtmlEmail, taking host, port, sender,
 * credentials and SSL/TLS flags from an EmailInfo. It overrides the base send so that callers get
 * true once send() returns and false when an EmailException is thrown.
 */
package cn.com.sellato.mail;

import cn.com.sellato.configure.EmailInfo;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.log4j.Logger;

public class MailUtil extends EmailUtil {
	protected final Logger logger = Logger.getLogger(getClass());
	public static final String ENCODEING = "UTF-8";

	@Override
	public boolean send(EmailInfo mail, String receiver, String subject,
			String content) {

		HtmlEmail email = new HtmlEmail();

		try {

			if (mail.isEnableSSL()) {
				email.setSSLOnConnect(true);
			} else {
				email.setSSLOnConnect(false);
			}

			// TLS mode both enables and requires STARTTLS, so the send fails instead of continuing
			// in plain text when the server does not offer it.
			if (mail.isEnableTLS()) {
				email.setStartTLSEnabled(true);
				email.setStartTLSRequired(true);
			} else {
				email.setStartTLSEnabled(false);
				email.setStartTLSRequired(false);
			}

			email.setHostName(mail.getSmtp());
			email.setSmtpPort(mail.getPort());
			email.setCharset(ENCODEING);
			email.addTo(receiver);
			// The sender is the From address and the account is passed as its display name.
			email.setFrom(mail.getSender(), mail.getAccount());

			// Credentials are set only when authentication is required, so the account and
			// password are ignored otherwise.
			if (mail.getNeedAuth()) {
				email.setAuthentication(mail.getAccount(), mail.getPassword());
			}

			email.setSubject(subject);
			email.setMsg(content);
			email.send();

			if (logger.isDebugEnabled()) {
				logger.debug(mail.getSender() + " 发送邮件到 " + receiver);
				logger.debug("发送邮件内容： " + content);
			}

			return true;

		} catch (EmailException e) {

			// Only EmailException is caught; any other runtime exception, such as one from a null
			// EmailInfo, reaches the caller.
			e.printStackTrace();
			logger.info(mail.getSender() + " 发送邮件到 " + receiver + " 失败");
			return false;
		}

	}

	public static void main(String[] args) {

		// Builds a sample configuration and sends one test message to the configured receiver.
		EmailInfo mail = new EmailInfo();
		mail.setSmtp("mail.example");
		mail.setSender("user@mail.example");
		mail.setRecievers("user@mail.example");
		mail.setAccount("user@mail.example");
		mail.setPassword("PASSWORD");
		mail.setNeedAuth(false);

		String subject = "测试163邮件发送";
		String message = "测试测试测试测试测试测试测试测试测试测试测试测试测试";

		MailUtil mailUtil = new MailUtil();
		mailUtil.send(mail, mail.getRecievers(), subject, message);

	}
}

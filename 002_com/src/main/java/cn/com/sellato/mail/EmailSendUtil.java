package cn.com.sellato.mail;

import cn.com.sellato.configure.EmailInfo;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;
import org.apache.log4j.Logger;

/**
 * Sends mail over plain SMTP (the "None" security choice): no SSL, no STARTTLS. Logs in with the
 * account and password only when getNeedAuth is true.
 */
public class EmailSendUtil extends EmailUtil {
	protected final Logger logger = Logger.getLogger(getClass());

	private EmailInfo info;

	public EmailSendUtil(EmailInfo info) {
		this.info = info;
	}

	@Override
	public boolean sendMail(String to, String subject, String content) {
		SimpleEmail email = new SimpleEmail();
		try {
			email.setHostName(info.getSmtp());
			email.setSmtpPort(info.getPort());
			email.setSSLOnConnect(false);
			email.setStartTLSEnabled(false);
			email.setCharset(MailUtil.ENCODEING);
			email.addTo(to);
			// As in MailUtil: the sender is the From address, the account its display name.
			email.setFrom(info.getSender(), info.getAccount());
			if (info.getNeedAuth()) {
				email.setAuthentication(info.getAccount(), info.getPassword());
			}
			email.setSubject(subject);
			email.setMsg(content);
			email.send();
			logger.debug(info.getSender() + " sent mail to " + to);
			return true;
		} catch (EmailException e) {
			logger.info(info.getSender() + " failed to send mail to " + to + ": " + e.getMessage());
			return false;
		}
	}
}

/*
 * Sends one email through an SMTP server described by an EmailInfo, using Commons Email's
 * HtmlEmail, and reports success as a boolean instead of throwing. The SSL, STARTTLS, host, port,
 * charset, sender and optional login all come from the EmailInfo, and main shows one such
 * configuration.
 */
package cn.com.sellato.mail;

import cn.com.sellato.configure.EmailInfo;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.apache.log4j.Logger;

public class MailUtil extends EmailUtil {
	protected final Logger logger = Logger.getLogger(getClass());
	public static final String ENCODEING="UTF-8";
	
	@Override
	public boolean send(EmailInfo mail, String receiver, String subject,
			String content) {
		HtmlEmail email = new HtmlEmail();
		try {
			if(mail.isEnableSSL()) {
				email.setSSLOnConnect(true);
			} else {
				email.setSSLOnConnect(false);
			}
			
			if(mail.isEnableTLS()) {
				email.setStartTLSEnabled(true);
				// With STARTTLS required, sending fails with an EmailException if the server will
				// not upgrade the connection.
				email.setStartTLSRequired(true);
			} else {
				email.setStartTLSEnabled(false);
				email.setStartTLSRequired(false);
			}
			
			email.setHostName(mail.getSmtp());
			email.setSmtpPort(mail.getPort());
			email.setCharset(ENCODEING);
			email.addTo(receiver);
			// The account is passed as the sender's display name, not as an address.
			email.setFrom(mail.getSender(), mail.getAccount());
			if(mail.getNeedAuth()) {
				email.setAuthentication(mail.getAccount(), mail.getPassword());
			}
			email.setSubject(subject);
			email.setMsg(content);
			email.send();
			// These lines run only after send() returned, so content is logged only for
			// successful, debug-enabled sends.
			if (logger.isDebugEnabled()) {
				logger.debug(mail.getSender() + " 发送邮件到 " + receiver);
				logger.debug("发送邮件内容： " + content);
			}
		} catch (EmailException e) {
			e.printStackTrace();
			logger.info(mail.getSender() + " 发送邮件到 " + receiver + " 失败" );
			return false;
		}
		return true;
	}
	
	public static void main(String args[]) {
		EmailInfo eInfo = new EmailInfo();
		eInfo.setSmtp("smtp.163.com");
		eInfo.setSender("sender@mail.example");
		eInfo.setRecievers("receiver@mail.example");
		eInfo.setAccount("sender");
		eInfo.setPassword("PASSWORD_PLACEHOLDER");
		eInfo.setNeedAuth(true);
		eInfo.setEnableTLS(true);
		eInfo.setEnableSSL(false);
		eInfo.setPort(25);
		String subject = "测试163邮件发送";
		String content = "测试测试测试测试测试测试测试测试测试测试测试测试测试";
		MailUtil mailUtil = new MailUtil();
		mailUtil.send(eInfo, eInfo.getRecievers(), subject, content);
	}
}

/*
 * Sends one event notification on its own thread, first as SMS through a modem and then as email.
 * The text is built from the port, event name and type in Chinese or English, per GlobalConfig.
 * SMS text over 50 UTF-8 bytes is split by smsMessage, and email goes through EmailSendUtil or
 * MailUtil, depending on EmailInfo.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.EmailInfo;
import cn.com.sellato.configure.GlobalConfig;
import cn.com.sellato.configure.PropertiesUtils;
import cn.com.sellato.configure.SmsInfo;
import cn.com.sellato.data.bean.EletricEvent;
import cn.com.sellato.mail.EmailSendUtil;
import cn.com.sellato.mail.EmailUtil;
import cn.com.sellato.mail.MailUtil;
import cn.com.sellato.modem.ModemAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendEventsUtil extends Thread {

	private String portName;
	private String eventName;
	private String eventType;
	private EletricEvent eventConfig;
	private GlobalConfig globalConfig;

	public SendEventsUtil(String portName,String eventType,String eventName, EletricEvent eventConfig,GlobalConfig globalConfig) {
		this.portName = portName;
		this.eventType = eventType;
		this.eventName = eventName;
		this.eventConfig = eventConfig;
		this.globalConfig = globalConfig;
	}

	@Override
	public void run() {
		String content = null;
		if(globalConfig.getLanguage().equals("zh_CN")){
			content = portName + "；  发生 " + eventName + "；  类型:" + eventType;
		}else{
			content = portName + ";  occur: " + eventName + ";  type:" + eventType;
		}
		//发送短信通知
		SmsInfo smsInfo = new SmsInfo();
		PropertiesUtils.wrapProperties(smsInfo);
		// Mobile numbers are comma-separated; SMS is attempted only when that string is non-empty,
		// and each part opens its own ModemAdapter in PDU or AT mode, with failures reported on
		// stderr and not retried.
		String [] destinations = eventConfig.getMobileStr().split(",");
		if(eventConfig.getMobileStr().length() > 0){
			try {
				if(content.getBytes("UTF-8").length > 50){
					List<String> smss = smsMessage(content);
					for(String sms : smss){
						ModemAdapter adapter = new ModemAdapter(smsInfo.getComPort(), Integer.parseInt(smsInfo.getBit()), destinations , sms);
						if(!(smsInfo.isPdu() ? adapter.startSendForPDU() : adapter.startSendForAT())){
							System.err.println("SMS not sent on port " + smsInfo.getComPort() + ": " + sms);
						}
					}
				}else{
					ModemAdapter adapter = new ModemAdapter(smsInfo.getComPort(), Integer.parseInt(smsInfo.getBit()), destinations , content);
					if(!(smsInfo.isPdu() ? adapter.startSendForPDU() : adapter.startSendForAT())){
						System.err.println("SMS not sent on port " + smsInfo.getComPort() + ": " + content);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//发送邮件通知
		EmailInfo info = new EmailInfo();
		PropertiesUtils.wrapProperties(info);

		// 获取收件人代码
		String emailReceivers = eventConfig.getEmailStr();
		EmailUtil sendmail  = null;
		// When isEnableNone is true, EmailSendUtil.sendMail is used; otherwise MailUtil.send
		// receives the EmailInfo with each message.
		boolean isSendMail = info.isEnableNone();
		if (isSendMail) {
			sendmail = new EmailSendUtil(info);
		} else {
			sendmail = new MailUtil();
		}
		// SMTP、发件人和收件人均未配置时不发送
		if (info.getSmtp().length() == 0 && info.getAccount().length() == 0 && emailReceivers.length() == 0) {
			return;
		}
		if(globalConfig.getLanguage().equals("zh_CN")){
			content = portName + "；  " + "\r\n事件: " + eventName + "；  " + "\r\n类型: " + eventType;
		}else{
			content = portName + ";  " + "\r\nEvent: " + eventName + ";  " + "\r\nType: " + eventType;
		}
		content += ";  " + "\r\nContact: " + info.getAccount() + ";  " + "\r\nDateTime: " + DateUtils.getFormatTimestamp(new Date());
		String[] strs = null;
		// Receivers split on commas are trimmed one by one; a single receiver is passed as
		// configured, without trimming.
		if (emailReceivers.indexOf(",") != -1) {
			strs = emailReceivers.split(",");
		}
		if (strs != null) {
			for (int i = 0; i < strs.length; i++) {
				String receiver = strs[i].trim();
				if (isSendMail) {
					sendmail.sendMail(receiver,eventName,content);
				} else {
					sendmail.send(info, receiver, eventName, content);
				}
			}
		} else {
			if (isSendMail) {
				sendmail.sendMail(emailReceivers,eventName,content);
			} else {
				sendmail.send(info, emailReceivers, eventName, content);
			}
		}
	}

	/**
	 * The limit is 50 UTF-8 bytes per part. For zh_CN, zh_TW and jp_JP the text is cut into byte
	 * chunks of at most 48 bytes; other languages are packed by whole words. On an exception, the
	 * parts gathered so far are returned.
	 */
	private List<String> smsMessage(String message) {
		String language = globalConfig.getLanguage();
		int i = 0;
		List<String> sms = new ArrayList<String>();
		try {
			System.out.println("========message: " + message);
			if(language.equals("zh_CN") || language.equals("zh_TW")
					|| language.equals("jp_JP")){
				byte[] bytes = message.getBytes("UTF-8");
				while(bytes.length > 50){
					String split = new String(bytes,0,48,"UTF-8");
					split = stringSplit(bytes, message, split, 0, 48);
					System.out.println(i++ + "--------------------split: " + split);
					sms.add(split);
					// split is decoded from the leading bytes of message, so removing its
					// character count moves past it.
					message = message.substring(split.length());
					bytes = message.getBytes("UTF-8"); 
				}
				sms.add(message);
			}else{
				String[] array = message.split(" ");
				String split = "";
				String temp = "";
				int item = 0;
				while(item < array.length){
					split = temp;
					// Each word keeps a trailing space. With 19-character ASCII words, three words
					// reach 60 bytes, so the first two (40 bytes) form a part and the third starts
					// the next; a lone word over 50 bytes becomes its own oversized part on the
					// following pass.
					temp = temp + array[item] + " ";
					byte[] bytes = temp.getBytes("UTF-8");
					if(bytes.length > 50){
						if(split.equals("")){
							item++; 
							continue;
						}
						sms.add(split);
						temp = "";
					}else{
						item++;
					}
				}
				if(!temp.equals(""))
					sms.add(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sms;
	}

	/**
	 * Shrinks a decoded prefix one byte at a time until message contains it, so a multi-byte
	 * character cut at the end is dropped: after one ASCII byte and three-byte characters, 48
	 * bytes end two bytes into a character, and the loop settles on 46.
	 */
	private String stringSplit(byte[] bytes,String message,String split, 
			int head, int tail) throws UnsupportedEncodingException {
		while(tail > head){
			if(message.contains(split)){
				message = message.substring(split.length());
				break;
			}else{
				split = new String(bytes,head,--tail,"UTF-8");
			};
		}
		return split;
	}

}

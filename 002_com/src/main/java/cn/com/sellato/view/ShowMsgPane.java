/*
 * Appends log messages to a JTextPane. One form splits off an optional bracketed prefix, looks up
 * the rest as a key and adds a timestamp; the other appends raw lines. Both rebuild the whole text
 * and move the caret to the end, so the newest line stays in view.
 */
package cn.com.sellato.view;

import cn.com.sellato.view.component.I18NListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextPane;

public class ShowMsgPane implements I18NListener{
	
	@Override
	public void changeLang() {
		// 改变语言不做处理
	}
	
	
	public static void showMsg(JTextPane showMsg, String msg,boolean n) {
		String strMsg="";
		String strPre="";
		// For "[COM1]key" the prefix is "COM1" and the lookup key is "key"; a message without a
		// leading bracket keeps an empty prefix.
		if (msg.startsWith("[")) {
			strMsg=msg.substring(msg.indexOf("]")+1);
			strPre=msg.substring(1, msg.indexOf("]"));
		}else{
			strMsg=msg;
		}
		// 接收消息，并插入到输出窗口;n代表是否换行
		StringBuffer str = new StringBuffer();

		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");// 设置日期格式
		String time = df.format(new Date());
		str.append(showMsg.getText())
				.append(new StringBuilder("[").append(time).append("]   ").append(strPre).append(" ").append(
				bd.getString(strMsg)).toString());
		if(n){
			str.append("\n");
		}
		showMsg.setText(str.toString());
		showMsg.setCaretPosition(showMsg.getText().length());
	}
	/**
	 * Each string is appended as is on its own line, with no timestamp and no key lookup.
	 */
	public static void showMsg(JTextPane showMsg, String[] msgs) {
		// 接收消息，并插入到输出窗口
		StringBuffer str = new StringBuffer();
		str.append(showMsg.getText());
		for (String msg : msgs) {
			str.append(msg);
			str.append("\n");
		}
		showMsg.setText(str.toString());
		showMsg.setCaretPosition(showMsg.getText().length());
	}

}

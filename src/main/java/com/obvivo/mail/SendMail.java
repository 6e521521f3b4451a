/*
 * Mails the stored error log. makeMail reads the log through LogsFile and prefixes app info,
 * MailSender sends it, and the log files are deleted only after a successful send.
 */
package com.obvivo.mail;

import android.content.Context;

import com.obvivo.passenger.R;
import com.obvivo.util.LogSwitch;
import com.obvivo.util.LogsFile;
import com.obvivo.util.UtilsBase;

public class SendMail {
	private final String TAG = this.getClass().getSimpleName();
	/**发送异常日志到邮件
	 * @param context*/
	public void sendException(Context context){
		// A null result means no log content was read, so nothing is sent.
		MailBean mailBean = makeMail(context);
		if (mailBean == null) {
			LogSwitch.i(TAG, "没有错误日志发送!");
			return;
		}
		
		MailSender sms = new MailSender();
		boolean isSend = sms.sendTextMail(mailBean);
		// On failure the logs are left in place, so a later call sends them again.
		if (isSend) {
			LogsFile logFile = new LogsFile(context);
			logFile.deleteLogs();
			LogSwitch.i(TAG, "已删除错误日志文件!");
		}else {
			LogSwitch.i(TAG, "错误日志发送失败!");
		}
	}
	
	/**制作邮件内容*/
	private  MailBean makeMail(Context context){
		MailBean mailBean = new MailBean();
		// The host and port come from the system properties passenger.smtp.host and
		// passenger.smtp.port, falling back to the defaults shown.
		mailBean.setMailServerHost(System.getProperty("passenger.smtp.host", "smtp.163.com"));//邮件服务器地址
		mailBean.setMailServerPort(System.getProperty("passenger.smtp.port", "25"));//邮件服务器端口
		// Validation on makes MailSender build a VerifyAccount from the user name and password
		// below.
		mailBean.setValidate(true);
		mailBean.setToAddress("recipient@mail.example");// 收件人
		mailBean.setUserName("mailuser");// 账号
		mailBean.setUserPwd("YOUR_MAIL_PASSWORD");// 密码
		mailBean.setFromAddress("mailuser@mail.example");// 发件人邮箱
		// The subject is the fixed prefix plus the app_name string resource, so mails from
		// different builds can be told apart.
		String subject = "Exception_android_"+context.getResources().getString(R.string.app_name);
		mailBean.setMailTheme(subject);// 主题
		
		LogsFile logFile = new LogsFile(context);
		String content = logFile.readLogs();
		// A null read returns null instead of a mail with no body.
		if (content != null) {
			UtilsBase utils = new UtilsBase();
			// App info comes before the log text in the body.
			content = utils.getAppInfo(context)+content;
			mailBean.setMailContent(content);
		}else {
			mailBean = null;
		}
		
		return mailBean;
	}
}

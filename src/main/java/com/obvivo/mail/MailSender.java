/*
 * Sends a plain-text mail through JavaMail. The constructor installs StrictMode policies; then
 * sendTextMail builds a MIME message from a MailBean, authenticating with VerifyAccount when
 * validation is on, and reports success as a boolean.
 */
package com.obvivo.mail;

import android.os.StrictMode;

import com.obvivo.util.LogSwitch;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 简单邮件（不带附件的邮件）发送器
 */
public class MailSender {
	/**
	 * Installs a thread policy that detects disk and network access, and a VM policy whose
	 * penaltyDeath ends the process when a leaked SQLite object is found.
	 */
	public MailSender() {
		StrictMode.ThreadPolicy.Builder builder = new 	StrictMode.ThreadPolicy.Builder();  
		builder.detectDiskReads();
		builder.detectDiskWrites();
		builder.detectNetwork(); 

		StrictMode.setThreadPolicy(builder.build());
		StrictMode.VmPolicy.Builder VMBuilder = new StrictMode.VmPolicy.Builder();
		VMBuilder.detectLeakedSqlLiteObjects();
		VMBuilder.penaltyDeath();
		StrictMode.setVmPolicy(VMBuilder.build());
	}
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * 以文本格式发送邮件
	 * @param mailBean 待发送的邮件的信息
	 */
	public boolean sendTextMail(MailBean mailBean) {
		// 判断是否需要身份认证
		VerifyAccount authenticator = null;
		// The bean supplies the SMTP session properties, such as the host and port set by
		// SendMail.
		Properties pro = mailBean.getProperties();
		// With validation off, the authenticator stays null and the session is built without
		// credentials.
		if (mailBean.isValidate()) { // 如果需要身份认证，则创建一个密码验证器
			authenticator = new VerifyAccount(mailBean.getUserName(), mailBean.getUserPwd());
		}
		// 根据邮件会话属性和密码验证器构造一个发送邮件的session
		Session sendMailSession = Session.getDefaultInstance(pro, authenticator);
		// Any failure while building or sending, such as a malformed address or an SMTP error,
		// lands in the catch block below and gives false.
		try {
			// 根据session创建一个邮件消息
			Message mailMessage = new MimeMessage(sendMailSession);
			// 创建邮件发送者地址
			Address from = new InternetAddress(mailBean.getFromAddress());
			// 设置邮件消息的发送者
			mailMessage.setFrom(from);
			// 创建邮件的接收者地址，并设置到邮件消息中
			Address to = new InternetAddress(mailBean.getToAddress());
			// Message.RecipientType.TO属性表示接收者的类型为TO  
			mailMessage.setRecipient(Message.RecipientType.TO, to);
			// 设置邮件消息的主题
			mailMessage.setSubject(mailBean.getMailTheme());
			// 设置邮件消息发送的时间
			mailMessage.setSentDate(new Date());
	
			// 设置邮件消息的主要内容
			String mailContent =	mailBean.getMailContent();
			// setText sends the body as plain text with no attachments.
			mailMessage.setText(mailContent);
			// 发送邮件
			Transport.send(mailMessage);
			// true only means that Transport.send returned without throwing.
			return true;
		} catch (Exception e) {
			LogSwitch.e(TAG, e);
		}
		// Reached only after an exception has been logged.
		return false;
	}
}

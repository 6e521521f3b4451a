/*
 * Carries the settings and content of one mail: server, port, auth flag, sender, recipient,
 * account, subject and body. Host and port have no getters; they leave the bean only through
 * getProperties, as JavaMail SMTP session properties. The other fields are read through getters.
 */
package com.obvivo.mail;

import java.util.Properties;

/**
 * 待发送邮件的信息
 */
public class MailBean {
	private String mailServerHost;// 邮件服务器地址
	private String mailServerPort;// 邮件服务器端口
	private boolean validate;// 是否需要身份认证
	private String fromAddress;// 发件人
	private String toAddress;// 收件人
	private String userName;// 账号
	private String userPwd;// 密码
	private String mailTheme;// 主题
	private String mailContent;// 内容

	/**SMTP 会话属性*/
	public Properties getProperties() {
		Properties p = new Properties();
		// A null host or port here throws, because Properties is a Hashtable and rejects null
		// values, so both setters must run first.
		p.put("mail.smtp.host", mailServerHost);
		p.put("mail.smtp.port", mailServerPort);
		// The flag is stored as the text true or false, the form the mail.smtp.auth key expects.
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}

	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}
	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}
	public boolean isValidate() {
		return validate;
	}
	public void setValidate(boolean validate) {
		this.validate = validate;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public String getMailTheme() {
		return mailTheme;
	}
	public void setMailTheme(String mailTheme) {
		this.mailTheme = mailTheme;
	}
	public String getMailContent() {
		return mailContent;
	}
	public void setMailContent(String mailContent) {
		this.mailContent = mailContent;
	}
}

/*
 * JavaMail authenticator that returns the stored user name and password whenever the mail session
 * asks for credentials.
 */
package com.obvivo.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**邮件账号的密码验证器*/
public class VerifyAccount extends Authenticator {
  private String userName = null;
  private String userPwd = null;

  public VerifyAccount(String username, String userPwd) {
      super();
      userName = username;
      this.userPwd = userPwd;
  }

  /**
   * Called by JavaMail during SMTP login; it builds a new PasswordAuthentication on each call.
   */
  @Override
  protected PasswordAuthentication getPasswordAuthentication() {
      return new PasswordAuthentication(userName, userPwd);
  }
}

/*
 * Login result with phone, token and user info; getSecretPhone keeps the first three and last four
 * characters, e.g. 13812345678 gives 138****5678, and needs a phone of at least four characters.
 */
package com.obvivo.bean;

public class LoginResponseBean extends ResultBean{

    public String phone;
    public String token;
    public UserInfoBean userInfo;

    public String getSecretPhone() {
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
    }

}

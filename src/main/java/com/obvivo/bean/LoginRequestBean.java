/*
 * Login request carrying the phone number, the entered code and terID.
 */
package com.obvivo.bean;

public class LoginRequestBean{

    public String phone;
    public String code;
    public String terID;// 终端ID 唯一用户标识
}

/*
 * Phone, token and terID, the three fields of this login payload.
 */
package com.obvivo.bean;

public class TLoginBean {

    public String phone;
    public String token;
    public String terID;// 终端ID 唯一用户标识
}

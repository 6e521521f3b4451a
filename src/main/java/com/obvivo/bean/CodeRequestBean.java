/*
 * Carries a phone number and terID as this request's two fields.
 */
package com.obvivo.bean;

public class CodeRequestBean{

    public String phone;
    public String terID;// 终端ID 唯一用户标识
}

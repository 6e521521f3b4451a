/*
 * Profile update payload with phone, signName and phoneMachineCode; passengerPass defaults to an
 * empty string.
 */
package com.obvivo.bean;

public class UserInfoUpdateBean{

    public String headImg;
    public String nickName;
    public String sex;
    public String age;
    public String phoneNumber;
    public String signName;
    public String passengerPass = "";
    public String phoneMachineCode; // 手机机身号
}

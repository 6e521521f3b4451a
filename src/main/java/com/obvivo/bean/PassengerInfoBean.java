/*
 * Passenger's phone, level, head image, nickname and sex code.
 */
package com.obvivo.bean;

public class PassengerInfoBean {

    public String phone;
    public int level;
    public String headImg;
    public String nickName;
    public int sex;
}

/*
 * Passenger data; getLelvel gives [VIP3] for level 3, and getPhone gives 尾号5678 for 13812345678,
 * needing at least four characters.
 */
package com.obvivo.bean;

public class TPassengerBean {

    public String phone;
    public int level;
    public String headImg;
    public String nickName;
    public String getLelvel(){
        return "[VIP"+level+"]";
    }
    public String getPhone(){
        return "尾号"+phone.substring(phone.length() - 4, phone.length());
    }
}

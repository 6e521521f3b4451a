/*
 * One conversation entry with sender details, vehicle data, read state and its list of messages;
 * unread starts at 10 until overwritten.
 */
package com.obvivo.bean;

import java.util.List;

public class MsgsCustomerBean{

    public String id; //消息ID号
    public String head;
    public int unread = 10;
    public String date;
    public String summary;
    public boolean read;
    public String realName; //小蜜蜂姓名
    public String color;// 颜色
    public String model; // 车牌型号
    public String plate; // 车牌号
    public List<MsgCustomerBean> conversations; //会话内容
}

/*
 * One chat message with head, date, text, type and unread index.
 */
package com.obvivo.bean;

public class MsgCustomerBean{

    public String head;
    public String date;
    public String msg;
    public int type;// 1表示自己
    public int indexUnread;//-1表示用户的消息，默认为自己消息
}

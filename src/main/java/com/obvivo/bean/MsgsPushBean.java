/*
 * One pushed message: ID, type, head, title, read flag, summary, date and link.
 */
package com.obvivo.bean;

public class MsgsPushBean{

    public String id;
    public int type; // 消息标题类型
    public String head;
    public String title;
    public boolean read;
    public String summary;
    public String date;
    public String advertUrl; // 广告链接网址
}

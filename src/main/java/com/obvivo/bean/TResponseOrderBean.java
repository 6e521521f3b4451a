/*
 * Order response with a status code, a message that is empty by default, an order ID and a phone.
 */
package com.obvivo.bean;

public class TResponseOrderBean {

    public int status; //0表示：成功接收订单，1表示：订单状态不正确，2表示：订单ID为数字不正确，3表示：订单过期，4表示：订单不在缓存中，6表示：请求参数错误
    public String msg = "";
    public String orderID;
    public String phone;
}

/*
 * One row of order history: ID, amount, start and end places, time, state and type codes, judge,
 * remark, error message and driver details.
 */
package com.obvivo.bean;

public class HistoryOrderItemBean{

    public String orderID;
    public float totalPrice; // 订单金额
    public String starPlace;
    public String endPlace;
    public String orderTime;
    public int orderState;
    public int orderType;
    public int judge;
    public int loadType;// 订单类型，0单价单，1拼单
    public String remark;// 备注
    public String errMsg;// 错误信息
    public String driverName;
    public String driverHead;// 司机头像

}

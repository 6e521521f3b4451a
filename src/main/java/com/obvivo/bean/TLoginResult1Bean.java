/*
 * Result carrying an order as PayOrderDataBean and a string userID.
 */
package com.obvivo.bean;

public class TLoginResult1Bean extends ResultBean{

    public PayOrderDataBean order; //代驾正常的订单信息
    public String userID;
}

/*
 * Wraps the order info together with a la and lo coordinate pair.
 */
package com.obvivo.bean;

public class OrderMakeBean {

    /**
     * 订单基本信息
     */
    public OrderInfoBean orderinfo;
    public double la;
    public double lo;

}

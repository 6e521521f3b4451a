/*
 * Order data with TOrderRealBean addresses, an untyped appointment extra, a double price and a
 * TPassengerBean passenger.
 */
package com.obvivo.bean;

/**
 *
 *  恢复代驾中业务
 */
public class TOrderBean {

    public String orderID;
    public int orderType;
    public int loadType;
    public TOrderRealBean realOrderExtra;
    public Object appointmentOrderExtra;
    public double price;
    public int addPrice;
    public TPassengerBean passenger;

}

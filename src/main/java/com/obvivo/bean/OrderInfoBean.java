/*
 * Core order data: ID, type codes, immediate or appointment details, prices, passenger and state,
 * with orderID defaulting to empty.
 */
package com.obvivo.bean;

public class OrderInfoBean {

    public String orderID = "";
    public int orderType;
    public int loadType;
    public AddressBean realOrderExtra;
    public AppointmentOrderBean appointmentOrderExtra;
    public int price;
    public int addPrice;
    public PassengerInfoBean passenger;
    public int orderState;

}

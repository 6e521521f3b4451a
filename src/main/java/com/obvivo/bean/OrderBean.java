/*
 * Ties an order ID to its passenger and trip addresses.
 */
package com.obvivo.bean;

public class OrderBean{

    public String orderID;
    public PassengerInfoBean passengerInfo;
    public AddressBean address;
}

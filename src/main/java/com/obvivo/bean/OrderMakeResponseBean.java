/*
 * Adds an order ID to the shared status and msg fields.
 */
package com.obvivo.bean;

public class OrderMakeResponseBean extends ResultBean {

    public String orderID;
}

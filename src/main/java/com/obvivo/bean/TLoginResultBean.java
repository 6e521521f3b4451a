/*
 * Has its own status and msg instead of extending ResultBean, plus a numeric userID, driver info
 * and order.
 */
package com.obvivo.bean;

public class TLoginResultBean {

    public int status;
    public String msg;
    public int userID;
    public TDriverInfoBean driverInfo;
    public TLastOrderBean order;
}

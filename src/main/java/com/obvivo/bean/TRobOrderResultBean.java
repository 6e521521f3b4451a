/*
 * Standalone status, message and order ID, not extending ResultBean.
 */
package com.obvivo.bean;

public class TRobOrderResultBean {

    public int status;
    public String msg;
    public String orderID;
}

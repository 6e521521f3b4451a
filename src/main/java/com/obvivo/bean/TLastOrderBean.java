/*
 * An order snapshot with trip addresses, an untyped appointment extra, prices and passenger;
 * PassengerBean is a non-static inner class, so it needs an enclosing TLastOrderBean instance.
 */
package com.obvivo.bean;

public class TLastOrderBean {
    public String orderID;
    public int orderState; //2表示：该订单服务中，3表示：该订单暂停服务
    public int orderType;
    public int loadType;
    public AddressBean realOrderExtra;
    public Object appointmentOrderExtra;
    public int price;
    public int addPrice;
    public PassengerBean passenger;

    public class PassengerBean{
        public String phone;
        public int level;
        public String levelImg;
        public String levelName;
        public String nickName;
        public String headImg;
    }
}

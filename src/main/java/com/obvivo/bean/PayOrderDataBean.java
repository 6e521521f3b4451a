/*
 * Order fields like OrderInfoBean but with a double price and its own passenger type, which is
 * non-static and so bound to an enclosing PayOrderDataBean.
 */
package com.obvivo.bean;

public class PayOrderDataBean{

    public String orderID;
    public int orderType;
    public int loadType;
    public AddressBean realOrderExtra;
    public AppointmentOrderBean appointmentOrderExtra;
    public double price;
    public int addPrice;
    public PassengerBean passenger;
    public int orderState;
    
    public class PassengerBean{
        
        public String phone;
        public int level;
        public String headImg;
        public String nickName;
    }
    
}

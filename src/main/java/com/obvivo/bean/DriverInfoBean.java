/*
 * Pairs an order result code with the driver's contact, vehicle and level details; vehicleColor
 * starts empty rather than null.
 */
package com.obvivo.bean;

public class DriverInfoBean {

    /**
     * 0正常 1自由抢单 -1未接单
     */
    public int orderResult;
    public InfoBean dirverInfo;

    public class InfoBean {

        public String phone;
        public String nickName;
        public String headImg;
        public String vehicleNo;
        public String vehicleType;
        public String vehicleColor = "";
        public int level;
    }
}

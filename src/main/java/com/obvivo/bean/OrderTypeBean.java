/*
 * Defaults to carryType 0 and orderType 1, with both extra objects pre-created so their fields can
 * be set directly.
 */
package com.obvivo.bean;

public class OrderTypeBean{

    public int carryType = 0;//0单车司机，1拼车司机
    public int orderType = 1;//0即时单 1预约单
    public AddressBean realOrderExtra = new AddressBean();
    public AppointmentOrderBean appointmentOrderExtra = new AppointmentOrderBean();
    public String phone;//等待接单时司机的手机号,为正常订单时不用发送该参数
}

package com.obvivo.bean;

public class PayBean{

    public String orderID;//商家自定义的订单号
    public String subject = "示例公司";//商品名称
    public String orderName;//商品描述
    public float price;//商品金额
}

package com.obvivo.bean;

public class PayWayBean{

    public boolean zfb;//true 获取支付宝支付方式
    public boolean weixin;//true 获取微信支付方式
}

package com.obvivo.bean;

public class OrderResponseBean extends ResultBean{

    public int orderStatus;//等待 0 等待 1 已接单 2 处理中 3 取消 4 完成
    public OrderBean order;
}

/*
 * Result carrying one order, its driver's info and its list of positions.
 */
package com.obvivo.bean;

import java.util.List;

public class HistoryOrderDetailBean extends ResultBean {

    public OrderInfoBean order;
    public UserInfoBean driver;
    public List<PositionBean> pointList;

}

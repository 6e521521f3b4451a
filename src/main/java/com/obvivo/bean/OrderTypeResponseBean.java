/*
 * Result wrapping an OrderTypeBean in a field named OrderType.
 */
package com.obvivo.bean;

public class OrderTypeResponseBean extends ResultBean{

    public OrderTypeBean OrderType;
}

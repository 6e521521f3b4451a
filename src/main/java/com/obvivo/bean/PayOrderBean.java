/*
 * Settlement data for an order; getPrice formats allPrice with at least one integer digit and
 * exactly two decimals, e.g. 5.5 gives 5.50.
 */
package com.obvivo.bean;

import java.text.DecimalFormat;

public class PayOrderBean {

    public String useTime; //代驾时间
    public double mile;//代驾里程
    public float addPrice;//附加费用
    public float allPrice;// 总费用
    public TLastOrderBean order;

    public String getPrice() {
        DecimalFormat format = new DecimalFormat ("#0.00");
        return format.format(allPrice);
    }
}

/*
 * Income amounts as strings, overall and per month, quarter and year, with a status.
 */
package com.obvivo.bean;

public class IncomeBean{

    public String msg;
    public String total;// 总的收入
    public int status;
    public String currentMonth;// 本月收入
    public String currentQuarter;//本季度收入
    public String currentYear;// 本年收入

}

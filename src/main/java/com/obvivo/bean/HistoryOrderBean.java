/*
 * A result status and message plus the list of past order entries.
 */
package com.obvivo.bean;

import java.util.List;

public class HistoryOrderBean extends ResultBean{

   public List<HistoryOrderItemBean> orderList;

}

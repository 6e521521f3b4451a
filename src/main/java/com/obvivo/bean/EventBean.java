/*
 * Event message holding a command code from the CMD_ constants and one payload; each constructor
 * sets cmd and at most one of iMsg or sMsg, leaving the other at 0 or null.
 */
package com.obvivo.bean;

public class EventBean{

    public static final int CMD_Home_UsedAddress = 0;// 常用地址信息
    public static final int CMD_Home_UsedAddressDelete = 1;// 常用地址删除
    public static final int CMD_Pay_Success = 2; //支付成功
    public static final int CMD_Order_Detail = 3;//订单详情
    public static final int CMD_Order_ShowOutcome = 4;
    public static final int CMD_Order_Evaluate = 5;
    public static final int CMD_Order_ClickEvaluate = 6;
    public static final int CMD_Home_Share = 7;
    public int cmd;
    public int iMsg;
    public String sMsg;

    public EventBean(int cmd, int iMsg) {
        this.cmd = cmd;
        this.iMsg = iMsg;
    }

    public EventBean(int cmd, String sMsg) {
        this.cmd = cmd;
        this.sMsg = sMsg;
    }

    /**
     * Command-only event: iMsg stays 0 and sMsg stays null.
     */
    public EventBean(int cmd) {
        this.cmd = cmd;
    }
}

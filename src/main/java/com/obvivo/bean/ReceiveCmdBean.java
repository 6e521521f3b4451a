/*
 * A received command code with its type and message text.
 */
package com.obvivo.bean;

public class ReceiveCmdBean{

    public int cmd;
    public String type;
    public String msg;
}

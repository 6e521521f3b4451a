/*
 * Base result for the responses that extend it: a status code and message.
 */
package com.obvivo.bean;

public class ResultBean{

    public int status;//0表示失败，1表示成功
    public String msg;
}

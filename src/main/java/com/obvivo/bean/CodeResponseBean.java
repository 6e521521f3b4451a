/*
 * Adds a returned code string to the shared status and msg fields.
 */
package com.obvivo.bean;

public class CodeResponseBean extends ResultBean{
    public String code;


}

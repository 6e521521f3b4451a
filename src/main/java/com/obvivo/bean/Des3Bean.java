/*
 * Holds a key and a vector as two string fields.
 */
package com.obvivo.bean;

public class Des3Bean {

    public String key;
    public String vector;
}

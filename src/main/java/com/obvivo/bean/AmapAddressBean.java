/*
 * Holds one place's name, street address and latitude and longitude.
 */
package com.obvivo.bean;

public class AmapAddressBean{

    public String name;
    public String address;
    public double lat;
    public double lon;
}

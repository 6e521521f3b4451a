/*
 * Holds a trip's start and end place names and coordinates.
 */
package com.obvivo.bean;

public class AddressBean{

    public String startPlace;
    public double startLat;
    public double startLon;
    public String endPlace;
    public double endLat;
    public double endLon;
}

/*
 * Trip start and end names and coordinates, the same fields as AddressBean.
 */
package com.obvivo.bean;

public class TOrderRealBean {

    public String startPlace;
    public double startLat;
    public double startLon;
    public String endPlace;
    public double endLat;
    public double endLon;

}

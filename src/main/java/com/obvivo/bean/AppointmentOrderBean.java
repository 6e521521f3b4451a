/*
 * Holds the start and end time strings of a booked order.
 */
package com.obvivo.bean;

public class AppointmentOrderBean{

    public String startTime;
    public String endTime;
}

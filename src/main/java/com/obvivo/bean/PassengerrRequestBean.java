/*
 * Phone number, driverPass (empty by default) and phoneMachineCode for a request.
 */
package com.obvivo.bean;

public class PassengerrRequestBean{

    public String phoneNumber;
    public String driverPass = "";
    public String phoneMachineCode;
}

/*
 * Describes the device's system, brand, model and version, with system defaulting to android.
 */
package com.obvivo.bean;

public class ConfigRequestBean{

    public String system = "android";
    public String brand;
    public String model;
    public String sysVer;
}

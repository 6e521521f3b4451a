/*
 * Registration request for a driver: name, ID code and photos, licence number, date and photos,
 * and vehicle number, type, VIN, engine number and affiliation.
 */
package com.obvivo.bean;

public class RegistInfoRequestBean{

    public String phoneNumber;
    public String trueName;
    public String idCode;
    public String vehicleNo;
    public String idImgFront; // 身份证正面照
    public String idImgBack; // 身份证反面照
    public String driverLicense; // 驾驶证号
    public String driverLicenseDate; // 初次领证
    public String driverLicenseImgFront;
    public String driverLicenseImgBack; // 驾驶证背面照
    public String vehicleType; // 车型
    public String vin;
    public String engineNo;
    public String vehicleBelong; // 挂靠公司
}

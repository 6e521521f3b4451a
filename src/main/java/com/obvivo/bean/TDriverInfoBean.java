/*
 * Driver profile: personal details, level and work state, vehicle number, type and colour, and
 * CheckErr; vehicleColor starts empty instead of null.
 */
package com.obvivo.bean;

public class TDriverInfoBean {
    public String headImg;
    public String nickName;
    public String phone;
    public String sex; //"男"
    public String age;
    public String signName;
    public String industry;//"制造业",//行业

    public String company;
    public String occupation;//"销售内勤"//职业

    public int level;//用户等级

    public int userState;//驾驶员状态:0上班，1下班
    public String vehicleNo; //车牌号
    public String vehicleType; // 车型
    public String vehicleColor = "";
    public String CheckErr;

}

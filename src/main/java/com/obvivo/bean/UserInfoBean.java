/*
 * User profile fields whose getters replace null with defaults: 0 for sex, and empty strings for
 * nickname, age and signName.
 */
package com.obvivo.bean;

public class UserInfoBean{

    public String headImg;
    public String nickName;
    public String sex;
    public String age;
    public String signName;
    public String industry;//"制造业",//行业
    public String company;
    public String occupation;//"销售内勤"//职业
    public int level;//用户等级
    public int userState;//驾驶员状态:0上班，1下班
    public String levelName;
    public String levelImg;
    public String CheckErr;

    /**
     * Maps the sex text to a code: "女" or "1" gives 1, while null, "男", "0" or any other text
     * gives 0.
     */
    public int getSex() {
        if (sex == null) return 0;
        if (sex.equals("女") || sex.equals("1")) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public String getSignName() {
        return signName == null ? "" : signName;
    }
}

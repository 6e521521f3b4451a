/*
 * Result wrapping a user profile in a non-static inner UserInfo class, which holds a subset of
 * UserInfoBean's fields without its null-handling getters.
 */
package com.obvivo.bean;

public class UserInfoResponseBean extends ResultBean {


    public UserInfo userInfo;

    public class UserInfo {

        public String headImg;
        public String nickName;
        public String sex;
        public String age;
        public String signName;
        public int userState;
        public int level;
        public String CheckErr;
    }
}

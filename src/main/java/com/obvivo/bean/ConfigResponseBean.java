/*
 * Extends the status and msg result with a date, an image upload URL, and nested advert and update
 * settings.
 */
package com.obvivo.bean;

public class ConfigResponseBean extends ResultBean{

    public String date;
    public String imgUpUrl;
    public AdvertBean advert;
    public UpdateBean update;

    /**
     * Non-static inner class, so each instance is tied to an enclosing ConfigResponseBean.
     */
    public class AdvertBean{

        public int type; //广告类型，1图片 2视频
        public String adUrl;
        public String link;
        public int browser;
        public int during;
    }

    public class UpdateBean{

        public int version; //App版本号
        public int level; //是否强制更新，1强制 2可选
        public String url; //安装包下载地址
        /**
         * Starts as an empty string rather than null.
         */
        public String log = "";
    }
}

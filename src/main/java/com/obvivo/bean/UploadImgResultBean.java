/*
 * Result listing each uploaded file's name and URL via FileUrlListBean.
 */
package com.obvivo.bean;

import java.util.List;

public class UploadImgResultBean extends ResultBean{

   public List<FileUrlListBean> fileUrlList;


}

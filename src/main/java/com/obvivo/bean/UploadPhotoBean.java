package com.obvivo.bean;

import java.util.List;

public class UploadPhotoBean extends ResultBean{

    /**
     * Holds the inner type below, not the top-level FileUrlListBean.
     */
    public List<FileUrlListBean> fileUrlList;

    /**
     * Inside this class the name FileUrlListBean means this inner class, not
     * com.obvivo.bean.FileUrlListBean, and the two are not interchangeable.
     */
    public class FileUrlListBean {

        public String fileName;
        public String fileUrl;
    }
}

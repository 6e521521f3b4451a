/*
 * Names one file and the URL where it can be fetched.
 */
package com.obvivo.bean;

public class FileUrlListBean{

    public String fileName;// "license.png",
    public String fileUrl;
}

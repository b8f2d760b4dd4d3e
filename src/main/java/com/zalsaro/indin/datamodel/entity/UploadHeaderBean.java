/*
 * Holds three strings, rctoken, file_name and url, alongside BaseBean's fields, each exposed
 * through a public field and a plain setter and getter.
 */
package com.zalsaro.indin.datamodel.entity;

public class UploadHeaderBean extends BaseBean {
    public String rctoken;
    public String file_name;
    public String url;

    public void setRctoken(String rctoken) {
        this.rctoken = rctoken;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRctoken() {
        return rctoken;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getUrl() {
        return url;
    }


}

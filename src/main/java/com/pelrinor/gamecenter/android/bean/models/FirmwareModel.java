/*
 * Holds a firmware version, its intro text and a download link beside the inherited code and
 * message, all kept as plain strings with nothing parsed.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * The newest firmware of one handle model.
 */
public class FirmwareModel extends BaseModelBean {

    /**
     * major.minor, such as 3.5.
     */
    private String version;
    /**
     * The intro and the download link are stored as given and are not checked here.
     */
    private String intro;
    private String download_url;

    /**
     * Returned as text; comparing it with another version means splitting it on the dot, which
     * this class does not do.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}

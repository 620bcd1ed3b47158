package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * The splash advert.
 */
public class AdvertModel extends BaseModelBean {

    /**
     * The picture's url; empty when there is no advert.
     */
    private String img;
    /**
     * How many seconds it shows.
     */
    private String time;
    /**
     * The page its tap opens.
     */
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Kept as text, so it must be parsed before it is used as a number of seconds.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Stored as given; nothing here checks that it is a well formed url.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

/**
 * The hot tab's extension tile.
 */
public class Extension extends BaseBean {

    /**
     * The page it opens.
     */
    private String url;
    /**
     * The picture's url.
     */
    private String icon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Shown as the first cell of the promotion grid. When it is null, that cell gets no picture
     * url.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

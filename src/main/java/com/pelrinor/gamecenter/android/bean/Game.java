/*
 * Holds one game record from the server as plain string fields with getters and setters; the
 * promotion grid reads its background for each cell.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

/**
 * A game the server offers.
 */
public class Game extends BaseBean {

    private String id;
    /**
     * The game's package.
     */
    private String bundle_id;
    private String url;
    /**
     * The banner picture's url.
     */
    private String background;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}

package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * The server's id of a game, found by its package; its key layouts are fetched by that id.
 */
public class SearchButtonModel extends BaseModelBean {

    /**
     * Kept as text; pass it on as given when the layouts are fetched.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

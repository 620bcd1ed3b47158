package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * One game, by its id: the game's fields come beside code and msg.
 */
public class GameDetailsModel extends BaseModelBean {

    /**
     * The game's package.
     */
    private String bundle_id;
    /**
     * The picture's url.
     */
    private String background;

    /**
     * Of the game's fields, only its package and its picture are held in this class.
     */
    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    /**
     * The url as given; it is null when never set.
     */
    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}

/*
 * Holds the four string fields of a game the user added, each read and written through a plain
 * getter and setter pair with no checks, so any field left unset stays null.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

/**
 * A game the user added, sent to the server.
 */
public class NewGameAdd extends BaseBean {

    /**
     * The getter and setter names keep the underscore as it stands, as in getBundle_id and
     * setBundle_id.
     */
    private String bundle_id;
    private String name;
    /**
     * The icon, a PNG in Base64.
     */
    private String img;
    /**
     * 2 for Android.
     */
    private String system;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}

package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

/**
 * A handle to activate, and the screen it is used on.
 */
public class HandleActivate extends BaseBean {

    /**
     * The handle's Bluetooth address.
     */
    private String address;
    /**
     * Such as 1080x2340.
     */
    private String resolution;

    /**
     * Both values are stored as given; nothing here checks the address or the resolution's form.
     */
    public HandleActivate(String address, String resolution) {
        this.address = address;
        this.resolution = resolution;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}

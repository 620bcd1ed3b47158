/*
 * Carries one link string beside the inherited code and message, read and written through a plain
 * getter and setter pair.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * The management tab's links.
 */
public class ManageUrlModel extends BaseModelBean {

    /**
     * The product page.
     */
    private String product;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}

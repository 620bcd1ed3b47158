package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;
import java.util.List;

/**
 * The packages of the games on the my games tab.
 */
public class BundlesModel extends BaseModelBean {

    private List<String> bundles;

    /**
     * Returns the list itself, not a copy, so changes to it show here.
     */
    public List<String> getBundles() {
        return bundles;
    }

    public void setBundles(List<String> bundles) {
        this.bundles = bundles;
    }
}

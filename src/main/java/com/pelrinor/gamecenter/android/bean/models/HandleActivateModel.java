package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

/**
 * The server's answer to a handle's activation.
 */
public class HandleActivateModel extends BaseModelBean {

    /**
     * Text rather than a boolean: "true", "01" and " 1" all count as not activated.
     */
    private String is_activate;

    public String getIs_activate() {
        return is_activate;
    }

    public void setIs_activate(String is_activate) {
        this.is_activate = is_activate;
    }

    /**
     * Only the exact string "1" counts as activated.
     */
    public boolean handleActivate() {
        return "1".equals(is_activate);
    }

}

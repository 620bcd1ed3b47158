/*
 * Response model carrying a single is_validate string flag.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

public class HandleValidateModel extends BaseModelBean {
    private String is_validate;

    public String getIs_validate() {
        return is_validate;
    }

    public void setIs_validate(String is_validate) {
        this.is_validate = is_validate;
    }

    public boolean validate() {
        // Only the exact string "1" counts; null, "0", "true" or anything else returns false.
        return "1".equals(is_validate);
    }
}

package com.pelrinor.gamecenter.android.bean.bases;

/**
 * What every server answer carries beside its own fields: code 0 for success, else msg tells why.
 */
public class BaseModelBean extends BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Any code but 0, negative ones too, is a failure; a code never set stays 0 and so counts as
     * success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}

/*
 * Response model carrying a list of MapJianWei button entries on top of BaseModelBean; the list is
 * stored and returned by reference.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;

import java.util.List;

public class GameButtonModel extends BaseModelBean {

    private List<MapJianWei> buttons;

    public List<MapJianWei> getButtons() {
        return buttons;
    }

    public void setButtons(List<MapJianWei> buttons) {
        this.buttons = buttons;
    }
}

package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

/**
 * One way to reach the maker, such as a phone number.
 */
public class Contacts extends BaseBean {

    /**
     * Shown as the item's title by ContactUsAdapter.
     */
    private String name;
    /**
     * The picture's url.
     */
    private String icon;
    /**
     * The address or number shown under the name; a null one shows as empty text.
     */
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

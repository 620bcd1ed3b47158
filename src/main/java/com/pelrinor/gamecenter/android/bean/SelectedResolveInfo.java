package com.pelrinor.gamecenter.android.bean;

import android.content.pm.ResolveInfo;

/**
 * An installed app in the add games list, and whether the user picked it.
 */
public class SelectedResolveInfo {

    /**
     * Fixed at construction; only the selected flag can change.
     */
    private final ResolveInfo resolveInfo;
    /**
     * Starts false, so a new entry is not picked.
     */
    private boolean selected;

    public SelectedResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The picture of a key, found by its name (KEY_A is mipmap key_a), as the key box finds it.
 */
public class DrawableUtils {

    /**
     * A key placed in the key-map window; null for a name with no picture.
     */
    public static Drawable getKeyDrawable(Context context, String keyName) {
        // The name is lower-cased to match resource names, so KEY_A and key_a find one picture;
        // getIdentifier gives 0 when there is none.
        int id = context.getResources().getIdentifier(keyName.toLowerCase(), "mipmap", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /**
     * The small icon that marks a key while the game is played: the same picture, drawn smaller.
     */
    public static Drawable getSmallIconsKeyDrawable(Context context, String keyName) {
        // Same lookup as getKeyDrawable, so it returns null for the same names.
        return getKeyDrawable(context, keyName);
    }
}

/*
 * Holds one x and y pair of ints, which the no-argument constructor leaves at 0 and 0, and can
 * copy itself.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

/**
 * A key's place on the screen, in screen pixels.
 */
public class Postion extends BaseBean implements Cloneable {

    private int x;
    private int y;

    public Postion() {
    }

    public Postion(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * super.clone copies both int fields, so the copy can change without touching the original;
     * implementing Cloneable keeps Object.clone from throwing, although the throws clause stays.
     */
    @Override
    public Postion clone() throws CloneNotSupportedException {
        return (Postion) super.clone();
    }
}

/*
 * Describes one entry in the key-mapping list: whether it stands for a single key or a key
 * combination, its index into the matching Constant table, and a selected flag. getKey and
 * getKeyCode pick the name table and the byte-code table by model and read both at the same
 * keyIndex.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.constant.Constant;

/**
 * 按键映射表
 */

public class KeyMapCustom {

    //显示类型  0为关联按键  1 为关联组合键
    public static final int MODEL_KEY = 0;
    public static final int MODEL_COMBINATION = 1;

    /**
     * 0 为未选中
     * 1 为选中
     */

    public static final int UN_SELECT = 0;
    public static final int SELECT = 1;

    // 显示类型
    private int model;
    // 按键在对应常量表中的下标
    private int keyIndex;
    //选中状态
    private int select;


    public KeyMapCustom() {
    }

    /**
     * New entries always start unselected.
     */
    public KeyMapCustom(int model, int keyIndex) {
        this.model = model;
        this.keyIndex = keyIndex;
        this.select = UN_SELECT;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getKey() {
        // Any model other than MODEL_KEY reads the combination tables; keyIndex must lie within
        // the chosen array or an ArrayIndexOutOfBoundsException is thrown.
        return model == MODEL_KEY ? Constant.BUTTON_KEY[keyIndex] : Constant.BUTTON_COMBINATION[keyIndex];
    }

    public byte getKeyCode() {
        return model == MODEL_KEY ? Constant.BUTTON_BLE_CODE[keyIndex] : Constant.BUTTON_BLE_COMBINATION_CODE[keyIndex];
    }

}

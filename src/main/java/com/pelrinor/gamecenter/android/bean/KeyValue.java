/*
 * Represents one placed on-screen key: its name, position, mode string and a RelateProp of
 * mode-specific settings, plus an optional nested KeyValue for multi-function keys. The position
 * is stored in screen coordinates: updatePoint converts from view coordinates on the way in, and
 * viewX and viewY convert back on the way out. The mapping constructor sets name and position,
 * derives the mode through ByteCreateHelp, then builds RelateProp defaults for that mode.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.utils.PointUtils;

public class KeyValue extends BaseBean implements Cloneable{

    /**
     * 按钮mode区分其他
     */
    public static final String MB_ButtonModeTap="1";
    public static final String MB_ButtonModeAssociatedRocker="2";
    public static final String MB_ButtonModeAssociatedSlip ="3";
    public static final String MB_ButtonModeTranscribe="4";
    /**
     * 摇杆mode是区分其他
     */
    public static final  String MB_RockerModeRocker ="5";
    public static final  String MB_RockerModeSlip="6";

    /**
     * value
     */
    private String  keyName;
    private KeyValue multiFunctionKeys;
    private Postion position;
    private String mode;
    private RelateProp relateProp;

    public KeyValue() {
    }

    public KeyValue(KeyMapCustom mMoveCurrentKeyMapCustom, int mViewX, int mViewY) {
        this.keyName = mMoveCurrentKeyMapCustom.getKey();
        this.updatePoint(mViewX,mViewY);
        // Runs after keyName and position are assigned, since getKeyModel receives this partly
        // built object; the RelateProp defaults on the next line then follow from the resulting
        // mode string.
        this.mode = String.valueOf(ByteCreateHelp.getKeyModel(this));
        this.relateProp = new RelateProp(mode);
    }

    /**
     * Copies references only: position, relateProp and the nested key become shared with
     * keyValueTemp, so later edits to either object's position or RelateProp show in both.
     */
    public void updateForKeyMap(KeyValue keyValueTemp) {
        this.keyName=keyValueTemp.keyName;
        this.multiFunctionKeys=keyValueTemp.multiFunctionKeys;
        this.position=keyValueTemp.position;
        this.mode=keyValueTemp.mode;
        this.relateProp=keyValueTemp.relateProp;
    }
    public void updatePoint(int mViewX,int mViewY){
        // 视图坐标转换为屏幕坐标后保存
        if (position==null){
            position = new Postion(PointUtils.transformViewToScreenX(mViewX), PointUtils.transformViewToScreenY(mViewY));
        }else{
            position.setX(PointUtils.transformViewToScreenX(mViewX));
            position.setY(PointUtils.transformViewToScreenY(mViewY));
        }
    }

    public void setRelateProp(RelateProp relateProp) {
        this.relateProp = relateProp;
    }

    public RelateProp getRelateProp() {
        return relateProp;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public KeyValue getMultiFunctionKeys() {
        return multiFunctionKeys;
    }

    public void setMultiFunctionKeys(KeyValue multiFunctionKeys) {
        this.multiFunctionKeys = multiFunctionKeys;
    }

    public Postion getPosition() {
        return position;
    }

    public void setPosition(Postion position) {
        this.position = position;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int viewX(){
        // With no position yet, the view coordinate falls back to 0.
        if (position==null) return 0;
        return  PointUtils.transformScreenToViewX(position.getX());
    }
    public int viewY(){
        if (position==null) return 0;
        return  PointUtils.transformScreenToViewY(position.getY());
    }
    /**是否为摇杆模式*/
    public boolean settingIsRockerModel() {
        // Only modes "5" and "6" count; the button modes "1" to "4" and a null mode give false.
        return MB_RockerModeRocker.equals(mode)||MB_RockerModeSlip.equals(mode);

    }

    @Override
    public KeyValue clone() {
        KeyValue obj = null;
        try {
            obj = (KeyValue)super.clone();
            obj.position=position.clone();
            obj.relateProp=relateProp.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}

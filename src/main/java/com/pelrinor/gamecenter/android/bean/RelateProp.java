/*
 * Holds the adjustable properties attached to a key, every one stored as a String. The field
 * initializers give general defaults, and the mode constructor overrides some of them for each
 * KeyValue mode. The setters store any string as given and do no range checking against the MIN
 * and MAX constants.
 */
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.bean.bases.BaseBean;

public class RelateProp  extends BaseBean implements Cloneable{

    /*RelateProp相关联的属性:
            【 按钮】
    · 对应位置摇杆
    · 相联滑动(数值）
    【 摇杆】
    · 对边轮询
    · 同步复制
    · 摇杆大小(0-1000)
    */
    public static final  int MIN_SERIES_CLICK_TIMES = 0;
    public static final  int MAX_SERIES_CLICK_TIMES = 10;
    public static final  int MIN_SENSITIVITY = 0;
    public static final  int MAX_SENSITIVITY = 200;
    public static final  int MIN_ROCKER_SIZE = 0;
    public static final  int MAX_ROCKER_SIZE = 1000;
    public static final  int MIN_ROCKER_DELAY = 0;
    public static final  int MAX_ROCKER_DELAY = 20;

    private String seriesClickTimes = "0";//连击次数：范围0--10 （字符串）  默认 0

    private String opposite = "0";//对边轮询:   是:1 否:0  默认否
    private String relateJostick = "0";//相联按键:   0常规(默认)
    private String synchro = "0";//同步复制:    默认否
    private String sensitivity = "40" ;//灵敏度:  0-200
    private String composite = "0";//组合控制
    private String rockerSize = "500";//摇杆的大小
    private String rockerDelay = "0";//摇杆的延时系数 0 为关闭 1到20

    public RelateProp() {
    }

    /**
     * Starts from the field defaults and then overrides per mode: the associated-joystick and
     * associated-slide button modes set relateJostick to "2", both slide modes lower sensitivity
     * to "20", and every other assignment repeats a default. The record mode and any unknown
     * string keep all defaults, and a null mode throws NullPointerException because a String
     * switch calls hashCode. Example: mode "3" yields sensitivity "20", relateJostick "2" and the
     * default for everything else.
     */
    public RelateProp(String mode) {
        this();
        switch (mode){
            case KeyValue.MB_ButtonModeTap:
                this.seriesClickTimes = "0";
                break;
            case KeyValue.MB_ButtonModeAssociatedRocker:
                this.opposite = "0";
                this.relateJostick = "2";
                this.rockerSize = "500";
                this.synchro = "0";
                break;
            case KeyValue.MB_ButtonModeAssociatedSlip:
                this.sensitivity = "20";
                this.relateJostick = "2";
                break;
            case KeyValue.MB_ButtonModeTranscribe:
                break;
            case KeyValue.MB_RockerModeRocker:
                this.composite = "0";
                this.opposite = "0";
                this.rockerSize = "500";
                break;
            case KeyValue.MB_RockerModeSlip:
                this.sensitivity = "20";
                break;
        }
    }

    public String getOpposite() {
        return opposite;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public String getRelateJostick() {
        return relateJostick;
    }

    /**
     * "2" 按 "0" 输出
     * @return
     */
    public String byteRelateJostick() {
        // getRelateJostick still returns the stored "2"; only this byte-oriented getter maps it,
        // and any other value, including null, passes through unchanged.
        return "2".equals(relateJostick)?"0":relateJostick;
    }

    public void setRelateJostick(String relateJostick) {
        this.relateJostick = relateJostick;
    }


    public String getRockerSize() {
        return rockerSize;
    }

    public void setRockerSize(String rockerSize) {
        this.rockerSize = rockerSize;
    }

    public String getRockerDelay() {
        return rockerDelay;
    }

    public void setRockerDelay(String rockerDelay) {
        this.rockerDelay = rockerDelay;
    }

    public String getSynchro() {
        return synchro;
    }

    public void setSynchro(String synchro) {
        this.synchro = synchro;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getComposite() {
        return composite;
    }

    public void setComposite(String composite) {
        this.composite = composite;
    }

    public String getSeriesClickTimes() {
        return seriesClickTimes;
    }

    public void setSeriesClickTimes(String seriesClickTimes) {
        this.seriesClickTimes = seriesClickTimes;
    }

   /**
    * Has no default and is not set by the mode constructor, so it stays null until setValue is
    * called.
    */
   private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public RelateProp clone() {
        RelateProp obj = null;
        try {
            obj = (RelateProp)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}

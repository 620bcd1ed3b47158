package com.pelrinor.gamecenter.android.utils;

import android.view.View;

import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.bean.Postion;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.bean.models.GameButtonModel;
import com.pelrinor.gamecenter.android.helps.LogHelp;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:点进行转换的工具类
 */

public class PointUtils {
    /**
     * Reference design resolution; the single-argument toViewX and toViewY scale from this
     * 2220x1080 base.
     */
    public static final int DEFAULT_WIDTH = 2220;
    public static final int DEFAULT_HEIGHT = 1080;

    /**
     * Shared mutable state: written by updateWindowOffset and read by every transform method, so
     * transforms use whichever view was measured last.
     */
    public static final int[] offsetWindowXY = new int[2];
    /**
     * One array reused by both getPointOnScreen and getPointInWindow, so each call overwrites the
     * result the previous caller holds.
     */
    public static final int[] outScreenLocation = new int[2];

    private static int currentScreenWidth, currentScreenHeight;

    /**
     * @desc 适用于不同分辨率转换
     */
    public static void changeToCurrentMapKeys(int width, int height, GameButtonModel gameButton) {
        // Null buttons or an empty list leave the current screen size untouched.
        if (gameButton != null && gameButton.getButtons() != null && gameButton.getButtons().size() > 0) {
            // The screen size must be stored before the loop, because toViewX and toViewY read it.
            initCurrentScreenSize(width, height);
            List<MapJianWei> maps = gameButton.getButtons();
            for (MapJianWei map : maps) {
                Map<String, KeyValue> keyValueMap = map.getKeyTemplate();
                // The saved sizes are strings; a non-numeric value throws NumberFormatException
                // partway through and leaves earlier keys already converted.
                int defaultW = Integer.parseInt(map.getScreen_width());
                int defaultH = Integer.parseInt(map.getScreen_height());

                // The long side scales X and the short side scales Y whatever orientation the
                // layout was saved in.
                int max = Math.max(defaultH, defaultW);
                int min = Math.min(defaultH, defaultW);
                if (keyValueMap != null) {
                    Set<String> keys = keyValueMap.keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            // A key mapped to null throws NullPointerException here.
                            KeyValue keyValue = keyValueMap.get(key);
                            Postion position = keyValue.getPosition();
                            if (position != null) {
                                // Positions are rewritten in place, so calling this twice on the
                                // same model scales them twice.
                                position.setX(toViewX(position.getX(), max));
                                position.setY(toViewY(position.getY(), min));
                            }
                            RelateProp relateProp = keyValue.getRelateProp();
                            if (relateProp != null) {
                                // Rocker size and delay are both scaled by the short side, like a
                                // Y value.
                                relateProp.setRockerSize(String.
                                        valueOf(toViewY(IntergerParseUtils.parseInt(relateProp.getRockerSize()), min)));
                                relateProp.setRockerDelay(String.valueOf(
                                        toViewY(IntergerParseUtils.parseInt(relateProp.getRockerDelay()), min)));
                            }

                        }
                    }
                }

            }


        }

    }


    /**
     * @desc 转换利用屏幕大小
     */
    public static void initCurrentScreenSize(int screenWidth, int screenHeight) {
        currentScreenWidth = screenWidth;
        currentScreenHeight = screenHeight;
    }


    /**
     * @desc 将指定的x值转换为当前屏幕的大小
     */
    public static int toViewX(int saveX) {
        // Multiplies before dividing to keep precision; example: width 1080 and saveX 1110 give
        // 1080*1110/2220 = 540.
        return currentScreenWidth * saveX / DEFAULT_WIDTH;
    }

    /**
     * @desc 将指定的x值转换为当前屏幕的大小
     */
    public static int toViewX(int saveX, int defaultWidth) {
        // Truncates to hundredths and then to int, so the result always rounds toward zero;
        // example: width 2340, base 2220, x 1110 gives 1170. A base of 0 yields Infinity, which
        // casts to Integer.MAX_VALUE.
        return (int) ((int) (currentScreenWidth * 1.0f / defaultWidth * saveX * 100.0f) / 100.0f);
    }

    /**
     * @desc 将指定的y值转换为当前屏幕的大小
     */
    public static int toViewY(int saveY) {
        return currentScreenHeight * saveY / DEFAULT_HEIGHT;
    }

    /**
     * @desc 将指定的y值转换为当前屏幕的大小
     */
    public static int toViewY(int saveY, int defaultHeight) {
        return (int) ((int) (currentScreenHeight * 1.0f / defaultHeight * saveY * 100.0f) / 100.0f);
    }


    /**
     * @desc 说白了这个实际上就是 摇杆范围，当作普通的y值进行的转换即可
     */
    public static int toViewRockSize(int saveRockSize) {
        return toViewY(saveRockSize);
    }

    /**
     * @desc 更新Window与屏幕位置的偏移量
     */
    public static void updateWindowOffset(View child) {
        int[] location1 = new int[2];
        int[] location2 = new int[2];

        child.getLocationOnScreen(location1);//获取在整个屏幕内的绝对坐标

        child.getLocationInWindow(location2);//获取在当前窗口内的绝对坐标

        // Screen minus window location gives where the window's origin sits on the screen.
        offsetWindowXY[0] = location1[0] - location2[0];
        offsetWindowXY[1] = location1[1] - location2[1];

        LogHelp.i("window offset : x = " + offsetWindowXY[0] + "; y = " + offsetWindowXY[1]);

    }


    /**
     * @desc 获取View在Screen的坐标位置
     */
    public static int[] getPointOnScreen(View child) {
        child.getLocationOnScreen(outScreenLocation);//获取在整个屏幕内的绝对坐标
        return outScreenLocation;
    }

    /**
     * @desc 获取View在window的坐标位置
     */
    public static int[] getPointInWindow(View child) {
        child.getLocationInWindow(outScreenLocation);//获取在当前窗口内的绝对坐标
        return outScreenLocation;

    }

    /**
     * @desc 将屏幕的x值转为View的x值
     */
    public static int transformScreenToViewX(int screenX) {
        // Relies on updateWindowOffset having run; until then the offset is 0 and the value is
        // returned unchanged.
        return screenX - offsetWindowXY[0];
    }


    /**
     * @desc 将屏幕的y值转为View的y值
     */
    public static int transformScreenToViewY(int screenY) {
        return screenY - offsetWindowXY[1];
    }

    /**
     * @desc 将View的x值转为屏幕的x值
     */
    public static int transformViewToScreenX(int viewX) {
        return offsetWindowXY[0] + viewX;
    }


    /**
     * @desc 将View的y值转为屏幕的y值
     */
    public static int transformViewToScreenY(int viewY) {
        return offsetWindowXY[1] + viewY;
    }


}

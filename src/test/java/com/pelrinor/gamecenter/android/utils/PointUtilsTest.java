/*
 * Parses one server layout saved twice, first on a 2220 x 1080 screen and then on a 1080 x 2220
 * screen. It scales both to a 1110 x 540 screen and checks that both give the same position, stick
 * size and stick delay.
 */
package com.pelrinor.gamecenter.android.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.models.GameButtonModel;

import org.junit.Test;

/**
 * A server layout made on another screen, scaled to this one.
 */
public class PointUtilsTest {

    /**
     * Position 2000, 1000, with stick size and delay given as strings "500" and "20".
     */
    private static final String KEY = "{\"position\":{\"x\":2000,\"y\":1000},\"mode\":\"5\","
            + "\"relateProp\":{\"rockerSize\":\"500\",\"rockerDelay\":\"20\"}}";

    @Test
    public void serverLayoutsScaleByTheLongSideForXAndTheShortSideForY() {
        // the same layout saved once landscape, once portrait
        GameButtonModel model = JSON.parseObject("{\"code\":0,\"buttons\":["
                + "{\"screen_width\":\"2220\",\"screen_height\":\"1080\",\"keyTemplate\":{\"ROCKER_LEFT\":" + KEY + "}},"
                + "{\"screen_width\":\"1080\",\"screen_height\":\"2220\",\"keyTemplate\":{\"ROCKER_LEFT\":" + KEY + "}}]}",
                GameButtonModel.class);

        // The long side 2220 becomes 1110, halving x from 2000 to 1000; the short side 1080
        // becomes 540, halving y from 1000 to 500. Size 500 becomes 250 and delay 20 becomes 10.
        PointUtils.changeToCurrentMapKeys(1110, 540, model);

        // Both entries must match, so which of screen_width and screen_height is larger makes no
        // difference.
        for (int i = 0; i < 2; i++) {
            KeyValue key = model.getButtons().get(i).getKeyTemplate().get("ROCKER_LEFT");
            assertEquals(1000, key.getPosition().getX());
            assertEquals(500, key.getPosition().getY());
            assertEquals("250", key.getRelateProp().getRockerSize());
            assertEquals("10", key.getRelateProp().getRockerDelay());
        }
    }
}

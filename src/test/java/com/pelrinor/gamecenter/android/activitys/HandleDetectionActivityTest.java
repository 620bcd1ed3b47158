/*
 * Checks the handle test screen's live feedback once the service has linked the handle. A pressed
 * key's picture grows to 1.2 times its size, and the left stick's knob moves in proportion to the
 * stick's offset from centre. Releasing the key, or centring the stick, puts them back. Opening
 * the screen turns the handle's raw reports on, and leaving by the title's back button turns them
 * off.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelrinor.gamecenter.android.R;

import org.junit.Test;

public class HandleDetectionActivityTest extends HandleTestBase {

    @Test
    public void pressedKeysGrowSticksMoveTheirKnobAndReleasePutsThemBack() throws Exception {
        HandleDetectionActivity activity = open(HandleDetectionActivity.class, null);
        assertTrue(handle.rawReports);
        View a = activity.findViewById(R.id.iv_key_a);
        View knob = activity.findViewById(R.id.iv_key_rocker_left);
        // The knob travels its field's size less its own around the centre.
        float travel = activity.getResources().getDimension(R.dimen.size_200) - activity.getResources().getDimension(R.dimen.size_30);

        handle.press("A");
        handle.stick(true, 0xff, 0x40);
        idleFor(500);
        assertEquals(1.2f, a.getScaleX(), 0.001f);
        assertEquals(1.2f, a.getScaleY(), 0.001f);
        // Stick bytes are offsets from 0x80, so 0xff gives +0x7f and 0x40 gives -0x40. Each is
        // scaled by travel over 255, so full right moves the knob just under half the travel from
        // centre.
        assertEquals(travel * 0x7f / 255, knob.getTranslationX(), 0.01f);
        assertEquals(travel * -0x40 / 255, knob.getTranslationY(), 0.01f);

        handle.release("A");
        idleFor(500);
        assertEquals(1f, a.getScaleX(), 0.001f);
        // START, HOME and TURBO held together.
        for (String key : new String[]{"START", "HOME", "TURBO"}) {
            handle.press(key);
        }
        idleFor(500);
        assertEquals(1.2f, activity.findViewById(R.id.iv_key_turbo).getScaleX(), 0.001f);
        handle.stick(true, 0x80, 0x80);
        idleFor(500);
        assertEquals(0f, knob.getTranslationX(), 0.01f);
        assertEquals(0f, knob.getTranslationY(), 0.01f);

        activity.findViewById(R.id.title_btn_left).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(handle.rawReports);
    }
}

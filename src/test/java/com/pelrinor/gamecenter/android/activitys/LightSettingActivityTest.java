/*
 * Checks the handle's LED screen. The three bars start at the handle's stored LED levels, and
 * Preview sends the bars' values for display only while the stored levels stay put. Apply stores
 * the values, and the screen closes when the handle disconnects.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import com.pelrinor.gamecenter.android.R;

import org.junit.Test;

public class LightSettingActivityTest extends HandleTestBase {

    @Test
    public void theLedsShowOnTheBarsPreviewAndApplySendThemAndTheLinkClosesIt() throws Exception {
        handle.led = new int[]{30, 60, 200};
        LightSettingActivity activity = open(LightSettingActivity.class, null);
        SeekBar[] bars = {activity.findViewById(R.id.seekbar_left), activity.findViewById(R.id.seekbar_center),
                activity.findViewById(R.id.seekbar_right)};
        assertArrayEquals(handle.led, progress(bars));

        bars[0].setProgress(255);
        bars[2].setProgress(0);
        activity.findViewById(R.id.tv_preview).performClick();
        idle();
        assertArrayEquals(new int[]{255, 60, 0}, handle.shownLed);
        // Preview changed only shownLed; the stored led keeps its opening 30, 60, 200 until Apply.
        assertArrayEquals(new int[]{30, 60, 200}, handle.led);
        activity.findViewById(R.id.tv_apply).performClick();
        idle();
        assertArrayEquals(new int[]{255, 60, 0}, handle.led);

        handle.disconnect();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static int[] progress(SeekBar[] bars) {
        return new int[]{bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()};
    }
}

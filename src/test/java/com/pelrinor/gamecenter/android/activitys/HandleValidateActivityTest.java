/*
 * Walks the handle validation screen, which shows one picture per step. Each key of KEYS must be
 * tapped in order, then the left stick and then the right stick turned round, after which the
 * screen asks the server to activate the handle. The tests follow progress by comparing the shown
 * bitmap with the step's picture decoded through Glide. They also check the key and stick rules
 * that decide when a step counts, the server's refusal, and closing when the handle disconnects.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandleValidateActivityTest extends HandleTestBase {

    /**
     * The handle's keys in the order of the steps; turning the left, then the right stick ends them.
     */
    private static final String[] KEYS = {"A", "B", "X", "Y", "LEFT", "RIGHT", "UP", "DOWN", "L3", "R3", "BACK",
            "TURBO", "START", "HOME", "L1", "R1", "L2", "R2", "M1", "M2", "M3", "M4"};
    /**
     * Holds one picture per step: the 22 keys, then the left and right stick rotation pictures.
     * PICTURES[i] is shown while step i is awaited, and the array has two more entries than KEYS.
     */
    private static final int[] PICTURES = {R.mipmap.validate_key_a, R.mipmap.validate_key_b,
            R.mipmap.validate_key_x, R.mipmap.validate_key_y, R.mipmap.validate_key_left,
            R.mipmap.validate_key_right, R.mipmap.validate_key_up, R.mipmap.validate_key_down,
            R.mipmap.validate_key_thumb_l, R.mipmap.validate_key_thumb_r, R.mipmap.validate_key_back,
            R.mipmap.validate_key_turbo, R.mipmap.validate_key_start, R.mipmap.validate_key_home,
            R.mipmap.validate_key_l1, R.mipmap.validate_key_r1, R.mipmap.validate_key_l2, R.mipmap.validate_key_r2,
            R.mipmap.validate_key_m1, R.mipmap.validate_key_m2, R.mipmap.validate_key_m3, R.mipmap.validate_key_m4,
            R.mipmap.validate_key_thumb_l_rotation, R.mipmap.validate_key_thumb_r_rotation};
    /**
     * Glide hands a picture over only off the main thread.
     */
    private static final ExecutorService GLIDE = Executors.newSingleThreadExecutor();

    private HandleValidateActivity activity;
    private ImageView image;

    private void open(String address) throws Exception {
        Intent intent = new Intent(app, HandleValidateActivity.class);
        activity = open(HandleValidateActivity.class, intent.putExtra("address", address));
        image = activity.findViewById(R.id.iv_image);
    }

    @Test
    public void everyControlInTurnThenTheServerActivatesTheHandle() throws Exception {
        String address = handle.device.getAddress();
        // The validation state starts at 0 and is expected to end at 2 after a successful
        // activation.
        GlobalUtils.getInstance().setHandleValidaState(0);
        open(address);
        assertTrue(handle.rawReports);
        assertEquals(PICTURES[0], shadowOf(image.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < KEYS.length; i++) {
            tap(KEYS[i]);
            // Tapping KEYS[i] completes step i, so the screen moves to picture i + 1.
            waitFor(shows(i + 1));
        }
        turn(true);
        waitFor(shows(KEYS.length + 1));
        turn(false);
        waitFor(activity::isFinishing);

        assertEquals(activity.getString(R.string.handle_validate_success), ShadowToast.getTextOfLatestToast());
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // The server records the activation under the handle's address, with the display's real
        // size written as "widthxheight".
        assertEquals(size.x + "x" + size.y, server().data().getJSONObject("activated").getString(address));
        assertEquals(address, new SPUtils().getString("VERIFIED_HANDLE_MAC", ""));
        assertEquals(2, GlobalUtils.getInstance().getHandleValidaState());
        assertFalse(handle.rawReports);
    }

    @Test
    public void aRefusedActivationSaysSoAndTheRightSticksTurnRepeats() throws Exception {
        // With no address, the full round of steps ends in the activation being refused and the
        // fail toast shown, not in the screen closing.
        open(null);
        for (String key : KEYS) {
            tap(key);
        }
        turn(true);
        turn(false);
        final String fail = activity.getString(R.string.handle_validate_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();

        // One limit is not a new turn: no request, so neither the loading dialog nor a toast.
        handle.stick(false, 0x00, 0x80);
        idle();
        // The latest dialog is the loading dialog from the first request, now hidden, which shows
        // that a lone limit started no new request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        // A full turn of the right stick repeats the activation request. It is refused again, the
        // screen stays open and no address is saved.
        turn(false);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", new SPUtils().getString("VERIFIED_HANDLE_MAC", ""));
    }

    @Test
    public void closesWhenTheHandleDisconnects() throws Exception {
        open(handle.device.getAddress());
        handle.disconnect();
        idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * A step needs its key alone in the key's byte; M1 to M4 share byte 7 with the d-pad, which
     * their steps mask off. A new picture is asked for at once, so a step taken shows as the old
     * picture gone.
     */
    @Test
    public void aKeyCountsOnlyAloneInItsByteButMsBesideTheDpad() throws Exception {
        open(handle.device.getAddress());
        Drawable shown = image.getDrawable();
        tap("B");
        tapHolding("B", "A");
        // Neither B on the A step nor A tapped while B is held counts, so the first picture is
        // still shown.
        assertSame(shown, image.getDrawable());
        for (int i = 0; i < 4; i++) {
            tap(KEYS[i]);
        }
        waitFor(shows(4));

        shown = image.getDrawable();
        // LEFT with M1 held does not count, because only the M steps mask off the d-pad bits; the
        // d-pad steps do not mask off the M bits.
        tapHolding("M1", "LEFT");
        assertSame(shown, image.getDrawable());
        for (int i = 4; i < 18; i++) {
            tap(KEYS[i]);
        }
        waitFor(shows(18));

        // Step 18 is M1, which counts with RIGHT held because its step masks off the d-pad.
        tapHolding("RIGHT", "M1");
        waitFor(shows(19));
    }

    @Test
    public void aStickCountsOnceAtAllFourLimitsWithoutLettingGo() throws Exception {
        open(handle.device.getAddress());
        for (String key : KEYS) {
            tap(key);
        }
        waitFor(shows(KEYS.length));
        // Three limits, then letting go, which starts over, then the fourth: no step.
        Drawable shown = image.getDrawable();
        handle.stick(true, 0x00, 0x80);
        handle.stick(true, 0x80, 0x00);
        handle.stick(true, 0xff, 0x80);
        // Returning to centre (0x80, 0x80) resets the count of limits reached, so the bottom limit
        // after it is only the first of a new round.
        handle.stick(true, 0x80, 0x80);
        handle.stick(true, 0x80, 0xff);
        idle();
        assertSame(shown, image.getDrawable());

        turn(true);
        waitFor(shows(KEYS.length + 1));
    }

    private void tap(String key) {
        handle.press(key);
        handle.release(key);
        idle();
    }

    /**
     * Presses held, taps key while held is down, then lets held go, so the report for key's press
     * also carries held.
     */
    private void tapHolding(String held, String key) {
        handle.press(held);
        tap(key);
        handle.release(held);
        idle();
    }

    /**
     * Turns a stick round: to its left, top, right and bottom limits.
     */
    private void turn(boolean left) {
        handle.stick(left, 0x00, 0x80);
        handle.stick(left, 0x80, 0x00);
        handle.stick(left, 0xff, 0x80);
        handle.stick(left, 0x80, 0xff);
        idle();
    }

    /**
     * Whether the screen shows the picture of the step, which Glide scales to fit the view.
     */
    private Callable<Boolean> shows(int step) throws Exception {
        final int id = PICTURES[step];
        final Bitmap picture = GLIDE.submit(() -> Glide.with(activity.getApplicationContext()).asBitmap().load(id)
                .apply(new RequestOptions().fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .submit(image.getWidth(), image.getHeight()).get()).get();
        return () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(picture);
    }
}

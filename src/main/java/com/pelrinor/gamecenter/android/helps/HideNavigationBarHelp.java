package com.pelrinor.gamecenter.android.helps;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window settings of the overlays drawn over the game: they draw over other apps, and the full
 * screen ones cover the whole screen from its origin with the navigation bar hidden.
 */
public class HideNavigationBarHelp {

    /**
     * The floating ball: small, at the left edge, tappable, never taking the keyboard.
     */
    public static void floatBallWindowParams(WindowManager.LayoutParams params) {
        // No LAYOUT_IN_SCREEN here, so the ball stays in the normal window area, unlike the full
        // screen overlays.
        overlayParams(params, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The small key icons: the whole screen, letting every touch through to the game.
     */
    public static void floatSmallIconsWindowParams(WindowManager.LayoutParams params) {
        // NOT_TOUCHABLE sends every touch to the windows below, so the icons cannot be tapped.
        fullScreenWindowParams(params, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * A window over the whole screen with the given extra flags; all full screen overlays share
     * the screen origin, so their coordinates agree.
     */
    public static void fullScreenWindowParams(WindowManager.LayoutParams params, int flags) {
        overlayParams(params, flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Sticky immersive: a swipe shows the bars briefly, then they hide again.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    private static void overlayParams(WindowManager.LayoutParams params, int flags) {
        // From Android O on, overlays need TYPE_APPLICATION_OVERLAY; TYPE_PHONE is rejected there.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Replaces every earlier flag, so each caller passes the full set it needs.
        params.flags = flags;
    }
}

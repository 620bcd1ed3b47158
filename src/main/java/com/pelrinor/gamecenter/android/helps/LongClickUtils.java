package com.pelrinor.gamecenter.android.helps;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pelrinor.gamecenter.android.interfaces.OnSmosLongClickListener;
import com.pelrinor.gamecenter.android.utils.PointUtils;

/**
 * A long click with a chosen delay that reports where the finger is.
 */
public class LongClickUtils {

    /**
     * Replaces the view's touch listener: holding it for delayMillis without moving past the touch
     * slop calls the listener with the point in window coordinates. The view still gets the touch.
     */
    public static void setLongClick(final Handler handler, final View view, final long delayMillis,
                                    final OnSmosLongClickListener listener) {
        // Slop is in pixels for this device; smaller moves still count as holding still.
        final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private final Runnable longClick = new Runnable() {
                @Override
                public void run() {
                    listener.onLongClick(view, PointUtils.transformScreenToViewX((int) downX),
                            PointUtils.transformScreenToViewY((int) downY));
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates, so the distance stays right even if the view
                        // itself moves.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // Up, cancel or a move past the slop removes this, so it fires only for a
                        // still hold.
                        handler.postDelayed(longClick, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                            handler.removeCallbacks(longClick);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(longClick);
                        break;
                }
                // false leaves the touch to the view's own click and scroll handling.
                return false;
            }
        });
    }
}

/*
 * Lets a CustomKeyViewGroup in a CoordinatorLayout be dragged once other code sets isIntercept to
 * true. While that flag is set, this behavior claims touches, passes each ACTION_MOVE position to
 * the child, and on ACTION_UP or ACTION_CANCEL passes the final position to the child and clears
 * the flag.
 */
package com.pelrinor.gamecenter.android.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrinor.gamecenter.android.customs.CustomKeyViewGroup;
import com.pelrinor.gamecenter.android.helps.LogHelp;

public class MoveBehavior extends CoordinatorLayout.Behavior<CustomKeyViewGroup> {
    /** 是否需要拦截点击事件 */
    public boolean isIntercept;
    /**
     * Last touch position, truncated to int; overwritten on every event while armed, including
     * ACTION_DOWN.
     */
    public int lastX;
    public int lastY;

    public MoveBehavior() {
    }

    public MoveBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull CustomKeyViewGroup child, @NonNull MotionEvent ev) {
        // Returning true makes CoordinatorLayout send the rest of the gesture to onTouchEvent
        // instead of the child views.
        return isIntercept;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull CustomKeyViewGroup child, @NonNull View dependency) {
        // Any RecyclerView sibling becomes a dependency, so CoordinatorLayout lays it out before
        // the child.
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull CustomKeyViewGroup child, @NonNull MotionEvent ev) {
        if (isIntercept) {
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                LogHelp.i("GAMESMOS---", "MoveBehavior onTouchEvent,ACTION_DOWN:" + ev.getRawX() + "," + ev.getRawY());
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                LogHelp.i("GAMESMOS---", "MoveBehavior onTouchEvent,ACTION_MOVE:" + ev.getRawX() + "," + ev.getRawY());
                child.updateMoveCurreButton(lastX, lastY);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cleared on ACTION_UP, or ACTION_CANCEL, so only one drag is taken per arming.
                isIntercept = false;
                LogHelp.i("GAMESMOS---", "MoveBehavior onTouchEvent,ACTION_UP:" + ev.getRawX() + "," + ev.getRawY());
                child.endMoveCurrentButton(lastX,lastY);
            }
        }
        // Whether the event counts as consumed is decided by the base Behavior, not by the
        // branches above.
        return super.onTouchEvent(parent,child,ev);
    }

}

package com.pelrinor.gamecenter.android.helps.window;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;

/**
 * One overlay window of the float window manager: its layout, its window settings, and showing and
 * removing it.
 */
public abstract class BaseWindowHelper {
    public SmosFloatWindowManager mFloatWindowManager;
    public View mRootView;
    protected LayoutInflater mInflater;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();

    public BaseWindowHelper(SmosFloatWindowManager floatWindowManager, LayoutInflater inflater, WindowManager windowManager) {
        // The view holders read the manager while they are built, so it is set first.
        mFloatWindowManager = floatWindowManager;
        // A service has no app theme, and the support widgets need the AppCompat one.
        mInflater = inflater.cloneInContext(new ContextThemeWrapper(inflater.getContext(), R.style.AppTheme));
        mWindowManager = windowManager;
        // Inflated with no parent, so the root's layout attributes are not applied; the window
        // size comes from mLayoutParams.
        mRootView = mInflater.inflate(getLayoutId(), null);
        // Called from this constructor, so in a subclass these run before its own field
        // initializers.
        initLayoutParams(mLayoutParams);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initLayoutParams(WindowManager.LayoutParams params);

    protected abstract void initView();

    public void addViewToWindowManager() {
        // Guards against adding twice, which WindowManager rejects with an exception.
        if (mRootView.getParent() == null) {
            mWindowManager.addView(mRootView, mLayoutParams);
        }
    }

    public void removeViewToWindowManager() {
        // Removing a view that was never added would throw, so this can be called repeatedly.
        if (mRootView.getParent() != null) {
            mWindowManager.removeView(mRootView);
        }
    }

    /**
     * Shows or hides the panel of this id, if the window has it.
     */
    protected void setShown(int id, boolean shown) {
        View view = mRootView.findViewById(id);
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}

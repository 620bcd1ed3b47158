/*
 * Base for the app's dialogs: every constructor chain ends in the four-argument one, which
 * inflates the subclass layout, binds its ButterKnife fields and sizes the window as a fraction of
 * the display. Because this runs inside the super constructor, subclasses can use bound views
 * right after super(), but getLayoutId must not depend on subclass fields, which are not yet
 * assigned. Touches on the dialog and calls to cancel both hide the soft keyboard first.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.pelrinor.gamecenter.android.R;

public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context) {
        this(context, R.style.Dialog);
    }

    /**
     * With no size given, the dialog takes 60% of the display width and 80% of its height.
     */
    public BaseDialog(Context context, int themeResId) {
        this(context, themeResId, 0.6f, 0.8f);
    }

    public BaseDialog(Context context, float widthRatio, float heightRatio) {
        this(context, R.style.Dialog, widthRatio, heightRatio);
    }

    /**
     * @param widthProportion  (0-1) -1代表由布局文件决定
     * @param heightProportion (0-1) -1代表由布局文件决定
     */
    public BaseDialog(Context context, int themeResId, float widthProportion, float heightProportion) {
        super(context, themeResId);
        this.context = context;
        initDialogSize(widthProportion, heightProportion);
    }

    private void initDialogSize(float widthProportion, float heightProportion) {

        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);

        ButterKnife.bind(this);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The context must be a FragmentActivity; any other Context fails this cast.
        WindowManager wm = ((FragmentActivity) context).getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        // A value of -1 keeps the layout's own size. Otherwise the fraction is applied and
        // truncated: on a 1920-pixel-wide display, 0.6 gives lp.width = (int)(1920 * 0.6) = 1152.
        if (widthProportion != -1) {
            lp.width = (int) (d.widthPixels * widthProportion);
        }
        if (heightProportion != -1) {
            lp.height = (int) (d.heightPixels * heightProportion);
        }
        // The changed width and height take effect only once the attributes are written back to
        // the window.
        mWindow.setAttributes(lp);
    }

    public abstract int getLayoutId();

    /**
     * 点击空白关闭软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideInput();
        return super.onTouchEvent(event);
    }

    /**
     * 关闭前关闭软键盘
     */
    @Override
    public void cancel() {
        hideInput();
        super.cancel();
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this dialog's decor view token, so the hide request targets this dialog's window.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Logs the concrete subclass name under the tag "dialog" each time a dialog is attached.
        Log.i("dialog", "Displayed---> " + this.getClass().getSimpleName());
    }
}

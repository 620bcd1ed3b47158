/*
 * Base for the app's screens. onCreate registers the activity with ActivityCollector, drops the
 * window background, inflates the subclass's layout and binds views, and only then calls initView,
 * so initView can use the bound fields. Subclasses opt in to a main-thread Handler with
 * initBaseHandle and receive its messages in handleBaseMessage. showLoading and hideLoading may be
 * called from any thread: both post to the UI thread and share one lazily built dialog. onDestroy
 * dismisses that dialog, drops pending handler messages and unregisters the activity before the
 * framework teardown.
 */
package com.pelrinor.gamecenter.android.activitys.bases;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import butterknife.ButterKnife;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.https.ApiService;
import com.pelrinor.gamecenter.android.https.RetrofitClient;
import com.pelrinor.gamecenter.android.utils.ActivityCollector;

/**
 * Every screen: sets its layout, binds its views, then calls initView().
 */
public abstract class BaseActivity extends DynamicPermissionsActivity {

    /**
     * Runs on the main looper, so other threads hand their view work to handleBaseMessage through it.
     */
    public Handler mBaseHandler;

    /**
     * Built on the first showLoading and reused after that; it is only touched inside Runnables
     * posted to the UI thread.
     */
    private Dialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityCollector.addActivity(this);
        hideWindowBackage();
        setContentView(getLayoutId());
        // Must come after setContentView, because binding looks views up in the inflated layout,
        // and initView on the next line relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The layouts draw their own background, so the window's is not drawn under them.
     */
    protected void hideWindowBackage() {
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * mBaseHandler stays null until this runs, so a subclass must call it before posting messages;
     * onDestroy checks for null for that reason.
     */
    public void initBaseHandle() {
        mBaseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleBaseMessage(msg);
            }
        };
    }

    /**
     * Empty by default; subclasses override it to act on messages sent to mBaseHandler.
     */
    public void handleBaseMessage(Message msg) {
    }

    public ApiService getApiService() {
        return RetrofitClient.getInstance().getApi();
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The queued Runnable can run after finish(), so nothing is shown once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new Dialog(BaseActivity.this, R.style.Dialog);
                    mLoadingDialog.setContentView(R.layout.dialog_loading);
                    // Back presses and outside taps don't close it, so only hideLoading or
                    // onDestroy does.
                    mLoadingDialog.setCancelable(false);
                }
                mLoadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when showLoading never ran or the dialog is already hidden, so
                // extra calls are harmless.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mBaseHandler != null) {
            // A null token removes every pending message and callback, so handleBaseMessage is not
            // reached after destruction.
            mBaseHandler.removeCallbacksAndMessages(null);
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}

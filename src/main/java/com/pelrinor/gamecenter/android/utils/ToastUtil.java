package com.pelrinor.gamecenter.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelrinor.gamecenter.android.applications.SmosApplication;

/**
 * Toasts for callers without a context, from any thread: the toast is shown on the main thread.
 */
public class ToastUtil {

    public static void showShortToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SmosApplication.applicationGloableContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

package com.pelrinor.gamecenter.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.pelrinor.gamecenter.android.applications.SmosApplication;
import com.pelrinor.gamecenter.android.helps.ToastHelper;

/**
 * Toasts for callers without a context, from any thread: the toast is shown on the main thread.
 */
public class ToastUtil {

    public static void showShortToast(final String msg) {
        // Posted even when already on the main thread, so the toast shows on a later loop turn;
        // msg is the value passed in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.shortShow(SmosApplication.applicationGloableContext, msg);
            }
        });
    }
}

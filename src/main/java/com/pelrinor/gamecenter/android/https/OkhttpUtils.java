package com.pelrinor.gamecenter.android.https;

import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;
import com.pelrinor.gamecenter.android.helps.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request of the ApiService off the main thread and hands its result to the listener on
 * the main thread.
 */
public class OkhttpUtils {

    /**
     * Requests whose errors are shown to the user.
     */
    public static <T> void request(Observable<T> observable, BaseActivity activity, ResponseListener<T> listener) {
        request(observable, activity, true, listener);
    }

    /**
     * @param activity   the screen that asks; null when a service asks
     * @param isShowError whether an error is also shown to the user as a toast (needs an activity)
     */
    public static <T> void request(Observable<T> observable, final BaseActivity activity, final boolean isShowError,
                                   final ResponseListener<T> listener) {
        // The request runs on an io thread, and the listener and the toast always run on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    // The Disposable is not kept, so a request cannot be cancelled and may finish
                    // after its screen has closed.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T bean) {
                        // A reply whose success flag is false counts as an error carrying the
                        // server's msg, and the success callback is not called.
                        if (bean instanceof BaseModelBean && !((BaseModelBean) bean).isSuccess()) {
                            onError(new Exception(((BaseModelBean) bean).getMsg()));
                            return;
                        }
                        listener.responseSucess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message becomes the text "null".
                        String errMsg = String.valueOf(e.getMessage());
                        // No toast when there is no activity, or when it is finishing.
                        if (isShowError && activity != null && !activity.isFinishing()) {
                            ToastHelper.shortShow(activity, errMsg);
                        }
                        // Only a ResponseTwoListener hears about failures; a plain
                        // ResponseListener is never called.
                        if (listener instanceof ResponseTwoListener) {
                            ((ResponseTwoListener<T>) listener).responseErrListener(errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

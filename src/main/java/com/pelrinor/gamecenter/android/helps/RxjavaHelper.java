package com.pelrinor.gamecenter.android.helps;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work off the main thread, then hands its result to the main thread.
 */
public class RxjavaHelper {

    public interface RxjavaLinstener<T> {
        /**
         * Runs on an IO thread; its result must not be null.
         */
        T execIoListener();

        void execMainThreadListener(T t);
    }

    public static <T> void execObservable(final RxjavaLinstener<T> listener) {
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                // A null or thrown result goes to the error consumer below instead of the main
                // thread listener.
                return listener.execIoListener();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        listener.execMainThreadListener(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogHelp.e1("execObservable: " + throwable);
                    }
                });
    }
}

/*
 * Builds one shared ApiService lazily. The first getInstance call creates an OkHttp client with
 * 10-second connect and read timeouts, then a Retrofit instance with the fastjson converter and
 * the RxJava2 call adapter.
 */
package com.pelrinor.gamecenter.android.https;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.applications.SmosApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit client of the app, usable from screens and from the service alike.
 */
public class RetrofitClient {

    /**
     * Overrides the base_url resource, to point the app at another server.
     */
    public static final String BASE_URL_PROPERTY = "gamecenter.base_url";

    private static RetrofitClient instance;

    private final ApiService api;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY,
                        SmosApplication.applicationGloableContext.getString(R.string.base_url)))
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized, so two threads calling at once still share one instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ApiService getApi() {
        return api;
    }
}

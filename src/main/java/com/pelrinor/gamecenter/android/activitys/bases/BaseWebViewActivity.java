/*
 * Hosts a WebView that loads the URL passed in the "url" extra, with JavaScript, zoom, cache-first
 * loading and file access enabled. Every link the page follows is loaded in the same view. Pages
 * with certificate errors are cancelled. The back key and the previous, next and close buttons
 * move through the view's history or leave the screen. luanchWebActivity is the way in: it packs
 * the URL into the intent that initView reads.
 */
package com.pelrinor.gamecenter.android.activitys.bases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.helps.LogHelp;

public class BaseWebViewActivity extends BaseActivity {

    @BindView(R.id.wb_view)
    WebView wbView;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;

    /**
     * Tag for the SSL error log line in the WebViewClient.
     */
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    private String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        // Read only from the "url" extra that luanchWebActivity sets; if the activity is started
        // without that extra, getStringExtra returns null.
        mUrl = getIntent().getStringExtra("url");
        LogHelp.i2("load --> mUrl:" + mUrl);
        setWebView();
        wbView.loadUrl(mUrl);
        wbView.setWebViewClient(new WebClinet());
        wbView.setWebChromeClient(new WebChrome());
    }

    private void setWebView() {
        WebSettings webSettings = wbView.getSettings();//获取webview设置属性
        webSettings.setJavaScriptEnabled(true);//允许JavaScript执行

        //支持内容重新布局
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode lays pages out at their full width, then zooms
        // them out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, so a changed page
        // can keep showing old content while a cache entry exists.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式

    }

    /*js与安卓交互的类*/
    class JsCall {
        public JsCall() {
        }
    }

    class WebClinet extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Setting MIXED_CONTENT_NEVER_ALLOW on API 21 and later affects every later load in
            // this view, blocking HTTP sub-resources on HTTPS pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            Log.e(TAG, "onReceivedSslError sslError=" + error.toString());

            // Cancelling stops loading the page whose certificate failed, so the user is left with
            // a blank or previous page.
            handler.cancel();// Android默认的处理方式
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(view.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is reloaded in this same WebView, and returning true keeps the system from
            // passing it to another app.
            view.loadUrl(url); // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，返回true
            return true;
        }
    }

    class WebChrome extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Exceptions thrown by the base progress callback are caught and printed, so a
            // progress update cannot crash the activity.
            try {
                super.onProgressChanged(view, newProgress);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Static entry point. The context must be able to start activities; a non-activity context
     * without FLAG_ACTIVITY_NEW_TASK makes startActivity throw.
     */
    public static void luanchWebActivity(Context context, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_close, R.id.iv_next, R.id.iv_up})
    public void onViewClicked(View view) {
        // goBack and goForward do nothing when there is no history in that direction, so the
        // previous and next buttons are harmless on the first or last page.
        switch (view.getId()) {
            case R.id.iv_up:  // 上一页
                wbView.goBack();
                break;
            case R.id.iv_next: // 下一页
                wbView.goForward();
                break;
            case R.id.iv_close: // 关闭
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through page history, and leaves the screen only from the
        // first page.
        if (wbView.canGoBack()) {
            wbView.goBack();
        } else {
            finish();
        }
    }
}

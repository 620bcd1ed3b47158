/*
 * Checks the shared web page screen. It is started through luanchWebActivity from a host screen
 * and loads the given URL. Its arrow buttons step back and forward through its history. It cancels
 * a page with an untrusted certificate, never allows mixed content, and finishes on close.
 */
package com.pelrinor.gamecenter.android.activitys.bases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class BaseWebViewActivityTest extends AppTestBase {

    private static final String URL = "http://127.0.0.1/product.html";
    private static final String LINK = "http://127.0.0.1/details.html";

    @Test
    public void loadsTheGivenUrlRefusesABadCertificateAndItsButtonsGoBackForwardAndClose() {
        // Any started screen can host the launch; the intent it records is then used to build the
        // web screen.
        GameSearchActivity host = Robolectric.setupActivity(GameSearchActivity.class);
        BaseWebViewActivity.luanchWebActivity(host, URL);
        Intent intent = shadowOf(host).getNextStartedActivity();
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.wb_view);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(URL, shadowWebView.getLastLoadedUrl());
        // The page loaded, then the user followed a link on it.
        shadowWebView.pushEntryToHistory(URL);
        shadowWebView.pushEntryToHistory(LINK);

        // iv_up goes back one entry to URL, and iv_next goes forward again to LINK.
        activity.findViewById(R.id.iv_up).performClick();
        idle();
        assertEquals(URL, webView.getOriginalUrl());
        activity.findViewById(R.id.iv_next).performClick();
        idle();
        assertEquals(LINK, webView.getOriginalUrl());

        // A page with a bad certificate is not loaded, and lets no page load plain-http parts.
        boolean[] cancelled = {false};
        // The handler records only cancel(); the client must call it for an untrusted certificate,
        // or cancelled stays false.
        shadowWebView.getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), URL));
        assertTrue(cancelled[0]);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}

package com.prilelor.plugin.web.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.prilelor.plugin.web.IWebViewCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The game page on the Tencent X5 WebView, which falls back to the system one where X5 is absent.
 */
public class X5WebView extends WebView implements IWebView {

    /**
     * This mirrors SystemWebView. A change to one belongs in the other, or the two hosts behave
     * differently.
     */
    public X5WebView(Context context, final IWebViewCallback callback) {
        super(context);
        // SDK results reach the page as javascript: URLs.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callback.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The blank page of a logout keeps the cover until the next login reloads the game.
                if (!BLANK.equals(url)) {
                    callback.hideLoading();
                    callback.hideBackground();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Called for the main frame only.
                callback.showError();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwarded as given. Whether X5 keeps the 0 to 100 range is up to its own
                // WebChromeClient.
                callback.changeProgress(newProgress);
            }
        });
    }

    @Override
    public void requestUrl(String url) {
        // As in SystemWebView, a javascript: URL is meant to run in the current page without
        // navigating.
        loadUrl(url);
    }

    @Override
    public void againLoad() {
        reload();
    }

    @Override
    public View getWebView() {
        return this;
    }
}

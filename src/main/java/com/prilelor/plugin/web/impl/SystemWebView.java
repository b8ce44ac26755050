package com.prilelor.plugin.web.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilelor.plugin.web.IWebViewCallback;

/**
 * The game page on the system WebView.
 */
public class SystemWebView extends WebView implements IWebView {

    /**
     * WebView delivers these client callbacks on the UI thread, so the callback can touch views
     * directly.
     */
    public SystemWebView(Context context, final IWebViewCallback callback) {
        super(context);
        // SDK results reach the page as javascript: URLs.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start shows the indicator, the BLANK page of a logout included.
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
                // WebChromeClient reports newProgress as a percentage from 0 to 100.
                callback.changeProgress(newProgress);
            }
        });
    }

    @Override
    public void requestUrl(String url) {
        // A javascript: URL runs in the page already shown instead of replacing it, so the game
        // keeps its state.
        loadUrl(url);
    }

    @Override
    public void againLoad() {
        reload();
    }

    @Override
    public View getWebView() {
        // Returns this instance, so the view the activity adds to its layout is the one that
        // loads.
        return this;
    }
}

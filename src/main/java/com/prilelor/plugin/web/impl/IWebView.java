package com.prilelor.plugin.web.impl;

import android.view.View;

/**
 * A web view that the activity can load and reload without knowing which implementation it is.
 */
public interface IWebView {

    /** The page that a logout loads. */
    String BLANK = "about:blank";

    void requestUrl(String url);

    /**
     * Both implementations reload the page that was last loaded.
     */
    void againLoad();

    View getWebView();
}

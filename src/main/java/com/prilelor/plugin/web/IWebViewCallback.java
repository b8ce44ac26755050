package com.prilelor.plugin.web;

/**
 * What a web view reports back to the activity that hosts it.
 */
public interface IWebViewCallback {

    /**
     * The web views call this only when a page other than BLANK finishes loading.
     */
    void hideBackground();

    void changeProgress(int newProgress);

    void showLoading();

    void hideLoading();

    void showError();

    void logoutloading();
}

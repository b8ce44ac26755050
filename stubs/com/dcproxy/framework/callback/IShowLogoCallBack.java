/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.callback;

public interface IShowLogoCallBack {
    void onFinished(String name, int millis);
}

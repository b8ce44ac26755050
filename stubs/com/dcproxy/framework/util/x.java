/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.util;

import android.app.Application;

/** Holds the Application that the SDK's init hands on. */
public class x {
    private static Application app;

    public static void setApp(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }
}

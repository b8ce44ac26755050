/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.util;

import android.util.Log;

public class DcLogUtil {
    public static final String TAG = "DcSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

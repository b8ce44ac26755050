/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.util;

import android.content.SharedPreferences;

import java.util.UUID;

/** Device stand-in: an id made once for this install and kept in the preferences. */
public class DcDeviceUtil {
    public static String getImei() {
        SharedPreferences prefs = x.app().getSharedPreferences("dc_device", 0);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

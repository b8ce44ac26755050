/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.util;

import android.content.pm.PackageManager;
import android.os.Bundle;

/** The game's settings: the application meta-data of the manifest. */
public class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public String getData(String key, String defaultValue) {
        try {
            Bundle meta = x.app().getPackageManager().getApplicationInfo(x.app().getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.containsKey(key) ? String.valueOf(meta.get(key)) : defaultValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}

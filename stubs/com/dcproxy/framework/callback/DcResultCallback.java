/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.callback;

import org.json.JSONObject;

public interface DcResultCallback {
    void onResult(int code, JSONObject data);
}

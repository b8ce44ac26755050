/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework.funHttp.httputil;

public class HttpContract {
    /** The game's H5 entry page; the game's server is not rebuilt, so it points at this machine. */
    public static final String SDK_H5GO = "http://localhost/h5/index.html";
}

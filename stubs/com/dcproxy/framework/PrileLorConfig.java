/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.framework;

/** The signed-in account: set by login, cleared by logout. */
public class PrileLorConfig {
    public static String sUid;
    public static String sToken;
}

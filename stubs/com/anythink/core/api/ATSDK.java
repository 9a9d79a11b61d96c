/*
 * Stand-in for the AnyThink ad SDK's ATSDK, which no registry serves; ad services are not rebuilt.
 * It only remembers which application was initialised, so interstitials can load after init.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static Context sApp;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
        sApp = context.getApplicationContext();
    }

    /** Whether init has run for this context's application. */
    public static boolean isInit(Context context) {
        return sApp != null && sApp == context.getApplicationContext();
    }
}

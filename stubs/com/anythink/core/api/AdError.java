/* Stand-in for the AnyThink ad SDK's AdError: the reason an ad failed. */
package com.anythink.core.api;

public class AdError {
    private final String mInfo;

    public AdError(String info) {
        mInfo = info;
    }

    public String getFullErrorInfo() {
        return mInfo;
    }
}

/*
 * Stand-in for the AnyThink ad SDK's interstitial ad; ad services are not rebuilt. A load fails
 * until ATSDK.init has run, else the ad is ready; showing a ready ad shows nothing, reports show
 * and then close, and logs it.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Context mContext;
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        if (!ATSDK.isInit(mContext)) {
            mListener.onInterstitialAdLoadFail(new AdError("SDK not initialised, placement " + mPlacementId));
            return;
        }
        mReady = true;
        mListener.onInterstitialAdLoaded();
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        Log.i("ATInterstitial", "show " + mPlacementId);
        mListener.onInterstitialAdShow(new ATAdInfo());
        mListener.onInterstitialAdClose(new ATAdInfo());
    }
}

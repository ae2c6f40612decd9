// Stand-in for the AnyThink ad SDK's interstitial. Every placement is served as a video
// interstitial: show() on a ready ad reports at once shown, video start, video end and closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATInterstitial extends StandInAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        startLoad();
    }

    /**
     * The activity is unused in this stub, while the SDK shows the ad full screen over it.
     */
    public void show(Activity activity) {
        if (!takeReady() || listener == null) {
            return;
        }
        ATAdInfo info = adInfo();
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }

    @Override
    protected void onFilled() {
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onInterstitialAdLoadFail(error);
        }
    }
}

// Stand-in for the AnyThink ad SDK's splash ad: loads like the other ads, falling back to the
// default request's ad source when the placement id is empty; show() puts the placeholder into
// the container, and the ad dismisses itself after a few seconds.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

public class ATSplashAd extends StandInAd {
    private static final long SHOW_MILLIS = 3000;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, ATMediationRequestInfo defaultRequestInfo) {
        super(TextUtils.isEmpty(placementId) && defaultRequestInfo != null ? defaultRequestInfo.getAdSourceId() : placementId);
        this.listener = listener;
    }

    public void loadAd() {
        startLoad();
    }

    public void show(Activity activity, ViewGroup container) {
        if (!takeReady()) {
            return;
        }
        container.addView(placeholderView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ATAdInfo info = adInfo();
        listener.onAdShow(info);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAdDismiss(info), SHOW_MILLIS);
    }

    @Override
    protected void onFilled() {
        listener.onAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onNoAdError(error);
    }
}

// Stand-in for the AnyThink ad SDK's native loader: a request fills with a plain text ad that
// names the placement; the ad stays ready until the next request.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import java.util.Map;

public class ATNative extends StandInAd {
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        startLoad();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void onFilled() {
        nativeAd = new NativeAd(new NativeAdContent("Ad " + placementId,
                "A native ad of placement " + placementId + " (" + localExtra + ")"), adInfo());
        listener.onNativeAdLoaded();
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onNativeAdLoadFail(error);
    }
}

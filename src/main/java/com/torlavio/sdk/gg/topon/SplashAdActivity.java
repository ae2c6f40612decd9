/*
 * Runs the splash ad in an activity of its own, with a bare container as its whole layout. The ad
 * is requested with the slot id and the fallback network request from ToponAdSDK, and shown in the
 * container once loaded. Each show goes to adShowOrClickOnTracking with type 2, and the activity
 * finishes on dismiss or on a failed load.
 */
package com.torlavio.sdk.gg.topon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * 开屏广告: shows the splash ad in a container of its own and finishes when the ad is dismissed
 * or none is served.
 */
public class SplashAdActivity extends Activity {

    private ATSplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);
        splashAd = new ATSplashAd(this, ToponAdSDK.getInstance().getSplashAdID(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // splashAd is assigned before loadAd is called, so it is already set when this
                // callback fires.
                splashAd.show(SplashAdActivity.this, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.e("MARSDK", "sdk splash ad load failed. code:" + adError.getCode() + "; msg:" + adError.getDesc());
                finish();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                ToponAdSDK.getInstance().adShowOrClickOnTracking(2, entity.getNetworkFirmId(), entity.getAdsourceId());
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                finish();
            }
        }, ToponAdSDK.getInstance().getATMediationRequestInfo());
        splashAd.loadAd();
    }
}

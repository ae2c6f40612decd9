// Stand-in for the AnyThink ad SDK's loaded native ad: renders through the app's renderer and
// reports impressions, clicks and the close button.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

public class NativeAd {
    private final NativeAdContent content;
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    public NativeAd(NativeAdContent content, ATAdInfo adInfo) {
        this.content = content;
        this.adInfo = adInfo;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Replaces the ad view's children with the renderer's view, filled by the renderer. */
    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<NativeAdContent> renderer) {
        View view = renderer.createView(adView.getContext(), adInfo.getNetworkFirmId());
        adView.removeAllViews();
        adView.addView(view);
        renderer.renderAdView(view, content);
    }

    public void prepare(ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        if (eventListener != null) {
            // In this stub, the impression is reported as soon as prepare is called, while the
            // real SDK waits until the ad view is actually on screen.
            eventListener.onAdImpressed(adView, adInfo);
        }
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(adView, adInfo);
                }
            });
        }
        if (content.getCloseView() != null) {
            content.getCloseView().setOnClickListener(v -> {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(adView, adInfo);
                }
            });
        }
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}

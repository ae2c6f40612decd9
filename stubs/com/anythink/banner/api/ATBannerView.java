// Stand-in for the AnyThink ad SDK's banner view: a load fills it with a placeholder, a plain
// colour with the word "Ad", and reports it loaded and shown; a click on it reports a click.
package com.anythink.banner.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * The map is kept but never read in this stub, whereas the AnyThink banner passes it with its
     * load request, for example to size the ad.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        new StandInAd(placementId) {
            @Override
            protected void onFilled() {
                TextView ad = placeholderView(getContext());
                ad.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onBannerClicked(adInfo());
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onBannerLoaded();
                    listener.onBannerShow(adInfo());
                }
            }

            @Override
            protected void onFailed(AdError error) {
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
            }
        }.startLoad();
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}

// Stand-in for the AnyThink ad SDK's reward video: show() on a ready ad reports at once play
// start, the reward, play end and closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAd;

import java.util.Map;

public class ATRewardVideoAd extends StandInAd {
    private ATRewardVideoExListener listener;
    private Map<String, Object> localExtra;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        startLoad();
    }

    public void show(Activity activity) {
        if (!takeReady() || listener == null) {
            return;
        }
        ATAdInfo info = adInfo();
        // In this stub, all four callbacks fire at once with no playback, while the real SDK
        // reports them as the video plays and is closed.
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
    }

    @Override
    protected void onFilled() {
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    protected void onFailed(AdError error) {
        if (listener != null) {
            listener.onRewardedVideoAdFailed(error);
        }
    }
}

// Part of the stand-in for the AnyThink ad SDK, shared by its ads: a load posts its result to the
// main looper and fills any non-empty placement id; a filled ad is ready until it is shown.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public abstract class StandInAd {
    protected final String placementId;
    private boolean loading;
    private boolean ready;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onFilled();

    protected abstract void onFailed(AdError error);

    public void startLoad() {
        loading = true;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                onFailed(new AdError("4001", "no fill: empty placement id"));
            } else {
                ready = true;
                onFilled();
            }
        });
    }

    /** Whether a ready ad may be shown; it is no longer ready afterwards. */
    protected boolean takeReady() {
        boolean wasReady = ready;
        ready = false;
        return wasReady;
    }

    protected ATAdInfo adInfo() {
        return new ATAdInfo(placementId);
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready);
    }

    /** The placeholder that stands for a shown ad: a solid colour with the word "Ad". */
    public static TextView placeholderView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1e, 0x63, 0xb4));
        return view;
    }
}

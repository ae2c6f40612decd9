// Stand-in for the AnyThink ad SDK's native renderer type: the app makes the ad's view and
// fills it from the ad's content.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer<T> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}

// Stand-in for the AnyThink ad SDK's native ad content: a plain text ad, and the close view that
// the renderer hands to it.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAdContent {
    private final String title;
    private final String descriptionText;
    private View closeView;

    public NativeAdContent(String title, String descriptionText) {
        this.title = title;
        this.descriptionText = descriptionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCloseView() {
        return closeView;
    }
}

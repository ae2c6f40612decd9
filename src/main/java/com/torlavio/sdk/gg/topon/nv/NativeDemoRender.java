package com.torlavio.sdk.gg.topon.nv;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAdContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the native interstitial: the ad's title and description on a plain panel.
 */
public class NativeDemoRender implements ATNativeAdRenderer<NativeAdContent> {

    private final Context mContext;
    private final List<View> mClickView = new ArrayList<>();
    /**
     * Must be set before renderAdView, which hands this value to the ad as it stands.
     */
    private View mCloseView;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    public void setCloseView(ImageView closeView) {
        this.mCloseView = closeView;
    }

    /**
     * The views that a click on the ad goes through, filled by renderAdView.
     */
    public List<View> getClickView() {
        return mClickView;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        // The order is fixed: renderAdView takes the title from index 0 and the description from
        // index 1, so adding a view ahead of these shifts both.
        view.addView(new TextView(mContext));
        view.addView(new TextView(mContext));
        return view;
    }

    @Override
    public void renderAdView(View view, NativeAdContent ad) {
        // This cast holds only for views built by createView.
        LinearLayout layout = (LinearLayout) view;
        TextView titleView = (TextView) layout.getChildAt(0);
        TextView descView = (TextView) layout.getChildAt(1);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(ad.getTitle());
        descView.setTextColor(Color.DKGRAY);
        descView.setText(ad.getDescriptionText());
        // The list is cleared on each render, so it holds only the latest ad's root view.
        mClickView.clear();
        mClickView.add(view);
        // The close view goes to the ad, so a tap on it reaches the dislike listener.
        ad.setCloseView(mCloseView);
    }
}

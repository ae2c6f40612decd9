/*
 * Shows one full-screen "more games" native ad panel on top of an Activity, using the AnyThink
 * (TopOn) native ad API. initNative must come first: it inflates and attaches a hidden overlay,
 * sizes the ad area by orientation, creates the ATNative loader and starts the first request. The
 * load callback stores the loaded NativeAd and sets isReady; showNativeAd then renders it into the
 * shared ATNativeAdView and makes the overlay visible. A close button tap, an ad click or a render
 * failure each hide the overlay, report result 101 "0" through MARSDK, clear isReady and request
 * the next ad, so the panel keeps refilling itself.
 */
package com.torlavio.sdk.gg.topon.nv;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.topon.ToponAdSDK;
import com.torlavio.sdk.utils.MARGgUtils;
import com.torlavio.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class NativeMore {

    /**
     * Created lazily on the first getInstance call and shared by every caller afterwards.
     */
    private static NativeMore instance;

    private ATNative atNative;
    /**
     * Set true by the load callback and false on load failure, close, click or render error;
     * getNativeFlag overwrites it with the loader's live status. showNativeAd does nothing while
     * it is false.
     */
    private boolean isReady = false;

    private NativeAd nativeAd;
    private NativeDemoRender anyThinkRender;
    private Activity mActivity;
    private String mAdPosId;

    //更多游戏推广横幅
    private View view;
    /**
     * Panel inside the inflated overlay that hosts atNativeAdView at the full container size.
     */
    private FrameLayout mContainerView;
    private ImageView mCloseView;
    private int containerWidth, containerHeight;
    private int adViewWidth, adViewHeight;
    private int padding;

    private ATNativeAdView atNativeAdView;
    /**
     * Sent as the local extra on every request, so the requested ad size follows the last
     * initNative sizing.
     */
    private Map<String, Object> localMap;

    public static NativeMore getInstance() {
        if (instance == null) {
            instance = new NativeMore();
        }
        return instance;
    }

    /**
     * Both fields are assigned before validation, so a rejected call leaves them null or empty,
     * and a later loadNativeAd goes to its re-init branch.
     */
    public void initNative(Activity mActivity, String mAdPosId) {
        this.mActivity = mActivity;
        this.mAdPosId = mAdPosId;
        if (mActivity == null || TextUtils.isEmpty(mAdPosId)) {
            Log.e("MARSDK", "load nativeMore param is error ");
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        // The layout is resolved by name at runtime. It is added hidden and clickable, so when
        // shown it consumes touches meant for the game views beneath it.
        view = mInflater.inflate(mActivity.getResources().getIdentifier("mar_ss_native_more_layout", "layout", mActivity.getPackageName()), null);
        view.setClickable(true);
        view.setVisibility(View.GONE);
        mActivity.addContentView(view, layoutParams);
        mContainerView = view.findViewById(mActivity.getResources().getIdentifier("ad_container", "id", mActivity.getPackageName()));
        initCloseView();
        anyThinkRender = new NativeDemoRender(mActivity);
        if (mCloseView != null) {
            anyThinkRender.setCloseView(mCloseView);
        }
        // Landscape uses a 400dp-wide column at full screen height; portrait uses full width by
        // 340dp. For example, if dip2px gives 20 for the padding and 800 for the width,
        // adViewWidth is 800 - 2*20 = 760.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            padding = ToponAdSDK.getInstance().dip2px(mActivity, 10);
            containerWidth = ToponAdSDK.getInstance().dip2px(mActivity, 400);
            containerHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
            adViewWidth = containerWidth - padding * 2;
            adViewHeight = containerHeight - padding * 2;
        } else {
            padding = ToponAdSDK.getInstance().dip2px(mActivity, 10);
            containerWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            containerHeight = ToponAdSDK.getInstance().dip2px(mActivity, 340);
            adViewWidth = containerWidth - padding * 2;
            adViewHeight = containerHeight - padding * 2;
        }
        // These are the container size minus padding on each side, matching the setPadding applied
        // in showNativeAd.
        localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);

        atNative = new ATNative(mActivity, mAdPosId, atNativeNetworkListener);
        // Kept across repeated initNative calls so the same ad view is reused; it leaves the
        // previous panel so that loadNativeAd puts it in the new one.
        if (atNativeAdView == null) {
            atNativeAdView = new ATNativeAdView(mActivity);
        } else {
            MARGgUtils.destroySelf(atNativeAdView);
        }
        loadNativeAd(mActivity, mAdPosId);
        Log.d("MARSDK_NATIVE", "initNative ================= more");
    }

    /**
     *  拉取原生广告
     */
    public void loadNativeAd(Activity activity, String adPosId) {
        // A request already in flight is not duplicated; this check runs before the parameter
        // check, so no re-init happens meanwhile.
        if (atNative != null && atNative.checkAdStatus().isLoading()) {
            Log.e("MARSDK", "topon native more is loading ");
            return;
        } else {
            Log.e("MARSDK", "===========：" + adPosId);
        }
        // Missing state means initNative has not succeeded, so it is retried on the main thread,
        // and it starts its own load.
        if (mActivity == null || TextUtils.isEmpty(mAdPosId) || localMap == null) {
            Log.e("MARSDK", "load nativeMore param is error ");
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    initNative(activity, adPosId);
                }
            });
            return;
        }
        // Emptying the ad view also detaches mCloseView, so showNativeAd can add it again. The
        // view is re-added to the panel only when a close or click has removed it.
        if(atNativeAdView!=null){
            atNativeAdView.removeAllViews();
            if(atNativeAdView.getParent() == null && mContainerView != null){
                mContainerView.addView(atNativeAdView, new FrameLayout.LayoutParams(containerWidth,containerHeight));
            }
        }
        atNative.setLocalExtra(localMap);
        //加载广告
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                atNative.makeAdRequest();
            }
        });
    }

    //显示原生广告
    public void showNativeAd() {
        // Requires a loaded ad and a completed initNative; otherwise the call is silently ignored.
        if(!isReady || nativeAd == null || atNativeAdView == null || anyThinkRender == null || view == null){
            return;
        }
        // Set on each show, so the close handler always belongs to the current ad.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.i("MARSDK", "native ad onAdCloseButtonClick");
                NativeMore.this.hideNativeAd();
                if (atNativeAdView.getParent() != null) {
                    ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    atNativeAdView.removeAllViews();
                }
                NativeMore.this.isReady = false;
                NativeMore.this.loadNativeAd(NativeMore.this.mActivity, NativeMore.this.mAdPosId);
            }
        });
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            public void run(){
                // A render failure shows no panel: it is handled like a close, reporting 101 "0"
                // and loading the next ad.
                try {
                    // Rendering fills atNativeAdView, and the close button is added only after
                    // rendering succeeds.
                    nativeAd.renderAdView(atNativeAdView,anyThinkRender);
                }catch (Exception e){
                    Log.e("MARSDK", "native ad render error: " + e);
                    NativeMore.this.hideNativeAd();
                    NativeMore.this.isReady = false;
                    NativeMore.this.loadNativeAd(NativeMore.this.mActivity, NativeMore.this.mAdPosId);
                    return;
                }
                // The panel becomes visible only after rendering. prepare then registers the
                // render's click view for clicks on the shown ad.
                atNativeAdView.addView(mCloseView);
                atNativeAdView.setPadding(padding, padding, padding, padding);
                atNativeAdView.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                nativeAd.prepare(atNativeAdView, anyThinkRender.getClickView(), null);
            }
        });
    }

    //隐藏原生广告
    public void hideNativeAd() {
        // Reported on every hide, including the close, click and render-error paths, before the
        // overlay is hidden.
        MARSDK.getInstance().onResult(101, "0");
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Polls the loader rather than trusting the cached flag, and stores the answer in isReady, so
     * it can open or close the gate in showNativeAd.
     */
    public boolean getNativeFlag(){
        Log.d("MARSDK", " topon native isReayd: " + isReady);
        if(atNative == null){
            isReady = false;
            return isReady;
        }
        isReady = atNative.checkAdStatus().isReady();
        return isReady;
    }

    ATNativeNetworkListener atNativeNetworkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {//一般在主线程中，不要再回调中处理复杂的逻辑
            // The previous ad is destroyed before its replacement is taken, so only one NativeAd
            // is held at a time. The event listener must be attached again to each new ad.
            if (atNative != null) {
                isReady = true;
                if (nativeAd != null) {
                    nativeAd.destory();
                    nativeAd = null;
                }
                nativeAd = atNative.getNativeAd();
                nativeAd.setNativeEventListener(atNativeEventExListener);
            }
            Log.e("MARSDK", "load native more success");
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            // No retry is made here; the next load comes only from a close, a click, a render
            // error or an external loadNativeAd call.
            isReady = false;
            Log.e("MARSDK", "load native more error code："+ adError.getCode() + " msg：" + adError.getDesc());
        }
    };

    //注册原生的交互回调
    ATNativeEventExListener atNativeEventExListener = new ATNativeEventExListener() {
        @Override
        public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {
            Log.i("MARSDK", "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);

        }
        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
            Log.i("MARSDK", "native ad onAdImpressed:\n" + entity.toString());
        }
        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
            Log.i("MARSDK", "native ad onAdClicked:\n" + entity.toString());
            // Here view is the callback's ATNativeAdView, not the overlay field; the overlay
            // itself is hidden by hideNativeAd.
            NativeMore.this.hideNativeAd();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
                view.removeAllViews();
            }
            NativeMore.this.isReady = false;
            NativeMore.this.loadNativeAd(NativeMore.this.mActivity, NativeMore.this.mAdPosId);
        }

        @Override
        public void onAdVideoStart(ATNativeAdView view) {
            Log.i("MARSDK", "native ad onAdVideoStart");
        }
        @Override
        public void onAdVideoEnd(ATNativeAdView view) {
            Log.i("MARSDK", "native ad onAdVideoEnd");
        }
        @Override
        public void onAdVideoProgress(ATNativeAdView view, int progress) {
            Log.i("MARSDK", "native ad onAdVideoProgress:" + progress);
        }
    };


    /**
     * The button is built only once and reused across initNative calls. It is a 17.2dp square with
     * 5dp inner padding, placed in the top-right corner with 2dp margins, and its image is looked
     * up by resource name.
     */
    private void initCloseView() {
        if (mCloseView == null && mActivity != null) {
            mCloseView = new ImageView(mActivity);
            Log.e("MARSDK", "======clocseview " + ResourceHelper.getResource(mActivity, "R.drawable.mar_topon_ad_close"));
            mCloseView.setImageResource(ResourceHelper.getResource(mActivity, "R.drawable.mar_topon_ad_close"));
            final int padding = ToponAdSDK.getInstance().dip2px(mActivity, 5);
            mCloseView.setPadding(padding, padding, padding, padding);

            int width = ToponAdSDK.getInstance().dip2px(mActivity, 17.2f);
            int margin = ToponAdSDK.getInstance().dip2px(mActivity, 2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            params.topMargin = margin;
            params.rightMargin = margin;
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            mCloseView.setLayoutParams(params);

        }
    }

}

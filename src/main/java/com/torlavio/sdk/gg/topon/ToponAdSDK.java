/*
 * Configures the ATSDK ad SDK and the Tracking SDK from SDKParams, then loads, shows and reports
 * banner, interstitial, interstitial-video, rewarded-video and native-interstitial ads through one
 * lazily created singleton. initSDK must run first, because it fills the placement ids that every
 * fetch and show method reads; initAd then starts the first interstitial and rewarded loads. The
 * interstitial, interstitial-video and rewarded formats each keep an ad object plus a boolean
 * ready flag, which the get*Flag methods refresh from isAdReady while starting a fetch when the ad
 * is not ready. Close callbacks refetch after one second and pass a result code to
 * MARSDK.onResult. Banner, interstitial and rewarded click and show callbacks funnel into
 * adShowOrClickOnTracking, and getATMediationRequestInfo builds a splash request from the optional
 * splash-delay keys.
 */
package com.torlavio.sdk.gg.topon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.mintegral.MintegralATRequestInfo;
import com.anythink.network.sigmob.SigmobiATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.torlavio.sdk.ActivityCallbackAdapter;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.IAdListener;
import com.torlavio.sdk.gg.topon.nv.NativeMore;
import com.torlavio.sdk.utils.MARGgUtils;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

public class ToponAdSDK {
    /**
     * Created on the first getInstance call and kept afterwards; the ad callbacks reach shared
     * state through getInstance or through the enclosing instance.
     */
    private static ToponAdSDK instance;
    private String splashAdID;
    private String bannerAdID;
    private String popupAdID;
    private String interVideoID;
    private String rewardVideoAdID;
    private IAdListener allListener;
    private ATRewardVideoAd mRewardVideoAd;
    private ATInterstitial mInterstitialAd;
    private ATInterstitial mInterstitialVideoAd;
    private ATBannerView mBannerView;
    /**
     * Holds mBannerView until the next showBannerAd releases it; hideBanner only hides it.
     */
    private ViewGroup bannerAdContainer; // banner容器
    private boolean isLoadInters = false; //true 可播放，flag=false，说明不可播放条件未满足
    private boolean isLoadIntersVideo = false; //true 可播放，flag=false，说明不可播放条件未满足
    private boolean isLoadVideo = false;  //true 可播放，flag=false，说明不可播放条件未满足
    /**
     * Set true by onReward during a rewarded play, then reported and reset by callBackPlayVideo
     * when the play closes or fails.
     */
    private boolean isReward = false;
    private String toponChannel;
    private String trackingAppKey;
    private String trackingChannel;
    private String nativeIntersPosId;

    /**
     * Optional splash settings filled by initSDK and read only by getATMediationRequestInfo; each
     * defaults to "" (template mode to true) when its key is absent.
     */
    private String adPlaceSplashType;
    private String adPlaceSplashAppId;
    private String adPlaceSplashPosId;
    private String adPlaceSourceId;
    private String adPlaceSplashAPPKey;
    private String adPlaceSplashPlacementId;
    private boolean adPlaceSplashTemplateMode;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor is private, so this is the only way to get one.
     */
    public static ToponAdSDK getInstance() {
        if (null == instance) {
            instance = new ToponAdSDK();
        }
        return instance;
    }

    public String getSplashAdID() {
        return splashAdID;
    }

    private ToponAdSDK() {
    }

    /**
     * Reads the required ids with getString and the optional ones by contains-then-get with
     * defaults, then configures and starts the ad SDK and Tracking. The whole body sits in one
     * try/catch, so any exception prints a stack trace and skips every later step, leaving the
     * remaining fields and SDK inits unset.
     */
    public void initSDK(SDKParams sdkParams) {
        try {
            String appID = sdkParams.getString("TA_APP_ID");
            String appKey = sdkParams.getString("TA_APP_KEY");
            splashAdID = sdkParams.getString("TA_SPLASH_ID");
            bannerAdID = sdkParams.getString("TA_BANNER_ID");
            popupAdID = sdkParams.getString("TA_POPUP_ID");
            interVideoID = sdkParams.getString("TA_POPUP_VIDEO_ID");
            rewardVideoAdID = sdkParams.getString("TA_VIDEO_ID");

            nativeIntersPosId = sdkParams.contains("TA_NATIVE_INTERS_POS_ID") ? sdkParams.getString("TA_NATIVE_INTERS_POS_ID") : "";
            // Because the default is "default_", the isEmpty check below skips the channel setup
            // only when the key is present with an empty value.
            toponChannel = sdkParams.contains("TA_TOPON_CHANNEL") ? sdkParams.getString("TA_TOPON_CHANNEL") : "default_";
            trackingAppKey = sdkParams.contains("TA_TRACKING_APP_KEY") ? sdkParams.getString("TA_TRACKING_APP_KEY") : "";
            trackingChannel = sdkParams.contains("TA_TRACKING_CHANNEL") ? sdkParams.getString("TA_TRACKING_CHANNEL") : "default_";
            //splash delay info
            adPlaceSplashType = sdkParams.contains("TA_SPLASH_DELAY_TYPE") ? sdkParams.getString("TA_SPLASH_DELAY_TYPE") : "";
            adPlaceSplashAppId = sdkParams.contains("TA_SPLASH_DELAY_APP_ID") ? sdkParams.getString("TA_SPLASH_DELAY_APP_ID") : "";
            adPlaceSplashPosId = sdkParams.contains("TA_SPLASH_DELAY_POS_ID") ? sdkParams.getString("TA_SPLASH_DELAY_POS_ID") : "";
            adPlaceSourceId = sdkParams.contains("TA_SPLASH_DELAY_ADSOURCE_ID") ? sdkParams.getString("TA_SPLASH_DELAY_ADSOURCE_ID") : "";
            adPlaceSplashPlacementId = sdkParams.contains("TA_SPLASH_THIRD_PLACEMENT_ID") ? sdkParams.getString("TA_SPLASH_THIRD_PLACEMENT_ID") : "";
            adPlaceSplashAPPKey = sdkParams.contains("TA_SPLASH_THIRD_APPKEY") ? sdkParams.getString("TA_SPLASH_THIRD_APPKEY") : "";
            // Defaults to true when the key is absent; it is only passed to the TTATRequestInfo
            // built for the "Pangle" splash type.
            adPlaceSplashTemplateMode = sdkParams.contains("SPLASH_PANGLE_TEMPLATE_MODE") ? sdkParams.getBoolean("SPLASH_PANGLE_TEMPLATE_MODE") : true;

            boolean isDebug = sdkParams.contains("TA_DEBUG_MODE") ? sdkParams.getBoolean("TA_DEBUG_MODE") : false;
            ATSDK.setNetworkLogDebug(isDebug);
            ATSDK.integrationChecking(MARSDK.getInstance().getApplication());
            // The custom map, channel and sub-channel are all applied before ATSDK.init is called
            // below.
            if (!TextUtils.isEmpty(toponChannel)) {
                Map<String, Object> customMap = new HashMap<String, Object>();
                customMap.put("channel", toponChannel);
                ATSDK.initCustomMap(customMap);
                ATSDK.setChannel(toponChannel);
                ATSDK.setSubChannel(toponChannel);
            }

            ATSDK.init(MARSDK.getInstance().getApplication(), appID, appKey);
            // Tracking starts only when trackingAppKey is non-empty; initTrackingSdk returns early
            // otherwise.
            initTrackingSdk(trackingAppKey, trackingChannel, isDebug);

            // Registers lifecycle hooks on MARSDK; of these, only onDestroy does any work.
            MARSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // Uses the same empty-key test as initTrackingSdk, so exitSdk is skipped when
                    // no tracking key was configured.
                    if (!TextUtils.isEmpty(trackingAppKey)) { // tracking 管理
                        Tracking.exitSdk();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTrackingSdk(String appKey, String channel, boolean isDebug) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        Tracking.setDebugMode(isDebug);
        Tracking.initWithKeyAndChannelId(MARSDK.getInstance().getApplication(), appKey, channel);
        // Runs right after the Tracking init, so the account is registered here only if the server
        // user id is already known; the public method can be called again once it is.
        setTrackingOnlyId();
    }

    /**
     * Registers the server user id as the Tracking account and sends "event_4"; it returns without
     * effect while that id is empty.
     */
    public void setTrackingOnlyId() {
        if (TextUtils.isEmpty(MARSDK.getInstance().getSeverUserID())) {
            return;
        }
        Tracking.setRegisterWithAccountID(MARSDK.getInstance().getSeverUserID());
        Tracking.setEvent("event_4");
    }

    /**
     * 普通事件统计
     *
     * @param eventName 事件名
     */
    public void setTrackingEvent(String eventName) {
        // With no key, Tracking was never initialized, so events are dropped, and empty event
        // names are dropped as well.
        if (TextUtils.isEmpty(trackingAppKey) || TextUtils.isEmpty(eventName)) {
            return;
        }
        Tracking.setEvent(eventName);
    }

    /**
     * Starts the first interstitial and rewarded loads; the interstitial-video format is first
     * fetched only on demand by getIntersVideoFlag.
     */
    public void initAd(Activity context) {
        if (context != null) {
            fetchInters(context);
            fetchVideo(context);
        }
    }

    /**
     * Stores the listener, forwards it to MARSDK, then sends the "event_3" Tracking event, which
     * is dropped when no tracking key is set.
     */
    public void setListener(IAdListener listener) {
        allListener = listener;
        MARSDK.getInstance().setAdListener(listener);
        ToponAdSDK.getInstance().setTrackingEvent("event_3");
    }

    /**
     * 开屏广告
     */
    public void showSplash(Activity context) {
        // Delegates entirely to SplashAdActivity; nothing here loads an ad or checks splashAdID.
        Intent intent = new Intent(context, SplashAdActivity.class);
        context.startActivity(intent);
    }

    /**
     * 横幅广告
     */
    public void showBanner(final Activity context, int pos) {
        // MARGgUtils builds a container for the given pos, and showBannerAd then holds it as
        // bannerAdContainer.
        ViewGroup adTipContainer = MARGgUtils.generateBannerViewContainer(context, pos);
        showBannerAd(context, adTipContainer);
    }

    /**
     * Replaces any previous banner: the old view is destroyed and the old container released
     * through MARGgUtils.destroySelf before the new container and a fresh ATBannerView are
     * installed. When no banner id is configured, it logs and returns without touching state.
     */
    public void showBannerAd(final Activity context, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(bannerAdID)) {
            Log.e("MARSDK", " banner param is error");
            return;
        }
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView.removeAllViews();
            mBannerView = null;
        }

        if (bannerAdContainer != null) {
            MARGgUtils.destroySelf(bannerAdContainer);
            bannerAdContainer = null;
        }
        bannerAdContainer = viewGroup;
        bannerAdContainer.setVisibility(View.VISIBLE);

        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(bannerAdID);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int realWidth = dm.widthPixels;
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(realWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The height is 60dp in pixels; for example, density 3.0 gives 60*3+0.5 = 180.5, truncated
        // to 180px.
        int bannerHeight = dip2px(context, 60.0f);
        bannerAdContainer.addView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));

        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {
                Log.d("MARSDk", "load system banner onDeeplinkCallback");
            }

            @Override
            public void onBannerLoaded() {
                Log.e("MARSDk", "load system banner success");
            }

            @Override
            public void onBannerFailed(AdError errorCode) {
                Log.e("MARSDK", "sdk banner ad load failed. code:" + errorCode.getCode() + "; msg:" + errorCode.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                // In adShowOrClickOnTracking, type 1 records a click and type 2 a show.
                ToponAdSDK.getInstance().adShowOrClickOnTracking(1, entity.getNetworkFirmId(), entity.getAdsourceId());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e("MARSDK", "sdk banner show");
                ToponAdSDK.getInstance().adShowOrClickOnTracking(2, entity.getNetworkFirmId(), entity.getAdsourceId());

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Closing only detaches the view; bannerAdContainer stays attached and visible
                // until hideBanner or the next showBannerAd.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError errorCode) {
                Log.e("MARSDK", "sdk banner ad refresh failed. code:" + errorCode.getCode() + "; msg:" + errorCode.getDesc());
            }

        });
        // An empty local-extra map is set before loadAd.
        Map<String, Object> localExtra = new HashMap<>();
        mBannerView.setLocalExtra(localExtra);
        mBannerView.loadAd();
    }

    public void hideBanner() {
        // Hiding keeps the banner view and container alive; they are torn down only by the next
        // showBannerAd.
        if (bannerAdContainer != null) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    // 插屏

    public void showInters(Activity context) {
        Log.d("MARSDK", "showPopupAd called.");

        try {
            // Requires a completed load (isLoadInters, set by onInterstitialAdLoaded or
            // getIntersFlag) plus the ad and an activity; otherwise it silently does nothing.
            if (!isLoadInters || mInterstitialAd == null || context == null) {
                return;
            }
            // The flag is cleared before the show is posted, so a repeated call returns early
            // until a new load completes.
            isLoadInters = false;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes isLoadInters from isAdReady and starts a fetch when the ad is not ready, so
     * polling this method both reports readiness and keeps a load going; with no ad object yet, it
     * fetches and returns false.
     */
    public boolean getIntersFlag(Activity context) {
        if (mInterstitialAd == null) {
            isLoadInters = false;
            fetchInters(context);
            Log.d("MARSDK", "topon inter flag ：" + isLoadInters);
            return isLoadInters;
        }
        isLoadInters = mInterstitialAd.isAdReady();
        if (!isLoadInters) {
            fetchInters(context);
        }
        Log.d("MARSDK", "topon inter flag ：" + isLoadInters);
        return isLoadInters;
    }


    public void fetchInters(final Activity context) {
        if (context == null || TextUtils.isEmpty(popupAdID)) {
            Log.d("MARSDK", " inter param is error");
            return;
        }

        // A load already in progress is left alone, so repeated polling through getIntersFlag does
        // not restart it.
        if (mInterstitialAd != null && mInterstitialAd.checkAdStatus().isLoading()) {
            Log.e("MARSDK", "topon inter isLoading");
            return;
        }
        // The previous ad is dropped and a new ATInterstitial with a fresh listener replaces it;
        // the flag is reset so nothing is shown until onInterstitialAdLoaded fires.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        isLoadInters = false;
        mInterstitialAd = new ATInterstitial(context, popupAdID);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                Log.d("MARSDK", "sdk inter ad onDeeplinkCallback");

            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.d("MARSDK", "sdk popup ad loaded");
                // This callback is what opens the showInters gate after a fetch.
                isLoadInters = true;

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e("MARSDK", "sdk popup ad load failed.");

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                ToponAdSDK.getInstance().adShowOrClickOnTracking(1, entity.getNetworkFirmId(), entity.getAdsourceId());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                ToponAdSDK.getInstance().adShowOrClickOnTracking(2, entity.getNetworkFirmId(), entity.getAdsourceId());

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // new Handler() binds to the Looper of the thread delivering this callback; after
                // 1000 ms, fetchInters loads a replacement using the activity captured when this
                // ad was created.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchInters(context);
                    }
                }, 1000);
                // A closed plain interstitial always reports "0" under code 101.
                MARSDK.getInstance().onResult(101, "0");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                Log.e("MARSDK", "sdk popup ad video failed.");

            }
        });

        // The load is posted to the main thread through MARSDK, while the ad object and listener
        // are created on the calling thread.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.load();
            }
        });

    }

    // 插屏视频广告

    public boolean getIntersVideoFlag(Activity context) {
        // Follows the same refresh-and-fetch pattern as getIntersFlag; apart from the close
        // callback, this is the only place that starts an interstitial-video load.
        if (mInterstitialVideoAd == null) {
            isLoadIntersVideo = false;
            fetchInterVideo(context);
            Log.d("MARSDK", "topon inter video flag：" + isLoadIntersVideo);
            return isLoadIntersVideo;
        }
        isLoadIntersVideo = mInterstitialVideoAd.isAdReady();
        if (!isLoadIntersVideo) {
            fetchInterVideo(context);
        }
        return isLoadIntersVideo;
    }

    /**
     * Uses the same gate as showInters: it needs isLoadIntersVideo to be true and clears it before
     * posting the show.
     */
    public void showIntersVideo(Activity context) {
        try {
            if (!isLoadIntersVideo || mInterstitialVideoAd == null || context == null) {
                return;
            }
            isLoadIntersVideo = false;
            MARSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mInterstitialVideoAd.show(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors fetchInters for interVideoID, except that it returns without logging when the id or
     * activity is missing.
     */
    public void fetchInterVideo(final Activity context) {
        if (context == null || TextUtils.isEmpty(interVideoID)) {
            return;
        }
        if (mInterstitialVideoAd != null && mInterstitialVideoAd.checkAdStatus().isLoading()) {
            Log.e("MARSDK", "topon inter video isLoading");
            return;
        }
        if (mInterstitialVideoAd != null) {
            mInterstitialVideoAd = null;
        }
        isLoadIntersVideo = false;
        mInterstitialVideoAd = new ATInterstitial(context, interVideoID);
        mInterstitialVideoAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                Log.d("MARSDK", "sdk inter video ad onDeeplinkCallback");

            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.d("MARSDK", "sdk popup ad loaded");
                isLoadIntersVideo = true;

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e("MARSDK", "sdk popup ad load failed.");

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                ToponAdSDK.getInstance().adShowOrClickOnTracking(1, entity.getNetworkFirmId(), entity.getAdsourceId());

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                ToponAdSDK.getInstance().adShowOrClickOnTracking(2, entity.getNetworkFirmId(), entity.getAdsourceId());

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchInterVideo(context);
                    }
                }, 1000);
                // A normal close reports "1" and a video error reports "0", both under code 101
                // through callBackIntersVideo, which also clears the ready flag.
                callBackIntersVideo(true);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                Log.e("MARSDK", "sdk popup ad video failed.");
                callBackIntersVideo(false);
            }

        });
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialVideoAd.load();
            }
        });

    }


    // 激励视频广告

    public void showVideo(Activity context) {
        Log.d("MARSDK", "showRewardVideoAd called.");

        try {
            // isLoadVideo becomes true only in getVideoFlag, from isAdReady, so a show needs an
            // earlier getVideoFlag call that found the ad ready; the flag is cleared later by
            // callBackPlayVideo, not here.
            if (mRewardVideoAd == null || !isLoadVideo || context == null) {
                return;
            }
            mRewardVideoAd.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same refresh-and-fetch pattern as getIntersFlag, for the rewarded ad.
     */
    public boolean getVideoFlag(Activity context) {
        if (mRewardVideoAd == null) {
            isLoadVideo = false;
            fetchVideo(context);
            Log.d("MARSDK", "topon reward video flag：" + isLoadVideo);
            return isLoadVideo;
        }
        isLoadVideo = mRewardVideoAd.isAdReady();
        if (!isLoadVideo) {
            fetchVideo(context);
        }
        return isLoadVideo;
    }

    public void fetchVideo(final Activity context) {
        if (context == null || TextUtils.isEmpty(rewardVideoAdID)) {
            return;
        }
        Log.e("MARSDK", "topon fetch reward video " + rewardVideoAdID);
        // A load in progress is not restarted, so repeated getVideoFlag polling keeps a single
        // request.
        if (mRewardVideoAd != null && mRewardVideoAd.checkAdStatus().isLoading()) {
            Log.e("MARSDK", "topon reward video isLoading");
            return;
        }

        // The old ad's listener is cleared before its reference is dropped and a new
        // ATRewardVideoAd is created.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd = null;
        }

        isLoadVideo = false;
        mRewardVideoAd = new ATRewardVideoAd(context, rewardVideoAdID);
        // The same fixed user id and custom data strings are set as local extras on every rewarded
        // load.
        String userid = "test_userid_001";
        String userdata = "test_userdata_001";
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", userid);
        localMap.put("user_custom_data", userdata);
        mRewardVideoAd.setLocalExtra(localMap);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.d("MARSDK", "sdk reward video on onDeeplinkCallback.");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("MARSDK", "sdk reward video on loaded.");

            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e("MARSDK", "sdk reward video load failed." + errorCode.getCode() + ";msg:" + errorCode.getDesc());

            }


            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // The play start, rather than a separate show callback, is reported as the show
                // (type 2).
                ToponAdSDK.getInstance().adShowOrClickOnTracking(2, entity.getNetworkFirmId(), entity.getAdsourceId());

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e("MARSDK", "sdk reward video play failed." + errorCode.getCode() + ";msg:" + errorCode.getDesc());
                // A failed play reports isReward, which gives "1" only if onReward had already
                // fired during this play.
                callBackPlayVideo(isReward);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Refetches after 1000 ms, as the interstitial close callbacks do.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchVideo(context);
                    }
                }, 1000);
                // A close reports "1" under code 100 if onReward fired, else "0";
                // callBackPlayVideo then resets isReward for the next play.
                callBackPlayVideo(isReward);

            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.d("MARSDK", "sdk on reward ad called.");
                // Only sets the flag; the result is reported when the play closes or fails.
                isReward = true;
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                ToponAdSDK.getInstance().adShowOrClickOnTracking(1, entity.getNetworkFirmId(), entity.getAdsourceId());

            }
        });

        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.load();
            }
        });

    }

    /**
     * Readiness comes from NativeMore; when the ad is not ready, this starts a load with
     * nativeIntersPosId on MARSDK's context and returns false, so the caller polls again later.
     */
    public boolean getNativeIntersFlag() {
        Log.d("MARSDK", "getNativeIntersFlag ================= ");
        boolean isFlag = NativeMore.getInstance().getNativeFlag();
        if (isFlag) {
            return true;
        } else {
            NativeMore.getInstance().loadNativeAd(MARSDK.getInstance().getContext(), nativeIntersPosId);
            return false;
        }
    }

    /**
     * Shows through NativeMore without checking readiness here.
     */
    public void showNativeInters() {
        Log.d("MARSDK", "showNative ================= ");
        NativeMore.getInstance().showNativeAd();
    }

    /**
     * Clears isLoadIntersVideo and maps true to "1" and false to "0" for result code 101.
     */
    public void callBackIntersVideo(boolean isShowOk) {
        Log.d("MARSDK", "showVideoFlag ================= ");
        isLoadIntersVideo = false;
        String mRes = "0";
        if (isShowOk) {
            mRes = "1";
        }
        MARSDK.getInstance().onResult(101, mRes);
    }

    /**
     * Clears both reward flags before reporting under code 100, so the next play starts with
     * isReward false.
     */
    public void callBackPlayVideo(boolean isShowOk) {
        Log.d("MARSDK", "showVideoFlag ================= ");
        isLoadVideo = false;
        isReward = false;
        String mRes = "0";
        if (isShowOk) {
            mRes = "1";
        }
        MARSDK.getInstance().onResult(100, mRes);
    }

    /**
     * Unlisted ids fall back to "csj", the same string as id 15; for example, 99 yields "csj".
     */
    public String getTrackingAdPlatform(int networkFirmId) {
        String adPlatform = "csj";
        switch (networkFirmId) {
            case 15: //穿山甲
                adPlatform = "csj";
                break;
            case 6://Mintegral
                adPlatform = "mintegral";
                break;
            case 28://快手联盟
                adPlatform = "ks";
                break;
            case 8: //广点通
                adPlatform = "ylh";
                break;
            case 29: //SIGMOB
                adPlatform = "sigmob";
                break;
        }
        return adPlatform;
    }

    /**
     * 广告显示与点击监听
     *
     * @param type          {1:点击，2：显示}
     * @param networkFirmId 广告渠道
     * @param adsourceId    广告源id
     */
    public void adShowOrClickOnTracking(final int type, int networkFirmId, final String adsourceId) {
        // Skips when Tracking was not configured or the ad info has no ad source id.
        if (TextUtils.isEmpty(trackingAppKey)) {
            return;
        }
        if (TextUtils.isEmpty(adsourceId)) {
            return;
        }
        // Only 1 counts as a click; any other type, 2 included, is sent as a show with a fixed
        // third argument of "1".
        if (type == 1) {
            Tracking.setAdClick(getTrackingAdPlatform(networkFirmId), adsourceId);
        } else {
            Tracking.setAdShow(getTrackingAdPlatform(networkFirmId), adsourceId, "1");
        }
    }

    /**
     * Builds request info for the configured splash type, or returns null when required values are
     * missing or the type is unrecognized. For example, type "TencentAds" with app id, position id
     * and ad-source id set yields a GDTATRequestInfo carrying that ad-source id.
     */
    public ATMediationRequestInfo getATMediationRequestInfo() {
        ATMediationRequestInfo requestInfo = null;
        // TextUtils.isEmpty treats null as empty, so this also returns null when initSDK never
        // filled these fields.
        if (TextUtils.isEmpty(adPlaceSplashAppId) || TextUtils.isEmpty(adPlaceSplashAppId) || TextUtils.isEmpty(adPlaceSplashPosId) || TextUtils.isEmpty(adPlaceSourceId)) {
            return requestInfo;
        }

        // Type names are matched case-sensitively with equals; "Mintegral" also needs the
        // third-party app key and placement id.
        if (adPlaceSplashType.equals("Mintegral")) {
            if (TextUtils.isEmpty(adPlaceSplashAPPKey) || TextUtils.isEmpty(adPlaceSplashPlacementId)) {
                return requestInfo;
            }
            requestInfo = new MintegralATRequestInfo(adPlaceSplashAppId, adPlaceSplashAPPKey, adPlaceSplashPlacementId, adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("TencentAds")) {
            requestInfo = new GDTATRequestInfo(adPlaceSplashAppId, adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("Pangle")) {
            requestInfo = new TTATRequestInfo(adPlaceSplashAppId, adPlaceSplashPosId, adPlaceSplashTemplateMode);
        } else if (adPlaceSplashType.equals("Sigmob")) {
            // "Sigmob" also needs the third-party app key, but not the placement id.
            if (TextUtils.isEmpty(adPlaceSplashAPPKey)) {
                return requestInfo;
            }
            requestInfo = new SigmobiATRequestInfo(adPlaceSplashAppId, adPlaceSplashAPPKey, adPlaceSplashPosId);
        } else if (adPlaceSplashType.equals("Kuaishou")) {
            requestInfo = new KSATRequestInfo(adPlaceSplashAppId, adPlaceSplashPosId);
        }
        // unknown splash type leaves no request info
        if (requestInfo != null) {
            // The ad-source id is attached to whichever request was built.
            requestInfo.setAdSourceId(adPlaceSourceId);
        }
        return requestInfo;
    }


    /**
     * Adds 0.5 before the int cast, rounding non-negative results to the nearest pixel; for
     * example, 10dp at density 2.75 gives 27.5+0.5 = 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

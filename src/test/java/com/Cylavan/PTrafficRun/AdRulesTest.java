/*
 * Checks the rules under the ad features. initWith re-initialises ToponAdSDK from a chosen
 * settings set, on top of setup's own start. Listeners are read by reflection from the stub ads
 * and fired by hand at chosen moments. The native panel size is checked under fixed screen
 * configurations.
 */
package com.Cylavan.PTrafficRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.mintegral.MintegralATRequestInfo;
import com.anythink.network.sigmob.SigmobiATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.topon.nv.NativeMore;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/** The rules, branches and error paths that the ad features rest on. */
public class AdRulesTest extends AppTest {

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException at the
     * last key.
     */
    private void initWith(String... keysAndValues) {
        Properties settings = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        sdk.initSDK(new SDKParams(settings));
    }

    private ATMediationRequestInfo splashFallback(String type, String appKey, String placementId) {
        initWith("TA_SPLASH_DELAY_TYPE", type, "TA_SPLASH_DELAY_APP_ID", "app", "TA_SPLASH_DELAY_POS_ID", "pos",
                "TA_SPLASH_DELAY_ADSOURCE_ID", "source", "TA_SPLASH_THIRD_APPKEY", appKey, "TA_SPLASH_THIRD_PLACEMENT_ID", placementId);
        return sdk.getATMediationRequestInfo();
    }

    @Test
    public void splashFallbackRequestPerType() {
        // Each TA_SPLASH_DELAY_TYPE maps to one network's request class. Mintegral needs both app
        // key and placement, Sigmob needs the app key, and the others need neither.
        assertTrue(splashFallback("Mintegral", "key", "placement") instanceof MintegralATRequestInfo);
        assertTrue(splashFallback("TencentAds", "", "") instanceof GDTATRequestInfo);
        assertTrue(splashFallback("Pangle", "", "") instanceof TTATRequestInfo);
        assertTrue(splashFallback("Sigmob", "key", "") instanceof SigmobiATRequestInfo);
        assertTrue(splashFallback("Kuaishou", "", "") instanceof KSATRequestInfo);
        // The last request built, for Kuaishou, carries TA_SPLASH_DELAY_ADSOURCE_ID as its source
        // id.
        assertEquals("source", sdk.getATMediationRequestInfo().getAdSourceId());
    }

    @Test
    public void splashFallbackIsNullWithoutWhatItNeeds() {
        // A missing required key, an unknown type or a missing ad source id gives null instead of
        // a request.
        assertNull(splashFallback("Mintegral", "", "placement"));
        assertNull(splashFallback("Mintegral", "key", ""));
        assertNull(splashFallback("Sigmob", "", ""));
        assertNull(splashFallback("Unknown", "key", "placement"));
        initWith("TA_SPLASH_DELAY_TYPE", "Pangle", "TA_SPLASH_DELAY_APP_ID", "app", "TA_SPLASH_DELAY_POS_ID", "pos");
        assertNull(sdk.getATMediationRequestInfo());
    }

    @Test
    public void trackingAdPlatformMapping() {
        // Firm id 15 maps to csj, 6 to mintegral, 28 to ks, 8 to ylh and 29 to sigmob; any other
        // id, such as 99, falls back to csj.
        assertEquals(Arrays.asList("csj", "mintegral", "ks", "ylh", "sigmob", "csj"),
                Arrays.asList(sdk.getTrackingAdPlatform(15), sdk.getTrackingAdPlatform(6), sdk.getTrackingAdPlatform(28),
                        sdk.getTrackingAdPlatform(8), sdk.getTrackingAdPlatform(29), sdk.getTrackingAdPlatform(99)));
    }

    @Test
    public void rewardIsOnlyForThePlayThatEarnedIt() {
        // The show pays 100 1. A close fired afterwards must report 100 0, so the earned reward
        // counts for one play only.
        sdk.getVideoFlag(activity);
        sdk.showVideo(activity);
        ATRewardVideoExListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(sdk, "mRewardVideoAd"), "listener");
        listener.onRewardedVideoAdClosed(new ATAdInfo("b_reward_video_placeholder"));
        assertEquals(Arrays.asList("100 1", "100 0"), results);
    }

    @Test
    public void interstitialVideoErrorReportsZero() {
        sdk.getIntersVideoFlag(activity);
        idle();
        ATInterstitialExListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(sdk, "mInterstitialVideoAd"), "listener");
        // A video error fired by hand reports 101 0, as a plain interstitial close does.
        listener.onInterstitialAdVideoError(new AdError("3001", "video error"));
        assertEquals(Collections.singletonList("101 0"), results);
    }

    @Test
    public void showBeforeTheFlagConfirmsAnAdShowsNothing() {
        // The first video show precedes any load and the second comes before the idle that
        // completes it, so neither shows. Of the two plain shows only the first finds a ready ad,
        // which gives one 101 0 in all.
        sdk.showIntersVideo(activity);
        sdk.getIntersVideoFlag(activity);
        sdk.showIntersVideo(activity);
        sdk.showInters(activity);
        sdk.showInters(activity);
        idle();
        assertEquals(Collections.singletonList("101 0"), results);
    }

    @Test
    public void trackingNeedsItsAppKeyAndAnEventName() {
        // Counts first, because setup has already logged the tracking init and events.
        int logged = log("Tracking").size();
        sdk.setTrackingEvent("");
        // Settings with only TA_APP_ID and TA_APP_KEY leave tracking without its app key, so
        // level_up is dropped, as the empty name was.
        initWith("TA_APP_ID", "a", "TA_APP_KEY", "k");
        sdk.setTrackingEvent("level_up");
        assertEquals(logged, log("Tracking").size());
    }

    private Map<String, Object> nativePanel() {
        // Querying the flag starts the native load; localMap then holds the ad size computed for
        // the screen.
        sdk.getNativeIntersFlag();
        idle();
        return ReflectionHelpers.getField(NativeMore.getInstance(), "localMap");
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-port-mdpi")
    public void nativePanelInPortraitIsFullWidth() {
        Map<String, Object> adSize = nativePanel();
        // On a 320 by 470 dp portrait screen the ad is 300 wide and 320 high.
        assertEquals(300, adSize.get("key_width"));
        assertEquals(320, adSize.get("key_height"));
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land-mdpi")
    public void nativePanelInLandscapeIsFullHeight() {
        Map<String, Object> adSize = nativePanel();
        // On a 470 by 320 dp landscape screen the ad is 380 wide and 300 high.
        assertEquals(380, adSize.get("key_width"));
        assertEquals(300, adSize.get("key_height"));
    }
}

/*
 * Drives each ad feature through ToponAdSDK the way the game does, under Robolectric with the stub
 * ad SDK. Stub loads complete only when the main looper is idled, so each test idles between a
 * request and its checks. results holds the "code msg" strings that the game's listener received.
 */
package com.Cylavan.PTrafficRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.topon.SplashAdActivity;
import com.torlavio.sdk.gg.topon.nv.NativeMore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** One test for each ad feature, each called as the game calls ToponAdSDK. */
public class AdFeaturesTest extends AppTest {

    @Test
    public void splashShowsTheAdThenFinishes() {
        sdk.showSplash(activity);
        // showSplash starts SplashAdActivity rather than drawing in place, so the test builds that
        // activity from the same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashAdActivity> splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
        // Runs the posted load, whose fill puts the "Ad" placeholder inside the activity's own
        // container, the first child of the content view.
        idle();
        ViewGroup container = (ViewGroup) splash.get().findViewById(android.R.id.content);
        assertEquals("Ad", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
        assertFalse(splash.get().isFinishing());
        idleFor(3);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        sdk.showBanner(activity, 1);
        idle();
        // Each banner container is added to the content view last, so the newest one is its last
        // child.
        FrameLayout top = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        TextView ad = (TextView) ((ViewGroup) top.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());

        // Showing at another position must detach the old container, not merely hide it.
        sdk.showBanner(activity, 2);
        idle();
        assertEquals(null, top.getParent());
        FrameLayout bottom = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // hideBanner takes effect without idling the looper and sets the container to GONE.
        sdk.hideBanner();
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void interstitialCloseReportsZeroAndReloads() {
        // The interstitial is loaded by the idle in setup, so it is ready at once. After a show it
        // is not ready until the reload, which one second of looper time completes.
        assertTrue(sdk.getIntersFlag(activity));
        sdk.showInters(activity);
        idle();
        // Closing a plain interstitial reports code 101 with message 0.
        assertEquals(Collections.singletonList("101 0"), results);
        assertFalse(sdk.getIntersFlag(activity));
        idleFor(1);
        assertTrue(sdk.getIntersFlag(activity));
    }

    @Test
    public void interstitialVideoCloseReportsOne() {
        // Unlike the plain interstitial, the interstitial video is not ready straight after setup;
        // it becomes ready only after a further idle.
        assertFalse(sdk.getIntersVideoFlag(activity));
        idle();
        assertTrue(sdk.getIntersVideoFlag(activity));
        sdk.showIntersVideo(activity);
        idle();
        // A finished interstitial video reports 101 with 1, where a plain interstitial close gives
        // 0.
        assertEquals(Collections.singletonList("101 1"), results);
    }

    @Test
    public void rewardVideoReportsTheReward() {
        assertTrue(sdk.getVideoFlag(activity));
        sdk.showVideo(activity);
        // The reward result is already recorded right after showVideo, with no idle in between;
        // the reload then needs one second of looper time.
        assertEquals(Collections.singletonList("100 1"), results);
        idleFor(1);
        assertTrue(sdk.getVideoFlag(activity));
    }

    @Test
    public void nativePanelShowsTheAdAndCloseLoadsTheNext() {
        // The native panel is also not ready after setup and becomes ready on the next idle.
        assertFalse(sdk.getNativeIntersFlag());
        idle();
        assertTrue(sdk.getNativeIntersFlag());
        sdk.showNativeInters();
        idle();
        // These views are read from NativeMore's private fields view, atNativeAdView and
        // mCloseView, so renaming those fields breaks this test.
        View panel = ReflectionHelpers.getField(NativeMore.getInstance(), "view");
        ViewGroup adView = ReflectionHelpers.getField(NativeMore.getInstance(), "atNativeAdView");
        View close = ReflectionHelpers.getField(NativeMore.getInstance(), "mCloseView");
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup rendered = (ViewGroup) adView.getChildAt(0);
        // The stub title is "Ad" followed by the placement id, which shows that the native slot id
        // from the settings was used.
        assertEquals("Ad b_native_inters_placeholder", ((TextView) rendered.getChildAt(0)).getText().toString());
        assertEquals(adView, close.getParent());
        assertNotNull(((ImageView) close).getDrawable());

        // A close hides the panel at once and reports 101 0. After an idle a new ad is ready and
        // the ad view has been emptied.
        close.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Collections.singletonList("101 0"), results);
        idle();
        assertTrue(sdk.getNativeIntersFlag());
        assertEquals(0, adView.getChildCount());

        // Calling initNative again must reuse the same ad view, now nested inside the new panel's
        // layout.
        NativeMore.getInstance().initNative(activity, "b_native_inters_placeholder");
        idle();
        sdk.showNativeInters();
        idle();
        View secondPanel = ReflectionHelpers.getField(NativeMore.getInstance(), "view");
        assertEquals(View.VISIBLE, secondPanel.getVisibility());
        assertEquals(secondPanel, adView.getParent().getParent());
    }

    @Test
    public void trackingRecordsEventsUserAdsAndExit() {
        // The expected log runs: init, then the event_3 and event_4 entries around the game's own
        // event and register, then the ad show and click records, then exit. Platform csj comes
        // from the stub's firm id 0.
        sdk.setTrackingEvent("level_up");
        // setTrackingOnlyId registers the server user id held by MARSDK, so that id must be set
        // first.
        MARSDK.getInstance().setSeverUserID("u42");
        sdk.setTrackingOnlyId();
        sdk.showInters(activity);
        idle();
        sdk.showBanner(activity, 1);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(0).performClick();
        // Destroying the activity logs exit, and setTrackingEvent after that logs nothing.
        controller.pause().stop().destroy();
        sdk.setTrackingEvent("after_exit");
        String keys = " (appKey:tracking_app_key_placeholder channel:tracking_channel)";
        assertEquals(Arrays.asList("init appKey:tracking_app_key_placeholder channel:tracking_channel",
                "event event_3" + keys, "event level_up" + keys, "register accountId:u42" + keys, "event event_4" + keys,
                "adShow platform:csj adId:b_popup_placeholder result:1" + keys,
                "adShow platform:csj adId:b_banner_placeholder result:1" + keys,
                "adClick platform:csj adId:b_banner_placeholder" + keys, "exit" + keys), log("Tracking"));
    }

    @Test
    public void theGamesListenerReceivesEveryResult() {
        // MARSDK results reach the listener set through ToponAdSDK directly and in call order.
        MARSDK.getInstance().onResult(100, "1");
        MARSDK.getInstance().onResult(101, "0");
        assertEquals(Arrays.asList("100 1", "101 0"), results);
    }
}

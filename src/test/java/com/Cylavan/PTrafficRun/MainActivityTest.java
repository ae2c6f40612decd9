/*
 * Checks the start alone: the logs must show the ad SDK and tracking initialised from the
 * placeholder settings, with the interstitial and reward video ready.
 */
package com.Cylavan.PTrafficRun;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: README's start command runs this test, with the app's log printed. */
public class MainActivityTest extends AppTest {

    @Override
    @Before
    public void launch() {
        // Set before super.launch so that log lines written during start are printed too.
        ShadowLog.stream = System.out;
        super.launch();
    }

    @Test
    public void startInitialisesTheSdksAndPreloads() {
        assertTrue(log("ATSDK").contains("init appId:a_app_id_placeholder appKey:a_app_key_placeholder channel:game_channel"
                + " subChannel:game_channel customMap:{channel=game_channel} debug:false"));
        assertTrue(log("Tracking").contains("init appKey:tracking_app_key_placeholder channel:tracking_channel"));
        assertTrue(sdk.getIntersFlag(activity));
        assertTrue(sdk.getVideoFlag(activity));
    }
}

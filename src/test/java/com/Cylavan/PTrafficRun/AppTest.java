/*
 * Base of the Robolectric tests. Before each test it nulls the instance fields of MARSDK,
 * ToponAdSDK and NativeMore, then starts MainActivity, which rebuilds them. It registers a
 * listener that records each result as "code msg" and idles the looper so the loads posted during
 * start complete. The helpers advance the main looper and read logged messages by tag.
 */
package com.Cylavan.PTrafficRun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.topon.ToponAdSDK;
import com.torlavio.sdk.gg.topon.nv.NativeMore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Starts the app as a user does, with the game's listener set, after clearing the singletons
 * that an earlier test's activity would leak into.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ToponAdSDK sdk;
    protected final List<String> results = new ArrayList<>();

    @Before
    public void launch() {
        // Without this reset each getInstance would return the previous test's object, still
        // holding that test's activity and state.
        for (Class<?> singleton : new Class<?>[]{MARSDK.class, ToponAdSDK.class, NativeMore.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sdk = ToponAdSDK.getInstance();
        // Set after start, so only results from this point on are recorded.
        sdk.setListener((code, msg) -> results.add(code + " " + msg));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        // Advances the looper clock, so tasks posted with a delay of up to that many seconds run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}

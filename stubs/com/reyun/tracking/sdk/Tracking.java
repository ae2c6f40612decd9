// Stand-in for the Reyun tracking SDK, which no registry serves: keeps the app key and channel of
// its init and logs each later event under the tag "Tracking" in place of sending it; an event
// before init or after exitSdk is not recorded.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static boolean debugMode;
    private static String appKey;
    private static String channelId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        Log.i("Tracking", "init appKey:" + key + " channel:" + channel);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register accountId:" + accountId);
    }

    public static void setEvent(String eventName) {
        record("event " + eventName);
    }

    public static void setAdShow(String adPlatform, String adId, String result) {
        record("adShow platform:" + adPlatform + " adId:" + adId + " result:" + result);
    }

    public static void setAdClick(String adPlatform, String adId) {
        record("adClick platform:" + adPlatform + " adId:" + adId);
    }

    public static void exitSdk() {
        record("exit");
        appKey = null;
    }

    private static void record(String event) {
        if (appKey != null) {
            Log.i("Tracking", event + " (appKey:" + appKey + " channel:" + channelId + ")");
        }
    }
}

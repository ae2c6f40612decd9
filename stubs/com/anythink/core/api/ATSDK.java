// Stand-in for the AnyThink (TopOn) ad SDK, which no registry serves: keeps what it is given and
// logs its init; there is no network and no real ad.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    private static boolean networkLogDebug;
    private static Map<String, Object> customMap;
    private static String channel;
    private static String subChannel;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i("ATSDK", "integration check: stand-in SDK, no ad network adapters");
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSubChannel(String value) {
        subChannel = value;
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId:" + appId + " appKey:" + appKey + " channel:" + channel
                + " subChannel:" + subChannel + " customMap:" + customMap + " debug:" + networkLogDebug);
    }
}

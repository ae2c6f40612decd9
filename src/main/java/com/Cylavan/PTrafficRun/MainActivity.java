/*
 * Starts the game's screen. It initialises MARSDK with this activity, which reads the settings,
 * then starts the ad module from those settings. It also passes pause, resume and destroy on to
 * MARSDK, which relays them to any callback set on it.
 */
package com.Cylavan.PTrafficRun;

import android.app.Activity;
import android.os.Bundle;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.topon.ToponAdSDK;

/**
 * The game's launcher activity: sets up the framework and the ad module.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MARSDK.getInstance().init(this);
        // This must follow init(this), because getSDKParams() stays null until init has read the
        // config file.
        ToponAdSDK.getInstance().initSDK(MARSDK.getInstance().getSDKParams());
        ToponAdSDK.getInstance().initAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MARSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MARSDK.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        MARSDK.getInstance().onDestroy();
        super.onDestroy();
    }
}

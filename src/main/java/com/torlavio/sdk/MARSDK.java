/*
 * Holds the state that the ad code shares: the game's activity and application, the settings read
 * from assets, the game's ad listener, one activity callback and the server user id. MainActivity
 * calls init first, and ad code then reads params and context from the single instance. Results go
 * through onResult to the game's listener, and lifecycle calls reach the callback only when one is
 * set.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torlavio.sdk.gg.IAdListener;

import java.io.InputStream;
import java.util.Properties;

public class MARSDK {
    private static final String DEVELOPER_CONFIG = "developer_config.properties";

    private static MARSDK instance;
    private Activity context;
    private Application application;
    private SDKParams developInfo;
    private ActivityCallbackAdapter activityCallback;
    private IAdListener adListener;
    private String severUserID;
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the single instance lazily and without locking. AppTest clears the field named
     * instance by reflection before each test, so renaming it breaks the tests.
     */
    public static MARSDK getInstance() {
        if (instance == null) {
            instance = new MARSDK();
        }
        return instance;
    }

    private MARSDK() {
    }

    /**
     * Keeps the game's activity and reads the settings file from the assets into SDKParams.
     */
    public void init(Activity activity) {
        this.context = activity;
        this.application = activity.getApplication();
        Properties configs = new Properties();
        try (InputStream in = activity.getAssets().open(DEVELOPER_CONFIG)) {
            configs.load(in);
        } catch (Exception e) {
            Log.e("MARSDK", "read " + DEVELOPER_CONFIG + " failed", e);
        }
        this.developInfo = new SDKParams(configs);
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public void setAdListener(IAdListener listener) {
        this.adListener = listener;
    }

    /**
     * The game hands in its server user id after its own login.
     */
    public void setSeverUserID(String userID) {
        this.severUserID = userID;
    }

    public String getSeverUserID() {
        return severUserID;
    }

    /**
     * Always posts, even from the main thread, so the runnable runs after the caller returns.
     */
    public void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    /**
     * Every result is logged, but it is forwarded only when the game has set a listener; otherwise
     * it is dropped.
     */
    public void onResult(int code, String msg) {
        Log.d("MARSDK", "onResult code:" + code + "; msg:" + msg);
        if (adListener != null) {
            adListener.onResult(code, msg);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }
}

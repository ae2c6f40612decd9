package com.torlavio.sdk;

/**
 * Activity lifecycle callback that MARSDK hands on; each method does nothing until overridden.
 */
public class ActivityCallbackAdapter {

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}

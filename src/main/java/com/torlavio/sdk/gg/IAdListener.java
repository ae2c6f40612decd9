package com.torlavio.sdk.gg;

/**
 * The game's listener for ad results: 100 for the reward video, 101 for the interstitials and
 * the native interstitial.
 */
public interface IAdListener {
    /**
     * msg is the outcome as a digit string, such as "1" when a reward video earned its reward.
     */
    void onResult(int code, String msg);
}

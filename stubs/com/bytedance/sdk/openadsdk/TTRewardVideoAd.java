/*
 * Stand-in for the Pangle ad SDK, which is not rebuilt here: a blank reward video that plays
 * through as soon as it is shown and verifies the slot's reward, reporting after the call returns.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // Only posts the callbacks and always verifies the reward, unlike the SDK, which plays the
        // video in an activity it starts.
        TTAdNative.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, rewardAmount, "reward");
                listener.onAdClose();
            }
        });
    }
}

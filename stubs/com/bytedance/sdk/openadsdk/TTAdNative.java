/*
 * Stand-in for the Pangle ad SDK, which is not rebuilt here: an ad loader that answers like an
 * ad network with blank ads, on the main thread and after the call returns. An empty code id is
 * an error; otherwise the slot's count of express ads, or one video ad, is loaded.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        answer(adSlot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot.rewardAmount));
                listener.onRewardVideoCached();
            }
        });
    }

    /**
     * Posts the answer to a request: an error for an empty code id, otherwise the load.
     */
    private static void answer(final AdSlot adSlot, final ErrorListener listener, final Runnable load) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a null or empty code id fails here; the SDK also fails for an unknown code
                // id or when no ad fills the request.
                if (adSlot.codeId == null || adSlot.codeId.isEmpty()) {
                    listener.onError(-1, "empty code id");
                } else {
                    load.run();
                }
            }
        });
    }
}

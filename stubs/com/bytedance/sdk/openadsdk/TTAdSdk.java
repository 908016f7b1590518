/*
 * Stand-in for the Pangle ad SDK, which is not rebuilt here: the entry to its one ad manager.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}

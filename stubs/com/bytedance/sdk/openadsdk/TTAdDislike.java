/*
 * Stand-in for the Pangle ad SDK, which is not rebuilt here: the SDK's own dislike menu.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

// Plain stand-in for the ad SDK's "not interested" menu, written for this app; not the real ad
// service. The placeholder has no such menu, so the callback is never called.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}

// Plain stand-in for the ad SDK's express (banner / feed) ad, written for this app; not the real
// ad service. render() hands back the placeholder view, sized as the slot asked (150dp when the
// slot leaves the height open).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        float height = slot.expressHeight > 0 ? slot.expressHeight : 150;
        View view = TTAdSdk.placeholder(context, (int) (height * context.getResources().getDisplayMetrics().density));
        TTAdSdk.post(() -> {
            listener.onRenderSuccess(view, slot.expressWidth, height);
            listener.onAdShow(view, 1);
        });
    }

    /** The placeholder offers no "not interested" menu, so the callback is not kept. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Nothing is held beyond the view, which the caller removes. */
    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

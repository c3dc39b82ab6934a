// Plain stand-in for the ad SDK's ad request, written for this app; not the real ad service.
// Only the express size is used (for the placeholder's height); the other settings are accepted.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    float expressWidth, expressHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setAdLoadType(TTAdLoadType type) { return this; }

        public AdSlot build() { return slot; }
    }
}

// Plain stand-in for the ad SDK's load type, written for this app; not the real ad service.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}

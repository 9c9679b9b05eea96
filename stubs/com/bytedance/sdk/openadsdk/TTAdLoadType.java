// Stand-in for Pangle's TTAdLoadType (ads SDK, not served): how an ad request is meant.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}

package com.galmeto.im;

/** IM SDK 配置；IMInitialize 默认使用 DEFAULT */
public class SdkConfig {
    public static final SdkConfig DEFAULT = new SdkConfig();
}

/*
 * Supplies user, device and build values; HttpHelper holds one process-wide through
 * setConfigProvider.
 */
package com.quararen.http;

import java.util.Map;

public interface ConfigProvider {
    String getUid();
    String getVersionCode();
    Map<String,Object> getExtraParams();
    String getToken();
    String getDeviceId();
    String getOsType();
    String getChannel();
}

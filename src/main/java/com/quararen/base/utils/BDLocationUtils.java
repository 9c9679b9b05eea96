/*
 * Fetches the device's street address once through the location SDK and hands it to a caller's
 * callback; each request builds its own client, registers the listener, turns on address lookup
 * and GPS, then starts.
 */
package com.quararen.base.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @类描述: 百度定位工具类
 */
public class BDLocationUtils {

    public interface OnLoacationListener {
        void onLocation(String addr);
    }

    public static void requestLocation(Context context, final OnLoacationListener callback) {

        final LocationClient client = new LocationClient(context);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                String addr = bdLocation.getAddrStr();
                // Stopping on the first result makes each request one-shot, so the callback fires
                // at most once per call.
                client.stop();
                if (callback != null) {
                    callback.onLocation(addr);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.start();
    }
}

// Stand-in for Baidu location's LocationClient (location service, not served). There is no
// positioning service here: start() reports one fixed test position to the registered
// listeners. Its address comes from the system property "location.address" (default
// "Test Address"), and, as with the real service, only when the option asks for an address.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        String address = option.needAddress ? System.getProperty("location.address", "Test Address") : null;
        BDLocation location = new BDLocation(address);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            if (!started) {
                return;
            }
            listener.onReceiveLocation(location);
        }
    }

    public void stop() {
        started = false;
    }
}

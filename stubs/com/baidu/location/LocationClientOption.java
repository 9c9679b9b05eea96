// Stand-in for Baidu location's LocationClientOption (not served): the options of a location
// request.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** There is no GPS device here; the fixed test position is reported either way. */
    public void setOpenGps(boolean openGps) {
    }
}

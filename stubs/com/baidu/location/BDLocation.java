// Stand-in for Baidu location (com.baidu.location.BDLocation): only what the app calls.
// Made by LocationClient from a platform android.location.Location: the coordinates are the
// platform's (no conversion into Baidu's coordinate system); 0, 0 when locating failed.
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final double latitude;
    private final double longitude;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** 61: a GPS fix, 161: a network fix, 62: no fix could be had, 167: locating not permitted. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

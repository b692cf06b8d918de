// Stand-in for Baidu location (com.baidu.location.LocationClient): only what the app calls.
// It locates through the platform android.location.LocationManager, so Robolectric's
// ShadowLocationManager drives it: start() takes the newest last known location of the enabled
// GPS and network providers; without one it requests updates from them and answers with the first
// location that arrives (a test calls simulateLocation), or with an error after TIMEOUT_MS.
// One answer per start(): loc type 61 from the GPS provider, 161 from the network provider, 62 when
// no provider is enabled or none answered, 167 when the location permission is missing. The
// registered listeners get it on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;
    private static final int TYPE_NO_FIX = 62;
    private static final int TYPE_NOT_PERMITTED = 167;
    private static final long TIMEOUT_MS = 10_000;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LocationListener> requests = new ArrayList<>();
    private final Runnable timeout = () -> answer(null, TYPE_NO_FIX);
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            Location newest = null;
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                        newest = known;
                    }
                }
            }
            if (newest != null) {
                Location found = newest;
                handler.post(() -> answer(found, 0));
                return;
            }
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    LocationListener request = location -> answer(location, 0);
                    requests.add(request);
                    manager.requestLocationUpdates(provider, 0L, 0f, request, Looper.getMainLooper());
                }
            }
            if (requests.isEmpty()) {
                handler.post(() -> answer(null, TYPE_NO_FIX));
            } else {
                handler.postDelayed(timeout, TIMEOUT_MS);
            }
        } catch (SecurityException e) {
            handler.post(() -> answer(null, TYPE_NOT_PERMITTED));
        }
    }

    public void stop() {
        started = false;
        release();
    }

    private void answer(Location location, int errorType) {
        if (!started) {
            return;
        }
        started = false;
        release();
        BDLocation result = location == null ? new BDLocation(errorType, 0, 0)
                : new BDLocation(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TYPE_GPS : TYPE_NETWORK,
                        location.getLatitude(), location.getLongitude());
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(result);
        }
    }

    private void release() {
        handler.removeCallbacksAndMessages(null);
        for (LocationListener request : requests) {
            manager.removeUpdates(request);
        }
        requests.clear();
    }
}

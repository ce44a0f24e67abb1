package app.launch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.boot.AdSdk;

/**
 * The device's last known position, sent with the reward requests.
 */
public class LocationHelper {

    /**
     * The newest last-known fix of the enabled providers; null without one or without the
     * location permission.
     */
    public static Location getLocation() {
        try {
            LocationManager manager = (LocationManager) AdSdk.appContext.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}

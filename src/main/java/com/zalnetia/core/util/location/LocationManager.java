package com.zalnetia.core.util.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.db.city.CityDao;
import com.zalnetia.core.entity.city.CityModel;

import java.util.List;

/**
 * Device location on the platform's location service. A fix is matched to the nearest city of the
 * local city database; the last good fix is kept.
 */
public class LocationManager {

    public interface LocationListener {
        void onLocated(LocationInfo info);

        void onLocateFailed(LocationInfo info);
    }

    private static LocationManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationInfo lastLocation;

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * Answers the listener once, on the main thread, with the freshest fix the device holds.
     * scanSpan and priority were options of a location SDK; the platform keeps its own fixes.
     */
    public void requestLocation(long scanSpan, int priority, final LocationListener listener) {
        // The lookup, geocoding included, runs on the calling thread; only the answer is posted.
        final LocationInfo info = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    listener.onLocated(info);
                } else {
                    // On failure the listener gets the previous good fix, which is null before the
                    // first one.
                    listener.onLocateFailed(lastLocation);
                }
            }
        });
    }

    /** Drops answers not delivered yet. */
    public void stopLocation() {
        // Clears every pending post on this handler, for all listeners, not just one.
        handler.removeCallbacksAndMessages(null);
    }

    private LocationInfo locate() {
        Context context = AppContext.context;
        android.location.LocationManager service =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are asked, and only for cached fixes. The newest fix by time
            // wins; no new fix is requested.
            for (String provider : service.getProviders(true)) {
                Location fix = service.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            // Missing location permission counts as no fix.
            return null;
        }
        if (best == null) {
            return null;
        }
        CityModel city = new CityDao(context).getNearestCity(best.getLatitude(), best.getLongitude());
        String address = city.getName();
        try {
            List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // No geocoder answer: the city name stands for the address.
        }
        // Only a good fix replaces lastLocation; a failed attempt keeps the old one.
        lastLocation = new LocationInfo(String.valueOf(city.getId()), city.getName(), address,
                best.getLatitude(), best.getLongitude());
        return lastLocation;
    }

    public LocationInfo getLastLocation() {
        return lastLocation;
    }

    /** The last fix, or the device's own when none was asked for yet. */
    private LocationInfo current() {
        // This may run a full locate, geocoder included, on the calling thread.
        return lastLocation != null ? lastLocation : locate();
    }

    public String getCityId() {
        // locate sets lastLocation, so after current() it holds the same fix.
        return current() != null ? lastLocation.getRegionId() : null;
    }

    /** The same value as getCityId. */
    public String getCityCode() {
        return getCityId();
    }

    public String getCityName() {
        return current() != null ? lastLocation.getCityName() : null;
    }

    public static double getLatitude() {
        // 0 means no fix yet. These never start a locate.
        return getInstance().lastLocation != null ? getInstance().lastLocation.getLatitude() : 0;
    }

    public static double getLongitude() {
        return getInstance().lastLocation != null ? getInstance().lastLocation.getLongitude() : 0;
    }
}

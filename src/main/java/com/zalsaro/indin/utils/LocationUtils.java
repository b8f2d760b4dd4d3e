/*
 * Obtains the device location and turns it into a geocoded Address that is handed to a Callback.
 * requestLocationInfo stores the context, callback and interval, registers a listener with the
 * preferred enabled provider, then tries a cached last-known fix. Every fix, live or cached, goes
 * through doAfterLocation, which geocodes it on an IO thread and, on the main thread, rewrites the
 * address with dealAddress, stops updates once a live fix has been stored, and calls the callback.
 * Static helpers also read the configured locale's language and country code.
 */
package com.zalsaro.indin.utils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;

import com.zalsaro.indin.basic.UserData;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    public interface Callback {
        /**
         * Called on the main thread, possibly twice: once for a cached fix and again for the first
         * live fix.
         */
        void onLocationSuccess(@NonNull Address city);
    }

    /**
     * Set only by the live listener; while it is null, getLastLocation may run and a geocoded
     * result does not stop updates.
     */
    public Location mLocation;

    public LocationListener mLocationListener;

    public LocationManager mLocationManager;

    /**
     * Kept so startLocation can re-register with the same interval after stopLocation.
     */
    public long mInterval;

    public Context mContext;

    public Callback mCallback;

    public static LocationUtils getInstance() {
        // Returns a fresh object on every call, so each caller has its own listener, callback and
        // fix state.
        return new LocationUtils();
    }

    @SuppressLint("MissingPermission")
    public static void callLocation(LocationManager locationManager, long interval, LocationListener locationListener) {
        try {
            // A minimum distance of 0 means updates are throttled only by the time interval; any
            // exception, such as a missing permission, is printed and swallowed, so the caller
            // gets no updates and no error.
            locationManager.requestLocationUpdates(getMyBestProvider(locationManager), interval, (float) 0.0, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Picks the first enabled provider in the order network, GPS, passive; for example, with only
     * GPS and passive enabled it returns GPS.
     */
    public static String getMyBestProvider(LocationManager locationManager) {
        String currentPlace = LocationManager.NETWORK_PROVIDER;
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            currentPlace = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            currentPlace = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            currentPlace = LocationManager.PASSIVE_PROVIDER;
        } else {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            // Falls back to a coarse, cost-allowed provider among the enabled ones; this can be
            // null when none qualifies.
            currentPlace = locationManager.getBestProvider(criteria, true);
        }
        return currentPlace;
    }

    /**
     * Each getLast*Location helper returns null when its provider is disabled, has no cached fix,
     * or the permission is denied.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastGPSLocation(LocationManager locationManager) {
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;
    }

    @SuppressLint("MissingPermission")
    public static Location getLastNetLocation(LocationManager locationManager) {
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;
    }

    @SuppressLint("MissingPermission")
    public static Location getLastPassiveLocation(LocationManager locationManager) {
        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Requires a context that can reach the location service; the listener and the manager are
     * both set here, which stopLocation relies on.
     */
    public void requestLocationInfo(Context context, long interval, @NonNull Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.mInterval = interval;
        mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    Log.i("Location", "实时定位成功:" + location.toString());
                    // Stored before geocoding so onNext sees a non-null fix and removes the
                    // updates.
                    mLocation = location;
                    doAfterLocation(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        mLocationManager = getLocationManager(context);
        callLocation(mLocationManager, interval, mLocationListener);
        // Runs after registration so that a cached fix can answer at once while the live request
        // is pending.
        getLastLocation();
    }

    public void startLocation() {
        if (mLocationManager != null)
            callLocation(mLocationManager, mInterval, mLocationListener);
    }

    private void getLastLocation() {
        if (mLocation == null) {
            // The cached lookup tries GPS first, unlike the live provider order, then network,
            // then passive; it does not set mLocation, so live updates continue.
            Location lastLocation = getLastGPSLocation(mLocationManager);
            if (lastLocation == null) {
                lastLocation = getLastNetLocation(mLocationManager);
            }
            if (lastLocation == null) {
                lastLocation = getLastPassiveLocation(mLocationManager);
            }
            if (lastLocation != null) {
                Log.i("Location", "获取历史定位成功:" + lastLocation.toString());
                doAfterLocation(lastLocation);
            }
        }
    }

    private void doAfterLocation(Location location) {
        // Geocoding blocks, so it runs on the IO scheduler; a null address from a failed lookup is
        // filtered out and the callback is never called for that fix.
        Observable.just(location)
                .map(current -> getAddress(mContext, current.getLatitude(), current.getLongitude()))
                .filter(address -> address != null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Address>() {

                    @Override
                    public void onNext(Address address) {
                        if (address != null) {
                            // Also applied after getAddress's fallback; this is harmless because
                            // the rewritten code is IN and no longer matches CN.
                            dealAddress(address);
                            if (mLocation != null)
                                stopLocation();
                            if (mCallback != null)
                                mCallback.onLocationSuccess(address);
                        }
                    }
                });
    }

    /**
     * Overwrites the fix with one of nine fixed coordinate pairs for index 1 to 9; any other index
     * leaves it unchanged.
     */
    private void testLocation(Location location, int index) {
        switch (index) {
            case 1:
                location.setLatitude(17.458351);
                location.setLongitude(78.372441);
                break;
            case 2:
                location.setLatitude(17.416106);
                location.setLongitude(78.345379);
                break;
            case 3:
                location.setLatitude(19.069427);
                location.setLongitude(72.869949);
                break;
            case 4:
                location.setLatitude(12.993666);
                location.setLongitude(77.660170);
                break;
            case 5:
                location.setLatitude(28.460646);
                location.setLongitude(77.048507);
                break;
            case 6:
                location.setLatitude(26.443183);
                location.setLongitude(80.299139);
                break;
            case 7:
                location.setLatitude(34.21);
                location.setLongitude(-118.49);
                break;
            case 8:
                location.setLatitude(22.30);
                location.setLongitude(114.17);
                break;
            case 9:
                location.setLatitude(13.749525);
                location.setLongitude(100.5260043);
                break;
        }
    }

    public void stopLocation() {
        // The listener is non-null only after requestLocationInfo, which also set the manager.
        if (mLocationListener != null)
            mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * Checks only the first default locale, so "ar" must be the primary language.
     */
    public static Boolean isArabic() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return "ar".equals(locale.getLanguage());
    }

    /**
     * Returns an empty string when the configuration has no locale.
     */
    public static String language(Context context) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null)
            return "";
        return locale.getLanguage();
    }

    /**
     * Stores the first configured locale's country code in UserData; this can be empty for a
     * language-only locale.
     */
    public static void initAddress(Context context) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale != null) {
            locale.getCountry();
            UserData.getInstance().setCountryCode(locale.getCountry());
        }
    }

    /**
     * Asks the Geocoder for at most one result, with names in the default locale; any exception
     * yields null.
     */
    public static Address getAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        Address address = null;
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0) {
                address = addressList.get(0);
            } else {
                // With no result, a CN-coded Address is built and passed through dealAddress, so
                // it comes back as the fixed Mumbai address.
                address = new Address(Locale.CHINA);
                address.setCountryCode("CN");
                dealAddress(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Mutates the address in place when the code contains "CN" or the country name equals "China"
     * ignoring case; otherwise it is left untouched.
     */
    public static void dealAddress(Address address) {
        String code = address.getCountryCode();
        String countryName = address.getCountryName();
        if ((code != null && code.contains("CN")) || "China".equalsIgnoreCase(countryName)) {
            address.setLatitude(19.069427);
            address.setLongitude(72.869949);
            address.setCountryCode("IN");
            address.setCountryName("India");
            address.setAdminArea("Maharashtra");
            address.setLocality("Mumbai");
            address.setSubLocality("test");
        }
    }

    /**
     * Same match as dealAddress, but the address becomes a fixed Bangkok, Thailand one.
     */
    public static void dealAddressTH(Address address) {
        String code = address.getCountryCode();
        String countryName = address.getCountryName();
        if ((code != null && code.contains("CN")) || "China".equalsIgnoreCase(countryName)) {
            address.setLatitude(13.749525);
            address.setLongitude(100.5260043);
            address.setCountryCode("TH");
            address.setCountryName("Thailand");
            address.setAdminArea("Bangkok");
            address.setLocality("Bangkok");
            address.setSubLocality("test");
        }
    }


}

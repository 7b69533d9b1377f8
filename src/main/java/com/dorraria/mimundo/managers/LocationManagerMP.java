/*
 * Finds the device's current position and reverse-geocodes it into the app's Location model
 * (country, region, city, postal code, coordinates), reporting the result or an error through the
 * LocationListener callback. searchActualPosition tries the last known GPS fix first, then the
 * network one. If neither exists, it requests live updates from each enabled provider and arms a
 * 7-second timeout. The first live fix stops updates and is passed to getLocationData, which
 * geocodes on a background thread and delivers the result on the main thread. onResume starts a
 * new search and onStop removes pending updates.
 */
package com.dorraria.mimundo.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.dorraria.mimundo.model.LocationCoordinates;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationManagerMP {
    /**
     * DISABLED when both GPS and network providers are off; TIMEOUT when no live fix arrives
     * within the wait.
     */
    public enum LocationListenerError {
        DISABLED, TIMEOUT
    }

    public interface LocationListener {
        void onError(LocationListenerError error);

        /**
         * The location is null when geocoding finds no address or fails with an I/O error.
         */
        void onLocationObtained(com.dorraria.mimundo.model.Location location);
    }

    private Context context;

    private LocationManager mLocationManager;
    private android.location.LocationListener mLocationListener;
    /**
     * Receives every outcome; it may be null, and each place in this class that calls it checks
     * for that first.
     */
    private LocationListener locationListener;
    /**
     * Set by the platform listener when a fix arrives; the timeout reads it to decide whether to
     * report TIMEOUT.
     */
    private boolean wasLocationObtained = false;
    /**
     * When true, a finished geocode is not delivered to the listener.
     */
    private boolean cancelRequest = false;

    public LocationManagerMP(Context applicationContext, LocationListener listener) {
        this.context = applicationContext;
        this.locationListener = listener;
    }

    /**
     * Each call creates a new platform listener and resets wasLocationObtained, so a timeout armed
     * by an earlier call no longer matches and stays silent.
     */
    public void searchActualPosition() {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mLocationListener = new LocationManagerListener(locationListener);
        wasLocationObtained = false;
        // Without either location permission the method returns without calling the listener, so
        // the caller receives neither a result nor an error.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // A cached fix is used as-is regardless of its age, and GPS is preferred over network.
        Location l = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l != null) {
            getLocationData(l);
            return;
        } else {
            l = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (l != null) {
                getLocationData(l);
                return;
            }
        }

        // Reached only when there is no cached fix; DISABLED is reported because no provider could
        // deliver a new one.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (locationListener != null)
                locationListener.onError(LocationListenerError.DISABLED);
            return;
        }

        // Give up waiting for a fix after a timeout
        final android.location.LocationListener searchListener = mLocationListener;
        // The delay is 7000 ms. The no-argument Handler binds to the calling thread's Looper, so
        // this method must be called on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if no fix has arrived and this search is still the latest. A newer
                // searchActualPosition call replaces mLocationListener, which makes the identity
                // check fail.
                if (!wasLocationObtained && searchListener == mLocationListener) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mLocationManager.removeUpdates(mLocationListener);
                    if (locationListener != null)
                        locationListener.onError(LocationListenerError.TIMEOUT);
                }
            }
        }, 7000);


        // Updates are requested after the timeout is armed. A minimum time and distance of 0 ask
        // for every update, and both providers share one listener, so whichever reports first
        // wins.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
        }

        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
        }
    }

    /**
     * Can also be called directly with any platform Location; the result arrives through
     * onLocationObtained, just like a search result.
     */
    public void getLocationData(final Location currentLocation) {
        AsyncTask<Void, Void, com.dorraria.mimundo.model.Location> asyncTask = new AsyncTask<Void, Void, com.dorraria.mimundo.model.Location>() {

            @Override
            protected com.dorraria.mimundo.model.Location doInBackground(Void... params) {
                Geocoder coder = new Geocoder(context, Locale.getDefault());
                List<Address> listAddresses;
                try {
                    // Asks for at most one address at these coordinates; any missing part of that
                    // address becomes an empty string.
                    listAddresses = coder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
                    if (listAddresses != null && !listAddresses.isEmpty()) {
                        Address address = listAddresses.get(0);
                        String cityName = address.getLocality() != null ? address.getLocality() : "";
                        String state = address.getAdminArea() != null ? address.getAdminArea() : "";
                        String country = address.getCountryName() != null ? address.getCountryName() : "";
                        String postalCode = address.getPostalCode() != null ? address.getPostalCode() : "";

                        com.dorraria.mimundo.model.Location locationData = new com.dorraria.mimundo.model.Location();

                        locationData.setL3(cityName);
                        locationData.setL2(state);
                        locationData.setL1(country);
                        locationData.setZipCode(postalCode);
                        // The coordinates come from the geocoded address, not from the raw fix
                        // that was passed in.
                        locationData.setCoords(new LocationCoordinates(address.getLatitude(), address.getLongitude()));

                        return locationData;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Null when no address is found or the geocoder throws IOException; the null is
                // still delivered to the listener.
                return null;
            }

            @Override
            protected void onPostExecute(com.dorraria.mimundo.model.Location location) {
                super.onPostExecute(location);
                // Runs on the main thread after the background lookup finishes.
                if (locationListener != null && !cancelRequest)
                    locationListener.onLocationObtained(location);
            }
        };
        asyncTask.execute();
    }

    /**
     * Non-static inner class, so it can set the outer wasLocationObtained flag and remove the
     * outer mLocationListener.
     */
    private class LocationManagerListener implements android.location.LocationListener {

        private LocationListener locationListener;

        public LocationManagerListener(LocationListener locationListener) {
            this.locationListener = locationListener;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Set before the permission check, so the timeout stays quiet even if the
                // permission was revoked in between.
                wasLocationObtained = true;
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Removes the shared listener from both providers, so later fixes from either
                // provider are not geocoded.
                mLocationManager.removeUpdates(mLocationListener);
                getLocationData(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.v("GPS", "onProviderDisabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.v("GPS", "onProviderEnabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.v("GPS", "onStatusChanged");
        }

    }

    /**
     * Removes any pending live updates. A timeout that is already armed is not cancelled here.
     */
    public void onStop() {
        if (mLocationManager != null && mLocationListener != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Starts a new search, which also makes the timeout from the previous search inactive.
     */
    public void onResume() {
        searchActualPosition();
    }
}

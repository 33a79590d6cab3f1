/* Stand-in for Google Play services' fused location provider: it forwards android.location.LocationManager fixes
   (passive provider for PRIORITY_NO_POWER, GPS for high accuracy, else network) on the main thread. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    /**
     * The newest last known fix of any provider, or null.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location newest = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return newest;
    }

    /**
     * Forwards fixes until the request's number of updates is reached or the client disconnects.
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        final LocationManager manager = locationManager(client);
        // A client that is not connected makes this return without a word here, whereas Play
        // services throws IllegalStateException.
        if (manager == null || !client.isConnected()) {
            return;
        }
        String provider = request.priority == LocationRequest.PRIORITY_NO_POWER ? LocationManager.PASSIVE_PROVIDER
                : request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        if (!manager.getAllProviders().contains(provider)) {
            provider = LocationManager.PASSIVE_PROVIDER;
        }
        final int numUpdates = request.numUpdates;
        final android.location.LocationListener forwarder = new android.location.LocationListener() {
            private int count;

            @Override
            public void onLocationChanged(Location location) {
                if (count >= numUpdates) {
                    return;
                }
                count++;
                if (count >= numUpdates) {
                    manager.removeUpdates(this);
                }
                listener.onLocationChanged(location);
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
        // A missing location permission is only printed here; Play services throws
        // SecurityException instead.
        try {
            // Fixes come no oftener than the larger of the two intervals (3600000 ms with the
            // defaults), whereas Play services may deliver as often as fastestInterval.
            manager.requestLocationUpdates(provider, Math.max(request.interval, request.fastestInterval), 0f,
                    forwarder, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        }
        client.addDisconnectAction(new Runnable() {
            @Override
            public void run() {
                manager.removeUpdates(forwarder);
            }
        });
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}

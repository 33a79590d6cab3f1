/*
 * Applies one region query result to SexMapActivity on the UI thread. It hides the hint and may
 * show the location tip. When markers are enabled, a failure shows a throttled toast, and a
 * success replaces out-of-region markers with new ones for the returned records.
 */
package com.garbenia.moon.activity;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.sync.Record;

import java.util.List;

class SexMapMarkersRunnable implements Runnable {
    /**
     * Field for the enclosing SexMapLoadListener.
     */
    final SexMapLoadListener listener;
    /**
     * Field for holding the success of the operation.
     */
    final boolean success;
    /**
     * Field for holding the records to display.
     */
    final List records;

    /**
     * Constructs an instance of the map markers runnable.
     *
     * @param listener the enclosing SexMapLoadListener
     * @param success  the success of the operation
     * @param records  the records to display
     */
    SexMapMarkersRunnable(final SexMapLoadListener listener, final boolean success, final List records) {
        this.listener = listener;
        this.success = success;
        this.records = records;
    }

    @Override
    public void run() {
        listener.activity.hideHint();
        // The location tip is shown only while the tips flag in AppPrefs is still unset.
        if (!AppPrefs.getInstance().isSexMapTipsClicked()) {
            listener.activity.locationHint.setVisibility(View.VISIBLE);
        }
        // When showMarkers is false, the result is dropped entirely, failures included.
        if (listener.activity.showMarkers) {

            if (!success) {
                listener.activity.showThrottledToast();
            } else {
                listener.activity.removeOutOfRegionMarkers();

                // records is read only on the success path.
                for (int i = 0; i < records.size(); i++) {
                    Record record = (Record) records.get(i);
                    float lat = record.latitude;
                    float lon = record.longitude;

                    // Records already on the map are skipped, so repeated results for an area do
                    // not stack duplicate markers.
                    if (!listener.activity.containsRecord(record)) {
                        // New markers use the unselected icon with record.position as the level.
                        // The title carries only the index within this result.
                        com.google.android.gms.maps.model.Marker marker = listener.activity.map.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                                .title("Sex Marker " + String.valueOf(i))
                                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new MarkerIconFactory(listener.activity).createMarkerIcon(false, record.position))).flat(false));
                        // Each new marker is mapped to its record in visibleRecords, which the
                        // info window adapter checks to decide whether to hide the business row.
                        listener.activity.visibleRecords.put(marker, record);
                    }
                }
            }
        }
    }
}

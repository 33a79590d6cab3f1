/*
 * Supplies the Google Maps info window for SexMapActivity markers. One layout is inflated up front
 * and refilled for each marker. Its business row is shown only when the marker is not among the
 * activity's visibleRecords.
 */
package com.garbenia.moon.activity;

import android.view.View;

import com.garbenia.moon.R;

class SexMapInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
    /**
     * Field for the enclosing SexMapActivity.
     */
    final SexMapActivity activity;
    /**
     * Field for holding the InfoWindow view.
     */
    private final View infoView;

    /**
     * Constructs an instance of the info window adapter.
     *
     * @param activity the enclosing SexMapActivity
     */
    SexMapInfoWindowAdapter(final SexMapActivity activity) {
        this.activity = activity;
        // The view is inflated once and reused, so every info window shares it and shows whatever
        // the last fill wrote.
        infoView = activity.getLayoutInflater().inflate(R.layout.infowindow, null);
    }

    @Override
    public View getInfoWindow(final com.google.android.gms.maps.model.Marker marker) {
        fillInfoWindow(marker, infoView);

        return infoView;
    }

    @Override
    public View getInfoContents(final com.google.android.gms.maps.model.Marker marker) {
        // Returning null is harmless here, because getInfoWindow always returns a view and the
        // Maps API uses that view for the whole window.
        return null;
    }

    /**
     * Method for filling the InfoWindow's content.
     *
     * @param marker the marker to fill the InfoWindow for
     * @param view   the View containing the InfoWindow
     */
    private void fillInfoWindow(final com.google.android.gms.maps.model.Marker marker, final View view) {
        View businessRow = view.findViewById(R.id.business_row);

        // The marker is stored as the row's tag, so later code reading that tag gets the marker
        // last shown.
        businessRow.setTag(marker);

        if (activity.visibleRecords.containsKey(marker)) {
            businessRow.setVisibility(View.GONE);
        } else {
            businessRow.setVisibility(View.VISIBLE);
        }
    }
}

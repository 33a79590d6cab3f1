/* Stand-in for Google Maps' GoogleMap. Not a renderer: a plain view that keeps the camera, the markers and the
   listeners. Camera moves take effect at once and are reported once the view has a size; a tap on a marker's icon
   box calls the marker-click listener and then shows the adapter's info window, whose tap is reported; with
   my-location enabled a "My location" button reports its taps. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /**
         * True when handled; false lets the map show the marker's info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        /**
         * The whole info window, or null to use getInfoContents.
         */
        View getInfoWindow(Marker marker);

        /**
         * The window's contents, or null for a window with the marker's title.
         */
        View getInfoContents(Marker marker);
    }

    final MapLayout view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<Marker, MarkerOptions>();
    private zzf cameraCallback;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View myLocationButton;
    private View infoWindow;
    private boolean cameraChangePending;
    private final Runnable cameraChangeDispatch = new Runnable() {
        @Override
        public void run() {
            if (cameraChangePending && view.getWidth() > 0) {
                cameraChangePending = false;
                if (cameraCallback != null) {
                    cameraCallback.a(camera);
                }
            }
        }
    };

    GoogleMap(Context context) {
        view = new MapLayout(context, this);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraCallback = listener == null ? null : new o(this, listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && myLocationButton == null) {
            Button button = new Button(view.getContext());
            button.setText("My location");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLocationButtonClickListener != null) {
                        // The returned flag is ignored and the camera never moves here, whereas
                        // Google Maps centres on the user's location when the listener returns
                        // false.
                        myLocationButtonClickListener.onMyLocationButtonClick();
                    }
                }
            });
            view.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            myLocationButton = button;
        } else if (!enabled && myLocationButton != null) {
            view.removeView(myLocationButton);
            myLocationButton = null;
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers);
        markers.put(marker, options);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        hideInfoWindow();
        cameraChangePending = true;
        view.removeCallbacks(cameraChangeDispatch);
        view.post(cameraChangeDispatch);
    }

    /**
     * Moves at once, as moveCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    /**
     * The last marker whose icon box (the icon's size, its bottom centre on the marker's place)
     * holds the tap is taken.
     */
    void onTap(float x, float y) {
        // A tap that hits no marker only closes the info window here; no map-click listener is
        // ever called, unlike Google Maps.
        hideInfoWindow();
        Projection projection = getProjection();
        Marker tapped = null;
        for (Map.Entry<Marker, MarkerOptions> entry : markers.entrySet()) {
            Point point = projection.toScreenLocation(entry.getValue().getPosition());
            Bitmap icon = entry.getValue().getIcon() == null ? null : entry.getValue().getIcon().getBitmap();
            int halfWidth = icon == null ? 24 : icon.getWidth() / 2;
            int height = icon == null ? 48 : icon.getHeight();
            if (x >= point.x - halfWidth && x <= point.x + halfWidth && y >= point.y - height && y <= point.y) {
                tapped = entry.getKey();
            }
        }
        // When the listener returns false this only shows the info window; Google Maps also moves
        // the camera to centre the marker.
        if (tapped != null && (markerClickListener == null || !markerClickListener.onMarkerClick(tapped))) {
            showInfoWindow(tapped, projection.toScreenLocation(markers.get(tapped).getPosition()));
        }
    }

    private void showInfoWindow(final Marker marker, Point point) {
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            // The contents are shown bare here, without the default frame that Google Maps draws
            // around them.
            window = infoWindowAdapter.getInfoContents(marker);
        }
        // A marker with no title still gets an empty white window here, while Google Maps shows no
        // info window for it.
        if (window == null) {
            TextView title = new TextView(view.getContext());
            title.setText(markers.get(marker).getTitle());
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.WHITE);
            window = title;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
                if (!markers.containsKey(marker)) {
                    hideInfoWindow();
                }
            }
        });
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap icon = markers.get(marker).getIcon() == null ? null : markers.get(marker).getIcon().getBitmap();
        window.setTranslationX(point.x - window.getMeasuredWidth() / 2f);
        window.setTranslationY(point.y - (icon == null ? 48 : icon.getHeight()) - window.getMeasuredHeight());
        // The adapter's view is added live, so its own child views take touches here, unlike
        // Google Maps, which draws the window as a still image.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindow = window;
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
        }
    }

    /**
     * The map's view: reports camera moves once it has a size, and taps to the map.
     */
    static final class MapLayout extends FrameLayout {
        private final GoogleMap map;
        private final int touchSlop;
        private float downX;
        private float downY;

        MapLayout(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xD8));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            post(map.cameraChangeDispatch);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                map.onTap(event.getX(), event.getY());
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}

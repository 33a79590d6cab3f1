/*
 * Shows a Google map centred on the device's location, lets the user drop their own records there
 * and shows region records loaded for the visible area. Location comes from the fused provider:
 * onResume connects the client, onConnected and onLocationChanged pass fixes to
 * setCurrentLocation, and the first fix disconnects it for good. Once the map is ready, each fix
 * recentres the camera and rebuilds the user's markers from the repository. Camera moves within
 * the zoom limits start a region query, whose results go into visibleRecords. The nine menu
 * buttons insert new records, and an info-window click deletes one.
 */
package com.garbenia.moon.activity;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.kinfoc.InfocReporter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.keniu.security.util.DimensionUtils;
import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.sync.ApiClient;
import com.garbenia.moon.sync.Record;
import com.garbenia.moon.sync.RecordRepository;
import com.garbenia.moon.sync.Region;
import com.garbenia.moon.utils.DistanceUtils;
import com.garbenia.moon.utils.SingleBounceInterpolator;
import com.garbenia.moon.widget.ClipCircleBgView;
import com.garbenia.moon.widget.MapZoomLevelView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SexMapActivity extends BaseLockFragmentActivity implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener {

    /**
     * Static, so it is shared by every instance of this activity. It sets the zoom for each
     * recentring on the user.
     */
    private static float zoom = 15;

    /**
     * Asks for at most one update. PRIORITY_NO_POWER only passes on fixes that other apps request,
     * so the device is never made to get a fix of its own.
     */
    private final static LocationRequest locationRequest = LocationRequest
            .create().setInterval(1L).setNumUpdates(1).setFastestInterval(16L).setPriority(LocationRequest.PRIORITY_NO_POWER);

    private View fab;

    private MapZoomLevelView zoomLevelView;

    private View menuView;

    private ClipCircleBgView clipCircleBgView;

    private View fabContainer;

    private TextView toggleButton;

    private View backButton;

    /**
     * Set by the first non-null fix; after that onResume no longer connects the client.
     */
    private boolean locationFixed = false;

    private GoogleApiClient apiClient;

    /**
     * True while apiClient is connected by this class, so onPause and onLocationChanged disconnect
     * it at most once.
     */
    private boolean connectionActive = false;

    GoogleMap map;

    private LatLng currentLatLng = null;

    private Location currentLocation = null;

    /**
     * The user's own markers mapped to their repository Record. Only these can be deleted through
     * the info window.
     */
    private Map markerRecords = new HashMap();

    /**
     * Markers for records from region queries, kept apart from markerRecords so hiding them does
     * not touch the user's own markers.
     */
    Map visibleRecords = new HashMap();

    private RecordRepository recordRepository;

    private boolean menuExpanded = false;

    View hintView;

    ImageView hintIcon;

    /**
     * Turned on and off by toggleButton; while false, camera moves start no region query.
     */
    boolean showMarkers = true;

    private boolean initialized = false;

    View locationHint;
    /**
     * Index i is stored as record type i + 1, so the types run from 1 to 9.
     */
    private View[] menuItems = new View[9];
    Marker lastMarker = null;

    private Handler handler = new Handler();

    private Runnable showHintRunnable = new MapAnimationStarter(this);

    private ApiClient dataLoader;

    /**
     * Starts at creation time, so no toast can show in the first 2000 ms.
     */
    private long lastToastTime = System.currentTimeMillis();

    /**
     * -1 until the first camera change; before that, turning markers back on loads nothing because
     * -1 is below minZoom.
     */
    private float lastZoom = -1;

    /**
     * Set when the delete guide overlay is shown and cleared when the user taps it.
     */
    private boolean hintShown = false;

    /**
     * Region queries run only for zooms in the closed range [9.5, 25].
     */
    private final float minZoom = 9.5f;
    private final float maxZoom = 25f;
    Map markerIconCache = new HashMap();

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_sex_map);  
        fab = findViewById(R.id.fab);
        zoomLevelView = (MapZoomLevelView) findViewById(R.id.zoom_level);
        menuView = findViewById(R.id.menu);
        clipCircleBgView = (ClipCircleBgView) findViewById(R.id.clip_bg);
        fabContainer = findViewById(R.id.fab_container);
        toggleButton = (TextView) findViewById(R.id.toggle_button);
        backButton = findViewById(R.id.back_button);
        hintView = findViewById(R.id.hint);
        hintIcon = (ImageView) findViewById(R.id.hint_icon);
		locationHint = findViewById(R.id.location_hint);
       
        recordRepository = RecordRepository.getInstance(this);
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
         // onMapReady runs later on the main thread, so map stays null until then and every
         // map-using method checks it.
         fragment.getMapAsync(this);

        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

        dataLoader = new ApiClient(getApplicationContext());


        fab.setOnClickListener(this);
        clipCircleBgView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        // The views are bound first, then the listeners, since onClick tells buttons apart by
        // comparing these references.
        clipCircleBgView.setOffsetY(DimensionUtils.dpToPx(30));
        menuView.setOnClickListener(this);
        menuItems[0] = menuView.findViewById(R.id.btn1);
        menuItems[1] = menuView.findViewById(R.id.btn2);
        menuItems[2] = menuView.findViewById(R.id.btn3);
        menuItems[3] = menuView.findViewById(R.id.btn4);
        menuItems[4] = menuView.findViewById(R.id.btn5);
        menuItems[5] = menuView.findViewById(R.id.btn6);
        menuItems[6] = menuView.findViewById(R.id.btn7);
        menuItems[7] = menuView.findViewById(R.id.btn8);
        menuItems[8] = menuView.findViewById(R.id.btn9);


        for (int i = 0; i < menuItems.length; i++) {
            menuItems[i].setOnClickListener(this);
        }
        // Posts the hint runnable with a 1 ms delay; the first location fix cancels it through
        // hideHint.
        scheduleHint(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connects only until a fix arrives; onLocationChanged then sets locationFixed and the
        // client stays off.
        if (!locationFixed) {
            apiClient.connect();
            connectionActive = true;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Skipped if onLocationChanged has already disconnected.
        if (connectionActive) {
            apiClient.disconnect();
            connectionActive = false;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Uses the map's own blue dot and button; the camera logic below works from currentLatLng
        // only.
        googleMap.setMyLocationEnabled(true);
        googleMap.setOnMyLocationButtonClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCameraChangeListener(this);
        // Replays any fix that arrived before the map was ready. If none did, currentLocation is
        // null and nothing moves.
        setCurrentLocation(currentLocation);
        googleMap.setInfoWindowAdapter(new SexMapInfoWindowAdapter(this));
        googleMap.setOnInfoWindowClickListener(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location changes nothing, so the last known position stays in use.
        if (location != null) {
            hideHint();
            // Disconnects after the first real fix, since locationRequest asks for only one
            // update.
            if (connectionActive) {
                locationFixed = true;
                connectionActive = false;
                apiClient.disconnect();
            }
            setCurrentLocation(location);
            // The location tip stays up until the fab is first tapped after a fix, which sets the
            // preference.
            if (!AppPrefs.getInstance().isSexMapTipsClicked()) {
            	locationHint.setVisibility(View.VISIBLE);
			}
        }
    }

    /**
     * Removes every own marker and rebuilds them all from repository.listAll(). It runs on each
     * fix and each insert, so the map matches the stored records. It returns early until both a
     * location and a map exist.
     */
    private void refreshMarkers() {
        if (currentLatLng == null || map == null) {
            return;
        }
        for(Marker marker : (Set<Marker>)(markerRecords.keySet())) {
        	marker.remove();
        }
        markerRecords.clear();
        List records = recordRepository.listAll();

        for (int i = 0; i < records.size(); i++) {
            Record record = (Record) records.get(i);
            float latitude = record.latitude;
            float longitude = record.longitude;
            // The title is numbered by list position, so a marker's title can change between
            // rebuilds.
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(latitude,
                            longitude)).title("Sex Marker " + i)
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(new MarkerIconFactory(this).createMarkerIcon(true, record.position)))
            .flat(false));
            markerRecords.put(marker, record);
            
        }

    }

    @Override
    public void onConnected(Bundle arg0) {
        // Registers this activity for the single update. getLastLocation may return null, and
        // setCurrentLocation ignores that.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

        Location location = LocationServices.FusedLocationApi
                .getLastLocation(apiClient);
        setCurrentLocation(location);

    }

    /**
     * Stores the fix and, once the map exists, moves the camera without animation and rebuilds the
     * markers. A null fix leaves currentLatLng as it was.
     */
    void setCurrentLocation(Location l) {
        currentLocation = l;
        if (currentLocation != null) {
            currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            if (null != map) {
                moveToCurrentLocation(false);
                refreshMarkers();
            }
        }

    }
    
    /**
     * Returns true only when the camera was moved, so both map and currentLatLng must be set.
     */
    private boolean moveToCurrentLocation(boolean animate) {
    	boolean moveFlag = false;
    	if (map != null && currentLatLng != null) {
            if (animate) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoom));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng,
                		zoom));
            }
            moveFlag = true;
        } 
    	return moveFlag;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public boolean onMyLocationButtonClick() {
    	
    	boolean moveFlag = false;
    	
        // Returning true consumes the click and stops the map's default move; returning false,
        // when no fix or map exists, lets the default run.
        if (map != null && currentLatLng != null) {
        	CameraUpdate latlong = null;
            
                latlong = CameraUpdateFactory.newLatLngZoom(
                        currentLatLng, zoom);

            map.animateCamera(latlong);
            moveFlag = true;
        } 
        
        return moveFlag;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default behaviour, which centres on the marker and opens
        // its info window.
        return false;
    }

    /**
     * Saves a record at the last known position with the given type. Latitude and longitude are
     * cut to float: near 116 degrees a float step is about 7.6e-6 degrees, under a metre. The
     * markers are rebuilt only when the insert reports success.
     */
    private void addRecord(int type) {
        LatLng current = currentLatLng;
        if (current != null) {
            Record record = new Record();
            record.timestamp = System.currentTimeMillis();
            record.latitude = (float) current.latitude;
            record.longitude = (float) current.longitude;
            record.position = type;
            boolean insertRecord = recordRepository.insertRecord(record);
            if (insertRecord) {
                refreshMarkers();

            }
        }
    }


    @Override
    public void onClick(View view) {
        // The fab does nothing until both map and location are available, so the menu cannot add a
        // record without a position.
        if (view == fab) {
            if (map != null && currentLatLng != null) {
            	if (locationHint.getVisibility() == View.VISIBLE) {
            		AppPrefs.getInstance().setSexMapTipsClicked(true);
            		locationHint.setVisibility(View.GONE);
				}
            	new InfocReporter("bmagic_home_smap")
            	.put("clear", 3).report();
                if (!menuExpanded) {
                	// Expanding also recentres with animation, so the record goes where the user
                	// sees the blue dot.
                	moveToCurrentLocation(true);
                    expandMenu();
                } else {
                    collapseMenu();
                }
            }

        } else if (menuView == view) {
            collapseMenu();
        } else if (clipCircleBgView == view) {
            hintShown = false;
            clipCircleBgView.setVisibility(View.GONE);
        } else if (backButton == view) {
            finish();
        } else if (toggleButton != view) {
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i] == view) {
                    // Index 0 to 8 becomes type 1 to 9 and report value 40 to 48.
                    addRecord(i + 1);
                    collapseMenu();
                    // The delete guide overlay is shown once, after the first record ever added.
                    if (!AppPrefs.getInstance().isSexMapDelGuideShowed()) {
                        AppPrefs.getInstance().setSexMapDelGuideShowed(true);
                        hintShown = true;
                        clipCircleBgView.setVisibility(View.VISIBLE);
                    }
                    
                    // menu item report codes start at 40
                    new InfocReporter("bmagic_home_smap").put("clear", i + 40).report();
                    break;
                }
            }
        } else {
            showMarkers = !showMarkers;

            if (showMarkers) {
                toggleButton.setText(R.string.option_hide_std_hotzone);
                new InfocReporter("bmagic_home_smap").put("clear", 2).report();
                // Reloads at once only if the last seen zoom is in range; otherwise the next
                // camera change does it.
                if (lastZoom >= minZoom
                        && lastZoom <= maxZoom) {

                    loadSexData();
                }
            } else {
                toggleButton.setText(R.string.option_show_std_hotzone);
                clearMarkers();
                new InfocReporter("bmagic_home_smap").put("clear", 1).report();
            }
        }
    }

    /**
     * Cancels any pending hint post before hiding the view, so a queued runnable cannot show it
     * again.
     */
    void hideHint() {
        handler.removeCallbacks(showHintRunnable);
        hintView.setVisibility(View.GONE);
        Drawable drawable = hintIcon.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    private void scheduleHint(boolean now) {
        handler.removeCallbacks(showHintRunnable);
        // The true case posts after 1 ms, as in onCreate; region loads post after 1000 ms. Any
        // earlier post is removed first, so at most one is queued.
        handler.postDelayed(showHintRunnable, now ? 1 : 1000);
    }

    /**
     * Shows at most one toast every 2000 ms: a call at t=1500 after one at t=0 is ignored, one at
     * t=2000 is shown.
     */
    void showThrottledToast() {
        if (lastToastTime + 2000 <= System.currentTimeMillis()) {
            Toast.makeText(this, R.string.too_much_men_toast, Toast.LENGTH_SHORT)
                    .show();
            lastToastTime = System.currentTimeMillis();
        }
    }


    /**
     * Builds a query box from two corners of the visible region, limited to 50 results, and starts
     * the async query. The listener gets this activity and handles the results.
     */
    private void loadSexData() {
        Region region = new Region();

        VisibleRegion mapRegion = map.getProjection().getVisibleRegion();
        LatLng lowerLeft = mapRegion.farLeft;
        LatLng upperRight = mapRegion.nearRight;

        region.startLat = (float) lowerLeft.latitude;
        region.startLng = (float) lowerLeft.longitude;
        region.maxCount = 50;
        region.endLat = (float) upperRight.latitude;
        region.endLng = (float) upperRight.longitude;
        scheduleHint(false);
        dataLoader.queryRegionAsync(new SexMapLoadListener(this), region);
    }



    /**
     * Matches by server id (cid) with a linear scan, so a record loaded again under a new marker is
     * still detected.
     */
    boolean containsRecord(Record record) {
        for (Record rec : (Collection<Record>) visibleRecords.values()) {
            if (rec.cid == record.cid) {
                return true;
            }
        }
        return false;
    }


    private boolean isInRegion(VisibleRegion region, float latitude, float longitude) {
        return region.latLngBounds.contains(new LatLng(latitude, longitude));
    }

    /**
     * Collects the markers first and removes them in a second pass, so the key set is not changed
     * during the loop.
     */
    void removeOutOfRegionMarkers() {
        Set entries = visibleRecords.keySet();
        VisibleRegion region = map.getProjection().getVisibleRegion();
        List itemsToRemove = new ArrayList();
        for (Marker marker : (Set<Marker>) (entries)) {
            Record record = (Record) visibleRecords.get(marker);
            boolean inRegion = isInRegion(region, record.latitude, record.longitude);

            if (!inRegion) {
                    itemsToRemove.add(marker);
            }
        }
        if (itemsToRemove.size() > 0) {
            for (Marker marker2 : (List<Marker>) itemsToRemove) {
                marker2.remove();
                visibleRecords.remove(marker2);
            }
        }
    }


    /**
     * Removes only the region markers; the user's own markers in markerRecords stay.
     */
    private void clearMarkers() {
    	Set entries = visibleRecords.keySet();
        for (Marker marker : (Set<Marker>) entries) {
            marker.remove();
        }
        visibleRecords.clear();
    }

    /**
     * Shows the 3x3 menu and turns the fab 45 degrees. Each item starts two thirds of the
     * container height above its place and bounces down. Row 0 waits 150 ms, row 1 100 ms and row
     * 2 50 ms, so the bottom row lands first. With a height of 300 px each item starts at -200 px.
     */
    private void expandMenu() {
        menuExpanded = true;

        menuView.setVisibility(View.VISIBLE);
        fab.animate().rotation(45).start();

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {

            	View item = menuItems[row * 3 + col]; 
            
                item.setTranslationY(-fabContainer.getHeight() * 2 / 3);
                item.animate().setInterpolator(new SingleBounceInterpolator());
                item.animate().translationY(0).setStartDelay((3 - row) * 50).start();
            }

        }
    }

    /**
     * Hides the menu at once with no reverse animation; only the fab turns back.
     */
    private void collapseMenu() {
        menuExpanded = false;
        menuView.setVisibility(View.GONE);
        fab.animate().rotation(0).start();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // This local shadows the static zoom used for recentring, so camera moves do not change
        // the recentring zoom.
        float zoom = cameraPosition.zoom;
        // Every camera change in range starts a new query, even if the zoom is the same.
        if (showMarkers) {
            if (zoom >= minZoom && zoom <= maxZoom) {

                loadSexData();
            }
        }
        // The scale bar is redrawn only when the zoom changes, since panning keeps the scale.
        if (lastZoom != zoom) {
            lastZoom = zoom;
            Log.e("camera update", "" + zoom);
            
            Point center = new Point();
            View v = ((View)zoomLevelView.getParent());
            
        	// Measures the ground distance between the left and right edges at the vertical middle
        	// of the zoom view's parent, and passes it with that width in pixels.
        	center.y = v.getHeight()/2;
        	center.x = 0;
        	LatLng ll1 = map.getProjection().fromScreenLocation(center);
        	center.x = v.getWidth();
            LatLng ll2 = map.getProjection().fromScreenLocation(center);
            double dis = DistanceUtils.distanceBetween(ll1, ll2);
            zoomLevelView.setLevel(center.x, (float)dis);
        }

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only the user's own markers are deleted; a click on a region marker's window does
        // nothing. The record is marked deleted in the repository rather than refreshed, and the
        // marker is removed directly.
        if (markerRecords.containsKey(marker)) {
            marker.remove();
            Record object = (Record) markerRecords.get(marker);
            recordRepository.markDeleted(object);
            markerRecords.remove(marker);
            
            new InfocReporter("bmagic_home_smap").put("clear", 4).report();
        }

    }

}

/* Stand-in for Google Maps' SupportMapFragment: its view is the GoogleMap stand-in's plain view, and map callbacks
   run on the main thread once that view exists. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<OnMapReadyCallback>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        callBack();
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread may call this here; Google Maps throws IllegalStateException unless it is
        // called on the main thread.
        waiting.add(callback);
        if (map != null) {
            callBack();
        }
    }

    private void callBack() {
        final GoogleMap ready = map;
        final List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(waiting);
        waiting.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(ready);
                }
            }
        });
    }
}

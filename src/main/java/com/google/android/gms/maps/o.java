/*
 * Adapts the map's internal camera-change callback to a public OnCameraChangeListener, passing
 * each CameraPosition unchanged to the listener given at construction.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;

class o extends zzf.zza {
	final GoogleMap.OnCameraChangeListener listener;
	final GoogleMap map;

	o(final GoogleMap owner, final GoogleMap.OnCameraChangeListener listener) {
		map = owner;
		this.listener = listener;
	}

	@Override
	public void a(final CameraPosition cameraposition) {
		listener.onCameraChange(cameraposition);
	}

}

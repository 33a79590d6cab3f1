/*
 * Bridges the internal map-click callback to a public OnMapClickListener, passing each tapped
 * LatLng straight to the listener supplied at construction.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzj;
import com.google.android.gms.maps.model.LatLng;

class p extends zzj.zza {
	final GoogleMap.OnMapClickListener listener;
	final GoogleMap map;

	p(final GoogleMap owner, final GoogleMap.OnMapClickListener listener) {
		map = owner;
		this.listener = listener;
	}

	@Override
	public void a(final LatLng latlng) {
		listener.onMapClick(latlng);
	}

}

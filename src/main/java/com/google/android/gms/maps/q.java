/*
 * Bridges the internal long-press callback to a public OnMapLongClickListener, passing each LatLng
 * straight to the listener supplied at construction.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.model.LatLng;

class q extends zzl.zza {
	final GoogleMap.OnMapLongClickListener listener;
	final GoogleMap map;

	q(final GoogleMap owner, final GoogleMap.OnMapLongClickListener listener) {
		map = owner;
		this.listener = listener;
	}

	@Override
	public void a(final LatLng latlng) {
		listener.onMapLongClick(latlng);
	}

}

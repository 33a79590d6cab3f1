package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.model.LatLng;

/**
 * Forwards each LatLng callback unchanged to the listener passed in.
 */
class q extends zzl.zza {
	final GoogleMap.OnMapLongClickListener a;
	final GoogleMap b;

	q(final GoogleMap owner, final GoogleMap.OnMapLongClickListener listener) {
		b = owner;
		a = listener;
	}

	@Override
	public void a(final LatLng latlng) {
		a.onMapLongClick(latlng);
	}

}

package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzj;
import com.google.android.gms.maps.model.LatLng;

/**
 * Forwards each LatLng callback unchanged to the listener passed in.
 */
class p extends zzj.zza {
	final GoogleMap.OnMapClickListener a;
	final GoogleMap b;

	p(final GoogleMap owner, final GoogleMap.OnMapClickListener listener) {
		b = owner;
		a = listener;
	}

	@Override
	public void a(final LatLng latlng) {
		a.onMapClick(latlng);
	}

}

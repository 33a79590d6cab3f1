package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.model.LatLng;

/**
 * Forwards each LatLng callback unchanged to the listener passed in.
 */
class q extends zzl.zza {
	final y a;
	final c b;

	q(final c owner, final y listener) {
		b = owner;
		a = listener;
	}

	@Override
	public void a(final LatLng latlng) {
		a.a(latlng);
	}

}

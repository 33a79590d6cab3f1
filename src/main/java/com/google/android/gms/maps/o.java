package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Forwards each camera position callback unchanged to the listener passed in.
 */
class o extends zzf.zza {
	final GoogleMap.OnCameraChangeListener a;
	final GoogleMap b;

	o(final GoogleMap owner, final GoogleMap.OnCameraChangeListener listener) {
		b = owner;
		a = listener;
	}

	@Override
	public void a(final CameraPosition cameraposition) {
		a.onCameraChange(cameraposition);
	}

}

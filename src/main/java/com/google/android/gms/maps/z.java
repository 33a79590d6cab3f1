package com.google.android.gms.maps;

/**
 * Single-method callback that takes a Marker and returns a boolean.
 */
public interface z {
    boolean b(com.google.android.gms.maps.model.Marker item);
}

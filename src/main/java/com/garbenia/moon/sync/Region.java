/*
 * Query box of two lat/lng corners plus a result cap, sent by ApiClient.queryRegion.
 */
package com.garbenia.moon.sync;

public class Region {
    public float startLat;
    public float startLng;
    public float endLat;
    public float endLng;
    public int maxCount;
}

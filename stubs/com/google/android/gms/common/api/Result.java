/* Stand-in for Google Play services: Result, the outcome of a Drive stand-in call (see drive/AppFolder). */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}

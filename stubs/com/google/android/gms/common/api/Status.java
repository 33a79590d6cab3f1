/* Stand-in for Google Play services: the status of a Drive stand-in call (see drive/AppFolder). */
package com.google.android.gms.common.api;

public final class Status {

    public static final Status SUCCESS = new Status(0);
    public static final Status INTERNAL_ERROR = new Status(8);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Codes of 0 and below mean success.
     */
    public boolean isSuccess() {
        return statusCode <= 0;
    }
}

/* Stand-in for Google Drive: MetadataBufferResult of AppFolder.listFiles. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ac;

public class j implements ac {

    private final Status status;
    private final MetadataBuffer buffer;

    j(Status status, MetadataBuffer buffer) {
        this.status = status;
        this.buffer = buffer;
    }

    @Override
    public Status a() {
        return status;
    }

    /**
     * getMetadataBuffer.
     */
    public MetadataBuffer b() {
        return buffer;
    }
}

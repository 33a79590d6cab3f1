/* Stand-in for Google Drive: DriveContentsResult of AppFolder.open. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ac;

public class h implements ac {

    private final Status status;
    private final DriveContents contents;

    h(Status status, DriveContents contents) {
        this.status = status;
        this.contents = contents;
    }

    @Override
    public Status a() {
        return status;
    }

    /**
     * getDriveContents; never null, empty after a failed read.
     */
    public DriveContents b() {
        return contents;
    }
}

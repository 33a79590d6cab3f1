/* Stand-in for Google Drive: the contents of a file opened by AppFolder.open. */
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DriveContents {

    private final byte[] data;

    DriveContents(byte[] data) {
        this.data = data;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }
}

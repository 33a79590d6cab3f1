/* Stand-in for Google Drive: the files listed by AppFolder.listFiles, newest first. */
package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {

    private final List<y> files;

    MetadataBuffer(List<y> files) {
        this.files = files;
    }

    /**
     * getCount.
     */
    public int c() {
        return files.size();
    }

    /**
     * get.
     */
    public y b(int index) {
        return files.get(index);
    }
}

/* Stand-in for Google Drive: the files listed by AppFolder.listFiles, newest first. */
package com.google.android.gms.drive;

import java.util.List;

public class MetadataBuffer {

    private final List<Metadata> files;

    MetadataBuffer(List<Metadata> files) {
        this.files = files;
    }

    public int getCount() {
        return files.size();
    }

    public Metadata get(int index) {
        return files.get(index);
    }
}

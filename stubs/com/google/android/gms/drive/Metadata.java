/* Stand-in for Google Drive: Metadata of one file in the Drive stand-in's folder (see AppFolder). */
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

public class Metadata {

    final File file;

    Metadata(File file) {
        this.file = file;
    }

    public String getTitle() {
        return file.getName();
    }

    /**
     * In bytes.
     */
    public long getFileSize() {
        return file.length();
    }

    public Date getModifiedDate() {
        return new Date(file.lastModified());
    }
}

/* Stand-in for Google Drive: Metadata of one file in the Drive stand-in's folder (see AppFolder). */
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

public class y {

    final File file;

    y(File file) {
        this.file = file;
    }

    /**
     * getTitle.
     */
    public String g() {
        return file.getName();
    }

    /**
     * getFileSize, in bytes.
     */
    public long k() {
        return file.length();
    }

    /**
     * getModifiedDate.
     */
    public Date o() {
        return new Date(file.lastModified());
    }
}

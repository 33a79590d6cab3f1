/* Stand-in for Google Drive: DownloadProgressListener of AppFolder.open. */
package com.google.android.gms.drive;

public interface m {

    /**
     * onProgress.
     */
    void a(long bytesDownloaded, long bytesExpected);
}

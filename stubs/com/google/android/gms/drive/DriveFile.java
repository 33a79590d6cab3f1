/* Stand-in for Google Drive: a file's download progress, as AppFolder.open reports it. */
package com.google.android.gms.drive;

public interface DriveFile {

    interface DownloadProgressListener {

        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}

/* Stand-in for Google Drive: the results of AppFolder's calls. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class DriveApi {

    private DriveApi() {
    }

    /**
     * The result of AppFolder.open.
     */
    public static class DriveContentsResult implements Result {

        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        /**
         * Never null, empty after a failed read.
         */
        public DriveContents getDriveContents() {
            return contents;
        }
    }

    /**
     * The result of AppFolder.listFiles.
     */
    public static class MetadataBufferResult implements Result {

        private final Status status;
        private final MetadataBuffer buffer;

        MetadataBufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }

    /**
     * The Drive stand-in has no file ids, so nothing hands one out.
     */
    public interface DriveIdResult extends Result {
    }
}

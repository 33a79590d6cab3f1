/* Stand-in for Google Drive: DriveIdResult. The Drive stand-in has no file ids, so nothing hands one out. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.ac;

public interface p extends ac {
}

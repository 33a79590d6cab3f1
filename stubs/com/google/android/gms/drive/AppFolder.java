/*
 * Stand-in for Google Drive's app folder (Drive API: query, open, create). Google Drive can't be had
 * here, so a "Drive file" is a plain file in a folder on this machine: the folder named by the system
 * property gms.drive.dir, else "drive" under the app's files dir. Title = file name, size = length,
 * modified date = lastModified. Files are read and listed on a worker thread and the results are handed
 * to the callback on the main thread, as Drive does; there is no sign-in or connect step.
 */
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AppFolder {

    /**
     * System property naming the folder that holds the files.
     */
    public static final String DIR_PROPERTY = "gms.drive.dir";

    private AppFolder() {
    }

    public static File getFolder(Context context) {
        String dir = System.getProperty(DIR_PROPERTY);
        File folder = (dir != null && dir.length() > 0) ? new File(dir)
                : new File(context.getApplicationContext().getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }

    /**
     * Lists the folder's files, newest first, and hands a MetadataBufferResult to the callback.
     */
    public static void listFiles(Context context, final ResultCallback callback) {
        final File folder = getFolder(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] files = folder.listFiles();
                if (files == null) {
                    deliver(callback, new DriveApi.MetadataBufferResult(Status.INTERNAL_ERROR, new MetadataBuffer(new ArrayList<Metadata>())));
                    return;
                }
                List<Metadata> list = new ArrayList<Metadata>();
                for (File file : files) {
                    if (file.isFile() && !file.getName().startsWith(".")) {
                        list.add(new Metadata(file));
                    }
                }
                Collections.sort(list, new Comparator<Metadata>() {
                    @Override
                    public int compare(Metadata a, Metadata b) {
                        long ta = a.file.lastModified();
                        long tb = b.file.lastModified();
                        return ta != tb ? (ta < tb ? 1 : -1) : b.getTitle().compareTo(a.getTitle());
                    }
                });
                deliver(callback, new DriveApi.MetadataBufferResult(Status.SUCCESS, new MetadataBuffer(list)));
            }
        }).start();
    }

    /**
     * Reads a listed file, telling the listener how far it got, and hands a DriveContentsResult to the callback.
     * The contents are never null: a failed read gives empty contents and a failure status.
     */
    public static void open(final Metadata file, final DriveFile.DownloadProgressListener listener,
            final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long expected = file.file.length();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Status status = Status.SUCCESS;
                InputStream in = null;
                try {
                    in = new FileInputStream(file.file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        if (listener != null) {
                            listener.onProgress(out.size(), expected);
                        }
                    }
                } catch (IOException e) {
                    status = Status.INTERNAL_ERROR;
                    out.reset();
                } finally {
                    closeQuietly(in);
                }
                deliver(callback, new DriveApi.DriveContentsResult(status, new DriveContents(out.toByteArray())));
            }
        }).start();
    }

    /**
     * Stores a new file under the given title, replacing one of the same title. Blocks; call it
     * off the main thread. A partial write never shows in the list.
     */
    public static boolean create(Context context, String title, byte[] data) {
        File folder = getFolder(context);
        File part = new File(folder, "." + title + ".part");
        OutputStream out = null;
        try {
            out = new FileOutputStream(part);
            out.write(data);
            out.close();
            out = null;
            File target = new File(folder, title);
            // Replaces any file of the same title, whereas Google Drive keeps several files with
            // one title side by side.
            return (!target.exists() || target.delete()) && part.renameTo(target);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
            part.delete();
        }
    }

    private static void deliver(final ResultCallback callback, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

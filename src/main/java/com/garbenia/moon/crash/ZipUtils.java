/*
 * Packs the given files into one zip archive, one entry per file named by its bare file name,
 * reading each file 1024 bytes at a time and skipping files that do not exist. It returns true
 * only when the whole archive is written without an I/O error.
 */
package com.garbenia.moon.crash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static boolean zipFiles(File[] files, File zip) {
        boolean success = false;
        try(ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            int bufferSize = 1024;
            byte[] buf = new byte[bufferSize];
            for(int i = 0; i < files.length; ++i) {
                if(files[i].exists()) {
                    try(FileInputStream in = new FileInputStream(files[i])) {
                        // Entry names drop the folder, so two files with the same name from
                        // different folders make a duplicate entry. ZipOutputStream rejects that
                        // with an exception, and the whole call returns false.
                        out.putNextEntry(new ZipEntry(files[i].getName()));

                        int len;
                        // read returns -1 at end of stream, which ends the loop; a zero-length
                        // file still gets an empty entry.
                        while((len = in.read(buf, 0, bufferSize)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }
                }
            }
            out.flush();
            out.close();
            success = true;
        } catch(FileNotFoundException e) {
            success = false;
        } catch(IOException e) {
            success = false;
        }
        return success;
    }
}

/*
 * Appends diagnostic lines to a text file on external storage whose name carries the singleton's
 * creation time in seconds. Each write opens the file in append mode, writes, flushes and closes
 * it again, while errors go only to logcat.
 */
package com.cm.kinfoc.report;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileLogger {
	private static FileLogger instance = null;
	
	private FileLogger() {
		// Seconds since the epoch, fixed once for the singleton, so every call within one process
		// appends to the same file.
		startTime = System.currentTimeMillis()/1000;
	}

	public static FileLogger getInstance() {
		if (instance == null) {
			instance = new FileLogger();
		}
		return instance;
	}

	long startTime = 0;

	public void logError(String error) {
		Log.e("InfocLog", error);
	}

	public void log(String msg) {
		writeToFile(msg);
	}

	private void writeToFile(String msg) {
		msg += "\r\n";
		String path = Environment.getExternalStorageDirectory()
				+ "/auto_up_" + startTime + ".txt";
		FileOutputStream fos = null;
		File fFile = new File(path);
		try {
			fos = new FileOutputStream(fFile, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// When the file cannot be opened, the message is dropped after the stack trace is printed.
		if (fos == null) {
			return;
		}
		try {
			fos.write(msg.getBytes());
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

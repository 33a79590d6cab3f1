/*
 * Keeps crash logs on the device. init must run first: it stores the application context that
 * getCrashDir needs, creates the directory and places this handler in front of the earlier default
 * one. On a crash, uncaughtException writes one text file with app, version, device and thread
 * lines plus the stack trace, then trims the directory to the newest files. A reporter later reads
 * the files back through listFiles and removes them with deleteUploaded. Before init, every step
 * that needs the directory returns without doing anything.
 */
package com.garbenia.moon.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.garbenia.moon.netcontrol.PackageInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Singleton that catches uncaught exceptions, writes each one to a crash_ file in the crash dir,
 * and lists and deletes those files for CrashReporter.
 */
public class CrashFileManager implements Thread.UncaughtExceptionHandler {
	private static final String CRASH_PREFIX = "crash_";
	/**
	 * Only the newest files are kept; names sort by their timestamp.
	 */
	private static final int MAX_CRASH_FILES = 10;
	/**
	 * Created lazily under the class lock in getInstance. With only one instance, the handler is
	 * installed once per process.
	 */
	private static CrashFileManager instance = null;
	private Context context = null;
	private Thread.UncaughtExceptionHandler previousHandler = null;

	public static synchronized CrashFileManager getInstance() {
		if (instance == null) {
			instance = new CrashFileManager();
		}
		return instance;
	}

	private CrashFileManager() {
	}

	/**
	 * Installs this manager as the default handler. The handler found before is called after the
	 * crash file is written, so the process still ends as it would without it.
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		new File(getCrashDir()).mkdirs();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skips a repeated init. Otherwise the manager would record itself as its own previous
		// handler and call itself again on every crash.
		if (current != this) {
			previousHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	/**
	 * Null before init.
	 */
	public String getCrashDir() {
		if (context == null) {
			return null;
		}
		return new File(context.getFilesDir(), "crash").getAbsolutePath();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A failure while writing is only printed. The previous handler therefore still runs, and
		// the original crash is not replaced by a second exception.
		try {
			writeCrashFile(thread, ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	final void writeCrashFile(Thread thread, Throwable ex) throws Exception {
		String dir = getCrashDir();
		if (dir == null) {
			return;
		}
		new File(dir).mkdirs();
		// Timestamps have second resolution. Two crashes in the same second get the same name, and
		// FileOutputStream overwrites the earlier file.
		String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File file = new File(dir, CRASH_PREFIX + timestamp + ".txt");
		PrintWriter writer = new PrintWriter(new FileOutputStream(file));
		writer.println("app=" + getAppName(context));
		writer.println("versioncode=" + getVersionCode(context));
		writer.println("model=" + Build.MODEL);
		writer.println("sdk=" + Build.VERSION.SDK_INT);
		writer.println("thread=" + thread.getName());
		ex.printStackTrace(writer);
		writer.close();
		removeOldFiles(dir);
	}

	private void removeOldFiles(String dir) {
		String[] names = new File(dir).list(new PrefixFilenameFilter(this, CRASH_PREFIX));
		// With MAX_CRASH_FILES or fewer files nothing is deleted. A null list means the directory
		// could not be read.
		if (names == null || names.length <= MAX_CRASH_FILES) {
			return;
		}
		// The loop keeps the first MAX_CRASH_FILES names of this order and deletes the rest. With
		// 12 files, indexes 10 and 11 are deleted.
		Arrays.sort(names, new ReverseStringComparator(this));
		for (int i = MAX_CRASH_FILES; i < names.length; ++i) {
			new File(dir, names[i]).delete();
		}
	}

	/**
	 * Files in dir whose names start with prefix, sorted by name. Null when dir is null or cannot
	 * be read.
	 */
	public File[] listFiles(String dir, String prefix) {
		if (dir == null) {
			return null;
		}
		File[] files = new File(dir).listFiles(new PrefixFilenameFilter(this, prefix));
		if (files != null) {
			Arrays.sort(files, new FileNameComparator(this));
		}
		return files;
	}

	/**
	 * Does nothing unless delete is true, so the caller can pass the upload outcome straight in. A
	 * failed delete is not reported.
	 */
	public void deleteUploaded(boolean delete, File[] files) {
		if (!delete || files == null) {
			return;
		}
		for (int i = 0; i < files.length; ++i) {
			files[i].delete();
		}
	}

	/**
	 * The application label, or the package name when there is none.
	 */
	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		CharSequence label = info.loadLabel(context.getPackageManager());
		if (label == null || label.length() == 0) {
			return context.getPackageName();
		}
		return label.toString();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getVersionCode(Context context) {
		return PackageInfoUtils.getVersionCode(context);
	}

	/**
	 * The "aid" sent to the sex-map server: the Android id, which the net-control request also
	 * sends as aid.
	 */
	public static String getAppId(Context context) {
		return getAndroidId(context);
	}
}

/*
 * Sets up process-wide services at app start: crash file handling, locale, AppsFlyer tracking
 * settings, Universal Image Loader, Infoc reporting, the data manager and MainService. It also
 * keeps a static reference to itself so other classes can reach the application context through
 * getInstance.
 */
package com.garbenia.moon;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.garbenia.infoc.imp.InfocConfig;
import com.garbenia.infoc.imp.InfocMainService;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.crash.CrashFileManager;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.lang.LanguageManager;
import com.garbenia.moon.service.MainService;

import java.io.File;
import java.util.Locale;

public class BloodMagicApplication extends Application {

    static BloodMagicApplication instance;

    public static BloodMagicApplication getInstance() {
        return instance;
    }

    /**
     * Set in the constructor, so getInstance already works before onCreate runs.
     */
    public BloodMagicApplication() {
        super();
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash handling is set up ahead of every other start-up step.
        CrashFileManager.getInstance().init(this);
        LanguageManager.applyLocale(AppPrefs.getInstance().getLocale(this), this);
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.setCurrencyCode("USD");
        initImageLoader(this);

        // InfocConfig is initialised before InfocMainService is started.
        InfocConfig.init(this);
        DataManager.initialize(this);
        InfocMainService.start(this);

        // Records the first-install time once; a stored nonzero value is never overwritten.
        if (AppPrefs.getInstance().getFirstInstallTime() == 0) {
            AppPrefs.getInstance().setFirstInstallTime(System.currentTimeMillis());
        }
        MainService.startMainService(this);

    }

    /**
     * Reads the locale from the application's current resource configuration.
     */
    public static Locale getLocale() {
        return getInstance().getResources().getConfiguration().locale;
    }

    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration config = null;
        try {
            // getExternalFilesDir can return null when external storage is unavailable; the cache
            // then goes under internal cache storage.
            File cacheDir = context.getExternalFilesDir("wizard_cache");
            if (cacheDir == null) {
                cacheDir = new File(context.getCacheDir(), "wizard_cache");
            }

            // The disk cache is an LRU limited to 10 MB (10 * 1024 * 1024 bytes) with MD5-hashed
            // file names, and queued load tasks run newest first.
            config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                    .writeDebugLogs().diskCache(new LruDiskCache(cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 10 * 1024 * 1024L)).build();
        } catch (Exception e) {
            e.printStackTrace();
            // Without the disk cache the loader still starts, on UIL's default settings.
            config = ImageLoaderConfiguration.createDefault(context);
        }

        ImageLoader.getInstance().init(config);
    }
}

/*
 * Gives each test its own copies of the app's process-wide state. dropStores nulls the static
 * instance field of AppPrefs, CycleSettings, LanguageManager and any classes passed in, then shuts
 * DataManager down. freshStores then opens DataManager on the running test's Application. As a
 * JUnit rule it runs freshStores both before and after every test.
 */
package com.garbenia.moon;

import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.lang.LanguageManager;
import com.garbenia.moon.pref.AppPrefs;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app keeps its preferences, cycle settings, language list and database in process-wide singletons that outlive
 * a test's Application (a test class's methods share one JVM). As a rule ({@code @Rule public final TestApp stores =
 * new TestApp();}), each test starts and ends with fresh ones of its own Application.
 */
public final class TestApp extends ExternalResource {

    /** Drops those singletons, and the static {@code instance} of each class given, as a process restart would. */
    public static void dropStores(Class<?>... more) {
        try {
            // The fixed classes and the caller's extras are walked as two arrays so both get the
            // same reset; a class with no field named instance fails the test through the
            // AssertionError below.
            for (Class<?>[] types : new Class<?>[][] {{AppPrefs.class, CycleSettings.class, LanguageManager.class}, more}) {
                for (Class<?> type : types) {
                    Field instance = type.getDeclaredField("instance");
                    instance.setAccessible(true);
                    instance.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DataManager.shutdown();
    }

    /** Drops the singletons and opens the database of the running test's Application. */
    public static void freshStores(Class<?>... more) {
        dropStores(more);
        DataManager.initialize(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void before() {
        freshStores();
    }

    @Override
    protected void after() {
        freshStores();
    }
}

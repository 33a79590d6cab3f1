/*
 * Holds static logging switches and log entry points that callers can invoke at any time, plus a
 * helper that starts Android method tracing and stops it later. The flags are public, mutable
 * statics, and the package-private constructor resets them whenever an instance is created.
 * startTracing posts a TraceStopper to the main looper, so tracing ends after the given delay.
 */
package com.garbenia.moon.lock;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

// Logging is switched off in this build: the log methods do nothing.
public class AppLog
{
	public static final boolean VERBOSE                  = false;
	public static final boolean DEBUG_BUILD              = true;
	public static final boolean RELEASE_LOG              = false;
	/**
	 * Follows DEBUG_BUILD, so assertions are on whenever the build is marked as a debug build.
	 */
	public static final boolean ASSERT_ENABLED           = DEBUG_BUILD;

	private static String tag;

	public static boolean methodTracing = false;
	public static boolean verboseLogging = false;
	public static boolean timingEnabled = false;
	public static boolean stackLogging = false;
	public static boolean consoleLogging = false;
	public static boolean fileLogging = false;
	public static boolean errorEnabled = false;
	public static boolean warnEnabled = false;
	public static boolean traceEnabled = false;
	public static boolean crashReporting = false;
    public static String portingTag = "cm_porting";
    
    
	/**
	 * This runs only if something creates an instance. Because DEBUG_BUILD is true, it turns every
	 * logging flag off, and errorEnabled and crashReporting take RELEASE_LOG, which is false.
	 */
	AppLog ()
	{
		errorEnabled = RELEASE_LOG;
		crashReporting = RELEASE_LOG;
		if (DEBUG_BUILD || RELEASE_LOG)
		{
			fileLogging = false;
			consoleLogging = false;
			stackLogging = false;
			timingEnabled = false;
			verboseLogging = false;
			methodTracing = false;
		}
	}

	/**
	 * Writes a trace under name and schedules TraceStopper after ms milliseconds. The Handler is
	 * bound to the main Looper, so the stop runs on the main thread whichever thread called this.
	 */
	public static void startTracing (String name, long ms)
	{
		Debug.startMethodTracing(name);
		(new Handler(Looper.getMainLooper())).postDelayed(new TraceStopper(), ms);
	}
  
  
  private static int pid = android.os.Process.myPid();

	public static void logInfo (final String tag, final String message)
	{
	}

	public static void logWithLevel (final String tag, final String message, final LogLevel logLevel)
    {
    }

	public static String getTag()
	{
		return tag;
	}

	public static void logCode (final String tag, String paramString, int paramInt)
	{
	}

	public static void logException(String tag, String message, Throwable ex) {
	}
	
	public static void logDebug(String tag, String message) {
	}

	public static void logWarn (final String tag, final String message) {
	}

	public static void logVerbose (final String tag, final String message)
  	{
	}
    
    public static void printCallStack(String tag) {
    	// Looks up the current thread's frames in the map of all threads' stacks and passes them
    	// to logDebug, one call per frame, between a begin marker and an end marker.
    	StackTraceElement[] stackTraceElements = Thread.getAllStackTraces().get(Thread.currentThread());
        
        logDebug(tag, "begin print call stack...");
        
        for (StackTraceElement iterStackTrace: stackTraceElements) {
            logDebug(tag, iterStackTrace.toString());
        }
        
        logDebug(tag, "end print call stack...");
    }

	public static void logCall(String block) 
	{
	}

	public static void logIfErrorEnabled(String tag, String message) {
		if (errorEnabled) {
		}
	}
}

/*
 * A Runnable that ends Android method tracing; AppLog.startTracing posts it after a delay.
 */
package com.garbenia.moon.lock;

import android.os.Debug;

final class TraceStopper implements Runnable
{
	public void run()
	{
		Debug.stopMethodTracing();
	}
}

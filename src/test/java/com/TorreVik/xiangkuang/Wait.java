/*
 * Polls a condition by idling the main looper, with a 20 ms sleep between tries, so that work
 * posted from background threads gets run. After 500 tries, about ten seconds of sleep plus the
 * idle time, the test fails.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until what the app does on its own threads has arrived. */
final class Wait {
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}

/*
 * Finds the launcher activity through the package manager, as the system would, and runs it. It
 * then advances the main looper by fake time to check that the splash starts MainContentAcitivty
 * at the two-second mark and finishes itself.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: the launcher from the manifest shows the splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensMainScreenAfterSplash() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.TorreVik.xiangkuang");
		// The class name comes from the manifest, so the test follows whichever activity is
		// declared as the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		// After 1900 ms nothing has started yet. The next 100 ms reaches 2000 ms, by which time
		// the main screen must have been started.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainContentAcitivty.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		System.out.println("Started " + launcher.getSimpleName() + ", reached the main screen "
				+ main.getComponent().getShortClassName());
	}
}

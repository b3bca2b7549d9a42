/*
 * Opens WatchPhoto with a green JPEG's path in its path extra. It checks that the image shows,
 * that an AdView is the first child of its ad layout, and that a one-finger drag moves the image
 * matrix.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The viewer of a stored photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchPhotoTest {

	@Test
	public void showsStoredPhotoAndDragsIt() throws Exception {
		String path = EditImageActivityTest.photo("stored.jpeg").getPath();
		WatchPhoto watch = Robolectric.buildActivity(WatchPhoto.class,
				new Intent().putExtra("path", path)).setup().get();
		EditImageActivityTest.assertColor(Color.rgb(0, 200, 0), EditImageActivityTest.pixel(watch.img, 5, 5));
		assertTrue(((LinearLayout) watch.findViewById(R.id.whatch_adLayout)).getChildAt(0) instanceof AdView);

		EditImageActivityTest.touch(watch.img, MotionEvent.ACTION_DOWN, 10, 10);
		// A drag from (10,10) to (40,15) must move the image by (30,5); no UP event is needed for
		// the matrix to change.
		EditImageActivityTest.touch(watch.img, MotionEvent.ACTION_MOVE, 40, 15);
		assertEquals(30f, EditImageActivityTest.values(watch.img)[Matrix.MTRANS_X], 0.01f);
		assertEquals(5f, EditImageActivityTest.values(watch.img)[Matrix.MTRANS_Y], 0.01f);
	}
}

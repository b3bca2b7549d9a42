/*
 * Opens ResultActivity with the path of a saved JPEG in IMAGE_DATA and works its buttons. Share
 * and view send the file Uri out, delete asks first through an alert dialog, the cancel button
 * reopens the editor with re_edit, and the storage button records the path in DBhelper only once.
 * Each test starts from a green photo written by EditImageActivityTest.photo, with storage
 * mounted.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.seltazo.db.DBhelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The result screen: the saved image, share, view, delete, re-edit and store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

	File saved;
	ResultActivity result;

	@Before
	public void openSavedImage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		saved = EditImageActivityTest.photo("framed.jpeg");
		// setup runs create, start and resume, so the image is already loaded when each test body
		// begins.
		result = open(saved.getPath());
	}

	private static ResultActivity open(String path) {
		return Robolectric.buildActivity(ResultActivity.class,
				new Intent().putExtra("IMAGE_DATA", path)).setup().get();
	}

	private Intent press(int button) {
		result.findViewById(button).performClick();
		return shadowOf(result).getNextStartedActivity();
	}

	@Test
	public void savedImageIsShownSharedAndViewed() {
		View image = result.findViewById(R.id.image);
		int screenHeight = result.getResources().getDisplayMetrics().heightPixels;
		// The image view is sized as a square whose side is the screen height.
		assertEquals(screenHeight, image.getLayoutParams().height);
		assertEquals(screenHeight, image.getLayoutParams().width);

		Intent share = press(R.id.shareBtn);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// Both share and view point at the file itself through a file Uri, not a content Uri.
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
		Intent view = press(R.id.viewBtn);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(Uri.fromFile(saved), view.getData());
	}

	private void answerDelete(int button) {
		result.findViewById(R.id.deleteBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Lets any work posted by the dialog's button run before the checks.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void deleteAsksFirst() {
		// A negative answer keeps both the file and the screen.
		answerDelete(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(saved.exists());
		assertFalse(result.isFinishing());

		answerDelete(DialogInterface.BUTTON_POSITIVE);
		assertFalse(saved.exists());
		assertTrue(result.isFinishing());
	}

	@Test
	public void reEditOpensEditor() {
		Intent edit = press(R.id.cancelBtn);
		assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
		assertTrue(edit.getBooleanExtra("re_edit", false));
		assertTrue(result.isFinishing());
	}

	@Test
	public void unreadableImageToastsAndCloses() {
		// A missing file gives the load-failed toast and closes the screen.
		result = open(new File(saved.getParentFile(), "missing.jpeg").getPath());
		assertEquals(result.getString(R.string.load_image_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		result = open(saved.getPath());
		// With storage unmounted the screen toasts the save text followed by the path, and then
		// closes.
		assertEquals(result.getString(R.string.save) + saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
	}

	@Test
	public void storeKeepsPathOnce() {
		result.findViewById(R.id.storageBtn).performClick();
		assertEquals(result.getString(R.string.storage), ShadowToast.getTextOfLatestToast());
		result.findViewById(R.id.storageBtn).performClick();
		// A second press with the same path finds it already stored, so it toasts the exist text
		// instead of adding a row.
		assertEquals(result.getString(R.string.exist), ShadowToast.getTextOfLatestToast());

		DBhelper dbh = new DBhelper(result);
		Cursor rows = dbh.query();
		// Exactly one row remains after the two presses.
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(saved.getPath(), rows.getString(rows.getColumnIndex("path")));
		rows.close();
		dbh.close();
	}
}

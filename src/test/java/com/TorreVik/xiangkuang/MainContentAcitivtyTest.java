/*
 * Checks MainContentAcitivty through its buttons and its list. Each button's outgoing Intent is
 * captured and answered with a chosen result code and data. The test then inspects the state left
 * on FrameApplication and the next activity started. Stored photos are written through DBhelper
 * before a fresh activity is built, because the list is read on resume.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.seltazo.db.DBhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The main screen: a photo from the gallery or the camera, and the stored photos. */
@RunWith(RobolectricTestRunner.class)
public class MainContentAcitivtyTest {

	/**
	 * Built again for every test, since JUnit creates a new instance for each test method.
	 */
	MainContentAcitivty activity = Robolectric.setupActivity(MainContentAcitivty.class);
	ShadowActivity shadow = shadowOf(activity);

	private Intent pressAndAnswer(int button, int resultCode, Intent data) {
		activity.findViewById(button).performClick();
		// The intent the button started; receiveResult feeds the answer back into onActivityResult
		// with that intent's request code.
		Intent asked = shadow.getNextStartedActivity();
		shadow.receiveResult(asked, resultCode, data);
		return asked;
	}

	@Test
	public void galleryPickOpensFrameScreen() {
		Uri picked = Uri.parse("content://media/external/images/media/7");
		Intent asked = pressAndAnswer(R.id.galleryBtn, Activity.RESULT_OK, new Intent().setData(picked));

		assertEquals(Intent.ACTION_PICK, asked.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.getData());
		FrameApplication app = (FrameApplication) activity.getApplication();
		assertEquals(picked, app.getSelectedImageUri());
		assertFalse(app.isFromCamera());
		assertEquals(SelectFrameActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cameraShotOpensFrameScreen() {
		FakeMediaStore.install();
		Intent asked = pressAndAnswer(R.id.cameraBtn, Activity.RESULT_OK, new Intent());

		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
		FrameApplication app = (FrameApplication) activity.getApplication();
		// The answer Intent carries no data, so the Uri must be the file Uri made before the shot.
		assertEquals("file", app.getSelectedImageUri().getScheme());
		assertTrue(app.isFromCamera());
		assertEquals(SelectFrameActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledPickOpensNothing() {
		pressAndAnswer(R.id.galleryBtn, Activity.RESULT_CANCELED, new Intent());

		assertNull(shadow.getNextStartedActivity());
		// A cancelled result must leave the selected Uri on FrameApplication unset.
		assertNull(((FrameApplication) activity.getApplication()).getSelectedImageUri());
	}

	@Test
	public void storedPhotoIsListedOpenedAndRemoved() {
		ContentValues cv = new ContentValues();
		cv.put("path", "/sdcard/Best Photo Frame/a.jpeg");
		new DBhelper(activity).insert(cv);
		// The activity is built again so its onResume reads the row just inserted.
		activity = Robolectric.setupActivity(MainContentAcitivty.class);
		ListView list = (ListView) activity.findViewById(R.id.photoList);
		assertEquals(1, list.getAdapter().getCount());

		// A plain click must open WatchPhoto with the row's path.
		list.performItemClick(null, 0, 0);
		Intent watch = shadowOf(activity).getNextStartedActivity();
		assertEquals(WatchPhoto.class.getName(), watch.getComponent().getClassName());
		assertEquals("/sdcard/Best Photo Frame/a.jpeg", watch.getStringExtra("path"));

		// The listener is called directly, and the row must then be gone both from the rebuilt
		// adapter and from the database.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(0, list.getAdapter().getCount());
		DBhelper dbh = new DBhelper(activity);
		Cursor rows = dbh.query();
		assertEquals(0, rows.getCount());
		rows.close();
		dbh.close();
	}
}

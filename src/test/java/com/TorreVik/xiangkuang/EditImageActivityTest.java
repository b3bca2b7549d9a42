/*
 * Drives EditImageActivity under Robolectric with native graphics, against the frame server
 * started from stubs/frames and a FakeMediaStore registered for the MediaStore authority. Each
 * test writes a green 900x900 photo to external storage and hands it to FrameApplication, as a
 * file Uri for the camera case or as a MediaStore row Uri for the gallery case. It then waits for
 * the red frame to load. The static helpers photo, pixel, touch, assertColor and values are shared
 * with ResultActivityTest and WatchPhotoTest. The checks cover drags, pinch zoom, rotation, colour
 * filters, and the save with its failure cases.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The editor: photo under the frame, gestures, effects, and the save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

	HttpServer server;
	FakeMediaStore mediaStore;
	/**
	 * The Robolectric application, cast to FrameApplication so each test can set the photo and
	 * frame the editor reads at start.
	 */
	FrameApplication app = (FrameApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = SelectFrameActivityTest.startFrameServer();
		mediaStore = FakeMediaStore.install();
		// Names the frame file the editor will fetch; the tests expect its pixels to be red.
		app.setPath("frame01-red.png");
		// Saving needs mounted storage; okWithoutStorageToastsAndCloses unmounts it partway
		// through.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** A green photo as the camera or the gallery leaves it in external storage. */
	static File photo(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// JPEG is lossy, so colour checks on this photo go through the per-channel tolerance of 12
		// in assertColor.
		Bitmap bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(0, 200, 0));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	private EditImageActivity openEditor(boolean fromCamera) throws Exception {
		File photo = photo("photo.jpg");
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getPath());
		// In the gallery case the path is inserted into FakeMediaStore, whose insert returns a
		// content Uri ending in the row number; the editor resolves that Uri back to the file path
		// through a query.
		app.setSelectedImageUri(fromCamera ? Uri.fromFile(photo) : app.getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
		app.setFromCamera(fromCamera);
		EditImageActivity editor = Robolectric.setupActivity(EditImageActivity.class);
		// The frame arrives over HTTP on another thread, so the editor is only ready once the
		// frame view has a drawable.
		Wait.until(() -> editor.frameImage.getDrawable() != null);
		return editor;
	}

	static int pixel(ImageView image, int x, int y) {
		// Expects the view to hold a BitmapDrawable; an image set in any other form fails here
		// with a ClassCastException.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y);
	}

	static void touch(View view, int action, float... xy) {
		// xy holds one x,y pair per pointer, and an odd trailing value is ignored. Pointer i gets
		// id i, so two pairs build a two-finger event with ids 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time, event time and meta state are all 0 and precision is 1, so only the action
		// and the coordinates vary between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static void assertColor(int expected, int actual) {
		// Only red, green and blue are compared, each within 12, to absorb JPEG and filter
		// rounding; alpha is not checked.
		assertEquals(Color.red(expected), Color.red(actual), 12);
		assertEquals(Color.green(expected), Color.green(actual), 12);
		assertEquals(Color.blue(expected), Color.blue(actual), 12);
	}

	static float[] values(ImageView image) {
		float[] values = new float[9];
		// The nine values are in Matrix order, so callers index them with constants such as
		// Matrix.MTRANS_X and Matrix.MSCALE_X.
		image.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void galleryPhotoUnderFrameMovesZoomsAndRotates() throws Exception {
		EditImageActivity editor = openEditor(false);
		assertColor(Color.rgb(0, 200, 0), pixel(editor.selectImage, 10, 10));
		assertColor(Color.RED, pixel(editor.frameImage, 1, 1));

		touch(editor.selectImage, MotionEvent.ACTION_DOWN, 10, 10);
		// A drag from (10,10) to (30,40) moves the image by (20,30), which the translation entries
		// must show.
		touch(editor.selectImage, MotionEvent.ACTION_MOVE, 30, 40);
		touch(editor.selectImage, MotionEvent.ACTION_UP, 30, 40);
		assertEquals(20f, values(editor.selectImage)[Matrix.MTRANS_X], 0.01f);
		assertEquals(30f, values(editor.selectImage)[Matrix.MTRANS_Y], 0.01f);

		touch(editor.selectImage, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at pointer index 1, which is encoded into the action's
		// pointer-index bits; the two fingers start 100 px apart.
		touch(editor.selectImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 100, 200, 100);
		touch(editor.selectImage, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		// Moving the fingers to (50,100) and (250,100) puts them 200 px apart, twice the starting
		// distance, so the scale becomes 2.
		assertEquals(2f, values(editor.selectImage)[Matrix.MSCALE_X], 0.01f);

		editor.findViewById(R.id.leftRotateBtn).performClick();
		// One left-rotate press turns the image by minus 5 degrees. With the scale of 2 already
		// applied, MSKEW_Y becomes 2 times sin of minus 5 degrees, about -0.174.
		assertEquals(-2 * Math.sin(Math.toRadians(5)), values(editor.selectImage)[Matrix.MSKEW_Y], 0.001);
	}

	@Test
	public void cameraPhotoShows() throws Exception {
		EditImageActivity editor = openEditor(true);
		assertColor(Color.rgb(0, 200, 0), pixel(editor.selectImage, 10, 10));
	}

	/** Presses the effects button and returns the grid of the popup it shows. */
	private static GridView openEffects(EditImageActivity editor) {
		editor.findViewById(R.id.effectBtn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (GridView) popup.getContentView().findViewById(R.id.popupLayout_gv);
	}

	@Test
	public void effectsClearSepiaAndHue() throws Exception {
		EditImageActivity editor = openEditor(false);
		GridView grid = openEffects(editor);

		// Position 1 sets a filter, which the save test shows to be sepia. Position 0 clears it,
		// and position 2 opens the hue controls.
		grid.performItemClick(null, 1, 1);
		assertNotNull(editor.selectImage.getColorFilter());
		grid.performItemClick(null, 0, 0);
		assertNull(editor.selectImage.getColorFilter());

		grid.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, editor.effectLayout.getVisibility());
		SeekBar bar = (SeekBar) editor.findViewById(R.id.seekbar);
		// The hue bar spans 0 to 510 and starts at 255, its midpoint.
		assertEquals(510, bar.getMax());
		assertEquals(255, bar.getProgress());
		// Moving the bar off its midpoint must apply a filter; effectOkBtn then hides the controls
		// again.
		bar.setProgress(300);
		assertNotNull(editor.selectImage.getColorFilter());
		editor.findViewById(R.id.effectOkBtn).performClick();
		assertEquals(View.GONE, editor.effectLayout.getVisibility());
	}

	@Test
	public void okSavesFramedPhotoAndOpensResult() throws Exception {
		EditImageActivity editor = openEditor(false);
		int width = editor.selectedFrameBmp.getWidth();
		int height = editor.selectedFrameBmp.getHeight();
		// the 120x160 frame keeps its aspect at the screen's width
		assertEquals(editor.getResources().getDisplayMetrics().widthPixels, width);
		// For example, a width of 320 gives a height of 320*160/120 = 426 with integer division.
		assertEquals(width * 160 / 120, height);
		openEffects(editor).performItemClick(null, 1, 1);

		editor.findViewById(R.id.okBtn).performClick();
		// The save runs off the main thread, and the editor finishes only once the file has been
		// written.
		Wait.until(editor::isFinishing);

		Intent result = shadowOf(editor).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		String path = result.getStringExtra("IMAGE_DATA");
		// The file goes into a Best Photo Frame folder at the external storage root and is also
		// registered with the media store.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Best Photo Frame"),
				new File(path).getParentFile());
		assertTrue(mediaStore.paths.contains(path));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(width, saved.getWidth());
		assertEquals(height, saved.getHeight());
		// A pixel near the corner must show the red frame drawn over the photo.
		assertColor(Color.RED, saved.getPixel(3, 3));
		// green under the sepia filter: its grey 143 tinted to (143, 136, 117)
		assertColor(Color.rgb(143, 136, 117), saved.getPixel(width / 2, height / 2));
	}

	@Test
	public void failedSaveKeepsEditorOpen() throws Exception {
		EditImageActivity editor = openEditor(false);
		// the old frame is let go when another is chosen; none has come back yet
		editor.findViewById(R.id.selectFrameBtn).performClick();

		editor.findViewById(R.id.okBtn).performClick();
		// Waits until the editor either finishes or closes its progress dialog, and then requires
		// that it did not finish.
		Wait.until(() -> editor.isFinishing() || !editor.progress.isShowing());

		assertFalse(editor.isFinishing());
		assertEquals(editor.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void okWithoutStorageToastsAndCloses() throws Exception {
		EditImageActivity editor = openEditor(false);
		// Storage is unmounted only after the editor has opened, so only the save step sees it
		// missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

		editor.findViewById(R.id.okBtn).performClick();

		assertEquals(editor.getString(R.string.please_insert_SD), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		// Nothing may be written when storage is missing, not even the folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Best Photo Frame").exists());
	}
}

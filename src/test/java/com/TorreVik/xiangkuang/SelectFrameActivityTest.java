/*
 * Runs SelectFrameActivity against a local HTTP server that serves stubs/frames on the port taken
 * from Constant.Common_frame, waiting each time for the loading dialog to close. The served list
 * holds ten frames, shown eight to a page. The tests cover paging and its edge toasts, thumbnail
 * loading in recycled rows, no network, no server at that port, and both outcomes of a pick.
 * Because frames is a static list on the activity, it is reset before each test.
 */
package com.TorreVik.xiangkuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.seltazo.constant.Constant;
import com.sun.net.httpserver.HttpServer;

import frameserver.FrameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;

/** The frame screen: the list from the frame server stand-in, its pages, and a pick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectFrameActivityTest {

	HttpServer server;

	static HttpServer startFrameServer() throws Exception {
		// Only the port of Constant.Common_frame is used, so the server listens where the activity
		// already sends its requests.
		return FrameServer.start(new File("stubs/frames"), URI.create(Constant.Common_frame).getPort());
	}

	@Before
	public void forgetFrames() {
		// The activity keeps the list in a static field across instances; without this reset, one
		// test's frames would carry into the next.
		SelectFrameActivity.frames = null;
	}

	@After
	public void stopServer() {
		// Some tests start no server, so the field can be null here.
		if (server != null) {
			server.stop(0);
		}
	}

	private SelectFrameActivity open(Intent intent) throws Exception {
		SelectFrameActivity activity = Robolectric.buildActivity(SelectFrameActivity.class, intent)
				.setup().get();
		// The frame list loads off the main thread behind a dialog, and the dialog closing marks
		// the load as finished, whether it succeeded or not.
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private static void assertPage(SelectFrameActivity activity, String page, int shown) {
		assertEquals(page, ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
		// shown is the number of frames on the current page.
		assertEquals(shown, activity.gridView.getAdapter().getCount());
	}

	@Test
	public void framesArePagedEightAtATime() throws Exception {
		server = startFrameServer();
		SelectFrameActivity activity = open(new Intent());
		// Ten frames at eight per page give 8 on page 1 and 2 on page 2, hence the labels 1/2 and
		// 2/2.
		assertPage(activity, "1/2", 8);
		assertTrue(((LinearLayout) activity.findViewById(R.id.select_adlayout)).getChildAt(0) instanceof AdView);
		View row = activity.gridView.getAdapter().getView(0, null, activity.gridView);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.fimage);
		// Each thumbnail comes through its own download, so the test waits until it is drawn.
		Wait.until(() -> thumbnail.getDrawable() != null);

		activity.findViewById(R.id.nextpage).performClick();
		assertPage(activity, "2/2", 2);
		// the recycled row waits for its new frame, without the old one
		activity.gridView.getAdapter().getView(0, row, activity.gridView);
		assertNull(thumbnail.getDrawable());
		// That row's progress indicator stays visible while the new thumbnail loads.
		assertEquals(View.VISIBLE, row.findViewById(R.id.pb_category_icon).getVisibility());
		activity.findViewById(R.id.nextpage).performClick();
		// Going past the last page only shows a toast and leaves the page unchanged.
		assertEquals(activity.getString(R.string.this_is_the_last_page), ShadowToast.getTextOfLatestToast());
		assertPage(activity, "2/2", 2);

		activity.findViewById(R.id.shangyipage).performClick();
		assertPage(activity, "1/2", 8);
		activity.findViewById(R.id.shangyipage).performClick();
		assertEquals(activity.getString(R.string.this_is_the_first_page), ShadowToast.getTextOfLatestToast());
		assertPage(activity, "1/2", 8);
	}

	@Test
	public void noNetworkToastsAndAsksNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity shows a toast and no dialog, so no request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		SelectFrameActivity activity = Robolectric.setupActivity(SelectFrameActivity.class);

		assertEquals(activity.getString(R.string.set_network), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void silentServerLeavesGridEmpty() throws Exception {
		// No server is started here, so the request fails.
		SelectFrameActivity activity = open(new Intent());

		// A failed load sets no adapter and leaves the page label empty.
		assertNull(activity.gridView.getAdapter());
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
	}

	private static SelectFrameActivity pickFirst(SelectFrameActivity activity) throws Exception {
		activity.gridView.performItemClick(null, 0, 0);
		Wait.until(activity::isFinishing);
		// The first item is frame01-red.png, and its path must be on FrameApplication by the time
		// the activity finishes.
		assertEquals("frame01-red.png", ((FrameApplication) activity.getApplication()).getPath());
		return activity;
	}

	@Test
	public void pickedFrameOpensEditor() throws Exception {
		server = startFrameServer();
		SelectFrameActivity activity = pickFirst(open(new Intent()));

		assertEquals(EditImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reselectedFrameReturnsToEditor() throws Exception {
		server = startFrameServer();
		SelectFrameActivity activity = pickFirst(open(new Intent().putExtra("RE_SELECT", true)));

		// With RE_SELECT the activity only finishes and starts nothing, which returns the user to
		// the editor.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

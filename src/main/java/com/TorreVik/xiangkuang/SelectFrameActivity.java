/*
 * Downloads a list of frames, shows them eight per page in a grid, and passes the chosen frame's
 * path on to the application object. onCreate sets up the views, a banner ad and the paging
 * buttons, and reads "RE_SELECT". If a network is available, it then runs LoadFramesTask. That
 * task fills the static frames list and sends message 0 to handler, which computes pageCount and
 * shows page 1. The paging buttons and the item listener all read pages through get.
 */
package com.TorreVik.xiangkuang;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltazo.adapter.ImageAdapter;
import com.seltazo.constant.Constant;
import com.seltazo.domain.Frame;
import com.seltazo.http.HttpTools;
import com.seltazo.utils.DownLoadFrame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Photo frame select view. 
 *
 */
public class SelectFrameActivity extends Activity implements View.OnClickListener {

	public GridView gridView;

	/**
	 * Frames per grid page. get and getTotalPage both rely on it.
	 */
	private static final int SHOW_NUMBER = 8;
	private TextView tv_page;
	private Button previous_page, next_page;
	private int pageCount;
	/**
	 * Static and filled by LoadFramesTask. It stays null if no download has succeeded yet.
	 */
	static ArrayList<Frame> frames;
	ProgressDialog progress;
	/**
	 * When true, picking a frame just closes this screen instead of starting EditImageActivity.
	 */
	boolean reSelect = false;
	public Resources res;
	/**
	 * Current page, counted from 1.
	 */
	public int page = 1;
	FrameApplication app;
	private AdView adView;

	private void initAd() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.select_adlayout);
		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.select_fream);
		
		res = getResources();

		findviewById();
		
		initAd();

		ButtonClickListener();

		app = (FrameApplication) getApplication();

		reSelect = getIntent().getBooleanExtra("RE_SELECT", false);

		if (CheckNetwork()) {
			LoadFramesTask task = new LoadFramesTask();
			task.execute(Constant.FRAMES);
		}

		else
			Toast.makeText(SelectFrameActivity.this,
					res.getString(R.string.set_network), 2000).show();

	}

	/**
	 * Verify the network
	 */
	private boolean CheckNetwork() {
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active. In that case flag stays
		// false and no download is started.
		if (connectivityManager.getActiveNetworkInfo() != null)
			flag = connectivityManager.getActiveNetworkInfo().isAvailable();
		return flag;

	}

	private void ButtonClickListener() {
		previous_page.setOnClickListener(this);
		next_page.setOnClickListener(this);
	}

	/**
	 * Initial UI
	 */
	private void findviewById() {
		tv_page = (TextView) this.findViewById(R.id.tv_page);
		previous_page = (Button) findViewById(R.id.shangyipage);
		next_page = (Button) findViewById(R.id.nextpage);
		gridView = (GridView) findViewById(R.id.gridview);

	}

	/**
	 * Get the frames shown on the given page
	 * 
	 * @param page
	 */
	public ArrayList<Frame> get(int page) {

		final ArrayList<Frame> returnArray = new ArrayList<Frame>();
		final int endPos;
		final int startPos;

		// The last page ends at the final frame instead of a full block. For example, with 19
		// frames and pageCount 3, page 3 gives positions 16..18 and page 2 gives 8..15. The caller
		// must pass a page from 1 to pageCount while frames is non-null.
		if (page == pageCount) {
			startPos = (page - 1) * SHOW_NUMBER;
			// last page
			endPos = frames.size() - 1;
		} else {
			startPos = (page - 1) * SHOW_NUMBER;
			endPos = page * SHOW_NUMBER - 1;
		}
		// Both bounds are inclusive, hence the "- 1" in each endPos.
		for (int i = startPos; i <= endPos; i++) {
			returnArray.add(frames.get(i));
		}
		return returnArray;
	}

	/**
	 * Get the total page of all of the frames
	 * 
	 * @param array
	 */
	public int getTotalPage(ArrayList<Frame> array) {
		// A null or empty list gives total 0, hence 0 pages, which makes handler leave the grid
		// empty.
		int total = 0;

		if (array != null) {
			if (array.size() != 0) {

				total = array.size();
			}
		}
		// Ceiling division: 17 frames gives 17/8 = 2 with a remainder, so 3 pages; 16 frames gives
		// exactly 2.
		return total % SHOW_NUMBER == 0 ? total / SHOW_NUMBER
				: total / SHOW_NUMBER + 1;
	}

	/**
	 * Switch to the previous or next page
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shangyipage:
			// At either boundary, a toast is shown and the page stays unchanged.
			if (this.page == 1) {
				Toast.makeText(SelectFrameActivity.this,
						res.getString(R.string.this_is_the_first_page), 2000)
						.show();
			} else {
				page--;
				tv_page.setText(page + "/" + pageCount);
				// Each page change builds a new adapter and item listener, because the listener
				// looks up clicked frames in the adapter it was given.
				ImageAdapter adapter = new ImageAdapter(this, get(page));
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				gridView.setOnItemClickListener(new MyOnItemClickListener(
						adapter));
			}
			break;
		case R.id.nextpage:
			if (page == this.pageCount) {
				Toast.makeText(SelectFrameActivity.this,
						res.getString(R.string.this_is_the_last_page), 2000)
						.show();
			} else {
				this.page++;
				tv_page.setText(page + "/" + pageCount);
				ImageAdapter adapterl = new ImageAdapter(this, get(page));
				gridView.setAdapter(adapterl);
				adapterl.notifyDataSetChanged();

				gridView.setOnItemClickListener(new MyOnItemClickListener(
						adapterl));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Download frames from internet
	 */
	class LoadFramesTask extends AsyncTask<String, Integer, ArrayList<Frame>> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(SelectFrameActivity.this);
			dialog.setTitle(res.getString(R.string.wait));
			dialog.setMessage(res.getString(R.string.loading));
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Frame> doInBackground(String... params) {

			String json = null;
			String accessUrl = params[0];

			// Makes up to three attempts and stops at the first non-null, non-empty response.
			for (int i = 0; i < 3; i++) {
				json = HttpTools.accessData(accessUrl);
				if (json != null && !"".equals(json)) {
					break;
				}
			}
			// If every attempt fails, frames keeps its previous value (null on the first load),
			// and that value is returned.
			if (json != null && !"".equals(json)) {
				frames = DownLoadFrame.getFramelist(json);
			}

			return frames;
		}

		@Override
		protected void onPostExecute(ArrayList<Frame> result) {

			// The result parameter is not used here. handler reads the static frames field
			// directly to build the first page.
			handler.sendEmptyMessage(0);
			dialog.dismiss();

			super.onPostExecute(result);
		}

	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				// pageCount is set here, before any paging click can use it. A count of zero
				// leaves the grid unset.
				pageCount = getTotalPage(frames);

				if (pageCount != 0) {

					tv_page.setText(page + "/" + pageCount);
					final ArrayList<Frame> initial = get(page);
					final ImageAdapter initialAdapter = new ImageAdapter(
							SelectFrameActivity.this, initial);
					gridView.setAdapter(initialAdapter);
					gridView.setOnItemClickListener(new MyOnItemClickListener(
							initialAdapter));
				}

			}

		}
	};

	/**
	 * Choose frame Listener
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		private ImageAdapter adapter;

		public MyOnItemClickListener(ImageAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Shows a spinner while the chosen frame's path is stored and the screen switches.
			progress = ProgressDialog.show(SelectFrameActivity.this, "",
					res.getString(R.string.loading), true);

			Frame frame = (Frame) adapter.getItem(position);
			// The frame's path is kept in FrameApplication so that later screens can read it.
			app.setPath(frame.wPath);

			new Thread(new Runnable() {
				@Override
				public void run() {

					progress.dismiss();
					// In the normal flow this starts EditImageActivity. When re-selecting, it only
					// finishes, returning to the screen that opened this one.
					if (!reSelect) {
						Intent intent = new Intent(SelectFrameActivity.this,
								EditImageActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);

				}
			}).start();

		}
	}

}
